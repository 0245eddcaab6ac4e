/*
 * Runs the main menu and holds the player's profile for the session. onCreate finds or creates a
 * per-install login id and loads the AchievementData for it. It pushes that data's settings into
 * the GladiatorApp and only then calls super.onCreate; if the activity is not the root of its
 * task, it restarts itself in a fresh task. Each settings checkbox writes one profile field,
 * reapplies the settings and saves the profile, and the language button cycles the language and
 * recreates the screen.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.PageEnum;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.ISaveManager;
import com.dordenex.gladiatormanager.state.SaveManager;
import com.valmedor.ValmeDor;

import java.util.UUID;

/**
 * The launcher and main menu. It is started bare (also by DefeatedActivity), so it finds the
 * login itself: a per-install id kept with the save manager, and the profile's favorite name as
 * the display name.
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Key under which SaveManager keeps the per-install login id between launches.
     */
    private static final String save_file_key_login = "com.dordenex.gladiatormanager.login_id";
    /**
     * Cycle order for the language button; language() moves to the next entry and wraps from the
     * last back to the first.
     */
    private static final String[] languages = {"en", "zh"};

    private GladiatorApp appState;
    private AchievementData achievementData;
    private String loginId;
    private String displayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appState = (GladiatorApp) getApplicationContext();
        ISaveManager saveManager = new SaveManager();
        loginId = saveManager.LoadKeyValuePairString(this, save_file_key_login);
        // Null means no id was stored yet; the random UUID is stored at once, so every later
        // launch loads the same id and therefore the same profile.
        if (loginId == null) {
            loginId = UUID.randomUUID().toString();
            saveManager.SaveKeyValuePairString(this, save_file_key_login, loginId);
        }
        // This one AchievementData object is kept for the whole screen: the checkbox callbacks,
        // language() and the remote merge change it in place, and setAchievementState(loginId)
        // follows each change.
        achievementData = appState.getAchievementState(loginId);
        // A first launch's new profile is kept at once, so its friend code is the same next time.
        appState.setAchievementState(loginId);
        applySettings();
        // The settings are applied first, so loadLanguage in super.onCreate uses the saved language.
        super.onCreate(savedInstanceState);
        // Started on top of a game (the defeat screen), it starts again as the only screen of a new task.
        if (!isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            // Returning here keeps this instance from inflating the layout, fetching the cloud
            // copy or binding settings; the new instance repeats onCreate as the task root.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        ValmeDor.showLaunchNotice(this);

        // The cloud copy of the profile is folded in once per launch.
        appState.getRemoteRepo().getAchievementData(loginId, dto -> {
            // With no cloud copy, the local profile stays as it is and nothing is saved.
            if (dto == null) return;
            achievementData.merge(dto);
            appState.setAchievementState(loginId);
        });

        // Music is switched on or off at once here, since applySettings does not touch music.
        bindSetting(R.id.check_music, achievementData.getMusic(), (b, on) -> {
            achievementData.setMusic(on);
            if (on) appState.startIntroMusic();
            else appState.stopMusic();
        });
        bindSetting(R.id.check_sound, achievementData.getSound(), (b, on) -> achievementData.setSound(on));
        bindSetting(R.id.check_fullscreen, achievementData.getFullscreen(), (b, on) -> achievementData.setFullscreen(on));
        bindSetting(R.id.check_transitions, achievementData.getHideTransitionAnimations(), (b, on) -> achievementData.setTransitionAnimationsHidden(on));
        bindSetting(R.id.check_hints, achievementData.getHintsEnabled(), (b, on) -> achievementData.setHintsEnabled(on));
        bindSetting(R.id.check_tooltips, achievementData.getHideTooltips(), (b, on) -> achievementData.setHideTooltips(on));
        bindSetting(R.id.check_performance, achievementData.getPerformanceMode(), (b, on) -> achievementData.setPerformanceMode(on));
        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so withLogin sends the current favorite name; the field is null
        // before the first onResume.
        displayName = achievementData.getFavoriteName();
        ((Button) findViewById(R.id.button_play)).setText(appState.hasSavedGames() ? "Continue" : "New game");
        ((Button) findViewById(R.id.button_language)).setText(getLanguage());
        appState.startIntroMusic();
    }

    /**
     * The stored value is set before the listener is attached, so the initial setChecked does not
     * run onChange, reapply the settings or save.
     */
    private void bindSetting(int id, boolean value, CompoundButton.OnCheckedChangeListener onChange) {
        CheckBox box = findViewById(id);
        box.setChecked(value);
        box.setOnCheckedChangeListener((b, on) -> {
            // The profile field changes first, then applySettings copies the new value into the
            // app, then the profile is saved.
            onChange.onCheckedChanged(b, on);
            applySettings();
            appState.setAchievementState(loginId);
        });
    }

    /**
     * Copies the language, transition, fullscreen and sound settings from the profile into
     * GladiatorApp; it runs before super.onCreate and after every setting change.
     */
    private void applySettings() {
        appState.setLanguage(getLanguage());
        appState.setHideTransitionAnimations(achievementData.getHideTransitionAnimations());
        appState.setFullscreen(achievementData.getFullscreen());
        appState.soundToggled(achievementData.getSound());
    }

    private String getLanguage() {
        return achievementData.getLanguage() == null ? "en" : achievementData.getLanguage();
    }

    public void language(View view) {
        // Example: with "en" (index 0), next becomes 1, giving "zh"; with "zh" (index 1), next is
        // (1 + 1) % 2 = 0, giving "en"; a language not in the list leaves next at 0, so "en".
        int next = 0;
        for (int i = 0; i < languages.length; i++) {
            if (languages[i].equals(getLanguage())) next = (i + 1) % languages.length;
        }
        achievementData.setLanguage(languages[next]);
        applySettings();
        appState.setAchievementState(loginId);
        // recreate runs onCreate again, where the new language is applied before super.onCreate
        // loads it.
        recreate();
    }

    public void play(View view) {
        Intent intent = withLogin(SaveSlotActivity.class);
        intent.putExtra("ascension", false);
        startActivity(intent);
    }

    public void achievements(View view) {
        startActivity(withLogin(AchievementActivity.class));
    }

    public void upgrades(View view) {
        startActivity(withLogin(UpgradesActivity.class));
    }

    public void highscores(View view) {
        startActivity(withLogin(HighscoresActivity.class));
    }

    public void friends(View view) {
        startActivity(withLogin(FriendsActivity.class));
    }

    public void editor(View view) {
        // The custom gladiator editor is an upgrade; without it the shop opens instead.
        startActivity(withLogin(achievementData.hasUpgrade(UpgradeType.GladiatorEditor) ? GladiatorEditorActivity.class : UpgradesActivity.class));
    }

    public void wiki(View view) {
        Intent intent = new Intent(this, WikiActivity.class);
        intent.putExtra("page", PageEnum.Main.ordinal());
        startActivity(intent);
    }

    public void about(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * Builds the intent for the profile-bound screens; UpgradesActivity, for one, loads the
     * profile from the loginId extra.
     */
    private Intent withLogin(Class<?> target) {
        Intent intent = new Intent(this, target);
        intent.putExtra("loginId", loginId);
        intent.putExtra("displayName", displayName);
        return intent;
    }
}
