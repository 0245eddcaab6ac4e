/*
 * Binds CombatantInfo items into list rows whose look and click behaviour depend on one fixed
 * ListType (overview, intrigue, glance, tournament, expedition, event or market). getView inflates
 * or recycles a row, caches its child views in a ViewHolder stored as the row's tag, and passes it
 * to buildView. buildView reads player, world and opponent state from the GladiatorApp application
 * object and reveals a combatant's stats step by step according to the player's committed spy
 * count. In market lists a row can open an info screen or buy the combatant; a purchase updates
 * the denarii label and re-checks the buy button of every attached row using values cached in the
 * holders. One TooltipManager serves all rows and is closed when the list is hidden, on a drag, or
 * on a button click.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import com.dordenex.gladiatormanager.activities.GladiatorDetailsActivityRevisited;
import com.dordenex.gladiatormanager.activities.InfoActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.common.CombatantInfo;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.Trait;

import java.util.ArrayList;

public class CombatantArrayAdapter extends ArrayAdapter<CombatantInfo> implements VisibleAdapter {


    /**
     * Set once in the constructor, so every row of this adapter gets the same layout tweaks and
     * click behaviour.
     */
    private final ListType listType;
    /**
     * Only hiding does anything: it closes the shared tooltip so it does not float over a list
     * that is no longer shown. Passing true is a no-op.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible == false) {
            if (tooltip != null) tooltip.close();
        }
    }

    /**
     * Caches a row's child views, plus the state of the item last bound to it. Because a holder
     * outlives the item it shows, its fields must be reset or overwritten on each bind.
     */
    private static class ViewHolder {

        /**
         * Id of the item last bound to this row. buildView compares it with the new item to tell
         * whether a recycled row now shows a different combatant.
         */
        private String id;

        private TextView nameView;

        private TextView levelView;

        private TextView details;

        private PixelImageView detailsButton;

        private ImageView imageView;

        private FrameLayout infoLayout;

        private TextView cost;

        private TextView strengthView;

        private TextView initiativeView;

        private TextView cunningView;

        private TextView healthView;

        /**
         * Market-only cache of the bound item's availability, its price and whether it was bought
         * from this row. updateOtherMarketAdapters uses these to recompute the button without the
         * item itself.
         */
        private boolean active;
        private boolean bought;
        private int requiredDenarii;

        private PixelImageView strengthIcon;

        private PixelImageView initiativeIcon;

        private PixelImageView cunningIcon;

        private PixelImageView healthIcon;

        private PixelImageView coin;

        private PixelImageView divider;

        private View spacer;

    }

    /**
     * Row layout inflated in getView.
     */
    private final int resourceId;
    /**
     * One tooltip manager for the whole list, so closing it anywhere removes whichever row's
     * tooltip is showing.
     */
    private final TooltipManager tooltip;

    /**
     * The list passed in is handed to ArrayAdapter, which backs getItem. listType is fixed for
     * this adapter's lifetime.
     */
    public CombatantArrayAdapter(Context context, int resource, int textViewResourceId, ArrayList<CombatantInfo> players, ListType listType) {
        super(context, resource, textViewResourceId, players);
        this.listType = listType;

        tooltip = new TooltipManager(context);
        resourceId = resource;
    }

    /**
     * Reuses convertView when the list offers one and rebuilds its content from the item at this
     * position. A null item leaves the recycled content as it was.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = this.getContext();
        ViewHolder holder;

        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            convertView = LayoutInflater.from(this.getContext()).inflate(resourceId, parent, false);
            // Fonts are applied only on inflation; recycled rows already carry them.
            BaseActivity.overrideFonts(convertView, context);

            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.name);
            holder.levelView = convertView.findViewById(R.id.level);
            holder.detailsButton = convertView.findViewById(R.id.details);
            holder.imageView = convertView.findViewById(R.id.gladiator_head);
            holder.coin = convertView.findViewById(R.id.img_coin);
            holder.details = convertView.findViewById(R.id.text_details);
            holder.cost = convertView.findViewById(R.id.text_cost);
            holder.infoLayout = convertView.findViewById(R.id.info_layout);

            holder.strengthView = convertView.findViewById(R.id.strength);
            holder.initiativeView = convertView.findViewById(R.id.initiative);
            holder.cunningView = convertView.findViewById(R.id.cunning);
            holder.healthView = convertView.findViewById(R.id.health);

            holder.strengthIcon = convertView.findViewById(R.id.strength_icon);
            holder.initiativeIcon = convertView.findViewById(R.id.initiative_icon);
            holder.cunningIcon = convertView.findViewById(R.id.cunning_icon);
            holder.healthIcon = convertView.findViewById(R.id.health_icon);

            holder.spacer = convertView.findViewById(R.id.spacer);

            holder.divider = convertView.findViewById(R.id.divider);
            // The holder is stored as the tag so later binds, and updateOtherMarketAdapters, can
            // get it back with getTag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Acquire the item to display at this position
        final CombatantInfo item = getItem(position);
        if (item != null) {
            // Populate the view's visible children with item details
            buildView(context, holder, parent, item);

        }

        // A move gesture on a row closes the shared tooltip. Returning true marks every touch on
        // the row as handled by this listener.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    setVisible(false);
                }
                return true;
            }
        });

        return convertView;
    }

    /**
     * Resets the row to hidden defaults, then reveals and configures whatever the current list
     * type and the player's state allow. It also attaches the click handlers that run later with
     * the item captured here.
     */
    private void buildView(Context context, ViewHolder holder, ViewGroup parent, final CombatantInfo item) {
        holder.nameView.setText(item.getName());
        holder.levelView.setText(context.getString(R.string.level) + ": " + item.getLevel());
        // A recycled row keeps its holder's bought flag. When the row now shows a different
        // combatant, the flag and the "Purchase" label are reset so the new item is not shown as
        // already bought.
        if (!item.getId().equals(holder.id) && holder.bought) {
            holder.bought = false;
            holder.details.setText(R.string.purchase);
        }
        holder.id = item.getId();

        //defaults, hidden
        holder.strengthView.setText("??");
        holder.initiativeView.setText("??");
        holder.cunningView.setText("??");
        holder.healthView.setText("??");

        // Stats start as "??" in a faded colour with half-transparent icons. The spy checks below
        // undo this one stat at a time, so rebinding a recycled row never shows stale numbers.
        holder.strengthView.setTextColor(context.getColor(R.color.Paper4Half));
        holder.initiativeView.setTextColor(context.getColor(R.color.Paper4Half));
        holder.cunningView.setTextColor(context.getColor(R.color.Paper4Half));
        holder.healthView.setTextColor(context.getColor(R.color.Paper4Half));

        holder.strengthIcon.setAlpha(0.5f);
        holder.initiativeIcon.setAlpha(0.5f);
        holder.cunningIcon.setAlpha(0.5f);
        holder.healthIcon.setAlpha(0.5f);

        GladiatorApp appState = (GladiatorApp) context.getApplicationContext();
        final Player player = appState.getPlayerState();
        final World world = appState.getWorldState();
        OpponentData opponentData = appState.getOpponentState();

        // Without player or world state nothing can be shown, so the host activity is closed and
        // the row is left with its defaults.
        if (player == null || world == null) {
            ActivityHelper.scanForActivity(context).finish();
            return;
        }

        // Intrigue rows hide the stat area. Since listType never changes, every row from this
        // adapter gets the same treatment and nothing has to be undone.
        if (listType == ListType.INTRIGUE) {
            hideInfo(context, holder);
        }

        AchievementData achievementData = appState.getAchievementState(player.getLoginId());

        // Looks the id up among world gladiators or beasts first. If neither has it, the player
        // resolves which dominus owns it across local, default and online opponents, and the
        // combatant is read from that owner.
        ICombatant combatant;
        if (item.isGladiator()) {
            combatant = world.getGladiatorById(item.getId());
        } else {
            combatant = world.getBeastById(item.getId());
        }

        if (combatant == null) {
            Dominus d = player.getOwnerById(item.getId(), opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
            if (d != null) combatant = d.GetCombatantById(item.getId());
        }

        // More committed spies reveal more stats
        if ((player.GetCommittedSpySlaves() > 1) && combatant != null) {
            holder.strengthView.setText(combatant.GetStrength() + "");
            holder.strengthView.setTextColor(context.getColor(R.color.Paper4));
            holder.strengthIcon.setAlpha(1f);
        }
        if ((player.GetCommittedSpySlaves() > 2) && combatant != null) {
            holder.initiativeView.setText(combatant.GetInitiative() + "");
            holder.initiativeView.setTextColor(context.getColor(R.color.Paper4));
            holder.initiativeIcon.setAlpha(1f);
        }
        if ((player.GetCommittedSpySlaves() > 4) && combatant != null) {
            holder.cunningView.setText(combatant.GetCunning() + "");
            holder.cunningView.setTextColor(context.getColor(R.color.Paper4));
            holder.cunningIcon.setAlpha(1f);
        }
        if ((player.GetCommittedSpySlaves() > 6) && combatant != null) {
            holder.healthView.setText(combatant.GetMaxLife() + "");
            holder.healthView.setTextColor(context.getColor(R.color.Paper4));
            holder.healthIcon.setAlpha(1f);
        }


        // The uninjured check ignores case and uses the localized string, but "Dead" and
        // "Adventuring" must match exactly. Both of those disable the button; any other injury
        // leaves it enabled.
        if (!item.getInjury().toLowerCase().equals(GladiatorApp.getContextString(R.string.uninjured).toLowerCase())) {
            if (item.getInjury().equals("Dead")) {
                setButtonStatus(context, holder, false);
            } else if (item.getInjury().equals("Adventuring")) {
                setButtonStatus(context, holder, false);
            } else {
                holder.detailsButton.setEnabled(true);
                // Intrigue rows always use the grey tint, matching setButtonStatus.
                holder.detailsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(listType == ListType.INTRIGUE ? R.color.ForgeGray : R.color.Paper0)));
            }
        } else {
            // Uninjured combatants get the button re-enabled here too. Intrigue lists keep their
            // grey tint.
            holder.detailsButton.setEnabled(true);
            if (listType == ListType.INTRIGUE) {
                holder.detailsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.ForgeGray)));
            } else {
                holder.detailsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.Paper0)));
            }

        }

        TournamentEvent tournamentEvent = world.getPendingTournament();
        // The view four levels above the list is searched for the denarii label when a purchase
        // succeeds. This holds only while the layout keeps that nesting depth.
        final View layout = (View) parent.getParent().getParent().getParent().getParent();

        // Gladiator portraits are looked up by name as "gladiator_head_<appearance>_zoomed" and
        // beasts as "<appearance>_head". The id is reused both for the row image and for the info
        // screen's icon.
        int resID = context.getResources().getIdentifier(item.isGladiator() ? "gladiator_head_" + item.getAppearance() + "_zoomed" : item.getAppearance() + "_head", "drawable", context.getPackageName());

        item.getInjury().equals("dead");

        // These lists show no price. Gladiator rows can show a tooltip next to the details button
        // unless the player's achievement data says tooltips are hidden.
        if (listType.equals(ListType.OVERVIEW) || listType.equals(ListType.TOURNAMENT) || listType.equals(ListType.EXPEDITION)) {
            holder.cost.setVisibility(View.GONE);
            holder.coin.setVisibility(View.GONE);
            if (item.isGladiator() && item.TooltipMessage() != null && !achievementData.getHideTooltips()) {
                tooltip.show(holder.detailsButton, ViewTooltip.Position.LEFT, item.TooltipMessage(), 120);
            }
        }

        if (listType.equals(ListType.GLANCE) || listType.equals(ListType.INTRIGUE)) {
            holder.cost.setVisibility(View.GONE);
            holder.coin.setVisibility(View.GONE);
            holder.spacer.setVisibility(View.GONE);
            holder.details.setText(context.getString(R.string.inspect));
        }

        // Event lists show the level but no details button, so these rows cannot be clicked
        // through.
        if (listType.equals(ListType.EVENTCHAMPIONS) || listType.equals(ListType.EVENTROGUE)) {
            holder.nameView.setText(item.getName());
            holder.levelView.setVisibility(View.VISIBLE);
            holder.detailsButton.setVisibility(View.GONE);
        }


        // Market rows open an info screen when their info area is tapped, and they show the price.
        // The buy button is enabled only if the item is active, the player can afford it and it
        // has not been bought from this row.
        if (listType.equals(ListType.MARKET)) {
            final int finalResID = resID;

            // The click is debounced, and the combatant is looked up again when the tap happens,
            // so the text reflects spy counts at that moment rather than at bind time.
            holder.infoLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    String type = item.isGladiator() ? context.getString(R.string.gladiator) : context.getString(R.string.beast);
                    Intent i = new Intent(context, InfoActivity.class);

                    ICombatant c = null;
                    if (item.isGladiator()) {
                        c = world.getGladiatorById(item.getId());
                    } else {
                        c = world.getBeastById(item.getId());
                    }

                    String infoString = "";

                    // Any committed spy reveals a gladiator's age and origin, and the thresholds
                    // below match the row's stat reveal. With no committed spies, the text says
                    // either that spies need time or that spies should be used, depending on
                    // whether the player owns any spy slaves.
                    if (player.GetCommittedSpySlaves() > 0 && c != null) {
                        if (item.isGladiator()) {
                            Gladiator g;
                            g = (Gladiator) c;
                            infoString += "\n\n" + context.getString(R.string.age_colon) + " " + g.GetAgeInYears();
                            infoString += "\n" + context.getString(R.string.origin) + ": " + g.getOriginName();
                        }
                        if (player.GetCommittedSpySlaves() > 1 && c != null) {
                            infoString += "\n\n" + context.getString(R.string.strength_colon) + " " + c.GetStrength();
                        }
                        if (player.GetCommittedSpySlaves() > 2 && c != null) {
                            infoString += "\n" + context.getString(R.string.initiative_colon) + " " + c.GetInitiative();
                        }
                        if (player.GetCommittedSpySlaves() > 4 && c != null) {
                            infoString += "\n" + context.getString(R.string.cunning_colon) + " " + c.GetCunning();
                        }
                        if (player.GetCommittedSpySlaves() > 6 && c != null) {
                            infoString += "\n" + context.getString(R.string.hitpoints_colon) + " " + c.GetMaxLife();
                        }
                        // Each spy above 7 names one more trait, in list order, and the remaining
                        // traits show as "???". With 9 committed spies, i1 starts at 2, so a
                        // combatant with three traits shows two names and then "- ???".
                        if (player.GetCommittedSpySlaves() > 7 && c != null) {
                            int i1 = player.GetCommittedSpySlaves() - 7;
                            infoString += "\n" + context.getString(R.string.traits) + " ";
                            for (Trait t : c.getTraits()) {
                                if (i1 > 0) {
                                    infoString += "\n- " + t.getName();
                                } else {
                                    infoString += "\n- ???";
                                }
                                i1--;
                            }
                        }
                    } else {
                        if (player.GetSpySlaves() > 0) {
                            infoString += "\n\n" + context.getString(R.string.spies_take_time);
                        } else {
                            infoString += "\n\n" + context.getString(R.string.use_spies);
                        }
                    }

                    // The type, level, report and spy text fill the level_impression format
                    // string. InfoActivity receives this text together with the title and icon
                    // extras.
                    i.putExtra("info", String.format(context.getString(R.string.level_impression), type, item.getLevel(), item.getReport(), infoString));

                    i.putExtra("title", item.getName());
                    i.putExtra("icon", finalResID);
                    context.startActivity(i);
                }
            });

            // These values are cached so updateOtherMarketAdapters can re-check the row after
            // another purchase changes the denarii. For example, with a price of 150 and 120
            // denarii, the button stays disabled.
            holder.requiredDenarii = item.getWorth();
            holder.active = item.isActive();
            holder.cost.setText(String.valueOf(item.getWorth()));
            setButtonStatus(context, holder, item.isActive() && holder.requiredDenarii <= player.GetDenarii() && !holder.bought);
        } else if (listType.equals(ListType.TOURNAMENT)) {
            holder.details.setText("Join");
            if (tournamentEvent == null) {
                ActivityHelper.scanForActivity(context).finish();
                return;
            }
        }
        // Every click first closes the shared tooltip. Overview and intrigue lists open the
        // details screen with the id under "gladiator" or "beast". Market lists try a purchase.
        // For any other list type the click does nothing else.
        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tooltip.close();
                if (listType.equals(ListType.OVERVIEW) || listType.equals(ListType.INTRIGUE)) {
                    Intent i = new Intent(context, GladiatorDetailsActivityRevisited.class);

                    if (item.isGladiator()) {
                        i.putExtra("gladiator", item.getId());
                    } else {
                        i.putExtra("beast", item.getId());
                    }

                    context.startActivity(i);
                } else if (listType.equals(ListType.MARKET)) {
                    World world = appState.getWorldState();

                    if (world != null) {
                        if (item.isGladiator()) {
                            // The purchase runs only if it succeeds. On success the state is
                            // saved, the label changes to "Purchased", the denarii label and the
                            // other visible rows are refreshed, this button is disabled, and
                            // bought is set so later re-checks and rebinds of this row keep it
                            // disabled. A failed purchase changes nothing.
                            if (player.purchaseMarketGladiator(world, item.getId(), item.getWorth())) {
                                appState.setState(player.getLoginId());
                                holder.details.setText(R.string.purchased);
                                TextView denarii = layout.findViewById(R.id.text_denarii);

                                if (denarii != null) {
                                    denarii.setText(Integer.toString(player.GetDenarii()));
                                    updateOtherMarketAdapters(context, player.GetDenarii(), parent);
                                }
                                setButtonStatus(context, holder, false);
                                holder.bought = true;
                                UiSoundHandler handler = appState.getSoundHandler();
                                if (handler != null) handler.playUiSound(SoundEffectType.Cost);
                                appState.saveMultiplayer(player.getLoginId(), MultiplayerActionType.MarketGladiator);
                            }
                        } else {
                            if (player.purchaseMarketBeast(world, item.getId(), item.getWorth())) {
                                appState.setState(player.getLoginId());
                                holder.details.setText(R.string.purchased);
                                TextView denarii = layout.findViewById(R.id.text_denarii);

                                if (denarii != null) {
                                    denarii.setText(Integer.toString(player.GetDenarii()));
                                    updateOtherMarketAdapters(context, player.GetDenarii(), parent);
                                }
                                setButtonStatus(context, holder, false);
                                holder.bought = true;
                                UiSoundHandler handler = appState.getSoundHandler();
                                if (handler != null) handler.playUiSound(SoundEffectType.Cost);
                                appState.saveMultiplayer(player.getLoginId(), MultiplayerActionType.MarketGladiator);
                            }
                        }
                    }
                }
            }
        });
        // The portrait is scaled to 112 by 128 pixels with filtering off, so the pixel art stays
        // sharp instead of blurring. If decoding yields no bitmap, the image view keeps whatever
        // drawable it already had.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resID);

        if (bmp != null) {
            Bitmap cropped = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, 7 * 16, 8 * 16, false);
            Drawable image = new BitmapDrawable(context.getResources(), scaled);
            image.setFilterBitmap(false);
            holder.imageView.setImageDrawable(image);
        }
    }

    /**
     * Hides the first child of the info layout and the container of each of the four stats. It
     * also switches to the thick divider and applies the intrigue colours.
     */
    private void hideInfo(Context context, ViewHolder holder) {
        holder.infoLayout.getChildAt(0).setVisibility(View.GONE);
        ((View) holder.strengthView.getParent()).setVisibility(View.GONE);
        ((View) holder.initiativeView.getParent()).setVisibility(View.GONE);
        ((View) holder.cunningView.getParent()).setVisibility(View.GONE);
        ((View) holder.healthView.getParent()).setVisibility(View.GONE);


        holder.divider.setImageResource(R.drawable.wax_line_thick_200);

        holder.detailsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.ForgeGray)));
        holder.details.setTextColor(context.getResources().getColor(R.color.Cream));
    }

    /**
     * Intrigue rows keep the grey tint whether enabled or not. Other rows tint by state, and the
     * label and price text turn black when enabled or faded when disabled.
     */
    private void setButtonStatus(Context context, ViewHolder holder, Boolean enabled) {
        holder.detailsButton.setEnabled(enabled);
        if (listType == ListType.INTRIGUE) {
            holder.detailsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.ForgeGray)));
        } else {
            holder.detailsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(enabled ? R.color.Paper0 : R.color.Paper2)));
        }
        if (enabled) {
            holder.details.setTextColor(Color.BLACK);
            holder.cost.setTextColor(Color.BLACK);
        } else {
            holder.details.setTextColor(context.getResources().getColor(R.color.Paper4));
            holder.cost.setTextColor(context.getResources().getColor(R.color.Paper4));
        }

    }

    /**
     * Walks only the row views currently attached to the list and re-evaluates each buy button
     * against the new denarii total. Rows off screen are re-evaluated when they are next bound.
     * Every child must carry a ViewHolder tag.
     */
    private void updateOtherMarketAdapters(Context context, int denarii, ViewGroup parent) {
        ViewHolder viewHolder;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            viewHolder = (ViewHolder) parent.getChildAt(i).getTag();
            setButtonStatus(context, viewHolder, viewHolder.active && viewHolder.requiredDenarii <= denarii && !viewHolder.bought && !viewHolder.bought);
        }
    }
}
