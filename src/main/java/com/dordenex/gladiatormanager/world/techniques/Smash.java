/*
 * Deals a strength-driven blow scaled by the weapon's damage bonus, logged as a smash and applied
 * through the shared damageOpponent path. Each rank adds 3 base damage.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Smash extends Technique {

		public Smash() {
			equipped = false;
			damage = 4;
			techniqueType = TechniqueType.Smash;
		}
		
		@Override
		public void Effect(Combatant combatant, Combatant combatant2, ReportFactory reportFactory, ArrayList<Combatant> opponents, 
				ArrayList<Combatant> allies, Inventory weapon, boolean crit) {
			super.Effect(combatant, combatant2, reportFactory, opponents, allies, weapon, crit);
			// The ternary covers the whole sum, so an empty hand gives 0 and the scaling step adds
			// nothing.
			int itemBonus = weapon == null ? 0 : weapon.getStatBonus().damageBonus + combatant.getWeaponDamageBonus(crit, true);

			int statBonus = getStrengthDamage(combatant.GetStrength()) + (damage + combatant.getBonusDamage());
			if(crit)
				statBonus += combatant.GetStrength() + combatant.getCriticalDamageBonus(statBonus);
			
			// Damage 12 with an item bonus of 5 gives 12 * 5 / 10 = 6 extra, for 18; the cast
			// drops fractions.
			statBonus += ((int)(statBonus * new Double(itemBonus) / 10));

			Report report = reportFactory.LogSmashAttack(statBonus, combatant, combatant2, weapon, crit);
			
			damageOpponent(combatant, combatant2, statBonus, reportFactory, weapon, report, crit);			
		}
		
		@Override
		public void RankUp() {
			super.RankUp();
			damage += 3;
		}

		@Override
		public int GetDamage(boolean sunder) {
			// Reports base damage plus the same 3 that RankUp adds; the sunder flag is unused.
			return (damage + 3);
		}

		@Override
		public float getStrengthModifier() {
			return 1.3f;
		}

		@Override
		public boolean isWeaponAttack() {
			return true;
		}
}
