/*
 * Models one fighter in a simulated arena battle. The constructor folds base stats, weapon, off
 * hand, armor, helmet, mount, item, origin and milestone combat effects into the stat and bonus
 * fields. The combat loop then drives the fighter through AttemptAttack, which rolls an attack
 * value and passes it to Attack, and Attack resolves a technique or a plain strike into the
 * opponent's TakeDamage. Status effects are held as (effect, remaining turns) pairs: Effect adds
 * or extends an entry, ToggleStatusEffect applies or reverses its stat change, and selfRoundStart
 * counts the turns down. Results are logged through the ReportFactory, and many paths change the
 * opponent's fields directly as well as this object's.
 */
package com.dordenex.gladiatormanager.world;

import androidx.core.util.Pair;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.enums.OffhandAnimation;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.SizeType;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Combatant {
    /**
     * Effects whose fading is never logged. selfRoundStart, roundEnd and removeStatusEffect each
     * check this array before calling LogSpecialEffectFades, so adding an effect here silences its
     * expiry message in all three places.
     */
    private static final StatusEffect[] SILENT_EXPIRY_EFFECTS = new StatusEffect[] { StatusEffect.BLOCK, StatusEffect.DEFLECT, StatusEffect.EVADING,
            StatusEffect.PARRY, StatusEffect.FEEL_NO_PAIN, StatusEffect.INDOMITABLE };
    /**
     * Armor value that TakeDamage feeds into the block calculation. The constructor builds it from
     * equipment block values, set bonuses, origin and milestones. During the fight it keeps
     * moving: sunder toggles, DUEL, FEEL_NO_PAIN, surrounded, surprised, defensivePosition,
     * addArmor, BeastTamer and Pilum hits all change it.
     */
    private int baseArmor;
    /**
     * Extra block that TakeDamage adds only when the incoming hit comes from no weapon, a fist
     * weapon, or a disarmed attacker. It is filled from Sturdy (+2) and VerySturdy (+3) pieces in
     * handleArmorMountAndHelmetEffects.
     */
    private int weakBlock;
    /**
     * Block added in TakeDamage only when the incoming hit is critical. Each CriticalBlock piece
     * adds 2.
     */
    private int criticalBlock;
    /**
     * Main-hand damage bonus returned by getWeaponDamageBonus. Attack adds the per-strike reach
     * and Khopesh modifiers before the strike and subtracts them afterwards. Lunar resist procs,
     * Solar blinds and the Thracian origin raise it for the rest of the fight.
     */
    private int weaponDamageBonus;
    /**
     * Off-hand counterpart of weaponDamageBonus. It is returned by getWeaponDamageBonus when
     * mainHand is false, and receives the same temporary and lasting adjustments.
     */
    private int offhandDamageBonus;
    /**
     * Added to the wielded weapon's block value in TakeDamage, but only while not disarmed. Each
     * Xiphos weapon without a shield, and each Xiphos off hand, adds one.
     */
    private int weaponBlockBonus;
    /**
     * Accuracy added to the main-hand hit roll in AttemptAttack, and only while armed.
     * Proficiencies, origin-matched weapons and class weapon preferences all feed it.
     */
    private int weaponAccuracyBonus;
    /**
     * Off-hand accuracy. AttemptAttack copies it into effectiveOffhandAcc before Precision,
     * Backstab and dual-wield adjustments are applied, so this stored value itself is not changed
     * by a roll.
     */
    private int offhandAccuracyBonus;
    /**
     * Flat accuracy added to every hit chance. The Thracian origin raises it by one after each
     * Attack.
     */
    private int baseAccuracyBonus;
    /**
     * Dodge subtracted from an attacker's hit chance through getBaseDodgeBonus.
     */
    private int baseDodgeBonus;
    /**
     * Added to the crit roll in Attack. TRANCE raises it by 30 while active.
     */
    private int criticalHitBonus;
    /**
     * Percentage of bonusDamage added on a critical strike, through getCriticalDamageBonus.
     */
    private int criticalDamageBonus;
    private int teamDefenseBonus;
    /**
     * Net cooldown. A successful trap sets it to 5 and every AttemptAttack decrements it, so a new
     * throw is only tried once it drops below 1. It starts at 0, which allows a throw on the first
     * attempt.
     */
    private int castNet;
    /**
     * Base target value for the Stun, Daze, Disarm, Sunder, Blind, Bleed and Fear resist rolls
     * (Caltrops ignores it). INDOMITABLE adds 40 while active.
     */
    private int statusResist;
    /**
     * Extra resistance used only by Stun and Daze. It comes from StunResist (+8) and SteadyFooting
     * (+5) pieces and from Cataphract (+10).
     */
    private int stunResist;
    /**
     * Flat amount subtracted from each hit after block and parry handling in TakeDamage; the
     * result never goes below zero.
     */
    private int damageResist;
    /**
     * Set after a shield slam stun or a Solar blind lands from AttemptTrick. Both branches require
     * it to be false and nothing here resets it, so at most one of these procs lands per
     * combatant.
     */
    private boolean hasTriggeredEquipmentEffect;
    /**
     * Favor, added to many rolls, resistance targets and the starting life. Sources are summed in
     * the constructor and then multiplied by the origin favor bonus. Later, Taranis blocks and
     * setFavoured raise it.
     */
    private int favor;
    /**
     * Count of completed Attack calls. A Concealed off hand is forced to crit while it is below 2,
     * and Indomitable protection lasts while it is below 1.
     */
    int numberOfAttacks;
    /**
     * Set on the attacker when one TakeDamage call defeats a non-beast that was at full life
     * before the hit.
     */
    private boolean _dealtSingleHitKO;
    /**
     * Running injury adjustment. Defeats, attacker instructions and setInstructions change it, and
     * getInjuryModifier adds situational terms on top.
     */
    private int injuryModifier;
    /**
     * Largest post-mitigation hit this combatant has dealt. The defender's TakeDamage writes it on
     * the attacker.
     */
    private int biggestHit;
    /**
     * Set when an attacker with the Impact effect hits; it adds one to getInjuryModifier.
     */
    private boolean damagedByImpact;
    /**
     * Marks that the once-per-fight knockout resistance in TakeDamage has already been used.
     */
    private boolean revived;
    /**
     * Caltrop charges: +1 for the Caltrops item effect, +2 for Caltrops_Quality. AttemptTrick
     * spends all of them on a single throw attempt, hit or miss.
     */
    private int caltrops;
    /**
     * When positive, poison damage taken from an attacker is halved.
     */
    private int poisonResistance;
    /**
     * Set once an attack attempt gets past the stun check. Indomitable's first-hit block then no
     * longer applies.
     */
    private boolean hasActed;
    private boolean alreadyDefeated;
    /**
     * Records that the Antidote message has been logged. triggerPoisonImmunity keeps blocking
     * poison afterwards regardless of this flag.
     */
    private boolean itemConsumed;
    private final String _name;
    private final Weapon weapon;
    private final Inventory offhand;
    private final Equipment armor;
    private final Equipment helmet;
    /**
     * Status effects this combatant inflicted through tricks; exposed through getEffectsCaused and
     * addEffectCaused.
     */
    private ArrayList<StatusEffect> effectsCaused;
    /**
     * Reach from the weapon, mount, origin, Alert and ExplosiveRelease. The hit rolls here use the
     * weapon's own reach instead.
     */
    private int reach;
    private final ArrayList<Technique> _techniques;
    private final ArrayList<CombatEffect> _combatEffects;
    /**
     * Current strength. It starts equal to _baseStrength and then moves with status toggles,
     * FistsOfSteel drains and stat adders.
     */
    private int _strength;
    /**
     * Strength including all equipment bonuses, frozen at construction. Percentage toggles such as
     * BLEEDING and DAZED use it, so turning an effect off removes exactly what turning it on
     * added.
     */
    private final int _baseStrength;
    private int _cunning;
    private int _initiative;
    /**
     * Equipment-adjusted initiative frozen at construction. It is the fixed reference for the
     * initiative toggles and for the surrounded, surprised and defensivePosition adjustments.
     */
    private final int _baseInitiative;
    private int _loyalty;
    private final int _baseLoyalty;
    private Injury injury;
    /**
     * Life at the start of the fight: equipped maximum minus injury hit points.
     * GetPercentageLifeOfStart, and therefore checkSurrender, divide by it.
     */
    private final int startOfCombatLife;
    private int _maxLife;
    private int bonusDamage;
    /**
     * Amount a BLOCK effect absorbs. Zero means the default of 10 is used, both in TakeDamage and
     * in GetBlockValue.
     */
    private int blockAmount;
    private OriginType originType;
    /**
     * Last combatant whose damage reached TakeDamage; overwritten on every hit, including
     * counters.
     */
    private Combatant _lastAttackedBy;
    /**
     * Position index that ReportFactory uses to place this combatant's log adjustments and life
     * readouts.
     */
    private int _order;
    /**
     * Source of every roll. It is transient, so it is not serialized with the object; setRandom
     * can replace it.
     */
    private transient Random _rand;
    private boolean _isBeast;
    private boolean isEventBattle;
    /**
     * Zero for ordinary fighters. When positive it divides the GiantSlayer damage bonus, so larger
     * values take less extra damage.
     */
    private int _giantType;
    /**
     * Active status effects paired with remaining turns. Effect keeps at most one entry per
     * effect, which hasStatusEffect, tryParry and removeStatusEffect depend on.
     */
    private final ArrayList<Pair<StatusEffect, Integer>> _effects;
    private final AnimationType _animation;
    private final String _appearance;
    private final SizeType sizeType;
    private final int _team;
    private boolean _defeated;
    private int _currentLife;
    private final GladiatorClass gladiatorClass;
    private Mount mount;
    private Item item;
    private InstructionType instructions;
    private boolean temporary;
    private boolean hasTeam;
    /**
     * Damage this combatant took in its most recent TakeDamage call. Attackers read it for
     * lifesteal. This combatant's own Attack resets it to zero, and the bow opening shot requires
     * it to be zero.
     */
    private int lastRoundDamage;
    /**
     * Damage dealt by the last plain strike. AttemptAttack clears it first, and Intangible's
     * damage reduction applies while it is zero.
     */
    private int lastRoundDamageDone;
    private Combatant summoner;

    /**
     * Builds a combatant ready for battle. Stats are summed from the base values plus the stat
     * bonuses of every non-null slot, then adjusted by reins, set bonuses, equipment count,
     * milestones, origin, proficiencies and class. Starting life is derived last, so favor and
     * injury are taken into account. Null is accepted for every equipment slot, for origin, injury
     * and class. milestones becomes the live _combatEffects list and is changed later (Sauroter,
     * CarthageSet, werewolf LifeSteal), so the caller's list is mutated too.
     */
    public Combatant(String name, ArrayList<Technique> techniques, ArrayList<CombatEffect> milestones, int strength, int initiative, int cunning, int loyalty,
                     int hitPoints, String appearance, int team, AnimationType animation, Injury startInjury, Weapon weapon, Inventory offhand,
                     Equipment armor, Equipment helm, GladiatorClass gladiatorClass, Origins origin, Mount mount, SizeType sizeType, Item item, WeaponProficiency proficiencies, boolean changingRomanHelmet, int equipmentValue) {
        this.hasTeam = false;
        this.baseArmor = 0;
        this.weakBlock = 0;
        this.criticalBlock = 0;
        this.weaponDamageBonus = 0;
        this.offhandDamageBonus = 0;
        this.weaponBlockBonus = 0;
        this.weaponAccuracyBonus = 0;
        this.offhandAccuracyBonus = 0;
        this.baseAccuracyBonus = 0;
        this.baseDodgeBonus = 0;
        this.criticalHitBonus = 0;
        this.criticalDamageBonus = 0;
        this.teamDefenseBonus = 0;
        this.castNet = 0;
        this.statusResist = 0;
        this.stunResist = 0;
        this.damageResist = 0;
        this.hasTriggeredEquipmentEffect = false;
        this.favor = 0;
        this.numberOfAttacks = 0;
        this._dealtSingleHitKO = false;
        this.injuryModifier = 0;
        this.biggestHit = 0;
        this.damagedByImpact = false;
        this.revived = false;
        this.caltrops = 0;
        this.poisonResistance = 0;
        this.hasActed = false;
        this.alreadyDefeated = false;
        this.itemConsumed = false;
        this.bonusDamage = 0;
        this._name = name;
        this.weapon = weapon;
        this.offhand = offhand;
        this.armor = armor;
        this.helmet = helm;
        this.effectsCaused = new ArrayList<StatusEffect>();
        // Reach starts from the weapon alone; mount, origin and milestone bonuses are added
        // further down.
        this.reach = weapon != null ? weapon.getStatBonus().reach : 0;
        this._techniques = techniques;
        this._combatEffects = milestones;
        // Strength and the stats below are summed over the six inventory slots. For example,
        // strength 20 with a +2 weapon and a +1 helmet gives 23 for both _strength and
        // _baseStrength.
        this._baseStrength = this._strength = strength + (weapon != null ? weapon.getStatBonus().strength : 0) + (offhand != null ? offhand.getStatBonus().strength : 0) + (armor != null ? armor.getStatBonus().strength : 0) + (helm != null ? helm.getStatBonus().strength : 0) + (mount != null ? mount.getStatBonus().strength : 0) + (item != null ? item.getStatBonus().strength : 0);
        this._cunning = cunning + (weapon != null ? weapon.getStatBonus().cunning : 0) + (offhand != null ? offhand.getStatBonus().cunning : 0) + (armor != null ? armor.getStatBonus().cunning : 0) + (helm != null ? helm.getStatBonus().cunning : 0) + (mount != null ? mount.getStatBonus().cunning : 0) + (item != null ? item.getStatBonus().cunning : 0);
        this._baseInitiative = this._initiative = initiative + (weapon != null ? weapon.getStatBonus().agility : 0) + (offhand != null ? offhand.getStatBonus().agility : 0) + (armor != null ? armor.getStatBonus().agility : 0) + (helm != null ? helm.getStatBonus().agility : 0) + (mount != null ? mount.getStatBonus().agility : 0) + (item != null ? item.getStatBonus().agility : 0);
        this._loyalty = loyalty;
        this._baseLoyalty = loyalty;
        // Equipped maximum life. It later sets _maxLife, startOfCombatLife and, with favor,
        // _currentLife.
        int mhitpoints = hitPoints + (weapon != null ? weapon.getStatBonus().health : 0) + (offhand != null ? offhand.getStatBonus().health : 0) + (armor != null ? armor.getStatBonus().health : 0) + (helm != null ? helm.getStatBonus().health : 0) +
                    (mount != null ? mount.getStatBonus().health : 0) + (item != null ? item.getStatBonus().health : 0);
        this.injury = startInjury;
        int injuryHitPoints = 0;
        // An injury removes a fraction of the equipped maximum. With 60 hit points and a hit point
        // effect of 0.25, injuryHitPoints is 15 and the fight starts at 45.
        if (startInjury != null && startInjury.IsInjured()) {
            injuryHitPoints = (int) ((double) injuryHitPoints + (double) mhitpoints * startInjury.GetHitPointEffect());
        }
        this.startOfCombatLife = mhitpoints - injuryHitPoints;
        this._maxLife = mhitpoints;
        this.originType = origin != null ? origin.getOriginType() : null;
        this._rand = new Random();
        this._isBeast = false;
        this._giantType = 0;
        this._effects = new ArrayList<Pair<StatusEffect, Integer>>();
        // A helmet's combat appearance replaces the base appearance unless changingRomanHelmet is
        // set. The two kid appearances map to kid_3 instead of the helmet's own look.
        boolean kid = appearance.equals("kid_2") || appearance.equals("kid_1");
        this._appearance = helm == null || helm.getCombatAppearance() == null || changingRomanHelmet ? appearance : (kid ? "kid_3" : helm.getCombatAppearance());
        this.sizeType = sizeType;
        this._team = team;
        this._defeated = false;
        this._animation = animation;
        this.gladiatorClass = gladiatorClass;
        this.mount = mount;
        this.item = item;
        // Reins without a mount summon the spectral steed. With a real mount they give +10 dodge,
        // +5 bonus damage and +10 maximum life instead. The spectral steed's stat bonuses are not
        // in the sums above, because those used the mount argument.
        if ((item != null) && (item.getItemType() == ItemType.Reins)) {
            if (this.mount == null) {
                this.mount = Mount.GetSpectralSteed();
            } else {
                this.baseDodgeBonus += 10;
                this.bonusDamage += 5;
                this._maxLife += 10;
            }
        }
        this.instructions = InstructionType.Default;
        // Arrays.asList keeps null entries for empty slots; handleArmorMountAndHelmetEffects skips
        // them. The weapon and off hand are not in this list, but they still count toward
        // set-bonus activation.
        List<Inventory> antiquities = Arrays.asList(armor, helm, mount, item);
        this.handleArmorMountAndHelmetEffects(new ArrayList<Inventory>(antiquities));
        // A two-handed weapon fills two slots, and the weapon counts only when getAssigned() is
        // non-null. Six or more filled slots give one armor: for example, a two-handed weapon plus
        // helmet, armor, mount and item makes 6.
        int numberOfEquippedItems = 0;
        if (weapon != null && weapon.getAssigned() != null) {
            numberOfEquippedItems += weapon.requiresBothHands() ? 2 : 1;
        }
        if (offhand != null)
            numberOfEquippedItems++;
        if (helm != null)
            numberOfEquippedItems++;
        if (armor != null)
            numberOfEquippedItems++;
        if (mount != null)
            numberOfEquippedItems++;
        if (item != null)
            numberOfEquippedItems++;
        if (numberOfEquippedItems >= 6)
            this.baseArmor++;
        // BlackDeath grants one favor whether it is wielded in the main hand or the off hand, but
        // only once even if both hold it.
        if (weapon != null && weapon.getName().equals(Weapon.BlackDeath)) {
            this.favor++;
        } else if (offhand != null && offhand.getName().equals(Weapon.BlackDeath)) {
            this.favor++;
        }
        // Accuracy adds 10 only when the main weapon is a spear or javelin.
        if (milestones.contains(CombatEffect.Accuracy) && weapon != null && (weapon.isSpearType() || weapon.isJavelinType())) {
            this.baseAccuracyBonus += 10;
        }
        if (milestones.contains(CombatEffect.Mythical)) {
            this.favor++;
            this.baseArmor += 2;
        }
        // The loop counts every Blessed entry, unlike the contains checks around it, so a list
        // holding Blessed twice gives two favor.
        for (CombatEffect combatEffect : milestones) {
            if (combatEffect == CombatEffect.Blessed) {
                this.favor++;
            }
        }
        if (_combatEffects.contains(CombatEffect.LightningSpeed)) {
            this.baseAccuracyBonus += 5;
            this.baseDodgeBonus += 5;
        }
        if (_combatEffects.contains(CombatEffect.Alert)) {
            // Alert scales with the raw initiative argument, before equipment agility. Initiative
            // 25 gives 1 + 2 = 3 extra reach.
            this.reach += 1 + (initiative / 10);
        }
        if (_combatEffects.contains(CombatEffect.Favoured)) {
            this.favor++;
        }
        if (_combatEffects.contains(CombatEffect.Tough)) {
            this.baseArmor++;
            this.damageResist++;
        }
        if (_combatEffects.contains(CombatEffect.Intangible)) {
            this.baseArmor++;
            this.damageResist++;
            if (animation == AnimationType.Wraith) {
                this.baseArmor += 10;
                this.damageResist += 2;
            }
        }
        if (_combatEffects.contains(CombatEffect.Reincarnated)) {
            this.baseArmor += 1;
        }
        if (_combatEffects.contains(CombatEffect.ReincarnatedBlessed)) {
            this.baseArmor += 1;
            this.favor += 1;
        }
        if (_combatEffects.contains(CombatEffect.PunicOriginTraitStacking)) {
            // Punic stacking adds half the equipment value to flat bonus damage with integer
            // division: a value of 15 gives 7.
            this.bonusDamage += equipmentValue / 2;
        }
        if (armor != null) {
            this.baseArmor += armor.getStatBonus().blockValue;
            this.damageResist += armor.getStatBonus().damageResist;
        }
        // Agile grants armor only when unarmored or when the armor is neither heavy nor a
        // linthorax.
        if (_combatEffects.contains(CombatEffect.Agile) && (armor == null || !(armor.isHeavyArmor() || armor.getEquipmentType() == EquipmentType.Linthorax))) {
            this.baseArmor++;
        }
        if (helm != null) {
            this.baseArmor += helm.getStatBonus().blockValue;
            this.damageResist += helm.getStatBonus().damageResist;
        }
        if (mount != null) {
            this.baseArmor += mount.getStatBonus().blockValue;
            this.reach += mount.getStatBonus().reach;
            this.damageResist += mount.getStatBonus().damageResist;
            // ParthianHorseMastery applies the mount's bonuses a second time. Strength, initiative
            // and cunning go only to the current stats, not their base copies, and the health goes
            // to _maxLife but not to the starting life.
            if (_combatEffects.contains(CombatEffect.ParthianHorseMastery)) {
                this.baseArmor += mount.getStatBonus().blockValue;
                this.reach += mount.getStatBonus().reach;
                this.damageResist += mount.getStatBonus().damageResist;
                this._strength += mount.getStatBonus().strength;
                this._initiative += mount.getStatBonus().agility;
                this._cunning += mount.getStatBonus().cunning;
                this._maxLife += mount.getStatBonus().health;
            }
        }
        if (origin != null) {
            this.statusResist += origin.getStatusResist();
            this.reach += origin.getReachBonus();
            this.criticalHitBonus += origin.getCriticalHitBonus();
            this.baseArmor += origin.getDefenseBonus();
        }
        // true when the off hand is empty, strapped, or titanic strength frees it
        boolean canGripWithBothHands = offhand == null || offhand.hasEffect(EquipmentEffect.Strapped) || milestones.contains(CombatEffect.TitanicStrength);
        // All weapon and off-hand effects and proficiencies sit inside this block, which is
        // entered with a weapon or with the Roman origin proficiency effect.
        if (weapon != null || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
            if (offhand != null && offhand.hasEffect(EquipmentEffect.Scutum) && weapon != null && weapon.getWeaponType().equals(WeaponType.Gladius))
                this.weaponDamageBonus += 2;
            if ((weapon != null && canGripWithBothHands)) {
                // Falcata adds 2 and Falcata2 adds 3, only when both hands can grip. Punic and
                // Iberian fighters get that amount minus one again: Falcata2 gives 3 + 2 = 5.
                int falcata = 0;
                if (weapon.hasEffect(EquipmentEffect.Falcata)) {
                    falcata = 2;
                } else if (weapon.hasEffect(EquipmentEffect.Falcata2)) {
                    falcata = 3;
                }
                this.weaponDamageBonus += falcata;
                if (falcata > 0 && (OriginType.Punic.equals(originType) || OriginType.Iberian.equals((originType))))
                    this.weaponDamageBonus = this.weaponDamageBonus + (falcata - 1);
            }
            if (weapon != null && weapon.hasEffect(EquipmentEffect.RomanConquest) && OriginType.Roman.equals(originType)) {
                this.weaponAccuracyBonus += 5;
            }
            if (weapon != null && weapon.hasEffect(EquipmentEffect.Egyptian) && OriginType.Egyptian.equals(originType)) {
                this.weaponAccuracyBonus += 5;
            }
            // Xiphos helps blocking only when the off hand is empty or is not a shield.
            if (weapon != null && weapon.hasEffect(EquipmentEffect.Xiphos) && (offhand == null || !offhand.isShield())) {
                this.weaponBlockBonus++;
            }
            if (weapon != null && weapon.hasEffect(EquipmentEffect.Sauroter)) {
                // Sauroter adds DisarmResist to the combat effects; Disarm consumes it to ignore
                // one successful disarm.
                _combatEffects.add(CombatEffect.DisarmResist);
            }
            if (weapon != null && weapon.hasEffect(EquipmentEffect.TempleArtifact)) {
                this.favor++;
            }
            if (item != null && (item.hasEffect(EquipmentEffect.TempleArtifact) || item.hasEffect(EquipmentEffect.HandOfMidas))) {
                this.favor++;
            }
            if (item != null && item.hasEffect(EquipmentEffect.EagleVision)) {
                this.baseAccuracyBonus += 5;
            }
            if (item != null && item.hasEffect(EquipmentEffect.EyeBall)) {
                this.baseAccuracyBonus += 2;
            }
            if (item != null && item.hasEffect(EquipmentEffect.PoisonResistance)) {
                this.poisonResistance++;
            }
            if (offhand != null && offhand.hasEffect(EquipmentEffect.Xiphos)) {
                this.weaponBlockBonus++;
            }
            if (offhand != null && offhand.hasEffect(EquipmentEffect.TempleArtifact)) {
                this.favor++;
            }
            if (item != null && item.hasEffect(EquipmentEffect.Caltrops)) {
                this.caltrops++;
            }
            if (item != null && item.hasEffect(EquipmentEffect.Caltrops_Quality)) {
                this.caltrops += 2;
            }
            // A TwoHandedOnly weapon passes both this check and the off-hand check below, so it
            // gains 20 crit chance in total.
            if ((weapon != null && (weapon.hasEffect(EquipmentEffect.CriticalHits) || weapon.hasEffect(EquipmentEffect.TwoHandedOnly)))) {
                this.criticalHitBonus += 10;
            }
            if ((offhand != null && offhand.hasEffect(EquipmentEffect.CriticalHits)) || (weapon != null && weapon.hasEffect(EquipmentEffect.TwoHandedOnly))) {
                this.criticalHitBonus += 10;
            }
            if (weapon != null && weapon.hasEffect(EquipmentEffect.TwoHanded) && canGripWithBothHands) {
                this.weaponDamageBonus += 2;
            }
            if (weapon != null && _combatEffects.contains(CombatEffect.AllIn) && canGripWithBothHands) {
                this.weaponDamageBonus++;
                this.baseAccuracyBonus += 10;
            }
            if (weapon != null && weapon.isJavelinType() && _combatEffects.contains(CombatEffect.ExplosiveRelease)) {
                this.reach++;
                this.weaponDamageBonus++;
            }
            if (_combatEffects.contains(CombatEffect.MasterHorseman) && mount != null) {
                this.baseArmor += mount.getStatBonus().blockValue;
                this._strength += mount.getStatBonus().strength;
            }
            // Each weapon family adds its proficiency damage and accuracy to the main hand. The
            // Roman origin effect applies every family at once.
            if ((weapon != null && weapon.isSwordType() && proficiencies != null) || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                this.weaponDamageBonus += proficiencies.getSwordBonusDamage();
                this.weaponAccuracyBonus += proficiencies.getSwordBonusAccuracy();
            }
            if ( _combatEffects.contains(CombatEffect.Indomitable)) {
                this.Effect(StatusEffect.INDOMITABLE, 1);
            }
            if ((weapon != null && weapon.isAxeType() && proficiencies != null) || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                this.weaponDamageBonus += proficiencies.getAxeBonusDamage();
                this.weaponAccuracyBonus += proficiencies.getAxeBonusAccuracy();
            }
            if ((weapon != null && weapon.isDaggerType() && proficiencies != null) || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                this.weaponDamageBonus += proficiencies.getDaggerBonusDamage();
                this.weaponAccuracyBonus += proficiencies.getDaggerBonusAccuracy();
            }
            // A javelin uses bow proficiency when the bow level is at least the spear level, and
            // spear proficiency otherwise, so exactly one of the two applies to it.
            if ((proficiencies != null && weapon != null && (weapon.isBowType() || (weapon.isJavelinType() && proficiencies.bowLevel >= proficiencies.spearLevel))) || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                this.weaponDamageBonus += proficiencies.getBowBonusDamage();
                this.weaponAccuracyBonus += proficiencies.getBowBonusAccuracy();
            }
            if ((proficiencies != null && weapon != null && (weapon.isSpearType() || (weapon.isJavelinType() && proficiencies.bowLevel < proficiencies.spearLevel))) || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                this.weaponDamageBonus += proficiencies.getSpearBonusDamage();
                this.weaponAccuracyBonus += proficiencies.getSpearBonusAccuracy();
            }
            if ((weapon != null && weapon.isFistType() && proficiencies != null) || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                this.weaponDamageBonus += proficiencies.getFistBonusDamage();
                this.weaponAccuracyBonus += proficiencies.getFistBonusAccuracy();
            }
            // Off-hand proficiencies go to the separate off-hand bonus fields. Bow and fist checks
            // need the off hand to be a Weapon, because Inventory lacks those type tests here.
            if (offhand != null && proficiencies != null) {
                if (offhand.isSwordType() || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                    this.offhandDamageBonus += proficiencies.getSwordBonusDamage();
                    this.offhandAccuracyBonus += proficiencies.getSwordBonusAccuracy();
                }
                if (offhand.isAxeType() || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                    this.offhandDamageBonus += proficiencies.getAxeBonusDamage();
                    this.offhandAccuracyBonus += proficiencies.getAxeBonusAccuracy();
                }
                if (offhand.isDaggerType() || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                    this.offhandDamageBonus += proficiencies.getDaggerBonusDamage();
                    this.offhandAccuracyBonus += proficiencies.getDaggerBonusAccuracy();
                }
                if (offhand.isSpearType() || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                    this.offhandDamageBonus += proficiencies.getSpearBonusDamage();
                    this.offhandAccuracyBonus += proficiencies.getSpearBonusAccuracy();
                }
                if ((offhand instanceof Weapon) && (((Weapon) offhand).isBowType() || ((Weapon) offhand).isJavelinType()) || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                    this.offhandDamageBonus += proficiencies.getBowBonusDamage();
                    this.offhandAccuracyBonus += proficiencies.getBowBonusAccuracy();
                }
                if ((offhand instanceof Weapon) && ((Weapon) offhand).isFistType() || _combatEffects.contains(CombatEffect.RomanOriginWeaponProficiencies)) {
                    this.offhandDamageBonus += proficiencies.getFistBonusDamage();
                    this.offhandAccuracyBonus += proficiencies.getFistBonusAccuracy();
                }
            }
        }
        // A class gives +3 main-hand accuracy for its preferred weapon type. It gives +2 for the
        // preferred off hand, matched by equipment type for gear or by weapon type for an off-hand
        // weapon.
        if (gladiatorClass != null && !ClassType.None.equals(gladiatorClass.getType())) {
            if (weapon != null) {
                if (gladiatorClass.getPreferredMain().equals(weapon.getWeaponType())) {
                    this.weaponAccuracyBonus += 3;
                }
            }
            if (gladiatorClass.getPreferredOffhand() != null && offhand instanceof Equipment) {
                if (gladiatorClass.getPreferredOffhand().equals(((Equipment)offhand).getEquipmentType())) {
                    this.weaponAccuracyBonus += 2;
                }
            } else if (gladiatorClass.getPreferredWeaponOffhand() != null && offhand instanceof Weapon) {
                if (gladiatorClass.getPreferredWeaponOffhand().equals(((Weapon)offhand).getWeaponType())) {
                    this.weaponAccuracyBonus += 2;
                }
            }
        }
        // Technique cooldowns restart for every new fight.
        for (Technique technique : techniques) {
            technique.ResetCooldowns();
        }
        if (origin != null) {
            // The origin multiplier scales all favor gathered above, so later sources such as
            // setFavoured or Taranis are not multiplied.
            this.favor *= origin.getFavorBonus();
        }
        // A cataphract on a horse gets 10 stun resistance plus 5 starting life per armor point
        // above 20. Armor 24 gives 20 more life, added to current life only, not to _maxLife.
        if (_combatEffects.contains(CombatEffect.Cataphract) && mount != null && mount.isHorse()) {
            this.stunResist += 10;
            if (this.baseArmor > 20) {
                mhitpoints += (this.baseArmor - 20) * 5;
            }
        }
        // Favor is added on top of the maximum, so a fresh combatant can start above _maxLife.
        // With 60 maximum, 2 favor and no injury, life starts at 62.
        this._currentLife = mhitpoints + this.favor - injuryHitPoints;
    }

    /**
     * Convenience constructor for a plain gladiator: default animation, no equipment, mount, item,
     * origin, class or proficiencies, normal size and zero equipment value.
     */
    public Combatant(String name, ArrayList<Technique> techniques, ArrayList<CombatEffect> milestones, int strength, int initiative, int cunning, int loyalty,
                     int hitPoints, String appearance, int team) {
        this(name, techniques, milestones, strength, initiative, cunning, loyalty, hitPoints, appearance, team,
                AnimationType.Gladiator, null, null, null, null, null, null, null, null, SizeType.Normal, null, null, false, 0);

    }

    /**
     * Replaces the roll source, for example with a seeded Random for repeatable fights; null
     * leaves the current one in place.
     */
    public void setRandom(Random rand) {
        if (rand != null) {
            this._rand = rand;
        }
    }

    /**
     * Adds set-bonus and per-piece effects for each non-null piece. Set activation checks all six
     * slots held by this object, so the fields must already be assigned when it runs. Each call
     * adds again, so calling it twice doubles these bonuses.
     */
    public void handleArmorMountAndHelmetEffects(ArrayList<Inventory> antiquities) {
        for (Inventory piece : antiquities) {
            if ((piece != null) && (piece.hasSetBonus() > 0)
                    && (piece.isSetBonusActive(this.helmet, this.armor, this.item, this.weapon, this.offhand, this.mount))) {
                this.weaponDamageBonus += piece.setBonusEffect(null).damageBonus;
                this.baseArmor += piece.setBonusEffect(null).blockValue;
                if (piece.setBonusEffect(null).effects.contains(EquipmentEffect.CarthageSet)) {
                    this._combatEffects.add(CombatEffect.CarthageSet);
                }
            }
            if ((piece != null) && (piece.hasEffect(EquipmentEffect.StunResist))) {
                this.stunResist += 8;
            }
            if ((piece != null) && (piece.hasEffect(EquipmentEffect.LightFooted))) {
                this.baseAccuracyBonus += 5;
            }
            if ((piece != null) && (piece.hasEffect(EquipmentEffect.Sturdy))) {
                this.weakBlock += 2;
            }
            if ((piece != null) && (piece.hasEffect(EquipmentEffect.VerySturdy))) {
                this.weakBlock += 3;
            }
            if ((piece != null) && (piece.hasEffect(EquipmentEffect.CriticalBlock))) {
                this.criticalBlock += 2;
            }
            if ((piece != null) && (piece.hasEffect(EquipmentEffect.TempleArtifact))) {
                this.favor++;
            }
            if ((piece != null) && (piece.hasEffect(EquipmentEffect.SteadyFooting))) {
                this.stunResist +=5;
            }
        }
    }

    /**
     * Weapon and off-hand effects count only while not disarmed; the item's effects count
     * regardless of status.
     */
    public boolean hasActiveEquipmentEffect(EquipmentEffect effect) {
        if (!hasStatusEffect(StatusEffect.DISARM) && ((this.weapon != null && this.weapon.hasEffect(effect)) || (this.offhand != null && this.offhand.hasEffect(effect)))) {
            return true;

        }
        if ((this.item != null && this.item.hasEffect(effect))) {
            return true;
        }
        return false;
    }

    public boolean hasFuscinaEffect() {
        if ((this.weapon != null && this.weapon.hasEffect(EquipmentEffect.Fuscina))) {
            return true;
        }
        return false;
    }

    /**
     * Returns net strength: 4 for a hooked net, 2 for a plain net, 0 for none. Callers use a
     * positive value as "has a net" and also add it to the trap roll.
     */
    public int hasNetEffect() {
        if (this.offhand != null && this.offhand.hasEffect(EquipmentEffect.HookedNet))
            return 4;
        else if (this.offhand != null && this.offhand.hasEffect(EquipmentEffect.Net)) {
            return 2;
        }
        return 0;
    }

    public boolean hasShieldSlamEffect() {
        return (this.offhand != null && this.offhand.hasEffect(EquipmentEffect.ShieldBash));
    }

    /**
     * Slam strength is the shield's block value, or 0 without ShieldBash; it is added to the stun
     * power in AttemptTrick.
     */
    public int getShieldSlamStrength() {
        if (this.offhand != null && this.offhand.hasEffect(EquipmentEffect.ShieldBash))
            return this.offhand.getStatBonus().blockValue;
        else
            return 0;
    }

    public boolean isBeast () {
        return this._isBeast;
    }

    public int giantType () {
        return this._giantType;
    }

    /**
     * Setter overload sharing the getter's name; it marks the combatant as a beast, which changes
     * tricks, damage modifiers, surrender and caltrop damage.
     */
    public void isBeast (boolean beasty) {
        this._isBeast = beasty;
    }

    public void giantType (int giantType) {
        this._giantType = giantType;
    }

    public int getReach() {
        return this.reach;
    }

    /**
     * Picks the hand's stored bonus and adds conditional extras. CriticalDamage gives +3 on a
     * critical dagger strike from that hand. Egyptian favour damage adds favor, twice on a
     * critical: with favor 3 a critical gains 6.
     */
    public int getWeaponDamageBonus(boolean isCritical, boolean mainHand) {
        int bonus = !mainHand ? offhandDamageBonus : weaponDamageBonus;
        if (_combatEffects.contains(CombatEffect.CriticalDamage) && isCritical) {
            if ((mainHand && this.weapon != null && this.weapon.isDaggerType()) || (!mainHand && this.offhand != null && this.offhand.isDaggerType()))
                bonus += 3;
        }
        if (_combatEffects.contains(CombatEffect.EgyptianOriginFavourDamage)) {
            bonus += this.favor;
            if (isCritical) {
                bonus += this.favor;
            }
        }
        return bonus;
    }

    public ArrayList<CombatEffect> getCombatEffects() {
        return this._combatEffects;
    }

    public void SetOrder(int order) {
        this._order = order;
    }

    public GladiatorClass getGladiatorClass() {
        return this.gladiatorClass;
    }

    public int GetOrder() {
        return this._order;
    }

    public boolean isDefeated() {
        return this._defeated;
    }

    /**
     * Marks the combatant defeated. When the defeat came from a knockdown, two points come off the
     * injury modifier.
     */
    public void Defeated(boolean hasCausedKD) {
        this._defeated = true;
        if (hasCausedKD) {
            this.injuryModifier -= 2;
        }
    }

    public int GetTeam() {
        return this._team;
    }

    public int GetCurrentLife() {
        return this._currentLife;
    }

    /**
     * Current life as an integer percentage of maximum life: 27 of 60 gives 45. Negative life
     * gives a negative result.
     */
    public int GetPercentageLifeRemaining() {
        return this._currentLife * 100 / this._maxLife;
    }

    /**
     * Percentage of the life this combatant started the fight with, which injuries lower;
     * checkSurrender uses it.
     */
    public int GetPercentageLifeOfStart() {
        return this._currentLife * 100 / this.startOfCombatLife;
    }

    public int GetMaxLife() {
        return this._maxLife;
    }

    public int GetInitiative() {
        return this._initiative;
    }

    public String GetName() {
        return this._name;
    }

    /**
     * Remaps only the Gladiator and GladiatorDark animations; every other base animation is
     * returned as is. Checks run in priority order: mount, spear, bow, fist, javelin, whip, dual
     * wield, axe, lone sword or dagger, then shield or net. Within each group the armor type picks
     * the variant. A combination matching no branch falls back to the base animation.
     */
    public AnimationType GetAnimation() {
        if (this._animation.equals(AnimationType.Gladiator) || this._animation.equals(AnimationType.GladiatorDark)) {
            if (this.mount != null) {
                // Riders with a spear or javelin get lance variants. Grey and white mounts share
                // one lance animation, while the plain horseman branch below tells them apart.
                if (this.mount.isHorse() && (this.weapon.isSpearType() || this.weapon.isJavelinType())) {
                    if (this.mount.getCombatAppearance().equals("spectral"))
                        return AnimationType.HorsemanSpearSpectralAnimation;
                    if (this.mount.getCombatAppearance().equals("grey") || this.mount.getCombatAppearance().equals("white"))
                        return AnimationType.HorsemanSpearGreyAnimation;
                    return AnimationType.HorsemanSpearAnimation;
                }

                if (this.mount.getCombatAppearance().equals("spectral"))
                    return AnimationType.HorsemanSpectralAnimation;

                if (this.mount.getCombatAppearance().equals("grey"))
                    return AnimationType.HorsemanGreyAnimation;

                if (this.mount.getCombatAppearance().equals("white"))
                    return AnimationType.HorsemanWhiteAnimation;

                if (this.mount.getCombatAppearance().equals("elephant"))
                    return AnimationType.ElephantRiderAnimation;

                if (this.mount.getCombatAppearance().equals("gryphon"))
                    return AnimationType.GryphonRiderAnimation;

                return AnimationType.HorsemanAnimation;
            }

            if ((this.weapon != null) && (this.weapon.isSpearType())) {
                if ((this.offhand != null) && (this.offhand.getOffhandAnimation().equals(OffhandAnimation.Shield) || this.offhand.getOffhandAnimation().equals(OffhandAnimation.Net))) {
                    if ((this.armor != null) && (this.armor.givesArmoredAnimation()))
                        return AnimationType.SpearShieldArmoredAnimation;
                    return AnimationType.SpearShieldAnimation;
                }
                if ((this.armor != null) && (this.armor.givesArmoredAnimation())) {
                    return AnimationType.SpearArmoredAnimation;
                }
                return AnimationType.SpearAnimation;
            }

            if ((this.weapon != null) && (this.weapon.isBowType())) {
                if (this.armor != null) {
                    if ((this.armor.getEquipmentType() == EquipmentType.LeatherArmor) || (this.armor.getEquipmentType() == EquipmentType.Linthorax) ) {
                        return AnimationType.BowAnimationLeatherArmor;
                    }
                    if ((this.armor.getEquipmentType() == EquipmentType.Cuirass) || (this.armor.getEquipmentType() == EquipmentType.Segmentata)) {
                        return AnimationType.BowAnimationCuirass;
                    }
                }
                if (this._animation == AnimationType.GladiatorDark) {
                    return AnimationType.BowAnimationDark;
                }
                return AnimationType.BowAnimation;
            }

            if ((this.weapon != null) && (this.weapon.isFistType()) && (this.armor != null) && this.armor.isHeavyArmor()) {
                return AnimationType.FistAnimationCuirass;
            }
            if ((this.weapon != null) && (this.weapon.isFistType())) {
                return AnimationType.FistAnimation;
            }

            if ((this.weapon != null) && (this.weapon.isJavelinType())) {
                return AnimationType.JavelinAnimation;
            }

            if ((this.weapon != null) && (this.weapon.isWhipType())) {
                if ((this.offhand != null) && (this.offhand.isDaggerType())) {
                    return AnimationType.WhipKnifeAnimation;
                }
                if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.LeatherArmor)) {
                    return AnimationType.WhipAnimation;
                }

                return AnimationType.WhipAnimation;
            }

            // Off-hand weapons that allow dual wielding use the dual animations. Two axes, axe
            // plus sword, and two swords each have their own armor-specific set.
            if ((this.offhand != null) && (this.offhand.isDualWieldOption(true))) {
                if ((this.weapon != null) && (this.weapon.isAxeType()) && (this.offhand.isAxeType())) {
                    if ((this.armor != null) && (this.armor.getName().equals(Equipment.AlexandersArmor))) {
                        return AnimationType.DualAxeAlexanderAnimation;
                    }
                    if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.LeatherArmor)) {
                        return AnimationType.DualAxeLeatherAnimation;
                    }
                    if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.Linthorax)) {
                        return AnimationType.DualAxeLinthoraxAnimation;
                    }
                    if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.Segmentata)) {
                        return AnimationType.DualAxeSegmentataAnimation;
                    }
                    if ((this.armor != null) && ((this.armor.getEquipmentType() == EquipmentType.Cuirass) || (this.armor.getEquipmentType() == EquipmentType.CataphractArmor) )) {
                        return AnimationType.DualAxeCuirassAnimation;
                    }
                    return AnimationType.DualAxeAnimation;
                }
                if (((this.weapon != null) && (this.weapon.isAxeType())) || this.offhand.isAxeType()) {
                    if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.LeatherArmor)) {
                        return AnimationType.DualSwordAxeLeatherAnimation;
                    }
                    if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.Linthorax)) {
                        return AnimationType.DualSwordAxeLinthoraxAnimation;
                    }
                    if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.Segmentata)) {
                        return AnimationType.DualSwordAxeSegmentataAnimation;
                    }
                    if ((this.armor != null) && ((this.armor.getEquipmentType() == EquipmentType.Cuirass) || (this.armor.getEquipmentType() == EquipmentType.CataphractArmor))) {
                        return AnimationType.DualSwordAxeCuirassAnimation;
                    }
                    return AnimationType.DualSwordAxeAnimation;
                }

                if ((this.armor != null) && (this.armor.getName().equals(Equipment.AlexandersArmor))) {
                    return AnimationType.DualSwordAlexanderAnimation;
                }
                if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.LeatherArmor)) {
                    return AnimationType.DualSwordLeatherAnimation;
                }
                if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.Linthorax)) {
                    return AnimationType.DualSwordLinthoraxAnimation;
                }
                if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.Segmentata)) {
                    return AnimationType.DualSwordSegmentataAnimation;
                }
                if ((this.armor != null) && ((this.armor.getEquipmentType() == EquipmentType.Cuirass) || (this.armor.getEquipmentType() == EquipmentType.CataphractArmor))) {
                    return AnimationType.DualSwordCuirassAnimation;
                }
                return AnimationType.DualSwordAnimation;
            }

            // An axe with a shield or net, or with an empty off hand, gets an axe animation. An
            // axe with any other off hand falls through to the shield check and then the base
            // animation.
            if ((this.weapon != null) && (this.weapon.isAxeType())) {
                if ((this.offhand != null) && (this.offhand.getOffhandAnimation().equals(OffhandAnimation.Shield) || this.offhand.getOffhandAnimation().equals(OffhandAnimation.Net))) {
                    if (this._animation == AnimationType.GladiatorDark) {
                        return AnimationType.AxeShieldAnimationDark;
                    }
                    if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.Linthorax)) {
                        return AnimationType.AxeShieldLinthoraxAnimation;
                    }
                    if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.LeatherArmor)) {
                        return AnimationType.AxeShieldLeatherAnimation;
                    }
                    return AnimationType.AxeShieldAnimation;
                }
                if (this.offhand == null) {
                    if (this._animation == AnimationType.GladiatorDark) {
                        return AnimationType.AxeAnimationDark;
                    }
                    if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.Linthorax)) {
                        return AnimationType.AxeLinthoraxAnimation;
                    }
                    if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.LeatherArmor)) {
                        return AnimationType.AxeLeatherAnimation;
                    }
                    return AnimationType.AxeAnimation;
                }

            } else  if ((this.weapon != null) && (this.weapon.isSwordType()|| this.weapon.isDaggerType()) && (this.offhand == null)) {
                if ((this.armor != null) && ((this.armor.getEquipmentType() == EquipmentType.LeatherArmor) || (this.armor.getEquipmentType() == EquipmentType.Linthorax))) {
                    return AnimationType.SwordLeatherAnimation;
                }
                if ((this.armor != null) && ((this.armor.getEquipmentType() == EquipmentType.Cuirass) || (this.armor.getEquipmentType() == EquipmentType.Segmentata) || (this.armor.getEquipmentType() == EquipmentType.CataphractArmor))) {
                    return AnimationType.SwordCuirassAnimation;
                }
            }

            // Shield or net fighters get armor-specific sword-and-shield art. Armor of better than
            // Regular quality selects the armored variant, and Alexander's armor switches on
            // maximum life of at least 50.
            if ((this.offhand != null) && ((this.offhand.getOffhandAnimation().equals(OffhandAnimation.Shield)) || (this.offhand.getOffhandAnimation().equals(OffhandAnimation.Net)))) {
                if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.Linthorax)) {
                    if ((this.armor != null) && (this.armor.getName().equals(Equipment.AlexandersArmor))) {
                        if (this._maxLife >= 50)
                            return AnimationType.SwordShieldAlexanderArmoredAnimation;
                        return AnimationType.SwordShieldAlexanderAnimation;
                    }

                    if (this.armor.getQuality().compareTo(QualityType.Regular) > 0)
                        return AnimationType.SwordShieldLinthoraxArmoredAnimation;
                    return AnimationType.SwordShieldLinthoraxAnimation;

                }
                if ((this.armor != null) && (this.armor.getEquipmentType() == EquipmentType.Segmentata)) {
                    if (this.armor.getQuality().compareTo(QualityType.Regular) > 0)
                        return AnimationType.SwordShieldSegmentataArmoredAnimation;
                    return AnimationType.SwordShieldSegmentataAnimation;

                }
                if ((this.armor != null) && ((this.armor.getEquipmentType() == EquipmentType.Cuirass) || (this.armor.getEquipmentType() == EquipmentType.CataphractArmor))) {
                    if (this.armor.getQuality().compareTo(QualityType.Regular) > 0)
                        return AnimationType.SwordShieldCuirassArmoredAnimation;
                    return AnimationType.SwordShieldCuirassAnimation;

                }
                if ((this.armor != null) && (this.armor.givesArmoredAnimation())) {
                    return AnimationType.SwordShieldArmoredAnimation;
                }
                return AnimationType.SwordShieldAnimation;
            }
        }
        return this._animation;
    }

    public String GetAppearance() {
        return this._appearance;
    }

    /**
     * Builds the resource name of the head portrait: gladiators use the gladiator_head_ prefix
     * with a _zoomed suffix, while beasts add _head to their appearance.
     */
    public String GetFullAppearance() {
        return !isBeast() ? "gladiator_head_" + GetAppearance() + "_zoomed" : GetAppearance() + "_head";
    }

    public int GetStrength() {
        return this._strength;
    }

    public int GetCunning() {
        return this._cunning;
    }

    public int getBaseDodgeBonus() {
        return this.baseDodgeBonus;
    }

    public Combatant GetLastAttacker() {
        return this._lastAttackedBy;
    }

    public boolean GetSingleHit() {
        return this._dealtSingleHitKO;
    }

    /**
     * Counts each effect down by one turn. Entries are walked from the end; each is removed and,
     * if turns remain, re-added at the tail, which lies beyond the current index and is not
     * visited again. A pair at 2 becomes 1. A pair at 1 is dropped, its stat change reversed
     * through ToggleStatusEffect, and its fading logged unless silent.
     */
    public void selfRoundStart(ReportFactory factory) {
        for (int i = this._effects.size() - 1; i > -1; i--) {
            Pair<StatusEffect, Integer> eff = this._effects.get(i);
            this._effects.remove(i);
            if ((eff.second - 1) != 0) {
                this._effects.add(new Pair<StatusEffect, Integer>(eff.first, eff.second - 1));
            } else {
                ToggleStatusEffect(eff.first, false);
                if (!Arrays.asList(SILENT_EXPIRY_EFFECTS).contains(eff.first)) {
                    factory.LogSpecialEffectFades(eff.first, this);
                }
            }
        }
    }

    /**
     * Clears BLOCK entries holding more than 10 turns at round end; every other effect waits for
     * selfRoundStart.
     */
    public void roundEnd(ReportFactory factory) {
        for (int i = this._effects.size() - 1; i > -1; i--) {
            Pair<StatusEffect, Integer> eff = this._effects.get(i);
            if (eff.first.equals(StatusEffect.BLOCK) && eff.second > 10) {
                this._effects.remove(i);
                ToggleStatusEffect(eff.first, false);
                if (!Arrays.asList(SILENT_EXPIRY_EFFECTS).contains(eff.first)) {
                    factory.LogSpecialEffectFades(eff.first, this);
                }
            }
        }
    }

    /**
     * Runs one attack attempt against enemy: an optional bow opening shot, a main-hand strike,
     * off-hand and extra-head strikes, then caltrop and bleed damage, then a trick, or a net throw
     * and many-heads growth. attackNumber 0 is the first attempt of the fight. When a trick is
     * tried the method returns AttemptTrick's result, false once a trick has landed; otherwise it
     * returns allowTrick unchanged.
     */
    public boolean AttemptAttack(Combatant enemy, ReportFactory factory, ArrayList<Combatant> enemies, ArrayList<Combatant> ownTeam, boolean allowTrick, int attackNumber) {
        // Dual wielding is decided by the off hand; TitanicStrength lets the check allow heavier
        // off-hand weapons.
        boolean isAmbidextrous = (this.offhand != null && this.offhand.isDualWieldOption(this._combatEffects.contains(CombatEffect.TitanicStrength)));
        // AscendedBlade in the main hand triggers from the second attempt, in the off hand from
        // the third. Either one grants TRANCE below.
        boolean hasEnhancedImmediateAttack = (attackNumber > 1 && this.weapon != null && this.weapon.hasEffect(EquipmentEffect.AscendedBlade));
        boolean hasEnhancedFollowUpAttack = (attackNumber > 2 && this.offhand != null && this.offhand.hasEffect(EquipmentEffect.AscendedBlade));
        this.lastRoundDamageDone = 0;
        // Blind fighting keeps part of the hit bonus while blinded: BlindMastery gives 15 and an
        // EyeBall item adds 20, so blindMastery ranges over 0, 15, 20 or 35.
        int blindMastery = _combatEffects.contains(CombatEffect.BlindMastery) ? 15 : 0;
        if (this.item != null && this.item.hasEffect(EquipmentEffect.EyeBall)) {
            blindMastery +=20;
        }
        // The bow opening shot fires only on the first attempt, while armed with a bow and
        // undamaged since this combatant's last Attack. It needs a target without a bow, unless
        // the bow has Apollo. The enemy's initiative must be at most 1.25 times this combatant's:
        // with 40 initiative, an enemy at 50 still qualifies.
        if (attackNumber == 0 && this.weapon != null && !hasStatusEffect(StatusEffect.DISARM) && this.weapon.isBowType() && lastRoundDamage == 0) {
            Combatant targetEnemy = null;
            if ((enemy.getWeapon() == null || !enemy.getWeapon().isBowType() || this.weapon.hasEffect(EquipmentEffect.Apollo)) && enemy.GetInitiative() <= this._initiative + (this._initiative / 4))
                targetEnemy = enemy;
            else if (enemies.size() > 1 && (enemies.get(1).getWeapon() == null || !enemies.get(1).getWeapon().isBowType() || this.weapon.hasEffect(EquipmentEffect.Apollo)) &&
                    enemy.GetInitiative() <= this._initiative + (this._initiative / 4))
                targetEnemy = enemies.get(1);
            else if (enemies.size() > 2 && (enemies.get(2).getWeapon() == null || !enemies.get(2).getWeapon().isBowType() || this.weapon.hasEffect(EquipmentEffect.Apollo)) &&
                    enemy.GetInitiative() <= this._initiative + (this._initiative / 4))
                targetEnemy = enemies.get(2);
            if (targetEnemy != null) {
                int hasMarksman = this.weapon != null && (!hasStatusEffect(StatusEffect.DISARM)) && this.weapon.isBowType() && this._combatEffects.contains(CombatEffect.Marksman) ? 10 : 0;
                // Shot value: 0 to 14, plus 10 for Marksman, plus accuracy minus the enemy's
                // dodge. Then 20 is added, or 10 when ensnared, or half of blindMastery when
                // blinded, plus favor and 2.5 times (own initiative minus half the enemy's). With
                // initiative 30 against 20, that last term is 50.
                Attack(enemy, factory, enemies, ownTeam, _rand.nextInt(15) + hasMarksman + this.baseAccuracyBonus - enemy.getBaseDodgeBonus() + (hasStatusEffect(StatusEffect.BLINDED) ? blindMastery / 2 :
                        (hasStatusEffect(StatusEffect.ENSNARED) ? 10 : 20)) +
                        this.favor + (int)((this._initiative - (enemy._initiative / 2)) * 2.5), this.weapon, true);
                factory.LogCreateDistance(StatusEffect.EVADING, this);
                // Shooting leaves the archer EVADING for one turn. While EVADING, hits against it
                // in Attack count as glancing unless they crit.
                Effect(StatusEffect.EVADING, 1);
            }
        }

        // TRANCE is granted for 4 turns only when not already in trance and not disarmed.
        if ((hasEnhancedImmediateAttack || hasEnhancedFollowUpAttack) && !this.hasStatusEffect(StatusEffect.DISARM) && !this.hasStatusEffect(StatusEffect.TRANCE)) {
            this.Effect(StatusEffect.TRANCE, 4);
            factory.LogSpecialEffectActive2(StatusEffect.TRANCE, this);
        }

        // Base hit bonus: 45 normally, 30 when ensnared, blindMastery when blinded. Blindness
        // takes precedence over the snare.
        int snareBonus = (hasStatusEffect(StatusEffect.BLINDED) ? blindMastery : (hasStatusEffect(StatusEffect.ENSNARED) ? 30 : 45));
        // AchillesSpear costs 10 hit bonus when strength trails initiative or cunning. Above 60
        // strength it adds 10 critical damage percent, and that bonus accumulates on every
        // attempt.
        if (this.weapon != null && this.weapon.hasEffect(EquipmentEffect.AchillesSpear) && (this._strength < this._initiative || this._strength < this._cunning)) {
            snareBonus -= 10;
        }
        if (this.weapon != null && this.weapon.hasEffect(EquipmentEffect.AchillesSpear) && this._strength > 60) {
            this.criticalDamageBonus += 10;
        }
        boolean impairedMode = this.weapon != null && this.weapon.hasEffect(EquipmentEffect.AchillesSpear) && this._strength < 50;

        // Below 50 strength, AchillesSpear loses 10 more per 10-point step: strength 25 loses 30,
        // and below 10 it loses 50.
        if (impairedMode) {
            snareBonus -= 10;
            if (this._strength < 40) {
                snareBonus -= 10;
                if (this._strength < 30) {
                    snareBonus -= 10;
                    if (this._strength < 20) {
                        snareBonus -= 10;
                        if (this._strength < 10) {
                            snareBonus -= 10;
                        }
                    }
                }
            }
        }
        int hitChance = this.baseAccuracyBonus - enemy.getBaseDodgeBonus() + snareBonus;
        // Opposed roll: 0 to 29 plus favor plus 1.5 times (own initiative minus about seven
        // twelfths of the enemy's). With 30 against 24, the enemy term is 8 + 6 = 14, giving 24.
        int rollForHit = this._rand.nextInt(30) + this.favor + (int) ((double) (this._initiative - (enemy._initiative / 3 + enemy._initiative / 4)) * 1.5D);


        rollForHit = this._combatEffects.contains(CombatEffect.Deadeye) && !hasStatusEffect(StatusEffect.DISARM) &&  this.weapon != null ? rollForHit + this.weapon.getStatBonus().reach : rollForHit;
        // A pilum costs 25 on the roll whenever it is wielded and not disarmed.
        rollForHit = hasStatusEffect(StatusEffect.DISARM) ? rollForHit : (this.weapon!= null && this.weapon.hasEffect(EquipmentEffect.Pilum)) ? rollForHit - 25 : rollForHit;
        int effectiveOffhandAcc = this.offhandAccuracyBonus;
        boolean isBladeWhisperer = this._combatEffects.contains(CombatEffect.BladeWhisperer) && this.weapon != null && this.weapon.isSwordType();
        // An ensnared enemy is easier to hit: +15, or +40 with a Fuscina weapon.
        if (enemy.hasStatusEffect(StatusEffect.ENSNARED)) {
            rollForHit += (hasFuscinaEffect() ? 40 : 15);
        }

        if (!hasStatusEffect(StatusEffect.DISARM) && this.weapon != null && this.weapon.isWhipType() && (enemy.hasStatusEffect(StatusEffect.DISARM) || enemy.getWeapon() == null)) {
            rollForHit += 15;
        }
        if (enemy.hasStatusEffect(StatusEffect.DAZED)) {
            rollForHit += 15;
        }

        // A negative roll is halved toward zero, which softens large initiative deficits: -20
        // becomes -10.
        rollForHit = rollForHit < 0 ? rollForHit / 2 : rollForHit;
        int backstab = 0;
        if (this.weapon != null && !hasStatusEffect(StatusEffect.DISARM)) {
            // Precision gives a backstab bonus of 10, reduced to 5 when hitChance already exceeds
            // 50. An off-hand Precision adds 10 to off-hand accuracy only.
            backstab = this.weapon.hasEffect(EquipmentEffect.Precision) ? (hitChance > 50 ? 5 : 10) : 0;
            if (this.offhand != null && this.offhand.hasEffect(EquipmentEffect.Precision)) {
                effectiveOffhandAcc += 10;
            }
            rollForHit += this.weaponAccuracyBonus;
            // Backstab weapons add 15 to 44 against a blinded, frightened, stunned or disarmed
            // enemy, rolled separately for each hand.
            if (enemy.isImpaired()) {
                if (this.weapon.hasEffect(EquipmentEffect.Backstab)) {
                    backstab += this._rand.nextInt(30) + 15;
                }
                if (this.offhand != null && this.offhand.hasEffect(EquipmentEffect.Backstab)) {
                    effectiveOffhandAcc += this._rand.nextInt(30) + 15;
                }
            }
        }

        // Dual wielding costs 30 on the main roll, or 15 with DualWield. A two-handed main weapon
        // costs 5 more, and a two-handed off-hand weapon takes 5 off off-hand accuracy.
        if (isAmbidextrous) {
            rollForHit -= this._combatEffects.contains(CombatEffect.DualWield) ? 15 : 30;
            if (this.weapon != null && this.weapon.requiresBothHands())
                rollForHit -= 5;
            if ((this.offhand != null) && (this.offhand instanceof Weapon) && ((Weapon) this.offhand).requiresBothHands())
                effectiveOffhandAcc -= 5;
        }
        int hitRoll = hitChance + rollForHit;

        // A stunned combatant logs its failed attack and skips every strike, but caltrops,
        // bleeding and the later steps still run.
        if (hasStatusEffect(StatusEffect.STUNNED)) {
            factory.LogUnableToAttack(StatusEffect.STUNNED, this);
        } else {
            int mainHitRoll = hitRoll + backstab;
            // An attack value below 30 is an impaired attack that deals nothing, unless
            // BladeWhisperer applies with a sword. The log names the cause: blindness, snare,
            // Achilles strength loss, or none.
            if (mainHitRoll < 30 && !isBladeWhisperer) {
                hasActed = true;
                if (hasStatusEffect(StatusEffect.BLINDED)) {
                    factory.LogImpairedAttack(StatusEffect.BLINDED, this, enemy._order, enemy.GetPercentageLifeRemaining());
                } else if (hasStatusEffect(StatusEffect.ENSNARED)) {
                    factory.LogImpairedAttack(StatusEffect.ENSNARED, this, enemy._order, enemy.GetPercentageLifeRemaining());
                } else if (impairedMode) {
                    factory.LogImpairedAttack(null, this, enemy._order, enemy.GetPercentageLifeRemaining());
                } else {
                    factory.LogImpairedAttack(this);
                }
            } else {
                hasActed = true;
                // a narrow miss is raised to a minimal hit
                int attackValue = mainHitRoll < 40 && mainHitRoll > 30 ? 45 - backstab : hitRoll;
                // With mainHitRoll 35 and backstab 5, attackValue becomes 40, so Attack receives
                // 45. Values of exactly 30 or 40 keep hitRoll.
                Attack(enemy, factory, enemies, ownTeam, backstab + attackValue, this.weapon, false);
                Inventory offhandWeapon = this.offhand;
                // A fist weapon with an empty off hand strikes a second time from the same fist at
                // 10 less, as if ambidextrous.
                if (offhandWeapon == null && this.weapon != null && this.weapon.isFistType()) {
                    offhandWeapon = this.weapon;
                    attackValue -= 10;
                    isAmbidextrous = true;
                }
                // The off hand strikes only if it is a weapon and the enemy is still above zero
                // life after the main strike.
                if (offhandWeapon instanceof Weapon && (isAmbidextrous || (this.weapon != null && this.weapon.isFistType()))
                        && enemy.GetCurrentLife() > 0) {
                    boolean isOffhandBladeWhisperer = this._combatEffects.contains(CombatEffect.BladeWhisperer) && this.offhand != null && this.offhand.isSwordType();
                    // The off hand pays a 10-point penalty unless the Ambidextrous milestone
                    // removes it.
                    int offhandPenalty = this._combatEffects.contains(CombatEffect.Ambidextrous) ? 0 : 10;
                    int offhandHitRoll = attackValue + effectiveOffhandAcc - offhandPenalty;
                    if (offhandHitRoll < 30 && !isOffhandBladeWhisperer) {
                        factory.LogImpairedAttackOffhand(this);
                    } else {
                        // A narrow off-hand miss is lifted so the value passed on works out to 45
                        // minus ten times the off hand's reach: 45 for reach 0.
                        if (offhandHitRoll < 40 && offhandHitRoll > 30) {
                            attackValue = offhandPenalty - effectiveOffhandAcc + 45;
                        }
                        Attack(enemy, factory, enemies, ownTeam,
                                attackValue - (offhandPenalty + offhandWeapon.getStatBonus().reach * 10) + effectiveOffhandAcc,
                                (Weapon) offhandWeapon, true);
                    }
                }
                // Extra heads bite with no weapon as off-hand strikes, at the main attack value
                // plus 15 or plus 25. With both statuses both bites happen.
                if (hasStatusEffect(StatusEffect.TWO_HEADS)) {
                    Attack(enemy, factory, enemies, ownTeam, attackValue + 15, null, true);
                }
                if (hasStatusEffect(StatusEffect.THREE_HEADS)) {
                    Attack(enemy, factory, enemies, ownTeam, attackValue + 25, null, true);
                }
            }
        }
        // Caltrops and bleeding tick after every attempt, stunned or not, and either can push life
        // to zero or below here.
        triggerCaltrops(factory);
        handleBleed(factory);
        // Tricks happen only after the first attempt, by non-beasts or Medusa, and not while
        // parrying or stunned. Taking this branch skips the net throw and many-heads growth for
        // this attempt.
        if (allowTrick && attackNumber > 0 && (!isBeast() || _animation == AnimationType.Medusa) && !hasStatusEffect(StatusEffect.PARRY)
                && !hasStatusEffect(StatusEffect.STUNNED)) {
            return AttemptTrick(enemy, factory);
        }
        // The net roll adds net strength and +3 against beasts, and must exceed 5 against a living
        // enemy. A success ensnares for 4 turns and starts the 5-attempt cooldown.
        if (hasNetEffect() > 0 && castNet < 1
                && getCunningIniRoll(enemy) + hasNetEffect() + (enemy.isBeast() ? 3 : 0) > 5
                && !enemy.isDefeated() && enemy.GetCurrentLife() > 0) {
            factory.Log(String.format(GladiatorApp.getContextString(R.string.managed_to_trap), _name, enemy._name));
            factory.LogSpecialEffect(StatusEffect.ENSNARED, enemy);
            enemy.Effect(StatusEffect.ENSNARED, 4);
            castNet = 5;
        }
        castNet--;
        // ManyHeads grows a second head below 75 percent of maximum life and a third below 25
        // percent. With 80 maximum those limits are 60 and 20. The logged amounts match the life
        // gains in ToggleStatusEffect.
        if (_combatEffects.contains(CombatEffect.ManyHeads)) {
            if (_currentLife < _maxLife / 2 + _maxLife / 4 && !hasStatusEffect(StatusEffect.TWO_HEADS)
                    && !hasStatusEffect(StatusEffect.THREE_HEADS)) {
                Effect(StatusEffect.TWO_HEADS, 99);
                factory.LogManyHeadsEffect(StatusEffect.TWO_HEADS, this, _maxLife / 6);
            }
            if (_currentLife < _maxLife / 4 && hasStatusEffect(StatusEffect.TWO_HEADS)
                    && !hasStatusEffect(StatusEffect.THREE_HEADS)) {
                Effect(StatusEffect.THREE_HEADS, 99);
                factory.LogManyHeadsEffect(StatusEffect.THREE_HEADS, this, _maxLife / 5);
            }
        }
        return allowTrick;
    }

    /**
     * Bleeding deals 2 or 3 plus a tenth of the missing life each attempt. At 30 of 60 life that
     * is 5 or 6. It is applied directly, without block.
     */
    private void handleBleed(ReportFactory factory) {
        if (hasStatusEffect(StatusEffect.BLEEDING)) {
            int bleedDamage = _rand.nextInt(2) + 2 + (_maxLife - _currentLife) / 10;
            _currentLife -= bleedDamage;
            factory.LogBleedDamage(this, bleedDamage);
            checkWerewolf(factory);
        }
    }

    /**
     * Standing on caltrops hurts unless 0 to 49 plus a third of initiative and cunning, minus a
     * third of strength, reaches 45. Damage starts at 0 to 3 and grows with strength and life.
     * Mounts double it, beasts take 2 more, blindness adds one, and LightningSpeed and stun each
     * remove one.
     */
    private void triggerCaltrops(ReportFactory factory) {
        if (hasStatusEffect(StatusEffect.CALTROPS_THROWN)
                && _rand.nextInt(50) + _initiative / 3 + _cunning / 3 - _strength / 3 < 45) {
            int caltropDamage = _rand.nextInt(4);
            if (_strength > 8) {
                caltropDamage++;
            }
            if (_strength > 13) {
                caltropDamage++;
            }
            if (_strength > 20) {
                caltropDamage++;
            }
            if (_maxLife > 40) {
                caltropDamage++;
            }
            if (_maxLife > 55) {
                caltropDamage++;
            }
            if (_combatEffects.contains(CombatEffect.LightningSpeed)) {
                caltropDamage--;
            }
            if (mount != null) {
                caltropDamage *= 2;
            }
            if (isBeast()) {
                caltropDamage += 2;
            }
            if (hasStatusEffect(StatusEffect.BLINDED)) {
                caltropDamage++;
            }
            if (hasStatusEffect(StatusEffect.STUNNED)) {
                caltropDamage--;
            }
            // caltrops never knock a standing combatant out
            if (_currentLife > 0 && _currentLife < caltropDamage) {
                // The logged damage is what was actually taken: at 3 life with 5 rolled, 2 is
                // taken and logged.
                caltropDamage = _currentLife - 1;
                _currentLife = 1;
            } else {
                _currentLife -= caltropDamage;
            }
            if (caltropDamage > 0) {
                factory.LogCaltropDamage(this, caltropDamage);
            }
            checkWerewolf(factory);
        }
    }

    /**
     * Cunning contest: half the cunning difference, capped at 5 but not floored, plus 0 to 9 plus
     * favor. One point is added when half of own cunning exceeds the enemy's cunning, and another
     * when a quarter does.
     */
    private int getCunningRoll(Combatant enemy) {
        int roll = Math.min(_cunning / 2 - enemy._cunning / 2, 5) + _rand.nextInt(10) + favor;
        if (_cunning / 2 > enemy._cunning) {
            roll++;
        }
        if (_cunning / 4 > enemy._cunning) {
            roll++;
        }
        return roll;
    }

    /**
     * Like getCunningRoll, but averages cunning and initiative on both sides and has no extra
     * points; used for the net throw.
     */
    private int getCunningIniRoll(Combatant enemy) {
        return Math.min(_cunning / 2 + _initiative / 2 - (enemy._cunning / 2 + enemy.GetInitiative() / 2), 5)
                + _rand.nextInt(10) + favor;
    }

    /**
     * Chooses one trick after a strike. Returns false when Medusa petrifies or an enrage, disarm
     * or blind lands, and true when nothing lands or when shield slam, Solar or caltrops are used.
     * Nothing is attempted against a defeated or dead enemy, or while this combatant is blinded,
     * frightened, stunned or disarmed.
     */
    private boolean AttemptTrick(Combatant enemy, ReportFactory factory) {
        int cunningRoll = getCunningRoll(enemy);
        boolean isPhotoPhobic = enemy._combatEffects.contains(CombatEffect.PhotoPhobia);
        if (isPhotoPhobic) {
            cunningRoll += 2;
        }
        boolean isTemperamental = enemy._combatEffects.contains(CombatEffect.Temperamental);
        if (isTemperamental) {
            cunningRoll++;
        }
        if (this.weapon != null && !hasStatusEffect(StatusEffect.DISARM) && this.weapon.hasEffect(EquipmentEffect.Deceptive)) {
            cunningRoll += 2;
        }
        if (!enemy.isDefeated() && enemy.GetCurrentLife() > 0 && !isImpaired()) {
            // Rolls above 10 against non-beasts pick a trick. Lower rolls, or beast targets, fall
            // to the shield slam, Solar and caltrop options below. A chosen trick that fails does
            // not fall back to those options.
            if (cunningRoll > 10 && !enemy.isBeast()) {
                if (_animation == AnimationType.Medusa) {
                    factory.Log(String.format(GladiatorApp.getContextString(R.string.trick_turn_to_stone), enemy._name));
                    factory.LogSpecialEffect(StatusEffect.STUNNED, enemy);
                    enemy.Effect(StatusEffect.STUNNED, 2);
                    effectsCaused.add(StatusEffect.STUNNED);
                    return false;
                }
                // The trick follows the roll modulo 5. 0 enrages, 1 disarms if above 10 life and
                // the enemy has a weapon, and any other value, including photophobic targets
                // forced to 5 or a failed disarm, tries to blind.
                int trickType;
                if (isPhotoPhobic) {
                    trickType = 5;
                } else if (isTemperamental && _rand.nextBoolean()) {
                    trickType = 0;
                } else {
                    trickType = cunningRoll % 5;
                }
                if (trickType == 0) {
                    factory.Log(String.format(GladiatorApp.getContextString(R.string.trick_enrage_text), _name, enemy._name));
                    factory.LogSpecialEffect(StatusEffect.ENRAGED, enemy);
                    enemy.Effect(StatusEffect.ENRAGED, 3);
                    effectsCaused.add(StatusEffect.ENRAGED);
                    return false;
                }
                // A successful disarm is recorded in effectsCaused and ends the trick attempt; a
                // failed one falls through to the blind attempt.
                if (trickType == 1 && GetCurrentLife() > 10 && enemy.getWeapon() != null && enemy.Disarm(cunningRoll, 4, factory,
                        String.format(GladiatorApp.getContextString(R.string.trick_disarm_text), _name, enemy._name))) {
                    effectsCaused.add(StatusEffect.DISARM);
                    return false;
                }
                // A Solar effect adds 5 to the blind power. A Solar main weapon gains 2 lasting
                // damage per landed blind.
                if (enemy.Blind(cunningRoll + (hasActiveEquipmentEffect(EquipmentEffect.Solar) ? 5 : 0), 2, factory,
                        String.format(GladiatorApp.getContextString(R.string.trick_blind_text), _name, enemy._name))) {
                    effectsCaused.add(StatusEffect.BLINDED);
                    if (this.weapon != null && this.weapon.getStatBonus().effects.contains(EquipmentEffect.Solar)) {
                        weaponDamageBonus += 2;
                    }
                    return false;
                }
            } else if (hasShieldSlamEffect() && !enemy.hasShieldSlamEffect() && !hasTriggeredEquipmentEffect
                    && !enemy.hasStatusEffect(StatusEffect.STUNNED)) {
                // The slam roll is 0 to 9 plus one each for higher initiative, higher strength and
                // a Deceptive weapon; it needs more than 8. The stun power adds shield block,
                // strength, initiative and favor.
                int slamRoll = _rand.nextInt(10);
                if (_initiative > enemy._initiative) {
                    slamRoll++;
                }
                if (_strength > enemy._strength) {
                    slamRoll++;
                }
                if (this.weapon != null && !hasStatusEffect(StatusEffect.DISARM) && this.weapon.hasEffect(EquipmentEffect.Deceptive)) {
                    slamRoll++;
                }
                if (slamRoll > 8) {
                    // Logs the shield's short name when it has one, and its full name otherwise.
                    String shieldName = offhand.getShortName() != null ? offhand.getShortName() : offhand.getName();
                    if (enemy.Stun(getShieldSlamStrength() + _strength + _initiative + getFavour(), 2, factory,
                            String.format(GladiatorApp.getContextString(R.string.shield_slam_text), _name, enemy._name, shieldName))) {
                        hasTriggeredEquipmentEffect = true;
                        effectsCaused.add(StatusEffect.STUNNED);
                    }
                }
            } else if (hasActiveEquipmentEffect(EquipmentEffect.Solar) && !hasTriggeredEquipmentEffect && !enemy.isBeast()) {
                // Solar needs the same more-than-8 roll, with its bonus points from initiative and
                // from cunning above the enemy's strength. The resulting blind lasts only one
                // turn.
                int solarRoll = _rand.nextInt(10);
                if (_initiative > enemy._initiative) {
                    solarRoll++;
                }
                if (_cunning > enemy._strength) {
                    solarRoll++;
                }
                if (solarRoll > 8 && enemy.Blind(solarRoll + _cunning / 2 + _initiative / 2 + getFavour(), 1, factory,
                        String.format(GladiatorApp.getContextString(R.string.solar_effect_text), _name, enemy._name))) {
                    hasTriggeredEquipmentEffect = true;
                    effectsCaused.add(StatusEffect.BLINDED);
                    if (this.weapon != null && this.weapon.getStatBonus().effects.contains(EquipmentEffect.Solar)) {
                        weaponDamageBonus += 2;
                    }
                }
            } else if (caltrops > 0 && cunningRoll > 5) {
                int caltropRoll = _rand.nextInt(5) + caltrops;
                if (_initiative > enemy._initiative) {
                    caltropRoll++;
                }
                if (_cunning > enemy._cunning) {
                    caltropRoll++;
                }
                if (enemy.Caltrops(caltropRoll + _cunning / 4 + _initiative / 4 + getFavour(), 4, factory,
                        String.format(GladiatorApp.getContextString(R.string.caltrops_success), _name, enemy._name))) {
                    effectsCaused.add(StatusEffect.CALTROPS_THROWN);
                } else {
                    factory.Log(String.format(GladiatorApp.getContextString(R.string.caltrops_failure), _name, enemy._name));
                }
                caltrops = 0;
            }
        }
        return true;
    }

    /**
     * Resolves one strike, given the attack value as hitChance. Below 40 it glances, unless the
     * target is EVADING. It crits when hitChance plus crit bonus, Greek missing-health bonus and 0
     * to 29 exceeds 109. A main-hand strike may use a technique instead of plain damage.
     * Lifesteal, bleeding, poison and whip effects follow, then the per-strike bookkeeping.
     */
    private void Attack(Combatant opponent, ReportFactory factory, ArrayList<Combatant> enemies,
            ArrayList<Combatant> ownTeam, int hitChance, Weapon weapon, boolean isOffhand) {
        // Off-hand bows and weaponless off-hand strikes such as head bites are reduced attacks,
        // with smaller crit and normal damage.
        boolean isReducedAttack = isOffhand && (weapon == null || weapon.isBowType());
        if (weapon != null && weapon.isBowType() && opponent.getOffhand() != null && opponent.getOffhand().isShield()
                && !opponent.hasStatusEffect(StatusEffect.SHIELD_SUNDERED)) {
            hitChance -= 5;
        }
        // The Greek origin adds the missing life percentage to the crit roll: at 45 of 60 life
        // that is 25.
        int missingHealthBonus = _combatEffects.contains(CombatEffect.GreekOriginHealthMissing) ? 100 - _currentLife * 100 / _maxLife : 0;
        if (opponent._combatEffects.contains(CombatEffect.Flying)) {
            hitChance -= 5;
            missingHealthBonus -= 5;
        }
        boolean isGlancingBlow = hitChance < 40 || opponent.hasStatusEffect(StatusEffect.EVADING);
        // With hitChance 90 and crit bonus 10, the crit needs a random roll of at least 10.
        boolean hasCriticalHit = hitChance + criticalHitBonus + missingHealthBonus + _rand.nextInt(30) > 109;
        // A crit that would also glance becomes an ordinary hit instead.
        if (hasCriticalHit && isGlancingBlow) {
            hasCriticalHit = false;
            isGlancingBlow = false;
        }
        int previousHitPoints = opponent._currentLife;
        ArrayList<Technique> techniquesUseable = new ArrayList<Technique>();
        boolean actTechnique = false;
        if (!isOffhand) {
            // Only main-hand strikes consider techniques, so only they advance technique
            // cooldowns. An enraged attacker still advances them but strikes plainly.
            techniquesUseable = ProcessCooldownAndGetAvaillableTechniques(opponent, isGlancingBlow);
            actTechnique = techniquesUseable.size() > 0;
            Combatant self = this;
            // Techniques are ordered highest priority first, with ties in random order; only the
            // first one can be used.
            Collections.sort(techniquesUseable, new Comparator<Technique>() {

                @Override
                public int compare(Technique o1, Technique o2) {
                    int iTechnique1Priority = o1.GetPriority(self, opponent, enemies, ownTeam);
                    int iTechnique2Priority = o2.GetPriority(self, opponent, enemies, ownTeam);
                    if(iTechnique1Priority == iTechnique2Priority){
                        if(_rand.nextBoolean())
                            return 1;
                        else
                            return -1;
                    }
                    else{
                        if(iTechnique1Priority>iTechnique2Priority){
                            return -1;
                        }
                        else{
                            return 1;
                        }
                    }
                }
            });
            if (this.hasStatusEffect(StatusEffect.ENRAGED)) {
                factory.Log(String.format(GladiatorApp.getContextString(R.string.rage_status_text), this._name));
                actTechnique = false;
            }
        }
        // A Concealed off-hand weapon always crits during the attacker's first two strikes of the
        // fight.
        if (isOffhand && weapon != null && weapon.hasEffect(EquipmentEffect.Concealed) && this.numberOfAttacks < 2) {
            hasCriticalHit = true;
        }

        // These modifiers go into the hand's damage bonus for this strike only, not into the hit
        // roll. They are removed again at the end of Attack.
        int weaponTypeSpecificsRollForHit = 0;
        // A Khopesh gains a point for each of the target's shield and body armor that is not heavy
        // or is already sundered, and loses a point for each that is heavy and intact.
        if ((weapon != null) && weapon.hasEffect(EquipmentEffect.Khopesh)) {
            if (((opponent.offhand != null) && ((opponent.offhand instanceof Equipment)) && ((Equipment) opponent.offhand).isHeavyArmor()) && (!opponent.hasStatusEffect(StatusEffect.SHIELD_SUNDERED)))
                weaponTypeSpecificsRollForHit--;
            else {
                weaponTypeSpecificsRollForHit++;
            }
            if (((opponent.armor != null) && (opponent.armor.isHeavyArmor()) && (!opponent.hasStatusEffect(StatusEffect.ARMOR_SUNDERED))))
                weaponTypeSpecificsRollForHit--;
            else {
                weaponTypeSpecificsRollForHit++;
            }
        }

        // Unarmed, fist or disarmed strikes with FistsOfSteel drain target strength each strike:
        // one point, one more above 20 own strength, one more on a crit, and one more while the
        // target stays above 40.
        if ((this.weapon != null && this.weapon.isFistType()) || hasStatusEffect(StatusEffect.DISARM)) {
            if (this._combatEffects.contains(CombatEffect.FistsOfSteel)) {
                if (opponent.GetStrength() > 0)
                    opponent._strength -= 1;
                if ((opponent.GetStrength() > 0) && (this._strength > 20))
                    opponent._strength -= 1;
                if (opponent.GetStrength() > 0 && hasCriticalHit) {
                    opponent._strength -= 1;
                }
                if (opponent.GetStrength() > 40) {
                    opponent._strength -= 1;
                }
            }

            if ((this.item != null) && (this.item.getItemType() == ItemType.HandOfMidas)) {
                weaponTypeSpecificsRollForHit++;
            }
        }

        // Out-reaching the target's weapon is worth one damage bonus point, judged by this
        // combatant's main weapon even for off-hand strikes.
        int opponentReach = (opponent.getWeapon() != null) ? opponent.getWeapon().getStatBonus().reach : 0;
        if ((this.weapon != null) && (this.weapon.getStatBonus().reach > opponentReach)) {
            weaponTypeSpecificsRollForHit++;
        }
        if (isOffhand)
            offhandDamageBonus += weaponTypeSpecificsRollForHit;
        else
            weaponDamageBonus += weaponTypeSpecificsRollForHit;

        boolean isWeaponHit;
        // A technique is used only when the top one's priority is not negative; otherwise the
        // plain strike below runs.
        if (actTechnique && techniquesUseable.get(0).GetPriority(this, opponent, enemies, ownTeam) > -1) {
            Technique technique = techniquesUseable.get(0);
            isWeaponHit = technique.isWeaponAttack() && weapon != null && !hasStatusEffect(StatusEffect.DISARM);
            technique.Effect(this, opponent, factory, enemies, ownTeam,
                    hasStatusEffect(StatusEffect.DISARM) ? null : weapon, hasCriticalHit);
        } else {
            // Plain damage starts at strength plus flat bonus damage. A crit adds the bonus again
            // plus its critical percentage; a reduced crit adds only half of it. A glance removes
            // three quarters of strength and a plain reduced hit removes a quarter. With strength
            // 20 and bonus 4: normal 24, glancing 9, crit 28.
            int totalAttackDamage = this._strength + getBonusDamage();

            if (hasCriticalHit) {
                if (isReducedAttack)
                    totalAttackDamage += bonusDamage / 2 + getCriticalDamageBonus(bonusDamage);
                else
                    totalAttackDamage += getCriticalDamageBonus(bonusDamage) + bonusDamage;
            }
            else if (isGlancingBlow) {
                totalAttackDamage -= Double.valueOf((double) this._strength * .75D).intValue();
            }
            else if (isReducedAttack) {
                totalAttackDamage -= Double.valueOf((double) this._strength * .25D).intValue();
            }

            totalAttackDamage = (totalAttackDamage < 0) ? 0 : totalAttackDamage;

            // Weapon bonus is the weapon's damage plus the hand's bonus; it counts only while
            // armed and not disarmed.
            int weaponBonus = (weapon != null && !hasStatusEffect(StatusEffect.DISARM)) ? (weapon.getStatBonus().damageBonus + getWeaponDamageBonus(hasCriticalHit, !isOffhand)) : 0;

            // Damage grows by weaponBonus tenths and then the bonus is added flat. 24 damage with
            // weapon bonus 5 becomes 24 + 12 = 36, then 41. Off-hand strikes lose a quarter before
            // the flat add, if above 2.
            totalAttackDamage += (totalAttackDamage * weaponBonus / 10);

            if (isOffhand && totalAttackDamage > 2)
                totalAttackDamage -= (totalAttackDamage / 4);

            // Off-hand strikes from a fist main weapon, or a dagger alongside a whip, are logged
            // as fist attacks.
            boolean isFistAttack = isOffhand && this.weapon != null && (this.weapon.isFistType() || (this.weapon.isWhipType() && weapon != null && weapon.isDaggerType()));
            totalAttackDamage = weaponBonus + totalAttackDamage;
            Report report = factory.LogAttack(totalAttackDamage, this, opponent, null, hasCriticalHit, isGlancingBlow, isFistAttack,
                    !hasStatusEffect(StatusEffect.DISARM) ? weapon : null);
            opponent.TakeDamage(this, totalAttackDamage, factory, weapon, null, hasCriticalHit, false);
            this.lastRoundDamageDone = totalAttackDamage;
            // A target that just became a werewolf skips the life readout on this report.
            if (!opponent.justTransformed()) {
                report.SetDefLifeRemaining(opponent.GetOrder(), opponent.GetPercentageLifeRemaining());
            }
            isWeaponHit = !hasStatusEffect(StatusEffect.DISARM) && weapon != null;
        }
        // Weapon lifesteal needs the target to have just taken more than 2 damage. BloodLust heals
        // half of it; BloodDrinker, TRANCE and a Roman's RomanConquest heal 30 percent. heal caps
        // the gain.
        if (isWeaponHit) {
            if ((weapon.hasEffect(EquipmentEffect.BloodLust) || weapon.hasEffect(EquipmentEffect.BloodDrinker)
                    || hasStatusEffect(StatusEffect.TRANCE)
                    || weapon.hasEffect(EquipmentEffect.RomanConquest) && originType == OriginType.Roman)
                    && opponent.getLastRoundDamageTaken() > 2) {
                double stealRatio = weapon.hasEffect(EquipmentEffect.BloodLust) ? 0.5 : 0.3;
                int lifeStolen = this.heal((int) (opponent.getLastRoundDamageTaken() * stealRatio));
                if (lifeStolen > 0) {
                    factory.LogLifesteal(this, lifeStolen);
                }
            }
            if (weapon.hasEffect(EquipmentEffect.Pilum)) {
                opponent.baseArmor -= baseArmor / 4;
            }
        }

        // Briton crits heal a tenth of maximum life. LifeSteal heals 30 percent and ManEater 20
        // percent of the target's last damage, the latter against non-beasts. The sum is logged
        // once.
        int totalHeal = 0;
        if (hasCriticalHit && _combatEffects.contains(CombatEffect.BritonOriginHealthRestore)) {
            totalHeal = this.heal((int) ((double) _maxLife * 0.1));
        }
        if (_combatEffects.contains(CombatEffect.LifeSteal)) {
            totalHeal += this.heal((int) (opponent.getLastRoundDamageTaken() * 0.3));
        }
        if (_combatEffects.contains(CombatEffect.ManEater) && !opponent.isBeast()) {
            totalHeal += this.heal((int) (opponent.getLastRoundDamageTaken() * 0.2));
        }
        if (totalHeal > 0) {
            factory.LogLifesteal(this, totalHeal);
        }
        // Bleeding is triggered by the main weapon's effects even on off-hand strikes. Its power
        // is half of each stat plus 0 to 19, against the target's Bleed resistance.
        if (isWeaponHit && this.weapon != null && this.weapon.getStatBonus().effects.contains(EquipmentEffect.Bleeding) && opponent._currentLife > 0) {
            opponent.Bleed(_strength / 2 + _initiative / 2 + _cunning / 2 + _rand.nextInt(20), 5, factory, null);
        }
        boolean hasPoisonEffect = weapon != null && weapon.hasEffect(EquipmentEffect.Poisoned);
        // Poison needs a weapon hit or a beast attacker, a real life loss, no antidote, and for
        // off-hand strikes no extra heads. Damage is a tenth of max life plus 2, or a twentieth
        // with PoisonResistance. From 60 life that is 8, 12 with PoisonMaster, halved by
        // resistance, minus one against higher cunning, halved again before an Indomitable
        // target's first attack, and never below 1.
        if ((_combatEffects.contains(CombatEffect.PoisonedWeapons) || hasPoisonEffect) && (isWeaponHit || this._isBeast)
                && opponent.GetCurrentLife() < previousHitPoints && !opponent.triggerPoisonImmunity(factory)
                && (!isOffhand || (!hasStatusEffect(StatusEffect.TWO_HEADS) && !hasStatusEffect(StatusEffect.THREE_HEADS)))) {
            int poisonDamage = opponent._maxLife / (!opponent._combatEffects.contains(CombatEffect.PoisonResistance) ? 10 : 20) + 2;
            poisonDamage += ((this._combatEffects.contains(CombatEffect.PoisonMaster) && !opponent._combatEffects.contains(CombatEffect.PoisonMaster)) ? (poisonDamage / 2) : 0);
            poisonDamage = opponent.poisonResistance > 0 ? poisonDamage / 2 : poisonDamage;
            poisonDamage = (opponent._cunning > this._cunning) ? poisonDamage - 1 : poisonDamage;
            poisonDamage = (opponent._combatEffects.contains(CombatEffect.Indomitable) && opponent.numberOfAttacks < 1) ? poisonDamage / 2 : poisonDamage;

            poisonDamage = poisonDamage >= 1 ? poisonDamage : 1;
            opponent._currentLife -= poisonDamage;
            factory.LogPoisonDamage(this, opponent, poisonDamage);
            checkWerewolf(factory);
        }
        // Whip crits make a Fulgur target bleed for 4 turns and snare other targets for 2. The
        // full message is logged only when the effect is new.
        if (weapon != null && weapon.isWhipType() && !opponent.isDefeated() && opponent.GetCurrentLife() > 0 && !hasStatusEffect(StatusEffect.DISARM)) {
            if (hasCriticalHit) {
                if (weapon.getName().equals(Weapon.Fulgur)) {
                    if (!opponent.hasStatusEffect(StatusEffect.BLEEDING)) {
                        factory.Log(String.format(GladiatorApp.getContextString(R.string.managed_to_bleed_with_whip), this._name, opponent._name));
                    }
                    else {
                        factory.LogSpecialEffect(StatusEffect.BLEEDING, opponent);
                    }
                    opponent.Effect(StatusEffect.BLEEDING, 4);
                }
                else {
                    if (!opponent.hasStatusEffect(StatusEffect.ENSNARED)) {
                        factory.Log(String.format(GladiatorApp.getContextString(R.string.managed_to_snare_with_whip), this._name, opponent._name));
                    }
                    else {
                        factory.LogSpecialEffect(StatusEffect.ENSNARED, opponent);
                    }
                    opponent.Effect(StatusEffect.ENSNARED, 2);
                }
            }
            // Crackle tries Fear on targets already blinded, enraged, frightened, stunned or
            // ensnared. Its power uses this combatant's lastRoundDamage, which is reset just
            // below.
            if (opponent.hasNegativeEffects() && this._combatEffects.contains(CombatEffect.Crackle)
                    && opponent.Fear(lastRoundDamage + _initiative + _cunning, factory)) {
                factory.LogSpecialEffect(StatusEffect.FRIGHTENED, opponent);
            }
        }
        // Every strike, technique or plain, counts toward numberOfAttacks and clears this
        // combatant's own damage taken.
        numberOfAttacks++;
        lastRoundDamage = 0;
        if (isOffhand)
            offhandDamageBonus -= weaponTypeSpecificsRollForHit;
        else
            weaponDamageBonus -=weaponTypeSpecificsRollForHit;
        // The Thracian origin grows both damage bonuses and accuracy by one after every strike, so
        // long fights keep stacking it.
        if (_combatEffects.contains(CombatEffect.ThracianOriginHitBonuses)){
            this.weaponDamageBonus++;
            this.offhandDamageBonus++;
            this.baseAccuracyBonus++;
        }
    }

    /**
     * Percentage of the given damage, rounded down: 30 damage at 10 percent gives 3, while 4
     * damage gives 0.
     */
    public int getCriticalDamageBonus(int currentDamage) {
        return currentDamage * criticalDamageBonus / 100;
    }

    /**
     * An Antidote item blocks every poison hit. Only the first block logs the consumption message
     * and sets itemConsumed.
     */
    private boolean triggerPoisonImmunity(ReportFactory factory){
        if (item != null && item.getItemType() == ItemType.Antidote) {
            if (!itemConsumed) {
                itemConsumed = true;
                factory.Log(String.format(GladiatorApp.getContextString(R.string.s_feels_the_sting_of_poison_in_his_wounds_and_consumes_his_antidote), _name));
            }
            return true;
        }
        return false;
    }

    /**
     * Collects the techniques that are equipped, off cooldown and usable against this enemy.
     * Availability is checked before ProcessCooldown advances each technique, so every technique
     * ticks once per call whether it was chosen or not.
     */
    public ArrayList<Technique> ProcessCooldownAndGetAvaillableTechniques(Combatant enemy, boolean wasHit){
        ArrayList<Technique> result = new ArrayList<Technique>();
        for(Technique t: this._techniques) {
            if (t.IsEquippedAndOffCooldown()) {
                if (t.Useable(this, enemy, wasHit)) {
                    result.add(t);
                }
            }
            t.ProcessCooldown();
        }
        return result;
    }

    /**
     * Adds healvalue but never past the larger of current and maximum life, so life already above
     * maximum is kept but not raised. At 62 of 60, healing 5 returns 0. Returns the actual change;
     * a negative value lowers life.
     */
    public int heal(int healvalue)
    {
        int previousHitPoints = _currentLife;
        int ceiling = _currentLife > _maxLife ? _currentLife : _maxLife;
        _currentLife += healvalue;
        if (_currentLife > ceiling)
        {
            _currentLife = ceiling;
        }
        return _currentLife - previousHitPoints;
    }

    /**
     * Applies one incoming hit and returns true when this combatant is at or below zero life
     * afterwards. Block is summed from weapon, armor, shield and situational bonuses, then
     * converted to a reduction by Equipment.getArmorReduction. Ordinary hits may be parried or
     * absorbed by BLOCK; piercing and fireball hits use a divided block. A successful parry
     * returns early with whether the counter defeated the attacker.
     */
    public boolean TakeDamage(Combatant attacker, int dam, ReportFactory factory, Inventory weapon, TechniqueType damageType, boolean criticalHit, boolean wasCounter){
        boolean fullHealthWithoutAttack = _currentLife == _maxLife;
        // Knockout resistance is possible only above 1 life, and only with AllOut instructions or
        // Resolve.
        boolean canEvadeKnockout = _currentLife > 1 && (this.instructions == InstructionType.AllOut || _combatEffects.contains(CombatEffect.Resolve));
        int shieldBlock = ((this.weapon != null) && (!hasStatusEffect(StatusEffect.DISARM)) ? (this.weapon.getStatBonus().blockValue + this.weaponBlockBonus) : 0) + this.baseArmor;
        int blockSpells = 0;
        // Gaul and Briton fighters with an intact Taranis shield absorb extra damage equal to
        // their favor.
        if ((originType == OriginType.Gaul) || (originType == OriginType.Briton)) {
            if ((offhand != null) && (offhand.getStatBonus().effects.contains(EquipmentEffect.Taranis)) && (!hasStatusEffect(StatusEffect.SHIELD_SUNDERED))) {
                blockSpells = this.favor;
            }
        }
        // A shield adds the incoming weapon's reach to the block, so long weapons are blocked
        // better.
        if ((this.offhand != null) && (this.offhand.isShield()) && (weapon != null)) {
            shieldBlock += weapon.getStatBonus().reach;
        }
        int remainingDam = dam;
        // A hit whose damage type matches the attacker's class-preferred technique is raised by a
        // tenth: 30 becomes 33.
        if ((attacker.getGladiatorClass() != null) && (attacker.getGladiatorClass().hasPreferredTechnique(damageType))) {
            remainingDam = (int) (dam * 0.1) + dam;
        }

        if ((weapon == null) || (attacker.hasStatusEffect(StatusEffect.DISARM)) || (((Weapon) weapon).isFistType())) {
            shieldBlock += this.weakBlock;
        }

        if (((weapon == null) || ((weapon instanceof Weapon) && ((Weapon) weapon).isFistType())) && (attacker._combatEffects.contains(CombatEffect.Pugilist)) && (!isBeast())) {
            shieldBlock -= 5;
        }

        // Fist against fist, or against an unarmed defender, adds 3 block.
        if ((weapon != null) && ((weapon instanceof Weapon)) && (((Weapon) weapon).isFistType()) && ((this.weapon == null) || (this.weapon.isFistType()))) {
            shieldBlock += 3;
        }

        // BeastTamer raises baseArmor itself, so the gain persists and grows with each hit from a
        // beast.
        if ((attacker.isBeast()) && (this._combatEffects.contains(CombatEffect.BeastTamer))) {
            baseArmor += 2;
        }

        if ((this.armor != null) && (this.armor.hasEffect(EquipmentEffect.Mobility)) && (_initiative > attacker._initiative)) {
            shieldBlock += 2;
        }

        if ((this.armor != null) && (this.armor.hasEffect(EquipmentEffect.GreaterMobility)) && (_initiative > attacker._initiative)) {
            shieldBlock += 4;
        }

        if ((this.offhand != null) && (this.offhand.isShield()) && (attacker.getWeapon() != null) && (attacker.getWeapon().isBowType()) && (!hasStatusEffect(StatusEffect.SHIELD_SUNDERED))) {
            shieldBlock += 2;
        }

        boolean sica = (weapon != null) && (weapon.hasEffect(EquipmentEffect.Sica));

        // Off-hand block is skipped only for a shield against a Sica. A dual-wield off hand blocks
        // at half its value.
        if ((this.offhand != null) && ((!this.offhand.isShield()) || (!sica)))
            shieldBlock += (this.offhand.isDualWieldOption(false) ? this.offhand.getStatBonus().blockValue / 2 : this.offhand.getStatBonus().blockValue);
        if (attacker._combatEffects.contains(CombatEffect.ArmorPiercing)) {
            shieldBlock /= 2;
        }

        if (criticalHit) {
            shieldBlock += criticalBlock;
        }

        // Block is floored at zero; the string holds the raw damage that AdjustLog rewrites as
        // each modifier applies.
        shieldBlock = shieldBlock < 0 ? 0 : shieldBlock;
        String shieldCalculationMessage = Integer.toString(dam);

        // Divisor for block: 1 for normal hits, 2 for piercing techniques, 10 for fireballs. Only
        // divisor 1 takes the parry and BLOCK path.
        int blockReducer = 1;
        if (Technique.IsPiercing(damageType))
            blockReducer = 2;

        if (damageType == TechniqueType.Fireball) {
            // Fireballs are half dodged when 0 to (initiative + 60 + cunning - 1) plus a fifth of
            // both stats exceeds 65, with 10 off when the caster is cleverer.
            int fireBallChance = this._rand.nextInt(this._initiative + 60 + this._cunning) + this._initiative / 5 + this._cunning / 5;
            if ((attacker._cunning > this._cunning ? fireBallChance - 10 : fireBallChance) > 65) {
                remainingDam /= 2;
                factory.AdjustLog(_order, shieldCalculationMessage, remainingDam + "(" + remainingDam + " " + GladiatorApp.getContextString(R.string.dodged) + ")", remainingDam);
                shieldCalculationMessage = Integer.toString(remainingDam);
            }
            blockReducer = 10;
        }
        // A Pilum ignores a quarter of the block.
        if (weapon != null && weapon.hasEffect(EquipmentEffect.Pilum)) {
            shieldBlock -= (shieldBlock / 4);
        }
        int blockedDam;
        if (blockReducer == 1 && !wasCounter)
        {
            int parryResult = tryParry(attacker, remainingDam, factory);
            // Armor turns block into a fractional reduction; blockedDam is what gets through.
            blockedDam = remainingDam - (int)((double)remainingDam * Equipment.getArmorReduction(new Double(shieldBlock)));
            if (parryResult > -1) {
                this.lastRoundDamage = 0;
                return parryResult == 1;
            }
            // Ordinary hits meet extra absorption from Intangible before this combatant has dealt
            // damage, an active BLOCK, or Indomitable before its first strike and action.
            if ((_combatEffects.contains(CombatEffect.Intangible) && this.lastRoundDamageDone == 0)
                    || hasStatusEffect(StatusEffect.BLOCK)
                    || (_combatEffects.contains(CombatEffect.Indomitable) && this.numberOfAttacks < 1 && !hasActed)) {
                int remaining = 0;
                if (hasStatusEffect(StatusEffect.BLOCK)) {
                    // BLOCK absorbs blockAmount, or 10 when unset, and is consumed by this one
                    // hit.
                    remaining = blockAmount != 0 ? blockAmount : 10;
                    removeStatusEffect(StatusEffect.BLOCK, factory);
                }
                if (_combatEffects.contains(CombatEffect.Intangible) && this.lastRoundDamageDone == 0) {
                    // Intangible lets only about a tenth through: 20 becomes 20 - 18 = 2.
                    blockedDam -= (int)((double)blockedDam * 0.9);
                    factory.AdjustLog(_order, shieldCalculationMessage, blockedDam + "(" + GladiatorApp.getContextString(R.string.intangible) + ")", blockedDam);
                    shieldCalculationMessage = Integer.toString(blockedDam);
                } else if (_combatEffects.contains(CombatEffect.Indomitable) && this.numberOfAttacks < 1) {
                    // Indomitable adds half the remaining damage to the absorbed amount, so the
                    // first hit is halved.
                    remaining += blockedDam / 2;
                }
                int totalBlocked = remaining + blockSpells;
                blockedDam -= totalBlocked;
                blockedDam = blockedDam <= 0 ? 0 : blockedDam;
                factory.AdjustLog(_order, shieldCalculationMessage, blockedDam + "(" + totalBlocked + " " + GladiatorApp.getContextString(R.string.blocked) + ")", blockedDam);
                shieldCalculationMessage = Integer.toString(blockedDam);
            }
            else
            {
                factory.AdjustLog(_order, shieldCalculationMessage, "" + blockedDam, blockedDam);
                shieldCalculationMessage = Integer.toString(blockedDam);
            }
        }
        else
        {
            // Piercing and fireball hits use the divided block and lose Taranis absorption. If
            // Taranis pushed the result negative from a positive amount, 1 is kept: 3 through with
            // 5 absorbed gives 1.
            blockedDam = remainingDam - (int)((double)remainingDam * Equipment.getArmorReduction(new Double(shieldBlock / blockReducer))) - blockSpells;
            if (blockedDam < 0 && ((blockSpells + blockedDam) > 0))
                blockedDam = 1;

            if (_combatEffects.contains(CombatEffect.Intangible) && this.lastRoundDamageDone == 0)
            {
                // On this path Intangible keeps about 30 percent, and Indomitable removes a
                // quarter on every hit, not only the first.
                blockedDam -= (int)((double)blockedDam * 0.7);
                factory.AdjustLog(_order, shieldCalculationMessage, blockedDam + "(" + GladiatorApp.getContextString(R.string.intangible) + ")", blockedDam);
            }
            else if (_combatEffects.contains(CombatEffect.Indomitable)) {
                int remaining = blockedDam / 4;
                blockedDam -= remaining;
                if (blockedDam <= 0){ blockedDam = 0; }
                factory.AdjustLog(_order, shieldCalculationMessage, blockedDam + "(" + remaining + " " + GladiatorApp.getContextString(R.string.blocked) + ")", blockedDam);
                shieldCalculationMessage = Integer.toString(blockedDam);
            }
            else if (dam != blockedDam)
            {
                factory.AdjustLog(_order, shieldCalculationMessage, "" + blockedDam, blockedDam);
                shieldCalculationMessage = Integer.toString(blockedDam);
            }
        }
        // Flat damage resistance comes off last. An intact Taranis shield then earns one favor for
        // each hit that still does damage.
        blockedDam -= this.damageResist;
        if (blockedDam < 0){ blockedDam = 0; }
        else if (blockedDam > 0 && this.offhand != null && this.offhand.getStatBonus().effects.contains(EquipmentEffect.Taranis) && !hasStatusEffect(StatusEffect.SHIELD_SUNDERED))
            this.favor++;

        // Bestiarii, bestia, blessing, giant slayer and eques slayer bonuses are applied after all
        // mitigation.
        blockedDam = damageModifiers(attacker, blockedDam, factory, shieldCalculationMessage);
        boolean criticalLanded = (blockedDam > 0) && (criticalHit);
        this.lastRoundDamage = blockedDam;
        // The attacker's biggest hit is tracked from damage after every modifier.
        attacker.biggestHit = attacker.biggestHit <= blockedDam ? blockedDam : attacker.biggestHit;
        this._currentLife -= blockedDam;
        this._lastAttackedBy = attacker;
        int koResistBonus = (_combatEffects.contains(CombatEffect.Resolve) && this.instructions == InstructionType.AllOut ? 5 : 0);

        // Once per fight, a combatant able to evade knockout who lands between 0 and -(2 to 11,
        // plus 5 with Resolve and AllOut) is set back to 1 life.
        if (revived == false && canEvadeKnockout && this._currentLife <= 0 && this._currentLife > -(this._rand.nextInt(10) + 2 + koResistBonus))
        {
            factory.Log(String.format(GladiatorApp.getContextString(R.string.combat_resists_knockout), _name));
            this._currentLife = 1;
            revived = true;
        }
        if (attacker.getCombatEffects().contains(CombatEffect.Impact)) {
            this.damagedByImpact = true;
        }
        checkWerewolf(factory);
        boolean isDefeated = this._currentLife <= 0;
        // A one-hit defeat from full life credits the attacker, except against beasts.
        if (isDefeated && (fullHealthWithoutAttack) && (!this._isBeast))
        {
            attacker._dealtSingleHitKO = true;
        }

        // A defeat adds the attacker's injury bonus. A Gaul who survives instead gains 2 strength,
        // initiative, cunning and maximum life per hit.
        if (isDefeated)
        {
            this.injuryModifier += attacker.getAttackInjuryBonus();
        }
        else if (_combatEffects.contains(CombatEffect.GaulOriginDamageReceived)){
            this._strength += 2;
            this._initiative += 2;
            this._cunning += 2;
            this._maxLife += 2;
        }
        // A critical that actually did damage may sunder fragile armor or helmet, unless the hit
        // defeated this combatant.
        if (criticalLanded && !isDefeated)
        {
            this.criticalHitReceived(factory);
        }
        return isDefeated;
    }

    /**
     * Turns the combatant into a werewolf once. This happens at half life or below with Werewolf
     * and an active Moonstone, or at 10 life or below with WerewolfActive. The form sunders all
     * gear, disarms, enrages for 2 turns, adds LifeSteal and heals a third of maximum life. The
     * hasStatusEffect check keeps it from triggering again.
     */
    private void checkWerewolf(ReportFactory factory) {
        boolean wereWolfActive = (this._currentLife <= this._maxLife / 2) && (this._combatEffects.contains(CombatEffect.Werewolf)) && hasActiveEquipmentEffect(EquipmentEffect.Moonstone);
        boolean werewolfInborn = (this._currentLife <= 10 && this._combatEffects.contains(CombatEffect.WerewolfActive));
        if ((wereWolfActive || werewolfInborn) && (!hasStatusEffect(StatusEffect.WEREWOLF))) {
            Effect(StatusEffect.WEREWOLF, 99);
            Effect(StatusEffect.HELMET_SUNDERED, 99);
            Effect(StatusEffect.ARMOR_SUNDERED, 99);
            Effect(StatusEffect.SHIELD_SUNDERED, 99);
            Effect(StatusEffect.DISARM, 99);
            Effect(StatusEffect.ENRAGED, 2);
            this._combatEffects.add(CombatEffect.LifeSteal);
            if ((hasActiveEquipmentEffect(EquipmentEffect.Moonstone)) && (_combatEffects.contains(CombatEffect.WerewolfActive))) {
                baseArmor += 1;
                baseDodgeBonus += 5;
                baseAccuracyBonus += 5;
            }
            // The heal uses _maxLife after the WEREWOLF toggle has raised it, and life is never
            // left below 1.
            int werewolfHeal = _maxLife / 3;
            _currentLife += werewolfHeal;
            if (_currentLife < 1) {
                _currentLife = 1;
            }
            factory.LogWerewolfEffect(StatusEffect.WEREWOLF, this, werewolfHeal);
            factory.LogSpecialEffect(StatusEffect.ENRAGED,this);
        }
    }

    /**
     * Injury added to a defeated defender: Kill adds 3 while the attacker is above half life and 2
     * otherwise, AllOut adds 1, Care and Throw subtract 1, and Careful subtracts one more.
     */
    private int getAttackInjuryBonus(){
        int result = 0;
        result = this._combatEffects.contains(CombatEffect.Careful) ? -1 : 0;
        if (this.instructions == InstructionType.Kill)
            if(this._currentLife > (this._maxLife / 2)){ result += 3; } else { result += 2; }
        else if (this.instructions == InstructionType.AllOut) result += 1;
        else if (this.instructions == InstructionType.Care || this.instructions == InstructionType.Throw) result -=1;

        return result;
    }

    /**
     * Sunders fragile armor and helmet pieces that are not already sundered, for 5 turns. The
     * first branch handles both together and logs both names at once.
     */
    private void criticalHitReceived(ReportFactory factory)
    {
        boolean bothSundered = this.armor != null && this.armor.hasEffect(EquipmentEffect.Fragile) && !hasStatusEffect(StatusEffect.ARMOR_SUNDERED) && this.helmet != null && this.helmet.hasEffect(EquipmentEffect.Fragile) && !hasStatusEffect(StatusEffect.HELMET_SUNDERED);
        boolean armorSundered = this.armor != null && this.armor.hasEffect(EquipmentEffect.Fragile) && !hasStatusEffect(StatusEffect.ARMOR_SUNDERED);
        boolean helmetSundered = this.helmet != null && this.helmet.hasEffect(EquipmentEffect.Fragile) && !hasStatusEffect(StatusEffect.HELMET_SUNDERED);
        if (bothSundered && helmetSundered)
        {
            factory.LogSundered(this, this.armor.getName() + " & " + this.helmet.getName());
            Effect(StatusEffect.ARMOR_SUNDERED, 5);
            Effect(StatusEffect.HELMET_SUNDERED, 5);
        }
        else  if (armorSundered)
        {
            factory.LogSundered(this, this.armor.getName());
            Effect(StatusEffect.ARMOR_SUNDERED, 5);
        }
        else if (helmetSundered)
        {
            factory.LogSundered(this, this.helmet.getName());
            Effect(StatusEffect.HELMET_SUNDERED, 5);
        }
    }

    /**
     * Applies at most one bonus, chosen in order: Bestiarii against beasts (30 percent, plus 20
     * for a blessed weapon against a Mythical beast), BestiaSummum against non-beasts, a blessed
     * weapon against Mythical, GiantSlayer, then EquesSlayer against mounted targets. Each
     * fraction is rounded down.
     */
    private int damageModifiers(Combatant attacker, int currentDamage, ReportFactory factory, String calculationMessage)
    {
        int extraDamage = 0;
        if (this._isBeast && attacker.getCombatEffects().contains(CombatEffect.Bestiarii))
        {
            extraDamage += (int)((double)currentDamage * 0.3);
            String blessed = "";
            if (this._combatEffects.contains(CombatEffect.Mythical) && attacker.getWeapon() != null &&(attacker.getWeapon().hasEffect(EquipmentEffect.AscendedBlade) || attacker.getWeapon().hasEffect(EquipmentEffect.TempleArtifact)))
            {
                extraDamage += (int)((double)currentDamage * 0.2);
                blessed = " blessed &";
            }
            factory.AdjustLog(_order, calculationMessage, currentDamage + " + " + extraDamage + blessed + " bestiarii", currentDamage + extraDamage);
        }
        else if (!this._isBeast && attacker.getCombatEffects().contains(CombatEffect.BestiaSummum))
        {
            extraDamage += (int)((double)currentDamage * 0.3);
            factory.AdjustLog(_order, calculationMessage, currentDamage + " + " + extraDamage + " bestia", currentDamage + extraDamage);
        }
        else if (this._combatEffects.contains(CombatEffect.Mythical) && attacker.getWeapon() != null &&(attacker.getWeapon().hasEffect(EquipmentEffect.AscendedBlade) || attacker.getWeapon().hasEffect(EquipmentEffect.TempleArtifact)))
        {
            extraDamage += (int)((double)currentDamage * 0.2);
            factory.AdjustLog(_order, calculationMessage, currentDamage + " + " + extraDamage + " " + GladiatorApp.getContextString(R.string.blessed), currentDamage + extraDamage);
        }
        else if (this.giantType() > 0 && attacker.getCombatEffects().contains(CombatEffect.GiantSlayer))
        {
            // The giant bonus shrinks with giant type: 40 damage against type 2 adds 40 times
            // 0.15, which is 6.
            extraDamage += (int)((double)currentDamage * (0.3 / (double)this.giantType()));
            factory.AdjustLog(_order, calculationMessage, currentDamage + " + " + extraDamage + " " + GladiatorApp.getContextString(R.string.giant_slayer), currentDamage + extraDamage);
        }
        else if (!(this.mount == null) && attacker.getCombatEffects().contains(CombatEffect.EquesSlayer))
        {
            double asDouble = (double)currentDamage * 0.3;
            extraDamage += (int)asDouble;
            if (extraDamage > 0)
                factory.AdjustLog(_order, calculationMessage, currentDamage + " + " + extraDamage + " " + "eques slayer", currentDamage + extraDamage);
        }
        currentDamage += extraDamage;
        return currentDamage;
    }

    /**
     * Returns -1 when no parry happens, 0 when the counter leaves the attacker standing, and 1
     * when it defeats them. The counter sends the full unmitigated damage back as a Parry-type hit
     * with wasCounter set, so the attacker cannot parry it in turn. The PARRY effect stays active
     * after use.
     */
    private int tryParry(Combatant attacker, int damage, ReportFactory factory){
        if (!this._effects.isEmpty()) {
            for (int i = this._effects.size() - 1; i >= 0; i--) {
                if (this._effects.get(i).first.equals(StatusEffect.PARRY) && damage > 0) {
                    int parryBonus = 0;
                    for (Technique technique : this._techniques) {
                        // The parry bonus is seven per rank of the Parry technique; with several,
                        // the last one in the list wins.
                        if (technique.GetType() == TechniqueType.Parry) {
                            parryBonus = technique.GetRank() * 7;
                        }
                    }
                    int roll = this._rand.nextInt(20);
                    // Parry succeeds when half initiative, the rank bonus, a fifth of cunning, 0
                    // to 19 and twice favor beat the attacker's initiative plus 5 plus a tenth of
                    // cunning. With 30 initiative, rank 2, 20 cunning and no favor, that is 15 +
                    // 14 + 4 plus the roll against an attacker needing 30 + 5 + 2: any roll of 5
                    // or more succeeds.
                    if (this._initiative / 2 + parryBonus + this._cunning / 5 + roll + (this.getFavour() * 2) > attacker._initiative + 5 + attacker._cunning / 10) {
                        boolean counterDefeated = attacker.TakeDamage(this, damage, factory, this.weapon, TechniqueType.Parry, false, true);
                        factory.ParryAttack(attacker.getLastRoundDamageTaken(), this, attacker);
                        return counterDefeated ? 1 : 0;
                    }
                    factory.ParryFails(this);
                }
            }
        }
        return -1;
    }

    public void setBlockAmount(int blockAmount) {
        this.blockAmount = blockAmount;
    }


    /**
     * Adds a status effect or refreshes an existing one to the longer duration. STUNNED at 1 turn
     * refreshed with 3 becomes 3, while a shorter refresh keeps the old count. The stat change is
     * applied only when the effect was absent, so refreshing never stacks it.
     */
    public void Effect(StatusEffect condition, Integer turns) {
        int oldTurns = 0;
        for (Pair<StatusEffect, Integer> effect : this._effects) {
            if (effect.first.equals((condition))) {
                oldTurns = effect.second;
                // Removing inside the loop is allowed only because the loop breaks right after.
                this._effects.remove(effect);
                break;
            }
        }
        this._effects.add(new Pair<StatusEffect, Integer>(condition, (turns > oldTurns ? turns : oldTurns)));
        if (oldTurns == 0) {
            ToggleStatusEffect(condition, true);
        }
    }

    public boolean Stun(int strength, int duration, ReportFactory factory) {
        return Stun(strength, duration, factory, null);
    }

    /**
     * Stun lands when power plus 0 to 14 beats strength, a fifth of max life, resistance, a
     * percentage of power equal to the resistance, 0 to 14 and favor. DEFLECT absorbs a landed
     * stun and is used up. When the stun fails and the target is not stunned, Lunar weapons each
     * gain one damage.
     */
    public boolean Stun(int strength, int duration, ReportFactory factory, String report) {
        int resist = statusResist + stunResist + (hasStatusEffect(StatusEffect.FEEL_NO_PAIN) ? 10 : 0);
        int bonus = (strength * resist / 100);
        // With power 40 and 20 resistance, the bonus is 8, so the target adds strength, a fifth of
        // max life, 28, a roll and favor.
        if ((strength + this._rand.nextInt(15)) > this._strength + (this._maxLife / 5) + resist + bonus + this._rand.nextInt(15) + getFavour()) {
            if (report != null)
                factory.Log(report);
            if (hasStatusEffect(StatusEffect.DEFLECT)) {
                removeStatusEffect(StatusEffect.DEFLECT, factory);
                return false;
            }
            this.Effect(StatusEffect.STUNNED, duration);
            factory.LogSpecialEffect(StatusEffect.STUNNED, this);
            return true;
        }
        if(!hasStatusEffect(StatusEffect.STUNNED)){
            if (this.weapon != null && this.weapon.getStatBonus().effects.contains(EquipmentEffect.Lunar)) {
                this.weaponDamageBonus += 1;
            }
            if (this.offhand != null && this.offhand.getStatBonus().effects.contains(EquipmentEffect.Lunar)) {
                this.offhandDamageBonus += 1;
            }
        }
        return false;
    }
    /**
     * Same roll, DEFLECT and Lunar handling as Stun, but applies DAZED.
     */
    public boolean Daze(int strength, int duration, ReportFactory factory, String report) {
        int resist = statusResist + stunResist + (hasStatusEffect(StatusEffect.FEEL_NO_PAIN) ? 10 : 0);
        int bonus = (strength * resist / 100);
        if ((strength + this._rand.nextInt(15)) > this._strength + (this._maxLife / 5) + resist + bonus + this._rand.nextInt(15) + getFavour()) {
            if (report != null)
                factory.Log(report);
            if (hasStatusEffect(StatusEffect.DEFLECT)) {
                removeStatusEffect(StatusEffect.DEFLECT, factory);
                return false;
            }
            this.Effect(StatusEffect.DAZED, duration);
            factory.LogSpecialEffect(StatusEffect.DAZED, this);
            return true;
        }
        if(!hasStatusEffect(StatusEffect.DAZED)){
            if (this.weapon != null && this.weapon.getStatBonus().effects.contains(EquipmentEffect.Lunar)) {
                this.weaponDamageBonus += 1;
            }
            if (this.offhand != null && this.offhand.getStatBonus().effects.contains(EquipmentEffect.Lunar)) {
                this.offhandDamageBonus += 1;
            }
        }
        return false;
    }

    public boolean Blind(int strength, int duration, ReportFactory factory) {
        return Blind(strength, duration, factory, null);
    }

    public boolean Disarm(int strength, int duration, ReportFactory factory) {
        return Disarm(strength, duration, factory, null);
    }

    /**
     * Fist weapons and already disarmed fighters cannot be disarmed. The roll needs power plus 0
     * to 9 to beat resistance, initiative, half strength and favor. DisarmResist is consumed
     * silently before the report is logged, while DEFLECT is consumed after it.
     */
    public boolean Disarm(int strength, int duration, ReportFactory factory, String report) {
        int targetValue = this.statusResist;
        if ((this.weapon != null) && (!this.weapon.isFistType()) && (!hasStatusEffect(StatusEffect.DISARM)) && ((strength + this._rand.nextInt(10)) > targetValue + this._initiative + (this._strength / 2) + getFavour())) {
            if(this._combatEffects.contains(CombatEffect.DisarmResist)){
                this._combatEffects.remove(CombatEffect.DisarmResist);
                return false;
            }
            if(report != null)
                factory.Log(report);
            if(hasStatusEffect(StatusEffect.DEFLECT)){
                removeStatusEffect(StatusEffect.DEFLECT, factory);
                return false;
            }
            this.Effect(StatusEffect.DISARM, duration);
            factory.LogDisarmed(this);
            return true;
        }
        if(!hasStatusEffect(StatusEffect.DISARM)){
            if (this.weapon != null && this.weapon.getStatBonus().effects.contains(EquipmentEffect.Lunar) ) {
                this.weaponDamageBonus += 1;
            }
            if (this.offhand != null && this.offhand.getStatBonus().effects.contains(EquipmentEffect.Lunar)) {
                this.offhandDamageBonus += 1;
            }
        }
        return false;
    }

    public boolean Sunder(int strength, int duration, ReportFactory factory) {
        return Sunder(strength, duration, factory, null);
    }

    /**
     * Sunder needs some armor and at least one piece left intact. The first intact piece among
     * shield, helmet and armor always breaks. Further pieces break only when the power clears a
     * higher target, so one strong hit can break several.
     */
    public boolean Sunder(int strength, int duration, ReportFactory factory, String report) {
        int targetValue = this.statusResist;
        boolean hasArmor = (this.helmet != null) || (this.armor != null);
        boolean hasShield = (getOffhand() != null) && (getOffhand().isShield());
        if (hasArmor && ((hasShield && !hasStatusEffect(StatusEffect.SHIELD_SUNDERED)) || !hasStatusEffect(StatusEffect.HELMET_SUNDERED) || !hasStatusEffect(StatusEffect.ARMOR_SUNDERED))
                && ((this._rand.nextInt(15) + strength) > (this._maxLife / 20) + targetValue + (this._cunning / 4) + (this._strength / 4) + (this._initiative / 3) + getFavour()))
        {
            if(report != null)
                factory.Log(report);
            if(hasStatusEffect(StatusEffect.DEFLECT)){
                removeStatusEffect(StatusEffect.DEFLECT, factory);
                return false;
            }
            int sunderedCount = 0;
            String sunderedItems = "";
            if (hasShield && (!hasStatusEffect(StatusEffect.SHIELD_SUNDERED))) {
                this.Effect(StatusEffect.SHIELD_SUNDERED, duration);
                sunderedItems = "" + GladiatorApp.getContextString(R.string.shield);
                sunderedCount = 1;
            }

            if((this.helmet != null) && (!hasStatusEffect(StatusEffect.HELMET_SUNDERED))){
                if((sunderedCount < 1) || (strength > (this._maxLife / 10) + targetValue + (this._cunning / 2) + (this._initiative) + getFavour())) {
                    this.Effect(StatusEffect.HELMET_SUNDERED, duration);
                    sunderedItems = sunderedItems + ((sunderedCount > 0) ? ", " : "") + GladiatorApp.getContextString(R.string.helmet);
                    sunderedCount++;
                }
            }

            if((this.armor != null) && (!hasStatusEffect(StatusEffect.ARMOR_SUNDERED))){
                // The armor also breaks if the power beats the same target with an extra 0 to 9
                // roll and doubled favor, which only passes when the earlier fixed check would
                // have passed.
                if((sunderedCount < 1) || (strength > (this._maxLife / 10) + targetValue + (this._cunning / 2) + (this._initiative) + getFavour()) || (strength > (targetValue + (this._maxLife / 10) + (this._cunning / 2) + (this._initiative) + this._rand.nextInt(10) + (getFavour() * 2)))) {
                    this.Effect(StatusEffect.ARMOR_SUNDERED, duration);
                    sunderedItems = sunderedItems + ((sunderedCount > 0) ? " " + GladiatorApp.getContextString(R.string.and) + " " : "") + GladiatorApp.getContextString(R.string.armor);
                }
            }

            if(sunderedCount > 0){ factory.LogSundered(this, sunderedItems); }
            return true;
        }
        if(!(hasStatusEffect(StatusEffect.SHIELD_SUNDERED)) && !(hasStatusEffect(StatusEffect.HELMET_SUNDERED)) && !(hasStatusEffect(StatusEffect.ARMOR_SUNDERED))) {
            if (this.weapon != null && this.weapon.getStatBonus().effects.contains(EquipmentEffect.Lunar)) {
                this.weaponDamageBonus += 1;
            }
            if (this.offhand != null && this.offhand.getStatBonus().effects.contains(EquipmentEffect.Lunar)) {
                this.offhandDamageBonus += 1;
            }
        }
        return false;
    }

    /**
     * Blind resistance grows with an active Lunar effect (a quarter of cunning plus 8) and
     * EagleVision (a sixth of cunning plus 4); PhotoPhobia lowers it by 5. The roll needs power
     * plus 0 to 9 to beat that plus initiative, cunning and favor.
     */
    public boolean Blind(int strength, int duration, ReportFactory factory, String report) {
        int targetValue = statusResist + ((this.hasActiveEquipmentEffect(EquipmentEffect.Lunar)) ? ((this._cunning / 4) + 8) : 0) + ((this.item != null && this.item.hasEffect(EquipmentEffect.EagleVision)) ? ((this._cunning / 6) + 4) : 0) +
                (this.getCombatEffects().contains(CombatEffect.PhotoPhobia) ? -5 : 0);
        if((!hasStatusEffect(StatusEffect.BLINDED)) && ((strength + this._rand.nextInt(10)) > targetValue + this._initiative + this._cunning + getFavour()))
        {
            if(report != null)
                factory.Log(report);
            if(hasStatusEffect(StatusEffect.DEFLECT)){
                removeStatusEffect(StatusEffect.DEFLECT, factory);
                return false;
            }
            this.Effect(StatusEffect.BLINDED, duration);
            factory.LogSpecialEffect(StatusEffect.BLINDED, this);
            return true;
        }
        if(!(hasStatusEffect(StatusEffect.BLINDED))){
            if(this.weapon != null && this.weapon.getStatBonus().effects.contains(EquipmentEffect.Lunar) ){
                this.weaponDamageBonus += 1;
            }
            if(this.offhand != null && this.offhand.getStatBonus().effects.contains(EquipmentEffect.Lunar)){
                this.offhandDamageBonus += 1;
            }
        }
        return false;
    }

    /**
     * Bleed compares power plus 0 to 19 with resistance, quarters of strength and initiative, half
     * cunning, favor and another 0 to 19.
     */
    public boolean Bleed(int strength, int duration, ReportFactory factory, String report) {
        int targetValue = statusResist;
        if((!hasStatusEffect(StatusEffect.BLEEDING)) && (strength + this._rand.nextInt(20)) > targetValue + (this._strength / 4) + (this._initiative / 4) + (this._cunning / 2) + getFavour() + this._rand.nextInt(20))
        {
            if(report != null) factory.Log(report);
            if(hasStatusEffect(StatusEffect.DEFLECT)){
                removeStatusEffect(StatusEffect.DEFLECT, factory);
                return false;
            }
            this.Effect(StatusEffect.BLEEDING, duration);
            factory.LogBleedingEffect(StatusEffect.BLEEDING, this);
            return true;
        }
        if(!(hasStatusEffect(StatusEffect.BLEEDING))){
            if(this.weapon != null && this.weapon.getStatBonus().effects.contains(EquipmentEffect.Lunar) ){
                this.weaponDamageBonus += 1;
            }
            if(this.offhand != null && this.offhand.getStatBonus().effects.contains(EquipmentEffect.Lunar)){
                this.offhandDamageBonus += 1;
            }
        }
        return false;
    }

    /**
     * Caltrops are resisted only by a fifth of initiative and cunning plus favor, with no roll.
     * Unlike the other status rolls, a failure grants no Lunar bonus and a deflection is logged
     * here.
     */
    public boolean Caltrops(int strength, int duration, ReportFactory factory, String report) {
        if((!hasStatusEffect(StatusEffect.CALTROPS_THROWN)) && strength > (this._initiative / 5) + (this._cunning / 5) + getFavour())
        {
            if(report != null)
                factory.Log(report);
            if(hasStatusEffect(StatusEffect.DEFLECT)){
                removeStatusEffect(StatusEffect.DEFLECT, factory);
                factory.Log(GladiatorApp.getContextString(R.string.the_effect_has_been_deflected));
                return false;
            }
            this.Effect(StatusEffect.CALTROPS_THROWN, duration);
            return true;
        }
        return false;
    }

    public void addEffectCaused(StatusEffect eff) {
        this.effectsCaused.add(eff);
    }

    /**
     * Fear resistance adds loyalty, max life and one and a half times cunning, plus half cunning
     * and 5 for each of FearResist and ColdBlooded. A success always lasts 3 turns and logs
     * nothing here; the caller logs it.
     */
    public boolean Fear(int strength, ReportFactory factory){
        int targetValue = statusResist;
        targetValue += (this._combatEffects.contains(CombatEffect.FearResist) ? (this._cunning / 2) + 5 : 0);
        targetValue += (this._combatEffects.contains(CombatEffect.ColdBlooded) ? (this._cunning / 2) + 5 : 0);
        if(!(hasStatusEffect(StatusEffect.FRIGHTENED)) && (strength + this._rand.nextInt(50) > (this._loyalty / 15) + targetValue + (this._maxLife / 10) + (this._cunning + this._cunning / 2) + getFavour()))
        {
            if(hasStatusEffect(StatusEffect.DEFLECT)){
                removeStatusEffect(StatusEffect.DEFLECT, factory);
                return false;
            }
            this.Effect(StatusEffect.FRIGHTENED, 3);
            return true;
        }
        if(!(hasStatusEffect(StatusEffect.FRIGHTENED))){
            if(this.weapon != null && this.weapon.getStatBonus().effects.contains(EquipmentEffect.Lunar) ){
                this.weaponDamageBonus += 1;
            }
            if(this.offhand != null && this.offhand.getStatBonus().effects.contains(EquipmentEffect.Lunar)){
                this.offhandDamageBonus += 1;
            }
        }
        return false;
    }

    public boolean hasStatusEffect(StatusEffect condition) {
        for (Pair<StatusEffect, Integer> effect : _effects) {
            if (effect.first.equals(condition))
                return true;
        }
        return false;
    }

    /**
     * Removes the first matching entry and logs its fading unless silent. Unlike expiry in
     * selfRoundStart, it does not call ToggleStatusEffect, so any stat change the effect applied
     * stays in place.
     */
    public void removeStatusEffect(StatusEffect effect, ReportFactory factory) {
        for (Pair<StatusEffect, Integer> effectInArr : this._effects) {
            if (effectInArr.first.equals(effect)) {
                this._effects.remove(effectInArr);
                if (!Arrays.asList(SILENT_EXPIRY_EFFECTS).contains(effect))
                    factory.LogSpecialEffectFades(effect, this);
                break;
            }
        }

    }

    /**
     * Lists names of effects with positive turns, one per line, for display.
     */
    public String GetStatusEffectsString() {
        String text = "";
        for (Pair<StatusEffect, Integer> eff : this._effects) {
            if (eff.second > 0) {
                text += eff.first.name() + "\n";
            }
        }
        return text;
    }

    /**
     * Applies an effect's stat change when toggleOn is true and subtracts the same amount when
     * false. Changes based on the base stats reverse exactly. Changes based on current values,
     * such as DUEL armor, DEMORALIZED and DAZED cunning, and FEEL_NO_PAIN strength, are recomputed
     * on removal. Effects with no case here change no stats.
     */
    public void ToggleStatusEffect(StatusEffect effect, boolean toggleOn) {
        int toggle = (toggleOn) ? 1 : -1;
        int healthGain = 0;
        int healthAdjust = 0;
        switch (effect) {
            case TWO_HEADS:
                // Extra heads and the werewolf form only act on activation; nothing is undone on
                // expiry.
                if (toggleOn) {
                    this._initiative += (this._initiative / 2);
                    this._cunning += (this._cunning / 2);
                    this._currentLife += (this._maxLife / 6);
                }
                break;
            case WEREWOLF:
                if (toggleOn) {
                    // The werewolf more than doubles stats: initiative 20 becomes 45, strength 20
                    // becomes 55, and maximum life 60 becomes 95.
                    this._initiative += (this._initiative + 5);
                    this._strength += (this._strength + 15);
                    this._maxLife += ((this._maxLife / 2 ) + 5);
                }
                break;
            case THREE_HEADS:
                if (toggleOn) {
                    this._initiative += (this._initiative / 4);
                    this._cunning += (this._cunning / 3);
                    this._currentLife += (this._maxLife / 5);
                }
                break;

            case ENSNARED:
                this._strength -= (3 * toggle);
                this._initiative -= (3 * toggle);
                break;
            // Warcry gives 5 strength by default, or 3 plus twice the rank of a Warcry technique.
            case WARCRY:
                int amountGain = 5;
                for (Technique technique : this._techniques) {
                    if (technique.GetType() == TechniqueType.Warcry) {
                        amountGain = 3 + (technique.GetRank() * 2);
                    }
                }
                this._strength += amountGain * toggle;
                break;
            // Pumped gives 5 strength and 15 maximum and current life. On removal only the maximum
            // drops back, because healthGain is zero and current life is untouched.
            case PUMPED:
                int strengthChange = 5 * toggle;
                healthAdjust = 15 * toggle;
                this._strength += strengthChange;
                this._maxLife += healthAdjust;
                this._currentLife += healthAdjust > 0 ? healthAdjust : healthGain;

                break;
            case DUEL:
                this._initiative += (this._baseInitiative / 10) * toggle;
                this.baseArmor += (this.baseArmor / 10) * toggle;
                break;

            case FRIGHTENED:
                this._initiative -= (this._baseInitiative / 3) * toggle;
                break;

            case BLEEDING:
                this._strength -= (this._baseStrength / 4) * toggle;
                break;

            // Inspired adds a fifth of base initiative, 10 life and a quarter of base loyalty;
            // removal takes the maximum life back but not the current life.
            case INSPIRED:
                healthAdjust = 10 * toggle;
                this._initiative += (this._baseInitiative / 5) * toggle;
                this._maxLife += healthAdjust;
                this._currentLife += healthAdjust > 0 ? healthAdjust : healthGain;
                this._loyalty += (this._baseLoyalty / 4) * toggle;
                break;
            case DEMORALIZED:
                this._cunning = this._cunning - (this._cunning / 5) * toggle;
                this._initiative -= (this._baseInitiative / 5) * toggle;
                this._strength -= (this._baseStrength / 5) * toggle;
                this._loyalty -= (this._baseLoyalty / 4) * toggle;
                break;
            case FEEL_NO_PAIN:
                baseArmor += (2 + (_strength / 10)) * toggle;
                break;
            case DAZED:
                this._initiative -= (this._baseInitiative / 5) * toggle;
                this._strength -= (this._baseStrength / 5) * toggle;
                this._cunning = this._cunning - (this._cunning / 5) * toggle;
                break;

            case CHAINED:
                this._initiative -= (this._baseInitiative / 3) * 2 * toggle;
                break;

            // Sundering removes the piece's block value from baseArmor, and it is restored on
            // expiry. SHIELD_SUNDERED uses the off hand even when it is not a shield.
            case ARMOR_SUNDERED:
                this.baseArmor -= (this.armor != null ? this.armor.getStatBonus().blockValue : 0) * toggle;
                break;

            case HELMET_SUNDERED:
                this.baseArmor -= (this.helmet != null ? this.helmet.getStatBonus().blockValue : 0) * toggle;
                break;

            case SHIELD_SUNDERED:
                this.baseArmor -= (this.offhand != null ? this.offhand.getStatBonus().blockValue : 0) * toggle;
                break;

            case CALTROPS_THROWN:
                this._initiative -= (1 + (this._baseInitiative / 5)) * toggle;
                this._cunning -= (1) * toggle;
                break;
            case TRANCE:
                this.criticalHitBonus += (30) * toggle;
                break;
            // Time curse puts every technique on cooldown when applied; expiry does nothing.
            case TIME_CURSE:
                if (toggleOn) {
                    for (Technique technique : this._techniques) {
                        technique.setToCooldown();
                    }
                }
                break;
            case INDOMITABLE:
                this.statusResist += (40) * toggle;
                break;
        }
    }

    /**
     * Being surrounded costs 4 plus a fifth of base initiative, and one armor.
     */
    public void surrounded(){
        _initiative -= 4;
        _initiative -= (_baseInitiative / 5);
        baseArmor--;
    }

    /**
     * Surprise costs 2 plus a sixth of base initiative, 2 plus a sixth of the remaining cunning,
     * and one armor. Cunning and initiative are floored at zero.
     */
    public void surprised(){
        _initiative -= 2;
        _initiative -= (_baseInitiative / 6);
        _cunning -= 2;
        _cunning -= (_cunning / 6);
        if (_cunning < 0) _cunning = 0;
        if (_initiative < 0) _initiative = 0;
        baseArmor--;
    }

    /**
     * A defensive position gives 4 plus a fifth of base initiative, 2 strength and 2 armor.
     */
    public void defensivePosition(){
        _initiative += 4;
        _initiative += (_baseInitiative / 5);
        _strength += 2;
        baseArmor += 2;
    }

    public Weapon getWeapon(){
        return this.weapon;
    }

    public Inventory getOffhand(){
        return this.offhand;
    }

    /**
     * Impaired means blinded, frightened, stunned or disarmed. It stops this combatant's tricks
     * and enables enemy backstabs.
     */
    public boolean isImpaired(){

        return hasStatusEffect(StatusEffect.BLINDED) ||
                hasStatusEffect(StatusEffect.FRIGHTENED) ||
                hasStatusEffect(StatusEffect.STUNNED) ||
                hasStatusEffect(StatusEffect.DISARM);
    }

    public int getLastRoundDamageTaken(){
        return lastRoundDamage;
    }

    /**
     * True for blinded, enraged, frightened, stunned or ensnared, matched by enum name.
     */
    public boolean hasNegativeEffects() {
        for (Pair<StatusEffect, Integer> effect : this._effects) {
            if (Arrays.asList(
            StatusEffect.BLINDED.name(),
            StatusEffect.ENRAGED.name(),
            StatusEffect.FRIGHTENED.name(),
            StatusEffect.STUNNED.name(),
            StatusEffect.ENSNARED.name()).contains(effect.first.name())){
                return true;
            }
        }
        return false;
    }

    /**
     * Removes bleeding, blindness, rage, fear, stun and snare, logging each fade. No stat toggles
     * are reversed; for example a cleared ENSNARED leaves its strength and initiative penalty in
     * place.
     */
    public void clearNegativeEffects(ReportFactory factory) {
        List<String> effectStrings = Arrays.asList(StatusEffect.BLEEDING.name(),
                StatusEffect.BLINDED.name(),
                StatusEffect.ENRAGED.name(),
                StatusEffect.FRIGHTENED.name(),
                StatusEffect.STUNNED.name(),
                StatusEffect.ENSNARED.name());
        Iterator<Pair<StatusEffect, Integer>> iEff = this._effects.iterator();
        while (iEff.hasNext()){
            Pair<StatusEffect, Integer> effect = iEff.next();
            if (effectStrings.contains(effect.first.name())) {
                factory.LogSpecialEffectFades(effect.first, this);
                iEff.remove();
            }
        }
    }

    public String getOffhandAppearance() {
        if (offhand != null)
            return offhand.getCombatAppearance();
        else
            return null;
    }


    /**
     * AllOut and Kill trade one cunning for one initiative and raise the injury modifier. Care
     * gives one cunning and lowers it by one, and Throw lowers it by two. Each call applies its
     * change again, so repeated calls stack.
     */
    public void setInstructions(InstructionType instructions){
        this.instructions = instructions;
        if (instructions == InstructionType.AllOut || instructions == InstructionType.Kill){
            this._initiative++;
            this._cunning--;
            this.injuryModifier++;
        }
        else if (instructions == InstructionType.Care){
            this._cunning++;
            this.injuryModifier--;
        }
        else if (instructions == InstructionType.Throw)
            this.injuryModifier -=2;
    }

    public InstructionType getInstructions(){
        return this.instructions;
    }

    public void setTemporary(boolean b) {
        this.temporary = b;
    }

    public boolean isTemporary() {
        return this.temporary;
    }

    /**
     * Favoured adds one favor and one life. Egyptians get double of each, and both the maximum and
     * the current life rise.
     */
    public void setFavoured(boolean favoured) {
        if (favoured) {
            this.favor++;
            if (originType == OriginType.Egyptian){
                this.favor++;
                _maxLife++;
                _currentLife++;
            }
            _maxLife++;
            _currentLife++;

        }
    }

    public void setBathed() {
        _maxLife += 10;
        _currentLife += 10;
    }

    public boolean hasBandages(){
        return (item != null && item.getItemType() == ItemType.Bandages);
    }

    public int getNumberOfAttacks() {
        return numberOfAttacks;
    }
    public int getFavour(){
        return this.favor;
    }

    /**
     * Each Magnificent piece among off hand, mount, helmet and weapon adds 2 fame.
     */
    public int getbonusFame(){
        int fame = 0;
        if (offhand != null && offhand.hasEffect(EquipmentEffect.Magnificent)) fame += 2;
        if (mount != null && mount.hasEffect(EquipmentEffect.Magnificent)) fame += 2;
        if (helmet != null && helmet.hasEffect(EquipmentEffect.Magnificent)) fame += 2;
        if (weapon != null && weapon.hasEffect(EquipmentEffect.Magnificent)) fame += 2;

        return fame;
    }

    public void isTeam() {
        this.hasTeam = true;
    }

    public SizeType getSizeType(){
        return this.sizeType;
    }

    public int getBiggestHit() {
        return this.biggestHit;
    }

    public Mount getMount() {
        return mount;
    }

    public Equipment getArmor() {
        return this.armor;
    }

    /**
     * Decides surrender from life percentage relative to the start of the fight; beasts and really
     * brave fighters never surrender. Resolve halves the loyalty threshold and subtracts 5. Throw
     * yields below loyalty + 20 percent and Care below half + 10. Default yields below half
     * loyalty when the enemy is above 50 percent with even loyalty, or above 25 percent when it
     * causes fear or is Mythical. Low personal loyalty adds its own check.
     */
    public boolean checkSurrender(int playerLoyalty, boolean isReallyBrave, Combatant enemy){
        if (this.isBeast() || isReallyBrave)
            return false;

        if (this._combatEffects.contains(CombatEffect.Resolve))
            playerLoyalty = (playerLoyalty / 2) - 5;

        int percentToFullHealth = GetPercentageLifeOfStart();
        if (this.instructions == InstructionType.Throw && percentToFullHealth < playerLoyalty + 20)
            return true;
        if (this.instructions == InstructionType.Care && percentToFullHealth < (playerLoyalty / 2) + 10)
            return true;
        if (this.instructions == InstructionType.Default && percentToFullHealth < playerLoyalty / 2 &&
                (enemy.GetPercentageLifeOfStart() > 50 && playerLoyalty % 2 == 0 || (enemy.getCombatEffects().contains(CombatEffect.CausesFear) || enemy.getCombatEffects().contains(CombatEffect.Mythical)) && enemy.GetPercentageLifeOfStart() > 25))
            return true;
        // Disloyal fighters, below 60 loyalty, yield earlier: with player loyalty 40 and own
        // loyalty 30, below 27 percent.
        if (this._loyalty < 60 && percentToFullHealth < (playerLoyalty / 2) + 10 - (this._loyalty / 10))
            return true;

        return false;
    }

    /**
     * True while the WEREWOLF entry still has its full 99 turns, that is, until the next
     * selfRoundStart counts it down.
     */
    public boolean justTransformed() {
        if (!this._effects.isEmpty()) {
            for (Pair<StatusEffect, Integer> eff : _effects){
                if (eff.first.equals(StatusEffect.WEREWOLF) && eff.second == 99)
                    return true;
            }
        }
        return false;
    }

    public Injury getInjury(){
        return this.injury;
    }

    /**
     * Adds situational terms: one for an Impact hit, minus one at full life, one when life is
     * below -15, and minus one for Careful.
     */
    public int getInjuryModifier(){
        int modifier = (damagedByImpact ? 1 : 0) + (_currentLife >= _maxLife ? -1 : 0) + (_currentLife < -15 ? 1 : 0)  ;
        modifier = this._combatEffects.contains(CombatEffect.Careful) ? modifier-1 : modifier;
        return this.injuryModifier+ modifier;
    }

    public void addInjuryModifier(int diff){
        this.injuryModifier += diff;
    }

    public ArrayList<StatusEffect> getEffectsCaused(){
        return this.effectsCaused;
    }

    public int getBonusDamage(){
        return this.bonusDamage;
    }

    public Item getItem(){
        return this.item;
    }

    public Equipment getHelmet(){
        return this.helmet;
    }

    public OriginType getOriginType() {
        return originType;
    }

    public void addArmor(int value){
        baseArmor += value;
    }

    public void addStrength(int value) {
        _strength += value;
    }
    public void addInitiative(int value) {
        _initiative += value;
    }
    public void addCunning(int value) {
        _cunning += value;
    }
    public void addMaxHealth(int value){
        _maxLife += value;
        _currentLife += value;
    }

    /**
     * Forces defeat at zero life and records it in alreadyDefeated. The factory argument is unused
     * here.
     */
    public void setDefeated(ReportFactory factory){
        _currentLife = 0;
        _defeated = true;
        alreadyDefeated = true;
    }

    public boolean isAlreadyDefeated() {
        return alreadyDefeated;
    }

    public boolean isItemConsumed() {
        return itemConsumed;
    }

    public Combatant getSummoner() {
        return summoner;
    }
    public void setSummoner(Combatant combatant) {
        summoner = combatant;
    }

    public void adjustWeaponDamageBonus(int value){
        weaponDamageBonus += value;
    }
    public void adjustOffhandDamageBonus(int value){
        offhandDamageBonus += value;
    }

    public int GetArmorValue()
    {
        return this.baseArmor;
    }

    /**
     * Reports what the next blocked hit would absorb: blockAmount, 10 when that is unset, or 0
     * without BLOCK.
     */
    public int GetBlockValue()
    {
        return hasStatusEffect(StatusEffect.BLOCK) ? (blockAmount != 0) ? blockAmount : 10 : 0;
    }

    /**
     * Overrides the damage-dealt record that Intangible checks, for damage dealt outside Attack.
     */
    public void setDamageDone(int value) {lastRoundDamageDone = value; }

    public void setEventBattle(boolean isEventBattle) {
        this.isEventBattle = isEventBattle;
    }

    public boolean getEventBattle() {
        return isEventBattle;
    }
}
