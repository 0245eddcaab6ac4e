/*
 * Binds each Inventory entry to a list row for one of three list modes (market, forge or intrigue)
 * and handles the row's info and action buttons. getView inflates or recycles a row, caches its
 * child views in a ViewHolder, and buildView fills in the text, icons, price and click handlers.
 * The action button's enabled state comes from the holder's cached price, bought flag and unlock
 * flag, checked against the player's denarii; buildView, updateView and updateOtherMarketAdapters
 * all route that result through setButtonStatus. After a purchase or forge, every attached row is
 * checked again so rows the player can no longer afford grey out. The first row also anchors a
 * tutorial tooltip in a TooltipManager that all rows share and that setVisible closes.
 */
package com.dordenex.gladiatormanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.DialogActivity;
import com.dordenex.gladiatormanager.activities.DominusDetailsActivity;
import com.dordenex.gladiatormanager.activities.OfferActivity;
import com.dordenex.gladiatormanager.activities.UpgradesActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.common.PixelImageView;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.ListType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.factories.ForgeFactory;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;

/**
 * ArrayAdapter whose rows show an item's name, quality, stats and price, plus a button that buys,
 * forges, opens an offer or leads to upgrades, depending on listType.
 */
public class InventoryArrayAdapter extends ArrayAdapter<Inventory> {

    /**
     * Chooses market, forge or intrigue behaviour in nearly every method; it is fixed for the
     * adapter's lifetime.
     */
    private final ListType listType;
    /**
     * One tooltip manager for the whole adapter, so closing it from any row or from setVisible
     * hides the tooltip anchored on row 0.
     */
    private final TooltipManager tooltip;
    /**
     * Row layout that getView inflates for new rows; the same id is also passed to the superclass.
     */
    private final int resource;

    /**
     * The third argument is forwarded unchanged to the ArrayAdapter constructor.
     */
    public InventoryArrayAdapter(Context context, int layoutResourceId, int ignored, ArrayList<Inventory> data, ListType type){
        super(context, layoutResourceId, ignored, data);
        listType = type;
        tooltip = new TooltipManager(context);
        resource = layoutResourceId;
    }

    /**
     * Only hiding does anything: passing false closes the tooltip, and passing true has no effect.
     */
    public void setVisible(boolean visible) {
        if (!visible) {
            if (tooltip != null) {
                tooltip.close();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Context context = getContext();
        final Inventory inventory = getItem(position);

        ViewHolder holder;
        // A fresh row looks up each child view once and stores it in the holder, so later rebinds
        // of this view skip findViewById; img_forge may be absent from the layout, which leaves
        // that field null.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.container = convertView.findViewById(R.id.combatant_container);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.qualityView = convertView.findViewById(R.id.quality);
            holder.lockedView = convertView.findViewById(R.id.locked);
            holder.damageView = convertView.findViewById(R.id.damage);
            holder.blockView = convertView.findViewById(R.id.block);
            holder.reachView = convertView.findViewById(R.id.reach);
            holder.infoButton = convertView.findViewById(R.id.info_tab);
            holder.detailsButton = convertView.findViewById(R.id.details);
            holder.imageView = convertView.findViewById(R.id.weapon_image);
            holder.imageViewQuality = convertView.findViewById(R.id.quality_image);
            holder.buttonText = convertView.findViewById(R.id.text_details);
            holder.buttonCost = convertView.findViewById(R.id.text_cost);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.postfixImg = convertView.findViewById(R.id.img_coin);
            holder.buttonSpacer = convertView.findViewById(R.id.button_spacer);
            holder.upgradeImg = convertView.findViewById(R.id.upgrade_icon);
            holder.forgeIconMightBeNull = convertView.findViewById(R.id.img_forge);
            holder.item = inventory;
            convertView.setTag(holder);
            // Fonts are overridden only when a row is inflated; recycled rows keep the fonts
            // already applied.
            BaseActivity.overrideFonts(convertView, context);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
            // recycled rows must refer to the item they now show
            if (holder.item != inventory) {
                // The bought flag belongs to the row view, not the entry, so it is cleared only
                // when the view now shows a different entry (compared by reference); rebinding the
                // same entry keeps its purchased state.
                holder.bought = false;
            }
            holder.item = inventory;
        }

        final ViewHolder viewHolder = holder;

        // Populate the data into the template view using the data object
        if(inventory != null) {
            buildView(context, viewHolder, parent, inventory, position);
        }

        // A drag over the row rechecks the button against the current denarii and closes the
        // tooltip; returning true marks every touch action on the row as handled.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        updateView(context, viewHolder, inventory);
                        setVisible(false);
                }
                return true;
            }
        });

        // The tooltip is anchored only on the info button of whatever view currently shows
        // position 0, each time that position is bound.
        if(position == 0) {
            renderTooltips(viewHolder.infoButton, context);
        }

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Recomputes only the button state, without rebinding text or images, using the
     * requiredDenarii and isUnlocked values that buildView cached; if there is no player, nothing
     * changes. Market and forge share the same affordability test, and intrigue depends only on
     * unlock status.
     */
    private void updateView( Context context, ViewHolder viewHolder, Inventory inventory) {
        GladiatorApp app = ((GladiatorApp)context.getApplicationContext());
        Player player = app.getPlayerState();
        if(player != null) {
            AchievementData stats = app.getAchievementState(player.getLoginId());
            if (listType.equals(ListType.MARKET)) {
                boolean status = (viewHolder.requiredDenarii <= player.GetDenarii() && !viewHolder.bought && viewHolder.isUnlocked);
                setButtonStatus(context, viewHolder, status);
            }
            if (listType.equals(ListType.INTRIGUE)) {
                if (inventory.isUnlocked(stats)) {
                    setButtonStatus(context, viewHolder, true);
                } else {
                    setButtonStatus(context, viewHolder, false);
                }
            }
            if (listType.equals(ListType.FORGE)) {
                boolean status = (viewHolder.requiredDenarii <= player.GetDenarii() && !viewHolder.bought && viewHolder.isUnlocked);
                setButtonStatus(context, viewHolder, status);
            }
        }
    }

    /**
     * Used only for intrigue rows: it hides the whole container of each stat view, not just the
     * number, and swaps in the thick divider. The tint and text colour set here are then
     * overwritten by the setButtonStatus call that follows it in buildView.
     */
    private void hideInfo(Context context, ViewHolder viewHolder){
        ((View)viewHolder.damageView.getParent()).setVisibility(View.GONE);
        ((View)viewHolder.blockView.getParent()).setVisibility(View.GONE);
        ((View)viewHolder.reachView.getParent()).setVisibility(View.GONE);
        viewHolder.divider.setImageResource(R.drawable.wax_line_thick_200);
        viewHolder.detailsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.ForgeGray)));
        viewHolder.buttonText.setTextColor(context.getResources().getColor(R.color.Cream));
    }

    /**
     * Fills every part of a row and installs its click handlers; the handlers capture this
     * position, entry and holder, so each rebind replaces them.
     */
    private void buildView(final Context context, final ViewHolder viewHolder, final ViewGroup parent, Inventory inventory, final int position){
        viewHolder.nameView.setText(inventory.getShortName());
        viewHolder.qualityView.setText(inventory.getQuality().name());

        // The drawable name is built from the quality, e.g. MasterCrafted gives
        // "weapon_icon_quality_mastercrafted"; a drawable must exist under each such name, because
        // getIdentifier returns 0 for an unknown name.
        int idQuality = context.getResources().getIdentifier("weapon_icon_quality_" + getQualityName(inventory), "drawable", context.getPackageName());
        Drawable qualityDrawable = context.getDrawable(idQuality);
        // Turning off bitmap filtering keeps the scaled icon's pixels hard-edged instead of
        // smoothed.
        qualityDrawable.setFilterBitmap(false);
        viewHolder.imageViewQuality.setImageDrawable(qualityDrawable);

        final GladiatorApp app = ((GladiatorApp)context.getApplicationContext());
        final Player player = app.getPlayerState();
        // Without a player state the host activity is finished and the rest of the row is left
        // unbound.
        if(player == null){
            Activity activity = ActivityHelper.scanForActivity(context);
            activity.finish();
            return;
        }
        final AchievementData stats = app.getAchievementState(player.getLoginId());
        final World world = app.getWorldState();

        // The unlock result is cached on the holder, so setButtonStatus, updateView and the click
        // handler can read it without querying the achievement data again.
        viewHolder.isUnlocked = inventory.isUnlocked(stats);
        if(viewHolder.isUnlocked){
            viewHolder.lockedView.setVisibility(View.GONE);
            viewHolder.upgradeImg.setVisibility(View.GONE);
            viewHolder.buttonSpacer.setVisibility(View.VISIBLE);
            viewHolder.postfixImg.setVisibility(View.VISIBLE);
            if(viewHolder.forgeIconMightBeNull != null) {
                viewHolder.forgeIconMightBeNull.setVisibility(View.VISIBLE);
                // In the forge, Items other than Greaves get the consumable icon and the "craft"
                // label; Greaves and every non-Item get the forge icon and the "forge" label.
                // setButtonStatus repeats this choice, so the label survives its "purchase" text.
                if(listType == ListType.FORGE
                        && inventory instanceof Item
                        && ((Item)inventory).getItemType() != ItemType.Greaves) {
                    viewHolder.forgeIconMightBeNull.setImageDrawable(context.getDrawable(R.drawable.icon_consumable_cream));
                    viewHolder.forgeIconMightBeNull.getDrawable().setFilterBitmap(false);
                    viewHolder.buttonText.setText(context.getString(R.string.craft));
                }
                else {
                    viewHolder.forgeIconMightBeNull.setImageDrawable(context.getDrawable(R.drawable.icon_forge));
                    viewHolder.forgeIconMightBeNull.getDrawable().setFilterBitmap(false);
                    viewHolder.buttonText.setText(context.getString(R.string.forge));
                }
            }
        }
        else{
            viewHolder.lockedView.setVisibility(View.VISIBLE);
            // Locked rows replace the quality name with the requires-upgrade text.
            viewHolder.qualityView.setText(R.string.requires_upgrade);
            viewHolder.upgradeImg.setVisibility(View.VISIBLE);
            viewHolder.buttonSpacer.setVisibility(View.GONE);
            viewHolder.postfixImg.setVisibility(View.GONE);
            if(viewHolder.forgeIconMightBeNull != null) {
                viewHolder.forgeIconMightBeNull.setVisibility(View.GONE);
            }
        }

        viewHolder.damageView.setText("" + inventory.getStatBonus().damageBonus );
        viewHolder.blockView.setText("" + inventory.getStatBonus().blockValue );
        viewHolder.reachView.setText("" + inventory.getStatBonus().reach );

        // Takes the view four levels above the list's parent; the market purchase handler searches
        // it for text_denarii, whereas the forge handler searches the whole window through
        // getRootView.
        final View layout = (View) parent.getParent().getParent().getParent().getParent();

        if (listType.equals(ListType.MARKET)){
            // Market price is the item's worth, cached for later checks; e.g. worth 120 against
            // 100 denarii gives status false, so an unlocked row's button is disabled.
            viewHolder.requiredDenarii = inventory.getWorth();
            viewHolder.buttonCost.setText(String.valueOf(inventory.getWorth()));
            boolean status = (viewHolder.requiredDenarii <= player.GetDenarii() && !viewHolder.bought && viewHolder.isUnlocked);
            setButtonStatus(context, viewHolder, status);
        }
        else if (listType.equals(ListType.FORGE)){
            // Forge price comes from ForgeFactory for this player and entry, and is cached the
            // same way so that updateView and updateOtherMarketAdapters can reuse it.
            viewHolder.requiredDenarii = ForgeFactory.getCost(player, inventory);
            viewHolder.buttonCost.setText("" + viewHolder.requiredDenarii);
            boolean status = (viewHolder.requiredDenarii <= player.GetDenarii() && !viewHolder.bought && viewHolder.isUnlocked);
            setButtonStatus(context, viewHolder, status);
        }
        else if (listType.equals(ListType.INTRIGUE)){
            // Intrigue rows hide the price and ignore the player's money, so only the unlock
            // status and bought flag decide the status.
            viewHolder.buttonCost.setVisibility(View.GONE);
            viewHolder.buttonText.setText(R.string.purchase);
            hideInfo(context, viewHolder);
            boolean status = (!viewHolder.bought && viewHolder.isUnlocked);
            setButtonStatus(context, viewHolder, status);
        }

        viewHolder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the item's description dialog; request code 1 returns its result to the
                // host activity's onActivityResult.
                final Intent intent = new Intent(context, DialogActivity.class);
                UiSoundHandler sounds = app.getSoundHandler();
                if(sounds != null) {
                    sounds.playUiSound(SoundEffectType.Pop);
                }
                intent.putExtra("title", inventory.getShortName());
                intent.putExtra("mainText", inventory.getDescription());
                intent.putExtra("score", inventory.getQuality().name());
                // Market and intrigue rows identify the entry by id, while forge rows send its
                // quality and weapon or equipment type instead.
                if (listType.equals(ListType.MARKET) || listType.equals(ListType.INTRIGUE)) {
                    intent.putExtra("inventoryId", inventory.getId());
                }
                if (listType.equals(ListType.FORGE)) {
                    intent.putExtra("qualityType", inventory.getQuality());
                    if (inventory instanceof Weapon) {
                        intent.putExtra("weaponType", ((Weapon) inventory).getWeaponType());
                    }
                    if (inventory instanceof Equipment) {
                        intent.putExtra("equipmentType", ((Equipment) inventory).getEquipmentType());
                    }
                }
                intent.putExtra("content", "armory");
                intent.putExtra("selected",	position);
                Activity activity = ActivityHelper.scanForActivity(context);
                activity.startActivityForResult(intent, 1);
                // Any tutorial step below 4 is set to 3 (e.g. step 1 becomes 3); once the step is
                // 3, renderTooltips stops showing the click-for-info hint.
                if(world.getTutorialStep() < 4) {
                    world.setTutorialStep(3);
                }
            }
        });

        viewHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tutorial tooltip closes before any action so it is not left over an activity
                // that may be launched.
                tooltip.close();
                // The player is read again at click time instead of using the one captured when
                // the row was built, and a missing player finishes the host activity.
                final Player player = app.getPlayerState();
                if(player == null){
                    Activity activity = ActivityHelper.scanForActivity(context);
                    activity.finish();
                    return;
                }
                UiSoundHandler sounds = app.getSoundHandler();
                // Locked rows always lead to the upgrades screen, whatever the list type, which is
                // why setButtonStatus keeps them enabled.
                if(!viewHolder.isUnlocked){
                    Intent intent = new Intent(context, UpgradesActivity.class);
                    intent.putExtra("loginId", player.getLoginId());
                    intent.putExtra("displayName", player.getDisplayName());
                    context.startActivity(intent);
                }
                else if (listType.equals(ListType.MARKET)){
                    // Everything below runs only when purchaseMarketItem returns true; a false
                    // result leaves the row and the denarii display untouched.
                    if(player.purchaseMarketItem(app.getWorldState(),inventory.getId(), inventory.getWorth())) {
                        if(sounds != null) {
                            sounds.playUiSound(SoundEffectType.Cost);
                        }
                        viewHolder.bought = true;
                        app.setState(player.getLoginId());
                        viewHolder.buttonText.setText(R.string.purchased);
                        setButtonStatus(context, viewHolder, false);
                        ((TextView) layout.findViewById(R.id.text_denarii)).setText(Integer.toString(player.GetDenarii()));
                        // The denarii have dropped, so every attached row, this one included, is
                        // checked again against the new balance.
                        updateOtherMarketAdapters(context, player.GetDenarii(), parent);
                        // A purchase advances the Guidance3 objective if it is active, and buying
                        // a Mount also advances the MountUp objective's secondary progress.
                        Objective objective = player.getObjective(ObjectiveType.Guidance3);
                        if (objective != null && objective.isActive()) {
                            objective.setProgress(1, player);
                        }
                        if(inventory instanceof Mount){
                            objective = player.getObjective(ObjectiveType.MountUp);
                            if(objective != null && objective.isActive()){
                                objective.setSecondaryProgress(1, player);
                            }
                        }
                        app.saveMultiplayer(player.getLoginId(), MultiplayerActionType.MarketGoods);
                    }
                }
                else if (listType.equals(ListType.INTRIGUE)) {
                    // The funds indicator is shown only when the host is DominusDetailsActivity,
                    // then the offer screen opens with the entry's id; no denarii change here.
                    Activity activity = ActivityHelper.scanForActivity(context);
                    if (activity instanceof DominusDetailsActivity) {
                        activity.findViewById(R.id.funds_indicator).setVisibility(View.VISIBLE);
                    }
                    Intent intent = new Intent(context, OfferActivity.class);
                    intent.putExtra("item", inventory.getId());
                    context.startActivity(intent);
                }
                else if (listType.equals(ListType.FORGE)) {
                    if(sounds != null) {
                        sounds.playUiSound(SoundEffectType.Forged);
                    }
                    // The forge has no affordability check at this point and relies on the button
                    // being disabled; the name shown in the toast is the first element of the
                    // forge result.
                    String name = ForgeFactory.forge(player, inventory).first;
                    String message = GladiatorApp.getContextString(R.string.x_added_to_armory);
                    Toast.makeText(getContext(), String.format(message, name), Toast.LENGTH_LONG).show();
                    // The Apprentice achievement is granted only in worlds without custom
                    // settings.
                    if(!world.hasCustomSettings()) {
                        stats.achieve(AchievementType.Apprentice);
                    }
                    ((TextView) layout.getRootView().findViewById(R.id.text_denarii)).setText(Integer.toString(player.GetDenarii()));
                    updateOtherMarketAdapters(context, player.GetDenarii(), parent);
                    app.savePlayer(player.getLoginId(), MultiplayerActionType.Forged);
                }
            }
        });

        // The item image is found by name at run time, like the quality icon above.
        int id = context.getResources().getIdentifier(inventory.getImageName(), "drawable", context.getPackageName());
        viewHolder.imageView.setImageResource(id);
    }

    /**
     * Turns the quality into the lowercase suffix of its icon drawable name; any value without its
     * own case maps to "regular".
     */
    private String getQualityName(Inventory inventory) {
        String qualityName = "";
        switch(inventory.getQuality()) {
            case Shoddy:
                qualityName = "shoddy";
                break;
            case Old:
                qualityName = "old";
                break;
            case Quality:
                qualityName = "quality";
                break;
            case MasterCrafted:
                qualityName = "mastercrafted";
                break;
            case Legendary:
                qualityName = "legendary";
                break;
            default:
                qualityName = "regular";
                break;
        }
        return qualityName;
    }

    /**
     * The click-for-info hint appears only early in a run: week below 2, ascension level below 1,
     * tutorial step below 3, and tooltips not hidden by the player; e.g. week 1, ascension 0, step
     * 2 shows it.
     */
    private void renderTooltips(View view, Context context){
        final GladiatorApp app = ((GladiatorApp)context.getApplicationContext());
        Player player = app.getPlayerState();
        if(player != null) {
            World world = app.getWorldState();
            AchievementData data = app.getAchievementState(player.getLoginId());
            ViewTooltip.Position tempPosition;
            if (player.getWeek() < 2 && player.getAscensionLevel() < 1 && world.getTutorialStep() < 3) {
                String tooltipText = GladiatorApp.getContextString(R.string.click_for_info);
                tempPosition = ViewTooltip.Position.TOP;
                if(!data.getHideTooltips()) {
                    tooltip.show(view, tempPosition, tooltipText);
                }
            }
        }
    }

    /**
     * Applies the enabled state, colours and label for a row. Locked rows are always enabled so
     * that tapping leads to upgrades; e.g. status false with isUnlocked false still gives
     * buttonStatus true.
     */
    private void setButtonStatus(Context context, ViewHolder viewHolder, Boolean status) {
        boolean buttonStatus = status || !viewHolder.isUnlocked;
        viewHolder.detailsButton.setEnabled(buttonStatus);
        // Forge and intrigue rows use the gray tint palette, and market rows use the paper
        // palette.
        if (listType.equals(ListType.FORGE) || listType.equals(ListType.INTRIGUE)) {
            viewHolder.detailsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(buttonStatus ? R.color.ForgeGray : R.color.DisabledGray)));
        }
        else
        {
            viewHolder.detailsButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(buttonStatus ? R.color.Paper0 : R.color.Paper2)));
        }
        if(buttonStatus) {
            if (listType.equals(ListType.FORGE) || listType == ListType.INTRIGUE) {
                viewHolder.buttonText.setTextColor(context.getResources().getColor(R.color.Cream));
                viewHolder.buttonCost.setTextColor(context.getResources().getColor(R.color.Cream));
            } else {
                viewHolder.buttonText.setTextColor(Color.BLACK);
                viewHolder.buttonCost.setTextColor(Color.BLACK);
            }
        }
        else {
            if (listType.equals(ListType.FORGE) || listType == ListType.INTRIGUE) {
                viewHolder.buttonText.setTextColor(context.getResources().getColor(R.color.Warmgray));
                viewHolder.buttonCost.setTextColor(context.getResources().getColor(R.color.Warmgray));
            } else {
                viewHolder.buttonText.setTextColor(context.getResources().getColor(R.color.Paper4));
                viewHolder.buttonCost.setTextColor(context.getResources().getColor(R.color.Paper4));
            }
        }
        // Locked rows show the upgrades label and icon with no price; unlocked rows start from
        // "purchase", which the forge icon branch may replace.
        if(!viewHolder.isUnlocked) {
            viewHolder.buttonText.setText(R.string.upgrades);
            viewHolder.buttonCost.setVisibility(View.GONE);
            viewHolder.postfixImg.setImageResource(R.drawable.icon_upgrades);
            viewHolder.postfixImg.getDrawable().setFilterBitmap(false);
        }
        else {
            viewHolder.buttonText.setText(R.string.purchase);
            if(viewHolder.forgeIconMightBeNull != null) {
                viewHolder.forgeIconMightBeNull.setVisibility(View.VISIBLE);
                if(listType == ListType.FORGE
                        && viewHolder.item instanceof Item
                        && ((Item)viewHolder.item).getItemType() != ItemType.Greaves) {
                    viewHolder.forgeIconMightBeNull.setImageDrawable(context.getDrawable(R.drawable.icon_consumable_cream));
                    viewHolder.forgeIconMightBeNull.getDrawable().setFilterBitmap(false);
                    viewHolder.buttonText.setText(context.getString(R.string.craft));
                }
                else {
                    viewHolder.forgeIconMightBeNull.setImageDrawable(context.getDrawable(R.drawable.icon_forge));
                    viewHolder.forgeIconMightBeNull.getDrawable().setFilterBitmap(false);
                    viewHolder.buttonText.setText(context.getString(R.string.forge));
                }
            }
            // Intrigue rows never show a price; all other unlocked rows show it with the coin
            // icon.
            if(listType == ListType.INTRIGUE) {
                viewHolder.buttonCost.setVisibility(View.GONE);
            }
            else {
                viewHolder.buttonCost.setVisibility(View.VISIBLE);
                viewHolder.postfixImg.setImageResource(R.drawable.coin_small);
            }
        }
    }

    /**
     * Only the list's currently attached child views are rechecked, each using its own cached
     * price; e.g. with currency 80, a row priced 100 is disabled, one priced 50 stays enabled, and
     * a bought row stays disabled.
     */
    private void updateOtherMarketAdapters(Context context, int currency, ViewGroup parent){
        for(int i = 0; i < parent.getChildCount(); i++){
            ViewHolder viewHolder = (ViewHolder)parent.getChildAt(i).getTag();
            boolean status = (viewHolder.requiredDenarii <= currency && !viewHolder.bought && viewHolder.isUnlocked);
            setButtonStatus(context, viewHolder, status);
        }
    }

    /**
     * Per-row cache of child views plus binding state; the state lives with the recycled row view,
     * not with the entry it shows.
     */
    private static class ViewHolder {
        private LinearLayout container;
        private TextView nameView;
        private TextView qualityView;
        private ImageView lockedView;
        private TextView damageView;
        private TextView blockView;
        private TextView reachView;
        private ImageView infoButton;
        private ImageView detailsButton;
        private TextView buttonText;
        private TextView buttonCost;
        private ImageView imageView;
        private ImageView imageViewQuality;
        private View buttonSpacer;
        /**
         * Set to true only after a successful market purchase, and reset in getView when the view
         * rebinds to a different entry.
         */
        private boolean bought;
        /**
         * Result of the entry's unlock check, refreshed on every bind.
         */
        private boolean isUnlocked;
        /**
         * Price cached by buildView for market and forge rows, and compared against the player's
         * denarii.
         */
        private int requiredDenarii;
        private PixelImageView upgradeImg;
        /**
         * Null when the row layout has no img_forge view, so every use checks for null first.
         */
        private ImageView forgeIconMightBeNull;
        private PixelImageView divider;
        public ImageView postfixImg;
        /**
         * Entry this row view currently shows; setButtonStatus reads it to choose the forge icon.
         */
        private Inventory item;
    }

}
