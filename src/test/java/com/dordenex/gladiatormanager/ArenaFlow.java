package com.dordenex.gladiatormanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.activities.BattleReportActivity;
import com.dordenex.gladiatormanager.activities.ColosseumActivity;
import com.dordenex.gladiatormanager.activities.OverviewActivity;
import com.dordenex.gladiatormanager.activities.TournamentDetailsActivity;
import com.dordenex.gladiatormanager.activities.TournamentGladiatorSelectionActivity;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Steps through the arena, driven through the screens (helpers for the Arena* tests). */
public final class ArenaFlow {
    private ArenaFlow() {}

    public static GladiatorApp app(Activity screen) {
        return (GladiatorApp) screen.getApplicationContext();
    }

    /**
     * A new game with gladiators bought from the world's market by the game's own purchase rule
     * (buying through the market screens is another test's path).
     */
    public static OverviewActivity newGameWithGladiators(String house, int count) {
        // Every media source reports a 100 ms duration and no preparation delay, so the game's
        // sounds can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        OverviewActivity overview = Screens.newGame(Screens.launch(), house);
        World world = app(overview).getWorldState();
        Player player = app(overview).getPlayerState();
        for (int i = 0; i < count; i++) {
            // Each round takes whatever is first in the market at that moment and pays its listed
            // worth; a refused purchase fails the test.
            Gladiator g = world.getGladiators().get(0);
            assertTrue(player.purchaseMarketGladiator(world, g.getId(), g.getWorth()));
        }
        return overview;
    }

    public static ColosseumActivity openArena(Activity from) {
        Screens.press(from, "Arena");
        return Screens.follow(from, ColosseumActivity.class);
    }

    /** Taps the banner of this tournament (banners follow the week's event list). */
    public static TournamentDetailsActivity openTournament(ColosseumActivity arena, TournamentEvent event) {
        World world = app(arena).getWorldState();
        // indexOf gives -1 for an event not in this week's list; getChildAt then returns null and
        // the assertion below reports it.
        int index = world.getTournamentEventsByWeek(world.getWeek()).indexOf(event);
        LinearLayout banners = arena.findViewById(R.id.banner_container);
        View banner = banners.getChildAt(index);
        assertNotNull("no banner for " + event.getName(), banner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        banner.performClick();
        Screens.idle();
        return Screens.follow(arena, TournamentDetailsActivity.class);
    }

    /** The row of this combatant in the picker, or null when it is not listed. */
    public static View pickerRow(TournamentGladiatorSelectionActivity picker, String name) {
        LinearLayout rows = picker.findViewById(R.id.gladiator_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.text_name);
            // getText returns a CharSequence that may not be a String, so contentEquals compares
            // the characters where equals could not.
            if (text != null && name.contentEquals(text.getText())) return rows.getChildAt(i);
        }
        return null;
    }

    /** Register slot → picker → this gladiator → back with the pick → "Start tournament". */
    public static void enter(TournamentDetailsActivity details, Gladiator gladiator) {
        Screens.click(details, R.id.register_layout);
        TournamentGladiatorSelectionActivity picker = Screens.follow(details, TournamentGladiatorSelectionActivity.class);
        View row = pickerRow(picker, gladiator.GetName());
        assertNotNull("not offered: " + gladiator.GetName(), row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row.performClick();
        // The pick must reach the details screen before the register button is pressed.
        Screens.returnResult(picker, details);
        Screens.click(details, R.id.img_register);
    }

    /** The first non-underground event of the week that is not a league round. */
    public static TournamentEvent openEvent(World world, int skip) {
        for (TournamentEvent e : world.getTournamentEventsByWeek(world.getWeek())) {
            // skip counts matching events to pass over: 0 returns the first match, 1 the second;
            // the post-decrement keeps counting down only on matches.
            if (!e.getUnderground() && !e.isLeagueTournament() && skip-- == 0) return e;
        }
        throw new AssertionError("no open tournament this week");
    }

    /** Lets the animated arena play out: the background player sleeps on the fake clock. */
    public static void awaitAnimation(BattleReportActivity report) {
        String done = report.getString(R.string.tap_anywhere_to_continue);
        TextView tap = report.findViewById(R.id.tap_text);
        // Twenty seconds of real time; each pass sleeps 10 ms so the background thread can run,
        // then moves the main looper 100 ms ahead.
        long until = System.currentTimeMillis() + 20000;
        while (!done.contentEquals(tap.getText())) {
            assertTrue("the battle animation did not finish", System.currentTimeMillis() < until);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens whatever screen the last action started. */
    @SuppressWarnings("unchecked")
    public static Activity followAny(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
        try {
            // Works only for an explicit intent, since the started screen's class is loaded by
            // name from its component.
            return Screens.open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
