/*
 * Models one piece of non-weapon gear (a shield, helmet, body armor, net, or a "nothing equipped"
 * placeholder) as an EquipmentType, a QualityType, an optional AugmentType and a display name.
 * getStatBonus is the core. It adds bonuses tied to specific item names and to the augment, then a
 * per-type, per-quality tier. getStatEffects, getEffects, hasEffect and getDescription each
 * rebuild their output from that result on every call. Set pieces work in stages: hasSetBonus
 * marks the piece as belonging to a set, isSetBonusActive and getSetBonusAmount inspect the rest
 * of the loadout, and setBonusEffect adds the set bonus to a stats object. Many lookups compare
 * the mutable name field against the public name constants, so renaming an item changes its stats,
 * image and text.
 */
package com.dordenex.gladiatormanager.world.armory;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.OffhandAnimation;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import java.util.ArrayList;

/**
 * Instances are Android Parcelables: writeToParcel and the private Parcel constructor must stay in
 * step field for field. Identity lives in the id field, which equals() does not use because
 * equals() is not overridden here.
 */
public class Equipment implements Inventory {
    /**
     * Android looks up this public static CREATOR field by name to rebuild Equipment from a
     * Parcel. createFromParcel delegates to the private constructor, which reads fields in the
     * order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Equipment> CREATOR = new Parcelable.Creator<Equipment>() {
        @Override
        public Equipment createFromParcel(Parcel in) {
            return new Equipment(in);
        }

        @Override
        public Equipment[] newArray(int size) {
            // Returns an array of the requested length with every slot null, as the
            // Parcelable.Creator contract expects.
            return new Equipment[size];
        }
    };
    /**
     * Display names of the unique items. getStatBonus, getImageName, getDescription, getWorth and
     * the set-bonus methods recognize these items only by comparing the name field with these
     * strings. The fields are public and not final, so reassigning one changes which items match.
     */
    public static String AlexandersArmor = "Alexander's Armor";
    /**
     * A second spelling that every Alexander's Armor check accepts alongside AlexandersArmor, so
     * an item carrying either name gets the same stats, image, story and worth.
     */
    public static String AlexandersArmorOld = "Alexanders' Armor";
    public static String TaranisAegis = "Taranis' Aegis";
    public static String OldCelticShield = "Ancient Celtic Shield";
    public static String Ancile = "Ancile";
    public static String ShieldOfLeonidas = "Shield of Leonidas";
    public static String HelmetOfPericles = "Helmet of Pericles";
    public static String HelmOfWovenPath = "Helm of the Woven Path";
    public static String HannibalsHelmet = "Hannibal's Helmet";
    public static String HannibalsRegalia = "Hannibal's Regalia";
    public static String Vulcan = "Vulcan";
    public static String KsourEssef = "Ksour Essef";
    /**
     * Type, quality and id are final and fixed at construction. name, nameShort, augmentation and
     * assigned are the only fields that can change later.
     */
    private final EquipmentType equipmentType;
    private final QualityType quality;
    private final String id;
    /**
     * Stays null unless the augmented constructor or the Parcel constructor sets it. Every augment
     * check in the class compares with == against a constant, so null simply matches none of them.
     */
    private AugmentType augmentation;
    /**
     * Both names are mutable only through transForm. name is the key for every special-item check,
     * while nameShort only feeds short labels and stat text.
     */
    private String name;
    private String nameShort;
    /**
     * Holds whatever id was last passed to assign, or null when the item is not assigned. Nothing
     * in this class reads it except getAssigned and writeToParcel.
     */
    private String assigned;

    /**
     * Builds a generic, unaugmented item with a generated full name, a generated short name and a
     * fresh id from TextHelper.getShortId. For a Regular WoodenShield this gives the name "Wooden
     * Shield" and the short name "Wooden Shield".
     */
    public Equipment(EquipmentType type, QualityType quality) {
        this(type, quality, Equipment.getName(type, quality, null), Equipment.getShortName(type, null), TextHelper.getShortId());
    }

    /**
     * getName and getShortName receive the augment so its prefix appears in both names. The field
     * itself is set after the chained call because the five-argument constructor has no augment
     * parameter. Example: Reinforced with Regular and LeatherArmor gives the name "Reinforced
     * Leather Armor".
     */
    public Equipment(EquipmentType type, QualityType quality, AugmentType augmentation) {
        this(type, quality, getName(type, quality, augmentation), getShortName(type, augmentation), TextHelper.getShortId());
        this.augmentation = augmentation;
    }

    /**
     * Used by the unique-item factories to set exact display names. The augment stays null and a
     * fresh id is generated.
     */
    public Equipment(EquipmentType type, QualityType quality, String name, String shortName) {
        this(type, quality, name, shortName, TextHelper.getShortId());

    }

    /**
     * Every other constructor ends here. name must not be null, because most methods call
     * name.equals(...) directly and would throw a NullPointerException on a null name.
     */
    public Equipment(EquipmentType type, QualityType quality, String name, String shortName, String id) {
        this.name = name;
        this.quality = quality;
        this.equipmentType = type;
        this.id = id;
        this.nameShort = shortName;
    }

    /**
     * Each unique-item factory pairs a base type with a fixed name. The item's final stats are the
     * name-keyed extras in getStatBonus plus the normal tier for that type and quality. For
     * example, the Shield of Leonidas gets health +10 and Magnificent on top of the Legendary
     * HoplonShield tier.
     */
    public static Equipment GetShieldOfLeonidas() {
        return new Equipment(EquipmentType.HoplonShield, QualityType.Legendary, ShieldOfLeonidas, ShieldOfLeonidas);
    }

    /**
     * Unlike the other unique items, this one takes its quality from the caller and gets a short
     * name that differs from its full name. Its name-keyed bonus (Heirloom, health +5) is added to
     * whatever GallicHelmet tier that quality selects.
     */
    public static Equipment GetHelmOfWovenPath(QualityType quality) {
        return new Equipment(EquipmentType.GallicHelmet, quality, HelmOfWovenPath, "Woven Path Helmet");
    }

    /**
     * transForm renames an existing item to the same name this factory uses, so both routes end
     * with identical name-keyed stats.
     */
    public static Equipment GetTaranisAegis() {
        return new Equipment(EquipmentType.WoodenShield, QualityType.Legendary, TaranisAegis, TaranisAegis);
    }

    /**
     * Marked Legendary, but getStatBonus subtracts 3 block before the Legendary WoodenShield tier
     * adds 6, so its net block value is 3.
     */
    public static Equipment GetOldCelticShield() {
        return new Equipment(EquipmentType.WoodenShield, QualityType.Legendary, OldCelticShield, OldCelticShield);

    }

    public static Equipment GetHelmetOfPericles() {
        return new Equipment(EquipmentType.CorinthianHelmet, QualityType.Legendary, HelmetOfPericles, HelmetOfPericles);
    }

    public static Equipment GetHelmetOfHannibal() {
        return new Equipment(EquipmentType.CarthaginianHelmet, QualityType.Legendary, HannibalsHelmet, HannibalsHelmet);
    }

    public static Equipment GetHannibalsRegalia() {
        return new Equipment(EquipmentType.Cloak, QualityType.Legendary, HannibalsRegalia, HannibalsRegalia);
    }


    public static Equipment GetAlexandersArmor() {
        return new Equipment(EquipmentType.Linthorax, QualityType.Legendary, AlexandersArmor, AlexandersArmor);
    }

    public static Equipment GetKsourEssef() {
        return new Equipment(EquipmentType.Cuirass, QualityType.Legendary, KsourEssef, KsourEssef);
    }


    public static Equipment GetAncile() {
        return new Equipment(EquipmentType.WoodenShield, QualityType.Legendary, Ancile, Ancile);
    }

    /**
     * The three placeholder factories share the id "empty", so ids are not unique across
     * placeholders. getDescription relies on this id, together with EquipmentType.None, to
     * recognize the empty-hand case.
     */
    public static Equipment GetEmpty() {
        return new Equipment(EquipmentType.None, QualityType.Shoddy, "None", "None", "empty");
    }

    /**
     * Shoddy quality is used for the placeholders. In getStatBonus, UnArmored and NoHelmet return
     * before any quality tier applies, so they carry no stats.
     */
    public static Equipment GetUnarmored() {
        return new Equipment(EquipmentType.UnArmored, QualityType.Shoddy, "Unarmored", "None", "empty");
    }


    public static Equipment GetHelmetless() {
        return new Equipment(EquipmentType.NoHelmet, QualityType.Shoddy, "No Helmet", "None", "empty");
    }


    /**
     * The full name is the optional quality label from Weapon.GetQualityName, then the augment
     * prefix (which already ends with a space), then the type text. Regular quality drops the
     * label, so Regular plus Vulcan plus CorinthianHelmet gives "Vulcan Corinthian Helmet".
     */
    private static String getName(EquipmentType type, QualityType quality, AugmentType augment) {
        if (quality.equals(QualityType.Regular))
            return getAugmentedName(augment) + Equipment.getTypeText(type);
        else
            return Weapon.GetQualityName(quality) + " " + getAugmentedName(augment) + Equipment.getTypeText(type);
    }

    /**
     * Returns a prefix ending with a trailing space, or an empty string for null. Callers
     * therefore concatenate it straight in front of a type name without adding a separator.
     */
    public static String getAugmentedName(AugmentType augment) {
        if (augment == null)
            return "";
        String prefix = "";
        // An AugmentType value without a case here leaves the prefix empty, so such an augment
        // does not appear in generated names.
        switch (augment) {
            case Vulcan:
                prefix = "Vulcan ";
                break;
            case Reinforced:
                prefix = "Reinforced ";
                break;
            case Fortified:
                prefix = "Fortified ";
                break;
            case Blessed:
                prefix = "Blessed ";
                break;

        }
        return prefix;
    }

    /**
     * Null for any item built without an augment.
     */
    @Override
    public AugmentType getAugmentation() {

        return augmentation;


    }

    /**
     * Builds text only from the stats object passed in, not from this item's fields. It is meant
     * for a stats result that already includes set bonuses, such as the output of setBonusEffect.
     */
    @Override
    public String getSetEffects(EquipmentStats stats) {
        String text = "";
        // The combined line appears only when damage bonus and block are both positive. The
        // Hannibal's Regalia set bonus sets both to +2, which yields "+ 2 " followed by the
        // damage-and-block string.
        if (stats.damageBonus > 0 && stats.blockValue > 0) {
            text += "+ " + stats.damageBonus + " " + GladiatorApp.getContextString(R.string.damage_and_block);
            text += "\n";
        }
        // The Segmentata set bonus adds 2 damage resist and 2 block, so it produces this line. A
        // piece with resist but no positive block adds nothing here.
        if (stats.damageResist > 0 && stats.blockValue > 0) {
            text += "+ " + stats.damageResist + " " + GladiatorApp.getContextString(R.string.damage_resist_and_block);
            text += "\n";
        }
        // Only the two set effects are described here. Every other effect in the list is ignored,
        // because getEffects already describes those.
        for (EquipmentEffect effect : stats.effects) {
            if (effect.equals(EquipmentEffect.CarthageSet)) {
                text += String.format(GladiatorApp.getContextString(R.string.carthage_set_effect));
            }
            if (effect.equals(EquipmentEffect.CataphractSet)) {
                text += String.format(GladiatorApp.getContextString(R.string.cataphract_set_effect));
            }
        }
        return text;
    }

    /**
     * Recomputes the item's own stats (without set bonuses) and turns selected values into text,
     * one resource string per condition. The branch order below decides which single line some
     * items get.
     */
    @Override
    public String getStatEffects() {
        EquipmentStats stats = getStatBonus();
        String statString = "";
        if (stats.damageResist > 0)
            statString += String.format(GladiatorApp.getContextString(R.string.damage_resist_value), stats.damageResist);
        if (stats.health != 0)
            statString += String.format(GladiatorApp.getContextString(R.string.health_value), stats.health);
        // The nested ifs pair each else with the nearest open if. If both strength and agility are
        // negative, shields get the heavy-shield line and the net gets the off-hand line. If only
        // strength is negative, the strength-only line is used. Example: a Regular WoodenShield
        // (strength -1, agility 0) shows the strength-only line with 1, while a Legionary scutum
        // (-2 and -2) shows the heavy-shield line with 2.
        if (stats.strength < 0)
            if (stats.agility < 0)
                if (isShield())
                    statString += String.format(GladiatorApp.getContextString(R.string.heavy_shield_penalty), -stats.strength);
                else
                    statString += String.format(GladiatorApp.getContextString(R.string.use_off_hand_penalty), -stats.strength);
            else
                statString += String.format(GladiatorApp.getContextString(R.string.use_offhand_penalty_strength), -stats.strength);
        // The Tigris helmet's strength bonus is listed on its own line because none of the
        // conditions below cover positive strength.
        if (equipmentType.equals(EquipmentType.TigrisHelmet))
            statString += "\n" + String.format(GladiatorApp.getContextString(R.string.strength_value), stats.strength);
        // Alexander's Armor gets three fixed lines for agility, strength and cunning, each +2 from
        // getStatBonus. This branch replaces every cunning, agility and augment line in the else
        // block.
        if (name.equals(AlexandersArmor) || name.equals(AlexandersArmorOld)) {
            statString += "\n" + String.format(GladiatorApp.getContextString(R.string.initiative_value), stats.agility);
            statString += "\n" + String.format(GladiatorApp.getContextString(R.string.strength_value), stats.strength);
            statString += "\n" + String.format(GladiatorApp.getContextString(R.string.cunning_value), stats.cunning);

        } else {
            // Hannibal's Regalia shows the cloak label instead of its short name. Other armor
            // pieces with positive cunning, such as ordinary cloaks, use nameShort.
            if (stats.cunning > 0 && isArmor()) {
                statString += String.format(GladiatorApp.getContextString(R.string.armor_cunning_bonus), name.equals(HannibalsRegalia) ? GladiatorApp.getContextString(R.string.cloak) : nameShort, stats.cunning);

            }
            if (stats.cunning > 0 && isHelmet()) {
                statString += String.format(GladiatorApp.getContextString(R.string.helmet_cunning_bonus), nameShort, stats.cunning);

            }
            if (stats.cunning < 0 && isHelmet())
                statString += String.format(GladiatorApp.getContextString(R.string.helmet_cunning_penalty), stats.cunning);
            // Only the first matching branch of this chain is used, so augment text appears only
            // when neither agility branch fired. A Reinforced Cuirass (agility -2) shows the
            // agility penalty instead of the Reinforced line. A Reinforced WoodenShield (agility
            // -1, not body armor) shows the Reinforced line.
            if (stats.agility > 0 && isArmor())
                statString += String.format(GladiatorApp.getContextString(R.string.armor_agility_bonus), nameShort, stats.agility);
            else if (stats.agility < 0 &&
                    (equipmentType == EquipmentType.Cuirass || equipmentType == EquipmentType.CataphractArmor)
                    )
                statString += String.format(GladiatorApp.getContextString(R.string.armor_agility_penalty), nameShort, stats.agility);
            else if (augmentation == AugmentType.Reinforced)
                statString += String.format(GladiatorApp.getContextString(R.string.equipment_reinforced_effect));
            else if (augmentation == AugmentType.Fortified)
                statString += String.format(GladiatorApp.getContextString(R.string.equipment_fortified_effect));

        }

        return statString;
    }

    /**
     * Describes shield behavior, the Segmentata set, and each effect from getStatBonus in list
     * order. Unique-item effects come first, then augment effects, then type effects, because
     * getStatBonus adds them in that order.
     */
    @Override
    public String getEffects() {
        EquipmentStats stats = getStatBonus();
        String effectString = "";
        // The shield line ends with a newline, while each later entry starts with one. Lines
        // therefore stay separated whichever of them are present.
        if (isShield())
            effectString += String.format(GladiatorApp.getContextString(R.string.shields_are_effective_vs_range)) + "\n";
        if (equipmentType == EquipmentType.Segmentata)
            effectString += "\n" + String.format(GladiatorApp.getContextString(R.string.segmentata_set_bonus));
        for (EquipmentEffect effect : stats.effects) {
            // Magnificent is present on the Shield of Leonidas and on Aquarius helmets, but it
            // gets no line here.
            if (effect.equals(EquipmentEffect.Magnificent)) {
                // Magnificent adds no description text
            } else if (effect.equals(EquipmentEffect.Sturdy)) {
                // The numbers passed in are the values the sturdy text shows: 2 for Sturdy (Shoddy
                // Linthorax only) and 3 for VerySturdy (every higher Linthorax tier).
                effectString += "\n" + String.format(GladiatorApp.getContextString(R.string.sturdy_effect), 2);
            } else if (effect.equals(EquipmentEffect.VerySturdy)) {
                effectString += "\n" + String.format(GladiatorApp.getContextString(R.string.sturdy_effect), 3);
            } else {
                // Every effect other than Magnificent, Sturdy and VerySturdy gets this newline,
                // including an effect with no matching branch below, which then contributes only a
                // line break.
                effectString += "\n";
                if (effect.equals(EquipmentEffect.Fear)) {
                    effectString += GladiatorApp.getContextString(R.string.causes_fear);
                } else if (effect.equals(EquipmentEffect.Backstab)) {
                    effectString += GladiatorApp.getContextString(R.string.can_backstab);
                } else if (effect.equals(EquipmentEffect.Taranis)) {
                    effectString += GladiatorApp.getContextString(R.string.taranis_effect);

                } else if (effect.equals(EquipmentEffect.Stealthy)) {
                    effectString += GladiatorApp.getContextString(R.string.stealthy_item_description);

                } else if (effect.equals(EquipmentEffect.Scutum)) {
                    effectString += GladiatorApp.getContextString(R.string.scutum_bonus);

                } else if (effect.equals(EquipmentEffect.Net)) {
                    effectString += GladiatorApp.getContextString(R.string.ensnare_chance);

                } else if (effect.equals(EquipmentEffect.HookedNet)) {
                    effectString += GladiatorApp.getContextString(R.string.high_ensnare_chance);

                } else if (effect.equals(EquipmentEffect.ShieldBash)) {
                    effectString += GladiatorApp.getContextString(R.string.shield_bash_bonus);

                } else if (effect.equals(EquipmentEffect.TempleArtifact)) {
                    effectString += GladiatorApp.getContextString(R.string.template_artifact_bonus);

                } else if (effect.equals(EquipmentEffect.StunResist)) {
                    // StunResist and Fragile insert the item's short name into the text. After
                    // transForm, for example, the short name shown would be the Taranis name.
                    effectString += String.format(GladiatorApp.getContextString(R.string.stun_resist_effect), nameShort);

                } else if (effect.equals(EquipmentEffect.Fragile)) {
                    effectString += String.format(GladiatorApp.getContextString(R.string.fragile_effect), nameShort);

                } else if (effect.equals(EquipmentEffect.CarthageHelmet)) {
                    effectString += String.format(GladiatorApp.getContextString(R.string.carthage_effect));

                } else if (effect.equals(EquipmentEffect.CarthageArmor)) {
                    effectString += String.format(GladiatorApp.getContextString(R.string.carthage_effect));
                } else if (effect.equals(EquipmentEffect.Strapped)) {
                    effectString += String.format(GladiatorApp.getContextString(R.string.strapped_shield_effect));
                } else if (effect.equals(EquipmentEffect.CriticalBlock)) {
                    effectString += String.format(GladiatorApp.getContextString(R.string.critical_block_effect));
                } else if (effect.equals(EquipmentEffect.Mobility)) {
                    // Mobility shows 2 and GreaterMobility shows 4. LeatherArmor gets Mobility at
                    // Shoddy and Old, and GreaterMobility from Regular up.
                    effectString += String.format(GladiatorApp.getContextString(R.string.mobility_effect), 2);

                } else if (effect.equals(EquipmentEffect.GreaterMobility)) {
                    effectString += String.format(GladiatorApp.getContextString(R.string.mobility_effect), 4);

                } else if (effect.equals(EquipmentEffect.CarthageSet)) {
                    effectString += String.format(GladiatorApp.getContextString(R.string.carthage_set_effect));


                } else if (effect.equals(EquipmentEffect.CataphractSet)) {
                    effectString += String.format(GladiatorApp.getContextString(R.string.cataphract_set_effect));
                }
            }

        }
        // Removes one leading newline, the one left when no shield line came first. replaceFirst
        // treats "\n" as a regex, which matches a literal newline.
        if (effectString.startsWith("\n"))
            effectString = effectString.replaceFirst("\n", "");
        return effectString;
    }

    /**
     * Both branches store the argument unchanged, so the result is the same as assigning id
     * directly, and null clears the assignment.
     */
    @Override
    public void assign(String id) {
        if (id == null)
            assigned = null;
        else
            assigned = id;
    }

    @Override
    public String getAssigned() {
        return assigned;
    }

    /**
     * Covers the types whose display text differs from the enum constant, adding the augment
     * prefix. Any other type falls through to the enum's toString with the same prefix.
     */
    public static String getShortName(EquipmentType type, AugmentType augment) {
        switch (type) {
            case WoodenShield:
                return getAugmentedName(augment) + "Wooden Shield";
            case LeatherArmor:
                return getAugmentedName(augment) + "Leather Armor";
            case CorinthianHelmet:
                return getAugmentedName(augment) + "Corinthian Helmet";
            case AquariusHelmet:
                return getAugmentedName(augment) + "Aquarius Helmet";
            case CenturionShield:
                return getAugmentedName(augment) + "Centurion Scutum";
            case LegionaryShield:
                return getAugmentedName(augment) + "Scutum";
            case HoplonShield:
                return getAugmentedName(augment) + "Hoplon";
            case GallicHelmet:
                return getAugmentedName(augment) + "Gallic Helmet";
            case BronzeHelmet:
                return getAugmentedName(augment) + "Bronze Helmet";
            case CarthaginianHelmet:
                return getAugmentedName(augment) + "Carthaginian Helmet";
            case CataphractArmor:
                return getAugmentedName(augment) + "Cataphract Armor";
        }
        // Reached by every type not listed above, for example Cuirass, which yields the prefix
        // followed by the constant's toString text.
        return getAugmentedName(augment) + type.toString();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * A Master Crafted net is the only item refused. Every other type and quality combination,
     * placeholders included, reports true.
     */
    @Override
    public boolean canBeReforged() {
        return !(equipmentType == EquipmentType.Rete && quality == QualityType.MasterCrafted);
    }

    /**
     * Returns this item's stats plus its set bonus: getStatBonus builds the object and
     * setBonusEffect adds to it. The result is computed from this item's own fields.
     */
    public EquipmentStats getTotalStatBonus(Equipment helmet, Equipment armor, Item accesory) {
        return setBonusEffect(getStatBonus());

    }

    /**
     * Builds a fresh stats object on every call, so callers can modify the result without
     * affecting later calls. Name-keyed bonuses are applied first, then augments, then the
     * per-type tier. The tier usually returns early, so all three layers add together.
     */
    @Override
    public EquipmentStats getStatBonus() {
        EquipmentStats stats = new EquipmentStats();
        // The list is created here so every later step can add to it without a null check.
        // hasEffect and getEffects iterate it directly.
        stats.effects = new ArrayList<>();
        // A name is matched by exact string equality, so these bonuses follow the item's current
        // name, not its type. They stack with the type tier: Ksour Essef gets agility +2 here and
        // -1 from the Legendary Cuirass tier, for a net +1.
        if (name.equals(ShieldOfLeonidas)) {
            stats.effects.add(EquipmentEffect.Magnificent);
            stats.health += 10;
        }
        if (name.equals(AlexandersArmor) || name.equals(AlexandersArmorOld)) {
            stats.strength += 2;
            stats.agility += 2;
            stats.cunning += 2;
        }
        // Combined with the Legendary WoodenShield tier (block +6, strength -1), the Taranis Aegis
        // ends at health +10, strength 0, block 6, plus the Taranis effect.
        if (name.equals(TaranisAegis)) {
            stats.health += 10;
            stats.strength += 1;
            stats.effects.add(EquipmentEffect.Taranis);
        }
        if (name.equals(OldCelticShield)) {
            stats.blockValue -= 3;
        }
        if (name.equals(Ancile)) {
            stats.blockValue++;
            stats.effects.add(EquipmentEffect.TempleArtifact);
        }
        // With the Legendary Corinthian tier (cunning -2, then +1) this nets cunning 0, health
        // +10, block 6, damage resist 1 and CriticalBlock.
        if (name.equals(HelmetOfPericles)) {
            stats.cunning += 1;
            stats.health += 10;

        }
        if (name.equals(HannibalsHelmet)) {
            stats.cunning += 5;


        }
        if (name.equals(KsourEssef)) {
            stats.effects.add(EquipmentEffect.CarthageArmor);

            stats.agility += 2;

        }
        if (name.equals(HelmOfWovenPath)) {
            stats.effects.add(EquipmentEffect.Heirloom);
            stats.health += 5;

        }
        // Only one augment can be set, so at most one of these four blocks runs. Each block adds
        // to the tier values below instead of replacing them. For example, a Reinforced Regular
        // Cuirass ends at block 6 and agility -2.
        if (augmentation == AugmentType.Vulcan) {
            stats.health += 5;
        }
        if (augmentation == AugmentType.Blessed) {
            stats.effects.add(EquipmentEffect.TempleArtifact);
        }
        if (augmentation == AugmentType.Reinforced) {

            stats.blockValue += 2;
            stats.agility -= 1;

        }
        if (augmentation == AugmentType.Fortified) {

            stats.blockValue += 3;
        }


        // Each case applies a shared base for its type, then exactly one quality tier, and
        // returns. Break is reached only for a quality outside the six listed. Types without a
        // case, such as None, return only the name and augment bonuses.
        switch (equipmentType) {
            // Aquarius helmets always get Magnificent, damage resist +1 and cunning -2. The
            // Legendary tier raises this to resist 3, cunning -1 and block 6.
            case AquariusHelmet:
                stats.effects.add(EquipmentEffect.Magnificent);
                stats.damageResist++;
                stats.cunning -= 2;
                if (quality.equals(QualityType.Shoddy)) {
                    stats.blockValue++;
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 3;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 4;
                    stats.damageResist++;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.cunning += 1;
                    stats.blockValue += 5;
                    stats.damageResist++;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.cunning += 1;
                    stats.blockValue += 6;
                    stats.damageResist += 2;
                    return stats;

                }
                break;
            // The base cunning -2 is made worse at Shoddy and Old (both -3). From Regular up the
            // base stays, so a Legendary Bronze Helmet ends at cunning -2, block 5, resist 3.
            case BronzeHelmet:
                stats.cunning -= 2;
                stats.damageResist++;
                if (quality.equals(QualityType.Shoddy)) {
                    stats.cunning -= 1;
                    stats.blockValue++;
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.cunning -= 1;
                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 3;
                    stats.damageResist++;

                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 4;
                    stats.damageResist++;

                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 5;
                    stats.damageResist += 2;

                    return stats;
                }
                break;
            // Cunning runs from -4 at Shoddy and Old, through -3 at Regular, to -1 from Quality
            // up. Block rises by one per tier from 1 to 6, and only Legendary adds damage resist.
            case CorinthianHelmet:
                stats.cunning -= 2;
                stats.effects.add(EquipmentEffect.CriticalBlock);

                if (quality.equals(QualityType.Shoddy)) {
                    stats.cunning -= 2;
                    stats.blockValue++;
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.cunning -= 2;
                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.cunning -= 1;

                    stats.blockValue += 3;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 4;

                    stats.cunning += 1;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 5;

                    stats.cunning += 1;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 6;
                    stats.damageResist++;
                    stats.cunning += 1;
                    return stats;
                }
                break;
            // CarthageHelmet is added at every quality. Shoddy has no other bonus, while higher
            // tiers add block and, from Quality up, health.
            case CarthaginianHelmet:
                stats.effects.add(EquipmentEffect.CarthageHelmet);
                if (quality.equals(QualityType.Shoddy)) {
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue++;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 2;
                    stats.health += 5;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 3;
                    stats.health += 5;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 4;
                    stats.health += 10;
                    return stats;
                }
                break;

            case GallicHelmet:
                stats.effects.add(EquipmentEffect.StunResist);
                if (quality.equals(QualityType.Shoddy)) {
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue++;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 3;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 4;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 5;
                    return stats;
                }
                break;
            // Placeholder types return here before any tier, so they carry only bonuses from a
            // name or augment.
            case UnArmored:
                return stats;
            case NoHelmet:
                return stats;
            case Galeo:
                if (quality.equals(QualityType.Shoddy)) {
                    stats.blockValue++;
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 3;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 4;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 5;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 6;
                    return stats;
                }
                break;
            // Body armor with the highest plain block per tier (2 up to 7) and no penalties. Its
            // extra value comes from the set bonus in setBonusEffect.
            case Segmentata:
                if (quality.equals(QualityType.Shoddy)) {
                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue += 3;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 4;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 5;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 6;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 7;
                    return stats;
                }
                break;

            // The net trades strength and agility for an ensnare effect. Shoddy and Old get Net,
            // and Regular and above get HookedNet. Penalties ease from -3/-2 at Shoddy to -1/-1
            // from Quality up.
            case Rete:
                if (quality.equals(QualityType.Shoddy)) {
                    stats.strength -= 3;
                    stats.agility -= 2;
                    stats.effects.add(EquipmentEffect.Net);
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.strength -= 2;
                    stats.agility -= 2;
                    stats.effects.add(EquipmentEffect.Net);
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.strength -= 2;
                    stats.agility -= 2;
                    stats.effects.add(EquipmentEffect.HookedNet);

                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.strength -= 1;
                    stats.agility -= 1;
                    stats.effects.add(EquipmentEffect.HookedNet);

                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.strength -= 1;
                    stats.agility -= 1;
                    stats.effects.add(EquipmentEffect.HookedNet);

                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.strength -= 1;
                    stats.agility -= 1;
                    stats.effects.add(EquipmentEffect.HookedNet);

                    return stats;
                }
                break;

            // Starts every tier at cunning -2 and strength +2. A Legendary Tigris Helmet ends at
            // strength +4, cunning -2, block 5, while Shoddy ends at strength +2, cunning -4,
            // block 1.
            case TigrisHelmet:
                stats.cunning -= 2;
                stats.strength += 2;
                if (quality.equals(QualityType.Shoddy)) {
                    stats.cunning -= 2;
                    stats.blockValue++;
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.cunning -= 1;

                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.strength += 1;
                    stats.blockValue += 3;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.strength += 2;
                    stats.blockValue += 4;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.strength += 2;
                    stats.blockValue += 5;
                    return stats;
                }
                break;
            // Block and agility grow in alternate tiers: Old adds agility, Quality adds block, and
            // so on. Legendary ends at block 3, agility 3.
            case Galerus:
                if (quality.equals(QualityType.Shoddy)) {
                    stats.blockValue++;
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue++;
                    stats.agility++;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue++;
                    stats.agility += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 2;
                    stats.agility += 2;

                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 2;
                    stats.agility += 3;

                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 3;
                    stats.agility += 3;

                    return stats;
                }
                break;

            // Only Shoddy gets Sturdy. Every higher tier gets VerySturdy, whose text in getEffects
            // carries 3 instead of 2.
            case Linthorax:
                if (quality.equals(QualityType.Shoddy)) {
                    stats.effects.add(EquipmentEffect.Sturdy);
                    stats.blockValue++;

                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.effects.add(EquipmentEffect.VerySturdy);

                    stats.blockValue++;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.effects.add(EquipmentEffect.VerySturdy);

                    stats.blockValue += 2;

                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.effects.add(EquipmentEffect.VerySturdy);
                    stats.blockValue += 3;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.effects.add(EquipmentEffect.VerySturdy);
                    stats.blockValue += 4;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.effects.add(EquipmentEffect.VerySturdy);

                    stats.blockValue += 5;
                    return stats;
                }
                break;
            // Every tier keeps agility -1 while block rises from 2 to 7. getStatEffects shows the
            // agility penalty for this type by checking the type directly.
            case Cuirass:
                if (quality.equals(QualityType.Shoddy)) {
                    stats.blockValue += 2;
                    stats.agility -= 1;

                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue += 3;
                    stats.agility -= 1;

                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 4;
                    stats.agility -= 1;

                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 5;
                    stats.agility -= 1;

                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 6;
                    stats.agility -= 1;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 7;
                    stats.agility -= 1;

                    return stats;
                }
                break;
            // Hoods and cloaks both add Stealthy. isHelmet counts Hood as a helmet, while isArmor
            // counts Cloak as body armor.
            case Hood:
                stats.effects.add(EquipmentEffect.Stealthy);

                if (quality.equals(QualityType.Shoddy)) {
                    stats.cunning++;

                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.cunning += 2;

                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.cunning += 3;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue++;

                    stats.cunning += 3;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue++;

                    stats.cunning += 4;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 2;

                    stats.cunning += 5;
                    return stats;
                }
                break;
            case Cloak:
                stats.effects.add(EquipmentEffect.Stealthy);
                if (quality.equals(QualityType.Shoddy)) {
                    stats.cunning += 2;

                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue++;

                    stats.cunning += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue++;

                    stats.cunning += 3;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 2;

                    stats.cunning += 3;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 2;

                    stats.cunning += 4;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 3;

                    stats.cunning += 4;
                    return stats;
                }
                break;
            // Mobility turns into GreaterMobility at Regular, and agility bonuses start only at
            // Master Crafted.
            case LeatherArmor:
                if (quality.equals(QualityType.Shoddy)) {
                    stats.effects.add(EquipmentEffect.Mobility);
                    stats.blockValue += 1;

                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.effects.add(EquipmentEffect.Mobility);
                    stats.blockValue += 2;

                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.effects.add(EquipmentEffect.GreaterMobility);
                    stats.blockValue += 2;

                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.effects.add(EquipmentEffect.GreaterMobility);
                    stats.blockValue += 3;

                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.effects.add(EquipmentEffect.GreaterMobility);

                    stats.agility += 1;
                    stats.blockValue += 4;

                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.effects.add(EquipmentEffect.GreaterMobility);

                    stats.agility += 2;
                    stats.blockValue += 5;

                    return stats;
                }
                break;
            // Every tier costs one strength, so getStatEffects always shows the strength-only
            // off-hand line for a plain wooden shield.
            case WoodenShield:
                if (quality.equals(QualityType.Shoddy)) {
                    stats.blockValue++;
                    stats.strength--;

                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue += 2;
                    stats.strength--;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 3;
                    stats.strength--;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 4;
                    stats.strength--;

                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 5;
                    stats.strength--;

                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 6;
                    stats.strength--;

                    return stats;
                }
                break;
            // Both scutum types share the block table 2 to 7. The centurion version applies -1/-1
            // strength and agility where the legionary one applies -2/-2, and both carry the
            // Scutum effect.
            case CenturionShield:
                stats.strength -= 1;
                stats.agility -= 1;
                stats.effects.add(EquipmentEffect.Scutum);
                if (quality.equals(QualityType.Shoddy)) {
                    stats.blockValue += 2;

                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue += 3;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 4;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 5;

                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 6;

                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 7;

                    return stats;
                }
                break;
            case LegionaryShield:
                stats.strength -= 2;
                stats.agility -= 2;
                stats.effects.add(EquipmentEffect.Scutum);
                if (quality.equals(QualityType.Shoddy)) {
                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue += 3;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 4;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 5;

                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 6;

                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 7;

                    return stats;
                }
                break;


            case Caetra:
                stats.effects.add(EquipmentEffect.Strapped);
                if (quality.equals(QualityType.Shoddy)) {
                    stats.strength -= 1;
                    stats.blockValue += 1;
                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue += 1;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 2;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 3;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 4;
                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 5;
                    return stats;
                }
                break;
            // Master Crafted and Legendary share block 8, differing only in agility (-3 against
            // -2). All lower tiers keep agility -4.
            case CataphractArmor:
                if (quality.equals(QualityType.Shoddy)) {
                    stats.blockValue += 4;
                    stats.agility -= 4;

                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue += 5;
                    stats.agility -= 4;
                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 6;
                    stats.agility -= 4;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 7;
                    stats.agility -= 4;

                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 8;
                    stats.agility -= 3;

                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 8;
                    stats.agility -= 2;

                    return stats;
                }
                break;

            // ShieldBash applies at every tier. The strength cost drops from -3 at Shoddy to -1
            // only at Legendary.
            case HoplonShield:
                stats.effects.add(EquipmentEffect.ShieldBash);
                if (quality.equals(QualityType.Shoddy)) {
                    stats.blockValue += 2;
                    stats.strength -= 3;

                    return stats;
                }
                if (quality.equals(QualityType.Old)) {
                    stats.blockValue += 2;
                    stats.strength -= 2;

                    return stats;
                }
                if (quality.equals(QualityType.Regular)) {
                    stats.blockValue += 3;

                    stats.strength -= 2;
                    return stats;
                }
                if (quality.equals(QualityType.Quality)) {
                    stats.blockValue += 4;

                    stats.strength -= 2;
                    return stats;
                }
                if (quality.equals(QualityType.MasterCrafted)) {
                    stats.blockValue += 5;

                    stats.strength -= 2;

                    return stats;
                }
                if (quality.equals(QualityType.Legendary)) {
                    stats.blockValue += 6;

                    stats.strength -= 1;

                    return stats;
                }
                break;
        }

        // Reached for types without a case and for a quality no tier matched. The result then
        // holds only name and augment contributions.
        return stats;
    }

    /**
     * The five shield types, used for off-hand checks, image choice, isSimilar and the shield
     * text. Rete is not a shield even though it goes in the off hand.
     */
    @Override
    public boolean isShield() {
        return equipmentType.equals(EquipmentType.WoodenShield) ||
                equipmentType.equals(EquipmentType.HoplonShield) ||
                equipmentType.equals(EquipmentType.CenturionShield) ||
                equipmentType.equals(EquipmentType.LegionaryShield) ||
                equipmentType.equals(EquipmentType.Caetra);
    }

    /**
     * Body-slot items, which include Cloak and Galerus. getStatEffects uses this set for the armor
     * cunning and agility bonus lines.
     */
    public boolean isArmor() {
        return equipmentType.equals(EquipmentType.Cloak) ||
                equipmentType.equals(EquipmentType.Segmentata) ||
                equipmentType.equals(EquipmentType.CataphractArmor) ||
                equipmentType.equals(EquipmentType.Cuirass) ||
                equipmentType.equals(EquipmentType.LeatherArmor) ||
                equipmentType.equals(EquipmentType.Galerus) ||
                equipmentType.equals(EquipmentType.Linthorax);
    }

    /**
     * Head-slot items, including Hood. NoHelmet is not included, so the placeholder is not treated
     * as a helmet.
     */
    public boolean isHelmet() {
        return equipmentType.equals(EquipmentType.AquariusHelmet) ||
                equipmentType.equals(EquipmentType.TigrisHelmet) ||
                equipmentType.equals(EquipmentType.CorinthianHelmet) ||
                equipmentType.equals(EquipmentType.CarthaginianHelmet) ||
                equipmentType.equals(EquipmentType.Galeo) ||
                equipmentType.equals(EquipmentType.GallicHelmet) ||
                equipmentType.equals(EquipmentType.BronzeHelmet) ||
                equipmentType.equals(EquipmentType.Hood);
    }

    @Override
    public String getShortName() {
        return nameShort;
    }

    @Override
    public QualityType getQuality() {
        return quality;
    }

    /**
     * Only Aquarius helmets count as family items, whatever their quality or name.
     */
    @Override
    public boolean isFamilyItem() {
        return equipmentType == EquipmentType.AquariusHelmet;
    }

    /**
     * The off hand accepts any shield and the net. Everything else, placeholders included, is
     * refused.
     */
    @Override
    public boolean canBeUsedInOffhand() {
        return isShield() || EquipmentType.Rete.equals(equipmentType);
    }

    /**
     * Any non-shield reports Net, so calling this on an item that canBeUsedInOffhand refuses still
     * returns Net.
     */
    @Override
    public OffhandAnimation getOffhandAnimation() {
        if (isShield())
            return OffhandAnimation.Shield;
        return OffhandAnimation.Net;
    }

    /**
     * Maps type, quality and name to an image resource name. Unique items are checked by name so
     * they get their own art, and any type without a case falls back to "hand".
     */
    @Override
    public String getImageName() {
        switch (equipmentType) {
            case WoodenShield:
                String shieldName;
                // compareTo follows the declaration order of QualityType, so "> 0" means the
                // quality is declared after Regular. The three name checks after this overwrite
                // the result when one of them matches.
                shieldName = quality.compareTo(QualityType.Regular) > 0 ? "wooden_shield_quality" : "wooden_shield";
                shieldName = name.equals(Ancile) ? "ancile" : shieldName;
                shieldName = name.equals(TaranisAegis) ? "celtic_shield" : shieldName;
                shieldName = name.equals(OldCelticShield) ? "old_celtic_shield" : shieldName;
                return shieldName;
            case LeatherArmor:
                return "leather_armor";

            case AquariusHelmet:
                // The cutoff here is Old, not Regular, so every quality declared after Old gets
                // the gold image.
                return quality.compareTo(QualityType.Old) > 0 ? "blue_hair_gold_helmet" : "blue_hair_silver_helmet";
            case CorinthianHelmet:
                return name.equals(HelmetOfPericles) ? "corinthian_helmet_2" : "corinthian_helmet";
            case CenturionShield:
                return "centurion_shield";
            case LegionaryShield:
                return "legionary_shield";
            case HoplonShield:
                return name.equals(ShieldOfLeonidas) ? "aspis_shield_leonidas" : "aspis_shield_basic";
            case GallicHelmet:
                if (name.equals(HelmOfWovenPath))
                    return "gallic_helmet_v2_woven";
                else
                    return quality.compareTo(QualityType.Regular) > 0 ? "gallic_helmet_v2" : "gallic_helmet_v2_simple";
            case BronzeHelmet:
                return quality.compareTo(QualityType.Regular) > 0 ? "bronze_horse_hair_helmet" : "bronze_helmet";
            case CarthaginianHelmet:
                return name.equals(HannibalsHelmet) ? "hannibals_helmet" : "carthaginian_helmet";
            case CataphractArmor:
                // Only the two lowest named qualities get the rougher cataphract image. Every
                // other quality uses the standard one.
                return quality == QualityType.Shoddy || quality == QualityType.Old ? "cataphract_armor_shoddy" : "cataphract_armor";
            case TigrisHelmet:
                return "tigris_helmet";
            case Galeo:
                // Three images by quality: declared after Quality, after Regular, or neither.
                return quality.compareTo(QualityType.Quality) > 0 ? "galeo_mastercrafted" :
                        (quality.compareTo(QualityType.Regular) > 0 ? "galeo_quality" : "galeo");
            case Hood:

                return "brown_hood";
            case Cloak:
                return name.equals(HannibalsRegalia) ? "hannibals_regalia" : "cloak";
            case Cuirass:
                // The Ksour Essef name takes priority over the Vulcan augment, so a
                // Vulcan-augmented Ksour Essef still shows its own image.
                return name.equals(KsourEssef) ? "ksour_essef" : (augmentation == AugmentType.Vulcan ? "vulcan_cuirass" : "cuirass");
            case Galerus:
                return "galerus";
            case Segmentata:
                return "segmentata";
            case Linthorax:
                return name.equals(AlexandersArmor) || name.equals(AlexandersArmorOld) ? "champion_armor_2" : "linthorax";
            case Rete:
                return quality.compareTo(QualityType.Old) > 0 ? "net_hooks" : "net";
            case Caetra:
                return "caetra_small";
            case UnArmored:
                return "unarmored";
            case NoHelmet:
                return "no_helmet";

        }
        // Reached by None and by any other type without a case, the empty-hand image.
        return "hand";

    }

    /**
     * Smooth reduction curve that tends toward 1 and never reaches it for finite armor: 40 gives
     * 40/√(1600+900)=40/50=0.8, and 0 gives 0. Negative armor gives a negative result with the
     * same size.
     */
    public static Double getArmorReduction(Double armor) {
        return armor / (Math.sqrt(armor * armor + 900));
    }

    /**
     * A different curve from getArmorReduction, armor/(armor+5), truncated to a whole percent: 5
     * gives 50%, 15 gives 75%, and 0 gives 0%.
     */
    public static String getArmorReductionText(int armor) {
        return (int) ((new Double(armor) / new Double(armor + 5)) * 100) + "%";
    }

    @Override
    public String getCombatAppearance() {
        // Cases are EquipmentType ordinals
        switch (equipmentType.ordinal()) {
            // The unique names are checked before quality, so the Ancile and both Celtic shields
            // ignore their quality here. Any other item in this case picks between two strings by
            // comparing quality with Regular.
            case 1:
                if (name.equals(Ancile))
                    return "shield_ancile";
                else if (name.equals(TaranisAegis) || name.equals(OldCelticShield)) {
                    return "taranis_shield";
                } else
                    return quality.compareTo(QualityType.Regular) > 0 ? "wooden_shield_2" : "wooden_shield_1";

            case 2:
                return "centurion_shield";
            case 3:
                return "legionary_shield";
            case 6:
                return name.equals(ShieldOfLeonidas) ? "hoplon_shield_leonidas" : "hoplon_shield";
            case 7:
                return "rete";
            case 12:
                return "21";
            case 13:
                return quality.compareTo(QualityType.Regular) > 0 ? "29" : "23";
            case 14:
                return "28";
            case 15:
                return name.equals(HelmOfWovenPath) ? "43" : "25";
            case 16:
                return name.equals(HannibalsHelmet) ? "40" : "27";
            case 18:
                return quality.compareTo(QualityType.Regular) > 0 ? "32" : "30";
            case 19:
                return "caetra_shield";
            case 20:
                return name.equals(HelmetOfPericles) ? "35" : "34";
            case 21:
                return quality.compareTo(QualityType.Regular) > 0 ? "37" : "36";
        }

        // Any ordinal without a case returns null, so callers receive null, not a default string.
        return null;
    }

    /**
     * Adds this piece's set bonus to the given stats, or to new stats if null is passed. It checks
     * only that the item belongs to a set, not that the rest of the set is equipped, so whether
     * isSetBonusActive holds must be settled before calling.
     */
    @Override
    public EquipmentStats setBonusEffect(EquipmentStats stats) {
        if (stats == null)
            stats = new EquipmentStats();
        // A stats object with a null effects list is repaired here, so the effect additions below
        // can run without a null check.
        if (stats.effects == null)
            stats.effects = new ArrayList<EquipmentEffect>();
        // Each set piece is recognized the same way as in hasSetBonus: Hannibal's Regalia by name,
        // the other two by type. Items outside the three sets pass through unchanged.
        if (hasSetBonus() > 0) {
            if (name.equals(HannibalsRegalia)) {
                stats.blockValue += 2;
                stats.damageBonus += 2;
                stats.effects.add(EquipmentEffect.CarthageSet);
            }
            if (equipmentType == EquipmentType.Segmentata) {
                stats.damageResist += 2;
                stats.blockValue += 2;

            }

            if (equipmentType == EquipmentType.CataphractArmor) {
                stats.blockValue += 4;
                stats.effects.add(EquipmentEffect.CataphractSet);

            }
        }
        return stats;
    }

    /**
     * Returns the number of pieces in this item's set, or 0 if it belongs to none. The values 3, 4
     * and 3 equal the largest results getSetBonusAmount can produce for the same item.
     */
    @Override
    public int hasSetBonus() {
        if (name.equals(HannibalsRegalia))
            return 3;
        else if (equipmentType == EquipmentType.Segmentata) {
            return 4;
        } else if (equipmentType == EquipmentType.CataphractArmor) {
            return 3;
        }
        return 0;
    }

    /**
     * Checks the whole loadout for this piece's set. Each branch returns false early on a missing
     * required slot, and only then reads that slot's fields. The armor argument is tested for null
     * but its contents are not inspected.
     */
    @Override
    public boolean isSetBonusActive(Equipment helmet, Equipment armor, Item item, Weapon longWeapon, Inventory shield, Mount mount) {
        if (name.equals(HannibalsRegalia)) {
            if (helmet == null || armor == null || item == null)
                return false;
            // Needs both named companions: a helmet named Hannibal's Helmet and an item named
            // Item.HannibalsSandals. Equivalent generic Carthaginian pieces do not count.
            return helmet.getName().equals(HannibalsHelmet) && item.getName().equals(Item.HannibalsSandals);
        } else if (equipmentType == EquipmentType.Segmentata) {
            if (helmet == null || armor == null || longWeapon == null || shield == null)
                return false;

            // Needs a Galeo helmet, a Gladius as the long weapon, and a centurion or legionary
            // scutum in the shield slot. The instanceof check rejects any Inventory in that slot
            // that is not Equipment.
            return helmet.equipmentType == EquipmentType.Galeo && longWeapon.getWeaponType() == WeaponType.Gladius &&
                    shield instanceof Equipment && (((Equipment) shield).equipmentType == EquipmentType.CenturionShield ||
                    ((Equipment) shield).equipmentType == EquipmentType.LegionaryShield);

        } else if (equipmentType == EquipmentType.CataphractArmor) {
            // Either reins or a Numidian or Celtic mount can serve as the riding part, so only one
            // of item and mount needs to be present. A spear-type long weapon is always required.
            if ((mount == null && item == null) || armor == null || longWeapon == null)
                return false;
            return ((item != null && item.getItemType() == ItemType.Reins) || (mount != null && (mount.getMountType() == MountType.Numidian ||
                    mount.getMountType() == MountType.Celtic))) && longWeapon.isSpearType();
        }
        return false;
    }

    /**
     * Counts the set pieces present, including this one, where isSetBonusActive only answers yes
     * or no. Unlike that method, missing slots lower the count without stopping it.
     */
    @Override
    public int getSetBonusAmount(Equipment helmet, Equipment armor, Item item, Weapon longWeapon, Inventory shield, Mount mount) {
        if (name.equals(HannibalsRegalia)) {
            int amount = 2;
            // The base of 2 counts this piece plus the named helmet and drops to 1 without that
            // helmet. The sandals add 1. For example, sandals with no helmet give 2, and the full
            // set gives 3.
            amount = helmet == null || !helmet.getName().equals(HannibalsHelmet) ? 1 : amount;
            amount = item != null && item.getName().equals(Item.HannibalsSandals) ? amount + 1 : amount;
            return amount;
        } else if (equipmentType == EquipmentType.Segmentata) {
            int amount = 2;
            // The same helmet rule as above, with one point for a gladius and one for a scutum. A
            // Galeo and gladius without a scutum give 3, and the full set gives 4.
            amount = helmet == null || helmet.equipmentType != EquipmentType.Galeo ? 1 : amount;
            amount = longWeapon != null && longWeapon.getWeaponType() == WeaponType.Gladius ? amount + 1 : amount;
            amount = shield != null && shield instanceof Equipment && (((Equipment) shield).equipmentType == EquipmentType.CenturionShield ||
                    ((Equipment) shield).equipmentType == EquipmentType.LegionaryShield) ? amount + 1 : amount;

            return amount;
        } else if (equipmentType == EquipmentType.CataphractArmor) {

            int amount = 1;
            // The && binds tighter than ||, so either a Celtic or Numidian mount or reins adds one
            // point, and both together still add only one. A spear adds another, for a maximum of
            // 3.
            amount = mount != null && (mount.getMountType() == MountType.Celtic || mount.getMountType() == MountType.Numidian) ||
                    (item != null && item.getItemType() == ItemType.Reins) ? amount + 1 : amount;
            if (longWeapon != null && longWeapon.isSpearType())
                amount++;
            return amount;
        }
        return 0;
    }

    /**
     * Story text is assembled in order: Vulcan story, then either a unique-item story or a type
     * story, then a quality line. Unique items skip both the type story and the quality line.
     */
    @Override
    public String getDescription() {

        // Only the bare-hand placeholder matches both the "empty" id and the None type. Unarmored
        // and Helmetless share the id but reach their own text through the type switch below.
        if (id.equals("empty") && equipmentType == EquipmentType.None)
            return GladiatorApp.getContextString(R.string.wield_both_hands_explanation);
        EquipmentStats stats = getStatBonus();
        String desc = "";
        // Placed before the name chain, so a Vulcan unique item shows the Vulcan story followed by
        // its own story.
        if (augmentation == AugmentType.Vulcan)
            desc += GladiatorApp.getContextString(R.string.vulcan_armor_story);
        // The name chain is checked before the type, so every unique item gets its own story
        // instead of the generic one for its base type.
        if (name.equals(ShieldOfLeonidas))
            desc += GladiatorApp.getContextString(R.string.shield_of_leonidas_story);
        else if (name.equals(TaranisAegis))
            desc += GladiatorApp.getContextString(R.string.taranis_story);
        else if (name.equals(HelmOfWovenPath))
            desc += GladiatorApp.getContextString(R.string.woven_path_story);
        else if (name.equals(OldCelticShield))
            desc += GladiatorApp.getContextString(R.string.old_celtic_shield_story);
        else if (name.equals(Ancile))
            desc += GladiatorApp.getContextString(R.string.ancile_story);
        else if (name.equals(AlexandersArmor) || name.equals(AlexandersArmorOld))
            desc += GladiatorApp.getContextString(R.string.alexander_armor_story);
        else if (name.equals(KsourEssef))
            desc += GladiatorApp.getContextString(R.string.ksour_essef_story);
        else if (name.equals(HelmetOfPericles))
            desc += GladiatorApp.getContextString(R.string.helmet_of_pericles_story);
        else if (name.equals(HannibalsHelmet))
            desc += GladiatorApp.getContextString(R.string.hannibal_helmet_story);
        else if (name.equals(HannibalsRegalia))
            desc += GladiatorApp.getContextString(R.string.hannibal_regalia_story);
        else {
            switch (equipmentType) {
                case WoodenShield:
                    desc += GladiatorApp.getContextString(R.string.wooden_shield_story);
                    break;
                case LeatherArmor:
                    desc += GladiatorApp.getContextString(R.string.leather_armor_story);
                    break;
                case AquariusHelmet:
                    desc += GladiatorApp.getContextString(R.string.aquarius_helmet_story);
                    break;
                case CorinthianHelmet:
                    desc += GladiatorApp.getContextString(R.string.corinthian_helmet_story);
                    break;
                case CenturionShield:
                    desc += GladiatorApp.getContextString(R.string.scutum_centurion_story);

                    break;
                case LegionaryShield:
                    desc += GladiatorApp.getContextString(R.string.scutum_story);

                    break;
                case HoplonShield:
                    desc += GladiatorApp.getContextString(R.string.hoplon_shield_story);

                    break;
                case GallicHelmet:
                    desc += GladiatorApp.getContextString(R.string.gallic_helmet_story);

                    break;
                case BronzeHelmet:
                    desc += GladiatorApp.getContextString(R.string.bronze_helmet_story);

                    break;
                case CarthaginianHelmet:
                    desc += GladiatorApp.getContextString(R.string.carthaginian_helmet_story);

                    break;
                case CataphractArmor:
                    desc += GladiatorApp.getContextString(R.string.cataphract_story);
                    break;
                case TigrisHelmet:
                    desc += GladiatorApp.getContextString(R.string.helmet_of_tigris_story);
                    break;
                case Galeo:
                    desc += GladiatorApp.getContextString(R.string.galeo_helmet_story);
                    break;
                case Hood:
                    desc += GladiatorApp.getContextString(R.string.hood_story);
                    break;
                case Cloak:
                    desc += GladiatorApp.getContextString(R.string.cloak_story);
                    break;
                case Cuirass:
                    desc += GladiatorApp.getContextString(R.string.cuirass_armor_story);
                    break;
                case Galerus:
                    desc += GladiatorApp.getContextString(R.string.galerus_story);
                    break;
                case Segmentata:
                    desc += GladiatorApp.getContextString(R.string.segmentata_story);
                    break;
                case Linthorax:
                    desc += GladiatorApp.getContextString(R.string.linthorax_armor_story);
                    break;
                case Rete:
                    desc += GladiatorApp.getContextString(R.string.rete_story);

                    break;
                case Caetra:
                    desc += GladiatorApp.getContextString(R.string.caetra_shield_story);

                    break;
                // These two cases return at once. Any Vulcan text built so far and the quality
                // line are both left out.
                case UnArmored:
                    return GladiatorApp.getContextString(R.string.unarmored_story);
                case NoHelmet:
                    return GladiatorApp.getContextString(R.string.unarmored_story);
            }
            // Regular has no case, so a Regular item's description is only its type story, plus
            // the Vulcan story if that augment is set.
            switch (quality) {
                case Shoddy:
                    desc += GladiatorApp.getContextString(R.string.shoddy_equip_story);
                    break;
                case Old:
                    desc += GladiatorApp.getContextString(R.string.old_equip_story);

                    break;
                case Quality:
                    desc += GladiatorApp.getContextString(R.string.quality_equip_story);
                    break;
                case MasterCrafted:
                    desc += GladiatorApp.getContextString(R.string.mastercrafted_equip_story);

                    break;
                case Legendary:
                    desc += GladiatorApp.getContextString(R.string.legendary_equip_story);

                    break;
            }

        }

        return desc;
    }

    /**
     * Rebuilds the full stats on every call and scans the effect list. Only the item's own effects
     * are found, never set effects such as CarthageSet, because setBonusEffect is not applied
     * here.
     */
    @Override
    public boolean hasEffect(EquipmentEffect effect) {
        EquipmentStats stats = getStatBonus();
        for (EquipmentEffect itemEffect : stats.effects)
            if (itemEffect.equals(effect))
                return true;
        return false;

    }

    /**
     * The price is built from additive parts: an augment premium, extras for named items and the
     * Tigris helmet, and a base value by type. The quality multiplier is applied last, after all
     * additions.
     */
    @Override
    public int getWorth() {

        // The augment is a single value, so at most one of these four premiums applies: 200, 125,
        // 175 or 250.
        int worth = augmentation == AugmentType.Vulcan ? 200 : 0;
        worth = augmentation == AugmentType.Reinforced ? worth + 125 : worth;

        worth = augmentation == AugmentType.Fortified ? worth + 175 : worth;
        worth = augmentation == AugmentType.Blessed ? worth + 250 : worth;
        // Name extras stack with the type base. Alexander's Armor gets 350 plus Linthorax 150,
        // which makes 500, then 5500 after the Legendary ×11.
        worth = name.equals(AlexandersArmor) || name.equals(AlexandersArmorOld) ? worth + 350 : worth;
        worth = name.equals(HelmetOfPericles) ? worth + 100 : worth;
        worth = name.equals(HannibalsHelmet) ? worth + 50 : worth;
        worth = name.equals(TaranisAegis) ? worth + 100 : worth;
        worth = name.equals(EquipmentType.GallicHelmet) ? worth + 50 : worth;
        worth = name.equals(HannibalsRegalia) ? worth + 150 : worth;
        // The Tigris helmet gets both this 100 and 300 from its case below, for a base of 400
        // before quality.
        worth = equipmentType == EquipmentType.TigrisHelmet ? worth + 100 : worth;
        // Types without a case (Cuirass and the others listed get their own values) fall to the
        // default of 50, which includes the placeholders.
        switch (equipmentType) {
            case WoodenShield:
            case AquariusHelmet:
            case Hood:
                worth += 100;

                break;
            case LegionaryShield:
            case CarthaginianHelmet:
            case Galeo:
            case Linthorax:
            case Rete:
                worth += 150;

                break;
            case BronzeHelmet:
            case Caetra:
                worth += 120;

                break;


            case HoplonShield:
            case GallicHelmet:
            case Galerus:
            case CorinthianHelmet:
                worth += 200;

                break;
            case TigrisHelmet:
            case LeatherArmor:
                worth += 300;

                break;
            case Cloak:
            case CenturionShield:
                worth += 250;

                break;
            case Segmentata:
                worth += 450;

                break;
            case CataphractArmor:
                worth += 700;

                break;
            case Cuirass:
                worth += 500;

                break;
            default:
                worth += 50;
        }
        // The multipliers use integer arithmetic: Regular ×1.5 rounded down, Quality ×3, Master
        // Crafted ×5, Legendary ×11, Shoddy halved, and Old unchanged. For example, a Regular
        // Cuirass is 500+250=750, and a Shoddy wooden shield is 100/2=50.
        switch (quality) {
            case Regular:
                worth = worth + worth / 2;
                break;
            case MasterCrafted:
                worth = worth + worth * 4;
                break;
            case Legendary:
                worth = worth + worth * 10;
                break;
            case Quality:
                worth += worth * 2;
                break;
            case Shoddy:
                worth = worth / 2;
                break;
            case Old:
                break;
        }

        return worth;
    }

    /**
     * Unlike getShortName, this adds no augment prefix and maps Tigris Helmet too. Other types
     * fall back to the constant's toString text.
     */
    public static String getTypeText(EquipmentType type) {
        switch (type) {
            case WoodenShield:
                return "Wooden Shield";
            case LeatherArmor:
                return "Leather Armor";
            case AquariusHelmet:
                return "Aquarius Helmet";
            case CorinthianHelmet:
                return "Corinthian Helmet";
            case CenturionShield:
                return "Centurion Scutum";
            case LegionaryShield:
                return "Scutum";
            case HoplonShield:
                return "Hoplon";
            case GallicHelmet:
                return "Gallic Helmet";
            case BronzeHelmet:
                return "Bronze Helmet";
            case CarthaginianHelmet:
                return "Carthaginian Helmet";
            case TigrisHelmet:
                return "Tigris Helmet";
            default:
                return type.toString();


        }
    }

    /**
     * Equipment never counts as any weapon category, so the weapon-type queries through isBroken
     * below all return false.
     */
    @Override
    public boolean isDualWieldOption(boolean mastercrafted) {
        return false;
    }

    @Override
    public boolean isSpearType() {
        return false;
    }

    @Override
    public boolean isSwordType() {
        return false;
    }

    @Override
    public boolean isDaggerType() {
        return false;
    }

    @Override
    public boolean isAxeType() {
        return false;

    }

    @Override
    public boolean isBroken() {
        return false;
    }


    @Override
    public String getTypeText() {
        return getTypeText(equipmentType);
    }

    /**
     * True only when both items are shields. Two helmets or two body armors are never considered
     * similar.
     */
    @Override
    public boolean isSimilar(Inventory inventory) {
        return inventory.isShield() && isShield();
    }

    /**
     * Returns no tooltip text for any equipment.
     */
    @Override
    public String TooltipMessage() {
        return null;
    }

    @Override
    public boolean canUnequip() {
        return true;
    }

    /**
     * Shoddy quality never gives the armored animation. Otherwise only cloaks, leather armor,
     * cuirasses and segmentata do, so helmets and shields never do.
     */
    public boolean givesArmoredAnimation() {
        if (quality == QualityType.Shoddy)
            return false;
        return equipmentType == EquipmentType.Cloak || equipmentType == EquipmentType.LeatherArmor ||
                equipmentType == EquipmentType.Cuirass || equipmentType == EquipmentType.Segmentata;
    }

    /**
     * Items are unlocked by default. A type listed here stays locked until its matching upgrade is
     * owned, and Segmentata and Galeo share the SegmentataAndGalea upgrade.
     */
    @Override
    public boolean isUnlocked(AchievementData achievementData) {

        if ((getEquipmentType().equals(EquipmentType.CorinthianHelmet) && !achievementData.hasUpgrade(UpgradeType.CorinthianHelmet)) ||
                (getEquipmentType().equals(EquipmentType.CataphractArmor) && !achievementData.hasUpgrade(UpgradeType.Cataphracts)) ||
                (getEquipmentType().equals(EquipmentType.Caetra) && !achievementData.hasUpgrade(UpgradeType.CeltiberianWeaponry)) ||
                (getEquipmentType().equals(EquipmentType.Linthorax) && !achievementData.hasUpgrade(UpgradeType.LinthoraxArmor)) ||
                (getEquipmentType().equals(EquipmentType.CarthaginianHelmet) && !achievementData.hasUpgrade(UpgradeType.CarthaginianArtifacts))
                || (getEquipmentType().equals(EquipmentType.HoplonShield) && !achievementData.hasUpgrade(UpgradeType.Hoplon)) ||
                (getEquipmentType().equals(EquipmentType.LeatherArmor) && !achievementData.hasUpgrade(UpgradeType.LeatherArmor))
                || (getEquipmentType().equals(EquipmentType.GallicHelmet) && !achievementData.hasUpgrade(UpgradeType.GallicHelmet)) ||
                ((getEquipmentType().equals(EquipmentType.Segmentata) || getEquipmentType().equals(EquipmentType.Galeo)) && !achievementData.hasUpgrade(UpgradeType.SegmentataAndGalea))) {
            return false;
        }
        return true;
    }

    /**
     * Renames the item in place to the Taranis Aegis name. Stats, image, story and worth are all
     * keyed on name, so a WoodenShield picks up the Taranis bonuses, while its type, quality, id
     * and augment stay as they were.
     */
    public void transForm() {
        nameShort = name = TaranisAegis;


    }

    /**
     * Despite the name, the two scutum shields count here alongside the three heaviest body
     * armors.
     */
    public boolean isHeavyArmor() {
        return equipmentType == EquipmentType.CenturionShield || equipmentType == EquipmentType.LegionaryShield ||
                equipmentType == EquipmentType.Cuirass || equipmentType == EquipmentType.Segmentata || equipmentType == EquipmentType.CataphractArmor;
    }

    public EquipmentType getEquipmentType() {
        return equipmentType;
    }

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written as enum names in this fixed order, and the Parcel constructor must
        // read them back in the same order. A missing augment is written as null.
        parcel.writeString(equipmentType.toString());
        parcel.writeString(quality.toString());
        parcel.writeString(name);
        parcel.writeString(id);
        parcel.writeString(nameShort);
        // The read side at the constructor expects exactly this: a null string for no augment,
        // otherwise the constant's name for AugmentType.valueOf.
        parcel.writeString(augmentation == null ? null : augmentation.name());
        parcel.writeString(assigned);


    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Reading them in any other order
     * would put strings into the wrong fields or make valueOf fail.
     */
    private Equipment(Parcel in) {
        // valueOf throws IllegalArgumentException if the stored text is not a constant name and
        // NullPointerException if it is null, so a mismatched parcel fails here instead of
        // producing a bad object.
        this.equipmentType = EquipmentType.valueOf(in.readString());
        this.quality = QualityType.valueOf(in.readString());
        this.name = in.readString();
        this.id = in.readString();
        this.nameShort = in.readString();
        String augment = in.readString();
        // A null string turns back into no augment, matching the null written when augmentation
        // was unset.
        this.augmentation = augment == null ? null : AugmentType.valueOf(augment);
        this.assigned = in.readString();
    }
}
