/*
 * Robolectric tests that achievements are earned, toasted, stored in the profile and listed on the
 * achievements screen. A new game gets a level 10 gladiator, the overview is run several times,
 * and the test checks the achievement is toasted and recorded only once. A second test checks that
 * an achievement with a prerequisite is listed only after the prerequisite is earned. overviewPass
 * advances the main looper past the overview's delay, and toastsShowing counts shown toasts whose
 * views hold a given text anywhere in their view tree.
 */
package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.Screens.follow;
import static com.dordenex.gladiatormanager.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenex.gladiatormanager.ProfileScreens;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Gladiator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProfileAchievementsTest {

    @Before
    public void sounds() {
        // Gives every media source a 100 ms duration so the screens' sounds can be prepared under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void anAchievementEarnedInAGameIsToastedOnceAndListedAsEarned() {
        MainActivity main = Screens.launch();
        OverviewActivity overview = Screens.newGame(main, "Ravenna");
        GladiatorApp app = (GladiatorApp) overview.getApplicationContext();
        // A gladiator of level 10 in the school earns "Decanus" on the overview's next pass.
        Gladiator veteran = new Gladiator("Crixus", 10, 10, 10, 10);
        veteran.setLevel(10);
        app.getPlayerState().GetGladiators().add(veteran);
        app.setState(ProfileScreens.profile(main).getLoginId());
        overviewPass();

        // Each later visit to the overview checks again; the achievement is toasted only once.
        for (int visit = 0; visit < 2; visit++) {
            // Each visit reopens slot 1 from the main menu, so the overview is drawn again and
            // runs its check once more.
            Screens.click(main, R.id.button_play);
            SaveSlotActivity slots = follow(main, SaveSlotActivity.class);
            Screens.pressSlot(slots, 1);
            follow(slots, OverviewActivity.class);
            overviewPass();
        }
        // There are three overview passes in all, the first plus two visits, yet only one toast
        // shows, and the profile's list holds Decanus once.
        assertEquals(1, toastsShowing("Decanus"));
        AchievementData profile = ProfileScreens.profile(main);
        assertEquals(1, Collections.frequency(profile.getAchievementTypes(), AchievementType.Decanus));

        press(main, "Achievements");
        AchievementActivity achievements = follow(main, AchievementActivity.class);
        ViewGroup cards = achievements.findViewById(R.id.button_container);
        ViewGroup first = (ViewGroup) cards.getChildAt(0);
        assertEquals("Decanus", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, achievements.findViewById(R.id.gem_layout).getVisibility());
        // Once an achievement is earned the gem row shows, with its text reading ": 50".
        assertEquals(": 50", ((TextView) achievements.findViewById(R.id.gems_text)).getText().toString());
    }

    @Test
    public void anAchievementWithAPrerequisiteIsListedOnlyOnceThePrerequisiteIsEarned() {
        MainActivity main = Screens.launch();
        press(main, "Achievements");
        AchievementActivity achievements = follow(main, AchievementActivity.class);
        assertEquals(View.GONE, achievements.findViewById(R.id.gem_layout).getVisibility());
        // Before the tournament achievement the prerequisite is missing, so its follow-up is not
        // listed and the gem row is hidden.
        assertFalse(ProfileScreens.shows(achievements.findViewById(R.id.button_container), "Conduit of the Gods"));

        ProfileScreens.profile(main).achieve(AchievementType.WonTournament, false);
        press(main, "Achievements");
        achievements = follow(main, AchievementActivity.class);
        assertTrue(ProfileScreens.shows(achievements.findViewById(R.id.button_container), "Conduit of the Gods"));
        assertEquals(": 50", ((TextView) achievements.findViewById(R.id.gems_text)).getText().toString());
    }

    /** The overview checks the achievements a second after it is drawn. */
    private static void overviewPass() {
        // 1100 ms is 100 ms past the one-second delay, so the overview's check surely runs before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static int toastsShowing(String text) {
        int count = 0;
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a custom view are skipped, since only text inside a view tree is
            // searched.
            if (toast.getView() != null && contains(toast.getView(), text)) count++;
        }
        return count;
    }

    /**
     * Searches depth first, returning true at the first TextView whose text contains the string
     * and false when no view in the tree matches.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
