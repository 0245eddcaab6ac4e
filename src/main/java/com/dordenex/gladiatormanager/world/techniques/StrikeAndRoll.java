/*
 * Combines a weapon strike driven by initiative and strength with an evasive roll. After damage is
 * applied, the attacker always gains EVADING, with a larger argument if already evading. Base
 * damage starts at 0, so before any RankUp the hit rests entirely on stats, bonus damage and the
 * weapon. GetPriority nudges it upward when the user is below half life.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class StrikeAndRoll extends Technique {

		public StrikeAndRoll() {
			equipped = false;
			damage = 0;
			techniqueType = TechniqueType.StrikeAndRoll;
		}
		
		@Override
		public void Effect(Combatant combatant, Combatant combatant2, ReportFactory reportFactory, 
				ArrayList<Combatant> opponents, ArrayList<Combatant> allies, Inventory weapon, boolean crit) {
			super.Effect(combatant, combatant2, reportFactory, opponents, allies, weapon, crit);
			int itemBonus = weapon == null ? 0 : weapon.getStatBonus().damageBonus + combatant.getWeaponDamageBonus(crit, true);
			
			int statBonus = getInitiativeDamage(combatant.GetInitiative()) + getStrengthDamage(combatant.GetStrength()) + (damage) + combatant.getBonusDamage();
			if(crit)
				statBonus += combatant.GetStrength() + combatant.getCriticalDamageBonus(statBonus);

			// Scales by the weapon's damage bonus and truncates: 10 with a bonus of 3 gives 13.
			statBonus += ((int)(statBonus * new Double(itemBonus) / 10));

			Report report = reportFactory.LogAttack(statBonus, combatant, combatant2, this, crit, false, weapon);
			
			damageOpponent(combatant, combatant2, statBonus, reportFactory, weapon, report, crit);

			// Runs whether or not the target survived, and the EVADING log always comes first.
			reportFactory.LogSpecialEffectActive2(StatusEffect.EVADING, combatant);
			// An attacker already evading gets argument 2 instead of 1.
			if(combatant.hasStatusEffect(StatusEffect.EVADING)) {
				combatant.Effect(StatusEffect.EVADING, 2);
			}else {
				combatant.Effect(StatusEffect.EVADING, 1);
			}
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
		public int GetPriority(Combatant combatant1, Combatant combatant2, ArrayList<Combatant> opponents, ArrayList<Combatant> allies) {
			int priority = super.GetPriority(combatant1, combatant2, opponents, allies);
			
			int result = priority;
			// Halving is integer division: max life 41 gives 20, so life 19 qualifies and 20 does
			// not.
			if(combatant1.GetMaxLife()/2 > combatant1.GetCurrentLife())
				result += 1;
			return result;
		}

		@Override
		public float getInitiativeModifier() {
			return 0.25f;
		}
		
		@Override
		public float getStrengthModifier() {
			return 1f;
		}

		@Override
		public boolean isWeaponAttack() {
			return true;
		}
}
