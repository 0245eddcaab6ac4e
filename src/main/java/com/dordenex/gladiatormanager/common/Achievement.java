/*
 * Builds a fixed achievement record from an AchievementType. The constructor runs one if-else
 * branch per type and sets a display name, a gem reward, hidden, hard-mode and nightmare-mode
 * flags, an optional prerequisite type, and a description looked up through
 * GladiatorApp.getContextString. Hard and nightmare variants reuse the base description and append
 * a space and a mode suffix string. No method in the class assigns a field after construction, so
 * callers only read the values through the getters. A type that matches no branch, including a
 * null argument, leaves name, description and prerequisite null, gems at zero and every flag
 * false.
 */
package com.dordenex.gladiatormanager.common;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.state.GladiatorApp;

public class Achievement {

    /**
     * Literal English text rather than a resource lookup, unlike description. It is not unique:
     * "Champion of the arena", for example, is shared by WonTournament, WonTournamentHard and
     * WonTournamentNightmare.
     */
    private String name;
    private String description;
    /**
     * Gem reward for the achievement. Every branch assigns either 50 or 100, so the value is 0
     * only when no branch matched.
     */
    private int gems;
    /**
     * True only for the six Hard variants: WonTournamentHard, ColossusSlayerHard, InfluencerHard,
     * AdventurerHard, DivineHard and RadianceHard. No branch sets both this flag and the nightmare
     * flag.
     */
    private boolean isHardModeAchievement;
    /**
     * Starts false and is switched on only by branches that assign it explicitly, such as the
     * Season 1–4 champions, both anniversaries, BugHunter and the three Legend tiers.
     */
    private boolean hidden = false;
    /**
     * Starts false and is set only by the five Nightmare branches. Other branches never touch it,
     * so it keeps this default for them.
     */
    private boolean isNightmareModeAchievement = false;
    /**
     * Type that has to come before this one; it stays null unless a branch assigns it. Branches
     * form chains, for example RadianceNightmare → DivineNightmare → DivineHard → Ascension, and
     * Prophecy → ConduitOfTheGods → WonTournament.
     */
    private AchievementType prerequisite;

    /**
     * Enum constants are singletons, so == identifies the type. Because each description is
     * resolved here and stored as a String, an instance keeps the text it was built with.
     */
    public Achievement(AchievementType achievementType) {
        // Set before the branch chain so that Nightmare branches and branches that never mention
        // the flag still leave it false.
        this.isHardModeAchievement = false;
        // The plain WonTournament branch gives 50 gems. Its Hard and Nightmare variants below keep
        // the same name and reward and differ only in flag and description suffix.
        if(achievementType == AchievementType.WonTournament){
            name = "Champion of the arena";
            description = GladiatorApp.getContextString(R.string.achievement_descr_champion);
            gems = 50;
        }
        else if(achievementType == AchievementType.EliminateOpponent){
            name = "Veni Vidi Vici";
            description = GladiatorApp.getContextString(R.string.achievement_descr_veni_vidi_vici);
            gems = 100;
        }
        else if(achievementType == AchievementType.DefeatGigantus){
            name = "The bigger they are..";
            description = GladiatorApp.getContextString(R.string.achievement_descr_gigantus);
            gems = 100;
        }
        else if(achievementType == AchievementType.ColossusSlayer){
            name = "Giantslayer";
            description = GladiatorApp.getContextString(R.string.achievement_descr_colusus);
            gems = 100;
        }
        else if(achievementType == AchievementType.Influencer){
            name = "Influencer";
            description = GladiatorApp.getContextString(R.string.achievement_descr_influencer);
            gems = 100;
        }
        else if(achievementType == AchievementType.Famous){
            name = "Famous";
            description = GladiatorApp.getContextString(R.string.achievement_descr_famous);
            gems = 100;
        }
        else if(achievementType == AchievementType.LegendsChampion){
            name = "Legendary";
            description = GladiatorApp.getContextString(R.string.achievement_descr_legendary);
            gems = 100;
        }
        else if(achievementType == AchievementType.WonTournamentHard){
            name = "Champion of the arena";
            // The description is the base text, a single space and the mode suffix: with a base
            // "A" and a suffix "B" the stored result is "A B".
            description = GladiatorApp.getContextString(R.string.achievement_descr_champion) + " " + GladiatorApp.getContextString(R.string.in_hard_mode);
            this.isHardModeAchievement = true;
            gems = 50;
        }
        else if(achievementType == AchievementType.WonTournamentNightmare){
            name = "Champion of the arena";
            description = GladiatorApp.getContextString(R.string.achievement_descr_champion) + " " + GladiatorApp.getContextString(R.string.in_nightmare_mode);
            // Only the nightmare flag is set here, so isHardModeAchievement() returns false for
            // this type even though it is a harder variant.
            this.isNightmareModeAchievement = true;
            gems = 50;
        }
        else if(achievementType == AchievementType.ColossusSlayerHard){
            name = "Giantslayer";
            description = GladiatorApp.getContextString(R.string.achievement_descr_colusus) + " " + GladiatorApp.getContextString(R.string.in_hard_mode);
            this.isHardModeAchievement = true;
            gems = 100;
        }
        else if(achievementType == AchievementType.InfluencerHard){
            name = "Influencer";
            description = GladiatorApp.getContextString(R.string.achievement_descr_influencer) + " " + GladiatorApp.getContextString(R.string.in_hard_mode);
            this.isHardModeAchievement = true;
            gems = 100;
        }
        else if(achievementType == AchievementType.InfluencerNightmare){
            name = "Influencer";
            // Unlike the other Nightmare variants, this one takes a separate base resource,
            // achievement_descr_influencer_nightmare, before adding the nightmare suffix.
            description = GladiatorApp.getContextString(R.string.achievement_descr_influencer_nightmare) + " " + GladiatorApp.getContextString(R.string.in_nightmare_mode);
            this.isNightmareModeAchievement = true;
            gems = 100;
        }
        else if(achievementType == AchievementType.GreedIsGood){
            name = "Greed is good";
            description = GladiatorApp.getContextString(R.string.achievement_descr_greed);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.PeopleManager){
            name = "People manager";
            description = GladiatorApp.getContextString(R.string.achievement_descr_manager);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.Organizer){
            name = "Organizer";
            description = GladiatorApp.getContextString(R.string.achievement_descr_organizer);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.Assassin){
            name = "Et tu Domine?";
            description = GladiatorApp.getContextString(R.string.achievement_descr_assassin);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.WinSenateElections){
            name = "Politician";
            description = GladiatorApp.getContextString(R.string.achievement_descr_elections);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.MasterOfOne){
            name = "Master of One";
            description = GladiatorApp.getContextString(R.string.achievement_descr_master_of_one);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.Adventurer){
            // All three Adventurer variants reward 50 gems, like the tournament-win variants,
            // rather than the usual 100.
            name = "Adventurer";
            description = GladiatorApp.getContextString(R.string.achievement_descr_adventurer);
            this.isHardModeAchievement = false;
            gems = 50;
        }
        else if(achievementType == AchievementType.AdventurerHard){
            name = "Adventurer";
            description = GladiatorApp.getContextString(R.string.achievement_descr_adventurer) + " " + GladiatorApp.getContextString(R.string.in_hard_mode);
            this.isHardModeAchievement = true;
            gems = 50;
        }
        else if(achievementType == AchievementType.AdventurerNightmare){
            name = "Adventurer";
            description = GladiatorApp.getContextString(R.string.achievement_descr_adventurer) + " " + GladiatorApp.getContextString(R.string.in_nightmare_mode);
            this.isNightmareModeAchievement = true;
            gems = 50;
        }
        else if(achievementType == AchievementType.Builder){
            name = "Builder";
            description = GladiatorApp.getContextString(R.string.achievement_descr_builder);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.Apprentice){
            name = "Apprentice";
            description = GladiatorApp.getContextString(R.string.achievement_descr_apprentice);
            this.isHardModeAchievement = false;
            gems = 50;
        }
        else if(achievementType == AchievementType.EyesCanDeceive){
            name = "Your eyes can deceive you";
            description = GladiatorApp.getContextString(R.string.achievement_descr_blind);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.BetaChampion){
            name = "Beta Champion";
            description = GladiatorApp.getContextString(R.string.achievement_descr_beta);
            this.isHardModeAchievement = false;
            // Hidden branches keep their normal gem reward; the flag is only reported through
            // isHiddenAchievement().
            this.hidden = true;
            gems = 100;
        }
        else if(achievementType == AchievementType.SeasonOneChampion){
            name = "Season 1 Champion";
            description = GladiatorApp.getContextString(R.string.achievement_descr_season_one);
            this.isHardModeAchievement = false;
            this.hidden = true;
            gems = 100;
        }
        else if(achievementType == AchievementType.SeasonTwoChampion){
            name = "Season 2 Champion";
            description = GladiatorApp.getContextString(R.string.achievement_descr_season2);
            this.isHardModeAchievement = false;
            this.hidden = true;
            gems = 100;
        }
        else if(achievementType == AchievementType.Demigod){
            name = "Demigod";
            description = GladiatorApp.getContextString(R.string.achievement_descr_demigod);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.Imperator){
            name = "Imperator";
            description = GladiatorApp.getContextString(R.string.achievement_descr_imperator);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.LunarChampion){
            name = "Lunar Champion";
            description = GladiatorApp.getContextString(R.string.achievement_descr_lunar);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.SolarChampion){
            name = "Solar Champion";
            description = GladiatorApp.getContextString(R.string.achievement_descr_solar);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.LeagueDomination){
            name = "League Domination";
            description = GladiatorApp.getContextString(R.string.achievement_descr_league_domination);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.FirstAnniversary){
            name = "First anniversary";
            description = GladiatorApp.getContextString(R.string.achievement_descr_anniversary);
            this.isHardModeAchievement = false;
            gems = 100;
            this.hidden = true;
        }
        else if(achievementType == AchievementType.Dejavu){
            name = "History Repeats";
            description = GladiatorApp.getContextString(R.string.achievement_descr_spartacus);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.Ascension){
            name = "Ascension";
            description = GladiatorApp.getContextString(R.string.achievement_descr_ascension);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.Divine){
            name = "Divine";
            description = GladiatorApp.getContextString(R.string.achievement_descr_divine);
            this.isHardModeAchievement = false;
            // Divine can follow only Ascension, which itself has no prerequisite.
            this.prerequisite = AchievementType.Ascension;
            gems = 100;
        }
        else if(achievementType == AchievementType.DivineHard){
            name = "Divine";
            description = GladiatorApp.getContextString(R.string.achievement_descr_divine) + " " + GladiatorApp.getContextString(R.string.in_hard_mode);
            this.isHardModeAchievement = true;
            // The hard Divine variant chains to the base Ascension, not to the base Divine.
            this.prerequisite = AchievementType.Ascension;
            gems = 100;
        }
        else if(achievementType == AchievementType.DivineNightmare){
            name = "Divine";
            description = GladiatorApp.getContextString(R.string.achievement_descr_divine) + " " + GladiatorApp.getContextString(R.string.in_nightmare_mode);
            this.isNightmareModeAchievement = true;
            // The nightmare chain runs through the hard variant: DivineNightmare requires
            // DivineHard, not Divine.
            this.prerequisite = AchievementType.DivineHard;
            gems = 100;
        }
        else if(achievementType == AchievementType.Student){
            name = "Student";
            description = GladiatorApp.getContextString(R.string.achievement_descr_tutorial);
            this.isHardModeAchievement = false;
            gems = 50;
        }
        else if(achievementType == AchievementType.OneManArmy){
            name = "One man army";
            description = GladiatorApp.getContextString(R.string.achievement_descr_one_man_army);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.SecondAnniversary){
            name = "Second anniversary";
            this.hidden = true;
            description = GladiatorApp.getContextString(R.string.achievement_descr_second_anniversary);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.SeasonThreeChampion){
            name = "Season 3 Champion";
            description = GladiatorApp.getContextString(R.string.achievement_descr_season3);
            this.isHardModeAchievement = false;
            this.hidden = true;
            gems = 100;
        }
        else if(achievementType == AchievementType.SeasonFourChampion){
            name = "Season 4 Champion";
            description = GladiatorApp.getContextString(R.string.achievement_descr_season4);
            this.isHardModeAchievement = false;
            gems = 100;
            this.hidden = true;
        } else if(achievementType == AchievementType.TonsOfDamage){
            name = "Tons of damage!";
            this.hidden = true;
            description = GladiatorApp.getContextString(R.string.achievement_tons_of_damage);
            this.isHardModeAchievement = false;
            gems = 100;
        } else if(achievementType == AchievementType.BugHunter){
            name = "Bug hunter";
            description = GladiatorApp.getContextString(R.string.achievement_bug_hunter);
            this.isHardModeAchievement = false;
            gems = 100;
            this.hidden = true;
        } else if(achievementType == AchievementType.Radiance){
            name = "Radiance";
            description = GladiatorApp.getContextString(R.string.achievement_descr_radiance);
            this.isHardModeAchievement = false;
            // Radiance requires Divine, which in turn requires Ascension, giving a three-step
            // chain.
            this.prerequisite = AchievementType.Divine;
            gems = 100;
        }
        else if(achievementType == AchievementType.RadianceHard){
            name = "Radiance";
            // RadianceHard uses its own description resource and appends no mode suffix, unlike
            // the other Hard variants.
            description = GladiatorApp.getContextString(R.string.achievement_descr_radiance_hard);
            this.isHardModeAchievement = true;
            this.prerequisite = AchievementType.DivineHard;
            gems = 100;
        }
        else if(achievementType == AchievementType.RadianceNightmare){
            name = "Radiance";
            description = GladiatorApp.getContextString(R.string.achievement_descr_radiance) + " " + GladiatorApp.getContextString(R.string.in_nightmare_mode);
            this.isNightmareModeAchievement = true;
            // Each Radiance variant requires the Divine variant of the same mode: base → Divine,
            // Hard → DivineHard, Nightmare → DivineNightmare.
            this.prerequisite = AchievementType.DivineNightmare;
            gems = 100;
        } else if(achievementType == AchievementType.WeaponsMaster){
            name = "Weapons Master";
            description = GladiatorApp.getContextString(R.string.achievement_descr_weapons_master);
            this.isHardModeAchievement = false;
            gems = 100;
        } else if(achievementType == AchievementType.StillStanding){
            name = "Still standing";
            description = GladiatorApp.getContextString(R.string.achievement_descr_still_standing);
            this.isHardModeAchievement = false;
            this.hidden = true;
            gems = 100;
        } else if(achievementType == AchievementType.LeagueSweep){
            name = "League Sweep";
            description = GladiatorApp.getContextString(R.string.achievement_descr_league_sweep);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.ConduitOfTheGods){
            name = "Conduit of the Gods";
            // ConduitOfTheGods requires WonTournament and is in turn the prerequisite of Prophecy.
            prerequisite = AchievementType.WonTournament;
            description = GladiatorApp.getContextString(R.string.achievement_descr_conduit);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.Prophecy){
            name = "Prophecy fulfilled";
            prerequisite = AchievementType.ConduitOfTheGods;
            description = GladiatorApp.getContextString(R.string.achievement_descr_prophecy);
            this.isHardModeAchievement = false;
            gems = 100;
        }
        else if(achievementType == AchievementType.Cooperation){
            name = "Together, for Rome!";
            description = GladiatorApp.getContextString(R.string.achievement_descr_cooperation);
            this.isHardModeAchievement = false;
            gems = 100;
            this.hidden = true;
        } else if(achievementType == AchievementType.Devastation){
            name = "Devastation";
            description = GladiatorApp.getContextString(R.string.achievement_descr_devastation);
            this.isHardModeAchievement = false;
            gems = 100;
            this.hidden = true;
        } else if(achievementType == AchievementType.AscendTogether){
            name = "One of us";
            description = GladiatorApp.getContextString(R.string.achievement_descr_ascend_together);
            this.isHardModeAchievement = false;
            gems = 100;
            this.hidden = true;
        } else if(achievementType == AchievementType.Challenger){
            name = "Challenger";
            description = GladiatorApp.getContextString(R.string.achievement_descr_challenger);
            this.isHardModeAchievement = false;
            gems = 100;
            this.hidden = true;
        } else if(achievementType == AchievementType.Completionist){
            name = "Completionist";
            description = GladiatorApp.getContextString(R.string.achievement_descr_completionist);
            this.isHardModeAchievement = false;
            gems = 100;
            this.hidden = true;
        } else if(achievementType == AchievementType.Favoured){
            name = "Favoured by the Gods";
            description = GladiatorApp.getContextString(R.string.achievement_descr_favoured);
            this.isHardModeAchievement = false;
            gems = 100;
            // Favoured shares WonTournament as its prerequisite with ConduitOfTheGods.
            prerequisite = AchievementType.WonTournament;
        } else if(achievementType == AchievementType.SeasonFiveChampion){
            name = "Season 5 Champion";
            description = GladiatorApp.getContextString(R.string.achievement_descr_season5);
            this.isHardModeAchievement = false;
            // Season 5 and Season 6 champions are not marked hidden, unlike the Season 1–4
            // champions above.
            gems = 100;
        } else if(achievementType == AchievementType.SeasonSixChampion){
            name = "Season 6 Champion";
            description = GladiatorApp.getContextString(R.string.achievement_descr_season6);
            this.isHardModeAchievement = false;
            gems = 100;
        } else if(achievementType == AchievementType.Decanus){
            name = "Decanus";
            description = GladiatorApp.getContextString(R.string.achievement_descr_decanus);
            this.isHardModeAchievement = false;
            // Decanus is one of the 50-gem achievements.
            gems = 50;
        } else if(achievementType == AchievementType.SilverLegend){
            name = "Silver Legend";
            description = GladiatorApp.getContextString(R.string.achievement_descr_silver_legend);
            this.isHardModeAchievement = false;
            this.hidden = true;
            // Silver, Gold and Diamond Legend are all hidden and all reward 50 gems.
            gems = 50;
        } else if(achievementType == AchievementType.GoldLegend){
            name = "Gold Legend";
            description = GladiatorApp.getContextString(R.string.achievement_descr_gold_legend);
            this.isHardModeAchievement = false;
            this.hidden = true;
            gems = 50;
        } else if(achievementType == AchievementType.DiamondLegend){
            name = "Diamond Legend";
            description = GladiatorApp.getContextString(R.string.achievement_descr_diamond_legend);
            this.isHardModeAchievement = false;
            this.hidden = true;
            gems = 50;
        }
    }

    /**
     * Returns true only for the six Hard variants. For Nightmare variants it returns false, so a
     * caller must check isNightmareAchievement() separately.
     */
    public boolean isHardModeAchievement() {
        return this.isHardModeAchievement;
    }

    /**
     * Returns whatever the constructor branch set, and false for every type whose branch never
     * assigns hidden.
     */
    public boolean isHiddenAchievement() {
        return hidden;
    }

    /**
     * The name repeats across mode variants, so telling WonTournament apart from its Hard or
     * Nightmare version takes the mode flags or the description as well.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns null when the type has no prerequisite, which is the case for most branches and for
     * unmatched types, so callers have to handle null.
     */
    public AchievementType getPrerequisite() {
        return prerequisite;
    }

    /**
     * The text resolved at construction: a base resource, optionally followed by a space and a
     * mode suffix. It is null for an unmatched type.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Either 50 or 100 for every handled type, and 0 when no branch matched.
     */
    public int getGems() {
        return gems;
    }

    /**
     * True only for WonTournamentNightmare, InfluencerNightmare, AdventurerNightmare,
     * DivineNightmare and RadianceNightmare.
     */
    public boolean isNightmareAchievement() {
        return isNightmareModeAchievement;
    }
}
