/*
 * Resolves a shield strike whose damage grows with the attacker's shield block value. If the
 * target is still standing, it then puts the attacker into a BLOCK stance and sunders the target's
 * armour. Effect builds one damage number, logs it and applies it through damageOpponent, then
 * reuses that same number to size the sunder, so every bonus to damage also raises the sunder.
 * Useable gates the technique on a working shield unless the user is a beast, and GetPriority
 * favours it against targets that are not stunned.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class ShieldBash extends Technique {

		public ShieldBash() {
			equipped = false;
			damage = 4;
			techniqueType = TechniqueType.ShieldBash;
		}
		
		@Override
		public void Effect(Combatant combatant, Combatant combatant2, ReportFactory reportFactory, 
				ArrayList<Combatant> opponents, ArrayList<Combatant> allies, Inventory weapon, boolean crit) {
			super.Effect(combatant, combatant2, reportFactory, opponents, allies, weapon, crit);
			Inventory offHand = combatant.getOffhand();
			// Stays 0 without a shield, so the scaling step below then adds nothing.
			int blockValue = 0;
			if(offHand != null && combatant.getOffhand().isShield()) {
				blockValue = combatant.getOffhand().getStatBonus().blockValue;
			}
			int statBonus = getStrengthDamage(combatant.GetStrength()) + getInitiativeDamage(combatant.GetInitiative()) 
						+ getCunningDamage(combatant.GetCunning()) + (damage) + combatant.getBonusDamage();
			if(crit)
				statBonus += combatant.GetStrength() + 1 + combatant.getCriticalDamageBonus(statBonus);
			
			// the shield's block value scales the damage
			statBonus += ((int)(statBonus * new Double(blockValue) / 10));

			Report report = reportFactory.LogShieldBashAttack(statBonus, combatant, combatant2, combatant.getOffhand(), crit);
			
			damageOpponent(combatant, combatant2, statBonus, reportFactory, weapon, report, crit);

			if(!combatant2.isDefeated()) {
				int momentumSunder = 0;
				int deceptiveSunder = 0;
				// A disarmed attacker gets no momentum or Deceptive bonus. Each axe under Momentum
				// adds a quarter of the damage, and each Deceptive item adds 1 plus a quarter, so
				// damage 30 gives 8 per Deceptive item.
				if(!combatant.hasStatusEffect(StatusEffect.DISARM)) {
					if(combatant.getCombatEffects().contains(CombatEffect.Momentum) && weapon != null && weapon.isAxeType()) {
						momentumSunder = (statBonus / 4);
					}
					if(combatant.getCombatEffects().contains(CombatEffect.Momentum) && combatant.getOffhand() != null && combatant.getOffhand().isAxeType())
						momentumSunder += (statBonus / 4);
					if(weapon != null && weapon.hasEffect(EquipmentEffect.Deceptive)) {
						deceptiveSunder++;
						deceptiveSunder += (statBonus / 4);
					}
					if(combatant.getOffhand() != null && combatant.getOffhand().hasEffect(EquipmentEffect.Deceptive)) {
						deceptiveSunder++;
						deceptiveSunder += (statBonus / 4);
					}
				}
				
				// Block value 5 at rank 1 gives (5 + 1) * 3 = 18.
				int blockAmount = (blockValue + rank) * 3;
				combatant.Effect(StatusEffect.BLOCK, 4);
				combatant.setBlockAmount(blockAmount);
				reportFactory.LogShieldBashEffect(combatant, blockAmount);
				
				if(!combatant2.isDefeated() && combatant2.GetCurrentLife() > 0) {
					// momentumSunder enters twice, once halved inside the sum and once in full.
					// With rank 1, no momentum or Deceptive, damage 30 and favour 3, the sunder is
					// 34 / 2 = 17. ARMOR_SUNDERED is credited only when Sunder returns true.
					int sunder = (rank + momentumSunder + statBonus + combatant.getFavour()) / 2;
					sunder += deceptiveSunder + momentumSunder;
					if(combatant2.Sunder(sunder, 10, reportFactory))
						combatant.addEffectCaused(StatusEffect.ARMOR_SUNDERED);
				}
			}
		}

		@Override
		public boolean Useable(Combatant combatant1, Combatant combatant2, boolean event) {
			// Needs an offhand shield that is not SHIELD_SUNDERED, except that beasts skip this
			// test; either way the base class's own checks still decide.
			if((combatant1.getOffhand() != null && combatant1.getOffhand().isShield() && !combatant1.hasStatusEffect(StatusEffect.SHIELD_SUNDERED)) || combatant1.isBeast())
				return super.Useable(combatant1, combatant2, event);
			return false;
		}
		
		@Override
		public int GetPriority(Combatant combatant1, Combatant combatant2, ArrayList<Combatant> opponents, ArrayList<Combatant> allies) {
			int priority = super.GetPriority(combatant1, combatant2, opponents, allies);
			int result = priority;
			if(!combatant2.hasStatusEffect(StatusEffect.STUNNED))
				result += 4;
			return result;
		}
		
		@Override
		public void RankUp() {
			super.RankUp();
			damage += 3;
		}

		@Override
		public int GetDamage(boolean sunder) {
			return (damage + 3);
		}

		@Override
		public float getCunningModifier() {
			return 0.2f;
		}

		@Override
		public float getInitiativeModifier() {
			return 0.2f;
		}

		@Override
		public float getStrengthModifier() {
			return 1f;
		}

		@Override
		public boolean isWeaponAttack() {
			return false;
		}
}
