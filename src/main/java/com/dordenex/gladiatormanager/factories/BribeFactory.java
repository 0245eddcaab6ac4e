/*
 * Runs the arena cheats a dominus can buy during a Battle: poisoned weapons, a released wild
 * beast, chains on enemies, and replacing the guards. Each apply method picks the first or second
 * entrant's tuple from the Battle and asks the matching CanUse method whether the cheat is
 * allowed. If it is, the method applies the effect, takes the denarii and reports the cheat to
 * Battle.cheated with a short tag. Poison, beast and chains prices double for a Player at or above
 * the Minerva ascension level. The remove methods call stoppedFromCheating on the battle and then
 * undo the effect.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;
import java.util.Iterator;

public class BribeFactory {
	/**
	 * The cost comes from the same formula CanUsePoisonedWeapons uses, so the check and the charge
	 * agree. On false, neither the gladiators nor the denarii are touched.
	 */
	public static boolean PoisonedWeapons(ArrayList<Gladiator> weapons, Battle b, boolean first, boolean expensive)
	{		
		EntrantsTuple tuple;
		if(first)
			tuple = b.GetFirstEntrant();
		else
			tuple = b.GetSecondEntrant();
		
		Dominus dom = tuple.dominus;
		boolean isMinerva = dom instanceof Player && Ascension.isMinimumMinervaAscension(((Player)dom).getAscensionLevel());
		int cost = GetPoisonedWeaponsCost(weapons, expensive, isMinerva);
		
		if(!CanUsePoisonedWeapons(dom, weapons, expensive))
			return false;
		
		for(Gladiator g: weapons)
			g.addCombatEffect(CombatEffect.PoisonedWeapons);
			
		dom.AddDenarii(-cost);
		b.cheated(first, "poison");
		return true;
	}
	
	public static boolean CanUsePoisonedWeapons(Dominus dom, ArrayList<Gladiator> weapons, boolean expensive)
	{
		boolean isMinerva = dom instanceof Player && Ascension.isMinimumMinervaAscension(((Player)dom).getAscensionLevel());
		int cost = GetPoisonedWeaponsCost(weapons, expensive, isMinerva);
		
		// An empty list is refused even though its cost would be 0.
		return dom.GetDenarii() >= cost && weapons.size() > 0;
	}
	
	public static int GetPoisonedWeaponsCost(ArrayList<Gladiator> weapons, boolean expensive, boolean isMinerva)
	{
		// Example: two gladiators, expensive true, Minerva: 20 doubled to 40, times 2 is 80. Three
		// gladiators, expensive false, not Minerva: 3 * 30 = 90.
		int cost = expensive ? 20 : 30;
		cost *= isMinerva ? 2 : 1;
		return weapons.size() * cost;
	}
	
	/**
	 * The caller must pass the same list that was poisoned, because only those gladiators lose the
	 * effect.
	 */
	public static void removePoisonedWeapons(ArrayList<Gladiator> weapons, Battle battle) 
	{
		battle.stoppedFromCheating();
		for(Gladiator g: weapons)
			g.removeCombatEffect(CombatEffect.PoisonedWeapons);
	}

	/**
	 * Refused if the cheater's own side already has more than two combatants, or if
	 * CanUseReleaseWildBeast fails. The beast's level comes from the opposing side and the beast
	 * joins the cheater's side.
	 */
	public static boolean ReleaseWildBeast(ArrayList<ICombatant> enemies, Battle b, boolean first, boolean expensive)
	{
		EntrantsTuple tuple;
		if(first)
			tuple = b.GetFirstEntrant();
		else
			tuple = b.GetSecondEntrant();
		
		Dominus dom = tuple.dominus;
		boolean isMinerva = dom instanceof Player && Ascension.isMinimumMinervaAscension(((Player)dom).getAscensionLevel());
		// Despite its name, this holds the price that is charged at the end.
		int beastSkillCap = GetReleaseWildBeastCost(dom, isMinerva);
		
		if(!CanUseReleaseWildBeast(dom, enemies, expensive) || tuple.gladiators.size() > 2)
			return false;
		
		// Switches to the opposing entrant to size the beast. get(0) below requires that side to
		// have at least one combatant.
		if(first)
			tuple = b.GetSecondEntrant();
		else
			tuple = b.GetFirstEntrant();
		
		// Example: opposing levels 4 and 3 give 4 + 1 + 3 = 8.
		int maxLevel = tuple.gladiators.get(0).getLevel() + 1;
		if(tuple.gladiators.size() > 1)
			maxLevel += tuple.gladiators.get(1).getLevel();
		if(tuple.gladiators.size() > 2)
			maxLevel += tuple.gladiators.get(2).getLevel();
			
		Beast b1 = BeastFactory.createEscapedBeast(maxLevel);
		
		// Switches back so the beast is added to the cheater's own list.
		if(first)
			tuple = b.GetFirstEntrant();
		else
			tuple = b.GetSecondEntrant();
		
		tuple.gladiators.add(b1);
					
		dom.AddDenarii(-beastSkillCap);
		b.cheated(first, "animal");
		return true;
	}
	
	/**
	 * Drops every combatant on the chosen side that reports isTemporary. The iterator's remove
	 * allows deleting while walking the list.
	 */
	public static void removeWildBeast(Battle b, boolean first) 
	{
		b.stoppedFromCheating();
		EntrantsTuple tuple;
		if(first)
			tuple = b.GetFirstEntrant();
		else
			tuple = b.GetSecondEntrant();
			
		Iterator<ICombatant> it = tuple.gladiators.iterator();
		while(it.hasNext())
		{
			if(it.next().isTemporary())
				it.remove();
		}	
	}
	
	public static boolean CanUseReleaseWildBeast(Dominus dom, ArrayList<ICombatant> enemies, boolean expensive)
	{
		boolean isMinerva = dom instanceof Player && Ascension.isMinimumMinervaAscension(((Player)dom).getAscensionLevel());
		int cost = GetReleaseWildBeastCost(dom, isMinerva);
		
		// Never allowed when expensive is true, and the enemy side must have fewer than 3
		// combatants.
		return !expensive && dom.GetDenarii() >= cost && enemies.size() < 3;
	}
	
	/**
	 * Base 80, doubled to 160 for Minerva, then halved for a Player with senator influence.
	 * Minerva plus senator gives 80, and senator alone gives 40.
	 */
	public static int GetReleaseWildBeastCost(Dominus dom, boolean isMinerva)
	{
		int beastSkillCap = 80;
		if(isMinerva)
			beastSkillCap *= 2;
		
		if(dom instanceof Player && ((Player)dom).hasSenatorInfluence())
			beastSkillCap /= 2;
		
		return beastSkillCap;
	}
	
	/**
	 * Works like PoisonedWeapons, but puts Chained on the enemies list that is passed in.
	 */
	public static boolean Chains(ArrayList<Gladiator> enemies, Battle b, boolean first, boolean expensive)
	{
		EntrantsTuple tuple;
		if(first)
			tuple = b.GetFirstEntrant();
		else
			tuple = b.GetSecondEntrant();
		
		Dominus dom = tuple.dominus;
		boolean isMinerva = dom instanceof Player && Ascension.isMinimumMinervaAscension(((Player)dom).getAscensionLevel());
		int cost = GetChainsCost(enemies, expensive, isMinerva);
		
		if(!CanUseChains(dom, enemies, expensive))
			return false;
		
		for(Gladiator g: enemies)
			g.addCombatEffect(CombatEffect.Chained);
			
		dom.AddDenarii(-cost);
		b.cheated(first, "chains");
		return true;
	}

	public static void removeChains(ArrayList<Gladiator> enemies, Battle battle) 
	{
		battle.stoppedFromCheating();
		for(Gladiator g: enemies)
			g.removeCombatEffect(CombatEffect.Chained);
	}
	
	public static boolean CanUseChains(Dominus dom, ArrayList<Gladiator> enemies, boolean expensive)
	{
		boolean isMinerva = dom instanceof Player && Ascension.isMinimumMinervaAscension(((Player)dom).getAscensionLevel());
		int cost = GetChainsCost(enemies, expensive, isMinerva);
		
		return dom.GetDenarii() >= cost && enemies.size() > 0;
	}
	
	public static int GetChainsCost(ArrayList<Gladiator> enemies, boolean expensive, boolean isMinerva) 
	{
		// Example: three enemies, expensive false, Minerva: 20 doubled to 40, times 3 is 120.
		int cost = expensive ? 15 : 20;
		cost *= isMinerva ? 2 : 1;
		return enemies.size() * cost;
	}

	/**
	 * The fixed price of 25 does not depend on ascension. stopFromCheating is called on the battle
	 * before this cheat is recorded.
	 */
	public static boolean ReplaceGuards(Battle b, boolean first, boolean expensive) 
	{
		final int cost = GetReplaceGuardsCost();
		EntrantsTuple tuple;
		if(first)
			tuple = b.GetFirstEntrant();
		else
			tuple = b.GetSecondEntrant();
		
		Dominus dom = tuple.dominus;
		if(!CanUseReplaceGuards(dom, expensive))
			return false;
		
		dom.AddDenarii(-cost);
		b.stopFromCheating();
		b.cheated(first, "replace");
		return true;
	}
	
	public static boolean CanUseReplaceGuards(Dominus dom, boolean expensive) 
	{
		// The instanceof test comes first, so the short-circuit guards the Player casts.
		return dom instanceof Player && dom.GetDenarii() >= GetReplaceGuardsCost() 
				&& !expensive && ((Player)dom).hasSenatorInfluence();
	}
	
	public static int GetReplaceGuardsCost() 
	{
		return 25;
	}
}
