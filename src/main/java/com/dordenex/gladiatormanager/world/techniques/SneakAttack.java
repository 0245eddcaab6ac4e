/*
 * Resolves a cunning strike that grows in event battles and against impaired targets, is scaled by
 * the weapon's damage bonus, and on a critical hit leaves the attacker EVADING. GetPriority raises
 * its priority by 4 against impaired targets, matching the extra damage Effect gives there.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class SneakAttack extends Technique {

		public SneakAttack() {
			equipped = false;
			damage = 1;
			techniqueType = TechniqueType.SneakAttack;
		}
		
		@Override
		public void Effect(Combatant combatant, Combatant combatant2, ReportFactory reportFactory, ArrayList<Combatant> opponents, 
				ArrayList<Combatant> allies, Inventory weapon, boolean crit) {
			super.Effect(combatant, combatant2, reportFactory, opponents, allies, weapon, crit);
			int itemBonus = weapon == null ? 0 : weapon.getStatBonus().damageBonus + combatant.getWeaponDamageBonus(crit, true);
			
			int statBonus = getStrengthDamage(combatant.GetStrength()) + getCunningDamage(combatant.GetCunning()) + damage + combatant.getBonusDamage();
			// A crit adds half the strength plus the base damage a second time.
			if(crit)
				statBonus += combatant.GetStrength()/2 + damage + combatant.getCriticalDamageBonus(statBonus);
			// The event and impaired bonuses stack: initiative 9 and rank 2 add 9 / 3 + 2 = 5
			// each, or 10 when both hold.
			if(combatant.getEventBattle())
				statBonus += combatant.GetInitiative()/3 + rank;
			if(combatant2.isImpaired())
				statBonus += combatant.GetInitiative()/3 + rank;
			
			// Runs after the situational bonuses, so the weapon's bonus multiplies them too.
			statBonus += ((int)(statBonus * new Double(itemBonus) / 10));

			Report report = reportFactory.LogSneakAttackAttack(statBonus, combatant, combatant2, weapon, crit);
			
			damageOpponent(combatant, combatant2, statBonus, reportFactory, weapon, report, crit);

			// The EVADING log and status follow the damage and depend only on the crit, not on
			// whether the target survived.
			if(crit) {
				reportFactory.LogSpecialEffectActive2(StatusEffect.EVADING, combatant);
				combatant.Effect(StatusEffect.EVADING, 1);
			}
		}
		
		@Override
		public void RankUp() {
			super.RankUp();
			damage += 2;
		}
		
		@Override
		public int GetDamage(boolean sunder) {
			// Matches RankUp's step of 2; the sunder flag is unused.
			return (damage + 2);
		}
		
		@Override
		public int GetPriority(Combatant combatant1, Combatant combatant2, ArrayList<Combatant> opponents, ArrayList<Combatant> allies) {
			int priority = super.GetPriority(combatant1, combatant2, opponents, allies);
			int result = priority;

			if(combatant2.isImpaired())
				result += 4;
			return result;
		}

		@Override
		public float getCunningModifier() {
			return 0.35f;
		}

		@Override
		public float getStrengthModifier() {
			return 0.35f;
		}

		@Override
		public boolean isWeaponAttack() {
			return false;
		}
}
