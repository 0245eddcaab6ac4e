/*
 * Models one gladiator in the ludus: base attributes, traits, techniques, origin, injury, age and
 * reincarnation, along with the weekly, combat, tournament and reward events that change them.
 * Stat getters add reincarnation bonuses to the raw Attributes and then pass the sum through Age
 * modifiers; the Progression object holds level, experience, fame and the skill and attribute
 * points that learning and upgrades spend. AsCombatant builds and caches a Combatant snapshot for
 * a fight, and Rest clears that cache. Most gains are also added to a lazily created LudusReport.
 * reincarnateYoung, reincarnateOld and clone each build a new Gladiator through the constructors
 * and copy selected state into it.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.enums.ActivityStatus;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.SizeType;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TrainingType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.MountType;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.classes.GladiatorClassFactory;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Gladiator implements ICombatant, Cloneable {

    /**
     * Base cost of a reward. The field is public and non-final, so other code can change it at
     * runtime.
     */
    public static int REWARD_COST = 50;
    public static String CHAMPION_OF_MARS = "Champion of Mars";
    /**
     * Appended by GetAscendedName to the name of any gladiator whose reincarnation level is above
     * zero.
     */
    public static String cyclone = "\uD83C\uDF00";
    private final Progression _progression;
    private final String _id;
    private final Attributes _attributes;
    private final ArrayList<Technique> _techniques;
    private boolean hidden = false;
    private String _name;
    private Injury _injury;
    private boolean _active;
    private String _appearance;
    private int age;
    private boolean isAutomanaged = false;
    private LegendaryGladiatorType legendaryType;
    private String _escapedFromDominus;
    private int _offered;
    private int eqLevel = 0;
    private int eqHappiness = 0;
    /**
     * Cached fight snapshot returned by AsCombatant and GetCombatant. It is transient and is reset
     * to null by Rest.
     */
    private transient Combatant _asCombatant;
    // Id of the dominus this gladiator is being transferred to
    private String _transferringTo;
    private int rewarded;
    private boolean hideHelmet = false;
    private TrainingType _trainingType;
    private final ArrayList<Trait> _traits;
    /**
     * One-fight combat effects. getCombatEffects empties this list after copying it. Because the
     * field is transient it can be null after the object is restored, so every user checks for
     * null or recreates it.
     */
    private transient ArrayList<CombatEffect> tempEffects = new ArrayList<>();
    private int majorTournamentWins = 0;
    private boolean inHallOfFame = false;
    private WeaponProficiency weaponProficiency;
    /**
     * Origin level, read by getOriginLevel. The code checks the values 0, 1 and 2: WeekPassed
     * raises 0 to 1, and 2 unlocks the origin combat effect and the price and worth bonuses.
     */
    private int ol;
    private Origins origins ;
    private boolean isAdopted = false;
    private Adventure adventure;
    private GladiatorClass gladiatorClass; // lazily created in getGladiatorClass()
    /**
     * Dominus id stored by setSpy and compared by isSpyFor.
     */
    private String sf;
    private int reincLevel = 0;
    private transient String causeOfDeath;
    private transient LudusReport ludusReport;
    /**
     * Priority given to a gryphon mount's technique when AsCombatant adds it to the equipped list.
     */
    private int mp;
    /**
     * Dominus id stored by setLoanedFrom.
     */
    private String lf;
    private transient Item assignedItem;
    private transient ActivityStatus activityStatus;

    /**
     * The age argument is in weeks. Traits and techniques start empty, the injury starts as
     * UnInjured with length 0, and the gladiator starts active. Without an originType the origin
     * is a default Origins and the origin level stays 0.
     */
    public Gladiator(String id, String name, int strength, int cunning, int maxLife, int initiative, String appearance, int age, int reinc, OriginType originType, int originLevel) {
        _progression = new Progression();
        _name = name;
        this._attributes = new Attributes(strength, cunning, initiative, maxLife);
        _injury = new Injury(InjuryType.UnInjured, 0);

        _techniques = new ArrayList<>();
        _traits = new ArrayList<>();
        _id = id;
        _active = true;
        this._appearance = appearance;
        this.age = age;
        if (originType != null) {
            origins = new Origins(originType);
            this.ol = originLevel;
        } else {
            origins = new Origins();
        }
        weaponProficiency = new WeaponProficiency();

        reincLevel = reinc;
    }

    /**
     * Delegates with a default Origins and then replaces it with the given origin.
     */
    public Gladiator(String name, int s, int c, int h, int i, boolean hidden, String appearance, int age, LegendaryGladiatorType legendaryType, OriginType origin) {
        this(name, s, c, h, i, hidden, appearance, age, legendaryType);
        origins = new Origins(origin);
    }

    public Gladiator(String name, int s, int c, int h, int i, boolean hidden, String appearance, int age, LegendaryGladiatorType legendaryType) {
        this(name, s, c, h, i, appearance, age);
        this.hidden = hidden;
        this.legendaryType = legendaryType;
    }

    /**
     * Arguments map to strength, cunning, maxLife and initiative in that order. The age is 52 * 21
     * = 1092 weeks, which is 21 years.
     */
    public Gladiator(String name, int s, int c, int h, int i) {
        this(name, s, c, h, i, "1", 52 * 21);
    }

    public Gladiator(String name, int s, int c, int h, int i, int years) {
        // The age in weeks is 52 * years + 20, so years = 25 gives 1320 weeks.
        this(name, s, c, h, i, "1", 52 * years + 20);
    }

    public Gladiator(String name) {
        // Starts with minimal stats (strength 1, cunning 1, max life 10, initiative 1) and gives
        // 28 attribute points and 5 skill points to spend. It also makes four techniques learnable
        // without learning them.
        this(name, 1, 1, 10, 1, "1", 52 * 21);
        _progression.addAttributePoints(28);
        _progression.addSkillPoints(5);
        gainLearnableTechnique(TechniqueType.StrikeAndRoll);
        gainLearnableTechnique(TechniqueType.Warcry);
        gainLearnableTechnique(TechniqueType.Cleave);
        gainLearnableTechnique(TechniqueType.Execute);

    }

    public Gladiator(String name, int s, int c, int h, int i, String appearance, int age) {
        // Every convenience constructor ends here, so each gets a fresh random UUID, reincarnation
        // level 0 and no origin type.
        this(UUID.randomUUID().toString(), name, s, c, h, i, appearance, age, 0, null, 0);
    }

    /**
     * Keeps only the Gladiator entries and drops any other ICombatant implementations.
     */
    public static ArrayList<Gladiator> toGladiatorList(ArrayList<ICombatant> combatants) {
        ArrayList<Gladiator> gladiators = new ArrayList<>();
        for (ICombatant combatant : combatants) {
            if (combatant instanceof Gladiator) gladiators.add((Gladiator) combatant);
        }
        return gladiators;
    }

    @Override
    public Combatant AsCombatant(ReportFactory reportFactory, int crowdAdjustedToGladiatorLevel, Weapon weapon, Inventory assets, Equipment armor, Equipment secondArmor, Mount mount, Item assignedItem) {
        // Once built, the snapshot is returned unchanged whatever arguments are passed, until Rest
        // clears it.
        if (_asCombatant != null) return _asCombatant;
        int health = GetMaxLife();
        AnimationType animationType;
        ArrayList<Technique> equippedTechniques = new ArrayList<>();
        // Only equipped techniques go into the fight. A gryphon mount's technique is added next
        // with the stored mount priority.
        for (Technique t : _techniques) if (t.IsEquipped()) equippedTechniques.add(t);
        if (mount != null && mount.getMountType() == MountType.Gryphon) {
            Technique mountTech = mount.getMountTechnique();
            if (mountTech != null) {
                mountTech.setPriority(mp);
                equippedTechniques.add(mountTech);
            }
        }
        // Checked in order: bandit and mummy appearances come first, then kid age, then the dark
        // appearance code, and finally the default gladiator animation.
        animationType = _appearance.equals("bandit") ? AnimationType.Bandit : _appearance.equals("mummy") ? AnimationType.Mummy : isKid() ? AnimationType.KidGladiator : _appearance.equals("7") ? AnimationType.GladiatorDark : AnimationType.Gladiator;
        if (isKid()) mount = null; // kids don't get mounts
        // A mummy is always Large. Otherwise, without a mount, Giant or Titan gives Increased and
        // anything else gives Normal. An Elephant gives Huge, a Gryphon gives Titanic, and any
        // other mount gives Large.
        SizeType size = _appearance.equals("mummy") ? SizeType.Large : mount == null ? hasTrait(TraitType.Giant) || hasTrait(TraitType.Titan) ? SizeType.Increased : SizeType.Normal : mount.getMountType() == MountType.Elephant ? SizeType.Huge : mount.getMountType() == MountType.Gryphon ? SizeType.Titanic : SizeType.Large;
        // Reins without a mount still make the gladiator Large. This also applies to kids, whose
        // mount has already been cleared.
        if (mount == null && assignedItem != null && assignedItem.getItemType() == ItemType.Reins) size = SizeType.Large;
        _asCombatant = new Combatant(_name, equippedTechniques, getCombatEffects(), GetStrength(), GetInitiative(), GetCunning(), _attributes.getLoyalty(), health, getAppearance(), crowdAdjustedToGladiatorLevel, animationType, _injury, weapon, assets, armor, secondArmor, getGladiatorClass(), origins, mount, size, assignedItem, weaponProficiency, hideHelmet, _traits.size());
        // Encodes size traits as 1 for Giant, 2 for Titan and 0 for neither. Giant is checked
        // first.
        _asCombatant.giantType(hasTrait(TraitType.Giant) ? 1 : hasTrait(TraitType.Titan) ? 2 : 0);

        return _asCombatant;
    }

    /**
     * Collects the combat effects from traits, the reincarnation level, an origin at level 2 and
     * one-fight temporary effects. Calling it consumes the temporary effects.
     */
    private ArrayList<CombatEffect> getCombatEffects() {
        ArrayList<CombatEffect> combatEffects = new ArrayList<>();
        Trait toRemove = null;
        for (Trait t : _traits) {
            if (t == null || t.getType() == null) {
                toRemove = t;
                continue;
            }
            if (t.getCombatEffect() != null && t.getCombatEffect() != CombatEffect.None)
                combatEffects.add(t.getCombatEffect());
        }
        // The removal is done after the loop because removing inside the for-each would throw
        // ConcurrentModificationException. Only the last invalid trait seen is removed per call.
        if (toRemove != null) _traits.remove(toRemove);
        // A level of 12 or more gives ReincarnatedBlessed, levels 3 through 11 give Reincarnated,
        // and levels 0 to 2 give neither.
        if(reincLevel >= 12)
            combatEffects.add(CombatEffect.ReincarnatedBlessed);
        else if (reincLevel > 2)
            combatEffects.add(CombatEffect.Reincarnated);
        if(getOriginLevel() == 2 && origins.getOriginCombatEffect() != null)
            combatEffects.add(origins.getOriginCombatEffect());
        if (tempEffects != null) {
            combatEffects.addAll(tempEffects);
            tempEffects.clear();
        }
        return combatEffects;
    }

    /**
     * Lists the same five wound traits that removeWoundTrait clears.
     */
    public boolean isWounded() {
        return hasTrait(TraitType.Crippled) || hasTrait(TraitType.BumLeg) || hasTrait(TraitType.PartiallyBlind) || hasTrait(TraitType.Anemic) || hasTrait(TraitType.Bloodstarved);
    }

    @Override
    public Combatant GetCombatant() {
        return _asCombatant;
    }

    @Override
    public int getExpectedLoyaltyChanges() {
        // Each Reincarnated trait adds 1 when the reincarnation level is above 4 and 1 more above
        // 6, so level 7 adds 2, on top of each trait's own expected change and the origin bonus.
        int changes = 0;
        for (Trait t : _traits) {
            if (t.getType() == TraitType.Reincarnated && getReincarnationLevel() > 4)
                changes++;
            if (t.getType() == TraitType.Reincarnated && getReincarnationLevel() > 6)
                changes++;
            changes += t.expectedLoyaltyChange();
        }
        changes += getLoyaltyBonus();
        return changes;
    }

    public void WeekPassed(ReportFactory reportFactory, Random random) {
        WeekPassed(reportFactory, random, 1f);
    }

    public void WeekPassed(ReportFactory reportFactory, Random random, float scaling) {
        // Origins must exist before origin values are read later in this method.
        initOrigin();
        // Age is counted in weeks, so each call ages the gladiator by one week.
        age++;
        int killers = 0;
        for (Trait t : _traits) {
            if (t.getType() == TraitType.Killer || t.getType() == TraitType.Assassin || t.getType() == TraitType.Enforcer || t.getType() == TraitType.SuddenDeath)
                killers++;
            t.CumulativeEffect(_attributes);
        }
        // Needs more than three killer-type traits and one of the three dark traits. nextInt(30) >
        // 27 passes only on 28 or 29, which is 2 chances in 30 per week.
        if (killers > 3 && (hasTrait(TraitType.Sneaky) || hasTrait(TraitType.Untrustworthy) || hasTrait(TraitType.Ruthless)) && random.nextInt(30) > 27) {
            if (addTrait(TraitType.Psychopath))
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.became_psychopath), _name, "Psychopath"));
        }
        // Promotes origin level 0 to 1 once the level is above 4 and fame is above 800. Level 2 is
        // never set here.
        if (_progression.getLevel() > 4 && _progression.getFame() > 800 && getOriginLevel() == 0)
            setOriginLevel(1);
        _injury.IterateWeek(this, reportFactory, random);
        _active = true;
        _attributes.clearTempLoyalty();
        if (isOnAdventure()) adventure.progressWeek(reportFactory);
        // Example: level 3, cunning 5, origin gain 0 and 2 traits give 3 + 10 + 0 - 2 - 5 = 6 at
        // scaling 1. nextInt(80) + 6 >= 80 then succeeds on draws 74 to 79, which is 6 chances in
        // 80. A chance of 0 or less never succeeds.
        int addedTraitChance = (int) ((getLevel() + GetCunning() * 2 + origins.getTraitGainChance() - _traits.size() - 5)*scaling);
        if (random.nextInt(80) + addedTraitChance >= 80) {
            Trait t;
            TraitFactory traitFactory = new TraitFactory();
            // TitanicStrength replaces a random trait only for a Giant or Titan with sword or axe
            // proficiency, strength of 16 or more, and a Barbarus, Murmillo or Dimachaerus class.
            if (!hasTrait(TraitType.TitanicStrength) && (hasTrait(TraitType.Giant) || hasTrait(TraitType.Titan))
                    && (getWeaponProficiency().isSwordProficient() || getWeaponProficiency().isAxeProficient()) && (getGladiatorClass().getType() == ClassType.Barbarus || getGladiatorClass().getType() == ClassType.Murmillo || getGladiatorClass().getType() == ClassType.Dimachaerus) && GetStrength() >= 16)
                t = traitFactory.CreateTrait(TraitType.TitanicStrength);
            else
                t = traitFactory.LearnRandomTrait();
            if (addTrait(t))
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.insight_trait_acquired), _name, t.getName()));
            else if (getGladiatorClass().hasBowPref()) {
                if (addTrait(TraitType.Marksman))
                    reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.insight_trait_acquired), _name, TraitType.Marksman.name()));
            }
        }
        int wantedHappiness;
        // Target equipment happiness is 0 when the previous equipment level is above 9999 or fame
        // is below 10. It is -1 when the level is above 999 or fame is below 30, and -2 otherwise.
        if (getPreviousEquipLevel() > 9999 || getFame() < 10) wantedHappiness = 0;
        else if (getPreviousEquipLevel() > 999 || getFame() < 30) wantedHappiness = -1;
        else wantedHappiness = -2;
        // Moves one step per week toward the target. For example, happiness 3 with a target of -2
        // takes five weeks to settle.
        if (eqHappiness > wantedHappiness) eqHappiness--;
        else if (eqHappiness < wantedHappiness) eqHappiness++;
    }

    @Override
    public Injury GetInjury() {
        return _injury;
    }


    @Override
    public boolean IsActive() {
        return _active;
    }

    public boolean CanCompete() {
        // Requires being active, not escaped, alive and not on an adventure, and also fighting
        // fit.
        return getAvaillable() && isFightingFit();
    }

    @Override
    public boolean isFightingFit() {
        // An incapacitating injury with time left blocks fighting. TrueGrit overrides this when
        // fewer than 3 weeks remain.
        if (GetInjury().GetLength() != 0 && GetInjury().IsIncapacitated() && !(GetInjury().GetLength() < 3 && hasTrait(TraitType.TrueGrit)))
            return false;
        return adventure == null && !IsDead();
    }

    public int DoctoreBonus() {
        // Uses the age-modified cunning. With the Doctore trait the base grows by half, using
        // integer math, so 9 becomes 13. The +2 for cunning as the best stat is added afterwards.
        int base = _progression.doctoreBonus() + GetCunning();
        if(hasTrait(TraitType.Doctore))
            base += base/2;
        if(getBestStat() == StatType.Cunning)
            base+=2;
        return base;
    }

    public boolean isDarkSkinned() {
        return getAppearance().equals("7");
    }

    @Override
    public boolean IsDead() {
        return _injury.GetInjuryType() == InjuryType.Dead;
    }

    public void SetInjury(Injury injury) {
        _injury = injury;
    }

    @Override
    public String GetName() {
        return _name;
    }

    public String GetAscendedName() {
        if(getReincarnationLevel() > 0) {
            return _name + " " + cyclone;
        }
        return _name;
    }

    public void SetName(String value) {
        _name = value;
    }

    @Override
    public int GetStrength() {
        // Strength gets +1 at reincarnation level 4 or higher, added before the age modifier.
        int increase = getReincarnationLevel() > 3 ? 1 : 0;
        return Age.getStrengthModified(GetAgeInYears(), _attributes.getStrength() + increase);
    }

    @Override
    public int GetCunning() {
        int increase = getReincarnationLevel() > 4 ? 1 : 0;
        // Cunning gets +1 only above reincarnation level 4, added before the age modifier.
        return Age.getCunningModified(GetAgeInYears(), _attributes.getCunning() + increase);
    }

    public Attributes getRawAttributes() {
        return _attributes;
    }

    public int GetAge() {
        // A stored age under 50 is treated as years and converted to weeks in place. A stored 0
        // becomes 20 years, which is 1040 weeks. Values of 50 or more are already weeks.
        if (age == 0) age = 20;
        if (age < 50) age *= 52;
        return age;
    }

    @Override
    public int GetAgeInYears() {
        // Integer division, so 1091 weeks is still 20 years.
        return GetAge()/52;
    }

    @Override
    public int GetMaxLife() {
        // Max life gets +5 above reincarnation level 7, added before the age modifier.
        int increase = getReincarnationLevel() > 7 ? 5 : 0;
        return Age.getHealthModified(GetAgeInYears(), _attributes.getMaxLife() + increase);
    }
    @Override
    public int getPrice() {
        return getPrice(false, 1);
    }
    @Override
    public int getPrice(boolean buying, int level) {
        // Legendary gladiators have fixed prices. Some apply only when not buying and some only
        // below level 5. When the condition fails, the break falls through to the normal formula
        // below.
        if(legendaryType != null)
            switch (legendaryType) {
                case Spartacus:
                    if(!buying) return 350;
                    break;
                case Theokoles:
                    if(!buying) return 800;
                    break;
                case Crixus:
                    if(!buying) return 250;
                    break;
                case Flamma:
                    if(level < 5) return 300;
                    break;
                case Tetraites:
                    if(level < 5) return 350;
                    break;
                case Carpophorus:
                    if(level < 5) return 400;
                    break;
                case Maximus:
                    if(!buying) return 300;
                    break;
                // Example: level 5 with 2 traits gives 250 + 250 + 100 + 100 = 700. The level term
                // counts twice above level 4.
                case Custom: {
                    int cost = getLevel() * 50;
                    if(getLevel() > 4) cost += getLevel() * 50;
                    cost += getTraits().size() * 50;
                    return cost + 100;
                }
                default:
            }
        // Example: strength, cunning and initiative of 5 each, max life 30, 2 traits, level 1 and
        // origin level 0 give 50 + 150 + 30 + 10 + 10 = 250. The trait steps add 10, then 100,
        // then another 100.
        int cost = 50 + (GetStrength() + GetCunning() + GetInitiative()) * 10 + GetMaxLife();
        if (_traits.size() > 1) cost += 10;
        if (_traits.size() > 2) cost += 100;
        if (_traits.size() > 3) cost += 100;
        if (getOriginLevel() == 2) cost += 500 + _progression.getWorth() * 10;
        cost += (getLevel() - 1) * 20 + 10;
        return cost;
    }

    @Override
    public boolean canLearn(Technique technique) {
        // At least one skill point is required before the stat check.
        if (getSkillPoints() < 1) return false;
        return hasStatRequirements(technique, false);
    }

    @Override
    public boolean canUpgrade(Technique technique) {
        if (getSkillPoints() < 1) return false;
        return hasStatRequirements(technique, true);
    }

    @Override
    public boolean hasStatRequirements(Technique technique, boolean isUpgrade) {
        // Checks the raw attribute plus the reincarnation bonus, without the age modifier. Only
        // the technique's main stat is compared, and the requirement differs for upgrades. A main
        // stat outside these four returns false.
        if (technique.MainStat() == StatType.Initiative) {
            int ini = _attributes.getInitiative() + (getReincarnationLevel() > 4 ? 1 : 0);
            if (technique.GetReq(isUpgrade) <= ini) return true;
        }
        if (technique.MainStat() == StatType.Cunning) {
            int cun = _attributes.getCunning() + (getReincarnationLevel() > 4 ? 1 : 0);
            if (technique.GetReq(isUpgrade) <= cun) return true;
        }
        if (technique.MainStat() == StatType.Strength) {
            int str = _attributes.getStrength() + (getReincarnationLevel() > 3 ? 1 : 0);
            if (technique.GetReq(isUpgrade) <= str) return true;
        }
        if (technique.MainStat() == StatType.Health) {
            int md = _attributes.getMaxLife() + (getReincarnationLevel() > 7 ? 5 : 0);
            if (technique.GetReq(isUpgrade) <= md) return true;
        }
        return false;
    }

    @Override
    public ArrayList<Technique> GetTechniques() {
        return _techniques;
    }

    public ArrayList<Technique> GetAvailableTechniques() {
        return GetAvailableTechniques(false, false, false);
    }

    @Override
    public ArrayList<Technique> GetAvailableTechniques(boolean addAll, boolean allowOverflow, boolean canUpgrade) {
        // Returns fresh instances, so equipping or ranking them does not touch learned techniques
        // until one is passed to LearnTechnique.
        ArrayList<TechniqueType> typeList = TechniqueFactory.GetLearnableTechniques(_techniques, addAll, allowOverflow);
        typeList.addAll(_progression.getRareLearnableTechniques(_techniques));
        ArrayList<Technique> techs = new ArrayList<>();
        for (TechniqueType t : typeList)
            techs.add(TechniqueFactory.CreateTechnique(t));
        return techs;
    }

    @Override
    public boolean LearnTechnique(Technique technique) {
        return LearnTechnique(technique, false);
    }

    @Override
    public boolean UpgradeTechnique(Technique technique) {
        // Only the stats are checked here. The skill-point check lives in canUpgrade. One point is
        // spent per rank.
        if (hasStatRequirements(technique, true)) {
            technique.RankUp();
            _progression.useSkillPoint();
            return true;
        }
        return false;
    }

    public boolean LearnTechnique(Technique technique, boolean isFree) {
        // A duplicate type is rejected before any skill point is spent.
        for (Technique found : _techniques)
            if (found != null && found.GetType().equals(technique.GetType()))
                return false;
        if (!isFree)
            _progression.useSkillPoint();
        // The technique is recorded in the report even when it is learned for free.
        getLudusReport().techniques.add(technique.GetType());
        _techniques.add(technique);
        // A learned technique is equipped only if the gladiator already meets its requirement.
        // Otherwise it stays unequipped.
        if (hasStatRequirements(technique, false))
            technique.SetEquip(true);
        return true;
    }

    public boolean LearnTechnique(TechniqueType techType) {
        return LearnTechnique(techType, false);
    }

    public boolean LearnTechnique(TechniqueType techType, boolean isFree) {
        return LearnTechnique(TechniqueFactory.CreateTechnique(techType), isFree);
    }

    public ArrayList<Technique> GetEquippedTechniques() {
        ArrayList<Technique> techs = new ArrayList<>();
        for (Technique t : _techniques)
            if (t.IsEquipped()) techs.add(t);
        return techs;
    }

    @Override
    public boolean hasTechnique(TechniqueType tech) {
        for (int i = 0; i < _techniques.size(); i++)
            if (_techniques.get(i).GetType() == tech)
                return true;
        return false;
    }

    /**
     * Ranks up every equipped technique whose upgrade requirement is met, without spending points.
     * It then adds a random trait, which may be rejected as a duplicate, and feeds the experience
     * still needed for the next level through addExperience, where age and class modifiers can
     * scale it. Always returns true.
     */
    public boolean buffUp() {
        TraitFactory traitFactory = new TraitFactory();
        if (GetEquippedTechniques() != null && GetEquippedTechniques().size() > 0) {
            for (Technique tech : GetEquippedTechniques()) {
                if (hasStatRequirements(tech, true)) tech.RankUp();
            }
        }
        addTrait(traitFactory.CreateRandomTrait());
        addExperience(_progression.getRemainingExperience());
        return true;
    }

    @Override
    public void Rest(boolean ok, int boost) {
        // Clamps boost to 1 through 250 before it drives experience and fame.
        if (boost > 250) boost = 250;
        if (boost < 1) boost = 1;
        adjust_loyalty(ok ? 1 : -2);
        adjustTempLoyalty(5);
        // QuickStudy adds a quarter, so a boost of 100 gives 125 experience.
        addExperience(hasTrait(TraitType.QuickStudy) ? boost / 4 + boost : boost);
        // When ok, fame rises by boost / 9, so 90 gives 10. Otherwise it changes by (boost - 125)
        // / 5, so 50 gives -15 and 250 gives +25.
        adjustFame(ok ? boost / 9 : (boost-125) / 5);
        if(ok && (hasTrait(TraitType.GlorySeeker) || hasTrait(TraitType.Freedom))) adjustFame(1);
        // Clears the cached combatant so the next AsCombatant reflects the changed stats.
        _asCombatant = null;
    }

    public void reward(int rewarded) {
        // The stored week is what canReward compares against. A stored 0 reads as never rewarded.
        this.rewarded = rewarded;
        adjust_loyalty(35);
        adjustTempLoyalty(15);
    }

    /**
     * After a reward, the next one waits until 10 weeks after the week it was given (callers pass
     * the world week).
     */
    public boolean canReward(int traitsLearned) {
        if(rewarded != 0) {
            return rewarded + 10 <= traitsLearned;
        }
        return true;
    }

    @Override
    public String winEvent(int value, boolean revolt, boolean addTrait) {
        // Gives fame equal to value, plus 1 for GlorySeeker, and value * 2 experience before
        // scaling. Returns the new trait's name only if it was added.
        TraitFactory traitFactory = new TraitFactory();
        adjustFame(value);
        if(hasTrait(TraitType.GlorySeeker))adjustFame(1);
        addExperience(value * 2);
        String learnedTrait = null;
        if(addTrait) {
            Trait t = traitFactory.CreateTrait(revolt ? TraitType.RevoltLeader : TraitType.Lawbringer);
            if(addTrait(t)) learnedTrait = t.getName();
        }
        return learnedTrait;
    }

    @Override
    public String winTournament(boolean lastMatch, int skillLevel, TournamentType type) {
        TraitFactory traitFactory = new TraitFactory();
        // Every win gives +2 loyalty, and GlorySeeker gives +5 fame before the type-specific
        // rewards.
        adjust_loyalty(2);
        Trait t;
        if(hasTrait(TraitType.GlorySeeker))adjustFame(5);
        // An Invader win always counts as a major win. If WorldChampion is already held, a random
        // rare technique is made learnable instead and a formatted message is returned, or null if
        // none is available.
        if(type == TournamentType.Invader) {
            adjustFame(30);
            addExperience(50);
            t = traitFactory.CreateTrait(TraitType.WorldChampion);
            majorTournamentWins++;
            if(addTrait(t)) return t.getName(); else {
                TechniqueType tech = TechniqueFactory.GetRandomRareLearnable(GetTechniques(), new Random());
                if(tech != null && gainLearnableTechnique(tech)) {
                    return String.format(GladiatorApp.getContextString(R.string.rare_technique_learned), tech);
                }
                return null;
            }
        }
        else if(type == TournamentType.Rookie) {
            // Rookie, Junior and non-final Pankration wins give fixed small rewards and return at
            // once.
            adjustFame(10);
            addExperience(7);
            t = traitFactory.CreateTrait(TraitType.FirstBlood);
            if(addTrait(t)) return t.getName(); else return null;
        } else if(type == TournamentType.Pankration && !lastMatch) {
            adjustFame(10);
            addExperience(7);
            t = traitFactory.CreateTrait(TraitType.PankrationChampion);
            if(addTrait(t)) return t.getName(); else return null;
        } else if(type == TournamentType.Junior) {
            adjustFame(10);
            addExperience(7);
            t = traitFactory.CreateTrait(TraitType.RaisedInTheArena);
            if(addTrait(t)) return t.getName(); else return null;
        }
        // The branches below are exclusive, and only the first match gives its trait and rewards.
        if(!lastMatch) {
            t = traitFactory.CreateTrait(TraitType.ArenaChampion);
            adjustFame(15);
            addExperience(10);
            majorTournamentWins++;
        } else if(type == TournamentType.Ascension) {
            majorTournamentWins++;
            if(addTrait(TraitType.Ascended)) {
                adjustFame(50);
                addExperience(150);
                t = traitFactory.CreateTrait( TraitType.Ascended);
            } else
                t = null;
        } else if(type == TournamentType.Prophecy ||type == TournamentType.Troy) {
            // Prophecy and Troy give large rewards but no trait.
            majorTournamentWins++;
            adjustFame(50);
            addExperience(150);
            t = null;
        } else if(type == TournamentType.Pankration) {
            adjustFame(20);
            addExperience(40);
            t = traitFactory.CreateTrait( TraitType.PankrationChampion);
            if(addTrait(t)) return t.getName();
        } else if(skillLevel > 2 && !hasTrait(TraitType.PitChampion) && !hasTrait(TraitType.PitFighter) && !hasTrait(TraitType.PitLegend)) {
            adjustFame(5);
            addExperience(5);
            t = traitFactory.CreateTrait( TraitType.PitFighter);
        } else if(skillLevel > 5 && !hasTrait(TraitType.PitChampion) && !hasTrait(TraitType.PitLegend)) {
            adjustFame(15);
            addExperience(15);
            t = traitFactory.CreateTrait( TraitType.PitChampion);
            if(hasTrait(TraitType.PitFighter)) removeTrait(TraitType.PitFighter);
        } else if(skillLevel > 8 && !hasTrait(TraitType.ColossusSlayer)) {
            adjustFame(20);
            addExperience(20);
            t = traitFactory.CreateTrait( TraitType.ColossusSlayer);
        } else if(skillLevel > 10 && !hasTrait(TraitType.PitLegend)) {
            adjustFame(20);
            addExperience(20);
            t = traitFactory.CreateTrait( TraitType.PitLegend);
            if(hasTrait(TraitType.PitChampion)) removeTrait(TraitType.PitChampion);
            if(hasTrait(TraitType.PitFighter)) removeTrait(TraitType.PitFighter);
        } else if(skillLevel >= 14 && !hasTrait(TraitType.BaneOfTigris)) {
            adjustFame(20);
            addExperience(20);
            t = traitFactory.CreateTrait( TraitType.BaneOfTigris);
        } else
            t = null;
        // A final match at skill 11 or more gives extra fame and experience and counts as another
        // major win, so one win can count twice.
        if(lastMatch && skillLevel >= 11) {
            adjustFame(5);
            addExperience(5);
            majorTournamentWins++;
        }
        if(t==null) return null;
        if(addTrait(t))
            return  t.getName();
        else return null;
    }

    @Override
    public int getWorth() {
        // Crippled, BumLeg or Blind takes a flat 25 off.
        int penalty = hasTrait(TraitType.Crippled) ||
                hasTrait(TraitType.BumLeg) ||
                hasTrait(TraitType.Blind) ? 25 : 0;
        // Example: 3 traits and a progression worth of 20 give 10 + 15 + 20 = 45. Origin level 2
        // adds worth * 5 + 500 more.
        int worth = 10 + getTraits().size() * 5;
        if(getOriginLevel() == 2)
            worth += _progression.getWorth()*5 + 500;
        worth += _progression.getWorth();
        return worth - penalty;
    }

    @Override
    public void addStr() {
        addStr(false);
    }

    @Override
    public void addHp() {
        addHp(false);
    }

    @Override
    public void addCun() {
        addCun(false);
    }

    @Override
    public void addIni() {
        addIni(false);
    }

    @Override
    public void addIni(boolean isFree) {
        // Spends an attribute point unless the increase is free. The same pattern applies to the
        // other three adders.
        if (!isFree) _progression.useAttributePoint();
        _attributes.adjustInitiative(1);
    }

    @Override
    public void addStr(boolean isFree) {
        if (!isFree) _progression.useAttributePoint();
        _attributes.adjustStrength(1);
    }

    @Override
    public void addHp(boolean isFree) {
        if (!isFree) _progression.useAttributePoint();
        // One health point is worth 5 max life.
        _attributes.adjustMaxLife(5);
    }

    @Override
    public void addCun(boolean isFree) {
        if (!isFree) _progression.useAttributePoint();
        _attributes.adjustCunning(1);
    }

    @Override
    public boolean addExperience(int experience) {
        // Age scaling is applied first and the class adjustment second, so both shape what
        // Progression receives.
        double modifier = Age.getExperienceModifier(GetAgeInYears());
        experience = (int) (experience * modifier);
        experience = getGladiatorClass().adjustExperienceGain(this, experience);
        boolean b = _progression.addExperience(experience);
        // The report keeps only the latest adjusted gain, replacing earlier values.
        getLudusReport().experience = experience;
        if (b) getLudusReport().levelUp = true;
        return b;
    }

    public void setLevelAndStats(int level) {
        _progression.setLevel(level);
        // Stat gains follow the level's remainders. Level 5 gives strength +2, initiative +0,
        // cunning +1 and max life +10. Level 1 gives strength +1 and initiative -1, so adjustments
        // can be negative.
        _attributes.adjustStrength(level % 2 + level/4);
        _attributes.adjustInitiative(level % 4 - 2 + level /4);
        _attributes.adjustCunning(level/4);
        _attributes.adjustMaxLife(5*((level % 3 - 1) + level/4));
        SpendSkillPoints();
    }

    private void SpendSkillPoints() {
        // The affordable list is computed once. canLearn requires a skill point and the stat
        // requirement at this point.
        ArrayList<Technique> availableTechniques = GetAvailableTechniques();
        ArrayList<Technique> affordableTechs = new ArrayList<>();
        for(Technique tech : availableTechniques) {
            if(canLearn(tech)) affordableTechs.add(tech);
        }
        while (_progression.getSkillPoints() > 0 && affordableTechs.size() > 0)
            learnRandomSkill(affordableTechs);
    }

    private void learnRandomSkill(ArrayList<Technique> affordableTechs) {
        Random rand = new Random();
        // Removing the pick from the list stops the same technique from being learned twice.
        Technique tech = affordableTechs.remove(rand.nextInt(affordableTechs.size()));
        _techniques.add(tech);
        _progression.useSkillPoint();
        tech.SetEquip(true);
        ArrayList<Technique> equipped = GetEquippedTechniques();
        // Whenever more than two techniques are equipped, a random one is unequipped, which may be
        // the one just learned.
        if(equipped.size() > 2)
            equipped.get(rand.nextInt(equipped.size())).SetEquip(false);
    }

    public boolean checkLoyalty(Random random) {
        int loyalty = getLoyalty();
        // The draw nextInt(40) + 10 spans 10 through 49, so loyalty 30 passes on 21 of 40 draws.
        // Injured gladiators with loyalty 15 or more always pass, since && binds tighter than ||.
        return random.nextInt(40) + 10 <= loyalty || _injury.IsInjured() && loyalty >= 15;
    }

    @Override
    public int getRemainingExperience() {
        return _progression.getRemainingExperience();
    }

    @Override
    public int getExperience() {
        return _progression.getExperience();
    }

    @Override
    public int getRemainingExperiencePercentage() {
        return _progression.getRemainingExperiencePercentage();
    }

    @Override
    public int getLevel() {
        return _progression.getLevel();
    }

    @Override
    public int getSkillPoints() {
        return _progression.getSkillPoints();
    }

    @Override
    public int getAttributePoints() {
        return _progression.getAttributePoints();
    }

    @Override
    public int GetInitiative() {
        int ini = getReincarnationLevel() > 3 ? 1 : 0;
        return Age.getInitiativeModified(GetAgeInYears(), _attributes.getInitiative() + ini);
    }

    public int TotalPhysicalStats() {
        // Uses age-modified initiative and strength plus one point per 5 max life, and leaves out
        // cunning.
        return GetInitiative() + GetStrength() + GetMaxLife() / 5;
    }

    @Override
    public int getFame() {
        return _progression.getFame();
    }

    @Override
    public String getId() {
        return _id;
    }

    @Override
    public String getAppearance() {
        // Age.appearanceToKid adjusts the stored appearance code for the current age in years. A
        // null code falls back to "1".
        if (_appearance != null) return Age.appearanceToKid(_appearance, GetAgeInYears());
        return "1";
    }

    public String getRawAppearance() {
        return _appearance;
    }

    public int getReport() {
        // Returns a string resource id. The first matching description wins.
        if (TotalPhysicalStats() > 20) return R.string.impressive_physique;
        else if (GetStrength() > GetInitiative() && GetStrength() > 7) return R.string.looks_very_strong;
        else if (GetInitiative() > GetStrength() && GetInitiative() > 7) return R.string.looks_very_fit;
        else if (GetCunning() > 7) return R.string.a_sharp_tongue;
        else if (GetMaxLife() > 30) return R.string.looks_tough;
        else if (GetMaxLife() < 25) return R.string.seems_frail;
        else if (GetStrength() < 5) return R.string.looks_weak;
        else if (GetInitiative() < 5) return R.string.looks_out_of_shape;
        else return R.string.seems_solid;
    }

    @Override
    public void adjustFame(int amount) {
        // The report accumulates fame changes, including negative ones.
        getLudusReport().fame += amount;
        _progression.adjustFame(amount);
    }

    public boolean gainLearnableTechnique(TechniqueType t) {
        return _progression.gainLearnableTechnique(t);
    }

    public TrainingType getTrainingType() {
        return _trainingType;
    }

    public void setTrainingType(TrainingType trainingType) {
        _trainingType = trainingType;
    }

    @Override
    public ArrayList<Trait> getTraits() {
        return _traits;
    }

    @Override
    public boolean hasTrait(TraitType t) {
        for (Trait trait : _traits)
            if (trait != null && trait.getType() != null && trait.getType().equals(t)) return true;

        return false;
    }

    @Override
    public boolean addTrait(Trait t) {
        boolean hasTrait = hasTrait(t.getType());
        // A Titan cannot also gain Giant.
        if (t.getType() == TraitType.Giant && hasTrait(TraitType.Titan)) return false;
        if (!hasTrait) {
            // Stat effects are applied before the trait is stored. removeTrait reverses them.
            t.AddEffect(_attributes, _progression);
            _traits.add(t);
            getLudusReport().traits.add(t.getType());
            return true;
        }
        return false;
    }

    @Override
    public boolean addTrait(Trait t, int index) {
        if (!hasTrait(t.getType())) {
            t.AddEffect(_attributes, _progression);
            _traits.add(index, t);
            getLudusReport().traits.add(t.getType());
            return true;
        }
        return false;
    }

    /**
     * Stores the trait with no stat effect and no report entry.
     */
    public boolean addTraitWithoutStats(Trait t) {
        if (!hasTrait(t.getType())) {
            _traits.add(t);
            return true;
        }
        return false;
    }

    @Override
    public boolean addTrait(TraitType t) {
        Trait createdTrait = new TraitFactory().CreateTrait(t);
        return addTrait(createdTrait);
    }

    public boolean addTraitWithoutStats(TraitType t) {
        Trait createdTrait = new TraitFactory().CreateTrait(t);
        return addTraitWithoutStats(createdTrait);
    }

    @Override
    public boolean removeTrait(TraitType t) {
        // Returning straight after the removal keeps the for-each from continuing over the
        // modified list.
        for (Trait trait : _traits) {
            if (trait.getType().equals(t)) {
                _traits.remove(trait);
                trait.RemoveEffect(_attributes, _progression);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canJoinTournament(TournamentType type, int skillLevel) {
        // Rookie entry needs a level no higher than the cap for the skill level and no champion
        // trait. Junior entry needs an age under 17 years. Other types always allow entry.
        if(TournamentType.Rookie.equals(type))
            return getLevel() <= TournamentEvent.maxTournamentLevel(skillLevel) && !hasTrait(TraitType.ArenaChampion) && !hasTrait(TraitType.SolarChampion);
        else if(TournamentType.Junior.equals(type))
            return GetAgeInYears() < 17;
        return true;
    }

    @Override
    public int getLoyalty() {
        return _attributes.getLoyalty();
    }

    public void adjust_loyalty(int amount) {
        _attributes.adjustLoyalty(amount);
    }

    public void adjustTempLoyalty(int amount) {
        _attributes.adjustTempLoyalty(amount);
    }

    public boolean getAvaillable() {
        // Escaped, dead or adventuring gladiators are unavailable even when active.
        return _active && _escapedFromDominus == null && !IsDead() && !isOnAdventure();
    }

    public boolean getTransferable() {
        return _escapedFromDominus == null && !IsDead();
    }

    @Override
    public void setActive(boolean b) {
        _active = b;
    }

    public String getEscapedFrom() {
        return _escapedFromDominus;
    }

    public void Escaped(String dominusId) {
        // A non-null escape id makes the gladiator unavailable and non-transferable.
        _escapedFromDominus = dominusId;
        adjustFame(5);
        adjust_loyalty(-50);
        addExperience(100);
    }

    public void setOffered(int bid) {
        _offered = bid;
    }

    public boolean isOffered(int bid) {
        // Allows a 2-point shortfall, so an offer of 98 satisfies a bid of 100.
        return _offered >= bid - 2;
    }

    public void setLevel(int level) {
        _progression.setLevel(level);
    }

    @Override
    public void Transfer(Dominus dominus) {
        // Stores the target dominus id until Transferred clears it.
        _transferringTo = dominus.GetId();
    }

    @Override
    public void Transferred() {
        _transferringTo = null;
    }

    @Override
    public String TransferringTo() {
        return _transferringTo;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isInHallOFFame() {
        return inHallOfFame;
    }

    public void inductInHallOFFame() {
        inHallOfFame = true;
    }

    public void addCombatEffect(CombatEffect sanctuary) {
        if (tempEffects == null) tempEffects = new ArrayList<>();
        // The effect lasts until the next getCombatEffects call, which clears the list.
        tempEffects.add(sanctuary);
    }

    public void removeCombatEffect(CombatEffect sanctuary) {
        if (tempEffects == null) tempEffects = new ArrayList<>();
        tempEffects.remove(sanctuary);
    }

    @Override
    public boolean isOnAdventure() {
        return adventure != null;
    }

    @Override
    public TraitType performSurgery(int skill, boolean powerful) {
        Random random = new Random();
        // check falls in 0 through skill + 9. Higher values lower the severity passed to
        // GenerateInjury and unlock wound-trait removal.
        int check = random.nextInt(skill + 10);
        new InjuryFactory().GenerateInjury(9 - check, _injury, powerful);
        if (IsDead())
            setCauseOfDeath("Died in surgery");
        // Example with skill 5: a check of 12 removes two wound traits and returns the second. A
        // check of 8 removes one. A check of 5 removes none.
        TraitType removedTrait = check > 9 ? removeWoundTrait() : null;
        if(check > 6) {
            TraitType secondRemovedTrait = removeWoundTrait();
            if(secondRemovedTrait != null)
                return secondRemovedTrait;
        }
        return removedTrait;
    }

    /**
     * Removes at most one wound trait per call, in the fixed order Crippled, BumLeg,
     * PartiallyBlind, Anemic, Bloodstarved, and returns its type, or null if none was present.
     */
    public TraitType removeWoundTrait() {
        if(isWounded()) {
            if (hasTrait(TraitType.Crippled)) { removeTrait(TraitType.Crippled); return TraitType.Crippled; }
            if (hasTrait(TraitType.BumLeg)) { removeTrait(TraitType.BumLeg); return TraitType.BumLeg; }
            if (hasTrait(TraitType.PartiallyBlind)) { removeTrait(TraitType.PartiallyBlind); return TraitType.PartiallyBlind; }
            if (hasTrait(TraitType.Anemic)) { removeTrait(TraitType.Anemic); return TraitType.Anemic; }
            if (hasTrait(TraitType.Bloodstarved)) { removeTrait(TraitType.Bloodstarved); return TraitType.Bloodstarved; }
        }
        return null;
    }

    public int getTournamentWins() {
        return majorTournamentWins;
    }

    private void initOrigin() {
        // Origins may still be null here. Spartacus defaults to Thracian and everyone else to a
        // default origin.
        if (origins == null) {
            if (legendaryType == LegendaryGladiatorType.Spartacus) origins = new Origins(OriginType.Thracian);
            else origins = new Origins();
        }
    }

    public String getOriginDescription() {
        initOrigin();
        return origins.getOriginDescription();

    }


    public String getOriginName() {
        initOrigin();
        return origins.getOriginName();
    }

    @Override
    public OriginType getOriginType() {
        initOrigin();
        return origins.getOriginType();
    }

    public int availableIn() {
        // Returns the weeks until available: the adventure's duration, 0 when active, and 1
        // otherwise.
        if(isOnAdventure()) return adventure.getDuration();
        if (_active) return 0;
        return 1;
    }

    public Adventure getAdventure() {
        return adventure;
    }

    public void sendOnAdventure(Adventure adventure) {
        this.adventure = adventure;
    }

    public void finishAdventure() {
        adventure = null;
        // Returning from an adventure gives a large temporary loyalty boost.
        adjustTempLoyalty(40);
    }

    @Override
    public int getClassSpecialization()  {
        return _progression.getClassLevel(getGladiatorClass().getType());
    }

    public int getClassLevelRemaining() {
        return _progression.getClassLevelRemaining(getGladiatorClass().getType());
    }

    public int getClassLevelProgress() {
        return _progression.getClassLevelProgress(getGladiatorClass().getType());
    }

    @Override
    public GladiatorClass getGladiatorClass() {
        // Created lazily as ClassType.None, so callers never get null.
        if(gladiatorClass == null) gladiatorClass = GladiatorClassFactory.GenerateClass(ClassType.None);
        return gladiatorClass;
    }

    @Override
    public void setGladiatorClass(ClassType type) {
        gladiatorClass = GladiatorClassFactory.GenerateClass(type);
    }

    @Override
    public int GetInjuryProne() {
        int injuryProne = 0;
        for (Trait t : _traits)
            injuryProne += t.injuryBonus();
        // Spartacus is less injury prone up to level 4, and any reincarnation level above 1 also
        // lowers the score by one.
        if(getLegendaryType() == LegendaryGladiatorType.Spartacus && getLevel() <= 4) injuryProne -= 1;
        if(reincLevel > 1) injuryProne--;
        injuryProne += Age.injuryBonus(GetAgeInYears());
        return injuryProne;
    }

    public boolean canUseOpium() {
        InjuryType type = GetInjury().GetInjuryType();
        // Opium applies to an incapacitating light injury, or to a heavy injury with fewer than 3
        // weeks left, and never while on an adventure.
        boolean fleshWound = type == InjuryType.BrokenBones || type == InjuryType.FleshWound || type == InjuryType.Ill;
        boolean badInjury = (type == InjuryType.MultipleInjuries || type == InjuryType.SeverelyWounded) && GetInjury().GetLength() < 3;
        return !isOnAdventure() && GetInjury().IsIncapacitated() && (fleshWound || badInjury);
    }

    @Override
    public boolean isAdopted() {
        return isAdopted;
    }

    public boolean canBeAdopted() {
        // Needs fame above 20 and can happen only once.
        return !isAdopted && getFame() > 20;
    }

    public boolean adopt(String name) {
        // Adoption renames the gladiator, adds fame and the Adopted trait, and cannot be repeated.
        if (!isAdopted) {
            _name = name;
            adjustFame(5);
            addTrait(TraitType.Adopted);
            isAdopted = true;
            return true;
        }
        return false;
    }

    public void setAppearance(String kappaConst) {
        _appearance = kappaConst;
    }

    @Override
    public StatType getBestStat() {
        return _attributes.getBestStat();
    }

    public boolean increaseSpecialization(ClassType type) {
        // Every call is counted in the report, even when the specialization does not advance.
        getLudusReport().classXp++;
        return _progression.increaseSpecialization(type);
    }

    public void addTechniquePoint() {
        _progression.addSkillPoints(1);
    }

    public LegendaryGladiatorType getLegendaryType() {
        return legendaryType;
    }

    public void setLegendaryType(LegendaryGladiatorType type) {
        legendaryType = type;
    }

    public boolean isAutomanaged() {
        return isAutomanaged;
    }

    public void setAutomanaged(boolean b) {
        isAutomanaged = b;
    }

    public void setHidden(boolean h) {
        hidden = h;
    }

    @Override
    public ClassType getOriginFavoredClass() {
        initOrigin();
        return origins.favouriteClass();
    }
    @Override
    public ClassType getOriginDislikedClass() {
        return origins.DislikedClass();
    }

    public int getOriginBonusText() {
        initOrigin();
        return origins.getOriginBonusText();
    }

    public int getOriginsAdvancedBonusText() {
        initOrigin();
        return origins.getOriginsAdvancedBonusText();
    }
    public int getOriginImageResource(){
        initOrigin();
        return origins.getOriginImageResource();
    }

    public int getOriginTrainingBonus() {
        initOrigin();
        return origins.getOriginTrainingBonus();
    }

    @Override
    public WeaponProficiency getWeaponProficiency() {
        // Created lazily and seeded from existing traits through migrateFromOldTraits.
        if(weaponProficiency == null) {
            weaponProficiency = new WeaponProficiency();
            weaponProficiency.migrateFromOldTraits(_traits);
        }
        return weaponProficiency;
    }

    @Override
    public int gainedLastTurn() {
        return _progression.getGainedLastTurn();
    }

    @Override
    public void clearWeeklyExperienceCounter() {
        _progression.resetGainedThisWeek();
    }

    @Override
    public ActivityStatus getStatus() {
        return activityStatus;
    }

    @Override
    public void setStatus(ActivityStatus activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getTotalTrainingBonusPercentage() {
        // QuickStudy gives 25 percent, added to the origin's training bonus.
        return (hasTrait(TraitType.QuickStudy) ? 25 : 0) + getOriginTrainingBonus();
    }

    public int getHeritageLoyaltyBonus(HeritageType type) {
        // A fixed table of loyalty adjustments by heritage against origin. For example, Punic
        // heritage gives +2 to a Punic gladiator, and Celtic heritage gives -2 to a Roman one. A
        // null heritage gives 0.
        if (type == null) return 0;
        if (type == HeritageType.Roman) {
            if (origins.getOriginType() == OriginType.Roman) return 1;
            if (origins.getOriginType() == OriginType.Gaul) return -1;
            if (origins.getOriginType() == OriginType.Punic) return -1;
        }
        if (type == HeritageType.Greek) {
            if (origins.getOriginType() == OriginType.Greek) return 1;
            if (origins.getOriginType() == OriginType.Briton) return -1;
            if (origins.getOriginType() == OriginType.Thracian) return -1;
        }
        if (type == HeritageType.Punic) {
            if (origins.getOriginType() == OriginType.Punic) return 2;
            if (origins.getOriginType() == OriginType.Roman) return -1;
            if (origins.getOriginType() == OriginType.Iberian) return -1;
        }
        if (type == HeritageType.Celtic) {
            if (origins.getOriginType() == OriginType.Gaul) return 1;
            if (origins.getOriginType() == OriginType.Briton) return 1;
            if (origins.getOriginType() == OriginType.Thracian) return 1;
            if (origins.getOriginType() == OriginType.Roman) return -2;
            if (origins.getOriginType() == OriginType.Greek) return -1;
        }
        return 0;
    }

    public int getLoyaltyBonus() {
        initOrigin();
        return origins.getLoyaltyBonus();
    }

    public int getWeaponSpecialistBonus() {
        initOrigin();
        return origins.getWeaponSpecialistBonus();
    }

    @Override
    public boolean isKid() {
        return Age.isKid(GetAgeInYears());
    }


    /**
     * Builds a new young gladiator that keeps the name, appearance and origin, with base strength
     * 8, cunning 8, max life 30 and initiative 8.
     */
    public Gladiator reincarnateYoung(int newAge, int maxInherited, int maxLevel, int extraBonus) {
        // The age is in weeks. For example, newAge 14 at reincarnation level 2 gives 728 + 16 + 8
        // = 752.
        int years = newAge * 52 + 16 + reincLevel * 4;
        Gladiator son = new Gladiator(_name, 8, 8, 30, 8, false, _appearance, years, LegendaryGladiatorType.None, origins.getOriginType());
        TraitFactory traitFactory = new TraitFactory();

        // Only the first technique is carried over, at rank 1 and equipped. Above maxLevel 8,
        // every rare non-mythical technique becomes learnable again.
        if (_techniques.size() > 0) {
            Technique newTech = TechniqueFactory.CreateTechnique(_techniques.get(0).GetType());
            if(maxLevel > 8) {
                for(Technique t : _techniques)
                    if (t.IsRare() && !t.IsMythical())
                        son.gainLearnableTechnique(t.GetType());
            }
            newTech.SetEquip(true);
            son._techniques.add(newTech);
        }
        // The new level is min(current + 1, maxLevel) plus extraBonus. For example, current 3 with
        // cap 3 and bonus 1 gives 4. setReincarnationLevel adds this value to the new gladiator's
        // 0.
        int reinc = getReincarnationLevel() + 1 <= maxLevel ? getReincarnationLevel() + 1 : maxLevel;
        reinc += extraBonus;
        son.setReincarnationLevel(reinc);
        int pickedTrait = 0;
        // Valid traits count toward maxInherited, and Titan is inherited as Giant. Albino and
        // Blind always pass without counting. The limit is checked after adding, so a limit of 0
        // still lets the first counted trait through.
        if (_traits.size() > 0) {
            for (int i = 0; i < _traits.size(); i++) {
                TraitType traitType = _traits.get(i).getType();
                if (traitFactory.isValidReincarnationTrait(traitType)) {
                    son.addTrait(traitType);
                    pickedTrait++;
                    if (pickedTrait >= maxInherited) break;
                } else if (traitType == TraitType.Titan) {
                    son.addTrait(TraitType.Giant);
                    pickedTrait++;
                    if (pickedTrait >= maxInherited) break;
                } else if (traitType == TraitType.Albino) {
                    son.addTrait(TraitType.Albino);
                } else if (traitType == TraitType.Blind) {
                    son.addTrait(TraitType.Blind);
                }
            }
            // One random trait fills a shortfall, but only when the parent had any traits.
            if(pickedTrait < maxInherited)
                son.addTrait(traitFactory.CreateRandomTrait());
        }
        son.addTrait(TraitType.Reincarnated);
        // Uses up one skill point on the new gladiator.
        son._progression.useSkillPoint();
        // Above reincarnation level 5, the young gladiator gets +5 in seven weapon proficiencies.
        if(son.getReincarnationLevel() > 5) {
                son.weaponProficiency.addAxeProficiency(5);
                son.weaponProficiency.addSwordProficiency(5);
                son.weaponProficiency.addDaggerProficiency(5);
                son.weaponProficiency.addSpearProficiency(5);
                son.weaponProficiency.addBowProficiency(5);
                son.weaponProficiency.addFistProficiency(5);
                son.weaponProficiency.addWhipProficiency(5);
        }
        // At level 10 or more, eight classes start with class experience 2, set directly in the
        // progression map.
        if(son.getReincarnationLevel() >= 10) {
            son._progression.getClassExperience().put(ClassType.Hoplomachus, 2);
            son._progression.getClassExperience().put(ClassType.Dimachaerus, 2);
            son._progression.getClassExperience().put(ClassType.Sagittarius, 2);
            son._progression.getClassExperience().put(ClassType.Murmillo, 2);
            son._progression.getClassExperience().put(ClassType.Barbarus, 2);
            son._progression.getClassExperience().put(ClassType.Retiarius, 2);
            son._progression.getClassExperience().put(ClassType.Cestarius, 2);
            son._progression.getClassExperience().put(ClassType.Lorarius, 2);
        }
        return son;
    }

    /**
     * Builds an adult copy at newAge years with the parent's raw attributes, origin level,
     * techniques, level, class and class experience.
     */
    public Gladiator reincarnateOld(int newAge, int reincarnationLevel, int extraBonus) {
        TraitFactory traitFactory = new TraitFactory();
        Gladiator son = new Gladiator(_name, _attributes.getStrength(), _attributes.getCunning(), _attributes.getMaxLife(), _attributes.getInitiative(), false, _appearance, newAge * 52, LegendaryGladiatorType.None, origins.getOriginType());
        // Traits are recreated and stored directly without AddEffect, since the copied raw
        // attributes already include their stat changes.
        for (Trait t : _traits)
            son._traits.add(traitFactory.CreateTrait(t.getType()));
        son.setOriginLevel(getOriginLevel());
        // Below the cap the new level is current + 1 + extraBonus. At or over the cap it is the
        // cap with no bonus. For example, current 2, cap 5 and bonus 1 give 4.
        reincarnationLevel = getReincarnationLevel() + 1 <= reincarnationLevel ? getReincarnationLevel() + 1 + extraBonus : reincarnationLevel;
        son.setReincarnationLevel(reincarnationLevel);
        son.removeTrait(TraitType.Ascended); // ascended isn't inherited
        son.addTrait(TraitType.Reincarnated);
        // Each technique is rebuilt at rank 1 and ranked up to the parent's rank, then equipped.
        for (Technique t : _techniques) {
            Technique newTech = TechniqueFactory.CreateTechnique(t.GetType());
            while (t.GetRank() > newTech.GetRank()) newTech.RankUp();
            newTech.SetEquip(true);
            son._techniques.add(newTech);
        }
        // setLevel grants skill points through Progression. The loop below throws them away so the
        // inherited techniques are not bought twice.
        son.setLevel(_progression.getLevel());
        // discard any unspent skill points
        while (son._progression.getSkillPoints() > 0) son._progression.useSkillPoint();
        for (Map.Entry<ClassType, Integer> entry : _progression.getClassExperience().entrySet())
            son._progression.getClassExperience().put(entry.getKey(), entry.getValue());
        son.setGladiatorClass(getGladiatorClass().getType());
        // The reincarnated adult starts with +30 loyalty.
        son.adjust_loyalty(30);
        son.weaponProficiency.setSwordProficiencyTo(son.getWeaponProficiency().getSwordProficiencyLevel());
        son.weaponProficiency.setAxeProficiencyTo(son.getWeaponProficiency().getAxeProficiencyLevel());
        son.weaponProficiency.setDaggerProficiencyTo(son.getWeaponProficiency().getDaggerProficiencyLevel());
        son.weaponProficiency.setSpearProficiencyTo(son.getWeaponProficiency().getSpearProficiencyLevel());
        son.weaponProficiency.setBowProficiencyTo(son.getWeaponProficiency().getBowProficiencyLevel());
        son.weaponProficiency.setWhipProficiencyTo(son.getWeaponProficiency().getWhipProficiencyLevel());
        if(son.getReincarnationLevel() > 5) {
            son.weaponProficiency.addAxeProficiency(5);
            son.weaponProficiency.addSwordProficiency(5);
            son.weaponProficiency.addDaggerProficiency(5);
            son.weaponProficiency.addSpearProficiency(5);
            son.weaponProficiency.addBowProficiency(5);
            son.weaponProficiency.addFistProficiency(5);
            son.weaponProficiency.addWhipProficiency(5);
        }
        return son;
    }
    /**
     * Adds to the stored level rather than replacing it. On a freshly built gladiator, where the
     * level is 0, this sets it.
     */
    private void setReincarnationLevel(int newLevel) {
        reincLevel += newLevel;
    }

    public void setCauseOfDeath(String causeOfDeath) {
        this.causeOfDeath = causeOfDeath;
    }
    public String getCauseOfDeath() {
        // A transient field, so after restore the cause falls back to the localized unknown text.
        if(causeOfDeath != null)
            return causeOfDeath;
        else
            return GladiatorApp.getContextString(R.string.unknown);
    }

    public void appendAge() {
        // Adds one week, the same step WeekPassed takes.
        age++;
    }

    @Override
    public void initReport() {
        ludusReport = new LudusReport();
    }

    @Override
    public LudusReport getLudusReport() {
        // Created lazily so that report updates never hit null.
        if(ludusReport == null) initReport();
        return ludusReport;
    }

    public int getReincarnationLevel() {
        // Having the Reincarnated trait with a stored level of 0 reads as level 1.
        if(reincLevel == 0 && hasTrait(TraitType.Reincarnated)) return 1;
        return reincLevel;
    }

    public int getPreviousEquipLevel() {
        return eqLevel;
    }

    public int getEquipHappiness() {
        return eqHappiness;
    }

    // priority given to the mount's technique in combat
    public int getMountTechniquePriority() {
        return mp;
    }

    public void setMountTechniquePriority(int mountTechniquePriority) {
        this.mp = mountTechniquePriority;
    }

    @Override
    public Object clone() {
        TraitFactory traitFactory = new TraitFactory();
        Gladiator son = new Gladiator(_name, _attributes.getStrength(), _attributes.getCunning(), _attributes.getMaxLife(), _attributes.getInitiative(), false, _appearance, age, legendaryType, origins.getOriginType());
        for (Trait t : _traits) {
            // Traits are stored without stat effects, but each trait's technique bonus is still
            // granted as skill points.
            son._traits.add(traitFactory.CreateTrait(t.getType()));
            if(t.getTechniqueBonus() > 0) son._progression.addSkillPoints(t.getTechniqueBonus());
        }
        for (Technique t : _techniques) {
            Technique newTech = TechniqueFactory.CreateTechnique(t.GetType());
            while (t.GetRank() > newTech.GetRank()) newTech.RankUp();
            newTech.SetEquip(true);
            son._techniques.add(newTech);
        }
        son.setLevel(_progression.getLevel());
        for (Map.Entry<ClassType, Integer> entry : _progression.getClassExperience().entrySet())
            son._progression.getClassExperience().put(entry.getKey(), entry.getValue());
        son.setGladiatorClass(getGladiatorClass().getType());
        return son;
    }

    public void adjustEquipHappiness(int amount) {
        // A zero amount is ignored. Otherwise the amount is added with no bound, and WeekPassed
        // then drifts it back toward its target.
        if(amount == 0) return;
        eqHappiness += amount;
    }

    public void setHideHelmet(boolean b) {
        hideHelmet = b;
    }
    public boolean getHideHelmet() {
        return hideHelmet;
    }

    public void setAssignedEquipValue(int value) {
        eqLevel = value;
    }

    public void setName(String name) {
        _name = name;
    }

    public void unlearnTech(Technique technique) {
        // Steps down one rank per recursive call, and each call refunds a skill point. A rank 3
        // technique refunds 3 points and is then removed.
        if(technique.GetRank() > 1) {
            technique.RankDown();
            unlearnTech(technique);
        } else {
            _techniques.remove(technique);
            // A removed rare technique goes back into the learnable pool.
            if(technique.IsRare())
                gainLearnableTechnique(technique.GetType());
        }
        _progression.addSkillPoints(1);
    }


    public void setAssignedItem(Item assignedItem) {
        this.assignedItem = assignedItem;
    }

    public Item getAssignedItem() {
        return assignedItem;
    }

    public boolean isImmuneToMissingFingers() {
        return assignedItem != null && assignedItem.getItemType() == ItemType.HandOfMidas;
    }

    public void drainLifeForce(Random random) {
        // Half of all calls do nothing. Otherwise a Bloodstarved and Crippled gladiator takes a
        // powerful injury, and the rest have an even chance of two weeks of illness. Failing that,
        // they move one step along Anemic, then Bloodstarved (replacing Anemic), then Crippled.
        boolean badLuck = random.nextBoolean();
        if(badLuck) {
            if(hasTrait(TraitType.Bloodstarved) && hasTrait(TraitType.Crippled)) new InjuryFactory().GenerateInjury(15, _injury, true);
            else if(random.nextBoolean()) _injury.Injure(2, InjuryType.Ill);
            else if(!hasTrait(TraitType.Anemic) && !hasTrait(TraitType.Bloodstarved)) addTrait(TraitType.Anemic);
            else if(!hasTrait(TraitType.Bloodstarved)) {
                removeTrait(TraitType.Anemic);
                addTrait(TraitType.Bloodstarved);
            } else addTrait(TraitType.Crippled);
        }

    }

    public boolean knowsRareTechnique(TechniqueType tech) {
        for (int i = 0; i < _techniques.size(); i++)
            if (_techniques.get(i).GetType() == tech)
                return true;
        // Also true for a technique that is not known but is in the rare learnable pool.
        List<TechniqueType> rareTechniques = _progression.getRareLearnableTechniques(_techniques);
        for (int i = 0; i < rareTechniques.size(); i++)
            if (rareTechniques.get(i) == tech)
                return true;
        return false;
    }

    public String getIsSpyFor() {
        return sf;
    }
    public boolean isSpyFor(String dominusId) {
        // Returns false when no spy target is set.
        return sf != null && dominusId.equals(sf);
    }

    public void setSpy(String forDominusGuid) {
        sf = forDominusGuid;
    }

    public void setLoanedFrom(String dominusGuid) {
        lf = dominusGuid;
    }

    public String getLoanedFrom() {
        return lf;
    }

    public int getOriginLevel() {
        return ol;
    }

    public void setOriginLevel(int originLevel) {
        this.ol = originLevel;
    }

    public int getTotalStats() {
        // Unlike TotalPhysicalStats, this uses raw attributes without age or reincarnation bonuses
        // and includes cunning.
        return getRawAttributes().getStrength() + getRawAttributes().getInitiative() + getRawAttributes().getCunning() + getRawAttributes().getMaxLife() / 5;
    }

    @Override
    public boolean isTemporary() {
        return false;
    }
}
