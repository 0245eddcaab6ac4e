/*
 * Rampage is a strength-only weapon attack that also puts the user into ENRAGED and FEEL_NO_PAIN,
 * each with value 3. Effect runs the shared Technique step and adds strength damage to base and
 * bonus damage. On a critical hit it adds full strength and a critical bonus, then scales the
 * total by equipment in tenths. It sets both statuses, calls damageOpponent with the fervor attack
 * log and logs the enraged effect. GetPriority grows as either side drops below half life.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Rampage extends Technique {

    public Rampage() {
        this.equipped = false;
        this.damage = 8;
        this.techniqueType = TechniqueType.Rampage;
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

        int damageDone = getStrengthDamage(combatant.GetStrength())
                + damage + combatant.getBonusDamage();
        if (isCriticalHit) {
            damageDone = damageDone + combatant.GetStrength() + combatant.getCriticalDamageBonus(damageDone);
        }

        // Same tenths scaling as Impale: 24 damage with itemDamage 5 adds 12, giving 36.
        damageDone = damageDone + (int) (damageDone * new Double(itemDamage) / 10.0);

        // Both statuses are already on the combatant while the attack log line is built and
        // damageOpponent runs.
        combatant.Effect(StatusEffect.ENRAGED, 3);
        combatant.Effect(StatusEffect.FEEL_NO_PAIN, 3);

        damageOpponent(
                combatant,
                target,
                damageDone,
                reportFactory,
                inventory,
                reportFactory.LogFervorAttack(
                        damageDone,
                        combatant,
                        target,
                        inventory,
                        isCriticalHit
                ),
                isCriticalHit
        );

        reportFactory.LogSpecialEffect(StatusEffect.ENRAGED, combatant);

    }

    @Override
    public int GetPriority(Combatant combatant, Combatant target, ArrayList<Combatant> friendlyCombatants, ArrayList<Combatant> opponentCombatants) {
        // The two checks on the combatant stack: a user at 20% life adds 2, and a target below 50%
        // adds 1 more, for +3.
        return (target.GetPercentageLifeRemaining() < 50 ? 1 : 0)
                + (combatant.GetPercentageLifeRemaining() < 50 ? 1 : 0)
                + (combatant.GetPercentageLifeRemaining() < 25 ? 1 : 0)
                + super.GetPriority(combatant, target, friendlyCombatants, opponentCombatants);
    }

    @Override
    public int GetDamage(boolean swordAndBoard) {
        // Base damage plus the same 4 that RankUp adds per rank.
        return damage + 4;
    }

    @Override
    public void RankUp() {
        super.RankUp();
        damage += 4;
    }

    @Override
    public float getStrengthModifier() {
        return 1f;
    }

    @Override
    public boolean isWeaponAttack() {
        return true;
    }

}
