/*
 * Chooses gear for gladiators from lists of weapons, equipment, mounts and items. Each scoring
 * picker scans its list once and keeps the candidate with the highest score. The score is the
 * item's worth, multiplied when the item matches a wanted proficiency or type. Candidates that are
 * already assigned, or whose id appears in the except list, are passed over. The gladiator-level
 * methods pick either a class-preference path or a trait-and-proficiency path, then call the
 * generic pickers. Nothing is stored between calls, and each scoring picker returns null when no
 * candidate scores above zero.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;

import java.util.ArrayList;
import java.util.List;

public class WeaponSelectionFactory {

    /**
     * For a gladiator whose class type is None, weapons are ranked by worth with a proficiency
     * bonus through getBestWeapon. Any other class ranks toward its preferred main weapon type
     * through getBestWeaponOfType, and requires a dual-wield-capable weapon when the class prefers
     * DualWield. Both paths pass checkAssigned true, so weapons that can't be unequipped or are
     * already assigned are skipped. When bestWeapon is true on the None path, only dagger-type
     * weapons qualify.
     */
    public static Weapon getBestWeaponForGladiator(Gladiator gladiator, List<Weapon> armory, List<Inventory> except, boolean bestWeapon) {
        Weapon weapon;

        GladiatorClass gladiatorClass = gladiator.getGladiatorClass();

        if (ClassType.None.equals(gladiatorClass.getType())) {
            weapon = getBestWeapon(armory, except, gladiator.getWeaponProficiency().isSpearProficient(), gladiator.getWeaponProficiency().isSwordProficient(),
                    gladiator.getWeaponProficiency().isDaggerProficient(), gladiator.getWeaponProficiency().isAxeProficient(), gladiator.getWeaponProficiency().isBowProficient(),
                    gladiator.getWeaponProficiency().isFistProficient() && gladiator.hasTrait(TraitType.Pugilist),
                    gladiator.hasTrait(TraitType.DualWield), bestWeapon, true);
        } else {
            weapon = getBestWeaponOfType(armory, except, gladiatorClass.getPreferredMain(), gladiatorClass.hasPreferredTrait(TraitType.DualWield), true);
        }

        return weapon;
    }

    /**
     * Returns null at once when skip is set. A weapon goes in the off hand only when the main hand
     * is full and the gladiator either has no class but has the DualWield trait, or has a class
     * that prefers DualWield. Otherwise an off-hand piece of equipment is chosen.
     */
    public static Inventory getBestOffhandForGladiator(Gladiator gladiator, List<Weapon> armory, List<Equipment> equipment, List<Inventory> except, boolean skip, boolean hasMainFull) {
        if (skip) {
            return null;
        }
        Inventory offHand;

        GladiatorClass gladiatorClass = gladiator.getGladiatorClass();

        if (hasMainFull && ((gladiator.hasTrait(TraitType.DualWield) && ClassType.None.equals(gladiator.getGladiatorClass().getType()))
                || gladiatorClass.hasPreferredTrait(TraitType.DualWield))) {
            if (gladiatorClass.hasPreferredTrait(TraitType.DualWield)) {
                // On the class path, weapons are ranked toward the class's preferred off-hand
                // weapon type and must be usable for dual wielding.
                offHand = getBestWeaponOfType(armory, except, gladiatorClass.getPreferredWeaponOffhand(), true, true);
            } else {
                // A classless dual wielder gets the same proficiency scoring as the main hand,
                // with dualWield on. skip is always false here because of the early return, so the
                // dagger-only filter stays off.
                offHand = getBestWeapon(armory, except, gladiator.getWeaponProficiency().isSpearProficient(), gladiator.getWeaponProficiency().isSwordProficient(),
                        gladiator.getWeaponProficiency().isDaggerProficient(), gladiator.getWeaponProficiency().isAxeProficient(), gladiator.getWeaponProficiency().isBowProficient(),
                        gladiator.getWeaponProficiency().isFistProficient() && gladiator.hasTrait(TraitType.Pugilist), true, skip, true);
            }
        } else {
            // Equipment is tried in this order: the class's preferred off-hand type, then a Caetra
            // for AllIn gladiators, then the most valuable off-hand equipment of any type.
            if (gladiatorClass != null && gladiatorClass.getPreferredOffhand() != null) {
                offHand = getBestOffhandEquipmentOfType(equipment, except, gladiatorClass.getPreferredOffhand());
            } else if (gladiator.hasTrait(TraitType.AllIn)) {
                // Is AllIn. Try to get caetra
                offHand = getBestOffhandEquipmentOfType(equipment, except, EquipmentType.Caetra);
            } else {
                offHand = getBestOffhandEquipment(equipment, except);
            }
        }
        return offHand;
    }

    /**
     * Returns the first inventory whose assigned name equals name. A weapon must also match the
     * hand: with isOffHand true only weapons flagged as assigned off-hand count, and with false
     * only weapons without that flag. Non-weapon inventory is returned whichever flag is given.
     * Returns null when nothing matches or the list is empty.
     */
    public static Inventory getAssignedInventory(String name, List<? extends Inventory> inventories, boolean isOffHand) {
        for (Inventory inventory : inventories) {
            if (inventory.getAssigned() != null && inventory.getAssigned().equals(name)) {
                if (isOffHand && inventory instanceof Weapon && !((Weapon) inventory).isAssignedAsOffhand()) {
                    continue;
                }
                if (inventory instanceof Weapon && ((Weapon) inventory).isAssignedAsOffhand() && !isOffHand) {
                    continue;
                }
                return inventory;
            }
        }
        return null;
    }

    /**
     * These convenience overloads give no proficiency bonus and apply no dual-wield filter, dagger
     * filter or assignment check. Every weapon not excluded by id is ranked by plain worth.
     */
    public static Weapon getBestWeapon(List<Weapon> armory) {
        return getBestWeapon(armory, new ArrayList<>(),
                false, false, false, false, false, false, false, false, false);
    }

    public static Weapon getBestWeapon(List<Weapon> armory, List<Inventory> except) {
        return getBestWeapon(armory, except,
                false, false, false, false, false, false, false, false, false);
    }

    /**
     * Keeps the weapon with the highest score, where the score is worth doubled when the spear,
     * dagger, sword or axe flag matches the weapon's type. A weapon must strictly beat the running
     * best, so a weapon worth 0 is never chosen, ties keep the earlier weapon, and an empty list
     * yields null.
     */
    public static Weapon getBestWeapon(List<Weapon> armory, List<Inventory> except, boolean spear, boolean sword, boolean dagger, boolean axe, boolean bow, boolean fist, boolean dualWield, boolean bestWeapon, boolean checkAssigned) {
        Weapon weapon = null;
        int bestWeaponWorth = 0;

        for (Weapon currWeapon : armory) {
            // With checkAssigned, weapons that can't be unequipped or are already assigned are
            // skipped. With bestWeapon, every weapon that isn't dagger-type is skipped.
            if ((checkAssigned && !currWeapon.canUnequip())
                    || (bestWeapon && !currWeapon.isDaggerType())
                    || (currWeapon.getAssigned() != null && checkAssigned)) {
                continue;
            }
            int currWeaponWorth = currWeapon.getWorth();
            boolean useWeapon = true;

            int checkProficiency = 1;
            if (spear && currWeapon.isSpearType()
                    || dagger && currWeapon.isDaggerType()
                    || sword && currWeapon.isSwordType()
                    || axe && currWeapon.isAxeType()) {
                // Example: with sword true, a sword worth 30 scores 60 and beats a spear worth 50
                // when spear is false.
                checkProficiency = 2;
            }
            currWeaponWorth *= checkProficiency;

            // A matching id anywhere in except rules the weapon out. Null entries are ignored, but
            // except itself must not be null in this method.
            for (Inventory inventory : except) {
                if (inventory == null) {
                    continue;
                }
                if (currWeapon.getId().equals(inventory.getId())) {
                    useWeapon = false;
                }
            }

            // When dualWield is set, the weapon must also report isDualWieldOption(false).
            if (currWeaponWorth > bestWeaponWorth && useWeapon && (!dualWield || currWeapon.isDualWieldOption(false))) {
                bestWeaponWorth = currWeaponWorth;
                weapon = currWeapon;
            }


        }

        return weapon;
    }

    /**
     * Ranks weapons toward weaponType: worth is multiplied by 8 for the exact type, by 3 for a
     * weapon that isSimilar to it, and by 1 otherwise. Example: an exact-type weapon worth 10
     * scores 80 and beats a similar one worth 25 (75), but loses to an unrelated one worth 90.
     * weaponType must not be null, since equals is called on it.
     */
    public static Weapon getBestWeaponOfType(List<Weapon> armory, List<Inventory> except, WeaponType weaponType, boolean checkDualWield, boolean checkAssigned) {
        Weapon weapon = null;
        int bestWeaponWorth = 0;


        for (Weapon currWeapon : armory) {
            if (checkAssigned && !currWeapon.canUnequip() || (currWeapon.getAssigned() != null && checkAssigned)) {
                continue;
            }
            int currWeaponWorth = currWeapon.getWorth();
            boolean useWeapon = true;

            // Check for same type
            int checkProficiency = 1;
            if (weaponType.equals(currWeapon.getWeaponType())) {
                checkProficiency = 8;
            } else if (currWeapon.isSimilar(weaponType)) {
                checkProficiency = 3;
            }

            currWeaponWorth *= checkProficiency;

            // Check if equipment is used somewhere already
            if (currWeapon.getAssigned() == null) {
                useWeapon = true;
            } else {
                useWeapon = false;
            }

            // A null except list is accepted in this method and means no exclusions.
            if (except != null) {
                for (Inventory inventory : except) {
                    if (inventory == null) {
                        continue;
                    }
                    if (currWeapon.getId().equals(inventory.getId())) {
                        useWeapon = false;
                    }
                }
            }

            // checkDualWield requires isDualWieldOption(false). The strict greater-than keeps the
            // first of tied weapons and makes the result null when nothing scores above 0.
            if (currWeaponWorth > bestWeaponWorth && useWeapon && (!checkDualWield || currWeapon.isDualWieldOption(false))) {
                bestWeaponWorth = currWeaponWorth;
                weapon = currWeapon;
            }


        }

        return weapon;
    }

    public static Equipment getBestOffhandEquipment(List<Equipment> armory) {
        return getBestOffhandEquipment(armory, new ArrayList<>());
    }

    /**
     * Picks the most valuable unassigned equipment that canBeUsedInOffhand and whose id isn't in
     * except, ranked by plain worth. Returns null when nothing is worth more than 0.
     */
    public static Equipment getBestOffhandEquipment(List<Equipment> armory, List<Inventory> except) {
        Equipment shield = null;
        int armorWorth = 0;
        for (Equipment currShield : armory) {
            if (currShield.getAssigned() != null) {
                continue;
            }
            boolean useShield = true;
            for (Inventory inventory : except) {
                if (inventory == null) {
                    continue;
                }
                if (currShield.getId().equals(inventory.getId())) {
                    useShield = false;
                }
            }
            if (currShield.getWorth() > armorWorth && useShield && currShield.canBeUsedInOffhand()) {
                armorWorth = currShield.getWorth();
                shield = currShield;
            }
        }
        return shield;
    }

    /**
     * Works like getBestOffhandEquipment, but worth is multiplied by 8 for the requested equipment
     * type. The preferred type therefore wins unless another piece is worth more than eight times
     * as much. Example: with Caetra requested, a Caetra worth 5 scores 40 and beats another shield
     * worth 35.
     */
    public static Equipment getBestOffhandEquipmentOfType(List<Equipment> equipment, List<Inventory> except, EquipmentType equipmentType) {
        Equipment shield = null;
        int armorWorth = 0;
        for (Equipment currShield : equipment) {
            // Assigned equipment isn't skipped here, but it can never be chosen because useShield
            // starts false.
            boolean useShield = currShield.getAssigned() == null;
            for (Inventory inventory : except) {
                if (inventory == null) {
                    continue;
                }
                if (currShield.getId().equals(inventory.getId())) {
                    useShield = false;
                }
            }
            int multy = 1;
            if (equipmentType.equals(currShield.getEquipmentType())) {
                multy = 8;
            }
            if (currShield.getWorth()*multy > armorWorth && useShield && currShield.canBeUsedInOffhand()) {
                shield = currShield;
                armorWorth = currShield.getWorth()*multy;
            }
        }
        return shield;
    }

    public static Mount getBestMount(List<Mount> mounts, List<Inventory> except) {
        return getBestMount(mounts, except, false);
    }

    /**
     * With onlyLigth true, no mount is returned at all. Otherwise the result is the most valuable
     * unassigned mount whose id isn't in except, and its worth must be above 0.
     */
    public static Mount getBestMount(List<Mount> mounts, List<Inventory> except, boolean onlyLigth) {
        if (onlyLigth) {
            return null;
        }
        int mountWorth = 0;
        Mount returnMount = null;

        for (Mount mount : mounts) {
            if (mount.getAssigned() != null) {
                continue;
            }
            if (mount == null) {
                // Emergency return
                mounts.remove(mount);
                return null;
            }
            int currWorth = mount.getWorth();
            boolean valid = true;


            for (Inventory inventory : except) {
                if (inventory == null) {
                    continue;
                }
                if (mount.getId().equals(inventory.getId())) {
                    valid = false;
                }
            }

            if (mount.getAssigned() != null) {
                valid = false;
            }

            if (currWorth > mountWorth && valid) {
                mountWorth = currWorth;
                returnMount = mount;
            }
        }

        return returnMount;
    }

    /**
     * Returns the first item of the given type in list order, regardless of assignment or worth,
     * or null when no item has that type.
     */
    public static Item getItemOfType(List<Item> items, ItemType type) {
        for (Item item : items) {
            if (item.getItemType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Picks the most valuable equippable item by worth. Items consumed on assignment are always
     * skipped, single-use items count only when getSingle is true, and Reins are skipped when
     * noReins is true.
     */
    public static Item getBestItem(List<Item> items, List<Inventory> except, boolean getSingle, boolean checkAssigned, boolean noReins) {
        Item returnItem = null;
        int itemWorth = 0;

        for (Item item : items) {
            // checkAssigned adds a filter for items that can't be unequipped. Assigned items are
            // rejected a few lines later whatever checkAssigned is.
            if (checkAssigned && !item.canUnequip() || (item.getAssigned() != null && checkAssigned) || item.ConsumeOnAssign() || !item.isEquippable()) {
                continue;
            }
            if (noReins && item.getItemType() == ItemType.Reins) {
                continue;
            }

            int currWorth = item.getWorth();
            boolean useItem = true;

            if (item.getAssigned() != null) {
                useItem = false;
            }

            for (Inventory inventory : except) {
                if (inventory == null) {
                    continue;
                }
                if (item.getId().equals(inventory.getId())) {
                    useItem = false;
                }
            }

            if (currWorth > itemWorth && useItem && (getSingle || !item.isSingleUse())) {
                returnItem = item;
                itemWorth = currWorth;
            }
        }

        return returnItem;
    }

    /**
     * Family items are allowed only for adopted gladiators. The familyItems argument is passed
     * into getBestHelmet's cloakOnly parameter, which limits candidates to Hood equipment.
     */
    public static Equipment getBestHelmetForGladiator(Gladiator gladiator, List<Equipment> armory, List<Inventory> except, boolean familyItems) {
        Equipment helmet;

        GladiatorClass gladiatorClass = gladiator.getGladiatorClass();

        helmet = getBestHelmet(armory, except, gladiator.isAdopted(), familyItems);



        return helmet;
    }

    /**
     * This overload allows family items and applies no Hood restriction.
     */
    public static Equipment getBestHelmet(List<Equipment> armory) {
        return getBestHelmet(armory, new ArrayList<>(), true, false);
    }

    /**
     * Returns the most valuable unassigned helmet whose id isn't in except. Family items count
     * only when useFamilyItems is true, and cloakOnly limits candidates to Hood equipment. Because
     * the raw worth is compared strictly, ties keep the earlier piece.
     */
    public static Equipment getBestHelmet(List<Equipment> armory, List<Inventory> except, boolean useFamilyItems, boolean cloakOnly) {
        Equipment armor = null;
        int armorWorth = 0;
        for (Equipment currArmor : armory) {
            if (currArmor.getAssigned() != null) {
                continue;
            }
            if (cloakOnly && !(currArmor.getEquipmentType() == EquipmentType.Hood)) {
                continue;
            }
            int currArmorWorth = currArmor.getWorth();
            boolean useAmror = currArmor.getAssigned() == null;

            for (Inventory inventory : except) {
                if (inventory == null) {
                    continue;
                }
                if (currArmor.getId().equals(inventory.getId())) {
                    useAmror = false;
                }
            }
            if (currArmorWorth > armorWorth && useAmror && currArmor.isHelmet() && (!currArmor.isFamilyItem() || useFamilyItems)) {
                armorWorth = currArmor.getWorth();
                armor = currArmor;
            }
        }
        return armor;
    }

    /**
     * Delegates straight to getBestArmor, so the gladiator and its class don't affect the choice.
     */
    public static Equipment getBestArmorForGladiator(Gladiator gladiator, List<Equipment> armory, List<Inventory> except, boolean cloakOnly) {
        Equipment armor;

        GladiatorClass gladiatorClass = gladiator.getGladiatorClass();

        armor = getBestArmor(armory, except, cloakOnly);

        return armor;
    }

    public static Equipment getBestArmor(List<Equipment> armory) {
        return getBestArmor(armory, new ArrayList<>(), false);
    }

    /**
     * Returns the most valuable unassigned piece for which isArmor holds and whose id isn't in
     * except. cloakOnly limits candidates to Cloak equipment. Returns null when nothing is worth
     * more than 0.
     */
    public static Equipment getBestArmor(List<Equipment> armory, List<Inventory> except, boolean cloakOnly) {
        Equipment armor = null;
        int armorWorth = 0;
        for (Equipment currArmor : armory) {
            if (currArmor.getAssigned() != null) {
                continue;
            }
            if (cloakOnly && !(currArmor.getEquipmentType() == EquipmentType.Cloak)) {
                continue;
            }
            int currArmorWorth = currArmor.getWorth();
            boolean useAmror = currArmor.getAssigned() == null;

            for (Inventory inventory : except) {
                if (inventory == null) {
                    continue;
                }
                if (currArmor.getId().equals(inventory.getId())) {
                    useAmror = false;
                }
            }
            if (currArmorWorth > armorWorth && useAmror && currArmor.isArmor()) {
                armorWorth = currArmor.getWorth();
                armor = currArmor;
            }
        }
        return armor;
    }


}
