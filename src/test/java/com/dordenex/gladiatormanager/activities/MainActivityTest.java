/*
 * Robolectric tests of the main menu and defeat screens. Play starts the save slot screen with a
 * "loginId" extra that stays the same on later launches in the same test. A notice toast first
 * shows on the third launch. Quitting from the defeat screen starts the main menu.
 */
package com.dordenex.gladiatormanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dordenex.gladiatormanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void playOpensTheSaveSlotsWithTheSameLoginOnEveryLaunch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_play).performClick();
        Intent slots = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveSlotActivity.class.getName(), slots.getComponent().getClassName());
        String loginId = slots.getStringExtra("loginId");
        assertNotNull(loginId);

        SaveSlotActivity slotScreen = Robolectric.buildActivity(SaveSlotActivity.class, slots).setup().get();
        // The slot screen is built from the very intent Play started, and its container holds
        // three children.
        assertEquals(3, ((ViewGroup) slotScreen.findViewById(R.id.flex_container)).getChildCount());

        // A second launch in the same test still sees what the first one stored, so it must send
        // the same login id.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.button_play).performClick();
        assertEquals(loginId, shadowOf(again).getNextStartedActivity().getStringExtra("loginId"));
    }

    @Test
    public void theLaunchNoticeShowsFromTheThirdLaunchOn() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two launches show no toast, and the third shows exactly one, so the count changes only
        // at the third.
        assertEquals(0, ShadowToast.shownToastCount());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void quittingAfterADefeatGoesBackToTheMainMenu() {
        DefeatedActivity defeated = Robolectric.buildActivity(DefeatedActivity.class,
                new Intent().putExtra("week", 12).putExtra("influence", 40)).setup().get();
        // The quit handler is called directly with null in place of the clicked view.
        defeated.quit(null);
        assertEquals(MainActivity.class.getName(), shadowOf(defeated).getNextStartedActivity().getComponent().getClassName());
    }
}
