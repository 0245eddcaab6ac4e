/*
 * Binds one row of the technique list and handles its two buttons. The constructor stores the
 * combatant, technique and list type, checks whether the combatant's class prefers this technique,
 * finds the child views, stripes the background by position and draws the row through
 * BuildInterface. The info button opens InfoActivity with a formatted description. The action
 * button equips or unequips in the equippable list, or learns or upgrades in the learnable list.
 * It then calls Update on every row holder in the parent, and Update sets each action button's
 * tint, text and enabled state from the current technique and combatant state.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.activities.InfoActivity;
import com.dordenex.gladiatormanager.enums.TechniqueListType;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.techniques.Technique;

class TechniqueListViewHolder {

    private final Context _c;
    /**
     * The list view whose children are all refreshed after an action; each child's tag must be a
     * TechniqueListViewHolder for that cast to work.
     */
    ViewGroup _parent;
    private final ICombatant _combatant;
    private final Technique _technique;
    public final Button actionButton;
    public final ImageButton infoButton;
    private final TechniqueListType _listType;
    public View layout;
    public ImageView icon;
    public TextView name;
    public TextView rank;
    /**
     * Drives the yellow learn tint and the " (Class Technique)" name suffix in the learnable list.
     */
    private boolean isPreferred = false;

    public TechniqueListViewHolder(View row, final ViewGroup parent, final Context context, ICombatant combatant, final Technique technique, final TechniqueListType listType, int position){
        _c = context;
        _parent = parent;
        _listType = listType;
        _technique = technique;
        _combatant = combatant;
        GladiatorClass gclass = combatant.getGladiatorClass();
        // A combatant without a class has no preferred techniques, so every row stays
        // non-preferred.
        this.isPreferred = gclass != null && gclass.hasPreferredTechnique(technique.GetType());

        icon = (ImageView)row.findViewById(R.id.technique_icon);
        name = (TextView) row.findViewById(R.id.text_name);
        rank = (TextView) row.findViewById(R.id.text_level);
        actionButton = (Button)row.findViewById(R.id.button_action);
        infoButton = (ImageButton)row.findViewById(R.id.button_info);


        // MULTIPLY blends the tints that Update sets with the button's own drawable instead of
        // replacing its colours.
        actionButton.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);

        layout = row.findViewById(R.id.technique_layout);
        // Even positions get no background and odd ones a very transparent white, giving
        // alternating stripes.
        layout.setBackground(position % 2 == 0 ? null : context.getDrawable(R.color.colorVeryTransparantWhite));

        BuildInterface();

        // Action buttons
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoActivity.class);
                // Argument order must match the placeholders in technique_info_text. GetReq
                // receives true only for a learnable-list row whose technique the combatant
                // already has.
                String message = String.format(
                        context.getString(R.string.technique_info_text),
                        technique.GetDescription(),
                        technique.MainStat(),
                        technique.GetReq( listType == TechniqueListType.LEARNABLELIST && _combatant.hasTechnique(_technique.GetType())),
                        technique.GetDamage(),
                        technique.GetCooldown(),
                        technique.GetRank(),
                        technique.IsRare() ? "Rare Technique" : "");

                intent.putExtra("info",message);
                intent.putExtra("title",  technique.GetName());
                // The icon is passed as a drawable resource id so InfoActivity can show the same
                // picture.
                intent.putExtra("icon",  Technique.getTechniqueIcon(_technique.GetType()));
                context.startActivity(intent);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update enables this button for an unequipped technique only when stat
                // requirements are met, so this branch just toggles the equipped flag and the
                // label.
                if(listType == TechniqueListType.EQUIPPABLELIST){
                    // (un)equip.
                    if(!_technique.IsEquipped()) {
                        technique.SetEquip(true);
                        actionButton.setText(R.string.unequip);
                    }
                    else {
                        technique.SetEquip(false);
                        actionButton.setText(R.string.equip);
                    }
                } else {
                    // Upgrading an owned technique is checked before learning. The label set here
                    // can be overwritten by the Update pass below, which shows Upgrade again if
                    // the technique is still upgradable.
                    if (combatant.hasTechnique(_technique.GetType()) && combatant.canUpgrade(_technique)) {
                        combatant.UpgradeTechnique(_technique);
                        actionButton.setText(R.string.learned);
                        actionButton.setEnabled(false);
                    } else if (combatant.canLearn(technique)) {
                        combatant.LearnTechnique(technique);
                        actionButton.setText(R.string.learned);
                        actionButton.setEnabled(false);
                    }
                }

                // Every visible row is refreshed, this one included, because all rows read the
                // shared combatant's state. Off-screen rows pick up changes when getView rebinds
                // them.
                for(int i = 0; i < _parent.getChildCount(); i++){
                    ((TechniqueListViewHolder) _parent.getChildAt(i).getTag()).Update();
                }

            }
        });

        BaseActivity.overrideFonts(row, context);
    }

    /**
     * Sets the rank text and repaints the action button for the current state. It is safe to call
     * any number of times.
     */
    public void Update(){
        rank.setText("rank: " + _technique.GetRank());
        // Used only by the equippable branch; the upgrade check below calls the same method with
        // true instead.
        boolean requirementsMet =  _combatant.hasStatRequirements(_technique, false);

        switch (_listType) {
            // For an unequipped technique, unmet stats give an untinted, disabled "stat too low"
            // button, and met stats give a light gray Equip. An equipped technique always gets an
            // enabled gold Unequip.
            case EQUIPPABLELIST:
                if (!_technique.IsEquipped()) {
                    if (!requirementsMet) {
                        actionButton.setBackgroundTintList(null);
                        actionButton.setEnabled(false);
                        actionButton.setText(R.string.stat_too_low);
                    }else{
                        actionButton.setBackgroundTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.colorLtGray)));
                        actionButton.setEnabled(true);
                        actionButton.setText(R.string.equip);
                    }

                } else {
                    actionButton.setBackgroundTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.colorAchievementGold)));
                    actionButton.setText(R.string.unequip);
                    actionButton.setEnabled(true);
                }
                break;
            // For a technique the combatant can learn but doesn't own, the tint is magenta if
            // rare, else yellow if preferred, else soft green, so a rare preferred technique shows
            // magenta. If it can't be learned, the button is untinted and disabled, and its text
            // is left as it was.
            case LEARNABLELIST:
                if (!_combatant.hasTechnique(_technique.GetType())) {
                    if(_combatant.canLearn(_technique)){
                        if(_technique.IsRare()){
                            actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.MAGENTA));
                        }else if (isPreferred){
                            actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.YELLOW));
                        }else
                            actionButton.setBackgroundTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.colorSoftGreen)));
                        actionButton.setEnabled(true);
                        actionButton.setText(R.string.learn);
                    }else {
                        actionButton.setBackgroundTintList(null);
                        actionButton.setEnabled(false);
                    }
                }else {
                    // An owned technique shows a cyan Upgrade only when both checks pass;
                    // otherwise it shows a disabled gold Learned.
                    if ( _combatant.hasStatRequirements(_technique, true) && _combatant.canUpgrade(_technique)) {
                        actionButton.setBackgroundTintList(ColorStateList.valueOf(Color.CYAN));
                        actionButton.setEnabled(true);
                        actionButton.setText(R.string.upgrade);
                    } else {
                        actionButton.setBackgroundTintList(ColorStateList.valueOf(_c.getResources().getColor(R.color.colorAchievementGold)));
                        actionButton.setText(R.string.learned);
                        actionButton.setEnabled(false);
                    }
                }
                break;
        }
    }
    /**
     * Sets the name and icon, which don't change after construction, then runs Update for the
     * state-dependent parts. The suffix appears only in the learnable list.
     */
    protected void BuildInterface(){
        name.setText(_technique.GetName() + ((isPreferred && _listType == TechniqueListType.LEARNABLELIST) ? " (Class Technique)" : ""));
        icon.setImageResource(Technique.getTechniqueIcon(_technique.GetType()));
        Update();

    }
}
