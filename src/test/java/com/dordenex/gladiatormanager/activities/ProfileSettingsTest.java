/*
 * Tests the main-menu setting checkboxes: each one is saved into the profile JSON, read back after
 * a restart, and takes effect. The effects checked are the back sound, the menu music, the
 * navigation bar on screens opened next, their transitions, and the language button. restart
 * clears the app's in-memory profile field, so the next launch reads only the saved profile. The
 * helpers read private fields by reflection: the music handler's playing flag and the sound
 * handler's SoundPool.
 */
package com.dordenex.gladiatormanager.activities;

import static com.dordenex.gladiatormanager.Screens.follow;
import static com.dordenex.gladiatormanager.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.widget.CheckBox;

import com.dordenex.gladiatormanager.ProfileScreens;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.Screens;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    private static final int[] BOXES = {R.id.check_music, R.id.check_sound, R.id.check_fullscreen,
            R.id.check_transitions, R.id.check_hints, R.id.check_tooltips, R.id.check_performance};

    @Test
    public void settingsTickedOnTheMainMenuAreSavedAndReadBackAfterARestart() {
        MainActivity main = Screens.launch();
        boolean[] before = ticks(main);
        // One click flips each box. The saved values show the defaults: music and sound start on,
        // the other five start off.
        for (int box : BOXES) Screens.click(main, box);

        String saved = ProfileScreens.savedProfile(main);
        assertTrue(saved, saved.contains("\"music\":false") && saved.contains("\"sound\":false")
                && saved.contains("\"fullscreen\":true") && saved.contains("\"hideTransitionAnimations\":true")
                && saved.contains("\"hintsEnabled\":true") && saved.contains("\"hideTooltips\":true")
                && saved.contains("\"performanceMode\":true"));

        restart(main);
        boolean[] after = ticks(Screens.launch());
        // Every box reads back as the opposite of its state before the clicks.
        for (int i = 0; i < BOXES.length; i++) assertEquals(!before[i], after[i]);
    }

    @Test
    public void theSoundSettingSilencesTheScreensSounds() {
        MainActivity main = Screens.launch();
        Screens.click(main, R.id.check_sound);
        // With sound off, leaving the achievements screen plays no back sound. Ticking it again
        // brings the sound back.
        assertFalse(backSoundPlayed(main));

        Screens.click(main, R.id.check_sound);
        assertTrue(backSoundPlayed(main));
    }

    @Test
    public void theMusicSettingStopsTheMenuMusicAndKeepsItOffOnTheNextLaunch() {
        // Tracks long enough to still play while the test presses on.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        MainActivity main = Screens.launch();
        assertTrue(musicPlaying(main));
        Screens.click(main, R.id.check_music);
        assertFalse(musicPlaying(main));

        // Music off is kept in the saved profile and is not started on the next launch.
        restart(main);
        MainActivity again = Screens.launch();
        assertFalse(musicPlaying(again));
        Screens.click(again, R.id.check_music);
        assertTrue(musicPlaying(again));
    }

    @Test
    public void fullscreenAndHiddenTransitionsApplyToTheScreensOpenedNext() {
        MainActivity main = Screens.launch();
        press(main, "Achievements");
        // Without fullscreen, the next screen keeps its navigation bar.
        assertEquals(0, follow(main, AchievementActivity.class).getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // -1 means the main screen never overrode a transition.
        assertEquals(-1, shadowOf(main).getPendingTransitionEnterAnimationResourceId());

        // Once both are ticked, the next screen hides the navigation bar and the transition is
        // overridden with 0, meaning no animation.
        Screens.click(main, R.id.check_fullscreen);
        Screens.click(main, R.id.check_transitions);
        press(main, "Achievements");
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, follow(main, AchievementActivity.class).getWindow()
                .getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals(0, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void theLanguageButtonSwitchesTheLanguageAndKeepsItAfterARestart() {
        MainActivity main = Screens.launch();
        // The button shows the current language. Pressing en switches to Traditional Chinese
        // (zh_TW), and the profile saves "zh". After the restart the button reads zh and switches
        // back to English.
        press(main, "en");
        GladiatorApp app = (GladiatorApp) main.getApplicationContext();
        assertEquals(new Locale("zh", "TW"), app.getLanguage());
        assertTrue(ProfileScreens.savedProfile(main).contains("\"language\":\"zh\""));

        restart(main);
        MainActivity again = Screens.launch();
        assertEquals(new Locale("zh", "TW"), again.getResources().getConfiguration().getLocales().get(0));
        press(again, "zh");
        assertEquals(new Locale("en"), app.getLanguage());
    }

    private static boolean[] ticks(MainActivity main) {
        boolean[] ticks = new boolean[BOXES.length];
        for (int i = 0; i < BOXES.length; i++) ticks[i] = ((CheckBox) main.findViewById(BOXES[i])).isChecked();
        return ticks;
    }

    /** The app starts again: the profile it kept in memory is gone, only the saved one is left. */
    private static void restart(MainActivity main) {
        // With the cached profile cleared, the next launch loads the saved copy.
        ReflectionHelpers.setField(main.getApplicationContext(), "_achievement", null);
    }

    private static boolean musicPlaying(MainActivity main) {
        // Reads the app's music handler and its boolean playing field.
        Object music = ReflectionHelpers.getField(main.getApplicationContext(), "musicHandler");
        return ReflectionHelpers.<Boolean>getField(music, "playing");
    }

    /** Opens the achievements and leaves by the Back button, which plays the "back" sound when sound is on. */
    private static boolean backSoundPlayed(MainActivity main) {
        press(main, "Achievements");
        AchievementActivity screen = follow(main, AchievementActivity.class);
        // The app's sound handler plays through this SoundPool. Clearing its record first leaves
        // only the Back press to check.
        SoundPool pool = ReflectionHelpers.getField(((GladiatorApp) main.getApplicationContext()).getSoundHandler(), "soundPool");
        shadowOf(pool).clearPlayed();
        press(screen, "Back");
        return shadowOf(pool).wasResourcePlayed(R.raw.back);
    }
}
