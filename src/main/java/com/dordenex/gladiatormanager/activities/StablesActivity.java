/*
 * Shows the mounts of either the player or an opponent dominus in a paged inventory view, ordered
 * by worth from highest to lowest. onCreate loads the layout and the player state, and onResume
 * picks the dominus from the "dominus" intent extra, rebuilds the pager adapter and restores the
 * page remembered in onPause. Menu navigation sets result code 2 and, for LudusActivity, just
 * finishes instead of starting it.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.InventoryPagerAdapter;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Mount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StablesActivity extends MenuActivity {
    ViewPager vpPager;
    /**
     * Page index saved in onPause and reapplied in onResume; starts at 0, so the first display
     * opens on the first page.
     */
    int pagerIndex = 0;
    private Player player;
    /**
     * Chooses the adapter's list type: INTRIGUE for an opponent's mounts, OVERVIEW for the
     * player's own.
     */
    private boolean isOpponent;
    private Dominus dominus;
    TooltipManager tooltip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gladiators);
        this.player = ((GladiatorApp) getApplicationContext()).getPlayerState();
        tooltip = new TooltipManager(this);
        SetTitle("Stables");
        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vpPager != null) {
            this.pagerIndex = vpPager.getCurrentItem();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tooltip.close();
        // The fallback below assigns player to dominus, so without a player state there is nothing
        // to show.
        if (this.player == null) {
            this.finish();
            return;
        }

        String opponent = getIntent().getStringExtra("dominus");
        if (opponent != null) {
            dominus = ((GladiatorApp) getApplicationContext()).getOpponentState().getDominusById(opponent);
            isOpponent = true;
        }
        // Covers both no "dominus" extra and an id that getDominusById does not resolve; either
        // way the player's own stables are shown, not an opponent's.
        if (dominus == null) {
            dominus = player;
            isOpponent = false;
        }
        vpPager = (ViewPager) findViewById(R.id.pager);
        Button   marketBtn = (Button) findViewById(R.id.button_market);

        // Most valuable mounts first
        ArrayList<Mount> mounts = new ArrayList<Mount>(dominus.getMounts());
        // Sorts a new list built from getMounts, so the dominus's own collection is not reordered.
        Collections.sort(mounts,new Comparator<Mount>() {
            @Override
            public int compare(Mount arg0, Mount arg1) {
                // Descending by worth: for worths 50 and 30 this returns -1, so the 50 mount comes
                // first; equal worths return 0 and keep their relative order.
                return arg0.getWorth() > arg1.getWorth() ? -1 : arg0.getWorth() == arg1.getWorth() ? 0 : 1;
            }});
        InventoryPagerAdapter adapterViewPager = new InventoryPagerAdapter("Mounts", "", getSupportFragmentManager(), mounts, null, isOpponent ? ListType.INTRIGUE : ListType.OVERVIEW);
        adapterViewPager.notifyDataSetChanged();
        vpPager.setAdapter(adapterViewPager);
        vpPager.setCurrentItem(pagerIndex);
        marketBtn.setVisibility(View.GONE);
        vpPager.setVisibility(View.VISIBLE);

        renderTooltips();
    }

    private void renderTooltips(){
        tooltip.show(null, ViewTooltip.Position.TOP, null);
    }

    @Override
    protected void menuNavigation(Class<?> activity) {
        // Set before either branch, so the result reaches the caller whichever way this activity
        // is left.
        setResult(2);
        if(activity.equals(LudusActivity.class))
            super.finish();
        else
            super.menuNavigation(activity);
    }

    public void toMarket(View v){
        startActivity(new Intent(this, GoodsMarketActivity.class));
        // Finished so that backing out of the market does not return to the stables.
        this.finish();
    }
}
