/*
 * Weapon technique that deals damage and then tries to blind `player`. Effect first forms an
 * attack value, totalAttack, from the `target` argument's initiative, cunning, base and bonus
 * damage and rank. It derives damage from that value, scales the damage by inventory damage and
 * applies it. The same totalAttack later sizes the Deceptive bonus and the blind efficacy, so
 * changing it moves damage and blind chance together. When Blind succeeds, the actor records
 * BLINDED as caused, and each of its Solar items gains weapon or offhand damage bonus.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class Gouge extends Technique {	
	public Gouge() {
		equipped = false;
		damage = 2;
		techniqueType = TechniqueType.Gouge;
	}
	
	@Override
	public void Effect(Combatant target, Combatant player, ReportFactory reportFactory, ArrayList<Combatant> targets, ArrayList<Combatant> players, Inventory inventory, boolean crit) {
		super.Effect(target, player, reportFactory, targets, players, inventory, crit);
		
		int inventoryDamage = 0, statDamage = 0;
		
		if (inventory != null) {
			inventoryDamage = inventory.getStatBonus().damageBonus + target.getWeaponDamageBonus(crit, true);
		}
		
		// Example: initiative 10, cunning 8, damage 2 and bonus 0 give 20 / 2 = 10. Rank 1 then
		// makes it 11.
		int totalAttack = (target.GetInitiative() + target.GetCunning() + damage + target.getBonusDamage()) / 2;
		totalAttack += rank;
		// Continuing with strength 6: 11/2 + 6/2 + 2/2 + 8/4 = 5 + 3 + 1 + 2 = 11. Each term
		// truncates on its own. Base and bonus damage count here again, on top of their share in
		// totalAttack.
		statDamage = (totalAttack / 2) + (target.GetStrength() / 2) + ((damage + target.getBonusDamage()) / 2) + (target.GetCunning() / 4);
		
		if (crit) {
			statDamage += (target.GetStrength() / 3) + (target.GetInitiative() / 3) + target.getCriticalDamageBonus(statDamage);
		}
		
		// Adds inventoryDamage tenths of statDamage, truncated: 11 with inventoryDamage 4 adds 4.
		int damageBonus = (int) (statDamage * new Double(inventoryDamage) / 10);
		statDamage += damageBonus;
		
		Report report = reportFactory.LogGougeAttack(statDamage, target, player, inventory, crit);
		damageOpponent(target, player, statDamage,  reportFactory, inventory, report, crit);
		
		if (!player.isDefeated()) {
			int efficacyBonus = 0;
			boolean hasDisarmed = target.hasStatusEffect(StatusEffect.DISARM);
			
			if (!hasDisarmed) {
				if (inventory != null && inventory.hasEffect(EquipmentEffect.Deceptive)) {
					efficacyBonus += 1;
					int bonusReduce = totalAttack / 4;
					efficacyBonus += bonusReduce;
				}
				
				if (target.getOffhand() != null && target.getOffhand().hasEffect(EquipmentEffect.Deceptive)) {
					efficacyBonus += 1;
					int bonusReduce = totalAttack / 4;
					efficacyBonus += bonusReduce;
				}
			}
			
			// With totalAttack 11, no Deceptive bonus, rank 1 and favour 2, efficacy is 11 + 3 + 2
			// = 16. An active Solar effect makes it 21.
			int efficacy = totalAttack + efficacyBonus + (rank * 3) + target.getFavour(); 
			
			if (target.hasActiveEquipmentEffect(EquipmentEffect.Solar)) {
				efficacy += 5;
			}

			if (player.Blind(efficacy, 2, reportFactory)) {
				target.addEffectCaused(StatusEffect.BLINDED);
				
				// These bonuses apply only after a successful blind. Solar on the inventory adds 2
				// to the actor's weapon damage bonus, and Solar on the offhand adds 2 to its
				// offhand bonus.
				if (inventory != null && inventory.getStatBonus().effects.contains(EquipmentEffect.Solar)) {
					target.adjustWeaponDamageBonus(2);
				}
				
				if (target.getOffhand() != null && target.getOffhand().getStatBonus().effects.contains(EquipmentEffect.Solar)) {
					target.adjustOffhandDamageBonus(2);
				}
			}
		}
		
	}

	public void RankUp() {
		super.RankUp();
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
	
	public int GetPriority(Combatant target, Combatant player, ArrayList<Combatant> targets, ArrayList<Combatant> players) {
		int result = super.GetPriority(target, player, targets, players);
		
		// The +1 applies only while `player` is not yet blinded.
		if (!player.hasStatusEffect(StatusEffect.BLINDED)) {
			result++;
		}
		
		return result;
	}
	
	@Override
	public float getStrengthModifier() {
		return 0.5f;
	}
	
	@Override
	public float getInitiativeModifier() {
		return 0.25f;
	}
	
	@Override
	public float getCunningModifier() {
		return 0.5f;
	}
}
