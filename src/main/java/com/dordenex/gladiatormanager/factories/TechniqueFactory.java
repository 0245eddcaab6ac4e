/*
 * Builds technique objects from their enum type and picks which technique a combatant may learn or
 * upgrade next. The selection helpers build a list of candidate TechniqueType values, drop any
 * type already in a given technique list via hasTechniqueType, and draw one through GetRandomFrom,
 * which gives null when nothing is left. assignStatPoints drives a combatant's growth: it spends
 * every attribute point, then upgrades or learns at most one technique per call. All members are
 * static and keep no state, and randomness comes only from the Random passed in.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.classes.GladiatorClass;
import com.dordenex.gladiatormanager.world.techniques.Bite;
import com.dordenex.gladiatormanager.world.techniques.Charge;
import com.dordenex.gladiatormanager.world.techniques.CheapShot;
import com.dordenex.gladiatormanager.world.techniques.Cleave;
import com.dordenex.gladiatormanager.world.techniques.Decimate;
import com.dordenex.gladiatormanager.world.techniques.Disarm;
import com.dordenex.gladiatormanager.world.techniques.Execute;
import com.dordenex.gladiatormanager.world.techniques.Feint;
import com.dordenex.gladiatormanager.world.techniques.Fireball;
import com.dordenex.gladiatormanager.world.techniques.Gouge;
import com.dordenex.gladiatormanager.world.techniques.HailOfArrows;
import com.dordenex.gladiatormanager.world.techniques.Headbutt;
import com.dordenex.gladiatormanager.world.techniques.Hurricane;
import com.dordenex.gladiatormanager.world.techniques.Impale;
import com.dordenex.gladiatormanager.world.techniques.Kick;
import com.dordenex.gladiatormanager.world.techniques.Lunge;
import com.dordenex.gladiatormanager.world.techniques.Maul;
import com.dordenex.gladiatormanager.world.techniques.Parry;
import com.dordenex.gladiatormanager.world.techniques.Pounce;
import com.dordenex.gladiatormanager.world.techniques.Rally;
import com.dordenex.gladiatormanager.world.techniques.Rampage;
import com.dordenex.gladiatormanager.world.techniques.ShieldBash;
import com.dordenex.gladiatormanager.world.techniques.Smash;
import com.dordenex.gladiatormanager.world.techniques.SneakAttack;
import com.dordenex.gladiatormanager.world.techniques.StrikeAndRoll;
import com.dordenex.gladiatormanager.world.techniques.Sunder;
import com.dordenex.gladiatormanager.world.techniques.Swipe;
import com.dordenex.gladiatormanager.world.techniques.Technique;
import com.dordenex.gladiatormanager.world.techniques.ThrowSand;
import com.dordenex.gladiatormanager.world.techniques.ThunderStrike;
import com.dordenex.gladiatormanager.world.techniques.Uppercut;
import com.dordenex.gladiatormanager.world.techniques.Warcry;

import java.util.ArrayList;
import java.util.Random;

public class TechniqueFactory {
	
	/**
	 * Each of the 31 handled types maps to a new instance, so every call returns a separate
	 * object. A type with no branch, or null, fails every comparison and ends in
	 * IllegalArgumentException, so a new TechniqueType value needs a matching branch here.
	 */
	public static Technique CreateTechnique(TechniqueType techType){
		if (techType == TechniqueType.Smash){
			return new Smash();
		}
		if (techType == TechniqueType.Kick){
			return new Kick();
		}
		if (techType == TechniqueType.Fireball){
			return new Fireball();
		}
		if (techType == TechniqueType.HailOfArrows){
			return new HailOfArrows();
		}
		if (techType == TechniqueType.Uppercut){
			return new Uppercut();
		}
		if (techType == TechniqueType.Impale){
			return new Impale();
		}
		if (techType == TechniqueType.SneakAttack){
			return new SneakAttack();
		}
		if (techType == TechniqueType.Sunder){
			return new Sunder();
		}
		if (techType == TechniqueType.ThrowSand){
			return new ThrowSand();
		}
		if (techType == TechniqueType.Parry){
			return new Parry();
		}
		if (techType == TechniqueType.Headbutt){
			return new Headbutt();
		}
		if (techType == TechniqueType.Feint){
			return new Feint();
		}
		if (techType == TechniqueType.Execute){
			return new Execute();
		}
		if (techType == TechniqueType.Warcry){
			return new Warcry();
		}
		if (techType == TechniqueType.Cleave){
			return new Cleave();
		}
		if (techType == TechniqueType.Charge){
			return new Charge();
		}
		if (techType == TechniqueType.CheapShot){
			return new CheapShot();
		}
		if (techType == TechniqueType.Maul){
			return new Maul();
		}
		if (techType == TechniqueType.Swipe){
			return new Swipe();
		}
		if (techType == TechniqueType.Bite){
			return new Bite();
		}
		if (techType == TechniqueType.Pounce){
			return new Pounce();
		}
		if (techType == TechniqueType.StrikeAndRoll){
			return new StrikeAndRoll();
		}
		if (techType == TechniqueType.Lunge){
			return new Lunge();
		}
		if (techType == TechniqueType.Decimate){
			return new Decimate();
		}
		if (techType == TechniqueType.ThunderStrike){
			return new ThunderStrike();
		}
		if (techType == TechniqueType.ShieldBash){
			return new ShieldBash();
		}
		if (techType == TechniqueType.Gouge){
			return new Gouge();
		}
		if (techType == TechniqueType.Rally){
			return new Rally();
		}
		if (techType == TechniqueType.Disarm){
			return new Disarm();
		}
		if (techType == TechniqueType.Rampage){
			return new Rampage();
		}
		if (techType == TechniqueType.Hurricane){
			return new Hurricane();
		}
		throw new IllegalArgumentException();
	}
	
	/**
	 * Nothing is excluded, so all six rare candidates stay in play and the result is never null.
	 */
	public static TechniqueType GetRandomRareLearnable(Random random) {
		return GetRandomRareLearnable(new ArrayList<Technique>(), random);
	}

	/**
	 * Returns one of six fixed rare types that learnedTechniques does not already contain, or null
	 * once all six are known.
	 */
	public static TechniqueType GetRandomRareLearnable(ArrayList<Technique> learnedTechniques, Random random) {
		ArrayList<TechniqueType> choices = new ArrayList<TechniqueType>();
		choices.add(TechniqueType.Warcry);
		choices.add(TechniqueType.Cleave);
		choices.add(TechniqueType.Execute);
		choices.add(TechniqueType.StrikeAndRoll);
		choices.add(TechniqueType.CheapShot);
		choices.add(TechniqueType.ShieldBash);

		// Walks from the end so a removal does not shift the candidates not yet visited.
		// remove(choice) deletes by value, so a repeated match finds nothing left to remove.
		// Example: with Cleave and Execute learned, Warcry, StrikeAndRoll, CheapShot and
		// ShieldBash remain.
		for(int i = choices.size() -1; i >= 0; i--){
			TechniqueType choice = choices.get(i);
			for(Technique tech: learnedTechniques){
				if (tech.GetType().equals(choice)){
					choices.remove(choice);
				}
			}
		}

		return TechniqueFactory.GetRandomFrom(choices, random);
	}

	/**
	 * nextInt(size) gives an index from 0 to size - 1, so the pick is uniform. An empty list
	 * returns null without drawing from random, and callers must handle that null.
	 */
	private static <T> T GetRandomFrom(ArrayList<T> choices, Random random) {
		if (choices.size() > 0){
			return choices.get(random.nextInt(choices.size()));
		}else{
			return null;
		}
	}
	
	/**
	 * Keeps the order of techniques and any repeats in it, so a type listed twice is twice as
	 * likely to be drawn. Returns null when techniques is empty or every type in it is known.
	 */
	public static TechniqueType GetRandomLearnableFrom(ArrayList<Technique> techniques, ArrayList<Technique> known, Random random){
		ArrayList<TechniqueType> choices = new ArrayList<TechniqueType>();
		for(Technique t: techniques){
			if (!hasTechniqueType(known, t.GetType())) {
				choices.add(t.GetType());
			}
		}

		return GetRandomFrom(choices, random);
	}
	
	/**
	 * Draws from the general pool with Rally and Disarm left out, skipping types already in
	 * techniques. Returns null once all twelve base types are present.
	 */
	public static TechniqueType GetRandomTechNotIn(ArrayList<Technique> techniques, Random random){
		return GetRandomFrom(GetLearnableTechniques(techniques,false, false), random);
	}
	
	/**
	 * Pounce, Bite and Charge are offered whenever they are missing. The flags add Headbutt and
	 * Sunder together, then Disarm, then SneakAttack, each only if missing. Example: techniques
	 * holding only Bite, with all flags false, gives [Pounce, Charge].
	 */
	public static ArrayList<TechniqueType> GetLearnableBeastTechniques(ArrayList<Technique> techniques, boolean includeSneakAttack, boolean includeHeadButtAndSunder, boolean includeDisarm){
		ArrayList<TechniqueType> beastTechniques = new ArrayList<TechniqueType>();
		
		if (!hasTechniqueType(techniques, TechniqueType.Pounce)){
			beastTechniques.add(TechniqueType.Pounce);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Bite)){
			beastTechniques.add(TechniqueType.Bite);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Charge)){
			beastTechniques.add(TechniqueType.Charge);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Headbutt) && includeHeadButtAndSunder){
			beastTechniques.add(TechniqueType.Headbutt);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Sunder) && includeHeadButtAndSunder){
			beastTechniques.add(TechniqueType.Sunder);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Disarm) && includeDisarm){
			beastTechniques.add(TechniqueType.Disarm);
		}
		if (includeSneakAttack && !hasTechniqueType(techniques, TechniqueType.SneakAttack)){
			beastTechniques.add(TechniqueType.SneakAttack);
		}

		return beastTechniques;
	}

	/**
	 * Runs with no forced stat and discards the boolean returned by the full version.
	 */
	public static void assignStatPoints(ICombatant comb, Random r) {
		assignStatPoints(comb, r, false, false, false, false);
	}

	/**
	 * Returns true if any attribute point was spent, or if any skill point was available even when
	 * no technique could be chosen.
	 */
	public static boolean assignStatPoints(ICombatant comb, Random random, boolean forceStr, boolean forceIni, boolean forceCun, boolean forceHp){
		boolean addedNewStat = false;
		// The loop ends only when getAttributePoints() reaches zero, so each add call has to
		// consume a point.
		while(comb.getAttributePoints() > 0){
			// Drawn on every pass, even when a force flag decides the stat, so forced runs still
			// advance random.
			int roll = random.nextInt(4);
			// Force flags are checked in the order Str, Ini, Cun, Hp, and the first one set takes
			// every point.
			if (forceStr) {
				comb.addStr();
			} else if (forceIni) {
				comb.addIni();
			} else if (forceCun) {
				comb.addCun();
			} else if (forceHp) {
				comb.addHp();
			} else if (roll == 0) {
				comb.addStr();
			} else if (roll == 1) {
				comb.addIni();
			} else if (roll == 2) {
				comb.addCun();
			} else {
				comb.addHp();
			}
			addedNewStat = true;
		}

		int skillPointsLeft = comb.getSkillPoints();
		if (skillPointsLeft > 0){
			ArrayList<Technique> availableTechniques = comb.GetAvailableTechniques(false, false, false);
			// Each known technique the class prefers and canUpgrade allows gets a coin flip. The
			// first success upgrades that technique and ends the call. If every flip fails, the
			// method goes on to learn a new technique instead.
			for(Technique t: comb.GetTechniques()) {
				if (comb.canUpgrade(t) && (comb.getGladiatorClass().getPreferredTechniques().contains(t.GetType()))) {
					if (random.nextBoolean()) {
						comb.UpgradeTechnique(t);
						return true;
					}
				}
			}

			// choices collects every available technique whose stat requirements are met.
			// secChoices holds the subset that is rare, or that matches a classless combatant's
			// best stat.
			ArrayList<Technique> choices = new ArrayList<Technique>();
			ArrayList<Technique> secChoices = new ArrayList<Technique>();
			StatType bestStat = comb.getBestStat();
			GladiatorClass gladiatorsClass = comb.getGladiatorClass();
			for(Technique t: availableTechniques){
				if (comb.hasStatRequirements(t, false)){
					choices.add(t);
					// A technique is learned at once if the class prefers it, or if the combatant
					// is classless and the technique is rare with a main stat equal to its best
					// stat. The first match in availableTechniques order wins.
					if ((t.IsRare() && ClassType.None.equals(gladiatorsClass.getType()) && bestStat.equals(t.MainStat()))
							|| gladiatorsClass.hasPreferredTechnique(t.GetType())) {
						comb.LearnTechnique(t);
						return true;
					} else if (t.IsRare() || (ClassType.None.equals(gladiatorsClass.getType()) && bestStat.equals(t.MainStat()))) {
						secChoices.add(t);
					}
				}
			}
			// A second-tier pick takes priority over the full pool. If no technique met its stat
			// requirements, nothing is learned, yet the method still returns true.
			if (secChoices.size() > 0) {
				Technique secChoice = secChoices.get(random.nextInt(secChoices.size()));
				comb.LearnTechnique(secChoice);
			} else if (choices.size() > 0){
				Technique choice = choices.get(random.nextInt(choices.size()));
				comb.LearnTechnique(choice);
			}

			return true;
		}
		return addedNewStat;
	}

	/**
	 * Builds the pool in a fixed order. It holds twelve base types, plus Rally and Disarm when
	 * their flags are set, each added only if techniques lacks it. An empty list with both flags
	 * false yields all twelve base types.
	 */
	public static ArrayList<TechniqueType> GetLearnableTechniques(ArrayList<Technique> techniques, boolean includeRally,boolean includeDisarm) {
		ArrayList<TechniqueType> newTechniques = new ArrayList<TechniqueType>();
		if (!hasTechniqueType(techniques, TechniqueType.Smash)){
			newTechniques.add(TechniqueType.Smash);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Sunder)){
			newTechniques.add(TechniqueType.Sunder);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Lunge)){
			newTechniques.add(TechniqueType.Lunge);
		}
		if (!hasTechniqueType(techniques, TechniqueType.ThrowSand)){
			newTechniques.add(TechniqueType.ThrowSand);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Kick)){
			newTechniques.add(TechniqueType.Kick);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Parry)){
			newTechniques.add(TechniqueType.Parry);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Headbutt)){
			newTechniques.add(TechniqueType.Headbutt);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Feint)){
			newTechniques.add(TechniqueType.Feint);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Charge)){
			newTechniques.add(TechniqueType.Charge);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Decimate)){
			newTechniques.add(TechniqueType.Decimate);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Gouge)){
			newTechniques.add(TechniqueType.Gouge);
		}
		if (includeRally && !hasTechniqueType(techniques, TechniqueType.Rally)) {
			newTechniques.add(TechniqueType.Rally);
		}
		if (includeDisarm && !hasTechniqueType(techniques, TechniqueType.Disarm)) {
			newTechniques.add(TechniqueType.Disarm);
		}
		if (!hasTechniqueType(techniques, TechniqueType.Rampage)){
			newTechniques.add(TechniqueType.Rampage);
		}

		return newTechniques;
	}

	/**
	 * Linear scan by type, and an empty list gives false. The result is a boxed Boolean that
	 * callers use through auto-unboxing.
	 */
	private static Boolean hasTechniqueType(ArrayList<Technique> techniques,
			TechniqueType searchedType) {
		for (int i = 0; i < techniques.size(); i++){
			if (techniques.get(i).GetType().equals(searchedType)){
				return true;
			}
		}
		return false;
	}

}
