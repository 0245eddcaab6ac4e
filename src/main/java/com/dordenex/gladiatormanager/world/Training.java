/*
 * Resolves a ludus's training for one gladiator or beast at a time. Experience is built from a
 * base effectiveness, the doctore's level, a training-bonus percentage, the training type and a
 * paid training bonus. For gladiators, trainingResults also rolls injuries and lets carried
 * bandages undo them. Only a gladiator who began training uninjured then rolls class
 * specialization, traits, techniques and weapon proficiency. The instance keeps the team-wide
 * settings (active type, bonus, base effectiveness), which every trainingResults call reads.
 * Static helpers map training types to array indices, descriptions, bonus costs and display names.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AdventureType;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TrainingBonus;
import com.dordenex.gladiatormanager.enums.TrainingType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.factories.WeaponSelectionFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds one ludus's training setup; trainingResults is called once per gladiator or beast and
 * reads the shared active type and bonus fields, so change those before resolving a week, not
 * during it.
 */
public class Training {

    // Increases base exp gained; never counted lower than 1.
    private int baseEffectiveness = 10;
    /**
     * Clamps on read rather than on write, so a base driven to zero or below by
     * adjustBaseEffectiveness still counts as 1; for example 10 adjusted by -15 stores -5 but
     * reads as 1.
     */
    private int getBaseEffectiveness() {
        if (baseEffectiveness > 0) return baseEffectiveness;
        return 1;
    }
    public void adjustBaseEffectiveness(int add)
    {
        // No clamp here, so the stored value can go negative and later increases must climb back
        // above zero before they show: -5 then +3 stores -2 and still reads as 1.
        baseEffectiveness += add;
    }

    /**
     * Stored and returned as given; trainingResults does not use this id and looks up the doctore
     * through dominus.GetDoctore() instead.
     */
    private String doctoreId;
    public void SetDoctore(String gladiator)
    {
        doctoreId = gladiator;
    }
    public String getDoctoreId() { return doctoreId; }

    /**
     * The order here defines the indices that getIndexFromTrainingType and getTypeFromIndex work
     * with, so Light is 0 and Technique is 3; a new array is built on each call.
     */
    public static TrainingType[] getTrainingTypes() {
        return new TrainingType[] {TrainingType.Light, TrainingType.Standard, TrainingType.Intense, TrainingType.Technique};
    }

    /**
     * Team-wide paid bonus: it adds a flat amount in bonusTrainingExp and unlocks the Bestiarii,
     * Spartan and weapon-talent trait rolls in trainingResults.
     */
    private TrainingBonus bonus = TrainingBonus.None;
    /**
     * Team-wide default; a gladiator's own getTrainingType overrides it whenever that is non-null.
     */
    private TrainingType active = TrainingType.Standard;

    public TrainingType activeTraining()
    {
        return active;
    }
    public void setActive(TrainingType active)
    {
        this.active = active;
    }

    /**
     * The result is added to the gladiator's injury proneness before GenerateInjury is called, so
     * a higher number means a riskier week.
     */
    public int getInjuryRisk(TrainingType type, Random r)
    {
        // A coin flip: half of all calls return 0 whatever the type, so the type only matters on
        // the other half.
        if (r.nextInt(2) < 1) return 0;
        if (type == TrainingType.Light)
        {
            return 1;
        }
        if (type == TrainingType.Intense)
        {
            return 4;
        }
        else if (type == TrainingType.Technique)
        {
            return 2;
        }
        // Standard and any type not listed above fall through to the same risk of 2 as Technique.
        return 2;
    }

    /**
     * The target here is the doctore whose level scales the experience, not the trainee; the
     * team-wide active type and the construction's total training bonus are used.
     */
    public int getTrainingExperience(Gladiator target, Dominus dominus)
    {
        return getTrainingExperience(target, active, dominus.getConstruction().getTotalTrainingBonus());
    }

    /**
     * Worked example with base 10, an active non-Lorarius doctore whose DoctoreBonus is 3, 40
     * percent bonus, Intense and Spartan: bExp is 3 times 1.1, so 3 after truncation; 13, plus 1
     * for passing 30 gives 14, plus 8 (14 times 0.6, truncated) gives 22, times 1.5 gives 33, plus
     * 10 gives 43.
     */
    private int getTrainingExperience(Gladiator target, TrainingType type, int totalTrainingBonusPerc)
    {
        double bExp = getBaseEffectiveness() * .1; //10% of baseEffectiveness, used as per-level doctore factor
        // An inactive doctore counts as level 0, which zeroes the doctore factor instead of
        // skipping it.
        int doctoreLvl = target != null && target.IsActive() ? target.DoctoreBonus() : 0;
        bExp = doctoreLvl * (bExp + .1);

        // With no doctore the whole doctore factor is replaced by a flat 5, and the else keeps the
        // Lorarius branch from reading a null target.
        if (target == null) bExp = 5; //Fixed bonus without a doctore

        else if (target.getGladiatorClass() != null && target.getGladiatorClass().getType() == ClassType.Lorarius) {
            // Added on top of the level-scaled factor, so a level 6 Lorarius doctore adds 12 more
            // before truncation.
            bExp += target.getLevel() * 2; //Lorarius doctores add two per level
        }

        int returnValue = getBaseEffectiveness() + (int)bExp;
        // Strict thresholds that stack: exactly 30 adds nothing, 31 to 60 adds 1, above 60 adds 3
        // in total.
        if (totalTrainingBonusPerc > 30) returnValue += 1;
        if (totalTrainingBonusPerc > 60) returnValue += 2;

        // Each percent adds 1.5 percent of the running value, truncated; a negative percentage
        // subtracts the same way.
        returnValue += (int)(returnValue * (totalTrainingBonusPerc * .015));
        // Type multipliers apply after the percentage and truncate again; Technique halves the
        // experience because its payoff comes from the technique rolls.
        if (type == TrainingType.Light) returnValue = (int)(returnValue * .75);
        else if (type == TrainingType.Intense) returnValue = (int)(returnValue * 1.5);
        else if (type == TrainingType.Technique) returnValue = (int)(returnValue * .5);

        // The flat bonus comes after the multipliers, so Light training does not shrink it and
        // Intense training does not grow it.
        returnValue += bonusTrainingExp();

        // Floors at zero so that a negative percentage can never make training remove experience.
        if (returnValue < 0) returnValue = 0;
        return returnValue;
    }

    /**
     * Beasts skip injuries, doctores and training types: experience is twice (base plus five per
     * level), for example (10 + 4 times 5) times 2 gives 60.
     */
    public void trainingResults(Beast target, Dominus dominus, Random random, ReportFactory report, InjuryFactory injuryFactory)
    {
        int exp = (getBaseEffectiveness() + (target.getLevel() * 5)) * 2;
        // The Bestiarii bonus only helps an uninjured beast: it adds half the base, so 5 at base
        // 10, and rolls for a trait.
        if (target.GetInjury().GetInjuryType().equals(InjuryType.UnInjured) && bonus.equals(TrainingBonus.BestiariiTraining)) {
            exp += getBaseEffectiveness() / 2;
            // Only rolls 18 and 19 of 0 to 19 pass, a 10 percent chance; the log is written only
            // when addTrait reports the trait as new.
            if (random.nextInt(20) > 17) {
                if (target.addTrait(TraitType.BestiaSummum))
                {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.beast_gains_bestiarii_trait), target.GetName(), TraitType.BestiaSummum));
                }
            }
        }
        // A level-up is reported only when addExperience returns true.
        if (target.addExperience(exp))
        {
            report.LogLevelUp(target);
        }
    }

    /**
     * Order matters: the doctore and experience are settled first, adventurers leave early, then
     * exactly one of the injured, doctore or normal branches runs before experience is added, and
     * development rolls follow only for those who started uninjured.
     */
    public void trainingResults(Gladiator target, Dominus dominus, Random random, ReportFactory report, InjuryFactory injuryFactory, boolean isSquadLeader, int injuryPenaltyAtStartOfWeek)
    {
        TrainingType type;
        // A per-gladiator type takes precedence; a null type means the gladiator follows the
        // team's active type.
        if (target.getTrainingType() != null)
        {
            type = target.getTrainingType();
        }
        else
            type = active;

        //Calculate exp and injury risk.
        Gladiator doctoreGladiator = dominus.GetDoctore();
        // An injured doctore is treated as absent for everyone, so the flat 5 applies, nobody
        // takes the doctore branch and no doctore techniques can be taught.
        if (doctoreGladiator != null)
        {
            if (doctoreGladiator.GetInjury().IsInjured())
            {
                doctoreGladiator = null;
            }
        }

        // Only the squad leader has the construction's total training bonus added here; every
        // other gladiator relies on getTotalTrainingBonusPercentage alone.
        int trainingPenalty = isSquadLeader ? dominus.getConstruction().getTotalTrainingBonus() : 0;
        int totalTrainingBonusPerc = trainingPenalty + target.getTotalTrainingBonusPercentage();

        // Snapshot taken before GenerateInjury can change the injury, because later steps compare
        // against it to spot new or longer injuries and to gate the development rolls.
        InjuryType injuryAtStartOfTrainInjuryType = target.GetInjury().GetInjuryType();
        int injuryAtStartOfTrainLength = target.GetInjury().GetLength();

        // Computed with the possibly null doctore; the doctore branch below recomputes it for the
        // doctore themself.
        int bonusExp = getTrainingExperience(doctoreGladiator, type, totalTrainingBonusPerc);
        // Halving happens before the injury halving, so an arrogant injured gladiator gets a
        // quarter after two integer divisions: 43 becomes 21, then 10.
        if (target.hasTrait(TraitType.Arrogant))
        {
            bonusExp /= 2;
            report.Log(String.format(GladiatorApp.getContextString(R.string.arrogant_glad_receives_half_exp), target.GetName()));
        }
        // A gladiator on an adventure or leading an army gains nothing this week, whether still
        // away or just returned, since both branches return before experience and injuries.
        if (target.isOnAdventure()) {
            if (!target.getAdventure().isFinished()) {
                if (target.getAdventure().getAdventureType() == AdventureType.Adventure) {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.glad_still_on_adventure), target.GetName()));
                }
                else {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.glad_still_leading_army), target.GetName()));
                }
                return;
            }
            else {
                report.Log(String.format(GladiatorApp.getContextString(R.string.gladiator_returned_from_adventure), target.GetName()));
                return;
            }
        }
        // Uses the injury from the start of the week; an injured gladiator gets no new injury
        // roll, and the start-of-week type later skips all development rolls.
        if (!injuryAtStartOfTrainInjuryType.equals(InjuryType.UnInjured) && target.GetInjury().GetLength() > 1) {
            //With an injury length of 1, full experience is still gained.
            report.Log(String.format(GladiatorApp.getContextString(R.string.injured_glad_receives_half_exp), target.GetName()));
            bonusExp = bonusExp / 2;
        }
        else if (target.equals(doctoreGladiator)) {
            // The doctore trains as if no doctore were present (flat 5), and this replaces the
            // earlier value, so an Arrogant halving does not carry over; the doctore also gets no
            // injury roll.
            bonusExp = getTrainingExperience(null, type, totalTrainingBonusPerc);
            // Only a roll of 9 out of 0 to 9 passes, 10 percent, and the log is written only when
            // the trait is new.
            if (random.nextInt(10) > 8)
            {
                if (target.addTrait(TraitType.Doctore))
                {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.x_has_gained_doctore_trait), target.GetName(), TraitType.Doctore));
                }
            }
            report.LogDoctore(target, bonusExp);
        }
        else {
            // Reached by uninjured gladiators and by injured ones whose injury has a length of 1
            // or less; only this branch rolls for injuries.
            int medicusBonus = 0;
            if (dominus != null && dominus.getConstruction() != null)
            {
                medicusBonus = dominus.getConstruction().getMedicusLevel();
            }
            //A low injury penalty at the start of the week lowers the injury risk
            int trainingFacilitiesTreatment = 0;
            // A start-of-week injury penalty below 5 cuts risk by 2, from 5 to 11 by 1, and 12 or
            // more gives no reduction.
            if (injuryPenaltyAtStartOfWeek < 5) {
                trainingFacilitiesTreatment = 2;
            } else if (injuryPenaltyAtStartOfWeek < 12) {
                trainingFacilitiesTreatment = 1;
            }
            // Rolls 3 to 9 of 0 to 9 pass, 70 percent; a Careful gladiator trades an eighth of the
            // experience for 2 less risk.
            if (target.hasTrait(TraitType.Careful) && random.nextInt(10) > 2)
            {
                trainingFacilitiesTreatment += 2;
                // Integer eighth, so 43 loses 5 to become 38, and anything below 8 loses nothing.
                bonusExp -= bonusExp / 8;
            }
            // Net risk is proneness plus the type risk minus treatment: proneness 3, Intense 4,
            // medicus level 2 and treatment 2 gives 3; on the half of calls where getInjuryRisk
            // returns 0 it would be -1.
            injuryFactory.GenerateInjury(target.GetInjuryProne() + getInjuryRisk(type, random) - (medicusBonus + trainingFacilitiesTreatment), target.GetInjury(), false);
            // The outcome is read back from target.GetInjury() after GenerateInjury.
            if (target.GetInjury().GetInjuryType() != InjuryType.UnInjured)
            {
                // Counts as new when the type differs from the snapshot, or when the gladiator
                // already had MultipleInjuries and the length changed.
                if (injuryAtStartOfTrainInjuryType != target.GetInjury().GetInjuryType()
                    || (injuryAtStartOfTrainInjuryType == InjuryType.MultipleInjuries && target.GetInjury().GetLength() != injuryAtStartOfTrainLength))
                {
                    //Check to see if you're carrying bandages
                    Inventory bandages = WeaponSelectionFactory.getAssignedInventory(target.getId(), dominus.getItems(), false);
                    // Only an assigned inventory item with the Bandage effect counts; it is
                    // removed from the dominus's items before the injury is softened.
                    if (bandages != null && bandages.getStatBonus().effects.contains(EquipmentEffect.Bandage)) {
                        dominus.removeItem((Item) bandages);
                        InjuryType injuryType = target.GetInjury().GetInjuryType();
                        // A changed type is downgraded; otherwise the type was unchanged and only
                        // a longer length is rolled back to the snapshot.
                        if (injuryAtStartOfTrainInjuryType != target.GetInjury().GetInjuryType())
                        {
                            target.GetInjury().DowngradeInjury();
                        }
                        else if (target.GetInjury().GetLength() > injuryAtStartOfTrainLength) {
                            // Restores the length from the start of training, so the bandage
                            // undoes only this week's extension.
                            target.GetInjury().SetLength(injuryAtStartOfTrainLength);
                        }
                        // Logs the type captured before any downgrade, so the report names the
                        // injury that was prevented.
                        report.LogInjuryPrevented(target, injuryType);
                        // Another Bandages item from the dominus's stock, if one is found, is
                        // assigned to this gladiator so they carry one again.
                        Item bandagePurse = dominus.getItemByType(ItemType.Bandages, false);
                        if (bandagePurse != null)
                        {
                            bandagePurse.assign(target.getId());
                        }
                    }
                    else {
                        // Without a bandage the new injury is recorded in the gladiator's ludus
                        // report.
                        target.getLudusReport().newInjury = target.GetInjury().GetInjuryType();
                    }
                }
            }
            // Called for every gladiator in this branch, injured this week or not, with the
            // start-of-week type for comparison.
            report.LogInjuries(target, injuryAtStartOfTrainInjuryType, true);
        }
        // Experience from whichever branch ran is added here; the development rolls below do not
        // change bonusExp.
        if (target.addExperience(bonusExp))
        {
            report.LogLevelUp(target);
        }

        // Gated on the start-of-week injury, so a gladiator injured during this week's roll still
        // develops, while one injured before it does not.
        if (injuryAtStartOfTrainInjuryType.equals(InjuryType.UnInjured))
        {
            GladiatorClass gc = target.getGladiatorClass();

            // Player influence
            if (dominus instanceof Player && !target.isOnAdventure())
            {
                // Influence opportunities only exist for a Player dominus, so other owners never
                // get these fame or extra specialization rolls.
                Player player = (Player)dominus;
                if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.WeightedTraining))
                {
                    // Fame scales with this week's final experience: 15 gives 1, 43 gives 2, 60
                    // gives 3, and 120 gives 4 because each full 100 adds one more.
                    int fameAwarded = bonusExp > 20 ? 2 : 1;
                    if (bonusExp > 50) fameAwarded += 1;
                    fameAwarded += bonusExp / 100;
                    target.adjustFame(fameAwarded);
                }
                if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.ClassTraining))
                {
                    // A coin flip for an extra specialization step, on top of the regular one
                    // below, for any gladiator with a real class.
                    if (random.nextBoolean())
                    {
                        if (target.getGladiatorClass() != null && target.getGladiatorClass().getType() != ClassType.None) {
                            if (target.increaseSpecialization(gc.getType())) {
                                classLvlup(target, gc, random, report);
                            }
                        }
                    }
                }
            }

            if (gc != null)
            {
                if (!ClassType.None.equals(gc.getType()))
                {
                    // The check uses getClassLevelRemaining before either increase this week, so a
                    // Parthian whose remaining value is divisible by 4 can level specialization
                    // twice in one week.
                    if (target.getOriginType() == OriginType.Parthian
                            && target.getClassLevelRemaining() % 4 == 0)
                    {
                        //Parthians get an extra specialization increase.
                        if (target.increaseSpecialization(gc.getType())) {
                            classLvlup(target, gc, random, report);
                        }
                    }
                    // Every gladiator with a real class gets this regular increase each eligible
                    // week; classLvlup runs only when increaseSpecialization returns true.
                    if (target.increaseSpecialization(gc.getType())) {
                        classLvlup(target, gc, random, report);
                    }
                }
            }

            //1 in 30 chance at a rare technique at the end of a week.
            if (random.nextInt(30) > 28)
            {
                // The factory may return null, and the report is written only when
                // gainLearnableTechnique says the technique is new.
                TechniqueType newTech = TechniqueFactory.GetRandomRareLearnable(target.GetTechniques(), random);
                if (newTech != null)
                {
                    if (target.gainLearnableTechnique(newTech))
                    {
                        report.LogRareTechniqueAvailable(target, newTech);
                    }
                }
            }

            //Developing Traits through Training
            if (type == TrainingType.Intense && !target.equals(doctoreGladiator) && random.nextInt(100) > 97) {
                // Rolls 98 and 99 of 0 to 99 reach here, 2 percent; if a coin flip passes but the
                // trait is already owned, the chain moves on to the next trait instead of
                // stopping.
                if (random.nextBoolean() && target.addTrait(TraitType.Strong)) {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.gladiator_gains_trait), target.GetName(), TraitType.Strong));
                }
                else if (random.nextBoolean() && target.addTrait(TraitType.Ambidextrous)) {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.gladiator_gains_trait), target.GetName(), TraitType.Ambidextrous));
                }
                else if (!(target.hasTrait(TraitType.Giant) || target.hasTrait(TraitType.Titan))){
                    if (target.addTrait(TraitType.LightningSpeed)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.gladiator_gains_trait), target.GetName(), "Lightning Speed"));
                    }
                }
            }
            // One roll of 0 to 99 drives all the checks below, so the 1 percent low roll and the
            // high rolls can never both happen in the same week.
            if (type == TrainingType.Technique)
            {
                int gainTraitChance = random.nextInt(100);
                // On a roll of 0, half the time a technique point is given, a quarter of the time
                // Talented is tried, and otherwise, or if Talented is already owned,
                // ExoticFightingStyle is tried.
                if (gainTraitChance < 1) {
                    if (random.nextBoolean()) {
                        target.addTechniquePoint();
                        report.Log(String.format(GladiatorApp.getContextString(R.string.gladiator_gains_tech_point), target.GetName()));
                    } else if (random.nextBoolean() && target.addTrait(TraitType.Talented)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.gladiator_gains_trait_tech), target.GetName(), TraitType.Talented));
                    } else if (target.addTrait(TraitType.ExoticFightingStyle)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.gladiator_gains_trait_tech), target.GetName(), TraitType.ExoticFightingStyle));
                    }
                }
                // Rolls 96 to 99, 4 percent, for a Sagittarius.
                if (gc != null && gc.getType() == ClassType.Sagittarius && gainTraitChance > 95) {
                    target.gainLearnableTechnique(TechniqueType.HailOfArrows);
                }
                // A Cestarius at MASTER or GRANDMASTER fists always gets the offer; otherwise it
                // needs a roll of 96 or higher.
                if (gc != null && gc.getType() == ClassType.Cestarius && (gainTraitChance > 95 || target.getWeaponProficiency().getFistProficiencyLevel() == Proficiency.MASTER || target.getWeaponProficiency().getFistProficiencyLevel() == Proficiency.GRANDMASTER)) {
                    target.gainLearnableTechnique(TechniqueType.Uppercut);
                }
                // Needs the Hoplite trait plus either the Hoplomachus class or MASTER or
                // GRANDMASTER spear skill; spear GRANDMASTER widens the roll from above 95 to
                // above 80, so from 4 to 19 percent.
                if (target.hasTrait(TraitType.Hoplite) && ((gc != null && gc.getType() == ClassType.Hoplomachus) || target.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.MASTER || target.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.GRANDMASTER)
                        && gainTraitChance > (target.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.GRANDMASTER ? 80 : 95)) {
                    target.gainLearnableTechnique(TechniqueType.Impale);
                }
            }

            // The doctore cannot learn from themself, so this block is skipped for them.
            if (type == TrainingType.Technique && !target.equals(doctoreGladiator)) {
                //Chance to learn one of the doctore's techniques, or a random one without a doctore.
                TechniqueType technique = null;
                // Only techniques the doctore has and the trainee can still learn are offered; a
                // null result means nothing is teachable.
                if (doctoreGladiator != null) {
                    technique = TechniqueFactory.GetRandomLearnableFrom(doctoreGladiator.GetTechniques(), target.GetTechniques(), random);
                }
                // This local shadows the bonus field only inside this block; the field is read
                // again by the next block.
                int bonus = technique != null ? 1 : 0;
                int check = random.nextInt(15);
                // Learning also needs the trainee's level to exceed their current technique count,
                // so a level 3 gladiator with 3 techniques cannot learn here.
                if (bonus + check > 14 && target.getLevel() > target.GetTechniques().size()) {
                    // Without a teachable doctore technique, a random technique the trainee does
                    // not know is learned instead.
                    if (technique == null) {
                        technique = TechniqueFactory.GetRandomTechNotIn(target.GetTechniques(), random);
                    }
                    target.LearnTechnique(technique, true);
                    report.LogTechniqueLearned(target, technique);
                } else if (check > 13) {
                    // When the learn condition fails, a roll of 14 instead offers a rare learnable
                    // technique, reported only if it is new.
                    technique = TechniqueFactory.GetRandomRareLearnable(target.GetTechniques(), random);
                    if (technique != null) {
                        if (target.gainLearnableTechnique(technique))
                        {
                            report.LogRareTechniqueAvailable(target, technique);
                        }
                    }
                }
            }
            // Uses the team bonus field again; rolls 17 to 19 of 20 (15 percent) try Bestiarii,
            // otherwise a 99 (1 percent) tries BeastTamer, and an owned trait lets the next chance
            // run.
            if (bonus.equals(TrainingBonus.BestiariiTraining))
            {
                if (random.nextInt(20) > 16 && target.addTrait(TraitType.Bestiarii)) {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.glad_learns_specialized_trait), target.GetName(), TraitType.Bestiarii));
                } else if (random.nextInt(100) > 98 && target.addTrait(TraitType.BeastTamer)) {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.glad_learns_specialized_trait), target.GetName(), "Beast Tamer"));
                }
            }
            else if (bonus.equals(TrainingBonus.SpartanTraining))
            {
                // Spartan: rolls 28 and 29 of 30 try Conditioning; otherwise only a 29 tries
                // Indomitable.
                if (random.nextInt(30) > 27 && target.addTrait(TraitType.Conditioning)) {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.glad_learns_specialized_trait), target.GetName(), TraitType.Conditioning));
                }
                else if (random.nextInt(30) > 28 && target.addTrait(TraitType.Indomitable))
                {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.glad_learns_specialized_trait), target.GetName(), TraitType.Indomitable));
                }
            }

            // Weapons training starts the weekly proficiency gain at 2 instead of 0.
            int weaponSpecIncrease = bonus == TrainingBonus.WeaponsTraining ? 2 : 0;
            // Greek or Roman heritage raises the talent roll by one, from 0 to 99 up to 1 to 100.
            int chanceForNaturalWeaponTalent = random.nextInt(100);
            if (dominus.getHeritageType() == HeritageType.Greek) chanceForNaturalWeaponTalent += 1; //Hellenic people get +1 weapon-talent
            if (dominus.getHeritageType() == HeritageType.Roman) chanceForNaturalWeaponTalent += 1; //Roman people get +1 weapon-talent
            // Weapons training always reaches the talent check; otherwise only rolls 498 and 499
            // of 500 do.
            if (bonus == TrainingBonus.WeaponsTraining || random.nextInt(500) > 497) {
                // && binds before ||, so each test is a GRANDMASTER with a roll above 96 or a
                // MASTER with a roll above 98; a Roman rolling 97 becomes 98, enough for a
                // grandmaster but not a master.
                if (chanceForNaturalWeaponTalent > 96 && target.getWeaponProficiency().getSwordProficiencyLevel() == Proficiency.GRANDMASTER || chanceForNaturalWeaponTalent > 98 && target.getWeaponProficiency().getSwordProficiencyLevel() == Proficiency.MASTER) {
                    target.addTrait(TraitType.BladeWhisperer);
                } else if (chanceForNaturalWeaponTalent > 96 && target.getWeaponProficiency().getAxeProficiencyLevel() == Proficiency.GRANDMASTER || chanceForNaturalWeaponTalent > 98 && target.getWeaponProficiency().getAxeProficiencyLevel() == Proficiency.MASTER) {
                    target.addTrait(TraitType.AxialMomentum);
                }
                else if (chanceForNaturalWeaponTalent > 96 && target.getWeaponProficiency().getDaggerProficiencyLevel() == Proficiency.GRANDMASTER || chanceForNaturalWeaponTalent > 98 && target.getWeaponProficiency().getDaggerProficiencyLevel() == Proficiency.MASTER) {
                    target.addTrait(TraitType.ShadowBlade);
                }
                else if (chanceForNaturalWeaponTalent > 96 && target.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.GRANDMASTER || chanceForNaturalWeaponTalent > 98 && target.getWeaponProficiency().getSpearProficiencyLevel() == Proficiency.MASTER) {
                    target.addTrait(TraitType.PiercingPrecision);
                }
                else if (chanceForNaturalWeaponTalent > 96 && target.getWeaponProficiency().getWhipProficiencyLevel() == Proficiency.GRANDMASTER || chanceForNaturalWeaponTalent > 98 && target.getWeaponProficiency().getWhipProficiencyLevel() == Proficiency.MASTER) {
                    target.addTrait(TraitType.DeafeningCrackle);
                }
            }

            // Needs Intense training or a roll of 497 to 499 of 500, and also Weapons or Spartan
            // training, and then GRANDMASTER fists with a roll above 95 or MASTER with one above
            // 97.
            if ((type == TrainingType.Intense || random.nextInt(500) > 496) && (bonus == TrainingBonus.WeaponsTraining || bonus == TrainingBonus.SpartanTraining)
                    && ((chanceForNaturalWeaponTalent > 95 && target.getWeaponProficiency().getFistProficiencyLevel() == Proficiency.GRANDMASTER) || (chanceForNaturalWeaponTalent > 97 && target.getWeaponProficiency().getFistProficiencyLevel() == Proficiency.MASTER)))
            {
                target.addTrait(TraitType.FistsOfSteel);
            }


            //25% chance at an extra weapon spec point
            if (random.nextInt(4) > 2)
                weaponSpecIncrease += 1;
            // One roll of 0 to 9: a 9 always adds a point, and with weapons training 6 to 9 do, 40
            // percent, so a weekly gain can be as large as 4.
            int extra = random.nextInt(10);
            if (extra > 8 || (bonus == TrainingBonus.WeaponsTraining && extra > 5))
                weaponSpecIncrease += 1;

            //Dual-wielding talent.
            int weaponSpecialistBonus = target.getWeaponSpecialistBonus();
            // The weapon specialist bonus raises this 0 to 19 roll, so a bonus of 3 lets rolls of
            // 15 and up pass instead of 18 and up.
            int dualWieldChance = random.nextInt(20) + weaponSpecialistBonus;
            if (dualWieldChance > 17 && gc != null && gc.hasPreferredTrait(TraitType.DualWield) && (target.getWeaponProficiency().isSwordProficient() || target.getWeaponProficiency().isDaggerProficient()))
            {
                if (target.addTrait(TraitType.DualWield))
                {
                    report.Log(String.format(GladiatorApp.getContextString(R.string.glad_learns_dual_wielding), target.GetName()));
                }
            }

            // Used only by the classless fallback further down when no weapon is assigned.
            Weapon bestWep = WeaponSelectionFactory.getBestWeapon(dominus.getWeapons());
            // A class picks the first preferred weapon in the order sword, spear, dagger, axe,
            // bow, fist, whip; the ludus report adds the amount whether or not the add call
            // returns true.
            if (gc != null && !ClassType.None.equals(gc.getType())) {
                if (gc.hasSwordPref())
                {
                    if (target.getWeaponProficiency().addSwordProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_sword_specialist), target.GetName()));
                    }
                    target.getLudusReport().swordSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (gc.hasSpearPref())
                {
                    if (target.getWeaponProficiency().addSpearProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_spear_specialist), target.GetName()));
                    }
                    target.getLudusReport().spearSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (gc.hasDaggerPref())
                {
                    if (target.getWeaponProficiency().addDaggerProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_dagger_specialist), target.GetName()));
                    }
                    target.getLudusReport().daggerSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (gc.hasAxePref())
                {
                    if (target.getWeaponProficiency().addAxeProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_axe_specialist), target.GetName()));
                    }
                    target.getLudusReport().axeSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (gc.hasBowPref())
                {
                    if (target.getWeaponProficiency().addBowProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_bow_specialist), target.GetName()));
                    }
                    target.getLudusReport().bowSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (gc.hasFistPref())
                {
                    if (target.getWeaponProficiency().addFistProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_fist_specialist), target.GetName()));
                    }
                    target.getLudusReport().fistSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (gc.hasWhipPref())
                {
                    if (target.getWeaponProficiency().addWhipProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_whip_specialist), target.GetName()));
                    }
                    target.getLudusReport().whipSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
            }
            else if (dominus.getAssignedWeapon(target.getId()) != null)
            {
                // Without a real class, the assigned weapon's type decides the skill, and javelins
                // train bow proficiency.
                Weapon weapon = dominus.getAssignedWeapon(target.getId());
                if (weapon.isSwordType())
                {
                    if (target.getWeaponProficiency().addSwordProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_sword_specialist), target.GetName()));
                    }
                    target.getLudusReport().swordSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (weapon.isSpearType())
                {
                    if (target.getWeaponProficiency().addSpearProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_spear_specialist), target.GetName()));
                    }
                    target.getLudusReport().spearSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (weapon.isDaggerType())
                {
                    if (target.getWeaponProficiency().addDaggerProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_dagger_specialist), target.GetName()));
                    }
                    target.getLudusReport().daggerSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (weapon.isAxeType())
                {
                    if (target.getWeaponProficiency().addAxeProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_axe_specialist), target.GetName()));
                    }
                    target.getLudusReport().axeSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (weapon.isBowType() || weapon.isJavelinType())
                {
                    if (target.getWeaponProficiency().addBowProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_bow_specialist), target.GetName()));
                    }
                    target.getLudusReport().bowSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (weapon.isFistType())
                {
                    if (target.getWeaponProficiency().addFistProficiency(weaponSpecIncrease + weaponSpecialistBonus))
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_fist_specialist), target.GetName()));
                    target.getLudusReport().fistSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
                else if (weapon.isWhipType())
                {
                    if (target.getWeaponProficiency().addWhipProficiency(weaponSpecIncrease + weaponSpecialistBonus))
                        report.Log(String.format(GladiatorApp.getContextString(R.string.battle_whip_specialist), target.GetName()));
                    target.getLudusReport().whipSpec += weaponSpecIncrease + weaponSpecialistBonus;
                }
            }
            else
            {
                //50% chance at gaining a general weapon spec if no class
                if (random.nextBoolean() && (target.getWeaponProficiency().isSwordProficient()
                        || target.getWeaponProficiency().isAxeProficient()
                        || target.getWeaponProficiency().isSpearProficient()
                        || target.getWeaponProficiency().isDaggerProficient())) {
                    // Reached only when a coin flip passes and the gladiator knows at least one of
                    // sword, axe, spear or dagger; the cascade tries sword at 1 in 4, then axe at
                    // 1 in 3, then spear, dagger, fist and whip at 1 in 2 each, and bow takes
                    // whatever is left.
                    if (target.getWeaponProficiency().isSwordProficient() && random.nextInt(4) > 2) {
                        if (target.getWeaponProficiency().addSwordProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                            report.Log(String.format(GladiatorApp.getContextString(R.string.battle_sword_specialist), target.GetName()));
                        }
                        target.getLudusReport().swordSpec += weaponSpecIncrease + weaponSpecialistBonus;
                    }
                    else if (target.getWeaponProficiency().isAxeProficient() && random.nextInt(3) > 1)
                    {
                        if (target.getWeaponProficiency().addAxeProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                            report.Log(String.format(GladiatorApp.getContextString(R.string.battle_axe_specialist), target.GetName()));
                        }
                        target.getLudusReport().axeSpec += weaponSpecIncrease + weaponSpecialistBonus;
                    }
                    else if (target.getWeaponProficiency().isSpearProficient() && random.nextInt(2) > 0)
                    {
                        if (target.getWeaponProficiency().addSpearProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                            report.Log(String.format(GladiatorApp.getContextString(R.string.battle_spear_specialist), target.GetName()));
                        }
                        target.getLudusReport().spearSpec += weaponSpecIncrease + weaponSpecialistBonus;
                    }
                    else if (target.getWeaponProficiency().isDaggerProficient() && random.nextInt(2) > 0)
                    {
                        if (target.getWeaponProficiency().addDaggerProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                            report.Log(String.format(GladiatorApp.getContextString(R.string.battle_dagger_specialist), target.GetName()));
                        }
                        target.getLudusReport().daggerSpec += weaponSpecIncrease + weaponSpecialistBonus;
                    }
                    else if (target.getWeaponProficiency().isFistProficient() && random.nextInt(2) > 0)
                    {
                        if (target.getWeaponProficiency().addFistProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                            report.Log(String.format(GladiatorApp.getContextString(R.string.battle_fist_specialist), target.GetName()));
                        }
                        target.getLudusReport().fistSpec += weaponSpecIncrease + weaponSpecialistBonus;

                    }
                    else if (target.getWeaponProficiency().isWhipProficient() && random.nextInt(2) > 0)
                    {
                        if (target.getWeaponProficiency().addWhipProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                            report.Log(String.format(GladiatorApp.getContextString(R.string.battle_whip_specialist), target.GetName()));
                        }
                        target.getLudusReport().whipSpec += weaponSpecIncrease + weaponSpecialistBonus;
                    }
                    else {
                        if (target.getWeaponProficiency().addBowProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                            report.Log(String.format(GladiatorApp.getContextString(R.string.battle_bow_specialist), target.GetName()));
                        }
                        target.getLudusReport().bowSpec += weaponSpecIncrease + weaponSpecialistBonus;
                    }
                } else {
                    // Otherwise a 1 in 4 roll trains the skill matching the dominus's best weapon,
                    // if there is one.
                    if (bestWep != null && random.nextInt(4) > 2) {
                        if (bestWep.isSwordType())
                        {
                            if (target.getWeaponProficiency().addSwordProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                                report.Log(String.format(GladiatorApp.getContextString(R.string.battle_sword_specialist), target.GetName()));
                            }
                            target.getLudusReport().swordSpec += weaponSpecIncrease + weaponSpecialistBonus;
                        }
                        else if (bestWep.isAxeType()) {
                            if (target.getWeaponProficiency().addAxeProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                                report.Log(String.format(GladiatorApp.getContextString(R.string.battle_axe_specialist), target.GetName()));
                            }
                            target.getLudusReport().axeSpec += weaponSpecIncrease + weaponSpecialistBonus;
                        }
                        else if (bestWep.isSpearType())
                        {
                            if (target.getWeaponProficiency().addSpearProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                                report.Log(String.format(GladiatorApp.getContextString(R.string.battle_spear_specialist), target.GetName()));
                            }
                            target.getLudusReport().spearSpec += weaponSpecIncrease + weaponSpecialistBonus;
                        }
                        else if (bestWep.isDaggerType())
                        {
                            if (target.getWeaponProficiency().addDaggerProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                                report.Log(String.format(GladiatorApp.getContextString(R.string.battle_dagger_specialist), target.GetName()));
                            }
                            target.getLudusReport().daggerSpec += weaponSpecIncrease + weaponSpecialistBonus;
                        }
                        else if (bestWep.isBowType() || bestWep.isJavelinType())
                        {
                            if (target.getWeaponProficiency().addBowProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                                report.Log(String.format(GladiatorApp.getContextString(R.string.battle_bow_specialist), target.GetName()));
                            }
                            target.getLudusReport().bowSpec += weaponSpecIncrease + weaponSpecialistBonus;
                        }
                        else if (bestWep.isFistType())
                        {
                            if (target.getWeaponProficiency().addFistProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                                report.Log(String.format(GladiatorApp.getContextString(R.string.battle_fist_specialist), target.GetName()));
                            }
                            target.getLudusReport().fistSpec += weaponSpecIncrease + weaponSpecialistBonus;
                        }
                        else if (bestWep.isWhipType())
                        {
                            if (target.getWeaponProficiency().addWhipProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                                report.Log(String.format(GladiatorApp.getContextString(R.string.battle_whip_specialist), target.GetName()));
                            }
                            target.getLudusReport().whipSpec += weaponSpecIncrease + weaponSpecialistBonus;
                        }
                    } else {

                        // Last resort by best stat: Strength splits evenly between sword and axe,
                        // Cunning trains spear, Initiative trains dagger, and any other stat
                        // trains nothing.
                        StatType statType = target.getBestStat();
                        if (statType.equals(StatType.Strength) && random.nextBoolean()) {
                            if (target.getWeaponProficiency().addSwordProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                                report.Log(String.format(GladiatorApp.getContextString(R.string.battle_sword_specialist), target.GetName()));
                            }
                            target.getLudusReport().swordSpec += weaponSpecIncrease + weaponSpecialistBonus;
                        }
                        else if (statType.equals(StatType.Strength))
                        {
                            if (target.getWeaponProficiency().addAxeProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                                report.Log(String.format(GladiatorApp.getContextString(R.string.battle_axe_specialist), target.GetName()));
                            }
                            target.getLudusReport().axeSpec += weaponSpecIncrease + weaponSpecialistBonus;
                        }
                        else if (statType.equals(StatType.Cunning))
                        {
                            if (target.getWeaponProficiency().addSpearProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                                report.Log(String.format(GladiatorApp.getContextString(R.string.battle_spear_specialist), target.GetName()));
                            }
                            target.getLudusReport().spearSpec += weaponSpecIncrease + weaponSpecialistBonus;
                        }
                        else if (statType.equals(StatType.Initiative))
                        {
                            if (target.getWeaponProficiency().addDaggerProficiency(weaponSpecIncrease + weaponSpecialistBonus)) {
                                report.Log(String.format(GladiatorApp.getContextString(R.string.battle_dagger_specialist), target.GetName()));
                            }
                            target.getLudusReport().daggerSpec += weaponSpecIncrease + weaponSpecialistBonus;
                        }
                    }
                }
            }
        }
    }

    private void classLvlup(Gladiator target, GladiatorClass gc, Random random, ReportFactory report)
    {
        // Extra experience when specialization doubled exceeds level: specialization 6 at level 10
        // gives 300, and any level-up this causes is not logged.
        if (target.getClassSpecialization() * 2 > target.getLevel())
        {
            //Bonus experience when specialization outpaces level
            target.addExperience(target.getClassSpecialization() * 50);
        }
        StatType type = gc.getMainStatType();
        String log = String.format(GladiatorApp.getContextString(R.string.x_increased_specialization), target.GetName(), gc.getName());

        ArrayList<TraitType> traits = gc.getPreferredTraits();
        // Drawn on every call even when unused; an empty preferred-trait list would make nextInt
        // throw IllegalArgumentException.
        TraitType newTrait =  traits.get(random.nextInt(traits.size()));
        // Specialization 2, 5, 8 and so on tries a free trait; if that trait is already owned, the
        // technique and stat branches below get their chance.
        if ((target.getClassSpecialization() + 1) % 3 == 0 && target.addTrait(newTrait))
        {
            log += " " + String.format(GladiatorApp.getContextString(R.string.gained_free_trait), newTrait.name());
        }
        else if (target.getClassSpecialization() % 4 == 0) {
            // Specialization divisible by 4 gives a technique point, for example at 4, or at 8
            // when its trait attempt fails.
            target.addTechniquePoint();
            log += GladiatorApp.getContextString(R.string.gained_free_technique);
            // Offers only the first preferred technique that the gladiator does not have available
            // and that is rare, with Impale requiring the Hoplite trait; the loop stops after one.
            ArrayList<TechniqueType> prefLearnableTechs = gc.getPreferredTechniques();
            for (TechniqueType prefLearnable : prefLearnableTechs)
            {
                boolean containsTech = false;
                for (Technique tech : target.GetAvailableTechniques())
                {
                    if (tech.GetType() == prefLearnable) {
                        containsTech = true;
                        break;
                    }
                }
                // CreateTechnique builds a technique only so that IsRare can be checked on it.
                if (!containsTech && (prefLearnable != TechniqueType.Impale || target.hasTrait(TraitType.Hoplite)) && TechniqueFactory.CreateTechnique(prefLearnable).IsRare()) {
                    target.gainLearnableTechnique(prefLearnable);
                    break;
                }
            }
        }
        else {
            // Any other level gives one point of the class's main stat, and a main stat other than
            // Cunning, Initiative or Strength gives max health.
            switch (type) {
                case Cunning:
                    log += String.format(GladiatorApp.getContextString(R.string.gained_1_x), GladiatorApp.getContextString(R.string.cunning));
                    target.addCun(true);
                    break;
                case Initiative:
                    log += String.format(GladiatorApp.getContextString(R.string.gained_1_x), GladiatorApp.getContextString(R.string.initiative));
                    target.addIni(true);
                    break;
                case Strength:
                    log += String.format(GladiatorApp.getContextString(R.string.gained_1_x), GladiatorApp.getContextString(R.string.strength));
                    target.addStr(true);
                    break;
                default:
                    log += GladiatorApp.getContextString(R.string.gained_5_max_health);
                    target.addHp(true);
                    break;
            }
        }
        report.Log(log);
    }

    /**
     * Flat experience added after the type multiplier: Bestiarii 5, Spartan and Weapons 10 each,
     * and no bonus 0.
     */
    private int bonusTrainingExp()
    {
        if (bonus.equals(TrainingBonus.BestiariiTraining))
        {
            return 5;
        }
        else if (bonus.equals(TrainingBonus.SpartanTraining))
        {
            return 10;
        }
        else if (bonus.equals(TrainingBonus.WeaponsTraining))
        {
            return 10;
        }
        return 0;
    }

    /**
     * Cost of each paid bonus, 25, 35 or 50, and 0 for None or any unlisted bonus.
     */
    public static int getBonusTrainingCost(TrainingBonus bonus)
    {
        if (bonus.equals(TrainingBonus.BestiariiTraining))
        {
            return 25;
        }
        else if (bonus.equals(TrainingBonus.SpartanTraining))
        {
            return 35;
        }
        else if (bonus.equals(TrainingBonus.WeaponsTraining))
        {
            return 50;
        }
        return 0;
    }

    /**
     * Fixed English names, unlike the descriptions, which come from string resources.
     */
    public static String getBonusTrainingName(TrainingBonus bonus)
    {
        if (bonus.equals(TrainingBonus.BestiariiTraining))
        {
            return "Bestiarii";
        }
        else if (bonus.equals(TrainingBonus.SpartanTraining))
        {
            return "Spartan";
        }
        else if (bonus.equals(TrainingBonus.WeaponsTraining))
        {
            return "Weapons";
        }
        return "None";
    }
    public TrainingBonus getTrainingBonus()
    {
        return bonus;
    }
    public void setTrainingBonus(TrainingBonus bonus)
    {
        this.bonus = bonus;
    }
    /**
     * Describes the team-wide active type; getDescriptionFor with a type serves per-gladiator
     * choices.
     */
    public String getDescriptionFor()
    {
        return getDescriptionFor(active);
    }

    /**
     * A null type means the gladiator has no type of their own and follows team training; Standard
     * and any unlisted type share the standard text.
     */
    public static String getDescriptionFor(TrainingType type) {
        if (type == null)
        {
            return GladiatorApp.getContextString(R.string.x_follows_team_training);
        }
        switch(type) {
            case Light:
                return GladiatorApp.getContextString(R.string.light_training_descript);
            case Standard:
            default:
                return GladiatorApp.getContextString(R.string.standard_training_descript);
            case Intense:
                return GladiatorApp.getContextString(R.string.intense_training_descript);
            case Technique:
                return GladiatorApp.getContextString(R.string.technique_training_descript);
        }
    }

    /**
     * Linear search: Intense gives 2 with getTrainingTypes, and a type not in the array gives 0,
     * which is the first entry.
     */
    public static int getIndexFromTrainingType(TrainingType[] types, TrainingType active)
    {
        for (int x = 0; x < types.length; x++)
        {
            if (types[x].equals(active))
                return x;
        }
        return 0;
    }
    /**
     * Returns the element at index, or an earlier equal one; an empty array returns Standard,
     * while on a non-empty array an index outside it throws ArrayIndexOutOfBoundsException on the
     * first comparison.
     */
    public static TrainingType getTypeFromIndex(TrainingType[] types, int index)
    {
        for (int x = 0; x < types.length; x++)
        {
            if (types[x].equals(types[index]))
            {
                return types[x];
            }
        }
        return TrainingType.Standard;
    }
}
