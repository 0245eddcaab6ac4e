/*
 * An assassination attempt by a gladiator on a rival house's target: computeChance builds a
 * percentage from the performer's edge, the target's weaknesses and house penalties, and resolve
 * adds it to a 0..100 roll plus scenario bonuses to decide success. Success injures or kills the
 * target and failure injures the performer; both add experience, write a report and run a
 * discovery check whose argument differs by outcome.
 */
package com.dordenex.gladiatormanager.world.intrigue;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.IntrigueActionType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

import java.util.Random;

public class AssasinationAction extends IntrigueAction {
    public AssasinationAction(Gladiator performer, Dominus targetHouse, Dominus actorHouse) {
        this(performer, targetHouse, actorHouse, new Random());
    }

    public AssasinationAction(Gladiator performer, Dominus targetHouse, Dominus actorHouse, Random rand) {
        super(IntrigueActionType.ASSASSINATION, performer, targetHouse, actorHouse, rand);
    }

    public int computeChance(Gladiator performer) {
        if (_target == null) return 0;
        int penalties;
        int bestBonus;
        int chance;

        penalties = 0;
        // Ascension penalties apply only when the acting house is the Player; the Minerva and Mars
        // tiers stack to 15.
        if ((_actorHouse instanceof Player) && Ascension.isMinimumMinervaAscension(((Player) _actorHouse).getAscensionLevel())) {
            penalties += 10;
        }

        if ((_actorHouse instanceof Player) && Ascension.isMinimumMarsAscension(((Player) _actorHouse).getAscensionLevel())) {
            penalties += 5;
        }

        penalties += getStandardPenalties();

        bestBonus = bestStatDifference(performer);
        if (_target.GetInjury().IsInjured()) {
            bestBonus += 10;
        }

        // Loyalty tiers are nested, so loyalty 20 gives +10 and loyalty 5 gives +15.
        if (_target.getLoyalty() < 50) {
            bestBonus += 5;
            if (_target.getLoyalty() < 25) {
                bestBonus += 5;
            if (_target.getLoyalty() < 10) {
                    bestBonus += 5;
                }

            }
        }

        if (performer.hasTrait(TraitType.Assassin)) {
            bestBonus += 15;
        }
        if (performer.hasTrait(TraitType.Sneaky)) {
            bestBonus += 5;
        }
        if (performer.hasTrait(TraitType.Hunter)) {
            bestBonus += 3;
        }

        bestBonus -= _targetHouse.getSecurityDimishingReturns();
        if (_target.hasTrait(TraitType.Alert)) {
            bestBonus -= 7;
        }

        // A non-positive edge returns the 15 floor at once, skipping the spy, penalty and global
        // adjustments.
        if (bestBonus <= 0) {
            return 15;
        }

        // Each point of edge is worth 4 percent: edge 5, spy bonus 10, penalties 10 and no global
        // bonus give 15+20+5-10 = 30.
        chance = 15;
        if (bestBonus > 0) {
            chance += bestBonus * 4;
        }

        chance += getSpyBonus() / 2;
        chance -= penalties;
        chance += getGlobalBonuses(performer);
        if (chance > 99) {
            return 99;
        }
        if (chance < 15) {
            return 15;
        }

        return chance;
    }

    public String getName() {
        return GladiatorApp.getContextString(R.string.assassination);

    }

    public String getActionName() {
        return GladiatorApp.getContextString(R.string.assassinate);
    }

    public String getDescription() {
        return GladiatorApp.getContextString(R.string.assassination_description);
    }

    // returns true if succeeded
    public boolean resolve(Gladiator performer) {
        super.resolve(performer);
        int chance, result;

        // Success needs scenario bonuses plus chance plus a 0..100 roll to exceed 100, and chances
        // above 80 and above 90 each add 1; at chance 30 with no bonuses, rolls 71..100 succeed,
        // 30 of 101.
        result = 0;
        chance = computeChance(performer);

        result += getScenarioBonuses();

        if (chance > 80) {
            ++result;
        }
        if (chance > 90) {
            ++result;
        }

        result += chance;
        result += _rand.nextInt(101);

        if (result > 100) {
            successEffects(performer, result);
            return true;
        } else {
            failureEffects(performer, result);
            return false;
        }
    }

    private void failureEffects(Gladiator performer, int result) {
        performer.addExperience(10);

        // Scenario 3 and the Careful trait raise result and scenario 4 lowers it; a higher result
        // means a milder performer injury.
        if (scenario == 3) {
            result += 20;
        }
        if (scenario == 4) {
            result -= 20;
        }

        if (performer.hasTrait(TraitType.Careful)) {
            result += 10;
        }

        // Severity is the shortfall from 100 divided by 8 with truncation: result 90 gives 1,
        // result 40 gives 7, and a result pushed above 100 gives a negative value.
        result = 100 - result;
        result /= 8;

        _injuryFactory.GenerateInjury(result + performer.GetInjuryProne(), performer.GetInjury(), true);
        if (performer.IsDead()) {
            performer.setCauseOfDeath("Caught and killed during assassination attempt");
        }

        _reportFactory.LogIntrigueActionFailure(performer, _target, GladiatorApp.getContextString(R.string.assassinate));
        checkDiscovered(performer, 35);
    }

    protected void successEffects(Gladiator performer, int result) {
        super.successEffects(performer, result);

        performer.addExperience(20);
        // Experience is granted before this check, so a missing target still yields 20 experience.
        if (_target == null) { return; }

        if (_target.GetInjury().IsInjured()) {
            result += 5;
        }

        if (performer.hasTrait(TraitType.Ruthless)) {
            result += 3;
        }

        // A target already at MultipleInjuries is killed outright; otherwise severity is injury
        // proneness plus the margin over 100, e.g. result 115 with Ruthless gives 18 plus
        // proneness.
        if (_target.GetInjury().GetInjuryType() == InjuryType.MultipleInjuries) {
            _target.GetInjury().Injure(0, InjuryType.Dead);
        } else {
            _injuryFactory.GenerateInjury(_target.GetInjuryProne() + result - 100, _target.GetInjury(), true);
        }

        if (_target.IsDead()) {
            _target.setCauseOfDeath("Assassinated");
        }

        // A target left uninjured after the attack is reported as a failure, with a higher
        // discovery argument (30) than an injured one (25).
        if (_target.GetInjury().IsInjured()) {
            _reportFactory.LogIntrigueActionSuccess(performer, _target);
            // nextInt(5) > 3 holds only for 4, so the Assassin trait is offered with 1-in-5 odds.
            if (_rand.nextInt(5) > 3) {
                if (performer.addTrait(TraitType.Assassin)) {
                    _reportFactory.Log(String.format(GladiatorApp.getContextString(R.string.x_has_gained_y_trait), performer.GetName(), "Assassin"));
                }
            }
            checkDiscovered(performer, 25);
        } else {
            _reportFactory.LogIntrigueActionFailure(performer, _target, GladiatorApp.getContextString(R.string.assassinate));
            checkDiscovered(performer, 30);
        }
    }
}
