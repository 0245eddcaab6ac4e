/*
 * Strikes for moderate damage and then, if the target survived, breaks down its armour by an
 * amount built from all three stats, rank and favour. One sunder amount is computed first, and
 * half of it feeds the hit's damage. After damageOpponent, the same amount is enlarged and passed
 * to the target's Sunder along with the momentum and Deceptive bonuses. GetPriority prefers
 * targets that are fully equipped and not yet sundered.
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

public class Sunder extends Technique {

	public Sunder() {
		equipped = false;
		damage = 3;
		techniqueType = TechniqueType.Sunder;
	}
	
	@Override
	public void Effect(Combatant combatant, Combatant combatant2, ReportFactory reportFactory, 
			ArrayList<Combatant> opponents, ArrayList<Combatant> allies, Inventory weapon, boolean crit) {
		super.Effect(combatant, combatant2, reportFactory, opponents, allies, weapon, crit);
		int itemBonus = weapon == null ? 0 : weapon.getStatBonus().damageBonus + combatant.getWeaponDamageBonus(crit, true);
		
		int momentumSunder = 0;
		int deceptiveSunder = 0;

		// Strength 10, initiative 6, cunning 4 and damage 3 give (10 + 3 + 4 + 3) / 2 = 10; rank 1
		// and favour 2 bring it to 13.
		int sunderAmount = (combatant.GetStrength() + (combatant.GetInitiative()/2) + combatant.GetCunning() + (damage)) / 2;
		sunderAmount += rank;
		sunderAmount += combatant.getFavour();
		
		// Continuing the example: 13 / 2 + 10 / 2 + 3 = 14 with no bonus damage.
		int statBonus = ((sunderAmount)/2) + combatant.GetStrength()/2 + (damage + combatant.getBonusDamage());
		if(crit)
			statBonus += combatant.GetStrength()/2 + combatant.GetInitiative()/4 + combatant.GetCunning()/4 + combatant.getCriticalDamageBonus(statBonus);

		statBonus += ((int)(statBonus * new Double(itemBonus) / 10));
		
		Report report = reportFactory.LogAttack(statBonus, combatant, combatant2, this, crit, false, weapon);
		
		damageOpponent(combatant, combatant2, statBonus, reportFactory, weapon, report, crit);

		if(!combatant2.isDefeated() && combatant2.GetCurrentLife() > 0) {
			// Rank now counts five times and favour is added a second time: 13 + 5 + 2 = 20, so
			// each momentum or Deceptive quarter is 5.
			sunderAmount = sunderAmount + (rank * 5); 
			sunderAmount += combatant.getFavour();
			// A disarmed attacker gets neither bonus; each Deceptive item also adds a flat 1.
			if(!combatant.hasStatusEffect(StatusEffect.DISARM)) {
				if(combatant.getCombatEffects().contains(CombatEffect.Momentum) && weapon != null && weapon.isAxeType()) {
					momentumSunder = (sunderAmount / 4);
				}
				if(combatant.getCombatEffects().contains(CombatEffect.Momentum) && combatant.getOffhand() != null && combatant.getOffhand().isAxeType())
					momentumSunder += (sunderAmount / 4);
				if(weapon != null && weapon.hasEffect(EquipmentEffect.Deceptive)) {
					deceptiveSunder++;
					deceptiveSunder += (sunderAmount / 4);
				}
				if(combatant.getOffhand() != null && combatant.getOffhand().hasEffect(EquipmentEffect.Deceptive)) {
					deceptiveSunder++;
					deceptiveSunder += (sunderAmount / 4);
				}
			}
			combatant2.Sunder(sunderAmount + deceptiveSunder + momentumSunder, 10, reportFactory);
		}
	}
	
	@Override
	public void RankUp() {
		super.RankUp();
		damage += 2;
	}

	@Override
	public int GetDamage(boolean sunder) {
		return (damage + 2);
	}
	
	@Override
	public int GetPriority(Combatant combatant1, Combatant combatant2, ArrayList<Combatant> opponents, ArrayList<Combatant> allies) {
		int basePriority = 2;
		int result = basePriority;
		// Any existing sunder on the target lowers the priority by half the rank instead of adding
		// the equipment bonuses.
		if(combatant2.hasStatusEffect(StatusEffect.ARMOR_SUNDERED) || combatant2.hasStatusEffect(StatusEffect.SHIELD_SUNDERED) || combatant2.hasStatusEffect(StatusEffect.HELMET_SUNDERED))
			result = super.GetPriority(combatant1, combatant2, opponents, allies) - (rank/2);
		else {
			// A shield replaces the base of 2 with 4 rather than adding to it. Wearing both helmet
			// and armour adds 2, so this bonus ranges from 2 to 6.
			if(combatant2.getOffhand() != null && combatant2.getOffhand().isShield())
				basePriority = 4;
			if(combatant2.getHelmet() != null && combatant2.getArmor() != null)
				basePriority += 2;
			
			result = basePriority + super.GetPriority(combatant1, combatant2, opponents, allies);
		}
		return result;
	}

	@Override
	public float getCunningModifier() {
		return 0.25f;
	}

	@Override
	public float getInitiativeModifier() {
		return 0.15f;
	}

	@Override
	public float getStrengthModifier() {
		return 0.75f;
	}

	@Override
	public boolean isWeaponAttack() {
		return true;
	}
}
