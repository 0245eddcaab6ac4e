/*
 * Non-weapon technique whose Effect builds damage from the `target` argument's cunning, strength
 * and initiative, plus base and bonus damage, with no inventory scaling. It logs the hit as a
 * fireball and applies it to `player`. If `player` is not defeated, it is then sundered by an
 * amount built from its last-round damage, the rank and the actor's favour. Deceptive equipment
 * raises that amount unless the actor has DISARM.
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

public class Fireball extends Technique {	
	public Fireball() {
		equipped = false;
		damage = 8;
		techniqueType = TechniqueType.Fireball;
	}
	
	@Override
	public void Effect(Combatant target, Combatant player, ReportFactory reportFactory, ArrayList<Combatant> targets, ArrayList<Combatant> players, Inventory inventory, boolean crit) {
		super.Effect(target, player, reportFactory, targets, players, inventory, crit);
		
		int statDamage = getCunningDamage(target.GetCunning()) + getStrengthDamage(target.GetStrength()) + getInitiativeDamage(target.GetInitiative()) + damage + target.getBonusDamage();
		
		if (target.getCombatEffects().contains(CombatEffect.Pyromaniac)) {
			// Pyromaniac adds a truncated tenth, so 47 becomes 51. This runs before the crit step,
			// so getCriticalDamageBonus receives the raised value.
			int bonusDamage = statDamage / 10;
			statDamage += bonusDamage;
		}
		
		if (crit) {
			statDamage += (target.GetStrength() / 2) + target.getCriticalDamageBonus(statDamage);
		}
		
		Report report = reportFactory.LogFireball(statDamage, target, player, crit);
		damageOpponent(target, player, statDamage,  reportFactory, inventory, report, crit);
		
		if (!player.isDefeated()) {
			// Example: last-round damage 12, rank 2 and favour 3 give 12 + 4 + 3 = 19.
			int armourDamage = player.getLastRoundDamageTaken() + (rank * 2) + target.getFavour();
			boolean hasDisarmed = target.hasStatusEffect(StatusEffect.DISARM);
			
			int efficacyBonus = 0;
			
			if (!hasDisarmed) {
				if (inventory != null && inventory.hasEffect(EquipmentEffect.Deceptive)) {
					efficacyBonus += 1;
					// Each Deceptive source, the inventory or the offhand, adds 1 plus a quarter
					// of armourDamage. With 19 that is 1 + 4 = 5 per source, or 10 when both
					// apply.
					int bonusReduce = armourDamage / 4;
					efficacyBonus += bonusReduce;
				}
				
				if (target.getOffhand() != null && target.getOffhand().hasEffect(EquipmentEffect.Deceptive)) {
					efficacyBonus += 1;
					int bonusReduce = armourDamage / 4;
					efficacyBonus += bonusReduce;
				}
			}

			player.Sunder(armourDamage + efficacyBonus, 10,reportFactory);
		}
		
	}
	
	@Override
	public void RankUp() {
		super.RankUp();
		// Each rank adds 6 to base damage.
		damage += 6;
	}

	@Override
	public int GetDamage(boolean crit) {
		return damage + 5;
	}
	
	@Override
	public boolean isWeaponAttack() {
		return false;
	}
	
	@Override
	public float getStrengthModifier() {
		return 0.25f;
	}
	
	@Override
	public float getInitiativeModifier() {
		return 0.25f;
	}
	
	@Override
	public float getCunningModifier() {
		return 0.8f;
	}
}
