/*
 * Presents the market's gladiators and beasts in a two-tab ViewPager built from the shared world
 * state. Beasts are filtered by achievement upgrades. In multiplayer, custom gladiators are hidden
 * unless the player has joined that exact one. The adapter is rebuilt on every onResume and on
 * rerender, so the lists reflect current world state. The selected page survives each rebuild
 * through pagerIndex, which onPause and rerender save and initAdapter restores.
 */
package com.dordenex.gladiatormanager.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.ICombatantPagerAdapter;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;

public class SlaveMarketActivity extends BackActivity implements Renderable {

    Player player;
    World worldState;
    AchievementData achievement;

    /**
     * Read once in onCreate. It decides whether custom gladiators are filtered out.
     */
    boolean multiplayer = false;

    ViewPager vpPager;
    /**
     * This is the page index to restore after the adapter is recreated. It starts at the first
     * tab.
     */
    int pagerIndex = 0;

    /**
     * The same list instance is reused, being cleared and refilled on each rebuild.
     */
    private ArrayList<Gladiator> _gladiators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slave_market);

        GladiatorApp globalState = (GladiatorApp)getApplicationContext();
        multiplayer = globalState.isMultiplayer();
        worldState = globalState.getWorldState();
        player = globalState.getPlayerState();

        // Without player or world state the market cannot be built, so the activity closes.
        if (player == null || worldState == null) {
            finish();
            return;
        }

        achievement = globalState.getAchievementState(player.getLoginId());

        _gladiators = new ArrayList<>();

        overrideFonts(this.getWindow().getDecorView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vpPager != null) {
            pagerIndex = vpPager.getCurrentItem();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt on each resume so the market reflects changes made elsewhere,
        // such as purchases.
        initAdapter();
        PagerTitleStrip pagerTitle = (PagerTitleStrip)findViewById(R.id.pager_header);
        pagerTitle.setTextColor(Color.BLACK);
        pagerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        ((TextView)findViewById(R.id.text_denarii)).setText("" + player.GetDenarii());
    }

    private void initAdapter() {

        _gladiators.clear();
        // This starts as a full copy of the world's gladiators, and filtering then removes entries
        // from the copy.
        _gladiators.addAll(worldState.getGladiators());

        ArrayList<Beast> beasts = new ArrayList<>();

        // Rhinos and elephants are only offered once their upgrade is unlocked
        for (Beast beast : worldState.getBeasts()) {
            if ((beast.getAnimation() != AnimationType.Rhino || achievement.hasUpgrade(UpgradeType.Rhinoceros)) && (beast.getAnimation() != AnimationType.Elephant || achievement.hasUpgrade(UpgradeType.WarElephants))) {
                beasts.add(beast);
            }
        }

        // The loop iterates the world's list and removes from the copy, so removing entries does
        // not disturb the loop. A custom gladiator stays only outside multiplayer, or when its id
        // equals the player's joined custom gladiator id. A null joined id removes every custom
        // gladiator.
        for (Gladiator gladiator : worldState.getGladiators()) {
            if (gladiator.getLegendaryType() == LegendaryGladiatorType.Custom &&
                    multiplayer &&
                    (player.getCustomGladiatorJoined() == null || !player.getCustomGladiatorJoined().equals(gladiator.getId()))) {
                _gladiators.remove(gladiator);
            }
        }

        vpPager = (ViewPager) findViewById(R.id.pager);

        ICombatantPagerAdapter adapterViewPager = new ICombatantPagerAdapter(getString(R.string.gladiators), getString(R.string.beasts), getSupportFragmentManager(), _gladiators, beasts, ListType.MARKET, null, null, null, 0, achievement, 0, 0);
        vpPager.setAdapter(adapterViewPager);
        // The saved index is reapplied because a new adapter otherwise starts at the first page.
        vpPager.setCurrentItem(pagerIndex);
    }

    @Override
    public void rerender() {
        GladiatorApp globalState = (GladiatorApp)getApplicationContext();
        // State is re-fetched so the rebuild uses the app's current player and world objects.
        worldState = globalState.getWorldState();
        player = globalState.getPlayerState();

        // This reads vpPager, which initAdapter assigns, so it relies on the adapter having been
        // built at least once.
        pagerIndex = vpPager.getCurrentItem();

        initAdapter();

    }
}
