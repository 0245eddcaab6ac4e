/*
 * Fills one trait row with its name, a description merged from the trait's lore and effect text,
 * and one signed value per stat bonus. A Reincarnated trait with a level above zero also shows
 * that level. From level 2 up it swaps the lore for a level text, and it adds extra effect text
 * and stat bonuses that rise with the level. All work happens once, from the constructor through
 * BuildInterface, and the holder has no update path.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.BaseActivity;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.world.Trait;

/**
 * Redesigned Trait List View Holder
 * 
 * - Reincarnated traits show the ascension level and its extra bonuses
 */
class RedesignTraitListViewHolder {

    private final Context                   _c;
    ViewGroup                       _parent;
    private final Trait                     _trait;
    public TextView                                 name;
    public TextView                                 description;
    public TextView                                 strength;
    public TextView                                 ini;
    public TextView                                 cunning;
    public TextView                                 health;
    public TextView                                 loyalty;
    public TextView                                 ascension;
    public LinearLayout layout;
    /**
     * A level of zero or below means no ascension details.
     */
    private int reincLevel;

    public RedesignTraitListViewHolder(View row, ViewGroup parent, final Context context, final Trait trait, int reinc) {
        _c = context;
        _parent = parent;
        _trait = trait;

        name = (TextView) row.findViewById(R.id.text_name);
        description = (TextView) row.findViewById(R.id.text_description);
        strength = (TextView) row.findViewById(R.id.strength_text);
        ini = (TextView) row.findViewById(R.id.ini_text);
        cunning = (TextView) row.findViewById(R.id.cunning_text);
        health = (TextView) row.findViewById(R.id.health_text);
        loyalty = (TextView) row.findViewById(R.id.loyalty_text);
        ascension = (TextView) row.findViewById(R.id.ascension_text);

        layout = (LinearLayout) row.findViewById(R.id.trait_layout);
        // Must be set before BuildInterface, which reads it.
        reincLevel = reinc;
        BuildInterface(row);

        BaseActivity.overrideFonts(row, context);
    }

    protected void BuildInterface(View row) {
        name.setText(_trait.getName());
        // story holds the effect text and gstory the lore. Both can be changed by the level
        // branches, and they are merged near the end with the lore first.
        String story = _trait.getEffectText();
        String gstory = _trait.getStory();
        int strengthBonus = _trait.getStrengthBonus();
        int initiativebonus = _trait.getInitiativeBonus();
        int cunningbonus = _trait.getCunningBonus();
        int healthbonus = _trait.getHealthBonus();
        // Copied into locals, so the level extras change only what is shown, never the trait.
        int loyaltybonus = _trait.expectedLoyaltyChange();

        // Only the Reincarnated type gets extras, and only at level 1 or higher. Level 1 matches
        // no branch below, so it only shows the number.
        if (_trait.getType() == TraitType.Reincarnated && reincLevel > 0) {
            ascension.setText("" + reincLevel);
            row.findViewById(R.id.ascension_icon).setVisibility(View.VISIBLE);
            ascension.setVisibility(View.VISIBLE);

            // Each branch sets the whole extra for its level rather than building on the lower
            // ones. Effect texts are appended with no separator, so any spacing must come from the
            // string resources.
            if (reincLevel == 2) {
                gstory = _c.getString(R.string.ascending_2_trait);
                story += _c.getString(R.string.increased_resistance_to_injury);
            }
            else if (reincLevel == 3) {
                gstory = _c.getString(R.string.ascending_3_trait);
                story += _c.getString(R.string.resistance_to_injury_and_1_block);
            }
            else if (reincLevel == 4) {
                gstory = _c.getString(R.string.ascending_4_trait);
                story += _c.getString(R.string.resistance_to_injury_and_1_block);
                // From level 4 on, strength and initiative each get +1.
                strengthBonus++;
                initiativebonus++;
            }
            else if (reincLevel == 5) {
                gstory = _c.getString(R.string.ascending_4_trait);
                story += _c.getString(R.string.resistance_to_injury_and_1_block);
                strengthBonus++;
                initiativebonus++;
                // Level 5 also adds +1 to cunning and loyalty. For example, a trait with base
                // strength 2 and loyalty 0 shows +3 and +1.
                cunningbonus++;
                loyaltybonus++;
            }
            else if (reincLevel == 6) {
                gstory = _c.getString(R.string.ascending_4_trait);
                story += _c.getString(R.string.resistance_to_injury_and_1_block);
                // Levels 6 to 9 also add the weapon specialisation line, after a space.
                story += " " + _c.getString(R.string.increased_weapon_specialisation);
                strengthBonus++;
                initiativebonus++;
                cunningbonus++;
                loyaltybonus++;
            }
            else if (reincLevel == 7) {
                gstory = _c.getString(R.string.ascending_4_trait);
                story += _c.getString(R.string.resistance_to_injury_and_1_block);
                story += " " + _c.getString(R.string.increased_weapon_specialisation);
                strengthBonus += 1;
                initiativebonus += 1;
                cunningbonus += 1;
                // Level 7 adds +5 health and raises the loyalty extra to +2. Levels 7 to 11 give
                // the same stat extras and differ only in their texts.
                healthbonus += 5;
                loyaltybonus += 2;
            }
            else if (reincLevel == 8) {
                gstory = _c.getString(R.string.ascending_4_trait);
                story += _c.getString(R.string.resistance_to_injury_and_1_block);
                story += " " + _c.getString(R.string.increased_weapon_specialisation);
                strengthBonus += 1;
                initiativebonus += 1;
                cunningbonus += 1;
                healthbonus += 5;
                loyaltybonus += 2;
            }
            else if (reincLevel == 9) {
                gstory = _c.getString(R.string.ascending_9_trait);
                story += _c.getString(R.string.resistance_to_injury_and_1_block);
                story += " " + _c.getString(R.string.increased_weapon_specialisation);
                strengthBonus += 1;
                initiativebonus += 1;
                cunningbonus += 1;
                healthbonus += 5;
                loyaltybonus += 2;
            }
            else if (reincLevel == 10) {
                gstory = _c.getString(R.string.ascending_9_trait);
                story += _c.getString(R.string.resistance_to_injury_and_1_block);
                story += " " + _c.getString(R.string.increased_weapon_and_class_specialisation);
                strengthBonus += 1;
                initiativebonus += 1;
                cunningbonus += 1;
                healthbonus += 5;
                loyaltybonus += 2;
            }
            else if (reincLevel == 11) {
                gstory = _c.getString(R.string.ascending_9_trait);
                story += _c.getString(R.string.resistance_to_injury_intrigue_and_1_block);
                story += " " + _c.getString(R.string.increased_weapon_and_class_specialisation);
                strengthBonus += 1;
                initiativebonus += 1;
                cunningbonus += 1;
                healthbonus += 5;
                loyaltybonus += 2;
            }
            else if (reincLevel == 12) {
                gstory = _c.getString(R.string.ascending_12_trait);
                story += _c.getString(R.string.resistance_to_injury_intrigue_and_1_block);
                story += " " + _c.getString(R.string.increased_weapon_and_class_specialisation);
                strengthBonus += 1;
                initiativebonus += 1;
                // Level 12 raises the cunning extra to +2. Every level of 13 or more matches level
                // 12.
                cunningbonus += 2;
                healthbonus += 5;
                loyaltybonus += 2;
            }
            else if (reincLevel >= 13) {
                gstory = _c.getString(R.string.ascending_12_trait);
                story += _c.getString(R.string.resistance_to_injury_intrigue_and_1_block);
                story += " " + _c.getString(R.string.increased_weapon_and_class_specialisation);
                strengthBonus += 1;
                initiativebonus += 1;
                cunningbonus += 2;
                healthbonus += 5;
                loyaltybonus += 2;
            }
        }
        else {
            // Any other trait, or level zero or below, hides both the level and its icon.
            row.findViewById(R.id.ascension_icon).setVisibility(View.GONE);
            ascension.setVisibility(View.GONE);
        }

        // An empty effect text leaves only the lore, with no trailing line break. Otherwise the
        // effect text follows the lore on a new line.
        story = gstory + ((story.length() > 0) ? "\n" + story : "");

        description.setText(story);

        // All icons are reset to visible first, because a recycled row may have hidden some of
        // them for zero bonuses. Each check below then hides its own value and icon again.
        row.findViewById(R.id.ini_icon).setVisibility(View.VISIBLE);
        row.findViewById(R.id.strength_icon).setVisibility(View.VISIBLE);
        row.findViewById(R.id.cunning_icon).setVisibility(View.VISIBLE);
        row.findViewById(R.id.health_icon).setVisibility(View.VISIBLE);
        row.findViewById(R.id.loyalty_icon).setVisibility(View.VISIBLE);

        // Zero hides the value and its icon. Negatives show in red, and positives show in black
        // with a plus sign.
        if (strengthBonus == 0) {
            strength.setVisibility(View.GONE);
            row.findViewById(R.id.strength_icon).setVisibility(View.GONE);
        }
        else if (strengthBonus < 0) {
            strength.setVisibility(View.VISIBLE);
            // The minus is written by hand here, while the other stats rely on the number's own
            // sign. Both give the same text: for example, -2 shows "-2".
            strength.setText("-" + (-strengthBonus));
            strength.setTextColor(_c.getColor(R.color.redesign_accent_red));
        }
        else {
            strength.setVisibility(View.VISIBLE);
            strength.setText("+" + strengthBonus);
            strength.setTextColor(_c.getColor(R.color.colorBlack));
        }

        if (initiativebonus == 0) {
            ini.setVisibility(View.GONE);
            row.findViewById(R.id.ini_icon).setVisibility(View.GONE);
        }
        else if (initiativebonus < 0) {
            ini.setVisibility(View.VISIBLE);
            ini.setText("" + initiativebonus);
            ini.setTextColor(_c.getColor(R.color.redesign_accent_red));
        }
        else {
            ini.setVisibility(View.VISIBLE);
            ini.setTextColor(_c.getColor(R.color.colorBlack));
            ini.setText("+" + initiativebonus);
        }

        if (cunningbonus == 0) {
            cunning.setVisibility(View.GONE);
            row.findViewById(R.id.cunning_icon).setVisibility(View.GONE);
        }
        else if (cunningbonus < 0) {
            cunning.setVisibility(View.VISIBLE);
            cunning.setText("" + cunningbonus);
            cunning.setTextColor(_c.getColor(R.color.redesign_accent_red));
        }
        else {
            cunning.setVisibility(View.VISIBLE);
            cunning.setTextColor(_c.getColor(R.color.colorBlack));
            cunning.setText("+" + cunningbonus);
        }

        if (healthbonus == 0) {
            health.setVisibility(View.GONE);
            row.findViewById(R.id.health_icon).setVisibility(View.GONE);
        }
        else if (healthbonus < 0) {
            health.setVisibility(View.VISIBLE);
            health.setText("" + healthbonus);
            health.setTextColor(_c.getColor(R.color.redesign_accent_red));
        }
        else {
            health.setVisibility(View.VISIBLE);
            health.setTextColor(_c.getColor(R.color.colorBlack));
            health.setText("+" + healthbonus);
        }

        if (loyaltybonus == 0) {
            loyalty.setVisibility(View.GONE);
            row.findViewById(R.id.loyalty_icon).setVisibility(View.GONE);
        }
        else if (loyaltybonus < 0) {
            loyalty.setVisibility(View.VISIBLE);
            loyalty.setText("" + loyaltybonus);
            loyalty.setTextColor(_c.getColor(R.color.redesign_accent_red));
        }
        else {
            loyalty.setVisibility(View.VISIBLE);
            loyalty.setTextColor(_c.getColor(R.color.colorBlack));
            loyalty.setText("+" + loyaltybonus);
        }
    }
}
