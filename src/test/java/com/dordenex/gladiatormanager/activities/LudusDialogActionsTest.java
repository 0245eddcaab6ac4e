/*
 * Robolectric tests of the options dialog for a gladiator and for a beast. Each test plays a new
 * game to week 3, buys from one page of the slave market, then walks Ludus → Gladiators → details
 * → options. After pressing the action, it checks both the model and the dialog's views. Reopening
 * the options confirms the action is not offered again in the same week.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.dordenex.gladiatormanager.LudusSteps;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.WeekScreens;
import com.dordenex.gladiatormanager.adapters.CombatantArrayFragment;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The options dialog's "Offer to rivals" and "Give treat", in week 3 of a new game. */
@RunWith(RobolectricTestRunner.class)
public class LudusDialogActionsTest {

    /** A new game played through weeks 1 and 2 to the overview of week 3. */
    private static OverviewActivity weekThree(String house) {
        OverviewActivity overview = LudusSteps.newGame(house);
        // Each pass advances one week through the report's Proceed, so two passes take a new game
        // to week 3, as asserted below.
        for (int week = 2; week <= 3; week++) {
            Screens.press(WeekScreens.advanceToReport(overview), "Proceed");
            WeekScreens.backTo(overview);
        }
        assertEquals(3, LudusSteps.app(overview).getPlayerState().getWeek());
        return overview;
    }

    /** Buys the first of the slave market's page (0 gladiators, 1 beasts) and goes back. */
    private static void buyFirst(OverviewActivity overview, int page) {
        SlaveMarketActivity market = LudusSteps.slaveMarket(overview);
        View cages = LudusSteps.marketPage(market, page);
        // Tapping the first cage's tile and then its details button buys it. The market is
        // finished so the walk can go back to the overview.
        LudusSteps.tap(cages, R.id.gladiator_1);
        LudusSteps.tap(cages, R.id.details);
        market.finish();
        WeekScreens.backTo(overview);
    }

    /** Ludus tab → Gladiators → the first tile of this page → his details. */
    private static GladiatorDetailsActivityRevisited details(OverviewActivity overview, int page) {
        Screens.press(overview, "Ludus");
        LudusActivity ludus = Screens.follow(overview, LudusActivity.class);
        Screens.press(ludus, "Gladiators");
        GladiatorsActivity list = Screens.follow(ludus, GladiatorsActivity.class);
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // The page is the CombatantArrayFragment whose "num" argument equals the page index.
            // The first tile of its grid is tapped, and no such fragment means an AssertionError.
            if (f instanceof CombatantArrayFragment && f.getArguments().getInt("num") == page) {
                GridView grid = f.getView().findViewById(R.id.gridView);
                LudusSteps.tap(grid.getChildAt(0), R.id.tile_button);
                return Screens.follow(list, GladiatorDetailsActivityRevisited.class);
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static DialogActivity options(GladiatorDetailsActivityRevisited details) {
        Screens.click(details, R.id.options_button);
        return Screens.follow(details, DialogActivity.class);
    }

    @Test
    public void aGladiatorIsOfferedToRivalsOnceInAWeek() {
        OverviewActivity overview = weekThree("Offers");
        buyFirst(overview, 0);
        Player player = LudusSteps.app(overview).getPlayerState();
        Gladiator gladiator = player.GetGladiators().get(0);
        // isOffered takes a week number, so the gladiator has not been offered in week 3 before
        // the action.
        assertFalse(gladiator.isOffered(3));
        GladiatorDetailsActivityRevisited details = details(overview, 0);

        DialogActivity dialog = options(details);
        assertTrue(dialog.findViewById(R.id.offer_to_rivals).isEnabled());
        Screens.press(dialog, "Offer to rivals");

        assertTrue(dialog.isFinishing());
        assertTrue("the rivals may bid on him this week", gladiator.isOffered(3));
        // Reopening the options shows the button disabled, because he was already offered this
        // week.
        assertFalse("a second offer waits", options(details).findViewById(R.id.offer_to_rivals).isEnabled());
    }

    @Test
    public void aBeastIsTreatedOnceInAWeekForTenDenarii() {
        OverviewActivity overview = weekThree("Treats");
        buyFirst(overview, 1);
        Player player = LudusSteps.app(overview).getPlayerState();
        Beast beast = player.GetBeasts().get(0);
        int denarii = player.GetDenarii();
        GladiatorDetailsActivityRevisited details = details(overview, 1);

        DialogActivity dialog = options(details);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.give_treat).getVisibility());
        Screens.press(dialog, "Give treat");

        // One treat costs 10 denarii, counts one treat and records week 3 as the last treat.
        assertEquals(1, beast.getTreats());
        assertEquals(3, beast.getLastTreat());
        assertEquals(denarii - 10, player.GetDenarii());
        // After the treat, the button is hidden and the treat text is shown instead, and a fresh
        // options dialog hides the button too.
        assertEquals(View.GONE, dialog.findViewById(R.id.give_treat).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.text_field_treat).getVisibility());
        assertEquals("no second treat this week", View.GONE,
                options(details).findViewById(R.id.give_treat).getVisibility());
    }
}
