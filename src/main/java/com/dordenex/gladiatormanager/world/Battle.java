/*
 * Resolves an arena fight between two entrant teams and applies its aftermath to the fighters and
 * their owners. ResolveBattle is the entry point. It applies level and ascension modifiers, then
 * turns each roster into Combatant objects through prepCombatants, which picks gear by explicit
 * assignment, then the team's slot, then a best pick. It adds any summons, then either runs fight
 * or records a forfeit or draw. When the fight is undecided it picks a winner by team size, then a
 * score, then influence, and finishes with handleAllInjuriesAndRewards. fight sorts everyone into
 * _orderedCombatants by initiative, applies start-of-battle effects and plays rounds until a side
 * is emptied or the round limit ends. Narration goes to the shared reportFactory, and every roll
 * uses _random, which a constructor can supply.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.BeastFactory;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.factories.WeaponSelectionFactory;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Each ResolveBattle call changes the injury modifiers, appends to _orderedCombatants and may
 * remove escaped beasts from the entrant lists, so a second call on the same instance starts from
 * those changed values.
 */
public class Battle {
    /**
     * Default round count for ordinary battles, used by fight whenever customRounds is below 4.
     * Event battles use MAX_MOVES_EVENT instead.
     */
    private static final int MAX_MOVES = 6;
    private static final int MAX_MOVES_EVENT = 8;
    /**
     * Orders combatants by descending initiative + reach * 5 + favour. For example, initiative 20,
     * reach 2 and favour 1 score 31 and act before initiative 28, reach 0 and favour 0, which
     * score 28. Equal scores compare as 0, and because Collections.sort is stable, tied combatants
     * keep their insertion order, with team one ahead of team two.
     */
    private final Comparator<Combatant> initiativeComparator = new Comparator<Combatant>() {
        @Override
        public int compare(Combatant lhs, Combatant rhs) {
            if (lhs.GetInitiative() + (lhs.getReach() * 5) + lhs.getFavour() > rhs.GetInitiative() + (rhs.getReach() * 5) + rhs.getFavour())
                return -1;
            else if (lhs.GetInitiative() + (lhs.getReach() * 5) + lhs.getFavour() < rhs.GetInitiative() + (rhs.getReach() * 5) + rhs.getFavour())
                return 1;
            return 0;
        }
    };
    /**
     * One log shared by preparation, the fight and the aftermath, and handed to every Combatant,
     * so the battle report is everything logged in call order. Callers read it through
     * getReportFactory.
     */
    private final ReportFactory reportFactory = new ReportFactory();
    private final InjuryFactory injuryFactory = new InjuryFactory();
    /**
     * The entrant tuples are not copied. prepCombatants removes escaped temporary members from
     * their gladiators lists, and the injury handlers can rewrite the item slots of _first.
     */
    private final EntrantsTuple _first;
    private final EntrantsTuple _second;
    /**
     * Not final because the constructor taking a Random overwrites it after delegating to the base
     * constructor.
     */
    private transient Random _random;
    /**
     * Filled only by fight, so it stays empty when the battle is decided or forfeited without
     * fighting. It keeps knocked-out combatants; they are skipped through isDefeated.
     */
    private final transient ArrayList<Combatant> _orderedCombatants;
    private final boolean _toTheDeath;
    /**
     * One flag threaded through every AttemptAttack call in turn. Whatever one attack returns is
     * what the next attacker receives, whichever team that attacker is on.
     */
    private boolean _trickAvailable = true;
    /**
     * Set by fight or by the tie-break in ResolveBattle. Until then it holds the field default
     * false, which reads as the second team winning.
     */
    private boolean _firstWins;
    private int betAmount;
    /**
     * Profit ratio applied by getBetWinnings on top of the returned stake.
     */
    private double betMultiplier;
    private boolean betOnSelf;
    /**
     * Holds who on the first team cheated, or null when nobody did, while the second team only
     * records whether it cheated.
     */
    private String firstTeamCheated = null;
    private boolean secondTeamCheated = false;
    /**
     * Cleared by stopFromCheating. This class only stores it and reports it through
     * canSecondCheat.
     */
    private boolean canSecondTeamCheat = true;
    private boolean isEventBattle = false;
    private boolean isMountedAllowedFirst;
    private boolean isMountedAllowedSecond;
    /**
     * Extra injury risk added to the rolls of a side's members when that side loses. ResolveBattle
     * raises it for a Pluto-ascended first dominus and lowers both by 2 when both sides share a
     * dominus.
     */
    private int injuryModifierFirst = 0;
    private int injuryModifierSecond = 0;
    /**
     * Set when any winner earns Underhanded in this battle, and read through
     * getUnderhandedAchieved.
     */
    private boolean underhandedAchieved = false;
    /**
     * Set when any winner's biggest hit exceeds 59. This is a higher bar than the 40 needed for
     * the Impact trait.
     */
    private boolean impactAchieved = false;
    /**
     * Round limit for fight. The default 0 and any value under 4 are replaced by MAX_MOVES or
     * MAX_MOVES_EVENT when the fight starts.
     */
    private int customRounds;
    private boolean pankration = false;
    /**
     * Ids of gladiators whose bandages downgraded an injury in this battle, checked by
     * usedBandage.
     */
    private ArrayList<String> usedBandages;

    /**
     * Base constructor that every other constructor delegates to. It leaves both mount flags
     * false, so prepCombatants strips mounts from both teams unless another constructor enables
     * them.
     */
    public Battle(EntrantsTuple first, EntrantsTuple second, boolean toTheDeath) {
        _first = first;
        _second = second;
        _random = new Random();
        _orderedCombatants = new ArrayList<>();
        usedBandages = new ArrayList<>();
        _toTheDeath = toTheDeath;
    }

    /**
     * Replacing _random here, before ResolveBattle runs, means the supplied generator is also the
     * one prepCombatants hands to every Combatant through setRandom.
     */
    public Battle(EntrantsTuple first, EntrantsTuple second, boolean toTheDeath, Random random) {
        this(first, second, toTheDeath);

        _random = random;
    }

    public Battle(EntrantsTuple entrantsFirst, EntrantsTuple entrantsSecond, boolean toTheDeath, boolean isEventBattle, boolean isMountedAllowedFirst, boolean isMountedAllowedSecond) {
        this(entrantsFirst, entrantsSecond, toTheDeath);
        this.isEventBattle = isEventBattle;
        this.isMountedAllowedFirst = isMountedAllowedFirst;
        this.isMountedAllowedSecond = isMountedAllowedSecond;
    }

    /**
     * Same as the event constructor, but also seeds the per-side injury modifiers that
     * ResolveBattle later adjusts.
     */
    public Battle(EntrantsTuple entrantsFirst, EntrantsTuple entrantsSecond, boolean toTheDeath, boolean isEventBattle, int injuryModifierFirst, int injuryModifierSecond, boolean isMountedAllowedFirst, boolean isMountedAllowedSecond) {
        this(entrantsFirst, entrantsSecond, toTheDeath);
        this.isEventBattle = isEventBattle;
        this.injuryModifierFirst = injuryModifierFirst;
        this.injuryModifierSecond = injuryModifierSecond;
        this.isMountedAllowedFirst = isMountedAllowedFirst;
        this.isMountedAllowedSecond = isMountedAllowedSecond;
    }

    /**
     * Always builds a battle that is not to the death.
     */
    public Battle(EntrantsTuple first, EntrantsTuple second, boolean isMountedAllowedFirst, boolean isMountedAllowedSecond) {
        this(first, second, false);
        this.isMountedAllowedFirst = isMountedAllowedFirst;
        this.isMountedAllowedSecond = isMountedAllowedSecond;
    }

    /**
     * Takes effect only if called before ResolveBattle. Values under 4 are overridden in fight.
     */
    public void setCustomRounds(int customRounds) {
        this.customRounds = customRounds;
    }

    /**
     * Restricts automatic weapon choice in prepCombatants to fist types. A gladiator whose slot
     * already names a weapon keeps it.
     */
    public void setPankration() {
        pankration = true;
    }

    public String getFirstTeamNames() {
        return Battle.getTeamNames(_first.gladiators.toArray(new ICombatant[0]));
    }

    public String getSecondTeamNames() {
        return Battle.getTeamNames(_second.gladiators.toArray(new ICombatant[0]));
    }

    /**
     * Returns the name recorded by cheated, or null when the first team has not cheated.
     */
    public String hasFirstCheated() {
        return firstTeamCheated;
    }

    public boolean hasSecondCheated() {
        return secondTeamCheated;
    }

    public boolean canSecondCheat() {
        return canSecondTeamCheat;
    }

    /**
     * Only blocks future cheating by the second team. A cheat already recorded is cleared by
     * stoppedFromCheating instead.
     */
    public void stopFromCheating() {
        canSecondTeamCheat = false;
    }

    public void stoppedFromCheating() {
        secondTeamCheated = false;
    }

    /**
     * The first team records who cheated. For the second team the who argument is ignored and only
     * the flag is set.
     */
    public void cheated(boolean isFirst, String who) {
        if (isFirst)
            firstTeamCheated = who;
        else
            secondTeamCheated = true;
    }

    /**
     * Joins names with ", " and puts the "and" context string before the last one. For example,
     * three names A, B and C give "A, B and C", two give "A and B", one gives just that name, and
     * an empty array gives "".
     */
    public static String getTeamNames(ICombatant[] combatants) {
        String names = "";
        for (int i = 0; i < combatants.length; i++) {
            if (i != 0) {
                if (i + 1 == combatants.length) {
                    names += " " + GladiatorApp.getContextString(R.string.and) + " ";
                } else {
                    names += ", ";
                }
            }
            names += combatants[i].GetName();
        }

        return names;
    }

    /**
     * Linear scan of the ids recorded when bandages downgraded an injury. Before ResolveBattle it
     * is always false.
     */
    public boolean usedBandage(String gladiator) {
        for (String used : usedBandages) {
            if (used.equals(gladiator))
                return true;
        }
        return false;
    }

    /**
     * toArray returns a fresh array each call, so changes to the array do not reach the entrant
     * list.
     */
    public ICombatant[] getFirstPlayerGladiators() {
        return _first.gladiators.toArray(new ICombatant[0]);
    }

    public ICombatant[] getSecondPlayerGladiators() {
        return _second.gladiators.toArray(new ICombatant[0]);
    }

    public boolean firstWins() {
        return _firstWins;
    }

    /**
     * Returns the live list, not a copy, so changes by callers affect this battle's state.
     */
    public ArrayList<Combatant> GetOrderedCombatants() {
        return _orderedCombatants;
    }

    /**
     * Depends on _firstWins, so it is meaningful only after ResolveBattle. Before that it returns
     * the second team.
     */
    public ICombatant[] GetWinners() {
        return _firstWins ? _first.gladiators.toArray(new ICombatant[0]) : _second.gladiators.toArray(new ICombatant[0]);
    }

    public ICombatant[] GetLosers() {
        return _firstWins ? _second.gladiators.toArray(new ICombatant[0]) : _first.gladiators.toArray(new ICombatant[0]);
    }

    public EntrantsTuple GetWinningHouse() {
        return _firstWins ? _first : _second;
    }

    public EntrantsTuple GetLosingHouse() {
        return _firstWins ? _second : _first;
    }

    public EntrantsTuple GetFirstEntrant() {
        return _first;
    }

    public EntrantsTuple GetSecondEntrant() {
        return _second;
    }

    public int getBetAmount() {
        return betAmount;
    }

    public ReportFactory getReportFactory() {
        return reportFactory;
    }

    public void setBetAmount(int betAmount) {
        this.betAmount = betAmount;
    }

    /**
     * Returns the stake plus the truncated profit. For example, 100 at a multiplier of 0.75
     * returns 75 + 100 = 175, and a multiplier of 0 returns just the stake.
     */
    public int getBetWinnings() {
        return (int) (betAmount * betMultiplier) + betAmount;
    }

    public void setBetMultiplier(double betMultiplier) {
        this.betMultiplier = betMultiplier;
    }

    public boolean isBetOnSelf() {
        return betOnSelf;
    }

    public void setBetOnSelf(boolean betOnSelf) {
        this.betOnSelf = betOnSelf;
    }

    /**
     * Level 1 never meets the level % 4 == 0 test, so this overload never activates werewolf
     * effects.
     */
    public boolean ResolveBattle() {
        return ResolveBattle(1);
    }

    public boolean ResolveBattle(int level) {
        // Any level divisible by 4, including 0 and negative multiples, activates WerewolfActive
        // on Lycanthropy gladiators here and on Moonstone holders after preparation.
        if (level % 4 == 0) {
            for (ICombatant gladiator : getFirstPlayerGladiators()) {
                if (gladiator instanceof Gladiator) {
                    if (gladiator.hasTrait(TraitType.Lycanthropy))
                        ((Gladiator) gladiator).addCombatEffect(CombatEffect.WerewolfActive);
                }
            }
            for (ICombatant gladiator : getSecondPlayerGladiators()) {
                if (gladiator instanceof Gladiator) {
                    if (gladiator.hasTrait(TraitType.Lycanthropy))
                        ((Gladiator) gladiator).addCombatEffect(CombatEffect.WerewolfActive);
                }
            }
        }

        // This modifier is passed to the losers only when the second team wins, so the ascension
        // bonus raises injury risk for the first team's members when they lose.
        if (_first.dominus != null && _first.dominus instanceof Player && Ascension.isMinimumPlutoAscension(((Player) _first.dominus).getAscensionLevel()))
            injuryModifierFirst++;

        // A battle between two teams of one owner lowers both sides' injury risk by 2.
        if (_first.dominus.equals(_second.dominus)) {
            injuryModifierFirst -= 2;
            injuryModifierSecond -= 2;
        }

        // Team ids 1 and 2 become each Combatant's GetTeam value, which fight uses to tell allies
        // from targets.
        ArrayList<Combatant> teamOne = prepCombatants(_first, 1);
        ArrayList<Combatant> teamTwo = prepCombatants(_second, 2);

        Combatant mandrakeOne = null, mandrakeTwo = null;

        for (Combatant combatant : teamOne) {
            // A summon is made only while the team has fewer than 3 combatants. If several members
            // carry a Mandrake item, each later one overwrites the summon, so at most one is added
            // per team. It is built with no gear and is linked to its summoner for the report.
            if (teamOne.size() < 3) {
                if (combatant.getItem() != null && combatant.getItem().hasEffect(EquipmentEffect.Mandrake)) {
                    mandrakeOne = combatant.getItem().getAsBeast().AsCombatant(reportFactory, 1, null, null, null, null, null, null);
                    mandrakeOne.setSummoner(combatant);
                }
            }

            if (level % 4 == 0 && combatant.getItem() != null && combatant.getItem().hasEffect(EquipmentEffect.Moonstone))
                combatant.getCombatEffects().add(CombatEffect.WerewolfActive);
        }

        // The summon is appended after the loop, because adding to teamOne while iterating over it
        // would throw ConcurrentModificationException.
        if (mandrakeOne != null)
            teamOne.add(mandrakeOne);
        else
            mandrakeTwo = mandrakeOne;

        for (Combatant combatant : teamTwo) {
            if (teamTwo.size() < 3) {
                if (combatant.getItem() != null && combatant.getItem().hasEffect(EquipmentEffect.Mandrake)) {
                    mandrakeTwo = combatant.getItem().getAsBeast().AsCombatant(reportFactory, 2, null, null, null, null, null, null);
                    mandrakeTwo.setSummoner(combatant);
                }
            }

            if (level % 4 == 0 && combatant.getItem() != null && combatant.getItem().hasEffect(EquipmentEffect.Moonstone))
                combatant.getCombatEffects().add(CombatEffect.WerewolfActive);
        }

        if (mandrakeTwo != null)
            teamTwo.add(mandrakeTwo);

        // A side whose preparation produced no combatants cannot fight. The other dominus's name
        // is logged as a forfeit, and the undecided path then picks the winner by team size.
        boolean firstTeamExists = teamOne.size() != 0;
        boolean secondTeamExists = teamTwo.size() != 0;

        boolean decided = false;

        // When both sides share a dominus and every first-team gladiator is also on the second
        // team, or the tuples are equal, decided is preset. The fight is skipped, the forfeit
        // branch logs the second dominus, and _firstWins keeps its default false.
        if (_first.dominus.equals(_second.dominus)) {
            boolean containsAll = true;

            for (ICombatant gladiator : _first.gladiators) {
                if (!_second.gladiators.contains(gladiator)) {
                    containsAll = false;
                }
            }

            if (_first.equals(_second) || containsAll)
                decided = true;
        }

        if (firstTeamExists && secondTeamExists && !decided) {
            // fight returns true when a side is eliminated and false when the round limit runs
            // out.
            decided = fight(teamOne, teamTwo);
        } else {
            reportFactory.LogForfeit((firstTeamExists ? _second : _first).dominus.GetName());
        }

        if (!decided) {
            reportFactory.LogDraw(!isEventBattle);

            _firstWins = true;

            // fight removes knocked-out and surrendered combatants from these lists, so remaining
            // size is the first criterion. A larger team wins outright.
            if (teamOne.size() < teamTwo.size())
                _firstWins = false;
            else if (teamOne.size() == teamTwo.size()) {
                // The first team's score gives 50 per ShowMan holder outside events, 1 per
                // temporary summon, and bonus fame * 5 plus current life for everyone else. For
                // example, two regulars at 30 and 20 life with 1 bonus fame each score 35 + 25 =
                // 60.
                int cumulatedLifeTeamOne = 0;
                for (Combatant combatant : teamOne) {
                    if (!isEventBattle && combatant.getCombatEffects().contains(CombatEffect.ShowMan))
                        cumulatedLifeTeamOne += 50;

                    if (combatant.isTemporary()) {
                        cumulatedLifeTeamOne += 1;
                    } else {
                        cumulatedLifeTeamOne += combatant.getbonusFame() * 5 + combatant.GetCurrentLife();
                    }
                }

                // The second team's score uses the same ShowMan and temporary rules but counts
                // current life only.
                int cumulatedLifeTeamTwo = 0;
                for (Combatant c : teamTwo) {
                    if (!isEventBattle && c.getCombatEffects().contains(CombatEffect.ShowMan))
                        cumulatedLifeTeamTwo += 50;

                    if (c.isTemporary()) {
                        cumulatedLifeTeamTwo += 1;
                    } else {
                        cumulatedLifeTeamTwo += c.GetCurrentLife();
                    }
                }

                // Equal scores fall back to dominus influence, and equal influence goes to the
                // first team.
                if (cumulatedLifeTeamOne < cumulatedLifeTeamTwo)
                    _firstWins = false;
                else if (cumulatedLifeTeamOne == cumulatedLifeTeamTwo)
                    _firstWins = _first.dominus.GetInfluence() >= _second.dominus.GetInfluence();
            }

            reportFactory.LogCrowdFavorite((_firstWins ? _first : _second).dominus.GetName(), isEventBattle);

        } else
            reportFactory.LogTeamDecided((_firstWins ? _first : _second).dominus.GetName());

        // The modifier passed is the losing side's, so it only shapes the losers' injury rolls.
        if (_firstWins)
            handleAllInjuriesAndRewards(_first.gladiators, _second.gladiators, decided, injuryModifierSecond);
        else
            handleAllInjuriesAndRewards(_second.gladiators, _first.gladiators, decided, injuryModifierFirst);

        return _firstWins;
    }

    /**
     * Builds the Combatant list for one team in roster order. Roster positions 0, 1 and 2 map to
     * the first, second and third slots of the tuple, and any later position reuses the third
     * slot. The last* variables carry the previous member's final gear into the next member's
     * best-pick calls.
     */
    private ArrayList<Combatant> prepCombatants(EntrantsTuple team, int teamId) {
        ArrayList<Combatant> combatants = new ArrayList<>();
        Combatant combatant;
        int teamPosition = 0;
        Weapon lastWeapon = null, newWeapon, combatWeapon;
        Equipment lastArmor = null, newArmor, combatArmor;
        Equipment lastHelmet = null, newHelmet;
        Inventory lastOffhand = null, newOffhand;
        Mount lastMount = null, newMount;
        Item newItem;

        // Iterates over a copy because escaped temporary members are removed from team.gladiators
        // inside the loop.
        for (ICombatant teamMember : new ArrayList<>(team.gladiators)) {
            // Since && binds tighter than ||, this reads as three position and flag pairs. Members
            // beyond the third position never log an ignored instruction.
            if (teamPosition == 0 && !team.firstInstructionSucceeded || teamPosition == 1 && !team.secondInstructionSucceeded || teamPosition == 2 && !team.thirdInstructionSucceeded)
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.instruction_ignored), teamMember.GetName()));

            newWeapon = teamPosition == 0 ? team.firstWeapon : teamPosition == 1 ? team.secondWeapon : team.thirdWeapon;

            newOffhand = teamPosition == 0 ? team.firstOffhand : teamPosition == 1 ? team.secondOffhand : team.thirdOffhand;

            newArmor = teamPosition == 0 ? team.firstArmor : teamPosition == 1 ? team.secondArmor : team.thirdArmor;

            newHelmet = teamPosition == 0 ? team.firstHelmet : teamPosition == 1 ? team.secondHelmet : team.thirdHelmet;

            newMount = teamPosition == 0 ? team.firstMount : teamPosition == 1 ? team.secondMount : team.thirdMount;

            newItem = teamPosition == 0 ? team.firstItem : teamPosition == 1 ? team.secondItem : team.thirdItem;

            // Automatic selection runs only for Gladiator members whose slot has no weapon.
            // Beasts, and gladiators with a preset weapon, go into battle with exactly the slot
            // gear.
            if (teamMember instanceof Gladiator && newWeapon == null) {

                Gladiator gladiator = (Gladiator) teamMember;

                // The previous member's chosen gear, with null entries where nothing was chosen,
                // handed to every best-pick call below along with the candidate lists.
                ArrayList<Inventory> inv = new ArrayList<>();
                inv.add(lastOffhand);
                inv.add(lastWeapon);
                inv.add(lastArmor);
                inv.add(lastHelmet);
                inv.add(lastMount);

                Inventory assignedItemWeapon = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), team.dominus.getWeapons(), false);

                // An assigned weapon is used only if it really is a Weapon and, in pankration, a
                // fist type. Otherwise the best pick comes from all weapons, or only fist weapons
                // in pankration. A null result, or a non-fist one in pankration, becomes the
                // default fist weapon.
                if (assignedItemWeapon != null && assignedItemWeapon instanceof Weapon && (!pankration || ((Weapon) assignedItemWeapon).isFistType())) {
                    newWeapon = (Weapon) assignedItemWeapon;
                } else {

                    ArrayList<Weapon> bestWeapons = team.dominus.getWeapons();

                    if (pankration)
                        bestWeapons = team.dominus.getFistWeapons();

                    newWeapon = WeaponSelectionFactory.getBestWeaponForGladiator(gladiator, bestWeapons, inv, gladiator.isKid());

                    if (newWeapon == null || (!newWeapon.isFistType() && pankration))
                        newWeapon = Weapon.GetDefaultFistWeapon();
                }

                ArrayList<Inventory> offhandInv = team.dominus.getOffhandOptions(true);

                Inventory assignedOffhand = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), offhandInv, true);

                // An assigned off-hand item is kept only if the main weapon is not always
                // two-handed, and not two-handed unless the gladiator has TitanicStrength. The
                // weapon must also offer dual wielding, or the item must be Equipment, or the
                // weapon must allow a dagger off hand and the item be dagger type. For example, an
                // assigned second weapon beside a two-handed weapon, without TitanicStrength,
                // fails here and the next branch empties the off hand.
                if (assignedOffhand != null && (newWeapon == null || !(newWeapon.requiresBothHands() && !gladiator.hasTrait(TraitType.TitanicStrength)) && !newWeapon.alwaysTwoHanded() && (newWeapon.isDualWieldOption(gladiator.hasTrait(TraitType.TitanicStrength)) || assignedOffhand instanceof Equipment || (newWeapon.allowDaggerOffhand() && assignedOffhand.isDaggerType())))) {
                    newOffhand = assignedOffhand;
                } else if (newWeapon == null || (newWeapon.requiresBothHands() && (!gladiator.hasTrait(TraitType.TitanicStrength) || newWeapon.alwaysTwoHanded()))) {
                    newOffhand = null;
                } else {
                    // Adding the chosen main weapon lets the off-hand pick account for it as well.
                    // The final flag is true when no weapon was assigned or the assigned one can
                    // dual wield.
                    inv.add(newWeapon);
                    newOffhand = WeaponSelectionFactory.getBestOffhandForGladiator(gladiator, team.dominus.getWeapons(), team.dominus.getEquipment(), inv, gladiator.isKid(), assignedItemWeapon == null || assignedItemWeapon.isDualWieldOption(false));
                }

                ArrayList<Equipment> armorInv = team.dominus.getArmorOptions();

                Inventory assignedArmor = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), armorInv, false);

                // Armor precedence is explicit assignment, then the team slot's armor, then a best
                // pick.
                if (assignedArmor != null && assignedArmor instanceof Equipment) {
                    newArmor = (Equipment) assignedArmor;
                } else if (newArmor == null) {
                    newArmor = WeaponSelectionFactory.getBestArmorForGladiator(gladiator, armorInv, inv, gladiator.isKid());
                }

                ArrayList<Equipment> helmetInv = team.dominus.getHelmetOptions();

                Inventory assignedHelmet = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), helmetInv, false);

                // Helmet precedence mirrors armor: explicit assignment, then the slot helmet, then
                // a best pick.
                if (assignedHelmet != null && assignedHelmet instanceof Equipment) {
                    newHelmet = (Equipment) assignedHelmet;
                } else if (newHelmet == null && newHelmet == null) {
                    newHelmet = WeaponSelectionFactory.getBestHelmetForGladiator(gladiator, helmetInv, inv, gladiator.isKid());
                }

                // Candidate mounts from the owner's beasts: beasts that can be mounted, are not
                // fighting on this team, are alive, are not incapacitated, are active, and are
                // worthy of this gladiator. A beast whose rider id is this gladiator becomes the
                // assigned mount, and if several match, the last one found wins.
                ArrayList<Inventory> carrierInv = new ArrayList<>();

                Inventory assignedMount = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), team.dominus.getMounts(), false);

                if (assignedMount == null) {
                    for (Beast beast : team.dominus.GetBeasts()) {
                        if (beast.canMount() && !team.gladiators.contains(beast) && !beast.IsDead() && !beast.GetInjury().IsIncapacitated() && beast.IsActive()) {
                            Mount mountOption = new Mount(beast);

                            if (Mount.worthyToMount(mountOption, gladiator)) {
                                carrierInv.add(mountOption);

                                if (beast.getRider() != null && beast.getRider().equals(gladiator.getId()))
                                    assignedMount = mountOption;
                            }
                        }
                    }
                }

                if (assignedMount != null && assignedMount instanceof Mount) {
                    newMount = (Mount) assignedMount;
                } else if (newMount == null) {
                    ArrayList<Mount> bestCarriers = new ArrayList<>();
                    bestCarriers.addAll(team.dominus.getMounts());
                    // The raw cast merges the Inventory list into the Mount list. Every element
                    // added to carrierInv is a Mount, so no ClassCastException arises when the
                    // list is read.
                    bestCarriers.addAll((ArrayList<Mount>) (ArrayList) carrierInv);

                    newMount = WeaponSelectionFactory.getBestMount(bestCarriers, inv, gladiator.isKid());
                }

                ArrayList<Item> itemInv = team.dominus.getItems();

                Inventory assignedItem = WeaponSelectionFactory.getAssignedInventory(gladiator.getId(), itemInv, false);

                if (assignedItem != null && assignedItem instanceof Item) {
                    newItem = (Item) assignedItem;
                } else if (newItem == null) {
                    // The owner being an Opponent is passed to getBestItem, along with the other
                    // flags.
                    newItem = WeaponSelectionFactory.getBestItem(itemInv, inv, team.dominus instanceof Opponent, true, gladiator.isKid());
                }
            }

            // Mounts are stripped after selection, whatever their source, for a side not allowed
            // to ride. Because lastMount then becomes null, the next member's pick does not see a
            // mount as taken.
            if (teamId == 1 && !isMountedAllowedFirst || teamId == 2 && !isMountedAllowedSecond)
                newMount = null;

            // Mythical beasts bring their own gear; it is not remembered as team equipment.
            combatWeapon = newWeapon;
            // Separate combat variables keep the gear added for beasts below out of lastWeapon and
            // lastArmor.
            combatArmor = newArmor;

            // These apply only when no weapon came from the slot, since beasts never reach
            // automatic selection. Medusa and Cyclops get armor but keep a null weapon, and the
            // Cyclops amulet replaces newItem, which the last* variables do not track.
            if (combatWeapon == null && teamMember instanceof Beast && ((Beast) teamMember).getAnimation() == AnimationType.Minotaur)
                combatWeapon = new Weapon(WeaponType.Bipennis, QualityType.Quality, AugmentType.Precision);

            if (combatWeapon == null && teamMember instanceof Beast && ((Beast) teamMember).getAnimation() == AnimationType.Medusa)
                combatArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.MasterCrafted, AugmentType.Reinforced);

            if (combatWeapon == null && teamMember instanceof Beast && ((Beast) teamMember).getAnimation() == AnimationType.Cyclops) {
                combatArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Legendary, AugmentType.Reinforced);
                newItem = new Item(ItemType.JupiterAmulet, QualityType.Regular);
            }

            // A null roster entry produces no combatant, but it still advances teamPosition and
            // overwrites the last* gear with this pass's values.
            if (teamMember != null) {
                combatant = teamMember.AsCombatant(reportFactory, teamId, combatWeapon, newOffhand, combatArmor, newHelmet, newMount, newItem);
                combatant.setRandom(_random);

                // A member who is already dead enters marked as defeated, so fight counts it out
                // of the live total and skips its turns.
                if (teamMember.IsDead())
                    combatant.setDefeated(reportFactory);

                combatant.setEventBattle(isEventBattle);

                // A mount with an elephant augment adds a tenth of the matching beast's stat,
                // found by mount id. For example, beast strength 45 under StrongElephant adds 4,
                // by integer division. A mount id that matches no owned beast gives no bonus.
                if (newMount != null && newMount.getAugmentation() != null) {
                    Beast beast = null;

                    for (Beast horse : team.dominus.GetBeasts()) {
                        if (horse.getId().equals(newMount.getId()))
                            beast = horse;
                    }

                    if (beast != null) {
                        if (newMount.getAugmentation() == AugmentType.StrongElephant)
                            combatant.addStrength(beast.GetStrength() / 10);

                        if (newMount.getAugmentation() == AugmentType.FastElephant)
                            combatant.addInitiative(beast.GetInitiative() / 10);

                        if (newMount.getAugmentation() == AugmentType.SmartElephant)
                            combatant.addCunning(beast.GetCunning() / 10);

                        if (newMount.getAugmentation() == AugmentType.ToughElephant)
                            combatant.addMaxHealth(beast.GetMaxLife() / 10);
                    }
                }

                combatant.setInstructions(teamPosition == 0 ? team.firstInstruction : teamPosition == 1 ? team.secondInstruction : team.thirdInstruction);

                if (team.gladiators.size() > 1)
                    combatant.isTeam();

                // A temporary combatant still fights, but it is removed from the entrant list, so
                // the aftermath never rests or injures it.
                if (combatant.isTemporary()) {
                    reportFactory.Log(GladiatorApp.getContextString(R.string.wild_best_escaped));

                    team.gladiators.remove(teamMember);
                } else {
                    // Favour comes from the dominus's Pluto favour, and the BacchusPatron
                    // opportunity can only turn it on. Bathing is applied per member.
                    combatant.setFavoured(team.dominus != null && team.dominus.getPlutoFavoured());

                    if (team.dominus instanceof Player && ((Player) team.dominus).getInfluenceData().hasOpportunity(InfluenceOpportunity.BacchusPatron))
                        combatant.setFavoured(true);

                    if (team.dominus.getBathhouseEffect(teamMember))
                        combatant.setBathed();
                }

                combatants.add(combatant);
            }

            // The position advances for every roster entry, so slot gear stays aligned with roster
            // order.
            teamPosition++;

            lastWeapon = newWeapon;
            lastOffhand = newOffhand;
            lastArmor = newArmor;
            lastHelmet = newHelmet;
            lastMount = newMount;
        }

        return combatants;
    }

    /**
     * Applies opening effects from one team onto the other. fight calls it once per side, passing
     * each side's shared bonuses and swapping the team arguments. fight passes the reportFactory
     * field as reportFact, so both names refer to one log.
     */
    private void startBattleEffects(List<CombatEffect> sharedEffects, ArrayList<Combatant> teamOne, ArrayList<Combatant> teamTwo, ReportFactory reportFact) {
        BattleEffectHandler battleEffectHandler = new BattleEffectHandler();
        HashMap<CombatEffect, ArrayList<Combatant>> effectsAndCombatants = new HashMap<>();

        for (Combatant combatant : teamOne) {
            if (combatant.getWeapon() != null) {
                for (EquipmentEffect effect : combatant.getWeapon().getStatBonus().effects) {
                    // Fear strength is 15 + strength / 4 + cunning / 4. For example, strength 40
                    // and cunning 20 give 15 + 10 + 5 = 30, checked once per Fear entry on the
                    // weapon.
                    if (effect == EquipmentEffect.Fear)
                        battleEffectHandler.handleWeaponFear(combatant, combatant.getWeapon(), teamTwo, reportFactory, 15 + combatant.GetStrength() / 4 + combatant.GetCunning() / 4);
                }
            }

            if (combatant.getOffhand() != null) {
                for (EquipmentEffect effect : combatant.getOffhand().getStatBonus().effects) {
                    if (effect == EquipmentEffect.Fear)
                        battleEffectHandler.handleWeaponFear(combatant, combatant.getOffhand(), teamTwo, reportFactory, 15 + combatant.GetStrength() / 4 + combatant.GetCunning() / 4);
                }
            }

            // An elephant beast's fear is 10 + strength / 2 + max life / 10. For example, strength
            // 30 and life 80 give 10 + 15 + 8 = 33. A mount with the Elephant effect uses the same
            // formula on the mount's stat bonus.
            if (combatant.isBeast() && combatant.GetAnimation() == AnimationType.Elephant)
                battleEffectHandler.handleElephantFear(combatant, combatant.GetName(), teamTwo, reportFactory, 10 + combatant.GetStrength() / 2 + combatant.GetMaxLife() / 10);

            if (combatant.getMount() != null) {
                for (EquipmentEffect effect : combatant.getMount().getStatBonus().effects) {
                    if (effect == EquipmentEffect.Elephant)
                        battleEffectHandler.handleElephantFear(combatant, combatant.getMount().getName(), teamTwo, reportFactory, 10 + combatant.getMount().getStatBonus().strength / 2 + combatant.getMount().getStatBonus().health / 10);
                }
            }

            // Carthage gear grants INSPIRED for 3 only to Punic-origin fighters. The
            // hasStatusEffect check keeps the helmet and the armor from both applying it.
            if (!combatant.hasStatusEffect(StatusEffect.INSPIRED) && combatant.getHelmet() != null && combatant.getHelmet().hasEffect(EquipmentEffect.CarthageHelmet) && combatant.getOriginType() == OriginType.Punic) {
                combatant.Effect(StatusEffect.INSPIRED, 3);
                reportFact.LogSpecialEffectType(StatusEffect.INSPIRED, combatant, "", true);
            }

            if (!combatant.hasStatusEffect(StatusEffect.INSPIRED) && combatant.getArmor() != null && combatant.getArmor().hasEffect(EquipmentEffect.CarthageArmor) && combatant.getOriginType() == OriginType.Punic) {
                combatant.Effect(StatusEffect.INSPIRED, 3);
                reportFact.LogSpecialEffectType(StatusEffect.INSPIRED, combatant, "", true);
            }

            // Groups fighters by combat effect so each effect is handled once, with everyone it
            // affects.
            for (CombatEffect effect : combatant.getCombatEffects()) {
                if (effectsAndCombatants.containsKey(effect)) {
                    ArrayList<Combatant> affect = effectsAndCombatants.get(effect);
                    affect.add(combatant);
                    effectsAndCombatants.put(effect, affect);
                } else {
                    ArrayList<Combatant> affect = new ArrayList<>();
                    affect.add(combatant);
                    effectsAndCombatants.put(effect, affect);
                }
            }

            // Each of the team's shared bonuses is added for every member. The contains check
            // stops a member who already has that effect from appearing twice in its list.
            for (CombatEffect sharedEffect : sharedEffects) {
                if (effectsAndCombatants.containsKey(sharedEffect)) {
                    ArrayList<Combatant> affect = effectsAndCombatants.get(sharedEffect);
                    if (!affect.contains(combatant)) {
                        affect.add(combatant);
                        effectsAndCombatants.put(sharedEffect, affect);
                    }
                } else {
                    ArrayList<Combatant> affect = new ArrayList<>();
                    affect.add(combatant);
                    effectsAndCombatants.put(sharedEffect, affect);
                }
            }
        }

        // HashMap iteration order is unspecified, so the order in which different effects are
        // applied is not fixed.
        for (Map.Entry<CombatEffect, ArrayList<Combatant>> entry : effectsAndCombatants.entrySet()) {
            battleEffectHandler.HandleCombatEffectsFor(entry.getKey(), entry.getValue(), teamOne, teamTwo, reportFact);
        }
    }

    /**
     * Applies injuries, traits, proficiency, fame, item bookkeeping and rest to both sides after a
     * result. The winner and loser dominus come from _firstWins, so it must be called after that
     * is final.
     */
    private void handleAllInjuriesAndRewards(ArrayList<ICombatant> winners, ArrayList<ICombatant> losers, boolean decided, int injuryModifier) {
        Combatant winnerCombatant, loserCombatant;
        int winnerTeamWorth = getTeamWorth(winners);
        int loserTeamWorth = getTeamWorth(losers);

        // A team worth of 0 is raised to 1, so the rest formulas below never divide by zero.
        if (winnerTeamWorth == 0)
            winnerTeamWorth = 1;

        if (loserTeamWorth == 0)
            loserTeamWorth = 1;

        Dominus winnerDom = (_firstWins ? _first : _second).dominus;
        Dominus loserDom = (_firstWins ? _second : _first).dominus;

        for (ICombatant gladiator : winners) {
            // A winner with no combatant is skipped entirely, including rest. One already defeated
            // only rests.
            winnerCombatant = gladiator.GetCombatant();

            if (winnerCombatant == null)
                continue;

            if (winnerCombatant.isAlreadyDefeated()) {
                // Winner rest is 10 + loserWorth * 40 / winnerWorth. For example, 300 against 200
                // gives 10 + 60 = 70.
                gladiator.Rest(true, (10 + (loserTeamWorth * 40) / winnerTeamWorth));
                continue;
            }

            // The Carthage set adds 3 fame and 1 influence for the winning dominus, and lowers an
            // Opponent loser's opinion by 1.
            if (winnerCombatant.getCombatEffects().contains(CombatEffect.CarthageSet)) {
                gladiator.adjustFame(3);
                if (_firstWins) {
                    _first.dominus.AddInfluence(1);
                    if (_second.dominus instanceof Opponent) {
                        ((Opponent) _second.dominus).AdjustOpinion(-1);
                    }
                } else {
                    _second.dominus.AddInfluence(1);
                    if (_first.dominus instanceof Opponent) {
                        ((Opponent) _first.dominus).AdjustOpinion(-1);
                    }
                }
            }

            if (winnerCombatant.getHelmet() != null && winnerCombatant.getHelmet().getName().equals(Equipment.HelmOfWovenPath) && winnerDom instanceof Player) {
                ((Player) winnerDom).adjustHeritageScore(true);
            }

            // Injury risk for a winner comes from the share of starting life left, plus the
            // combatant's own modifier. The team modifier is not added for winners.
            int injuryProneness = getInjuryRisk(winnerCombatant.GetPercentageLifeOfStart());
            handleWinnerInjuries(gladiator, injuryProneness + winnerCombatant.getInjuryModifier(), winnerCombatant);

            // Each trait announcement here is logged only when addTrait returns true.
            if (winnerCombatant.GetSingleHit() && gladiator instanceof Gladiator && gladiator.addTrait(TraitType.SuddenDeath)) {
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.battle_sudden_death), gladiator.GetName(), TraitType.SuddenDeath));
            }

            // A weapon that cannot be unequipped and has no owner first clears any other main hand
            // assigned to this gladiator, then binds to them. The item block below follows the
            // same steps.
            if (winnerCombatant.getWeapon() != null && !winnerCombatant.getWeapon().canUnequip() && winnerCombatant.getWeapon().getAssigned() == null) {

                Weapon weapon = winnerDom.getAssignedMainhand(gladiator.getId());
                if (weapon != null)
                    weapon.assign(null);

                winnerCombatant.getWeapon().assign(gladiator.getId());
            }

            if (winnerCombatant.getItem() != null && !winnerCombatant.getItem().canUnequip() && winnerCombatant.getItem().getAssigned() == null) {
                Item item = winnerDom.getAssignedEquipItem(gladiator.getId());
                if (item != null)
                    item.assign(null);

                winnerCombatant.getItem().assign(gladiator.getId());
            }

            if (winnerCombatant.getOffhand() != null && !winnerCombatant.getOffhand().canUnequip() && winnerCombatant.getOffhand() instanceof Weapon) {
                ((Weapon) winnerCombatant.getOffhand()).assignAsOffhand(gladiator.getId());
            }

            // nextInt(10) > 7 passes on 8 or 9, a 20% chance for a carnivorous beast whose biggest
            // hit exceeded 14.
            if (gladiator instanceof Beast && winnerCombatant.getBiggestHit() > 14 && _random.nextInt(10) > 7 && ((Beast) gladiator).isCarnivore() && gladiator.addTrait(TraitType.Carnivorous))
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.x_has_gained_y_trait), gladiator.GetName(), "Carnivorous"));

            Weapon weapon = winnerCombatant.getWeapon();
            Inventory offhandWeapon = winnerCombatant.getOffhand();
            boolean isGladiator = gladiator instanceof Gladiator;

            int weaponBonus = 0;
            if (isGladiator)
                weaponBonus = ((Gladiator) gladiator).getWeaponSpecialistBonus();

            if (weapon != null && isGladiator && !gladiator.IsDead()) {
                // The base chance is 3%, from rolls 97 to 99, and each point of specialist bonus
                // adds one percentage point. Both hands must hold dual-wield options.
                if (_random.nextInt(100) + weaponBonus > 96 && weapon.isDualWieldOption(false) && offhandWeapon != null && offhandWeapon.isDualWieldOption(false) && gladiator.addTrait(TraitType.DualWield))
                    reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.battle_dual_wield_gained), gladiator.GetName()));

                // Main-hand proficiency gains 2 + bonus when alone, or 1 + bonus when an off-hand
                // weapon is present. The off-hand weapon gains 1, plus the bonus on a coin flip.
                int offhandSpecialisation = 2;
                if (offhandWeapon != null && offhandWeapon instanceof Weapon) {
                    offhandSpecialisation = 1;
                    handleWeaponSpecializations(reportFactory, (Weapon) offhandWeapon, (Gladiator) gladiator, (_random.nextBoolean() ? weaponBonus : 0) + 1);
                }

                handleWeaponSpecializations(reportFactory, weapon, (Gladiator) gladiator, offhandSpecialisation + weaponBonus);

                // Passes when the roll plus cunning exceeds 105. For example, cunning 10 needs a
                // roll of 96 or more, a 4% chance.
                if (weapon.isJavelinType() && _random.nextInt(100) + gladiator.GetCunning() > 105 && gladiator.addTrait(TraitType.ExplosiveRelease))
                    reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.x_has_gained_y_trait), gladiator.GetName(), "Power Throw"));
            }

            // A Giant who beat a Giant, ColossusSlayer or Titan gets Titan inserted at the Giant
            // trait's index before Giant is removed. Once converted, the Titan check stops further
            // losers from repeating it.
            if (gladiator.hasTrait(TraitType.Giant)) {
                for (ICombatant opponent : losers) {
                    if (opponent != null && (opponent.hasTrait(TraitType.Giant) || opponent.hasTrait(TraitType.ColossusSlayer) || opponent.hasTrait(TraitType.Titan)) && !gladiator.hasTrait(TraitType.Titan)) {

                        int giantTrait = -1;

                        for (int i = 0; i <= gladiator.getTraits().size(); i++) {
                            if (gladiator.getTraits().get(i).getType() == TraitType.Giant) {
                                giantTrait = i;
                                break;
                            }
                        }

                        gladiator.addTrait(new TraitFactory().CreateTrait(TraitType.Titan), giantTrait);
                        gladiator.removeTrait(TraitType.Giant);
                        reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.trait_titan_gained), gladiator.GetName()));
                    }
                }

            }

            // Underhanded needs this winner to have caused all three of blindness, stun and
            // disarm. It also raises the battle-wide underhandedAchieved flag.
            if (winnerCombatant.getEffectsCaused().contains(StatusEffect.BLINDED) && winnerCombatant.getEffectsCaused().contains(StatusEffect.STUNNED) && winnerCombatant.getEffectsCaused().contains(StatusEffect.DISARM) && !gladiator.hasTrait(TraitType.Underhanded) && isGladiator) {
                gladiator.addTrait(TraitType.Underhanded);

                underhandedAchieved = true;

                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.underhanded_trait_gained), gladiator.GetName()));
            }

            if (winnerCombatant.getFavour() > 3 && !gladiator.hasTrait(TraitType.CelestialChampion) && isGladiator) {
                gladiator.addTrait(TraitType.CelestialChampion);

                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.celestial_trait_gained), gladiator.GetName()));
            }

            // The blind condition is either a non-beast winner who is blinded, or a one-on-one
            // loser who caused blindness. The roll nextInt(30) must then beat 28, a 1 in 30
            // chance, or beat 27 with the Blind trait, a 2 in 30 chance.
            if ((!winnerCombatant.isBeast() && winnerCombatant.hasStatusEffect(StatusEffect.BLINDED) ||
                    winners.size() == 1 && losers.size() == 1 && losers.get(0).GetCombatant() != null && losers.get(0).GetCombatant().getEffectsCaused().contains(StatusEffect.BLINDED)) &&
                    _random.nextInt(30) > (gladiator.hasTrait(TraitType.Blind) ? 27 : 28) && !gladiator.hasTrait(TraitType.BlindFighter)) {
                gladiator.addTrait(TraitType.BlindFighter);

                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.blind_fighter_trait_gained), gladiator.GetName()));
            }

            // nextInt(60) > 58 passes only on 59, a 1 in 60 chance, for a fist-weapon winner whose
            // biggest hit exceeded 15.
            if (!winnerCombatant.isBeast() && winnerCombatant.getWeapon() != null && winnerCombatant.getWeapon().isFistType() && _random.nextInt(60) > 58 && !gladiator.hasTrait(TraitType.Pugilist) && winnerCombatant.getBiggestHit() > 15) {
                gladiator.addTrait(TraitType.Pugilist);

                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.pugilist_trait_gained), gladiator.GetName()));
            }

            if (winnerCombatant.getBiggestHit() > 39) {
                if (!gladiator.hasTrait(TraitType.Impact)) {
                    gladiator.addTrait(TraitType.Impact);

                    reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.impact_trait_gained), gladiator.GetName()));
                }

                if (winnerCombatant.getBiggestHit() > 59)
                    impactAchieved = true;
            }

            // Only a Player's winners can gain Cataphractoi. It needs a horse mount, max life
            // above 40, armor above 20 and a coin flip.
            if (winnerDom instanceof Player && winnerCombatant.getMount() != null && winnerCombatant.getMount().isHorse() && winnerCombatant.GetMaxLife() > 40 && winnerCombatant.GetArmorValue() > 20 && _random.nextBoolean() && !gladiator.hasTrait(TraitType.Cataphractoi)) {
                gladiator.addTrait(TraitType.Cataphractoi);

                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.cataphractoi_trait_gained), gladiator.GetName()));
            }

            // Bonus fame earned in the fight, reduced by 2 for a Sponsored item. The result can be
            // negative.
            int addedFame = winnerCombatant.getbonusFame();

            if (winnerCombatant.getItem() != null && winnerCombatant.getItem().getAugmentation() == AugmentType.Sponsored)
                addedFame -= 2;

            eggProgress(winnerDom, winnerCombatant, gladiator, true);

            gladiator.adjustFame(addedFame);

            // Rest runs last for every winner who fought on, after all traits and the egg roll.
            gladiator.Rest(true, (10 + (loserTeamWorth * 40) / winnerTeamWorth));
        }

        for (ICombatant gladiator : losers) {
            if (gladiator == null)
                continue;

            loserCombatant = gladiator.GetCombatant();

            // A loser already defeated on entry only rests. Loser rest is 10 + winnerWorth * 20 /
            // loserWorth. For example, 200 against 300 gives 10 + 13 = 23.
            if (loserCombatant != null && loserCombatant.isAlreadyDefeated()) {
                gladiator.Rest(false, (10 + (winnerTeamWorth * 20) / loserTeamWorth));
                continue;
            }

            if (loserCombatant != null && loserCombatant.getHelmet() != null && loserCombatant.getHelmet().getEquipmentType() == EquipmentType.AquariusHelmet && loserDom instanceof Player) {
                ((Player) loserDom).adjustHeritageScore(false);
            }

            // A decided loss uses the loser injury rules, which are fatal in a fight to the death.
            // A draw reuses the winner rules with life-based risk, and because the ternary binds
            // looser than +, that branch adds no team modifier.
            if (decided)
                handleLoserInjuries(gladiator, winners, injuryModifier + (gladiator == null || loserCombatant == null ? 0 : loserCombatant.getInjuryModifier()), gladiator.GetCombatant());
            else
                handleWinnerInjuries(gladiator, gladiator == null || loserCombatant == null ? 0 : loserCombatant.getInjuryModifier() + getInjuryRisk(loserCombatant.GetPercentageLifeOfStart()), gladiator.GetCombatant());

            // Losers gain main-hand proficiency only, at 1 plus their specialist bonus.
            if (loserCombatant != null && gladiator instanceof Gladiator) {
                Weapon weapon = loserCombatant.getWeapon();
                Gladiator loser = (Gladiator) gladiator;

                int weaponBonus = loser.getWeaponSpecialistBonus();

                if (weapon != null)
                    handleWeaponSpecializations(reportFactory, weapon, loser, weaponBonus + 1);
            }

            eggProgress(loserDom, loserCombatant, gladiator, false);

            // An Arrogant loser who was dropped below 1 life loses the trait.
            if (gladiator.hasTrait(TraitType.Arrogant) && loserCombatant != null && loserCombatant.GetCurrentLife() < 1) {
                gladiator.removeTrait(TraitType.Arrogant);

                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.lazy_streetfight_result), gladiator.GetName()));
            }

            gladiator.Rest(false, (10 + (winnerTeamWorth * 20) / loserTeamWorth));
        }
    }

    /**
     * A Mysterious Egg hatches on a 10% roll. For a loser it also needs a coin flip, so a 5%
     * chance. hatchProgress is called only after the rolls pass, and hatching happens when it
     * returns true. The egg is removed and a Gryphon is added to the owner.
     */
    private void eggProgress(Dominus owner, Combatant combatant, ICombatant gladiator, boolean guaranteedProgress) {
        if (combatant != null && combatant.getItem() != null && combatant.getItem().getItemType() == ItemType.MysteriousEgg) {
            Item item = owner.getItemById(combatant.getItem().getId());

            if (item != null && _random.nextInt(10) > 8 && (guaranteedProgress || _random.nextBoolean()) && item.hatchProgress()) {

                gladiator.addTrait(TraitType.LifeBringer);

                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.mysterious_egg_hatches), gladiator.GetName()));

                owner.removeItem(item);

                Beast gryphon = BeastFactory.createGryphon("Gryphon");
                owner.AddBeast(gryphon);

                if (owner instanceof Opponent)
                    gryphon.addTrait(TraitType.BestiaSummum);

                if (owner instanceof Player)
                    ((Player) owner).addMessage(new Message(GladiatorApp.getContextString(R.string.assistant), GladiatorApp.getContextString(R.string.mysterious_egg_hatched), GladiatorApp.getContextString(R.string.mysterious_egg_hatched_title)));
            }
        }
    }

    /**
     * Each test pairs a type check with the add call. A weapon whose first matching add returns
     * false falls through to later types, so it can gain proficiency in more than one category per
     * call, but at most one message is logged. Dead gladiators gain nothing.
     */
    private void handleWeaponSpecializations(ReportFactory reportFactory, Weapon weapon, Gladiator winner, int weaponSpecialisationBonus) {
        if (!winner.IsDead()) {

            if (weapon.isSwordType() && winner.getWeaponProficiency().addSwordProficiency(weaponSpecialisationBonus)) {
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.battle_sword_specialist), winner.GetName()));
            } else if (weapon.isSpearType() && winner.getWeaponProficiency().addSpearProficiency(weaponSpecialisationBonus)) {
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.battle_spear_specialist), winner.GetName()));
            } else if (weapon.isDaggerType() && winner.getWeaponProficiency().addDaggerProficiency(weaponSpecialisationBonus)) {
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.battle_dagger_specialist), winner.GetName()));
            } else if (weapon.isAxeType() && winner.getWeaponProficiency().addAxeProficiency(weaponSpecialisationBonus)) {
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.battle_axe_specialist), winner.GetName()));
            } else if ((weapon.isBowType() || weapon.isJavelinType()) && winner.getWeaponProficiency().addBowProficiency(weaponSpecialisationBonus)) {
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.battle_bow_specialist), winner.GetName()));
            } else if (weapon.isFistType() && winner.getWeaponProficiency().addFistProficiency(weaponSpecialisationBonus)) {
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.battle_fist_specialist), winner.GetName()));
            } else if (weapon.isWhipType() && winner.getWeaponProficiency().addWhipProficiency(weaponSpecialisationBonus)) {
                reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.battle_whip_specialist), winner.GetName()));
            }
        }
    }

    /**
     * Sums getWorth over the team, counting null entries as 0.
     */
    private int getTeamWorth(ArrayList<ICombatant> team) {
        int combinedWorth = 0;
        for (ICombatant gladiator : team) {
            combinedWorth += gladiator != null ? gladiator.getWorth() : 0;
        }

        return combinedWorth;
    }

    private boolean fight(ArrayList<Combatant> teamOne, ArrayList<Combatant> teamTwo) {
        // For example, setCustomRounds(3) still gives 6 rounds in a normal battle and 8 in an
        // event battle.
        if (customRounds < 4)
            customRounds = isEventBattle ? MAX_MOVES_EVENT : MAX_MOVES;

        Combatant target, combatant;
        _orderedCombatants.addAll(teamOne);
        _orderedCombatants.addAll(teamTwo);

        Collections.sort(_orderedCombatants, initiativeComparator);

        // Numbers every fighter by initiative position for the report, and counts those not
        // already defeated.
        int liveCombatants = _orderedCombatants.size();

        for (int index = 0; index < _orderedCombatants.size(); index++) {
            _orderedCombatants.get(index).SetOrder(index);
            if (_orderedCombatants.get(index).isDefeated()) {
                reportFactory.LogAlreadyDead(_orderedCombatants.get(index));
                liveCombatants--;
            } else if (_orderedCombatants.get(index).getInjury() != null && _orderedCombatants.get(index).getInjury().IsInjured()) {
                reportFactory.LogInjuredStart(_orderedCombatants.get(index), _orderedCombatants.get(index).getInjury().GetName());
            }

            if (_orderedCombatants.get(index).getSummoner() != null) {
                reportFactory.LogSummonMandrake(_orderedCombatants.get(index).getSummoner(), _orderedCombatants.get(index));
            }
        }

        // With fewer than two live fighters the result is immediate. The first team wins only if
        // one of its members is undefeated, otherwise _firstWins keeps its prior value.
        if (liveCombatants < 2) {
            for (Combatant a : teamOne) {
                if (!a.isDefeated())
                    _firstWins = true;
            }
            return true;
        }

        // Opening effects can change initiative-related stats, so both sides' effects run before
        // the list is sorted again below.
        startBattleEffects(_first.bonuses, teamOne, teamTwo, reportFactory);
        startBattleEffects(_second.bonuses, teamTwo, teamOne, reportFactory);

        // Resort in case of stat changing combat effects.
        Collections.sort(_orderedCombatants, initiativeComparator);

        // Each fighter whose position moved is reported to reportFactory under its old and new
        // numbers before SetOrder stores the new one.
        for (int index = 0; index < _orderedCombatants.size(); index++) {
            if (_orderedCombatants.get(index).GetOrder() != index) {
                reportFactory.updateOrderNrs(_orderedCombatants.get(index).GetOrder(), index);
                _orderedCombatants.get(index).SetOrder(index);
            }
        }

        boolean firstTeam;

        // Each round lets every undefeated fighter act once in initiative order, then runs the
        // end-of-round step.
        for (int i = 0; i < customRounds; i++) {
            for (Combatant timelyAttacker : _orderedCombatants) {
                if (timelyAttacker.isDefeated())
                    continue;

                combatant = timelyAttacker;
                firstTeam = combatant.GetTeam() == 1;

                // Round-start effects run before the OneManArmy and Duelist checks and before this
                // fighter's attack.
                combatant.selfRoundStart(reportFactory);

                // OneManArmy pumps the fighter for 10 when its own team is smaller. Duelist
                // applies DUEL only in a one-on-one. The status checks stop either one being
                // reapplied while it is active.
                if (combatant.getCombatEffects().contains(CombatEffect.OneManArmy) && !combatant.hasStatusEffect(StatusEffect.PUMPED)) {
                    if (firstTeam && teamOne.size() < teamTwo.size() || !firstTeam && teamOne.size() > teamTwo.size()) {
                        reportFactory.LogAct(String.format(GladiatorApp.getContextString(R.string.battle_one_man_army), combatant.GetName()), combatant);

                        combatant.Effect(StatusEffect.PUMPED, 10);
                    }
                }

                if (combatant.getCombatEffects().contains(CombatEffect.Duelist) && !combatant.hasStatusEffect(StatusEffect.DUEL)) {
                    if (teamOne.size() == 1 && teamTwo.size() == 1) {
                        reportFactory.LogAct(String.format(GladiatorApp.getContextString(R.string.battle_duelist), combatant.GetName()), combatant);

                        combatant.Effect(StatusEffect.DUEL, 10);
                    }
                }

                ArrayList<Combatant> targets = firstTeam ? teamTwo : teamOne;
                ArrayList<Combatant> team = firstTeam ? teamOne : teamTwo;

                // getTarget returns null when the opposing list is empty, and then this fighter's
                // turn is skipped.
                target = getTarget(combatant, targets);

                if (combatant == null || target == null)
                    continue;

                fightRound(combatant, target, targets, team, i);

                // After each attack, every opponent is checked on a copy of the list, since
                // removal happens inside the loop. Only a fighter still above 0 life rolls for
                // surrender.
                for (Combatant t : new ArrayList<>(targets)) {
                    boolean knockedOut = checkStatus(t);
                    boolean surrendered = !knockedOut && t.checkSurrender(_random.nextInt(30), _toTheDeath, combatant);

                    if (knockedOut || surrendered) {
                        reportFactory.LogKnockout(t, _toTheDeath, surrendered);

                        // Removal runs on both lists because a fighter belongs to only one.
                        teamTwo.remove(t);
                        teamOne.remove(t);

                        // A list reduced to one member drops it if it is temporary. For example, a
                        // team left with only its Mandrake summon becomes empty, so a summon
                        // cannot hold the field alone.
                        if (teamOne.size() == 1) {
                            for (Combatant c : new ArrayList<>(teamOne)) {
                                if (c.isTemporary()) {
                                    teamOne.remove(c);
                                }
                            }
                        }

                        if (teamTwo.size() == 1) {
                            for (Combatant c : new ArrayList<>(teamTwo)) {
                                if (c.isTemporary()) {
                                    teamTwo.remove(c);
                                }
                            }
                        }

                        t.Defeated(surrendered);

                        // Victory is checked only against the attacker's opposing team here.
                        if (firstTeam && teamTwo.size() == 0) {
                            _firstWins = true;
                            return true;
                        } else if (!firstTeam && teamOne.size() == 0) {
                            _firstWins = false;
                            return true;
                        }
                    }
                }

                // The attacker can also drop below 1 life during its own attack. If that empties
                // its team, the other side wins.
                if (checkStatus(combatant)) {
                    reportFactory.LogKnockout(combatant, _toTheDeath, false);
                    teamTwo.remove(combatant);
                    teamOne.remove(combatant);
                    combatant.Defeated(false);

                    if (firstTeam && teamOne.size() == 0) {
                        _firstWins = false;
                        return true;
                    } else if (!firstTeam && teamTwo.size() == 0) {
                        _firstWins = true;
                        return true;
                    }
                }
            }

            for (Combatant endPhaseGladiator : _orderedCombatants) {
                if (endPhaseGladiator.isDefeated())
                    continue;

                endPhaseGladiator.roundEnd(reportFactory);
            }
        }

        // Reached only when the round limit runs out with both sides standing, so ResolveBattle
        // falls back to its undecided rules.
        return false;
    }

    /**
     * A lone target is returned directly, and an empty list gives null. Otherwise cunning +
     * nextInt(20) > 20 aims at the lowest current life, starting from a random pick. For example,
     * cunning 15 aims low 70% of the time. A failed roll prefers the last attacker if it is among
     * the targets, or else keeps the random pick.
     */
    private Combatant getTarget(Combatant attacker, ArrayList<Combatant> targets) {
        if (targets.size() == 1)
            return targets.get(0);

        if (targets.size() == 0)
            return null;

        boolean isLowestTarget = attacker.GetCunning() + _random.nextInt(20) > 20;
        Combatant currentTarget = targets.get(_random.nextInt(targets.size()));

        for (Combatant t : targets) {
            if (isLowestTarget ? t.GetCurrentLife() < currentTarget.GetCurrentLife() : attacker.GetLastAttacker() != null && attacker.GetLastAttacker().equals(t))
                currentTarget = t;
        }

        return currentTarget;
    }

    /**
     * The lists are the attacker's targets and its own team, in that order, and position is the
     * round index.
     */
    private void fightRound(Combatant attacker, Combatant target, ArrayList<Combatant> teamTwo, ArrayList<Combatant> teamOne, int position) {
        _trickAvailable = attacker.AttemptAttack(target, reportFactory, teamTwo, teamOne, _trickAvailable, position);
    }

    /**
     * A fighter counts as knocked out once current life drops below 1.
     */
    private boolean checkStatus(Combatant target) {
        if (target.GetCurrentLife() < 1)
            return true;

        return false;
    }

    /**
     * Rolls a new injury from injury proneness plus the given modifier, records the type before
     * the roll to detect a change, then settles consumed items, bandages and Hand of Midas. The
     * owner is the dominus of the side _firstWins marks as winner.
     */
    private void handleWinnerInjuries(ICombatant gladiator, int newInjuryProneness, Combatant combatant) {
        InjuryType original = gladiator.GetInjury().GetInjuryType();

        injuryFactory.GenerateInjury(gladiator.GetInjuryProne() + newInjuryProneness, gladiator.GetInjury(), false);

        Dominus owner = (_firstWins ? _first : _second).dominus;

        // A consumed item is removed from the owner and replaced by another item of the same type,
        // assigned to this gladiator. When the first team won, any of its item slots pointing at
        // the removed item is switched to the replacement, or cleared.
        if (combatant != null && combatant.getItem() != null && combatant.isItemConsumed()) {
            Item itemToRemove = owner.getItemById(combatant.getItem().getId());

            if (itemToRemove != null) {
                owner.removeItem(itemToRemove);

                Item assignToGladiator = owner.getItemByType(itemToRemove.getItemType(), false);

                if (assignToGladiator != null)
                    assignToGladiator.assign(gladiator.getId());

                if (_firstWins) {
                    if (_first.firstItem != null && itemToRemove.getId().equals(_first.firstItem.getId()))
                        _first.firstItem = assignToGladiator != null ? assignToGladiator : null;

                    if (_first.secondItem != null && itemToRemove.getId().equals(_first.secondItem.getId()))
                        _first.secondItem = assignToGladiator != null ? assignToGladiator : null;

                    if (_first.thirdItem != null && itemToRemove.getId().equals(_first.thirdItem.getId()))
                        _first.thirdItem = assignToGladiator != null ? assignToGladiator : null;
                }
            }
        }

        // Bandages act only when the roll changed the injury. They downgrade it, are consumed the
        // same way, record the gladiator in usedBandages, and return early, which skips the injury
        // log and Hand of Midas.
        if (combatant != null && original != gladiator.GetInjury().GetInjuryType() && combatant.hasBandages()) {

            InjuryType bandagedInjury = gladiator.GetInjury().GetInjuryType();

            Item itemToRemove = owner.getItemById(combatant.getItem().getId());

            if (itemToRemove != null) {

                gladiator.GetInjury().DowngradeInjury();

                owner.removeItem(itemToRemove);

                Item assignToGladiator = owner.getItemByType(ItemType.Bandages, false);

                if (assignToGladiator != null)
                    assignToGladiator.assign(gladiator.getId());

                if (_firstWins) {
                    if (_first.firstItem != null && itemToRemove.getId().equals(_first.firstItem.getId()))
                        _first.firstItem = assignToGladiator != null ? assignToGladiator : null;

                    if (_first.secondItem != null && itemToRemove.getId().equals(_first.secondItem.getId()))
                        _first.secondItem = assignToGladiator != null ? assignToGladiator : null;

                    if (_first.thirdItem != null && itemToRemove.getId().equals(_first.thirdItem.getId()))
                        _first.thirdItem = assignToGladiator != null ? assignToGladiator : null;
                }

                usedBandages.add(gladiator.getId());

                reportFactory.LogInjuryPrevented(gladiator, bandagedInjury);

                return;
            }
        }

        reportFactory.LogInjuries(gladiator, original);

        Item item;

        if (combatant != null) {

            item = combatant.getItem();

            // The scattered amount is nextInt(25 + favour * 2), plus fame / 200 when the item is
            // assigned. For example, favour 2 and fame 1000 on an assigned item give 0 to 33, and
            // 0 logs nothing. The amount is only reported here.
            if (item != null && item.hasEffect(EquipmentEffect.HandOfMidas) && !gladiator.IsDead() && !isEventBattle) {

                int adjustedProc = _random.nextInt(25 + combatant.getFavour() * 2 + (item.getAssigned() != null ? gladiator.getFame() / 200 : 0));
                if (adjustedProc > 0)
                    reportFactory.LogAct(String.format(GladiatorApp.getContextString(R.string.coins_scattered), combatant.GetName(), adjustedProc), combatant);
            }
        }
    }

    /**
     * Handles a loser of a decided battle. The owner is the losing side's dominus, and consumed
     * items are replaced as for winners, but no entrant item slots are rewritten.
     */
    private void handleLoserInjuries(ICombatant gladiator, ArrayList<ICombatant> winningTeam, int newInjuryModifier, Combatant combatant) {

        Dominus owner = (_firstWins ? _second : _first).dominus;

        if (combatant != null && combatant.getItem() != null && combatant.isItemConsumed()) {

            Item itemToRemove = owner.getItemById(combatant.getItem().getId());

            if (itemToRemove != null) {

                owner.removeItem(itemToRemove);

                Item assignToGladiator = owner.getItemByType(itemToRemove.getItemType(), false);

                if (assignToGladiator != null)
                    assignToGladiator.assign(gladiator.getId());
            }
        }

        // In a fight to the death every loser here dies. A Dark Blade held by the winner who dealt
        // the last blow is updated, with that winner matched among the winning team by name.
        if (_toTheDeath) {
            gladiator.GetInjury().Injure(1, InjuryType.Dead);
            if (gladiator instanceof Gladiator) {
                ((Gladiator) gladiator).setCauseOfDeath("Cut down in a fight to the death");

                if (gladiator.GetCombatant() != null) {
                    Combatant winner = gladiator.GetCombatant().GetLastAttacker();
                    if (winner != null && !winner.isBeast()) {
                        for (ICombatant attackingGladiator : winningTeam) {
                            if (attackingGladiator.GetName().equals(winner.GetName())) {

                                if (winner.getWeapon() != null && winner.getWeapon().getName().equals(Weapon.DarkBlade)) {
                                    winner.getWeapon().changeDarkBladeStatus(true, true);
                                }
                                if (winner.getOffhand() != null && winner.getOffhand() instanceof Weapon && winner.getOffhand().getName().equals(Weapon.DarkBlade)) {
                                    ((Weapon) winner.getOffhand()).changeDarkBladeStatus(true, true);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Any living Ruthless member of the winning team adds 1 to the injury modifier,
            // however many there are.
            boolean isRuthless = false;
            for (ICombatant gladiator2 : winningTeam) {
                if (!gladiator2.IsDead() && gladiator2.hasTrait(TraitType.Ruthless))
                    isRuthless = true;
            }

            if (isRuthless) {
                newInjuryModifier++;
            }

            InjuryType original = gladiator.GetInjury().GetInjuryType();

            // Losers roll with a flat extra 5 risk on top of proneness and the modifiers.
            injuryFactory.GenerateInjury(gladiator.GetInjuryProne() + 5 + newInjuryModifier, gladiator.GetInjury(), true);

            if (combatant != null && original != gladiator.GetInjury().GetInjuryType() && combatant.hasBandages()) {

                InjuryType bandagedInjury = gladiator.GetInjury().GetInjuryType();

                Item itemToRemove = owner.getItemById(combatant.getItem().getId());

                if (itemToRemove != null) {
                    gladiator.GetInjury().DowngradeInjury();

                    owner.removeItem(itemToRemove);

                    Item assignToGladiator = owner.getItemByType(ItemType.Bandages, false);

                    if (assignToGladiator != null)
                        assignToGladiator.assign(gladiator.getId());

                    usedBandages.add(gladiator.getId());

                    reportFactory.LogInjuryPrevented(gladiator, bandagedInjury);

                    return;
                }
            }

            // Any change in injury updates a last-attacker Dark Blade with the second flag false.
            // If the loser also died, the death branch below calls it again with true.
            if (combatant != null && original != gladiator.GetInjury().GetInjuryType()) {
                Combatant winner = gladiator.GetCombatant().GetLastAttacker();

                if (winner != null && !winner.isBeast()) {
                    for (ICombatant attackingGladiator : winningTeam) {
                        if (attackingGladiator.GetName().equals(winner.GetName())) {
                            if (winner.getWeapon() != null && winner.getWeapon().getName().equals(Weapon.DarkBlade)) {
                                winner.getWeapon().changeDarkBladeStatus(true, false);
                            }

                            if (winner.getOffhand() != null && winner.getOffhand() instanceof Weapon && winner.getOffhand().getName().equals(Weapon.DarkBlade))
                                ((Weapon) winner.getOffhand()).changeDarkBladeStatus(true, false);
                        }
                    }
                }
            }

            if (gladiator.GetInjury().GetInjuryType().equals(InjuryType.Dead)) {
                if (gladiator instanceof Gladiator) {
                    ((Gladiator) gladiator).setCauseOfDeath(GladiatorApp.getContextString(R.string.died_of_his_wounds));
                }

                reportFactory.LogKill(gladiator);

                if (gladiator.GetCombatant() != null) {
                    Combatant winner = gladiator.GetCombatant().GetLastAttacker();

                    if (winner != null && !winner.isBeast()) {
                        for (ICombatant attackingGladiator : winningTeam) {
                            if (attackingGladiator.GetName().equals(winner.GetName())) {
                                // The Killer trait goes to the winning gladiator matched by name
                                // to the last attacker, and only non-beast attackers count.
                                if (attackingGladiator.addTrait(TraitType.Killer))
                                    reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.battle_killer_trait_gained), winner.GetName()));

                                if (winner.getWeapon() != null && winner.getWeapon().getName().equals(Weapon.DarkBlade))
                                    winner.getWeapon().changeDarkBladeStatus(true, true);

                                if (winner.getOffhand() != null && winner.getOffhand() instanceof Weapon && winner.getOffhand().getName().equals(Weapon.DarkBlade))
                                    ((Weapon) winner.getOffhand()).changeDarkBladeStatus(true, true);
                            }
                        }
                    }
                }
            } else {
                reportFactory.LogInjuries(gladiator, original);
            }
        }

        // For losers the scattered amount is nextInt(favour + 10). For example, favour 0 gives 0
        // to 9, and 0 logs nothing.
        if (combatant != null && combatant.getItem() != null && combatant.getItem().hasEffect(EquipmentEffect.HandOfMidas) && !gladiator.IsDead() && !isEventBattle) {

            int adjustedProc = _random.nextInt(combatant.getFavour() + 10);
            if (adjustedProc > 0)
                reportFactory.LogAct(String.format(GladiatorApp.getContextString(R.string.coins_scattered), combatant.GetName(), adjustedProc), combatant);
        }
    }

    public boolean getUnderhandedAchieved() {
        return underhandedAchieved;
    }

    public boolean getImpactAchieved() {
        return impactAchieved;
    }

    /**
     * Maps the share of starting life left to injury risk. 100 or more gives -3, 81 to 99 gives
     * -1, 51 to 80 gives 0, and 50 or less gives +1. For example, 65% adds nothing.
     */
    private int getInjuryRisk(int percentageRemaining) {
        if (percentageRemaining >= 100)
            return -3;

        if (percentageRemaining > 80)
            return -1;

        if (percentageRemaining > 50)
            return 0;

        return 1;
    }
}
