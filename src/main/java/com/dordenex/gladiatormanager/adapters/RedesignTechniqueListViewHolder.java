/*
 * Binds one technique row to a combatant and handles its three actions: opening the detail screen,
 * upgrading, and equipping or learning. The constructor looks up the views and calls
 * BuildInterface once for the parts fixed by the technique, such as the badges and icon.
 * BuildInterface ends by calling Update for the parts that change with state: labels, enabled
 * state and tints. After an upgrade or an action click, every visible row in the parent is
 * refreshed through the holder in its tag, and then the host activity's fields are updated. This
 * requires every child of the parent to carry this holder as its tag, and the host to be a
 * GladiatorDetailsActivityRevisited.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.GladiatorDetailsActivityRevisited;
import com.dordenex.gladiatormanager.activities.TechniqueDetailsActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.common.RomanNumber;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.TechniqueListType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.techniques.Technique;

/**
 * Redesigned Technique List View Holder
 * 
 * - Shows technique rank as Roman numeral
 */
class RedesignTechniqueListViewHolder {
    public TextView rank;
    public ImageView icon;
    public TextView name;
    public TextView classText;
    public TextView rareText;
    public TextView mythicalText;
    public TextView equipped;
    /**
     * Names the row's main action: equip or unequip, or learn or learned, depending on the list
     * and the state.
     */
    public final TextView actionText;
    public final ImageView actionButton;
    public final ImageView upgradeButton;
    public View layout;

    private final Context                   _c;
    ViewGroup                   _parent;
    private final TechniqueListType         _listType;
    private final Technique                 _technique;
    private final ICombatant                _combatant;

    /**
     * True when the combatant's class prefers this technique type. It is set once in the
     * constructor and read only by BuildInterface.
     */
    private boolean isPreferred = false;

    public RedesignTechniqueListViewHolder(View row, ViewGroup parent, final Context context, final ICombatant combatant, final Technique technique,
                                   final TechniqueListType listType, final RedesignTechniqueAdapter.RenderHandler renderHandler) {
        _c = context;
        _parent = parent;
        _listType = listType;
        _technique = technique;
        _combatant = combatant;

        // Check preferred technique
        GladiatorClass preferredClass = combatant.getGladiatorClass();
        // A combatant without a class counts as having no preferred techniques, so the class badge
        // stays hidden.
        isPreferred = (preferredClass != null) && preferredClass.hasPreferredTechnique(technique.GetType());

        icon = (ImageView) row.findViewById(R.id.technique_icon);
        name = (TextView) row.findViewById(R.id.text_name);
        actionText = (TextView) row.findViewById(R.id.equip_text);
        rank = (TextView) row.findViewById(R.id.text_rank_value);
        equipped = (TextView) row.findViewById(R.id.text_equipped);
        classText = (TextView) row.findViewById(R.id.text_class_tech);
        rareText = (TextView) row.findViewById(R.id.text_class_rare);
        mythicalText = (TextView) row.findViewById(R.id.text_class_mythic);
        rank = (TextView) row.findViewById(R.id.text_rank_value);
        actionButton = (ImageView) row.findViewById(R.id.button_action);
        upgradeButton = (ImageView) row.findViewById(R.id.button_upgrade);

        // Runs before the listeners are attached, so the row shows its current state before it can
        // be clicked.
        BuildInterface();

        // Opens the detail screen and passes the technique type and the combatant id as extras for
        // it to look up.
        row.findViewById(R.id.tech_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TechniqueDetailsActivity.class);
                intent.putExtra("technique", technique.GetType());
                intent.putExtra("combatantId", combatant.getId());
                context.startActivity(intent);
            }
        });

        upgradeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Upgrades only when the combatant owns this technique and canUpgrade passes, and
                // then saves. The redraw and row refresh below run even when nothing changed.
                if (combatant.hasTechnique(_technique.GetType())) {
                    if (_combatant.canUpgrade(_technique)) {
                        _combatant.UpgradeTechnique(_technique);

                        GladiatorApp app = (GladiatorApp) _c.getApplicationContext();
                        // The save is keyed by the player's login id and tagged with the kind of
                        // change.
                        app.savePlayer(app.getPlayerState().getLoginId(), MultiplayerActionType.TechniqueUpgraded);
                    }
                }

                renderHandler.rerender();

                // Refreshes every visible row, not just this one, by casting each child's tag to
                // this holder type and calling Update.
                for (int i=0;i<_parent.getChildCount();i++) {
                    RedesignTechniqueListViewHolder holder = (RedesignTechniqueListViewHolder) _parent.getChildAt(i).getTag();
                    holder.Update();
                }
                ((GladiatorDetailsActivityRevisited) ActivityHelper.scanForActivity(_c)).updateFields();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the equip list a click flips the equipped flag and updates this row's label
                // and badge directly. No save is made here.
                if (listType == TechniqueListType.EQUIPPABLELIST) {
                    if (!_technique.IsEquipped()) {
                        technique.SetEquip(true);
                        actionText.setText(R.string.unequip);
                        equipped.setVisibility(TextView.VISIBLE);
                    }
                    else {
                        technique.SetEquip(false);
                        actionText.setText(R.string.equip);
                        equipped.setVisibility(TextView.INVISIBLE);
                    }
                }
                else {
                    // On the learn list nothing happens unless canLearn passes. A successful learn
                    // plays a sound (when a sound handler exists), learns the technique, greys out
                    // the button, redraws, advances objectives and saves.
                    if (combatant.canLearn(technique)) {
                        GladiatorApp myApp = (GladiatorApp) _c.getApplicationContext();

                        UiSoundHandler soundHandler = myApp.getSoundHandler();

                        if (soundHandler != null)
                            soundHandler.playUiSound(SoundEffectType.LevelUp);

                        combatant.LearnTechnique(technique);
                        actionText.setText(R.string.learned);
                        actionButton.setEnabled(false);
                        actionButton.setImageTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.Paper2)));
                        actionText.setTextColor(_c.getColor(R.color.Paper4));

                        // Redraw is requested before the objectives are updated and the player is
                        // saved.
                        renderHandler.rerender();
                        
                        // Update Guidance objectives when a technique is learned
                        Player player = myApp.getPlayerState();
                        // Guidance2 moves forward on any learn while it is active. Guidance3 moves
                        // forward at the same moment only if the player already owns at least one
                        // weapon.
                        if (player != null) {
                            Objective guidance2 = player.getObjective(ObjectiveType.Guidance2);
                            if (guidance2 != null && guidance2.isActive()) {
                                guidance2.setProgress(1, player);
                                // Guidance3 is completed when both weapon and technique are obtained
                                Objective guidance3 = player.getObjective(ObjectiveType.Guidance3);
                                if (guidance3 != null && player.getWeapons().size() > 0) {
                                    guidance3.setProgress(1, player);
                                }
                            }
                        }
                        
                        myApp.savePlayer(player.getLoginId(), MultiplayerActionType.TechniqueLearned);
                    }
                }

                // Runs after either list's action, even when the click learned or changed nothing.
                for (int i=0;i<_parent.getChildCount();i++) {
                    RedesignTechniqueListViewHolder holder = (RedesignTechniqueListViewHolder) _parent.getChildAt(i).getTag();
                    holder.Update();
                }
                ((GladiatorDetailsActivityRevisited) ActivityHelper.scanForActivity(_c)).updateFields();
            }
        });

        // Applied last, after all text and listeners are set, so it covers every view in the row.
        BaseActivity.overrideFonts(row, context);
    }

    /**
     * Re-reads the technique and combatant state into the views, so it can run again after any
     * change. For a technique already owned on the learn list, the button shows it as learned.
     */
    public void Update() {
        name.setText(_technique.GetName());
        rank.setText(RomanNumber.toRoman(_technique.GetRank()));
        // ableToUse is read only on the equip list, and only for techniques that are not equipped.
        boolean ableToUse = _combatant.hasStatRequirements(_technique, false);

        switch(_listType) {
            case EQUIPPABLELIST:
                // The upgrade button uses INVISIBLE rather than GONE, so the row keeps its layout
                // whichever way it goes.
                actionText.setTextColor(_c.getColor(R.color.colorBlack));
                
                // Upgrade button visible only if the technique can be upgraded
                if (_combatant.canUpgrade(_technique)) {
                    upgradeButton.setVisibility(View.VISIBLE);
                }
                else {
                    upgradeButton.setVisibility(View.INVISIBLE);
                }

                // Equip button text
                if (!_technique.IsEquipped()) {
                    if (!ableToUse) {
                        actionButton.setEnabled(false);
                        actionText.setText(R.string.stat_too_low);
                    }
                    else {
                        actionButton.setEnabled(true);
                        actionText.setText(R.string.equip);
                    }
                }
                else {
                    // An equipped technique stays enabled, so it can always be unequipped even
                    // when the stats fall too low to equip it.
                    actionText.setText(R.string.unequip);
                    actionButton.setEnabled(true);
                }
                break;

            case LEARNABLELIST:
                // Defaults are set first and then overridden by the branches below, so each call
                // fully resets the learn-list state of a recycled row.
                actionText.setText(R.string.learn);
                actionText.setTextColor(_c.getColor(R.color.Paper0));
                upgradeButton.setVisibility(View.INVISIBLE);
                
                // Already learned techniques show a disabled, greyed button marked as learned
                if (_combatant.hasTechnique(_technique.GetType())) {
                    actionText.setText(R.string.learned);
                    actionButton.setEnabled(false);
                    actionButton.setImageTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.Paper2)));
                    actionText.setTextColor(_c.getColor(R.color.Paper4));
                }
                else if (_combatant.canLearn(_technique)) {
                    if (_technique.IsRare()) {
                        actionButton.setImageTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.Paper6)));
                    }
                    else {
                        actionButton.setImageTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.Paper6)));
                    }

                    actionButton.setEnabled(true);
                }
                else {
                    actionButton.setEnabled(false);
                    actionButton.setImageTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.Paper2)));
                    actionText.setTextColor(_c.getColor(R.color.Paper4));
                }
                break;
        }
    }

    /**
     * Sets the parts that depend only on the technique, such as badges and icon, then calls Update
     * for the parts that depend on state.
     */
    protected void BuildInterface() {
        // Preferred vs normal technique - show class text
        if (isPreferred) {
            classText.setVisibility(TextView.VISIBLE);
        } else {
            classText.setVisibility(TextView.GONE);
        }

        if (_technique.IsMythical()) {
            mythicalText.setVisibility(TextView.VISIBLE);
        }
        else {
            mythicalText.setVisibility(TextView.GONE);
        }
        
        // Mythical wins over rare, so a technique flagged as both shows only the mythical badge.
        if (!_technique.IsMythical() && _technique.IsRare()) {
            rareText.setVisibility(TextView.VISIBLE);
        }
        else {
            rareText.setVisibility(TextView.GONE);
        }

        // Here the equipped badge is set to GONE, while the equip click in the constructor uses
        // INVISIBLE instead.
        if (_technique.IsEquipped()) {
            equipped.setVisibility(View.VISIBLE);
        }
        else {
            equipped.setVisibility(View.GONE);
        }
        
        Drawable drawable = _c.getDrawable(Technique.getTechniqueIcon(_technique.GetType()));
        // Filtering is turned off, so the icon scales without smoothing and keeps hard pixel
        // edges.
        drawable.setFilterBitmap(false);
        icon.setImageDrawable(drawable);
        
        Update();
    }
}
