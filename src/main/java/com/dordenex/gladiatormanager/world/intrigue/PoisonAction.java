/*
 * Models one house's gladiator trying to poison a gladiator of another house. computeChance turns
 * the poisoner's traits and cunning, the target's traits and equipment, the target house's walls
 * and security, and ascension penalties into a bonus from 0 to 99. resolve adds that bonus and the
 * scenario bonuses to a 0–100 roll and counts 100 or more as success. Success runs successEffects,
 * where an assigned antidote can cancel the poison and otherwise the target falls ill or dies.
 * Failure runs failureEffects, which injures the poisoner. Both paths end in checkDiscovered, with
 * 15 passed on success and 25 on failure.
 */
package com.dordenex.gladiatormanager.world.intrigue;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.IntrigueActionType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.WeaponSelectionFactory;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;

import java.util.Random;

public class PoisonAction extends IntrigueAction {

    public PoisonAction(Gladiator gladiator, Dominus actor, Dominus target, Random rand) {
        super(IntrigueActionType.POISONING, gladiator, actor, target, rand);
    }

    /**
     * Uses a fresh unseeded Random, so outcomes cannot be reproduced; pass a Random to the other
     * constructor to control the rolls.
     */
    public PoisonAction(Gladiator gladiator, Dominus actor, Dominus target) {
        super(IntrigueActionType.POISONING, gladiator, actor, target, new Random());
    }

    /**
     * Compute chance
     * @param gladiator Gladiator
     * @return chance of success
     */
    @Override
    public int computeChance(Gladiator gladiator) {
        // Without a target gladiator the bonus is 0, and resolve also refuses success when _target
        // is null.
        if(_target == null)
            return 0;

        // Only a Player actor pays these: a Minerva ascension or higher adds 10 and a Mars
        // ascension or higher adds 5 to the standard penalties.
        int ascensionPenalty = ((_actorHouse instanceof Player && Ascension.isMinimumMinervaAscension(((Player) _actorHouse).getAscensionLevel())) ? 10 : 0);
        int gladiatorLevel = ((_actorHouse instanceof Player && Ascension.isMinimumMarsAscension(((Player) _actorHouse).getAscensionLevel())) ? 5 : 0);
        int penalty = getStandardPenalties() + ascensionPenalty + gladiatorLevel;

        // Each wall level of the target house lowers the bonus by 3.
        int enemyKnowledge = _targetHouse.getConstruction().getWallLevel() * 3;

        // Looks up the inventory assigned to the target gladiator; equipment granting
        // PoisonResistance lowers the bonus by 10.
        Inventory inventory = WeaponSelectionFactory.getAssignedInventory(_target.getId(), _targetHouse.getItems(), false);
        int poisonResistance = (inventory != null && inventory.getStatBonus().effects.contains(EquipmentEffect.PoisonResistance) ? 10 : 0);

        int value = (gladiator.hasTrait(TraitType.Sneaky) ? 1 : 0);
        value += (gladiator.hasTrait(TraitType.PoisonMaster) ? 6 : 0);
        value += (gladiator.hasTrait(TraitType.Psychopath) ? 1 : 0);
        value -= (_target.hasTrait(TraitType.Alert) ? 7 : 0);
        // Example: poisoner cunning 10 against a target with 100 max life and cunning 8 gives 30 -
        // (10 + 4) = 16.
        int threatLevel = gladiator.GetCunning() * 3 - (_target.GetMaxLife()/10 + _target.GetCunning()/2);
        int dominusSecurity = _targetHouse.getSecurityDimishingReturns();
        // Only a positive gravity helps, at 3 points each: threat 16, no trait value and security
        // 5 give gravity 6, minValue 18 and a base of 48. A zero or negative gravity leaves the
        // base at 30.
        int gravity = value + threatLevel - dominusSecurity - 5;
        int minValue = 0;
        if(gravity > 0)
            minValue = gravity * 3;

        int minimumRoll = 30 + minValue;

        minimumRoll -= ((_target.hasTrait(TraitType.Mithridatism) ? 25 : 0));
        minimumRoll += getSpyBonus();
        minimumRoll -= penalty;
        minimumRoll -= (_target.GetCunning() / 4);
        minimumRoll -= enemyKnowledge;
        minimumRoll -= poisonResistance;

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

        // Each threshold is tested against the value already lowered, so 61 becomes 60, and 95
        // loses one point at each of the five steps and ends at 90.
        if (minimumRoll > 50) {
            --minimumRoll;
        }
        if (minimumRoll > 60) {
            --minimumRoll;
        }
        if (minimumRoll > 70) {
            --minimumRoll;
        }
        if (minimumRoll > 80) {
            --minimumRoll;
        }
        if (minimumRoll > 90) {
            --minimumRoll;
        }
        // Keeps the bonus within 0 to 99.
        if (minimumRoll > 99) {
            minimumRoll = 99;
        }
        else if (minimumRoll < 0) {
            minimumRoll = 0;
        }

        return minimumRoll;
    }

    /**
     * Get name
     * @return name of action
     */
    @Override
    public String getName() {
        return GladiatorApp.getContextString(R.string.poison);  // use translations
    }

    /**
     * Get description
     * @return description
     */
    @Override
    public String getDescription() {
        return GladiatorApp.getContextString(R.string.poison_description);
    }

    /**
     * Resolve
     * @param gladiator Gladiator
     * @return Return true on success
     */
    @Override
    public boolean resolve(Gladiator gladiator) {
        super.resolve(gladiator);
        // Scenario bonuses are added after computeChance, so they are not tapered or clamped.
        int minimumRoll = computeChance(gladiator) + getScenarioBonuses();

        int roll = _rand.nextInt(101);

        // Near the extremes the roll is nudged: half the time a bonus above 70 adds 0–4, and half
        // the time a bonus below 35 subtracts 0–4.
        if(minimumRoll > 70 && _rand.nextBoolean()){
            roll += _rand.nextInt(5);
        }
        else if(minimumRoll < 35 && _rand.nextBoolean()){
            roll -= _rand.nextInt(5);
        }

        roll += minimumRoll;

        // With a bonus of 60 and no nudge, any raw roll of 40 or more succeeds.
        if (_target != null && roll >= 100) {
            successEffects(gladiator, roll);

            // Success advances a Player actor's active Poison objective.
            if(_actorHouse instanceof Player) {
                Objective obj = ((Player) _actorHouse).getObjective(ObjectiveType.Poison);
                if(obj != null && obj.isActive())
                    obj.setProgress(1, (Player)_actorHouse);
            }

            checkDiscovered(gladiator, 15);
            return true;
        }

        failureEffects(gladiator, roll);
        // nextInt(10) > 8 holds only for 9, so a failed attempt gives the target a 10% chance at
        // Mithridatism, which later lowers poison bonuses against it by 25; the log is written
        // only when addTrait returns true.
        if(_rand.nextInt(10) > 8 && _target != null) {
            if( _target.addTrait( TraitType.Mithridatism ) ) {
                _reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.mithridatism_gained), _target.GetName()));
            }
        }

        checkDiscovered(gladiator, 25);
        return false;
    }

    /**
     * Failure effects
     * @param gladiator Gladiator
     */
    private void failureEffects(Gladiator gladiator, int roll) {
        // These offsets change only the roll used to size the poisoner's injury below.
        if(scenario == 3)
            roll += 20;

        if(scenario == 4)
            roll -= 20;

        if(gladiator.hasTrait( TraitType.Careful ) )
            roll += 10;

        gladiator.addExperience(10);
        // The shortfall in tens is added to injury proneness: a roll of 70 adds 3, and 55 adds 4
        // because integer division drops the remainder.
        int diff = 100 - roll;
        diff /= 10;
        _injuryFactory.GenerateInjury(gladiator.GetInjuryProne() + diff, gladiator.GetInjury(), true);

        // The injury may kill the poisoner, so a cause of death is recorded.
        if(gladiator.IsDead())
            gladiator.setCauseOfDeath("Caught and killed during poison attempt");
        _reportFactory.LogIntrigueActionFailure(gladiator, _target, GladiatorApp.getContextString(R.string.poison));
    }

    /**
     * On success
     * @param gladiator Gladiator that succeeded
     */
    @Override
    protected void successEffects(Gladiator gladiator, int roll) {

        super.successEffects(gladiator, roll);
        
        gladiator.addExperience(20);

        // Ruthless raises the roll by 5, which counts toward the lethal threshold below.
        if( gladiator.hasTrait( TraitType.Ruthless ) )
            roll += 5;

        // If the item assigned to the target is an antidote, it is used up, another antidote from
        // the target house is assigned in its place, and the early return skips the injury, the
        // success log and the PoisonMaster chance.
        Inventory antidoteInventory = WeaponSelectionFactory.getAssignedInventory(_target.getId(), _targetHouse.getItems(), false);
        Item antidote = (Item)antidoteInventory;
        if(antidote != null && antidote.getItemType() == ItemType.Antidote) {
            _targetHouse.removeItem( antidote);
            antidote = _targetHouse.getItemByType(antidote.getItemType(), false);
            if(antidote != null)
                antidote.assign(_target.getId());
            _reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.antidote_prevented_poison), _target.GetName()), String.format(GladiatorApp.getContextString(R.string.antidote_prevented_poison), _target.GetName()));
            return;
        }

        // Above 160 the target dies: a bonus of 90 and a raw roll of 75 give 165. Otherwise it is
        // made ill with severity 2.
        if(roll > 160) {
            _target.GetInjury().Injure(1, InjuryType.Dead );
            _target.setCauseOfDeath("Poisoned");
        }
        else {
            _target.GetInjury().Injure(2, InjuryType.Ill );
            // Values 8 and 9 pass, a 20% chance.
            if(_rand.nextInt(10) > 7) {
                if( _target.addTrait( TraitType.Mithridatism ) ) {
                    _reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.mithridatism_gained_2), _target.GetName()), String.format(GladiatorApp.getContextString(R.string.mithridatism_gained_2), _target.GetName()));
                }
            }
        }
        _reportFactory.LogIntriguePoisonActionSuccess(gladiator, _target);

        // Only 4 passes, so the poisoner has a 20% chance to gain PoisonMaster, which adds 6 to
        // later poison gravity.
        if(_rand.nextInt(5) > 3) {
            if( gladiator.addTrait( TraitType.PoisonMaster ) ) {
                _reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.x_has_gained_y_trait), gladiator.GetName(), "'Poison Master'"));
            }
        }
    }
}
