/*
 * Bow technique that fires one arrow and then up to three follow-up arrows, for up to four hits.
 * While `targets` holds two or more combatants, each arrow picks one of them at random, possibly
 * the same one again; otherwise every arrow hits `player`. Each follow-up depends on a local
 * initiative, boosted by rank, beating the initiative of the last target hit, with coin flips
 * allowing some shots anyway. That initiative shrinks after each arrow, and the arrow damage can
 * only rise by 1 per step. Useable demands a bow-type weapon and no DISARM.
 */
package com.dordenex.gladiatormanager.world.techniques;

import com.dordenex.gladiatormanager.common.Report;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.world.Combatant;
import com.dordenex.gladiatormanager.world.armory.Inventory;

import java.util.ArrayList;
import java.util.Random;

public class HailOfArrows extends Technique {	
	public HailOfArrows() {
		equipped = false;
		damage = 2;
		techniqueType = TechniqueType.HailOfArrows;
	}
	
	@Override
	public WeaponType getWeaponType() {
		return WeaponType.WoodenBow;
	}
	
	@Override
	public void Effect(Combatant target, Combatant player, ReportFactory reportFactory, ArrayList<Combatant> targets, ArrayList<Combatant> players, Inventory inventory, boolean crit) {
		super.Effect(target, player, reportFactory, targets, players, inventory, crit);
		
		int inventoryDamage = 0, statDamage = 0;
		if (inventory != null) {
			inventoryDamage = inventory.getStatBonus().damageBonus + target.getWeaponDamageBonus(crit, true);
		}
		
		// Local copy taken before the rank boost. Only this copy decays over the volley; the
		// combatant's own initiative is not changed.
		int initiative = target.GetInitiative();
		
		statDamage = getStrengthDamage(target.GetStrength()) + getInitiativeDamage(target.GetInitiative()) + getCunningDamage(target.GetCunning());
		
		int totalDamage = statDamage + damage + target.getBonusDamage();
		
		if (crit) {
			// Crit adds a quarter of strength, plus 1, plus the crit bonus: strength 10 adds 3
			// before the bonus.
			totalDamage += (target.GetStrength() / 4) + 1 + target.getCriticalDamageBonus(totalDamage);
		}
		
		int damageBonus = (int) (totalDamage * new Double(inventoryDamage) / 10);
		totalDamage += damageBonus;
			
		// A new Random on each call drives both target picks and coin flips.
		Random rand = new Random();
		
		Combatant attackTarget;
		
		if (targets.size() < 2)
			attackTarget = player;
		else
			attackTarget = targets.get(rand.nextInt(targets.size()));
		
		Report attackReport = reportFactory.LogAttack(totalDamage, target, attackTarget, this, crit, false, inventory);
		damageOpponent(target, attackTarget, totalDamage,  reportFactory, inventory, attackReport, crit);

		// Rank 1 adds 20 and rank 2 adds 44, so initiative 10 at rank 1 becomes 30.
		initiative += (rank * 24) - 4;
			
		// The second arrow fires if the boosted initiative beats the first target's initiative, or
		// on a coin flip regardless of initiative.
		if (initiative > attackTarget.GetInitiative() || rand.nextBoolean()) {
			// Follow-up arrows start from the first arrow's damage
			statDamage = totalDamage;
			
			// This compares against the first arrow's target, before a new one is picked.
			if (target.GetCunning() > attackTarget.GetCunning()) {
				statDamage++;
			}
			
			if (targets.size() < 2)
				attackTarget = player;
			else
				attackTarget = targets.get(rand.nextInt(targets.size()));
			
			Report report = reportFactory.LogHail(statDamage, target, attackTarget, inventory, false);
			damageOpponent(target, attackTarget, statDamage,  reportFactory, inventory, report, crit);
				
			// Loses a quarter, truncated: 30 becomes 23.
			initiative -= initiative / 4;
			
			// && binds tighter than ||. The arrow fires if initiative wins outright, or if a coin
			// flip succeeds and initiative + 5 still beats the previous target.
			if (initiative > attackTarget.GetInitiative() || rand.nextBoolean() && (initiative + 5 > attackTarget.GetInitiative())) {
				if (targets.size() < 2)
					attackTarget = player;
				else
					attackTarget = targets.get(rand.nextInt(targets.size()));
				
				// The cunning check uses the target just picked; the two sides are divided by
				// different amounts.
				if (target.GetCunning() / 4 > attackTarget.GetCunning() / 3) {
					statDamage++;
				}
				
				report = reportFactory.LogHail(statDamage, target, attackTarget, inventory, false);
				damageOpponent(target, attackTarget, statDamage,  reportFactory, inventory, report, crit);

				// Loses a fifth, truncated: 23 becomes 19.
				initiative -= initiative / 5;
				
				if (initiative > attackTarget.GetInitiative() || rand.nextBoolean() && (initiative + 5 > attackTarget.GetInitiative())) {
					// Here the cunning check runs before a new target is picked, so it compares
					// against the previous arrow's target.
					if (target.GetCunning() / 3 > attackTarget.GetCunning() / 4) {
						statDamage++;
					}
					
					if (targets.size() < 2)
						attackTarget = player;
					else
						attackTarget = targets.get(rand.nextInt(targets.size()));
					
					report = reportFactory.LogHail(statDamage, target, attackTarget, inventory, false);
					damageOpponent(target, attackTarget, statDamage,  reportFactory, inventory, report, crit);
					
					initiative -= initiative / 5;
					
					// The last arrow has no coin flip; it needs initiative to beat the previous
					// target outright.
					if (initiative > attackTarget.GetInitiative()) {
						if (target.GetCunning() / 2 > attackTarget.GetCunning() / 3) {
							statDamage++;
						}
						
						if (targets.size() >= 2)
							attackTarget = targets.get(rand.nextInt(targets.size()));
						else
							attackTarget = player;
						
						report = reportFactory.LogHail(statDamage, target, attackTarget, inventory, false);
						damageOpponent(target, attackTarget, statDamage,  reportFactory, inventory, report, crit);
					}
				}
			}
		}
	}

	@Override
	public boolean Useable(Combatant target, Combatant player, boolean rushAttack) {
		// Usable only with a bow-type weapon equipped and no DISARM; the base checks run after
		// these.
		if (target.getWeapon() == null || !target.getWeapon().isBowType()) {
			return false;
		}
		
		if (target.hasStatusEffect(StatusEffect.DISARM)) 
			return false;
		
		return super.Useable(target, player, rushAttack);
	}
	
	public int GetPriority(Combatant target, Combatant player, ArrayList<Combatant> targets, ArrayList<Combatant> players) {
		int result = 0;
		
		int targetIni = target.GetInitiative();
		int playerIni = player.GetInitiative();
		
		// +1 when the actor's initiative is more than double `player`'s (21 against 10), and -2
		// when it is lower (8 against 10). Equal values change nothing.
		if (targetIni / 2 > playerIni) {
			result++;
		}
		
		if (targetIni < playerIni) {
			result -= 2;
		}
		
		return super.GetPriority(target, player, targets, players) + result;
	}

	@Override
	public void RankUp() {
		super.RankUp();
		damage++;
	}

	@Override
	public int GetDamage(boolean crit) {
		return damage + 1;
	}
	
	@Override
	public boolean isWeaponAttack() {
		return true;
	}
	
	@Override
	public float getStrengthModifier() {
		return 0.15f;
	}
	
	@Override
	public float getInitiativeModifier() {
		return 0.25f;
	}
	
	@Override
	public float getCunningModifier() {
		return 0.25f;
	}
}
