/*
 * Weapon technique whose Effect adds the `target` argument's strength and initiative damage to the
 * base damage and that combatant's bonus damage, adds a crit bonus, and scales the sum by
 * inventory damage in tenths. It then logs the hit and applies it to `player` through
 * damageOpponent. GetPriority ranks it higher against a `player` that is parrying or blocking, and
 * lower against one holding a weapon.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Feint extends Technique {	
	public Feint() {
		equipped = false;
		damage = 1;
		techniqueType = TechniqueType.Feint;
	}
	
	public void Effect(Combatant target, Combatant player, ReportFactory reportFactory, ArrayList<Combatant> targets, ArrayList<Combatant> players, Inventory inventory, boolean crit) {
		super.Effect(target, player, reportFactory, targets, players, inventory, crit);
		
		int inventoryDamage = 0, statDamage = 0;		
		if (inventory != null) {
			// Equipment damage bonus plus the weapon bonus. Without an inventory this stays 0, so
			// the scaling step below adds nothing.
			inventoryDamage = inventory.getStatBonus().damageBonus + target.getWeaponDamageBonus(crit, true);
		}

		statDamage = getStrengthDamage(target.GetStrength()) + getInitiativeDamage(target.GetInitiative());
		
		int totalDamage = statDamage + damage + target.getBonusDamage();
		
		if (crit) {
			totalDamage += target.GetStrength() / 2 + target.getCriticalDamageBonus(totalDamage);
		}
		// Adds inventoryDamage tenths of the total, truncated: totalDamage 20 with inventoryDamage
		// 3 adds 6. A negative inventoryDamage lowers the total.
		int damageBonus = (int) (totalDamage * new Double(inventoryDamage) / 10);
		totalDamage += damageBonus;
		
		Report attackReport = reportFactory.LogAttack(totalDamage, target, player, this, crit, false, inventory);
		
		damageOpponent(target, player, totalDamage, reportFactory, inventory, attackReport, crit);
		
	}

	public void RankUp() {
		super.RankUp();
		// Each rank adds 2 to the base damage used by Effect and GetDamage.
		damage += 2;
	}

	@Override
	public int GetDamage(boolean crit) {
		return damage + 2;
	}

	@Override
	public boolean isWeaponAttack() {
		return true;
	}
	
	public int GetPriority(Combatant target, Combatant player, ArrayList<Combatant> targets, ArrayList<Combatant> players){
		int result = super.GetPriority(target, player, targets, players);
		
		// A parrying or blocking `player` returns here with +6, so the armed halving below is
		// skipped.
		if (player.hasStatusEffect(StatusEffect.PARRY) || player.hasStatusEffect(StatusEffect.BLOCK)) {
			result += 6;
			
			return result;
		}
		
		if (player.getWeapon() != null) {
			// Halved with integer division, then 1 is added: a priority of 7 becomes 4.
			result = (result / 2) + 1;
		}
		
		return result;
		
	}
	
	@Override
	public float getStrengthModifier() {
		return 0.5f;
	}
	
	@Override
	public float getInitiativeModifier() {
		return 0.5f;
	}
}
