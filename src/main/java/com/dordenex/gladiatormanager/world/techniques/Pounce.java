/*
 * Pounce is a non-weapon strike that also stuns the target when neither the user nor the target
 * has any recorded attacks. Effect runs the shared Technique step and adds item damage as a flat
 * amount to strength, initiative, base and bonus damage. It applies a critical bonus and passes
 * the total to damageOpponent with the pounce log. GetPriority gives +4 under the same no-attacks
 * condition, so the choice bonus and the stun stay in step.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Pounce extends Technique {

    public Pounce() {
        this.equipped = false;
        this.damage = 4;
        this.techniqueType = TechniqueType.Pounce;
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
        int itemDamage = 0;

        if (inventory != null) {
            itemDamage += inventory.getStatBonus().damageBonus
                    + combatant.getWeaponDamageBonus(isCriticalHit, true);
        }

        // Unlike Impale and Lunge, item damage is added once as a flat sum here instead of scaling
        // the hit in tenths.
        int damageDone = getStrengthDamage(combatant.GetStrength())
                + getInitiativeDamage(combatant.GetInitiative())
                + itemDamage + damage + combatant.getBonusDamage();
        if (isCriticalHit) {
            // A critical hit adds half strength and the base damage a second time, plus a critical
            // bonus computed from the total before the critical hit.
            damageDone = damageDone + combatant.GetStrength() / 2 + damage + combatant.getCriticalDamageBonus(damageDone);
        }

        damageOpponent(
                combatant,
                target,
                damageDone,
                reportFactory,
                inventory,
                reportFactory.LogPounceAttack(
                        damageDone,
                        combatant,
                        target,
                        inventory,
                        isCriticalHit
                ),
                isCriticalHit
        );
        // Both attack counts are read after damageOpponent has run, and a defeated target is not
        // stunned.
        if (combatant.getNumberOfAttacks() == 0
                && target.getNumberOfAttacks() == 0
                && !target.isDefeated()) {
            // The stun value is rank + hit + favour, e.g. 1 + 20 + 3 = 24. Unlike Kick, there are
            // no equipment extras and the result is not recorded.
            target.Stun(
                    rank + damageDone + combatant.getFavour(),
                    2,
                    reportFactory
            );
        }

    }

    @Override
    public void RankUp() {
        super.RankUp();
        damage += 3;
    }

    @Override
    public int GetDamage(boolean swordAndBoard) {
        return damage + 3;
    }

    @Override
    public int GetPriority(
            Combatant combatant,
            Combatant target,
            ArrayList<Combatant> friendlyCombatants,
            ArrayList<Combatant> opponentCombatants
    ) {
        if (combatant.getNumberOfAttacks() == 0 && target.getNumberOfAttacks() == 0) {

            return 4 + super.GetPriority(
                    combatant,
                    target,
                    friendlyCombatants,
                    opponentCombatants
            );
        }
        return super.GetPriority(
                combatant,
                target,
                friendlyCombatants,
                opponentCombatants
        );
    }

    @Override
    public float getInitiativeModifier() {
        return 0.35f;
    }

    @Override
    public float getStrengthModifier() {
        return 0.5f;
    }

    @Override
    public boolean isWeaponAttack() {
        return false;
    }
}
