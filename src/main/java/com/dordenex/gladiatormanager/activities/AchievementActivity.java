/*
 * Shows a player's achievements as cards in a flexbox container: earned ones first, then the
 * remaining ones the player is allowed to see. Each time the screen resumes, it reads the login id
 * and display name from the launching intent, clears the container, shows or hides the triumphs
 * button, shows the gem count and adds a card for each achievement through renderAchievements. The
 * two button handlers pass the same login id and display name on to the triumph and upgrade
 * screens.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.Achievement;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;

public class AchievementActivity extends BackActivity {

    /**
     * Set from the launching intent on every resume and passed on unchanged by triumphs and
     * upgrades; when it is null the triumphs button is hidden.
     */
    private String loginId = null;
    private String displayName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        loginId = intent.getStringExtra("loginId");
        displayName = intent.getStringExtra("displayName");

        GladiatorApp state = (GladiatorApp) getApplicationContext();

        FlexboxLayout layout = findViewById(R.id.button_container);

        // The list is rebuilt on each resume, so the container is emptied first; without this,
        // returning to the screen would add a second copy of every card.
        layout.removeAllViewsInLayout();
        Button triumphs = findViewById(R.id.triumphsButton);

        if (loginId==null) {
            triumphs.setVisibility(View.GONE);
        } else {
            triumphs.setVisibility(View.VISIBLE);
        }

        // When this is null, no cards are added and the gem row is hidden.
        AchievementData as = state.getAchievementState(loginId);


        AnimationDrawable gemAnimation = (AnimationDrawable)
                ContextCompat.getDrawable(this,R.drawable.gem_animation);

        ImageView gem = findViewById(R.id.imageview_gem);

        gem.setBackground(gemAnimation);
        gemAnimation.start();

        // The gem row appears only once at least one achievement is earned: a state with an empty
        // earned list still hides it.
        if ((as != null)&&(as.getAchievements().size() > 0)) {
            findViewById(R.id.gem_layout).setVisibility(View.VISIBLE);
            int gemCount = as.getCurrentGems();
            TextView tv = findViewById(R.id.gems_text);
            tv.setText(": "+gemCount);
        } else {
            findViewById(R.id.gem_layout).setVisibility(View.GONE);
        }

        // Fonts are still applied on this early return so the fixed views match the rest of the
        // screen.
        if (as == null) {
            overrideFonts(getWindow().getDecorView());
            return;
        }

        for (Achievement a : as.getAchievements()) {
            layout.addView(renderAchievements(a, true));
        }

        // A remaining achievement is listed only if it is not hidden, is not hard-mode unless the
        // HardMode upgrade is owned, and has either no prerequisite or one that is already earned.
        for (Achievement a : as.getRemainingAchievements()) {
            if (!a.isHiddenAchievement() &&
                    ((!a.isHardModeAchievement()) ||
                    as.hasUpgrade(UpgradeType.HardMode))) {

                boolean prereqFullfilled = false;

                if (a.getPrerequisite() == null) {
                    prereqFullfilled = true;
                } else {
                    prereqFullfilled = as.hasAchievement(a.getPrerequisite());
                }

                if (prereqFullfilled) {
                    layout.addView(renderAchievements(a, false));
                }

            }
        }
        overrideFonts(getWindow().getDecorView());
    }

    /**
     * Builds one vertical card with name, description and gem reward; achieved selects a gold
     * border, gold name and blue reward, otherwise a plain border and light-grey name.
     */
    private LinearLayout renderAchievements(Achievement a, boolean achieved) {
        LinearLayout layout = new LinearLayout(this);
        layout.setPadding(25,25,25,25);
        layout.setOrientation(LinearLayout.VERTICAL);


        TextView name = new TextView(this);
        TextView descr = new TextView(this);
        TextView reward = new TextView(this);

        reward.setText(a.getGems()+" "+getString(R.string.gems));

        name.setText(a.getName());
        name.setTypeface(name.getTypeface(), Typeface.BOLD);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        reward.setTypeface(reward.getTypeface(), Typeface.BOLD);
        reward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        descr.setText(a.getDescription());
        descr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        layout.addView(name);
        layout.addView(descr);
        layout.addView(reward);

        name.setShadowLayer(0.5f,2.f,2.f,Color.BLACK);

        if (achieved) {
            name.setTextColor(getResources().getColor(R.color.colorAchievementGold));
            layout.setBackgroundResource(R.drawable.gold_border);
            reward.setTextColor(Color.BLUE);
        } else {
            layout.setBackgroundResource(R.drawable.border);
            name.setTextColor(getResources().getColor(R.color.colorLtGray));
        }

        return layout;
    }

    /**
     * Click handler; like upgrades, it forwards the login id and display name extras that onResume
     * last read.
     */
    public void triumphs(View view) {
        Intent intent = new Intent(this,TriumphActivity.class);
        intent.putExtra("loginId",loginId);
        intent.putExtra("displayName",displayName);
        startActivity(intent);
    }

    public void upgrades(View view) {
        Intent intent = new Intent(this, UpgradesActivity.class);
        intent.putExtra("loginId",loginId);
        intent.putExtra("displayName",displayName);
        startActivity(intent);
    }

}
