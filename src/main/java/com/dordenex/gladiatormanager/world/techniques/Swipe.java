/*
 * Hits every opponent in the list with the same damage, reduced by one per opponent, and writes a
 * single report naming at most three of them. There is no scaling by the weapon's damage bonus.
 * GetPriority adds 2 whenever there is more than one opponent.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Swipe extends Technique {

		public Swipe() {
			equipped = false;
			damage = 2;
			techniqueType = TechniqueType.Swipe;
		}
		
		@Override
		public void Effect(Combatant combatant, Combatant combatant2, ReportFactory reportFactory, ArrayList<Combatant> opponents, 
				ArrayList<Combatant> allies, Inventory weapon, boolean crit) {
			super.Effect(combatant, combatant2, reportFactory, opponents, allies, weapon, crit);

			int statBonus = getInitiativeDamage(combatant.GetInitiative()) + getStrengthDamage(combatant.GetStrength()) 
							+ (damage) + combatant.getBonusDamage();
			if(crit)
				statBonus += (combatant.GetStrength() / 3) + combatant.GetInitiative() / 3 + combatant.getCriticalDamageBonus(statBonus);

			// Left unchanged when the damage does not exceed the opponent count: 10 against 3
			// opponents gives 7, but 2 against 3 stays 2.
			int finalDamage = statBonus;
			
			// damage is reduced by the number of targets hit
			if(statBonus > opponents.size())
				finalDamage = statBonus - opponents.size();
			
			Report report;
			// With four or more opponents only the first three are named, though the loop below
			// damages them all. With one or none, the report names combatant2 instead.
			if(opponents.size() > 2)
				report = reportFactory.LogAttackMultiple(finalDamage, combatant, opponents.get(0), opponents.get(1), opponents.get(2), this, crit);
			else if(opponents.size() > 1)
				report = reportFactory.LogAttackMultiple(finalDamage, combatant, opponents.get(0), opponents.get(1), null, this, crit);
			else 
				report = reportFactory.LogAttack(finalDamage, combatant, combatant2, this);
			
			// Every opponent shares the one report, and an empty list deals no damage at all.
			for(Combatant opponent : opponents) {
				damageOpponent(combatant, opponent, finalDamage, reportFactory, weapon, report, crit);
			}
		}
		
		@Override
		public int GetPriority(Combatant combatant1, Combatant combatant2, ArrayList<Combatant> opponents, ArrayList<Combatant> allies) {
			int priority = super.GetPriority(combatant1, combatant2, opponents, allies);

			int result = priority;
			if(opponents.size() > 1)
				result += 2;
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
		public float getInitiativeModifier() {
			return 0.5f;
		}

		@Override
		public float getStrengthModifier() {
			return 0.5f;
		}

		@Override
		public boolean isWeaponAttack() {
			return false;
		}
}
