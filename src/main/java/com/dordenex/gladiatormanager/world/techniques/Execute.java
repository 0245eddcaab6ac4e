/*
 * Deals a heavy finishing blow that can carry on to further opponents. Damage is strength and
 * cunning damage plus base and bonus damage, plus the full strength on a crit, scaled by the
 * weapon damage bonus, and halved when Useable rejects the defender. A defender who falls gets one
 * injury modifier, and with more than one entry in otherDef, Effect runs again on the first still
 * standing, which can chain further.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Execute extends Technique {

    public Execute() {
        this.equipped = false;
        this.damage = 14;
        this.techniqueType = TechniqueType.Execute;
    }

    public void Effect(Combatant attacker, Combatant defender, ReportFactory report, ArrayList<Combatant> otherDef, ArrayList<Combatant> otherAtk, Inventory armory, boolean crit) {
        super.Effect(attacker, defender, report, otherDef, otherAtk, armory, crit);
        int damageBonus = 0;
        if (null != armory) {
            damageBonus += armory.getStatBonus().damageBonus + attacker.getWeaponDamageBonus(crit, true);
        }

        int strengthBase = getStrengthDamage(attacker.GetStrength());
        int cunningBase = getCunningDamage(attacker.GetCunning());
        int defaultExecuteDamage = strengthBase + cunningBase + damage + attacker.getBonusDamage();

        if (crit) {
            defaultExecuteDamage += attacker.GetStrength() + attacker.getCriticalDamageBonus(defaultExecuteDamage);
        }
        defaultExecuteDamage += (int) (defaultExecuteDamage * new Double(damageBonus) / 10.0);

        // This local shadows the damage field, so the base value is read only above and the lines
        // below use the possibly halved result; e.g. 31 halves to 15.
        int damage = defaultExecuteDamage;
        if (!Useable(attacker, defender, false)) {
            damage = defaultExecuteDamage / 2;
        }

        damageOpponent(attacker, defender, damage, report, armory, report.LogAttack(damage, attacker, defender, this, crit, false, armory), crit);

        if (defender.isDefeated() || defender.GetCurrentLife() < 1) {
            defender.addInjuryModifier(1);
            if (otherDef.size() > 1) {
                // Carry the execution over to the first opponent still standing
                for (Combatant target : otherDef) {
                    if (!target.isDefeated() && target.GetCurrentLife() > 0) {
                        // The crit carries over only when the new target also passes Useable.
                        boolean crit2 = Useable(attacker, target, false) && crit;
                        Effect(attacker, target, report, otherDef, otherAtk, armory, crit2);
                        // Returning after the first carried hit means each call passes the
                        // execution to at most one further opponent.
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean Useable(Combatant attacker, Combatant defender, boolean opening) {
        int standard = getStrengthDamage(attacker.GetStrength())
                + getInitiativeDamage(attacker.GetInitiative())
                + getCunningDamage(attacker.GetCunning())
                + getHealthDamage(attacker.GetMaxLife());
        int expectedDamage = GetDamage() + standard;
        // The defender qualifies below half of max life or below the expected damage, which adds
        // stat-derived damage, including some from the attacker's max life, to GetDamage().
        if (defender.GetCurrentLife() < defender.GetMaxLife() / 2 || defender.GetCurrentLife() < expectedDamage) {
            return super.Useable(attacker, defender, opening);
        } else {
            return false;
        }
    }

    @Override
    public int GetPriority(Combatant attacker, Combatant defender, ArrayList<Combatant> ourTeam, ArrayList<Combatant> theirTeam) {
        int execute = super.GetPriority(attacker, defender, ourTeam, theirTeam);
        // Base priority 5 against a defender at 20 of 90 life doubles to 10; at 40 of 90 it
        // becomes 9.
        if (defender.GetCurrentLife() < defender.GetMaxLife() / 3) {
            return execute * 2;
        } else if (defender.GetCurrentLife() < defender.GetMaxLife() / 2) {
            return execute + 4;
        }
        return execute;
    }

    @Override
    public int GetDamage(boolean crit) {
        return damage + 5;
    }

    @Override
    public float getStrengthModifier() {
        return 1f;
    }

    @Override
    public float getCunningModifier() {
        return 0.1f;
    }

    @Override
    public boolean isWeaponAttack() {
        return true;
    }

    @Override
    public void RankUp() {
        super.RankUp();
        damage += 5;
    }

}
