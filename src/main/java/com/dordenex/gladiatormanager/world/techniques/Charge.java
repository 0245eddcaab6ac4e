/*
 * Resolves a charge: damage is built from strength, initiative, base value and bonus damage, plus
 * a crit portion and a mounted bonus, then scaled by the weapon damage bonus and dealt. When
 * damageOpponent returns false, a stun value from rank, the unscaled charge and favour is raised
 * by axe Momentum and Deceptive equipment and applied with defender.Stun. Useable returns false
 * whenever getLastRoundDamageTaken is not zero.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Charge extends Technique {

    public Charge() {
        this.equipped = false;
        this.damage = 4;
        this.techniqueType = TechniqueType.Charge;
    }

    public void Effect(Combatant attacker, Combatant defender, ReportFactory report, ArrayList<Combatant> otherAtk, ArrayList<Combatant> otherDef, Inventory armory, boolean crit) {
        super.Effect(attacker, defender, report, otherAtk, otherDef, armory, crit);
        int statusDeceive = 0;
        int damageBonus = 0;
        if (null != armory) {
            // The damage bonus is only taken when a weapon inventory is passed; without one the
            // charge is not scaled.
            damageBonus += armory.getStatBonus().damageBonus + attacker.getWeaponDamageBonus(crit, true);
        }
        int charge = getStrengthDamage(attacker.GetStrength()) + getInitiativeDamage(attacker.GetInitiative()) + damage + attacker.getBonusDamage();

        if (crit) {
            charge += attacker.GetStrength() / 2 + attacker.GetInitiative() / 4 + attacker.getCriticalDamageBonus(charge);
        }
        if (null != attacker.getMount()) {
            // A mounted attacker adds the base damage a second time, so with base 4 a mount adds 4
            // more.
            charge += damage;
        }
        // The stun roll uses the charge value before the weapon bonus
        int chargeDamage = charge + (int) (charge * new Double(damageBonus) / 10.0);

        // The scaling adds a tenth of the charge per bonus point, truncated: charge 20 with bonus
        // 3 becomes 20 + 6 = 26. The stun is attempted only if damageOpponent returns false.
        if (!damageOpponent(attacker, defender, chargeDamage, report, armory, report.LogAttack(chargeDamage, attacker, defender, this, crit, false, armory), crit)) {
            int stunned = rank * 2 + charge + attacker.getFavour();
            int momentum = 0;
            // A disarmed attacker gets none of the equipment additions below; each qualifying axe
            // adds a quarter of the stun value and each Deceptive item one plus a quarter, e.g. 20
            // with a Momentum axe and a Deceptive offhand gains 5 + 6.
            if (!attacker.hasStatusEffect(StatusEffect.DISARM)) {
                if (attacker.getCombatEffects().contains(CombatEffect.Momentum) && null != armory && armory.isAxeType()) {
                    momentum += stunned / 4;
                }
                if (attacker.getCombatEffects().contains(CombatEffect.Momentum) && null != attacker.getOffhand() && attacker.getOffhand().isAxeType()) {
                    momentum += stunned / 4;
                }
                if (null != armory && armory.hasEffect(EquipmentEffect.Deceptive)) {
                    statusDeceive++;
                    statusDeceive += stunned / 4;
                }
                if (null != attacker.getOffhand() && attacker.getOffhand().hasEffect(EquipmentEffect.Deceptive)) {
                    statusDeceive++;
                    statusDeceive += stunned / 4;
                }
            }
            stunned += statusDeceive + momentum + rank * 3;
            defender.Stun(stunned, 2, report);
        }
    }

    @Override
    public boolean Useable(Combatant attacker, Combatant defender, boolean opening) {
        if (attacker.getLastRoundDamageTaken() == 0) {
            return super.Useable(attacker, defender, opening);
        } else {
            return false;
        }
    }

    public int GetPriority(Combatant attacker, Combatant defender, ArrayList<Combatant> ourTeam, ArrayList<Combatant> theirTeam) {
        return super.GetPriority(attacker, defender, ourTeam, theirTeam);
    }

    public int GetDamage(boolean crit) {
        return damage + 2;
    }

    @Override
    public float getStrengthModifier() {
        return 0.75f;
    }

    @Override
    public float getInitiativeModifier() {
        return 0.45f;
    }

    public boolean isWeaponAttack() {
        return true;
    }

    public void RankUp() {
        super.RankUp();
        damage += 2;
    }

}
