package com.dordenex.gladiatormanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordenex.gladiatormanager.activities.Market;
import com.dordenex.gladiatormanager.activities.OverviewActivity;
import com.dordenex.gladiatormanager.activities.SlaveMarketActivity;
import com.dordenex.gladiatormanager.fragments.GladiatorMarketFragment;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the Ludus* tests: a new game, the market tab, a first gladiator bought. */
public final class LudusSteps {
    private LudusSteps() {}

    public static OverviewActivity newGame(String house) {
        // Robolectric's media player needs info for each data source it is given. Here every
        // source reports 100 ms long with no preparation delay, so screens that play sound can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        return Screens.newGame(Screens.launch(), house);
    }

    public static GladiatorApp app(Activity screen) {
        return (GladiatorApp) screen.getApplicationContext();
    }

    /** Overview → Market tab → the market hub → the slave market. */
    public static SlaveMarketActivity slaveMarket(OverviewActivity overview) {
        Screens.press(overview, "Market");
        Market market = Screens.follow(overview, Market.class);
        Screens.press(market, "Slave market");
        return Screens.follow(market, SlaveMarketActivity.class);
    }

    /** The market page of this pager position (0 gladiators, 1 beasts). */
    public static View marketPage(FragmentActivity screen, int page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by the "num" argument they were made with, not by their order
            // in the fragment manager's list. The instanceof check comes first, so other
            // fragments' arguments are never read.
            if (f instanceof GladiatorMarketFragment && f.getArguments().getInt("num") == page) return f.getView();
        }
        throw new AssertionError("no market page " + page);
    }

    /** Taps a view inside a page, after the pause a user takes. */
    public static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        // 600 ms of main-looper time passes first, as in Screens.pause, so a debounced button does
        // not drop this click as too quick.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // performClick returns false when no click listener ran, so a view that ignores taps fails
        // here instead of passing silently.
        assertTrue("not clickable " + id, view.performClick());
        Screens.idle();
    }

    /** Buys the first gladiator of the slave market: taps him in his cage, then the buy button. */
    public static void buyFirstGladiator(OverviewActivity overview) {
        View page = marketPage(slaveMarket(overview), 0);
        tap(page, R.id.gladiator_1);
        tap(page, R.id.details);
    }

    /** The first shown view of this id under a root. */
    public static View shown(View root, int id) {
        // A hidden view hides its whole subtree. The search is depth-first, so the earliest match
        // in layout order wins.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
