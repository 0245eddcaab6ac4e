/*
 * Robolectric tests of ascension, the step that starts a new run from a finished one. Each test
 * writes the ascension level, prophecy level or champion straight into the login's
 * AchievementData, then uses ascend to go from Overview to Influence, press Ascend, accept the
 * alert and reach AscensionActivity. The player state is replaced as soon as the alert is
 * accepted, and Confirm on the ascension screen applies the chosen setup. The tests check what the
 * new run carries over, that a second Confirm changes nothing, and that a level chosen before
 * visiting an info screen stays chosen.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WorldAscensionTest {

    /** Overview → influence → ascend, confirmed → the ascension screen of the new run. */
    private static AscensionActivity ascend(OverviewActivity overview) {
        Screens.press(overview, "Influence");
        InfluenceActivity influence = Screens.follow(overview, InfluenceActivity.class);
        Screens.press(influence, "Ascend");
        // The positive button of the latest alert confirms the ascension; idling lets its handler
        // run before the next screen is followed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        return Screens.follow(influence, AscensionActivity.class);
    }

    @Test
    public void aNewRunCarriesTheAscensionLevelAndTheAscendedChampion() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Ascended House");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        Player oldRun = app.getPlayerState();
        // Setup: the profile of a player who reached ascension 1 with a champion.
        Gladiator champion = WorldIntrigueTest.buyGladiator(app);
        AchievementData data = app.getAchievementState(oldRun.getLoginId());
        data.setAscensionLevel(1);
        data.setAscendedGladiator(champion);

        AscensionActivity ascension = ascend(overview);
        Player newRun = app.getPlayerState();
        // The player object is already replaced before Confirm, and the house name carries over.
        assertNotSame(oldRun, newRun);
        assertEquals("Ascended House", newRun.GetName());
        Screens.press(ascension, "Confirm");
        Screens.follow(ascension, OverviewActivity.class);

        // After Confirm: ascension level 1, week 1, and a roster holding only the reborn champion,
        // with a reincarnation level above zero.
        assertEquals(1, newRun.getAscensionLevel());
        assertEquals(1, app.getWorldState().getWeek());
        assertEquals(1, newRun.GetGladiators().size());
        assertEquals("the champion is reborn", champion.GetName(), newRun.GetGladiators().get(0).GetName());
        assertTrue(newRun.GetGladiators().get(0).getReincarnationLevel() > 0);
    }

    @Test
    public void theAscensionSetupIsAppliedOnlyOnce() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Twice House");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        AchievementData data = app.getAchievementState(app.getPlayerState().getLoginId());
        data.setAscensionLevel(1);
        data.setAscendedGladiator(WorldIntrigueTest.buyGladiator(app));

        AscensionActivity ascension = ascend(overview);
        Screens.press(ascension, "Confirm");
        // The roster size after the first Confirm is the baseline for the second.
        int roster = app.getPlayerState().GetGladiators().size();
        // Back on the ascension screen (e.g. from the back stack), a second confirm adds nothing.
        AscensionActivity again = Screens.open(AscensionActivity.class, new android.content.Intent());
        Screens.press(again, "Confirm");
        // The second Confirm only finishes the screen; the roster size stays the same.
        assertTrue(again.isFinishing());
        assertEquals(roster, app.getPlayerState().GetGladiators().size());
    }

    @Test
    public void aLowerLevelTappedBeforeReadingItsInfoStaysChosen() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Humble House");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        AchievementData data = app.getAchievementState(app.getPlayerState().getLoginId());
        // Setup: ascension 1 reached and prophecy 1 fulfilled, so the screen starts at level 2.
        data.setAscensionLevel(1);
        data.setProphecyLevel(1);

        AscensionActivity ascension = ascend(overview);
        // The parent of the "Wealth of Saturn" label is its row; clicking the row selects that
        // level.
        View saturn = (View) Screens.find(ascension.getWindow().getDecorView(), "Wealth of Saturn").getParent();
        saturn.performClick();
        // The row's icon opens its info screen; back from it, the ascension screen resumes.
        ((ViewGroup) saturn).getChildAt(0).performClick();
        // Pausing, finishing the info screen and resuming reproduce a return from it, which must
        // not reset the choice.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(ascension);
        Screens.follow(ascension, InfoActivity.class).finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(ascension);
        Screens.press(ascension, "Confirm");

        // Level 1, picked before the info visit, is the level applied rather than the starting
        // level 2.
        assertEquals(1, app.getPlayerState().getAscensionLevel());
    }
}
