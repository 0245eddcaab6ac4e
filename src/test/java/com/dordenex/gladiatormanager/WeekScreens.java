package com.dordenex.gladiatormanager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dordenex.gladiatormanager.activities.ColosseumActivity;
import com.dordenex.gladiatormanager.activities.LeagueResultActivity;
import com.dordenex.gladiatormanager.activities.OverviewActivity;
import com.dordenex.gladiatormanager.activities.ResultActivity;
import com.dordenex.gladiatormanager.activities.TournamentFinalReportActivity;
import com.dordenex.gladiatormanager.activities.WeekReportActivity;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import java.util.ArrayList;
import java.util.List;

/** The week loop driven through its screens, for the Week* tests. */
public final class WeekScreens {
    private WeekScreens() {}

    public static GladiatorApp app(Activity screen) {
        return (GladiatorApp) screen.getApplicationContext();
    }

    /** The user comes back to a screen that stayed under others (pause, then resume). */
    public static void backTo(Activity screen) {
        // Robolectric does not pause or resume an activity when other screens open over it. This
        // runs the pause and resume callbacks the user's return would trigger.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Screens.idle();
    }

    /**
     * Overview "Advance", the arena viewing if offered, the tournament reports and the results,
     * up to the week report (not yet proceeded).
     */
    public static WeekReportActivity advanceToReport(OverviewActivity overview) {
        return advanceToReport(overview, new ArrayList<>());
    }

    /** The same, noting the result screens shown on the way (their resultType). */
    public static WeekReportActivity advanceToReport(OverviewActivity overview, List<String> results) {
        Screens.click(overview, R.id.layout_advance);
        // peek leaves the intent queued, so the loop below and Screens.follow still see it.
        if (shadowOf(overview).peekNextStartedActivity() == null) {
            // Back on the overview after a week, its first press only clears its advancing flag.
            Screens.click(overview, R.id.layout_advance);
        }
        Activity screen = overview;
        // The only exit is the week report. There is no step limit; a screen that starts nothing
        // fails the assert below instead.
        while (true) {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            assertNotNull("the week stopped at " + screen.getClass().getSimpleName(), next);
            Class<? extends Activity> kind = screenClass(next);
            if (kind == WeekReportActivity.class) return Screens.follow(screen, WeekReportActivity.class);
            // Read from the intent before following it. A result screen without the extra adds
            // null.
            if (kind == ResultActivity.class || kind == LeagueResultActivity.class) results.add(next.getStringExtra("resultType"));
            screen = Screens.follow(screen, kind);
            // Each kind of screen moves on with its own control: the arena's advance button, the
            // final report's continue button, otherwise "Next".
            if (screen instanceof ColosseumActivity) Screens.press(screen, "Advance button");
            else if (screen instanceof TournamentFinalReportActivity) Screens.click(screen, R.id.button_continue);
            else Screens.press(screen, "Next");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) {
        try {
            // Resolves the started component to its class. The cast is unchecked, but a started
            // screen is an Activity.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded becomes a test failure, not a checked exception.
            throw new AssertionError(e);
        }
    }
}
