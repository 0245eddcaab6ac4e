/*
 * Produces Trait objects for combatants, either from a given TraitType or drawn at random from
 * fixed themed pools: strength, initiative, cunning, general, beast and wound. The pool methods
 * that take a combatant drop every trait it already has via hasTrait and return null when nothing
 * remains. The other pool methods draw without checking any combatant. Every result is built
 * through CreateTrait, which turns a null type into TraitType.None. Most methods make their own
 * unseeded Random, so only CreateRandomWoundedTrait can be repeated with a caller's seed.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Trait;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds no fields, so every instance behaves the same and calls do not affect one another.
 */
public class TraitFactory {
	
	/**
	 * Draws from 21 strength-themed types, plus Hoplite when canBeHoplite is true, minus any that
	 * comb already has. Example: if comb holds 20 of the 21 and canBeHoplite is false,
	 * availChoices has one entry, nextInt(1) returns 0, and that trait is created.
	 */
	public Trait getRandomStrengthTrait(ICombatant comb, boolean canBeHoplite) {
		Random rand = new Random();
		ArrayList<TraitType> traitChoices = new ArrayList<TraitType>();
		traitChoices.add(TraitType.GlorySeeker);
		traitChoices.add(TraitType.Indomitable);
		traitChoices.add(TraitType.AllIn);
		traitChoices.add(TraitType.Conditioning);
		traitChoices.add(TraitType.OneManArmy);
		traitChoices.add(TraitType.Veteran);
		traitChoices.add(TraitType.Enforcer);
		traitChoices.add(TraitType.Strong);
		traitChoices.add(TraitType.SuddenDeath);
		traitChoices.add(TraitType.Temperamental);
		traitChoices.add(TraitType.TrueGrit);
		traitChoices.add(TraitType.Arrogant);
		traitChoices.add(TraitType.HorribleDisfigurement);
		traitChoices.add(TraitType.Fury);
		traitChoices.add(TraitType.Fanatic);
		traitChoices.add(TraitType.Impact);
		traitChoices.add(TraitType.Tough);
		traitChoices.add(TraitType.Pugilist);
		traitChoices.add(TraitType.Cataphractoi);
		traitChoices.add(TraitType.FistsOfSteel);
		traitChoices.add(TraitType.ExplosiveRelease);
		// Hoplite is the only conditional entry and is appended after the fixed 21.
		if (canBeHoplite) {
			traitChoices.add(TraitType.Hoplite);
		}

		ArrayList<TraitType> availChoices = new ArrayList<TraitType>();
		// hasTrait is asked once per candidate, and the kept order serves only as the index space
		// for the draw.
		for(TraitType tc: traitChoices){
			if (!comb.hasTrait(tc)){
				availChoices.add(tc);
			}
		}
		// This guard is needed because nextInt(0) throws IllegalArgumentException. Null tells the
		// caller that comb already owns the whole pool.
		if (availChoices.size() == 0){
			return null;
		}
		
		return CreateTrait(availChoices.get(rand.nextInt(availChoices.size())));
	}

	/**
	 * Uses the same filter-then-draw scheme as the strength pool, over 20 initiative-themed types,
	 * and returns null once comb has them all.
	 */
	public Trait getRandomIniTrait(ICombatant comb) {
		Random rand = new Random();
		ArrayList<TraitType> traitChoices = new ArrayList<TraitType>();
		traitChoices.add(TraitType.Ambidextrous);
		traitChoices.add(TraitType.LightningSpeed);
		traitChoices.add(TraitType.Alert);
		traitChoices.add(TraitType.BlindFighter);
		traitChoices.add(TraitType.Agile);
		traitChoices.add(TraitType.Marksman);
		traitChoices.add(TraitType.Assassin);
		traitChoices.add(TraitType.Thief);
		traitChoices.add(TraitType.MasterHorseman);
		traitChoices.add(TraitType.ExoticFightingStyle);
		traitChoices.add(TraitType.DualWield);
		traitChoices.add(TraitType.ManOfGlass);
		traitChoices.add(TraitType.QuickStudy);
		traitChoices.add(TraitType.Talented);
		traitChoices.add(TraitType.ShowMan);
		traitChoices.add(TraitType.Hunter);
		traitChoices.add(TraitType.Inspiring);
		traitChoices.add(TraitType.Paranoid);
		traitChoices.add(TraitType.Deadeye);
		traitChoices.add(TraitType.Duelist);
		
		ArrayList<TraitType> availChoices = new ArrayList<TraitType>();
		for(TraitType tc: traitChoices){
			if (!comb.hasTrait(tc)){
				availChoices.add(tc);
			}
		}
		if (availChoices.size() == 0){
			return null;
		}
		
		return CreateTrait(availChoices.get(rand.nextInt(availChoices.size())));
	}

	/**
	 * Uses the same scheme over 17 cunning-themed types and returns null when comb already has
	 * every one.
	 */
	public Trait getRandomCunningTrait(ICombatant comb) {
		Random rand = new Random();
		ArrayList<TraitType> traitChoices = new ArrayList<TraitType>();
		traitChoices.add(TraitType.Sneaky);
		traitChoices.add(TraitType.Preparation);
		traitChoices.add(TraitType.Mithridatism);
		traitChoices.add(TraitType.PoisonMaster);
		traitChoices.add(TraitType.Loyal);
		traitChoices.add(TraitType.Pyromaniac);
		traitChoices.add(TraitType.Untrustworthy);
		traitChoices.add(TraitType.Underdog);
		traitChoices.add(TraitType.Underhanded);
		traitChoices.add(TraitType.Tactician);
		traitChoices.add(TraitType.Devotion);
		traitChoices.add(TraitType.DemandingFreedom);
		traitChoices.add(TraitType.Bestiarii);
		traitChoices.add(TraitType.BeastTamer);
		traitChoices.add(TraitType.Adventurous);
		traitChoices.add(TraitType.Ruthless);
		traitChoices.add(TraitType.Careful);
		
		ArrayList<TraitType> availChoices = new ArrayList<TraitType>();
		for(TraitType tc: traitChoices){
			if (!comb.hasTrait(tc)){
				availChoices.add(tc);
			}
		}
		if (availChoices.size() == 0){
			return null;
		}
		
		return CreateTrait(availChoices.get(rand.nextInt(availChoices.size())));
	}

	/**
	 * Every trait here is built by this method. A null type becomes TraitType.None before reaching
	 * the Trait constructor, so the result is never null.
	 */
	public Trait CreateTrait(TraitType traitType){
		if (traitType == null){
			traitType = TraitType.None;
		}
		return new Trait(traitType);
	}

	/**
	 * Draws uniformly from 12 general types. There is no combatant to check, so it can return a
	 * trait the receiver already has, and callers that care must filter.
	 */
	public Trait LearnRandomTrait() {
		Random r = new Random();
		ArrayList<TraitType> normalTraits = new ArrayList<TraitType>();
		normalTraits.add(TraitType.ExoticFightingStyle);
		normalTraits.add(TraitType.Preparation);
		normalTraits.add(TraitType.Alert);
		normalTraits.add(TraitType.Indomitable);
		normalTraits.add(TraitType.Sneaky);
		normalTraits.add(TraitType.DualWield);
		normalTraits.add(TraitType.AllIn);
		normalTraits.add(TraitType.Tactician);
		normalTraits.add(TraitType.EquesSlayer);
		normalTraits.add(TraitType.QuickStudy);
		normalTraits.add(TraitType.Pugilist);
		normalTraits.add(TraitType.Deadeye);
		
		return CreateTrait(normalTraits.get(r.nextInt(normalTraits.size())));
	}

	/**
	 * Draws uniformly from 7 beast types, again without checking any owned traits.
	 */
	public Trait LearnRandomBeastTrait() {
		Random r = new Random();
		ArrayList<TraitType> beastTraits = new ArrayList<TraitType>();
		beastTraits.add(TraitType.AnimalInstinct);
		beastTraits.add(TraitType.SharpenedClaws);
		beastTraits.add(TraitType.FeralIntelligence);
		beastTraits.add(TraitType.SelfPreservation);
		beastTraits.add(TraitType.SurvivalOfTheFittest);
		beastTraits.add(TraitType.ForceOfNature);
		beastTraits.add(TraitType.Alpha);

		return CreateTrait(beastTraits.get(r.nextInt(beastTraits.size())));
	}

	/**
	 * Uses the caller's Random, so a seeded generator gives repeatable wounds, and each of the 6
	 * types has a 1 in 6 chance.
	 */
	public Trait CreateRandomWoundedTrait(Random rand) {
		ArrayList<TraitType> traits = new ArrayList<TraitType>();
		traits.add(TraitType.HorribleDisfigurement);
		traits.add(TraitType.PartiallyBlind);
		traits.add(TraitType.BumLeg);
		traits.add(TraitType.Crippled);
		traits.add(TraitType.MissingFingers);
		traits.add(TraitType.Concussion);

		return CreateTrait(traits.get(rand.nextInt(traits.size())));
	}

	/**
	 * Depends on TraitType declaration order, since the index runs 0 to 18 of values(). Reordering
	 * or inserting constants near the start changes which traits this can yield. The enum needs at
	 * least 19 constants or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	public Trait CreateRandomTrait() {
		Random rand = new Random();
		
		// Picks only among the first 19 trait types
		return CreateTrait(TraitType.values()[rand.nextInt(19)]);
	}

	/**
	 * Rebuilds the allowed list on every call and answers by membership alone, so entries that
	 * appear twice (ExoticFightingStyle, Preparation, Tactician) change nothing. A null type
	 * yields false because the list holds no null.
	 */
	public boolean isValidReincarnationTrait(TraitType traitType) {
		ArrayList<TraitType> validTypes = new ArrayList<TraitType>();
		validTypes.add(TraitType.Flying);
		validTypes.add(TraitType.ExoticFightingStyle);
		validTypes.add(TraitType.Preparation);
		validTypes.add(TraitType.PoisonMaster);
		validTypes.add(TraitType.Sneaky);
		validTypes.add(TraitType.DualWield);
		validTypes.add(TraitType.AllIn);
		validTypes.add(TraitType.Tactician);
		validTypes.add(TraitType.EquesSlayer);
		validTypes.add(TraitType.QuickStudy);
		validTypes.add(TraitType.MasterHorseman);
		validTypes.add(TraitType.Ruthless);
		validTypes.add(TraitType.SpartanResolve);
		validTypes.add(TraitType.Mythical);
		validTypes.add(TraitType.Pugilist);
		validTypes.add(TraitType.FistsOfSteel);
		validTypes.add(TraitType.Careful);
		validTypes.add(TraitType.Paranoid);
		validTypes.add(TraitType.Lycanthropy);
		validTypes.add(TraitType.Deadeye);
		validTypes.add(TraitType.Strong);
		validTypes.add(TraitType.ApolloBlessing);
		validTypes.add(TraitType.Agile);
		validTypes.add(TraitType.BeastTamer);
		validTypes.add(TraitType.GlorySeeker);
		validTypes.add(TraitType.Alert);
		validTypes.add(TraitType.Indomitable);
		validTypes.add(TraitType.Underdog);
		validTypes.add(TraitType.Untrustworthy);
		validTypes.add(TraitType.Veteran);
		validTypes.add(TraitType.Fanatic);
		validTypes.add(TraitType.Hunter);
		validTypes.add(TraitType.Giant);
		validTypes.add(TraitType.Talented);
		validTypes.add(TraitType.TrueGrit);
		validTypes.add(TraitType.ExoticFightingStyle);
		validTypes.add(TraitType.ManOfGlass);
		validTypes.add(TraitType.Preparation);
		validTypes.add(TraitType.Loyal);
		validTypes.add(TraitType.Tough);
		validTypes.add(TraitType.Fury);
		validTypes.add(TraitType.Inspiring);
		validTypes.add(TraitType.Tactician);
		validTypes.add(TraitType.HorribleDisfigurement);
		validTypes.add(TraitType.Ambidextrous);
		validTypes.add(TraitType.BlindFighter);
		validTypes.add(TraitType.Devotion);
		validTypes.add(TraitType.Marksman);
		validTypes.add(TraitType.LightningSpeed);
		validTypes.add(TraitType.Hoplite);
		validTypes.add(TraitType.Cataphractoi);
		validTypes.add(TraitType.ExplosiveRelease);
		validTypes.add(TraitType.BestiaSummum);
		validTypes.add(TraitType.ThickHide);
		validTypes.add(TraitType.FeralIntelligence);
		validTypes.add(TraitType.SurvivalOfTheFittest);
		validTypes.add(TraitType.AnimalInstinct);
		validTypes.add(TraitType.SharpenedClaws);
		validTypes.add(TraitType.Alpha);
		validTypes.add(TraitType.SelfPreservation);
		validTypes.add(TraitType.ForceOfNature);
		validTypes.add(TraitType.GoodBoy);
		validTypes.add(TraitType.ColdBlooded);
		return validTypes.contains(traitType);
	}

	/**
	 * Builds a fresh list of 36 new Trait instances in a fixed order on each call, so nothing is
	 * shared between calls.
	 */
	public ArrayList<Trait> GetAllGladiatorTraits() {
		ArrayList<Trait> traits = new ArrayList<Trait>();
		
		traits.add(CreateTrait(TraitType.ExoticFightingStyle));
		traits.add(CreateTrait(TraitType.PoisonMaster));
		traits.add(CreateTrait(TraitType.Sneaky));
		traits.add(CreateTrait(TraitType.DualWield));
		traits.add(CreateTrait(TraitType.AllIn));
		traits.add(CreateTrait(TraitType.Tactician));
		traits.add(CreateTrait(TraitType.EquesSlayer));
		traits.add(CreateTrait(TraitType.QuickStudy));
		traits.add(CreateTrait(TraitType.Strong));
		traits.add(CreateTrait(TraitType.Underdog));
		traits.add(CreateTrait(TraitType.Untrustworthy));
		traits.add(CreateTrait(TraitType.Veteran));
		traits.add(CreateTrait(TraitType.Fanatic));
		traits.add(CreateTrait(TraitType.Giant));
		traits.add(CreateTrait(TraitType.Talented));
		traits.add(CreateTrait(TraitType.TrueGrit));
		traits.add(CreateTrait(TraitType.ManOfGlass));
		traits.add(CreateTrait(TraitType.Preparation));
		traits.add(CreateTrait(TraitType.Loyal));
		traits.add(CreateTrait(TraitType.Tough));
		traits.add(CreateTrait(TraitType.Fury));
		traits.add(CreateTrait(TraitType.Inspiring));
		traits.add(CreateTrait(TraitType.HorribleDisfigurement));
		traits.add(CreateTrait(TraitType.MasterHorseman));
		traits.add(CreateTrait(TraitType.Ambidextrous));
		traits.add(CreateTrait(TraitType.Indomitable));
		traits.add(CreateTrait(TraitType.Alert));
		traits.add(CreateTrait(TraitType.Pugilist));
		traits.add(CreateTrait(TraitType.Careful));
		traits.add(CreateTrait(TraitType.Paranoid));
		traits.add(CreateTrait(TraitType.Cataphractoi));
		traits.add(CreateTrait(TraitType.Deadeye));
		traits.add(CreateTrait(TraitType.ExplosiveRelease));
		traits.add(CreateTrait(TraitType.Bestiarii));
		traits.add(CreateTrait(TraitType.Conditioning));
		traits.add(CreateTrait(TraitType.OneManArmy));
		
		return traits;
	}

}
