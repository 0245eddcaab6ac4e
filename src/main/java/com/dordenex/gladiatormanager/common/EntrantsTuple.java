/*
 * Mutable record of one side entering a fight: the dominus, the gladiator list, and up to three
 * slots of loadout (weapon, offhand, armor, helmet, item, mount, instruction), plus per-slot
 * instruction outcomes, combat bonuses, a defeat flag and a round counter. All fields are public
 * and are read and written directly by callers.
 */
package com.dordenex.gladiatormanager.common;

import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.List;

public class EntrantsTuple {
    /**
     * The constructor stores the caller's list itself, so changes made through either reference
     * are shared.
     */
    public ArrayList<ICombatant> gladiators;
    public Dominus dominus;

    public Weapon firstWeapon;
    public Inventory firstOffhand;
    public Equipment firstArmor;
    public Equipment firstHelmet;
    public InstructionType firstInstruction;

    public Weapon secondWeapon;
    public Inventory secondOffhand;
    public Equipment secondArmor;
    public Equipment secondHelmet;
    public InstructionType secondInstruction;

    public Weapon thirdWeapon;
    public Inventory thirdOffhand;
    public Equipment thirdArmor;
    public Equipment thirdHelmet;
    public InstructionType thirdInstruction;

    /**
     * Boxed Booleans defaulting to true, so a slot counts as having succeeded until something sets
     * it false.
     */
    public Boolean firstInstructionSucceeded = true;
    public Boolean secondInstructionSucceeded = true;
    public Boolean thirdInstructionSucceeded = true;

    public Item firstItem;

    public Item secondItem;

    public Item thirdItem;

    public Mount firstMount;
    public Mount secondMount;
    public Mount thirdMount;
    public boolean defeated = false;

    /**
     * Starts empty rather than null, so callers can add bonuses without a null check.
     */
    public List<CombatEffect> bonuses;
    /**
     * Starts at 0 for a new entry.
     */
    public int roundNumber = 0;

    public EntrantsTuple(Dominus dominus, ArrayList<ICombatant> gladiators){
        this.dominus = dominus;
        this.gladiators = gladiators;
        this.bonuses = new ArrayList<>();
    }
}
