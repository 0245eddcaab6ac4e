/*
 * Renders Inventory entries as small grid tiles showing only a quality card, the item icon and an
 * assigned banner, without name or stat text. getView inflates or reuses a weapon_tile_small view,
 * caches its child views in a holder and calls buildView, which reads the player and world state
 * from GladiatorApp. With the ARMORYSMALL list type tiles show tooltips and open DialogActivity
 * for a result; with INTRIGUE they follow the item's unlock state and open the dialog without a
 * result. One TooltipManager per adapter is closed by setVisible(false) or by a drag on any tile.
 */
package com.dordenex.gladiatormanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.DialogActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;

public class InventoryArrayGridSmallAdapter extends ArrayAdapter<Inventory> {
    /**
     * Checked with equals; only ARMORYSMALL and INTRIGUE add behaviour beyond the card, icon and
     * banner.
     */
    private final ListType listType;
    /**
     * One manager for all tiles of this adapter, so closing it removes any tooltip this adapter
     * has shown.
     */
    private final TooltipManager tooltip;

    /**
     * Caches a tile's child views and rides on the tile as its tag, so recycled tiles skip
     * findViewById.
     */
    private static class ViewHolder {
        public ImageView background;
        private FrameLayout container;
        private ImageView imageView;
        private ImageView assignBannerView;
        private int requiredDenarii;
    }

    /**
     * ArrayAdapter receives the resource ids, but getView inflates weapon_tile_small itself;
     * objects is kept as the backing list.
     */
    public InventoryArrayGridSmallAdapter(Context context, int resource, int textViewResourceId, ArrayList<Inventory> objects, ListType LT) {
        super(context, resource, textViewResourceId, objects);
        listType = LT;
        tooltip = new TooltipManager(context);
    }



    /**
     * Only a false argument has an effect, closing the tooltip; true leaves tooltips to be shown
     * again by later buildView calls.
     */
    public void setVisible(boolean isVisible) {
        if (!isVisible && tooltip != null) {
            tooltip.close();
        }
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = getContext();
        final InventoryArrayGridSmallAdapter.ViewHolder viewHolder;

        // No recycled tile exists, so one is inflated without attaching to the parent, and fonts
        // are overridden once per new tile.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.weapon_tile_small, parent, false);
            viewHolder = new InventoryArrayGridSmallAdapter.ViewHolder();
            viewHolder.container = (FrameLayout) convertView.findViewById(R.id.weapon_container);
            viewHolder.background = (ImageView) convertView.findViewById(R.id.weapon_background);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_icon);
            viewHolder.assignBannerView = (ImageView) convertView.findViewById(R.id.assigned_banner);

            convertView.setTag(viewHolder);
            BaseActivity.overrideFonts(convertView, context);
        } else {
            viewHolder = (InventoryArrayGridSmallAdapter.ViewHolder) convertView.getTag();
        }
        final InventoryArrayGridSmallAdapter.ViewHolder holder = viewHolder;

        // A null item skips buildView, so the tile keeps the previous item's visuals.
        final Inventory item = getItem(position);
        if (item != null)
            buildView(context, holder, parent, item, position);
        // Set again on every bind so it captures the current item; each ACTION_MOVE reapplies the
        // INTRIGUE unlock state and closes the tooltip, and every event reaching the tile root is
        // consumed.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    updateView(context, holder, item);
                    setVisible(false);
                }
                return true;
            }
        });
        return convertView;
    }

    /**
     * Refreshes the background's enabled state for INTRIGUE only; with no player state it returns
     * without changes.
     */
    private void updateView(Context context, InventoryArrayGridSmallAdapter.ViewHolder holder, Inventory item) {
        final GladiatorApp appState = (GladiatorApp) context.getApplicationContext();
        Player player = appState.getPlayerState();
        if (player == null) return;
        if (listType.equals(ListType.INTRIGUE)) {
            if (!item.isUnlocked(appState.getAchievementState(player.getLoginId()))) {
                holder.background.setEnabled(false);
            } else {
                holder.background.setEnabled(true);
            }
        }
    }



    private void buildView(final Context context, InventoryArrayGridSmallAdapter.ViewHolder holder, ViewGroup parent, final Inventory item, final int position) {
        // Chooses the small card for the quality and disables bitmap filtering so scaling keeps
        // crisp pixels; other qualities keep the recycled tile's background.
        if (item.getQuality() == QualityType.Shoddy) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_small_shoddy);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        } else if (item.getQuality() == QualityType.Old) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_small_old);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        } else if (item.getQuality() == QualityType.Regular) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_small_regular);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        } else if (item.getQuality() == QualityType.Quality) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_small_quality);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        } else if (item.getQuality() == QualityType.MasterCrafted) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_small_mastercrafted);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        } else if (item.getQuality() == QualityType.Legendary) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_small_legendary);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        }
        // Both branches set visibility because a reused tile may carry the banner from another
        // item.
        if(item.getAssigned() != null){
            holder.assignBannerView.setVisibility(View.VISIBLE);
        }else{
            holder.assignBannerView.setVisibility(View.GONE);
        }

        final GladiatorApp appState = (GladiatorApp) context.getApplicationContext();
        final Player player = appState.getPlayerState();
        // With no player state the hosting activity is finished and building stops; the card and
        // banner are already set, but no icon or listener.
        if (player == null) {
            Activity activity = ActivityHelper.scanForActivity(context);
            activity.finish();
            return;
        }


        View view = (View) parent.getParent().getParent().getParent().getParent();
        final World world = appState.getWorldState();

        if (listType.equals(ListType.ARMORYSMALL)) {
            // An item tooltip message takes priority; otherwise the tap hint shows on the first
            // list item only while week < 3, ascension level < 1, tutorial step < 4 and the item
            // is a Weapon.
            if (item.TooltipMessage() != null) {
                tooltip.show(holder.container, ViewTooltip.Position.BOTTOM, item.TooltipMessage(), 0);
            } else if (this.getPosition(item) == 0 && player.getWeek() < 3 && player.getAscensionLevel() < 1 && world.getTutorialStep() < 4 && item instanceof Weapon) {
                tooltip.show(holder.container, ViewTooltip.Position.BOTTOM, GladiatorApp.getContextString(R.string.tap_to_see_weapon_stats), 0);
            }

            // Level 1 maps to Regular, 2 to Quality, 3 to MasterCrafted, and any other level keeps
            // Shoddy.
            int blacksmithLevel = player.getConstruction().getBlacksmithLevel();
            QualityType maxQuality = QualityType.Shoddy;
            if (blacksmithLevel == 1) {
                maxQuality = QualityType.Regular;
            } else if (blacksmithLevel == 2) {
                maxQuality = QualityType.Quality;
            } else if (blacksmithLevel == 3) {
                maxQuality = QualityType.MasterCrafted;
            }
            item.getQuality().compareTo(maxQuality);

            // A tap moves the tutorial to step 4 if it is earlier, which suppresses the hint on
            // later binds, plays the pop sound when a handler exists, then opens the dialog with
            // request code 1 so the host activity receives the result together with the "selected"
            // position.
            holder.background.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(world.getTutorialStep() < 4) {
                        world.setTutorialStep(4);
                    }

                    Intent mIntent = new Intent(context, DialogActivity.class);
                    UiSoundHandler soundHandler = appState.getSoundHandler();
                    if (soundHandler != null) {
                        soundHandler.playUiSound(SoundEffectType.Pop);
                    }
                    mIntent.putExtra("title", item.getShortName());
                    mIntent.putExtra("mainText", item.getDescription());
                    // Mount qualities are labelled by Mount.GetQualityName; other items send the
                    // enum name, such as "Regular".
                    mIntent.putExtra("score", item instanceof Mount ? Mount.GetQualityName(item.getQuality()) : item.getQuality().name());
                    mIntent.putExtra("inventoryId", item.getId());
                    mIntent.putExtra("content", "armory");
                    mIntent.putExtra("selected", position);
                    Activity activity = ActivityHelper.scanForActivity(context);
                    activity.startActivityForResult(mIntent, 1);
                }
            });

        }
        // The container is enabled only for unlocked items, but the click listener is attached
        // either way; startActivity returns no result and sends no "selected" extra.
        if (listType.equals(ListType.INTRIGUE)) {
            if(item.isUnlocked(appState.getAchievementState(player.getLoginId()))){
                holder.container.setEnabled(true);
            }else{
                holder.container.setEnabled(false);
            }
            holder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, DialogActivity.class);
                    UiSoundHandler soundHandler = appState.getSoundHandler();
                    if (soundHandler != null) {
                        soundHandler.playUiSound(SoundEffectType.Pop);
                    }
                    mIntent.putExtra("title", item.getShortName());
                    mIntent.putExtra("mainText", item.getDescription());
                    mIntent.putExtra("score", item.getQuality().name());
                    mIntent.putExtra("inventoryId", item.getId());
                    mIntent.putExtra("content", "armory");
                    context.startActivity(mIntent);
                }
            });
        }
        // getIdentifier finds the icon by its name at run time and yields 0 when the package has
        // no drawable of that name.
        int resId = context.getResources().getIdentifier(item.getImageName(), "drawable", context.getPackageName());
        holder.imageView.setImageResource(resId);
    }

}
