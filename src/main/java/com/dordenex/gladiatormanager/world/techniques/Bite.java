/*
 * Computes the damage of a bite and deals it through damageOpponent: strength and initiative
 * damage plus the base value and the attacker's bonus damage, with an extra crit portion. No
 * weapon damage bonus is read from the armory, and the attack is logged with a null armory.
 * Ranking up raises the base by 4.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Bite extends Technique {

    public Bite() {
        this.equipped = false;
        this.damage = 2;
        this.techniqueType = TechniqueType.Bite;
    }

    public void Effect(Combatant attacker, Combatant defender, ReportFactory report, ArrayList<Combatant> otherAtk, ArrayList<Combatant> otherDef, Inventory armory, boolean crit) {
        super.Effect(attacker, defender, report, otherAtk, otherDef, armory, crit);

        int strengthBase = getStrengthDamage(attacker.GetStrength());
        int initBase = getInitiativeDamage(attacker.GetInitiative());
        int techniqueDamage = strengthBase + initBase + damage + attacker.getBonusDamage();
        if (crit) {
            // On a crit a third of strength and a third of initiative are added, e.g. strength 9
            // and initiative 6 give 3 + 2, plus the attacker's critical bonus computed from the
            // damage so far.
            int techniqueBonus = attacker.GetStrength() / 3 + attacker.GetInitiative() / 3
                    + attacker.getCriticalDamageBonus(techniqueDamage);
            techniqueDamage += techniqueBonus;
        }
        damageOpponent(attacker, defender, techniqueDamage, report, armory, report.LogAttack(techniqueDamage, attacker, defender, this, crit, false, null), crit);
    }

    public int GetDamage(boolean crit) {
        return damage + 4;
    }

    @Override
    public float getStrengthModifier() {
        return 0.5f;
    }

    @Override
    public float getInitiativeModifier() {
        return 0.5f;
    }

    public boolean isWeaponAttack() {
        return false;
    }

    public void RankUp() {
        super.RankUp();
        damage += 4;
    }

}
