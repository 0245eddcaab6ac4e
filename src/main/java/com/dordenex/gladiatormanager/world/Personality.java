/*
 * Describes a computer owner's temperament through financial, arena, honesty, training and class
 * mindsets plus a list of gladiator preferences. The methods turn these into numbers and
 * decisions: offer prices, whether to keep fighting, cheating weight, spending buffer and
 * class-choice weight. The two-argument constructor fills in defaults, and the five-argument one
 * chains to it and then overrides those defaults.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.enums.ArenaMindset;
import com.dordenex.gladiatormanager.enums.ClassMindset;
import com.dordenex.gladiatormanager.enums.FinancialMindset;
import com.dordenex.gladiatormanager.enums.GladiatorPreference;
import com.dordenex.gladiatormanager.enums.HonestyMindset;
import com.dordenex.gladiatormanager.enums.TrainingType;

import java.util.ArrayList;
import java.util.Random;

public class Personality {
	private final FinancialMindset _finances;
	private final ArenaMindset _arenaMindset;
	private HonestyMindset _honestyMindset;
	private TrainingType _training;
	private final ArrayList<GladiatorPreference> _preferences;
	private ClassMindset _ClassMindset;


	/**
	 * Chains to the two-argument constructor so the final fields and the preference list are set
	 * before the optional mindsets are overwritten.
	 */
	public Personality(FinancialMindset finances, ArenaMindset arenaMindset, HonestyMindset honestyMindset, TrainingType training, ClassMindset ClassMindset){
		this(finances, arenaMindset);

		this._honestyMindset = honestyMindset;
		this._training = training;
		this._ClassMindset = ClassMindset;
	}

	public Personality(FinancialMindset finances, ArenaMindset arenaMindset){
		this._finances = finances;
		this._arenaMindset = arenaMindset;
		this._training = TrainingType.Standard;
		this._honestyMindset = HonestyMindset.Neutral;
		this._ClassMindset = com.dordenex.gladiatormanager.enums.ClassMindset.Normal;
		this._preferences = new ArrayList<GladiatorPreference>();
	}

	public void addGladiatorPreference(GladiatorPreference pref){
		_preferences.add(pref);
	}

	public TrainingType GetTrainingType(){
		return _training;
	}

	/**
	 * Weight by honesty: Honest 0, Dishonest 3, Treacherous 5, and 1 for Neutral or any other
	 * value.
	 */
	public int wantsToCheat(){
		switch(_honestyMindset){
		case Dishonest:
			return 3;
		case Treacherous:
			return 5;
		case Honest:
			return 0;
		default:
			return 1;
		}
	}

	/**
	 * A null class mindset is treated like the default and yields 50; AlwaysClass yields 10 and
	 * PrioExp 75.
	 */
	public int useClassFrom(){
		if(_ClassMindset == null){
			return 50;
		}
		switch(_ClassMindset){
		case AlwaysClass:
			return 10;
		case PrioExp:
			return 75;
		default:
			return 50;
		}
	}

	/**
	 * Integer arithmetic throughout. For an offer of 600: Spender gives 600 + 100 = 700, and
	 * Greedy gives 600 - 120 = 480. Crazy takes half (300) and adds 300 * r / 4 for r from 0 to 9,
	 * giving 300 up to 975. Other mindsets return the offer unchanged.
	 */
	public int adjustOfferPrice(int offer, Random rnd){
		switch(_finances)
		{
		case Spender:
			return offer + offer / 6;
		case Crazy:
			int val = offer/2;
			offer = val + (val * rnd.nextInt(10)/4);
			break;
		case Greedy:
			offer -= offer / 5;
			break;
		}
		return offer;
	}

	/**
	 * With an opposing strength str2 of 100: RiskTaker continues if str1 > 50, Conservative needs
	 * str1 > 150, the default needs str1 >= 100, and Crazy continues when stronger or on a coin
	 * flip.
	 */
	public boolean shouldContinueFighting(int str1, int str2, Random rnd){

		switch(_arenaMindset){
		case Crazy:
			return str1 > str2 || rnd.nextBoolean();
		case RiskTaker:
			return str1 > str2 / 2;
		case Conservative:
			return str1 > str2 + str2 / 2;
		default:
			return str1 >= str2;
		}
	}

	public boolean isRiskTaker(){
		return _arenaMindset == ArenaMindset.Crazy || _arenaMindset == ArenaMindset.RiskTaker;
	}

	/**
	 * Reserve that depends on the financial mindset: Greedy 400, Spender 150, Crazy 100, and 200
	 * for all others.
	 */
	public int spendingBuffer(){
		switch(_finances){
		case Greedy:
			return 400;
		case Spender:
			return 150;
		case Crazy:
			return 100;
		default:
			return 200;
		}
	}

	/**
	 * Returns the live list, so changes made by callers alter this personality.
	 */
	public ArrayList<GladiatorPreference> gladiatorPreferences(){
		return _preferences;
	}

	public boolean isGreedy() {
		return _finances == FinancialMindset.Greedy;
	}

	public HonestyMindset getHonesty() {
		return _honestyMindset;
	}
}
