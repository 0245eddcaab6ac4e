/*
 * Advances weeks from the overview and walks the result screens a week brings, using WeekScreens
 * to go from the overview to the week report and back. Before each test the media player shadow
 * gets fixed media info so sounds can play under Robolectric. Some tests set private fields of the
 * player and the world by reflection to force the results a week shows, then collect the
 * resultType extras of the screens started, in order.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.WeekScreens;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.EscapeAttempt;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.Player;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WeekAdvanceTest {
    /**
     * The same string serves as both the preferences file name and the key inside it.
     */
    private static final String WORLD_KEY = "com.dordenex.gladiatormanager.save_world";

    @Before
    public void sounds() {
        // Every data source is reported as 100 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void twoWeeksAreResolvedInARowAndTheWorldIsSaved() throws Exception {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House A");
        GladiatorApp app = WeekScreens.app(overview);

        // A new game starts at week 1, so the two advances reach weeks 2 and 3, and the counter
        // has already moved when each report shows.
        for (int week = 2; week <= 3; week++) {
            WeekReportActivity report = WeekScreens.advanceToReport(overview);
            assertEquals(week, app.getWorldState().getWeek());
            Screens.press(report, "Proceed");
            // Returning to the overview each time makes the next advance start from there, as a
            // player's would.
            WeekScreens.backTo(overview);
        }

        String saved = app.getSharedPreferences(WORLD_KEY, Context.MODE_PRIVATE).getString(WORLD_KEY, null);
        // The stored world is raw JSON, and its "_week" must be 3 after two advances.
        assertEquals(3, new JSONObject(saved).getInt("_week"));
    }

    @Test
    public void markAllReadOnTheWeekReportReadsEveryMessage() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House B");
        WeekReportActivity report = WeekScreens.advanceToReport(overview);
        GladiatorApp app = WeekScreens.app(report);
        // At least one message must be unread first, or marking all read would prove nothing.
        assertTrue(app.getPlayerState().getMessages().stream().anyMatch(m -> !m.getRead()));

        Screens.press(report, "Mark all read");

        for (Message message : app.getPlayerState().getMessages()) assertTrue(message.getRead());
    }

    @Test
    public void theElectionResultIsShownOnceBeforeThePlague() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House C");
        GladiatorApp app = WeekScreens.app(overview);
        // An election ended last week and the plague comes this week.
        ReflectionHelpers.setField(app.getPlayerState(), "weekElectionFinished", app.getWorldState().getWeek());
        // Plague status 1 is what the week is expected to turn into a plague result.
        app.getWorldState().setPlagueStatus(1);

        List<String> results = new ArrayList<>();
        // This overload records each resultType shown on the way to the report, in order.
        WeekScreens.advanceToReport(overview, results);

        // The election comes first and the plague second, each exactly once.
        assertEquals(Arrays.asList("elections", "plague"), results);
    }

    @Test
    public void eachResultOfTheWeekIsShownOnceAndThePlagueHitsOnce() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House K");
        GladiatorApp app = WeekScreens.app(overview);
        // One week is played first; the election week is then set to the week before the current
        // one, so it counts as ended last week.
        WeekScreens.advanceToReport(overview);
        // This week: an election ended last week, a league result, the plague and an escape.
        Player player = app.getPlayerState();
        ReflectionHelpers.setField(player, "weekElectionFinished", app.getWorldState().getWeek() - 1);
        ReflectionHelpers.setField(app.getWorldState(), "leagueResult", "Champions honoured");
        app.getWorldState().setPlagueStatus(1);
        player.GetEscapeAttempts().add(new EscapeAttempt(new ArrayList<>(), false, "Caught at the gate"));
        Opponent rival = app.getOpponentState().getOpponents().get(0);

        // The list starts with "elections" because the test opens that first result screen itself
        // instead of letting a week start it.
        List<String> results = new ArrayList<>(Arrays.asList("elections"));
        Activity screen = Screens.open(ResultActivity.class, new Intent().putExtra("resultType", "elections"));
        // The cap of 8 ends a run of repeating results, and the loop also stops as soon as a
        // screen leads to the week report.
        while (results.size() < 8) {
            if (results.get(results.size() - 1).equals("plague")) {
                // On the plague screen, the rival's slaves and denarii and the shown text are
                // saved so they can be compared after returning to the screen.
                int slaves = rival.GetSlaves(), denarii = rival.GetDenarii();
                String info = ((TextView) screen.findViewById(R.id.info_text)).getText().toString();
                WeekScreens.backTo(screen);
                // Returning to the plague screen must not hit the rival a second time or change
                // the text.
                assertEquals(slaves, rival.GetSlaves());
                assertEquals(denarii, rival.GetDenarii());
                assertEquals(info, ((TextView) screen.findViewById(R.id.info_text)).getText().toString());
            }
            Screens.press(screen, "Next");
            // peek leaves the intent queued so follow can still open it.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            if (next.getComponent().getClassName().equals(WeekReportActivity.class.getName())) break;
            results.add(next.getStringExtra("resultType"));
            // The league result has its own activity; every other result uses ResultActivity.
            screen = next.getComponent().getClassName().equals(ResultActivity.class.getName())
                    ? Screens.follow(screen, ResultActivity.class) : Screens.follow(screen, LeagueResultActivity.class);
        }

        // Each result appears once and in this order, so a repeated or extra screen breaks the
        // list.
        assertEquals(Arrays.asList("elections", "league", "plague", "escapees"), results);
    }

    @Test
    public void backOnTheTournamentReportDoesNotSkipTheWeek() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House I");
        GladiatorApp app = WeekScreens.app(overview);
        // In week 1 the advance tap is expected to open the tournament final report.
        Screens.click(overview, R.id.layout_advance);
        TournamentFinalReportActivity report = Screens.follow(overview, TournamentFinalReportActivity.class);

        // Back must neither close the report nor move the week on; the week stays at 1.
        report.onBackPressed();

        assertFalse(report.isFinishing());
        assertEquals(1, app.getWorldState().getWeek());
    }
}
