/*
 * Maps each OriginType to display resources (icon, region image, description and bonus texts) and
 * to gameplay modifiers (favoured and disliked class, combat effect and numeric bonuses). An
 * instance wraps one origin fixed at construction, either given or chosen at random. The static
 * methods let callers query any origin without building an instance, and the instance overloads
 * delegate to them where both exist. Most numeric getters return a nonzero value for only one
 * origin and 0 otherwise; getLoyaltyBonus touches two origins and getFavorBonus defaults to 1.
 * Methods without a matching case fall back to null, -1, 0 or a default resource, which callers
 * must handle.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import java.util.Random;

public class Origins {
    /**
     * Final, so an origin never changes after construction.
     */
    private final OriginType originType;

    public Origins(OriginType type) {
        originType = type;
    }

    /**
     * Each call makes its own Random and picks uniformly among all OriginType constants.
     */
    public Origins() {
        Random rnd = new Random();
        originType = OriginType.values()[rnd.nextInt(OriginType.values().length)];
    }

    /**
     * Roman has no case here, so Roman and any other unlisted origin get the default eagle icon.
     */
    public static int getOriginIcon(OriginType originType) {
        switch (originType) {
            case Gaul:
                return R.drawable.gaul;
            case Greek:
                return R.drawable.greek;
            case Thracian:
                return R.drawable.snake;
            case Iberian:
                return R.drawable.bull;
            case Punic:
                return R.drawable.carthage;
            case Briton:
                return R.drawable.briton;
            case Egyptian:
                return R.drawable.egypt;
            case Parthian:
                return R.drawable.parthia;
            default:
                return R.drawable.eagle;
        }
    }

    /**
     * Returns the enum constant's toString text, not a localized string; getOriginDescription
     * gives the localized text.
     */
    String getOriginName() {
        return originType.toString();
    }

    String getOriginDescription() {
        return getOriginDescription(originType);
    }

    /**
     * Resolves a string resource through GladiatorApp.getContextString; an origin with no case
     * gets the localized "unknown" text.
     */
    public static String getOriginDescription(OriginType originType) {
        switch (originType) {
            case Gaul:
                return GladiatorApp.getContextString(R.string.origin_gaul);
            case Greek:
                return GladiatorApp.getContextString(R.string.origin_greek);
            case Thracian:
                return GladiatorApp.getContextString(R.string.origin_thracian);
            case Iberian:
                return GladiatorApp.getContextString(R.string.origin_iberian);
            case Punic:
                return GladiatorApp.getContextString(R.string.origin_punic);
            case Roman:
                return GladiatorApp.getContextString(R.string.origin_roman);
            case Briton:
                return GladiatorApp.getContextString(R.string.origin_briton);
            case Egyptian:
                return GladiatorApp.getContextString(R.string.origin_egyptian);
            case Parthian:
                return GladiatorApp.getContextString(R.string.origin_parthia);
            default:
                return GladiatorApp.getContextString(R.string.unknown);
        }
    }

    /**
     * Several origins share a class: Gaul and Briton favour Barbarus, Greek and Punic Hoplomachus,
     * Egyptian and Parthian Sagittarius. Null is returned for an origin with no case, so callers
     * must check for it.
     */
    public ClassType favouriteClass() {
        switch (originType) {
            case Gaul:
                return ClassType.Barbarus;
            case Greek:
                return ClassType.Hoplomachus;
            case Thracian:
                return ClassType.Dimachaerus;
            case Iberian:
                return ClassType.Retiarius;
            case Punic:
                return ClassType.Hoplomachus;
            case Roman:
                return ClassType.Murmillo;
            case Briton:
                return ClassType.Barbarus;
            case Egyptian:
                return ClassType.Sagittarius;
            case Parthian:
                return ClassType.Sagittarius;
            default:
                return null;
        }
    }

    /**
     * Returns null for an origin with no case, the same as favouriteClass.
     */
    public ClassType DislikedClass() {
        switch (originType) {
            case Gaul:
                return ClassType.Dimachaerus;
            case Greek:
                return ClassType.Barbarus;
            case Thracian:
                return ClassType.Retiarius;
            case Iberian:
                return ClassType.Murmillo;
            case Punic:
                return ClassType.Barbarus;
            case Roman:
                return ClassType.Barbarus;
            case Briton:
                return ClassType.Hoplomachus;
            case Egyptian:
                return ClassType.Murmillo;
            case Parthian:
                return ClassType.Lorarius;
            default:
                return null;
        }
    }

    /**
     * Returns a string resource id, not the text itself.
     */
    public int getOriginBonusText() {
        return getOriginBonusText(originType);
    }

    /**
     * The switch has no default, so an origin with no case falls through to -1, which is not a
     * valid resource id.
     */
    public int getOriginImageResource() {
        switch (originType) {
            case Gaul:
                return R.drawable.origins_gaul;
            case Greek:
                return R.drawable.origins_greece;
            case Thracian:
                return R.drawable.origins_thrace;
            case Iberian:
                return R.drawable.origins_iberia;
            case Punic:
                return R.drawable.origins_carthage;
            case Roman:
                return R.drawable.origins_italy;
            case Briton:
                return R.drawable.origins_britannia;
            case Egyptian:
                return R.drawable.origins_egypt;
            case Parthian:
                return R.drawable.origins_egypt;
        }
        return -1;
    }

    /**
     * Each origin maps to its own CombatEffect; an origin with no case gets null.
     */
    public CombatEffect getOriginCombatEffect() {
        switch(originType) {
            case Gaul:
                return CombatEffect.GaulOriginDamageReceived;
            case Greek:
                return CombatEffect.GreekOriginHealthMissing;
            case Thracian:
                return CombatEffect.ThracianOriginHitBonuses;
            case Iberian:
                return CombatEffect.IberianOriginFullHealthCrit;
            case Punic:
                return CombatEffect.PunicOriginTraitStacking;
            case Roman:
                return CombatEffect.RomanOriginWeaponProficiencies;
            case Briton:
                return CombatEffect.BritonOriginHealthRestore;
            case Egyptian:
                return CombatEffect.EgyptianOriginFavourDamage;
            case Parthian:
                return CombatEffect.ParthianHorseMastery;
        }
        return null;
    }

    /**
     * Returns a string resource id; 0 is returned for an origin with no case, and 0 is never a
     * valid Android resource id.
     */
    public int getOriginsAdvancedBonusText() {
        switch (originType) {
            case Gaul:
                return R.string.origin_advanced_effect_gaul;
            case Greek:
                return R.string.origin_advanced_effect_greek;
            case Thracian:
                return R.string.origin_advanced_effect_thracian;
            case Iberian:
                return R.string.origin_advanced_effect_iberian;
            case Punic:
                return R.string.origin_advanced_effect_punic;
            case Roman:
                return R.string.origin_advanced_effect_roman;
            case Briton:
                return R.string.origin_advanced_effect_briton;
            case Egyptian:
                return R.string.origin_advanced_effect_egypt;
            case Parthian:
                return R.string.origin_advanced_effect_parthia;
        }
        return 0;
    }

    /**
     * Static form of getOriginBonusText, for screens that only have an OriginType; it returns 0
     * when no case matches.
     */
    public static int getOriginBonusText(OriginType originType) {
        switch (originType) {
            case Gaul:
                return R.string.origin_special_effects_gaul;
            case Greek:
                return R.string.origin_special_effects_greek;
            case Thracian:
                return R.string.origin_special_effects_thracian;
            case Iberian:
                return R.string.origin_special_effects_iberian;
            case Punic:
                return R.string.origin_special_effects_punic;
            case Roman:
                return R.string.origin_special_effects_roman;
            case Briton:
                return R.string.origin_special_effects_briton;
            case Egyptian:
                return R.string.origin_special_effects_egypt;
            case Parthian:
                return R.string.origin_special_effects_parthia;
        }
        return 0;
    }

    public OriginType getOriginType() {
        return originType;
    }

    /**
     * Only Thracians get a training bonus, of 25.
     */
    public int getOriginTrainingBonus() {
        if (originType == OriginType.Thracian) {
            return 25;
        }
        return 0;
    }

    /**
     * Only Gauls get a status resist bonus, of 7.
     */
    public int getStatusResist() {
        if (originType == OriginType.Gaul) {
            return 7;
        }
        return 0;
    }

    /**
     * Only Iberians get a reach bonus, of 1.
     */
    public int getReachBonus() {
        if (originType == OriginType.Iberian) {
            return 1;
        }
        return 0;
    }

    /**
     * Only Britons get a critical hit bonus, of 10.
     */
    public int getCriticalHitBonus() {
        if (originType == OriginType.Briton) {
            return 10;
        }
        return 0;
    }

    /**
     * Roman gives +1 and Gaul -1, the only negative value in this class; all other origins give 0.
     */
    public int getLoyaltyBonus() {
        if (originType == OriginType.Roman) {
            return 1;
        } else if (originType == OriginType.Gaul) {
            return -1;
        }
        return 0;
    }

    /**
     * Only Punic origins get a trait gain chance, of 10.
     */
    public int getTraitGainChance() {
        if(originType == OriginType.Punic) {
            return 10;
        }
        return 0;
    }

    /**
     * Only Greeks get a defense bonus, of 1.
     */
    public int getDefenseBonus() {
        if (originType == OriginType.Greek) {
            return 1;
        }
        return 0;
    }

    /**
     * Only Romans get a weapon specialist bonus, of 1.
     */
    public int getWeaponSpecialistBonus() {
        if(originType == OriginType.Roman) {
            return 1;
        }
        return 0;
    }

    /**
     * Unlike the other bonus getters, the neutral value here is 1 rather than 0; Egyptians get 2.
     */
    public int getFavorBonus() {
        if (originType == OriginType.Egyptian) {
            return 2;
        }
        return 1;
    }
}
