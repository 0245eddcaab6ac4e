/*
 * Holds the state of one ludus owner and runs that owner's weekly turn. The state covers denarii,
 * influence, slaves split among unassigned, security, entertainment, mining and spy duties, the
 * gladiator and beast roster, owned weapons, equipment, items and mounts, and its Training and
 * Construction. AppendWeekCascading settles income, upkeep and debt penalties and sets the active
 * flag. It then calls AppendWeekForCombatants for per-beast and per-gladiator aging, burial,
 * loyalty, training and events, and finally cleanupZombieAssignments to clear gear and riders tied
 * to ids no longer on the roster. Market purchase methods move combatants and inventory from a
 * World into these lists and deduct the price, while Player- and Opponent-specific rules are
 * chosen inline through instanceof checks.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.DefeatReason;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TrainingBonus;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.TrophyType;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.construction.Construction;
import com.dordenex.gladiatormanager.world.loyalty.Loyalty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The gear lists may be null after loading, so members reach them through the lazy getters
 * (getWeapons, getEquipment, getItems, getMounts) rather than the fields.
 */
public class Dominus {

    protected String _name;
    /**
     * Transient, so it is not stored with the rest of the object; getRandom recreates it whenever
     * it is null, and every random roll in this class goes through getRandom.
     */
    protected transient Random _rand;
    /**
     * Assigned once per construction from a random UUID; transfers compare gladiator destinations
     * against this value through GetId.
     */
    protected String _id = UUID.randomUUID().toString();

    /**
     * Influence is floored at 0 by AddInfluence, while denarii may go negative and that is what
     * triggers the debt handling in AppendWeekCascading.
     */
    protected int _denarii, _influence;

    /**
     * _active is overwritten each week from _visible and then cleared if the owner takes part in a
     * tournament that week; _defeated is only set by defeat and makes AppendWeekCascading return
     * early.
     */
    protected boolean _active = true, _visible = false, _defeated;

    private ArrayList<Weapon> _weapons;

    private ArrayList<Item> _items;

    private ArrayList<Mount> _mounts;

    private ArrayList<Equipment> _equipment;

    protected boolean _eConsul = false;

    protected final ArrayList<Gladiator> gladiators;

    protected final ArrayList<Beast> _beasts;

    protected int _security = 1, _slaves = 1, _spies = 0, _mining = 0, _unassignedSlaves = 0, _entertainment = 0;

    /**
     * _entBonus is added to the entertainment slave count in GetEntertainmentTotal; miningBonus is
     * added to per-slave mining pay; the projected influence value goes to income when positive
     * and to expenses when negative.
     */
    protected int _entBonus = 0, miningBonus = 0, _influenceDenariiChangesProjected = 0;

    /**
     * Signed running weekly adjustment: income() adds it when positive, expenses() adds it when
     * negative, and the debt handling in AppendWeekCascading lowers it.
     */
    private int _denariiChangesProjected;

    /**
     * May be null after loading; the trophy methods recreate it before use.
     */
    protected ArrayList<Trophy> trophies;

    /**
     * Adds 50 to income and 5 to influenceGain while true.
     */
    protected boolean _electedSenator = false;

    /**
     * True when the previous weekly settlement ended with denarii still negative after relief; a
     * second such week in a row takes the harsher bankruptcy branch.
     */
    protected boolean bankrupt;

    /**
     * Besides creating the list lazily, each call removes at most one null mount.
     */
    public ArrayList<Mount> getMounts() {
        if (_mounts == null) {
            _mounts = new ArrayList<>();
        }
        // The break right after remove keeps the for-each from continuing over a list it has just
        // changed, which would throw ConcurrentModificationException.
        for (Mount item : _mounts) {
            if (item == null) {
                _mounts.remove(item);
                break;
            }
        }
        return _mounts;
    }

    /**
     * Keeps the doctore's gladiator id and the current training bonus; GetDoctore and
     * RemoveGladiator read and clear that id.
     */
    protected Training training;

    protected Construction construction;

    /**
     * Subtracted from security slaves in GetSecurityTotal, before construction bonuses are added.
     */
    protected int securityPenalties = 0;

    /**
     * Surgeries done this week; reset to 0 each week and compared to the medicus level by
     * canPerformSurgery.
     */
    protected int hasPerformedSurgery = 0;

    protected HeritageType heritageType;

    /**
     * Transient; rebuilt empty at the start of each weekly turn and on demand by the
     * escape-attempt getters.
     */
    protected transient List<EscapeAttempt> escapeAttempts;

    protected DefeatReason _defeatReason;

    /**
     * Set in AppendWeekCascading when debt is deep enough that only half of gladiator and slave
     * costs is covered; each gladiator then loses 10 loyalty in AppendWeekForCombatants.
     */
    protected boolean unpaidGladiators = false;

    /**
     * Id of the gladiator adopted through adopt; while a gladiator with this id stays on the
     * roster, canAdopt refuses every further adoption.
     */
    protected String adoptedId = null;

    /**
     * Cleared at the start of each week; while true, canConstruct returns false, so at most one
     * construction per week.
     */
    protected boolean hasConstructed = false;

    /**
     * Id of the favorite gladiator; it gives a 50-point score bonus in GetMostFamousGladiator and
     * is preferred by GetReadyFavoriteGladiator and GetFavoriteMostCunningGladiator.
     */
    protected String fav;

    /**
     * Snapshot of spy slaves taken at the start of each week, so GetCommittedSpySlaves ignores
     * reassignments made during the week.
     */
    private int spiesLastTurn = 0;

    /**
     * Builds every collection plus Training and Construction and starts with Roman heritage; the
     * caller's Random becomes the source of all rolls.
     */
    Dominus(String name, Random r) {
        _name = name;
        gladiators = new ArrayList<>();
        trophies = new ArrayList<>();
        _beasts = new ArrayList<>();
        _weapons = new ArrayList<>();
        _mounts = new ArrayList<>();
        _equipment = new ArrayList<>();
        _items = new ArrayList<>();
        escapeAttempts = new ArrayList<>();
        _active = true;
        _rand = r;
        training = new Training();
        construction = new Construction();
        heritageType = HeritageType.Roman;
    }

    /**
     * Uses a fresh unseeded Random, so the rolls of this owner cannot be reproduced.
     */
    Dominus(String name) {
        this(name, new Random());
    }

    /**
     * Rebuilt every week when betrayals are on and the owner is visible; transient, so it is not
     * kept between loads.
     */
    protected transient Loyalty loyaltySim;
    private transient String lastIntrigueDiscovered;

    /**
     * Order matters: slaves and gear upkeep are settled first, so the debt rules see this week's
     * balance; only then are combatants aged and trained, and finally stale assignments are
     * cleared after any deaths.
     */
    public void AppendWeekCascading(ReportFactory report, World world) {
        // Reset before the defeated check, so even a defeated owner reports no escape attempts for
        // the new week.
        escapeAttempts = new ArrayList<>();
        if (isDefeated()) {
            return;
        }
        // When no roster gladiator matches the stored doctore id, an inactive Lorarius-class
        // gladiator not on adventure is used instead.
        Gladiator doctore = GetDoctore();
        if (doctore == null) {
            doctore = GetLorariusGladiator();
        }
        if (doctore != null) {
            // Stores the chosen id so later GetDoctore calls in this turn, including the
            // automanage check, find this gladiator.
            SetDoctore(doctore.getId());
            report.LogTraining(training.getTrainingExperience(doctore, this), _name, doctore);
        }
        // Taken before any reassignment this week, so GetCommittedSpySlaves reflects last week's
        // spy count.
        spiesLastTurn = _spies;
        unpaidGladiators = false;
        hasPerformedSurgery = 0;
        // Terminates because each ToSecurity call lowers _unassignedSlaves by one; every idle
        // slave ends the turn on security duty.
        while (_unassignedSlaves > 0) {
            ToSecurity();
        }
        hasConstructed = false;
        // income() is positive and expenses() is zero or negative, so the two AddDenarii calls
        // together apply the net weekly change.
        AddInfluence(influenceGain());
        AddDenarii(income());
        AddDenarii(expenses());
        boolean broke;
        // Denarii below 0 after income and upkeep marks the owner broke; the relief tiers below
        // can lift the balance back to 0 or above.
        if (_denarii < 0) {
            broke = true;
        } else {
            broke = false;
        }
        if (broke) {
            AddInfluence(-1);
            // Tiers by depth: balance -4 gives projected -1 and +5, ending at 1; balance -8 gives
            // projected -3 and +10, ending at 2; deeper debt pays half of upkeep and leaves
            // gladiators unpaid.
            if (_denarii > -6) {
                _denariiChangesProjected--;
                AddDenarii(5);
            } else if (_denarii > -11) {
                _denariiChangesProjected -= 3;
                AddDenarii(10);
            } else {
                _denariiChangesProjected -= 2;
                // Example: balance -30 with gladiator plus slave costs of 40 adds 20, giving -10,
                // before the mining bonus or the extra 10 below.
                AddDenarii((gladiatorCosts() + slaveCosts()) / 2);
                unpaidGladiators = true;
                AddInfluence(-5);
                // One point of mining bonus is spent for 20 denarii; without it the owner gets 10
                // denarii and a further -3 on the projected change.
                if (miningBonus > 0) {
                    miningBonus -= 1;
                    AddDenarii(20);
                } else {
                    _denariiChangesProjected -= 3;
                    AddDenarii(10);
                }
            }
        }
        // Applied independently of the broke tiers, so debt below -200 costs 2 more influence and
        // 2 more projected denarii every week it lasts.
        if (_denarii < -200) {
            AddInfluence(-2);
            _denariiChangesProjected -= 2;
        }
        // Reached only when relief did not lift the balance to 0; this week then counts toward
        // bankruptcy and sets the flag for next week.
        if (broke && _denarii < 0) {
            AddInfluence(-2);
            // Saved so the bankrupt branch can replace the -5 just applied with a single -15
            // instead of stacking both.
            int projected = _denariiChangesProjected;
            _denariiChangesProjected -= 5;
            // A second consecutive negative week with no slaves left ends the game for this owner
            // at once.
            if (bankrupt && _slaves == 0) {
                debPileupDefeat(world);
            } else if (bankrupt) {
                // the bankrupt penalty replaces the regular one
                _denariiChangesProjected = projected - 15;
                // The bankrupt branch also costs one point of mining bonus when one is available.
                if (miningBonus > 0) {
                    addMiningBonus(-1);
                }
                // Sells one slave for 50 denarii; if the balance is still negative afterwards the
                // owner is defeated.
                SellSlave();
                if (_denarii < 0) {
                    debPileupDefeat(world);
                }
            }
            // Left true even after defeat; any week that ends non-negative sets it back to false.
            bankrupt = true;
        } else {
            bankrupt = false;
        }
        // Owners that are not visible are inactive by default, and any owner taking part in this
        // week's tournament is also marked inactive.
        _active = _visible;
        List<TournamentEvent> events = world.getTournamentEventsByWeek(world.getWeek());
        for (TournamentEvent event : events) {
            if (event.isParticipating(this)) {
                _active = false;
                break;
            }
        }
        // Runs after the economy, so gladiators see this week's unpaidGladiators flag.
        AppendWeekForCombatants(report, world);
        // Runs last, after gladiators who died this week were removed, so their weapons, gear and
        // beast riders are released.
        cleanupZombieAssignments();
    }

    /**
     * Runs once per gladiator, each time passing the list's first entry to the world as a rogue
     * gladiator, then records DebtPileUp as the defeat reason.
     */
    public void debPileupDefeat(World world) {
        for (int k = GetGladiators().size() - 1; k >= 0; k--) {
            world.addRogueGladiator(GetGladiators().get(0), this);
        }
        defeat(DefeatReason.DebtPileUp);
    }

    /**
     * How many gladiators of an owner can be adopted
     */
    public int canAdoptAny() {
        // Counts roster gladiators for which canAdopt holds; because canAdopt also depends on
        // denarii and adoptedId, the count is 0 once an adopted gladiator is on the roster or
        // funds are under 25.
        int count = 0;
        for (Gladiator g : gladiators) {
            if (canAdopt(g)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Requires at least 25 denarii, that the gladiator itself allows adoption, and that no roster
     * member carries the stored adoptedId.
     */
    public boolean canAdopt(Gladiator g) {
        boolean adoptedKnown = false;
        for (Gladiator gl : gladiators) {
            if (gl != null && gl.getId() != null && gl.getId().equals(adoptedId)) {
                adoptedKnown = true;
            }
        }
        // Roster entries that are null or lack an id are skipped in the scan above, so they never
        // block adoption.
        return _denarii > 24 && g.canBeAdopted() && !adoptedKnown;
    }

    /**
     * Looks up the roster entry with the same id as g and lets it accept the patron; only on
     * success are 25 denarii taken and the id stored.
     */
    public boolean adopt(Gladiator g, String patron) {
        if (_denarii < 25) {
            return false;
        }
        for (Gladiator gl : gladiators) {
            if (gl.getId().equals(g.getId())) {
                if (gl.adopt(patron)) {
                    _denarii -= 25;
                    adoptedId = g.getId();
                    return true;
                }
            }
        }
        return false;
    }

    public void changeProjectedDenarii(final int amount) {
        _denariiChangesProjected += amount;
    }

    /**
     * Always zero or negative. Example: slave costs 28, gladiator costs 54, projected change -6
     * and projected influence costs 0 give -88.
     */
    public int expenses() {
        int exp = 0 - slaveCosts() - gladiatorCosts();
        if (_denariiChangesProjected < 0) {
            exp += _denariiChangesProjected;
        }
        if (_influenceDenariiChangesProjected < 0) {
            exp += _influenceDenariiChangesProjected;
        }
        return exp;
    }

    /**
     * Base upkeep is 5 per gladiator within facilities and 10 per gladiator beyond them, plus
     * level costs. Example: 2 facilities, adults of level 1, 4 and 8; level costs are 6 and 18 +
     * 10, so 34, and the total is 2*5 + 1*10 + 34 = 54.
     */
    public int gladiatorCosts() {
        int facilities = construction.getTotalGladiatorFacilities();
        int costs;
        // The count includes null list entries even though the level loop skips them.
        int gladiators = this.gladiators.size();
        int levelCosts = 0;
        for (Gladiator g : this.gladiators) {
            if (g == null) {
                continue;
            }
            // Levels above 2 cost 1 per level for kids and 3 per level for adults; levels above 6
            // add 5 per level more, for kids too.
            if (g.getLevel() > 2) {
                if (g.isKid()) {
                    levelCosts += g.getLevel() - 2;
                } else {
                    levelCosts += (g.getLevel() - 2) * 3;
                }
            }
            if (g.getLevel() > 6) {
                levelCosts += (g.getLevel() - 6) * 5;
            }
        }
        if (gladiators <= facilities) {
            costs = (gladiators) * 5 + levelCosts;
        } else {
            costs = facilities * 5 + (gladiators - facilities)
                    * 10 + levelCosts;
        }
        return costs;
    }

    /**
     * Slaves within accommodations cost 2 each; the rest cost 4, or 6 when the owner has over 1000
     * slaves. Example: 10 slaves and 6 places give 12 + 4*4 = 28.
     */
    public int slaveCosts() {
        int costPer = 4;
        if (_slaves > 1000) {
            costPer = 6;
        }
        int facilities = construction.getTotalSlaveAccomodations();
        int costs;
        if (_slaves <= facilities) {
            costs = (_slaves) * 2;
        } else {
            costs = facilities * 2 + (_slaves - facilities) * costPer;
        }
        return costs;
    }

    /**
     * Sums mining pay, positive projected changes, senator pay and construction bonuses; negative
     * projections are left to expenses().
     */
    public int income() {
        int income = 0;
        income += getMiningIncome();
        if (_denariiChangesProjected > 0) {
            income += _denariiChangesProjected;
        }
        // Owning loaded dice, assigned or not, adds one denarius per entertainment slave.
        Item item = getItemByType(ItemType.LoadedDice, true);
        if (item != null) {
            income += _entertainment;
        }
        if (_influenceDenariiChangesProjected > 0) {
            income += _influenceDenariiChangesProjected;
        }
        if (_electedSenator) {
            income += 50;
        }
        income += getConstruction().getTotalDenariiBonus();
        return income;
    }

    public void addSecurityPenalty(final int change) {
        securityPenalties += change;
    }

    public void addMiningBonus(final int change) {
        miningBonus += change;
    }

    /**
     * Keeps a running pairwise average, not a true mean: loyalties 80, 40, 20 give (80+40)/2 = 60,
     * then (60+20)/2 = 40. Returns -1 when no gladiator is Inspiring, which the weekly loop reads
     * as no effect.
     */
    public int getInspirationalGladiatorScore() {
        int val = -1;
        for (Gladiator g : gladiators) {
            if (g != null && g.hasTrait(TraitType.Inspiring)) {
                if (val > -1) {
                    val = (val + g.getLoyalty()) / 2;
                } else {
                    val = g.getLoyalty();
                }
            }
        }
        return val;
    }

    /**
     * Entertainment up to 10 counts one to one; from 11 to 100 it is halved plus 8 (40 gives 28);
     * above 100 it is quartered plus 48 (200 gives 98).
     */
    public int influenceGain() {
        int base = GetEntertainmentTotal();
        if (base > 10) {
            if (base > 100) {
                base = base / 4 + 48;
            } else {
                base = base / 2 + 8;
            }
        }
        if (_electedSenator) {
            base += 5;
        }
        base += getConstruction().getTotalInfluenceBonus();
        return base;
    }

    /**
     * Processes beasts first, then gladiators, collecting the gladiators whose loyalty check
     * fails; those go to the Loyalty simulation at the end unless a lone Spartacus uprising is
     * turned into a slave murder.
     */
    public void AppendWeekForCombatants(ReportFactory report, World world) {
        ArrayList<Gladiator> denouncingGladiators = new ArrayList<>();
        InjuryFactory inj = new InjuryFactory();
        Beast alpha = null;
        // Walks backwards so that removing dead or null beasts does not shift entries still to be
        // visited.
        for (int j = _beasts.size() - 1; j >= 0; j--) {
            Beast b = _beasts.get(j);
            // A null entry is removed and skipped before any report is initialized for it.
            if (b == null) {
                _beasts.remove(b);
                continue;
            }
            b.initReport();
            // A dead beast is removed and yields 50 denarii; the burial is logged only for visible
            // owners.
            if (b.IsDead()) {
                _beasts.remove(b);
                if (_visible) {
                    report.Log(
                            String.format(GladiatorApp.getContextString(R.string.player_beast_buried), b.GetName()),
                            String.format(GladiatorApp.getContextString(R.string.npc_beast_buried),
                                    b.GetName(),
                                    _name));
                }
                AddDenarii(50);
                continue;
            }
            // Only untamed Alpha beasts take part; the first one seen is kept in alpha, and each
            // later one either fights it or replaces it.
            if (b.hasTrait(TraitType.Alpha) && !b.hasTrait(TraitType.GoodBoy) && !b.hasTrait(TraitType.BestBoy)) {
                // A false coin flip leads to a fight roll; a true flip makes b the new alpha. The
                // fight happens when nextInt(10) is 8 or 9, a 2 in 10 chance.
                if (alpha != null && !getRandom().nextBoolean()) {
                    if (getRandom().nextInt(10) > 7) {
                        Beast alpha2;
                        // The lower-level beast takes the injury roll; on equal levels it is the
                        // one being visited now.
                        if (alpha.getLevel() >= b.getLevel()) {
                            alpha2 = b;
                        } else {
                            alpha2 = alpha;
                        }
                        // Injury chance starts at 5 plus the beast's injury proneness, plus 2 when
                        // it is already injured.
                        int injuryChance = 5 + alpha2.GetInjuryProne();
                        if (alpha2.GetInjury().IsInjured()) {
                            injuryChance += 2;
                        }
                        boolean catastrophicInjury = new InjuryFactory().GenerateInjury(injuryChance, alpha2.GetInjury(), true);
                        boolean isFatal = alpha2.IsDead();
                        if (catastrophicInjury) {
                            String fallenString = GladiatorApp
                                    .getContextString(isFatal ? R.string.killed : R.string.seriously_injured);
                            report.Log(String.format(
                                    GladiatorApp.getContextString(R.string.alpha_beasts_fighting),
                                    alpha2.GetName(),
                                    fallenString));
                        }
                    }
                } else {
                    alpha = b;
                }
            }
            // Good Boy needs fame above 60 and no Best Boy trait, plus either more than 2 treats
            // with nextInt(100) + treats above 100, or at least 7 treats (9 in nightmare mode).
            // Example: 5 treats qualify on a roll of 96 or more.
            if ((b.getTreats() > 2 && getRandom().nextInt(100) + b.getTreats() > 100
                    || b.getTreats() >= (world.isNightmareModeEnabled() ? 9 : 7)) && b.getFame() > 60
                    && !b.hasTrait(TraitType.BestBoy) && b.addTrait(TraitType.GoodBoy)) {
                // The reward of 100 experience and 5 influence is only given when addTrait reports
                // the trait as newly added.
                b.addExperience(100);
                AddInfluence(5);
                report.Log(String.format(GladiatorApp.getContextString(R.string.beast_treat_trait_gained),
                        b.GetName(), "Good Boy"));
            }
            training.trainingResults(b, this, getRandom(), report, inj);
            b.WeekPassed(report, getRandom());
        }
        // Computed once before the loop so every gladiator is pulled toward the same inspiring
        // value this week.
        int principioMod = getInspirationalGladiatorScore();
        int count = gladiators.size() - 1;
        String shortTraining = "";
        // Walks backwards because dead gladiators are removed from the list during the loop.
        for (int j = count; j >= 0; j--) {
            Gladiator g = gladiators.get(j);
            if (g == null) {
                continue;
            }
            boolean trained = true;
            Item assignedItem = null;
            // When several items point at the same gladiator, the last match in the list is the
            // one recorded.
            for (Item equip : getItems()) {
                if (equip.getAssigned() != null && equip.getAssigned().equals(g.getId())) {
                    assignedItem = equip;
                }
            }
            g.setAssignedItem(assignedItem);
            // A Dark Blade assigned to the gladiator drains life force when
            // changeDarkBladeStatus(false, false) returns false and a coin flip succeeds.
            for (Weapon weapon : getWeapons()) {
                if (weapon.getAssigned() != null && weapon.getAssigned().equals(g.getId())) {
                    if (weapon.getName().equals(Weapon.DarkBlade) && !weapon.changeDarkBladeStatus(false, false)
                            && getRandom().nextBoolean()) {
                        g.drainLifeForce(getRandom());
                    }
                }
            }
            // The equipment happiness change compares the total worth of gear assigned now with
            // the worth stored last week, then stores the new worth for next week.
            int newEquipValue = getAssignedEquipValue(g.getId());
            int oldEquipValue = g.getPreviousEquipLevel();
            // Skipped when both values are 0, which also keeps getPercentageChange from dividing
            // by a zero old value.
            if (oldEquipValue != 0 || newEquipValue > 0) {
                int change = getPercentageChange(oldEquipValue, newEquipValue);
                g.adjustEquipHappiness(percentageToHappiness(change));
                g.setAssignedEquipValue(newEquipValue);
            }
            g.initReport();
            // Parsed as (Player with ascension above 0) or coin flip, so such players' gladiators
            // age every week and all others age on about half of the weeks.
            if (this instanceof Player && ((Player) this).getAscensionLevel() > 0 || getRandom().nextBoolean()) {
                g.appendAge();
            }
            // A dead gladiator gets a burial record for players, is removed and yields 50 denarii;
            // continue skips the rest of the weekly processing for it.
            if (g.IsDead()) {
                if (this instanceof Player) {
                    ((Player) this).addBurial(g, world.getWeek());
                }
                gladiators.remove(g);
                if (_visible) {
                    report.Log(
                            String.format(GladiatorApp.getContextString(R.string.player_glad_buried), g.GetName()),
                            String.format(GladiatorApp.getContextString(R.string.npc_glad_buried),
                                    g.GetName(),
                                    _name));
                }
                AddDenarii(50);
                continue;
            }
            // Each week a Pyromaniac burns a building with chance 1 in 60, or 1 in 20 when also a
            // Psychopath.
            if (g.hasTrait(TraitType.Pyromaniac)) {
                int chance = g.hasTrait(TraitType.Psychopath) ? 20 : 60;
                if (getRandom().nextInt(chance) < 1) {
                    String result = loseRandomBuilding();
                    report.Log(String.format(GladiatorApp.getContextString(R.string.pyromaniac_burns_down_building),
                            result), String.format(GladiatorApp.getContextString(R.string.pyromaniac_public_log),
                            GetName()));
                }
            }
            // Gladiators named "Slave", as slaveAsGladiator creates them, or unnamed ones get a
            // random word from the world's space-separated name list, lower-cased with its first
            // letter upper-cased.
            if ((g.GetName() == null || g.GetName().equals("Slave")) && world.GetNames() != null) {
                String[] names = world.GetNames().split(" ");
                g.SetName(TextHelper.firstToUpper(new String(names[getRandom()
                        .nextInt(names.length)].toLowerCase().toCharArray())));
            }
            // Hidden gladiators are revealed for a player; for other owners the rest of the loop
            // (loyalty, training, aging effects) is skipped while hidden.
            if (g.isHidden()) {
                if (this instanceof Player) {
                    g.setHidden(false);
                } else {
                    continue;
                }
            }
            // Spartacus with more than two tournament wins starts demanding freedom; the log
            // appears only when the trait is newly added.
            if (g.getLegendaryType() == LegendaryGladiatorType.Spartacus && g.getTournamentWins() > 2 && g.addTrait(
                    TraitType.DemandingFreedom)) {
                report.Log(String.format(
                        GladiatorApp.getContextString(R.string.gladiator_demands_freedom),
                        g.GetName()));
            }

            // Moves loyalty a quarter of the way toward the inspiring score: score 60 and loyalty
            // 20 give +10.
            if (principioMod > -1) {
                g.adjust_loyalty((principioMod - g.getLoyalty()) / 4);
            }
            int change = getGladiatorLoyaltyChanges(g);
            // Gladiators on adventure take half the change, rounded toward zero (-5 becomes -2),
            // and skip the lycanthropy check.
            if (g.isOnAdventure()) {
                change = change / 2;
            } else if (_slaves > 0) {
                // moonstone check
                if ((g.hasTrait(TraitType.Lycanthropy) || (g.getAssignedItem() != null
                        && g.getAssignedItem().hasEffect(EquipmentEffect.Moonstone))) && world.getWeek() % 4 == 0
                        && getRandom().nextInt(4) > 2) {
                    // Reached only on weeks divisible by 4 with nextInt(4) equal to 3; the slave
                    // category (0 to 3) is rolled, and loseSlaveOfType falls back to any slave.
                    loseSlaveOfType(getRandom().nextInt(4));
                    report.Log(GladiatorApp.getContextString(R.string.slave_found_dead_lycan),
                            String.format(GladiatorApp.getContextString(R.string.dominus_slave_found_killed_lycan),
                                    _name));
                }
            }
            g.adjust_loyalty(change);
            // Only present gladiators whose loyalty check fails are collected for later betrayal
            // handling.
            if (!g.isOnAdventure() && !g.checkLoyalty(getRandom())) {
                denouncingGladiators.add(g);
            }
            // j is the list index, so gladiators at indices 0 to the facility total train
            // normally; example: 2 facilities and 5 gladiators leave indices 3 and 4 untrained and
            // listed.
            if (j > getConstruction().getTotalGladiatorFacilities()) {
                trained = false;
                if (shortTraining.length() > 0) {
                    shortTraining += ", ";
                }
                shortTraining += g.GetName();
            }
            training.trainingResults(g, this, getRandom(), report, inj,
                    trained, world.getWeek());
            // Greek heritage passes 2.0 instead of 1.0 to WeekPassed.
            g.WeekPassed(report, getRandom(),
                    getHeritageType() == HeritageType.Greek ? 2.0F : 1.0F);
            // The same change is applied both to loyalty and to temporary loyalty.
            g.adjustTempLoyalty(change);
            if (unpaidGladiators) {
                g.adjust_loyalty(-10);
            }
            // Automanaged gladiators only spend stat points while a doctore exists; each role flag
            // is true if either the gladiator's class main stat or the doctore's best stat matches
            // it.
            Gladiator doctore = GetDoctore();
            if (g.isAutomanaged() && doctore != null) {
                StatType classStat = null;
                if (g.getGladiatorClass() != null) {
                    classStat = g.getGladiatorClass().getMainStatType();
                }
                boolean isSpellcaster = StatType.Cunning.equals(classStat) || doctore.getBestStat()
                        .equals(StatType.Cunning);
                boolean isTank = StatType.Strength.equals(classStat) || doctore.getBestStat().equals(StatType.Strength);
                boolean isAttacker = StatType.Initiative.equals(classStat) || doctore.getBestStat()
                        .equals(StatType.Initiative);
                boolean isDefender = StatType.Health.equals(classStat) || doctore.getBestStat()
                        .equals(StatType.Health);
                if (TechniqueFactory.assignStatPoints(g, getRandom(), isTank, isAttacker, isSpellcaster, isDefender)) {
                    report.Log(String.format("%s %s", GladiatorApp.getContextString(R.string.doctore_auto_managed),
                            g.GetName()));
                }
            }
        }
        // One combined log line names every gladiator who lacked a training place.
        if (shortTraining.length() > 0) {
            report.Log(String.format(GladiatorApp.getContextString(R.string.insufficient_training_facilities),
                    shortTraining));
        }
        // A lone denouncer who is Spartacus, with more than two gladiators on the roster, leads to
        // a check of the other gladiators' mood before any betrayal handling.
        if (denouncingGladiators.size() == 1) {
            if (denouncingGladiators.get(0).getLegendaryType() == LegendaryGladiatorType.Spartacus
                    && gladiators.size() > 2) {
                boolean majorityNormal = true;
                Gladiator spartacus = denouncingGladiators.get(0);
                // Any other gladiator with loyalty below 60 and a weekly loyalty change under -1
                // marks the roster as restless.
                for (Gladiator subject : gladiators) {
                    if (getGladiatorLoyaltyChanges(subject) < -1 && (subject.getLoyalty() < 60 && !subject
                            .equals(spartacus))) {
                        majorityNormal = false;
                    }
                }
                // With a restless roster and Spartacus above 10 loyalty, the revolt becomes a
                // slave murder: Spartacus loses 10 loyalty, influence drops by 1, a security slave
                // is released and then lost, and the cleared list means no betrayal handling this
                // week.
                if (!majorityNormal && spartacus.getLoyalty() > 10) {
                    spartacus.adjust_loyalty(-10);
                    AddInfluence(-1);
                    FromSecurity();
                    loseSlave();
                    report.Log(GladiatorApp.getContextString(R.string.one_of_our_slaves_murdered));
                    denouncingGladiators.clear();
                }
            }
        }
        // Betrayals are only simulated for visible owners with the world option on; a new Loyalty
        // object is built each week.
        if (world.isBetrayalsEnabled() && _visible) {
            loyaltySim = new Loyalty(this, getRandom());
            loyaltySim.handleLoyalties(denouncingGladiators, report, world);
        }
    }

    /**
     * Returns the percentage change in gear worth, clamped to ±100, with large swings damped at
     * low new worth. Example: old 100, new 180 gives 80, then the five damping steps bring it to
     * 70, 60, 50, 40, 30.
     */
    public int getPercentageChange(int oldEquipLevel, int newEquipLevel) {
        // From 0 to a positive worth the change counts as +100 before damping.
        int change = 100;
        if (oldEquipLevel == 0 && newEquipLevel > 0) {
            change = 100;
        } else {
            // Integer division truncates: old 1000, new 1200 gives 20, which no damping step
            // touches.
            change = newEquipLevel * 100 / oldEquipLevel - 100;
        }
        if (change > 100) {
            change = 100;
        }
        if (change < -100) {
            change = -100;
        }
        //lower equip levels cannot result in truly high returns
        if (newEquipLevel < 1500 && change > 60) {
            change = change - 10;
        }
        if (newEquipLevel < 800 && change > 50) {
            change = change - 10;
        }
        if (newEquipLevel < 500 && change > 40) {
            change = change - 10;
        }
        if (newEquipLevel < 300 && change > 30) {
            change = change - 10;
        }
        if (newEquipLevel < 200 && change > 20) {
            change = change - 10;
        }
        // Mirrors the damping for losses: old 1000, new 100 gives -90, then -80, -70, -60, -50,
        // -40.
        if (newEquipLevel < 1500 && change < -60) {
            change = change + 10;
        }
        if (newEquipLevel < 800 && change < -50) {
            change = change + 10;
        }
        if (newEquipLevel < 500 && change < -40) {
            change = change + 10;
        }
        if (newEquipLevel < 300 && change < -30) {
            change = change + 10;
        }
        if (newEquipLevel < 200 && change < -20) {
            change = change + 10;
        }
        return change;
    }

    /**
     * Clears weapon, equipment, mount and item assignments, and beast riders, whose gladiator id
     * no longer matches anyone on the roster.
     */
    public void cleanupZombieAssignments() {
        for (Inventory eq : getWeapons()) {
            if (eq.getAssigned() != null) {
                boolean isDead = true;
                for (Gladiator g : GetGladiators()) {
                    if (g.getId().equals(eq.getAssigned())) {
                        isDead = false;
                    }
                }
                if (isDead) {
                    eq.assign(null);
                }
            }
        }
        for (Inventory eq : getEquipment()) {
            if (eq.getAssigned() != null) {
                boolean isDead = true;
                for (Gladiator g : GetGladiators()) {
                    if (g.getId().equals(eq.getAssigned())) {
                        isDead = false;
                    }
                }
                if (isDead) {
                    eq.assign(null);
                }
            }
        }
        for (Inventory eq : getMounts()) {
            if (eq.getAssigned() != null) {
                boolean isDead = true;
                for (Gladiator g : GetGladiators()) {
                    if (g.getId().equals(eq.getAssigned())) {
                        isDead = false;
                    }
                }
                if (isDead) {
                    eq.assign(null);
                }
            }
        }
        for (Inventory eq : getItems()) {
            if (eq.getAssigned() != null) {
                boolean isDead = true;
                for (Gladiator g : GetGladiators()) {
                    if (g.getId().equals(eq.getAssigned())) {
                        isDead = false;
                    }
                }
                if (isDead) {
                    eq.assign(null);
                }
            }
        }
        // Riders are stored as gladiator ids on the beast, so they need the same check as gear.
        for (Beast b : GetBeasts()) {
            if (b.getRider() != null) {
                boolean isDead = true;
                for (Gladiator g : GetGladiators()) {
                    if (g.getId().equals(b.getRider())) {
                        isDead = false;
                    }
                }
                if (isDead) {
                    b.setRider(null);
                }
            }
        }
    }

    public Weapon getAssignedWeapon(String id) {
        for (Weapon eq : getWeapons()) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id)) {
                return eq;
            }
        }
        return null;
    }

    /**
     * Returns the first weapon assigned to the id that is not held in the off hand.
     */
    public Weapon getAssignedMainhand(String id) {
        for (Weapon eq : getWeapons()) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id) && !eq.isAssignedAsOffhand()) {
                return eq;
            }
        }
        return null;
    }

    public Mount getAssignedMount(String id) {
        for (Mount eq : getMounts()) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id)) {
                return eq;
            }
        }
        return null;
    }

    /**
     * Searches the off-hand candidates built by getOffhandOptions, so both off-hand equipment and
     * weapons usable as a second weapon are found.
     */
    public Inventory getAssignedOffhandEquipment(String id, final boolean iSEquipment) {
        for (Inventory eq : getOffhandOptions(iSEquipment)) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id)) {
                return eq;
            }
        }
        return null;
    }

    public Equipment getAssignedEquipChest(String id) {
        for (Equipment eq : getEquipment()) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id) && eq.isArmor()) {
                return eq;
            }
        }
        return null;
    }

    public Equipment getAssignedEquipHelmet(String id) {
        for (Equipment eq : getEquipment()) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id) && eq.isHelmet()) {
                return eq;
            }
        }
        return null;
    }

    public Item getAssignedEquipItem(String id) {
        for (Item eq : getItems()) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id)) {
                return eq;
            }
        }
        return null;
    }

    public Mount getAssignedEquipMount(String id) {
        for (Mount eq : getMounts()) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id)) {
                return eq;
            }
        }
        return null;
    }

    /**
     * Sums worth across all four inventory lists; AppendWeekForCombatants compares this total week
     * over week for equipment happiness.
     */
    public int getAssignedEquipValue(String id) {
        int value = 0;
        for (Inventory eq : getWeapons()) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id)) {
                value += eq.getWorth();
            }
        }
        for (Inventory eq : getEquipment()) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id)) {
                value += eq.getWorth();
            }
        }
        for (Inventory eq : getMounts()) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id)) {
                value += eq.getWorth();
            }
        }
        for (Inventory eq : getItems()) {
            if (eq.getAssigned() != null && eq.getAssigned().equals(id)) {
                value += eq.getWorth();
            }
        }
        return value;
    }

    /**
     * Weekly loyalty change is the sum of owner-wide mods, a level penalty, the gladiator's
     * expected changes, heritage bonus, legendary modifiers, player ascension penalties and, for
     * non-opponents, equipment happiness.
     */
    public int getGladiatorLoyaltyChanges(Gladiator g) {
        int ascension = 0;
        int equipAndWeaponValue = 0;
        // Ascension penalties apply only to players and depend on the player's ascension level and
        // week.
        if (this instanceof Player) {
            int ascensionTemp = ((Player) this).getAscensionLevel();
            int ascensionWeek = ((Player) this).getWeek();
            if (Ascension.isMinimumVenusAscension(ascensionTemp)) {
                ascension -= Ascension.getVenusLoyaltyPenalty(ascensionWeek);
            }
            if (Ascension.isMinimumJunoAscension(ascensionTemp)) {
                ascension -= Ascension.getJunoLoyaltyPenalty(ascensionWeek);
            }
            if (Ascension.isMinimumApolloAscension(ascensionTemp)) {
                ascension -= Ascension.getVenusLoyaltyPenalty(ascensionWeek);
            }
            if (Ascension.isMinimumTartarusAscension(ascensionTemp)) {
                ascension -= Ascension.getTartarusLoyaltyPenalty(ascensionWeek);
            }
        }
        int tempExperience = 0;
        if (g.getLevel() == 1) {
            tempExperience = 1;
        }
        /*
         * Level
         * 7 = -6
         * 6 = -5
         * 5 = -4
         * 4 = -3
         * 3 = -2
         * 2 = -1
         */
        int levelMod = (1 + tempExperience - g.getLevel());
        int genLoyalty = GetLoyaltyMods() + levelMod + g.getExpectedLoyaltyChanges();
        // Opponents never get equipment happiness in their loyalty change.
        if (!(this instanceof Opponent)) {
            equipAndWeaponValue = g.getEquipHappiness();
        }
        return genLoyalty + g.getHeritageLoyaltyBonus(getHeritageType()) + getLegendaryLoyaltyModifiers(g) + ascension
                + equipAndWeaponValue;
    }

    /**
     * Any legendary gladiator starts at -1. Crixus with Spartacus present gets -6. Spartacus with
     * Crixus, Oenomaus and Gannicus all present gets -1 - 5 - 3 - 2 = -11.
     */
    public int getLegendaryLoyaltyModifiers(Gladiator g) {
        if (g.getLegendaryType() != null && g.getLegendaryType() != LegendaryGladiatorType.None) {
            int mod = -1;
            if (g.getLegendaryType() == LegendaryGladiatorType.Crixus && getGladiator(LegendaryGladiatorType.Spartacus) != null) {
                mod -= 5;
            }
            if (g.getLegendaryType() == LegendaryGladiatorType.Spartacus) {
                if (getGladiator(LegendaryGladiatorType.Crixus) != null) {
                    mod -= 5;
                }
                if (getGladiator(LegendaryGladiatorType.Oenomaus) != null) {
                    mod -= 3;
                }
                if (getGladiator(LegendaryGladiatorType.Gannicus) != null) {
                    mod -= 2;
                }
            }
            return mod;
        }
        return 0;
    }

    /**
     * Returns true on the first gladiator that, for a week threshold passed (above 2, 5, 8 or 10),
     * lacks the matching pit trait or Colossus Slayer; beasts are ignored and an empty list gives
     * false.
     */
    public boolean isRewardAchieved(ArrayList<ICombatant> combatants, int week) {
        for (ICombatant combatant : combatants) {
            if (combatant instanceof Gladiator) {
                Gladiator g = (Gladiator) combatant;
                if (week > 2 && !(g.hasTrait(TraitType.PitFighter) || g.hasTrait(TraitType.PitChampion)
                        || g.hasTrait(TraitType.PitLegend))) {
                    return true;
                }
                if (week > 5 && !(g.hasTrait(TraitType.PitChampion) || g.hasTrait(TraitType.PitLegend))) {
                    return true;
                }
                if (week > 8 && !g.hasTrait(TraitType.ColossusSlayer)) {
                    return true;
                }
                if (week > 10 && !g.hasTrait(TraitType.PitLegend)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean unpaidGladiators() {
        return unpaidGladiators;
    }

    /**
     * Only stores the id in training; GetDoctore resolves it against the current roster.
     */
    public void SetDoctore(final String doctore) {
        training.SetDoctore(doctore);
    }

    /**
     * Returns null when the stored id is absent or no longer on the roster.
     */
    public Gladiator GetDoctore() {
        for (Gladiator g : gladiators) {
            if (g != null && g.getId().equals(training.getDoctoreId())) {
                return g;
            }
        }
        return null;
    }

    /**
     * Influence maps to a loyalty modifier from -2 (below 10) up to +10 (100000 or more), plus 2
     * for Forbidden Contraband and 1 for Bacchus Patron. Example: 600 influence gives +1 at 50,
     * 100 and 500, so +3.
     */
    public int influenceLoyaltyEffect() {
        int loyaltyMod = 0;
        int influenceAffective = _influence;

        // Sol ascension scales influence by 0.8 with truncation: 125 counts as 100, giving +2.
        if (this instanceof Player) {
            if (Ascension.isMinimumSolAscension(((Player) this).getAscensionLevel())) {
                //reduce influence loyalty impact by 20% for Sol Ascension
                influenceAffective = (int) (influenceAffective * 0.8);
            }
        }
        if (this instanceof Player) {
            if (((Player) this).getInfluenceData().hasOpportunity(InfluenceOpportunity.ForbiddenContraband)) {
                loyaltyMod += 2;
            }
            if (((Player) this).getInfluenceData().hasOpportunity(InfluenceOpportunity.BacchusPatron)) {
                loyaltyMod += 1;
            }
        }

        // Both low thresholds stack, so influence under 10 gives -2 and 10 to 19 gives -1.
        if (influenceAffective < 10) {
            loyaltyMod -= 1;
        }
        if (influenceAffective < 20) {
            loyaltyMod -= 1;
        }
        if (influenceAffective >= 50) {
            loyaltyMod += 1;
        }
        if (influenceAffective >= 100) {
            loyaltyMod += 1;
        }
        if (influenceAffective >= 500) {
            loyaltyMod += 1;
        }
        if (influenceAffective >= 1000) {
            loyaltyMod += 1;
        }
        if (influenceAffective >= 2000) {
            loyaltyMod += 1;
        }
        if (influenceAffective >= 3000) {
            loyaltyMod += 1;
        }
        if (influenceAffective >= 4000) {
            loyaltyMod += 1;
        }
        if (influenceAffective >= 5000) {
            loyaltyMod += 1;
        }
        if (influenceAffective >= 8000) {
            loyaltyMod += 1;
        }
        if (influenceAffective >= 15000) {
            loyaltyMod += 1;
        }
        if (influenceAffective >= 30000) {
            loyaltyMod += 1;
        }
        if (influenceAffective >= 100000) {
            loyaltyMod += 1;
        }
        return loyaltyMod;
    }

    /**
     * Entertainment 0 gives -2, 3 gives 2, 5 gives 4, 20 gives 12; a tavern adds 3 to any of
     * these.
     */
    public int entertainmentLoyaltyEffect() {
        int base = GetEntertainmentTotal();
        int effect;

        if (base >= 20) {
            effect = base / 3 + 6;
            //+6 base, plus 1 per 3 ent
        } else if (base >= 5) {
            effect = 2 + base / 2;
            //+2 base, plus 1 per 2 ent
        } else {
            effect = base;
        }
        // Zero entertainment also falls under the base below 5 rule, so it takes both penalties.
        if (base == 0) {
            effect -= 1;
        }
        if (base < 5) {
            effect -= 1;
        }
        if (construction.getTavernLevel() > 0) {
            effect += 3;
        }
        return effect;
    }

    /**
     * Uses raw security slaves, not GetSecurityTotal. Examples: 9 gives 1, 30 gives 4, 60 gives 6.
     */
    public int securityLoyaltyEffect() {
        int securityAffective = _security;
        if (securityAffective > 50) {
            //+2 base, plus 1 per 15
            securityAffective = 2 + securityAffective / 15;
        } else if (securityAffective > 10) {
            //+1 base, plus 1 per 10
            securityAffective = 1 + securityAffective / 10;
        } else {
            //1 per 5
            securityAffective = securityAffective / 5;
        }
        return securityAffective;
    }

    public void adjustEntertainmentBonus(final int bonus) {
        _entBonus += bonus;
    }

    /**
     * The owner-wide part of every gladiator's weekly loyalty change.
     */
    public int GetLoyaltyMods() {
        return influenceLoyaltyEffect() + entertainmentLoyaltyEffect() + securityLoyaltyEffect();
    }

    /**
     * Does nothing when denarii are short; the new slave starts unassigned.
     */
    public void PurchaseSlave(int cost) {
        if (_denarii >= cost) {
            _denarii -= cost;
            AddSlave();
        }
    }

    /**
     * Always adds 50 denarii, even when RemoveSlave finds no slave to remove.
     */
    public void SellSlave() {
        AddDenarii(50);
        RemoveSlave();
    }

    public DefeatReason GetDefeatReason() {
        return _defeatReason;
    }

    /**
     * Stores the reason and marks the owner defeated; later weekly turns return at once.
     */
    public void defeat(final DefeatReason reason) {
        _defeatReason = reason;
        _defeated = true;
    }

    public boolean isDefeated() {
        return _defeated;
    }

    public void AddSlave() {
        _slaves++;
        _unassignedSlaves++;
    }

    /**
     * Each branch moves one slave into unassigned and recurses, which then removes it; returns
     * false only when every category is empty, leaving _slaves unchanged.
     */
    public boolean RemoveSlave() {
        // Unassigned slaves go first, then entertainment, mines, security and spies in that order
        if (_unassignedSlaves > 0) {
            _slaves--;
            _unassignedSlaves--;
            return true;
        } else if (_entertainment > 0) {
            FromEntertainment();
            return RemoveSlave();
        } else if (_mining > 0) {
            FromMines();
            return RemoveSlave();
        } else if (_security > 0) {
            FromSecurity();
            return RemoveSlave();
        } else if (_spies > 0) {
            FromSpies();
            return RemoveSlave();
        }

        return false;
    }

    /**
     * All To* methods draw only from unassigned slaves and return false when none are idle.
     */
    public boolean ToSecurity() {
        if (_unassignedSlaves > 0) {
            _unassignedSlaves--;
            _security++;
            return true;
        }

        return false;
    }

    public boolean ToEntertainment() {
        if (_unassignedSlaves > 0) {
            _unassignedSlaves--;
            _entertainment++;
            return true;
        }

        return false;
    }

    public boolean ToMines() {
        if (_unassignedSlaves > 0) {
            _unassignedSlaves--;
            _mining++;
            return true;
        }

        return false;
    }

    public boolean ToSpies() {
        if (_unassignedSlaves > 0) {
            _unassignedSlaves--;
            _spies++;
            return true;
        }

        return false;
    }

    /**
     * All From* methods return a slave to unassigned without changing the total.
     */
    public boolean FromSpies() {
        if (_spies > 0) {
            _unassignedSlaves++;
            _spies--;
            return true;
        }
        return false;
    }

    public boolean FromSecurity() {
        if (_security > 0) {
            _unassignedSlaves++;
            _security--;
            return true;
        }

        return false;
    }

    public boolean FromEntertainment() {
        if (_entertainment > 0) {
            _unassignedSlaves++;
            _entertainment--;
            return true;
        }

        return false;
    }

    public boolean FromMines() {
        if (_mining > 0) {
            _unassignedSlaves++;
            _mining--;
            return true;
        }

        return false;
    }

    public int GetSlaves() {
        return _slaves;
    }

    public int GetSecuritySlaves() {
        return _security;
    }

    /**
     * Security slaves minus penalties plus construction bonus, never below 0: 5 - 8 + 2 gives 0.
     */
    public int GetSecurityTotal() {
        int total = _security - securityPenalties + getConstruction().getTotalSecurityBonus();
        return total > 0 ? total : 0;
    }

    public int GetEntertainmentSlaves() {
        return _entertainment;
    }

    /**
     * Entertainment slaves plus _entBonus; used by influenceGain and entertainmentLoyaltyEffect.
     */
    public int GetEntertainmentTotal() {
        return _entertainment + _entBonus;
    }

    public int GetMiningSlaves() {
        return _mining;
    }

    public int GetUnassignedSlaves() {
        return _unassignedSlaves;
    }

    public boolean GetActive() {
        return _active;
    }

    public void SetActive(final boolean a) {
        _active = a;
    }

    public int GetDenarii() {
        return _denarii;
    }

    public void SetDenarii(int denarii) {
        _denarii = denarii;
    }

    /**
     * Checks whether val1 + val2 stays inside the int range; with val2 of 0 the else branch always
     * holds.
     */
    boolean isSafeAdd(int val1, int val2) {
        if (val2 > 0) {
            return val1 <= Integer.MAX_VALUE - val2;
        } else {
            return val1 >= Integer.MIN_VALUE - val2;
        }

    }

    /**
     * Checks that denarii will not go below/above int min/max value
     */
    public void AddDenarii(final int add) {
        // When the sum would leave the int range, the whole addition is skipped rather than
        // clamped.
        if (isSafeAdd(_denarii, add)) {
            _denarii += add;
        }
    }

    /**
     * Same overflow check on the negated amount.
     */
    public void SubtractDenarii(final int sub) {
        if (isSafeAdd(_denarii, -sub)) {
            _denarii -= sub;
        }
    }

    public int GetInfluence() {
        return _influence;
    }

    /**
     * Positive gains get bonus shares before the base amount: 20% for Roman heritage (any owner),
     * and 25%, 15% and 10% for players with Power Begets Power, Bacchus Patron or a Senate seat.
     * Losses get no bonus.
     */
    public void AddInfluence(final int add) {
        if (getHeritageType() == HeritageType.Roman && add > 0) {
            // Compound assignment truncates the double result: add 10 gives +2 here, add 4 gives
            // +0 since 0.8 is dropped.
            _influence += add * 0.2;
        }
        if (this instanceof Player) {
            if (((Player) this).getInfluenceData().hasOpportunity(InfluenceOpportunity.PowerBegetsPower) && add > 0) {
                _influence += add * 0.25;
            }
        }
        if (this instanceof Player) {
            if (((Player) this).getInfluenceData().hasOpportunity(InfluenceOpportunity.BacchusPatron) && add > 0) {
                _influence += add * 0.15;
            }
        }
        if (this instanceof Player) {
            if (((Player) this).isElectedSenator() && add > 0) {
                _influence += add * 0.1;
            }
        }
        _influence += add;
        // Influence never goes below 0, so large losses are capped at the current value.
        if (_influence < 0) {
            _influence = 0;
        }
    }

    public ArrayList<Weapon> getWeapons() {
        if (_weapons == null) {
            _weapons = new ArrayList<>();
        }
        return _weapons;
    }

    public ArrayList<Equipment> getEquipment() {
        if (_equipment == null) {
            _equipment = new ArrayList<>();
        }
        return _equipment;
    }

    public ArrayList<Item> getItems() {
        if (_items == null) {
            _items = new ArrayList<>();
        }
        return _items;
    }

    /**
     * Returns a new list each call, so callers can change it without touching the owner's
     * equipment.
     */
    public ArrayList<Equipment> getArmorOptions() {
        if (_equipment == null) {
            _equipment = new ArrayList<>();
        }
        ArrayList<Equipment> eqptByType = new ArrayList<>();
        for (Equipment eq : _equipment) {
            if (eq.isArmor()) {
                eqptByType.add(eq);
            }
        }
        return eqptByType;
    }

    public ArrayList<Equipment> getHelmetOptions() {
        if (_equipment == null) {
            _equipment = new ArrayList<>();
        }
        ArrayList<Equipment> eqptByType = new ArrayList<>();
        for (Equipment eq : _equipment) {
            if (eq.isHelmet()) {
                eqptByType.add(eq);
            }
        }
        return eqptByType;
    }

    /**
     * Carry equipment is everything that is neither armor nor helmet.
     */
    public ArrayList<Equipment> getCarryEquipmentOptions() {
        if (_equipment == null) {
            _equipment = new ArrayList<>();
        }
        ArrayList<Equipment> eqptByType = new ArrayList<>();
        for (Equipment eq : _equipment) {
            if (!(eq.isArmor() || eq.isHelmet())) {
                eqptByType.add(eq);
            }
        }
        return eqptByType;
    }

    /**
     * Equipment qualifies when typed and usable in the off hand; weapons qualify through
     * isDualWieldOption, which takes the isEquipment flag.
     */
    public ArrayList<Inventory> getOffhandOptions(final boolean isEquipment) {
        if (_equipment == null) {
            _equipment = new ArrayList<>();
        }
        ArrayList<Inventory> eqptByType = new ArrayList<>();
        for (Equipment eq : _equipment) {
            if (eq.getEquipmentType() != null && eq.canBeUsedInOffhand()) {
                eqptByType.add(eq);
            }
        }
        for (Weapon eq : _weapons) {
            if (eq.isDualWieldOption(isEquipment)) {
                eqptByType.add(eq);
            }
        }
        return eqptByType;
    }

    /**
     * Search order is equipment, weapons, mounts, items; the first match wins.
     */
    public Inventory getInventoryById(final String id) {
        Inventory item = getEquipmentById(id);
        if (item != null) {
            return item;
        }
        item = getWeaponById(id);
        if (item != null) {
            return item;
        }
        item = getMountById(id);
        if (item != null) {
            return item;
        }
        item = getItemById(id);
        if (item != null) {
            return item;
        }
        return null;
    }

    /**
     * A null entry found before the id is removed and the search ends with null, even if the id
     * exists further on.
     */
    public Equipment getEquipmentById(final String id) {
        for (Equipment eq : getEquipment()) {
            if (eq == null) {
                getEquipment().remove(eq);
                return null;
            }
            if (eq.getId().equals(id)) {
                return eq;
            }
        }
        return null;
    }

    /**
     * Same null handling as getEquipmentById, applied to mounts.
     */
    public Mount getMountById(final String id) {
        for (Mount eq : getMounts()) {
            if (eq == null) {
                _mounts.remove(eq);
                return null;
            }
            if (eq.getId().equals(id)) {
                return eq;
            }
        }
        return null;
    }

    public Item getItemById(final String id) {
        for (Item eq : getItems()) {
            if (eq.getId().equals(id)) {
                return eq;
            }
        }
        return null;
    }

    public Weapon getWeaponById(final String id) {
        for (Weapon eq : getWeapons()) {
            if (eq.getId().equals(id)) {
                return eq;
            }
        }
        return null;
    }

    public Weapon getWeaponByName(final String name) {
        for (Weapon eq : getWeapons()) {
            if (eq.getName().equals(name)) {
                return eq;
            }
        }
        return null;
    }

    /**
     * The argument is not used; pay per slave is the construction's mining income plus
     * miningBonus, at least 4, times mining slaves. Example: 3 + 2 gives 5, so 10 slaves earn 50;
     * 6 - 5 gives 1, raised to 4.
     */
    public int getMiningIncome(int income) {
        int miningPayment = construction.getMiningIncome();
        int denariiPerSlave = miningPayment + miningBonus;
        // The clamp changes the stored bonus after the pay rate was already computed, so it
        // affects later calls only.
        if (miningBonus < -9) {
            miningBonus = -9;
        }
        if (denariiPerSlave < 4) {
            denariiPerSlave = 4;
        }
        return denariiPerSlave * _mining;
    }

    public int getMiningIncome() {
        return getMiningIncome(_mining);
    }

    public boolean spiesAvailable() {
        return getConstruction().canUseSpies();
    }

    public String GetName() {
        return _name;
    }

    public String GetId() {
        return _id;
    }

    public void SetName(final String n) {
        _name = n;
    }

    /**
     * With no healthy, active, visible gladiator, fallback sends an injured one on opium or
     * conscripts a slave.
     */
    public Gladiator GetRandomAvailableGladiator() {
        ArrayList<Gladiator> glads = GetHealthyActiveGladiators();
        if (glads.size() == 0) {
            //fall back to an injured gladiator or a slave
            return fallback();
        }
        return glads.get(getRandom().nextInt(glads.size()));
    }

    public Beast GetRandomAvailableBeast() {
        ArrayList<Beast> beasts = GetHealthyAndActiveBeasts();
        if (beasts.size() == 0) {
            return null;
        }
        return beasts.get(getRandom().nextInt(GetHealthyAndActiveBeasts().size()));
    }

    public Gladiator GetRandomAliveGladiator() {
        ArrayList<Gladiator> glads = GetAlivePresentGladiators();
        if (glads.size() == 0) {
            return null;
        }
        return glads.get(getRandom().nextInt(GetAlivePresentGladiators().size()));
    }

    /**
     * Beasts are counted when merely uninjured, with no active check; level is passed where the
     * gladiator filter expects the week.
     */
    public boolean HasAvailableCombatantsForTournament(boolean isBeast, int needed, TournamentType type, int level) {
        int availableCount = 0;
        if (isBeast) {
            availableCount += GetHealthyBeasts().size();
        }
        availableCount += GetHealthyActiveGladiatorsForTournament(type, level).size();
        return availableCount >= needed;
    }

    /**
     * Get a Random combatant that is active and uninjured, or injured
     */
    public ICombatant GetRandomAvailableCombatant(boolean canBeBeast, boolean allowInjured) {
        return GetRandomAvailableCombatant(canBeBeast, allowInjured, TournamentType.Normal, 0);
    }

    /**
     * Builds the pool from eligible gladiators and, if allowed, beasts; opponents choose from it
     * by preference, others at random.
     */
    public ICombatant GetRandomAvailableCombatant(final boolean canBeBeast, final boolean allowInjured,
            TournamentType type, int week) {
        ArrayList<ICombatant> availableFighters = new ArrayList<>(GetHealthyActiveGladiatorsForTournament(type, week));
        if (canBeBeast) {
            availableFighters.addAll(GetHealthyAndActiveBeastsForTournament(type, week));
        }

        if (!allowInjured) {
            // Removes at most one kid from the pool; junior tournaments keep kids.
            for (ICombatant combatant : availableFighters) {
                if (combatant.isKid() && type != TournamentType.Junior) {
                    availableFighters.remove(combatant);
                    break;
                }
            }
        }

        // With an empty pool and injured fighters allowed, junior and rookie tournaments conscript
        // a slave (junior or adult); otherwise fallback is used, and without that permission null
        // is returned.
        if (availableFighters.size() == 0) {
            if (allowInjured && type == TournamentType.Junior) {
                return slaveAsGladiator(true);
            }
            if (allowInjured && type == TournamentType.Rookie) {
                return slaveAsGladiator(false);
            }
            return allowInjured ? fallback() : null;
        }
        if (this instanceof Opponent) {
            return ((Opponent) this).getFavoriteCombatantFrom(availableFighters, week);
        }
        return availableFighters.get(getRandom().nextInt(availableFighters.size()));
    }

    /**
     * Prefers an injured active gladiator, marked with opium use, over conscripting a slave.
     */
    protected Gladiator fallback() {
        //set an injured gladiator into service
        Gladiator injured = GetInjuredActiveGladiator();
        if (injured != null) {
            injured.GetInjury().useOpium();
            return injured;
        }
        return slaveAsGladiator(false);
    }

    /**
     * Costs one slave, or 100 denarii when none is left, and adds a gladiator named "Slave" that
     * the next weekly pass renames.
     */
    public Gladiator slaveAsGladiator(Boolean junior) {
        loseSlave();
        // Random stats span 3-8, 2-11, 15/20/25/30 and 2-8; the last argument is 14 for junior
        // slaves and 20 otherwise.
        Gladiator g = new Gladiator("Slave", (getRandom().nextInt(6) + 3), (getRandom().nextInt(10) + 2),
                ((getRandom().nextInt(4) * 5) + 15), (getRandom().nextInt(7) + 2), (junior ? 14 : 20));
        AddGladiator(g);
        if (this instanceof Player) {
            ((Player) this).addMessage(new Message(
                    GladiatorApp.getContextString(R.string.assistant),
                    GladiatorApp.getContextString(R.string.slave_promoted_text),
                    GladiatorApp.getContextString(R.string.slave_promoted)));
        }
        return g;
    }

    /**
     * With no slaves left the loss is charged as 100 denarii instead.
     */
    public void loseSlave() {
        if (_slaves == 0) {
            _denarii -= 100;
        }
        RemoveSlave();
    }

    /**
     * Tries the requested category first; if that fails, any slave is removed in the default
     * order.
     */
    public void loseSlaveOfType(int type) {
        if (_slaves == 0) {
            _denarii -= 100;
        }
        if (!RemoveSlave(type)) {
            RemoveSlave();
        }
    }

    /**
     * Categories are 0 spies, 1 mining, 2 security, 3 entertainment; unassigned slaves are always
     * taken first regardless of category.
     */
    public boolean RemoveSlave(int category) {
        // Unassigned slaves go first, otherwise only the requested category
        if (_unassignedSlaves > 0) {
            _slaves--;
            _unassignedSlaves--;
            return true;
        } else if (_entertainment > 0 && category == 3) {
            FromEntertainment();
            return RemoveSlave();
        } else if (_mining > 0 && category == 1) {
            FromMines();
            return RemoveSlave();
        } else if (_security > 0 && category == 2) {
            FromSecurity();
            return RemoveSlave();
        } else if (_spies > 0 && category == 0) {
            FromSpies();
            return RemoveSlave();
        }

        return false;
    }

    /**
     * Cycles categories 0 to 3, so losing 6 slaves targets spies, mining, security, entertainment,
     * spies, mining.
     */
    public void loseSlaves(int number) {
        for (int i = 0; i < number; i++) {
            loseSlaveOfType(i % 4);
        }
    }

    /**
     * Incapacitated gladiators count half their fame (integer division) and incapacitated beasts
     * count none.
     */
    public int getTotalGladiatorFame() {
        int fame = 0;
        for (Gladiator g : gladiators) {
            if (g == null) {
                continue;
            }
            fame += (g.GetInjury() != null && g.GetInjury().IsIncapacitated()) ? g.getFame() / 2 : g.getFame();
        }
        for (Beast b : _beasts) {
            if (b.GetInjury() != null && b.GetInjury().IsIncapacitated()) {
                continue;
            }
            fame += b.getFame();
        }
        return fame;
    }

    public int getNumberOfArenaChampions() {
        int count = 0;
        for (Gladiator g : gladiators) {
            if (g != null && g.hasTrait(TraitType.ArenaChampion)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Candidates must be fit adults with more than 3 tournament wins, over 100 fame and above
     * level 3.
     */
    public Gladiator getChampionGladiator() {
        Gladiator best = null;
        for (Gladiator g : GetHealthyGladiators()) {
            if (g == null) {
                continue;
            }
            if (g.isFightingFit() && !g.isKid() && g.getTournamentWins() > 3 && g.getFame() > 100 && g.getLevel() > 3) {
                if (best == null || (best.getFame() + best.getLevel() * 10 > g.getFame() + g.getLevel() * 10)) {
                    best = g;
                }
            }
        }
        // Without a qualifying candidate, the most famous healthy adult is used, which may itself
        // be null for an empty roster.
        if (best == null) {
            best = GetMostFamousGladiator();
        }
        return best;
    }

    public ArrayList<Gladiator> GetHealthyGladiators() {
        ArrayList<Gladiator> gladiators = new ArrayList<>();
        for (Gladiator g : this.gladiators) {
            if (g != null && g.isFightingFit()) {
                gladiators.add(g);
            }
        }
        return gladiators;
    }

    public ArrayList<Gladiator> GetAlivePresentGladiators() {
        ArrayList<Gladiator> gladiators = new ArrayList<>();
        for (Gladiator g : this.gladiators) {
            if (g == null) {
                continue;
            }
            if (!g.IsDead() && !g.isOnAdventure()) {
                gladiators.add(g);
            }
        }
        return gladiators;
    }

    public ArrayList<Gladiator> GetPresentGladiators() {
        ArrayList<Gladiator> gladiators = new ArrayList<>();
        for (Gladiator g : this.gladiators) {
            if (g == null) {
                continue;
            }
            if (!g.IsDead() && !g.isOnAdventure()) {
                gladiators.add(g);
            }
        }
        return gladiators;
    }

    /**
     * Eligible gladiators can compete, are not hidden, and pass the tournament-type and week
     * check.
     */
    public ArrayList<Gladiator> GetHealthyActiveGladiatorsForTournament(TournamentType type, int week) {
        ArrayList<Gladiator> gladiators = new ArrayList<>();
        for (Gladiator g : this.gladiators) {
            if (g == null) {
                continue;
            }
            if (g.CanCompete() && !g.isHidden() && g.canJoinTournament(type, week)) {
                gladiators.add(g);
            }
        }

        return gladiators;
    }

    public ArrayList<Gladiator> GetHealthyActiveGladiators() {
        return GetHealthyActiveGladiatorsForTournament(TournamentType.Normal, 0);
    }

    public ArrayList<Beast> GetHealthyBeasts() {
        ArrayList<Beast> beasts = new ArrayList<>();
        for (Beast b : _beasts) {
            if (!b.GetInjury().IsInjured()) {
                beasts.add(b);
            }
        }

        return beasts;
    }

    /**
     * Returns the first gladiator that is both injured and active; null if none.
     */
    public Gladiator GetInjuredActiveGladiator() {
        for (Gladiator g : gladiators) {
            if (g.GetInjury().IsInjured() && g.IsActive()) {
                return g;
            }
        }
        return null;
    }

    public ArrayList<Beast> GetHealthyAndActiveBeastsForTournament(TournamentType type, int week) {
        ArrayList<Beast> beasts = new ArrayList<>();
        for (Beast b : _beasts) {
            if (!b.GetInjury().IsInjured() && b.IsActive()) {
                if (b.canJoinTournament(type, week)) {
                    beasts.add(b);
                }
            }
        }

        return beasts;
    }

    public ArrayList<Beast> GetHealthyAndActiveBeasts() {
        return GetHealthyAndActiveBeastsForTournament(TournamentType.Normal, 0);
    }

    /**
     * True when any gladiator not on adventure still has attribute or skill points to spend.
     */
    public boolean AnyGladiatorActionsRequired() {
        for (Gladiator g : gladiators) {
            if (g.getAttributePoints() > 0 || g.getSkillPoints() > 0) {
                if (!g.isOnAdventure()) {
                    return true;
                }

            }
        }
        return false;
    }

    public ArrayList<Gladiator> GetGladiators() {
        return gladiators;
    }

    /**
     * Picks the lowest loyalty among gladiators alive and not on adventure; ties keep the earlier
     * one.
     */
    public Gladiator GetGladiatorPresentWithLowestLoyalty() {
        Gladiator lowest = null;
        for (Gladiator g : gladiators) {
            if (lowest == null || g.getLoyalty() < lowest.getLoyalty()) {
                if (!g.IsDead() && !g.isOnAdventure()) {
                    lowest = g;
                }
            }
        }
        return lowest;
    }

    public ArrayList<Beast> GetBeasts() {
        return _beasts;
    }

    /**
     * Gladiators come first, then beasts, in a new list.
     */
    public ArrayList<ICombatant> GetCombatants() {
        ArrayList<ICombatant> combatants = new ArrayList<>();
        combatants.addAll(gladiators);
        combatants.addAll(_beasts);
        return combatants;
    }

    public Gladiator GetGladiatorById(final String id) {
        for (Gladiator g : gladiators) {
            if (g.getId().equals(id)) {
                return g;
            }
        }
        return null;
    }

    public Gladiator getLoanedGladiator(final String fromId) {
        for (Gladiator g : gladiators) {
            if (g.getLoanedFrom() != null && g.getLoanedFrom().equals(fromId)) {
                return g;
            }
        }
        return null;
    }

    public Gladiator GetGladiatorByType(final LegendaryGladiatorType type) {
        for (Gladiator g : gladiators) {
            if (g.getLegendaryType() != null && g.getLegendaryType().equals(type)) {
                return g;
            }
        }
        return null;
    }

    public Beast GetBeastById(final String id) {
        for (Beast b : _beasts) {
            if (b.getId().equals(id)) {
                return b;
            }
        }
        return null;
    }

    public Gladiator GetMostFamousGladiator() {
        return GetMostFamousGladiator(true, false, null);
    }

    public Gladiator GetMostFamousGladiator(final boolean requireHealthy) {
        return GetMostFamousGladiator(requireHealthy, false, null);
    }

    public Gladiator GetMostFamousActiveGladiator(final boolean requireHealthy) {
        return GetMostFamousGladiator(requireHealthy, true, null);
    }

    /**
     * With encourageNonFav set, only a fit favorite not on adventure is returned, else null;
     * without it, the first gladiator not on adventure is returned.
     */
    public Gladiator GetReadyFavoriteGladiator(boolean encourageNonFav) {
        for (Gladiator g : gladiators) {
            if (!g.isOnAdventure()) {
                if (g.isFightingFit() && g.getId().equals(fav)) {
                    return g;
                } else if (!encourageNonFav) {
                    return g;
                }
            }
        }
        return null;
    }

    public Gladiator GetMostFamousGladiator(final boolean requireHealthy, final boolean onlyActive,
            ICombatant exclude) {
        return GetMostFamousGladiator(requireHealthy, onlyActive, exclude, null);
    }

    /**
     * Scores by fame + 5 × level + 50 for the favorite. Example: favorite with fame 100 at level 2
     * scores 160 and beats fame 140 at level 3 with 155.
     */
    public Gladiator GetMostFamousGladiator(final boolean requireHealthy, final boolean onlyActive,
            ICombatant exclude, ICombatant excludeOtherTwo) {
        Gladiator mostFamousHealthy = null;
        Gladiator mostFamousIll = null;
        int bonusFameHealthy = 0;
        int bonusFameWhenInjured = 0;
        for (Gladiator g : gladiators) {
            // Both exclusion arguments may be null; equals against null is false, so nothing is
            // excluded then.
            if (g != null && !g.equals(exclude) && !g.equals(excludeOtherTwo)) {
                int bonusFame = 0;
                if (fav != null && fav.equals(g.getId())) {
                    bonusFame = 50;
                }
                // With requireHealthy, a candidate must be fit and adult; with onlyActive, also
                // active. Qualifying gladiators never enter the fallback pool.
                if ((!requireHealthy || g.isFightingFit() && !g.isKid()) && (!onlyActive || g.IsActive())) {
                    if (mostFamousHealthy == null || (mostFamousHealthy.getFame()
                            + mostFamousHealthy.getLevel() * 5 + bonusFameHealthy) < (g.getFame() + g.getLevel() * 5
                            + bonusFame)) {
                        mostFamousHealthy = g;
                        bonusFameHealthy = bonusFame;
                    }
                    continue;
                }
                // Gladiators that fail the filters but are alive and present are tracked as a
                // fallback, returned only if no one qualifies.
                if (!g.isOnAdventure() && !g.IsDead()) {
                    /*
                     * Keep track of most famous of those not suited to fight
                     * in case no suitable gladiator is found
                     */
                    if (mostFamousIll == null
                            || (mostFamousIll.getFame() + mostFamousIll.getLevel() * 5 + bonusFameWhenInjured) < (g
                            .getFame()
                            + g.getLevel() * 5 + bonusFame)) {
                        mostFamousIll = g;
                        bonusFameWhenInjured = bonusFame;
                    }
                }
            }
        }
        if (mostFamousHealthy != null) {
            return mostFamousHealthy;
        }
        return mostFamousIll;
    }

    public Gladiator GetGladiatorWithTrait(final TraitType trait) {
        for (Gladiator g : gladiators) {
            if (g != null && g.hasTrait(trait)) {
                return g;
            }
        }
        return null;
    }

    public Beast GetMostFamousBeast(final boolean requireHealthy) {
        return GetMostFamousBeast(requireHealthy, null);
    }

    /**
     * Score is fame + level; if none qualifies, the first beast that is not dead is returned
     * instead.
     */
    public Beast GetMostFamousBeast(final boolean requireHealthy, Beast exclude) {
        Beast mostFamous = null;
        Beast healthyLeastFamous = null;
        for (Beast b : _beasts) {
            if (b == null || b.equals(exclude)) {
                continue;
            }
            if (b.isFightingFit() || !requireHealthy) {
                if (mostFamous == null || (mostFamous.getFame() + mostFamous
                        .getLevel()) < (b.getFame() + b.getLevel())) {
                    mostFamous = b;
                }
            }
            if (healthyLeastFamous == null && !b.IsDead()) {
                healthyLeastFamous = b;
            }
        }
        if (mostFamous != null) {
            return mostFamous;
        }
        return healthyLeastFamous;
    }

    /**
     * Returns the first roster gladiator whose id differs from the given one.
     */
    public Gladiator GetGladiatorNotHavingId(final String id) {
        for (Gladiator g : gladiators) {
            if (!g.getId().equals(id)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Beasts are searched before gladiators, so a beast with the same id would be returned first.
     */
    public ICombatant GetCombatantById(final String id) {
        for (Beast beast : _beasts) {
            if (beast != null && beast.getId().equals(id)) {
                return beast;
            }
        }
        return GetGladiatorById(id);
    }

    public Gladiator GetGladiatorByName(String name) {
        for (Gladiator g : gladiators) {
            if (g.GetName().equals(name)) {
                return g;
            }
        }
        return null;
    }

    public ICombatant GetCombatantByName(String name) {
        for (Beast beast : _beasts) {
            if (beast.GetName().equals(name)) {
                return beast;
            }
        }
        return GetGladiatorByName(name);
    }

    public void AddGladiator(Gladiator g) {
        gladiators.add(g);
    }

    /**
     * The id is looked up among weapons, then equipment, then items. Anything not found in those
     * is looked up among mounts.
     */
    public boolean purchaseMarketItem(World w, final String itemId, int value) {
        // canPurchase checks funds and that the id is not already among owned weapons, equipment
        // or mounts; on success the object moves from the world to this owner and the price is
        // deducted.
        if (canPurchase(itemId, value)) {
            // look the id up among weapons, equipment, items and mounts
            Inventory item;
            // Each type's branch adds the object, deducts the value and removes it from the
            // world's stock; an id found nowhere returns false without charging.
            item = w.getWeaponById(itemId);
            if (item == null) {
                item = w.getEquipmentById(itemId);
                if (item == null) {
                    item = w.getItemById(itemId);
                    if (item == null) {
                        item = w.getMountById(itemId);
                        if (item == null) {
                            return false;
                        }
                        AddMount((Mount) item);
                        SetDenarii(_denarii - value);
                        w.removeMount((Mount) item);
                        return true;
                    }
                    AddItem((Item) item);
                    SetDenarii(_denarii - value);
                    w.removeItem((Item) item);
                    return true;
                }
                AddEquipment((Equipment) item);
                SetDenarii(_denarii - value);
                w.removeEquipment((Equipment) item);
                return true;
            }
            AddWeapon((Weapon) item);
            SetDenarii(_denarii - value);
            w.removeWeapon((Weapon) item);
            return true;
        }
        return false;
    }

    public void AddWeapon(Weapon item) {
        getWeapons().add(item);
    }

    public void AddEquipment(Equipment item) {
        getEquipment().add(item);
    }

    public void AddItem(Item item) {
        getItems().add(item);
    }

    public void AddMount(Mount item) {
        getMounts().add(item);
    }

    /**
     * The gladiator joins with +25 temporary loyalty and leaves the world's market; an unknown id
     * returns false without charging.
     */
    public boolean purchaseMarketGladiator(World w, final String gladiatorId, int value) {
        // Add to roster
        if (canPurchaseCombatant(gladiatorId, value)) {
            Gladiator purchased = w.getGladiatorById(gladiatorId);
            if (purchased != null) {
                AddGladiator(purchased);
                SetDenarii(_denarii - value);
                purchased.adjustTempLoyalty(25);
                w.RemoveGladiator(purchased);
                // For players, buying a gladiator also advances an active Guidance1 objective.
                if (this instanceof Player) {
                    Player p = (Player) this;
                    Objective info = p.getObjective(ObjectiveType.Guidance1);
                    if (info != null && info.isActive()) {
                        info.setProgress(1, p);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * An unknown beast id returns false without charging.
     */
    public boolean purchaseMarketBeast(World w, final String beastId, int value) {
        // Add to roster
        if (canPurchaseCombatant(beastId, value)) {
            Beast b = w.getBeastById(beastId);
            if (b == null) {
                return false;
            }
            AddBeast(b);
            SetDenarii(_denarii - value);
            w.RemoveBeast(b);
            // After purchase the beast's price becomes three times its worth plus 10: worth 20
            // gives 70.
            if (b instanceof Beast) {
                b.setPrice(b.getWorth() * 3 + 10);
            }
            return true;
        }
        return false;
    }

    /**
     * Refuses when funds are short or the id already belongs to one of this owner's beasts or
     * gladiators.
     */
    private boolean canPurchaseCombatant(String id, int denariiValue) {
        return _denarii >= denariiValue && GetCombatantById(id) == null;
    }

    private boolean canPurchase(String id, int denariiValue) {
        return _denarii >= denariiValue
                && getWeaponById(id) == null
                && getEquipmentById(id) == null
                && getMountById(id) == null;
    }

    public void AddBeast(Beast b) {
        _beasts.add(b);
    }

    /**
     * Clears the doctore id first when the removed gladiator holds it, so GetDoctore never refers
     * to someone off the roster.
     */
    public void RemoveGladiator(Gladiator g) {
        if (g.getId().equals(training.getDoctoreId())) {
            training.SetDoctore(null);
        }
        gladiators.remove(g);
    }

    public void RemoveGladiator(String id) {
        if (id.equals(training.getDoctoreId())) {
            training.SetDoctore(null);
        }
        gladiators.remove(GetGladiatorById(id));
    }

    public void RemoveBeast(Beast b) {
        _beasts.remove(b);
    }

    /**
     * One surgery per medicus level per week; the counter resets in AppendWeekCascading.
     */
    public boolean canPerformSurgery() {
        return hasPerformedSurgery < getConstruction().getMedicusLevel();
    }

    public void performedSurgery() {
        hasPerformedSurgery++;
    }

    public Training getTraining() {
        return training;
    }

    public Random getRandom() {
        if (_rand == null) {
            _rand = new Random();
        }
        return _rand;
    }

    /**
     * Adds the difference between the old and new bonus costs to the projected change: going from
     * a cost of 10 to 30 adds -20, which expenses() then charges.
     */
    public void setTrainingBonus(final TrainingBonus trainingBonus) {
        changeProjectedDenarii(Training.getBonusTrainingCost(training.getTrainingBonus())
                - Training
                .getBonusTrainingCost(trainingBonus));
        training.setTrainingBonus(trainingBonus);
    }

    public Construction getConstruction() {
        if (construction == null) {
            construction = new Construction();
        }
        return construction;
    }

    public ArrayList<Gladiator> getChampionGladiators() {
        ArrayList<Gladiator> champGlads = new ArrayList<>();
        for (Gladiator g : gladiators) {
            if (g.getTournamentWins() > 0) {
                champGlads.add(g);
            }
        }
        return champGlads;
    }

    public boolean getPlutoFavoured() {
        return getConstruction().getHasPlutoFavour();
    }

    /**
     * Only the most famous gladiator, healthy or not, benefits, and only when a bathhouse has been
     * built.
     */
    public boolean getBathhouseEffect(ICombatant c) {
        if (getConstruction().getBathHouseLevel() > 0) {
            Gladiator focusG = GetMostFamousGladiator(false);
            if (c != null && c.equals(focusG)) {
                return true;
            }

        }
        return false;
    }

    public void removeBeast(final Beast beast) {
        _beasts.remove(beast);
    }

    public boolean hasConstructed() {
        return hasConstructed;
    }

    /**
     * A construction this week blocks any further one until the flag resets in the next weekly
     * turn.
     */
    public boolean canConstruct() {
        if (hasConstructed) {
            return false;
        }
        return getConstruction().canConstruct(this, null);
    }

    public boolean canConstruct(AchievementData aD) {
        if (hasConstructed) {
            return false;
        }
        return getConstruction().canConstruct(this, aD);
    }

    public boolean upgradeResidence() {
        return getConstruction().improveResidence(this);
    }

    public void hasConstructed(boolean hAC) {
        hasConstructed = hAC;
    }

    public void changeProjectedInfluenceCosts(final int costs) {
        _influenceDenariiChangesProjected += costs;
    }

    /**
     * Positive values get a "+ " prefix: 5 gives "+ 5", -3 gives "-3", 0 gives "0".
     */
    public String getProjectedInfluenceCostsAsText() {
        if (_influenceDenariiChangesProjected > 0) {
            return "+ " + _influenceDenariiChangesProjected;
        } else {
            return _influenceDenariiChangesProjected + "";
        }
    }

    public ArrayList<Weapon> getFistWeapons() {
        ArrayList<Weapon> fistWeapons = new ArrayList<>();
        for (Weapon w : getWeapons()) {
            if (w.isFistType()) {
                fistWeapons.add(w);
            }
        }
        return fistWeapons;
    }

    public ArrayList<Weapon> getBowWeapons() {
        ArrayList<Weapon> bowWeapons = new ArrayList<>();
        for (Weapon w : getWeapons()) {
            if (w.isBowType()) {
                bowWeapons.add(w);
            }
        }
        return bowWeapons;
    }

    public int GetSpySlaves() {
        return _spies;
    }

    /**
     * Uses the start-of-week spy snapshot plus 1 when a guard tower exists.
     */
    public int GetCommittedSpySlaves() {
        int bonus = getConstruction().getGuardTowerLevel() > 0 ? 1 : 0;
        return spiesLastTurn + bonus;
    }

    public Gladiator getGladiator(final LegendaryGladiatorType oenomaus) {
        for (Gladiator g : gladiators) {
            if (g.getLegendaryType() == oenomaus) {
                return g;
            }
        }
        return null;
    }

    public Gladiator getGladiator(final ClassType type) {
        for (Gladiator g : gladiators) {
            if (g.getGladiatorClass().getType() == type) {
                return g;
            }
        }
        return null;
    }

    /**
     * Counts first-place League trophies; with forAnnum set, "Annum League" wins count only once.
     */
    public int GetNumberOfLeagueTrophies(final boolean forAnnum) {
        if (trophies == null) {
            trophies = new ArrayList<>();
        }
        int trophs = 0;
        boolean annumRecorded = false;
        for (Trophy t : trophies) {
            if (t.getTrophyType() == TrophyType.League) {
                if (t.getTrophyPlacement() == 1) {
                    if (t.getName().equals("Annum League")) {
                        if (!annumRecorded || !forAnnum) {
                            trophs++;
                            annumRecorded = true;
                        }
                    } else {
                        trophs++;
                    }
                }
            }
        }
        return trophs;
    }

    /**
     * A sweep needs more than two top-3 finishes in both the Lunar and the Solar League.
     */
    public boolean GetLeagueSweep() {
        if (trophies == null) {
            trophies = new ArrayList<>();
        }
        int solarsWon = 0;
        int lunarsWon = 0;
        for (Trophy t : trophies) {
            if (t.getTrophyType() == TrophyType.League) {
                if (t.getName().equals("Lunar League") && t.getTrophyPlacement() < 4) {
                    lunarsWon++;
                }
                if (t.getName().equals("Solar League") && t.getTrophyPlacement() < 4) {
                    solarsWon++;
                }
            }
        }
        return solarsWon > 2 && lunarsWon > 2;
    }

    /**
     * Moves gladiators and beasts marked for transfer to their destination and removes them here;
     * online players reached this way are returned for notification.
     */
    protected ArrayList<Player> transfers(Player p, OpponentData data) {
        ArrayList<Player> playerNews = new ArrayList<>();
        // Walks backwards because transferred gladiators are removed during the loop.
        for (int i = gladiators.size() - 1; i >= 0; i--) {
            Gladiator g = gladiators.get(i);
            if (g.TransferringTo() != null) {
                if (g.TransferringTo().equals(p.GetId())) {
                    p.AddGladiator(g);
                    g.setActive(true);
                    p.addMessage(new Message(
                            _name,
                            String.format(GladiatorApp.getContextString(R.string.x_has_joined_your_ludus),
                                    g.GetName()),
                            GladiatorApp.getContextString(R.string.gladiator_reporting)));
                } else {
                    // Destinations are looked up among opponents first, then among online players;
                    // only players found in that second lookup go in the returned list.
                    Dominus dom = data.getOpponentById(g.TransferringTo());
                    if (dom == null) {
                        dom = data.getOnlinePlayerById(g.TransferringTo());
                        if (dom instanceof Player) {
                            Player player = (Player) dom;
                            playerNews.add(player);
                        }
                    }
                    dom.AddGladiator(g);
                }
                // RemoveGladiator also clears the doctore id if the transferred gladiator held it.
                RemoveGladiator(g);
                g.Transferred();
            }
        }

        for (int i = _beasts.size() - 1; i >= 0; i--) {
            Beast b = _beasts.get(i);
            if (b.TransferringTo() != null) {
                if (b.TransferringTo().equals(p.GetId())) {
                    p.AddBeast(b);
                    b.setActive(true);
                    p.addMessage(new Message(_name, String.format(
                            GladiatorApp.getContextString(R.string.x_has_joined_your_ludus),
                            b.GetName()),
                            GladiatorApp
                                    .getContextString(R.string.beast_reporting)));
                } else {
                    Dominus dom = data.getOpponentById(b.TransferringTo());
                    if (dom == null) {
                        dom = data.getOnlinePlayerById(b.TransferringTo());
                        if (dom instanceof Player) {
                            Player player = (Player) dom;
                            playerNews.add(player);
                        }
                    }
                    dom.AddBeast(b);
                }
                RemoveBeast(b);
                b.Transferred();
            }
        }

        return playerNews;
    }

    /**
     * Security gains flatten in steps: 3 gives 3, 4 gives 4 + 2 + 1 = 7, 10 gives 11, 30 gives 22,
     * 120 gives 50.
     */
    public int getSecurityDimishingReturns() {
        int sec = GetSecurityTotal();
        if (sec < 4) {
            return sec;
        }
        if (sec < 12) {
            return 4 + sec / 2 + sec / 4;
        }
        if (sec < 24) {
            return 8 + sec / 2;
        }
        if (sec < 40) {
            return 12 + sec / 3;
        }
        if (sec < 65) {
            return 16 + sec / 4;
        }
        if (sec < 100) {
            return 24 + sec / 6;
        }
        return 38 + sec / 10;
    }

    public void addTrophy(final Trophy trophy) {
        if (trophies == null) {
            trophies = new ArrayList<>();
        }
        trophies.add(trophy);
    }

    public boolean hasStableEffects() {
        return getConstruction().canPurchaseMounts();
    }

    public ArrayList<Gladiator> GetAdultGladiators() {
        ArrayList<Gladiator> gladiators = new ArrayList<>();
        for (Gladiator g : this.gladiators) {
            if (g == null) {
                continue;
            }
            if (!g.isKid()) {
                gladiators.add(g);
            }
        }
        return gladiators;
    }

    /**
     * The cases fall through, so from the rolled case the first existing building onward is
     * destroyed; returns null when none exists from that case to the last.
     */
    public String loseRandomBuilding() {
        // Example: a roll of 5 with no walls but a training ground destroys the training ground.
        switch (getRandom().nextInt(8)) {
        case 0:
            if (construction.getStablesLevel() > 0) {
                construction.destroyStables();
                return "stables";
            }
        case 1:
            if (construction.getTempleLevel() > 0) {
                construction.destroyTemple();
                return "temple";
            }
        case 2:
            if (construction.getMedicusLevel() > 0) {
                construction.destroyMedicus();
                return "medicus tent";
            }
        case 3:
            if (construction.getBlacksmithLevel() > 0) {
                construction.destroyBlacksmith();
                return "blacksmith compound";
            }
        case 4:
            if (construction.getMineLevel() > 0) {
                construction.destroyMine();
                return "mine";
            }
        case 5:
            if (construction.getWallLevel() > 0) {
                construction.destroyWall();
                return "walls";
            }
        case 6:
            if (construction.getTrainingGroundLevel() > 0) {
                construction.destroyTrainingGround();
                return "training grounds";
            }
        case 7:
            if (construction.getResidenceLevel() > 0) {
                construction.destroyResidence();
                return "residence";
            }
        default:
            return null;
        }
    }

    public void setHeritageType(final HeritageType heritageType) {
        this.heritageType = heritageType;
    }

    /**
     * Defaults to Roman when unset, so heritage bonuses always have a value.
     */
    public HeritageType getHeritageType() {
        if (heritageType == null) {
            heritageType = HeritageType.Roman;
        }
        return heritageType;
    }

    /**
     * The list is transient and may be null after loading, hence the lazy creation.
     */
    public void addEscapeReport(EscapeAttempt escapeAttempt) {
        if (escapeAttempts == null) {
            escapeAttempts = new ArrayList<>();
        }
        escapeAttempts.add(escapeAttempt);
    }

    public List<EscapeAttempt> GetEscapeAttempts() {
        if (escapeAttempts == null) {
            escapeAttempts = new ArrayList<>();
        }
        return escapeAttempts;
    }

    public void ClearEscapeAttempts() {
        escapeAttempts = new ArrayList<>();
    }

    /**
     * Resets each combatant's weekly experience counter for the coming week.
     */
    public void prepForNewWeek() {
        for (Gladiator g : gladiators) {
            g.clearWeeklyExperienceCounter();
        }
        for (Beast b : _beasts) {
            b.clearWeeklyExperienceCounter();
        }
    }

    public void removeItem(final Item item) {
        _items.remove(item);
    }

    public Beast GetBeastWithTrait(final TraitType trait) {
        for (Beast b : _beasts) {
            if (b.hasTrait(trait)) {
                return b;
            }
        }
        return null;
    }

    public Weapon getStrongWeapon() {
        Weapon best = null;
        for (Weapon w : _weapons) {
            if (best == null || best.getWorth() > w.getWorth()) {
                if (w.getQuality() == QualityType.MasterCrafted && w.getAugmentation() != null
                        || w.getQuality() == QualityType.Legendary || w.getName().equals(Weapon.CroceaMors)) {
                    best = w;
                }
            }
        }
        return best;
    }

    public void setIntrigueCaught(String intrigueData) {
        lastIntrigueDiscovered = intrigueData;
    }

    public String getIntrigueCaught() {
        return lastIntrigueDiscovered;
    }

    public Inventory getInventoryByName(String name) {
        for (Weapon w : getWeapons()) {
            if (w.getName().equals(name)) {
                return w;
            }
        }
        for (Equipment e : getEquipment()) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        for (Item i : getItems()) {
            if (i.getName().equals(name)) {
                return i;
            }
        }
        for (Mount m : getMounts()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        return null;
    }

    public Gladiator GetFavoriteMostCunningGladiator() {
        Gladiator cunningest = null;
        int highestCunning = 0;
        if (fav != null) {
            cunningest = GetGladiatorById(fav);
            if (cunningest != null && cunningest.GetCunning() > 13) {
                return cunningest;
            }
        }
        for (Gladiator g : GetPresentGladiators()) {
            if (g == null || g.isOnAdventure() || g.IsDead()) {
                continue;
            }
            if (g.GetCunning() > highestCunning) {
                cunningest = g;
                highestCunning = g.GetCunning();
            }
        }
        return cunningest;
    }

    /**
     * With canBeDual false only unassigned items match; with true assigned ones also match.
     */
    public Item getItemByType(final ItemType type, final boolean canBeDual) {
        for (Item i : getItems()) {
            if (i.getItemType() == type && (i.getAssigned() == null || canBeDual)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Same as getItemByType but skips items of the given quality.
     */
    public Item getItemByTypeNotQuality(final ItemType type, final QualityType quality, final boolean canBeDual) {
        for (Item i : getItems()) {
            if (i.getItemType() == type && i.getQuality() != quality && (i.getAssigned() == null || canBeDual)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Only inactive gladiators not on adventure qualify; this is the doctore fallback used at the
     * start of the weekly turn.
     */
    public Gladiator GetLorariusGladiator() {
        for (Gladiator g : gladiators) {
            if (g == null || g.IsActive()) {
                continue;
            }
            if (g.isOnAdventure()) {
                continue;
            }
            if (g.getGladiatorClass().getType() == ClassType.Lorarius) {
                return g;
            }
        }
        return null;
    }

    /**
     * Gladiators whose isSpyFor check accepts the given id.
     */
    public ArrayList<Gladiator> getSpyGladiators(final String id) {
        ArrayList<Gladiator> spyGladiators = new ArrayList<>();
        for (Gladiator g : gladiators) {
            if (g != null && g.isSpyFor(id)) {
                spyGladiators.add(g);
            }
        }
        return spyGladiators;
    }

    /**
     * Gladiators with any spy target who are present.
     */
    public ArrayList<Gladiator> getSpyingAvailableGladiators() {
        ArrayList<Gladiator> spyingGladiators = new ArrayList<>();
        for (Gladiator g : gladiators) {
            if (g != null && g.getIsSpyFor() != null && !g.isOnAdventure()) {
                spyingGladiators.add(g);
            }
        }
        return spyingGladiators;
    }

    public int getNumberOfCrocodiles() {
        int count = 0;
        for (Beast b : _beasts) {
            if (b.getAnimation() == AnimationType.Crocodile) {
                count++;
            }
        }
        return count;
    }

    /**
     * The base implementation returns 0 for every input.
     */
    public int howLikelyToCheatAgainst(Player player, ICombatant[] cpuTeam, ICombatant[] playerTeam) {
        return 0;
    }

    /**
     * Maps a percentage to a happiness score from -10 to +9: 30 gives 3, 50 gives 5, 100 gives 9,
     * -40 gives -4, -100 gives -10; 0 gives 0.
     */
    public int percentageToHappiness(int percentage) {
        int score = 0;
        if (percentage == 0) {
            return 0;
        }
        if (percentage > 0) {
            score += 1;
        }
        if (percentage > 10) {
            score += 1;
        }
        if (percentage > 20) {
            score += 1;
        }
        if (percentage > 30) {
            score += 1;
        }
        if (percentage > 40) {
            score += 1;
        }
        if (percentage > 60) {
            score += 1;
        }
        if (percentage > 70) {
            score += 1;
        }
        if (percentage > 80) {
            score += 1;
        }
        if (percentage > 90) {
            score += 1;
        }
        if (percentage < 0) {
            score -= 1;
        }
        if (percentage < -10) {
            score -= 1;
        }
        if (percentage < -20) {
            score -= 1;
        }
        if (percentage < -30) {
            score -= 1;
        }
        if (percentage < -40) {
            score -= 1;
        }
        if (percentage < -50) {
            score -= 1;
        }
        if (percentage < -60) {
            score -= 1;
        }
        if (percentage < -70) {
            score -= 1;
        }
        if (percentage < -80) {
            score -= 1;
        }
        if (percentage < -90) {
            score -= 1;
        }
        return score;
    }

}
