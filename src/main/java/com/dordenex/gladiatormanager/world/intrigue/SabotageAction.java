/*
 * Resolves a sabotage attempt by one house's gladiator against another, costing the target
 * buildings, denarii and slaves on success. computeChance turns stats, traits, target security and
 * construction, spy, global and ascension modifiers into a percentage clamped to 1–90. resolve
 * adds scenario bonuses and a 0–100 roll, and counts a sum of 100 or more as success. It passes
 * that sum to successEffects or failureEffects before a discovery check. The houses, random
 * source, scenario number and the report and injury factories are inherited from IntrigueAction.
 */
package com.dordenex.gladiatormanager.world.intrigue;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.IntrigueActionType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.Player;

import java.util.Random;

public class SabotageAction extends IntrigueAction {
    
    public SabotageAction(Dominus actor, Dominus target) {
        this(actor, target, new Random());
    }

    public SabotageAction(Dominus actor, Dominus target, Random rand) {
        super(IntrigueActionType.SABOTAGE, null, actor, target, rand);
    }

    @Override
    public int computeChance(Gladiator gladiator) {
        // approps collects penalties that are subtracted only after the stat, trait and flat +30
        // steps. The two ascension checks stack, so a player at or above both levels loses 15
        // before standard penalties.
        int approps = 0;
        int securityBonus = 0;

        if (_actorHouse instanceof Player &&
                Ascension.isMinimumMinervaAscension(((Player) _actorHouse).getAscensionLevel())) {
            approps += 10;
        }

        if (_actorHouse instanceof Player &&
                Ascension.isMinimumMarsAscension(((Player) _actorHouse).getAscensionLevel())) {
            approps += 5;
        }

        approps += getStandardPenalties();

        // Target security maps to securityBonus in tiers: 0 below 1, 5 for 1–9, 10 for 10–19, 15
        // for 20–99 and 20 from 100 up. It is subtracted together with half the
        // diminishing-returns value and a flat 10.
        if (_targetHouse.GetSecurityTotal() < 1) {
            securityBonus += 0;
        } else if (_targetHouse.GetSecurityTotal() < 10) {
            securityBonus += 5;
        } else if (_targetHouse.GetSecurityTotal() < 20) {
            securityBonus += 10;
        } else if (_targetHouse.GetSecurityTotal() < 100) {
            securityBonus += 15;
        } else {
            securityBonus += 20;
        }

        //Apply stats
        int total = (gladiator.GetCunning() + ((gladiator.GetStrength() + gladiator.GetInitiative()) / 2)) / 2;

        //Apply construction level and security deminishing returns
        total = total + (_targetHouse.getConstruction().getConstructionLevel() * 3) - (_targetHouse.getSecurityDimishingReturns() / 2 + securityBonus + 10);

        //Apply traits
        if (gladiator.hasTrait(TraitType.Psychopath)) {
            total += 5;
        }

        if (gladiator.hasTrait(TraitType.Ruthless)) {
            total += 2;
        }

        if (gladiator.hasTrait(TraitType.Hero)) {
            total -= 5;
        }

        if (gladiator.hasTrait(TraitType.Untrustworthy)) {
            total += 5;
        }

        if (gladiator.hasTrait(TraitType.Sneaky)) {
            total += 5;
        }

        if (gladiator.hasTrait(TraitType.Pyromaniac)) {
            total += 10;
        }

        if (gladiator.hasTrait(TraitType.Tactician)) {
            total += 2;
        }

        if (gladiator.hasTrait(TraitType.Careful)) {
            total -= 2;
        }

        // Worked example: cunning 40, strength 30 and initiative 20 give (40 + 25) / 2 = 32.
        // Construction level 2 adds 6, and diminishing returns 8 with securityBonus 5 subtract 4 +
        // 5 + 10, leaving 19. A negative total is halved toward zero before the flat +30, so -7
        // becomes -3.
        if (total <= 0) {
            total = total / 2;
        }

        //Apply modifier
        total += 30;

        //Apply Spy
        total += getSpyBonus();

        //Subtract approps
        total -= approps;

        // Only player-versus-player sabotage takes this extra cut: 10 at security 2 or less, 15
        // above 2, and 20 above 5.
        if (_targetHouse instanceof Player && _actorHouse instanceof Player) {
            if (_targetHouse.GetSecurityTotal() > 2) {
                total -= 15;
            } else {
                total -= 10;
            }

            if (_targetHouse.GetSecurityTotal() > 5) {
                total -= 5;
            }
        }

        total += getGlobalBonuses(gladiator);

        //Max total at 90%
        if (total > 90) {
            return 90;
        }

        //Min of 1
        if (total < 1) {
            return 1;
        }

        return total;
    }

    @Override
    public String getName() {
        return GladiatorApp.getContextString(R.string.sabotage);
    }

    @Override
    public String getActionName() {
        return GladiatorApp.getContextString(R.string.sabotage);
    }

    @Override
    public String getDescription() {
        return GladiatorApp.getContextString(R.string.sabotage_description);
	}

    @Override
    public boolean resolve(Gladiator gladiator)
    {
        super.resolve(gladiator);

        int successChance = computeChance(gladiator);

        //Apply scenario
        successChance += getScenarioBonuses();

        //Apply dice roll
        int dice = _rand.nextInt(101);

        // nextInt(101) yields 0–100, so only a roll of exactly 100 gets the +50. With a
        // non-negative scenario bonus, the sum then exceeds 150 and lands in the critical branch
        // of successEffects.
        if (dice > 99) {
            dice += 50;

            //Random events
            if (scenario == 8) {
                // On that top roll, scenario 8 also costs the target a slave and 10 opinion
                // whether or not the attempt succeeds. gainedTrait is set only when addTrait
                // reports the trait was added.
                if (gladiator.addTrait(TraitType.Ruthless)) {
                    gainedTrait = TraitType.Ruthless;
                }
                if (_targetHouse instanceof Opponent)
                    ((Opponent) _targetHouse).AdjustOpinion(-10);
                _targetHouse.loseSlave();
            }

        }

        int total = successChance + dice;

        if (total >= 100) {
            successEffects(gladiator, total);
            int chance = 35;
            checkDiscovered(gladiator, chance);
            return true;
        } else {
            failureEffects(gladiator, total);
            int chance = 55;
            checkDiscovered(gladiator, chance);
            return false;
        }
    }

    private void failureEffects(Gladiator gladiator, int total) {
        gladiator.addExperience(10);

        // total is a local copy, so these adjustments only shape the injury roll: Careful and
        // scenario 3 soften it, and scenario 4 worsens it.
        if (gladiator.hasTrait(TraitType.Careful)) {
            total += 10;
        }

        if (scenario == 3) {
            total += 20;
        }

        if (scenario == 4) {
            total -= 20;
        }

        // A lower sum means a worse injury. Total 70 adds (100 - 70) / 10 = 3 to the gladiator's
        // injury proneness, while a Careful gladiator at 70 counts as 80 and adds 2.
        int injurymodifier = (100 - total)/10;

        _injuryFactory.GenerateInjury(gladiator.GetInjuryProne() + injurymodifier, gladiator.GetInjury(), true);

        if (gladiator.IsDead()) {
            gladiator.setCauseOfDeath("Caught and killed during sabotage attempt");
        }

        _reportFactory.LogIntrigueActionFailure(gladiator, _target, GladiatorApp.getContextString(R.string.sabotage));

        if (_targetHouse instanceof Opponent)
            ((Opponent) _targetHouse).AdjustOpinion(-1);
    }

    @Override
    protected void successEffects(Gladiator gladiator, int total) {
        gladiator.addExperience(20);

        super.successEffects(gladiator, total);

        if (_targetHouse instanceof Opponent)
            ((Opponent) _targetHouse).AdjustOpinion(-1);

        // The modulo checks tie these slave shifts to the exact sum. A sum of 120 triggers the
        // mines-to-security shift and, being divisible by 3, the entertainment-to-spies shift as
        // well.
        if (_targetHouse.GetMiningSlaves() > 0 && total % 4 == 0) {
            _targetHouse.FromMines();
            _targetHouse.ToSecurity();
        }

        if (_targetHouse.GetEntertainmentSlaves() > 0 && total % 3 == 0) {
            _targetHouse.FromEntertainment();
            _targetHouse.ToSpies();
        }

        // A sum above 150 is a critical success: two buildings and two slaves are lost instead of
        // one building. A coin flip may also grant Pyromaniac, which is logged only when addTrait
        // reports it was added.
        if (total > 150) {
            _targetHouse.loseRandomBuilding();
            _targetHouse.loseRandomBuilding();

            _targetHouse.SubtractDenarii(50);

            //Super success, kill slaves
            _targetHouse.loseSlave();
            _targetHouse.loseSlave();

            _reportFactory.LogIntrigueSabotageActionCriticalSuccess(gladiator, _targetHouse);

            if (_rand.nextBoolean() && gladiator.addTrait(TraitType.Pyromaniac)) {
                _reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.x_has_gained_y_trait), gladiator.GetName(), "Pyromaniac"));
            }

        } else {
            String building = _targetHouse.loseRandomBuilding();
            _targetHouse.SubtractDenarii(50);

            // A null from loseRandomBuilding is reported as the target having no buildings left;
            // the 50 denarii are still subtracted.
            if (building == null) {
                _reportFactory.Log(GladiatorApp.getContextString(R.string.sabotage_no_buildings_left),
                        GladiatorApp.getContextString(R.string.enemy_sabotage_no_buildings_left));
            } else {
                _reportFactory.LogIntrigueSabotageActionSuccess(gladiator, _targetHouse, building);
            }

        }
    }
}
