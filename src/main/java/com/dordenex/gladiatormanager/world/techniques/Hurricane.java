/*
 * Weapon technique that deals the same damage to every combatant in `targets` and tries to stun
 * each one still standing. Damage comes from the `target` argument's cunning, strength and
 * initiative plus base and bonus damage, with a crit bonus. It is then raised by reachBonus, which
 * combines inventory damage with the reach advantage over `player`'s weapon. A single report is
 * logged and shared, and each defender's remaining life is written into it as it is hit. Useable
 * refuses an actor with WEREWOLF, and GetPriority grows with the number of targets.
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

public class Hurricane extends Technique {
	public Hurricane() {
		equipped = false;
		damage = 2;
		techniqueType = TechniqueType.Hurricane;
	}
	
	@Override
	public void Effect(Combatant target, Combatant player, ReportFactory reportFactory, ArrayList<Combatant> targets, ArrayList<Combatant> players, Inventory inventory, boolean crit) {
		super.Effect(target, player, reportFactory, targets, players, inventory, crit);
		
		int inventoryDamage = 0, statDamage = 0;
		if (inventory != null) {
			inventoryDamage = inventory.getStatBonus().damageBonus + target.getWeaponDamageBonus(crit, true);
		}

		int inventoryReachBonus = 0;
		
		if (inventory != null) {
			inventoryReachBonus = inventory.getStatBonus().reach;
		}
		
		int opponentReach = 0;
		if (player.getWeapon() != null) {
			opponentReach = player.getWeapon().getStatBonus().reach;
		}
		
		// Example: inventory damage 2 plus reach 3, minus `player`'s weapon reach 4, gives 1. Only
		// `player`'s reach counts, even for other defenders.
		int reachBonus = inventoryDamage + inventoryReachBonus - opponentReach;
		
		statDamage = getCunningDamage(target.GetCunning()) + getStrengthDamage(target.GetStrength()) + getInitiativeDamage(target.GetInitiative());
		
		int totalDamage = statDamage + damage + target.getBonusDamage();
		
		if (crit) {
			totalDamage += (target.GetStrength() / 3) + target.getCriticalDamageBonus(totalDamage);
		}
		
		// Only a positive reachBonus scales damage, so a longer-reach opponent never reduces it.
		// reachBonus 1 on a total of 30 adds 3.
		if (reachBonus > 0) {
			totalDamage += (int) (totalDamage * new Double(reachBonus) / 10);
		}
		
		Report attackReport;
		// The report names at most three defenders. Defenders past the third still take damage in
		// the loop below. With zero or one entries, the attack is logged against `player`.
		if (targets.size() == 2) attackReport = reportFactory.LogAttackMultiple(totalDamage, target, targets.get(0), targets.get(1), null, this, crit);
		else if (targets.size() > 2) attackReport = reportFactory.LogAttackMultiple(totalDamage, target, targets.get(0), targets.get(1), targets.get(2), this, crit);
		else attackReport = reportFactory.LogAttack(totalDamage, target, player, this, crit, false, null);
		
		// Uses the final, reach-scaled damage, so any reach advantage also strengthens the stun.
		int stunBonus = rank + totalDamage + target.getFavour();
		
		int efficacyAdjust = 0;
		boolean hasDisarmed = target.hasStatusEffect(StatusEffect.DISARM);
		
		if (!hasDisarmed) {		
			
			// With Momentum, an axe inventory and an axe offhand each add a quarter of stunBonus;
			// Deceptive on the inventory adds 1 plus another quarter.
			if (target.getCombatEffects().contains(CombatEffect.Momentum) && inventory != null) {
				if (inventory.isAxeType()) {
					efficacyAdjust += stunBonus / 4;
				}
			}
			
			if (target.getCombatEffects().contains(CombatEffect.Momentum) && target.getOffhand() != null) {
				if (target.getOffhand().isAxeType()) {
					efficacyAdjust += stunBonus / 4;
				}
			}
			
			if (inventory != null && inventory.hasEffect(EquipmentEffect.Deceptive)) {
				efficacyAdjust += 1;
				int bonusReduce = stunBonus / 4;
				efficacyAdjust += bonusReduce;
			}
		}

		// With an empty targets list the report is still logged, but no damage or stun is applied.
		for (Combatant attacking : targets) {
			damageOpponent(target, attacking, totalDamage,  reportFactory, inventory, attackReport, crit);
			attackReport.SetDefLifeRemaining(attacking.GetOrder(), attacking.GetPercentageLifeRemaining());

			if (!attacking.isDefeated()) {
				// Stun strength is three quarters of stunBonus plus the adjustment: stunBonus 40
				// gives 40 - 10 = 30 before efficacyAdjust. Every stun that lands records STUNNED
				// on the actor again.
				if (attacking.Stun(stunBonus - (stunBonus / 4) + efficacyAdjust, 2, reportFactory)) {
					target.addEffectCaused(StatusEffect.STUNNED);
				}
			}
		}
	}

	@Override
	public boolean Useable(Combatant target, Combatant player, boolean rushAttack) {
		if (target.hasStatusEffect(StatusEffect.WEREWOLF)) return false;

		return super.Useable(target, player, rushAttack);
	}

	public void RankUp() {
		super.RankUp();
		// Each rank adds 3 to base damage.
		damage += 3;
	}

	@Override
	public int GetDamage(boolean crit) {
		return damage + 3;
	}

	@Override
	public boolean isWeaponAttack() {
		return true;
	}
	
	public int GetPriority(Combatant target, Combatant player, ArrayList<Combatant> targets, ArrayList<Combatant> players) {
		int result = 0;
		
		// More than two targets adds 5, exactly two adds 3, and one or none adds nothing.
		if (targets.size() > 2) {
			result += 5;
		} else if (targets.size() > 1) {
			result += 3;
		}
		
		return result + super.GetPriority(target, player, targets, players);
	}
	
	@Override
	public float getStrengthModifier() {
		return 0.3f;
	}
	
	@Override
	public float getInitiativeModifier() {
		return 0.3f;
	}
	
	@Override
	public float getCunningModifier() {
		return 0.3f;
	}
}
