/*
 * Deals a light hit and then tries to disarm the defender. A success value from initiative,
 * cunning, base and bonus damage and rank feeds both the damage and the disarm roll; the damage is
 * scaled by the weapon damage bonus. If the defender still stands, Deceptive equipment, rank and
 * favour raise the roll, defender.Disarm is called, and a success is recorded on the attacker as
 * DISARM caused. Priority is higher against a defender holding a non-fist weapon.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Disarm extends Technique {

    public Disarm() {
        this.equipped = false;
        this.damage = 1;
        this.techniqueType = TechniqueType.Disarm;
    }

    public void Effect(Combatant attacker, Combatant defender, ReportFactory report, ArrayList<Combatant> otherAtk, ArrayList<Combatant> otherDef, Inventory armory, boolean crit) {
        super.Effect(attacker, defender, report, otherAtk, otherDef, armory, crit);
        int statusDeceive = 0;
        int damageBonus = 0;
        if (null != armory) {
            damageBonus += armory.getStatBonus().damageBonus + attacker.getWeaponDamageBonus(crit, true);
        }

        // Initiative 8, cunning 10, base 1 and bonus 1 give 20 / 2 = 10 at rank 0; damage then
        // takes 5 from it, plus strength damage, 1 from half of base plus bonus and 2 from a
        // quarter of cunning.
        int success = (attacker.GetInitiative() + attacker.GetCunning() + damage + attacker.getBonusDamage()) / 2 + rank;
        int disarm = success / 2 + getStrengthDamage(attacker.GetStrength())
                + (damage + attacker.getBonusDamage()) / 2
                + attacker.GetCunning() / 4;

        if (crit) {
            int techniqueBonus = attacker.GetStrength() / 3 + attacker.GetInitiative() / 3 + attacker.getCriticalDamageBonus(disarm);
            disarm += techniqueBonus;
        }

        disarm += (int) (disarm * new Double(damageBonus) / 10.0);

        damageOpponent(attacker, defender, disarm, report, armory, report.LogAttack(disarm, attacker, defender, this, crit, false, armory), crit);

        // No disarm is tried when the hit left the defender defeated or at zero life.
        if (!defender.isDefeated() && defender.GetCurrentLife() > 0) {
            // Each Deceptive item adds one plus a quarter of the success value as it stood before
            // these additions, e.g. 10 gives 3 per item; nothing is added while the attacker is
            // disarmed.
            if (!attacker.hasStatusEffect(StatusEffect.DISARM)) {
                if (null != armory && armory.hasEffect(EquipmentEffect.Deceptive)) {
                    statusDeceive++;
                    statusDeceive += success / 4;
                }
                if (null != attacker.getOffhand() && attacker.getOffhand().hasEffect(EquipmentEffect.Deceptive)) {
                    statusDeceive++;
                    statusDeceive += success / 4;
                }
            }
            success += statusDeceive + rank * 2 + attacker.getFavour();

            if (defender.Disarm(success, 5, report)) {
                attacker.addEffectCaused(StatusEffect.DISARM);
            }
        }
    }

    public int GetDamage(boolean crit) {
        return damage + 2;
    }

    @Override
    public int GetPriority(Combatant attacker, Combatant defender, ArrayList<Combatant> ourTeam, ArrayList<Combatant> theirTeam) {
        if (null != defender.getWeapon() && !defender.getWeapon().isFistType()) {
            return super.GetPriority(attacker, defender, ourTeam, theirTeam) + 2;
        } else {
            return super.GetPriority(attacker, defender, ourTeam, theirTeam);
        }
    }

    @Override
    public float getStrengthModifier() {
        return 0.50f;
    }

    @Override
    public float getInitiativeModifier() {
        return 0.25f;
    }

    @Override
    public float getCunningModifier() {
        return 0.75f;
    }

    @Override
    public boolean isWeaponAttack() {
        return true;
    }

    @Override
    public void RankUp() {
        super.RankUp();
        damage += 2;
    }

}
