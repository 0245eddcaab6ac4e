/*
 * Impale is a spear or javelin attack that deals one hit and then makes the target bleed. Effect
 * runs the shared Technique step first. It then sums stat-scaled damage, base damage and the
 * combatant's bonus, adds a critical bonus, scales the total by equipment, and passes it to
 * damageOpponent with the impale log line. If the target is still standing, bleeding is sized from
 * that same hit, plus equipment extras and rank. GetPriority lowers the pick when the target
 * already bleeds or is nearly dead.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Impale extends Technique {

    public Impale() {
        this.equipped = false;
        this.damage = 4;
        this.techniqueType = TechniqueType.Impale;
    }

    @Override
    public WeaponType getWeaponType() {
        return WeaponType.Hasta;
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

        int effectDamage = 0;
        int bulldozerDamage;
        int deceptiveDamage;

        int itemDamage = 0;

        // Item damage is only gathered when an inventory is given; with null it stays 0 and the
        // scaling step below adds nothing.
        if (inventory != null) {
            itemDamage += inventory.getStatBonus().damageBonus
                    + combatant.getWeaponDamageBonus(isCriticalHit, true);
        }

        int damageDone = getStrengthDamage(combatant.GetStrength())
                + getInitiativeDamage(combatant.GetInitiative())
                + getCunningDamage(combatant.GetCunning()) + damage + combatant.getBonusDamage();

        // A critical hit adds full strength plus a critical bonus computed from the damage so far,
        // so it must follow the base sum.
        if (isCriticalHit) {
            damageDone += combatant.GetStrength() + combatant.getCriticalDamageBonus(damageDone);

        }

        // Equipment scales the hit in tenths, truncated: 20 damage with itemDamage 3 adds
        // (int)(20*3/10.0) = 6, giving 26.
        damageDone += (int) (damageDone * new Double(itemDamage) / 10.0);

        damageOpponent(
                combatant,
                target,
                damageDone,
                reportFactory,
                inventory,
                reportFactory.LogImpaleAttack(
                        damageDone,
                        combatant,
                        target,
                        inventory,
                        isCriticalHit
                ),
                isCriticalHit
        );

        // The bleed extras use damageDone as it was sent to damageOpponent, not what the target
        // actually lost, and are skipped once the target is defeated.
        if (!target.isDefeated()) {
            bulldozerDamage = 0;
            if (!combatant.hasStatusEffect(StatusEffect.DISARM)) {
                // Momentum with an axe-type main weapon adds a quarter of the hit, and an axe-type
                // offhand adds another quarter. A disarmed combatant gets neither, nor the
                // Deceptive extras.
                if (combatant.getCombatEffects().contains(CombatEffect.Momentum) && inventory != null
                        && inventory.isAxeType()) {
                    bulldozerDamage += damageDone / 4;
                }

                if (combatant.getCombatEffects().contains(CombatEffect.Momentum)
                        && combatant.getOffhand() != null && combatant.getOffhand().isAxeType()) {
                    bulldozerDamage += damageDone / 4;
                }

                deceptiveDamage = 0;
                // Each Deceptive item adds 1 plus a quarter: a hit of 20 with Momentum, an axe
                // main hand and a Deceptive offhand gives 5 + 6 = 11 extra.
                if (inventory != null && inventory.hasEffect(EquipmentEffect.Deceptive)) {
                    deceptiveDamage += 1 + damageDone / 4;
                }
                if (combatant.getOffhand() != null &&
                        combatant.getOffhand().hasEffect(EquipmentEffect.Deceptive)) {
                    deceptiveDamage += 1 + damageDone / 4;
                }

                effectDamage += bulldozerDamage + deceptiveDamage;
            }

            // Continuing the example at rank 2, the bleed amount is 20 + 11 + 12 = 43, passed with
            // 5 as the second argument.
            target.Bleed(
                    damageDone + effectDamage + (rank * 6),
                    5,
                    reportFactory,
                    null
            );
        }
    }

    @Override
    public boolean Useable(Combatant combatant, Combatant target, boolean isCriticalHit) {
        // The combatant needs a spear- or javelin-type weapon and must not be disarmed, unless it
        // is a beast; in every case the base check must also pass.
        return ((combatant.getWeapon() != null && (combatant.getWeapon().isSpearType() || combatant.getWeapon().isJavelinType())
                && !combatant.hasStatusEffect(StatusEffect.DISARM)) || combatant.isBeast()) && super.Useable(combatant, target, isCriticalHit);
    }

    @Override
    public int GetPriority(Combatant combatant, Combatant target, ArrayList<Combatant> friendlyCombatants, ArrayList<Combatant> opponentCombatants) {
        int priority = 0;

        if (target.GetPercentageLifeRemaining() > 90) {
            priority += 1;
        }

        // An already bleeding target gives -5. Otherwise the two low-life checks stack, so a
        // target at 5 life gets -2 and one at 15 gets -1.
        if (target.hasStatusEffect(StatusEffect.BLEEDING)) {
            priority += -5;
        } else {
            if (target.GetCurrentLife() < 10
                    || target.GetPercentageLifeRemaining() < 10) {
                priority += -1;
            }

            if (target.GetCurrentLife() < 20
                    || target.GetPercentageLifeRemaining() < 20) {
                priority += -1;
            }
        }

        return super.GetPriority(combatant, target, friendlyCombatants, opponentCombatants) + priority;
    }

    @Override
    public void RankUp() {
        super.RankUp();
        damage += 3;
    }

    @Override
    public int GetDamage(boolean swordAndBoard) {
        // Base damage plus the same 3 that RankUp adds per rank.
        return damage + 3;
    }

    @Override
    public float getCunningModifier() {
        return 0.3f;
    }

    @Override
    public float getInitiativeModifier() {
        return 0.3f;
    }

    @Override
    public float getStrengthModifier() {
        // Strength weighs 0.8 here, against 0.3 each for cunning and initiative.
        return 0.8f;
    }

    @Override
    public boolean isWeaponAttack() {
        return true;
    }
}
