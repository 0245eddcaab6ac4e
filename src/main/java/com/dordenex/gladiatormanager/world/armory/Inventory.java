/*
 * Shared contract for weapons, equipment, items and mounts. It extends Parcelable, so
 * implementations can be written to an Android Parcel. It covers display names and text, holder
 * assignment, weapon-family and offhand checks, worth, quality and reforging, and set-bonus logic
 * that inspects a whole loadout.
 */
package com.dordenex.gladiatormanager.world.armory;

import android.os.Parcelable;

import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.OffhandAnimation;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.state.AchievementData;

public interface Inventory extends Parcelable {
    public String getShortName();
    public String getAssigned();
    /**
     * Transfer calls assign(null) after a sale to clear the holder, so implementations must accept
     * null.
     */
    public void assign(String assigned);
    public String getName();
    public boolean isShield();
    public String getId();
    public boolean canUnequip();
    public String TooltipMessage();
    public boolean isDaggerType();
    public boolean isAxeType();
    public boolean isSwordType();
    public boolean isSpearType();
    public boolean isSimilar(Inventory gear);
    public String getEffects();
    public boolean isDualWieldOption(boolean yellow);
    public OffhandAnimation getOffhandAnimation();
    public boolean canBeUsedInOffhand();
    public boolean isBroken();
    public boolean isUnlocked(AchievementData achievementdata);
    public int getWorth();
    public AugmentType getAugmentation();
    public QualityType getQuality();
    public boolean canBeReforged();
    public String getImageName();
    public String getTypeText();
    public EquipmentStats getStatBonus();
    public boolean hasEffect(EquipmentEffect effect);
    public boolean isFamilyItem();
    /**
     * Both set-bonus methods take every loadout slot. The offhand slot is typed as Inventory, so
     * it can hold any kind of piece.
     */
    public int getSetBonusAmount(Equipment armor, Equipment shield, Item quickItem, Weapon weapon, Inventory offhand, Mount mount);
    public int hasSetBonus();
    public EquipmentStats setBonusEffect(EquipmentStats stats);
    public String getSetEffects(EquipmentStats bonuses);
    public String getStatEffects();
    public boolean isSetBonusActive(Equipment armor, Equipment shield, Item quickItem, Weapon weapon, Inventory offhand, Mount mount);
    public String getDescription();
    public String getCombatAppearance();
}
