/*
 * Maps each ClassType to the fixed gameplay data of a gladiator class: preferred main weapon,
 * offhand equipment or weapon, loadout label, preferred techniques and traits, main stat, name and
 * description. Most methods are switches on the single final classType field, and a null or empty
 * result means the class has no such preference. getProficiency combines those preference lists
 * with a combatant's origin, level, specialization and best stat into a score from 0 to 100.
 * getEffectsTextShort displays that score and adjustExperienceGain uses it as a percentage.
 * Player-facing text is looked up through GladiatorApp.getContextString.
 */
package com.dordenex.gladiatormanager.world.classes;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.ICombatant;

import java.util.ArrayList;
import java.util.Arrays;

/**
 *	Encapsulates a gladiator class and static things associated with the class
 */
public class GladiatorClass {
    /**
     * Set once by a constructor and read by every lookup; a null category passed in makes the
     * switch-based methods throw NullPointerException when they switch on it.
     */
    private final ClassType classType;

    /**
     * The no-argument form yields None, for which getProficiency returns 100 and most lookups fall
     * through to their default branch.
     */
    public GladiatorClass(){
        classType = ClassType.None;
    }
    public GladiatorClass(ClassType category){
        classType = category;
    }

    public ClassType getType() {
        return classType;
    }

    // preferred equipment and loadout of the class
    public WeaponType getPreferredMain() {
        // Returns null for Beast, None and any type not listed, so callers must check for null
        // before equipping.
        switch (classType) {
            case Murmillo:
                return WeaponType.Gladius;
            case Sagittarius:
                return WeaponType.WoodenBow;
            case Retiarius:
                return WeaponType.Fuscina;
            case Dimachaerus:
                return WeaponType.Sica;
            case Hoplomachus:
                return WeaponType.Hasta;
            case Barbarus:
                return WeaponType.Securis;
            case Cestarius:
                return WeaponType.Cestus;
            case Lorarius:
                return WeaponType.Whip;
            default:
                return null;
        }
    }

    /**
     * Returns a string resource id rather than text; unlike getPreferredMain, Beast has its own
     * entry here.
     */
    public int getPreferredLoadoutText() {
        switch (classType) {
            case Murmillo:
                return R.string.sword_and_shield;
            case Sagittarius:
                return R.string.bow_and_arow ;
            case Retiarius:
                return R.string.spear_and_net;
            case Dimachaerus:
                return R.string.sword_and_dagger;
            case Hoplomachus:
                return R.string.spear_and_shield;
            case Barbarus:
                return R.string.axe_and_shield;
            case Cestarius:
                return R.string.fist_weapons;
            case Lorarius:
                return R.string.whip_or_lorarius;
            case Beast:
                return R.string.claws_and_fangs;
            default:
                return R.string.none;
        }
    }

    public EquipmentType getPreferredOffhand() {
        // Only Murmillo, Retiarius, Hoplomachus and Barbarus get offhand equipment; Dimachaerus
        // gets a second weapon from getPreferredWeaponOffhand instead, so no class has both kinds
        // of offhand.
        switch (classType) {
            case Murmillo:
                return EquipmentType.LegionaryShield;
            case Retiarius:
                return EquipmentType.Rete;
            case Hoplomachus:
                return EquipmentType.HoplonShield;
            case Barbarus:
                return EquipmentType.WoodenShield;
            default:
                return null;
        }
    }

    public WeaponType getPreferredWeaponOffhand() {
        switch (classType) {
            case Dimachaerus:
                return WeaponType.Pugio;
            default:
                return null;
        }
    }

    /**
     * Builds a new list on every call, so a caller may modify the result without affecting later
     * calls; the lists hold five or six entries, so techniques add at most 90 proficiency points.
     */
    public ArrayList<TechniqueType> getPreferredTechniques() {
        switch (classType) {
            case Murmillo:
                return new ArrayList<>(Arrays.asList(
                        TechniqueType.Smash,
                        TechniqueType.Warcry,
                        TechniqueType.Decimate,
                        TechniqueType.ShieldBash,
                        TechniqueType.Sunder,
                        TechniqueType.Execute));
            case Beast:
                // An empty list means no technique can add to a Beast's proficiency.
                return new ArrayList<>();
            case Barbarus:
                return new ArrayList<>(Arrays.asList(
                        TechniqueType.Warcry,
                        TechniqueType.Smash,
                        TechniqueType.Headbutt,
                        TechniqueType.Cleave,
                        TechniqueType.Charge,
                        TechniqueType.Rampage));
            case Hoplomachus:
                return new ArrayList<>(Arrays.asList(
                        TechniqueType.Impale,
                        TechniqueType.Lunge,
                        TechniqueType.Warcry,
                        TechniqueType.Rally,
                        TechniqueType.ShieldBash,
                        TechniqueType.Decimate));
            case Sagittarius:
                return new ArrayList<>(Arrays.asList(
                        TechniqueType.HailOfArrows,
                        TechniqueType.StrikeAndRoll,
                        TechniqueType.Execute,
                        TechniqueType.Lunge,
                        TechniqueType.Feint));
            case Retiarius:
                return new ArrayList<>(Arrays.asList(
                        TechniqueType.Disarm,
                        TechniqueType.Gouge,
                        TechniqueType.CheapShot,
                        TechniqueType.Lunge,
                        TechniqueType.ThrowSand));
            case Dimachaerus:
                return new ArrayList<>(Arrays.asList(
                        TechniqueType.Charge,
                        TechniqueType.Lunge,
                        TechniqueType.Feint,
                        TechniqueType.Kick,
                        TechniqueType.StrikeAndRoll,
                        TechniqueType.Parry));
            case Cestarius:
                return new ArrayList<>(Arrays.asList(
                        TechniqueType.Uppercut,
                        TechniqueType.Kick,
                        TechniqueType.Headbutt,
                        TechniqueType.Charge,
                        TechniqueType.StrikeAndRoll));
            case Lorarius:
                return new ArrayList<>(Arrays.asList(
                        TechniqueType.Disarm,
                        TechniqueType.Kick,
                        TechniqueType.Cleave,
                        TechniqueType.ThrowSand,
                        TechniqueType.Gouge,
                        TechniqueType.Feint));
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Also returns a fresh list per call; the lists hold five to seven traits, so a seven-trait
     * class can reach 105 points from traits alone, which the clamp in getProficiency cuts to 100.
     */
    public ArrayList<TraitType> getPreferredTraits() {
        switch (classType) {
            case Beast:
                return new ArrayList<>();
            case Murmillo:
                return new ArrayList<>(Arrays.asList(
                        TraitType.Fanatic,
                        TraitType.Enforcer,
                        TraitType.Strong,
                        TraitType.TrueGrit,
                        TraitType.Indomitable));
            case Barbarus:
                return new ArrayList<>(Arrays.asList(
                        TraitType.Strong,
                        TraitType.AllIn,
                        TraitType.Tough,
                        TraitType.Fury,
                        TraitType.Fanatic,
                        TraitType.Temperamental));
            case Hoplomachus:
                return new ArrayList<>(Arrays.asList(
                        TraitType.Conditioning,
                        TraitType.ExoticFightingStyle,
                        TraitType.OneManArmy,
                        TraitType.Veteran,
                        TraitType.Alert));
            case Sagittarius:
                return new ArrayList<>(Arrays.asList(
                        TraitType.Alert,
                        TraitType.Agile,
                        TraitType.Underhanded,
                        TraitType.Hunter,
                        TraitType.LightningSpeed,
                        TraitType.Preparation,
                        TraitType.Marksman));
            case Retiarius:
                return new ArrayList<>(Arrays.asList(
                        TraitType.Preparation,
                        TraitType.ManOfGlass,
                        TraitType.Sneaky,
                        TraitType.Underdog,
                        TraitType.Tactician));
            case Dimachaerus:
                return new ArrayList<>(Arrays.asList(
                        TraitType.DualWield,
                        TraitType.Ambidextrous,
                        TraitType.ShowMan,
                        TraitType.Talented,
                        TraitType.Agile));
            case Cestarius:
                return new ArrayList<>(Arrays.asList(
                        TraitType.Pugilist,
                        TraitType.Strong,
                        TraitType.Conditioning,
                        TraitType.GlorySeeker,
                        TraitType.Impact,
                        TraitType.Tough,
                        TraitType.TrueGrit));
            case Lorarius:
                return new ArrayList<>(Arrays.asList(
                        TraitType.Doctore,
                        TraitType.Lawbringer,
                        TraitType.Underhanded,
                        TraitType.Agile,
                        TraitType.QuickStudy,
                        TraitType.Loyal,
                        TraitType.Tactician));
            default:
                return new ArrayList<>();
        }
    }

    /**
     * Uses the enum's toString rather than a string resource.
     */
    public String getName() {
        return classType.toString();
    }

    /**
     * None and Beast both fall to the default description.
     */
    public String getDescription() {
        switch (classType) {
            case Murmillo:
                return GladiatorApp.getContextString(R.string.murmillo_description);
            case Sagittarius:
                return GladiatorApp.getContextString(R.string.sagittarius_description);
            case Retiarius:
                return GladiatorApp.getContextString(R.string.retiarius_description);
            case Dimachaerus:
                return GladiatorApp.getContextString(R.string.dimachaerus_description);
            case Hoplomachus:
                return GladiatorApp.getContextString(R.string.hoplomachus_description);
            case Barbarus:
                return GladiatorApp.getContextString(R.string.barbarus_description);
            case Cestarius:
                return GladiatorApp.getContextString(R.string.cestarius_description);
            case Lorarius:
                return GladiatorApp.getContextString(R.string.lorarius_description);
            default:
                return GladiatorApp.getContextString(R.string.default_class_description);
        }
    }

    /**
     * Fills the class_effects_text format string with the proficiency as its single integer
     * argument, then prefixes the class label; for example, a Murmillo at 40 gets the as_murmillo
     * text followed by a space and the filled sentence.
     */
    public String getEffectsTextShort(ICombatant gladiator) {
        int proficiency = getProficiency(gladiator);
        String str = GladiatorApp.getContextString(R.string.class_effects_text);
        // The leading space separates the class label that is prepended below from the effects
        // sentence.
        str = String.format(" %s", String.format(str, proficiency));

        switch (classType) {
            case Murmillo:
                str = GladiatorApp.getContextString(R.string.as_murmillo) + str;
                break;
            case Sagittarius:
                str = GladiatorApp.getContextString(R.string.as_sagittarius) + str;
                break;
            case Retiarius:
                str = GladiatorApp.getContextString(R.string.as_retiarius) + str;
                break;
            case Dimachaerus:
                str = GladiatorApp.getContextString(R.string.as_dimachaerus) + str;
                break;
            case Hoplomachus:
                str = GladiatorApp.getContextString(R.string.as_hoplomachus) + str;
                break;
            case Barbarus:
                str = GladiatorApp.getContextString(R.string.as_barbarus) + str;
                break;
            case Cestarius:
                str = GladiatorApp.getContextString(R.string.as_cestarius) + str;
                break;
            case Lorarius:
                str = GladiatorApp.getContextString(R.string.as_lorarius) + str;
                break;
            default:
                // For None, Beast or any unlisted type, the whole string is replaced, so the
                // computed proficiency text is discarded.
                str = GladiatorApp.getContextString(R.string.no_bonuses_or_penalties);
        }
        return str;
    }

    /**
     * Treats proficiency as a percentage of baseGain and truncates toward zero: baseGain 50 at
     * proficiency 45 gives 50 × 0.45 = 22.5, returned as 22. Zero proficiency grants no
     * experience, while None always keeps the full gain.
     */
    public int adjustExperienceGain(ICombatant gladiator, int baseGain) {
        int proficiency = getProficiency(gladiator);
        double factor = proficiency / 100.0;
        return (int) (baseGain * factor);
    }

    /**
     * Each stat is the main stat of two classes; Beast falls to the default and gets None like the
     * None class.
     */
    public StatType getMainStatType() {
        switch (getType()) {
            case None:
                return StatType.None;
            case Murmillo:
                return StatType.Strength;
            case Sagittarius:
                return StatType.Initiative;
            case Retiarius:
                return StatType.Cunning;
            case Dimachaerus:
                return StatType.Initiative;
            case Hoplomachus:
                return StatType.Health;
            case Barbarus:
                return StatType.Strength;
            case Cestarius:
                return StatType.Health;
            case Lorarius:
                return StatType.Cunning;
            default:
                return StatType.None;
        }
    }

    /**
     * Static lookup of a stat's label resource; Loyalty has a label even though no class uses it
     * as its main stat.
     */
    public static int StatTypeToResource(StatType statType) {
        switch (statType) {
            case Initiative:
                return R.string.initiative;
            case Health:
                return R.string.health;
            case Strength:
                return R.string.strength;
            case Cunning:
                return R.string.cunning;
            case Loyalty:
                return R.string.loyalty;
            default:
                return R.string.none;
        }
    }

    /**
     * Sums 15 per preferred technique owned, 15 per preferred trait owned, a base of 10, plus or
     * minus 5 for the origin's favored or disliked class, level plus specialization, and 5 when
     * the best stat is the class's main stat. For example, a level 5 Murmillo with specialization
     * 3, two preferred techniques, one preferred trait, a favoring origin and best stat Strength
     * scores 30 + 15 + 10 + 5 + 8 + 5 = 73.
     */
    public int getProficiency(ICombatant gladiator) {
        // Returns before any call on gladiator, so for None the argument is never read.
        if (classType.equals(ClassType.None)) {
            return 100;
        }
        int points = 0;
        int prefTechUses = 0;
        for (TechniqueType t : getPreferredTechniques()) {
            if (gladiator.hasTechnique(t)) {
                ++prefTechUses;
            }
        }
        points += prefTechUses * 15;

        int prefTraits = 0;
        for (TraitType t : getPreferredTraits()) {
            if (gladiator.hasTrait(t)) {
                ++prefTraits;
            }
        }
        points += prefTraits * 15;

        // The base 10 is added for every class other than None.
        points += 10;

        // The favored and disliked checks are independent, so an origin that both favors and
        // dislikes this class nets zero.
        if (gladiator.getOriginFavoredClass() == getType()) {
            points += 5;
        }
        if (gladiator.getOriginDislikedClass() == getType()) {
            points -= 5;
        }
        // Level and specialization are added as-is, with no bound until the clamp below.
        points += gladiator.getLevel() + gladiator.getClassSpecialization();

        // Needs getBestStat to be non-null, since equals is called on its result; for Beast the
        // main stat is None, so the bonus applies only if the best stat is also None.
        if (gladiator.getBestStat().equals(getMainStatType())) {
            points += 5;
        }

        // The result is clamped to the range 0 to 100 so that adjustExperienceGain's factor stays
        // between 0 and 1.
        if (points < 0) {
            points = 0;
        }
        if (points > 100) {
            points = 100;
        }

        return points;
    }

    /**
     * Rebuilds the trait list and scans it linearly on each call.
     */
    public boolean hasPreferredTrait(TraitType trait) {
        return getPreferredTraits().contains(trait);
    }

    /**
     * These weapon-family checks are independent of getPreferredMain, and more than one can be
     * true for a class: Retiarius counts for both spear and dagger.
     */
    public boolean hasSwordPref() {
        return classType == ClassType.Murmillo
                || classType == ClassType.Dimachaerus;
    }

    public boolean hasSpearPref() {
        return classType == ClassType.Retiarius
                || classType == ClassType.Hoplomachus;
    }

    public boolean hasDaggerPref() {
        return classType == ClassType.Retiarius;
    }

    public boolean hasAxePref() {
        return classType == ClassType.Barbarus;
    }

    public boolean hasBowPref() {
        return classType == ClassType.Sagittarius;
    }

    public boolean hasFistPref() {
        return classType == ClassType.Cestarius;
    }

    public boolean hasWhipPref() {
        return classType == ClassType.Lorarius;
    }

    /**
     * Like hasPreferredTrait, this rebuilds the technique list and searches it on every call.
     */
    public boolean hasPreferredTechnique(TechniqueType prefTech) {
        return getPreferredTechniques().contains(prefTech);
    }
}
