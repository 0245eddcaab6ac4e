/*
 * Mutable bundle of stat bonuses, effects and reach, returned by Inventory.getStatBonus and passed
 * through setBonusEffect.
 */
package com.dordenex.gladiatormanager.world.armory;

import com.dordenex.gladiatormanager.enums.EquipmentEffect;

import java.util.ArrayList;

public class EquipmentStats {
    public int strength;
    public int agility;
    public int cunning;
    public int health;
    public int blockValue;
    public int damageBonus;
    public int damageResist;
    public ArrayList<EquipmentEffect> effects;
    public int reach;
}
