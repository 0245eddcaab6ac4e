/*
 * Renders each Inventory entry as a large grid tile with a quality card background, icon, short
 * name, damage, block, reach and worth, plus a banner when the item is assigned. getView inflates
 * or reuses a tile, caches its child views in a holder, then buildView fills it from the item and
 * from the player and world state held by GladiatorApp, and wires taps to open DialogActivity. The
 * list type fixed at construction picks the behaviour: OVERVIEW tiles show tooltips and open the
 * dialog for a result, while INTRIGUE tiles are enabled by the item's unlock state. One
 * TooltipManager serves every tile and is closed by setVisible(false) or by a drag on a tile.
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
import android.widget.TextView;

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

public class InventoryArrayGridAdapter extends ArrayAdapter<Inventory> {
    /**
     * Compared with equals in buildView and updateView; list types other than OVERVIEW and
     * INTRIGUE get only the shared fields, with no click listener set here.
     */
    private final ListType listType;
    /**
     * Created once per adapter from the adapter's context, so every tile's tooltip goes through
     * this one manager, and closing it affects whatever this adapter has shown.
     */
    private final TooltipManager tooltip;

    /**
     * Cached child views of one tile, stored as the tile's tag so a recycled tile skips the
     * findViewById lookups.
     */
    private static class ViewHolder {
        public ImageView background;
        private FrameLayout container;
        private ImageView imageView;
        private TextView nameView;
        private TextView damageView;
        private TextView blockView;
        private TextView reachView;
        private TextView worthView;
        private ImageView assignBannerView;
        private int requiredDenarii;
    }

    /**
     * The resource ids are handed to ArrayAdapter, but getView inflates weapon_tile itself;
     * objects becomes the adapter's backing list.
     */
    public InventoryArrayGridAdapter(Context context, int resource, int textViewResourceId, ArrayList<Inventory> objects, ListType LT) {
        super(context, resource, textViewResourceId, objects);
        listType = LT;
        tooltip = new TooltipManager(context);
    }



    /**
     * Acts only on false, closing the tooltip; passing true does nothing, and tooltips come back
     * only when buildView runs again for a tile.
     */
    public void setVisible(boolean isVisible) {
        if (!isVisible && tooltip != null) {
            tooltip.close();
        }
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = getContext();
        final InventoryArrayGridAdapter.ViewHolder viewHolder;

        // A null convertView means no recycled tile is available. Inflating with attachToRoot
        // false leaves attaching to the grid, and fonts are overridden only here because a reused
        // tile already has them.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.weapon_tile, parent, false);
            viewHolder = new InventoryArrayGridAdapter.ViewHolder();
            viewHolder.container = (FrameLayout) convertView.findViewById(R.id.weapon_container);
            viewHolder.background = (ImageView) convertView.findViewById(R.id.weapon_background);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.damageView = (TextView) convertView.findViewById(R.id.text_damage);
            viewHolder.blockView = (TextView) convertView.findViewById(R.id.text_block);
            viewHolder.reachView = (TextView) convertView.findViewById(R.id.text_reach);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_icon);
            viewHolder.worthView = (TextView) convertView.findViewById(R.id.text_worth);
            viewHolder.assignBannerView = (ImageView) convertView.findViewById(R.id.assigned_banner);
            convertView.setTag(viewHolder);
            BaseActivity.overrideFonts(convertView, context);
        } else {
            viewHolder = (InventoryArrayGridAdapter.ViewHolder) convertView.getTag();
        }
        // Effectively final copy so the anonymous touch listener can capture it.
        final InventoryArrayGridAdapter.ViewHolder holder = viewHolder;

        // When getItem returns null the tile is not rebuilt and keeps whatever a previous item
        // left on it.
        final Inventory item = getItem(position);
        if (item != null)
            buildView(context, holder, parent, item, position);
        // Replaced on every bind so the listener refers to the current item. On each ACTION_MOVE
        // it reapplies the unlock state and closes the tooltip so it does not linger while the
        // grid scrolls; returning true consumes every event that reaches the tile root.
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
     * Reapplies only the INTRIGUE unlock state, on the background view; buildView sets the same
     * state on the container. It does nothing when there is no player state.
     */
    private void updateView(Context context, InventoryArrayGridAdapter.ViewHolder holder, Inventory item) {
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


    /**
     * Fills one tile: visuals that need only the item come first, then player-dependent stats,
     * then list-type behaviour and finally the icon.
     */
    private void buildView(final Context context, InventoryArrayGridAdapter.ViewHolder holder, ViewGroup parent, final Inventory item, final int position) {
        final Player player;
        holder.nameView.setText(item.getShortName());

        // Picks the card drawable for the quality; setFilterBitmap(false) turns off bitmap
        // filtering so scaled cards keep hard pixel edges. A quality outside these six leaves the
        // background a recycled tile already had.
        if (item.getQuality() == QualityType.Shoddy) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_shoddy);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        } else if (item.getQuality() == QualityType.Old) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_old);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        } else if (item.getQuality() == QualityType.Regular) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_regular);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        } else if (item.getQuality() == QualityType.Quality) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_quality);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        } else if (item.getQuality() == QualityType.MasterCrafted) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_mastercrafted);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        } else if (item.getQuality() == QualityType.Legendary) {
            Drawable image = context.getDrawable(R.drawable.weapon_card_legendary);
            image.setFilterBitmap(false);
            holder.background.setImageDrawable(image);
        }
        // Set in both branches because a recycled tile may still show the banner from its previous
        // item.
        if(item.getAssigned() != null){
            holder.assignBannerView.setVisibility(View.VISIBLE);
        }else{
            holder.assignBannerView.setVisibility(View.GONE);
        }

        final GladiatorApp appState = (GladiatorApp) context.getApplicationContext();
        player = appState.getPlayerState();
        // Without player state the hosting activity found through scanForActivity is finished and
        // the stats are left unfilled; name, card and banner are already set by then.
        if (player == null) {
            Activity activity = ActivityHelper.scanForActivity(context);
            activity.finish();
            return;
        }
        // Concatenating with an empty string turns each number into text; passing an int straight
        // to setText would be read as a string resource id.
        holder.damageView.setText("" + item.getStatBonus().damageBonus);
        holder.blockView.setText("" + item.getStatBonus().blockValue);
        holder.reachView.setText("" + item.getStatBonus().reach);
        holder.worthView.setText("" + item.getWorth());

        View view = (View) parent.getParent().getParent().getParent().getParent();
        final World world = appState.getWorldState();

        if (listType.equals(ListType.OVERVIEW)) {
            // The item's own tooltip message wins. Otherwise the tutorial hint goes on the item at
            // index 0 only while week < 3, ascension level < 1 and tutorial step < 4, and only for
            // a Weapon; in week 3 or later no hint is shown.
            if (item.TooltipMessage() != null) {
                tooltip.show(holder.container, ViewTooltip.Position.BOTTOM, item.TooltipMessage(), 0);
            } else if (this.getPosition(item) == 0 && player.getWeek() < 3 && player.getAscensionLevel() < 1 && world.getTutorialStep() < 4 && item instanceof Weapon) {
                tooltip.show(holder.container, ViewTooltip.Position.BOTTOM, GladiatorApp.getContextString(R.string.tap_to_see_weapon_stats), 0);
            }

            // Blacksmith level 1 gives Regular, 2 gives Quality, 3 gives MasterCrafted; any other
            // level, 0 included, leaves Shoddy.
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


            // Tapping first raises the tutorial step to 4, which stops the tutorial hint on the
            // next bind, then plays the pop sound when a sound handler exists and opens the item
            // dialog.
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
                    // Mounts get their quality label from Mount.GetQualityName; other items send
                    // the enum constant name, such as "Legendary".
                    mIntent.putExtra("score", item instanceof Mount ? Mount.GetQualityName(item.getQuality()) : item.getQuality().name());
                    mIntent.putExtra("inventoryId", item.getId());
                    mIntent.putExtra("content", "armory");
                    mIntent.putExtra("selected", position);
                    Activity activity = ActivityHelper.scanForActivity(context);
                    // Request code 1 routes the dialog's result to the hosting activity's
                    // onActivityResult, with "selected" carrying this tile's adapter position.
                    activity.startActivityForResult(mIntent, 1);
                }
            });

        }
        // The container's enabled state follows the unlock check, yet the click listener is set
        // either way. The dialog opens with startActivity, so no result comes back and no
        // "selected" extra is sent.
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
        // Resolves the icon by name at run time; getIdentifier returns 0 when no drawable has that
        // name.
        int resId = context.getResources().getIdentifier(item.getImageName(), "drawable", context.getPackageName());
        holder.imageView.setImageResource(resId);
    }


}
