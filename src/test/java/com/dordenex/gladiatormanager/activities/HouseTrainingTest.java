/*
 * Robolectric tests of the ludus training screen: a sparring match between two owned gladiators,
 * the block on a second sparring, cycling the regimen and bonus, and picking and clearing a
 * doctore. openTraining builds each scenario: it buys the first two market gladiators, adds 60
 * influence, sets one sparring session through reflection and opens Ludus → Training. It stores
 * the player, both gladiators and the LudusActivity in fields that the tests read. Sparring is
 * driven through ShadowDialog.getLatestDialog, so each tap must open the next dialog before the
 * next step can find it.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.enums.TrainingBonus;
import com.dordenex.gladiatormanager.enums.TrainingType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.state.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HouseTrainingTest {

    private Player player;
    private Gladiator first, second;
    /**
     * The ludus screen is kept so a test can press Back and open Training again from it.
     */
    private LudusActivity ludus;

    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** A new game whose house has bought two gladiators and earned some influence. */
    private TrainingActivity openTraining(String house) {
        OverviewActivity overview = Screens.newGame(Screens.launch(), house);
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        player = app.getPlayerState();
        World world = app.getWorldState();
        first = world.getGladiators().get(0);
        second = world.getGladiators().get(1);
        // Both purchases go straight to the player model before any screen is opened. The Training
        // screen is opened only after influence and the session are set.
        player.purchaseMarketGladiator(world, first.getId(), 0);
        player.purchaseMarketGladiator(world, second.getId(), 0);
        player.AddInfluence(60);
        weekPassed(player);
        Screens.press(overview, "Ludus");
        ludus = Screens.follow(overview, LudusActivity.class);
        Screens.press(ludus, "Training");
        return Screens.follow(ludus, TrainingActivity.class);
    }

    /** What a new week gives a house without a doctore: one sparring session. */
    private static void weekPassed(Player player) {
        try {
            // This sets the private int field "rss" to 1 by reflection. The first test sees that
            // session spent once getRemainingSparringSessions returns 0.
            java.lang.reflect.Field sessions = Player.class.getDeclaredField("rss");
            sessions.setAccessible(true);
            sessions.setInt(player, 1);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field becomes an AssertionError, so the test fails with
            // the cause attached.
            throw new AssertionError(e);
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first view in a dialog's list that shows this gladiator's name. */
    private static View row(Dialog dialog, String name) {
        // Only the direct children of gladiator_container are tested, each matched in depth by
        // shows. The result is null if none shows the name, which the first test relies on.
        ViewGroup list = dialog.findViewById(R.id.gladiator_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // This is a recursive substring search that is true as soon as any TextView at or below
        // the view contains the text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void tap(View view) {
        // performClick fires even on a disabled view, so this assertion stops the test from
        // tapping something a user could not. A null view throws here.
        assertTrue("a user cannot tap this", view.isEnabled());
        Screens.idle();
        view.performClick();
        Screens.idle();
    }

    @Test
    public void aSparringMatchGivesBothExperienceAndShowsItsReport() {
        TrainingActivity training = openTraining("HouseSpar");
        // The expected report gain is 5 per level for each gladiator, worked out before sparring
        // in case experience changes a level. For example, levels 1 and 2 give 5 + 10 = 15, so the
        // report must start with "Exp gained sparring 15".
        int expGain = first.getLevel() * 5 + second.getLevel() * 5;
        int firstExp = first.getExperience(), secondExp = second.getExperience();

        Screens.press(training, "Start sparring");
        // The sparring dialog's start button opens the first pick list, and tapping a row there
        // opens the second list.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.extra_button));
        Dialog pickFirst = ShadowDialog.getLatestDialog();
        tap(row(pickFirst, first.GetName()));
        Dialog pickSecond = ShadowDialog.getLatestDialog();
        // The gladiator picked first is not offered again as the opponent.
        assertNull(row(pickSecond, first.GetName()));
        tap(row(pickSecond, second.GetName()));

        assertEquals(0, player.getRemainingSparringSessions());
        assertTrue(first.getExperience() > firstExp);
        assertTrue(second.getExperience() > secondExp);
        Intent report = null;
        // This drains every activity start recorded on the training screen and keeps the last
        // EventBattleReportActivity intent. The report is then opened with exactly that intent.
        for (Intent next; (next = shadowOf(training).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(EventBattleReportActivity.class.getName())) report = next;
        }
        assertNotNull("no event battle report", report);
        EventBattleReportActivity shown = Screens.open(EventBattleReportActivity.class, report);
        assertTrue(text(shown, R.id.result_text).startsWith("Exp gained sparring " + expGain));
    }

    @Test
    public void noSecondSparringOnceTheSessionIsSpent() {
        TrainingActivity training = openTraining("HouseSpent");
        // Once the only session is spent, the start button in the sparring dialog is disabled.
        player.useSparringSessions();
        Screens.press(training, "Start sparring");
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.extra_button).isEnabled());
    }

    @Test
    public void regimenAndBonusCycleAndASecondHireDismisses() {
        TrainingActivity training = openTraining("HouseRegimen");
        Screens.press(training, "Change regimen");
        // One press moves the regimen to Intense, and after four presses it reads Standard again.
        assertEquals(TrainingType.Intense, player.getTraining().activeTraining());
        assertEquals("Intense", text(training, R.id.training_type));
        Screens.press(training, "Change regimen");
        Screens.press(training, "Change regimen");
        Screens.press(training, "Change regimen");
        assertEquals(TrainingType.Standard, player.getTraining().activeTraining());

        Screens.press(training, "Change bonus");
        // From the start, the bonus goes BestiariiTraining, then SpartanTraining, then None.
        assertEquals(TrainingBonus.BestiariiTraining, player.getTraining().getTrainingBonus());
        Screens.press(training, "Change bonus");
        assertEquals(TrainingBonus.SpartanTraining, player.getTraining().getTrainingBonus());
        Screens.press(training, "Change bonus");
        assertEquals(TrainingBonus.None, player.getTraining().getTrainingBonus());

        // Starting from None, hiring a spartan twice leaves the bonus at None, so the second hire
        // dismisses the first.
        Screens.press(training, "Hire spartan");
        Screens.press(training, "Hire spartan");
        assertEquals(TrainingBonus.None, player.getTraining().getTrainingBonus());
    }

    @Test
    public void aDoctoreIsChosenFromTheGladiatorsAndCanBeCleared() {
        TrainingActivity training = openTraining("HouseDoctore");
        Screens.press(training, "Change doctore");
        DoctoreSelectionActivity selection = Screens.follow(training, DoctoreSelectionActivity.class);
        ViewGroup list = selection.findViewById(R.id.gladiator_container);
        View pick = null;
        // The last row that shows the second gladiator's name is the one tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), second.GetName())) pick = list.getChildAt(i);
        }
        tap(pick);
        assertEquals(second.getId(), player.GetDoctore().getId());

        // Training is left and opened again, so the new screen must show the stored doctore
        // itself. Clearing him then shows the selection layout.
        Screens.press(training, "Back");
        Screens.press(ludus, "Training");
        training = Screens.follow(ludus, TrainingActivity.class);
        assertEquals(View.VISIBLE, training.findViewById(R.id.doctore_selected_layout).getVisibility());
        assertEquals(second.GetName(), text(training, R.id.doctore_name));
        Screens.press(training, "Clear doctore");
        assertNull(player.GetDoctore());
        assertEquals(View.VISIBLE, training.findViewById(R.id.doctore_select_layout).getVisibility());
    }
}
