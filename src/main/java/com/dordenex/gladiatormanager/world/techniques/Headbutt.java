/*
 * Technique that builds damage from the `target` argument's strength and max life and scales it by
 * that combatant's helmet block value rather than weapon damage. It then applies base plus bonus
 * damage to `player`. If `player` is still standing with life above 0, two Stun checks follow: one
 * on the actor with planBonus, then one on `player` with an efficacy raised by Momentum axes and
 * Deceptive gear. If the second check lands, STUNNED is recorded as caused by the actor.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Headbutt extends Technique {
	public Headbutt() {
		equipped = false;
		damage = 3;
		techniqueType = TechniqueType.Headbutt;
	}
	
	@Override
	public void Effect(Combatant target, Combatant player, ReportFactory reportFactory, ArrayList<Combatant> targets, ArrayList<Combatant> players, Inventory inventory, boolean crit) {		
		super.Effect(target, player, reportFactory, targets, players, inventory, crit);
		
		// Base and bonus damage are added only when logging and applying. Crit and helmet scaling
		// therefore work on stat damage alone.
		int statDamage = getStrengthDamage(target.GetStrength()) + getHealthDamage(target.GetMaxLife());
		
		if (crit) {
			statDamage += target.GetStrength() + target.getCriticalDamageBonus(statDamage);
		}
		
		Equipment helmet = target.getHelmet();
		int inventoryArmour = 0;
		
		if (helmet != null) {
			// Block value counts in tenths: statDamage 20 with block 2 adds 4.
			inventoryArmour = target.getHelmet().getStatBonus().blockValue;
		}
		
		int damageBonus = (int) (statDamage * new Double(inventoryArmour) / 10);
		statDamage += damageBonus;
		
		Report attackReport = reportFactory.LogAttack(damage + statDamage + target.getBonusDamage(), target, player, this, crit, false, null);
		damageOpponent(target, player, damage + statDamage + target.getBonusDamage(),  reportFactory, inventory, attackReport, crit);

		if (!player.isDefeated() && player.GetCurrentLife() > 0) {
			// Uses the helmet-scaled statDamage, without base or bonus damage.
			int efficacyBonus = rank + statDamage + target.getFavour(); 
			// Example: statDamage 20, `player` max life 100, favour 2 and rank 1 give 10 + 10 - 3
			// = 17.
			int planBonus = statDamage / 2;
			planBonus += player.GetMaxLife() / 10;
			planBonus -= (target.getFavour() + rank);
			
			int efficacyAdjust = 0;
			
			boolean hasDisarmed = target.hasStatusEffect(StatusEffect.DISARM);
			
			if (!hasDisarmed) {	
				if (target.getCombatEffects().contains(CombatEffect.Momentum) && inventory != null) {
					if (inventory.isAxeType()) {
						// With Momentum, an axe inventory and an axe offhand each add a quarter of
						// efficacyBonus.
						efficacyAdjust += efficacyBonus / 4;
					}
				}

				if (target.getCombatEffects().contains(CombatEffect.Momentum) && target.getOffhand() != null) {
					if (target.getOffhand().isAxeType()) {
						efficacyAdjust += efficacyBonus / 4;
					}
				}
				
				// Each Deceptive source adds 1 plus a quarter of efficacyBonus: 23 gives 1 + 5 =
				// 6.
				if (inventory != null && inventory.hasEffect(EquipmentEffect.Deceptive)) {
					efficacyAdjust += 1;
					int bonusReduce = efficacyBonus / 4;
					efficacyAdjust += bonusReduce;
				}
				
				if (target.getOffhand() != null && target.getOffhand().hasEffect(EquipmentEffect.Deceptive)) {
					efficacyAdjust += 1;
					int bonusReduce = efficacyBonus / 4;
					efficacyAdjust += bonusReduce;
				}
			}

			// Stun check on the acting combatant itself, using planBonus. Its result is not used,
			// and it always runs before the check on `player`.
			target.Stun(planBonus, 1, reportFactory);
			// Example: efficacyBonus 23 (rank 1 + 20 + favour 2), no adjustment, plus rank*3 = 3
			// gives 26.
			if (player.Stun(efficacyBonus + efficacyAdjust + (rank * 3), 2, reportFactory)) {
				target.addEffectCaused(StatusEffect.STUNNED);
			}
		}
	}
	
	public int GetPriority(Combatant target, Combatant player, ArrayList<Combatant> targets, ArrayList<Combatant> players) {
		// Starts at 1. It drops 2 if `player` is already stunned and 1 if it is blinded, drops 1
		// when `player` has more max life, and rises 1 when the actor has DISARM.
		int result = 1;
		
		if (player.hasStatusEffect(StatusEffect.STUNNED)) result -= 2;
		if (player.hasStatusEffect(StatusEffect.BLINDED)) result--;
		
		if (player.GetMaxLife() > target.GetMaxLife()) {
			result--;
		}

		if (target.hasStatusEffect(StatusEffect.DISARM)) {
			result++;
		}
		
		return result + super.GetPriority(target, player, targets, players);
	}
	
	@Override
	public void RankUp() {
		super.RankUp();
		// Each rank adds 2 to base damage.
		damage += 2;
	}
	
	@Override
	public float getHealthModifier() {
		return 0.2f;
	}
	
	@Override
	public float getStrengthModifier() {
		return 0.5f;
	}

	@Override
	public int GetDamage(boolean crit) {
		return damage + 2;
	}
}
