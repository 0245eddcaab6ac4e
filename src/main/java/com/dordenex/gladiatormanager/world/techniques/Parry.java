/*
 * Parry deals no damage. It gives the combatant a PARRY status with value 1, may add DEFLECT by a
 * random roll, and logs the parry. GetPriority adds 1 when the combatant is below half its max
 * life.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;
import java.util.Random;

public class Parry extends Technique {

    public Parry() {
        this.equipped = false;
        this.damage = 0;
        this.techniqueType = TechniqueType.Parry;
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

        combatant.Effect(StatusEffect.PARRY, 1);

        Random random = new Random();
        int initiative = 3;
        for (Combatant opponent : opponentCombatants) {
            initiative += opponent.GetInitiative();
        }

        // The bound is 3 plus all opponents' initiative, the roll is uniform from 0 to bound-1,
        // and each rank lowers it by 3. Opponents at 10 and 12 give a bound of 25, and at rank 1
        // DEFLECT applies when the roll is below 8. An empty list gives a bound of 3, so with rank
        // 0 or more it always applies.
        if (random.nextInt(initiative > 0 ? initiative : 1) - (rank * 3) < 5) {
            combatant.Effect(StatusEffect.DEFLECT, 1);
        }

        reportFactory.LogSpecialEffectActive(StatusEffect.PARRY, combatant);

    }

    @Override
    public int GetPriority(Combatant combatant, Combatant target, ArrayList<Combatant> friendlyCombatants, ArrayList<Combatant> opponentCombatants) {

        if ((combatant.GetMaxLife() / 2) > combatant.GetCurrentLife()) {
            return 1 + super.GetPriority(combatant, target, friendlyCombatants, opponentCombatants);
        }
        return super.GetPriority(combatant, target, friendlyCombatants, opponentCombatants);
    }

}
