/*
 * Models one intrigue attempt by an actor house against a target house, and optionally against one
 * of its gladiators. The constructor rolls an attacker scenario and a defender scenario.
 * getDecisionText and getDefendingDecisionText turn them into text, and the defender text may
 * re-roll or replace the defender scenario. Subclasses override computeChance, resolve and
 * successEffects. Their resolve calls getScenarioBonuses, which applies denarii and influence to
 * both houses and returns a roll modifier, and then checkDiscovered. The defender's answer must be
 * set with setDefenderChoice before resolution, and the results are read back through the report
 * and bonus getters.
 */
package com.dordenex.gladiatormanager.world.intrigue;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.IntrigueActionType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.WeaponSelectionFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;
import java.util.Random;

// Base class for intrigue actions of one house against another
public class IntrigueAction {
    protected IntrigueActionType _type;
    /**
     * Null when the action aims at the house as a whole: resolve then logs the house name, and
     * getStandardPenalties skips its target-trait checks.
     */
    protected Gladiator _target;
    protected Dominus _targetHouse;
    protected Dominus _actorHouse;
    /**
     * The single random source for every roll in the action, so with a seeded Random the order of
     * calls fixes each outcome.
     */
    protected Random _rand;
    protected ReportFactory _reportFactory;
    protected InjuryFactory _injuryFactory;
    /**
     * Only stored and returned by setPendingAgent and getPendingAgent here; no logic in this class
     * reads it.
     */
    protected Gladiator pendingAgent;

    /**
     * scenario is the attacker event (0 to 8) and playerScenario the defender event (0 to 7).
     * playerChoice is the defender's answer, where 0 means no answer, 1 the first option and any
     * other value the alternative.
     */
    protected int scenario = 0;
    protected int playerScenario = 0;
    protected int playerChoice = 0;

    /**
     * Amounts last applied to each house by getScenarioBonuses, plus loot that successEffects adds
     * to the attacker denarii. All start at zero, so the getters report 0 before resolution.
     */
    private int attackerInfluenceChange = 0;
    private int attackerDenariiChange = 0;
    private int defenderInfluenceChange = 0;
    private int defenderDenariiChange = 0;
    /**
     * Overwritten on each checkDiscovered call, so it reflects only the latest check.
     */
    protected boolean discovered = false;

    /**
     * Stays null unless an addTrait call in getScenarioBonuses returns true.
     */
    protected TraitType gainedTrait;

    /**
     * aiHouse becomes the acting house. Both scenarios are drawn here, so they are fixed from
     * construction onward.
     */
    public IntrigueAction(IntrigueActionType type, Gladiator target, Dominus targetHouse, Dominus aiHouse, Random random) {
        _target = target;
        _targetHouse = targetHouse;
        _actorHouse = aiHouse;

        setup(type, random);
    }

    private void setup(IntrigueActionType type, Random random) {
        _rand = random;
        _reportFactory = new ReportFactory();
        _injuryFactory = new InjuryFactory();
        _type = type;

        // Only SABOTAGE can keep scenario 8; any other type that draws 8 redraws from 0 to 7. That
        // gives each of 0 to 7 a chance of 1/9 + 1/72 = 1/8.
        scenario = _rand.nextInt(9);
        if (_type != IntrigueActionType.SABOTAGE && scenario == 8) {
            scenario = _rand.nextInt(8);
        }

        // Drawn after the attacker scenario, so a redraw above shifts which value the seeded
        // Random yields here.
        playerScenario = _rand.nextInt(8);
    }

    /**
     * Each spy the actor commits counts double against one committed by the target, and the result
     * is clamped to -15..15. Example: actor 5 and target 3 gives 10 - 3 = 7; actor 10 and target 0
     * gives 20, clamped to 15.
     */
    public int getSpyBonus() {
        int committed = _actorHouse.GetCommittedSpySlaves() * 2;
        int enemy = _targetHouse.GetCommittedSpySlaves();
        committed -= enemy;
        if (committed < -15) {
            committed = -15;
        }
        if (committed > 15) {
            committed = 15;
        }
        return committed;
    }

    public IntrigueActionType getType() {
        return _type;
    }

    public String getName() {
        return "Intrigue";
    }

    public String getActionName() {
        return getName();
    }

    public String getDescription() {
        return "Intrigue";
    }

    /**
     * These report getters read the ReportFactory owned by this action, which collects the logs
     * written by resolve, checkDiscovered and the effect methods.
     */
    public ArrayList<String> GetReport() {
        return _reportFactory.Report();
    }

    public String GetReportStory() {
        return _reportFactory.ReportStory();
    }

    public String GetShortReportStory() {
        return _reportFactory.ReportStoryShort();
    }

    public String GetPublicReport() {
        return _reportFactory.ReportPublicStory();
    }

    /**
     * Not a pure getter: it rolls random numbers and applies both houses' influence and denarii
     * changes, such as the actor's 50 denarii on scenario 2. Call it once per resolution, after
     * setDefenderChoice.
     */
    public int getScenarioBonuses() {
        int bonus = 0;
        // The attacker scenario sets the starting modifier: dark night +5 to +19, raven 0 to -39,
        // goat 0 to +39, party -10 to -39, ankle -5, plan +5 to +14, paranoid agent 0 or -20, loot
        // -10, bystanders +20. The random cases each take one draw from _rand.
        switch (scenario) {
            case 0: // Dark night
                bonus = 5 + _rand.nextInt(15);
                break;
            case 1: // Raven flying left
                bonus = 0 - _rand.nextInt(40);
                break;
            case 2: // Goat sacrificed
                bonus = _rand.nextInt(40);
                break;
            case 3: // Party ongoing
                bonus = 0 - (10 + _rand.nextInt(30));
                break;
            case 4: // Sprained ankle
                bonus = -5;
                break;
            case 5: // Everything going as planned
                bonus =  5 + _rand.nextInt(10);
                break;
            case 6: // Agent paranoid
                bonus = (_rand.nextBoolean() ? 20 : 0);
                bonus = 0 - bonus;
                break;
            case 7: // Agent spots loot
                bonus = -10;
                break;
            case 8: // Bystanders spotted
                bonus = 20;
                break;
        }

        // Applies the attacker's gains and losses from the scenario
        attackerInfluenceChange = getInfluenceChange(false, (playerChoice == 0 ? 1 : playerChoice));
        attackerDenariiChange = getDenariiChange(false, (playerChoice == 0 ? 1 : playerChoice));
        _actorHouse.AddDenarii(attackerDenariiChange);
        _actorHouse.AddInfluence(attackerInfluenceChange);

        // The defender scenario changes the modifier only when the defender has answered. Choice 1
        // takes the first branch, and any other nonzero value takes the second.
        switch (playerScenario) {
            case 5: // Loyal Glad
                if (playerChoice != 0) {
                    if (playerChoice == 1) {
                        bonus -= 20;
                        // The Loyal gladiator guarding the house is set inactive and gains Alert
                        // on half the draws. If the house has none, only the -20 applies.
                        Gladiator target = _targetHouse.GetGladiatorWithTrait(TraitType.Loyal);
                        if (target != null) {
                            target.setActive(false);
                            if (_rand.nextBoolean()) {
                                if (target.addTrait(TraitType.Alert)) {
                                    gainedTrait = TraitType.Alert;
                                }
                            }
                        }
                    } else {
                        bonus += 5;
                    }
                }
                break;
            case 4: // Good Boy
                if (playerChoice != 0) {
                    if (playerChoice == 1) {
                        bonus -= 25;
                        // A BestBoy beast is preferred and a GoodBoy beast is the fallback. The
                        // chosen beast is set inactive and tries to gain Loyal.
                        Beast target = _targetHouse.GetBeastWithTrait(TraitType.BestBoy);
                        if (target == null) {
                            target = _targetHouse.GetBeastWithTrait(TraitType.GoodBoy);
                        }
                        if (target != null) {
                            target.setActive(false);
                            if (target.addTrait(TraitType.Loyal)) {
                                gainedTrait = TraitType.Loyal;
                            }
                        }
                    } else {
                        bonus += 5;
                    }
                }
                break;
            case 3: // Bad feeling
                if (playerChoice != 0) {
                    if (playerChoice == 1) {
                        bonus -= 30;
                        defenderInfluenceChange -= 10;
                    } else {
                        bonus -= 5;
                    }
                }
                break;
            case 2: // Security for a friend
                if (playerChoice != 0) {
                    if (playerChoice == 1) {
                        bonus += 10;
                        defenderInfluenceChange += 10;
                    } else {
                        bonus -= 10;
                        defenderInfluenceChange -= 10;
                    }
                }
                break;
            case 1: // Guards quarrelling
                if (playerChoice != 0) {
                    if (playerChoice == 1) {
                        // For assassination, poison and persuasion the two choices have the
                        // opposite effect from all other action types: choice 1 costs 25 here but
                        // gains 20 elsewhere.
                        if (this instanceof AssasinationAction || this instanceof PoisonAction || this instanceof PersuasionAction) {
                            bonus -= 25;
                        } else {
                            bonus += 20;
                        }
                    } else {
                        if (this instanceof AssasinationAction || this instanceof PoisonAction || this instanceof PersuasionAction) {
                            bonus += 20;
                        } else {
                            bonus -= 25;
                        }
                    }
                }
                break;
            case 0: // Spies' intel
                if (playerChoice != 0) {
                    if (playerChoice == 1) {
                        bonus -= 25;
                        defenderDenariiChange -= 50;
                    }
                }
                break;
            case 6: // Paranoid gladiator
                if (playerChoice != 0) {
                    if (playerChoice == 1) {
                        bonus += 15;
                    } else {
                        bonus -= 5;
                    }
                }
                break;
            case 7: // Worried target
                if (playerChoice != 0) {
                    if (playerChoice == 1) {
                        bonus -= 25;
                        // nextInt(10) > 8 holds only for 9, so Paranoid is attempted 1 time in 10.
                        if (_rand.nextInt(10) > 8) {
                            if (_target != null)
                            {
                                if (_target.addTrait(TraitType.Paranoid)) {
                                    gainedTrait = TraitType.Paranoid;
                                }
                            }
                        }
                    } else {
                        bonus += 5;
                    }
                }
                break;
        }

        // These assignments replace the running totals built in the switch above. The amounts
        // from getInfluenceChange and getDenariiChange are the ones applied to the house and
        // reported.
        defenderInfluenceChange = getInfluenceChange(playerChoice != 0, playerChoice);
        defenderDenariiChange = getDenariiChange(playerChoice != 0, playerChoice);
        _targetHouse.AddInfluence(defenderInfluenceChange);
        _targetHouse.AddDenarii(defenderDenariiChange);

        return bonus;
    }

    /**
     * The attacker side depends only on scenario 8, and the defender side only on playerScenario 2
     * and 3. Every other case falls through to 0.
     */
    public int getInfluenceChange(boolean isDefending, int playerChoice) {
        if (!isDefending) {
            switch (scenario) {
                case 8: // Bystanders
                    if (playerChoice == 1) {
                        return -10;
                    } else {
                        return 0;
                    }
                default:
                    return 0;
            }
        } else {
            switch (playerScenario) {
                case 2: // Security for a friend
                    if (playerChoice == 1) {
                        return 10;
                    } else {
                        return -10;
                    }
                case 3: // Bad feeling
                    if (playerChoice == 1) {
                        return -10;
                    } else {
                        return 0;
                    }
            }
        }

        return 0;
    }

    /**
     * Only two cases move money: the goat sacrifice costs the attacker 50, and spies' intel costs
     * the defender 50, each only when the choice is 1.
     */
    public int getDenariiChange(boolean isDefending, int playerChoice) {
        if (!isDefending) {
            switch (scenario) {
                case 2: // Goat
                    if (playerChoice == 1) {
                        return -50;
                    } else {
                        return 0;
                    }
                default:
                    return 0;
            }
        } else {
            switch (playerScenario) {
                case 0: // Spies' intel
                    if (playerChoice == 1) {
                        return -50;
                    } else {
                        return 0;
                    }
                default:
                    return 0;
            }
        }
    }

    /**
     * The result is subtracted from the chance, so positive values make the action harder. Only
     * one Informants case applies, and an actor Player takes precedence. Example: two actor spies
     * in the target house, one reverse spy and a Paranoid target give 5 - 10 + 5 = 0.
     */
    public int getStandardPenalties() {
        int penalty = 0;
        if (_actorHouse instanceof Player && ((Player)_actorHouse).getInfluenceData().hasOpportunity(InfluenceOpportunity.Informants))
        {
            penalty -= 5;
        } else if (_targetHouse instanceof Player && ((Player)_targetHouse).getInfluenceData().hasOpportunity(InfluenceOpportunity.Informants)) {
            penalty += 5;
        }

        if (_target != null && _target.getReincarnationLevel() >= 11) {
            penalty += 5;
        }

        if (_target != null && _target.hasTrait(TraitType.Paranoid)) {
            penalty += 5;
        }

        // Spies in the target house working for the actor
        ArrayList<Gladiator> spies = _targetHouse.getSpyGladiators(_actorHouse.GetId());
        if (spies.size() > 0) {
            penalty -= (spies.size() * 5);
        }

        // Spies in the actor house working for the target
        spies = _actorHouse.getSpyGladiators(_targetHouse.GetId());
        if (spies.size() > 0) {
            penalty += (spies.size() * 5);
        }
        return penalty;
    }

    /**
     * Needs a non-null _target. Returns the mean of the three stat differences (integer division,
     * truncated toward zero) plus the largest difference; ties favour strength, then cunning.
     * Example: differences 6, 3 and -3 give 6/3 + 6 = 8.
     */
    protected int bestStatDifference(Gladiator targetGlad) {
        int str = targetGlad.GetStrength() - _target.GetStrength();
        int cun = targetGlad.GetCunning() - _target.GetCunning();
        int ini = targetGlad.GetInitiative() - _target.GetInitiative();
        int total = str + cun + ini;
        total /= 3;
        if (str >= cun && str >= ini) {
            return total + str;
        } else if (cun >= str && cun >= ini) {
            return total + cun;
        } else {
            return total + ini;
        }
    }

    protected boolean checkDiscovered(Gladiator sender, int baseRisk) {
        // The party scenario cuts the risk by 50, so discovery during a party needs a very high
        // odds value.
        if (scenario == 3) {
            baseRisk -= 50;
        }

        // The defender's spy network raises the odds of discovery
        int odds = _targetHouse.GetCommittedSpySlaves() * 2 - (_actorHouse.GetCommittedSpySlaves());
        // Each threshold passed removes one point, so the spy term grows slightly slower past 30.
        // Example: 61 becomes 57.
        if (odds > 30) {
            odds -= 1;
        }
        if (odds > 40) {
            odds -= 1;
        }
        if (odds > 50) {
            odds -= 1;
        }
        if (odds > 60) {
            odds -= 1;
        }
        // Only a Player target gains these rank and Informants bonuses; an AI house relies on its
        // spy count alone.
        if (_targetHouse instanceof Player) {
            if (((Player)_targetHouse).isPrincipalSenator()) {
                odds += 10;
            }
            if (((Player)_targetHouse).isElectedConsul()) {
                odds += 5;
            }
            if (((Player)_targetHouse).getInfluenceData().hasOpportunity(InfluenceOpportunity.Informants)) {
                odds += 15;
            }
        }

        // The agent is caught when a 0..99 draw plus baseRisk plus odds exceeds 99. Example:
        // baseRisk 15 and odds 10 catch on draws 75 to 99, a 25% chance.
        if (_rand.nextInt(100) + baseRisk + odds > 99) {
            _reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.agent_discovered_player)), String.format(GladiatorApp.getContextString(R.string.agent_discovered), sender.GetName(), _actorHouse.GetName()));
            // The target house records the caught agent's id. An Opponent target also loses 1
            // opinion, and on half the draws a second point.
            _targetHouse.setIntrigueCaught(sender.getId());
            if (_targetHouse instanceof Opponent) {
                ((Opponent)_targetHouse).AdjustOpinion(-1);
                if (_rand.nextBoolean()) {
                    ((Opponent)_targetHouse).AdjustOpinion(-1);
                }
            }
            discovered = true;
            return true;
        }
        discovered = false;
        return false;
    }

    /**
     * Each Stealthy piece of armor or helmet assigned to the agent from the actor's options adds
     * 5, for at most 10. An unassigned slot adds nothing.
     */
    protected int getGlobalBonuses(Gladiator glad) {
        int bonus = 0;
        Inventory armor = WeaponSelectionFactory.getAssignedInventory(glad.getId(), _actorHouse.getArmorOptions(), false);
        Inventory helmet = WeaponSelectionFactory.getAssignedInventory(glad.getId(), _actorHouse.getHelmetOptions(), false);
        if (armor != null && armor.hasEffect(EquipmentEffect.Stealthy)) {
            bonus += 5;
        }

        if (helmet != null && helmet.hasEffect(EquipmentEffect.Stealthy)) {
            bonus += 5;
        }
        return bonus;
    }

    /**
     * Flat default chance; subclasses replace it with their own formula.
     */
    public int computeChance(Gladiator glad) {
        return 50;
    }

    /**
     * Shared first step for subclasses: the agent is spent for the turn and the attempt is logged.
     * The base version always returns false, so subclasses decide success themselves.
     */
    public boolean resolve(Gladiator glad) {
        glad.setActive(false);
        if (_targetHouse instanceof Opponent) {
            if (_rand.nextBoolean()) {
                ((Opponent) _targetHouse).AdjustOpinion(-1);
            }
        }
        String targetName = _target != null ? _target.GetName() : _targetHouse.GetName();

        _reportFactory.LogIntrigueAction(glad, targetName, getActionName());
        return false;
    }

    public void setPendingAgent(Gladiator glad) {
        pendingAgent = glad;
    }

    public Gladiator getPendingAgent() {
        return pendingAgent;
    }

    /**
     * Returns a string resource id rather than text. The fallback is reached only for scenario
     * values outside 0 to 8.
     */
    public int getDecisionText() {
        switch (scenario) {
            case 0:
                return R.string.dark_night;
            case 1:
                return R.string.raven_flying_left;
            case 2:
                return R.string.goat_sacrificed;
            case 3:
                return R.string.party_ongoing;
            case 4:
                return R.string.sprained_ankle;
            case 5:
                return R.string.everything_going_as_planned;
            case 6:
                return R.string.agent_paranoid;
            case 7:
                return R.string.agent_spots_loot;
            case 8:
                return R.string.agent_spots_bystanders;
        }
        return R.string.raven_flying_left;
    }

    /**
     * This can rewrite playerScenario, so it should run before getScenarioBonuses for the shown
     * text to match the applied effects. Every path that reaches the final fallback becomes
     * scenario 2, including 2 itself and 6 or 7 without a target gladiator.
     */
    public String getDefendingDecisionText() {
        switch (playerScenario) {
            case 0:
                return GladiatorApp.getContextString(R.string.spies_intel);
            case 1:
                return GladiatorApp.getContextString(R.string.security_disagreement);
            case 3:
                return GladiatorApp.getContextString(R.string.intrigue_bad_feeling);
            case 4:
                Beast target = _targetHouse.GetBeastWithTrait(TraitType.BestBoy);
                if (target == null) {
                    target = _targetHouse.GetBeastWithTrait(TraitType.GoodBoy);
                }
                if (target != null && !target.IsDead()) {
                    return String.format(GladiatorApp.getContextString(R.string.good_boy_restless), target.GetName());
                }
                // With no living BestBoy or GoodBoy beast, a new defender scenario is drawn from 0
                // to 5 and the text is rebuilt. This can repeat until a drawn case yields text.
                playerScenario = _rand.nextInt(6);
                return getDefendingDecisionText();
            case 5:
                Gladiator targetGlad = _targetHouse.GetGladiatorWithTrait(TraitType.Loyal);
                if (targetGlad != null && !targetGlad.IsDead() && !targetGlad.isOnAdventure()) {
                    return String.format(GladiatorApp.getContextString(R.string.loyal_glad_guards), targetGlad.GetName());
                }
                playerScenario = _rand.nextInt(6);
                return getDefendingDecisionText();
            // A Paranoid gladiator in the house keeps scenario 6. Otherwise it switches to 7 and
            // names the target. Without a target, both 6 and 7 fall through to the fallback.
            case 6:
                if (_target != null)
                {
                    if (_targetHouse.GetGladiatorWithTrait(TraitType.Paranoid) != null)
                    {
                        Gladiator glad = _targetHouse.GetGladiatorWithTrait(TraitType.Paranoid);
                        playerScenario = 6;
                        return String.format(GladiatorApp.getContextString(R.string.gladiator_worried), glad.GetName());
                    }
                    playerScenario = 7;
                    return String.format(GladiatorApp.getContextString(R.string.gladiator_worried), _target.GetName());
                }
            case 7:
                if (_target != null)
                {
                    playerScenario = 7;
                    return String.format(GladiatorApp.getContextString(R.string.gladiator_worried), _target.GetName());
                }
        }
        playerScenario = 2;
        return GladiatorApp.getContextString(R.string.security_for_friend);
    }

    /**
     * Only the loot scenario has a base effect: 100 denarii, or 200 when the roll exceeds 150. The
     * sum is added both to the house and to attackerDenariiChange, so the getter reports it on top
     * of the scenario amount.
     */
    protected void successEffects(Gladiator glad, int roll) {
        switch (scenario) {
            case 7: // Loot
                int denarii = 100;
                if (roll > 150) {
                    denarii = 200;
                }
                attackerDenariiChange += denarii;
                _actorHouse.AddDenarii(denarii);
                break;
        }
    }

    public void setDefenderChoice(int choice) {
        playerChoice = choice;
    }

    public Dominus getActorDominus() {
        return _actorHouse;
    }

    public Dominus getTargetDominus() {
        return _targetHouse;
    }

    public Gladiator getTargetGladiator()
    {
        return _target;
    }

    /**
     * These return the amounts from the last getScenarioBonuses and successEffects calls, and 0
     * before either has run.
     */
    public int getDefenderInfluenceBonus() {
        return defenderInfluenceChange;
    }

    public int getDefenderDenariiBonus() {
        return defenderDenariiChange;
    }

    public int getAttackerDenariiBonus() {
        return  attackerDenariiChange;
    }

    public TraitType getGainedTrait() {
        return gainedTrait;
    }

    public boolean isDiscovered() {
        return discovered;
    }
}
