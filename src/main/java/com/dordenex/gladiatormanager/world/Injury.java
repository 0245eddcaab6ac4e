/*
 * Models one creature's current injury as a type plus a remaining length that counts down one step
 * per weekly tick. Callers stack new injuries with Injure, lower severity with DowngradeInjury,
 * and advance time with one of the two IterateWeek overloads. When the length drops below 1, the
 * injury is cleared through Cured, and for a gladiator there may first be a coin-flip lasting
 * trait. A one-week opium flag lets an injured fighter count as able to fight until the next tick
 * clears it.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import java.util.Random;

public class Injury
{
	public static String GetInjuryName(InjuryType type)
	{
		// Each listed type maps to a localized string; any other constant, such as Ill, falls
		// through to its enum name.
		switch(type)
		{
			case BrokenBones:
				return GladiatorApp.getContextString(R.string.broken_bones);
			case FleshWound:
				return GladiatorApp.getContextString(R.string.flesh_wound);
			case MultipleInjuries:
				return GladiatorApp.getContextString(R.string.multiple_injuries);
			case SeverelyWounded:
				return GladiatorApp.getContextString(R.string.seriously_injured);
			case Dead:
				return GladiatorApp.getContextString(R.string.dead);
			case UnInjured:
				return GladiatorApp.getContextString(R.string.uninjured);
		}
		
		return type.toString();
	}

	private InjuryType _injuryType;
	private int _length;
	
	private boolean onOpium = false;

	public Injury(InjuryType type, int length)
	{	
		_injuryType = type;
		_length = length;
	}

	public void DowngradeInjury()
	{
		// Each call steps down one level: Dead becomes MultipleInjuries with 4 extra (length 3
		// becomes 7), and MultipleInjuries becomes SeverelyWounded with 2 fewer. Every other type
		// goes straight to UnInjured with length 0.
		if (_injuryType == InjuryType.Dead)
		{
			_injuryType = InjuryType.MultipleInjuries;
			_length = _length + 4;
		}
		else if (_injuryType == InjuryType.MultipleInjuries)
		{
			_injuryType = InjuryType.SeverelyWounded;
			_length = _length - 2;
		}
		else
		{
			_injuryType = InjuryType.UnInjured;
			_length = 0;
		}
	}

	public String GetName()
	{
		return GetInjuryName(_injuryType);
	}

	public int GetLength()
	{
		return _length;
	}
	
	public void useOpium()
	{
		// Set here and reset at the start of either IterateWeek, so the effect lasts until the
		// next weekly tick.
		onOpium = true;
	}

	public InjuryType GetInjuryType()
	{
		return _injuryType;
	}

	public boolean IsInjured()
	{
		return _injuryType != InjuryType.UnInjured;
	}
	
	/// <summary>
	/// returns true if Injury is bad enough that you're not able to fight
	/// </summary>
	public boolean IsIncapacitated()
	{
		// An injured fighter on opium is not incapacitated, though IsInjured still returns true.
		return (_injuryType != InjuryType.UnInjured) && !onOpium;
	}
	
	public void IterateWeek(Beast beast, ReportFactory report, Random rand)
	{
		// Cleared before the countdown, so opium must be reapplied each week.
		onOpium = false;
		
		if (IsInjured())
		{
			_length--;

			// A length of 1 reaches 0 on this tick and is cured at once. The recovery message is
			// logged before Cured resets the state.
			if (_length < 1)
			{
				report.Log(String.format(GladiatorApp.getContextString(R.string.x_has_recovered), beast.GetName()));
				Cured();
			}
		}
	}

	public void IterateWeek(Gladiator gladiator, ReportFactory report, Random rand)
	{
		Trait t;
		boolean gainsTrait;

		onOpium = false;

		if (IsInjured())
		{
			_length--;

			if (_length < 1)
			{
				report.Log(String.format(GladiatorApp.getContextString(R.string.x_has_recovered), gladiator.GetName()));

				// A 50% chance, and only SeverelyWounded or MultipleInjuries recoveries can leave
				// a trait. This is checked before Cured resets the type.
				gainsTrait = rand.nextInt(2) == 0;

				if ((_injuryType == InjuryType.SeverelyWounded || _injuryType == InjuryType.MultipleInjuries) && gainsTrait)
				{
					t = new TraitFactory().CreateRandomWoundedTrait(rand);

					// Most branches log only when addTrait returns true. If the rolled trait is
					// not added, none of the later type checks match, so nothing is logged.
					if ((t.getType() == TraitType.HorribleDisfigurement) && gladiator.addTrait(t))
					{
						report.Log(String.format(GladiatorApp.getContextString(R.string.horribly_disfigured), gladiator.GetName()));
					}
					else if (t.getType() == TraitType.PartiallyBlind && !gladiator.hasTrait(TraitType.Blind)) {
						if (gladiator.hasTrait(TraitType.PartiallyBlind)) {
							gladiator.addTrait(TraitType.Blind);
							gladiator.removeTrait(TraitType.PartiallyBlind);
							report.Log(gladiator.GetName() + GladiatorApp.getContextString(R.string.blind_trait_gained));
						} else {
							gladiator.addTrait(TraitType.PartiallyBlind);
							report.Log(gladiator.GetName() + GladiatorApp.getContextString(R.string.partially_blind_trait_gained));
						}
					}
					else if (t.getType() == TraitType.Crippled && gladiator.addTrait(t))
					{
						report.Log(String.format(GladiatorApp.getContextString(R.string.crippled_gained), gladiator.GetName()));
					}
					else if (t.getType() == TraitType.BumLeg && gladiator.addTrait(t))
					{
						report.Log(String.format(GladiatorApp.getContextString(R.string.bum_leg_gained), gladiator.GetName()));
					}
					else if (t.getType() == TraitType.Concussion && gladiator.addTrait(t))
					{
						report.Log(String.format(GladiatorApp.getContextString(R.string.concussion_gained), gladiator.GetName()));
					}
					else if (!gladiator.isImmuneToMissingFingers()&&(t.getType() == TraitType.MissingFingers)&&gladiator.addTrait(t))
					{
						report.Log(String.format(GladiatorApp.getContextString(R.string.missing_fingers_gained), gladiator.GetName()));
					}
				}

				Cured();
			}
		}

	}

	public double GetHitPointEffect()
	{		
		// Yields a per-type factor. Dead, UnInjured and any type not listed give 0.0.
		if (_injuryType.equals(InjuryType.FleshWound))		
			return 0.1;
		if (_injuryType.equals(InjuryType.BrokenBones))		
			return 0.15;
		if (_injuryType.equals(InjuryType.SeverelyWounded))		
			return 0.3;
		if (_injuryType.equals(InjuryType.MultipleInjuries))		
			return 0.45;
		if (_injuryType.equals(InjuryType.Ill))		
			return 0.15;
		
		else
			return 0.0;
	}

	public void Injure(int length, InjuryType injuryType)
	{
		// Dead absorbs everything: once dead, later injuries change nothing, and the length is
		// left as it was.
		if (_injuryType == InjuryType.Dead || injuryType == InjuryType.Dead)
		{
			_injuryType = InjuryType.Dead;
		}
		else
		{			
			// An UnInjured argument is ignored entirely, including its length.
			if (injuryType != InjuryType.UnInjured)
			{
				if (_injuryType == InjuryType.UnInjured)
					_injuryType = injuryType;
				else
				{
					// Any second injury turns into MultipleInjuries whatever its type, and the
					// lengths add: FleshWound 2 plus BrokenBones 3 gives MultipleInjuries 5.
					_injuryType = InjuryType.MultipleInjuries;
				}

				_length += length;
			}
		}
	}

	public void Cured()
	{
		_injuryType = InjuryType.UnInjured;
		_length = 0;
	}

	public void SetLength(int value)
	{
		// Overwrites the countdown without touching the injury type.
		_length = value;
	}
}
