/*
 * A blinding technique that deals no damage: each use logs a zero-damage attack, then tries to
 * blind the defender for 3 turns. With enough cunning and rank it chains to the second and third
 * entries of the opponents list, with weaker chances. Deceptive gear raises every chance. Solar
 * gear raises the chance and, on each successful blind, the attacker's weapon and offhand damage
 * bonus. Its priority drops to -1 against a defender who is already blinded.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class ThrowSand extends Technique {
	
	public ThrowSand(){
		super();				
		damage = 0;
		
		techniqueType = TechniqueType.ThrowSand;
	}
	
	@Override
	public void Effect(Combatant attacker, Combatant defender, ReportFactory factory, ArrayList<Combatant> opponents, ArrayList<Combatant> team,
			Inventory equipment, boolean isCritical) {
		
		super.Effect(attacker, defender, factory, opponents, team, equipment, isCritical);
				
		factory.LogAttack(0, attacker, defender, this);
				
		// Adds 5 for each Deceptive weapon or offhand, counted only while the attacker is not
		// disarmed.
		int deceptiveBonus = 0;
		
		if (!attacker.hasStatusEffect(StatusEffect.DISARM))
		{
			if (equipment != null && equipment.hasEffect(EquipmentEffect.Deceptive)) 
				deceptiveBonus += 5;
			
			if (attacker.getOffhand() != null && attacker.getOffhand().hasEffect(EquipmentEffect.Deceptive)) 
				deceptiveBonus += 5;
		}
		
		// Chance = 3 + deceptive bonus + 3 * rank + cunning + favour + 5 with active Solar. For
		// example, rank 2, cunning 10, favour 0 and no gear give 3 + 6 + 10 = 19.
		if (defender.Blind(3 + deceptiveBonus + (3 * rank) + (attacker.GetCunning()) + attacker.getFavour() + (attacker.hasActiveEquipmentEffect(EquipmentEffect.Solar) ? 5 : 0), 
				3, factory))
		{
			attacker.addEffectCaused(StatusEffect.BLINDED);
						
			if (equipment != null && equipment.getStatBonus().effects.contains(EquipmentEffect.Solar))
				attacker.adjustWeaponDamageBonus(2);
			
			if (attacker.getOffhand() != null && attacker.getOffhand().getStatBonus().effects.contains(EquipmentEffect.Solar)) 
				attacker.adjustOffhandDamageBonus(2);			

			// Chaining needs cunning above twice the defender's, a second opponent and rank 2 or
			// more. The target is taken by list index, and its chance uses half the cunning (14 in
			// the example above).
			if (attacker.GetCunning() > defender.GetCunning() * 2 && opponents.size() > 1 && rank > 1)
			{
				Combatant defender1 = opponents.get(1);
				
				if (defender1.Blind(3 + deceptiveBonus + (3 * rank) + (attacker.GetCunning() / 2) + attacker.getFavour() + (attacker.hasActiveEquipmentEffect(EquipmentEffect.Solar) ? 5 : 0), 
						3, factory))
				{
					if (equipment != null && equipment.getStatBonus().effects.contains(EquipmentEffect.Solar))
						attacker.adjustWeaponDamageBonus(2);
					
					if (attacker.getOffhand() != null && attacker.getOffhand().getStatBonus().effects.contains(EquipmentEffect.Solar)) 
						attacker.adjustOffhandDamageBonus(2);					
				}
	
				// The third target is tried whether or not the second blind worked. It needs
				// cunning above twice the second target's and rank 10 or more, and its chance uses
				// 2 * rank and a third of the cunning.
				if (attacker.GetCunning() > defender1.GetCunning() * 2 && opponents.size() > 2 && rank > 9)
				{
					if (opponents.get(2).Blind(3 + deceptiveBonus + (2 * rank) + (attacker.GetCunning() / 3) + attacker.getFavour() + (attacker.hasActiveEquipmentEffect(EquipmentEffect.Solar) ? 5 : 0), 
							3, factory)){
						if (equipment != null && equipment.getStatBonus().effects.contains(EquipmentEffect.Solar))
							attacker.adjustWeaponDamageBonus(2);
						
						if (attacker.getOffhand() != null && attacker.getOffhand().getStatBonus().effects.contains(EquipmentEffect.Solar)) 
							attacker.adjustOffhandDamageBonus(2);					
					}
				}
			}
		}
	}
	
	@Override
	public int GetPriority(Combatant attacker, Combatant defender, ArrayList<Combatant> opponents, ArrayList<Combatant> team){
		if (defender.hasStatusEffect(StatusEffect.BLINDED))
			return -1;
		
		// Adds rank + 1 on top of the base priority, or rank + 2 while the attacker is disarmed.
		return super.GetPriority(attacker, defender, opponents, team) + (attacker.hasStatusEffect(StatusEffect.DISARM) ? rank + 2 : rank + 1);
	}
}
