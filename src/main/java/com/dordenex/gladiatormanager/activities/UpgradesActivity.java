package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.UpgradeAdapter;
import com.dordenex.gladiatormanager.adapters.UpgradeInfo;
import com.dordenex.gladiatormanager.common.Upgrade;
import com.dordenex.gladiatormanager.enums.UpgradeCategory;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import java.util.ArrayList;

/**
 * The gem shop: a summary cell, then one card per upgrade, category by category. Cards open
 * UpgradeInfoActivity, where the purchase happens.
 */
public class UpgradesActivity extends BackActivity {

    private String loginId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrades);
        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        // Read again on each resume from the starting intent, which MainActivity.withLogin fills
        // under "loginId".
        loginId = intent.getStringExtra("loginId");

        // Rebuilt on every resume, because UpgradeInfoActivity finishes after a purchase.
        AchievementData as = ((GladiatorApp) getApplicationContext()).getAchievementState(loginId);

        ((TextView) findViewById(R.id.gems_text)).setText("" + as.getCurrentGems());

        // A null upgrade is the summary cell with purchase progress and the link to buy gems.
        ArrayList<UpgradeInfo> upgrades = new ArrayList<>();
        // Added first, so the summary cell is always at position 0 of the grid.
        upgrades.add(new UpgradeInfo(null, false));
        // Cards follow the declaration order of UpgradeCategory, then the order
        // getUpgradesByCategory returns.
        for (UpgradeCategory category : UpgradeCategory.values()) {
            for (Upgrade u : as.getUpgradesByCategory(category)) {
                // Owned upgrades are always shown, whatever their parent or locking achievement.
                boolean unlocked = as.hasUpgrade(u.getType());
                // An upgrade not owned yet is shown only once its parent upgrade and its
                // achievement are in hand, so a chain shows one step at a time.
                if (unlocked || ((u.getParent() == null || as.hasUpgrade(u.getParent())) &&
                        (u.getLockedBy() == null || as.hasAchievement(u.getLockedBy())))) {
                    upgrades.add(new UpgradeInfo(u, unlocked));
                }
            }
        }

        GridView grid = findViewById(R.id.grid_upgrades);
        // A new adapter on each resume, since the list itself is built anew.
        grid.setAdapter(new UpgradeAdapter(this, upgrades, as));
    }
}
