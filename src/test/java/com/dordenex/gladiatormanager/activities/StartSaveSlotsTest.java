/*
 * Tests the save slot screen for continuing a game, deleting a slot and starting an ascension run,
 * each beginning from a house created with Screens.newGame. restart builds a second GladiatorApp
 * over the first one's base context, so a load after it must come from what was stored and not
 * from objects in memory. Slot rows are found by position in the flex container: row, title and
 * deleteButton expect the house name to be the row's child at index 1 and the delete button to be
 * the first child of the row's button container.
 */
package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.Screens.follow;
import static com.dordenex.gladiatormanager.Screens.launch;
import static com.dordenex.gladiatormanager.Screens.press;
import static com.dordenex.gladiatormanager.Screens.pressSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

/** Continue a saved game, load it after a restart, delete a slot. */
@RunWith(RobolectricTestRunner.class)
public class StartSaveSlotsTest {

    @Test
    public void aSavedGameIsReadBackAfterARestartAndContinuedFromItsSlot() throws Exception {
        OverviewActivity first = Screens.newGame(launch(), "Ravenna");
        GladiatorApp app = (GladiatorApp) first.getApplicationContext();
        Player played = app.getPlayerState();
        first.finish();

        // A restart: a new Application over the same files, with nothing in memory.
        GladiatorApp restarted = restart(app);
        // Slot 1 is read into the restarted application, and id, name and week are compared with
        // the game held before the restart.
        restarted.loadSlot(1);
        assertEquals(played.GetId(), restarted.getPlayerState().GetId());
        assertEquals("Ravenna", restarted.getPlayerState().GetName());
        assertEquals(1, restarted.getWorldState().getWeek());
        assertTrue(restarted.hasSavedGames());

        // A fresh launch then goes through Continue, and the slot list must already show the
        // stored house name.
        MainActivity main = launch();
        press(main, "Continue");
        SaveSlotActivity slots = follow(main, SaveSlotActivity.class);
        assertEquals("Ravenna", title(slots, 1));
        pressSlot(slots, 1);
        // peek leaves the intent queued, so follow can still open the overview from it afterwards.
        Intent toOverview = shadowOf(slots).peekNextStartedActivity();
        // The default of 0 makes a missing slot extra fail the assert rather than pass.
        assertEquals(1, toOverview.getIntExtra("slot", 0));
        assertEquals("Ravenna", toOverview.getStringExtra("name"));
        OverviewActivity overview = follow(slots, OverviewActivity.class);
        assertFalse(overview.isFinishing());
        Player continued = app.getPlayerState();
        assertNotSame(played, continued); // read back from the save, not the old object
        assertEquals(played.GetId(), continued.GetId());
    }

    @Test
    public void deletingASlotAsksFirstAndAnEmptySlotHasNothingToDelete() {
        OverviewActivity overview = Screens.newGame(launch(), "Ostia");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        overview.finish();
        MainActivity main = launch();
        press(main, "Continue");
        SaveSlotActivity slots = follow(main, SaveSlotActivity.class);

        // Slot 2 was never written, so its delete button starts disabled.
        assertFalse(deleteButton(slots, 2).isEnabled());

        pressDelete(slots, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels the delete; after idling, slot 1 still shows the house and a
        // saved game remains.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertEquals("Ostia", title(slots, 1));
        assertTrue(app.hasSavedGames());

        pressDelete(slots, 1);
        // The positive button confirms: the row switches to the no-save text, no saved game
        // remains and the delete button is disabled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(slots.getString(R.string.no_save_data), title(slots, 1));
        assertFalse(app.hasSavedGames());
        assertFalse(deleteButton(slots, 1).isEnabled());
    }

    @Test
    public void anAscensionRestartStartsTheNextGameInTheModeOfTheLastOne() {
        OverviewActivity overview = Screens.newGame(launch(), "Tarraco");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        assertFalse(app.getWorldState().isHardModeEnabled());
        // The profile has since ascended as far in hard mode as in normal mode: with no word of
        // the last game's mode, NewGame would start the next one in hard mode.
        AchievementData profile = app.getAchievementState(null);
        // Equal ascension levels in normal and hard mode make up the case described above.
        profile.setAscensionLevel(1);
        profile.setAscensionLevelHard(1);

        // The objectives screen answers "ascend" (what its ascension milestone returns).
        press(overview, "Objectives");
        // getNextStartedActivityForResult removes the request from the queue, and the test checks
        // it targets the objectives screen before answering it.
        Intent objectives = shadowOf(overview).getNextStartedActivityForResult().intent;
        assertEquals(ObjectivesActivity.class.getName(), objectives.getComponent().getClassName());
        // receiveResult delivers the extras to the overview as if the objectives screen had
        // finished with them.
        shadowOf(overview).receiveResult(objectives, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("ascend", true).putExtra("loginId", profile.getLoginId()).putExtra("displayName", "Tarraco"));
        Screens.idle();

        Intent restart = shadowOf(overview).getNextStartedActivity();
        // Other screens may have been started before the slot screen, so intents are skipped until
        // one for SaveSlotActivity comes up; the test relies on one being queued.
        while (!restart.getComponent().getClassName().equals(SaveSlotActivity.class.getName())) {
            restart = shadowOf(overview).getNextStartedActivity();
        }
        // The restart intent must carry previousHardModeStatus, and this test expects the value 1
        // for a last game that had hard mode off.
        assertEquals(1, restart.getIntExtra("previousHardModeStatus", 0));
        // The slot screen is built from the restart intent itself, so its title must switch to the
        // ascension start text.
        SaveSlotActivity slots = Screens.open(SaveSlotActivity.class, restart);
        assertEquals(slots.getString(R.string.start_ascension), ((TextView) slots.findViewById(R.id.title)).getText().toString());
        pressSlot(slots, 2);
        NewGame next = follow(slots, NewGame.class);
        // The NewGame screen's hardmodeEnabled field is read directly to show that the last game's
        // mode was carried over.
        assertFalse("the last game was not hard", next.hardmodeEnabled);
    }

    private static GladiatorApp restart(GladiatorApp app) throws Exception {
        // Only attachBaseContext is run on the new application and not onCreate. Sharing the old
        // base context gives it the same preferences and files.
        GladiatorApp fresh = new GladiatorApp();
        // attachBaseContext is protected in ContextWrapper, so it is called through reflection
        // with setAccessible.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(fresh, app.getBaseContext());
        return fresh;
    }

    private static ViewGroup row(SaveSlotActivity slots, int slot) {
        // Slot numbers start at 1 and child indexes at 0, so slot 1 is child 0.
        return (ViewGroup) ((ViewGroup) slots.findViewById(R.id.flex_container)).getChildAt(slot - 1);
    }

    /** The row's house name (the first text in the row). */
    private static String title(SaveSlotActivity slots, int slot) {
        return ((TextView) row(slots, slot).getChildAt(1)).getText().toString();
    }

    private static ImageView deleteButton(SaveSlotActivity slots, int slot) {
        ViewGroup buttons = row(slots, slot).findViewById(R.id.button_container);
        return (ImageView) buttons.getChildAt(0);
    }

    private static void pressDelete(SaveSlotActivity slots, int slot) {
        View delete = deleteButton(slots, slot);
        assertNotNull(delete);
        // The main looper clock is moved on 600 ms before the click, so any work the slot screen
        // posted for that span has already run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        delete.performClick();
        Screens.idle();
    }
}
