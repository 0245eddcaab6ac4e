/*
 * Rally clears negative effects from each friendly combatant and gives each one BLOCK and DEFLECT
 * with value 4, plus a shared block amount. GetPriority rises by 5 for each friendly combatant
 * carrying negative effects and by 1 when the user is below half max life.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Rally extends Technique {

    public Rally() {
        this.equipped = false;
        this.damage = 0;
        this.techniqueType = TechniqueType.Rally;
    }

    @Override
    public void Effect(
            Combatant combatant,
            Combatant target,
            ReportFactory reportFactory,
            ArrayList<Combatant> opponentCombatants,
            ArrayList<Combatant> friendlyCombatants,
            Inventory inventory,
            boolean isCriticalHit
    ) {
        super.Effect(
                combatant,
                target,
                reportFactory,
                opponentCombatants,
                friendlyCombatants,
                inventory,
                isCriticalHit
        );

        // Cunning 15 at rank 2 gives 7 + 16 = 23. The value is logged once and set on every
        // combatant in the list.
        int blockValue = (combatant.GetCunning() / 2) + (rank * 8);

        reportFactory.LogRallyEffect(combatant, blockValue);

        for (Combatant t : friendlyCombatants) {

            // Negative effects are cleared before the new statuses and block amount are applied to
            // the same combatant.
            t.clearNegativeEffects(reportFactory);
            t.Effect(StatusEffect.BLOCK, 4);
            t.Effect(StatusEffect.DEFLECT, 4);

            t.setBlockAmount(blockValue);
        }
    }

    @Override
    public int GetPriority(Combatant combatant, Combatant target, ArrayList<Combatant> opponentCombatants, ArrayList<Combatant> friendlyCombatants) {

        int negativeEffectPointValue = 0;

        if ((friendlyCombatants.size() > 0)) {
            for (Combatant t : friendlyCombatants) {
                if (t.hasNegativeEffects()) {
                    negativeEffectPointValue += 5;
                }
            }
        }

        // Half of max life uses integer division, so with a max of 25 the +1 applies below 12
        // life.
        return (combatant.GetCurrentLife() < combatant.GetMaxLife() / 2 ? 1 : 0) + negativeEffectPointValue + super.GetPriority(combatant, target, opponentCombatants, friendlyCombatants);

    }

}
