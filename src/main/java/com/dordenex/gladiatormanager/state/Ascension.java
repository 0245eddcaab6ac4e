/*
 * Maps ascension levels to their labels, lore text and icons, and applies each ascension's effects
 * to a new game and to later turns. A level is simply an AscensionType ordinal, so
 * getAscensionTypeForLevel and getAscensionLevelForType convert between the two, and every
 * isMinimum check compares against an ordinal. ascensionStartOfGameEffects seeds the opponents,
 * world and player once. ascensionTurnEffects takes a turn number and fires events on chosen
 * turns. Both switch on the player's current ascension and let control fall through the lower
 * cases, changing the passed Player, World and OpponentData in place and posting herald messages
 * to the player.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.MountedTournamentType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TrainingBonus;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.BeastFactory;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.MountType;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds only static members and keeps no state between calls, so every effect lives in the Player,
 * World and OpponentData objects that callers pass in.
 */
public class Ascension {

    /**
     * Looks the level up by its position in AscensionType.values(), so level 0 is the first
     * declared constant. A level at or past the number of constants returns null. Callers that
     * switch on the result need an in-range level, because a switch on null throws
     * NullPointerException. A negative level passes the length test and makes the array index
     * throw instead.
     */
    public static AscensionType getAscensionTypeForLevel(int level)
    {
        if(AscensionType.values().length > level)
        {
            return AscensionType.values()[level];
        }
        return null;
    }

    /**
     * Inverse of getAscensionTypeForLevel: the level is the declaration position. Reordering or
     * inserting AscensionType constants therefore shifts every stored level and every isMinimum
     * threshold.
     */
    public static int getAscensionLevelForType(AscensionType type)
    {
        return type.ordinal();
    }

    /**
     * Builds a label such as "Level 3: Prowess of Sol" by putting a level prefix in front of the
     * name from getAscensionName.
     */
    public static String getAscensionNameAndLevel(AscensionType ascension)
    {
        String retString = "";

        // The level numbers are written out per case rather than taken from
        // getAscensionLevelForType. They agree with the ordinal only while AscensionType declares
        // the constants in this same order.
        switch(ascension)
        {
            case SaturnWealth:
                retString += "Level 1: ";
                break;
            case VulcanSmith:
                retString += "Level 2: ";
                break;
            case SolProwess:
                retString += "Level 3: ";
                break;
            case NeptuneWrath:
                retString += "Level 4: ";
                break;
            case MinervaWisdom:
                retString += "Level 5: ";
                break;
            case VenusLove:
                retString += "Level 6: ";
                break;
            case HuntOfDiana:
                retString += "Level 7: ";
                break;
            case PlutoDeath:
                retString += "Level 8: ";
                break;
            case JupiterJudgement:
                retString += "Level 9: ";
                break;
            case VitalityOfJuno:
                retString += "Level 10: ";
                break;
            case ViolenceOfMars:
                retString += "Level 11: ";
                break;
            case ApolloProphecy:
                retString += "Level 12: ";
                break;
            case CreationOfGaia:
                retString += "Level 13: ";
                break;
            case HeightOfHyperion:
                retString +="Level 14: ";
                break;
            case DepthsOfTartarus:
                retString += "Level 15: ";
                break;
            case ReapingOfCronus:
                retString += "Level 16: ";
                break;
            // Mortal shares the default branch, so any constant not listed above is also shown as
            // level 0.
            case Mortal:
            default:
                retString += "Level 0: ";
        }

        retString += getAscensionName(ascension);


        return retString;
    }

    /**
     * Returns the display name alone; Mortal and any unlisted constant both give "Mortal".
     */
    public static String getAscensionName(AscensionType ascension)
    {
        String retString = "";

        switch(ascension)
        {
            case SaturnWealth:
                retString += "Wealth of Saturn";
                break;
            case VulcanSmith:
                retString += "Vulcan's Forging Destiny";
                break;
            case SolProwess:
                retString += "Prowess of Sol";
                break;
            case NeptuneWrath:
                retString += "Wrath of Neptune";
                break;
            case MinervaWisdom:
                retString += "Wisdom of Minerva";
                break;
            case VenusLove:
                retString += "Desire of Venus";
                break;
            case HuntOfDiana:
                retString += "Diana's Hunt";
                break;
            case PlutoDeath:
                retString += "Pluto's killing";
                break;
            case JupiterJudgement:
                retString += "Judgement of Jupiter";
                break;
            case VitalityOfJuno:
                retString += "Vitality of Juno";
                break;
            case ViolenceOfMars:
                retString += "Violence of Mars";
                break;
            case ApolloProphecy:
                retString += "Apollo's Prophecy";
                break;
            case CreationOfGaia:
                retString += "Creation of Gaia";
                break;
            case HeightOfHyperion:
                retString +="Hyperion's Heights";
                break;
            case DepthsOfTartarus:
                retString += "Depths of Tartarus";
                break;
            case ReapingOfCronus:
                retString += "Reaping of Cronus";
                break;
            case Mortal:
            default:
                retString += "Mortal";
        }

        return retString;
    }

    /**
     * Returns the lore text for the ascension by resolving a string id through
     * GladiatorApp.getContextString. Unlisted constants get the same text as Mortal.
     */
    public static String getAscensionEffectsDescription(AscensionType ascension)
    {
        String retString = "";

        switch(ascension)
        {
            case SaturnWealth:
                retString += GladiatorApp.getContextString(R.string.saturn_story);
                break;
            case VulcanSmith:
                retString += GladiatorApp.getContextString(R.string.vulcan_story);
                break;
            case SolProwess:
                retString += GladiatorApp.getContextString(R.string.sol_story);
                break;
            case NeptuneWrath:
                retString += GladiatorApp.getContextString(R.string.neptune_story);
                break;
            case MinervaWisdom:
                retString += GladiatorApp.getContextString(R.string.minerva_story);
                break;
            case VenusLove:
                retString += GladiatorApp.getContextString(R.string.venus_story);
                break;
            case HuntOfDiana:
                retString += GladiatorApp.getContextString(R.string.diana_story);
                break;
            case PlutoDeath:
                retString += GladiatorApp.getContextString(R.string.pluto_story);
                break;
            case JupiterJudgement:
                retString += GladiatorApp.getContextString(R.string.jupiter_story);
                break;
            case VitalityOfJuno:
                retString += GladiatorApp.getContextString(R.string.juno_story);
                break;
            case ViolenceOfMars:
                retString += GladiatorApp.getContextString(R.string.mars_story);
                break;
            case ApolloProphecy:
                retString += GladiatorApp.getContextString(R.string.apollo_story);
                break;
            case CreationOfGaia:
                retString += GladiatorApp.getContextString(R.string.gaia_story);
                break;
            case HeightOfHyperion:
                retString +=GladiatorApp.getContextString(R.string.hyperion_story);
                break;
            case DepthsOfTartarus:
                retString +=GladiatorApp.getContextString(R.string.tartarus_story);
                break;
            case ReapingOfCronus:
                retString += GladiatorApp.getContextString(R.string.cronus_story);
                break;
            case Mortal:
            default:
                retString += GladiatorApp.getContextString(R.string.gods_story_none);
        }

        return retString;
    }

    /**
     * Each isMinimum check compares a raw level to the ordinal of one constant. It holds for that
     * ascension and for every level above it, which is the same cumulative reading the two effect
     * switches give by falling through.
     */
    public static boolean isMinimumTartarusAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.DepthsOfTartarus));
    }

    public static boolean isMinimumGaiaAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.CreationOfGaia));
    }


    public static boolean isMinimumHyperionAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.HeightOfHyperion));
    }

    public static boolean isMinimumCronusAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.ReapingOfCronus));
    }

    public static boolean isMinimumApolloAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.ApolloProphecy));
    }

    public static boolean isMinimumMarsAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.ViolenceOfMars));
    }

    public static boolean isMinimumPlutoAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.PlutoDeath));
    }

    public static boolean isMinimumJunoAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.VitalityOfJuno));
    }

    public static boolean isMinimumJupiterAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.JupiterJudgement));
    }


    public static boolean isMinimumSolAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.SolProwess));
    }

    public static boolean isMinimumVulcanAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.VulcanSmith));
    }

    public static boolean isMinimumSaturnAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.SaturnWealth));
    }


    public static boolean isMinimumMinervaAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.MinervaWisdom));
    }

    public static boolean isMinimumVenusAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.VenusLove));
    }

    public static boolean isMinimumDianaAscension(int ascensionLevel)
    {
        return (ascensionLevel >= getAscensionLevelForType(AscensionType.HuntOfDiana));
    }



    /**
     * Applies the one-time setup for the player's ascension. Starting at the matched case, control
     * runs through every case below it until the break after SaturnWealth, so each opponent
     * collects gold, slaves, gear and gladiators from all lower levels. Only the block whose
     * equality test matches the chosen ascension posts its message, so one herald message is added
     * for any non-Mortal start. For example, at PlutoDeath each opponent gains 250 + 100 + 1000 =
     * 1350 denarii from the Pluto, Minerva and Saturn blocks.
     */
    public static void ascensionStartOfGameEffects(Player player, World world, OpponentData opponentData)
    {
        int ascensionLevel = player.getAscensionLevel();

        AscensionType ascensionType = getAscensionTypeForLevel(ascensionLevel);

        // A new unseeded Random is built per call. The shield, caltrops, bandage and proficiency
        // rolls therefore differ between games started at the same ascension.
        Random rng = new Random();

        // Higher ascensions fall through and also apply every lower ascension
        switch(ascensionType)
        {
            case ReapingOfCronus:

                // Nothing falls into the first case, so this test can only be true here. It keeps
                // the same shape as the other blocks.
                if( ascensionType == AscensionType.ReapingOfCronus) {
                    // Every herald message is built the same way: a fixed title, the ascension's
                    // description formatted with the started-the-ascent text, and an event line
                    // formatted with the god's name.
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.cronus_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Cronus");
                    player.addMessage(new Message(title, message, event));
                }

            case DepthsOfTartarus:
                // Both gladiators are found by opponent name and then gladiator name. A gladiator
                // that is not found gives null and is skipped by the checks below.
                Gladiator lyncus = opponentData.getOpponentByName("Decimus").GetGladiatorByName("Pontius");
                if (lyncus != null) {
                    lyncus.addTrait(TraitType.Lycanthropy);
                }

                Gladiator lycus = opponentData.getOpponentByName("Batiatus").GetGladiatorByName("Faust");
                if (lyncus != null) {
                    lyncus.addTrait(TraitType.Lycanthropy);
                }

                if (lycus != null) {
                    lycus.addTrait(TraitType.Lycanthropy);
                }

                // Magnus gets a shoddy Mandrake, then every opponent gets one more slave. At
                // Tartarus and Cronus this brings each opponent's starting extra slaves to six,
                // counting the Hyperion, Apollo, Venus, Minerva and Saturn blocks that follow.
                opponentData.getOpponentByName("Magnus").getItems().add(new Item(ItemType.Mandrake, QualityType.Shoddy));
                for (Opponent opponent : opponentData.getOpponents()) {
                    opponent.AddSlave();
                }

                if( ascensionType == AscensionType.DepthsOfTartarus) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.tartarus_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Tartarus");
                    player.addMessage(new Message(title, message, event));
                }

            case HeightOfHyperion:
                // The default opponent is passed to all three tournaments below. They differ in
                // name, first numeric argument, mount setting, tournament type and one boolean
                // flag, and the values are kept as given.
                Opponent hyperion = opponentData.getDefaultOpponent();

                world.addTournamentEvent(new TournamentEvent("Hyperion's Practice", 2, 3, 4, 100, false, hyperion, MountedTournamentType.None, true, TournamentType.Normal, false));
                world.addTournamentEvent(new TournamentEvent("Hyperion's Hubris", 13, 3, 4, 100, false, hyperion, MountedTournamentType.Full, false, TournamentType.Hyperion, false));
                world.addTournamentEvent(new TournamentEvent("Hyperion's Gaze", 7, 3, 4, 100, false, hyperion, MountedTournamentType.Full, true, TournamentType.Hyperion, false));

                // Each opponent gains projected denarii, influence, old greaves and a slave.
                // Decimus and Vettius get extra content, found by comparing names.
                for (Opponent opponent : opponentData.getOpponents()) {
                    opponent.changeProjectedDenarii(5);
                    opponent.AddInfluence(5);
                    opponent.getItems().add(new Item(ItemType.Greaves, QualityType.Old));
                    opponent.AddSlave();

                    if(opponent.GetName().equals("Decimus")) {
                        // The egg is assigned only after Icarus has been created and added, since
                        // assign takes the new gladiator's id.
                        Item egg = new Item(ItemType.MysteriousEgg, QualityType.Regular);
                        opponent.getItems().add(egg);
                        Gladiator icarus = Seed.createIcarusGladiator();
                        opponent.AddGladiator(icarus);
                        egg.assign(icarus.getId());
                        opponent.getWeapons().add(new Weapon(WeaponType.WoodenBow, QualityType.Regular));
                    }

                    if(opponent.GetName().equals("Vettius")) {
                        opponent.AddDenarii(1000);
                    }
                }

                if( ascensionType == AscensionType.HeightOfHyperion) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.hyperion_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Hyperion");
                    player.addMessage(new Message(title, message, event));
                }

            case CreationOfGaia:
                // Gaia repeats Hyperion's +5 projected denarii and +5 influence. At Hyperion level
                // each opponent therefore starts with +10 of each, plus Gaia's 50 denarii.
                for (Opponent opponent : opponentData.getOpponents()) {
                    opponent.AddDenarii(50);
                    opponent.changeProjectedDenarii(5);
                    opponent.AddInfluence(5);

                    if(opponent.GetName().equals("Magnus")) {
                        // Each harpy is given its traits and a technique and is then injured as
                        // Ill before it joins its owner, so it starts the game sick. Magnus's and
                        // Solonius's harpies receive different injury values.
                        Beast birdOfPrey = BeastFactory.createHarpy("Harpy Podarge");
                        birdOfPrey.addTrait(TraitType.Killer);
                        birdOfPrey.addTrait(TraitType.Fury);
                        birdOfPrey.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Disarm));
                        birdOfPrey.GetInjury().Injure(5, InjuryType.Ill);

                        opponent.AddBeast(birdOfPrey);
                    }

                    if(opponent.GetName().equals("Solonius")) {
                        Beast birdOfPrey = BeastFactory.createHarpy("Harpy Aello");
                        birdOfPrey.addTrait(TraitType.Alert);
                        birdOfPrey.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Swipe));
                        birdOfPrey.GetInjury().Injure(3, InjuryType.Ill);
                        opponent.AddBeast(birdOfPrey);
                    }
                }

                if( ascensionType == AscensionType.CreationOfGaia) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.gaia_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Gaia");
                    player.addMessage(new Message(title, message, event));
                }

            case ApolloProphecy:
                // Besides 100 denarii per opponent, Magnus gains Sagitarius and a wooden bow.
                // Sagitarius's extra technique and trait depend on the hard and nightmare mode
                // flags read from the world.
                for (Opponent opponent : opponentData.getOpponents()) {
                    opponent.AddDenarii(100);

                    // Magnus gets Sagitarius
                    if(opponent.GetName().equals("Magnus")) {
                        Gladiator newGladiator = Seed.GetSagitarius();
                        if (world.isHardModeEnabled()) {
                            newGladiator.LearnTechnique(TechniqueType.HailOfArrows);
                        }

                        if (world.isNightmareModeEnabled()) {
                            newGladiator.addTrait(TraitType.AllIn);
                        }
                        opponent.AddGladiator(newGladiator);

                        opponent.AddWeapon(new Weapon(WeaponType.WoodenBow, QualityType.Regular));
                    }

                    // Opinion drops by 5 here and by 5 again in the Venus block, so from Apollo
                    // upward each opponent starts 10 lower.
                    opponent.AdjustOpinion(-5);
                    // Gladiators know their opponents
                    for(Gladiator gladiator : opponent.GetGladiators()){
                        // Gigantus and Gannicus gladiators each pass one extra check before the
                        // shared call. They receive two addCun calls, and every other gladiator
                        // receives one.
                        if(gladiator.getLegendaryType() == LegendaryGladiatorType.Gigantus){
                            gladiator.addCun();
                        }

                        if(gladiator.getLegendaryType() == LegendaryGladiatorType.Gannicus){
                            gladiator.addCun();
                        }

                        gladiator.addCun();
                    }

                    // Extra slave for spys
                    opponent.AddSlave();
                    opponent.ToSpies();
                }

                if( ascensionType == AscensionType.ApolloProphecy) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.apollo_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Apollo");
                    player.addMessage(new Message(title, message, event));
                }

            case ViolenceOfMars:
                // One TraitFactory serves every random trait drawn in this block.
                TraitFactory traitFactory = new TraitFactory();

                for (Opponent opponent : opponentData.getOpponents()) {

                    // Mars and Juno each add 10 to base training effectiveness, so from Mars
                    // upward opponents start 20 higher.
                    opponent.getTraining().adjustBaseEffectiveness(10);

                    for (Gladiator gladiator : opponent.GetGladiators()) {
                        // Legendary gladiators get fixed experience, 800 for Gigantus and 400 for
                        // Gannicus, before the random trait that every gladiator receives.
                        if (gladiator.getLegendaryType() == LegendaryGladiatorType.Gigantus) {
                            gladiator.addExperience(800);
                        }

                        if (gladiator.getLegendaryType() == LegendaryGladiatorType.Gannicus) {
                            gladiator.addExperience(400);
                        }

                        // Every gladiator gets a random trait
                        gladiator.addTrait(traitFactory.CreateRandomTrait());

                    }

                    // The training ground is raised at most once per call and only below level 3.
                    // The Jupiter block later applies its own below-2 test to whatever level this
                    // leaves.
                    if (opponent.getConstruction().getTrainingGroundLevel() < 3) {
                        opponent.getConstruction().improveTrainingGround(opponent, true);
                    }
                }

                if( ascensionType == AscensionType.ViolenceOfMars) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.mars_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Mars");
                    player.addMessage(new Message(title, message, event));
                }

            case VitalityOfJuno:
                // Juno adds 100 denarii and 10 training effectiveness per opponent. It also
                // upgrades the medicus once if it is below level 3.
                for (Opponent opponent : opponentData.getOpponents()) {
                    opponent.AddDenarii(100);
                    opponent.getTraining().adjustBaseEffectiveness(10);

                    if (opponent.getConstruction().getMedicusLevel() < 3) {
                        opponent.getConstruction().improveMedicus(opponent, true);
                    }
                }

                // Some items
                opponentData.getOpponentByName("Vettius").getItems().add(new Item(ItemType.Mandrake, QualityType.Old));


                if( ascensionType == AscensionType.VitalityOfJuno) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.juno_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Juno");
                    player.addMessage(new Message(title, message, event));
                }

            case JupiterJudgement:
                // Every opponent is given the SpartanTraining bonus and, below training ground
                // level 2, one upgrade.
                for (Opponent opponent : opponentData.getOpponents()) {
                    opponent.setTrainingBonus(TrainingBonus.SpartanTraining);
                    if (opponent.getConstruction().getTrainingGroundLevel() < 2) {
                        opponent.getConstruction().improveTrainingGround(opponent, true);
                    }
                    // Only opponents that already hold equipment can roll a shield. The Vulcan
                    // block, which adds a Segmentata to everyone, runs later in the fall-through,
                    // so its armour is not yet in the list when this test runs.
                    if(opponent.getEquipment().size() > 0)
                    {
                        // Each else branch draws a fresh number. This gives a LegionaryShield with
                        // chance 1/4, a WoodenShield with 3/4 × 1/2 = 3/8, a Rete with 3/8 × 1/2 =
                        // 3/16, and nothing in the remaining 3/16.
                        if (rng.nextInt(4) > 2) {
                            opponent.getEquipment().add(new Equipment(EquipmentType.LegionaryShield, QualityType.Regular));

                        } else if (rng.nextInt(2) > 0) {
                            opponent.getEquipment().add(new Equipment(EquipmentType.WoodenShield, QualityType.Regular));
                        } else if (rng.nextBoolean()) {
                            opponent.getEquipment().add(new Equipment(EquipmentType.Rete, QualityType.Regular));
                        }
                    }
                }
                // Player training is weaker, and escaped slaves increase
                player.getTraining().adjustBaseEffectiveness(-3);
                // Jupiter adds 2 escaped slaves and the Sol block 1 more, so from Jupiter upward
                // the world starts with 3 extra.
                world.addEscapedSlaves(2);

                // The player's projected denarii fall by 1 here, by 1 in the Pluto block and by 5
                // in the Saturn block, so a Jupiter start costs 7 in total.
                player.changeProjectedDenarii(-1);

                if( ascensionType == AscensionType.JupiterJudgement) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.jupiter_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Jupiter");
                    player.addMessage(new Message(title, message, event));
                }

            case PlutoDeath:
                for (Opponent opponent : opponentData.getOpponents()) {
                    opponent.AddDenarii(250);
                }
                // The Parazonium goes to the default opponent, which this code reaches through
                // getDefaultOpponent rather than through the getOpponents loops.
                opponentData.getDefaultOpponent().getWeapons().add(new Weapon(WeaponType.Parazonium, QualityType.Regular));

                player.changeProjectedDenarii(-1);

                if( ascensionType == AscensionType.PlutoDeath) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.pluto_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Pluto");
                    player.addMessage(new Message(title, message, event));
                }

            case HuntOfDiana:
                // Decimus receives a gorilla and every other opponent a random beast, so each
                // opponent in the list gains one beast here.
                for (Opponent opponent : opponentData.getOpponents()) {
                    if(opponent.GetName().equals("Decimus"))
                    {
                       opponent.AddBeast(BeastFactory.createRandomGorilla(rng,"Harambe", false));
                    }
                    else
                    {
                        opponent.AddBeast(BeastFactory.createRandomBeast());
                    }

                    //items
                    if(rng.nextBoolean())
                    {
                        // An independent coin flip per opponent decides the caltrops, so on
                        // average half the opponents get them.
                        ArrayList<Item> currItems = opponent.getItems();
                        currItems.add(new Item(ItemType.Caltrops, QualityType.Regular));
                    }
                }
                if( ascensionType == AscensionType.HuntOfDiana) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.diana_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Diana");
                    player.addMessage(new Message(title, message, event));
                }

            case VenusLove:
                for (Opponent opponent : opponentData.getOpponents()) {
                    // Each slave added here is passed at once to ToSpies, the same pairing the
                    // Apollo block uses.
                    opponent.AddSlave();
                    opponent.ToSpies();
                    opponent.AdjustOpinion(-5);
                    // Items
                    if(rng.nextBoolean())
                    {
                        ArrayList<Item> currItems = opponent.getItems();
                        currItems.add(new Item(ItemType.Bandages, QualityType.Regular));
                    }
                }

                if( ascensionType == AscensionType.VenusLove) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.venus_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Venus");
                    player.addMessage(new Message(title, message, event));
                }
            // The braces only scope the local variables; control still falls through into
            // NeptuneWrath.
            case MinervaWisdom:
            {

                // Minerva gives each opponent a slave and 100 denarii. Then a coin flip per
                // gladiator picks either +5 spear and dagger or +5 sword and axe proficiency.
                for (Opponent opponent : opponentData.getOpponents()) {
                    opponent.AddSlave();
                    opponent.AddDenarii(100);
                    ArrayList<Gladiator> gladiators = opponent.GetGladiators();

                    for (Gladiator curr : gladiators)
                    {
                        if(rng.nextBoolean())
                        {
                            curr.getWeaponProficiency().addSpearProficiency(5);
                            curr.getWeaponProficiency().addDaggerProficiency(5);
                        }
                        else
                        {
                            curr.getWeaponProficiency().addSwordProficiency(5);
                            curr.getWeaponProficiency().addAxeProficiency(5);
                        }

                    }
                }

                if( ascensionType == AscensionType.MinervaWisdom) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.minerva_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Minerva");
                    player.addMessage(new Message(title, message, event));
                }
            }
            case NeptuneWrath:
            {

                // Neptune has no setup effects of its own. The case only posts its message and
                // passes control on to Sol.
                if( ascensionType == AscensionType.NeptuneWrath) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.neptune_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Neptune");
                    player.addMessage(new Message(title, message, event));
                }
            }
            case SolProwess:
            {
                // Sol posts its message before applying its effects. The order does not change the
                // outcome, since only one message is posted per call.
                if (ascensionType == AscensionType.SolProwess) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.sol_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Sol");
                    player.addMessage(new Message(title, message, event));
                }

                // Because higher blocks ran first, gladiators they added in this same call, such
                // as Sagitarius or Icarus, also get these 50 experience points.
                for (Opponent opponent : opponentData.getOpponents()) {
                    ArrayList<Gladiator> gladiators = opponent.GetGladiators();

                    for (Gladiator curr : gladiators)
                    {
                        // More knowledge to start with
                        curr.addExperience(50);
                    }
                }

                world.addEscapedSlaves(1);

            }
            case VulcanSmith:

                // Every opponent gets a shoddy Segmentata. This block runs after Jupiter's shield
                // roll, so that roll never counts this armour.
                for(Opponent curr : opponentData.getOpponents())
                {
                    ArrayList<Equipment> currAmmo = curr.getEquipment();
                    currAmmo.add(new Equipment(EquipmentType.Segmentata, QualityType.Shoddy));
                }

                if( ascensionType == AscensionType.VulcanSmith) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.vulcan_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Vulcan");
                    player.addMessage(new Message(title, message, event));
                }

            case SaturnWealth:
                // Saturn is the base layer of every non-Mortal start. Each opponent gets 1000
                // denarii, a regular random weapon and a slave, and any Gigantus gains Tough.
                for(Opponent curr : opponentData.getOpponents())
                {
                    curr.AddDenarii(1000);
                    curr.getWeapons().add(Seed.generateRandomWeapon(QualityType.Regular));
                    curr.AddSlave();

                    for(Gladiator gladiator : curr.GetGladiators())
                    {
                        if(gladiator.getLegendaryType() == LegendaryGladiatorType.Gigantus)
                        {
                            gladiator.addTrait(TraitType.Tough);
                        }
                    }
                }

                player.changeProjectedDenarii(-5);

                if( ascensionType == AscensionType.SaturnWealth) {
                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    String message = GladiatorApp.getContextString(R.string.saturn_ascension_description);
                    message = String.format(message, GladiatorApp.getContextString(R.string.started_the_ascent));
                    String event = GladiatorApp.getContextString(R.string.ascension_starts);
                    event = String.format(event, "Saturn");
                    player.addMessage(new Message(title, message, event));
                }
                // The only break in the chain; reaching it ends the fall-through. Mortal and
                // unlisted constants apply nothing.
                break;
            case Mortal:
            default:
                break;
        }
    }

    /**
     * Runs the ascension's events for the given turn. Control enters at the player's ascension and
     * falls through every lower case, and each block tests the turn number so it fires only on its
     * own turns. Many events go to whichever opponent getWeakestOpponent or getStrongestOpponent
     * returns at that moment, so gifts made earlier in the same call can change who is picked
     * later. For example, on turn 20 at VulcanSmith or above each visible opponent receives 500
     * denarii from the Vulcan block and another 500 from the Saturn block.
     */
    public static void ascensionTurnEffects(Player player, World world, OpponentData opponentData, int turn)
    {
        int ascensionLevel = player.getAscensionLevel();
        // A new Random is built per call, so the coin flips below do not depend on earlier turns.
        Random rng = new Random();

        AscensionType ascensionType = getAscensionTypeForLevel(ascensionLevel);

        // Higher ascensions fall through and also apply every lower ascension
        switch(ascensionType)
        {
            case ReapingOfCronus:
                // On turn 20 the weakest opponent gets a slave, Perseus, and master-crafted
                // greaves assigned to him by id. If no weakest opponent is returned, nothing
                // happens and no message is sent.
                if(turn == 20) {
                    // Some opponent gets Perseus
                    Opponent gaiaOpponent = opponentData.getWeakestOpponent();

                    if (gaiaOpponent != null) {
                        gaiaOpponent.AddSlave();
                        Gladiator perseus = Seed.GeneratePerseus();
                        gaiaOpponent.AddGladiator(perseus);
                        Item armor = new Item(ItemType.Greaves, QualityType.MasterCrafted);
                        gaiaOpponent.getItems().add(armor);
                        armor.assign(perseus.getId());
                        String title = String.format(GladiatorApp.getContextString(R.string.herald));
                        String message = GladiatorApp.getContextString(R.string.perseus_appears_description);
                        message = String.format(message, gaiaOpponent.GetName());
                        String event = GladiatorApp.getContextString(R.string.perseus_appears_title);
                        player.addMessage(new Message(title, message, event));
                    }
                }

                // On turn 13 a new opponent from Seed.CreateHannibal is appended to the opponents
                // list. From then on it is part of every loop over getOpponents in later calls.
                if(turn == 13)
                {
                    String target = GladiatorApp.getContextString(R.string.hannibal_appears);
                    String event = GladiatorApp.getContextString(R.string.new_school_opened);

                    // The sender here is the fixed string "Magistrate" rather than the herald text
                    // used elsewhere.
                    player.addMessage(new Message("Magistrate", target, event));
                    opponentData.getOpponents().add(Seed.CreateHannibal(rng, world.isHardModeEnabled(), world.isNightmareModeEnabled(), ascensionLevel, turn));
                }
                //no break
            case DepthsOfTartarus:
                // On turn 33 the weakest opponent gets a slave, Draugluin, and a Moonstone
                // assigned to him by id.
                if(turn == 33)
                {
                    Opponent opp = opponentData.getWeakestOpponent();
                    if(opp != null)
                    {
                        opp.AddSlave();
                        Gladiator draulgin = Seed.GenerateDraugluin();
                        opp.AddGladiator(draulgin);
                        Item item = new Item(ItemType.Moonstone, QualityType.Regular);
                        opp.getItems().add(item);
                        item.assign(draulgin.getId());
                    }
                }

                //no break
            case HeightOfHyperion:
                // The strongest opponent gets Sand on turn 20, but only when hard mode is enabled.
                if(turn == 20 && world.isHardModeEnabled())
                {
                    Opponent opponent = opponentData.getStrongestOpponent();
                    if(opponent != null)
                    {
                        // Sand for the strongest opponent
                        opponent.getItems().add(new Item(ItemType.Sand, QualityType.Regular));
                    }

                }
                //no break
            case CreationOfGaia:
                // On every 20th turn, with more than 1500 plundered gold, Gaia takes 500 and adds
                // a rogue gladiator built with (turn / 30) + 2. Integer division gives 2 on turn
                // 20, 3 on turn 40 and 4 on turn 60.
                if(turn % 20 == 0 && world.getPlunderedGold() > 1500)
                {
                    // Gaia steals your gold, but offers you another gladiator with her
                    world.addPlunderedGold(-500);
                    world.addRogueGladiator(Seed.RandomGladiator(rng, (turn / 30) + 2));
                }
                // Turns 20 and 26 are exclusive branches. Turn 20 adds a slave sent to spies for
                // each opponent. Turn 26 adds a slave sent to security, raises a medicus below
                // level 2, and places the Minotaur.
                if(turn == 20)
                {
                    for(Opponent curr : opponentData.getOpponents())
                    {
                        curr.AddSlave();
                        curr.ToSpies();
                    }
                }
                else if(turn == 26)
                {
                    for(Opponent curr : opponentData.getOpponents())
                    {
                        curr.AddSlave();
                        curr.ToSecurity();

                        if (curr.getConstruction().getMedicusLevel() < 2) {
                            // The medicus upgrade is called with the opponent itself as its first
                            // argument, as other upgrades are.
                            curr.getConstruction().improveMedicus(curr, true);
                        }
                    }

                    // Some opponent gets the Minotaur
                    Opponent gaiaOpponent = opponentData.getWeakestOpponent();
                    if(gaiaOpponent != null)
                    {
                        // The Minotaur gets Giant before it joins the weakest opponent, and the
                        // herald message names that opponent.
                        Beast minotaur = BeastFactory.createMinotaur("Minotaur");
                        minotaur.addTrait(TraitType.Giant);
                        gaiaOpponent.AddBeast(minotaur);

                        String title = String.format(GladiatorApp.getContextString(R.string.herald));
                        String message = GladiatorApp.getContextString(R.string.minotaur_appears_description);
                        message = String.format(message, gaiaOpponent.GetName());
                        String event = GladiatorApp.getContextString(R.string.minotaur_appears_title);
                        player.addMessage(new Message(title, message, event));
                    }
                }

                //no break
            case ApolloProphecy:
                // Fires only on turns 24, 48, 72 and 96. Each pass gives one addCun to every
                // gladiator of the listed opponents and of the default opponent.
                if(turn % 24 == 0 && turn < 100) {
                    for(Opponent opponent : opponentData.getOpponents()) {
                        for(Gladiator gladiator : opponent.GetGladiators())
                        {
                            // The truth gets out over time
                            gladiator.addCun();
                        }
                    }

                    // The default opponent's gladiators learn as well
                    for(Gladiator gladiator : opponentData.getDefaultOpponent().GetGladiators())
                    {
                        gladiator.addCun();
                    }
                }

                // Every 11th turn the same 1500 threshold buys a rogue gladiator built with (turn
                // / 20) + 1, for example 3 on turn 44. On a turn that is a multiple of both 20 and
                // 11, such as 220, the Gaia block has already made its deduction before this test
                // runs.
                if(turn % 11 == 0 && world.getPlunderedGold() > 1500)
                {
                    // Plundered gold is spent on another rogue gladiator
                    world.addPlunderedGold(-500);
                    world.addRogueGladiator(Seed.RandomGladiator(rng, (turn / 20) + 1));
                }

                //noBreak
            case ViolenceOfMars:
                TraitFactory traitFactory = new TraitFactory();

                // Fires on turns 14, 21, 28 and every 7th turn after, since turn 7 fails the turn
                // > 12 test. Each opponent gladiator then gets 200 experience and a coin-flip
                // chance at a random trait.
                if((turn % 7) == 0  && turn > 12)
                {
                    // Have some sort of rogue leader at this point
                    if(world.GetRogueLeader() != null && rng.nextBoolean()) {
                        // The null test comes first in the &&, so no coin is flipped when there is
                        // no rogue leader.
                        world.GetRogueLeader().addTrait(traitFactory.LearnRandomTrait());
                    }

                    for(Opponent opponent: opponentData.getOpponents())
                    {
                        for(Gladiator gladiator : opponent.GetGladiators())
                        {
                            if(rng.nextBoolean())
                                gladiator.addTrait(traitFactory.CreateRandomTrait());

                            gladiator.addExperience(200);
                        }
                    }
                }

                // On turn 18 the weakest opponent gets 1000 denarii, two slaves (one sent to
                // spies, one to security), a chosen of Mars, and a blessed master-crafted Securis.
                if(turn == 18)
                {
                    Opponent opponent = opponentData.getWeakestOpponent();
                    if(opponent != null)
                    {
                        opponent.AddDenarii(1000);
                        opponent.AddSlave();
                        opponent.ToSpies();
                        opponent.AddSlave();
                        opponent.ToSecurity();
                        opponent.AddGladiator(Seed.createChosenOfMarsGladiator(player));
                        opponent.getWeapons().add(new Weapon(WeaponType.Securis, QualityType.MasterCrafted, AugmentType.Blessed));

                        String title = String.format(GladiatorApp.getContextString(R.string.herald));
                        String message = GladiatorApp.getContextString(R.string.ares_appears_description);
                        message = String.format(message, opponent.GetName());
                        String event = GladiatorApp.getContextString(R.string.ares_appears_title);
                        player.addMessage(new Message(title, message, event));
                    }
                }
                //noBreak
            case VitalityOfJuno:

                // On turn 16 the rhino is built and trained before the code checks that a weakest
                // opponent exists. With none, the rhino is dropped.
                if(turn == 16)
                {
                    Beast rhino = BeastFactory.createRandomRhino(rng, "Rhino of Juno", false);
                    rhino.addTrait(TraitType.SurvivalOfTheFittest);
                    rhino.addTrait(TraitType.AnimalInstinct);
                    rhino.addTrait(TraitType.BestiaSummum);
                    rhino.LearnTechnique(TechniqueType.Kick);
                    rhino.addExperience(500);

                    if(opponentData.getWeakestOpponent() != null)
                    {
                        opponentData.getWeakestOpponent().AddBeast(rhino);
                    }
                }

                // On turns 23 and 46 the weakest opponent gets two slaves, then ToSpies and
                // ToEntertainment, and a PoseidonAmulet.
                if(turn == 23 || turn == 46)
                {
                    Opponent opponent = opponentData.getWeakestOpponent();
                    if(opponent != null)
                    {
                        opponent.AddSlave();
                        opponent.AddSlave();
                        opponent.ToSpies();
                        opponent.ToEntertainment();

                        opponent.getItems().add(new Item(ItemType.PoseidonAmulet, QualityType.Regular));
                    }
                }

                // On turn 8 the weakest opponent gains the weapon from Weapon.GetLifeDrinker, and
                // a herald message names that opponent.
                if(turn == 8)
                {
                    Opponent opponent = opponentData.getWeakestOpponent();
                    if(opponent != null)
                    {

                        opponent.getWeapons().add(Weapon.GetLifeDrinker());

                        String title = String.format(GladiatorApp.getContextString(R.string.herald));
                        String message = GladiatorApp.getContextString(R.string.blood_drinker_found_description);
                        message = String.format(message, opponent.GetName());
                        String event = GladiatorApp.getContextString(R.string.blood_drinker_found_title);
                        player.addMessage(new Message(title, message, event));
                    }
                }

                // After turn 100, every turn flips a coin. Heads gives the rogue leader, if there
                // is one, 500 experience and a learned trait; tails adds one escaped slave.
                if(turn > 100)
                {
                    if(rng.nextBoolean()) {
                        Gladiator leader = world.GetRogueLeader();
                        if (leader != null) {
                            leader.addExperience(500);
                            TraitFactory factory = new TraitFactory();
                            leader.addTrait(factory.LearnRandomTrait());
                        }
                    }
                    else
                    {
                        world.addEscapedSlaves(1);
                    }
                }

                // This test runs on every call, but it uses world.getWeek() rather than the turn
                // argument. It fires whenever plundered gold is above 1000 and the week is a
                // multiple of 3.
                if(world.getPlunderedGold() > 1000)
                {
                    // Every third week some plundered gold is lost and a slave escapes
                    if(world.getWeek() % 3 == 0)
                    {
                        world.addPlunderedGold(-100);
                        world.addEscapedSlaves(1);
                    }
                }
                //noBreak
            case JupiterJudgement:
                // Influence drops by 1 on every turn from Jupiter up. The Venus block takes
                // another 1 on multiples of 3, so turn 9 costs 2.
                player.AddInfluence(-1);

                // On turn 48 the weakest opponent gets Jove and a Precision Dory, and the player's
                // projected denarii fall by 2.
                if(turn == 48)
                {
                    Opponent opp = opponentData.getWeakestOpponent();
                    if(opp != null)
                    {
                        opp.AddGladiator(Seed.createJoveGladiator());

                        opp.getWeapons().add(new Weapon(WeaponType.Dory, QualityType.MasterCrafted, AugmentType.Precision));
                        player.changeProjectedDenarii(-2);

                        String title = String.format(GladiatorApp.getContextString(R.string.herald));
                        String message = GladiatorApp.getContextString(R.string.jove_appears_description);
                        message = String.format(message, opp.GetName());
                        String event = GladiatorApp.getContextString(R.string.jove_appears_title);
                        player.addMessage(new Message(title, message, event));
                    }
                }

                // From turn 12 on, every 6th turn adds a rogue gladiator built with (turn / 12) +
                // 1. That gives 2 on turns 12 and 18, 3 on turns 24 and 30, and 4 on turn 36.
                if(turn % 6 == 0 && turn > 8)
                {
                    Gladiator chosenGladiator = Seed.RandomGladiator(rng, (turn / 12) + 1);

                    world.addRogueGladiator(chosenGladiator);
                }
                //no break
            case PlutoDeath:
                // Every 28th turn the visible opponents gain 100 denarii each and the player's
                // projected denarii drop by 1.
                if(turn % 28 == 0)
                {
                    // Visible opponents receive extra denarii
                    for(Opponent opponent :
                    opponentData.getVisibleOpponents())
                    {
                        opponent.AddDenarii(100);
                    }

                    player.changeProjectedDenarii(-1);
                }

                // The disease turn is the player's level plus 5, for example turn 13 at level 8.
                // The level is read again from the player rather than from the local copy, and
                // both hold the same value.
                if(turn == player.getAscensionLevel()+5)
                {
                    Gladiator pluto = player.GetMostFamousGladiator(true);

                    if(pluto != null && pluto.isFightingFit())
                    {
                        // The injury and the Medicus message follow only when addTrait returns
                        // true.
                        if(pluto.addTrait(TraitType.HorribleDisfigurement))
                        {
                            pluto.GetInjury().Injure(2, InjuryType.Ill);

                            String title = String.format(GladiatorApp.getContextString(R.string.gladiator_struck_by_disease), pluto.GetName());
                            String message = GladiatorApp.getContextString(R.string.x_has_fallen_ill);
                            message = String.format(message, pluto.GetName());

                            player.addMessage(new Message("Medicus", title, message));
                        }
                    }
                }

                // On turn 20 each gladiator of a visible opponent has a coin-flip chance at 500
                // experience, and the player's projected denarii drop by 1.
                if(turn == 20)
                {
                    for(Opponent opponent: opponentData.getVisibleOpponents())
                    {
                        for(Gladiator gladiator : opponent.GetGladiators())
                        {
                            if(rng.nextBoolean())
                            {
                                gladiator.addExperience(500);
                            }
                        }
                    }

                    player.changeProjectedDenarii(-1);
                }
                //noBreak
            case HuntOfDiana:
                // Every 4th turn, the best-known beast of each visible opponent gains 200
                // experience and the player's gains 50, both chosen with the same false argument.
                if(turn % 4 == 0)
                {
                    for (Opponent opponent : opponentData.getVisibleOpponents())
                    {
                        Beast beast = opponent.GetMostFamousBeast(false);
                        if(beast != null)
                        {
                            beast.addExperience(200);
                        }
                    }

                    Beast playerBeast = player.GetMostFamousBeast(false);
                    if(playerBeast != null)
                    {
                        playerBeast.addExperience(50);
                    }
                }

                // The Fanatic elephant appears on turn 28 only if the player holds at least one
                // league trophy, and it goes to the strongest opponent.
                if(turn == 28 && player.GetNumberOfLeagueTrophies(true) > 0)
                {
                    Beast elephant = BeastFactory.createElephant("Pachyderm");
                    elephant.addTrait(TraitType.Fanatic);

                    if(opponentData.getStrongestOpponent() != null)
                    {
                        opponentData.getStrongestOpponent().AddBeast(elephant);
                    }
                }

                // On turn 12 a dire wolf with FeralIntelligence and 300 experience goes to the
                // weakest opponent, if there is one.
                if(turn == 12)
                {
                    Beast direWolf = BeastFactory.createDireWolf("Diana's Dire wolf");
                    direWolf.addTrait(TraitType.FeralIntelligence);
                    direWolf.addExperience(300);

                    if(opponentData.getWeakestOpponent() != null)
                    {
                        opponentData.getWeakestOpponent().AddBeast(direWolf);
                    }
                }

                // Turns 10 and 15 give a Celtic mount to the weakest opponent and then to the
                // strongest, first improving the stables when canPurchaseMounts is false. The
                // weakest gets an old mount, the strongest a regular one.
                if(turn == 10)
                {
                    Opponent opponent = opponentData.getWeakestOpponent();
                    if(opponent != null)
                    {
                        if(!opponent.getConstruction().canPurchaseMounts())
                        {
                            opponent.getConstruction().improveStables(opponent, true);
                        }
                        opponent.AddMount(new Mount(MountType.Celtic, QualityType.Old));
                    }
                }

                if(turn == 15)
                {
                    Opponent opponent = opponentData.getStrongestOpponent();
                    if(opponent != null)
                    {
                        if(!opponent.getConstruction().canPurchaseMounts())
                        {
                            opponent.getConstruction().improveStables(opponent, true);
                        }
                        opponent.AddMount(new Mount(MountType.Celtic, QualityType.Regular));
                    }
                }
                //noBreak
            case VenusLove:
                if(turn % 3 == 0)
                {
                    player.AddInfluence(-1);
                }
                //noBreak
            case MinervaWisdom:
                // On turn 55 the weakest opponent gets 1000 denarii, a slave sent to security, and
                // a master-crafted Precision Hasta. With no break after this block, control
                // continues into NeptuneWrath.
                if(turn == 55)
                {
                    Opponent weakestOpponent = opponentData.getWeakestOpponent();
                    weakestOpponent.AddDenarii(1000);
                    weakestOpponent.AddSlave();
                    weakestOpponent.ToSecurity();
                    weakestOpponent.getWeapons().add(new Weapon(WeaponType.Hasta, QualityType.MasterCrafted, AugmentType.Precision));
                }

            case NeptuneWrath:
                // On turn 35 every visible opponent's training ground is improved, with no level
                // limit, unlike the capped upgrades made at game start.
                if(turn == 35)
                {
                    for (Opponent opponent:
                         opponentData.getVisibleOpponents()) {
                        opponent.getConstruction().improveTrainingGround(opponent, true);
                    }
                }
                else if(turn == 85)
                {
                    // On turn 85 the strongest opponent gets 1000 denarii, a slave sent to spies,
                    // a chosen of Neptune, and a Bloody master-crafted Fuscina.
                    Opponent strongestOpponent = opponentData.getStrongestOpponent();
                    if(strongestOpponent != null)
                    {
                        strongestOpponent.AddDenarii(1000);
                        strongestOpponent.AddSlave();
                        strongestOpponent.ToSpies();

                        // He comes in as a chosen
                        strongestOpponent.AddGladiator(Seed.createChosenOfNeptuneGladiator(player));

                        // As well as a sweetener
                        strongestOpponent.getWeapons().add(new Weapon(WeaponType.Fuscina, QualityType.MasterCrafted, AugmentType.Bloody));

                        String title = String.format(GladiatorApp.getContextString(R.string.herald));
                        String message = GladiatorApp.getContextString(R.string.poseidon_appears_description);
                        message = String.format(message, strongestOpponent.GetName());
                        String event = GladiatorApp.getContextString(R.string.poseidon_appears_title);
                        player.addMessage(new Message(title, message, event));

                    }
                }
            case SolProwess:
                // From turn 4 on, every fighting-fit gladiator of the visible opponents and of the
                // rogue pool gains 30 experience per turn; null entries are skipped.
                if(turn > 3) {
                    for (Opponent opp : opponentData.getVisibleOpponents()) {
                        for (Gladiator gladiator : opp.GetGladiators()) {
                            if (gladiator != null && gladiator.isFightingFit()) {
                                gladiator.addExperience(30);
                            }
                        }
                    }

                    for (Gladiator gladiator : world.GetRogueGladiators()) {
                        if (gladiator != null && gladiator.isFightingFit()) {
                            gladiator.addExperience(30);
                        }
                    }
                }

                // Escaped slaves rise by 1 on multiples of 20 and by a further 2 on turn 50. Over
                // turns 1 to 60 this block alone adds 3 + 2 = 5.
                if(turn % 20 == 0)
                {
                    world.addEscapedSlaves(1);
                }

                if(turn == 50)
                {
                    world.addEscapedSlaves(2);
                }

                //noBreak
            case VulcanSmith:
                // The turn branches here are exclusive, so at most one Vulcan event fires per
                // call.
                if(turn == 10)
                {
                    for (Opponent opponent : opponentData.getVisibleOpponents())
                    {
                        Weapon toAdd = Seed.generateRandomWeapon(QualityType.Regular, AugmentType.Precision);

                        // The generated weapon is null-checked before it is added to each visible
                        // opponent.
                        if(toAdd != null)
                        {
                            opponent.getWeapons().add(toAdd);
                        }
                    }
                }
                else if(turn == 15){
                    Opponent opponent = opponentData.getWeakestOpponent();
                    if(opponent != null)
                    {
                        opponent.getEquipment().add(new Equipment(EquipmentType.Cuirass, QualityType.Old, AugmentType.Vulcan));
                    }
                }
                else if(turn == 20)
                {
                    for (Opponent opponent : opponentData.getVisibleOpponents()) {
                        opponent.AddDenarii(500);
                        // The 500 denarii are added before canConstructBlacksmith is asked, so the
                        // test sees the new balance. Its first field is the boolean that decides
                        // the upgrade.
                        if (opponent.getConstruction().canConstructBlacksmith(opponent).first)
                        {
                            opponent.getConstruction().improveBlacksmith(opponent, true);
                        }
                    }
                }
                else if(turn == 30)
                {
                    for (Opponent opponent : opponentData.getVisibleOpponents()) {

                        // On turn 30, any visible opponent whose blacksmith is below level 2 gets
                        // one upgrade.
                        if(opponent.getConstruction().getBlacksmithLevel() < 2) {
                            opponent.getConstruction().improveBlacksmith(opponent, true);
                        }
                    }
                }
                else if(turn == 60)
                {
                    // Vulcan's chosen and weapons join the rogues
                    world.GetRogueGladiators().add(Seed.createChosenOfVulcanGladiator(player));
                    // On turn 60 the rogues gain Vulcan's chosen and a Precision Fuscina, together
                    // with 10 escaped slaves and 1000 plundered gold.
                    world.getRogueWeapons().add(new Weapon(WeaponType.Fuscina, QualityType.MasterCrafted, AugmentType.Precision));

                    world.addEscapedSlaves(10);
                    world.addPlunderedGold(1000);

                    String title = String.format(GladiatorApp.getContextString(R.string.herald));
                    // The description goes through String.format with no arguments, so it is used
                    // as written apart from format escapes.
                    String message = String.format(GladiatorApp.getContextString(R.string.heph_appears_description));
                    String event = GladiatorApp.getContextString(R.string.heph_appears_title);
                    player.addMessage(new Message(title, message, event));
                }
                //no break
            case SaturnWealth:
                // On turn 10, the player's mining bonus drops by 1 whether or not a strongest
                // opponent exists. The break then leaves the switch, just as reaching the end of
                // the case would.
                if(turn == 10)
                {
                    Opponent opponent = opponentData.getStrongestOpponent();
                    if(opponent != null)
                    {
                        opponent.getEquipment().add(new Equipment(EquipmentType.Segmentata, QualityType.Regular));
                        opponent.addMiningBonus(2);
                    }

                    // no matter what, the player loses a worker
                    player.addMiningBonus(-1);
                    break;
                }
                else if(turn == 20)
                {
                    for (Opponent opponent : opponentData.getVisibleOpponents()) {
                        opponent.AddDenarii(500);
                        if (opponent.getConstruction().canConstructMine(opponent).first) {
                            opponent.getConstruction().improveMine(opponent, true);
                        }
                    }
                }
                else if(turn == 30)
                {
                    // Despite its name, richest ends up as the visible opponent with the fewest
                    // gladiators. The strict > keeps the first one found on a tie.
                    Opponent richest = null;
                    // Pick the visible opponent with the fewest gladiators
                    for(Opponent curr : opponentData.getVisibleOpponents())
                    {
                        if(richest == null || (richest.GetGladiators().size() > curr.GetGladiators().size() && curr.GetVisible()))
                        {
                            richest = curr;
                        }
                    }

                    if(richest != null) {
                        // Send in the big boys
                        richest.AddGladiator(Seed.createChosenOfSaturnGladiator(player, world));

                        richest.getEquipment().add(new Equipment(EquipmentType.HoplonShield, QualityType.MasterCrafted));

                        // Placing the chosen of Saturn also lowers the player's projected denarii
                        // by 5.
                        player.changeProjectedDenarii(-5);

                        String title = String.format(GladiatorApp.getContextString(R.string.herald));
                        String message = GladiatorApp.getContextString(R.string.cronus_appears_description);
                        message = String.format(message, richest.GetName());
                        String event = GladiatorApp.getContextString(R.string.cronus_appears_title);
                        player.addMessage(new Message(title, message, event));

                    }
                    break;
                }
                else if(turn == 40)
                {
                    // On turn 40 the strongest opponent gets 1000 denarii and the player loses 1
                    // mining bonus, this time only when a strongest opponent exists.
                    Opponent strongestOpponent = opponentData.getStrongestOpponent();
                    if(strongestOpponent != null) {
                        strongestOpponent.AddDenarii(1000);
                        player.addMiningBonus(-1);
                    }
                }
                break;
            case Mortal:
            default:
        }
    }

    /**
     * Lists labels for level 0 up to the player's maximum, capped at maxAscension(). A maximum of
     * 20 is clamped to 16 and yields 17 entries, while -1 yields an empty array.
     */
    public static String[] getAvailableAscensionsArray(int playerMaxAscension)
    {
        if(playerMaxAscension > maxAscension())
        {
            playerMaxAscension = maxAscension();
        }

        String[] retArr = new String[playerMaxAscension + 1];
        for(int index = 0; index <= playerMaxAscension; index++)
        {
            retArr[index] = getAscensionNameAndLevel(getAscensionTypeForLevel(index));
        }

        return retArr;
    }

    /**
     * Mortal has its own icon, and only constants not listed here reach the default. This differs
     * from the name and description methods, where Mortal shares the default branch.
     */
    public static int getAscensionIcon(AscensionType ascensionType)
    {
        switch(ascensionType)
        {
            case SaturnWealth:
                return R.drawable.sickle;
            case VulcanSmith:
                return R.drawable.anvil;
            case SolProwess:
                return R.drawable.sunshine;
            case NeptuneWrath:
                return R.drawable.trident;
            case MinervaWisdom:
                return R.drawable.scales;
            case VenusLove:
                return R.drawable.heart_asc;
            case HuntOfDiana:
                return R.drawable.arrow_diana;
            case PlutoDeath:
                return R.drawable.skull_asc;
            case JupiterJudgement:
                return R.drawable.thunder;
            case VitalityOfJuno:
                return R.drawable.juno_vitality;
            case ApolloProphecy:
                return R.drawable.apollo_asc;
            case CreationOfGaia:
                return R.drawable.gaia_asc;
            case HeightOfHyperion:
                return R.drawable.hyperion_asc;
            case DepthsOfTartarus:
                return R.drawable.tartarus_asc;
            case ReapingOfCronus:
                return R.drawable.cronus_asc;


            case Mortal:
                return R.drawable.icon_age;
            default:
                return R.drawable.icon_dead;
        }
    }

    /**
     * Fixed at 16 rather than taken from AscensionType.values(). getAvailableAscensionsArray uses
     * it as its upper bound, so it and the enum need to stay in step.
     */
    public static int maxAscension()
    {
        return 16;
    }

    /**
     * Returns 1 whatever level is passed.
     */
    public static int getJunoLoyaltyPenalty(int ascensionLevel)
    {
        int penalty = 1;

        return penalty;
    }

    /**
     * Starts at 1 and adds one above level 30 and another above level 80. So level 16 gives 1,
     * level 50 gives 2 and level 90 gives 3.
     */
    public static int getVenusLoyaltyPenalty(int ascensionLevel)
    {
        int penalty = 1;

        if (ascensionLevel > 30) {
            penalty++;
        }

        if (ascensionLevel > 80) {
            penalty++;
        }

        return penalty;
    }

    /**
     * Gives 1 up to level 80 and 2 above it.
     */
    public static int getTartarusLoyaltyPenalty(int ascensionLevel)
    {
        int penalty = 1;

        if (ascensionLevel > 80) {
            penalty++;
        }

        return penalty;
    }

}
