package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.WeekScreens;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Message;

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
    private static final String WORLD_KEY = "com.dordenex.gladiatormanager.save_world";

    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void twoWeeksAreResolvedInARowAndTheWorldIsSaved() throws Exception {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House A");
        GladiatorApp app = WeekScreens.app(overview);

        for (int week = 2; week <= 3; week++) {
            WeekReportActivity report = WeekScreens.advanceToReport(overview);
            assertEquals(week, app.getWorldState().getWeek());
            Screens.press(report, "Proceed");
            WeekScreens.backTo(overview);
        }

        String saved = app.getSharedPreferences(WORLD_KEY, Context.MODE_PRIVATE).getString(WORLD_KEY, null);
        assertEquals(3, new JSONObject(saved).getInt("_week"));
    }

    @Test
    public void markAllReadOnTheWeekReportReadsEveryMessage() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House B");
        WeekReportActivity report = WeekScreens.advanceToReport(overview);
        GladiatorApp app = WeekScreens.app(report);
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
        app.getWorldState().setPlagueStatus(1);

        List<String> results = new ArrayList<>();
        WeekScreens.advanceToReport(overview, results);

        assertEquals(Arrays.asList("elections", "plague"), results);
    }

    @Test
    public void backOnTheTournamentReportDoesNotSkipTheWeek() {
        OverviewActivity overview = Screens.newGame(Screens.launch(), "Week House I");
        GladiatorApp app = WeekScreens.app(overview);
        Screens.click(overview, R.id.layout_advance);
        TournamentFinalReportActivity report = Screens.follow(overview, TournamentFinalReportActivity.class);

        report.onBackPressed();

        assertFalse(report.isFinishing());
        assertEquals(1, app.getWorldState().getWeek());
    }
}
