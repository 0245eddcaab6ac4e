/*
 * Models an arena beast that takes part in the ludus through the ICombatant interface. It holds
 * base attributes, traits, techniques, an injury and a progression record. Attribute and trait
 * changes are applied to Attributes and Progression, and learned techniques, new traits and gained
 * experience are also recorded in a lazily created LudusReport. AsCombatant builds a Combatant
 * snapshot for fights and caches it until Rest clears it, so stat changes made in between do not
 * reach a cached snapshot. WeekPassed handles weekly upkeep: cumulative trait effects, injury
 * recovery and a roll for a new beast trait.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.enums.ActivityStatus;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.SizeType;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.classes.GladiatorClassFactory;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

public class Beast implements ICombatant {
    private int _fame;
    private String _name;
    private final Attributes _attributes;
    private int _price;
    private final String _id;
    private boolean _active;
    private String _transferringTo;
    private final String _appearance;
    /**
     * Cached fight snapshot built by AsCombatant and cleared by Rest; it is transient, so it is
     * never saved and is rebuilt on first use after loading.
     */
    private transient Combatant _asCombatant;
    private final Injury _injury;
    private final ArrayList<Technique> _techniques = new ArrayList<>();
    /**
     * Not final because getTraits recreates the list when it is null.
     */
    private ArrayList<Trait> _traits = new ArrayList<>();
    private Progression _progression;
    /**
     * Per-period record of learned techniques, traits, experience and level-ups; transient and
     * created on demand by getLudusReport.
     */
    private transient LudusReport ludusReport;
    private WeaponProficiency weaponProficiency;
    private String rider;
    /**
     * lastTreat holds whatever marker the caller passes to giveTreat, and treats counts every
     * treat ever given.
     */
    private int lastTreat, treats;
    private boolean temporary;
    private transient ActivityStatus activityStatus;

    /**
     * Delegates all stat setup to the main constructor, then sets only the temporary flag, which
     * AsCombatant copies onto the combat snapshot.
     */
    public Beast(String name, int str, int ini, int price, int hp, int cun, String appearance, boolean temporary) {
        this(name, str, ini, price, hp, cun, appearance);
        this.temporary = temporary;
    }

    /**
     * Every new beast gets a fresh random id, starts active and uninjured with a new progression,
     * and takes the given numbers as its base stats; appearance-specific adjustments are applied
     * separately by setSpecificBeastStats.
     */
    public Beast(String name, int str, int ini, int price, int hp, int cun, String appearance) {
        _name = name;
        _attributes = new Attributes(str, ini, cun, hp);
        _price = price;
        _id = UUID.randomUUID().toString();
        _active = true;
        _appearance = appearance;
        _injury = new Injury(InjuryType.UnInjured, 0);
        _progression = new Progression();
        weaponProficiency = new WeaponProficiency();
    }

    /**
     * Capitalizes the first letter of the appearance key to match an AnimationType constant name,
     * so "rhino_white" becomes Rhino_white. An empty appearance makes substring throw, and a key
     * with no matching constant makes valueOf throw IllegalArgumentException.
     */
    public AnimationType getAnimation() {
        return AnimationType.valueOf(
                _appearance.substring(0, 1).toUpperCase()
                        + _appearance.substring(1));
    }

    /**
     * Maps the animation to a size class, from Titanic down to Normal; any appearance not listed,
     * such as wolf or lion, falls through to Normal.
     */
    public SizeType getSizeType() {
        AnimationType appearance = getAnimation();
        if (appearance == AnimationType.Cyclops
                || appearance == AnimationType.Manticore
                || appearance == AnimationType.Hydra
                || appearance == AnimationType.Gryphon) {
            return SizeType.Titanic;
        } else if (appearance == AnimationType.Elephant
                || appearance == AnimationType.Wraith) {
            return SizeType.Huge;
        } else if (appearance == AnimationType.Rhino
                || appearance == AnimationType.Rhino_white
                || appearance == AnimationType.Minotaur
                || appearance == AnimationType.Harpy
                || appearance == AnimationType.Medusa
                || appearance == AnimationType.Gorilla
                || appearance == AnimationType.Crocodile) {
            return SizeType.Large;
        } else {
            return SizeType.Normal;
        }
    }

    /**
     * Collects the combat effect of each trait that has one, skipping null and None, so the
     * Combatant only receives effects that do something.
     */
    private ArrayList<CombatEffect> getCombatEffects() {
        ArrayList<CombatEffect> combatEffects = new ArrayList<>();
        for (Trait trait : getTraits()) {
            if (trait.getCombatEffect() != null && trait.getCombatEffect() != CombatEffect.None) {
                combatEffects.add(trait.getCombatEffect());
            }
        }
        return combatEffects;
    }

    /**
     * Returns the cached snapshot if one exists, ignoring the new arguments until Rest clears it.
     * Of the gear arguments, only the weapon is passed on, and only when the beast is a Minotaur;
     * every other gear slot is always null. The trait count is passed as the final argument.
     */
    @Override
    public Combatant AsCombatant(ReportFactory rf, int level, Weapon weapon, Inventory inventory,
                                 Equipment helmet, Equipment armor,
                                 Mount mount, Item charm) {
        if (_asCombatant != null) {
            return _asCombatant;
        }
        int maxLife = _attributes.getMaxLife();
        if (_injury != null && _injury.GetInjuryType() != InjuryType.UnInjured) {
            _injury.GetHitPointEffect();
        }
        AnimationType animation = getAnimation();
        _asCombatant = new Combatant(_name, _techniques, getCombatEffects(),
                _attributes.getStrength(), _attributes.getInitiative(), _attributes.getCunning(),
                _attributes.getLoyalty(), maxLife, _appearance, level, animation, _injury,
                getAnimation()
                        == AnimationType.Minotaur ? weapon : null
                , null, null, null, null, null, null, getSizeType(), null,
                null, false, _traits.size());
        // The snapshot is marked as a beast and given the temporary flag after construction,
        // because the constructor call takes neither.
        _asCombatant.isBeast(true);
        _asCombatant.setTemporary(temporary);
        return _asCombatant;
    }

    @Override
    public GladiatorClass getGladiatorClass() {
        // A new Beast class object is created on every call rather than stored.
        return GladiatorClassFactory.GenerateClass(ClassType.Beast);
    }

    @Override
    public Combatant GetCombatant() {
        return _asCombatant;
    }

    @Override
    public String getId() {
        return _id;
    }

    @Override
    public String getAppearance() {
        return _appearance;
    }

    /**
     * Starts at -1 and adds each trait's injury bonus, so a beast with no traits reports -1 and
     * two traits with bonus 1 each give 1.
     */
    @Override
    public int GetInjuryProne() {
        int prone = -1;
        for (Trait t : _traits) {
            prone += t.injuryBonus();
        }
        return prone;
    }

    @Override
    public boolean IsDead() {
        return _injury.GetInjuryType() == InjuryType.Dead;
    }

    /**
     * Unlike LearnTechnique, this adds and equips without a duplicate check, a skill point or a
     * report entry.
     */
    public void AddTechnique(Technique technique) {
        _techniques.add(technique);
        technique.SetEquip(true);
    }

    public void setLevel(int level) {
        this._progression.setLevel(level);
    }

    @Override
    public boolean IsActive() {
        return _active;
    }

    @Override
    public String GetName() {
        return _name;
    }

    @Override
    public Injury GetInjury() {
        return _injury;
    }

    /**
     * A win only changes fame; the empty string is returned regardless of the death or training
     * flags.
     */
    @Override
    public String winEvent(int fame, boolean dead, boolean training) {
        adjustFame(fame);
        return "";
    }

    /**
     * Experience is clamped to 1..250 before use. Fame gains a fifth of it on a great rest, or a
     * fifth minus 20 otherwise: xp 300 becomes 250 and gives +50 or +30, while xp 50 on a normal
     * rest gives -10, floored by adjustFame.
     */
    @Override
    public void Rest(boolean great, int xp) {
        if (xp > 250) {
            xp = 250;
        }
        if (xp < 1) {
            xp = 1;
        }
        adjustFame(great ? xp / 5 : (xp / 5) - 20);
        getProgression().addExperience(xp);

        // Dropping the cached snapshot makes the next AsCombatant rebuild it with the beast's
        // current stats and injury.
        _asCombatant = null;
    }

    /**
     * Only these four exact appearance keys count; variants such as "rhino_white" or "gryphon"
     * return false.
     */
    public Boolean isCarnivore() {
        if (Arrays.asList("wolf_dire", "wolf", "bear", "lion").contains(_appearance)) {
            return true;
        }
        return false;
    }

    /**
     * Fame is floored at 1 after every change, so a loss of 30 from fame 10 leaves 1, not -20.
     */
    @Override
    public void adjustFame(int fame) {
        _fame += fame;
        if (_fame < 1) {
            _fame = 1;
        }
    }

    @Override
    public StatType getBestStat() {
        return _attributes.getBestStat();
    }

    @Override
    public void setGladiatorClass(ClassType cls) {
        // A beast always keeps the Beast class, so the requested class is ignored.
    }

    /**
     * Worth combines raw stats with how developed the beast is, using integer division throughout.
     */
    @Override
    public int getWorth() {

        // Max life counts a quarter as much as the other stats: ini 6, str 6, cun 6 and max life
        // 20 give 6+6+6+5 = 23.
        int base = _attributes.getInitiative() +
                _attributes.getStrength() +
                _attributes.getCunning() +
                (_attributes.getMaxLife() / 4);
        // Each trait counts 1 and each technique 2, so two traits and one technique give 4, or 9
        // with Mythical.
        int fighter = getTraits().size()
                + (GetTechniques().size() * 2);
        if (hasTrait(TraitType.Mythical)) {
            fighter += 5;
        }
        // Taking half plus a fifth of base is about 70 percent of it: with base 23, fighter 9 and
        // fame 50 this is 11 + 4 + 36 + 10 = 61.
        int worth = (base / 2) + (base / 5) + (fighter * 4) + (_fame / 5);
        return worth;
    }

    /**
     * Because && binds tighter than ||, the beast is fit either when it is alive and has no injury
     * length or is not incapacitated, or when its injury length is under 3 and it has TrueGrit.
     */
    @Override
    public boolean isFightingFit() {
        return !IsDead() && (GetInjury().GetLength() == 0 || !GetInjury().IsIncapacitated())
                || GetInjury().GetLength() < 3 && hasTrait(TraitType.TrueGrit);
    }

    public ArrayList<Technique> GetAvailableTechniques() {
        return GetAvailableTechniques(false, false, false);
    }

    @Override
    public ArrayList<Technique> GetAvailableTechniques(boolean challenge, boolean corpus, boolean wild) {
        // Rhinos and elephants never get the wild pool but always get the second flag, and only
        // elephants get the third flag when corpus is set. The factory is given the current
        // techniques, and rare techniques from progression are added on top.
        ArrayList<TechniqueType> types = TechniqueFactory.GetLearnableBeastTechniques(_techniques, wild && !_appearance.equals("rhino") && !_appearance.equals("elephant"), _appearance.equals("rhino") || _appearance.equals("elephant"), _appearance.equals("elephant") && corpus);
        types.addAll(_progression.getRareLearnableTechniques(_techniques));
        ArrayList<Technique> techniques = new ArrayList<>();
        // A fresh Technique instance is created for each type on every call, so the returned
        // objects are not the ones the beast owns.
        for (TechniqueType type : types) {
            techniques.add(TechniqueFactory.CreateTechnique(type));
        }
        return techniques;
    }

    @Override
    public boolean canLearn(Technique technique) {
        // Learning needs at least one unspent skill point and the technique's base requirement;
        // UpgradeTechnique and LearnTechnique do not check points themselves.
        if (getSkillPoints() < 1) {
            return false;
        }
        return hasStatRequirements(technique, false);
    }

    @Override
    public boolean canJoinTournament(TournamentType event, int level) {
        // Only the Rookie tournament is restricted: the level must not exceed the cap derived from
        // the given level, and a beast holding Swipe, which winTournament grants for wins in
        // tournaments other than Rookie and Junior, is excluded.
        if (TournamentType.Rookie.equals(event)) {
            int max = TournamentEvent.maxTournamentLevel(level);

            return getLevel() <= max && !hasTechnique(TechniqueType.Swipe);
        } else {
            return true;
        }
    }

    /**
     * The requirement for a new rank or the next upgrade, chosen by upgrade, is compared against
     * the technique's main stat; Health compares against max life. Any other main stat returns
     * false.
     */
    @Override
    public boolean hasStatRequirements(Technique technique, boolean upgrade) {
        if (technique.MainStat() == StatType.Initiative) {
            if (technique.GetReq(upgrade) <= GetInitiative()) {
                return true;
            }
        } else if (technique.MainStat() == StatType.Cunning) {
            if (technique.GetReq(upgrade) <= GetCunning()) {
                return true;
            }
        } else if (technique.MainStat() == StatType.Strength) {
            if (technique.GetReq(upgrade) <= GetStrength()) {
                return true;
            }
        } else if (technique.MainStat() == StatType.Health) {
            if (technique.GetReq(upgrade) <= GetMaxLife()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean LearnTechnique(Technique t) {
        return LearnTechnique(t, false);
    }

    /**
     * Ranks up and spends a skill point whenever the upgraded requirement is met; canUpgrade adds
     * the skill-point check this method does not make.
     */
    @Override
    public boolean UpgradeTechnique(Technique t) {
        if (hasStatRequirements(t, true)) {
            t.RankUp();
            _progression.useSkillPoint();
            return true;
        }
        return false;
    }

    /**
     * A technique whose type is already known is rejected before any point is spent, so a
     * duplicate costs nothing and returns false. A bought lesson skips the skill point. The
     * technique is always added, but equipped only if its base requirement is met, so a beast can
     * own an unequipped technique until its stats catch up.
     */
    public boolean LearnTechnique(Technique t, boolean lessonBought) {
        for (Technique technique : _techniques) {
            if (technique != null && technique.GetType().equals(t.GetType())) {
                return false;
            }
        }
        if (!lessonBought) {
            _progression.useSkillPoint();
        }

        getLudusReport().techniques.add(t.GetType());

        _techniques.add(t);

        if (hasStatRequirements(t, false)) {
            t.SetEquip(true);
        }

        return true;
    }

    public boolean LearnTechnique(TechniqueType type) {
        return LearnTechnique(type, false);
    }

    public boolean LearnTechnique(TechniqueType type, boolean lessonBought) {
        return LearnTechnique(TechniqueFactory.CreateTechnique(type), lessonBought);
    }

    @Override
    public boolean canUpgrade(Technique technique) {
        if (getSkillPoints() < 1) {
            return false;
        }
        return hasStatRequirements(technique, true);
    }

    /**
     * Creates the progression on demand when the field is null, so the getters that go through
     * here never dereference a null field.
     */
    private Progression getProgression() {
        if (_progression == null) {
            _progression = new Progression();
        }
        return _progression;
    }

    @Override
    public ArrayList<Trait> getTraits() {
        if (_traits == null) {
            _traits = new ArrayList<>();
        }
        return _traits;
    }

    /**
     * Returns right after removing the first match, so the loop never advances past the modified
     * list. The trait's effect is undone on the attributes and progression.
     */
    @Override
    public boolean removeTrait(TraitType type) {
        for (Trait t : getTraits()) {
            if (t.getType().equals(type)) {
                _traits.remove(t);
                t.RemoveEffect(_attributes, _progression);
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the first trait named "None" with SelfPreservation; the break after the removal
     * stops iteration of the changed list, so only one such trait is replaced per call.
     */
    public void fixTraits() {
        for (Trait t : getTraits()) {
            if (t != null && t.getName().equals("None")) {
                _traits.remove(t);
                addTrait(TraitType.SelfPreservation);
                break;
            }
        }
    }

    @Override
    public boolean hasTrait(TraitType trait) {
        for (Trait t : getTraits()) {
            if (t != null && t.getType() != null && t.getType().equals(trait)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Duplicates are rejected by type. The trait's effect is applied to the attributes and
     * progression before it is stored, and the addition is logged in the report.
     */
    @Override
    public boolean addTrait(Trait t) {
        if (!hasTrait(t.getType())) {
            t.AddEffect(_attributes, _progression);
            _traits.add(t);

            getLudusReport().traits.add(t.getType());

            return true;
        }
        return false;
    }

    /**
     * Same as addTrait but inserts at the given index, which must lie within 0..size or ArrayList
     * throws.
     */
    @Override
    public boolean addTrait(Trait t, int pos) {
        if (!hasTrait(t.getType())) {
            t.AddEffect(_attributes, _progression);
            _traits.add(pos, t);

            getLudusReport().traits.add(t.getType());

            return true;
        }
        return false;
    }

    @Override
    public boolean addTrait(TraitType traitType) {
        return addTrait(new TraitFactory().CreateTrait(traitType));
    }

    @Override
    public int getRemainingExperience() {
        return getProgression().getRemainingExperience();
    }

    @Override
    public int getRemainingExperiencePercentage() {
        return _progression.getRemainingExperiencePercentage();
    }

    @Override
    public int getExperience() {
        return getProgression().getExperience();
    }

    @Override
    public int getLevel() {
        return getProgression().getLevel();
    }

    @Override
    public int getSkillPoints() {
        return getProgression().getSkillPoints();
    }

    @Override
    public int getAttributePoints() {
        return getProgression().getAttributePoints();
    }

    @Override
    public boolean isTemporary() {
        return temporary;
    }

    @Override
    public int GetInitiative() {
        return _attributes.getInitiative();
    }

    @Override
    public int GetCunning() {
        return _attributes.getCunning();
    }

    @Override
    public int GetStrength() {
        return _attributes.getStrength();
    }

    @Override
    public int GetMaxLife() {
        return _attributes.getMaxLife();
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
    public void addStr() {
        addStr(false);
    }

    @Override
    public void addHp() {
        addHp(false);
    }

    /**
     * Each add method spends an attribute point unless the lesson was bought. A point adds 1 to
     * strength, cunning or initiative, or 5 to max life.
     */
    @Override
    public void addStr(boolean lessonBought) {
        if (!lessonBought) {
            getProgression().useAttributePoint();
        }
        _attributes.adjustStrength(1);
    }

    @Override
    public void addHp(boolean lessonBought) {
        if (!lessonBought) {
            getProgression().useAttributePoint();
        }
        _attributes.adjustMaxLife(5);
    }

    @Override
    public void addCun(boolean lessonBought) {
        if (!lessonBought) {
            getProgression().useAttributePoint();
        }
        _attributes.adjustCunning(1);
    }

    @Override
    public void addIni(boolean lessonBought) {
        if (!lessonBought) {
            getProgression().useAttributePoint();
        }
        _attributes.adjustInitiative(1);
    }

    /**
     * Only the target's id is stored; the beast stays with its current owner until Transferred
     * clears the marker.
     */
    @Override
    public void Transfer(Dominus to) {
        _transferringTo = to.GetId();
    }

    @Override
    public void Transferred() {
        _transferringTo = null;
    }

    @Override
    public String TransferringTo() {
        return _transferringTo;
    }

    /**
     * Created on demand and, when new, initialized from the current traits via
     * migrateFromOldTraits.
     */
    @Override
    public WeaponProficiency getWeaponProficiency() {
        if (weaponProficiency == null) {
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
    public void setStatus(ActivityStatus status) {
        this.activityStatus = status;
    }

    @Override
    public ArrayList<Technique> GetTechniques() {
        return _techniques;
    }

    @Override
    public int getPrice() {
        return _price;
    }

    /**
     * Beasts ignore blood investment and level; the stored price is always returned.
     */
    @Override
    public int getPrice(boolean bloodInvestment, int level) {
        return getPrice();
    }

    @Override
    public int getFame() {
        return _fame;
    }

    @Override
    public void setActive(boolean active) {
        this._active = active;
    }

    /**
     * Each treat counts once, grants 5 experience through addExperience, so it can trigger a
     * level-up skill point, and stores the caller's marker.
     */
    public void giveTreat(int lastTreat) {
        this.treats++;
        addExperience(5);
        this.lastTreat = lastTreat;
    }

    public int getTreats() {
        return treats;
    }

    public int getLastTreat() {
        return lastTreat;
    }

    /**
     * Compares types with equals, so it finds a technique of the given type whatever its rank or
     * equip state.
     */
    @Override
    public boolean hasTechnique(TechniqueType technique) {
        for (int i = 0; i < _techniques.size(); i++) {
            if (_techniques.get(i).GetType().equals(technique)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Beasts cannot undergo surgery; no trait is ever returned.
     */
    @Override
    public TraitType performSurgery(int tend, boolean health) {
        return null;
    }

    /**
     * Every win first grants fame and experience straight through the progression, 7 each for
     * Rookie and Junior and 10 otherwise, which bypasses the report and the level-up skill-point
     * rule in addExperience.
     */
    @Override
    public String winTournament(boolean champion, int level, TournamentType tournamentType) {
        Trait gainedTrait = null;
        TraitFactory tf = new TraitFactory();
        //levels
        if (tournamentType == TournamentType.Rookie
                || tournamentType == TournamentType.Junior) {
            _fame += 7;
            getProgression().addExperience(7);
        } else {
            _fame += 10;
            getProgression().addExperience(10);
        }
        //techniques & traits
        if (tournamentType == TournamentType.Rookie) {
            adjustFame(10);
            addExperience(7);
            gainedTrait = tf.CreateTrait(TraitType.FirstBlood);
            if (addTrait(gainedTrait)) {
                return gainedTrait.getName();
            }
            return null;
        } else {
            TraitType trait = null;
            // addTrait runs only for Ascension tournaments because && short-circuits; the bonus of
            // 50 fame and 150 experience is paid only when Ascended was newly added.
            if (tournamentType == TournamentType.Ascension
                    && addTrait(TraitType.Ascended)) {
                adjustFame(50);
                addExperience(150);
                trait = TraitType.Ascended;
            }
            // A beast without Swipe gets it equipped after any win outside Rookie and Junior, and
            // the technique name is returned instead of any trait name.
            if (!hasTechnique(TechniqueType.Swipe)
                    && tournamentType != TournamentType.Rookie
                    && tournamentType != TournamentType.Junior) {
                Technique addedTechnique = TechniqueFactory.CreateTechnique(TechniqueType.Swipe);
                _techniques.add(addedTechnique);
                addedTechnique.SetEquip(true);
                return TechniqueType.Swipe.toString();
            } else if (trait != null) {
                gainedTrait = tf.CreateTrait(trait);
                if (addTrait(gainedTrait)) {
                    return gainedTrait.getName();
                }
            }
        }
        return null;
    }

    /**
     * Trait cumulative effects run first, then the injury advances a week and the beast is made
     * active again, so the trait roll below sees the post-week cunning.
     */
    public void WeekPassed(ReportFactory report, Random rnd) {
        for (Trait t : getTraits()) {
            if (t == null) {
                continue;
            }
            t.CumulativeEffect(_attributes);
        }
        _injury.IterateWeek(this, report, rnd);
        _active = true;
        // Only cunning above 4 counts twice in the roll: cunning 7 adds 3 extra, while cunning 4
        // or less adds nothing.
        int cun = GetCunning();
        if (cun > 4) {
            cun = cun - 4;
        } else {
            cun = 0;
        }
        // each trait already owned lowers the chance of learning a new one
        int chance = (5 + getLevel() + GetCunning() + cun) - (getTraits().size() * 4);
        // With level 3, cunning 7 and two traits the chance is 5+3+7+3-8 = 10, so the roll of
        // 0..99 plus 10 reaches 100 on 10 of 100 values. Enough traits can push the chance so low
        // that no roll succeeds.
        int outcome = rnd.nextInt(100) + chance;
        if (outcome >= 100) {
            Trait beastTrait = new TraitFactory().LearnRandomBeastTrait();
            if (addTrait(beastTrait)) {
                // A log entry is written only when the random trait was new to the beast.
                report.Log(String.format(
                        GladiatorApp.getContextString(R.string.insight_beast_trait_acquired), _name, beastTrait.getName()));
            }
        }
    }

    /**
     * Experience is always logged in the report. A skill point is granted only on a level-up to a
     * level that is even and not a multiple of 3, so levels 2, 4, 8, 10 and 14 qualify and 6 and
     * 12 do not.
     */
    @Override
    public boolean addExperience(int xp) {
        Boolean leveledUp;
        leveledUp = getProgression().addExperience(xp);
        getLudusReport().experience += xp;
        if (leveledUp && getLevel() % 3 != 0 && (getLevel() % 2 == 0 || getLevel() == 2)) {
            getLudusReport().levelUp = true;
            _progression.addSkillPoints(1);
        }
        return leveledUp;
    }

    @Override
    public void initReport() {
        ludusReport = new LudusReport();
    }

    /**
     * Creates the report on demand, so callers recording techniques, traits or experience never
     * see null; initReport starts a new, empty period.
     */
    @Override
    public LudusReport getLudusReport() {
        if (ludusReport == null) {
            initReport();
        }
        return ludusReport;
    }

    public void setName(String name) {
        this._name = name;
    }

    public void setRider(String riderName) {
        this.rider = riderName;
    }

    public String getRider() {
        return this.rider;
    }

    /**
     * Only elephants and gryphons can carry a rider.
     */
    public boolean canMount() {
        return getAppearance().equals("elephant") || getAppearance().equals("gryphon");
    }

    public Technique GetTechnique(TechniqueType type) {
        for (Technique t : _techniques) {
            if (t.GetType() == type) {
                return t;
            }
        }
        return null;
    }

    public void setPrice(int price) {
        this._price = price;
    }

    /**
     * Applies the fixed stat changes for the beast's appearance on top of its current attributes;
     * unlisted appearances are left unchanged. Several kinds also start with an Ill injury whose
     * length depends on the kind, such as 3 for a minotaur and 1 for a rhino.
     */
    public void setSpecificBeastStats() {
        switch (_appearance) {
            default:
                break;
            case "minotaur":
                _attributes.adjustStrength(12);
                _attributes.adjustInitiative(-1);
                _attributes.adjustMaxLife(15);
                _attributes.adjustCunning(-2);
                GetInjury().Injure(3, InjuryType.Ill);
                break;
            case "wolf":
                _attributes.adjustStrength(0);
                _attributes.adjustInitiative(6);
                _attributes.adjustMaxLife(-10);
                _attributes.adjustCunning(-2);
                break;
            case "wolf_dire":
                _attributes.adjustStrength(1);
                _attributes.adjustStrength(0);
                _attributes.adjustInitiative(6);
                _attributes.adjustMaxLife(-10);
                _attributes.adjustCunning(-2);
                break;
            case "rhino":
                _attributes.adjustStrength(7);
                _attributes.adjustInitiative(-3);
                _attributes.adjustMaxLife(20);
                _attributes.adjustCunning(-4);
                GetInjury().Injure(1, InjuryType.Ill);
                break;
            case "rhino_white":
                _attributes.adjustCunning(1);
                _attributes.adjustStrength(7);
                _attributes.adjustInitiative(-3);
                _attributes.adjustMaxLife(20);
                _attributes.adjustCunning(-4);
                GetInjury().Injure(1, InjuryType.Ill);
                break;
            case "lion":
                _attributes.adjustStrength(3);
                _attributes.adjustInitiative(3);
                _attributes.adjustMaxLife(-5);
                _attributes.adjustCunning(-2);
                break;
            case "elephant":
                _attributes.adjustStrength(6);
                _attributes.adjustInitiative(-4);
                _attributes.adjustMaxLife(15);
                _attributes.adjustCunning(-1);
                GetInjury().Injure(2, InjuryType.Ill);
                break;
            case "gryphon":
                _attributes.adjustStrength(4);
                _attributes.adjustInitiative(8);
                _attributes.adjustMaxLife(10);
                _attributes.adjustCunning(-2);
                GetInjury().Injure(4, InjuryType.Ill);
                break;
            case "harpy":
                _attributes.adjustStrength(2);
                _attributes.adjustInitiative(10);
                _attributes.adjustMaxLife(5);
                _attributes.adjustCunning(4);
                GetInjury().Injure(3, InjuryType.Ill);
                break;
            case "bear":
                _attributes.adjustStrength(4);
                _attributes.adjustInitiative(0);
                _attributes.adjustMaxLife(5);
                _attributes.adjustCunning(-2);
                break;
            case "gorilla":
                _attributes.adjustStrength(5);
                _attributes.adjustInitiative(-2);
                _attributes.adjustMaxLife(5);
                _attributes.adjustCunning(-1);
                break;
        }
    }

    /**
     * Builds a new beast with the same name, price and appearance but base stats of 6, 6, 6 and 20
     * max life, so progress is reset. Only the first technique is kept, as a fresh equipped
     * instance, while every old technique and rare learnable type becomes learnable for the new
     * beast.
     */
    public Beast reincarnate(int tend, int surgeonQ, int quackQ) {
        Beast newBeast = new Beast(_name, 6, 6, _price, 20, 6, _appearance);
        if (_techniques.size() > 0) {
            Technique T = TechniqueFactory.CreateTechnique(_techniques.get(0).GetType());
            T.SetEquip(true);
            newBeast._techniques.add(T);
            for (Technique t : _techniques) {
                newBeast._progression.gainLearnableTechnique(t.GetType());
            }
            for (TechniqueType t : _progression.getRareLearnableTechniques(_techniques)) {
                newBeast._progression.gainLearnableTechnique(t);
            }
        }
        TraitFactory tf = new TraitFactory();
        // Up to tend traits are carried over in list order. Valid traits are copied, Titan becomes
        // Giant and BestBoy becomes GoodBoy, each counting toward tend; Albino and Blind are
        // copied without counting. The count is incremented before it is compared, so tend 0 still
        // carries one counted trait.
        if (_traits.size() > 0) {
            int traitsAdded = 0;
            for (int i = 0; i < _traits.size(); i++) {
                TraitType trait = _traits.get(i).getType();
                if (tf.isValidReincarnationTrait(trait)) {
                    newBeast.addTrait(trait);
                    if (++traitsAdded >= tend) {
                        break;
                    }
                } else if (trait == TraitType.Titan) {
                    newBeast.addTrait(TraitType.Giant);
                    if (++traitsAdded >= tend) {
                        break;
                    }
                    continue;
                } else if (trait == TraitType.BestBoy) {
                    newBeast.addTrait(TraitType.GoodBoy);
                    if (++traitsAdded >= tend) {
                        break;
                    }
                } else if (trait == TraitType.Albino) {
                    newBeast.addTrait(TraitType.Albino);
                } else if (trait == TraitType.Blind) {
                    newBeast.addTrait(TraitType.Blind);
                }
            }
            // One random trait tops up the set only when fewer than tend were carried; with tend 2
            // and a single carried trait, one random trait is added.
            if (traitsAdded < tend) {
                newBeast.addTrait(tf.CreateRandomTrait());
            }
        }
        // Appearance stats are applied after the traits so they land on top of the base stats and
        // any trait effects, and ReincarnatedBeast is added last.
        newBeast.setSpecificBeastStats();
        newBeast.addTrait(TraitType.ReincarnatedBeast);
        return newBeast;
    }

    /**
     * Beasts have no real age; a fixed 10 is always reported.
     */
    @Override
    public int GetAgeInYears() {
        return 10;
    }

    @Override
    public int getClassSpecialization() {
        return 0;
    }

    @Override
    public int getExpectedLoyaltyChanges() {
        return 0;
    }

    /**
     * Beasts report full loyalty of 100 and no expected loyalty changes, class specialization or
     * origin.
     */
    @Override
    public int getLoyalty() {
        return 100;
    }

    @Override
    public ClassType getOriginDislikedClass() {
        return null;
    }

    @Override
    public ClassType getOriginFavoredClass() {
        return null;
    }

    @Override
    public OriginType getOriginType() {
        return null;
    }

    @Override
    public boolean isAdopted() {
        return false;
    }

    @Override
    public boolean isKid() {
        return false;
    }

    @Override
    public boolean isOnAdventure() {
        return false;
    }

}
