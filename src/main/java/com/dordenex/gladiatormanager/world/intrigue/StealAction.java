/*
 * Resolves a theft by one house's gladiator from another, moving denarii to the actor. On a
 * critical success against a non-player target, a piece of equipment or a weapon may be taken
 * instead. computeChance mixes initiative, cunning, traits, target wealth and security with spy,
 * global and ascension modifiers, tapers high values and clamps the result to 1–90. resolve adds
 * scenario bonuses and a 0–100 roll, branches at 100, and sends the sum into successEffects or
 * failureEffects before a discovery check. Success also advances an active Thievery objective for
 * a player actor.
 */
package com.dordenex.gladiatormanager.world.intrigue;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.IntrigueActionType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.Random;

public class StealAction extends IntrigueAction {

    public StealAction(Dominus actor, Dominus target) {
        this(actor, target, new Random());
    }

    public StealAction(Dominus actor, Dominus target, Random rand) {
        super(IntrigueActionType.STEAL, null, actor, target, rand);
    }

    @Override
    public int computeChance(Gladiator gladiator) {
        // approps holds penalties that are subtracted late. The Minerva and Mars checks stack to
        // 15 for a player past both levels.
        int approps = 0;
        int securityBonus = 0;
        int wealthBonus = 0;

        if (_actorHouse instanceof Player &&
                Ascension.isMinimumMinervaAscension(((Player) _actorHouse).getAscensionLevel())) {
            approps += 10;
        }

        if (_actorHouse instanceof Player &&
                Ascension.isMinimumMarsAscension(((Player) _actorHouse).getAscensionLevel())) {
            approps += 5;
        }

        approps += getStandardPenalties();

        // Security weighs less here than in sabotage: tiers of 0, 3, 5 and 8 apply for security
        // below 1, 1–9, 10–19 and 20 or more.
        if (_targetHouse.GetSecurityTotal() < 1) {
            securityBonus += 0;
        } else if (_targetHouse.GetSecurityTotal() < 10) {
            securityBonus += 3;
        } else if (_targetHouse.GetSecurityTotal() < 20) {
            securityBonus += 5;
        } else {
            securityBonus += 8;
        }


        // The bands are checked from the richest down, so each target falls in exactly one. Below
        // 100 costs 20, 100–300 gives nothing, and holdings above 300, 500, 1500 and 5000 give 3,
        // 7, 18 and 25.
        if (_targetHouse.GetDenarii() < 100) {
            wealthBonus -= 20;
        } else if (_targetHouse.GetDenarii() > 5000) {
            wealthBonus += 25;
        } else if (_targetHouse.GetDenarii() > 1500) {
            wealthBonus += 18;
        } else if (_targetHouse.GetDenarii() > 500) {
            wealthBonus += 7;
        } else if (_targetHouse.GetDenarii() > 300) {
            wealthBonus += 3;
        }

        // These extras stack on top of the band, so 60000 denarii earns 25 + 5 + 5 + 10 = 45.
        if (_targetHouse.GetDenarii() > 7000) {
            wealthBonus += 5;
        }

        if (_targetHouse.GetDenarii() > 10000) {
            wealthBonus += 5;
        }

        if (_targetHouse.GetDenarii() > 50000) {
            wealthBonus += 10;
        }

        if (_targetHouse.GetDenarii() > 100000) {
            wealthBonus += 10;
        }


        //Apply stats
        int total = (gladiator.GetInitiative() + (gladiator.GetCunning() / 2)) / 2;

        //Apply wealth modifiers
        total += wealthBonus;

        //Apply security deminishing returns
        total = total - (_targetHouse.getSecurityDimishingReturns() / 2 + securityBonus);

        //Apply traits
        if (gladiator.hasTrait(TraitType.LightningSpeed)) {
            total += 5;
        }

        if (gladiator.hasTrait(TraitType.Giant) || gladiator.hasTrait(TraitType.Titan)) {
            total -= 5;
        }

        if (gladiator.hasTrait(TraitType.Untrustworthy)) {
            total += 5;
        }

        if (gladiator.hasTrait(TraitType.Sneaky)) {
            total += 5;
        }

        if (gladiator.hasTrait(TraitType.Thief)) {
            total += 15;
        }

        if (gladiator.hasTrait(TraitType.Ambidextrous)) {
            total += 2;
        }

        if (gladiator.hasTrait(TraitType.Loyal) || gladiator.hasTrait(TraitType.Lawbringer)) {
            total -= 5;
        }

        if (gladiator.hasTrait(TraitType.MissingFingers) || gladiator.hasTrait(TraitType.Blind) || gladiator.hasTrait(TraitType.PartiallyBlind)) {
            total -= 5;
        }

        // Example: initiative 40 and cunning 30 give (40 + 15) / 2 = 27. At 60000 denarii, with
        // diminishing returns 6 and security 12, that becomes 27 + 45 - (3 + 5) = 64 before
        // traits. A negative total is halved toward zero ahead of the flat +30.
        if (total <= 0) {
            total /= 2;
        }

        //Apply modifier
        total += 30;

        //Apply Spy
        total += getSpyBonus();

        //Subtract approps
        total -= approps;

        // Player-versus-player theft loses 5 at security 2 or less, 7 above 2 and 9 above 5.
        if (_targetHouse instanceof Player && _actorHouse instanceof Player) {
            if (_targetHouse.GetSecurityTotal() > 2) {
                total -= 7;
            } else {
                total -= 5;
            }

            if (_targetHouse.GetSecurityTotal() > 5) {
                total -= 2;
            }

        }

        //Apply modifiers
        total += getGlobalBonuses(gladiator);


        // Each threshold is tested against the already reduced value, so a total can slip under
        // the next one. 61 becomes 60 and stops there, while 95 drops once per step down to 90.
        if (total > 50) {
            total--;
        }

        if (total > 60) {
            total--;
        }

        if (total > 70) {
            total--;
        }

        if (total > 80) {
            total--;
        }

        if (total > 90) {
            total--;
        }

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
        return GladiatorApp.getContextString(R.string.steal);
    }

    @Override
    public String getActionName() {
        return GladiatorApp.getContextString(R.string.steal_from);
    }

    @Override
    public String getDescription() {
        return GladiatorApp.getContextString(R.string.steal_description);
	}

    @Override
    public boolean resolve(Gladiator gladiator) {
        super.resolve(gladiator);

        int successChance = computeChance(gladiator);

        //Apply scenario
        successChance += getScenarioBonuses();

        //Apply dice roll
        int dice = _rand.nextInt(101);

        // Rolls of 96–100 gain 30, reaching 126–130. The critical branch above 150 therefore needs
        // a computed chance plus scenario bonus above 20.
        if (dice > 95) {
            dice += 30;
        }

        int total = successChance + dice;

        if (total >= 100) {
            successEffects(gladiator, total);
            int chance = 5;
            checkDiscovered(gladiator, chance);
            return true;
        } else {
            failureEffects(gladiator, total);
            int chance = 25;
            checkDiscovered(gladiator, chance);
            return false;
        }
    }

    private void failureEffects(Gladiator gladiator, int total) {
        // These changes touch only the local copy of total and shape the injury roll: Careful and
        // scenario 3 lessen it, and scenario 4 worsens it.
        if (gladiator.hasTrait(TraitType.Careful)) {
            total += 10;
        }

        if (scenario == 3) {
            total += 20;
        }

        if (scenario == 4) {
            total -= 20;
        }

        // Total 44 adds (100 - 44) / 14 = 4 to injury proneness, where sabotage's divisor of 10
        // would add 5.
        int injurymodifier = (100 - total)/14;

        gladiator.addExperience(10);
        _injuryFactory.GenerateInjury(gladiator.GetInjuryProne() + injurymodifier, gladiator.GetInjury(), true);

        if (gladiator.IsDead()) {
            gladiator.setCauseOfDeath("Caught and killed while stealing");
        }

        _reportFactory.LogIntrigueActionFailure(gladiator, _target, GladiatorApp.getContextString(R.string.steal_from));
    }

    @Override
    protected void successEffects(Gladiator gladiator, int total) {
        super.successEffects(gladiator, total);

        gladiator.addExperience(20);

        // Only an Opponent target has its slaves reshuffled. Any mining slaves trigger two
        // FromMines and two ToSecurity calls with no modulo check, while the
        // entertainment-to-spies shift needs a sum divisible by 3.
        if (_targetHouse instanceof Opponent) {
            if (_targetHouse.GetMiningSlaves() > 0) {
                _targetHouse.FromMines();
                _targetHouse.FromMines();
                _targetHouse.ToSecurity();
                _targetHouse.ToSecurity();
            }

            if (_targetHouse.GetEntertainmentSlaves() > 0 && total % 3 == 0) {
                _targetHouse.FromEntertainment();
                _targetHouse.ToSpies();
            }
        }

        // A player actor with an active Thievery objective reports progress of 1 on every
        // successful theft, critical or not.
        if (_actorHouse instanceof Player) {
            Objective thieveryObjective = ((Player) _actorHouse).getObjective(ObjectiveType.Thievery);

            if (thieveryObjective != null && thieveryObjective.isActive()) {
                thieveryObjective.setProgress(1, (Player) _actorHouse);
            }
        }

        if (total > 150) {
            //Super success
            if (_rand.nextBoolean() && _targetHouse.getEquipment().size() > 0 && !(_targetHouse instanceof Player)) {
                Equipment equipment = _targetHouse.getEquipment().get(_rand.nextInt(_targetHouse.getEquipment().size()));
                _targetHouse.getEquipment().remove(equipment);
                _actorHouse.getEquipment().add(equipment);

                _reportFactory.LogIntrigueStealActionCriticalSuccess(gladiator, _targetHouse, equipment);
            } else if (_targetHouse.getWeapons().size() > 0 && !(_targetHouse instanceof Player)) {
                Weapon weapon = _targetHouse.getWeapons().get(_rand.nextInt(_targetHouse.getWeapons().size()));
                _targetHouse.getWeapons().remove(weapon);
                _actorHouse.getWeapons().add(weapon);

                _reportFactory.LogIntrigueStealActionCriticalSuccess(gladiator, _targetHouse, weapon);
            } else {
                // The critical payout starts at 200. It adds 1/60 of the target's denarii when
                // they hold more than 2000 and less than 20000, or 1/200 from 20000 up, then
                // halves anything over 2000. So 15000 gives 200 + 250 = 450, while 500000 gives
                // 2700, halved to 1350.
                int denarii = 200;

                if (_targetHouse.GetDenarii() > 2000 && _targetHouse.GetDenarii() < 20000) {
                    denarii += _targetHouse.GetDenarii()/60;
                } else if (_targetHouse.GetDenarii() >= 20000) {
                    denarii += _targetHouse.GetDenarii()/200;
                }

                if (denarii > 2000) {
                    denarii /= 2;
                }

                _targetHouse.SubtractDenarii(denarii);
                _actorHouse.AddDenarii(denarii);

                _reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.steal_success_msg), denarii),
                                   String.format(GladiatorApp.getContextString(R.string.steal_success_msg_public), denarii));
            }

            //Chance to gain the Thief trait
            if (_rand.nextBoolean() && gladiator.addTrait(TraitType.Thief)) {
                _reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.x_has_gained_y_trait), gladiator.GetName(), "Thief"));
            }
        }
        else {
            // An ordinary success takes 100, plus 1/40 of the target's whole purse when it holds
            // more than 2000. A target holding 8000 loses 100 + 200 = 300 to the actor.
            int denarii = 100;

            if (_targetHouse.GetDenarii() > 2000) {
                denarii += _targetHouse.GetDenarii()/40;
            }

            _targetHouse.SubtractDenarii(denarii);
            _actorHouse.AddDenarii(denarii);

            _reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.steal_success_msg), denarii),
                               String.format(GladiatorApp.getContextString(R.string.steal_success_msg_public), denarii));
        }
    }
}
