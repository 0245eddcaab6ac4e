/*
 * Turns each CombatantInfo into a grid tile: a card image chosen by type and state, a head
 * thumbnail, name, class, fame, level and a row of flag overlays. In overview and intrigue lists
 * it also draws loyalty and injury icons and may show a tooltip. getView inflates a tile only when
 * no recycled view is given, keeps the child lookups in a ViewHolder stored as the view's tag, and
 * hands the tile to buildView, which fills it for the current item. Player and achievement state
 * come from the application object. The owning fragment calls setVisible, which controls whether a
 * tooltip may appear.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.GladiatorDetailsActivityRevisited;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.common.CombatantInfo;
import com.dordenex.gladiatormanager.common.RomanNumber;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;

/*
 * An adapter that shows an array of combatants (gladiators and beasts) as grid tiles
 */
public class CombatantArrayGridAdapter extends ArrayAdapter<CombatantInfo> implements VisibleAdapter {

    /**
     * Decides whether clicks open the details screen and whether loyalty, injury and tooltip views
     * are filled.
     */
    private final ListType listType;
    /**
     * One TooltipManager for all tiles; buildView shows a new tooltip only when none is active.
     */
    private final TooltipManager tooltip;
    private final int resourceId;
    private boolean visible = true;
    /**
     * When true, buildView attaches no click listener, so touches are left to the fragment's drag
     * handling.
     */
    private boolean dragEnabled = true;

    public CombatantArrayGridAdapter(Context context, int resource, int textViewResourceId, ArrayList<CombatantInfo> objects, ListType listType, boolean dragEnabled) {
        super(context, resource, textViewResourceId, objects);
        this.listType = listType;
        this.tooltip = new TooltipManager(context);
        this.resourceId = resource;
        this.dragEnabled = dragEnabled;
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class ViewHolder {
        private ImageView tileButton;
        private LinearLayout container;
        private RelativeLayout actionView;
        private ImageView thumbnail;
        private TextView name;
        private TextView subtitle;
        private TextView fameView;
        private TextView levelView;
        private ImageView loyaltyImage;
        private ImageView injuryImage;
        private ImageView levelImage;

        private FrameLayout doctoreView;
        private FrameLayout loanView;
        private FrameLayout favoriteView;
        private FrameLayout adoptedView;
        private FrameLayout reincLeveLView;
        private TextView reincLeveLTextView;

        /**
         * Set only when the tile is first inflated; buildView works from its item argument
         * instead.
         */
        public CombatantInfo item;
    }

    @Override
    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
        if (!this.visible && this.tooltip != null) {
            this.tooltip.close();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = this.getContext();
        final CombatantInfo item = getItem(position);

        ViewHolder viewHolder; // view lookup cache stored in tag
        // A null convertView means nothing can be reused, so the tile layout is inflated and its
        // views are looked up once.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(resourceId, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.tileButton = convertView.findViewById(R.id.tile_button);

            viewHolder.container = convertView.findViewById(R.id.combatant_container);
            viewHolder.actionView = convertView.findViewById(R.id.action);
            viewHolder.thumbnail = convertView.findViewById(R.id.thumbnail);
            viewHolder.name = convertView.findViewById(R.id.name_field);
            viewHolder.subtitle = convertView.findViewById(R.id.subtitle_text);
            viewHolder.fameView = convertView.findViewById(R.id.fame_text);
            viewHolder.levelView = convertView.findViewById(R.id.level_text);
            viewHolder.loyaltyImage = convertView.findViewById(R.id.loyalty_arrow);
            viewHolder.injuryImage = convertView.findViewById(R.id.injured_image);
            viewHolder.levelImage = convertView.findViewById(R.id.level_image);

            viewHolder.doctoreView = convertView.findViewById(R.id.doctore_flag);
            viewHolder.loanView = convertView.findViewById(R.id.loan_flag);
            viewHolder.favoriteView = convertView.findViewById(R.id.favorited_flag);
            viewHolder.adoptedView = convertView.findViewById(R.id.adopted_flag);

            viewHolder.reincLeveLView = convertView.findViewById(R.id.reincarnation_flag);
            viewHolder.reincLeveLTextView = convertView.findViewById(R.id.reincarnation_level);

            // Cache the view lookup in the view object for reuse
            viewHolder.item = item;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(); // View is being recycled
        }

        // For a null item the tile is returned without being refilled.
        if (item != null) {
            // Populate the data into the layout elements using the viewHolder object
            buildView(context, viewHolder, parent, item, position);
        }

        return convertView;
    }

    /**
     * Each branch sets its view to a state, so a recycled tile is fully updated. The player check
     * comes after name, fame and level are set, and if it fails the rest of the tile is left as
     * is.
     */
    private void buildView(Context context, ViewHolder viewHolder, ViewGroup parent, final CombatantInfo item, final int index) {
        viewHolder.name.setText(item.getName());
        String type = item.getGladiatorClass();
        viewHolder.fameView.setText("" + item.getFame());
        viewHolder.subtitle.setText(type);

        GladiatorApp app = ((GladiatorApp)context.getApplicationContext());
        Player player = app.getPlayerState();

        viewHolder.levelView.setText("" + item.getLevel());

        if (player == null) { // Guard against the application state being lost
            // Finishes the hosting activity when the player state is gone.
            ActivityHelper.scanForActivity(context).finish();
            return;
        }

        // Achievement state
        AchievementData achievementState = app.getAchievementState(player.getLoginId());

        View outerView = (View) parent.getParent().getParent().getParent().getParent();

        // The tile button is enabled first, then disabled for a dead or loaned combatant.
        viewHolder.tileButton.setEnabled(true);
        // The injury string is compared as a literal here. A dead or loaned combatant gets a
        // disabled button; in any other state the button stays enabled from the line above.
        if (item.getInjury() != null && !item.getInjury().equals("UnInjured")) {
            if (item.getInjury().equals("Dead") || item.getLoanedOut()) {
                // Disable gladiator details button when dead or on loan
                viewHolder.tileButton.setEnabled(false);
                viewHolder.tileButton.setClickable(false);
            }
        }

        if (item.getLvlup()) {
            Drawable levelUpImage = getContext().getDrawable(R.drawable.icon_level_levelup);
            levelUpImage.setFilterBitmap(false);
            viewHolder.levelImage.setImageDrawable(levelUpImage);
        } else {
            Drawable levelUpImage = getContext().getDrawable(R.drawable.icon_level);
            levelUpImage.setFilterBitmap(false);
            viewHolder.levelImage.setImageDrawable(levelUpImage);
        }

        // Click handling is installed only when drag is off, so the two do not compete for the
        // tile.
        if (!this.dragEnabled) {
            viewHolder.tileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tooltip.close();

                    if (listType.equals(ListType.OVERVIEW) || listType.equals(ListType.INTRIGUE)) {
                        // Open the details screen for the selected combatant
                        Intent intent = new Intent(context, GladiatorDetailsActivityRevisited.class);
                        // The extra key depends on the type, "gladiator" or "beast", and the
                        // result comes back with request code 1.
                        intent.putExtra(item.isGladiator() ? "gladiator" : "beast", item.getId());
                        intent.putExtra("selected", index);
                        ActivityHelper.scanForActivity(context).startActivityForResult(intent, 1);
                    }
                }
            });
        }

        // For gladiators, dead or loaned out is checked before level-up. For beasts, level-up is
        // checked before dead, so a dead beast that has leveled up shows the level-up card.
        if (item.isGladiator()) {
            if (item.getDead() || item.getLoanedOut()) {
                Drawable tile = context.getDrawable(R.drawable.gladiator_card_dead);
                tile.setFilterBitmap(false);
                viewHolder.tileButton.setImageDrawable(tile);
            } else {
                if (item.getLvlup()) {
                    Drawable tile = context.getDrawable(R.drawable.gladiator_card_levelup);
                    tile.setFilterBitmap(false);
                    viewHolder.tileButton.setImageDrawable(tile);
                } else {
                    Drawable tile = context.getDrawable(R.drawable.gladiator_card_default);
                    tile.setFilterBitmap(false);
                    viewHolder.tileButton.setImageDrawable(tile);
                }
            }
        } else {
            if (item.getLvlup()) {
                Drawable tile = context.getDrawable(R.drawable.beast_card_levelup);
                tile.setFilterBitmap(false);
                viewHolder.tileButton.setImageDrawable(tile);
            } else {
                if (item.getDead()) {
                    Drawable tile = context.getDrawable(R.drawable.beast_card_dead);
                    tile.setFilterBitmap(false);
                    viewHolder.tileButton.setImageDrawable(tile);
                } else {
                    Drawable tile = context.getDrawable(R.drawable.beast_card_default);
                    tile.setFilterBitmap(false);
                    viewHolder.tileButton.setImageDrawable(tile);
                }
            }
        }

        // Head thumbnail of the gladiator or beast
        String resourceName = item.isGladiator() ? "gladiator_head_" + item.getAppearance() + "_zoomed" : item.getAppearance() + "_head";
        // Resource names are built at run time, for example "gladiator_head_<appearance>_zoomed"
        // or "<appearance>_head". A missing name gives id 0, decodeResource then returns null and
        // the old thumbnail stays.
        int resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        Bitmap mutableBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);

        if (mutableBitmap != null) {
            Bitmap bitmapHeadImage = Bitmap.createBitmap(mutableBitmap, 0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight());

            // Scaled to 32x32 with filtering off, and drawn unfiltered, so pixels stay sharp.
            Drawable directory = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmapHeadImage, 32, 32, false));
            directory.setFilterBitmap(false);
            viewHolder.thumbnail.setImageDrawable(directory);
        }

        // Flags shown on the tile; each visible flag shifts the following ones
        int overlayCount = 0;
        if (item.isGladiator() && player.getFavorite() != null && player.getFavorite().equals(item.getId())) {
            viewHolder.favoriteView.setVisibility(View.VISIBLE);

            // The favorite flag is the only one whose offset is set back to 0; the others keep
            // their last offset when their condition is false.
            viewHolder.favoriteView.setTranslationX(dpToPx(0));
            overlayCount++;
        } else {
            viewHolder.favoriteView.setVisibility(View.GONE);
        }

        if (item.isGladiator() && item.getDoctore()) {
            viewHolder.doctoreView.setVisibility(View.VISIBLE);
            // The pre-increment makes the count at least 1, so a shown doctore flag always moves
            // to -10dp.
            if (++overlayCount > 0) { viewHolder.doctoreView.setTranslationX(dpToPx(-10)); }
        } else {
            viewHolder.doctoreView.setVisibility(View.GONE);
        }

        if (item.getReincarnationLevel() > 0) {
            viewHolder.reincLeveLView.setVisibility(View.VISIBLE);
            viewHolder.reincLeveLTextView.setText(RomanNumber.toRoman(item.getReincarnationLevel()));
            if (overlayCount > 0) { viewHolder.reincLeveLView.setTranslationX(dpToPx(-10)); }
            // The reincarnation flag moves -10dp after one earlier flag and -20dp after two or
            // more. For a favorite doctore who has reincarnated, the offsets are 0, -10 and -20dp.
            if (overlayCount > 1) { viewHolder.reincLeveLView.setTranslationX(dpToPx(-20)); }
            overlayCount++;
        } else {
            viewHolder.reincLeveLView.setVisibility(View.GONE);
        }

        if (item.isGladiator() && item.getAdopted()) {
            viewHolder.adoptedView.setVisibility(View.VISIBLE);
            // The adopted flag moves +10dp when any flag comes before it.
            if (overlayCount > 0) { viewHolder.adoptedView.setTranslationX(dpToPx(10)); }
            ++overlayCount;
        } else {
            viewHolder.adoptedView.setVisibility(View.GONE);
        }

        if (item.isGladiator() && (item.getLoaned() != null || item.getLoanedOut())) {
            viewHolder.loanView.setVisibility(View.VISIBLE);
            // The same as overlayCount > 0, so the loan flag moves +10dp after any earlier flag;
            // the count is not raised after it.
            if (overlayCount + 1 > 1) {
                viewHolder.loanView.setTranslationX(dpToPx(10));
            }
        } else {
            viewHolder.loanView.setVisibility(View.GONE);
        }

        final float scale = getContext().getResources().getDisplayMetrics().density;
        // 24dp converted to pixels and rounded; at density 2 this gives 48. It sizes the level-up
        // overlay below.
        final int pixels = (int) (24f * scale + 0.5f);

        if (listType.equals(ListType.OVERVIEW) || listType.equals(ListType.INTRIGUE)) {
            // Indicate whether the loyalty is up or down over the past week with an arrow
            String loyaltyIconId = loyaltyToIcon(item.getLoyalty(), item.getLoyaltyChange());
            // Resolves the name from loyaltyToIcon to a drawable id.
            int loyaltyIconRes = getContext().getResources().getIdentifier(loyaltyIconId, "drawable", getContext().getPackageName());
            Drawable loyaltyIconDraw = getContext().getDrawable(loyaltyIconRes);
            loyaltyIconDraw.setFilterBitmap(false);
            viewHolder.loyaltyImage.setImageDrawable(loyaltyIconDraw);

            // The arrow is flipped only for falling loyalty and is reset otherwise.
            if (item.getLoyaltyChange() < 0) {
                viewHolder.loyaltyImage.setScaleY(-1f);
            } else {
                viewHolder.loyaltyImage.setScaleY(1f);
            }

            Drawable icon;

            // Indicate whether the combatant is injured or dead with another icon
            if (item.getDead()) {
                icon = context.getDrawable(R.drawable.icon_dead);
            } else {
                // Not injured or ill
                if (!item.getInjured() || item.getInjury() == null) {
                    icon = context.getDrawable(R.drawable.icon_uninjured);
                } else {
                    if (item.getInjury().equals(getContext().getString(R.string.multiple_injuries))) {
                        icon = context.getDrawable(R.drawable.icon_multipleinjuries);
                    } else if (item.getInjury().equals(getContext().getString(R.string.seriously_injured))) {
                        icon = context.getDrawable(R.drawable.icon_severlyinjured);
                    } else if (item.getInjury().equals(getContext().getString(R.string.broken_bones))) {
                        icon = context.getDrawable(R.drawable.icon_brokenbones);
                    } else if (item.getInjury().equals(getContext().getString(R.string.flesh_wound))) {
                        icon = context.getDrawable(R.drawable.icon_fleshwound);
                    } else if (item.getInjury().equals("Ill")) {
                        icon = context.getDrawable(R.drawable.icon_ill);
                    } else {
                        icon = context.getDrawable(R.drawable.icon_uninjured);
                    }
                }
            }

            icon.setFilterBitmap(false);
            viewHolder.injuryImage.setImageDrawable(icon);

            // Level up stuff
            if (item.getLvlup()) {
                // Plus sign indicating a level up
                ImageView levelUpOverlay = new ImageView(context);
                levelUpOverlay.setLayoutParams(new LinearLayout.LayoutParams(pixels, pixels));
                levelUpOverlay.setImageDrawable(context.getDrawable(R.drawable.plus));
            }

            // Shown only for OVERVIEW lists, only with a message, only while the adapter is
            // visible, only when the player has not hidden tooltips and only when no tooltip is
            // active. It is anchored below the tile's action view.
            if (listType.equals(ListType.OVERVIEW) && item.TooltipMessage() != null && this.visible && !achievementState.getHideTooltips() && !tooltip.isActive()) {
                tooltip.show(viewHolder.actionView, ViewTooltip.Position.BOTTOM, item.TooltipMessage(), 0, 0, parent);
            }
        }
    }

    /**
     * Scales by screen density and rounds. At density 2.75, 10dp gives 28 and -10dp gives -27,
     * because Math.round rounds halves up.
     */
    public int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Bands use strict greater-than: 86 is green but 85 is moss. A change of 0 adds "_unchanged",
     * so loyalty 60 with no change gives "gladiator_card_icon_loyalty_unchanged_yellow". The
     * direction of a change is shown by the arrow's flip, not by the name.
     */
    String loyaltyToIcon(int loyalty, int loyaltyChange) {
        String changeIcon = loyaltyChange == 0 ? "_unchanged" : "";
        String icon;
        if (loyalty > 85) {
            icon = "gladiator_card_icon_loyalty" + changeIcon + "_green";
        } else if (loyalty > 70) {
            icon = "gladiator_card_icon_loyalty" + changeIcon + "_moss";
        } else if (loyalty > 50) {
            icon = "gladiator_card_icon_loyalty" + changeIcon  + "_yellow";
        } else if (loyalty > 30) {
            icon = "gladiator_card_icon_loyalty" + changeIcon  + "_orange";
        } else {
            icon = "gladiator_card_icon_loyalty" + changeIcon + "_red";
        }

        return icon;
    }

    /**
     * Uses the same loyalty bands as loyaltyToIcon, mapped to color resources.
     */
    int loyaltyToColor(int loyalty) {
        int color;
        if (loyalty > 85) {
            color = getContext().getColor(R.color.redesign_accent_green);
        } else if (loyalty > 70) {
            color = getContext().getColor(R.color.redesign_accent_mossy);
        } else if (loyalty > 50) {
            color = getContext().getColor(R.color.redesign_accent_yellow);
        } else if (loyalty > 30) {
            color = getContext().getColor(R.color.redesign_orange);
        } else {
            color = getContext().getColor(R.color.redesign_accent_red);
        }

        return color;
    }
}
