/*
 * Builds ready-to-use Beast instances as static factory methods with no shared state. Each method
 * follows the same steps: it calls the positional Beast constructor (a name, five numbers and a
 * species key string), then attaches techniques, then adds traits. Fixed creators always give the
 * same numbers. Random creators roll their numbers within ranges from a Random that the caller
 * passes in, so a seeded generator reproduces the same beast. An Elite flag adds a bonus to the
 * rolled numbers and grants extra techniques or traits, and createRandomBeast builds on the random
 * wolf, lion and bear creators.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.world.Beast;

import java.util.Random;

public class BeastFactory {
	
	public static Beast createLion(String name) {
		Beast b = new Beast(name, 12, 4, 250, 25, 17, "lion");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Maul));
		return b;
	}
	
	public static Beast createHarpy(String name) {
		Beast b = new Beast(name, 9, 15, 750, 55, 23, "harpy");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.SneakAttack));
		b.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Gouge));
		b.addTrait(TraitType.Mythical);
		b.addTrait(TraitType.Flying);
		b.addTrait(TraitType.Sneaky);
		return b;
	}
	/**
	 * The weak, regular and strong mandrakes form tiers. Each step raises the numbers and keeps
	 * the earlier kit: the regular tier adds Smash and PoisonMaster, and the strong tier adds
	 * Rally and Alert.
	 */
	public static Beast createWeakMandrake(String name) {
		Beast b = new Beast(name, 9, 8, 750, 20, 14, "mandrake");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Bite));
		b.addTrait(TraitType.PoisonedClaws);
		b.addTrait(TraitType.LightningSpeed);
		b.addTrait(TraitType.Tough);
		return b;
	}
	public static Beast createRegularMandrake(String name) {
		Beast b = new Beast(name, 14, 8, 750, 30, 18, "mandrake");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Bite));
		b.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Smash));
		b.addTrait(TraitType.PoisonedClaws);
		b.addTrait(TraitType.LightningSpeed);
		b.addTrait(TraitType.Tough);
		b.addTrait(TraitType.PoisonMaster);
		return b;
	}
	public static Beast createStrongMandrake(String name) {
		Beast b = new Beast(name, 18, 12, 750, 45, 26, "mandrake");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Bite));
		b.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Smash));
		b.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Rally));
		b.addTrait(TraitType.PoisonedClaws);
		b.addTrait(TraitType.LightningSpeed);
		b.addTrait(TraitType.Tough);
		b.addTrait(TraitType.PoisonMaster);
		b.addTrait(TraitType.Alert);
		return b;
	}
	
	/**
	 * The top-tier beasts also get a level set directly. They learn techniques through the
	 * TechniqueType overload with true instead of through TechniqueFactory.
	 */
	public static Beast createManticore(String name) {
		Beast b = new Beast(name, 70, 50, 550, 800, 115, "manticore");
		b.setLevel(100);
		b.LearnTechnique(TechniqueType.Fireball, true);
		b.LearnTechnique(TechniqueType.Impale, true);
		b.addTrait(TraitType.Mythical);
		b.addTrait(TraitType.Flying);
		b.addTrait(TraitType.Strong);
		b.addTrait(TraitType.Tough);
		return b;
	}
	
	public static Beast createHydra(String name) {
		Beast b = new Beast(name, 75, 20, 550, 1000, 25, "hydra");
		b.setLevel(120);
		b.LearnTechnique(TechniqueType.Bite, true);
		b.LearnTechnique(TechniqueType.Maul, true);
		b.LearnTechnique(TechniqueType.Headbutt, true);
		b.addTrait(TraitType.ManyHeads);
		b.addTrait(TraitType.Mythical);
		b.addTrait(TraitType.Strong);
		b.addTrait(TraitType.Tough);
		b.addTrait(TraitType.Impact);
		return b;
	}
	
	/**
	 * Has the same level of 120 as the full hydra, but lower numbers, no Headbutt, and neither
	 * Strong nor Tough.
	 */
	public static Beast createLesserHydra(String name) {
		Beast b = new Beast(name, 40, 10, 250, 300, 14, "hydra");
		b.setLevel(120);
		b.LearnTechnique(TechniqueType.Bite, true);
		b.LearnTechnique(TechniqueType.Maul, true);
		b.addTrait(TraitType.ManyHeads);
		b.addTrait(TraitType.Mythical);
		b.addTrait(TraitType.Impact);
		return b;
	}
	
	public static Beast createGryphon(String name) {
		Beast b = new Beast(name, 12, 10, 750, 75, 22, "gryphon");
		b.LearnTechnique(TechniqueType.Hurricane, true);
		b.LearnTechnique(TechniqueType.Bite, true);
		b.addTrait(TraitType.Mythical);
		b.addTrait(TraitType.Flying);
		b.addTrait(TraitType.FeralIntelligence);
		return b;
	}
	
	/**
	 * Has the same techniques and traits as createHarpy; only the numbers are larger.
	 */
	public static Beast createStrongerHarpy(String name) {
		Beast b = new Beast(name, 18, 27, 750, 90, 36, "harpy");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.SneakAttack));
		b.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Gouge));
		b.addTrait(TraitType.Mythical);
		b.addTrait(TraitType.Flying);
		b.addTrait(TraitType.Sneaky);
		return b;
	}
	
	/**
	 * Builds the boss version of the cyclops, with far higher numbers than createCyclops, extra
	 * techniques and eight traits.
	 */
	public static Beast createCyclopsBoss(String name) {
		Beast b = new Beast(name, 120, 24, 7500, 1200, 44, "cyclops");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Rampage));
		b.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Kick));
		b.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Headbutt));
		b.addTrait(TraitType.Mythical);
		b.addTrait(TraitType.Strong);
		b.addTrait(TraitType.ThickHide);
		b.addTrait(TraitType.Titan);
		b.addTrait(TraitType.PartiallyBlind);
		b.addTrait(TraitType.ShowMan);
		b.addTrait(TraitType.Impact);
		b.addTrait(TraitType.FeralIntelligence);
		// Each of the first three entries from GetTechniques() is ranked up three times, with the
		// calls interleaved. The calls need all three techniques to be in place already, so they
		// must stay after the learn and add calls above.
		b.GetTechniques().get(0).RankUp();
		b.GetTechniques().get(1).RankUp();
		b.GetTechniques().get(0).RankUp();
		b.GetTechniques().get(1).RankUp();
		b.GetTechniques().get(0).RankUp();
		b.GetTechniques().get(1).RankUp();
		b.GetTechniques().get(2).RankUp();
		b.GetTechniques().get(2).RankUp();
		b.GetTechniques().get(2).RankUp();
		return b;
	}
	
	public static Beast createMinotaur(String name) {
		Beast b = new Beast(name, 30, 8, 750, 120, 16, "minotaur");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Headbutt));
		b.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Warcry));
		b.addTrait(TraitType.Mythical);
		b.addTrait(TraitType.Indomitable);
		b.addTrait(TraitType.ThickHide);
		return b;
	}
	
	/**
	 * Uses exactly the numbers and traits of createMinotaur; only the species key and the first
	 * technique differ.
	 */
	public static Beast createCyclops(String name) {
		Beast b = new Beast(name, 30, 8, 750, 120, 16, "cyclops");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Rampage));
		b.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Warcry));
		b.addTrait(TraitType.Mythical);
		b.addTrait(TraitType.Indomitable);
		b.addTrait(TraitType.ThickHide);
		return b;
	}
	
	
	public static Beast createBear(String name) {
		Beast b = new Beast(name, 15, 3, 350, 38, 12, "bear");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Maul));
		return b;
	}
	
	public static Beast createCrocodile(String name) {
		Beast b = new Beast(name, 13, 4, 350, 50, 4, "crocodile");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Bite));
		b.addTrait(TraitType.ThickHide);
		b.addTrait(TraitType.ColdBlooded);
		return b;
	}
	
	
	public static Beast createElephant(String name) {
		Beast b = new Beast(name, 21, 7, 900, 120, 4, "elephant");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Maul));
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Headbutt));
		return b;
	}
	
	public static Beast createWolf(String name, boolean FromBlock) {
		Beast b = new Beast(name, 8, 3, 100, 20, 20, "wolf");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Bite));
		return b;
	}
	
	public static Beast createDireWolf(String name) {
		Beast b = new Beast(name, 13, 4, 200, 30, 18, "wolf_dire");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Bite));
		b.addTrait(TraitType.Alpha);
		return b;
	}
	
	/**
	 * Picks a wolf, lion or bear with equal odds. Every result gets the same two traits and 20
	 * extra fame. It makes a new unseeded Random on each call, so its results can't be reproduced.
	 */
	public static Beast createRandomBeast() {
		Random r = new Random();
		// nextInt(3) yields 0, 1 or 2. Only 0 and 1 have cases; 2 falls out of the switch to the
		// bear below.
		int which = r.nextInt(3);
		switch(which) {
			case 0:
				Beast b = createRandomWolf(r, "Wolf of Diana");
				b.addTrait(TraitType.FeralIntelligence);
				b.addTrait(TraitType.SharpenedClaws);
				b.adjustFame(20);
				return b;
			case 1:
				b = createRandomLion(r, "Lion of Diana", false);
				b.addTrait(TraitType.FeralIntelligence);
				b.addTrait(TraitType.SharpenedClaws);
				b.adjustFame(20);
				return b;
			}
		
		// Reached only when which is 2, which happens for about a third of calls.
		Beast b3 = createRandomBear(r, "Bear of Diana");
		b3.addTrait(TraitType.FeralIntelligence);
		b3.addTrait(TraitType.SharpenedClaws);
		b3.adjustFame(20);
		return b3;
	}
	/**
	 * Rolls ranges of 10–14, 3–6, 18–25 and 13–20, each inclusive, with a fixed 200 in the fourth
	 * slot. A coin flip chooses Maul or Bite. Elite lions also learn Swipe and gain two traits.
	 */
	public static Beast createRandomLion(Random r, String name, boolean Elite) {
		Beast b = new Beast(name, 10 + r.nextInt(5), 3 + r.nextInt(4), 200, 18 + r.nextInt(8), 13 + r.nextInt(8), "lion");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(r.nextBoolean() ? TechniqueType.Maul : TechniqueType.Bite));
		if (Elite) {
			b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Swipe));
			b.addTrait(TraitType.SurvivalOfTheFittest);
			b.addTrait(TraitType.ThickHide);
		}
		return b;
	}
	
	public static Beast createRandomElephant(Random r, String name, boolean Elite) {
		// Rolls ranges of 16–19, 5–8, one of 80, 90 or 100, and 2–5, with a fixed 700 in the
		// fourth slot.
		Beast b = new Beast(name, 16 + r.nextInt(4), 5 +  r.nextInt(4), 700, 80 +  r.nextInt(3)*10, 2 + r.nextInt(4), "elephant");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Maul));
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Headbutt));
		if (Elite) {
			// Only elite elephants get the 1000 experience boost, and it comes before the Charge
			// technique is learned.
			b.addExperience(1000);
			b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Charge));
			b.addTrait(TraitType.SurvivalOfTheFittest);
			b.addTrait(TraitType.ThickHide);
		}
		return b;
	}

	public static Beast createRandomBear(Random r, String name) { return createRandomBear(r, name, false); }
	public static Beast createRandomBear(Random r, String name, boolean Elite) { 
		// The elite bonus is 5, and it is halved by integer division where it goes into the third
		// argument. For example, 5/2 gives 2.
		int bloat = Elite ? 5 : 0;
		// Worked example: a normal bear rolls 15–19, 2–5, 30–39 and 7–12. An elite bear rolls
		// 20–24, 4–7, 40–49 and 12–17.
		Beast b = new Beast(name, 15 + r.nextInt(5) + bloat, 2 + r.nextInt(4) + bloat/2, 300, 30 + r.nextInt(10) + bloat*2, 7 + r.nextInt(6) + bloat, "bear");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Maul));
		if(Elite) {
			b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Swipe));
			b.addTrait(TraitType.Alpha);
			b.addTrait(TraitType.ThickHide);
		}
		return b;
	}
	
	public static Beast createRandomRhino(Random r, String name, boolean Elite) {
		// The local names hp, dp, dex and arm label the constructor slots in the same order the
		// other creators use.
		int bloat = Elite ? 5 : 0;
		int hp = 24 + r.nextInt(5) + bloat;
		int dp = 1 + r.nextInt(2) + bloat/2;
		// This value is not drawn from a range: it is 50 or 55 by coin flip, plus 20 for elites.
		int dex = 50 + (r.nextBoolean() ? 5 : 0) + bloat*4;
		int arm = 4 + r.nextInt(5) + bloat;
		Beast b = new Beast(name, hp, dp, 500, dex, arm, "rhino");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Headbutt));
		if(Elite) {
			b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Charge));
			b.addTrait(TraitType.BestiaSummum);
		}
		// Placed after the elite block, so every rhino has ThickHide whether it is elite or not.
		b.addTrait(TraitType.ThickHide);
		return b;
	}
	
	/**
	 * Uses no Random, so the numbers are fixed. A normal white rhino gets 25, 5, 2000, 60 and 9.
	 * An elite one gets 27, 7, 2000, 70 and 11, and also learns Maul.
	 */
	public static Beast createWhiteRhino(boolean Elite) {
		int bloat = Elite ? 2 : 0;
		Beast b = new Beast("White Rhino", 25 + bloat, 5 + bloat, 2000, 60 + bloat*5, 9 + bloat, "rhino_white");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Headbutt));
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Impale));
		if (Elite) {
			b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Maul));
		}
		b.addTrait(TraitType.ThickHide);
		b.addTrait(TraitType.FeralIntelligence);		
		return b;
	}
	
	/**
	 * Chooses the beast by level threshold: below 4 gives a wolf, 4–6 a lion, 7–9 a bear, and 10
	 * or more a rhino. Zero and negative levels also give a wolf. These beasts use the constructor
	 * overload with a trailing true, and no techniques or traits are added.
	 */
	public static Beast createEscapedBeast(int level) {
		if (level< 4) {
			return new Beast("Escaped Wolf", 8, 3, 100, 15, 17, "wolf", true);
		} else if (level < 7) {
			return new Beast("Escaped Lion", 10, 5, 250, 20, 14, "lion", true);
		} else if (level < 10) {
			return new Beast("Escaped Bear", 16, 4, 250, 40, 8, "bear", true);
		} else {
			return new Beast("Escaped Rhino", 24, 3, 250, 50, 5, "rhino", true);
		}
		
	}
	

	public static Beast createRandomWolf(Random r, String name) { return createRandomWolf(r, name, false); }
	public static Beast createRandomWolf(Random r, String name, boolean Alpha) { 
		// Alpha raises the first roll from 5–9 to 7–11 and the last from 16–21 to 17–22. The third
		// argument is 1–3 whether or not the wolf is an alpha.
		Beast b = new Beast(name, (Alpha ? 7:5) + r.nextInt(5), 1 + r.nextInt(3), 200, Alpha ? 17:15 + r.nextInt(6), (Alpha ? 17:16) + r.nextInt(6), "wolf");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Bite));
		return b;
	}
	
	/**
	 * Rolls 22–26, 4–7 and 4–9, with a fixed 45 in the dexterity slot. Elites add 5, 2, 10 and 5
	 * to those slots in turn.
	 */
	public static Beast createRandomGorilla(Random r, String name, boolean Elite) {
		int bloat = Elite ? 5 : 0;
		int hp = 22 + r.nextInt(5) + bloat;
		int dp = 4 + r.nextInt(4) + bloat/2;
		int dex = 45 + bloat*2;
		int arm = 4 + r.nextInt(6) + bloat;
		Beast b = new Beast(name, hp, dp, 400, dex, arm, "gorilla");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Warcry));
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Rampage));
		if(Elite) {
			b.addTrait(TraitType.Alpha);
			b.addTrait(TraitType.FeralIntelligence);
		}
		return b;
	}
	/**
	 * Works like createCyclopsBoss: it adds three techniques and then ranks each one up three
	 * times. Here, though, the level of 150 is set before the rank-ups.
	 */
	public static Beast createWraith(String name) {
		Beast b = new Beast(name, 80, 60, 7500, 450, 70, "wraith");
		b.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Rally));
		b.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Warcry));
		b.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.ThunderStrike));
		b.addTrait(TraitType.Mythical);
		b.addTrait(TraitType.Intangible);
		b.addTrait(TraitType.Impact);
		b.addTrait(TraitType.FeralIntelligence);
		b.addTrait(TraitType.Tough);
		b.addTrait(TraitType.Devotion);
		b.setLevel(150);
		b.GetTechniques().get(0).RankUp();
		b.GetTechniques().get(1).RankUp();
		b.GetTechniques().get(0).RankUp();
		b.GetTechniques().get(1).RankUp();
		b.GetTechniques().get(0).RankUp();
		b.GetTechniques().get(1).RankUp();
		b.GetTechniques().get(2).RankUp();
		b.GetTechniques().get(2).RankUp();
		b.GetTechniques().get(2).RankUp();
		return b;
	}
	
	
}
