/*
 * Deals a cunning-weighted strike and then tries to stun. Damage is strength, initiative and
 * cunning damage plus base, bonus damage and rank, plus a crit portion; it is scaled by the weapon
 * damage bonus, and the bonus is also added flat. If the defender still stands afterwards, a stun
 * value from rank, half the unscaled damage and favour, raised by Momentum axes and Deceptive
 * equipment, goes to defender.Stun, and a successful stun is recorded on the attacker as STUNNED
 * caused. Useable returns false unless defender.isImpaired() is true.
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

public class CheapShot extends Technique {

    public CheapShot() {
        this.equipped = false;
        this.damage = 6;
        this.techniqueType = TechniqueType.CheapShot;
    }

    public void Effect(Combatant attacker, Combatant defender, ReportFactory report, ArrayList<Combatant> otherAtk, ArrayList<Combatant> otherDef, Inventory armory, boolean crit) {
        super.Effect(attacker, defender, report, otherAtk, otherDef, armory, crit);
        int statusDeceive = 0;
        int damageBonus = 0;
        if (null != armory) {
            damageBonus += armory.getStatBonus().damageBonus + attacker.getWeaponDamageBonus(crit, true);
        }

        int strengthBase = getStrengthDamage(attacker.GetStrength());
        int initBase = getInitiativeDamage(attacker.GetInitiative());
        int cunningBase = getCunningDamage(attacker.GetCunning());
        int cheapDamage = strengthBase + initBase + cunningBase + damage + attacker.getBonusDamage() + rank;
        if (crit) {
            // A crit adds half of cunning and a third of initiative, e.g. cunning 10 and
            // initiative 9 give 5 + 3, plus the attacker's critical bonus.
            int techniqueBonus = attacker.GetCunning() / 2 + attacker.GetInitiative() / 3 + attacker.getCriticalDamageBonus(cheapDamage);
            cheapDamage += techniqueBonus;
        }

        // The stun roll uses the damage value before the weapon bonus
        int totalDamage = (int) (cheapDamage * new Double(damageBonus) / 10.0) + cheapDamage + damageBonus;

        // With damage 20 and bonus 3 the total is 20 * 3 / 10 = 6, plus 20, plus 3, giving 29.
        damageOpponent(attacker, defender, totalDamage, report, armory, report.LogAttack(totalDamage, attacker, defender, this, crit, false, armory), crit);

        // The stun is skipped when the hit left the defender defeated or at zero life.
        if (!defender.isDefeated() && defender.GetCurrentLife() > 0) {
            int stunned = rank * 2 + cheapDamage / 2 + attacker.getFavour();
            int momentum = 0;
            // Each Momentum axe adds a quarter of the stun value and each Deceptive item one plus
            // a quarter; none of these apply while the attacker is disarmed.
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
            if (defender.Stun(stunned, 2, report)) {
                attacker.addEffectCaused(StatusEffect.STUNNED);
            }
        }
    }

    public boolean Useable(Combatant attacker, Combatant defender, boolean opening) {
        if (defender.isImpaired()) {
            return super.Useable(attacker, defender, opening);
        } else {
            return false;
        }
    }

    public int GetDamage(boolean crit) {
        return damage + 3;
    }

    @Override
    public float getStrengthModifier() {
        return 0.45f;
    }

    @Override
    public float getCunningModifier() {
        return 0.7f;
    }

    @Override
    public float getInitiativeModifier() {
        return 0.35f;
    }

    public boolean isWeaponAttack() {
        return true;
    }

    public void RankUp() {
        super.RankUp();
        damage += 3;
    }

}
