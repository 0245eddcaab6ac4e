/*
 * Builds the opposing side for each round of the special tournaments. getNumberOfKnockoutRounds
 * gives how many rounds a tournament type runs. createSpecialEntrantForTournament picks one
 * private builder per named tournament, or the general builder for any other type. Each builder
 * makes a new EntrantsTuple from the template Dominus and a fresh list, switches on the entrant
 * number, creates Gladiator or Beast objects, boosts them for hard mode, nightmare and ascension,
 * sets gear on the tuple's first, second and third slots and appends the combatants to the list.
 * Each call builds new objects, and the random entrants draw from a new unseeded Random.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.MountType;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds only static methods and no fields. Callers use the two public methods, and the private
 * builders and the two learnAndEquip helpers serve them.
 */
public class UndergroundBattleFactory {
    
    /**
     * Maps a tournament type to its round count. Ascension grows with the player's level: level 0
     * gives 1 round and level 4 gives 5. Pankration gives 1 round once hasMelankomasJoined is true
     * and 2 before that. Any type not tested here reaches the end and gets 12 rounds in hard mode,
     * 10 otherwise. hardMode is read only on that last path.
     */
    public static int getNumberOfKnockoutRounds(TournamentType type, Player player, boolean hardMode)
    {
        if (type == TournamentType.Ascension)
        {
            // One more than the ascension level. createSpecialEntrantForTournament compares its
            // entrant number against this same value to spot the last Ascension round.
            return player.getAscensionLevel() + 1;
        }
        else if (type == TournamentType.Prophecy)
        {
            return 1;
        }
        else if (type == TournamentType.Troy)
        {
            return 3;
        }
        else if (type == TournamentType.Pankration)
        {
            if (player.hasMelankomasJoined())
                return 1;
            return 2;
        }
        if (hardMode) return 12;
        return 10;
    }
    
    /**
     * Builds the entrants for one round. The hard and nightmare flags come from the template's
     * default opponent, so each builder sees the difficulty the opponent data carries.
     * gladiatorsNeeded is passed through as the builder's entrant number. For the four named
     * types, a number with no matching case yields a tuple whose combatant list is empty.
     */
    public static EntrantsTuple createSpecialEntrantForTournament(Player player, OpponentData opponentData, int gladiatorsNeeded, TournamentType type)
    {
        // The same template Dominus is handed to the builder and stored in the returned tuple, and
        // both mode flags are read from it.
        Opponent opponentTemplate = opponentData.getDefaultOpponent();
        boolean hardMode = opponentTemplate.getHardMode();
        boolean nightmareMode = opponentTemplate.isNightmareMode();
        if (type == TournamentType.Ascension)
        {
            // The Ascension builder takes no ascension level. Its opponents scale only through the
            // entrant number and the two mode flags.
            EntrantsTuple tup =  getEntrantForAscensionDifficulty(gladiatorsNeeded, opponentTemplate, hardMode, nightmareMode);
            // When gladiatorsNeeded equals level + 1, which is the round count
            // getNumberOfKnockoutRounds gives for Ascension, the first instruction becomes AllOut.
            // At level 2 that is entrant number 3. Other rounds keep whatever firstInstruction the
            // tuple already holds.
            if (player.getAscensionLevel() + 1 == gladiatorsNeeded)
            {
                tup.firstInstruction = InstructionType.AllOut;
            }
            return tup;
        }
        else if (type == TournamentType.Prophecy)
        {
            // Prophecy passes the player's ascension level, and the Cyclops case compares it
            // against a chain of thresholds.
            EntrantsTuple tup = getEntrantForProphecyDifficulty(gladiatorsNeeded, opponentTemplate, hardMode, nightmareMode, player.getAscensionLevel());
            // Every Prophecy round gets Kill as its first instruction, whichever entrant number
            // was built.
            tup.firstInstruction = InstructionType.Kill;
            return tup;
        }
        else if (type == TournamentType.Troy)
        {
            EntrantsTuple tup = getEntrantForTroyDifficulty(gladiatorsNeeded, opponentTemplate, hardMode, nightmareMode, player.getAscensionLevel());
            // Every Troy round gets AllOut as its first instruction.
            tup.firstInstruction = InstructionType.AllOut;
            return tup;
        }
        else if (type == TournamentType.Pankration)
        {
            // Pankration passes week / 50 in the ascension-level slot, using integer division:
            // week 49 gives 0, week 120 gives 2 and week 199 gives 3. The builder tests this value
            // against 1, 2 and 3, so the Pankration opponents grow every 50 weeks rather than with
            // the player's ascension.
            EntrantsTuple tup = getEntrantForPankrationDifficulty(gladiatorsNeeded, opponentTemplate, hardMode, nightmareMode, player.getWeek() / 50);
            // Entrant numbers 1 and 2 (and any below 1) get Care. Number 3 and above keep the
            // tuple's existing first instruction.
            if (gladiatorsNeeded < 3)
            {
                tup.firstInstruction = InstructionType.Care;
            }
            return tup;
        }
        // Every other tournament type lands here, and no firstInstruction is set on the result.
        return getEntrantForDifficulty(gladiatorsNeeded, opponentTemplate, hardMode, nightmareMode, player.getAscensionLevel());
    }

    
    /**
     * Pankration rounds. Case 1 builds one pugilist, case 2 builds two, and case 3 builds the
     * gladiator from Seed.GetMelankomas. Any other number returns the tuple with an empty list.
     * The ascensionLevel parameter holds week / 50 from the caller, not the player's ascension.
     */
    private static EntrantsTuple getEntrantForPankrationDifficulty(int entrantNumber, Dominus opponentObject, boolean hardMode, boolean nightmare,
            int ascensionLevel)
    {
        // The list is handed to the tuple constructor before any combatant exists. Each case then
        // appends its combatants to this same local list.
        ArrayList<ICombatant> list = new ArrayList<>();
        EntrantsTuple entrants = new EntrantsTuple(opponentObject, list);
        switch (entrantNumber) {
            case 1: {
                // The RankUp calls below address GetTechniques by positions 0 and 1.
                Gladiator glad1 = new Gladiator("Pugilist", 20, 6, 60, 8, "1", 1144);
                glad1.setLevel(6);
                glad1.LearnTechnique(TechniqueType.Warcry, true);
                glad1.LearnTechnique(TechniqueType.Decimate, true);
                glad1.getWeaponProficiency().setFistProficiencyTo(Proficiency.SPECIALIST);
                glad1.addTrait(TraitType.Pugilist);
                glad1.addTrait(TraitType.AllIn);
                // Hard mode adds one RankUp to positions 0 and 1 ahead of the unconditional pair
                // further down. That gives 2 calls per position in hard mode and 1 otherwise.
                if (hardMode)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                }
                // Nightmare runs 10 passes of two addStr and two addHp calls, 20 of each in all.
                if (nightmare)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addHp(true);
                        glad1.addStr(true);
                    }
                }
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(1).RankUp();
                // Gear is set only on the first slots, since this round has a single combatant.
                entrants.firstWeapon = new Weapon(WeaponType.Cestus, QualityType.Regular);
                entrants.firstArmor = new Equipment(EquipmentType.Galerus, QualityType.Regular);
                list.add(glad1);
                break;
            }
            case 2: {
                Gladiator glad1 = new Gladiator("Pugilist I", 14, 6, 40, 8, "4", 1144);
                Gladiator glad2 = new Gladiator("Pugilist II", 16, 12, 45, 12, "5", 1248);
                glad1.setLevel(5);
                glad2.setLevel(5);
                glad1.LearnTechnique(TechniqueType.Headbutt, true);
                glad1.LearnTechnique(TechniqueType.Kick, true);
                glad2.LearnTechnique(TechniqueType.Sunder, true);
                glad2.LearnTechnique(TechniqueType.Smash, true);
                glad1.getWeaponProficiency().setFistProficiencyTo(Proficiency.SPECIALIST);
                glad1.addTrait(TraitType.Pugilist);
                glad1.addTrait(TraitType.Tough);
                glad2.addTrait(TraitType.Pugilist);
                glad2.addTrait(TraitType.Ambidextrous);
                if (hardMode)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                }
                // Three blocks of 5 passes each add two addStr and two addHp calls per pass, for
                // nightmare, for a level above 1 and for a level above 2. With all three, glad1
                // gets 15 passes, which is 30 calls of each. With week / 50 = 2 and no nightmare,
                // only the level-above-1 block runs, giving 10 of each.
                if (nightmare)
                {
                    for (int i = 0; i < 5; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addHp(true);
                        glad1.addStr(true);
                    }
                }
                if (ascensionLevel > 1)
                {
                    for (int i = 0; i < 5; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addHp(true);
                        glad1.addStr(true);
                    }
                }
                // The comparison is strict, so a value of exactly 2 (weeks 100 to 149) skips this
                // block. Week 150 gives 3 and runs it.
                if (ascensionLevel > 2)
                {
                    for (int i = 0; i < 5; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addHp(true);
                        glad1.addStr(true);
                    }
                }
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(1).RankUp();
                // The first* fields are set alongside glad1 and the second* fields alongside
                // glad2, the same order in which the two are added below.
                entrants.firstWeapon = new Weapon(WeaponType.Cestus, QualityType.Regular);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Regular, AugmentType.Reinforced);
                entrants.secondWeapon = new Weapon(WeaponType.Cestus, QualityType.Regular);
                entrants.secondArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Regular, AugmentType.Reinforced);
                list.add(glad1);
                list.add(glad2);
                break;
            }
            case 3: {
                // Seed.GetMelankomas supplies the base gladiator. This case adds four traits and
                // then runs the stat passes.
                Gladiator g = Seed.GetMelankomas();
                g.addTrait(TraitType.Alert);
                g.addTrait(TraitType.Conditioning);
                g.addTrait(TraitType.PitChampion);
                g.addTrait(TraitType.Impact);
                // 10 unconditional passes each call addStr, addHp, addIni and addCun once. Four
                // more blocks of 5 passes run for hard mode, nightmare, a level above 1 and a
                // level above 3. With every block on that makes 30 passes and 30 calls of each
                // stat; with none it makes 10.
                for (int i = 0; i < 10; i++)
                {
                    g.addStr(true);
                    g.addHp(true);
                    g.addIni(true);
                    g.addCun(true);
                }
                if (hardMode)
                {
                    for (int i = 0; i < 5; i++)
                    {
                        g.addStr(true);
                        g.addHp(true);
                        g.addIni(true);
                        g.addCun(true);
                    }
                }
                if (nightmare)
                {
                    for (int i = 0; i < 5; i++)
                    {
                        g.addStr(true);
                        g.addHp(true);
                        g.addIni(true);
                        g.addCun(true);
                    }
                }
                if (ascensionLevel > 1)
                {
                    for (int i = 0; i < 5; i++)
                    {
                        g.addStr(true);
                        g.addHp(true);
                        g.addIni(true);
                        g.addCun(true);
                    }
                }
                // The threshold here is above 3, not above 2 as in case 2. Weeks 150 to 199 give
                // 3, which skips this block.
                if (ascensionLevel > 3)
                {
                    for (int i = 0; i < 5; i++)
                    {
                        g.addStr(true);
                        g.addHp(true);
                        g.addIni(true);
                        g.addCun(true);
                    }
                }
                // All of this entrant's gear is MasterCrafted, including a Greaves item in
                // firstItem.
                entrants.firstWeapon = new Weapon(WeaponType.Cestus, QualityType.MasterCrafted);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.firstItem = new Item(ItemType.Greaves, QualityType.MasterCrafted);
                list.add(g);
                break;
            }
        }
        
        return entrants;
    }

    /**
     * Troy rounds. Case 1 builds one myrmidon and case 2 builds two. Case 3 builds the gladiator
     * from Seed.getHector with two Trojan followers, and case 4 a level-25 single fighter with two
     * myrmidons. Any other number returns the tuple with an empty list.
     */
    private static EntrantsTuple getEntrantForTroyDifficulty(int entrantNumber, Dominus opponentObject, boolean hardMode, boolean nightmare,
            int ascensionLevel)
    {
        ArrayList<ICombatant> list = new ArrayList<>();
        EntrantsTuple entrants = new EntrantsTuple(opponentObject, list);
        switch (entrantNumber) {
            case 1: {
                // Four techniques are learned, but the RankUp calls below reach only positions 0
                // to 2.
                Gladiator glad1 = new Gladiator("Myrmidon", 24, 10, 80, 12, "1", 1144);
                glad1.setLevel(10);
                glad1.LearnTechnique(TechniqueType.Warcry, true);
                glad1.LearnTechnique(TechniqueType.Execute, true);
                glad1.LearnTechnique(TechniqueType.Cleave, true);
                glad1.LearnTechnique(TechniqueType.Decimate, true);
                glad1.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
                glad1.addTrait(TraitType.Veteran);
                glad1.addTrait(TraitType.Devotion);
                // Hard mode adds a RankUp to positions 0, 1 and 2 before the unconditional ones
                // below. That gives 2 calls per position in hard mode and 1 otherwise.
                if (hardMode)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(2).RankUp();
                }
                // Nightmare runs 10 passes, for 20 addStr and 20 addHp calls.
                if (nightmare)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addHp(true);
                        glad1.addStr(true);
                    }
                }
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(1).RankUp();
                glad1.GetTechniques().get(2).RankUp();
                // The sword, armour and helmet are all MasterCrafted, and the last two carry the
                // Reinforced augment.
                entrants.firstWeapon = new Weapon(WeaponType.Xiphos, QualityType.MasterCrafted);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.CorinthianHelmet, QualityType.MasterCrafted, AugmentType.Reinforced);
                list.add(glad1);
                break;
            }
            case 2: {
                Gladiator glad1 = new Gladiator("Myrmidon I", 24, 10, 80, 12, "4", 1144);
                Gladiator glad2 = new Gladiator("Myrmidon II", 22, 12, 72, 16, "5", 1144);
                glad1.setLevel(10);
                glad2.setLevel(10);
                glad1.LearnTechnique(TechniqueType.Warcry, true);
                glad1.LearnTechnique(TechniqueType.Execute, true);
                glad1.LearnTechnique(TechniqueType.StrikeAndRoll, true);
                glad1.LearnTechnique(TechniqueType.Decimate, true);
                glad2.LearnTechnique(TechniqueType.Disarm, true);
                glad2.LearnTechnique(TechniqueType.Execute, true);
                glad2.LearnTechnique(TechniqueType.Charge, true);
                glad2.LearnTechnique(TechniqueType.Smash, true);
                glad1.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
                glad1.addTrait(TraitType.Veteran);
                glad1.addTrait(TraitType.Devotion);
                glad2.addTrait(TraitType.DualWield);
                glad2.addTrait(TraitType.Ambidextrous);
                if (hardMode)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(2).RankUp();
                }
                if (nightmare)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addHp(true);
                        glad1.addStr(true);
                    }
                }
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(1).RankUp();
                glad1.GetTechniques().get(2).RankUp();
                // glad2 gets a second Xiphos in secondOffhand, set as a Weapon, which fits its
                // DualWield and Ambidextrous traits.
                entrants.firstWeapon = new Weapon(WeaponType.Xiphos, QualityType.MasterCrafted);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.CorinthianHelmet, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.secondWeapon = new Weapon(WeaponType.Xiphos, QualityType.MasterCrafted);
                entrants.secondOffhand = new Weapon(WeaponType.Xiphos, QualityType.MasterCrafted);
                entrants.secondArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.secondHelmet = new Equipment(EquipmentType.CorinthianHelmet, QualityType.MasterCrafted, AugmentType.Reinforced);
                list.add(glad1);
                list.add(glad2);
                break;
            }
            case 3: {
                // Seed.getHector supplies glad1. Its only boosts are buffUp calls, one for hard
                // mode and one for nightmare, so with both modes it gets two calls.
                Gladiator glad1 = Seed.getHector();
                // glad2 and glad3 are built here at level 8, each with three techniques.
                Gladiator glad2 = new Gladiator("Trojan captain", 16, 12, 80, 14, "14", 1508);
                Gladiator glad3 = new Gladiator("Trojan warrior", 14, 12, 48, 16, "10", 1144);
                glad2.setLevel(8);
                glad3.setLevel(8);
                glad2.LearnTechnique(TechniqueType.Warcry, true);
                glad2.LearnTechnique(TechniqueType.Charge, true);
                glad2.LearnTechnique(TechniqueType.Disarm, true);
                glad3.LearnTechnique(TechniqueType.Smash, true);
                glad3.LearnTechnique(TechniqueType.Lunge, true);
                glad3.LearnTechnique(TechniqueType.Decimate, true);
                glad2.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
                glad2.addTrait(TraitType.Veteran);
                glad2.addTrait(TraitType.Devotion);
                glad2.addTrait(TraitType.Inspiring);
                glad3.addTrait(TraitType.Tough);
                glad3.addTrait(TraitType.Agile);
                // Hard mode ranks positions 0 to 2 once for both glad2 and glad3. Only glad2 gets
                // the unconditional RankUp below. So glad2 ends with 2 calls per position in hard
                // mode and 1 otherwise, while glad3 has 1 in hard mode and none otherwise.
                if (hardMode)
                {
                    glad1.buffUp();
                    glad2.GetTechniques().get(0).RankUp();
                    glad2.GetTechniques().get(1).RankUp();
                    glad2.GetTechniques().get(2).RankUp();
                    glad3.GetTechniques().get(0).RankUp();
                    glad3.GetTechniques().get(1).RankUp();
                    glad3.GetTechniques().get(2).RankUp();
                }
                // Nightmare runs 7 passes. Each pass gives glad2 and glad3 two addStr and two
                // addHp, so each gets 14 of each.
                if (nightmare)
                {
                    glad1.buffUp();
                    for (int i = 0; i < 7; i++)
                    {
                        glad2.addStr(true);
                        glad2.addHp(true);
                        glad2.addHp(true);
                        glad2.addStr(true);
                        glad3.addStr(true);
                        glad3.addHp(true);
                        glad3.addHp(true);
                        glad3.addStr(true);
                    }
                }
                glad2.GetTechniques().get(0).RankUp();
                glad2.GetTechniques().get(1).RankUp();
                glad2.GetTechniques().get(2).RankUp();
                // Gear tiers follow list order. first* is Legendary for glad1, second* is
                // MasterCrafted for glad2, and third* mixes Quality and Regular for glad3.
                entrants.firstWeapon = new Weapon(WeaponType.Dory, QualityType.Legendary, AugmentType.Precision);
                entrants.firstOffhand = new Equipment(EquipmentType.HoplonShield, QualityType.Legendary, AugmentType.Blessed);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Legendary, AugmentType.Reinforced);
                entrants.firstItem = new Item(ItemType.Greaves, QualityType.Legendary);
                entrants.secondWeapon = new Weapon(WeaponType.Xiphos, QualityType.MasterCrafted);
                entrants.secondOffhand = new Equipment(EquipmentType.HoplonShield, QualityType.MasterCrafted, AugmentType.Blessed);
                entrants.secondArmor = new Equipment(EquipmentType.Linthorax, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.secondHelmet = new Equipment(EquipmentType.AquariusHelmet, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.thirdWeapon = new Weapon(WeaponType.Xiphos, QualityType.Quality);
                entrants.thirdOffhand = new Equipment(EquipmentType.HoplonShield, QualityType.Quality, AugmentType.Blessed);
                entrants.thirdArmor = new Equipment(EquipmentType.Linthorax, QualityType.Regular, AugmentType.Reinforced);
                entrants.thirdHelmet = new Equipment(EquipmentType.AquariusHelmet, QualityType.Regular, AugmentType.Reinforced);
                list.add(glad1);
                list.add(glad2);
                list.add(glad3);
                break;
            }
            case 4: {
                // Achilles is built directly from the constructor at level 25, with nine traits,
                // three techniques and the Hoplomachus class.
                Gladiator glad1 = new Gladiator("Achilles", 40, 12, 140, 40, "2", 1508);
                glad1.setLevel(25);
                glad1.addTrait(TraitType.ExoticFightingStyle);
                glad1.addTrait(TraitType.TrueGrit);
                glad1.addTrait(TraitType.PiercingPrecision);
                glad1.addTrait(TraitType.BladeWhisperer);
                glad1.addTrait(TraitType.Ambidextrous);
                glad1.addTrait(TraitType.Alert);
                glad1.addTrait(TraitType.AllIn);
                glad1.addTrait(TraitType.Killer);
                glad1.addTrait(TraitType.Adventurous);
                glad1.LearnTechnique(TechniqueType.Kick, true);
                glad1.LearnTechnique(TechniqueType.Lunge, true);
                glad1.LearnTechnique(TechniqueType.Gouge, true);
                glad1.setGladiatorClass(ClassType.Hoplomachus);
                // 10 passes give each of the three techniques 10 RankUp calls in every mode.
                for (int i = 0; i < 10; i++)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(2).RankUp();
                }
                // Each of the three positions is then passed SetEquip(true). This is the only case
                // in the class that calls SetEquip(true).
                glad1.GetTechniques().get(0).SetEquip(true);
                glad1.GetTechniques().get(1).SetEquip(true);
                glad1.GetTechniques().get(2).SetEquip(true);
                // glad2 and glad3 repeat the Troy case-2 myrmidons with different trailing string
                // arguments. Only glad2 gets ranks and nightmare stats here, and glad3 receives no
                // RankUp calls at all.
                Gladiator glad2 = new Gladiator("Myrmidon I", 24, 10, 80, 12, "1", 1144);
                Gladiator glad3 = new Gladiator("Myrmidon II", 22, 12, 72, 16, "4", 1144);
                glad2.setLevel(10);
                glad3.setLevel(10);
                glad2.LearnTechnique(TechniqueType.Warcry, true);
                glad2.LearnTechnique(TechniqueType.Execute, true);
                glad2.LearnTechnique(TechniqueType.StrikeAndRoll, true);
                glad2.LearnTechnique(TechniqueType.Decimate, true);
                glad3.LearnTechnique(TechniqueType.Disarm, true);
                glad3.LearnTechnique(TechniqueType.Execute, true);
                glad3.LearnTechnique(TechniqueType.Charge, true);
                glad3.LearnTechnique(TechniqueType.Smash, true);
                glad2.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
                glad2.addTrait(TraitType.Veteran);
                glad2.addTrait(TraitType.Devotion);
                glad3.addTrait(TraitType.DualWield);
                glad3.addTrait(TraitType.Ambidextrous);
                // Hard mode gives Achilles one buffUp and glad2 one RankUp on positions 0 to 2.
                // Nightmare gives Achilles another buffUp and glad2 10 passes of two addStr and
                // two addHp.
                if (hardMode)
                {
                    glad1.buffUp();
                    glad2.GetTechniques().get(0).RankUp();
                    glad2.GetTechniques().get(1).RankUp();
                    glad2.GetTechniques().get(2).RankUp();
                }
                if (nightmare)
                {
                    glad1.buffUp();
                    for (int i = 0; i < 10; i++)
                    {
                        glad2.addStr(true);
                        glad2.addHp(true);
                        glad2.addHp(true);
                        glad2.addStr(true);
                    }
                }
                glad2.GetTechniques().get(0).RankUp();
                glad2.GetTechniques().get(1).RankUp();
                glad2.GetTechniques().get(2).RankUp();
                // first* gear (Legendary) goes with Achilles, second* with glad2 and third* with
                // glad3, matching the add order. glad2's offhand is a shield and glad3's is a
                // second Xiphos.
                entrants.firstWeapon = new Weapon(WeaponType.Dory, QualityType.Legendary, AugmentType.Precision);
                entrants.firstArmor = new Equipment(EquipmentType.Cuirass, QualityType.Legendary, AugmentType.Reinforced);
                entrants.firstItem = new Item(ItemType.Greaves, QualityType.Legendary);
                entrants.secondWeapon = new Weapon(WeaponType.Xiphos, QualityType.MasterCrafted);
                entrants.secondOffhand = new Equipment(EquipmentType.HoplonShield, QualityType.Legendary, AugmentType.Blessed);
                entrants.secondArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.secondHelmet = new Equipment(EquipmentType.CorinthianHelmet, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.thirdWeapon = new Weapon(WeaponType.Xiphos, QualityType.MasterCrafted);
                entrants.thirdOffhand = new Weapon(WeaponType.Xiphos, QualityType.MasterCrafted);
                entrants.thirdArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.thirdHelmet = new Equipment(EquipmentType.CorinthianHelmet, QualityType.MasterCrafted, AugmentType.Reinforced);
                list.add(glad1);
                list.add(glad2);
                list.add(glad3);
                break;
            }
        }
        
        return entrants;
    }

    /**
     * Prophecy rounds. Case 1 builds three harpies. Case 2 builds a level-40 Cyclops scaled by
     * hard mode, nightmare and eight ascension thresholds. Any other number returns an empty list.
     */
    private static EntrantsTuple getEntrantForProphecyDifficulty(int entrantNumber, Dominus opponentObject, boolean hardMode, boolean nightmare,
            int ascensionLevel)
    {
        ArrayList<ICombatant> list = new ArrayList<>();
        EntrantsTuple entrants = new EntrantsTuple(opponentObject, list);
        switch (entrantNumber) {
            case 1: {
                Beast glad1 = BeastFactory.createStrongerHarpy("Harpy I");
                glad1.setLevel(10);
                list.add(glad1);
                glad1 = BeastFactory.createStrongerHarpy("Harpy II");
                glad1.setLevel(10);
                list.add(glad1);
                glad1 = BeastFactory.createStrongerHarpy("Harpy III");
                glad1.setLevel(10);
                list.add(glad1);
                // Only index 0, Harpy I, gets PoisonedClaws, and only when the level is above 2.
                if (ascensionLevel > 2)
                {
                    list.get(0).addTrait(TraitType.PoisonedClaws);
                }
                // Hard mode gives each harpy two addHp calls and nightmare gives two more. With
                // both modes, each harpy gets four calls.
                if (hardMode)
                {
                    list.get(0).addHp(true);
                    list.get(1).addHp(true);
                    list.get(2).addHp(true);
                    list.get(0).addHp(true);
                    list.get(1).addHp(true);
                    list.get(2).addHp(true);
                }
                if (nightmare)
                {
                    list.get(0).addHp(true);
                    list.get(1).addHp(true);
                    list.get(2).addHp(true);
                    list.get(0).addHp(true);
                    list.get(1).addHp(true);
                    list.get(2).addHp(true);
                }
                break;
            }
            case 2: {
                // The Cyclops is added to the list only at the end, after every boost. firstArmor
                // is its only gear.
                Beast glad1 = BeastFactory.createCyclopsBoss("Cyclops");
                glad1.setLevel(40);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.MasterCrafted);
                // Hard mode calls RankUp three times each on positions 0 and 1. It also runs 10
                // passes of addHp, addStr and addIni.
                if (hardMode)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    for (int i = 0; i < 10; i++)
                    {
                        glad1.addHp(true);
                        glad1.addStr(true);
                        glad1.addIni(true);
                    }
                }
                // Nightmare repeats the three RankUps per position. It then runs 50 passes, giving
                // 50 calls each of addHp, addStr, addIni and addCun.
                if (nightmare)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    for (int i = 0; i < 50; i++)
                    {
                        glad1.addHp(true);
                        glad1.addStr(true);
                        glad1.addIni(true);
                        glad1.addCun(true);
                    }
                }
                // The ascension thresholds are strict and cumulative, so every block whose
                // threshold is below the level runs. At level 9 the blocks for above 1, 3, 5, 6
                // and 8 run. That gives addHp 2 + 10 + 1 + 10 + 10 = 33 calls and addStr 10 + 10 +
                // 10 = 30 calls, plus the traits Mithridatism, Devotion, PoisonMaster, Killer,
                // Fanatic and Conditioning.
                if (ascensionLevel > 1)
                {
                    glad1.addTrait(TraitType.Mithridatism);
                    glad1.addTrait(TraitType.Devotion);
                    glad1.addHp(true);
                    glad1.addHp(true);
                }
                if (ascensionLevel > 3)
                {
                    glad1.addTrait(TraitType.PoisonMaster);
                    glad1.addTrait(TraitType.Killer);
                    for (int i = 0; i < 10; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                    }
                }
                if (ascensionLevel > 5)
                {
                    glad1.addTrait(TraitType.Fanatic);
                    glad1.addTrait(TraitType.Conditioning);
                    glad1.addHp(true);
                }
                if (ascensionLevel > 6)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                    }
                    // Indomitable is added only when hard mode and a level above 6 both hold.
                    if (hardMode)
                    {
                        glad1.addTrait(TraitType.Indomitable);
                    }
                }
                if (ascensionLevel > 8)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                    }
                    // Alert likewise needs hard mode together with a level above 8.
                    if (hardMode)
                    {
                        glad1.addTrait(TraitType.Alert);
                    }
                }
                if (ascensionLevel > 10)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addIni(true);
                    }
                }
                // Above 12, 20 passes of four stat calls run, on top of every lower tier.
                if (ascensionLevel > 12)
                {
                    for (int i = 0; i < 20; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addIni(true);
                        glad1.addCun(true);
                    }
                }
                // Above 13 also adds three RankUps each to positions 0 and 1. At level 14 with
                // both hard mode and nightmare, each position gets 3 + 3 + 3 = 9 calls.
                if (ascensionLevel > 13)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    for (int i = 0; i < 5; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addIni(true);
                        glad1.addCun(true);
                    }
                }
                list.add(glad1);
                break;
            }
        }
        return entrants;
    }

    /**
     * Ascension rounds 1 to 18, each a fixed opponent that scales only with the two mode flags.
     * Numbers outside 1 to 18 return the tuple with an empty list. Many cases follow one pattern:
     * base techniques and traits, a fixed count of RankUp passes, nightmare stat passes, hard-mode
     * traits with extra RankUp passes, and then gear.
     */
    private static EntrantsTuple getEntrantForAscensionDifficulty(int entrantNumber, Dominus opponentObject, boolean hardMode, boolean nightmare)
    {
        ArrayList<ICombatant> list = new ArrayList<>();
        EntrantsTuple entrants = new EntrantsTuple(opponentObject, list);
        switch (entrantNumber) {
            case 1: {
                // A new Random is made for each beast, so the rhino and the bear are drawn
                // independently on every call. The rhino factory call passes true, and the bear
                // call has no flag.
                ICombatant enemy = BeastFactory.createRandomRhino(new Random(), "Mad Rhino", true);
                list.add(enemy);
                enemy = BeastFactory.createRandomBear(new Random(), "Mangy bear");
                list.add(enemy);
                // Nightmare gives each of the two beasts 6 addStr and 6 addHp calls. Hard mode
                // does not change this round.
                if (nightmare)
                {
                    for (int i = 0; i < 6; i++)
                    {
                        list.get(0).addStr(true);
                        list.get(0).addHp(true);
                        list.get(1).addStr(true);
                        list.get(1).addHp(true);
                    }
                }
                break;
            }
            case 2: {
                // The rider gets a Numidian mount in firstMount. Hard mode adds only the ShowMan
                // trait.
                Gladiator glad1 = new Gladiator("Saturn Horseman", 20, 14, 80, 16, "21", 1404);
                glad1.setLevel(10);
                glad1.LearnTechnique(TechniqueType.Charge, true);
                glad1.LearnTechnique(TechniqueType.Feint, true);
                glad1.LearnTechnique(TechniqueType.Smash, true);
                if (hardMode)
                {
                    glad1.addTrait(TraitType.ShowMan);
                }

                // Each position gets one RankUp regardless of mode.
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(1).RankUp();
                glad1.GetTechniques().get(2).RankUp();
                entrants.firstWeapon = new Weapon(WeaponType.Spatha, QualityType.MasterCrafted, AugmentType.Bloody);
                entrants.firstMount = new Mount(MountType.Numidian, QualityType.MasterCrafted);
                entrants.firstArmor = new Equipment(EquipmentType.Segmentata, QualityType.MasterCrafted);
                entrants.firstHelmet = new Equipment(EquipmentType.BronzeHelmet, QualityType.MasterCrafted);
                list.add(glad1);
                // The nightmare boost runs after list.add. The list holds the same object, so the
                // listed gladiator carries the boost.
                if (nightmare)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addIni(true);
                        glad1.addCun(true);
                    }
                }
                break;
            }
            case 3: {
                // Four techniques are learned, but the RankUp calls reach only positions 0 to 2.
                // Hard mode adds one call per position before the two unconditional ones, giving 3
                // calls in hard mode and 2 otherwise.
                Gladiator glad1 = new Gladiator("Vulcan Juggernaut", 30, 10, 100, 14, "1", 1300);
                glad1.setLevel(15);
                glad1.LearnTechnique(TechniqueType.Warcry, true);
                glad1.LearnTechnique(TechniqueType.Execute, true);
                glad1.LearnTechnique(TechniqueType.StrikeAndRoll, true);
                glad1.LearnTechnique(TechniqueType.Decimate, true);
                glad1.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
                glad1.addTrait(TraitType.ShowMan);
                glad1.addTrait(TraitType.Titan);
                if (hardMode)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(2).RankUp();
                }
                if (nightmare)
                {
                    //buff ya boy
                    for (int i = 0; i < 10; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addHp(true);
                        glad1.addStr(true);
                    }
                }
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(1).RankUp();
                glad1.GetTechniques().get(2).RankUp();
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(1).RankUp();
                glad1.GetTechniques().get(2).RankUp();
                entrants.firstWeapon = new Weapon(WeaponType.Gladius, QualityType.MasterCrafted);
                entrants.firstOffhand = new Equipment(EquipmentType.CenturionShield, QualityType.MasterCrafted);
                // Both the armour and the helmet carry the Vulcan augment, while the sword and
                // shield have none.
                entrants.firstArmor = new Equipment(EquipmentType.Cuirass, QualityType.MasterCrafted, AugmentType.Vulcan);
                entrants.firstHelmet = new Equipment(EquipmentType.Galeo, QualityType.MasterCrafted, AugmentType.Vulcan);
                list.add(glad1);
                break;
            }
            case 4: {
                // One unconditional RankUp on positions 0 to 2, two more in hard mode, then two
                // more unconditional ones. That makes 5 calls in hard mode and 3 otherwise.
                // Position 3 is never ranked.
                Gladiator gladiator = new Gladiator("Solar Chosen", 20, 20, 80, 25, "5", 1300);
                gladiator.setLevel(20);
                gladiator.LearnTechnique(TechniqueType.ThrowSand, true);
                gladiator.LearnTechnique(TechniqueType.Gouge, true);
                gladiator.LearnTechnique(TechniqueType.CheapShot, true);
                gladiator.LearnTechnique(TechniqueType.Parry, true);
                gladiator.addTrait(TraitType.ShowMan);
                gladiator.addTrait(TraitType.LightningSpeed);
                gladiator.addTrait(TraitType.ColossusSlayer);
                gladiator.addTrait(TraitType.SolarChampion);
                gladiator.GetTechniques().get(0).RankUp();
                gladiator.GetTechniques().get(1).RankUp();
                gladiator.GetTechniques().get(2).RankUp();
                if (hardMode)
                {
                    gladiator.GetTechniques().get(0).RankUp();
                    gladiator.GetTechniques().get(1).RankUp();
                    gladiator.GetTechniques().get(2).RankUp();
                    gladiator.GetTechniques().get(0).RankUp();
                    gladiator.GetTechniques().get(1).RankUp();
                    gladiator.GetTechniques().get(2).RankUp();
                }
                // Nightmare runs 10 passes, each calling addStr, addHp, addIni and addCun once.
                if (nightmare)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        gladiator.addStr(true);
                        gladiator.addHp(true);
                        gladiator.addIni(true);
                        gladiator.addCun(true);
                    }
                }
                gladiator.GetTechniques().get(0).RankUp();
                gladiator.GetTechniques().get(1).RankUp();
                gladiator.GetTechniques().get(2).RankUp();
                gladiator.GetTechniques().get(0).RankUp();
                gladiator.GetTechniques().get(1).RankUp();
                gladiator.GetTechniques().get(2).RankUp();
                // The gladius carries the Solar augment, paired with a Rete offhand.
                entrants.firstWeapon = new Weapon(WeaponType.Gladius, QualityType.MasterCrafted, AugmentType.Solar);
                entrants.firstOffhand = new Equipment(EquipmentType.Rete, QualityType.MasterCrafted);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.GallicHelmet, QualityType.MasterCrafted, AugmentType.Reinforced);
                list.add(gladiator);
                break;
            }
            case 5: {
                // Four techniques are learned. 5 passes over positions 0 to 3 give 5 calls each,
                // and hard mode's 3 passes bring that to 8.
                Gladiator glad1 = new Gladiator("Son of Neptune", 26, 15, 100, 22, "3", 1456);
                glad1.setLevel(25);
                glad1.LearnTechnique(TechniqueType.Decimate, true);
                glad1.LearnTechnique(TechniqueType.Warcry, true);
                glad1.LearnTechnique(TechniqueType.Rally, true);
                glad1.LearnTechnique(TechniqueType.Smash, true);
                glad1.addTrait(TraitType.ShowMan);
                glad1.addTrait(TraitType.Fury);
                glad1.addTrait(TraitType.Strong);
                glad1.addTrait(TraitType.Tough);
                glad1.addTrait(TraitType.AllIn);
                glad1.addTrait(TraitType.EquesSlayer);
                glad1.addTrait(TraitType.Preparation);
                for (int i = 0; i < 5; i++)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(2).RankUp();
                    glad1.GetTechniques().get(3).RankUp();
                }
                if (nightmare)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        glad1.addStr(true);
                        glad1.addHp(true);
                        glad1.addIni(true);
                        glad1.addCun(true);
                    }
                }
                // Within the 3 hard-mode passes, addTrait receives ArenaChampion and Fanatic once
                // per pass, three times each. What repeated traits do is up to addTrait.
                if (hardMode)
                {
                    for (int i = 0; i < 3; i++)
                    {
                        glad1.GetTechniques().get(0).RankUp();
                        glad1.GetTechniques().get(1).RankUp();
                        glad1.GetTechniques().get(2).RankUp();
                        glad1.GetTechniques().get(3).RankUp();
                        glad1.addTrait(TraitType.ArenaChampion);
                        glad1.addTrait(TraitType.Fanatic);
                    }
                }
                entrants.firstWeapon = new Weapon(WeaponType.Fuscina, QualityType.MasterCrafted, AugmentType.Precision);
                entrants.firstArmor = new Equipment(EquipmentType.Galerus, QualityType.MasterCrafted, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.AquariusHelmet, QualityType.MasterCrafted, AugmentType.Reinforced);
                // The mount is a Legendary Numidian, and the rest of the gear is MasterCrafted.
                entrants.firstMount = new Mount(MountType.Numidian, QualityType.Legendary);
                list.add(glad1);
                break;
            }
            case 6: {
                // 6 passes cover positions 0 to 4. Then 5 hard-mode passes cover positions 0 to 3,
                // so those reach 11 calls in hard mode and 6 otherwise, while position 4 stays at
                // 6.
                Gladiator gladiator = new Gladiator("The Wise One", 30, 42, 130, 35, "7", 2236);
                gladiator.setLevel(30);
                gladiator.LearnTechnique(TechniqueType.ThrowSand, true);
                gladiator.LearnTechnique(TechniqueType.Gouge, true);
                gladiator.LearnTechnique(TechniqueType.Disarm, true);
                gladiator.LearnTechnique(TechniqueType.Kick, true);
                gladiator.LearnTechnique(TechniqueType.CheapShot, true);
                gladiator.addTrait(TraitType.Untrustworthy);
                gladiator.addTrait(TraitType.Preparation);
                gladiator.addTrait(TraitType.QuickStudy);
                gladiator.addTrait(TraitType.ExoticFightingStyle);
                gladiator.addTrait(TraitType.Sneaky);
                gladiator.addTrait(TraitType.EquesSlayer);
                for (int i = 0; i < 6; i++)
                {
                    gladiator.GetTechniques().get(0).RankUp();
                    gladiator.GetTechniques().get(1).RankUp();
                    gladiator.GetTechniques().get(2).RankUp();
                    gladiator.GetTechniques().get(3).RankUp();
                    gladiator.GetTechniques().get(4).RankUp();
                }
                // Nightmare runs 10 passes of two addHp and two addCun calls, 20 of each.
                if (nightmare)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        gladiator.addHp(true);
                        gladiator.addHp(true);
                        gladiator.addCun(true);
                        gladiator.addCun(true);
                    }
                }
                if (hardMode)
                {
                    // Each of the 5 passes also passes ArenaChampion, ShowMan and Tough to
                    // addTrait again.
                    for (int i = 0; i < 5; i++)
                    {
                        gladiator.GetTechniques().get(0).RankUp();
                        gladiator.GetTechniques().get(1).RankUp();
                        gladiator.GetTechniques().get(2).RankUp();
                        gladiator.GetTechniques().get(3).RankUp();
                        gladiator.addTrait(TraitType.ArenaChampion);
                        gladiator.addTrait(TraitType.ShowMan);
                        gladiator.addTrait(TraitType.Tough);
                    }
                }
                entrants.firstWeapon = new Weapon(WeaponType.Parazonium, QualityType.Legendary, AugmentType.Solar);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Legendary, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.Hood, QualityType.Legendary, AugmentType.Reinforced);
                list.add(gladiator);
                break;
            }
            case 7: {
                // This constructor takes a boolean, a LegendaryGladiatorType and an OriginType
                // beyond the shorter form used in earlier cases.
                Gladiator gladiator = new Gladiator("Venus Descendant", 26, 16, 120, 32, false, "5", 936,
                        LegendaryGladiatorType.None, OriginType.Punic);
                gladiator.setLevel(35);
                gladiator.LearnTechnique(TechniqueType.Charge, true);
                gladiator.LearnTechnique(TechniqueType.Warcry, true);
                gladiator.LearnTechnique(TechniqueType.Smash, true);
                gladiator.LearnTechnique(TechniqueType.Lunge, true);
                gladiator.LearnTechnique(TechniqueType.Parry, true);
                gladiator.setGladiatorClass(ClassType.Dimachaerus);
                gladiator.addTrait(TraitType.Untrustworthy);
                gladiator.addTrait(TraitType.Fury);
                gladiator.addTrait(TraitType.QuickStudy);
                gladiator.addTrait(TraitType.ExoticFightingStyle);
                gladiator.addTrait(TraitType.Sneaky);
                gladiator.addTrait(TraitType.Tough);
                gladiator.addTrait(TraitType.Ambidextrous);
                gladiator.addTrait(TraitType.DualWield);
                gladiator.addTrait(TraitType.PoisonMaster);
                gladiator.addTrait(TraitType.Mithridatism);
                // 8 passes cover positions 0 to 4. Hard mode adds 8 more over positions 0 to 3,
                // giving 16 calls there and 8 at position 4.
                for (int i = 0; i < 8; i++)
                {
                    gladiator.GetTechniques().get(0).RankUp();
                    gladiator.GetTechniques().get(1).RankUp();
                    gladiator.GetTechniques().get(2).RankUp();
                    gladiator.GetTechniques().get(3).RankUp();
                    gladiator.GetTechniques().get(4).RankUp();
                }
                // Nightmare runs 10 passes, giving 20 addHp, 10 addIni and 10 addCun calls.
                if (nightmare)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        gladiator.addHp(true);
                        gladiator.addHp(true);
                        gladiator.addIni(true);
                        gladiator.addCun(true);
                    }
                }
                if (hardMode)
                {
                    for (int i = 0; i < 8; i++)
                    {
                        gladiator.GetTechniques().get(0).RankUp();
                        gladiator.GetTechniques().get(1).RankUp();
                        gladiator.GetTechniques().get(2).RankUp();
                        gladiator.GetTechniques().get(3).RankUp();
                        gladiator.addTrait(TraitType.ArenaChampion);
                        gladiator.addTrait(TraitType.ShowMan);
                        gladiator.addTrait(TraitType.Tough);
                    }
                }
                // Dual-wield kit: a Khopesh main weapon, with a Xiphos set as a Weapon in
                // firstOffhand.
                entrants.firstWeapon = new Weapon(WeaponType.Khopesh, QualityType.Legendary, AugmentType.Bloody);
                entrants.firstOffhand = new Weapon(WeaponType.Xiphos, QualityType.Legendary, AugmentType.Precision);
                entrants.firstArmor = new Equipment(EquipmentType.Cuirass, QualityType.Legendary, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.CarthaginianHelmet, QualityType.Legendary, AugmentType.Reinforced);
                list.add(gladiator);
                break;
            }
            
            case 8: {
                //The great hunter
                Gladiator gladiator = new Gladiator("Great hunter", 20, 18, 90, 24, false, "1", 1300,
                        LegendaryGladiatorType.None, OriginType.Gaul);
                // The Ancient Bear is built directly with the Beast constructor. It learns three
                // techniques through the one-argument LearnTechnique, and only its positions 0 and
                // 1 are ranked.
                Beast beast = new Beast("Ancient Bear", 30, 5, 500, 60, 10, "bear");
                gladiator.setLevel(28);
                beast.setLevel(15);
                gladiator.LearnTechnique(TechniqueType.Warcry, true);
                gladiator.LearnTechnique(TechniqueType.Gouge, true);
                gladiator.LearnTechnique(TechniqueType.Decimate, true);
                gladiator.LearnTechnique(TechniqueType.Smash, true);
                gladiator.LearnTechnique(TechniqueType.Execute, true);
                beast.LearnTechnique(TechniqueType.Bite);
                beast.LearnTechnique(TechniqueType.Maul);
                beast.LearnTechnique(TechniqueType.Swipe);
                gladiator.setGladiatorClass(ClassType.None);
                gladiator.addTrait(TraitType.Hunter);
                gladiator.addTrait(TraitType.Mithridatism);
                gladiator.addTrait(TraitType.Ambidextrous);
                gladiator.addTrait(TraitType.Preparation);
                gladiator.addTrait(TraitType.Sneaky);
                gladiator.addTrait(TraitType.Tough);
                gladiator.addTrait(TraitType.PoisonMaster);
                beast.addTrait(TraitType.BestiaSummum);
                beast.addTrait(TraitType.Alpha);
                beast.addTrait(TraitType.ThickHide);
                // In the 8 shared passes, gladiator positions 0 to 4 and bear positions 0 and 1
                // get one call each per pass. Hard mode's 4 passes bring gladiator positions 0 to
                // 3 and both bear positions to 12, with gladiator position 4 staying at 8.
                for (int i = 0; i < 8; i++)
                {
                    gladiator.GetTechniques().get(0).RankUp();
                    gladiator.GetTechniques().get(1).RankUp();
                    gladiator.GetTechniques().get(2).RankUp();
                    gladiator.GetTechniques().get(3).RankUp();
                    gladiator.GetTechniques().get(4).RankUp();
                    beast.GetTechniques().get(0).RankUp();
                    beast.GetTechniques().get(1).RankUp();
                }
                // Nightmare runs 10 passes. The gladiator gets 10 calls each of addHp, addStr,
                // addIni and addCun, and the bear gets 10 addHp and 20 addStr.
                if (nightmare)
                {
                    for (int i = 0; i < 10; i++)
                    {
                        gladiator.addHp(true);
                        gladiator.addStr(true);
                        gladiator.addIni(true);
                        gladiator.addCun(true);
                        beast.addHp(true);
                        beast.addStr(true);
                        beast.addStr(true);
                    }
                }
                // Besides the 4 rank passes, hard mode adds ArenaChampion to the gladiator and
                // three traits to the bear, once each outside the loop.
                if (hardMode)
                {
                    for (int i = 0; i < 4; i++)
                    {
                        gladiator.GetTechniques().get(0).RankUp();
                        gladiator.GetTechniques().get(1).RankUp();
                        gladiator.GetTechniques().get(2).RankUp();
                        gladiator.GetTechniques().get(3).RankUp();
                        beast.GetTechniques().get(0).RankUp();
                        beast.GetTechniques().get(1).RankUp();
                    }
                    gladiator.addTrait(TraitType.ArenaChampion);
                    beast.addTrait(TraitType.AnimalInstinct);
                    beast.addTrait(TraitType.SurvivalOfTheFittest);
                    beast.addTrait(TraitType.ForceOfNature);
                }
                // Only first* gear is set. The gladiator is added first and the bear second.
                entrants.firstWeapon = new Weapon(WeaponType.Hasta, QualityType.Legendary, AugmentType.Precision);
                entrants.firstOffhand = new Equipment(EquipmentType.Rete, QualityType.MasterCrafted);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Legendary, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.Hood, QualityType.Legendary, AugmentType.Reinforced);
                list.add(gladiator);
                list.add(beast);
                break;
            }
            case 9: {
                // 8 passes cover four positions. Hard mode adds 8 more over positions 0 to 2,
                // giving 16 calls there and 8 at position 3.
                Gladiator gladiator = new Gladiator("Death Incarnate", 20, 25, 130, 30, false, "bandit", 936,
                        LegendaryGladiatorType.None, OriginType.Greek);
                gladiator.setLevel(40);
                gladiator.LearnTechnique(TechniqueType.Feint, true);
                gladiator.LearnTechnique(TechniqueType.Gouge, true);
                gladiator.LearnTechnique(TechniqueType.Execute, true);
                gladiator.LearnTechnique(TechniqueType.Decimate, true);
                gladiator.setGladiatorClass(ClassType.Hoplomachus);
                gladiator.addTrait(TraitType.Sneaky);
                gladiator.addTrait(TraitType.Ambidextrous);
                gladiator.addTrait(TraitType.AllIn);
                gladiator.addTrait(TraitType.ExoticFightingStyle);
                gladiator.addTrait(TraitType.HorribleDisfigurement);
                gladiator.addTrait(TraitType.Tough);
                gladiator.addTrait(TraitType.DualWield);
                gladiator.addTrait(TraitType.LightningSpeed);
                gladiator.addTrait(TraitType.Preparation);
                for (int i = 0; i < 8; i++)
                {
                    gladiator.GetTechniques().get(0).RankUp();
                    gladiator.GetTechniques().get(1).RankUp();
                    gladiator.GetTechniques().get(2).RankUp();
                    gladiator.GetTechniques().get(3).RankUp();
                }
                if (hardMode)
                {
                    gladiator.addTrait(TraitType.Mithridatism);
                    gladiator.addTrait(TraitType.ArenaChampion);
                    gladiator.addTrait(TraitType.Tough);
                    gladiator.addTrait(TraitType.Indomitable);
                    for (int i = 0; i < 8; i++)
                    {
                        gladiator.GetTechniques().get(0).RankUp();
                        gladiator.GetTechniques().get(1).RankUp();
                        gladiator.GetTechniques().get(2).RankUp();
                    }
                }
                // Nightmare runs 15 passes of four stat calls, here placed after the hard-mode
                // block.
                if (nightmare)
                {
                    for (int i = 0; i < 15; i++)
                    {
                        gladiator.addHp(true);
                        gladiator.addStr(true);
                        gladiator.addIni(true);
                        gladiator.addCun(true);
                    }
                }
                entrants.firstWeapon = new Weapon(WeaponType.Khopesh, QualityType.Legendary, AugmentType.Bloody);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Legendary, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.Hood, QualityType.Legendary, AugmentType.Reinforced);
                list.add(gladiator);
                // PoisonedWeapons is applied through addCombatEffect after the gladiator is in the
                // list. The list holds the same object, so the listed entrant has the effect.
                gladiator.addCombatEffect(CombatEffect.PoisonedWeapons);
                break;
            }
            case 10: {
                // 10 passes cover positions 0 to 4. Hard mode's 8 passes over positions 0 to 2
                // bring those to 18, while positions 3 and 4 stay at 10.
                Gladiator gladiator = new Gladiator("Judgement", 38, 20, 160, 30, false, "1", 936,
                        LegendaryGladiatorType.None, OriginType.Roman);
                gladiator.setLevel(45);
                gladiator.LearnTechnique(TechniqueType.Smash, true);
                gladiator.LearnTechnique(TechniqueType.Charge, true);
                gladiator.LearnTechnique(TechniqueType.Execute, true);
                gladiator.LearnTechnique(TechniqueType.Decimate, true);
                gladiator.LearnTechnique(TechniqueType.Rally, true);
                gladiator.setGladiatorClass(ClassType.Murmillo);
                gladiator.addTrait(TraitType.Titan);
                gladiator.addTrait(TraitType.Inspiring);
                gladiator.addTrait(TraitType.AllIn);
                gladiator.addTrait(TraitType.Enforcer);
                gladiator.addTrait(TraitType.Strong);
                gladiator.addTrait(TraitType.Tough);
                gladiator.addTrait(TraitType.DualWield);
                gladiator.addTrait(TraitType.Conditioning);
                gladiator.addTrait(TraitType.Mithridatism);
                for (int i = 0; i < 10; i++)
                {
                    gladiator.GetTechniques().get(0).RankUp();
                    gladiator.GetTechniques().get(1).RankUp();
                    gladiator.GetTechniques().get(2).RankUp();
                    gladiator.GetTechniques().get(3).RankUp();
                    gladiator.GetTechniques().get(4).RankUp();
                }
                // Nightmare runs 15 passes, giving 30 addStr, 15 addHp and 15 addIni calls.
                if (nightmare)
                {
                    for (int i = 0; i < 15; i++)
                    {
                        gladiator.addHp(true);
                        gladiator.addStr(true);
                        gladiator.addIni(true);
                        gladiator.addStr(true);
                    }
                }
                if (hardMode)
                {
                    gladiator.addTrait(TraitType.ArenaChampion);
                    gladiator.addTrait(TraitType.Tough);
                    for (int i = 0; i < 8; i++)
                    {
                        gladiator.GetTechniques().get(0).RankUp();
                        gladiator.GetTechniques().get(1).RankUp();
                        gladiator.GetTechniques().get(2).RankUp();
                    }
                }
                entrants.firstWeapon = new Weapon(WeaponType.Dory, QualityType.Legendary, AugmentType.Precision);
                entrants.firstArmor = new Equipment(EquipmentType.Segmentata, QualityType.Legendary, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.BronzeHelmet, QualityType.Legendary, AugmentType.Reinforced);
                list.add(gladiator);
                break;
            }
            case 11: {
                // Two gladiators at level 35. gladiator1 learns three techniques and gladiator2
                // learns two.
                Gladiator gladiator1 = new Gladiator("Benefit", 25, 20, 100, 30, false, "4", 936,
                        LegendaryGladiatorType.None, OriginType.Roman);
                Gladiator gladiator2 = new Gladiator("Rejuvenate", 20, 14, 160, 16, false, "5", 936,
                        LegendaryGladiatorType.None, OriginType.Greek);
                gladiator1.setLevel(35);
                gladiator2.setLevel(35);
                gladiator1.LearnTechnique(TechniqueType.Disarm, true);
                gladiator1.LearnTechnique(TechniqueType.Charge, true);
                gladiator1.LearnTechnique(TechniqueType.Gouge, true);
                gladiator2.LearnTechnique(TechniqueType.Rampage, true);
                gladiator2.LearnTechnique(TechniqueType.Rally, true);
                gladiator1.setGladiatorClass(ClassType.Retiarius);
                gladiator1.addTrait(TraitType.Sneaky);
                gladiator2.addTrait(TraitType.Inspiring);
                gladiator1.addTrait(TraitType.Hero);
                gladiator1.addTrait(TraitType.Tough);
                gladiator1.addTrait(TraitType.Strong);
                // In hard mode gladiator1 gets PoisonMaster early. More hard-mode traits for both
                // follow after the base ranks.
                if (hardMode)
                {
                    gladiator1.addTrait(TraitType.PoisonMaster);
                }
                // Nightmare runs 15 passes, each giving both gladiators one call each of addHp,
                // addStr, addIni and addCun.
                if (nightmare)
                {
                    for (int i = 0; i < 15; i++)
                    {
                        gladiator1.addHp(true);
                        gladiator1.addStr(true);
                        gladiator1.addIni(true);
                        gladiator1.addCun(true);
                        gladiator2.addHp(true);
                        gladiator2.addStr(true);
                        gladiator2.addIni(true);
                        gladiator2.addCun(true);
                    }
                }
                gladiator2.addTrait(TraitType.Tough);
                gladiator2.addTrait(TraitType.Conditioning);
                gladiator2.addTrait(TraitType.Mithridatism);
                // In the 10 passes, gladiator1's positions 0 to 2 and gladiator2's positions 0 and
                // 1 get one call each per pass. Hard mode later brings gladiator1 to 18 per
                // position.
                for (int i = 0; i < 10; i++)
                {
                    gladiator1.GetTechniques().get(0).RankUp();
                    gladiator1.GetTechniques().get(1).RankUp();
                    gladiator1.GetTechniques().get(2).RankUp();
                    gladiator2.GetTechniques().get(0).RankUp();
                    gladiator2.GetTechniques().get(1).RankUp();
                }
                if (hardMode)
                {
                    gladiator1.addTrait(TraitType.Mithridatism);
                    gladiator1.addTrait(TraitType.ArenaChampion);
                    gladiator2.addTrait(TraitType.ArenaChampion);
                    for (int i = 0; i < 8; i++)
                    {
                        gladiator1.GetTechniques().get(0).RankUp();
                        gladiator1.GetTechniques().get(1).RankUp();
                        // In hard mode the extra ranks go to gladiator1's three techniques;
                        // gladiator2 learned only Rampage and Rally.
                        gladiator1.GetTechniques().get(2).RankUp();
                    }
                }
                // first* gear goes with gladiator1 and second* gear with gladiator2, matching the
                // add order.
                entrants.firstWeapon = new Weapon(WeaponType.Sica, QualityType.Legendary, AugmentType.Precision);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Legendary, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.GallicHelmet, QualityType.Legendary, AugmentType.Reinforced);
                entrants.secondWeapon = new Weapon(WeaponType.Dory, QualityType.Legendary, AugmentType.Precision);
                entrants.secondArmor = new Equipment(EquipmentType.Cuirass, QualityType.Legendary, AugmentType.Reinforced);
                entrants.secondHelmet = new Equipment(EquipmentType.CorinthianHelmet, QualityType.Legendary, AugmentType.Reinforced);
                list.add(gladiator1);
                list.add(gladiator2);
                break;
            }
            case 12: {
                // Six techniques are learned. 10 passes cover positions 0 to 4, and hard mode's 8
                // passes cover positions 0 to 5. So positions 0 to 4 reach 18 calls in hard mode,
                // and position 5 gets 8 in hard mode and none otherwise.
                Gladiator gladiator = new Gladiator("The Warrior", 44, 20, 150, 33, false, "5", 936,
                        LegendaryGladiatorType.None, OriginType.Gaul);
                gladiator.setLevel(50);
                gladiator.LearnTechnique(TechniqueType.Rampage, true);
                gladiator.LearnTechnique(TechniqueType.Charge, true);
                gladiator.LearnTechnique(TechniqueType.Decimate, true);
                gladiator.LearnTechnique(TechniqueType.Warcry, true);
                gladiator.LearnTechnique(TechniqueType.Execute, true);
                gladiator.LearnTechnique(TechniqueType.Parry, true);
                gladiator.setGladiatorClass(ClassType.Barbarus);
                gladiator.addTrait(TraitType.Fanatic);
                gladiator.addTrait(TraitType.AllIn);
                gladiator.addTrait(TraitType.OneManArmy);
                gladiator.addTrait(TraitType.MasterHorseman);
                gladiator.addTrait(TraitType.Strong);
                gladiator.addTrait(TraitType.Tough);
                gladiator.addTrait(TraitType.Conditioning);
                gladiator.addTrait(TraitType.Mithridatism);
                gladiator.addTrait(TraitType.ColossusSlayer);
                gladiator.addTrait(TraitType.Titan);
                for (int i = 0; i < 10; i++)
                {
                    gladiator.GetTechniques().get(0).RankUp();
                    gladiator.GetTechniques().get(1).RankUp();
                    gladiator.GetTechniques().get(2).RankUp();
                    gladiator.GetTechniques().get(3).RankUp();
                    gladiator.GetTechniques().get(4).RankUp();
                }
                // Nightmare runs 20 passes, giving 20 addHp and 60 addStr calls.
                if (nightmare)
                {
                    for (int i = 0; i < 20; i++)
                    {
                        gladiator.addHp(true);
                        gladiator.addStr(true);
                        gladiator.addStr(true);
                        gladiator.addStr(true);
                    }
                }
                if (hardMode)
                {
                    gladiator.addTrait(TraitType.Psychopath);
                    gladiator.addTrait(TraitType.Impact);
                    gladiator.addTrait(TraitType.Killer);
                    for (int i = 0; i < 8; i++)
                    {
                        gladiator.GetTechniques().get(0).RankUp();
                        gladiator.GetTechniques().get(1).RankUp();
                        gladiator.GetTechniques().get(2).RankUp();
                        gladiator.GetTechniques().get(3).RankUp();
                        gladiator.GetTechniques().get(4).RankUp();
                        gladiator.GetTechniques().get(5).RankUp();
                    }
                }
                entrants.firstWeapon = new Weapon(WeaponType.Bipennis, QualityType.Legendary, AugmentType.Precision);
                entrants.firstArmor = new Equipment(EquipmentType.Cuirass, QualityType.Legendary, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.CorinthianHelmet, QualityType.Legendary, AugmentType.Reinforced);
                // This is the only Celtic mount in the class, at Legendary quality.
                entrants.firstMount = new Mount(MountType.Celtic, QualityType.Legendary);
                list.add(gladiator);
                break;
            }
            case 13: {
                // Six techniques are learned. 12 passes cover positions 0 to 4, and hard mode adds
                // 8 over positions 0 to 5. That gives 20 calls for positions 0 to 4 and 8 for
                // position 5.
                Gladiator gladiator = new Gladiator("The Messenger", 30, 46, 140, 75, false, "5", 988,
                        LegendaryGladiatorType.None, OriginType.Roman);
                gladiator.setLevel(55);
                gladiator.LearnTechnique(TechniqueType.Gouge, true);
                gladiator.LearnTechnique(TechniqueType.Charge, true);
                gladiator.LearnTechnique(TechniqueType.StrikeAndRoll, true);
                gladiator.LearnTechnique(TechniqueType.Disarm, true);
                gladiator.LearnTechnique(TechniqueType.Lunge, true);
                gladiator.LearnTechnique(TechniqueType.Parry, true);
                gladiator.setGladiatorClass(ClassType.Retiarius);
                gladiator.addTrait(TraitType.Ambidextrous);
                gladiator.addTrait(TraitType.PoisonMaster);
                gladiator.addTrait(TraitType.AllIn);
                gladiator.addTrait(TraitType.EquesSlayer);
                gladiator.addTrait(TraitType.Talented);
                gladiator.addTrait(TraitType.LightningSpeed);
                gladiator.addTrait(TraitType.Tough);
                gladiator.addTrait(TraitType.Conditioning);
                gladiator.addTrait(TraitType.Mithridatism);
                gladiator.addTrait(TraitType.FirstBlood);
                for (int i = 0; i < 12; i++)
                {
                    gladiator.GetTechniques().get(0).RankUp();
                    gladiator.GetTechniques().get(1).RankUp();
                    gladiator.GetTechniques().get(2).RankUp();
                    gladiator.GetTechniques().get(3).RankUp();
                    gladiator.GetTechniques().get(4).RankUp();
                }
                // Nightmare runs 20 passes, giving 60 addIni and 20 addHp calls.
                if (nightmare)
                {
                    for (int i = 0; i < 20; i++)
                    {
                        gladiator.addIni(true);
                        gladiator.addHp(true);
                        gladiator.addIni(true);
                        gladiator.addIni(true);
                    }
                }
                if (hardMode)
                {
                    gladiator.addTrait(TraitType.PitLegend);
                    gladiator.addTrait(TraitType.BacchusChampion);
                    gladiator.addTrait(TraitType.Preparation);
                    for (int i = 0; i < 8; i++)
                    {
                        gladiator.GetTechniques().get(0).RankUp();
                        gladiator.GetTechniques().get(1).RankUp();
                        gladiator.GetTechniques().get(2).RankUp();
                        gladiator.GetTechniques().get(3).RankUp();
                        gladiator.GetTechniques().get(4).RankUp();
                        gladiator.GetTechniques().get(5).RankUp();
                    }
                }
                entrants.firstWeapon = new Weapon(WeaponType.Dory, QualityType.Legendary, AugmentType.Blessed);
                entrants.firstOffhand = new Equipment(EquipmentType.Rete, QualityType.Legendary);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Legendary, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.Hood, QualityType.Legendary, AugmentType.Reinforced);
                list.add(gladiator);
                break;
            }
            case 14: {
                // 15 passes cover four positions, and hard mode adds 8 more for 23 calls per
                // position.
                Gladiator gladiator = new Gladiator("One Eyed Giant", 35, 30, 400, 27, false, "1", 988,
                        LegendaryGladiatorType.None, OriginType.Thracian);
                gladiator.setLevel(60);
                gladiator.LearnTechnique(TechniqueType.Headbutt, true);
                gladiator.LearnTechnique(TechniqueType.Kick, true);
                gladiator.LearnTechnique(TechniqueType.Execute, true);
                gladiator.LearnTechnique(TechniqueType.Rampage, true);
                gladiator.setGladiatorClass(ClassType.Barbarus);
                gladiator.addTrait(TraitType.Strong);
                gladiator.addTrait(TraitType.PoisonMaster);
                gladiator.addTrait(TraitType.AllIn);
                gladiator.addTrait(TraitType.TrueGrit);
                gladiator.addTrait(TraitType.Impact);
                gladiator.addTrait(TraitType.Preparation);
                gladiator.addTrait(TraitType.Conditioning);
                gladiator.addTrait(TraitType.Mithridatism);
                gladiator.addTrait(TraitType.FirstBlood);
                gladiator.addTrait(TraitType.Indomitable);
                gladiator.addTrait(TraitType.Titan);
                gladiator.addTrait(TraitType.ShowMan);
                for (int i = 0; i < 15; i++)
                {
                    gladiator.GetTechniques().get(0).RankUp();
                    gladiator.GetTechniques().get(1).RankUp();
                    gladiator.GetTechniques().get(2).RankUp();
                    gladiator.GetTechniques().get(3).RankUp();
                }
                // Nightmare runs 20 passes, giving 60 addHp and 20 addStr calls.
                if (nightmare)
                {
                    for (int i = 0; i < 20; i++)
                    {
                        gladiator.addHp(true);
                        gladiator.addHp(true);
                        gladiator.addHp(true);
                        gladiator.addStr(true);
                    }
                }
                if (hardMode)
                {
                    gladiator.addTrait(TraitType.PitLegend);
                    gladiator.addTrait(TraitType.VulcanChampion);
                    gladiator.addTrait(TraitType.JupiterChampion);
                    gladiator.addTrait(TraitType.BacchusChampion);
                    for (int i = 0; i < 8; i++)
                    {
                        gladiator.GetTechniques().get(0).RankUp();
                        gladiator.GetTechniques().get(1).RankUp();
                        gladiator.GetTechniques().get(2).RankUp();
                        gladiator.GetTechniques().get(3).RankUp();
                    }
                }
                entrants.firstWeapon = new Weapon(WeaponType.Bipennis, QualityType.Legendary, AugmentType.Precision);
                entrants.firstArmor = new Equipment(EquipmentType.Cuirass, QualityType.Legendary, AugmentType.Reinforced);
                entrants.firstHelmet = new Equipment(EquipmentType.AquariusHelmet, QualityType.MasterCrafted, AugmentType.Reinforced);
                // Besides weapon, armour and helmet, the only gear is a Regular JupiterAmulet in
                // firstItem.
                entrants.firstItem = new Item(ItemType.JupiterAmulet, QualityType.Regular);
                list.add(gladiator);
                break;
            }

            case 15:
            {
                Beast opponent1;
                if (hardMode)
                {
                    opponent1 = BeastFactory.createStrongerHarpy("Harpy I");
                }
                else
                {
                    opponent1 = BeastFactory.createHarpy("Harpy I");
                }
                opponent1.addTrait(TraitType.Alert);
                opponent1.addTrait(TraitType.ThickHide);
                opponent1.addTrait(TraitType.Fury);
                opponent1.addTrait(TraitType.Carnivorous);
                opponent1.addTrait(TraitType.SharpenedClaws);
                opponent1.addTrait(TraitType.Fanatic);
                opponent1.addTrait(TraitType.Alpha);

                Beast opponent2;
                if (hardMode)
                {
                    opponent2 = BeastFactory.createStrongerHarpy("Harpy II");
                }
                else
                {
                    opponent2 = BeastFactory.createHarpy("Harpy II");
                }
                opponent2.addTrait(TraitType.Alert);
                opponent2.addTrait(TraitType.ThickHide);
                opponent2.addTrait(TraitType.Carnivorous);
                opponent2.addTrait(TraitType.Agile);
                opponent2.addTrait(TraitType.SharpenedClaws);
                opponent2.addTrait(TraitType.Fanatic);
                opponent2.addTrait(TraitType.Alpha);

                // Medusa is built directly with the Beast constructor and learns four techniques
                // through the one-argument LearnTechnique. 8 passes give each position 8 calls, or
                // 16 with hard mode.
                Beast opponent3 = new Beast("Medusa", 50, 75, 1000, 500, 75, "medusa");
                opponent3.addTrait(TraitType.ThickHide);
                opponent3.addTrait(TraitType.Killer);
                opponent3.addTrait(TraitType.Carnivorous);
                opponent3.addTrait(TraitType.BestiaSummum);
                opponent3.addTrait(TraitType.Alpha);
                opponent3.addTrait(TraitType.Preparation);
                opponent3.addTrait(TraitType.SharpenedClaws);
                opponent3.addTrait(TraitType.ShowMan);
                opponent3.addTrait(TraitType.PoisonedClaws);
                opponent3.addTrait(TraitType.PoisonMaster);
                opponent3.addTrait(TraitType.Mythical);
                opponent3.LearnTechnique(TechniqueType.Pounce);
                opponent3.LearnTechnique(TechniqueType.Swipe);
                opponent3.LearnTechnique(TechniqueType.SneakAttack);
                opponent3.LearnTechnique(TechniqueType.Execute);
                for (int i = 0; i < 8; i++)
                {
                    opponent3.GetTechniques().get(0).RankUp();
                    opponent3.GetTechniques().get(1).RankUp();
                    opponent3.GetTechniques().get(2).RankUp();
                    opponent3.GetTechniques().get(3).RankUp();
                }
                // Nightmare boosts only Medusa, with 30 passes of four stat calls. The harpies are
                // not changed by nightmare.
                if (nightmare)
                {
                    for (int i = 0; i < 30; i++)
                    {
                        opponent3.addHp(true);
                        opponent3.addCun(true);
                        opponent3.addIni(true);
                        opponent3.addStr(true);
                    }
                }
                // Hard mode gives Medusa six more traits and 8 more rank passes. The harpies' only
                // hard-mode change is the stronger factory call.
                if (hardMode)
                {
                    opponent3.addTrait(TraitType.PitLegend);
                    opponent3.addTrait(TraitType.VulcanChampion);
                    opponent3.addTrait(TraitType.JupiterChampion);
                    opponent3.addTrait(TraitType.BacchusChampion);
                    opponent3.addTrait(TraitType.Impact);
                    opponent3.addTrait(TraitType.LightningSpeed);
                    for (int i = 0; i < 8; i++)
                    {
                        opponent3.GetTechniques().get(0).RankUp();
                        opponent3.GetTechniques().get(1).RankUp();
                        opponent3.GetTechniques().get(2).RankUp();
                        opponent3.GetTechniques().get(3).RankUp();
                    }
                }
                list.add(opponent1);
                list.add(opponent3);
                list.add(opponent2);
                
                break;
            }
            case 16: {
                // The Manticore from BeastFactory gets ten traits and three learned techniques.
                // The RankUp passes address positions 0 to 3, giving 18 calls each, or 28 in hard
                // mode.
                Beast beast = BeastFactory.createManticore("Manticore");
                
                beast.addTrait(TraitType.ThickHide);
                beast.addTrait(TraitType.Killer);
                beast.addTrait(TraitType.Carnivorous);
                beast.addTrait(TraitType.BestiaSummum);
                beast.addTrait(TraitType.Alpha);
                beast.addTrait(TraitType.Preparation);
                beast.addTrait(TraitType.SharpenedClaws);
                beast.addTrait(TraitType.ShowMan);
                beast.addTrait(TraitType.PoisonedClaws);
                beast.addTrait(TraitType.PoisonMaster);
                beast.LearnTechnique(TechniqueType.Pounce);
                beast.LearnTechnique(TechniqueType.Rampage);
                beast.LearnTechnique(TechniqueType.Swipe);
                for (int i = 0; i < 18; i++)
                {
                    beast.GetTechniques().get(0).RankUp();
                    beast.GetTechniques().get(1).RankUp();
                    beast.GetTechniques().get(2).RankUp();
                    beast.GetTechniques().get(3).RankUp();
                }
                // Nightmare runs 30 passes, giving 30 calls each of addHp, addCun, addIni and
                // addStr.
                if (nightmare)
                {
                    for (int i = 0; i < 30; i++)
                    {
                        beast.addHp(true);
                        beast.addCun(true);
                        beast.addIni(true);
                        beast.addStr(true);
                    }
                }
                // Hard mode adds six traits, then 10 more passes over positions 0 to 3.
                if (hardMode)
                {
                    beast.addTrait(TraitType.PitLegend);
                    beast.addTrait(TraitType.VulcanChampion);
                    beast.addTrait(TraitType.JupiterChampion);
                    beast.addTrait(TraitType.BacchusChampion);
                    beast.addTrait(TraitType.Impact);
                    beast.addTrait(TraitType.LightningSpeed);
                    for (int i = 0; i < 10; i++)
                    {
                        beast.GetTechniques().get(0).RankUp();
                        beast.GetTechniques().get(1).RankUp();
                        beast.GetTechniques().get(2).RankUp();
                        beast.GetTechniques().get(3).RankUp();
                    }
                }
                list.add(beast);
                break;
            }
            case 17: {
                // Two techniques are learned. Positions 0 and 1 get 10 calls from the first loop
                // and 18 from the second, 28 in all, while positions 2 and 3 get 18. Hard mode
                // adds 10 to each position, for 38 and 28.
                Beast beast = BeastFactory.createHydra("Hydra");
                
                beast.addTrait(TraitType.ThickHide);
                beast.addTrait(TraitType.Killer);
                beast.addTrait(TraitType.Carnivorous);
                beast.addTrait(TraitType.Alpha);
                beast.addTrait(TraitType.SharpenedClaws);
                beast.addTrait(TraitType.ShowMan);
                beast.addTrait(TraitType.PoisonedClaws);
                beast.addTrait(TraitType.PoisonMaster);
                beast.addTrait(TraitType.ForceOfNature);
                beast.addTrait(TraitType.Preparation);
                beast.LearnTechnique(TechniqueType.Rampage);
                beast.LearnTechnique(TechniqueType.Swipe);
                for (int i = 0; i < 10; i++)
                {
                    beast.GetTechniques().get(0).RankUp();
                    beast.GetTechniques().get(1).RankUp();
                }
                for (int i = 0; i < 18; i++)
                {
                    beast.GetTechniques().get(0).RankUp();
                    beast.GetTechniques().get(1).RankUp();
                    beast.GetTechniques().get(2).RankUp();
                    beast.GetTechniques().get(3).RankUp();
                }
                if (nightmare)
                {
                    for (int i = 0; i < 30; i++)
                    {
                        beast.addHp(true);
                        beast.addCun(true);
                        beast.addIni(true);
                        beast.addStr(true);
                    }
                }
                if (hardMode)
                {
                    beast.addTrait(TraitType.PitLegend);
                    beast.addTrait(TraitType.VulcanChampion);
                    beast.addTrait(TraitType.JupiterChampion);
                    beast.addTrait(TraitType.BacchusChampion);
                    beast.addTrait(TraitType.Impact);
                    for (int i = 0; i < 10; i++)
                    {
                        beast.GetTechniques().get(0).RankUp();
                        beast.GetTechniques().get(1).RankUp();
                        beast.GetTechniques().get(2).RankUp();
                        beast.GetTechniques().get(3).RankUp();
                    }
                }
                list.add(beast);
                break;
            }

            case 18: {
                // No techniques are learned and there are no unconditional ranks. Hard mode runs
                // two separate rank loops, 18 passes before the nightmare block and 10 after it,
                // so positions 0 to 3 get 28 calls in hard mode and none otherwise. Killer is the
                // only trait added in every mode.
                Beast beast = BeastFactory.createWraith("Wraith");
                beast.addTrait(TraitType.Killer);
                if (hardMode)
                {
                    for (int i = 0; i < 18; i++)
                    {
                        beast.GetTechniques().get(0).RankUp();
                        beast.GetTechniques().get(1).RankUp();
                        beast.GetTechniques().get(2).RankUp();
                        beast.GetTechniques().get(3).RankUp();
                    }
                }
                if (nightmare)
                {
                    for (int i = 0; i < 30; i++)
                    {
                        beast.addHp(true);
                        beast.addCun(true);
                        beast.addIni(true);
                        beast.addStr(true);
                    }
                }
                // The second hard-mode block adds five traits and the remaining 10 rank passes.
                if (hardMode)
                {
                    beast.addTrait(TraitType.PitLegend);
                    beast.addTrait(TraitType.VulcanChampion);
                    beast.addTrait(TraitType.JupiterChampion);
                    beast.addTrait(TraitType.BacchusChampion);
                    beast.addTrait(TraitType.Alert);
                    for (int i = 0; i < 10; i++)
                    {
                        beast.GetTechniques().get(0).RankUp();
                        beast.GetTechniques().get(1).RankUp();
                        beast.GetTechniques().get(2).RankUp();
                        beast.GetTechniques().get(3).RankUp();
                    }
                }
                
                list.add(beast);
                break;
            }
            
        }

        return entrants;
    }

    /**
     * Builds entrants for every tournament type not handled above. The five Ascension flags are
     * computed once from ascensionLevel and steer traits, techniques and gear quality case by
     * case. Cases 1 and 3 to 13 are listed. Entrant number 2, numbers above 13 and numbers below 1
     * all take the default branch. Every branch adds at least one combatant, so the list is never
     * empty here.
     */
    private static EntrantsTuple getEntrantForDifficulty(int entrantNumber, Dominus opponentObject, boolean hardMode, boolean nightmare,
            int ascensionLevel)
    {
        ArrayList<ICombatant> list = new ArrayList<>();
        EntrantsTuple entrants = new EntrantsTuple(opponentObject, list);
        // Each flag is a separate Ascension check on the same level. Several can be true at once,
        // and the cases test them independently.
        boolean solAscension = Ascension.isMinimumSolAscension(ascensionLevel);
        boolean vulcanAscension = Ascension.isMinimumVulcanAscension(ascensionLevel);
        boolean dianaAscension = Ascension.isMinimumDianaAscension(ascensionLevel);
        boolean plutoAscension = Ascension.isMinimumPlutoAscension(ascensionLevel);
        boolean jupiterAscension = Ascension.isMinimumJupiterAscension(ascensionLevel);
        switch (entrantNumber) {
            case 1: {
                // A new Random on each call gives a fresh wolf every time, and hardMode is passed
                // to the wolf factory.
                ICombatant enemy = BeastFactory.createRandomWolf(new Random(), "Hungry wolf", hardMode);
                if (dianaAscension)
                {
                    enemy.addTrait(TraitType.FeralIntelligence);
                    // This LearnTechnique overload takes a technique object built by
                    // TechniqueFactory.CreateTechnique, not just an enum value.
                    enemy.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Pounce));
                }
                if (plutoAscension)
                {
                    enemy.addTrait(TraitType.ThickHide);
                }
                if (jupiterAscension)
                {
                    enemy.addTrait(TraitType.SurvivalOfTheFittest);
                }

                list.add(enemy);
                break;
            }
            case 3: {
                // day is passed to Seed.RandomGladiator as given. It is 4 here, 2 in case 5 and
                // the default branch, and 1 in case 11.
                int day = 4;
                Gladiator glad = Seed.RandomGladiator(new Random(), "Champion", day);
                glad.LearnTechnique(TechniqueType.Gouge);
                glad.addTrait(TraitType.DualWield);
                if (hardMode)
                {
                    glad.addTrait(TraitType.PitChampion);
                    glad.addTrait(TraitType.Killer);
                    glad.addTrait(TraitType.Conditioning);
                    glad.addTrait(TraitType.Ambidextrous);
                }
                if (nightmare)
                {
                    glad.addTrait(TraitType.Impact);
                }
                if (solAscension)
                {
                    glad.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
                    glad.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Lunge));
                }
                if (plutoAscension)
                {
                    glad.addTrait(TraitType.HorribleDisfigurement);
                    glad.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Disarm));
                }
                // Weapon quality follows hard mode: Regular when it is set, Old otherwise.
                entrants.firstWeapon = new Weapon(WeaponType.Gladius, hardMode ? QualityType.Regular : QualityType.Old);
                entrants.firstOffhand = new Weapon(WeaponType.Pugio, hardMode ? QualityType.Regular : QualityType.Old);
                // Armour is set only under the Vulcan flag. Without it, firstArmor is never
                // assigned in this case.
                if (vulcanAscension)
                {
                    entrants.firstArmor = new Equipment(EquipmentType.Galerus,
                            hardMode ? QualityType.Regular : QualityType.Old);
                }
                // Raises cunning to at least 8 and then learns CheapShot. This runs after the Sol
                // and Pluto techniques are learned.
                learnAndEquipCheapShot(glad);

                list.add(glad);
                break;
            }
            case 4: {
                // The bear is always created first. With ascensionLevel above 0 it is replaced by
                // a gorilla, so only level 0 fields the bear. dianaAscension is passed to both
                // factory calls.
                ICombatant enemy = BeastFactory.createRandomBear(new Random(), "Hungry bear", dianaAscension);
                if (ascensionLevel > 0)
                {
                    enemy = BeastFactory.createRandomGorilla(new Random(), "Gorilla", dianaAscension);
                }
                // These traits are applied after the swap, so they reach whichever beast is
                // actually listed.
                if (hardMode)
                {
                    enemy.addTrait(TraitType.SurvivalOfTheFittest);
                }
                if (jupiterAscension)
                {
                    enemy.addTrait(TraitType.Strong);
                }
                if (nightmare)
                {
                    enemy.addTrait(TraitType.ThickHide);
                }

                list.add(enemy);
                break;
            }
            case 5: {
                // Two random gladiators. Primus learns ThrowSand, and only Secundus goes through
                // learnAndEquipCheapShot.
                int day = 2;
                Gladiator glad1 = Seed.RandomGladiator(new Random(), "Primus", day);
                glad1.LearnTechnique(TechniqueType.ThrowSand);
                Gladiator glad2 = Seed.RandomGladiator(new Random(), "Secundus", day);
                if (hardMode)
                {
                    glad1.addTrait(TraitType.PitChampion);
                    glad2.addTrait(TraitType.PitChampion);
                }
                if (nightmare)
                {
                    glad1.addTrait(TraitType.Impact);
                    glad2.addTrait(TraitType.Impact);
                }
                if (solAscension)
                {
                    glad1.getWeaponProficiency().setSpearProficiencyTo(Proficiency.SPECIALIST);
                    glad2.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
                    glad1.LearnTechnique(TechniqueType.Rally);
                }
                if (plutoAscension)
                {
                    glad1.addTrait(TraitType.Killer);
                    glad2.addTrait(TraitType.Inspiring);
                }
                learnAndEquipCheapShot(glad2);

                list.add(glad1);
                list.add(glad2);
                // Primus, added first, gets a spear and wooden shield; Secundus gets a fuscina and
                // rete. Quality is Regular in hard mode and Old otherwise.
                entrants.firstWeapon = new Weapon(WeaponType.Hasta, hardMode ? QualityType.Regular : QualityType.Old);
                entrants.firstOffhand = new Equipment(EquipmentType.WoodenShield, hardMode ? QualityType.Regular : QualityType.Old);
                entrants.secondWeapon = new Weapon(WeaponType.Fuscina, hardMode ? QualityType.Regular : QualityType.Old);
                entrants.secondOffhand = new Equipment(EquipmentType.Rete, hardMode ? QualityType.Regular : QualityType.Old);
                // Under the Vulcan flag both gladiators get armour, always Old regardless of hard
                // mode.
                if (vulcanAscension)
                {
                    entrants.firstArmor = new Equipment(EquipmentType.Galerus, QualityType.Old);
                    entrants.secondArmor = new Equipment(EquipmentType.Cloak, QualityType.Old);
                }
                break;
            }
            case 6: {
                // The lion at level 3 is built with hardMode and the wolf at level 2 with
                // dianaAscension as their factory flags.
                Beast enemy1 = BeastFactory.createRandomLion(new Random(), "Hungry lion", hardMode);
                enemy1.setLevel(3);
                Beast enemy2 = BeastFactory.createRandomWolf(new Random(), "Hungry wolf", dianaAscension);
                enemy2.setLevel(2);
                if (dianaAscension)
                {
                    enemy1.addTrait(TraitType.ThickHide);
                    enemy2.addTrait(TraitType.ThickHide);
                }
                if (jupiterAscension)
                {
                    enemy1.addTrait(TraitType.SurvivalOfTheFittest);
                }
                if (nightmare)
                {
                    enemy1.addTrait(TraitType.FeralIntelligence);
                    enemy2.addTrait(TraitType.FeralIntelligence);
                }

                list.add(enemy1);
                list.add(enemy2);
                break;
            }
            case 7: {
                // The lion and the bear are both at level 3, and both are created with hardMode.
                Beast enemy1 = BeastFactory.createRandomLion(new Random(), "Hungry lion", hardMode);
                enemy1.setLevel(3);
                Beast enemy2 = BeastFactory.createRandomBear(new Random(), "Hungry bear", hardMode);
                enemy2.setLevel(3);
                // The Sol flag gives the lion BestiaSummum and Pounce and the bear Alpha. The
                // Diana flag adds Swipe to the lion and ThickHide to both.
                if (solAscension)
                {
                    enemy1.addTrait(TraitType.BestiaSummum);
                    enemy2.addTrait(TraitType.Alpha);
                    enemy1.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Pounce));
                }
                if (dianaAscension)
                {
                    enemy1.addTrait(TraitType.ThickHide);
                    enemy2.addTrait(TraitType.ThickHide);
                    enemy1.LearnTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Swipe));
                }
                if (nightmare)
                {
                    enemy1.addTrait(TraitType.FeralIntelligence);
                    enemy2.addTrait(TraitType.FeralIntelligence);
                }
                if (jupiterAscension)
                {
                    enemy1.addTrait(TraitType.SurvivalOfTheFittest);
                }

                list.add(enemy1);
                list.add(enemy2);
                break;
            }
            case 8: {
                // Colossus uses the five-value constructor and learns four techniques.
                Gladiator glad1 = new Gladiator("Colossus", 16, 10, 50, 10);
                glad1.setLevel(10);
                glad1.LearnTechnique(TechniqueType.Smash, true);
                glad1.LearnTechnique(TechniqueType.Decimate, true);
                glad1.LearnTechnique(TechniqueType.Charge, true);
                glad1.LearnTechnique(TechniqueType.Headbutt, true);
                // Hard mode also calls learnAndEquipRally, which lifts cunning to at least 10
                // before Rally is learned.
                if (hardMode)
                {
                    glad1.addTrait(TraitType.PitChampion);
                    glad1.addTrait(TraitType.ArenaChampion);
                    glad1.addTrait(TraitType.Fanatic);
                    learnAndEquipRally(glad1);
                }
                if (nightmare)
                {
                    glad1.addTrait(TraitType.Preparation);
                    glad1.addTrait(TraitType.Fury);
                }
                if (solAscension)
                {
                    glad1.addTrait(TraitType.Tough);
                    glad1.addTrait(TraitType.Veteran);
                    glad1.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
                }
                // These five traits are added in every mode, after the mode and Sol blocks.
                glad1.addTrait(TraitType.Strong);
                glad1.addTrait(TraitType.HorribleDisfigurement);
                glad1.addTrait(TraitType.Giant);
                glad1.addTrait(TraitType.Conditioning);
                glad1.addTrait(TraitType.OneManArmy);
                // Under the Pluto flag Giant is removed and Titan added. This must come after the
                // unconditional addTrait(Giant) above, or Giant would be added back after the
                // removal. Pluto also gives positions 0 and 1 two RankUps each.
                if (plutoAscension)
                {
                    glad1.removeTrait(TraitType.Giant);
                    glad1.addTrait(TraitType.Titan);
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                }

                entrants.firstWeapon = new Weapon(WeaponType.Gladius, hardMode ? QualityType.Quality : QualityType.Regular);
                entrants.firstOffhand = new Equipment(EquipmentType.CenturionShield, hardMode ? QualityType.Quality : QualityType.Regular);
                // The Vulcan flag picks Cuirass over LeatherArmor, and armour quality stays
                // Regular either way. The weapon and shield become Quality in hard mode and stay
                // Regular otherwise.
                entrants.firstArmor = new Equipment(vulcanAscension ? EquipmentType.Cuirass : EquipmentType.LeatherArmor, QualityType.Regular);
                list.add(glad1);
                break;
            }
            case 9: {
                // Two techniques are learned, and hard mode adds Lunge as a third. The Pluto flag
                // ranks positions 0 and 1 twice each.
                Gladiator glad1 = new Gladiator("Eques", 14, 14, 40, 12, "5", 1300);
                glad1.setLevel(8);
                glad1.LearnTechnique(TechniqueType.Charge, true);
                glad1.LearnTechnique(TechniqueType.Execute, true);
                if (hardMode)
                {
                    glad1.addTrait(TraitType.PitChampion);
                    glad1.addTrait(TraitType.ArenaChampion);
                    glad1.addTrait(TraitType.Fanatic);
                    glad1.LearnTechnique(TechniqueType.Lunge, true);
                }
                if (solAscension)
                {
                    glad1.addTrait(TraitType.Tough);
                    glad1.addTrait(TraitType.Veteran);
                    glad1.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
                }
                if (plutoAscension)
                {
                    glad1.addTrait(TraitType.EquesSlayer);
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                }
                glad1.addTrait(TraitType.Conditioning);
                glad1.addTrait(TraitType.Lawbringer);
                glad1.addTrait(TraitType.TrueGrit);
                glad1.addTrait(TraitType.Killer);

                // The Spatha is MasterCrafted in hard mode and Quality otherwise. The mount and
                // armour are Regular in every mode.
                entrants.firstWeapon = new Weapon(WeaponType.Spatha, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.firstMount = new Mount(MountType.Numidian, QualityType.Regular);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Regular);
                list.add(glad1);
                break;
            }
            case 10: {
                Gladiator glad1 = new Gladiator("Eques I", 14, 14, 40, 12, "21", 1300);
                glad1.setLevel(6);
                glad1.LearnTechnique(TechniqueType.Charge, true);
                glad1.LearnTechnique(TechniqueType.Execute, true);
                Gladiator glad2 = new Gladiator("Eques II", 14, 14, 40, 12, "22", 1300);
                glad2.setLevel(6);
                glad2.LearnTechnique(TechniqueType.Decimate, true);
                glad2.LearnTechnique(TechniqueType.Rally, true);
                if (hardMode)
                {
                    glad1.addTrait(TraitType.PitChampion);
                    glad1.addTrait(TraitType.ArenaChampion);
                }
                if (solAscension)
                {
                    glad1.addTrait(TraitType.Tough);
                    glad1.addTrait(TraitType.Veteran);
                    glad1.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
                    glad2.addTrait(TraitType.Veteran);
                    glad2.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
                }
                if (plutoAscension)
                {
                    glad1.addTrait(TraitType.EquesSlayer);
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad2.GetTechniques().get(0).RankUp();
                    glad2.GetTechniques().get(1).RankUp();
                    glad2.GetTechniques().get(0).RankUp();
                    glad2.GetTechniques().get(1).RankUp();
                }
                if (jupiterAscension)
                {
                    glad1.addTrait(TraitType.MasterHorseman);
                    glad2.addTrait(TraitType.MasterHorseman);
                }
                // Nightmare gives each rider Fury, two addStr calls and one addHp call.
                if (nightmare)
                {
                    glad1.addTrait(TraitType.Fury);
                    glad2.addTrait(TraitType.Fury);
                    glad1.addStr(true);
                    glad1.addHp(true);
                    glad1.addStr(true);
                    glad2.addStr(true);
                    glad2.addHp(true);
                    glad2.addStr(true);
                }

                // Mount quality follows the Diana flag, the weapons follow hard mode, and the
                // armour is Regular.
                entrants.firstWeapon = new Weapon(WeaponType.Spatha, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.secondWeapon = new Weapon(WeaponType.Xiphos, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Regular);
                entrants.firstMount = new Mount(MountType.Numidian, dianaAscension ? QualityType.Quality : QualityType.Regular);
                entrants.secondMount = new Mount(MountType.Numidian, dianaAscension ? QualityType.Quality : QualityType.Regular);
                entrants.secondArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Regular);

                list.add(glad1);
                list.add(glad2);
                break;
            }

            case 11: {
                // Three random gladiators at day 1, each then passed to setLevelAndStats(8).
                // Tertius is the heavy one, with Rampage and four traits.
                int day = 1;
                Gladiator glad1 = Seed.RandomGladiator(new Random(), "Primus", day);
                glad1.LearnTechnique(TechniqueType.ThrowSand);
                Gladiator glad2 = Seed.RandomGladiator(new Random(), "Secundus", day);
                Gladiator glad3 = Seed.RandomGladiator(new Random(), "Tertius", day);
                glad1.setLevelAndStats(8);
                glad2.setLevelAndStats(8);
                glad3.setLevelAndStats(8);
                glad3.LearnTechnique(TechniqueType.Rampage);
                glad3.addTrait(TraitType.Strong);
                glad3.addTrait(TraitType.Tough);
                glad3.addTrait(TraitType.AllIn);
                glad3.addTrait(TraitType.Fanatic);
                if (hardMode)
                {
                    glad1.addTrait(TraitType.PitChampion);
                    glad2.addTrait(TraitType.PitChampion);
                    glad3.addTrait(TraitType.PitChampion);
                }
                if (solAscension)
                {
                    glad1.LearnTechnique(TechniqueType.Rally);
                }
                if (plutoAscension)
                {
                    glad1.addTrait(TraitType.Killer);
                    glad2.addTrait(TraitType.Inspiring);
                    glad3.addTrait(TraitType.OneManArmy);
                }
                if (jupiterAscension)
                {
                    glad3.addTrait(TraitType.ColossusSlayer);
                }
                // Nightmare gives all three Fury, plus two addStr calls and one addHp call each.
                if (nightmare)
                {
                    glad1.addTrait(TraitType.Fury);
                    glad2.addTrait(TraitType.Fury);
                    glad3.addTrait(TraitType.Fury);
                    glad1.addStr(true);
                    glad1.addHp(true);
                    glad1.addStr(true);
                    glad2.addStr(true);
                    glad2.addHp(true);
                    glad2.addStr(true);
                    glad3.addStr(true);
                    glad3.addHp(true);
                    glad3.addStr(true);
                }
                // Only Secundus is passed through learnAndEquipCheapShot.
                learnAndEquipCheapShot(glad2);

                list.add(glad1);
                list.add(glad2);
                list.add(glad3);
                // The weapons, offhands and Tertius's armour follow hard mode, MasterCrafted or
                // Quality. The helmets follow the Jupiter flag, and Tertius's mount follows Diana.
                entrants.firstWeapon = new Weapon(WeaponType.Hasta, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.firstOffhand = new Equipment(EquipmentType.WoodenShield, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.secondWeapon = new Weapon(WeaponType.Fuscina, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.secondOffhand = new Equipment(EquipmentType.Rete, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.thirdWeapon = new Weapon(WeaponType.Spatha, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.thirdArmor = new Equipment(EquipmentType.LeatherArmor, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.firstHelmet = new Equipment(EquipmentType.BronzeHelmet, jupiterAscension ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.secondHelmet = new Equipment(EquipmentType.Hood, jupiterAscension ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.thirdHelmet = new Equipment(EquipmentType.GallicHelmet, jupiterAscension ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.thirdMount = new Mount(MountType.Numidian, dianaAscension ? QualityType.Quality : QualityType.Regular);
                // Primus and Secundus get armour when either the Vulcan flag or hard mode holds,
                // and its quality follows the Jupiter flag.
                if (vulcanAscension || hardMode)
                {
                    entrants.firstArmor = new Equipment(EquipmentType.Galerus, jupiterAscension ? QualityType.MasterCrafted : QualityType.Quality);
                    entrants.secondArmor = new Equipment(EquipmentType.Cloak, jupiterAscension ? QualityType.MasterCrafted : QualityType.Quality);
                    
                }
                break;
            }
            case 12: {
                // Four techniques are learned. Positions 0 and 1 are ranked twice each, and twice
                // more under Pluto for 4 calls.
                Gladiator glad1 = new Gladiator("Provocator", 18, 14, 60, 14);
                glad1.setLevel(12);
                glad1.LearnTechnique(TechniqueType.Lunge, true);
                glad1.LearnTechnique(TechniqueType.Charge, true);
                glad1.LearnTechnique(TechniqueType.Feint, true);
                glad1.LearnTechnique(TechniqueType.Warcry, true);
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(1).RankUp();
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(1).RankUp();
                if (hardMode)
                {
                    glad1.addTrait(TraitType.PitChampion);
                    glad1.addTrait(TraitType.ArenaChampion);
                    glad1.addTrait(TraitType.Fanatic);
                }
                if (solAscension)
                {
                    glad1.addTrait(TraitType.Veteran);
                }
                // Nightmare adds three traits, then three repeats of addStr, addHp, addStr, for 6
                // addStr and 3 addHp calls.
                if (nightmare)
                {
                    glad1.addTrait(TraitType.Fury);
                    glad1.addTrait(TraitType.Impact);
                    glad1.addTrait(TraitType.PitFighter);
                    glad1.addStr(true);
                    glad1.addHp(true);
                    glad1.addStr(true);
                    glad1.addStr(true);
                    glad1.addHp(true);
                    glad1.addStr(true);
                    glad1.addStr(true);
                    glad1.addHp(true);
                    glad1.addStr(true);
                }
                glad1.addTrait(TraitType.Tough);
                glad1.addTrait(TraitType.Strong);
                glad1.addTrait(TraitType.Conditioning);
                if (plutoAscension)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                }

                entrants.firstWeapon = new Weapon(WeaponType.Gladius, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.firstOffhand = new Equipment(EquipmentType.CenturionShield, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                // The Vulcan flag upgrades the armour from Galerus to Cuirass and the helmet from
                // Galeo to GallicHelmet. Quality is Quality for both either way.
                entrants.firstArmor = new Equipment(vulcanAscension ? EquipmentType.Cuirass : EquipmentType.Galerus, QualityType.Quality);
                entrants.firstHelmet = new Equipment(vulcanAscension ? EquipmentType.GallicHelmet : EquipmentType.Galeo, QualityType.Quality);
                entrants.firstItem = new Item(ItemType.Caltrops, QualityType.Quality);
                list.add(glad1);
                break;
            }

            case 13: {
                // Both level-8 lions are created with true. enemy2 is built in every mode but
                // added to the list only in hard mode.
                Beast enemy1 = BeastFactory.createRandomLion(new Random(), "Lion", true);
                enemy1.setLevel(8);
                enemy1.LearnTechnique(TechniqueType.Swipe);
                enemy1.addTrait(TraitType.ThickHide);
                enemy1.addTrait(TraitType.BestiaSummum);
                enemy1.addTrait(TraitType.Alpha);
                Beast enemy2 = BeastFactory.createRandomLion(new Random(), "Lion", true);
                enemy2.setLevel(8);
                enemy2.LearnTechnique(TechniqueType.Pounce);
                enemy2.addTrait(TraitType.ThickHide);
                enemy2.addTrait(TraitType.SurvivalOfTheFittest);
                // Rank calls for Tigris: position 0 gets 5, position 1 gets two, and positions 2
                // and 3 get one each. Pluto adds two more to positions 0 and 1, giving 7 and 4.
                Gladiator glad1 = new Gladiator("Tigris", 24, 14, 80, 28);
                glad1.setLevel(14);
                glad1.LearnTechnique(TechniqueType.Kick, true);
                glad1.LearnTechnique(TechniqueType.Parry, true);
                glad1.LearnTechnique(TechniqueType.Disarm, true);
                glad1.LearnTechnique(TechniqueType.Execute, true);
                glad1.addTrait(TraitType.DualWield);
                glad1.addTrait(TraitType.Indomitable);
                glad1.addTrait(TraitType.Ambidextrous);
                glad1.addTrait(TraitType.TrueGrit);
                glad1.addTrait(TraitType.LightningSpeed);
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(1).RankUp();
                glad1.GetTechniques().get(0).RankUp();
                glad1.GetTechniques().get(1).RankUp();
                glad1.GetTechniques().get(2).RankUp();
                glad1.GetTechniques().get(3).RankUp();
                if (nightmare)
                {
                    glad1.addTrait(TraitType.Fury);
                    glad1.addTrait(TraitType.Impact);
                    glad1.addTrait(TraitType.GlorySeeker);
                    glad1.addStr(true);
                    glad1.addHp(true);
                    glad1.addStr(true);
                    glad1.addStr(true);
                    glad1.addHp(true);
                    glad1.addIni(true);
                    glad1.addIni(true);
                    glad1.addIni(true);
                    glad1.addIni(true);
                }
                // TrueGrit was already added above, and hard mode passes it to addTrait again
                // along with three more traits.
                if (hardMode)
                {
                    glad1.addTrait(TraitType.PitLegend);
                    glad1.addTrait(TraitType.ArenaChampion);
                    glad1.addTrait(TraitType.Fanatic);
                    glad1.addTrait(TraitType.TrueGrit);
                }
                if (solAscension)
                {
                    glad1.addTrait(TraitType.Veteran);
                    glad1.addTrait(TraitType.Killer);
                }
                glad1.addTrait(TraitType.Bestiarii);
                glad1.addTrait(TraitType.Tough);
                glad1.addTrait(TraitType.Strong);
                glad1.addTrait(TraitType.Conditioning);
                if (plutoAscension)
                {
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                    glad1.GetTechniques().get(0).RankUp();
                    glad1.GetTechniques().get(1).RankUp();
                }
                glad1.setGladiatorClass(ClassType.Dimachaerus);

                entrants.firstWeapon = new Weapon(WeaponType.Sica, hardMode ? QualityType.MasterCrafted : QualityType.Quality, AugmentType.Bloody);
                entrants.firstOffhand = new Weapon(WeaponType.Securis, hardMode ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.firstArmor = new Equipment(vulcanAscension ? EquipmentType.Cuirass : EquipmentType.Galerus, QualityType.MasterCrafted);
                entrants.firstHelmet = new Equipment(EquipmentType.TigrisHelmet, vulcanAscension ? QualityType.MasterCrafted : QualityType.Quality);
                entrants.firstItem = new Item(ItemType.PoseidonAmulet, QualityType.Regular);
                // List order is Tigris at 0, the first lion at 1 and, in hard mode only, the
                // second lion at 2. Gear is set only on first* fields, alongside Tigris.
                list.add(glad1);
                list.add(enemy1);
                if (hardMode)
                {
                    list.add(enemy2);
                }
                break;
            }
            // Handles entrant number 2, numbers above 13 and any below 1 with a single random
            // challenger.
            default: {
                int day = 2;
                Gladiator glad1 = Seed.RandomGladiator(new Random(), "Challenger", day);
                // The size check keeps get(0) from running on an empty equipped list. When one
                // exists, the first equipped technique is unequipped before ThrowSand is learned.
                if (glad1.GetEquippedTechniques().size() > 0)
                {
                    glad1.GetEquippedTechniques().get(0).SetEquip(false);
                }

                glad1.LearnTechnique(TechniqueType.ThrowSand);
                if (hardMode)
                {
                    glad1.addTrait(TraitType.PitFighter);
                    glad1.addTrait(TraitType.Untrustworthy);
                }
                if (solAscension)
                {
                    glad1.addTrait(TraitType.Veteran);
                }
                if (plutoAscension)
                {
                    glad1.addTrait(TraitType.Killer);
                }

                // The Pluto flag upgrades the Pugio to a Parazonium, and quality is Regular in
                // hard mode and Old otherwise. Armour needs the Vulcan flag, and its quality then
                // follows Jupiter.
                entrants.firstWeapon = new Weapon(plutoAscension ? WeaponType.Parazonium : WeaponType.Pugio, hardMode ? QualityType.Regular : QualityType.Old);
                if (vulcanAscension)
                {
                    entrants.firstArmor = new Equipment(EquipmentType.Galerus, jupiterAscension ? QualityType.Regular : QualityType.Old);
                }
                learnAndEquipCheapShot(glad1);

                list.add(glad1);
                break;
            }

        }

        return entrants;
    }

    /**
     * Calls addCun until GetCunning reaches 8, then learns CheapShot. A gladiator already at 8 or
     * more gets no addCun call. The loop ends only once cunning reaches 8, so it relies on addCun
     * raising it. It is used by cases 3, 5 and 11 and by the default branch.
     */
    private static void learnAndEquipCheapShot(Gladiator glad2)
    {
        while (glad2.GetCunning() < 8)
        {
            glad2.addCun(true);
        }
        glad2.LearnTechnique(TechniqueType.CheapShot);
    }

    /**
     * Same pattern with a threshold of 10 before Rally is learned. It is used only by the Colossus
     * case in hard mode.
     */
    private static void learnAndEquipRally(Gladiator glad1)
    {
        while (glad1.GetCunning() < 10)
        {
            glad1.addCun(true);
        }
        glad1.LearnTechnique(TechniqueType.Rally);
    }
}
