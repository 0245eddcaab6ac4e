/*
 * Lists what the game asks of a gladiator-like fighter: stats, injury and death checks, ownership
 * changes, fame, loyalty, price and experience, traits and stat raises, class, origin and activity
 * status, and technique handling. Technique checks such as canLearn, canUpgrade and
 * hasStatRequirements sit beside the matching LearnTechnique and UpgradeTechnique actions.
 * AsCombatant assembles a fight-ready Combatant from a ReportFactory, a damage value and the gear
 * pieces passed in.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.enums.ActivityStatus;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;

public interface ICombatant {

    /*
     *****************************************************************************************
     * Methods pertaining to the technical details of gladiators (class, stats and equipment)
     *****************************************************************************************
     */
    public Combatant GetCombatant();

    public String GetName();

    public int GetAgeInYears();

    public int GetStrength();

    public int GetCunning();

    public int GetInitiative();

    public int GetMaxLife();

    public int GetInjuryProne();

    public boolean IsDead();

    public void Rest(boolean resttime, int WeeksInActive);

    public String getAppearance();

    public Injury GetInjury();

    /*
     *****************************************************************************************
     * Methods pertaining to the commercial details of gladiators (cost, rating, fame, etc.)
     *****************************************************************************************
     */

    public void Transfer(Dominus dominus);

    /**
     * Pairs with Transfer(Dominus) and TransferringTo(): the target owner is passed in as a
     * Dominus object, while the scheduled owner comes back only as a String.
     */
    public void Transferred();

    /* Give back the scheduled ownership */
    public String TransferringTo();

    public int getFame();

    public void adjustFame(int fame);

    public void clearWeeklyExperienceCounter();

    public int getLoyalty();

    public int getWorth();

    public int getPrice();

    /**
     * Overload of getPrice() that takes a sale flag and a REP value, so the price can depend on
     * whether it is a sale and on REP.
     */
    public int getPrice(boolean sale, int REP);

    public int getLevel();

    public int gainedLastTurn();

    public boolean addExperience(int experience);

    public int getExperience();

    public int getExpectedLoyaltyChanges();

    // Temporary gladiators are not counted as part of a school
    public boolean isTemporary();

    public int getRemainingExperience();

    public int getRemainingExperiencePercentage();

    public int getSkillPoints();

    public int getAttributePoints();

    public ClassType getOriginFavoredClass();

    public ClassType getOriginDislikedClass();

    public StatType getBestStat();

    public boolean isFightingFit();

    public boolean IsActive();

    public void setActive(boolean active);

    public ArrayList<Trait> getTraits();

    public boolean hasTrait(TraitType trait);

    public boolean removeTrait(TraitType trait);

    /**
     * The three addTrait overloads accept a TraitType, a Trait, or a Trait with a level; each
     * returns a boolean, as removeTrait does.
     */
    public boolean addTrait(TraitType trait);

    public boolean addTrait(Trait trait, int level);

    public boolean addTrait(Trait trait);

    /**
     * addStr, addCun, addIni and addHp each come as a no-argument form and a form taking a boolean
     * small flag.
     */
    public void addStr();

    public void addStr(boolean small);

    public void addCun();

    public void addCun(boolean small);

    public void addIni();

    public void addIni(boolean small);

    public void addHp();

    public void addHp(boolean small);

    /**
     * Takes a repeat count and a compensate flag, and returns a TraitType rather than a boolean.
     */
    public TraitType performSurgery(int times, boolean compensate);

    public GladiatorClass getGladiatorClass();

    public boolean isAdopted();

    public void setGladiatorClass(ClassType specity);

    public int getClassSpecialization();

    public OriginType getOriginType();

    public WeaponProficiency getWeaponProficiency();

    public boolean isKid();

    public LudusReport getLudusReport();

    public String getId();

    public void setStatus(ActivityStatus status);

    public ActivityStatus getStatus();

    public boolean isOnAdventure();

    /**
     * Eligibility is asked per tournament type and per week, so the answer may vary from one week
     * to the next.
     */
    public boolean canJoinTournament(TournamentType league, int week);

    /*
     ***************************************************************************
     * Methods pertaining to the tactical part of fighting
     ***************************************************************************
     */
    Combatant AsCombatant(ReportFactory rF, int damage, Weapon weapon, Inventory armory,
                                   Equipment armor, Equipment helmet, Mount mount,
                                   Item item);

    boolean hasTechnique(TechniqueType technique);

    /**
     * canUpgrade and canLearn are the checks beside UpgradeTechnique and LearnTechnique, which
     * themselves also return a boolean.
     */
    boolean canUpgrade(Technique tech);

    boolean canLearn(Technique tech);

    public boolean hasStatRequirements(Technique tech, boolean exactValue);

    boolean UpgradeTechnique(Technique tech);

    boolean LearnTechnique(Technique tech);

    ArrayList<Technique> GetTechniques();

    /**
     * Three flags widen the list: learned techniques, ones whose stats are too low, and
     * lower-level ones can each be included or left out.
     */
    ArrayList<Technique> GetAvailableTechniques(boolean includeLearned, boolean includeLowStats, boolean includeLowerLevel);

    public void initReport();

    /**
     * winTournament and winEvent both take REP and return a String; winEvent also takes flags for
     * keeping the weapon and the equipment.
     */
    public String winTournament(boolean playerWon, int REP, TournamentType tournament);

    public String winEvent(int REP, boolean keepWeapon, boolean keepEquipment);

}
