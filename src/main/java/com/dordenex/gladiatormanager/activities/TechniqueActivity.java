/*
 * Shows the learnable-technique list for one gladiator or beast of the current player, passing the
 * adapter three flags that say whether the Rally, Disarm and Sneak Attack technique upgrades are
 * owned.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.TechniqueAdapter;
import com.dordenex.gladiatormanager.enums.TechniqueListType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Player;

public class TechniqueActivity extends BaseActivity {
    private ICombatant combatant;
    private boolean isBeast;
    private World world;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_technique);
        Intent intent = getIntent();

        String gladId = intent.getStringExtra("gladiator");
        String beastId = intent.getStringExtra("beast");

        // The beast id is used only when no gladiator id was given; either id goes to the same
        // combatant lookup.
        isBeast = gladId == null && beastId != null;

        if(isBeast){
            gladId = beastId;
        }

        GladiatorApp app = (GladiatorApp) getApplicationContext();

        Player player = app.getPlayerState();

        world = app.getWorldState();

        // Without player state there are no combatants to list, so the screen closes.
        if(player == null){
            finish();
            return;
        }

        AchievementData ach = app.getAchievementState(player.getLoginId());

        combatant = player.GetCombatantById(gladId);

        ListView listView = (ListView)(findViewById(R.id.listViewLearned));

        // Each upgrade flag is false when the login has no achievement data.
        listView.setAdapter(new TechniqueAdapter(this, combatant, TechniqueListType.LEARNABLELIST,
            ach != null && ach.hasUpgrade(UpgradeType.TechniqueRally),
            ach != null && ach.hasUpgrade(UpgradeType.TechniqueDisarm),
            ach != null && ach.hasUpgrade(UpgradeType.TechniqueSneakAttack)));

        overrideFonts(getWindow().getDecorView());
    }

    public void back(View view){
        finish();
    }
}
