/*
 * A weapon attack that hits the defender with a stat-scaled blow, then splashes every opponent in
 * the list, each of whom may be dazed. Main damage comes from the three stat modifiers, a third of
 * the base damage and the weapon bonus. Splash damage comes from favour, rank and half the base
 * damage, and is dealt as the piercing ThunderStrikeSplash type. Base damage starts at 6 and grows
 * by 4 per rank.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;

public class ThunderStrike extends Technique {
	
	public ThunderStrike(){
		super();
		
		this.equipped = false;
		this.damage = 6;
		
		techniqueType = TechniqueType.ThunderStrike;
	}

	@Override
	public boolean isWeaponAttack() {
		return true;
	}

	@Override
	public float getStrengthModifier() {
		return (float) 0.4;
	}

	@Override
	public float getInitiativeModifier() {
		return (float) 0.4;
	}

	@Override
	public float getCunningModifier() {
		return (float) 0.3;
	}

	@Override
	public void Effect(Combatant attacker, Combatant defender, ReportFactory factory, ArrayList<Combatant> opponents, ArrayList<Combatant> team,
			Inventory inventory, boolean isCritical) {
		
		super.Effect(attacker, defender, factory, opponents, team, inventory, isCritical);
		
		// Without an inventory the weapon bonus is 0, so the attacker's weapon damage bonus is
		// ignored as well.
		int weaponBonus = inventory == null ? 0 : inventory.getStatBonus().damageBonus + attacker.getWeaponDamageBonus(isCritical, true); 
		
		// Example: strength 20, initiative 10, cunning 10, base 6 and no bonus damage give 8 + 4 +
		// 3 + 2 = 17.
		int mainDamage = getStrengthDamage(attacker.GetStrength()) + getInitiativeDamage(attacker.GetInitiative()) +
				getCunningDamage(attacker.GetCunning()) + (damage / 3) + attacker.getBonusDamage();				
		
		// Example: favour 0, rank 1 and base 6 give 0 + 3 + 0 + 1 + 1 = 5.
		int splashDamage = (attacker.getFavour() * (rank + 1)) + (damage / 2) + attacker.getFavour() + rank + 1;
		
		if (isCritical)
			mainDamage += attacker.GetStrength() + attacker.getCriticalDamageBonus(mainDamage);
		
		// The weapon bonus adds tenths of the damage: a bonus of 5 turns 17 into 17 + 8 = 25.
		mainDamage += (int)(mainDamage * new Double(weaponBonus) / 10);
		
		damageOpponent(attacker, defender, mainDamage, factory, inventory, factory.LogThunderstrikeAttack(mainDamage, attacker, defender, inventory, isCritical), isCritical);	

		if (splashDamage > 0){
			Report report;
			
			// The splash report names up to three opponents; the list must hold at least one.
			if (opponents.size() == 2)
				report = factory.LogSplashDamage(splashDamage, attacker, opponents.get(0), opponents.get(1), null);
			else if (opponents.size() > 2)
				report = factory.LogSplashDamage(splashDamage, attacker, opponents.get(0), opponents.get(1), opponents.get(2));
			else
				report = factory.LogSplashDamage(splashDamage, attacker, opponents.get(0), null, null);
			
			// The main defender, if in the list, is hit again by the splash. Splash uses no
			// equipment and is never critical. It dazes only targets that are still standing and
			// did not defend, with chance 2 * splash + 2 * rank, for 3 turns.
			for (Combatant defender2 : opponents) {
				boolean defended = defender2.TakeDamage(attacker, splashDamage, factory, null, 
						TechniqueType.ThunderStrikeSplash, false, false);
				
				report.SetDefLifeRemaining(defender2.GetOrder(), defender2.GetPercentageLifeRemaining());
				
				if (!defender2.isDefeated() && !defended && defender2.Daze(2 * splashDamage + (rank * 2), 3, factory, null))
					attacker.addEffectCaused(StatusEffect.DAZED);
			}
		}
	}
	
	@Override
	public void RankUp(){
		super.RankUp();
		
		this.damage += 4;
	}		

	@Override
	public int GetDamage(boolean isCritical){
		return damage + 4;
	}
}
