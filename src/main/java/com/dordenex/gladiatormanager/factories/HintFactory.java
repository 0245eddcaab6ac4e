/*
 * Picks random HintType values and maps each hint to its string resource.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.HintType;

import java.util.Random;

public class HintFactory 
{
	public static HintType getRandomHint(Random r)
	{
		int num = r.nextInt(HintType.values().length);
		if(HintType.values().length > num)
			return HintType.values()[num];
		
		return HintType.InitiativeReachHint;
	}
	public static HintType getRandomAdvancedHint(Random r)
	{
		// Draws an index from 10 to length - 1, so the first ten constants are never chosen. The
		// enum needs more than ten constants, or nextInt throws IllegalArgumentException. Example:
		// 14 constants gives indexes 10 to 13.
		int num = r.nextInt(HintType.values().length - 10) + 10;
		if(HintType.values().length > num)
			return HintType.values()[num];
		
		return HintType.InitiativeReachHint;
	}
	
	/**
	 * A null hint throws NullPointerException at the switch. Any constant without its own case
	 * gets hint1.
	 */
	public static int getHintDescriptResource(HintType hint) 
	{
		switch(hint)
		{
			case SpiesUsageHint:
				return R.string.hint2;
			case TechniqueAttributeHint:
				return R.string.hint3;
			case DefendRebelsHint:
				return R.string.hint4;
			case GladiatorsMortal:
				return R.string.hint5;
			case Roguelite:
				return R.string.hint6;
			case LowOpinion:
				return R.string.hint7;
			case RandomEvents:
				return R.string.hint8;
			case AvoidBattles:
				return R.string.hint9;
			case TechniqueCooldowns:
				return R.string.hint10;
			case BeastTreats:
				return R.string.hint11;
			case AgeStatExplanation:
				return R.string.hint12;
		}	
		
		return R.string.hint1;
	}

}
