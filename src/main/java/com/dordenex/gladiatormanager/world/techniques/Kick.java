/*
 * Kick deals a stat-scaled hit and then tries to stun the target. Effect runs the shared Technique
 * step and sums strength, initiative and cunning damage with base and bonus damage. It adds a
 * critical bonus and passes the total to damageOpponent with a generic attack log. If the target
 * survives, a stun value is built from rank, that hit and the combatant's favour, and raised by
 * equipment extras. A stun that takes hold is recorded as an effect the combatant caused.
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

public class Kick extends Technique {

    public Kick() {
        this.equipped = false;
        this.damage = 6;
        this.techniqueType = TechniqueType.Kick;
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

        int stunDamage;
        int bulldozerDamage;
        int deceptiveDamage;

        // Unlike Impale, no equipment scaling is applied to this hit; inventory only matters for
        // the stun extras below.
        int damageDone = getStrengthDamage(combatant.GetStrength())
                + getInitiativeDamage(combatant.GetInitiative())
                + getCunningDamage(combatant.GetCunning())
                + damage + combatant.getBonusDamage();

        if (isCriticalHit) {
            damageDone += combatant.GetStrength() + combatant.getCriticalDamageBonus(damageDone);
        }

        damageOpponent(
                combatant,
                target,
                damageDone,
                reportFactory,
                inventory,
                reportFactory.LogAttack(
                        damageDone,
                        combatant,
                        target,
                        this,
                        isCriticalHit,
                        false,
                        null
                ),
                isCriticalHit
        );

        // Both checks must hold, so a target at 0 life or less is not stunned even if it is not
        // yet marked defeated.
        if (!target.isDefeated() && target.GetCurrentLife() > 0) {
            // Example: rank 1, a hit of 18 and favour 3 give a stunDamage of 22.
            stunDamage = rank + damageDone + combatant.getFavour();
            bulldozerDamage = 0;

            // Extras are quarters of stunDamage. Continuing the example, Momentum with an axe main
            // hand adds 5 and a Deceptive offhand adds 1 + 5, giving 33. A disarmed combatant
            // skips all of them.
            if (!combatant.hasStatusEffect(StatusEffect.DISARM)) {
                if (combatant.getCombatEffects().contains(CombatEffect.Momentum)
                        && inventory != null && inventory.isAxeType()) {
                    bulldozerDamage += stunDamage / 4;
                }

                if (combatant.getCombatEffects().contains(CombatEffect.Momentum)
                        && combatant.getOffhand() != null && combatant.getOffhand().isAxeType()) {
                    bulldozerDamage += stunDamage / 4;
                }

                deceptiveDamage = 0;
                if (inventory != null && inventory.hasEffect(EquipmentEffect.Deceptive)) {
                    deceptiveDamage += 1 + stunDamage / 4;

                }

                if (combatant.getOffhand() != null &&
                        combatant.getOffhand().hasEffect(EquipmentEffect.Deceptive)) {
                    deceptiveDamage += 1 + stunDamage / 4;
                }

                stunDamage += deceptiveDamage + bulldozerDamage;

            }

            // Stun reports whether it took hold, and only then is STUNNED counted as caused by the
            // combatant.
            if (target.Stun(
                    stunDamage,
                    2,
                    reportFactory
            )) {
                combatant.addEffectCaused(StatusEffect.STUNNED);
            }
        }

    }

    @Override
    public int GetPriority(Combatant combatant, Combatant target,
            ArrayList<Combatant> friendlyCombatants, ArrayList<Combatant> opponentCombatants) {
        int priority = 0;

        // A target that is already stunned gives -2, and a disarmed combatant gives +2; both add
        // onto the base priority.
        if (target.hasStatusEffect(StatusEffect.STUNNED)) {
            priority += -2;
        }

        if (combatant.hasStatusEffect(StatusEffect.DISARM)) {
            priority += 2;
        }

        return priority + super.GetPriority(combatant, target, friendlyCombatants, opponentCombatants);
    }

    @Override
    public void RankUp() {
        super.RankUp();
        damage += 2;
    }

    @Override
    public int GetDamage(boolean swordAndBoard) {
        // Base damage plus the same 2 that RankUp adds per rank.
        return damage + 2;
    }

    @Override
    public float getCunningModifier() {
        return 0.35f;
    }

    @Override
    public float getInitiativeModifier() {
        // Initiative weighs most at 0.55, with cunning and strength at 0.35 each.
        return 0.55f;
    }

    @Override
    public float getStrengthModifier() {
        return 0.35f;

    }

}
