/*
 * Hub screen of the ludus menu tab. On every resume it reads the player and world from the
 * application, closes when there is no player, shows the tooltip unless the achievement data hides
 * tooltips, and shows the forge tab only once the blacksmith level is above zero. Its four buttons
 * open the gladiators, training, forge and armory screens with request code 1.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Player;

public class LudusActivity extends MenuActivity {
    private Player player;
    private World world;
    ViewPager vpPager;

    AchievementData achievementData;
    TooltipManager tooltip;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_ludus);
        tooltip = new TooltipManager(this);
        SetTitle(getString(R.string.ludus));
        overrideFonts(this.getWindow().getDecorView());
    }

    @Override
    protected void onPause()  {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        GladiatorApp app = (GladiatorApp)getApplicationContext();
        player = app.getPlayerState();
        world = app.getWorldState();
        if (player == null) {
            finish();
            return;
        }

        achievementData = app.getAchievementState(player.getLoginId());
        // Any earlier tooltip is closed before renderTooltips decides again whether to show one.
        tooltip.close();
        renderTooltips();

        if (player.getConstruction().getBlacksmithLevel() > 0) {
            View tab = findViewById(R.id.forge_tab);
            tab.setVisibility(View.VISIBLE);
        } else {
            View tab = findViewById(R.id.forge_tab);
            // INVISIBLE rather than GONE, so the hidden forge tab keeps its space and the other
            // tabs do not shift.
            tab.setVisibility(View.INVISIBLE);
        }
    }

    private void renderTooltips() {
        ViewTooltip.Position position = ViewTooltip.Position.TOP;
        if (!achievementData.getHideTooltips()) {
            tooltip.show(null, position, null);
        }
    }

    public void gladiators (View v) {
        Intent intent = new Intent(this, GladiatorsActivity.class);
        startActivityForResult(intent, 1);
    }

    public void training (View v) {
        Intent intent = new Intent(this, TrainingActivity.class);
        startActivityForResult(intent, 1);
    }
    public void forging (View v) {
        Intent intent = new Intent(this, ForgeActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A child screen that returns result code 2 closes this screen too. The request code is
        // not checked, so this holds for every screen opened here.
        if (resultCode == 2) {
            finish();
        }
    }

    public void armory(View view) {
        Intent intent = new Intent(this, ArmoryActivity.class);
        startActivityForResult(intent, 1);
    }


}
