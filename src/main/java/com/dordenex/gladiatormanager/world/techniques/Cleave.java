/*
 * Hits every combatant in otherDef with one shared damage value and one shared log entry. Damage
 * is strength, initiative and cunning damage plus base and bonus damage, plus a crit portion,
 * reduced by the number of targets, then scaled by the weapon damage bonus. Priority rises with
 * the size of the opposing team.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Cleave extends Technique {

    public Cleave() {
        this.equipped = false;
        this.damage = 4;
        this.techniqueType = TechniqueType.Cleave;
    }

    public void Effect(Combatant attacker, Combatant defender, ReportFactory report, ArrayList<Combatant> otherDef, ArrayList<Combatant> otherAtk, Inventory armory, boolean crit) {
        super.Effect(attacker, defender, report, otherDef, otherAtk, armory, crit);
        int damageBonus = 0;
        if (null != armory) {
            damageBonus += armory.getStatBonus().damageBonus + attacker.getWeaponDamageBonus(crit, true);
        }

        int strengthBase = getStrengthDamage(attacker.GetStrength());
        int initBase = getInitiativeDamage(attacker.GetInitiative());
        int cunningBase = getCunningDamage(attacker.GetCunning());
        int cleaveDamage = strengthBase + initBase + cunningBase + damage + attacker.getBonusDamage();
        if (crit) {
            // On a crit half of strength plus one is added, e.g. strength 11 gives 6, plus the
            // attacker's critical bonus.
            int techniqueBonus = attacker.GetStrength() / 2 + 1 + attacker.getCriticalDamageBonus(cleaveDamage);
            cleaveDamage += techniqueBonus;
        }

        // Each additional target reduces the damage dealt to all of them
        if (cleaveDamage > otherDef.size()) {
            // The reduction only happens while damage exceeds the target count, so damage 10
            // against three targets becomes 7, but damage 3 against three stays 3.
            cleaveDamage -= otherDef.size();
        }
        cleaveDamage += (int) (cleaveDamage * new Double(damageBonus) / 10.0);

        Report logAttack;
        // The log names up to three targets: two fill the third slot with null, more than three
        // still names only the first three, and fewer than two logs a single attack on defender.
        if (otherDef.size() == 2) {
            logAttack = report.LogAttackMultiple(cleaveDamage, attacker, otherDef.get(0), otherDef.get(1), null, this, crit);
        } else if (otherDef.size() > 2) {
            logAttack = report.LogAttackMultiple(cleaveDamage, attacker, otherDef.get(0), otherDef.get(1), otherDef.get(2), this, crit);
        } else {
            logAttack = report.LogAttack(cleaveDamage, attacker, defender, this, crit, false, armory);
        }

        // Every entry in otherDef is damaged, including any past the third, and an empty list
        // damages no one. After each hit the target's remaining life percentage is written into
        // the shared log under its order.
        for (Combatant target : otherDef) {
            damageOpponent(attacker, target, cleaveDamage, report, armory, logAttack, crit);
            logAttack.SetDefLifeRemaining(target.GetOrder(), target.GetPercentageLifeRemaining());
        }
    }

    public int GetPriority(Combatant attacker, Combatant defender, ArrayList<Combatant> theirTeam, ArrayList<Combatant> ourTeam) {
        // More than two opponents add 4 to the base priority, exactly two add 3.
        if (theirTeam.size() > 2) {
            return super.GetPriority(attacker, defender, theirTeam, ourTeam) + 4;
        } else if (theirTeam.size() > 1) {
            return super.GetPriority(attacker, defender, theirTeam, ourTeam) + 3;
        }
        return super.GetPriority(attacker, defender, theirTeam, ourTeam);
    }

    public int GetDamage(boolean crit) {
        return damage + 2;
    }

    @Override
    public float getStrengthModifier() {
        return 1f;
    }

    @Override
    public float getInitiativeModifier() {
        return 0.25f;
    }

    public boolean isWeaponAttack() {
        return true;
    }

    public void RankUp() {
        super.RankUp();
        damage += 2;
    }

}
