/*
 * Maul is a non-weapon attack whose damage comes from strength alone. Effect runs the shared
 * Technique step and adds strength damage, at a modifier of 1.0, to base and bonus damage. On a
 * critical hit it adds half strength and a critical bonus. It then passes the total to
 * damageOpponent with a generic attack log. Inventory goes to damageOpponent unchanged and never
 * scales the hit here. Each rank adds 4 base damage.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Maul extends Technique {

    public Maul() {
        this.equipped = false;
        this.damage = 4;
        this.techniqueType = TechniqueType.Maul;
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

        // With no initiative, cunning or equipment term, only strength, rank-raised base damage
        // and bonus damage move this number.
        int damageDone = getStrengthDamage(combatant.GetStrength())
                + damage + combatant.getBonusDamage();

        if (isCriticalHit) {
            damageDone += combatant.GetStrength() / 2 + combatant.getCriticalDamageBonus(damageDone);
        }

        damageOpponent(
                combatant,
                target,
                damageDone,
                reportFactory,
                inventory,
                reportFactory.LogAttack(
                        damageDone,
                        combatant,
                        target,
                        this,
                        isCriticalHit,
                        false,
                        null
                ),
                isCriticalHit
        );

    }

    @Override
    public void RankUp() {
        super.RankUp();
        damage += 4;
    }

    @Override
    public int GetDamage(boolean swordAndBoard) {
        // Base damage plus the same 4 that RankUp adds per rank.
        return damage + 4;
    }

    @Override
    public float getStrengthModifier() {
        return 1f;
    }

    @Override
    public boolean isWeaponAttack() {
        return false;
    }

}
