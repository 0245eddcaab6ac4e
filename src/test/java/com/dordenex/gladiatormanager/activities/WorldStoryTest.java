/*
 * Checks the week-one story conversation with Solonius under Robolectric, starting each test on a
 * new game. The story button on the overview shows only once a house gladiator holds a place in
 * "Rome's finest". Choosing the second answer lowers Solonius's opinion by 10 and moves the
 * SoloniusThrow story line to stage 2. After the goodbye, a freshly opened overview hides the
 * button. The tests read and change game state directly through the application object kept in a
 * field, and reopen the overview to see that state.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.views.StoryTileOption;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.story.Story;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WorldStoryTest {
    /**
     * The screen the new game lands on, set before each test; tests compare fresh instances
     * against it.
     */
    private OverviewActivity overview;
    /**
     * The application cast to GladiatorApp, giving direct access to player, world and opponent
     * state.
     */
    private GladiatorApp app;

    @Before
    public void newGame() {
        // The typewriter voices (retro_text_sound_2/3) are started without a null check.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1_000_000, 0));
        // Starts a new game for a house named "Story House" from the launch screen.
        overview = Screens.newGame(Screens.launch(), "Story House");
        app = (GladiatorApp) overview.getApplicationContext();
    }

    /** Setup: a gladiator of the house takes a place in week 1's "Rome's finest". */
    private void joinRomesFinest() {
        Gladiator gladiator = WorldIntrigueTest.buyGladiator(app);
        app.getWorldState().getTournamentEventByName("Rome's finest").addCombatant(app.getPlayerState(), gladiator, true);
    }

    /** Back on the overview (a fresh one, as after returning to it). */
    private OverviewActivity backToOverview() {
        // Opening a new instance with the same intent builds its layout from the current state,
        // not the state from before the test's changes.
        return Screens.open(OverviewActivity.class, overview.getIntent());
    }

    /**
     * Depth-first search for the index-th StoryTileOption, counting only options that are siblings
     * in one ViewGroup; a non-option child is searched with the same index. Example: a container
     * holding options A and B with index 1 skips A (seen becomes 1), then B is not skipped and is
     * returned. Null means the options are not shown yet, which the tap loops rely on.
     */
    private static StoryTileOption findOption(View view, int index) {
        if (view instanceof StoryTileOption && index == 0) return (StoryTileOption) view;
        if (view instanceof ViewGroup) {
            int seen = 0;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Because of the && order, seen rises only for option children, so plain views and
                // nested groups do not use up the index.
                if (child instanceof StoryTileOption && seen++ < index) continue;
                // A matched option is searched with index 0 so the first check returns it at once.
                StoryTileOption found = findOption(child, child instanceof StoryTileOption ? 0 : index);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void defyingSoloniusInTheWeekOneConversation() {
        joinRomesFinest();
        Opponent solonius = app.getOpponentState().getOpponentByName("Solonius");
        // Read before answering, so the check below is relative to whatever opinion the new game
        // starts with.
        int opinion = solonius.GetOpinion();
        OverviewActivity overview = backToOverview();
        assertEquals(View.VISIBLE, overview.findViewById(R.id.story_button_layout).getVisibility());

        // Pressing the story layout starts StoryActivity, which follow picks up.
        Screens.press(overview, "Story button layout");
        StoryActivity story = Screens.follow(overview, StoryActivity.class);
        LinearLayout talk = story.findViewById(R.id.conversation_container);
        // Each tap advances the conversation; tapping stops once a second answer exists or after
        // 20 taps. If it is still missing, findOption returns null and the next click throws a
        // NullPointerException.
        for (int taps = 0; findOption(talk, 1) == null && taps < 20; taps++) {
            Screens.click(story, R.id.conversation_container);
        }
        findOption(talk, 1).performClick(); // the second answer: defy him
        // Runs the queued main-thread work so the answer's effects land before the asserts.
        Screens.idle();

        assertEquals(opinion - 10, solonius.GetOpinion());
        // Story lines are stored by the number Story maps each StoryLine to; 2 is the stage
        // expected after defying.
        assertEquals("the story moves to its defied stage", Integer.valueOf(2),
                app.getPlayerState().getStoryLines().get(Story.getNumberForStoryLine(StoryLine.SoloniusThrow)));
        // Taps through the rest of the conversation until the goodbye button shows, with the same
        // bound of 20.
        for (int taps = 0; story.findViewById(R.id.goodbye_button).getVisibility() != View.VISIBLE && taps < 20; taps++) {
            Screens.click(story, R.id.conversation_container);
        }
        Screens.click(story, R.id.goodbye_button);
        assertTrue(story.isFinishing());
        // Once answered, the conversation is not offered again.
        assertEquals("answered once", View.GONE, backToOverview().findViewById(R.id.story_button_layout).getVisibility());
    }

    @Test
    public void withoutAPlaceInRomesFinestThereIsNoConversation() {
        // No gladiator has joined the tournament, so the overview hides the story button.
        assertEquals(View.GONE, overview.findViewById(R.id.story_button_layout).getVisibility());
        // Opened anyway (e.g. a stale bubble), the story screen closes itself.
        StoryActivity story = Screens.open(StoryActivity.class, new android.content.Intent());
        // The bare intent carries no extras.
        assertTrue(story.isFinishing());
    }
}
