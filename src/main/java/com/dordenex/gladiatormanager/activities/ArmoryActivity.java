/*
 * Shows the inventory of either the player or, when the intent names one, an opponent dominus, as
 * a paged list of weapons, equipment, items and mounts sorted by worth. State is loaded in
 * onCreate, but the view is rebuilt on every onResume. onPause saves the current page so that the
 * rebuilt pager reopens on it. A toggle switches the player's preference between compact and
 * normal list layouts. When the player owns no weapons or equipment, a market shortcut replaces
 * the pager. A selection reported back from a child screen sets the row to scroll to.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.InventoryPagerAdapter;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ArmoryActivity extends MenuActivity {

    TooltipManager tooltip;

    /**
     * True when showing another dominus's inventory; this switches the lists to the intrigue
     * layout and suppresses the market shortcut.
     */
    private boolean isOpponent;

    /**
     * Inventory owner: the opponent named in the intent if found, otherwise the player.
     */
    private Dominus dominus;
    private Player player;
    private OpponentData opponentData;
    ViewPager vpPager;

    /**
     * Page to reopen, saved in onPause and passed to the adapter and pager on the next render.
     */
    int pagerIndex = 0;

    /**
     * Row position from the last RESULT_OK child result, passed on to the adapter.
     */
    int scrollTo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_armory);
        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        this.player = app.getPlayerState();
        this.opponentData = app.getOpponentState();
        tooltip = new TooltipManager(this);

        SetTitle("Armory");
        overrideFonts(this.getWindow().getDecorView());
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (this.vpPager != null)
            this.pagerIndex = this.vpPager.getCurrentItem();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any tooltip still open from before the pause before the views are rebuilt.
        tooltip.close();

        if (this.player == null) {
            finish();
            return;
        }

        Intent intent = getIntent();
        String dominusId = intent.getStringExtra("dominus");

        // Resolved on each resume; an unknown id falls back to the player's own armory.
        if (dominusId != null) {
            this.dominus = this.opponentData.getDominusById(dominusId);
            this.isOpponent = true;
        }

        if (this.dominus == null) {
            this.dominus = this.player;
            this.isOpponent = false;
        }

        this.dominus.cleanupZombieAssignments();
        boolean isPlayer = this.dominus instanceof Player;

        renderView();
    }

    /**
     * Copies each inventory list before sorting so the dominus's own lists keep their order, then
     * builds a new adapter on every call.
     */
    public void renderView() {

        ImageView view_toggle = findViewById(R.id.toggle_button);
        view_toggle.setImageResource(player.getArmoryViewToggled() ? R.drawable.view_toggle_small: R.drawable.view_toggle_normal);
        view_toggle.getDrawable().setFilterBitmap(false);
        PagerTitleStrip header = findViewById(R.id.pager_header);
        header.getBackground().setFilterBitmap(false);
        header.setTextColor(Color.BLACK);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        TextView text_denarii = findViewById(R.id.text_denarii);
        text_denarii.setText(player.GetDenarii() + "");
        this.vpPager = findViewById(R.id.pager);
        FrameLayout market_wrapper = findViewById(R.id.button_market);

        ArrayList<Weapon> weapons = new ArrayList<>(dominus.getWeapons());
        ArrayList<Equipment> equipment = new ArrayList<>(dominus.getEquipment());
        ArrayList<Mount> mounts = new ArrayList<>(dominus.getMounts());
        ArrayList<Item> items = new ArrayList<>(dominus.getItems());

        // The toggle is hidden only when weapons and equipment both have fewer than five entries
        // and the compact view is off, e.g. 4 weapons and 3 equipment. Once compact is on, it
        // stays visible so it can be switched back.
        if (weapons.size() < 5 && equipment.size() < 5 && !player.getArmoryViewToggled())
            view_toggle.setVisibility(View.INVISIBLE);

        // Each comparator orders by descending worth, e.g. worths 50, 120, 80 become 120, 80, 50;
        // equal worths keep their relative order because Collections.sort is stable.
        Collections.sort(weapons, new Comparator<Weapon>() {
            @Override
            public int compare(Weapon lhs, Weapon rhs) {
                if (lhs.getWorth() > rhs.getWorth())
                    return -1;
                else if (lhs.getWorth() == rhs.getWorth())
                    return 0;
                else
                    return 1;
            }
        });

        Collections.sort(equipment, new Comparator<Equipment>() {
            @Override
            public int compare(Equipment lhs, Equipment rhs) {
                if (lhs.getWorth() > rhs.getWorth())
                    return -1;
                else if (lhs.getWorth() == rhs.getWorth())
                    return 0;
                else
                    return 1;
            }
        });

        Collections.sort(mounts, new Comparator<Mount>() {
            @Override
            public int compare(Mount lhs, Mount rhs) {
                if (lhs.getWorth() > rhs.getWorth())
                    return -1;
                else if (lhs.getWorth() == rhs.getWorth())
                    return 0;
                else
                    return 1;
            }
        });

        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item lhs, Item rhs) {
                if (lhs.getWorth() > rhs.getWorth())
                    return -1;
                else if (lhs.getWorth() == rhs.getWorth())
                    return 0;
                else
                    return 1;
            }
        });

        // The check ignores items and mounts, so a player with no weapons and no equipment sees
        // the market shortcut even if they own items or mounts. Opponents always get the pager.
        if (dominus.getWeapons().size() <= 0 && dominus.getEquipment().size() <= 0 && !isOpponent)
        {
            market_wrapper.setVisibility(View.VISIBLE);
            vpPager.setVisibility(View.GONE);
        }
        else {
            // List type: intrigue for opponents, otherwise compact or overview according to the
            // player's toggle.
            InventoryPagerAdapter adapterViewPager = new InventoryPagerAdapter(getString(R.string.weapons), getString(R.string.equipment), getString(R.string.items), getString(R.string.mounts), getSupportFragmentManager(),
                    weapons,
                    equipment,
                    items,
                    mounts,
                    this.isOpponent ? ListType.INTRIGUE :
                            player.getArmoryViewToggled() ?
                                    ListType.ARMORYSMALL: ListType.OVERVIEW
                    , pagerIndex, scrollTo);
            adapterViewPager.notifyDataSetChanged();
            vpPager.setAdapter(adapterViewPager);
            // Restores the page saved in onPause, or the first page on a first visit.
            vpPager.setCurrentItem(pagerIndex);
            vpPager.setVisibility(View.VISIBLE);
            market_wrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the stored preference first so that the sound and the redraw both reflect the new
     * state.
     */
    public void toggleArmoryView(View view) {
        player.toggleArmoryView();
        UiSoundHandler sound = ((GladiatorApp) getApplicationContext()).getSoundHandler();

        if (sound != null) {
            if (player.getArmoryViewToggled())
                sound.playUiSound(SoundEffectType.SwitchOn);
            else
                sound.playUiSound(SoundEffectType.SwitchOff);
        }

        renderView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result updates scrollTo, defaulting to 0 when the extra is absent;
        // onResume then rebuilds the pager with it.
        if (resultCode == RESULT_OK)
            scrollTo = data.getIntExtra("selected", 0);
    }

    @Override
    protected void menuNavigation(Class<?> clazz) {
        // Result code 2 is set before any menu navigation; navigating to LudusActivity finishes
        // this screen instead of starting a new one.
        setResult(2);

        if (clazz.equals(LudusActivity.class))
            super.finish();
        else
            super.menuNavigation(clazz);
    }

    /**
     * Opens the goods market and closes the armory, so a fresh armory is created when the player
     * comes back.
     */
    public void toMarket(View view) {
        Intent intent = new Intent(this, GoodsMarketActivity.class);
        startActivity(intent);
        this.finish();
    }
}
