/*
 * Shows details of one upgrade or achievement passed in the launching Intent, and lets the player
 * buy a locked upgrade with gems. onCreate reads the extras and looks up the AchievementData for
 * the given loginId. From that data it picks the header text and whether the unlock button shows,
 * then fills in the title, text and optional icon.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.Upgrade;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;

public class UpgradeInfoActivity extends BackActivity {

    /**
     * Reads the extras loginId, title, text, a serialized UpgradeType under "upgrade", an
     * AchievementType under "achievement" and an int drawable id under "icon". Either type may be
     * absent. If both are set, the achievement branch runs last, so its header wins and the unlock
     * button ends up hidden.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_upgrade_info);
        TextView infoText = findViewById(R.id.info_text);
        TextView infoTitle = findViewById(R.id.info_title);
        ImageView infoIcon = findViewById(R.id.info_icon);
        TextView gems = findViewById(R.id.text_gems);
        TextView header = findViewById(R.id.header);

        FrameLayout unlockUpgrade = findViewById(R.id.unlock_upgrade);

        Intent intent = getIntent();
        final String loginId = intent.getStringExtra("loginId");
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        UpgradeType upgrade_type = (UpgradeType) intent.getSerializableExtra("upgrade");
        AchievementType achievement = (AchievementType) intent.getSerializableExtra("achievement");

        final GladiatorApp appState = ((GladiatorApp) getApplicationContext());
        // data, appState and loginId are final because the click listener below captures them.
        final AchievementData data = appState.getAchievementState(loginId);

        if (upgrade_type != null) {
            // An upgrade already owned needs no purchase, so the button is removed from the
            // layout.
            if (data.hasUpgrade(upgrade_type)){
                header.setText(getString(R.string.upgrade_unlocked));
                unlockUpgrade.setVisibility(View.GONE);
            } else {
                final Upgrade upgrade = new Upgrade(upgrade_type);
                // The cost turns red when the player can't afford it, e.g. 40 gems against a cost
                // of 50. The button still stays clickable.
                if (data.getCurrentGems() < upgrade.getGems()) {
                    gems.setTextColor(getColor(R.color.accent_red1));
                }
                header.setText(getString(R.string.upgrade_locked));
                gems.setText("" + new Upgrade(upgrade_type).getGems());

                unlockUpgrade.setVisibility(View.VISIBLE);
                unlockUpgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // data.upgrade reports whether the purchase went through. Only on true is
                        // the state passed back through setAchievementState and the screen closed,
                        // so a failed attempt leaves the screen open.
                        boolean form_subs = data.upgrade(upgrade);
                        if (form_subs) {
                            appState.setAchievementState(loginId);
                            finish();
                        }
                    }
                });
            }
        }
        if (achievement != null) {
            unlockUpgrade.setVisibility(View.GONE);
            if (data.hasAchievement(achievement)){
                header.setText(getString(R.string.achievement_unlocked));
            } else {
                header.setText(getString(R.string.achievement_locked));
            }
        }

        infoText.setText(text);
        infoTitle.setText(title);

        // -1 is the default when no icon extra was sent, and in that case the icon view keeps its
        // layout visibility.
        int icon = intent.getIntExtra("icon", -1);
        if (icon != -1){
            Drawable infoIconImage = getResources().getDrawable(icon);

            infoIcon.setImageDrawable(infoIconImage);
            // Turning off bitmap filtering keeps scaled pixel art sharp instead of blurred.
            infoIcon.getDrawable().setFilterBitmap(false);
            infoIcon.setVisibility(View.VISIBLE);
        }

        this.setTitle(title);
        overrideFonts(this.getWindow().getDecorView());
    }
}
