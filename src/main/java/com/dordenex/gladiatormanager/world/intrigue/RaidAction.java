/*
 * Models a raid by the actor's house on the target house, led by one gladiator. computeChance
 * turns the leader's cunning, level and traits, set against the target's walls and security, into
 * a bonus from 1 to 90. resolve adds that bonus to a 0–100 roll, with a critical boost on a raw
 * 100, and counts 100 or more as success. A success damages the target's wall and slaves, while a
 * failure wounds the leader and costs the actor influence. Separately, generateRaidBattle stages
 * and resolves a fight between the two houses' fighters, and winBattle applies the spoils and can
 * end the target house.
 */
package com.dordenex.gladiatormanager.world.intrigue;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.DefeatReason;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.enums.IntrigueActionType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;

import java.util.ArrayList;
import java.util.Random;

public class RaidAction extends IntrigueAction {

    public RaidAction(Dominus actor, Dominus target, Random rand) {
        // A raid has no target gladiator, so null is passed for it.
        super(IntrigueActionType.RAID, null, actor, target, rand);
    }

    public RaidAction(Dominus actor, Dominus target) {
        this(actor, target, new Random());
    }

    @Override
    public int computeChance(Gladiator gladiator) {

        int playerBonus = 0, leadership = 0;
        if( _actorHouse instanceof Player ) {
            // Despite the names, both values raise the penalty: 10 at a Minerva ascension or
            // higher and 5 at Mars or higher, and only for a Player actor.
            playerBonus = (Ascension.isMinimumMinervaAscension(((Player) _actorHouse).getAscensionLevel()) ? 10 : 0);
            leadership = (Ascension.isMinimumMarsAscension(((Player) _actorHouse).getAscensionLevel()) ? 5 : 0);
        }

        int penalty = getStandardPenalties() + playerBonus + leadership;
        int security = 10;

        // Every branch overwrites the starting 10: a total below 1 gives 0, below 10 gives 5,
        // below 20 gives 10, below 100 gives 15, and anything higher gives 20.
        if(_targetHouse.GetSecurityTotal() < 1)
            security = 0;
        else if(_targetHouse.GetSecurityTotal() < 10)
            security = 5;
        else if(_targetHouse.GetSecurityTotal() < 20)
            security = 10;
        else if(_targetHouse.GetSecurityTotal() < 100)
            security = 15;
        else
            security = 20;

        // Important attributes
        int sum = gladiator.GetCunning() + gladiator.getLevel();

        // Consider ludus size and wall level
        int size = _targetHouse.getConstruction().getWallLevel() * 20;
        size += _targetHouse.getSecurityDimishingReturns();
        sum -= size;
        sum += security/2;

        // The trait bonuses add up to 14 when all five are present; continuing the example,
        // Tactician takes 16 to 21.
        if( gladiator.hasTrait( TraitType.Psychopath ) )
            sum += 2;
        if( gladiator.hasTrait( TraitType.Tactician ) )
            sum += 5;
        if( gladiator.hasTrait( TraitType.Killer ) )
            sum += 2;
        if( gladiator.hasTrait( TraitType.Sneaky ) )
            sum += 2;

        if( gladiator.hasTrait( TraitType.Fanatic ) )
            sum += 3;

        // Halve negative modifiers
        if(sum <= 0)
            sum /= 2;

        // The example's 21 gives 51 before spies, penalties and global bonuses.
        int minimumRoll = sum + 30;

        minimumRoll += getSpyBonus();
        minimumRoll -= penalty;

        // Applies only when both houses are players: the target's security total costs 10, or 15
        // above 2, plus 5 more above 5.
        if (_targetHouse instanceof Player && _actorHouse instanceof Player) {
            if (_targetHouse.GetSecurityTotal() > 2)
                minimumRoll -= 15;
            else
                minimumRoll -= 10;
            if (_targetHouse.GetSecurityTotal() > 5)
               minimumRoll -= 5;
        }

        minimumRoll += getGlobalBonuses(gladiator);

        // Clamped to 1–90, so even a raw roll of 100 can fail at the low end unless it is
        // critical, and a raw roll of 9 or less never succeeds without scenario bonuses.
        if (minimumRoll > 90)
            minimumRoll = 90;
        else if (minimumRoll < 1)
            minimumRoll = 1;

        return minimumRoll;
    }

    /**
     * Get name
     * @return name of action
     */
    @Override
    public String getName() {
        return GladiatorApp.getContextString(R.string.raid);
    }

    /**
     * Get action name
     * @return action name
     */
    @Override
    public String getActionName() {
        return GladiatorApp.getContextString(R.string.raid);
    }

    /**
     * Get description
     * @return description
     */
    @Override
    public String getDescription() {
        return GladiatorApp.getContextString(R.string.raid_description);
    }

    /**
     * Without a full assault the defenders fight Walled and the raiders Surrounded, and at most
     * two raiders take part; a full assault lets in a third. The battle is resolved for the given
     * number of rounds, each fighter on the winning side gets a win event worth 20, and the Battle
     * is returned for the caller to inspect.
     */
    public Battle generateRaidBattle(Gladiator gladiator, boolean fullAssault, int rounds) {
        ArrayList<ICombatant> playerGladiators = new ArrayList<>(), opponentGladiators = new ArrayList<>();
        EntrantsTuple player = new EntrantsTuple(_actorHouse, playerGladiators);
        EntrantsTuple opponent = new EntrantsTuple(_targetHouse, opponentGladiators);
        if(!fullAssault)
            opponent.bonuses.add(CombatEffect.Walled);
        if(!fullAssault)
            player.bonuses.add(CombatEffect.Surrounded);

        playerGladiators.add(gladiator);

        // Picks the actor's two most famous other gladiators, each excluding the leader and the
        // earlier pick.
        ICombatant secondGladiator = _actorHouse.GetMostFamousGladiator(true, false, gladiator);
        ICombatant thirdGladiator = _actorHouse.GetMostFamousGladiator(true, false, gladiator, secondGladiator);

        // A missing or absent pick is replaced with the second flag set to true, excluding the
        // leader and the other pick.
        if( secondGladiator == null || secondGladiator.isOnAdventure() )
            secondGladiator = _actorHouse.GetMostFamousGladiator(true, true, gladiator, thirdGladiator);
        if( thirdGladiator == null || thirdGladiator.isOnAdventure() )
            thirdGladiator = _actorHouse.GetMostFamousGladiator(true, true, gladiator, secondGladiator);
        if( secondGladiator != null )
            playerGladiators.add(secondGladiator);

        if( thirdGladiator != null && fullAssault)
            playerGladiators.add(thirdGladiator);

        // A thinly defended house arms slaves, one per tier met: more than 3 slaves with under 2
        // present gladiators, more than 15 with under 3, and more than 30 with under 4. Each armed
        // slave is also taken off the slave count.
        if( _targetHouse.GetSlaves() > 3 && _targetHouse.GetAlivePresentGladiators().size() < 2) {
            _targetHouse.slaveAsGladiator(false);
            _targetHouse.loseSlave();
        }
        if( _targetHouse.GetSlaves() > 15 && _targetHouse.GetAlivePresentGladiators().size() < 3) {
            _targetHouse.slaveAsGladiator(false);
            _targetHouse.loseSlave();
        }
        if( _targetHouse.GetSlaves() > 30 && _targetHouse.GetAlivePresentGladiators().size() < 4) {
            _targetHouse.slaveAsGladiator(false);
            _targetHouse.loseSlave();
        }

        ICombatant guard1 = _targetHouse.GetMostFamousGladiator(true);
        ICombatant guard2 = _targetHouse.GetMostFamousGladiator(true, false, guard1);
        ICombatant guard3 = _targetHouse.GetMostFamousGladiator(true, false, guard1, guard2);

        // The first guard falls back from most famous gladiator to most famous beast, to a random
        // available combatant, to a random living gladiator, and finally to the call with the
        // second flag set to true.
        if(guard1 == null || guard1.IsDead() )
            guard1 = _targetHouse.GetMostFamousBeast(true);
        if(guard1 == null || guard1.IsDead() )
            guard1 = _targetHouse.GetRandomAvailableCombatant(true, false);
        if(guard1 == null || guard1.IsDead() )
            guard1 = _targetHouse.GetRandomAliveGladiator();
        if(guard1 == null || guard1.IsDead() )
            guard1 = _targetHouse.GetRandomAvailableCombatant(true, true);
        opponentGladiators.add(guard1);

        if(guard2 == null || guard2.IsDead() )
            guard2 = _targetHouse.GetMostFamousGladiator(false, false, guard1, guard3);
        if(guard2 == null || guard2.IsDead() )
            guard2 = _targetHouse.GetRandomAliveGladiator();
        // The second guard is added only if it is not the first guard, so no fighter is entered
        // twice.
        if(guard2 != null && guard2 != guard1)
            opponentGladiators.add(guard2);

        if(guard3 == null )
            guard3 = _targetHouse.GetMostFamousBeast(true);
        if( guard3 == null || guard3.IsDead() )
            guard3 = _targetHouse.GetRandomAvailableCombatant(true, false);
        // If the third guard is missing or repeats another guard, another famous gladiator
        // excluding the first two is tried, and it is added only if it is alive.
        if( guard3 != null && guard3 != guard2 && guard3 != guard1)
            opponentGladiators.add(guard3);
        else {
            guard3 = _targetHouse.GetMostFamousGladiator(false, false, guard1, guard2);
            if( guard3 != null && guard3 != guard2 && guard3 != guard1 && !guard3.IsDead() )
                opponentGladiators.add(guard3);
        }

        // Raiders fight to kill while defenders go all out.
        player.firstInstruction = InstructionType.Kill;
        player.secondInstruction = InstructionType.Kill;
        player.thirdInstruction = InstructionType.Kill;
        opponent.firstInstruction = InstructionType.AllOut;
        opponent.secondInstruction = InstructionType.AllOut;
        opponent.thirdInstruction = InstructionType.AllOut;

        // The two numeric arguments swap between 0 and 2 depending on fullAssault, and the last
        // two flags are the assault flag and its negation.
        Battle battle = new Battle(player, opponent, false, true, (fullAssault ? 0 : 2), (!fullAssault ? 0 : 2), fullAssault, !fullAssault);
        // At a Cronus ascension or higher a Player raider also carries CurseOfTime.
        if(player.dominus instanceof Player && Ascension.isMinimumCronusAscension(((Player) player.dominus).getAscensionLevel()))
            player.bonuses.add(CombatEffect.CurseOfTime);

        if(!battle.ResolveBattle(rounds)) {
            for (ICombatant combatant : opponentGladiators) {
                combatant.winEvent(20, false, false);
            }
        }
        else {
            for (ICombatant combatant : playerGladiators) {
                combatant.winEvent(20, false, false);
            }
        }

        if(battle.firstWins())
            _reportFactory.LogIntrigueRaidBattleSuccess();
        else
            _reportFactory.LogIntrigueRaidBattleFailure();

        return battle;
    }

    /**
     * Resolve
     * @param gladiator Gladiator
     * @return Return true on success
     */
    @Override
    public boolean resolve(Gladiator gladiator) {
        super.resolve(gladiator);
        int minimumRoll = computeChance(gladiator) + getScenarioBonuses();

        // The actor gains 2 influence for every attempt, before the roll; a failure then takes 5
        // away.
        _actorHouse.AddInfluence(2);

        int roll = _rand.nextInt(101);

        /* Critical */
        if(roll > 99)
            roll += 50;

        roll += minimumRoll;

        // With a bonus of 51, any raw roll of 49 or more succeeds.
        if (roll >= 100) {
            successEffects(gladiator, roll);
            return true;
        }

        failureEffects(gladiator, roll);
        return false;
    }

    /**
     * Failure effects
     * @param gladiator Gladiator
     */
    private void failureEffects(Gladiator gladiator, int roll) {

        gladiator.addExperience(10);
        _actorHouse.AddInfluence(-5);
        int diff = 100 - roll;
        diff /= 10;
        // A failed raid always gives the leader a flesh wound of severity 2, whatever the roll,
        // and this may kill them.
        gladiator.GetInjury().Injure(2, InjuryType.FleshWound);

        if(gladiator.IsDead())
            gladiator.setCauseOfDeath("Caught and killed during raid attempt");
        _reportFactory.LogIntrigueRaidActionFailure(gladiator, _targetHouse);
        // Only Opponent houses hold an opinion; success and failure both lower it by 10.
        if( _targetHouse instanceof Opponent )
            ((Opponent)_targetHouse).AdjustOpinion(-10);
    }

    /**
     * On success
     * @param gladiator Gladiator that succeeded
     */
    @Override
    protected void successEffects(Gladiator gladiator, int roll) {

        super.successEffects(gladiator, roll);
        
        gladiator.addExperience(20);

        if( _targetHouse instanceof Opponent )
            ((Opponent)_targetHouse).AdjustOpinion(-10);

        _reportFactory.LogIntrigueRaidActionSuccess(gladiator, _targetHouse);
        // Success knocks down a wall level, which makes later raids easier, and costs the target
        // one slave, or two when the roll exceeds 150.
        _targetHouse.getConstruction().destroyWall();
        _targetHouse.loseSlave();
        if(roll > 150)
            _targetHouse.loseSlave();
    }

    /**
     * Always costs the target 150 denarii and gives the actor 50. It takes 2 slaves, one more if
     * over 20 remain, another if over 50 then remain, and one more on a crit; every target
     * gladiator loses 25 loyalty.
     */
    public void winBattle(Player player, boolean crit) {

        _targetHouse.SubtractDenarii(150);
        _actorHouse.AddDenarii(50);

        for(Gladiator gladiator : _targetHouse.GetGladiators())
            gladiator.adjust_loyalty(-25);

        _targetHouse.loseSlave();
        _targetHouse.loseSlave();
        if(_targetHouse.GetSlaves() > 20)
            _targetHouse.loseSlave();
        if(_targetHouse.GetSlaves() > 50)
            _targetHouse.loseSlave();
        if(crit)
            _targetHouse.loseSlave();

        // A house that still has slaves and at least 3 present gladiators only loses a twentieth
        // of its denarii, for example 40 of 800.
        if(!(_targetHouse.GetSlaves() < 1 || _targetHouse.GetAlivePresentGladiators().size() < 3)) {
            if( _targetHouse.GetDenarii() > 0)
                _targetHouse.SubtractDenarii(_targetHouse.GetDenarii() / 20);
        }
        else {
            // A weakened house survives by paying a quarter of its denarii and losing a random
            // building, if it has over 500 denarii and a construction level above 1, or any
            // healthy gladiator. Otherwise the player gets a herald message and the house is
            // defeated by raid.
            if((_targetHouse.GetDenarii() > 500 && _targetHouse.getConstruction().getConstructionLevel() > 1) || !_targetHouse.GetHealthyGladiators().isEmpty()) {
                _targetHouse.SubtractDenarii(_targetHouse.GetDenarii() / 4);
                _targetHouse.loseRandomBuilding();
            }
            else {
                String title = GladiatorApp.getContextString(R.string.herald);
                String body = String.format(GladiatorApp.getContextString(R.string.opponent_raid_defeat), _targetHouse.GetName());
                String description = GladiatorApp.getContextString(R.string.ludus_destroyed);
                player.addMessage(new Message(title, body, description));
                _targetHouse.defeat(DefeatReason.Raid);
            }
        }

        // On a crit one random equipment piece moves from the target to the raider.
        if( crit && _targetHouse.getEquipment().size() > 0 ) {
            Equipment equipment = _targetHouse.getEquipment().get(_rand.nextInt(_targetHouse.getEquipment().size()));
            _targetHouse.getEquipment().remove(equipment);
            _actorHouse.getEquipment().add(equipment);
            _reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.raid_critical_success_text), equipment.getName()));
        }
    }
}
