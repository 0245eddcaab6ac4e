/*
 * Models one gladiator trait by mapping its TraitType to a display name, a localized story, stat
 * bonuses, an injury modifier, an optional combat effect and an expected loyalty change. Every
 * query is a switch or comparison on the single stored type, and a few of them are keyed by the
 * enum's ordinal, so answers never change for a given Trait. StringToTraitType turns text labels
 * back into a type and falls back to None when no label matches. AddEffect and RemoveEffect feed
 * the same bonus getters into Attributes and Progression with opposite signs. getStatsText and
 * getEffectText render those same values as player-facing text.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.state.GladiatorApp;

/**
 * Wraps one TraitType with no other state. Every method derives its answer from that type, so two
 * Traits of the same type behave identically and can be recreated freely from the type alone.
 */
public class Trait {

	/**
	 * Fixed at construction. Switch-based methods throw NullPointerException if this is null,
	 * because Java cannot switch on a null enum. getCombatEffect and expectedLoyaltyChange return
	 * null or 0 instead.
	 */
	private final TraitType _type;

	// convert the String version to the enum version
	public static TraitType StringToTraitType(String trait) {
		// Matching is exact and case-sensitive. Labels that differ only in capitalization or
		// spacing from the ones below skip every branch and go on to valueOf. Calling equals on a
		// null argument throws before any fallback is reached.
		if (trait.equals("Arena champion"))
			return TraitType.ArenaChampion;
		if (trait.equals("Reunited with family"))
			return TraitType.ReunitedWithFamily;
		// The label text need not match the constant's name: "Champion supreme" resolves to
		// WorldChampion, whose getName returns "World Champion".
		if (trait.equals("Champion supreme"))
			return TraitType.WorldChampion;
		if (trait.equals("True grit"))
			return TraitType.TrueGrit;
		if (trait.equals("Exotic fighting style"))
			return TraitType.ExoticFightingStyle;
		if (trait.equals("Poison Master"))
			return TraitType.PoisonMaster;
		// "Made of glass" resolves to ManOfGlass. That constant's name alone would never be
		// produced by valueOf from this label.
		if (trait.equals("Made of glass"))
			return TraitType.ManOfGlass;
		if (trait.equals("One Man Army"))
			return TraitType.OneManArmy;
		if (trait.equals("Pit champion"))
			return TraitType.PitChampion;
		if (trait.equals("Lost family"))
			return TraitType.LostFamily;
		if (trait.equals("Horribly disfigured"))
			return TraitType.HorribleDisfigurement;
		if (trait.equals("Partially blinded"))
			return TraitType.PartiallyBlind;
		if (trait.equals("Bum leg"))
			return TraitType.BumLeg;
		if (trait.equals("Revolt leader"))
			return TraitType.RevoltLeader;
		if (trait.equals("Missing fingers"))
			return TraitType.MissingFingers;
		if (trait.equals("Pitfighter"))
			return TraitType.PitFighter;
		if (trait.equals("Sudden death"))
			return TraitType.SuddenDeath;
		if (trait.equals("Underhanded"))
			return TraitType.Underhanded;
		else
			try {
				// Any label without a special case must spell an enum constant exactly. For
				// example, "Tough" resolves to TraitType.Tough, but "tough" throws
				// IllegalArgumentException.
				return TraitType.valueOf(trait);
			} catch (IllegalArgumentException e) {
				// An unknown label maps to TraitType.None instead of propagating the exception, so
				// callers always get a type back.
				return TraitType.None;
			}
	}

	/**
	 * No validation is done. The given type, null included, is stored as is and decides every
	 * later answer.
	 */
	public Trait(TraitType type) {
		_type = type;
	}

	
	/**
	 * Returns a signed modifier, with only eight types giving a non-zero value. TrueGrit,
	 * SurvivalOfTheFittest and LordOfCinders give -1, Intangible gives -2, Fanatic, ManOfGlass and
	 * Anemic give +1, and Bloodstarved gives +2. Every other type falls through to 0.
	 */
	public int injuryBonus() {
		switch (_type) {
		// The case labels fall through, so these three types share the single return that follows.
		case TrueGrit:
		case SurvivalOfTheFittest:
		case LordOfCinders:
			return -1;
		case Intangible:
			return -2;
		case Fanatic:
		case ManOfGlass:
		case Anemic:
			return +1;
		case Bloodstarved:
			return 2;

		default:
			break;
		}
		// Reached for every type not listed above, so adding a new TraitType changes nothing here
		// until it gets its own case.
		return 0;
	}

	public TraitType getType() {
		return this._type;
	}

	/**
	 * Produces the display name shown to players. It is hard-coded English, not a resource lookup.
	 * Most names follow the constant, but several differ, such as ExplosiveRelease, Freedom,
	 * ColossusSlayer and BlindFighter.
	 */
	public String getName() {
		switch (_type) {
		case TrueGrit:
			return "True Grit";
		case SurvivalOfTheFittest:
			return "Survival of the Fittest";
		case LordOfCinders:
			return "Lord of Cinders";
		case Intangible:
			return "Intangible";
		case Fanatic:
			return "Fanatic";
		case ManOfGlass:
			return "Made of Glass";
		case Anemic:
			return "Anemic";
		case Bloodstarved:
			return "Bloodstarved";
		case Flying:
			return "Flying";
		case Duelist:
			return "Duelist";
		case ManEater:
			return "Man Eater";
		case ColdBlooded:
			return "Coldblooded";
		case ExplosiveRelease:
			// The shown name differs from the constant ExplosiveRelease. Anything that searches by
			// displayed name must use "Power Throw".
			return "Power Throw";
		case Deadeye:
			return "Deadeye";
		case Cataphractoi:
			return "Cataphractoi";
		case HerculeanStrength:
			return "Herculean Strength";
		case Lycanthropy:
			return "Lycanthropy";
		case ManyHeads:
			return "Many Heads";
		case DeafeningCrackle:
			return "Deafening Crackle";
		case BestBoy:
			return "Best Boy";
		case Careful:
			return "Careful";
		case Paranoid:
			return "Paranoid";
		case CelestialChampion:
			return "Celestial Champion";
		case FistsOfSteel:
			return "Fists of Steel";
		case PankrationChampion:
			return "Pankration Champion";
		case Pugilist:
			return "Pugilist";
		case LifeBringer:
			return "Life Bringer";
		case SpartanResolve:
			return "Spartan Resolve";
		case Ruthless:
			return "Ruthless";
		case Recaptured:
			return "Recaptured";
		case Adventurous:
			return "Adventurous";
		case TitanicStrength:
			return "Titanic Strength";
		case Hoplite:
			return "Hoplite";
		case BlindFighter:
			return "Blind Mastery";
		case Devotion:
			return "Devotion";
		case Marksman:
			return "Marksman";
		case Undeath:
			return "Undeath";
		case PoisonedClaws:
			return "Poisoned Claws";
		case Mythical:
			return "Mythical";
		case Freedom:
			// Freedom is displayed as "Rudiarius", so the name cannot be turned back into the
			// constant by spelling.
			return "Rudiarius";
		case ShadowBlade:
			return "Shadow Blade";
		case PiercingPrecision:
			return "Piercing Precision";
		case AxialMomentum:
			return "Axial Momentum";
		case BladeWhisperer:
			return "Blade Whisperer";
		case Arrogant:
			return "Arrogant";
		case Agile:
			return "Agile";
		case BeastTamer:
			return "Beast Tamer";
		case GlorySeeker:
			return "Glory Seeker";
		case Albino:
			return "Albino";
		case Alert:
			return "Alert";
		case GoodBoy:
			return "Good Boy";
		case ApolloBlessing:
			return "Apollo's Blessing";
		case Temperamental:
			return "Temperamental";
		case Indomitable:
			return "Indomitable";
		case Carnivorous:
			return "Carnivorous";
		case BaneOfTigris:
			return "Bane of Tigris";
		case Impact:
			return "Impact";
		case Thief:
			return "Thief";
		case Underhanded:
			return "Underhanded";
		case Fury:
			return "Fury";
		case Pyromaniac:
			return "Pyromaniac";
		case MasterHorseman:
			return "Master Horseman";
		case RaisedInTheArena:
			return "Raised in the Arena";
		case Adopted:
			return "Adopted";
		case AllIn:
			return "All in";
		case Alpha:
			return "Alpha";
		case Ambidextrous:
			return "Ambidextrous";
		case AnimalInstinct:
			return "Animal Instinct";
		case ArenaChampion:
			return "Arena Champion";
		case Assassin:
			return "Assassin";
		case AxeSpecialist:
			return "Axe Specialist";
		case BacchusChampion:
			return "Bacchus Champion";
		case Bestiarii:
			return "Bestiarii";
		case BestiaSummum:
			return "Bestia Summum";
		case Blind:
			return "Blind";
		case BumLeg:
			return "Bum Leg";
		case ColossusSlayer:
			return "Giant Slayer";
		case Concussion:
			return "Concussion";
		case Conditioning:
			return "Conditioning";
		case Crippled:
			return "Crippled";
		case DaggerMaster:
			return "Dagger Master";
		case DaggerSpecialist:
			return "Dagger Specialist";
		case DemandingFreedom:
			return "Demanding Freedom";
		case Doctore:
			return "Doctore";
		case DualWield:
			return "Dual Wield";
		case Enforcer:
			return "Enforcer";
		case ExoticFightingStyle:
			return "Exotic Fighting Style";
		case FeralIntelligence:
			return "Feral Intelligence";
		case FirstBlood:
			return "First Blood";
		case Giant:
			return "Giant";
		case Titan:
			return "Titan";
		case Hero:
			return "Hero";
		case HorribleDisfigurement:
			return "Horribly Disfigured";
		case Hunter:
			return "Hunter";
		case Inspiring:
			return "Inspiring";
		case JupiterChampion:
			return "Jupiter Champion";
		case Killer:
			return "Killer";
		case Lawbringer:
			return "Lawbringer";
		case LightningSpeed:
			return "Lightning Speed";
		case LostFamily:
			return "Lost Family";
		case Loyal:
			return "Loyal";
		case LunarChampion:
			return "Lunar Champion";
		case MissingFingers:
			return "Missing Fingers";
		case Mithridatism:
			return "Mithridatism";
		case OneManArmy:
			return "One Man Army";
		case None:
			return "None";
		case PartiallyBlind:
			return "Partially Blind";
		case PitChampion:
			return "Pit Champion";
		case PitLegend:
			return "Pit Legend";
		case PitFighter:
			return "Pit Fighter";
		case PoisonMaster:
			return "Poison Master";
		case Preparation:
			return "Preparation";
		case RebelLeader:
			return "Rebel Leader";
		case RebelGeneral:
			return "Rebel General";
		case RebelSlayer:
			return "Rebel Slayer";
		case ReunitedWithFamily:
			return "Reunited With Family";
		case RevoltLeader:
			return "Revolt Leader";
		case SelfPreservation:
			return "Self Preservation";
		case SharpenedClaws:
			return "Sharpened Claws";
		case ShowMan:
			return "Showman";
		case Sneaky:
			return "Sneaky";
		case SolarChampion:
			return "Solar Champion";
		case SpearMaster:
			return "Spear Master";
		case SpearSpecialist:
			return "Spear Specialist";
		case Strong:
			return "Strong";
		case SuddenDeath:
			return "Sudden Death";
		case SwordMaster:
			return "Sword Master";
		case SwordSpecialist:
			return "Sword Specialist";
		case Tactician:
			return "Tactician";
		case Talented:
			return "Talented";
		case ThickHide:
			return "Thick Hide";
		case Tough:
			return "Tough";
		case Underdog:
			return "Underdog";
		case Untrustworthy:
			return "Untrustworthy";
		case Veteran:
			return "Veteran";
		case VulcanChampion:
			return "Vulcan Champion";
		case AnnumChampion:
			return "Annum Champion";
		case WorldChampion:
			return "World Champion";
		case EquesSlayer:
			return "Eques Slayer";
		case ForceOfNature:
			return "Force of Nature";
		case Psychopath:
			return "Psychopath";
		case PlottingUprising:
			return "Plotting Uprising";
		case QuickStudy:
			return "Quick study";
		case Ascended:
			return "Ascended";
		// Both reincarnation types fall through to one label, so the name alone cannot tell them
		// apart. getStory and the bonus methods still treat them differently.
		case Reincarnated :
		case ReincarnatedBeast:
			return "Reincarnated";

		default:
			break;
		}
		// Types without a case here get an empty name rather than null, so string concatenation
		// and display never see null.
		return "";
	}

	/**
	 * Looks up the trait's flavour text through GladiatorApp.getContextString using an Android
	 * string resource id. The text therefore follows the device locale, unlike getName. Unlisted
	 * types return an empty string.
	 */
	public String getStory() {
		switch (_type) {
		case TrueGrit:
			return GladiatorApp.getContextString(R.string.trait_true_grit);
		case SurvivalOfTheFittest:
			return GladiatorApp.getContextString(R.string.trait_survival);
		case LordOfCinders:
			return GladiatorApp
					.getContextString(R.string.lordofcinders_descript);
		case Intangible:
			return GladiatorApp
					.getContextString(R.string.intangible_description);
		case Fanatic:
			return GladiatorApp.getContextString(R.string.trait_fanatic);
		case ManOfGlass:
			return GladiatorApp.getContextString(R.string.trait_glass);
		case Anemic:
			return GladiatorApp.getContextString(R.string.anemic_description);
		case Bloodstarved:
			return GladiatorApp
					.getContextString(R.string.bloodstarved_description);
		case Flying:
			return GladiatorApp.getContextString(R.string.flying_description);
		case Duelist:
			return GladiatorApp.getContextString(R.string.duelist_description);
		case ManEater:
			return GladiatorApp.getContextString(R.string.maneater_description);
		case ColdBlooded:
			return GladiatorApp.getContextString(R.string.coldblooded_description);
		case ExplosiveRelease:
			return GladiatorApp.getContextString(R.string.explosive_release_description);
		case Deadeye:
			return GladiatorApp.getContextString(R.string.deadeye_description);
		case Cataphractoi:
			return GladiatorApp.getContextString(R.string.cataphractoi_description);
		case HerculeanStrength:
			return GladiatorApp.getContextString(R.string.herculean_strength_description);
		case Lycanthropy:
			return GladiatorApp.getContextString(R.string.lycanthropy_description);
		case ManyHeads:
			return GladiatorApp.getContextString(R.string.many_heads_description);
		case DeafeningCrackle:
			return GladiatorApp.getContextString(R.string.deafening_crackle_description);
		case BestBoy:
			return GladiatorApp.getContextString(R.string.best_boy_description);
		case Careful:
			return GladiatorApp.getContextString(R.string.careful_description);
		case Paranoid:
			return GladiatorApp.getContextString(R.string.paranoid_description);
		case CelestialChampion:
			return GladiatorApp.getContextString(R.string.celestial_champion_description);
		case FistsOfSteel:
			return GladiatorApp.getContextString(R.string.fists_of_steel_description);
		case PankrationChampion:
			return GladiatorApp.getContextString(R.string.pankration_champion_description);
		case Pugilist:
			return GladiatorApp.getContextString(R.string.pugilist_description);
		case LifeBringer:
			return GladiatorApp.getContextString(R.string.life_bringer_description);
		case SpartanResolve:
			return GladiatorApp.getContextString(R.string.spartan_resolve_description);
		case Ruthless:
			return GladiatorApp.getContextString(R.string.ruthless_description);
		case Recaptured:
			return GladiatorApp.getContextString(R.string.recaptured_description);
		case Adventurous:
			return GladiatorApp.getContextString(R.string.adventurous_descript);
		case TitanicStrength:
			return GladiatorApp.getContextString(R.string.titanic_strength_descript);
		case Hoplite:
			return GladiatorApp.getContextString(R.string.hoplite_descript);
		case BlindFighter:
			return GladiatorApp.getContextString(R.string.blind_fighting_descript);
		case Devotion:
			return GladiatorApp.getContextString(R.string.devotion_descript);
		case Marksman:
			return GladiatorApp.getContextString(R.string.marksman_descript);
		case Undeath:
			return GladiatorApp.getContextString(R.string.undeath_descript);
		case PoisonedClaws:
			return GladiatorApp.getContextString(R.string.poisoned_claws_descript);
		case Mythical:
			return GladiatorApp.getContextString(R.string.mythical_descript);
		case Freedom:
			return GladiatorApp.getContextString(R.string.freedom_descript);
		case ShadowBlade:
			return GladiatorApp.getContextString(R.string.shadow_blade_descript);
		case PiercingPrecision:
			return GladiatorApp.getContextString(R.string.piercing_precision_descript);
		case AxialMomentum:
			return GladiatorApp.getContextString(R.string.axial_momentum_descript);
		case BladeWhisperer:
			return GladiatorApp.getContextString(R.string.blade_whisper_descript);
		case Arrogant:
			return GladiatorApp.getContextString(R.string.trait_arrogant);
		case Agile:
			return GladiatorApp.getContextString(R.string.trait_agile);
		case BeastTamer:
			return GladiatorApp.getContextString(R.string.trait_beast_tamer);
		case GlorySeeker:
			return GladiatorApp.getContextString(R.string.trait_unwavering);
		case Albino:
			return GladiatorApp.getContextString(R.string.trait_albino);
		case Alert:
			return GladiatorApp.getContextString(R.string.trait_alert);
		case GoodBoy:
			return GladiatorApp.getContextString(R.string.trait_good_boy);
		case ApolloBlessing:
			return GladiatorApp.getContextString(R.string.trait_apollo_blessing);
		case Temperamental:
			return GladiatorApp.getContextString(R.string.temperamental_descript);
		case Indomitable:
			return GladiatorApp.getContextString(R.string.trait_indomitable);
		case Carnivorous:
			return GladiatorApp.getContextString(R.string.trait_carnivorous);
		case BaneOfTigris:
			return GladiatorApp.getContextString(R.string.trait_tigris);
		case Impact:
			return GladiatorApp.getContextString(R.string.trait_impact);
		case Thief:
			return GladiatorApp.getContextString(R.string.trait_thief);
		case Underhanded:
			return GladiatorApp.getContextString(R.string.trait_underhanded);
		case Fury:
			return GladiatorApp.getContextString(R.string.trait_fury);
		case Pyromaniac:
			return GladiatorApp.getContextString(R.string.trait_pyromaniac);
		case MasterHorseman:
			return GladiatorApp.getContextString(R.string.trait_master_horseman);
		case RaisedInTheArena:
			return GladiatorApp.getContextString(R.string.trait_raised_arena);
		case Adopted:
			return GladiatorApp.getContextString(R.string.trait_adopted);
		case AllIn:
			return GladiatorApp.getContextString(R.string.trait_all_in);
		case Alpha:
			return GladiatorApp.getContextString(R.string.trait_alpha);
		case Ambidextrous:
			return GladiatorApp.getContextString(R.string.trait_ambidextrous);
		case AnimalInstinct:
			return GladiatorApp.getContextString(R.string.trait_animal_instinct);
		case ArenaChampion:
			return GladiatorApp.getContextString(R.string.trait_arena_champion);
		case Assassin:
			return GladiatorApp.getContextString(R.string.trait_assassin);
		case AxeSpecialist:
			return GladiatorApp.getContextString(R.string.trait_axe_specialist);
		case BacchusChampion:
			return GladiatorApp.getContextString(R.string.trait_bacchus_champion);
		case Bestiarii:
			return GladiatorApp.getContextString(R.string.trait_bestiarii);
		case BestiaSummum:
			return GladiatorApp.getContextString(R.string.trait_bestia_summum);
		case Blind:
			return GladiatorApp.getContextString(R.string.trait_blinded);
		case BumLeg:
			return GladiatorApp.getContextString(R.string.trait_bum_leg);
		case ColossusSlayer:
			return GladiatorApp.getContextString(R.string.trait_giant_slayer);
		case Concussion:
			return GladiatorApp.getContextString(R.string.trait_concussion);
		case Conditioning:
			return GladiatorApp.getContextString(R.string.trait_conditioning);
		case Crippled:
			return GladiatorApp.getContextString(R.string.trait_crippled);
		case DaggerMaster:
			return GladiatorApp.getContextString(R.string.trait_dagger_master);
		case DaggerSpecialist:
			return GladiatorApp.getContextString(R.string.trait_dagger_specialist);
		case DemandingFreedom:
			return GladiatorApp.getContextString(R.string.trait_freedom);
		case Doctore:
			return GladiatorApp.getContextString(R.string.trait_doctore);
		case DualWield:
			return GladiatorApp.getContextString(R.string.trait_dual_wield);
		case Enforcer:
			return GladiatorApp.getContextString(R.string.trait_enforcer);
		case ExoticFightingStyle:
			return GladiatorApp.getContextString(R.string.trait_exotic);
		case FeralIntelligence:
			return GladiatorApp.getContextString(R.string.trait_feral_intelligence);
		case FirstBlood:
			return GladiatorApp.getContextString(R.string.trait_first_blood);
		case Giant:
			return GladiatorApp.getContextString(R.string.trait_giant);
		case Titan:
			return GladiatorApp.getContextString(R.string.trait_titan);
		case Hero:
			return GladiatorApp.getContextString(R.string.trait_hero);
		case HorribleDisfigurement:
			return GladiatorApp.getContextString(R.string.trait_horribly_disfigured);
		case Hunter:
			return GladiatorApp.getContextString(R.string.trait_hunter);
		case Inspiring:
			return GladiatorApp.getContextString(R.string.trait_inspiring);
		case JupiterChampion:
			return GladiatorApp.getContextString(R.string.trait_jupiter_champion);
		case Killer:
			return GladiatorApp.getContextString(R.string.trait_killer);
		case Lawbringer:
			return GladiatorApp.getContextString(R.string.trait_lawbringer);
		case LightningSpeed:
			return GladiatorApp.getContextString(R.string.trait_lightning);
		case LostFamily:
			return GladiatorApp.getContextString(R.string.trait_lost_family);
		case Loyal:
			return GladiatorApp.getContextString(R.string.trait_loyal);
		case LunarChampion:
			return GladiatorApp.getContextString(R.string.trait_lunar_champion);
		case MissingFingers:
			return GladiatorApp.getContextString(R.string.trait_missing_fingers);
		case Mithridatism:
			return GladiatorApp.getContextString(R.string.trait_mithridatism);
		case OneManArmy:
			return GladiatorApp.getContextString(R.string.trait_one_man_army);
		case None:
			// Even the None placeholder gets localized text, so a trait slot filled with None
			// still displays something.
			return GladiatorApp.getContextString(R.string.none);
		case PartiallyBlind:
			return GladiatorApp.getContextString(R.string.trait_partially_blinded);
		case PitChampion:
			return GladiatorApp.getContextString(R.string.trait_pit_champion);
		case PitLegend:
			return GladiatorApp.getContextString(R.string.trait_pit_legend);
		case PitFighter:
			return GladiatorApp.getContextString(R.string.trait_pit_fighter);
		case PoisonMaster:
			return GladiatorApp.getContextString(R.string.trait_poison_master);
		case Preparation:
			return GladiatorApp.getContextString(R.string.trait_preparation);
		case RebelLeader:
			return GladiatorApp.getContextString(R.string.trait_rebel_leader);
		case RebelGeneral:
			return GladiatorApp.getContextString(R.string.trait_rebel_leader);
		case RebelSlayer:
			return GladiatorApp.getContextString(R.string.trait_rebel_slayer);
		case ReunitedWithFamily:
			return GladiatorApp.getContextString(R.string.trait_reunited);
		case RevoltLeader:
			return GladiatorApp.getContextString(R.string.trait_revolt_leader);
		case SelfPreservation:
			return GladiatorApp.getContextString(R.string.trait_self_preservation);
		case SharpenedClaws:
			return GladiatorApp.getContextString(R.string.trait_sharpened_claws);
		case ShowMan:
			return GladiatorApp.getContextString(R.string.trait_showman);
		case Sneaky:
			return GladiatorApp.getContextString(R.string.trait_sneaky);
		case SolarChampion:
			return GladiatorApp.getContextString(R.string.trait_solar_champion);
		case SpearMaster:
			return GladiatorApp.getContextString(R.string.trait_spear_master);
		case SpearSpecialist:
			return GladiatorApp.getContextString(R.string.trait_spear_specialist);
		case Strong:
			return GladiatorApp.getContextString(R.string.trait_strong);
		case SuddenDeath:
			return GladiatorApp.getContextString(R.string.trait_sudden_death);
		case SwordMaster:
			return GladiatorApp.getContextString(R.string.trait_sword_master);
		case SwordSpecialist:
			return GladiatorApp.getContextString(R.string.trait_sword_specialist);
		case Tactician:
			return GladiatorApp.getContextString(R.string.trait_tactician);
		case Talented:
			return GladiatorApp.getContextString(R.string.trait_talented);
		case ThickHide:
			return GladiatorApp.getContextString(R.string.trait_thick_hide);
		case Tough:
			return GladiatorApp.getContextString(R.string.trait_tough);
		case Underdog:
			return GladiatorApp.getContextString(R.string.trait_underdog);
		case Untrustworthy:
			return GladiatorApp.getContextString(R.string.trait_untrustworthy);
		case Veteran:
			return GladiatorApp.getContextString(R.string.trait_veteran);
		case VulcanChampion:
			return GladiatorApp.getContextString(R.string.trait_vulcan_champion);
		case AnnumChampion:
			return GladiatorApp.getContextString(R.string.trait_annum_champion);
		case WorldChampion:
			return GladiatorApp.getContextString(R.string.trait_champion_supreme);
		case EquesSlayer:
			return GladiatorApp.getContextString(R.string.trait_eques_slayer);
		case ForceOfNature:
			return GladiatorApp.getContextString(R.string.trait_force_of_nature);
		case Psychopath:
			return GladiatorApp.getContextString(R.string.trait_psychopath);
		case PlottingUprising:
			return GladiatorApp.getContextString(R.string.trait_plotting_uprising);
		case QuickStudy:
			return GladiatorApp.getContextString(R.string.trait_quick_study);
		case Ascended:
			return GladiatorApp.getContextString(R.string.trait_ascended);
		case Reincarnated:
			return GladiatorApp.getContextString(R.string.trait_reincarnated);
		case ReincarnatedBeast:
			return GladiatorApp.getContextString(R.string.trait_reincarnated_beast);

		default:
			break;
		}
		// The fallback for types without a resource. It mirrors the empty default of getName.
		return "";
	}

	/**
	 * Maps the trait to at most one CombatEffect, or null when the trait has none. The result
	 * drives getEffectText and is the only hook here by which a trait changes fighting beyond flat
	 * stats.
	 */
	public CombatEffect getCombatEffect() {
		// Guards the ordinal() call below, so a Trait built with a null type reports no effect
		// instead of throwing.
		if (_type == null)
			return null;
		// cases are TraitType ordinals
		switch (_type.ordinal()) {
		// Because cases use positions in TraitType rather than constant names, inserting, removing
		// or reordering enum constants silently moves effects to other traits. Any change to
		// TraitType's order must be mirrored here and in getHealthBonus.
		case 123:
			return CombatEffect.Resolve;
		case 122:
			return CombatEffect.Ruthless;
		case 111:
			return CombatEffect.PoisonedWeapons;
		case 56:
			return CombatEffect.Mythical;
		case 26:
			return CombatEffect.Pyromaniac;
		case 10:
			return CombatEffect.MasterHorseman;
		case 140:
			return CombatEffect.Intangible;
		case 145:
			return CombatEffect.Flying;
		case 144:
			return CombatEffect.Duelist;
		case 143:
			return CombatEffect.ManEater;
		case 142:
			return CombatEffect.ColdBlooded;
		case 139:
			return CombatEffect.ExplosiveRelease;
		case 138:
			return CombatEffect.Deadeye;
		case 137:
			return CombatEffect.Cataphract;
		case 126:
			return CombatEffect.Pugilist;
		case 95:
			return CombatEffect.Impact;
		case 66:
			return CombatEffect.AllIn;
		case 67:
			return CombatEffect.Ambidextrous;
		case 28:
			return CombatEffect.AxeSpecialist;
		case 21:
			return CombatEffect.Bestiarii;
		case 76:
			return CombatEffect.BestiaSummum;
		case 59:
			return CombatEffect.Blind;
		case 44:
			return CombatEffect.GiantSlayer;
		case 31:
			return CombatEffect.DaggerMaster;
		case 30:
			return CombatEffect.DaggerSpecialist;
		case 34:
			return CombatEffect.DualWield;
		case 57:
			return CombatEffect.CausesFear;
		case 17:
			return CombatEffect.Inspiring;
		case 68:
			return CombatEffect.LightningSpeed;
		case 37:
			return CombatEffect.PoisonResistance;
		case 23:
			return CombatEffect.OneManArmy;
		case 35:
			return CombatEffect.PoisonMaster;
		// Two different ordinals fall through to Block, so two traits share one effect.
		case 12:
		case 75:
			return CombatEffect.Block;
		case 74:
			return CombatEffect.ArmorPiercing;
		case 49:
			return CombatEffect.ShowMan;
		case 33:
			return CombatEffect.SpearMaster;
		case 32:
			return CombatEffect.SpearSpecialist;
		case 29:
			return CombatEffect.SwordMaster;
		case 27:
			return CombatEffect.SwordSpecialist;
		// Ordinals 78 and 14 both map to Tough. getHealthBonus also lists both ordinals in its +5
		// group.
		case 78:
		case 14:
			return CombatEffect.Tough;
		case 83:
			return CombatEffect.EquesSlayer;
		case 86:
			return CombatEffect.Demoralizing;
		case 135:
			return CombatEffect.Werewolf;
		case 134:
			return CombatEffect.ManyHeads;
		case 133:
			return CombatEffect.Crackle;
		case 130:
			return CombatEffect.Careful;
		case 131:
			return CombatEffect.Paranoid;
		case 129:
			return CombatEffect.Favoured;
		case 128:
			return CombatEffect.FistsOfSteel;
		case 120:
			return CombatEffect.FearResist;
		case 118:
			return CombatEffect.TitanicStrength;
		case 116:
			return CombatEffect.Hoplite;
		case 115:
			return CombatEffect.BlindMastery;
		// Blessed is returned for both ordinal 114 and ordinal 99 further down. Code that asks
		// "which trait gave Blessed" cannot recover a single answer.
		case 114:
			return CombatEffect.Blessed;
		case 113:
			return CombatEffect.Marksman;
		case 109:
			return CombatEffect.CriticalDamage;
		case 108:
			return CombatEffect.Accuracy;
		case 107:
			return CombatEffect.Momentum;
		case 106:
			return CombatEffect.BladeWhisperer;
		case 104:
			return CombatEffect.Agile;
		case 20:
			return CombatEffect.BeastTamer;
		case 103:
			return CombatEffect.Fame;
		case 102:
			return CombatEffect.PhotoPhobia;
		case 101:
			return CombatEffect.Alert;
		case 99:
			return CombatEffect.Blessed;
		case 16:
			return CombatEffect.Temperamental;
		case 98:
			return CombatEffect.Indomitable;
		case 97:
			return CombatEffect.LifeSteal;
		// Any ordinal not listed yields null. Callers such as getEffectText compare against
		// constants with the constant on the left so that null is handled.
		default:
			return null;

		}
	}

	/**
	 * Returns the max-health change for the trait, keyed by TraitType ordinal like
	 * getCombatEffect. Unlike that method, it has no null guard, so a null type throws here.
	 * AddEffect passes the value to adjustMaxLife, and RemoveEffect passes its negation.
	 */
	public int getHealthBonus() {
		// cases are TraitType ordinals
		switch (_type.ordinal()) {
		// This long fall-through list all shares +5. Where a position appears has no meaning
		// beyond which return it reaches.
		case 8:
		case 70:
		case 56:
		case 110:
		case 100:
		case 99:
		case 92:
		case 52:
		case 6:
		case 13:
		case 55:
		case 142:
		case 15:
		case 77:
		case 80:
		case 76:
		case 22:
		case 17:
		case 23:
		case 43:
		case 127:
		case 126:
		case 124:
		case 123:
		case 120:
		case 116:
		case 98:
		case 90:
		case 91:
		case 141:
		case 42:
		case 54:
		case 25:
		case 46:
		case 47:
		case 75:
		case 78:
		case 14:
		case 82:
		case 45:
		case 88:
		case 137:
		case 130:
		case 129:
			// For example, a trait at ordinal 56 reaches this line and gains 5 max health. The
			// same ordinal also yields CombatEffect.Mythical in getCombatEffect.
			return 5;
		// These ordinals give +10, twice the common bonus.
		case 117:
		case 5:
		case 89:
		case 114:
		case 112:
		case 84:
		case 86:
		case 136:
		case 135:
		case 132:
			return 10;
		// The only negative health values: traits at ordinals 11, 145 and 131 lower max health by
		// 5. Ordinal 145 is also the Flying combat effect.
		case 11:
		case 145:
		case 131:
			return -5;
		// A single trait at ordinal 87 gives +20.
		case 87:
			return 20;
		// The largest health change here: the trait at ordinal 134, which getCombatEffect maps to
		// ManyHeads, adds 50 max health.
		case 134:
			return 50;

		default:
			break;
		}
		// Ordinals not listed give no health change, so getStatsText omits the max health line for
		// them.
		return 0;
	}

	/**
	 * Returns the initiative change, keyed by constant names. Java rejects duplicate case labels,
	 * so each type has exactly one value even though equal values are spread over several groups.
	 * The range runs from -5 for Crippled to +4 for ManOfGlass.
	 */
	public int getInitiativeBonus() {

		switch (_type) {
		case SurvivalOfTheFittest:
		case LordOfCinders:
		case Paranoid:
		case PankrationChampion:
		case Pugilist:
		case SpartanResolve:
		case BlindFighter:
		case PoisonedClaws:
		case Temperamental:
		case Carnivorous:
		case Pyromaniac:
		case MasterHorseman:
		case RaisedInTheArena:
		case Sneaky:
			// Groups returning the same value appear several times below instead of being merged.
			// Only the label list matters, not which group a type sits in.
			return 1;
		case Intangible:
			return 2;
		case Fanatic:
			return 1;
		case ManOfGlass:
			// ManOfGlass gets the largest initiative gain, +4. It also carries +1 in injuryBonus,
			// so the trait trades speed against injuries.
			return 4;
		case Anemic:
		case Careful:
			return -1;
		case Bloodstarved:
		case Blind:
			return -2;
		case Flying:
		case Duelist:
		case ManEater:
			return 1;
		case ColdBlooded:
			return -1;
		case Deadeye:
			return 1;
		case Cataphractoi:
			return -1;
		case HerculeanStrength:
		case ReincarnatedBeast:
			return 1;
		case DeafeningCrackle:
		case BestBoy:
		case Agile:
		case Thief:
		case LightningSpeed:
		case Ascended:
		case Reincarnated:
			return 2;
		case TitanicStrength:
		case Undeath:
			return -2;
		case Marksman:
		case ShadowBlade:
		case BladeWhisperer:
		case Alert:
		case Underdog:
			return 1;
		case Arrogant:
		case Giant:
			return -2;
		case Ambidextrous:
		case AnimalInstinct:
		case ArenaChampion:
		case Assassin:
			return 1;
		case BacchusChampion:
			return -1;
		case BestiaSummum:
			return 1;
		case BumLeg:
			// BumLeg gives -4 initiative and -2 strength in getStrengthBonus. AddEffect therefore
			// lowers both stats together.
			return -4;
		case Concussion:
			return -1;
		case Conditioning:
			return 1;
		case Crippled:
			// The largest initiative penalty. Crippled also gives -5 strength, so AddEffect
			// subtracts 5 from each.
			return -5;
		case DaggerMaster:
		case DualWield:
		case ExoticFightingStyle:
		case FirstBlood:
			return 1;
		case Titan:
			return -2;
		case Hero:
		case Hunter:
		case JupiterChampion:
		case Lawbringer:
		case LostFamily:
		case LunarChampion:
			return 1;
		case MissingFingers:
		case PartiallyBlind:
			return -1;
		case PitChampion:
			return 1;
		case PitLegend:
			return 2;
		case RebelLeader:
			return 1;
		case RebelGeneral:
			return 2;
		case RevoltLeader:
		case SuddenDeath:
		case Talented:
			return 1;
		case Tough:
			return -2;
		case AnnumChampion:
		case WorldChampion:
		case EquesSlayer:
		case ForceOfNature:
			return 1;
		case Psychopath:
			return 2;
		default:
			break;

		}
		// Types without a case give 0, and genericTextPart drops zero values from getStatsText.
		return 0;
	}

	/**
	 * Returns the cunning change. Values run from -3 for Undeath and Concussion to +3 for
	 * RebelGeneral, and unlisted types give 0. AddEffect and RemoveEffect apply it through
	 * adjustCunning with opposite signs.
	 */
	public int getCunningBonus() {
		switch (_type) {
		case LordOfCinders:
		case DeafeningCrackle:
		case LifeBringer:
		case Ruthless:
		case Recaptured:
		case Adventurous:
		case BlindFighter:
		case Marksman:
		case Freedom:
		case PiercingPrecision:
		case Albino:
		case Alert:
		case GoodBoy:
		case ApolloBlessing:
		case ReincarnatedBeast:
			return 1;
		case ManOfGlass:
			// ManOfGlass gives +2 cunning on top of its +4 initiative.
			return 2;
		case Duelist:
		case ColdBlooded:
		case Deadeye:
		case HerculeanStrength:
			return 1;
		case Lycanthropy:
			return -1;
		case BestBoy:
		case Careful:
		case BeastTamer:
		case Underhanded:
		case Untrustworthy:
		case Psychopath:
			return 2;
		case Undeath:
			// Together with -2 initiative, Undeath's -3 cunning is one of two largest cunning
			// penalties. Concussion has the other.
			return -3;
		case Arrogant:
		case SelfPreservation:
			return -1;
		case Thief:
		case Pyromaniac:
		case RaisedInTheArena:
		case Sneaky:
			return 1;
		case Fury:
			return -2;
		case AnimalInstinct:
		case ArenaChampion:
			return 1;
		case BacchusChampion:
			return 2;
		case Bestiarii:
		case BestiaSummum:
		case ColossusSlayer:
			return 1;
		case Concussion:
			return -3;
		case DemandingFreedom:
		case Doctore:
		case ExoticFightingStyle:
			return 1;
		case FeralIntelligence:
			return 2;
		case Hero:
		case Hunter:
		case Inspiring:
		case JupiterChampion:
		case LostFamily:
		case Mithridatism:
			return 1;
		case PitChampion:
		case PitLegend:
			return 2;
		case PitFighter:
		case PoisonMaster:
		case Preparation:
		case RebelLeader:
			return 1;
		case RebelGeneral:
			// RebelGeneral has the only +3 cunning value. It also gives +2 initiative and +2
			// strength, and a -8 expected loyalty change.
			return 3;
		case RevoltLeader:
		case ShowMan:
		case SolarChampion:
		case SpearMaster:
		case Tactician:
		case Underdog:
		case AnnumChampion:
		case WorldChampion:
		case ForceOfNature:
		case PlottingUprising:
		case QuickStudy:
			return 1;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Returns the strength change, from -5 for Crippled up to +4 for HerculeanStrength,
	 * TitanicStrength and Titan. Unlisted types give 0.
	 */
	public int getStrengthBonus() {
		switch (_type) {
		case LordOfCinders:
		case Fanatic:
		case CelestialChampion:
		case Pugilist:
		case Hoplite:
		case Devotion:
		case AxialMomentum:
		case GlorySeeker:
		case Indomitable:
		case Carnivorous:
		case Strong:
		case ReincarnatedBeast:
			return 1;
		case Anemic:
		case BumLeg:
			return -2;
		case Bloodstarved:
			// Bloodstarved gives -4 strength and -2 initiative, and has the largest positive
			// injuryBonus.
			return -4;
		case ManEater:
		case ExplosiveRelease:
			return 1;
		case Cataphractoi:
			return 2;
		case HerculeanStrength:
			// For HerculeanStrength, getStatsText would show "+4 strength", "+1 cunning" and "+1
			// initiative", plus any max health line its ordinal selects.
			return 4;
		case DeafeningCrackle:
		case BestBoy:
		case Ruthless:
		case Temperamental:
		case BaneOfTigris:
		case Impact:
		case RaisedInTheArena:
		case Ascended:
		case Reincarnated:
			return 2;
		case FistsOfSteel:
			return 3;
		case TitanicStrength:
			return 4;
		case Agile:
			return -1;
		case Fury:
			return 2;
		case AllIn:
		case Alpha:
		case ArenaChampion:
		case BestiaSummum:
			return 1;
		case Crippled:
			return -5;
		case Enforcer:
			return 1;
		case Giant:
			return 2;
		case Titan:
			return 4;
		case Hero:
		case JupiterChampion:
		case Killer:
		case Lawbringer:
		case LostFamily:
			return 1;
		case MissingFingers:
			return -1;
		case OneManArmy:
		case PitLegend:
		case RebelLeader:
			return 1;
		case RebelGeneral:
			return 2;
		case RebelSlayer:
		case RevoltLeader:
			return 1;
		case SelfPreservation:
			return -1;
		case SharpenedClaws:
		case SolarChampion:
		case SwordMaster:
		case Tough:
			return 1;
		case Underdog:
			return -1;
		case Veteran:
		case VulcanChampion:
		case WorldChampion:
		case ForceOfNature:
		case Psychopath:
			return 1;
		default:
			break;
		}
		// The fallback for every type not listed, matching the other bonus getters.
		return 0;
	}

	/**
	 * Builds one line per non-zero stat, always in the order strength, cunning, initiative, max
	 * health, loyalty. For Crippled the text starts "-5 strength \n" and is followed by "-5
	 * initiative \n". A trait with all bonuses at zero yields an empty string.
	 */
	public String getStatsText() {
		StringBuilder text = new StringBuilder();
		// The labels are fixed English words, unlike the localized story and effect texts.
		text.append(genericTextPart(getStrengthBonus(), "strength"));
		text.append(genericTextPart(getCunningBonus(), "cunning"));
		text.append(genericTextPart(getInitiativeBonus(), "initiative"));
		text.append(genericTextPart(getHealthBonus(), "max health"));
		// getLoyaltyBonus is 0 for every type, so genericTextPart always drops this line while
		// that method stays as it is.
		text.append(genericTextPart(getLoyaltyBonus(), "loyalty"));
		return text.toString();
	}

	/**
	 * Picks one descriptive sentence for the trait's combat effect. The if-else chain stops at the
	 * first match, so a trait gets at most one sentence. Effects with no branch, such as Block,
	 * Marksman or null, produce an empty string.
	 */
	public String getEffectText() {
		StringBuilder effectText = new StringBuilder();
		// The constant is on the left of equals, so a null effect compares false instead of
		// throwing. getCombatEffect is simply called again for each branch, which is harmless
		// because its answer never changes.
		if (CombatEffect.SwordSpecialist.equals(getCombatEffect()))
			effectText.append("+2 bonus damage with sword type weapons");
		else if (CombatEffect.Favoured.equals(getCombatEffect()))
			effectText.append("+1 favour");
		else if (CombatEffect.AxeSpecialist.equals(getCombatEffect()))
			effectText.append("+2 bonus damage with axe type weapons");
		else if (_type.equals(TraitType.Preparation))
			effectText
					.append(GladiatorApp
							.getContextString(R.string.trait_preparation_effect));
		else if (CombatEffect.SpearSpecialist.equals(getCombatEffect()))
			effectText.append("+2 bonus damage with spear type weapons");
		else if (CombatEffect.DaggerSpecialist.equals(getCombatEffect()))
			effectText.append("+2 bonus damage with dagger type weapons");
		else if (CombatEffect.Tough.equals(getCombatEffect()))
			effectText
					.append(GladiatorApp
							.getContextString(R.string.trait_tough_effect));
		else if (CombatEffect.CausesFear.equals(getCombatEffect()))
			effectText
					.append(GladiatorApp
							.getContextString(R.string.trait_causes_fear_effect));
		else if (CombatEffect.PoisonResistance.equals(getCombatEffect()))
			effectText
					.append(GladiatorApp
							.getContextString(R.string.trait_poison_resistance_effect));
		else if (CombatEffect.Inspiring.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.trait_inspiring_effect));
		else if (CombatEffect.Demoralizing.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.when_fighting_in_a_team));
		else if (CombatEffect.Impact.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.increases_chance_to_hit));
		else if (CombatEffect.ArmorPiercing.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.attacks_will_ignore));
		else if (CombatEffect.Indomitable.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.any_damage_taken));
		else if (CombatEffect.PhotoPhobia.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.more_easily_blinded));
		else if (CombatEffect.Fame.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.combat_effect_fame));
		else if (CombatEffect.BeastTamer.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.combat_effect_block_vs_beasts));
		else if (CombatEffect.Agile.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.combat_effect_agile));
		else if (CombatEffect.Mythical.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.mythical_effect));
		else if (CombatEffect.BlindMastery.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.blind_effect));
		else if (CombatEffect.Temperamental.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.temperamental_effect));
		else if (CombatEffect.Hoplite.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.hoplite_effect));
		else if (CombatEffect.FearResist.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.fear_resist_effect));
		else if (CombatEffect.Blessed.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.blessed_effect));
		else if (CombatEffect.Resolve.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.resolve_effect));
		else if (CombatEffect.Ruthless.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.ruthless_effect));
		else if (CombatEffect.Pugilist.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.pugilist_effect));
		else if (CombatEffect.FistsOfSteel.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.fists_of_steel_effect));
		else if (CombatEffect.Crackle.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.crackle_effect));
		else if (CombatEffect.Werewolf.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.werewolf_effect));
		else if (CombatEffect.Cataphract.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.cataphract_effect));
		else if (CombatEffect.ExplosiveRelease.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.power_throw_effect));
		else if (CombatEffect.ColdBlooded.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.codblooded_effect));
		else if (CombatEffect.ManEater.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.maneater_effect));
		else if (CombatEffect.Duelist.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.duelist_effect));
		else if (CombatEffect.Flying.equals(getCombatEffect()))
			effectText.append(GladiatorApp
					.getContextString(R.string.flying_effect));

		// Each branch appends at most once into an empty builder, so the result is either empty or
		// exactly one sentence.
		return effectText.toString();
	}

	/**
	 * Formats one signed stat line, or nothing for zero. For example, (2, "strength") gives "+2
	 * strength \n" and (-1, "cunning") gives "-1 cunning \n". The minus sign comes from appending
	 * the negative int itself, which is why only positive amounts get an explicit "+".
	 */
	private String genericTextPart(int amount, String stat) {
		if (amount == 0)
			return "";
		// The builder is seeded with "+" only for positive amounts. Zero has already returned, so
		// every line that reaches this point carries a sign.
		StringBuilder text = new StringBuilder(amount > 0 ? "+" : "").append(
				amount).append(" ");
		// A space and newline end each line, so the parts from getStatsText simply concatenate
		// into one line per stat.
		return text.append(stat).append(" \n").toString();
	}

	// additional skill points
	public int getTechniqueBonus() {
		// Only LordOfCinders, Talented and ForceOfNature grant an extra skill point. AddEffect
		// passes the value to Progression.addSkillPoints, and RemoveEffect passes its negation.
		switch (_type) {

		case LordOfCinders:
		case Talented:
		case ForceOfNature:
			return 1;

		default:
			break;
		}
		return 0;
	}

	// called to add initial effects when the trait is given
	public void AddEffect(Attributes attr,
			Progression promotions) {
		// Applies each bonus once, as a delta on the current values. Calling this twice for one
		// trait doubles the effect, so callers must add a trait only once. Undoing it with
		// RemoveEffect leaves the stats as they were before, because both methods read the same
		// unchanging getters.
		attr.adjustStrength(getStrengthBonus());
		attr.adjustMaxLife(getHealthBonus());
		attr.adjustInitiative(getInitiativeBonus());
		attr.adjustCunning(getCunningBonus());
		attr.adjustLoyalty(getLoyaltyBonus());
		// Adds skill points even when the bonus is 0. Each of the three types with a bonus adds
		// exactly one point.
		promotions.addSkillPoints(getTechniqueBonus());
	}

	public void RemoveEffect(Attributes attr,
			Progression promotions) {
		// Each call is the exact negation of the matching step in AddEffect. For Crippled,
		// strength and initiative each go back up by 5. Removing a trait that was never added
		// still subtracts its bonuses.
		attr.adjustStrength(-getStrengthBonus());
		attr.adjustMaxLife(-getHealthBonus());
		attr.adjustInitiative(-getInitiativeBonus());
		attr.adjustCunning(-getCunningBonus());
		attr.adjustLoyalty(-getLoyaltyBonus());
		promotions.addSkillPoints(-getTechniqueBonus());
	}

	public void CumulativeEffect(Attributes attributes) {

	}

	/**
	 * Returns a per-type loyalty drift, unlike getLoyaltyBonus, which is always 0. Positive values
	 * run up to +2 and negative ones down to -10 for PlottingUprising. No type appears in two
	 * groups, so the order of the checks does not change the result.
	 */
	public int expectedLoyaltyChange() {
		// Enums are compared with ==, so a null type matches nothing and the method returns 0
		// rather than throwing, unlike the switch-based getters.
		if (_type == TraitType.Reincarnated || _type == TraitType.GlorySeeker
				|| _type == TraitType.Loyal
				|| _type == TraitType.RaisedInTheArena)
			return 1;
		if (_type == TraitType.Intangible || _type == TraitType.ApolloBlessing || 
				_type == TraitType.Ascended  || _type == TraitType.Pyromaniac  || _type == TraitType.Thief || _type == TraitType.Underhanded
				|| _type == TraitType.Arrogant )
		
			return -2;
		// LostFamily and RevoltLeader give -4. Each also raises initiative by 1 in
		// getInitiativeBonus.
		if (_type == TraitType.LostFamily || _type == TraitType.RevoltLeader)
			return -4;
		if (_type == TraitType.ReunitedWithFamily || _type == TraitType.Adopted
				|| _type == TraitType.Fanatic
				|| _type == TraitType.LifeBringer || _type == TraitType.Careful)
			return 1;
		if (_type == TraitType.Psychopath
				|| _type == TraitType.RebelLeader)
			return -5;
		// DemandingFreedom and RebelGeneral share -8. Only PlottingUprising below gives a larger
		// drop.
		if (_type == TraitType.DemandingFreedom || _type == TraitType.RebelGeneral )
			return -8;
		if (_type == TraitType.PlottingUprising)
			return -10;
		// These four types give the largest positive value, +2.
		if (_type == TraitType.Recaptured || _type == TraitType.Freedom
				|| _type == TraitType.Undeath || _type == TraitType.Devotion)
			return 2;
		if (_type == TraitType.Untrustworthy || _type == TraitType.Ruthless ||
				_type == TraitType.Preparation || _type == TraitType.Sneaky ||
				_type == TraitType.Inspiring || _type == TraitType.Paranoid)
			return -1;
		// Every type not named above, including None, has no expected loyalty change.
		return 0;
	}

	/**
	 * Returns 0 for every type. The loyalty steps in getStatsText, AddEffect and RemoveEffect
	 * therefore never change anything while this stays constant.
	 */
	public int getLoyaltyBonus() {
		return 0;
	}

}
