/*
 * Lunge is a weapon attack that hits hardest while its user is unhurt. Effect runs the shared
 * Technique step and doubles base damage unless the combatant has lost life from their starting
 * amount. It adds strength and initiative damage, bonus damage, a smaller critical bonus and
 * equipment scaling, then sends the result to damageOpponent with the lunge log. GetPriority adds
 * 2 while the combatant is at full life.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Lunge extends Technique {

    public Lunge() {
        this.equipped = false;
        this.damage = 4;
        this.techniqueType = TechniqueType.Lunge;
    }

    @Override
    public void Effect(
            Combatant combatant,
            Combatant target,
            ReportFactory reportFactory,
            ArrayList<Combatant> opponentCombatants,
            ArrayList<Combatant> friendlyCombatants,
            Inventory inventory,
            boolean isCriticalHit) {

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
        // Any drop below 100% of starting life counts as injured and removes the doubling: base 4
        // gives 8 unhurt and 4 hurt.
        boolean injured = combatant.GetPercentageLifeOfStart() < 100;

        if (inventory != null) {
            itemDamage += inventory.getStatBonus().damageBonus
                    + combatant.getWeaponDamageBonus(isCriticalHit, true);
        }

        int damageDone = getStrengthDamage(combatant.GetStrength())
                + getInitiativeDamage(combatant.GetInitiative())
                + (injured ? damage : damage * 2) + combatant.getBonusDamage();

        // A critical hit adds half strength and a third of initiative, integer-divided: strength
        // 15 and initiative 10 add 7 + 3 before the critical bonus.
        if (isCriticalHit) {
            damageDone += combatant.GetStrength() / 2
                    + combatant.GetInitiative() / 3 + combatant.getCriticalDamageBonus(damageDone);
        }

        // Scales the hit in tenths, truncated, as Impale does; a negative itemDamage total shrinks
        // the hit.
        damageDone += (int) (damageDone * new Double(itemDamage) / 10.0);

        damageOpponent(
                combatant,
                target,
                damageDone,
                reportFactory,
                inventory,
                reportFactory.LogLungeAttack(
                        damageDone,
                        combatant,
                        target,
                        inventory,
                        isCriticalHit
                ),
                isCriticalHit
        );

    }

    @Override
    public void RankUp() {
        super.RankUp();
        damage += 2;
    }

    @Override
    public int GetDamage(boolean swordAndBoard) {
        return damage + 2;
    }

    @Override
    public int GetPriority(Combatant combatant, Combatant target, ArrayList<Combatant> friendlyCombatants, ArrayList<Combatant> opponentCombatants) {
        // Full life here means current life at or above GetMaxLife, which differs from the
        // starting-life percentage that Effect checks.
        if (combatant.GetMaxLife() <= combatant.GetCurrentLife()) {
            return 2 + super.GetPriority(combatant, target, friendlyCombatants, opponentCombatants);
        }
        return super.GetPriority(combatant, target, friendlyCombatants, opponentCombatants);
    }

    @Override
    public float getInitiativeModifier() {
        return 0.35f;
    }

    @Override
    public float getStrengthModifier() {
        return 0.75f;
    }

    @Override
    public boolean isWeaponAttack() {
        return true;
    }
}
