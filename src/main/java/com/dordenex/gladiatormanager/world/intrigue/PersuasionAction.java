/*
 * Tries to turn a target gladiator against its house. computeChance builds a chance from 0 to 99
 * out of a cunning comparison, spy balance, penalties, traits and stealth gear. resolve adds the
 * scenario modifier and a 0..100 draw, and succeeds at 100 or more when there is a target. Success
 * lowers the target's loyalty and may make it a spy for the actor, while failure gives a little
 * experience. Discovery is checked either way, with a higher base risk on failure.
 */
package com.dordenex.gladiatormanager.world.intrigue;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.IntrigueActionType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;

import java.util.Random;

public class PersuasionAction extends IntrigueAction {

    public PersuasionAction(Gladiator targetGlad, Dominus targetHouse, Dominus aiHouse, Random random) {
        super(IntrigueActionType.PERSUASION, targetGlad, targetHouse, aiHouse, random);
    }

    /**
     * Uses a new, unseeded Random, so outcomes differ from run to run.
     */
    public PersuasionAction(Gladiator targetGlad, Dominus targetHouse, Dominus aiHouse)
    {
        this(targetGlad, targetHouse, aiHouse, new Random());
    }

    @Override
    public int computeChance(Gladiator glad) {
        // Without a target gladiator there is no one to persuade, so the chance is 0.
        if (_target == null) {
            return 0;
        }
        int minerva = 0;
        // This 10 is added to penalties, which are subtracted below, so a Player actor at a
        // minimum Minerva ascension loses 10 chance.
        if (_actorHouse instanceof Player && Ascension.isMinimumMinervaAscension(((Player)_actorHouse).getAscensionLevel())) {
            minerva += 10;
        }

        int penalties = minerva + getStandardPenalties();

        // Example: agent cunning 10, target cunning 8, security plus entertainment 8 gives 30 - 16
        // - 6 = 8. The cast to int truncates any fraction.
        int statDifference = (int)(glad.GetCunning() * 3 - _target.GetCunning() * 2 - (_targetHouse.getSecurityDimishingReturns() + _targetHouse.GetEntertainmentSlaves()) * 0.75);
        if (glad.hasTrait(TraitType.Underhanded)) {
            statDifference += 2;
        }

        int bonus = 0;
        // A negative difference counts as zero rather than lowering the chance; a positive one is
        // doubled before the base 25 is added.
        if (statDifference > 0)
        {
            bonus = statDifference * 2;
        }

        bonus += 25;

        bonus += getSpyBonus();
        bonus -= penalties;

        // Target specific modifiers
        if (_target.hasTrait(TraitType.Untrustworthy))
        {
            bonus += 5;
        }

        if (_target.hasTrait(TraitType.Underhanded))
        {
            bonus += 5;
        }

        if (_target.hasTrait(TraitType.Fanatic))
        {
            bonus -= 5;
        }

        if (_target.hasTrait(TraitType.Careful))
        {
            bonus -= 5;
        }

        if (glad.hasTrait(TraitType.Tactician)) {
            bonus += 5;
        }

        if (glad.hasTrait(TraitType.Inspiring)) {
            bonus += 5;
        }

        bonus += getGlobalBonuses(glad);

        // Clamped to 0..99 before resolve adds the scenario modifier and the roll.
        if (bonus > 99) {
            bonus = 99;
        }

        if (bonus < 0) {
            bonus = 0;
        }
        return bonus;
    }


    @Override
    public String getName() {
        return GladiatorApp.getContextString(R.string.persuasion);
    }

    @Override
    public String getActionName() {
        return GladiatorApp.getContextString(R.string.persuade);
    }

    @Override
    public String getDescription() {
        return GladiatorApp.getContextString(R.string.persuade_description);
    }

    @Override
    public boolean resolve(Gladiator glad) {
        // The agent is deactivated and logged before any roll, so this happens whether persuasion
        // succeeds or fails.
        super.resolve(glad);

        int bonus = computeChance(glad);

        // getScenarioBonuses moves money and influence for both houses here, so setDefenderChoice
        // must already have been called.
        bonus += getScenarioBonuses();

        // Example: chance 40 and scenario -5 give 35, so success needs a draw of 65 to 100, 36 of
        // 101 values.
        int roll = bonus + _rand.nextInt(101);

        if (_target != null && roll >= 100) {
            successEffects(glad, roll);
            // The base risk of 5 on success and 15 on failure feeds into checkDiscovered.
            checkDiscovered(glad, 5);
            return true;
        }
        failureEffects(glad, roll);
        checkDiscovered(glad, 15);
        return false;
    }

    private void failureEffects(Gladiator glad, int roll) {
        glad.addExperience(5);

        _reportFactory.LogIntrigueActionFailure(glad, _target, GladiatorApp.getContextString(R.string.persuade));
    }

    @Override
    protected void successEffects(Gladiator glad, int roll) {
        // The base call comes first so the loot scenario still pays out on a successful
        // persuasion.
        super.successEffects(glad, roll);
        glad.addExperience(15);

        // Loyalty above 100 is reduced by its excess first, so the drop below always starts from
        // at most 100.
        if (_target.getLoyalty() > 100) {
            _target.adjust_loyalty(-(_target.getLoyalty() - 100));
        }
        int antipathy = 0;
        if (roll > 150) {
            _target.adjust_loyalty(-35);
            antipathy += 1;
        } else {
            _target.adjust_loyalty(-20);
        }
        if (_target.getLoyalty() < 30) {
            antipathy += 1;
        }

        if (_target.hasTrait(TraitType.Loyal)) {
            antipathy -= 2;
        }

        if (_target.hasTrait(TraitType.Untrustworthy)) {
            antipathy += 1;
        }

        if (_target.hasTrait(TraitType.Sneaky)) {
            antipathy += 1;
        }


        // The trait and loyalty terms add up, then 0 to 9 is added, and the target converts above
        // 7. Example: a 160 roll, loyalty ending under 30 and Sneaky give 3, so conversion needs a
        // draw of 5 to 9, half the draws.
        antipathy += _rand.nextInt(10);

        _target.adjustTempLoyalty(-20);

        _reportFactory.LogIntriguePersuasionActionSuccess(glad, _target);
        if (antipathy > 7) {
            // The converted target is marked as a spy for the actor house. getStandardPenalties
            // counts such spies in later actions between the two houses.
            _target.setSpy(_actorHouse.GetId());
            _reportFactory.LogIntriguePersuasionConvertedSuccess(glad, _target);
        }
    }
}
