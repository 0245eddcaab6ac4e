/*
 * Deals damage that grows with the defender's maximum life and shrinks with the defender's
 * initiative, plus the attacker's full strength, base value and bonus damage, with a crit portion
 * and weapon damage bonus scaling. The result never drops below the base damage value. Priority
 * rises when the defender's maximum life is large compared with its initiative.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Decimate extends Technique {

    public Decimate() {
        this.equipped = false;
        this.damage = 3;
        this.techniqueType = TechniqueType.Decimate;
    }

    public void Effect(Combatant attacker, Combatant defender, ReportFactory report, ArrayList<Combatant> otherAtk, ArrayList<Combatant> otherDef, Inventory armory, boolean crit) {
        super.Effect(attacker, defender, report, otherAtk, otherDef, armory, crit);
        int damageBonus = 0;
        int decimate = (defender.GetMaxLife() / 4) - (3);
        // The penalty is about three quarters of the defender's initiative: max life 80 and
        // initiative 8 give 20 - 3 = 17, minus 4 + 2, leaving 11.
        int penalty = defender.GetInitiative() / 2 + defender.GetInitiative() / 4;
        decimate -= penalty;
        if (null != armory) {
            damageBonus += armory.getStatBonus().damageBonus + attacker.getWeaponDamageBonus(crit, true);
        }
        decimate += attacker.GetStrength() + damage + attacker.getBonusDamage();
        if (crit) {
            int techniqueBonus = attacker.GetStrength() + rank + attacker.getCriticalDamageBonus(decimate);
            decimate += techniqueBonus;
        }
        decimate += (int) (decimate * new Double(damageBonus) / 10.0);
        // A low result, even a negative one, is raised to the base damage, which starts at 3 and
        // grows by 3 with each rank up.
        if (decimate < damage) {
            decimate = damage;
        }
        damageOpponent(attacker, defender, decimate, report, armory, report.LogAttack(decimate, attacker, defender, this, crit, false, armory), crit);
    }

    @Override
    public int GetPriority(Combatant attacker, Combatant defender, ArrayList<Combatant> ourTeam, ArrayList<Combatant> theirTeam) {
        // With max life 80 the thresholds are 10, 13 and 16, so initiative 12 adds 2 and
        // initiative 16 adds nothing.
        if (defender.GetMaxLife() / 8 > defender.GetInitiative()) {
            return super.GetPriority(attacker, defender, ourTeam, theirTeam) + 3;
        } else if (defender.GetMaxLife() / 6 > defender.GetInitiative()) {
            return super.GetPriority(attacker, defender, ourTeam, theirTeam) + 2;
        } else if (defender.GetMaxLife() / 5 > defender.GetInitiative()) {
            return super.GetPriority(attacker, defender, ourTeam, theirTeam) + 1;
        }
        return super.GetPriority(attacker, defender, ourTeam, theirTeam);
    }

    @Override
    public int GetDamage(boolean crit) {
        return damage + 3;
    }

    @Override
    public float getStrengthModifier() {
        return 1f;
    }

    @Override
    public boolean isWeaponAttack() {
        return true;
    }

    @Override
    public void RankUp() {
        super.RankUp();
        damage += 3;
    }

}
