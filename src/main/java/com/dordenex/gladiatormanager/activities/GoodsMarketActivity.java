/*
 * Lists the world's weapons, equipment, items and mounts for purchase in a pager with four titles.
 * onResume reloads the player and world from the app state and renders, closing the screen if
 * there is no player. rerender does the same while keeping the current page. render copies each
 * catalogue into its own list, sorts unlocked entries ahead of locked ones, and passes the mount
 * list as null when the player lacks stable effects. pagerIndex and scrollTo carry the page and a
 * returned selection from one rebuild to the next.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.InventoryPagerAdapter;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GoodsMarketActivity extends MenuActivity implements Renderable {
    ViewPager vpPager;
    Player player;
    World world;
    int pagerIndex = 0;
    AchievementData achievement;
    int scrollTo = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_goods_market);
        SetTitle(getString(R.string.goods_market));
        this.overrideFonts(this.getWindow().getDecorView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(vpPager != null) {
            // Saved so the next render reopens the same page.
            this.pagerIndex = vpPager.getCurrentItem();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        GladiatorApp appState = ((GladiatorApp)this.getApplicationContext());
        this.player = appState.getPlayerState();
        this.world = appState.getWorldState();
        // The player is needed for the denarii and for achievement state, so the activity closes
        // without it.
        if(player == null) {
            finish();
            return;
        }
        achievement = appState.getAchievementState(this.player.getLoginId());
        render();
    }

    private void render() {
        PagerTitleStrip pagerTitleStrip = findViewById(R.id.pager_header);
        pagerTitleStrip.setTextColor(0xFF000000);
        pagerTitleStrip.setTextSize(2, 12);
        ((TextView)findViewById(R.id.text_denarii)).setText(player.GetDenarii() + "");
        ArrayList weapons = new ArrayList<>();
        ArrayList equipment = new ArrayList<>();
        ArrayList mounts = new ArrayList<>();
        ArrayList items = new ArrayList<>();
        // Copying into new lists means the sorts below reorder only these copies, not the world's
        // own lists.
        for (Weapon weap : world.getWeapons())
        {
            weapons.add(weap);
        }
        for (Equipment eq : world.getEquipment())
        {
            equipment.add(eq);
        }
        for (Mount mount : world.getMounts())
        {
            mounts.add(mount);
        }
        for (Item item : world.getItems())
        {
            items.add(item);
        }
        // Unlocked entries go first and equal entries compare as 0; Collections.sort is stable, so
        // each group keeps world order, e.g. [locked A, unlocked B, locked C] becomes [B, A, C].
        Collections.sort(weapons, new Comparator<Weapon>() {
            @Override
            public int compare(Weapon weapon, Weapon t1) {
                if(weapon.isUnlocked(achievement) && !t1.isUnlocked(achievement))
                    return -1;
                else if(weapon.isUnlocked(achievement) == t1.isUnlocked(achievement))
                    return 0;
                else
                    return 1;
            }
        });
        // Same unlocked-first ordering as for weapons.
        Collections.sort(equipment, new Comparator<Equipment>() {
            @Override
            public int compare(Equipment weapon, Equipment t1) {
                if(weapon.isUnlocked(achievement) && !t1.isUnlocked(achievement))
                    return -1;
                else if(weapon.isUnlocked(achievement) == t1.isUnlocked(achievement))
                    return 0;
                else
                    return 1;
            }
        });
        // Sorted even when the list is later dropped for a player without stable effects.
        Collections.sort(mounts, new Comparator<Mount>() {
            @Override
            public int compare(Mount weapon, Mount t1) {
                if(weapon.isUnlocked(achievement) && !t1.isUnlocked(achievement))
                    return -1;
                else if(weapon.isUnlocked(achievement) == t1.isUnlocked(achievement))
                    return 0;
                else
                    return 1;
            }

        });
        // Same unlocked-first ordering for items.
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item weapon, Item t1) {
                if(weapon.isUnlocked(achievement) && !t1.isUnlocked(achievement))
                    return -1;
                else if(weapon.isUnlocked(achievement) == t1.isUnlocked(achievement))
                    return 0;
                else
                    return 1;
            }
        });
        this.vpPager = (ViewPager) findViewById(R.id.pager);
        // Without stable effects the adapter receives null in place of the mount list.
        if (!player.hasStableEffects()) {
            mounts = null;
        }
        // A new adapter is built on each render so that pagerIndex and scrollTo reach it.
        InventoryPagerAdapter adapterBuying = new InventoryPagerAdapter(getString(R.string.weapons), getString(R.string.equipment), getString(R.string.items), getString(R.string.mounts),getSupportFragmentManager(), weapons, equipment, items, mounts, ListType.MARKET, pagerIndex, scrollTo);
        vpPager.setAdapter(adapterBuying);
        vpPager.setCurrentItem(pagerIndex);

    }
    protected void menuNavigation(Class<?> targetActivity) {
        // Result code 2 is set before any menu navigation; choosing Market just finishes and
        // returns to the caller instead of opening a new screen.
        setResult(2);
        if(targetActivity.equals(Market.class)) {
            super.finish();
        }
        else {
            super.menuNavigation(targetActivity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result updates scrollTo; the render in onResume, which runs after this, uses
        // it.
        if (resultCode == Activity.RESULT_OK)
            scrollTo = data.getIntExtra("selected", 0);
    }

    /**
     * Despite its name, this handler opens OverviewActivity.
     */
    public void Market(View view) {
        Intent gmi = new Intent(this, OverviewActivity.class);
        startActivity(gmi);
    }

    @Override
    public void rerender() {
        GladiatorApp appState = ((GladiatorApp)this.getApplicationContext());
        this.world = appState.getWorldState();
        this.player = appState.getPlayerState();
        // Reads the current page before rebuilding, so vpPager must already have been set by an
        // earlier render.
        pagerIndex = vpPager.getCurrentItem();
        render();
    }
}
