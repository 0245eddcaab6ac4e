package com.dordenex.gladiatormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenex.gladiatormanager.activities.MainActivity;
import com.dordenex.gladiatormanager.activities.NewGame;
import com.dordenex.gladiatormanager.activities.OverviewActivity;
import com.dordenex.gladiatormanager.activities.SaveSlotActivity;
import com.dordenex.gladiatormanager.common.DebouncedPushButton;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Drives the app under Robolectric the way a user does: start the launcher, press what is on
 * screen, and open the screen that a press starts.
 */
public final class Screens {
    private Screens() {}

    /** The launcher, with background loads (AsyncTask) run inline so screens render on idle. */
    public static MainActivity launch() {
        // AsyncTask work then runs on the calling thread, so an idle main looper finishes the
        // background loads as well.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return open(MainActivity.class, new Intent());
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup drives the screen through create, start and resume until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Runs the work posted during startup, so the returned screen has drawn its first content.
        idle();
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user takes a moment between presses (the debounced buttons drop faster ones). */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Clicks the view with this id. */
    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + id, view);
        pause();
        // Unlike LudusSteps.tap, a click that no listener takes is not caught here.
        view.performClick();
        idle();
    }

    /** Clicks the shown view whose text is this (the layouts' labelled buttons). */
    public static void press(Activity screen, String text) {
        // Only this screen's window is searched, so labels in dialogs, which live in other
        // windows, are not found.
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("nothing labelled " + text, view);
        pause();
        view.performClick();
        idle();
    }

    /** The shown view under this one whose text is this. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // When two shown labels have the same text, the one earlier in layout order is pressed.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the screen that the last action on this one started, and checks which it is. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue. Following the same start twice
        // fails, and an older unconsumed start would be taken first.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
        // Fails here when a different screen was started, rather than opening the wrong class.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // A new activity is built from the intent. The screen left behind is not paused or stopped
        // by this.
        return open(expected, next);
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        // getNextStartedActivityForResult also consumes its record. If the parent never started a
        // screen for a result, it is null and this line throws.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The first slot's action button on the save-slot screen (continue, or start a new game). */
    public static void pressSlot(SaveSlotActivity slots, int slot) {
        ViewGroup rows = slots.findViewById(R.id.flex_container);
        // Slots count from 1, so slot 1 is the container's first row.
        View button = findButton((ViewGroup) rows.getChildAt(slot - 1));
        assertNotNull("no button in slot " + slot, button);
        pause();
        button.performClick();
        idle();
    }

    /**
     * Depth-first, returning the first DebouncedPushButton found. Visibility is not checked.
     */
    private static View findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DebouncedPushButton) return child;
            if (child instanceof ViewGroup) {
                View found = findButton((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * From the main menu: play, a new game in slot 1 with this house name and the default
     * heritage, to the overview of week 1.
     */
    public static OverviewActivity newGame(MainActivity main, String houseName) {
        press(main, "New game");
        SaveSlotActivity slots = follow(main, SaveSlotActivity.class);
        pressSlot(slots, 1);
        NewGame newGame = follow(slots, NewGame.class);
        nameHouse(newGame, houseName);
        return follow(newGame, OverviewActivity.class);
    }

    /** On the new-game screen: past the modes panel, this house name, the default heritage confirmed. */
    public static void nameHouse(NewGame newGame, String houseName) {
        // The first press only passes the modes panel and starts no screen. The second one, after
        // the name is set, starts the heritage screen.
        press(newGame, "Open heritage");
        ((TextView) newGame.findViewById(R.id.text_name)).setText(houseName);
        press(newGame, "Open heritage");
        Activity heritage = follow(newGame, com.dordenex.gladiatormanager.activities.HeritageActivity.class);
        press(heritage, "Confirm");
        // newGame follows on to the overview right after this with no further press, so the result
        // handed back here has to start it.
        returnResult(heritage, newGame);
    }
}
