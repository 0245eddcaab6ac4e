package com.dordenex.gladiatormanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.adapters.UpgradeInfo;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;

/** Helpers for the profile tests: the player's profile, its saved copy, the upgrade shop's cells. */
public final class ProfileScreens {
    private ProfileScreens() {}

    /** The profile the launcher loaded (the app keeps one per process). */
    public static AchievementData profile(Activity screen) {
        return ((GladiatorApp) screen.getApplicationContext()).getAchievementState(null);
    }

    /** The profile's JSON as saved on the device under its login. */
    public static String savedProfile(Activity screen) {
        // The same string names both the preferences file and the entry inside it. The result is
        // null while nothing has been saved under this login.
        String key = "com.dordenex.gladiatormanager.achievements." + profile(screen).getLoginId();
        return screen.getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, null);
    }

    /** The shop cell whose card shows this name, scrolled into view. */
    public static View shopCell(Activity shop, String name) {
        GridView grid = shop.findViewById(R.id.grid_upgrades);
        for (int position = 0; position < grid.getCount(); position++) {
            UpgradeInfo info = (UpgradeInfo) grid.getItemAtPosition(position);
            // Entries without an upgrade are skipped, so a null upgrade never reaches getName.
            if (info.upgrade == null || !name.equals(info.upgrade.getName())) continue;
            // setSelection scrolls the cell into view so the grid builds a view for it. idle lets
            // that layout happen before the child is read.
            grid.setSelection(position);
            Screens.idle();
            // The grid's children are only the rows on screen, so the index is shifted by the
            // first visible position. For example, position 14 with 12 first visible is child 2.
            return grid.getChildAt(position - grid.getFirstVisiblePosition());
        }
        // null when no upgrade carries this name.
        return null;
    }

    /** Taps the card (the image behind the cell's text) of the upgrade with this name. */
    public static void tapCard(Activity shop, String name) {
        View cell = shopCell(shop, name);
        assertNotNull("no card " + name, cell);
        // Guards the child-index arithmetic: the view found must really be the named card.
        assertTrue(shows(cell, name));
        FrameLayout container = cell.findViewById(R.id.container_upgrade);
        // The click goes to the container's first child, the card image, not to the cell.
        container.getChildAt(0).performClick();
        Screens.idle();
    }

    /** Whether this view or one inside it shows this text. */
    public static boolean shows(View view, String text) {
        // contentEquals compares character content, so styled text matches too. Unlike
        // Screens.find, this also searches hidden views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
