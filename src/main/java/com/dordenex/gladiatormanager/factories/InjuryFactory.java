/*
 * Rolls whether a combatant is injured and, if so, applies the chosen InjuryType to an Injury. The
 * seeded constructor makes the rolls repeatable.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.world.Injury;

import java.util.Random;

public class InjuryFactory 
{
	/**
	 * Being transient keeps the generator out of Java serialization.
	 */
	private final transient Random rand;
	
	public InjuryFactory ()
	{
		this.rand = new Random();
	}
	
	public InjuryFactory(int seed)
	{
		this.rand = new Random(seed);
	}
	
	/**
	 * The roll is 0 to 10 plus the modifier, and only a total above 10 injures. The total is
	 * capped at 15, so the type index runs from 1 to 5. Example: modifier 3 and roll 9 give 12,
	 * which is values()[2]. A Dead result becomes SeverelyWounded on a coin flip or when canDie is
	 * false, unless the modifier is 12 or more.
	 */
	public boolean GenerateInjury(int levelModifier, Injury inj, boolean canDie)
	{
		int i = 0;
		i = rand.nextInt(11);
		i += levelModifier;
				
		if(i > 10)
		{
			if(i > 15)
				i = 15;
			InjuryType injuryType = InjuryType.values()[i - 10];
			// nextBoolean is drawn only when the type is Dead, which shifts any later seeded
			// rolls.
			if(injuryType == InjuryType.Dead && (rand.nextBoolean() || !canDie) && levelModifier < 12)
				injuryType = InjuryType.SeverelyWounded;
			
			UpdateInjury(injuryType, inj);
			return true;
		}		
			
		return false;
	}
	
	/**
	 * Passes a number for each type to Injure, with 0 for Dead. Types without a case leave the
	 * Injury unchanged.
	 */
	private void UpdateInjury(InjuryType injuryType, Injury inj)
	{
		switch(injuryType)
		{
			case FleshWound:
				inj.Injure(2, injuryType);
				break;
			case BrokenBones:
				inj.Injure(3, injuryType);
				break;
			case SeverelyWounded:
				inj.Injure(4, injuryType);
				break;
			case MultipleInjuries:
				inj.Injure(5, injuryType);
				break;
			case Dead:
				inj.Injure(0, injuryType);
				break;
			case Ill:
				inj.Injure(2, injuryType);
				break;
			default:
				break;
		}
	}
}
