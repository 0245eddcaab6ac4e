/*
 * Tests defeat by debt. It starts a new game, sets the house's denarii to -1000 and resolves two
 * weeks with WeekResolver directly. The first week must leave the house standing and the second
 * must defeat it with the DebtPileUp reason. It then relaunches and continues slot 1, where the
 * loaded overview starts DefeatedActivity. It checks the week and influence shown, the help text
 * and the Quit path back to the main menu. next finds the defeat screen among the activities the
 * overview started.
 */
package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.Screens.follow;
import static com.dordenex.gladiatormanager.Screens.launch;
import static com.dordenex.gladiatormanager.Screens.press;
import static com.dordenex.gladiatormanager.Screens.pressSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.enums.DefeatReason;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.WeekResolver;
import com.dordenex.gladiatormanager.world.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A house that cannot pay its debts is defeated; the defeat screen, its help, quit. */
@RunWith(RobolectricTestRunner.class)
public class StartDefeatTest {

    @Test
    public void aHouseTwoWeeksInDebtIsDefeatedAndQuitsToTheMainMenu() {
        OverviewActivity overview = Screens.newGame(launch(), "Corinth");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        Player player = app.getPlayerState();
        player.SetDenarii(-1000);
        overview.finish();

        // The first week in debt is a warning; the second sells a slave and, still in debt, ends the house.
        WeekResolver weeks = new WeekResolver(app);
        weeks.ResolveWeek(overview.getString(R.string.roman_names));
        assertFalse(app.getPlayerState().isDefeated());
        weeks.ResolveWeek(overview.getString(R.string.roman_names));
        assertTrue(app.getPlayerState().isDefeated());
        assertEquals(DefeatReason.DebtPileUp, app.getPlayerState().GetDefeatReason());
        // Week and influence are read after the defeat, so they match the figures the defeat
        // screen formats.
        int week = app.getWorldState().getWeek();
        int influence = app.getPlayerState().GetInfluence();

        MainActivity main = launch();
        press(main, "Continue");
        SaveSlotActivity slots = follow(main, SaveSlotActivity.class);
        // The defeated house is loaded from slot 1.
        pressSlot(slots, 1);
        OverviewActivity defeatedHouse = follow(slots, OverviewActivity.class);
        // The overview may start other screens before the defeat screen, so next skips past them.
        DefeatedActivity defeated = next(defeatedHouse, DefeatedActivity.class);
        assertEquals(String.format(defeated.getString(R.string.survived_x_turns), week), text(defeated, R.id.week));
        assertEquals(String.format(defeated.getString(R.string.gathered_influence), influence), text(defeated, R.id.influence));

        press(defeated, "Help");
        InfoActivity help = follow(defeated, InfoActivity.class);
        assertEquals(help.getString(R.string.defeatHelpText), text(help, R.id.info_text));

        // Quit returns to the main menu, with its Play button shown.
        press(defeated, "Quit");
        MainActivity menu = follow(defeated, MainActivity.class);
        assertTrue(menu.findViewById(R.id.button_play).isShown());
    }

    /** The screen of this class among those the given one started (it may start others first). */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        Intent intent;
        // Each call takes the next intent the activity started, in order, and returns null when
        // none are left. The loop stops at the first intent for the wanted class, or at null.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
        // Fails with the screen's name if no such intent was started.
        assertTrue("no " + screen.getSimpleName() + " started", intent != null);
        return Screens.open(screen, intent);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
