/*
 * Builds the game's starting and recurring content. It creates the scripted NPC domini with their
 * gladiators, beasts, gear, slaves, buildings and influence, scaled by difficulty flags and
 * ascension level. It also makes legendary and random gladiators, weekly market stocks of
 * gladiators, beasts, weapons, equipment, mounts and items, tournament calendars, influence
 * actions, and leagues whose start weeks are pushed back around leagues already in the World.
 * Random gladiators all pass through levelBasedAgeBonus for their age and generateGladiatorTnT for
 * level, a starting trait and a possible rare technique. Many methods create their own unseeded
 * java.util.Random, so their output varies from call to call unless a Random is passed in. Some
 * creators depend on earlier ones: CreateTournamentEvents and createInitialLeague look up domini,
 * gladiators and beasts by the names CreateOpponents gives them, so those objects must already
 * exist in OpponentData.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.enums.ArenaMindset;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.ClassMindset;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.FinancialMindset;
import com.dordenex.gladiatormanager.enums.GladiatorPreference;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.HonestyMindset;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.LawType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.MountedTournamentType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TrainingType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.BeastFactory;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.factories.WeaponSelectionFactory;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Injury;
import com.dordenex.gladiatormanager.world.Invader;
import com.dordenex.gladiatormanager.world.Law;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Origins;
import com.dordenex.gladiatormanager.world.Personality;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Tournament;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.MountType;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.influence.BribeGeneral;
import com.dordenex.gladiatormanager.world.influence.CommonerTourists;
import com.dordenex.gladiatormanager.world.influence.GladiatorCampaigning;
import com.dordenex.gladiatormanager.world.influence.InfluenceAction;
import com.dordenex.gladiatormanager.world.influence.Loan;
import com.dordenex.gladiatormanager.world.influence.LobbySenate;
import com.dordenex.gladiatormanager.world.influence.SmearCampaign;
import com.dordenex.gladiatormanager.world.league.League;
import com.dordenex.gladiatormanager.world.techniques.Technique;
import com.dordenex.gladiatormanager.world.techniques.Warcry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

/**
 * Has no instance state; besides the LEAGUE_DURATION constant, every member is a static factory
 * that builds fresh objects or changes the Player, World, OpponentData, Opponent or list passed to
 * it.
 */
public class Seed
{
    /**
     * Number of weeks between a league's start week and end week in every createXLeague below; for
     * example a Solar League starting at week 20 ends at week 40. The initial Lunar League sets
     * its weeks directly and does not use this.
     */
    private static final int LEAGUE_DURATION = 20;

    /// <summary>
    /// Creates the NPC opponents the player fights in early tournaments.
    /// The configuration chosen here directly affects balancing
    /// </summary>
    public static ArrayList<Opponent> CreateOpponents(boolean is_hard, boolean nightmare)
    {
        // Builds the five scripted domini in a fixed order: Batiatus, Decimus, Solonius, Magnus,
        // Vettius. Later code finds them and their fighters by name (Gigantus, Lion I, Lion II,
        // Old Wolf, Cadeyrn, Faust, Gannicus, Pontius), so renaming any of them breaks those
        // lookups. is_hard and nightmare are tested separately, so a nightmare call without
        // is_hard gets only the nightmare-specific extras and none of the hard ones.
        com.dordenex.gladiatormanager.factories.TraitFactory traitFactory = new TraitFactory();

        // One unseeded Random serves every random gladiator and appearance in this method, so each
        // new game gets different rosters for the same difficulty.
        Random random = new Random();
        ArrayList<Opponent> opponents = new ArrayList<>();
        Opponent opponent;
        Personality personality;
        Gladiator new_gladiator;
        // Reused for each dominus in turn; it is always reassigned right before the matching
        // SetDenarii call.
        int starting_gold = 0;

        //Starting Batiatus personality
        personality = new Personality(FinancialMindset.Greedy, ArenaMindset.RiskTaker, HonestyMindset.Treacherous, TrainingType.Technique, ClassMindset.AlwaysClass);
        personality.addGladiatorPreference(GladiatorPreference.Talented);
        personality.addGladiatorPreference(GladiatorPreference.Quick);

        //Starting Batiatus setup
        opponent = new Opponent("Batiatus", true, personality);

        // Nightmare is checked before is_hard: nightmare gives Regular weapons and Old armor, hard
        // alone gives Old weapons and Shoddy armor, and normal gives Shoddy for both.
        QualityType weapon_quality = (nightmare) ? QualityType.Regular : (is_hard ? QualityType.Old : QualityType.Shoddy);
        QualityType armor_quality = (nightmare) ? QualityType.Old : QualityType.Shoddy;

        // Only the whip uses weapon_quality. The gladius and the hard-mode fuscina take
        // armor_quality, so without nightmare they stay Shoddy.
        opponent.getWeapons().add(new Weapon(WeaponType.Whip, weapon_quality));
        opponent.getWeapons().add(new Weapon(WeaponType.Gladius, armor_quality));

        // 1600 on nightmare, 1200 on hard, 600 otherwise. The same nightmare, then hard, then
        // normal ladder is used for the other domini's gold.
        starting_gold = (nightmare) ? 1600 : (is_hard ? 1200 : 600);
        opponent.SetDenarii(starting_gold);

        // Each To... placement call in this class comes directly after an AddSlave, so new slaves
        // are placed as they are added. Batiatus's first slave goes to the mines.
        opponent.AddSlave(); opponent.ToMines();
        //Hard and nightmare get an extra weapon and guard
        if(is_hard){
            // Hard mode adds the fuscina and one extra security slave for Batiatus.
            opponent.getWeapons().add(new Weapon(WeaponType.Fuscina, armor_quality));
            opponent.AddSlave();
            opponent.ToSecurity();
        }

        //Creating Gannicus
        Gladiator gannicus = new Gladiator("Gannicus", 8, 8, 35, 11, false, "2", 1215, LegendaryGladiatorType.Gannicus);
        gannicus.setGladiatorClass(ClassType.Dimachaerus);
        // Gannicus starts injured. The injury's number falls as difficulty rises: 6 on normal, 4
        // on hard, 3 on nightmare.
        gannicus.SetInjury(new Injury(InjuryType.BrokenBones, (nightmare) ? 3 : (is_hard ? 4 : 6)));

        // Traits here go through TraitFactory.CreateTrait, while other creators pass a TraitType
        // straight to addTrait; Gladiator accepts both forms.
        gannicus.addTrait(traitFactory.CreateTrait(TraitType.ArenaChampion));
        gannicus.addTrait(traitFactory.CreateTrait(TraitType.DualWield));
        // The level is set after the traits are added. Fame 100 matches what the other champions
        // in this class get.
        gannicus.setLevel(4);
        gannicus.adjustFame(100);
        if(nightmare)
            gannicus.addTrait(TraitType.FirstBlood);

        //Creating Oenomaus
        Gladiator oenomaus;
        // Oenomaus is about 31 years old (1632 weeks). He is made Batiatus's doctore below and is
        // not fielded.
        oenomaus = new Gladiator("Oenomaus", 9, 6, 30, 7, false, "7", 1632, LegendaryGladiatorType.Oenomaus);
        oenomaus.setGladiatorClass(ClassType.Lorarius);
        oenomaus.addTrait(traitFactory.CreateTrait(TraitType.Doctore));
        oenomaus.addTrait(traitFactory.CreateTrait(TraitType.BumLeg));
        oenomaus.addTrait(traitFactory.CreateTrait(TraitType.Loyal));
        oenomaus.setLevel(4);
        if(nightmare)
            gannicus.setOriginLevel(2);

        // The gladiators are added after their traits and levels are set, so the dominus receives
        // finished objects.
        opponent.AddGladiator(gannicus);
        opponent.AddGladiator(oenomaus);

        //Creating Faust
        new_gladiator = new Gladiator("Faust", 5, 5, 25, 8, "3", 1508);
        opponent.AddGladiator(new_gladiator);

        //Creating RandomGladiator
        new_gladiator = RandomGladiator(random, 1);
        opponent.AddGladiator(new_gladiator);

        //Assigning Oenomaus as doctore
        opponent.SetDoctore(oenomaus.getId());

        //Batiatus gains two slaves and assigns one to security
        opponent.AddSlave();
        // Two more slaves are added but only one placement call follows.
        opponent.AddSlave();
        opponent.ToSecurity();

        //Hard and nightmare Batiatus have more influence
        int highest_influence = 20;
        // highest_influence is 20 and is added once for hard and once more for nightmare, so a
        // hard-plus-nightmare Batiatus gains 40. Magnus reuses the same variable later.
        if(is_hard)
            opponent.AddInfluence(highest_influence);

        if(nightmare)
            opponent.AddInfluence(highest_influence);

        // Oenomaus is made inactive before manageGladiators runs, so that pass sees him as
        // inactive.
        oenomaus.setActive(false);
        // manageGladiators runs once per dominus after the roster is complete; each dominus below
        // repeats this order.
        opponent.manageGladiators();
        // List index 0 is Batiatus. The list holds the Opponent object itself, so changes made to
        // it later still show in the list.
        opponents.add(opponent);

        //Second Opponent Decimus

        //Starting Decimus personality
        personality = new Personality(FinancialMindset.Balanced, ArenaMindset.Balanced, HonestyMindset.Honest, TrainingType.Technique, ClassMindset.Normal);
        personality.addGladiatorPreference(GladiatorPreference.Cheap);
        personality.addGladiatorPreference(GladiatorPreference.Mythic);

        //Starting Decimus gear
        opponent = new Opponent("Decimus",true, personality);
        // The three gear tiers differ: the hasta only improves on nightmare, the pugio only on
        // hard, and the shield uses all three tiers.
        opponent.getWeapons().add(new Weapon(WeaponType.Hasta, nightmare ? QualityType.Old : QualityType.Shoddy));
        opponent.getWeapons().add(new Weapon(WeaponType.Pugio, is_hard ? QualityType.Regular : QualityType.Old));
        opponent.getEquipment().add(new Equipment(EquipmentType.WoodenShield, nightmare ? QualityType.Regular : is_hard ? QualityType.Old : QualityType.Shoddy));

        // 1000 on nightmare, 750 on hard, 400 otherwise.
        starting_gold = (nightmare) ? 1000 : (is_hard ? 750 : 400);
        opponent.SetDenarii(starting_gold);

        //Decimus' gladiators
        Gladiator aeneas = new Gladiator("Aeneas", 7, 7, 35, 6, false, "6", 773, LegendaryGladiatorType.None,OriginType.Greek);
        aeneas.addTrait(TraitType.QuickStudy);
        aeneas.addTrait(TraitType.Strong);

        // randomApp gives an appearance string from "1" to "10". Pontius is looked up by name in
        // createInitialLeague to seed the Lunar League score, so this name must stay.
        Gladiator pontius = new Gladiator("Pontius", 7, 5, 30, 6, randomApp(random), 940);
        if(is_hard)
            pontius.LearnTechnique(TechniqueType.Smash);
        Gladiator atila = new Gladiator("Atila", 6, 6, 30, 6, randomApp(random), 1216);
        if(is_hard)
            atila.LearnTechnique(TechniqueType.Lunge);
        // Cadeyrn is looked up by name for the week-1 Initium. On hard, each of these three
        // fillers learns one technique.
        Gladiator cadeyrn = new Gladiator("Cadeyrn", 5, 5, 25, 5, randomApp(random), 1154);
        if(is_hard)
            cadeyrn.LearnTechnique(TechniqueType.ThrowSand);

        //Decimus' lion
        Beast lion = BeastFactory.createLion("Lion V");
        lion.setLevel(2);
        // On nightmare the Sand item goes into Decimus's inventory, not to a gladiator.
        if(nightmare)
            opponent.getItems().add(new Item(ItemType.Sand, QualityType.Regular));

        opponent.AddBeast(lion);
        opponent.AddGladiator(aeneas);
        opponent.AddGladiator(pontius);
        opponent.AddGladiator(atila);
        opponent.AddGladiator(cadeyrn);

        //Slaves
        opponent.AddSlave();
        opponent.AddSlave();
        opponent.AddSlave();
        opponent.ToSecurity();
        opponent.ToEntertainment();

        opponent.manageGladiators();
        // Every construction call in this class passes the dominus itself and true as its
        // arguments.
        opponent.getConstruction().improveResidence(opponent, true);

        //Hard Decimus has some extra influence
        if(is_hard)
            opponent.AddInfluence((nightmare) ? 40 : 20);

        // Decimus is added to the list before his hard and nightmare slaves. Because the list
        // holds the same object, those later slaves still belong to the listed Decimus.
        opponents.add(opponent);

        // Hard adds a security slave, and nightmare separately adds a spy slave.
        if(is_hard){
            opponent.AddSlave();
            opponent.ToSecurity();
        }
        if(nightmare){
            opponent.AddSlave();
            opponent.ToSpies();
        }

        //Third Opponent Solonius
        Opponent decimus = opponent;
        // Solonius spends freely, fights conservatively, and prefers established gladiators.
        personality = new Personality(FinancialMindset.Spender, ArenaMindset.Conservative, HonestyMindset.Dishonest, TrainingType.Standard, ClassMindset.PrioExp);
        personality.addGladiatorPreference(GladiatorPreference.Established);

        opponent = new Opponent("Solonius", true, personality);
        opponent.getWeapons().add(new Weapon(WeaponType.Pugio, is_hard ? QualityType.Regular : QualityType.Old));
        opponent.getWeapons().add(new Weapon(WeaponType.Hasta, is_hard ? QualityType.Regular : QualityType.Shoddy));
        opponent.getWeapons().add(new Weapon(WeaponType.Cestus, is_hard ? QualityType.Regular : QualityType.Shoddy));

        // Solonius has no nightmare gold tier: 2800 on hard, 1700 otherwise.
        starting_gold = (is_hard) ? 2800 : 1700;
        opponent.SetDenarii(starting_gold);

        //Solonius' gladiators are random, stronger on hard
        Gladiator random_gladiator_solonius1 = RandomGladiator(random, is_hard ? 2 : 1);
        Gladiator random_gladiator_solonius2 = RandomGladiator(random, is_hard ? 2 : 1);
        Gladiator random_gladiator_solonius3 = RandomGladiator(random, is_hard ? 2 : 1);

        opponent.AddGladiator(random_gladiator_solonius1);
        opponent.AddGladiator(random_gladiator_solonius2);
        opponent.AddGladiator(random_gladiator_solonius3);

        // Passing age 15 gives 15 × 52 + 30 = 810 weeks, so the level-based age roll is skipped.
        new_gladiator = RandomGladiator(random, 1, 15); //Solonius acquired a random young gladiator
        opponent.AddGladiator(new_gladiator);

        //Solonius' Old wolf
        opponent.AddBeast(new Beast("Old Wolf", 8, (nightmare) ? 7 : 5, 100, 20, 15, "wolf"));
        // Solonius's roster is managed before his slaves and buildings are added, and the beast is
        // already part of it.
        opponent.manageGladiators();

        opponent.AddSlave();

        //Decimus gains another slave for security and entertainment
        decimus.AddSlave();
        decimus.ToSecurity();
        decimus.ToEntertainment();

        //Solonius is more developed
        opponent.getConstruction().improveResidence(opponent, true);
        opponent.getConstruction().improveMine(opponent, true);

        //Hard Solonius has some extra influence
        if(is_hard)
            opponent.AddInfluence(20);

        // These are separate from the influence block above, so hard Solonius gains 20 influence
        // plus a security slave, and nightmare adds a mine slave.
        if(is_hard){
            opponent.AddSlave();
            opponent.ToSecurity();
        }
        if(nightmare){
            opponent.AddSlave();
            opponent.ToMines();
        }

        // List index 2 is Solonius.
        opponents.add(opponent);

        //FourthOpponent Magnus
        Opponent solonius = opponent;

        //Magnus wants to make animals fight gladiators
        personality = new Personality(FinancialMindset.Spender, ArenaMindset.Crazy, HonestyMindset.Neutral, TrainingType.Light, ClassMindset.PrioExp);
        personality.addGladiatorPreference(GladiatorPreference.Cunning);

        opponent = new Opponent("Magnus", true, personality);

        // Hard adds a spatha, which is Old rather than Shoddy when nightmare is also set, plus a
        // security slave.
        if(is_hard){
            opponent.getWeapons().add(new Weapon(WeaponType.Spatha, nightmare ? QualityType.Old : QualityType.Shoddy));
            opponent.AddSlave();
            opponent.ToSecurity();
        }

        // Nightmare adds a wooden bow and a mine slave whether or not is_hard is set.
        if(nightmare){
            opponent.getWeapons().add(new Weapon(WeaponType.WoodenBow, QualityType.Old));
            opponent.AddSlave();
            opponent.ToMines();
        }

        //Starting Magnus gear
        opponent.getWeapons().add(new Weapon(WeaponType.Gladius, nightmare ? QualityType.Old : QualityType.Shoddy));
        opponent.getWeapons().add(new Weapon(WeaponType.Pugio, is_hard ? QualityType.Regular : QualityType.Old));

        // 2000 on nightmare, 1500 on hard, 750 otherwise.
        starting_gold = (nightmare) ? 2000 : (is_hard ? 1500 : 750);
        opponent.SetDenarii(starting_gold);

        //Magnus starts with some young fighters
        Gladiator random_gladiator_magnus1 = RandomGladiator(random, is_hard ? 2 : 1);
        Gladiator random_gladiator_magnus2 = RandomGladiator(random, is_hard ? 2 : 1);
        Gladiator random_gladiator_magnus3 = RandomGladiator(random, is_hard ? 3 : 2);

        //Magnus has two lions
        Beast lion1 = BeastFactory.createLion("Lion I");
        Beast lion2 = BeastFactory.createLion("Lion II");
        // On nightmare the 300 experience is added before setLevel(2), and this order is kept for
        // Vettius's lions too.
        if(nightmare){
            lion1.addExperience(300);
            lion2.addExperience(300);
        }
        lion1.setLevel(2);
        lion2.setLevel(2);

        opponent.AddBeast(lion1);
        opponent.AddBeast(lion2);
        opponent.AddGladiator(random_gladiator_magnus1);
        opponent.AddGladiator(random_gladiator_magnus2);
        opponent.AddGladiator(random_gladiator_magnus3);

        opponent.AddSlave();
        opponent.AddSlave();
        opponent.AddSlave();

        // Age 13 gives 13 × 52 + 30 = 706 weeks; this gladiator joins Solonius after his
        // manageGladiators call has already run.
        solonius.AddGladiator(RandomGladiator(random, 1, 13)); //Solonius acquired a second young gladiator

        opponent.manageGladiators();
        // 30 on hard, otherwise highest_influence, which is 20.
        opponent.AddInfluence((is_hard) ? 30 : highest_influence);

        // Magnus is the only one of the first four domini to start with a training ground upgrade.
        opponent.getConstruction().improveTrainingGround(opponent, true);

        opponents.add(opponent);

        //Fifth opponent Vettius

        personality = new Personality(FinancialMindset.Crazy, ArenaMindset.Crazy, HonestyMindset.Dishonest, TrainingType.Intense, ClassMindset.AlwaysClass);
        personality.addGladiatorPreference(GladiatorPreference.Tough);
        personality.addGladiatorPreference(GladiatorPreference.Strong);

        // Vettius is the only dominus here built with false as the second Opponent argument.
        opponent = new Opponent("Vettius", false, personality);

        //Vettius's weapons
        opponent.getWeapons().add(new Weapon(WeaponType.Pugio, is_hard ? QualityType.Regular : QualityType.Old));
        opponent.getWeapons().add(new Weapon(WeaponType.Gladius, is_hard ? QualityType.Regular : QualityType.Old));
        opponent.getWeapons().add(new Weapon(WeaponType.Hasta, is_hard ? QualityType.Quality : QualityType.Regular));

        // 2500 on nightmare, 2000 on hard, 1000 otherwise.
        starting_gold = (nightmare) ? 2500 : (is_hard ? 2000 : 1000);
        opponent.SetDenarii(starting_gold);

        // Hard adds one security slave.
        if(is_hard){
            opponent.AddSlave();
            opponent.ToSecurity();
        }

        //Training Ground upgrade
        opponent.getConstruction().improveTrainingGround(opponent, true);

        //Gigantus
        Gladiator gigantus = new Gladiator("Gigantus", 9, 3, 40, 4, false, "1", 1352, LegendaryGladiatorType.Gigantus);
        gigantus.setGladiatorClass(ClassType.Hoplomachus);
        // Warcry is passed as a Technique object while Cleave is passed as a TechniqueType; both
        // forms of LearnTechnique are used in this class.
        gigantus.LearnTechnique(new Warcry());
        gigantus.LearnTechnique(TechniqueType.Cleave);
        gigantus.addTrait(traitFactory.CreateTrait(TraitType.Giant));
        gigantus.addTrait(traitFactory.CreateTrait(TraitType.OneManArmy));
        if(nightmare)
            gigantus.addTrait(TraitType.Impact);
        gigantus.setLevel(5);

        //Vettius also has two lions
        Beast lion3 = BeastFactory.createLion("Lion III");
        Beast lion4 = BeastFactory.createLion("Lion IV");
        if(nightmare){
            lion3.addExperience(300);
            lion4.addExperience(300);
        }
        lion3.setLevel(2);
        lion4.setLevel(2);

        opponent.AddBeast(lion3);
        opponent.AddBeast(lion4);

        opponent.AddGladiator(gigantus);

        // Four slaves are added but only two placement calls follow, both to entertainment.
        opponent.AddSlave();
        opponent.AddSlave();
        opponent.AddSlave();
        opponent.AddSlave();
        opponent.ToEntertainment();
        opponent.ToEntertainment();

        opponent.manageGladiators();

        //More influence than a normal opponent
        opponent.AddInfluence((nightmare) ? 75 : 50);
        opponents.add(opponent);

        // Always five domini, in the order they were added.
        return opponents;
    }

    /**
     * Unlike CreateOpponents, this uses the caller's Random and reads ascension_level through
     * Ascension's isMinimum... checks. Each check is independent, so a level that passes several
     * thresholds gets every matching bonus on top of the difficulty ones.
     */
    public static Opponent CreateCaesar(Random random, boolean is_hard, boolean is_nightmare, int ascension_level) {

        //Caesar is willing to take risks
        Personality personality = new Personality(FinancialMindset.Balanced, ArenaMindset.RiskTaker, HonestyMindset.Dishonest, TrainingType.Technique, ClassMindset.Normal);
        personality.addGladiatorPreference(GladiatorPreference.Established);
        personality.addGladiatorPreference(GladiatorPreference.Talented);

        // Caesar starts with three swords, a mount, and a shield.
        Opponent caesar = new Opponent("Caesar", true, personality);

        caesar.getWeapons().add(new Weapon(WeaponType.Gladius, QualityType.Quality));
        caesar.getWeapons().add(new Weapon(WeaponType.Gladius, QualityType.MasterCrafted));
        caesar.getWeapons().add(new Weapon(WeaponType.Pugio, QualityType.MasterCrafted));
        caesar.getMounts().add(new Mount(MountType.Celtic, QualityType.Old));
        caesar.getEquipment().add(new Equipment(EquipmentType.CenturionShield, QualityType.Old));

        // 2500 on nightmare, 2000 otherwise; hard does not change it.
        caesar.SetDenarii(is_nightmare ? 2500 : 2000);

        // The level-5 champion gets three named traits and StrikeAndRoll on top of the random
        // trait generateGladiatorTnT already gave it.
        Gladiator ceasar_cm = RandomGladiator(random, 5);
        ceasar_cm.addTrait(TraitType.ExoticFightingStyle);
        ceasar_cm.addTrait(TraitType.WorldChampion);
        ceasar_cm.addTrait(TraitType.Killer);
        ceasar_cm.LearnTechnique(TechniqueType.StrikeAndRoll);

        // Two level-4 support gladiators, each with the usual random trait and a 10% chance of a
        // rare learnable technique.
        Gladiator ceasar_experienced1 = RandomGladiator(random, 4);
        Gladiator ceasar_experienced2 = RandomGladiator(random, 4);
        // Hard gives each of the three gladiators 500 experience.
        if (is_hard){
            ceasar_cm.addExperience(500); ceasar_experienced1.addExperience(500); ceasar_experienced2.addExperience(500);
        }
        // Sol ascension or higher adds Tough to the champion only.
        if(Ascension.isMinimumSolAscension(ascension_level)){
            ceasar_cm.addTrait(TraitType.Tough);
        }

        //Caesar has two lions
        caesar.AddBeast(BeastFactory.createRandomLion(random, "Caesar's lion I", Ascension.isMinimumDianaAscension(ascension_level)));
        caesar.AddBeast(BeastFactory.createRandomLion(random, "Caesar's lion II", is_hard));

        //And a rhino
        caesar.AddBeast(BeastFactory.createRandomRhino(random, "Caesar's Rhino", is_hard && Ascension.isMinimumDianaAscension(ascension_level)));

        // The gladiators are added after all experience and trait changes.
        caesar.AddGladiator(ceasar_cm);
        caesar.AddGladiator(ceasar_experienced1);
        caesar.AddGladiator(ceasar_experienced2);

        // Training ground, residence, and mine are always improved; hard adds a second residence
        // step and a medicus, and nightmare adds a wall.
        caesar.getConstruction().improveTrainingGround(caesar, true);

        caesar.getConstruction().improveResidence(caesar, true);
        caesar.getConstruction().improveMine(caesar, true);

        if (is_hard){
            caesar.getConstruction().improveResidence(caesar, true);
            caesar.getConstruction().improveMedicus(caesar, true);
        }

        if (is_nightmare){
            caesar.getConstruction().improveWall(caesar, true);
        }
        //Slaves are spread over security, entertainment and mines
        for (int i = 0; i < 30; i++) {
            // i % 3 cycles 0, 1, 2, so the 30 slaves split evenly into 10 security, 10
            // entertainment, and 10 mines.
            caesar.AddSlave();
            if(i % 3 == 0)
                caesar.ToSecurity();
            else if(i % 3 == 1)
                caesar.ToEntertainment();
            else
                caesar.ToMines();
        }

        // manageGladiators runs after the roster and buildings are in place.
        caesar.manageGladiators();

        // 150 on nightmare, 75 on hard, 50 otherwise.
        caesar.AddInfluence(is_nightmare ? 150 : (is_hard ? 75 : 50));

        return caesar;
    }

    /// <summary>
    /// Creates the NPC Crassus dominus
    /// </summary>
    public static Opponent CreateCrassus(Random random, boolean is_hard, boolean is_nightmare, int ascension_level, int week){
        //Crassus
        Personality personality = new Personality(FinancialMindset.Greedy, ArenaMindset.Balanced, HonestyMindset.Neutral, TrainingType.Light, ClassMindset.AlwaysClass);
        // Crassus is greedy and prefers cunning and established gladiators.
        personality.addGladiatorPreference(GladiatorPreference.Cunning);
        personality.addGladiatorPreference(GladiatorPreference.Established);

        // Every weapon is MasterCrafted and every piece of armor is Quality, well above the early
        // domini.
        Opponent crassus = new Opponent("Crassus", true, personality);

        crassus.getWeapons().add(new Weapon(WeaponType.WoodenBow, QualityType.MasterCrafted));
        crassus.getWeapons().add(new Weapon(WeaponType.Gladius, QualityType.MasterCrafted));
        crassus.getWeapons().add(new Weapon(WeaponType.Spatha, QualityType.MasterCrafted));
        crassus.getWeapons().add(new Weapon(WeaponType.Pugio, QualityType.MasterCrafted));
        crassus.getMounts().add(new Mount(MountType.Numidian, QualityType.Regular));
        crassus.getEquipment().add(new Equipment(EquipmentType.Segmentata, QualityType.Quality));
        crassus.getEquipment().add(new Equipment(EquipmentType.Galeo, QualityType.Quality));
        crassus.getEquipment().add(new Equipment(EquipmentType.LeatherArmor, QualityType.Quality));
        crassus.getEquipment().add(new Equipment(EquipmentType.Hood, QualityType.Quality));

        // Three identical Regular bandages go into Crassus's inventory.
        crassus.getItems().add(new Item(ItemType.Bandages, QualityType.Regular));
        crassus.getItems().add(new Item(ItemType.Bandages, QualityType.Regular));
        crassus.getItems().add(new Item(ItemType.Bandages, QualityType.Regular));

        // 5000 in every mode.
        crassus.SetDenarii(5000);

        // The champion is level 9, the highest random level used for a scripted dominus here.
        Gladiator crassus_cm = RandomGladiator(random, 9);
        crassus_cm.addTrait(TraitType.Untrustworthy);
        crassus_cm.addTrait(TraitType.Underhanded);
        crassus_cm.addTrait(TraitType.Veteran);
        crassus_cm.addTrait(TraitType.Conditioning);
        crassus_cm.addTrait(TraitType.TrueGrit);
        // Execute is learned with the true form of LearnTechnique.
        crassus_cm.LearnTechnique(TechniqueType.Execute,true);
        crassus_cm.adjustFame(100);

        //Crassus's two experienced gladiators
        Gladiator crassus_experienced1 = RandomGladiator(random, 8);
        Gladiator crassus_experienced2 = RandomGladiator(random, 8);
        // Hard gives each of the three gladiators 500 experience.
        if (is_hard){
            crassus_cm.addExperience(500); crassus_experienced1.addExperience(500); crassus_experienced2.addExperience(500);
        }
        // Sol adds Tough and Strong, Diana adds Hunter and Marksman, and Jupiter adds 3000
        // experience; each passed threshold adds its own block.
        if(Ascension.isMinimumSolAscension(ascension_level)){
            crassus_cm.addTrait(TraitType.Tough); crassus_cm.addTrait(TraitType.Strong);
        }
        if(Ascension.isMinimumDianaAscension(ascension_level)){
            crassus_cm.addTrait(TraitType.Hunter); crassus_cm.addTrait(TraitType.Marksman);
        }
        if(Ascension.isMinimumJupiterAscension(ascension_level)){
            crassus_cm.addExperience(3000);
        }
        // 50 is used only when neither nightmare nor hard is set.
        int starting_influence = 50;
        //Late Crassus gets extra slaves and a stronger champion
        if(week > 50){
            // Loops week / 4 + 15 times with integer division. At week 80 that is 35 slaves, split
            // by i % 3 into 12 security, 12 entertainment, and 11 mines. These come in addition to
            // the fixed 60 below.
            for (int i = 0; i < week / 4 + 15; i++) {
                crassus.AddSlave();
                if(i % 3 == 0)
                    crassus.ToSecurity();
                else if(i % 3 == 1)
                    crassus.ToEntertainment();
                else
                    crassus.ToMines();
            }
            // Also after week 50: Killer and 100 sword proficiency for the champion.
            crassus_cm.addTrait(TraitType.Killer);
            crassus_cm.getWeaponProficiency().addSwordProficiency(100);
        }

        // The elephant is created with true as its third argument.
        crassus.AddBeast(BeastFactory.createRandomElephant(random, "Crassii Elephas", true));

        crassus.AddGladiator(crassus_cm);
        crassus.AddGladiator(crassus_experienced1);
        crassus.AddGladiator(crassus_experienced2);

        // Training ground, residence, and mine are always improved; hard adds residence, medicus,
        // and wall, and nightmare adds another wall and stables.
        crassus.getConstruction().improveTrainingGround(crassus, true);

        crassus.getConstruction().improveResidence(crassus, true);
        crassus.getConstruction().improveMine(crassus, true);

        if (is_hard){
            crassus.getConstruction().improveResidence(crassus, true);
            crassus.getConstruction().improveMedicus(crassus, true);
            crassus.getConstruction().improveWall(crassus, true);
        }

        if(is_nightmare){
            crassus.getConstruction().improveWall(crassus, true);
            crassus.getConstruction().improveStables(crassus, true);
        }

        // 60 slaves split 20 security, 20 entertainment, and 20 mines by the same i % 3 cycle.
        for (int i = 0; i < 60; i++) {
            crassus.AddSlave();
            if(i % 3 == 0)
                crassus.ToSecurity();
            else if(i % 3 == 1)
                crassus.ToEntertainment();
            else
                crassus.ToMines();
        }

        //Two spies
        crassus.AddSlave();
        crassus.ToSpies();
        crassus.AddSlave();
        crassus.ToSpies();

        // A mining bonus of 2 and 100 projected denarii.
        crassus.addMiningBonus(2);
        crassus.changeProjectedDenarii(100);

        // manageGladiators runs after the roster, slaves, and buildings are set.
        crassus.manageGladiators();

        // 250 on nightmare, 75 on hard, otherwise starting_influence (50).
        crassus.AddInfluence((is_nightmare) ? 250 : (is_hard ? 75 : starting_influence));

        //Crassus dislikes the player
        crassus.AdjustOpinion(-10);
        return crassus;
    }

    /// <summary>
    /// Creates the NPC Hannibal dominus
    /// </summary>
    public static Opponent CreateHannibal(Random random, boolean is_hard, boolean is_nightmare, int ascension_level, int week) {

        //Hannibal is willing to take risks
        Personality personality = new Personality(FinancialMindset.Spender, ArenaMindset.RiskTaker, HonestyMindset.Treacherous, TrainingType.Intense, ClassMindset.AlwaysClass);
        // Hannibal has three gladiator preferences, more than any other scripted dominus here.
        personality.addGladiatorPreference(GladiatorPreference.Cunning);
        personality.addGladiatorPreference(GladiatorPreference.Mythic);
        personality.addGladiatorPreference(GladiatorPreference.Talented);

        // Every weapon is Regular with a Precision augment, and every piece of armor is Regular
        // with a Reinforced augment.
        Opponent hannibal = new Opponent("Hannibal", true, personality);

        // The augment is the third argument of the Weapon constructor; the invader gear below uses
        // the same form.
        hannibal.getWeapons().add(new Weapon(WeaponType.WoodenBow, QualityType.Regular, AugmentType.Precision));
        hannibal.getWeapons().add(new Weapon(WeaponType.Gladius, QualityType.Regular, AugmentType.Precision));
        hannibal.getWeapons().add(new Weapon(WeaponType.Spatha, QualityType.Regular, AugmentType.Precision));
        hannibal.getWeapons().add(new Weapon(WeaponType.Pugio, QualityType.Regular, AugmentType.Precision));
        hannibal.getWeapons().add(new Weapon(WeaponType.Cestus, QualityType.Regular, AugmentType.Precision));

        // The equipment gets Reinforced, the same augment hardened invaders get at ascension above
        // 0.
        hannibal.getEquipment().add(new Equipment(EquipmentType.Segmentata, QualityType.Regular, AugmentType.Reinforced));
        hannibal.getEquipment().add(new Equipment(EquipmentType.Galeo, QualityType.Regular, AugmentType.Reinforced));
        hannibal.getEquipment().add(new Equipment(EquipmentType.LeatherArmor, QualityType.Regular, AugmentType.Reinforced));
        hannibal.getEquipment().add(new Equipment(EquipmentType.Hood, QualityType.Regular, AugmentType.Reinforced));

        // Hannibal's inventory holds one Shoddy mandrake, one Jupiter amulet, and one bandage.
        hannibal.getItems().add(new Item(ItemType.Mandrake, QualityType.Shoddy));
        hannibal.getItems().add(new Item(ItemType.JupiterAmulet, QualityType.Regular));
        hannibal.getItems().add(new Item(ItemType.Bandages, QualityType.Regular));

        // 5000 in every mode.
        hannibal.SetDenarii(5000);

        //Hannibal's champion
        Gladiator hannibal_cm = RandomGladiator(random, 4);
        hannibal_cm.addTrait(TraitType.Loyal);
        hannibal_cm.addTrait(TraitType.Devotion);
        hannibal_cm.addTrait(TraitType.Veteran);
        hannibal_cm.addTrait(TraitType.Conditioning);
        hannibal_cm.addTrait(TraitType.Alert);
        hannibal_cm.LearnTechnique(TechniqueType.Rally, true);
        hannibal_cm.adjustFame(100);
        // The champion's origin level is set to 2, as Gannicus's is on nightmare.
        hannibal_cm.setOriginLevel(2);
        //Hannibal's two experienced gladiators
        Gladiator hannibal_experienced1 = RandomGladiator(random, 4);
        // The second level-4 support gladiator.
        Gladiator hannibal_experienced2 = RandomGladiator(random, 4);
        // Hard gives each of the three gladiators 500 experience.
        if (is_hard){
            hannibal_cm.addExperience(500); hannibal_experienced1.addExperience(500); hannibal_experienced2.addExperience(500);
        }
        // Sol adds Careful and Preparation, Diana adds Talented and Bestiarii, and Jupiter adds
        // 3000 experience.
        if(Ascension.isMinimumSolAscension(ascension_level)){
            hannibal_cm.addTrait(TraitType.Careful); hannibal_cm.addTrait(TraitType.Preparation);
        }
        if(Ascension.isMinimumDianaAscension(ascension_level)){
            hannibal_cm.addTrait(TraitType.Talented); hannibal_cm.addTrait(TraitType.Bestiarii);
        }
        if(Ascension.isMinimumJupiterAscension(ascension_level)){
            hannibal_cm.addExperience(3000);
        }

        //The champion is proficient with swords, spears, fists and bows
        hannibal_cm.getWeaponProficiency().addSwordProficiency(100);
        // Together with the sword line above, the champion gets 100 in sword, spear, fist, and bow
        // proficiency.
        hannibal_cm.getWeaponProficiency().addSpearProficiency(100);
        hannibal_cm.getWeaponProficiency().addFistProficiency(100);
        hannibal_cm.getWeaponProficiency().addBowProficiency(100);

        // 50 is used only when neither nightmare nor hard is set.
        int starting_influence = 50;

        // Both elephants are created with true as the third argument, then given extra traits.
        Beast mighty_elephant = BeastFactory.createRandomElephant(random, "Mighty Elephant", true);
        mighty_elephant.addTrait(TraitType.Loyal);
        mighty_elephant.addTrait(TraitType.ForceOfNature);
        mighty_elephant.addTrait(TraitType.Strong);

        // The second elephant gets a different trait set plus two strength increases and one hp
        // increase.
        Beast legendary_elephant = BeastFactory.createRandomElephant(random, "Legendary Elephant", true);
        legendary_elephant.addTrait(TraitType.Loyal);
        legendary_elephant.addTrait(TraitType.GoodBoy);
        legendary_elephant.addTrait(TraitType.BestiaSummum);
        legendary_elephant.addStr();
        legendary_elephant.addStr();
        legendary_elephant.addHp();

        //Hannibal's elephants
        hannibal.AddBeast(mighty_elephant);
        // Both elephants join Hannibal's roster before his gladiators.
        hannibal.AddBeast(legendary_elephant);

        // The champion is added first, then the two support gladiators.
        hannibal.AddGladiator(hannibal_cm);
        hannibal.AddGladiator(hannibal_experienced1);
        hannibal.AddGladiator(hannibal_experienced2);

        // Hannibal builds six improvements in every mode, more than any other dominus here.
        hannibal.getConstruction().improveTrainingGround(hannibal, true);
        hannibal.getConstruction().improveResidence(hannibal, true);
        hannibal.getConstruction().improveMine(hannibal, true);
        hannibal.getConstruction().improveGuardTower(hannibal, true);
        hannibal.getConstruction().improveMedicus(hannibal, true);
        hannibal.getConstruction().improveStables(hannibal, true);

        // Hard adds residence, medicus, and wall; nightmare adds another wall and the mansion.
        if (is_hard){
            hannibal.getConstruction().improveResidence(hannibal, true);
            hannibal.getConstruction().improveMedicus(hannibal, true);
            hannibal.getConstruction().improveWall(hannibal, true);
        }

        if(is_nightmare){
            hannibal.getConstruction().improveWall(hannibal, true);
            hannibal.getConstruction().improveMansion(hannibal, true);
        }

        //Slaves are spread over security, entertainment and mines
        for (int i = 0; i < 30; i++) {
            // 30 slaves split 10 security, 10 entertainment, and 10 mines.
            hannibal.AddSlave();
            if(i % 3 == 0)
                hannibal.ToSecurity();
            else if(i % 3 == 1)
                hannibal.ToEntertainment();
            else
                hannibal.ToMines();
        }

        //Three spies
        hannibal.AddSlave();
        // Three spy slaves, one more than Crassus.
        hannibal.ToSpies();
        hannibal.AddSlave();
        hannibal.ToSpies();
        hannibal.AddSlave();
        hannibal.ToSpies();

        // The same mining bonus and projected denarii as Crassus.
        hannibal.addMiningBonus(2);
        hannibal.changeProjectedDenarii(100);

        // manageGladiators runs after the roster, slaves, and buildings are set.
        hannibal.manageGladiators();

        // 250 on nightmare, 75 on hard, 50 otherwise.
        hannibal.AddInfluence((is_nightmare) ? 250 : (is_hard ? 75 : starting_influence));

        //Hannibal dislikes the player
        hannibal.AdjustOpinion((is_nightmare) ? -15 : (is_hard ? -10 : -5));
        // Opinion falls by 15 on nightmare, 10 on hard, and 5 otherwise.
        return hannibal;
    }

    /// <summary>
    /// Checks whether Theokoles joins the strongest opponent or appears on the market
    /// </summary>
    public static void checkForTheokoles(Player player, World world, OpponentData opponent_data){
        // theokoles_week shifts both branches below. It starts at 20 for normal, 0 for hard, and
        // -5 for nightmare, with nightmare checked first.
        int theokoles_week = 20;
        if(world.isNightmareModeEnabled()) theokoles_week = -5;
        else if(world.isHardModeEnabled()) theokoles_week = 0;

        // Only the normal-mode value of 20 drops to 10 at ascension 2 or higher. Hard and
        // nightmare are not affected.
        if(theokoles_week == 20 && player.getAscensionLevel() >= 2) theokoles_week = 10;

        // Above ascension 4 every mode loses another 10. Normal at ascension 5 goes 20 → 10 → 0,
        // and nightmare at ascension 5 goes to -15.
        if(player.getAscensionLevel() > 4) theokoles_week -= 10;

        // Either branch needs a strongest opponent; when there is none, nothing happens.
        Opponent strongest_opponent = opponent_data.getStrongestOpponent();
        // A fresh Random each call, so every week gets an independent 20% roll (nextInt(10) > 7
        // means only 8 or 9).
        Random random = new Random();

        //NPCs can get Theokoles
        if(strongest_opponent != null && !world.isTheokolesAdded() && world.getWeek() > theokoles_week + 30 && strongest_opponent.GetInfluence() < player.GetInfluence() && random.nextInt(10) > 7){
           // NPC branch: needs world week > theokoles_week + 30 and a strongest opponent with less
           // influence than the player. Normal without ascension qualifies after week 50, hard
           // after 30, nightmare after 25.
           strongest_opponent.AddGladiator(AddTheokoles(world.getWeek()));
           // The dominus pays half its denarii, rounded down: 1001 denarii loses 500.
           strongest_opponent.SubtractDenarii(strongest_opponent.GetDenarii() / 2);
           // Marks Theokoles as placed, so neither branch can run again.
           world.theokolesAdded();

           //Message
           if(player.GetCommittedSpySlaves() > 1){
               // This message needs more than one committed spy slave; the market message below
               // needs only one.
               String sender = String.format(GladiatorApp.getContextString(R.string.spy));
               // The recruiting dominus's name is filled into the localized text.
               String message = String.format(GladiatorApp.getContextString(R.string.theokoles_recruited),strongest_opponent.GetName());
               String title = GladiatorApp.getContextString(R.string.theokoles_recruited_title);
               // The message goes into the player's message list.
               player.addMessage(new Message(sender, message, title));
           }
        }//Player can get Theokoles from the market
        else if(strongest_opponent != null && !world.isTheokolesAdded() && world.getWeek() + theokoles_week > 50 && strongest_opponent.GetInfluence() > player.GetInfluence() && random.nextInt(10) > 7){
           // Market branch: needs world week + theokoles_week > 50 and a strongest opponent with
           // more influence than the player. Lowering theokoles_week makes this later: normal
           // qualifies after week 30, hard after 50, nightmare after 55. Equal influence satisfies
           // neither branch.
           world.theokolesAdded();
           // He is added to the world's gladiator list rather than to any dominus.
           world.getGladiators().add(AddTheokoles(world.getWeek()));

            //Message
            if(player.GetCommittedSpySlaves() > 0){
                // Uses the same sender and title resources as the NPC message, but market text
                // with no dominus name.
                String sender = String.format(GladiatorApp.getContextString(R.string.spy));
                String message = String.format(GladiatorApp.getContextString(R.string.theokoles_market));
                String title = GladiatorApp.getContextString(R.string.theokoles_recruited_title);
                player.addMessage(new Message(sender, message, title));
            }
        }
    }

    /// <summary>
    /// Creates the Theokoles gladiator
    /// </summary>
    public static Gladiator AddTheokoles(int week){
        //Spawning Theokoles
        Gladiator theokoles = new Gladiator("Theokoles", 20, 5,(week / 20) + 70, 10, false, "39", 1664, LegendaryGladiatorType.Theokoles, OriginType.Greek);
        // Constitution grows with the week passed in: (week / 20) + 70 gives 75 at week 100. Age
        // is fixed at 1664 weeks, about 32 years.
        theokoles.addTrait(TraitType.Albino);
        theokoles.addTrait(TraitType.Titan);
        theokoles.addTrait(TraitType.HorribleDisfigurement);
        theokoles.addTrait(TraitType.Strong);
        theokoles.addTrait(TraitType.Killer);
        theokoles.addTrait(TraitType.ShowMan);
        theokoles.addTrait(TraitType.Indomitable);
        theokoles.addTrait(TraitType.Ambidextrous);
        theokoles.addTrait(TraitType.DualWield);
        theokoles.addTrait(TraitType.Alert);
        theokoles.setGladiatorClass(ClassType.Dimachaerus);
        theokoles.LearnTechnique(TechniqueType.Headbutt, true);
        theokoles.LearnTechnique(TechniqueType.Rampage, true);
        theokoles.LearnTechnique(TechniqueType.Cleave, true);
        // Ranks up whatever entry is first in his technique list three times, so the order of the
        // LearnTechnique calls above decides which technique gains the ranks.
        theokoles.GetTechniques().get(0).RankUp();
        theokoles.GetTechniques().get(0).RankUp();
        theokoles.GetTechniques().get(0).RankUp();
        theokoles.adjustFame(100);
        // Level 8 and a hidden helmet are set after traits and techniques.
        theokoles.setLevel(8);
        theokoles.setHideHelmet(true);

        //Theokoles gets ten dimachaerus specialization ranks
        int dimi_spec = 10;
        // Calls increaseSpecialization once per iteration, ten times for Dimachaerus.
        for (int i = 0; i < dimi_spec; i++) {
            theokoles.increaseSpecialization(ClassType.Dimachaerus);
        }

        // Sword proficiency is set directly to the SPECIALIST tier instead of adding points.
        theokoles.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);

        // A new Theokoles object on each call; checkForTheokoles is what limits him to one per
        // world.
        return theokoles;
    }

    /**
     * Chooses an appearance string for a gladiator's origin.
     */
    private static String getOriginAppearance(Random random, OriginType type){
        String app;
        // Egyptian and Parthian each pick one of two fixed strings with a coin flip.
        switch (type){
            case Egyptian:
                if(random.nextBoolean())
                    app = "16";
                else
                    app = "15";
                break;
            case Parthian:
                if(random.nextBoolean())
                    app = "18";
                else
                    app = "19";
                break;
            default:
                // Every other origin gets "1" to "10", the same range randomApp produces.
                app = String.valueOf(random.nextInt(10) + 1);
                break;
        }
        return app;
    }

    /**
     * Appearance for gladiators built without an origin-specific pool.
     */
    private static String randomApp(Random random) { return String.valueOf(random.nextInt(10) + 1); }

    /**
     * Delegates with false for the third parameter.
     */
    public static Gladiator EpicGladiator(Random random, int level){ return EpicGladiator(random, level, false); }

    //Epic gladiators are rare gladiators with higher base stats and a rare learnable technique
    public static Gladiator EpicGladiator(Random random, int level, boolean unused_flag)
    {
        // Epic gladiators draw base stats from a higher range than random ones.
        Gladiator epic_gladiator;

        // The origin comes from a fresh Origins object and drives both the name and the
        // appearance.
        Origins origins = new Origins();

        // Strength, agility, and accuracy each fall in 6 to 9, against 4 to 7 for RandomGladiator.
        int strength = 6 + random.nextInt(4);
        int agility = 6 + random.nextInt(4);
        // Constitution is a fixed 30, with no coin-flip bonus.
        int constitution = 30;
        int accuracy = 6 + random.nextInt(4);

        //Gladiators with lower base stats are a year younger
        int age = levelBasedAgeBonus(random, level);
        // The three rolled stats sum to 18 to 27. A sum of 21 or less adds 12 years and 22 or more
        // adds 13. For example, 7+7+7 = 21 gives levelBasedAgeBonus + 12 years. Unlike
        // RandomGladiator, no extra 30 weeks are added.
        if ((strength + agility + accuracy) < 22 ) {
            age += 12;
        } else {
            age += 13;
        }

        //Create random name
        String name = TextHelper.getNameForOrigin(random, origins.getOriginType());

        //Random appearance for the origin
        String appearance = getOriginAppearance(random, origins.getOriginType());

        //Age in years is converted to weeks
        epic_gladiator = new Gladiator(name, strength, agility, constitution, accuracy, false, appearance, age*52, null, origins.getOriginType());

        //Epics will have higher level techniques they can learn
        TechniqueType tech = TechniqueFactory.GetRandomRareLearnable(random);
        // Every epic gladiator gets one rare learnable technique, and generateGladiatorTnT may add
        // a second.
        epic_gladiator.gainLearnableTechnique(tech);

        //Epics have a chance of an extra trait and a low chance of being a lycanthrope
        if (random.nextInt(10) > 7)
        {
            // A 20% chance (nextInt(10) > 7) of an extra trait. Inside it, only 444 of 500 gives
            // Lycanthropy, so the overall chance is about 0.04%.
            com.dordenex.gladiatormanager.factories.TraitFactory traitFactory = new TraitFactory();
            // When Lycanthropy is not rolled, a random trait is added instead.
            if(random.nextInt(500) == 444)
                epic_gladiator.addTrait(TraitType.Lycanthropy);
            else
                epic_gladiator.addTrait(traitFactory.CreateRandomTrait());
        }

        // The level, a further random trait, and a possible second rare technique are applied
        // last.
        return generateGladiatorTnT(epic_gladiator, random, level);
    }

    /// <summary>
    /// Creates the legendary gladiator Spartacus
    /// </summary>
    public static Gladiator createSpartacusGladiator(Player player) {
        // Spartacus is about 21 years old (1092 weeks) with a Thracian origin.
        Gladiator spartacus = new Gladiator("Spartacus", 7, 6, 35, 7, false, "10", 1092, LegendaryGladiatorType.Spartacus, OriginType.Thracian);
        spartacus.setLevel(2);
        spartacus.addTrait(TraitType.TrueGrit);
        spartacus.addTrait(TraitType.Inspiring);
        spartacus.addTrait(TraitType.QuickStudy);

        // Mars, Apollo, Jupiter, Gaia, and Tartarus are each checked independently, so every
        // threshold the player's ascension level passes adds its own bonuses.
        if(Ascension.isMinimumMarsAscension(player.getAscensionLevel())){
            spartacus.addTrait(TraitType.Veteran);
            spartacus.addTrait(TraitType.Preparation);
            spartacus.addExperience(1000);
        }
        // Apollo adds Sneaky, Talented, and one cunning increase.
        if(Ascension.isMinimumApolloAscension(player.getAscensionLevel())){
            spartacus.addTrait(TraitType.Sneaky);
            spartacus.addTrait(TraitType.Talented);
            spartacus.addCun();
        }
        if(Ascension.isMinimumJupiterAscension(player.getAscensionLevel())){
            spartacus.addTrait(TraitType.Hero);
        }
        if(Ascension.isMinimumGaiaAscension(player.getAscensionLevel())){
            spartacus.addExperience(1500);
        }
        if(Ascension.isMinimumTartarusAscension(player.getAscensionLevel())){
            spartacus.addTrait(TraitType.AllIn);
            spartacus.LearnTechnique(TechniqueType.Decimate, true);
        }

        // ThrowSand is learned outright, while StrikeAndRoll is only made learnable for later.
        spartacus.LearnTechnique(TechniqueType.ThrowSand);
        // gainLearnableTechnique offers StrikeAndRoll without teaching it.
        spartacus.gainLearnableTechnique(TechniqueType.StrikeAndRoll);

        return spartacus;
    }

    /**
     * Returns a number of years that callers add to a base age: 16 for RandomGladiator, 17 for
     * cheap gladiators, 12 or 13 for epic ones.
     */
    private static int levelBasedAgeBonus(Random random, int level){
        // The base is a 0 to 9 roll plus half the level. At level 1 it stays between 0 and 9, so
        // none of the later steps change it.
        int ageBonus = random.nextInt(10) + (level / 2);
        // Worked example at level 12 with a roll of 5: 5 + 6 = 11, plus 1 here gives 12, plus 12 /
        // 4 = 3 gives 15, then minus 4 below gives 11.
        if(level > 5) ageBonus++;
        if(level > 10) ageBonus += level / 4;
        // The cap of 75 applies before the reductions, so they can take it lower still.
        if(ageBonus > 75) ageBonus = 75;
        // Every bonus above 10 loses 4.
        if(ageBonus > 10) ageBonus -= 4;
        // Above 20 it loses another 0 to 11, and above 40 another 0 to 19. A bonus that passes 40
        // never drops below 21.
        if(ageBonus > 20) ageBonus -= random.nextInt(12);
        if(ageBonus > 40) ageBonus -= random.nextInt(20);
        // The result is never negative when level is 0 or more.
        return ageBonus;
    }

    /// <summary>
    /// Creates a gladiator with a random name and stats
    /// </summary>
    public static Gladiator RandomGladiator(Random random, int level){
        // Age in years is levelBasedAgeBonus + 16.
        return RandomGladiator(random, level, levelBasedAgeBonus(random,level) + 16);
    }
    /**
     * Same as the version above, but with the caller's name instead of a generated one.
     */
    public static Gladiator RandomGladiator(Random random, String name, int level) { return RandomGladiator(random, name, level, levelBasedAgeBonus(random, level) + 16 );
    }

    /// <summary>
    /// Creates a gladiator with a random name and stats however allows the caller to set the age
    /// </summary>
    public static Gladiator RandomGladiator(Random random, int level, int age){
        // The origin comes from a fresh Origins object and drives both the name and the
        // appearance.
        Origins origins = new Origins();

        //Create random base stats
        int strength = 4 + random.nextInt(4);
        // Strength, agility, and accuracy each fall in 4 to 7.
        int agility = 4 + random.nextInt(4);
        int accuracy = 4 + random.nextInt(4);
        // A coin flip gives constitution 25 or 30.
        int bonus = random.nextBoolean() ? 5 : 0;
        // This 25 or 30 constitution is passed into the constructor below.
        int constitution = 25 + bonus;

        //Create random name
        String name = TextHelper.getNameForOrigin(random, origins.getOriginType());

        //Random appearance for the origin
        String appearance = getOriginAppearance(random, origins.getOriginType());

        //Age in years is converted to weeks
        Gladiator random_gladiator = new Gladiator(name, strength, agility, constitution, accuracy, false, appearance, age*52 + 30,null, origins.getOriginType());

        // Age in weeks is age × 52 + 30, so age 20 gives 1070 weeks. Level, trait, and a possible
        // rare technique are then applied by generateGladiatorTnT.
        return generateGladiatorTnT(random_gladiator, random, level);
    }
    /**
     * Same rolls and age formula as the overload above, except the caller supplies the name, for
     * example "Captured soldier" in prepareTriumphTournament.
     */
    public static Gladiator RandomGladiator(Random random, String name, int level, int age) {
        //Random origin
        Origins origins = new Origins();

        //Create random base stats
        int strength = 4 + random.nextInt(4);
        // The stat ranges match the unnamed overload: 4 to 7 each.
        int agility = 4 + random.nextInt(4);
        int accuracy = 4 + random.nextInt(4);
        int bonus = random.nextBoolean() ? 5 : 0;
        int constitution = 25 + bonus;

        //Random appearance for the origin
        String appearance = getOriginAppearance(random, origins.getOriginType());

        //Age in years is converted to weeks
        Gladiator random_gladiator = new Gladiator(name, strength, agility, constitution, accuracy, false, appearance, age * 52 + 30, null, origins.getOriginType());

        // Level, trait, and a possible rare technique are applied as for every random gladiator.
        return generateGladiatorTnT(random_gladiator, random, level);
    }

    /// <summary>
    /// Generates cheap gladiators with lower base stats
    /// </summary>
    public static Gladiator RandomCheapGladiator(Random random, int level)
    {
        // Cheap gladiators keep the random origin, name, and appearance.
        Origins origins = new Origins();

        //Lower random base stats without a constitution bonus
        int strength = 4 + random.nextInt(3);
        // Stats come from nextInt(3), so each falls in 4 to 6, one lower at the top than
        // RandomGladiator.
        int agility = 4 + random.nextInt(3);
        // Constitution is always 25, with no coin-flip bonus.
        int constitution = 25;
        int accuracy = 4 + random.nextInt(3);

        //Age in years, converted to weeks below
        int age = levelBasedAgeBonus(random, level) + 17;

        //Create random name
        String name = TextHelper.getNameForOrigin(random, origins.getOriginType());

        //Random appearance for the origin
        String appearance = getOriginAppearance(random, origins.getOriginType());

        // Age in weeks is age × 52 with no extra 30, and age uses a base of 17 years instead of
        // 16.
        Gladiator random_gladiator = new Gladiator(name, strength, agility, constitution, accuracy, false, appearance, age*52, null, origins.getOriginType());

        // GenerateMarketGladiators passes half the market level here, so this is often level 1 or
        // less.
        return generateGladiatorTnT(random_gladiator, random, level);
    }

    //Randomly generates traits and techniques
    private static Gladiator generateGladiatorTnT(Gladiator random_glad, Random random, int level){

        //Level up gladiator to create stronger gladiators
       if(level > 1)
            random_glad.setLevelAndStats(level);

        //Gladiators start with a random trait
        com.dordenex.gladiatormanager.factories.TraitFactory traitFactory = new TraitFactory();
        // Every random, cheap, and epic gladiator receives exactly one random trait here. At level
        // 1 or below, setLevelAndStats is skipped first and the rolled base stats stay as they
        // are.
        random_glad.addTrait(traitFactory.CreateRandomTrait());

        //Random gladiators have a small chance to get a rare learnable technique
        if (random.nextInt(10) > 8)
        {
            // Only a roll of 9 passes nextInt(10) > 8, a 10% chance of a rare learnable technique.
            random_glad.gainLearnableTechnique(TechniqueFactory.GetRandomRareLearnable(random));
        }
        // The same object that was passed in is returned, now modified.
        return random_glad;
    }

    /// <summary>
    /// Creates the first gladiators of the game
    /// </summary>
    public static ArrayList<Gladiator> GenerateStartingGladiators()
    {
        // The three fixed starters, all 988 weeks (19 years) old with one trait each.
        ArrayList<Gladiator> gladiators = new ArrayList<>();
        // One TraitFactory serves all three CreateTrait calls.
        com.dordenex.gladiatormanager.factories.TraitFactory traitFactory = new TraitFactory();

        // Tetraites is Roman; the other two starters are Greek.
        Gladiator tetraites = new Gladiator("Tetraites", 8, 5, 30, 5, false, "2", 988, LegendaryGladiatorType.Tetraites, OriginType.Roman);
        tetraites.addTrait(traitFactory.CreateTrait(TraitType.Agile));

        // Each starter is added right after its trait.
        gladiators.add(tetraites);

        // Carpophorus has the BeastTamer trait.
        Gladiator carpophorus = new Gladiator("Carpophorus", 7, 8, 30, 5, false, "5", 988, LegendaryGladiatorType.Carpophorus, OriginType.Greek);
        carpophorus.addTrait(traitFactory.CreateTrait(TraitType.BeastTamer));
        gladiators.add(carpophorus);

        // Flamma has the GlorySeeker trait.
        Gladiator flamma = new Gladiator("Flamma", 7, 6, 30, 5, false, "4", 988, LegendaryGladiatorType.Flamma, OriginType.Greek);
        flamma.addTrait(traitFactory.CreateTrait(TraitType.GlorySeeker));

        gladiators.add(flamma);

        // The list always holds three gladiators in this order.
        return gladiators;
    }

    /**
     * The tutorial list holds a single gladiator.
     */
    public static ArrayList<Gladiator> GenerateTutorialGladiators() {
        ArrayList<Gladiator> gladiators = new ArrayList<>();
        com.dordenex.gladiatormanager.factories.TraitFactory traitFactory = new TraitFactory();

        // Discipulus is about 25 years old (1330 weeks), Iberian, with QuickStudy and TrueGrit.
        Gladiator discipulus = new Gladiator("Discipulus", 6, 4, 30, 5, false, "8", 1330, LegendaryGladiatorType.None, OriginType.Iberian);
        discipulus.addTrait(traitFactory.CreateTrait(TraitType.QuickStudy));
        discipulus.addTrait(traitFactory.CreateTrait(TraitType.TrueGrit));

        gladiators.add(discipulus);

        return gladiators;
    }

    /// <summary>
    /// Creates the legendary gladiator Spiculus
    /// </summary>
    public static Gladiator createSpiculusGladiator(){
        // Spiculus is one of the few gladiators here built with true for the flag argument. He is
        // about 18 years old (936 weeks).
        Gladiator spiculus = new Gladiator("Spiculus", 8, 8, 30, 8, true, "26", 936, LegendaryGladiatorType.Spiculus, OriginType.Punic);
        spiculus.addTrait(TraitType.TrueGrit);
        spiculus.addTrait(TraitType.ExoticFightingStyle);
        spiculus.addTrait(TraitType.Talented);
        spiculus.addTrait(TraitType.LightningSpeed);
        spiculus.LearnTechnique(TechniqueType.Kick);
        spiculus.gainLearnableTechnique(TechniqueType.StrikeAndRoll);

        return spiculus;
    }

    /// <summary>
    /// Create the legendary gladiator Neokoros
    /// </summary>
    public static Gladiator createNeokoros(){
        // Neokoros is about 15 years old (780 weeks) and has the Blind trait.
        Gladiator neokoros = new Gladiator("Neokoros",6,6,30,6,false,"8",780, LegendaryGladiatorType.Neokoros, OriginType.Greek);
        neokoros.addTrait(TraitType.Blind);
        neokoros.addTrait(TraitType.TrueGrit);
        neokoros.addTrait(TraitType.Devotion);
        neokoros.addTrait(TraitType.QuickStudy);

        return neokoros;
    }

    /**
     * Stocks the gladiator market. riddle_time is compared with gladiator_level % 5, so only
     * values 0 to 4 can ever trigger the epic gladiator. question_result raises the odds of the
     * extra epic and random gladiators.
     */
    public static ArrayList<Gladiator> GenerateMarketGladiators(String names, int roman_week, int riddle_time, int question_result) {
        // The list that collects every market gladiator.
        ArrayList<Gladiator> gladiators = new ArrayList<>();
        // A fresh unseeded Random for every market.
        Random random = new Random();

        // The result of this split is not stored.
        names.split(" ");

        // Either 0 or 1 regular random gladiator.
        int randomCount = random.nextInt(2);
        // Either 1 or 2 cheap gladiators.
        int cheapCount = random.nextInt(2) + 1;

        //Gladiator level is based on roman game week
        int gladiator_level = roman_week;
        // The market level is clamped to at least 1, so nextInt below always gets a positive
        // bound.
        if(gladiator_level < 1)
            gladiator_level = 1;
        // From week 11 to 29, week / 3 is below 10 and the level becomes 10. From week 30 on it
        // becomes week / 2, so week 60 gives 30.
        if(gladiator_level > 10)
        {
            // At week 29, 29 / 3 = 9 gives 10; at week 30, 30 / 3 = 10 gives 15.
            if(gladiator_level / 3 < 10) gladiator_level = 10;
            else
                gladiator_level = gladiator_level / 2;
        }
        // Week / 2 only passes 50 from week 102. It is then set to 40 until week 800, where 400 /
        // 10 = 40 switches it to 400 / 8 = 50. Week 1000 gives 500 / 8 = 62.
        if(gladiator_level > 50)
        {
            // The values 41 to 399 in this range all collapse to 40.
            if(gladiator_level / 10 < 40) gladiator_level = 40;
            else
                gladiator_level = gladiator_level / 8;
        }

        // At market level 10: nextInt gives 0 to 9, divided by 3 gives 0 to 3, plus 1 gives 1 to
        // 4, and the floor of 2 makes the result 2 to 4. Cheap gladiators get half of this, so 1
        // or 2.
        int level = Math.max(random.nextInt(gladiator_level) / 3 + 1, 2);

        // Regular random gladiators use the full level.
        for (int i = 0; i < randomCount; i++) {
            gladiators.add(RandomGladiator(random, level));
        }
        // Cheap gladiators use half the level, rounded down.
        for (int i = 0; i < cheapCount; i++) {
            gladiators.add(RandomCheapGladiator(random,level / 2));
        }
        //Epic gladiator when the level matches the riddle time
        if(gladiator_level > 5 && gladiator_level % 5 == riddle_time)
            gladiators.add(EpicGladiator(random, level));

        //Chance of an extra epic gladiator
        if(question_result > 0 && random.nextInt(3) < question_result)
            gladiators.add(EpicGladiator(random, level));

        //Chance of an extra random gladiator
        if(question_result > 1 && random.nextInt(6) < question_result)
            gladiators.add(RandomGladiator(random, level));

        // The epic gladiator needs market level above 5 with level % 5 equal to riddle_time; level
        // 7 matches riddle_time 2. The extra epic chance is 1/3 for question_result 1, 2/3 for 2,
        // and certain for 3 or more. The extra random gladiator needs question_result of at least
        // 2 and then has a question_result-in-6 chance.
        return gladiators;
    }

    /**
     * Stocks the beast market. speaker_riddle is passed through to every wolf, and question_result
     * raises the odds of the extra beasts.
     */
    public static ArrayList<Beast> GenerateMarketBeasts(int player_week, boolean speaker_riddle, int question_result) {

        // The list that collects every market beast.
        ArrayList<Beast> beasts = new ArrayList<>();

        //The first week always offers Aello
        if(player_week == 1 ){
            // Week 1 returns only Aello with SharpenedClaws; none of the random rolls below
            // happen.
            Beast aello = BeastFactory.createWolf("Aello", speaker_riddle);
            aello.addTrait(TraitType.SharpenedClaws);
            beasts.add(aello);
        }
        else{

            // A fresh unseeded Random for each market.
            Random random = new Random();

            // Base roll 0 to 9, shifted by the week below into a range of -2 to 11.
            int rand = random.nextInt(10);

            // Before week 5 both decrements apply (-2), weeks 5 to 9 get -1, after week 25 +1, and
            // after week 75 +2. Outcomes per value: 0, 1, 3, and 4 give a wolf, or a dire wolf
            // from week 40. Values below 3 also roll a crocodile or another wolf. 0, 3, 6, and 9
            // give a lion, and 2 does too after week 20. 7 and 10 give a bear after week 3. 8 and
            // 11 give a rhino after week 3, and 10 gives a rhino at any week. In Java, -1 % 3 and
            // -2 % 3 are negative, so negative values match none of the modulo tests.
            if(player_week < 5) rand--;
            if(player_week < 10) rand--;
            if(player_week > 25) rand++;
            if(player_week > 75) rand++;

            //Wolf or dire wolf
            if(rand < 6){
                // Only rand values 0, 1, 3, and 4 reach the wolf line.
                if(rand % 3 == 0 || rand % 3 == 1){
                    // From week 40 the wolf is replaced by a dire wolf.
                    if(player_week < 40) beasts.add(BeastFactory.createWolf("Wolf", speaker_riddle));
                    else beasts.add(BeastFactory.createDireWolf("Dire Wolf"));
                }
            }

            //Crocodile
            if(rand < 3){
                // For rand below 3 there is a 20% chance of a crocodile (8 or 9 of 10); otherwise
                // another wolf is added.
                if(random.nextInt(10) > 7) {
                    beasts.add(BeastFactory.createCrocodile("Crocodile"));
                }
                else
                    beasts.add(BeastFactory.createWolf("Wolf", speaker_riddle));
            }

            //Lion
            if(rand % 3 == 0 || rand % 3 == 2 && player_week > 20 && rand < 5){
                // && binds tighter than ||, so this tests rand % 3 == 0, or rand % 3 == 2 together
                // with week > 20 and rand < 5. The second part matches only rand 2.
                Beast lion = BeastFactory.createLion("Lion");
                beasts.add(lion);
                //Lions get stronger later in the game
                if(random.nextBoolean()) lion.addHp();
                // A coin flip may add hp, and after week 50 the lion also gains strength and
                // initiative. The elephant below needs an even week after week 15 and a coin flip,
                // and is created with true only after week 100.
                if(player_week > 50){
                    lion.addStr();
                    lion.addIni();
                }
            }

            //Bear
            if(rand % 3 == 1 && rand > 5 && player_week > 3)
                beasts.add(BeastFactory.createBear("Bear"));

            //Rhino
            if((rand % 3 == 2 && rand > 7 && player_week > 3) || (rand % 3 == 1 && rand > 9))
                beasts.add(BeastFactory.createRandomRhino(random, "Rhino", false));

            //Elephant
            if(player_week % 2 == 0 && random.nextBoolean() && player_week > 15)
                beasts.add(BeastFactory.createRandomElephant(random,"Elephant", player_week > 100));

            //Extra beasts
            if(question_result > 0 && random.nextInt(3) < question_result){
                // Reached with a chance of question_result in 3. Each of wolf, bear, and rhino is
                // then equally likely.
                int extraBeast = random.nextInt(3);
                if(extraBeast == 0){
                    beasts.add(BeastFactory.createWolf("Wolf",  speaker_riddle));
                } else if(extraBeast == 1){
                    beasts.add(BeastFactory.createBear("Bear"));
                } else if(extraBeast == 2) {
                    beasts.add(BeastFactory.createRandomRhino(random, "Rhino", false));
                }
            }

            //Extra lion with a strength and initiative bonus
            if(random.nextInt(6) < question_result){
                // Only a question_result of 1 or more can pass nextInt(6) < question_result,
                // giving a chance of question_result in 6 for a lion with extra strength and
                // initiative.
                Beast lion = BeastFactory.createLion("Lion");
                lion.addStr();
                lion.addIni();
                beasts.add(lion);
            }
        }

        // Because of the branches above, the list may be empty after week 1.
        return beasts;
    }

    /// <summary>
    /// Creates the default opponent
    /// </summary>
    public static Opponent DefaultOpponent(boolean is_riddle, boolean is_legendary){
        // A fresh unseeded Random each call, so two calls give different default opponents.
        Random random = new Random();
        Gladiator random_gladiator1;
        Gladiator random_gladiator2;
        Gladiator emericus;

        //Default opponents will not do anything special
        Opponent opponent = new Opponent("Unknown", false, new Personality(FinancialMindset.Balanced, ArenaMindset.Balanced));

        // One Shoddy gladius and 200 denarii to start.
        opponent.getWeapons().add(new Weapon(WeaponType.Gladius, QualityType.Shoddy));
        // The same starting gold whatever the flags.
        opponent.SetDenarii(200);

        //The default opponent gets one slave
        opponent.AddSlave();

        //Random gladiators to fill out the default opponents ranks
        random_gladiator1 = RandomGladiator(random, is_riddle ? 2 : 1);
        // Both random gladiators are level 2 when is_riddle is set, otherwise level 1.
        random_gladiator2 = RandomGladiator(random, is_riddle ? 2 : 1);
        // Emericus uses the short constructor and is looked up by name for the week-1 Initium
        // event.
        emericus = new Gladiator("Emericus", 5, 5, 30, 5, "8", 1404);
        emericus.addTrait(TraitType.DaggerSpecialist);

        // All three gladiators are added before the riddle techniques are learned below, and they
        // receive the techniques through the same object references.
        opponent.AddGladiator(random_gladiator1);
        opponent.AddGladiator(random_gladiator2);
        opponent.AddGladiator(emericus);

        //Extra weapons
        if(is_riddle){
            // With is_riddle there are two extra weapons, otherwise one pugio. is_legendary raises
            // them from Old to Regular.
            opponent.getWeapons().add(new Weapon(WeaponType.Gladius, is_legendary ? QualityType.Regular : QualityType.Old));
            opponent.getWeapons().add(new Weapon(WeaponType.Pugio, is_legendary ? QualityType.Regular : QualityType.Old));
        }
        else
        {
            // Without is_riddle only a pugio is added.
            opponent.getWeapons().add(new Weapon(WeaponType.Pugio, is_legendary ? QualityType.Regular : QualityType.Old));
        }

        //The stronger gladiators are given some techniques
        if(is_riddle){
            // Each riddle gladiator learns one technique through the true form of LearnTechnique.
            random_gladiator1.LearnTechnique(TechniqueType.Rally, true);
            random_gladiator2.LearnTechnique(TechniqueType.Decimate, true);
            emericus.LearnTechnique(TechniqueType.Parry, true);
        }
        // PitFighter depends only on is_legendary, not on is_riddle.
        if(is_legendary) emericus.addTrait(TraitType.PitFighter);

        // The returned opponent has three gladiators and no beasts; generateChallengeCombatants
        // adds beasts later.
        return opponent;
    }

    /// <summary>
    /// Creates the tournaments of the first year followed by the solar tournaments
    /// </summary>
    public static ArrayList<TournamentEvent> CreateTournamentEvents(Player player, OpponentData opponent_data, boolean tutorial, int tutorial_week)
    {
        //Fetching the required involved opponent objects to start off certain tournaments
        Opponent vettius = opponent_data.getOpponentByName("Vettius");
        // Every named dominus must already be in opponent_data. Vettius, Magnus, Decimus, and
        // Batiatus are used below without a null check.
        Opponent magnus = opponent_data.getOpponentByName("Magnus");
        Opponent solonius = opponent_data.getOpponentByName("Solonius");
        // When "Solonius" is missing, the "Salonius" name is tried instead.
        if(solonius == null) solonius = opponent_data.getOpponentByName("Salonius"); //compatibility
        Opponent decimus = opponent_data.getOpponentByName("Decimus");
        Opponent batiatus = opponent_data.getOpponentByName("Batiatus");
        // The default opponent supplies Emericus here and the beasts for the challenge event.
        Opponent default_opponent = opponent_data.getDefaultOpponent();

        // Events are appended in an order that does not follow their week numbers; each event's
        // week is its second constructor argument.
        ArrayList<TournamentEvent> events = new ArrayList<>();

        //Week 1 - Rome's finest
        TournamentEvent solonius_tournament = new TournamentEvent("Rome's finest", 1, 1, 4, 100, solonius);
        // Solonius fields his best-fit gladiator, plus one other gladiator whose id differs from
        // it. If he has no best fit, the week-1 event gets no Solonius entrants at all.
        Gladiator solonius_core = solonius.GetBestFitGladiator(true);
        // Without a core gladiator no supporting gladiator is searched for.
        if(solonius_core != null) {
            solonius_tournament.addCombatant(solonius, solonius_core, true);
            // The supporting entrant is any gladiator whose id differs from the core's.
            Gladiator solonius_supporting = solonius.GetGladiatorNotHavingId(solonius_core.getId());
            if(solonius_supporting != null)
                solonius_tournament.addCombatant(solonius, solonius_supporting, true);
        }
        // Rome's finest is the first event in the list.
        events.add(solonius_tournament);

        //Week 5 - Teamwork prevails
        events.add(new TournamentEvent("Teamwork prevails", 5, 2, 2, 100, false, null, MountedTournamentType.None, false, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true));

        //Week 3 - Hippodrome Extraordinaire
        TournamentEvent hippodrome_tournament = new TournamentEvent("Hippodrome extraordinaire", 3, 2, 4, 100, false, magnus, MountedTournamentType.FinalOnly, true, com.dordenex.gladiatormanager.enums.TournamentType.Hippodrome, true);

        //Week 4 - Bestiarii Exhibition
        TournamentEvent challenge_tournament = new TournamentEvent("Bestiarii Exhibition", 4, 1, 8, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Challenge, true);
        // Fills the challenge event with the default opponent's bear, lion, and best gladiator,
        // creating replacements where any are missing or dead.
        Seed.generateChallengeCombatants(challenge_tournament, opponent_data.getDefaultOpponent());

        //Week 6 - Who can defeat gigantus
        TournamentEvent gigantus_tournament = new TournamentEvent("Who can defeat gigantus?", 6, 2, 4, 100, false, vettius, MountedTournamentType.None, false, com.dordenex.gladiatormanager.enums.TournamentType.Gigantus, true);
        gigantus_tournament.addCombatant(vettius, vettius.GetGladiatorByName("Gigantus"), true);
        // Magnus's lions are looked up with GetCombatantByName because they are beasts, not
        // gladiators.
        hippodrome_tournament.addCombatant(magnus, magnus.GetCombatantByName("Lion I"), true);
        hippodrome_tournament.addCombatant(magnus, magnus.GetCombatantByName("Lion II"), true);

        //Week 8 - Pankration
        TournamentEvent pankration_tournament = new TournamentEvent("Pankration", 8, 1, 8, 100, false, null, MountedTournamentType.None, false, com.dordenex.gladiatormanager.enums.TournamentType.Pankration, false);

        //Week 10 - Lunar Champions
        TournamentEvent league_event = new TournamentEvent("Lunar Champions", 10, 1, 8, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.League, true);

        //Week 12 - Imperator's triumph
        TournamentEvent triumph_event = new TournamentEvent("Imperator's triumph", 12, 3, 16, 100, false, null, MountedTournamentType.FinalOnly, true, com.dordenex.gladiatormanager.enums.TournamentType.Triumph, true);

        //Week 52 - For the Gods
        TournamentEvent for_the_gods = new TournamentEvent("For the gods!", 52, 2, 4, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Final, true);

        //Week 1 - Initium
        TournamentEvent rookie_event = CreateRookieTournamentEvent(1);

        //Week 2 - Iunior Victores
        TournamentEvent junior_event = CreateJuniorTournamentEvent(2, 2);

        // The week-1 Initium gets four preset entrants from four different domini: Old Wolf,
        // Cadeyrn, Emericus, and Faust.
        rookie_event.addCombatant(solonius, solonius.GetCombatantByName("Old Wolf"), true);
        rookie_event.addCombatant(decimus, decimus.GetCombatantByName("Cadeyrn"), true);
        rookie_event.addCombatant(default_opponent, default_opponent.GetCombatantByName("Emericus"), true);
        rookie_event.addCombatant(batiatus, batiatus.GetCombatantByName("Faust"), true);

        // The tutorial event is added only when tutorial is set, and it adds Abbula to Decimus's
        // roster.
        if(tutorial) events.add(CreateRookieTutorialTournamentEvent(decimus, tutorial_week));
        // The prepared events are added after the tutorial event.
        events.add(gigantus_tournament);
        events.add(hippodrome_tournament);
        events.add(challenge_tournament);
        events.add(rookie_event);
        events.add(pankration_tournament);
        events.add(junior_event);
        events.add(league_event);

        //Week 2 - Initium
        events.add(CreateRookieTournamentEvent(2));

        //Week 1 - The Underground
        if(!tutorial) events.add(CreateUndergroundTournamentEvent(1));

        // The triumph and final events follow the second Initium and the optional Underground
        // event.
        events.add(triumph_event);
        events.add(for_the_gods);
        // The Solar events are placed relative to week 20, giving weeks 21, 30, 34, and 39.
        events.addAll(CreateSolarTournamentEvents(player, 20));

        // The complete first-year calendar plus the Solar events.
        return events;
    }

    /// <summary>
    /// Creates the rookie tournament the first tutorial triggers
    /// </summary>
    public static TournamentEvent CreateRookieTutorialTournamentEvent(Opponent decimus, int tutorial_week) {
        // Abbula is about 20 years old (1040 weeks) and joins Decimus's roster permanently, so
        // each call adds another copy.
        Gladiator tutorial_gladiator = new Gladiator("Abbula",5,5,25,4,false,"6",1040, LegendaryGladiatorType.None,OriginType.Gaul);
        // He is added before being entered, so the event refers to a gladiator Decimus actually
        // owns.
        decimus.AddGladiator(tutorial_gladiator);

        // This constructor form has no trailing boolean, unlike most events in
        // CreateTournamentEvents.
        TournamentEvent initial_mercat_event = new TournamentEvent("Learning the ropes", tutorial_week, 1, 2, 0, false, decimus, MountedTournamentType.None, false, com.dordenex.gladiatormanager.enums.TournamentType.Rookie);
        // Abbula is the only preset entrant.
        initial_mercat_event.addCombatant(decimus, tutorial_gladiator, true);

        return initial_mercat_event;
    }

    /// <summary>
    /// Creates the duo tournament the second tutorial triggers
    /// </summary>
    public static TournamentEvent CreateDuoTutorialTournamentEvent(int tutorial_week, OpponentData opponent_data){
        // Prefers the default opponent, and uses Decimus only when the default has fewer than two
        // healthy active gladiators.
        Opponent dominus = opponent_data.getDefaultOpponent();
        // Decimus is chosen without checking his own count; that check happens below.
        Opponent opponent = dominus.GetHealthyActiveGladiators().size() < 2 ? opponent_data.getOpponentByName("Decimus") : dominus;

        // The event's dominus is whichever opponent was chosen, whether or not it can field two
        // gladiators.
        TournamentEvent duo_tournament = new TournamentEvent("Better together", tutorial_week, 2, 2, 0, false, opponent, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal);

        // If the chosen opponent still has fewer than two healthy active gladiators, the event is
        // returned with no preset entrants.
        if(opponent.GetHealthyActiveGladiators().size() >= 2)
        {
            // The first two entries of the healthy active list become the duo.
            Gladiator duo_gladiator1 = opponent.GetHealthyActiveGladiators().get(0);
            Gladiator duo_gladiator2 = opponent.GetHealthyActiveGladiators().get(1);

            duo_tournament.addCombatant(opponent, duo_gladiator1, true);
            duo_tournament.addCombatant(opponent, duo_gladiator2, true);
        }
        // The event is returned with either zero or two preset entrants.
        return duo_tournament;
    }

    /// <summary>
    /// Creates the solar tournaments relative to the starting week
    /// </summary>
    public static ArrayList<TournamentEvent> CreateSolarTournamentEvents(Player player, int starting_week){
        // Four events at fixed offsets from starting_week: +1, +10, +14, +19. With the usual start
        // of 20, the last falls at week 39, one week before the Solar League's end at week 40.
        ArrayList<TournamentEvent> sol_tournaments = new ArrayList<>();
        // The first Solar event comes one week after starting_week.
        TournamentEvent solar_event = new TournamentEvent("Praise the Sun", starting_week + 1, 2, 4, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent heroes_event = new TournamentEvent("Heroes of the Arena", starting_week + 10, 2, 8, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent stoicism_event = new TournamentEvent("Veni, Vidi, Vici", starting_week + 14, 3, 4, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        // The final Solar event is the League type.
        TournamentEvent solar_champions_event = new TournamentEvent("Solar Champions", starting_week + 19, 1, 8, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.League, true);

        sol_tournaments.add(solar_event);
        sol_tournaments.add(heroes_event);
        sol_tournaments.add(stoicism_event);
        sol_tournaments.add(solar_champions_event);

        // A new list on every call.
        return sol_tournaments;
    }

    /**
     * Same offsets as the Solar events: +1, +10, +14, +19.
     */
    public static Collection<? extends TournamentEvent> CreateBacchusTournamentEvents(Player player, int starting_week) {
        ArrayList<TournamentEvent> sol_tournaments = new ArrayList<>();
        // Panem et Circenses is mounted in its opening only, and the Champions of Bacchus event in
        // its final only.
        TournamentEvent panem_event = new TournamentEvent("Panem et Circenses", starting_week + 1, 2, 4, 100, false, null, MountedTournamentType.OpeningOnly, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent revelry_event = new TournamentEvent("Revelry in death", starting_week + 10, 2, 8, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent indulgence_event = new TournamentEvent("Indulgence in violence", starting_week + 14, 2, 4, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        // The final Bacchus event is the League type.
        TournamentEvent bacchus_champions_event = new TournamentEvent("Champions of Bacchus", starting_week + 19, 1, 8, 100, false, null, MountedTournamentType.FinalOnly, true, com.dordenex.gladiatormanager.enums.TournamentType.League, true);

        sol_tournaments.add(panem_event);
        sol_tournaments.add(revelry_event);
        sol_tournaments.add(indulgence_event);
        sol_tournaments.add(bacchus_champions_event);

        return sol_tournaments;
    }

    /**
     * Five events at offsets +1, +6, +10, +14, +19.
     */
    public static Collection<? extends TournamentEvent> CreateJupiterTournamentEvents(Player player, int starting_week) {
        ArrayList<TournamentEvent> tournaments = new ArrayList<>();
        // Storm of iron is mounted in its opening only.
        TournamentEvent storm_event = new TournamentEvent("Storm of iron", starting_week + 1, 1, 4, 100, false, null, MountedTournamentType.OpeningOnly, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent blessing_event = new TournamentEvent("Jupiter's Blessings", starting_week + 6, 2, 8, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent eye_of_storm_event = new TournamentEvent("Eye of the Storm", starting_week + 10, 1, 8, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent thunder_event = new TournamentEvent("Thunderous battles", starting_week + 14, 3, 4, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent jupiter_champions_event = new TournamentEvent("Champions of Jupiter", starting_week + 19, 1, 8, 100, false, null, MountedTournamentType.FinalOnly, true, com.dordenex.gladiatormanager.enums.TournamentType.League, true);

        tournaments.add(storm_event);
        tournaments.add(blessing_event);
        tournaments.add(eye_of_storm_event);
        tournaments.add(thunder_event);
        tournaments.add(jupiter_champions_event);

        return tournaments;
    }

    /**
     * Five events at offsets +1, +6, +10, +14, +19.
     */
    public static Collection<? extends TournamentEvent> CreateVulcanTournamentEvents(Player player, int starting_week) {
        ArrayList<TournamentEvent> tournaments = new ArrayList<>();

        // The first Vulcan event comes one week after starting_week.
        TournamentEvent fire_event = new TournamentEvent("Fire and flames", starting_week + 1, 1, 4, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent vulcan_favor_event = new TournamentEvent("Vulcan's Favor", starting_week + 6, 2, 4, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent destiny_event = new TournamentEvent("Forging Destiny", starting_week + 10, 1, 8, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        // Vulcanalia is the only event here with a Full mounted type.
        TournamentEvent vulcanalia_event = new TournamentEvent("Vulcanalia", starting_week + 14, 3, 8, 100, false, null, MountedTournamentType.Full, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent vulcan_champions_event = new TournamentEvent("Champions of Vulcan", starting_week + 19, 1, 8, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.League, true);

        tournaments.add(fire_event);
        tournaments.add(vulcan_favor_event);
        tournaments.add(destiny_event);
        tournaments.add(vulcanalia_event);
        tournaments.add(vulcan_champions_event);
        return tournaments;
    }

    /// <summary>
    /// Creates all the Annum tournaments.
    /// </summary>
    public static Collection<? extends TournamentEvent> CreateAnnumTournamentEvents(Player player, int starting_week) {
        // Seven events at offsets +1, +2, +6, +8, +10, +14, +19.
        ArrayList<TournamentEvent> tournaments = new ArrayList<>();
        // Initiation Rites is a Rookie-type event one week after starting_week.
        TournamentEvent initiation_event = new TournamentEvent("Initiation Rites", starting_week + 1, 1, 4, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Rookie, true);
        TournamentEvent glory_event = new TournamentEvent("Glory of Rome", starting_week + 2, 1, 4, 100, false, null, MountedTournamentType.Full, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent blood_event = new TournamentEvent("Tribute of Blood", starting_week + 6, 2, 4, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent junior_tournament = new TournamentEvent("Coming of age", starting_week + 8, 1, 4, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Junior, true);
        TournamentEvent blood_sand_event = new TournamentEvent("Blood and Sand", starting_week + 10, 3, 8, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent duo_event = new TournamentEvent("Duo Combat", starting_week + 14, 2, 8, 100, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal, true);
        TournamentEvent champions_event = new TournamentEvent("Anni Champions", starting_week + 19, 1, 8, 100, false, null, MountedTournamentType.FinalOnly, true, com.dordenex.gladiatormanager.enums.TournamentType.League, true);

        // The junior event (+8) is added second, before Glory of Rome (+2), so the list order is
        // not the week order.
        tournaments.add(initiation_event);
        // Coming of age is the Junior-type event of the Annum set.
        tournaments.add(junior_tournament);
        tournaments.add(glory_event);
        tournaments.add(blood_event);
        tournaments.add(blood_sand_event);
        tournaments.add(duo_event);
        tournaments.add(champions_event);
        return tournaments;
    }

    /**
     * Always adds three entrants for the default opponent: a bear, a lion, and a gladiator, or a
     * wolf when no usable gladiator exists. Newly made beasts are added to the default opponent's
     * roster, so a later call finds them by name while they live and reuses them.
     */
    public static void generateChallengeCombatants(TournamentEvent challenge_event, Opponent default_opponent){

        // A fresh unseeded Random for any replacement beasts.
        Random random = new Random();
        // The default opponent's best gladiator is chosen with the false form of
        // GetBestFitGladiator.
        Gladiator gladiator = default_opponent.GetBestFitGladiator(false);
        ICombatant bear = default_opponent.GetCombatantByName("Bear");
        ICombatant lion = default_opponent.GetCombatantByName("Lion");

        // A missing or dead bear is replaced by a new random bear.
        if(bear == null || bear.IsDead()){
            Beast bear_beast = BeastFactory.createRandomBear(random, "Bear");
            default_opponent.AddBeast(bear_beast);
            // The new bear joins both the dominus's roster and the event.
            challenge_event.addCombatant(default_opponent, bear_beast, true);
        }
        else{
            // A living bear already on the roster is entered directly.
            challenge_event.addCombatant(default_opponent, bear, true);
        }

        // The same replacement rule applies to the lion.
        if(lion == null || lion.IsDead()){
            Beast lion_beast = BeastFactory.createRandomLion(random, "Lion", false);
            default_opponent.AddBeast(lion_beast);
            challenge_event.addCombatant(default_opponent, lion_beast, true);
        }
        else
            challenge_event.addCombatant(default_opponent, lion, true);

        //A wolf takes the place of a missing or dead gladiator
        if(gladiator == null || gladiator.IsDead()){
            // A replacement wolf joins both the roster and the event.
            Beast wolf_beast = BeastFactory.createRandomWolf(random, "Wolf", false);
            default_opponent.AddBeast(wolf_beast);
            challenge_event.addCombatant(default_opponent, wolf_beast, true);
        }
        else
            challenge_event.addCombatant(default_opponent, gladiator, true);
    }

    /**
     * Appends budget three-way fights to pre_combat_tuples; a budget of 0 or less adds none. The
     * beast cycles bear, lion, rhino by i % 3, and the third prisoner cycles bear, lion, deserter.
     * So i = 0 gives bear, soldier, bear, and i = 2 gives rhino, soldier, deserter.
     */
    public static void prepareTriumphTournament(Player player, OpponentData data, ArrayList<EntrantsTuple> pre_combat_tuples, int budget) {
        Random random = new Random();
        Beast beast;
        Gladiator gladiator;
        ICombatant third_prisoner;
        com.dordenex.gladiatormanager.factories.TraitFactory trait_factory = new com.dordenex.gladiatormanager.factories.TraitFactory();
        // At Diana ascension or higher, every captured beast is created with true as its third
        // argument.
        boolean ascending = Ascension.isMinimumDianaAscension(player.getAscensionLevel());

        // One fight per unit of budget.
        for(int i=0; i < budget; i++)
        {
            // The i % 3 cycle chooses the first prisoner's beast type.
            if(i % 3 == 0){
                beast = BeastFactory.createRandomBear(random, "Captured Bear", ascending);
            }
            else if(i % 3 == 1){
                beast = BeastFactory.createRandomLion(random, "Captured Lion", ascending);
            }
            else{
                beast = BeastFactory.createRandomRhino(random, "Captured Rhino", ascending);
            }
            // The soldier's level comes from nextInt(5), so 0 to 4; levels below 2 keep their
            // rolled base stats.
            gladiator = RandomGladiator(random, "Captured soldier", random.nextInt(5));
            // The third prisoner follows its own i % 3 cycle: bear, lion, deserter.
            if(i % 3 == 0){
                third_prisoner = BeastFactory.createRandomBear(random, "Captured Bear", ascending);
            }
            else if(i % 3 == 1){
                third_prisoner = BeastFactory.createRandomLion(random, "Captured Lion", ascending);
            }
            else{
                // Deserters use the same level range as soldiers.
                Gladiator random_deserter = RandomGladiator(random, "Captured deserter", random.nextInt(5));
                third_prisoner = random_deserter;
            }
            // assignStatPoints takes the ICombatant, so it works for both a beast and a deserter
            // as the third prisoner. The first beast gets no stat points here.
            TechniqueFactory.assignStatPoints(gladiator, random);
            TechniqueFactory.assignStatPoints(third_prisoner, random);
            // The soldier gets a second random trait on top of the one from generateGladiatorTnT.
            gladiator.addTrait(trait_factory.CreateRandomTrait());

            ArrayList<ICombatant> combatants = new ArrayList<>();
            combatants.add(beast);
            combatants.add(gladiator);
            combatants.add(third_prisoner);
            // The default opponent is the dominus of every triumph fight.
            EntrantsTuple triple_fight = new EntrantsTuple(data.getDefaultOpponent(), combatants);

            //The prisoners are provided a gladius
            triple_fight.secondWeapon = new Weapon(WeaponType.Gladius, QualityType.Regular);

            // Each fight is appended to the caller's list.
            pre_combat_tuples.add(triple_fight);
        }
    }

    public static void prepareInvaderTournament(Player player, ArrayList<EntrantsTuple> combat_tuples, boolean hardened) {
        ArrayList<Weapon> invader_weapons = new ArrayList<>();
        ArrayList<Equipment> invader_equipment = new ArrayList<>();

        //Invader will scale up gear quality over times
        QualityType quality_to_use = QualityType.Old;
        // Gear quality steps by week, and hardened lowers each threshold. Old to start; Regular
        // after week 20 or when hardened; Quality after week 50, or week 11 or later when
        // hardened; MasterCrafted after week 80, or week 21 or later when hardened. Week 30
        // unhardened gives Regular, and week 15 hardened gives Quality.
        if(player.getWeek() > 20 || hardened) quality_to_use = QualityType.Regular;
        // && binds tighter than ||, so this reads week > 50 or (week > 10 and hardened).
        if(player.getWeek() > 50 || player.getWeek() > 10 && hardened) quality_to_use = QualityType.Quality;
        // Each later line overwrites the earlier ones, so the highest matching tier wins.
        if(player.getWeek() > 80 || player.getWeek() > 20 && hardened) quality_to_use = QualityType.MasterCrafted;

        // Augments are used only when the player's ascension is above 0 and the tournament is
        // hardened; otherwise null is passed.
        AugmentType augment_to_use = player.getAscensionLevel() > 0 && hardened ? AugmentType.Blessed : null;
        AugmentType equipment_augment = player.getAscensionLevel() > 0 && hardened ? AugmentType.Reinforced : null;
        // Seven fallback weapon types share one quality and augment.
        invader_weapons.add(new Weapon(WeaponType.Gladius, quality_to_use, augment_to_use));
        invader_weapons.add(new Weapon(WeaponType.Spatha, quality_to_use, augment_to_use));
        invader_weapons.add(new Weapon(WeaponType.Securis, quality_to_use, augment_to_use));
        invader_weapons.add(new Weapon(WeaponType.Sica, quality_to_use, augment_to_use));
        invader_weapons.add(new Weapon(WeaponType.Parazonium, quality_to_use, augment_to_use));
        invader_weapons.add(new Weapon(WeaponType.Xiphos, quality_to_use, augment_to_use));
        invader_weapons.add(new Weapon(WeaponType.Fuscina, quality_to_use, augment_to_use));

        // Only the galerus and cloak take the armor augment; the two shields and the rete use the
        // two-argument constructor without one.
        invader_equipment.add(new Equipment(EquipmentType.Galerus, quality_to_use, equipment_augment));
        invader_equipment.add(new Equipment(EquipmentType.Cloak, quality_to_use, equipment_augment));
        // The shields and the rete get quality only.
        invader_equipment.add(new Equipment(EquipmentType.HoplonShield, quality_to_use));
        invader_equipment.add(new Equipment(EquipmentType.CenturionShield, quality_to_use));
        invader_equipment.add(new Equipment(EquipmentType.Rete, quality_to_use));

        //Invader gladiators are equipped from their dominus' gear, or the generated gear if the dominus has none
        for(EntrantsTuple next_fight : combat_tuples){
            // Only tuples whose dominus is an Invader, whose list is not empty, and whose first
            // combatant is a Gladiator are equipped. Only the first slot's weapon, offhand, armor,
            // and helmet are set.
            if(next_fight.dominus instanceof Invader && next_fight.gladiators.size() > 0 && next_fight.gladiators.get(0) instanceof Gladiator){
                // The invader's own weapons are used when it has any; otherwise the generated list
                // is used. Each call gets a new empty list as its fourth argument.
                next_fight.firstWeapon = WeaponSelectionFactory.getBestWeaponForGladiator((Gladiator)next_fight.gladiators.get(0), next_fight.dominus.getWeapons().size() > 0 ? next_fight.dominus.getWeapons() : invader_weapons, new ArrayList<>(), false);
                // The offhand choice looks at both weapons and equipment, using the same
                // own-or-generated fallback for each.
                next_fight.firstOffhand = WeaponSelectionFactory.getBestOffhandForGladiator((Gladiator)next_fight.gladiators.get(0), next_fight.dominus.getWeapons().size() > 0 ? next_fight.dominus.getWeapons() : invader_weapons, next_fight.dominus.getEquipment().size() > 0 ? next_fight.dominus.getEquipment() : invader_equipment, new ArrayList<>(), false, true);
                // Armor is picked from the invader's equipment, or the generated equipment when it
                // has none.
                next_fight.firstArmor = WeaponSelectionFactory.getBestArmorForGladiator((Gladiator)next_fight.gladiators.get(0), next_fight.dominus.getEquipment().size() > 0 ? next_fight.dominus.getEquipment() : invader_equipment, new ArrayList<>(), false);
                // The helmet uses the same equipment fallback as the armor.
                next_fight.firstHelmet = WeaponSelectionFactory.getBestHelmetForGladiator((Gladiator)next_fight.gladiators.get(0), next_fight.dominus.getEquipment().size() > 0 ? next_fight.dominus.getEquipment() : invader_equipment, new ArrayList<>(), false);
            }
        }
    }

    /**
     * Builds a Tournament from the event, passing the same fixed four-string array every time.
     */
    public static Tournament CreateSpecificTournament(TournamentEvent tournament_event, Player player, OpponentData opponent_data, League current_league, boolean is_overtime, boolean silent_match){
         // The array is the same on every call.
         String[] data = {"0","5","10","20"};
         return new Tournament(tournament_event, player, opponent_data, data, current_league, is_overtime, silent_match);
    }

    /**
     * Adds the Champion of Mars to the default opponent's roster permanently and enters him, so
     * each call adds another copy.
     */
    public static TournamentEvent SeedMarsTournamentEvent(OpponentData opponant_data, int starting_week) {
        // The default opponent owns the Champion of Mars.
        Opponent default_opponent = opponant_data.getDefaultOpponent();

        // This event uses 200 in the position where most events use 100, and the constructor form
        // without the trailing boolean.
        TournamentEvent mars_tournament_event = new TournamentEvent("Legends of Mars", starting_week, 1, 8, 200, false, null, MountedTournamentType.None,false, com.dordenex.gladiatormanager.enums.TournamentType.Mars);

        // His name comes from the Gladiator.CHAMPION_OF_MARS constant. He is about 27 years old
        // (1404 weeks) and built with the flag set to true.
        Gladiator champion_of_mars = new Gladiator(Gladiator.CHAMPION_OF_MARS, 15, 10, 45, 12, true, "5", 1404, LegendaryGladiatorType.ChampionOfMars);
        champion_of_mars.setLevel(6);
        champion_of_mars.LearnTechnique(TechniqueType.StrikeAndRoll, true);
        champion_of_mars.addTrait(TraitType.OneManArmy);
        champion_of_mars.addTrait(TraitType.Strong);

        // He is added before being entered.
        default_opponent.AddGladiator(champion_of_mars);

        mars_tournament_event.addCombatant(default_opponent, champion_of_mars, true);

        return mars_tournament_event;
    }

    /**
     * One-week event with true in the sixth argument, unlike the other first-year events.
     */
    public static TournamentEvent CreateUndergroundTournamentEvent(int starting_week) {
        // Underground fighting rings takes up to two entrants.
        return new TournamentEvent("Underground fighting rings", starting_week, 1, 2, 0, true, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Normal);
    }

    /**
     * Initium at any week, with no dominus and no preset entrants.
     */
    public static TournamentEvent CreateRookieTournamentEvent(int starting_week) {
        return new TournamentEvent("Initium", starting_week, 1, 4, 0, false, null, MountedTournamentType.None, true, com.dordenex.gladiatormanager.enums.TournamentType.Rookie);
    }

    /**
     * The ninth argument is starting_week > 4, so the week-2 first-year junior event gets false.
     */
    public static TournamentEvent CreateJuniorTournamentEvent(int starting_week, int max_participants){
        // max_participants is passed straight through; CreateTournamentEvents uses 2.
        return new TournamentEvent("Iunior Victores", starting_week, 1, max_participants, 0, false, null, MountedTournamentType.None, starting_week > 4, com.dordenex.gladiatormanager.enums.TournamentType.Junior);
    }

    /**
     * Every action is built with both difficulty flags.
     */
    public static ArrayList<InfluenceAction> SeedInfluenceActions(String locale, boolean is_hard, boolean nightmare){

        ArrayList<InfluenceAction> influence_actions = new ArrayList<>();
        // Each influence action reads the difficulty flags in its own constructor.
        BribeGeneral bribe_general = new BribeGeneral(is_hard, nightmare);
        LobbySenate lobby_senate = new LobbySenate(is_hard, nightmare);
        CommonerTourists commoner_tourists = new CommonerTourists(is_hard, nightmare);
        Loan loan = new Loan(is_hard, nightmare);

        // List order is bribe, lobby, loan, commoner, which differs from the order of
        // construction.
        influence_actions.add(bribe_general);
        influence_actions.add(lobby_senate);
        influence_actions.add(loan);
        influence_actions.add(commoner_tourists);

        return influence_actions;
    }

    /**
     * The two election actions take only is_hard.
     */
    public static ArrayList<InfluenceAction> SeedElectionActions(boolean is_hard) {
        ArrayList<InfluenceAction> influence_actions = new ArrayList<>();
        SmearCampaign smear_campaign = new SmearCampaign(is_hard);
        GladiatorCampaigning using_gladiators = new GladiatorCampaigning(is_hard);

        influence_actions.add(smear_campaign);
        influence_actions.add(using_gladiators);

        return influence_actions;
    }

    /**
     * Builds a random dominus whose wealth and roster scale with strength. locale is a
     * space-separated name list. Worked example for strength 80: 3000 denarii, gladiators at
     * levels 10, 9, and 7, and 23 slaves of which 12 go to security.
     */
    public static Opponent CreateOpponent(String locale, int strength, Random random, boolean is_hard) {

        //Random opponents pick a capitalized name from the space separated list
        String[] name_array = locale.split(" ");
        // One word is picked at random and lowercased, and its first letter is then uppercased, so
        // "mARCUS" becomes "Marcus".
        String opponent_name = name_array[random.nextInt(name_array.length)].toLowerCase();
        char[] name_chars = opponent_name.toCharArray();
        // Only the first character is changed to upper case.
        name_chars[0] = Character.toUpperCase(name_chars[0]);
        opponent_name = new String(name_chars);

        //Financial (Balanced/Spender)
        FinancialMindset financial_mindset = random.nextBoolean() ? FinancialMindset.Balanced : FinancialMindset.Spender;
        //Arena (Balanced/RiskTaker)
        ArenaMindset arena_mindset = random.nextBoolean() ? ArenaMindset.Balanced : ArenaMindset.RiskTaker;
        //Honesty (Neutral/Dishonest)
        HonestyMindset honesty_mindset = random.nextBoolean() ? HonestyMindset.Neutral : HonestyMindset.Dishonest;
        // Every personality trait is a coin flip between two values, and the class mindset is
        // always Normal.
        TrainingType training_type = random.nextBoolean() ? TrainingType.Standard : TrainingType.Light;

        // The personality gets one preference, chosen by the coin flip below.
        Personality random_personality = new Personality(financial_mindset, arena_mindset, honesty_mindset, training_type, com.dordenex.gladiatormanager.enums.ClassMindset.Normal);

        // Either Quick or Cheap.
        random_personality.addGladiatorPreference(random.nextBoolean() ? com.dordenex.gladiatormanager.enums.GladiatorPreference.Quick : GladiatorPreference.Cheap);

        Opponent random_opponent = new Opponent(opponent_name, true, random_personality);
        // strength × 25 + 1000.
        random_opponent.SetDenarii((strength * 25) + 1000);

        // The first gladiator is level strength / 10 + 2, the second one level lower, and the
        // third strength / 12 + 1.
        int gladiator_level = strength / 10 + 2;
        // The first gladiator is the strongest of the three.
        Gladiator random_gladiator1 = RandomGladiator(random, gladiator_level);
        com.dordenex.gladiatormanager.factories.TraitFactory trait_factory = new com.dordenex.gladiatormanager.factories.TraitFactory();
        // Three more random traits, giving four in total counting generateGladiatorTnT's.
        random_gladiator1.addTrait(trait_factory.CreateRandomTrait());
        random_gladiator1.addTrait(trait_factory.CreateRandomTrait());
        random_gladiator1.addTrait(trait_factory.CreateRandomTrait());

        // May return null when no technique outside the current list is available; nothing is
        // learned then.
        TechniqueType random_tech_new = TechniqueFactory.GetRandomTechNotIn(random_gladiator1.GetTechniques(), random);
        // The technique is learned only when one was found.
        if(random_tech_new != null)
            random_gladiator1.LearnTechnique(random_tech_new);

        // The second gladiator has no extra traits or techniques.
        Gladiator random_gladiator2 = RandomGladiator(random, gladiator_level - 1);
        // The third gladiator uses its own level formula.
        Gladiator random_gladiator3 = RandomGladiator(random, strength / 12 + 1);
        random_opponent.AddGladiator(random_gladiator1);
        random_opponent.AddGladiator(random_gladiator2);
        random_opponent.AddGladiator(random_gladiator3);

        // Counter for the base slave loop.
        int extra_opponent_slaves = 0;
        //Stronger random opponents get more slaves
        while (extra_opponent_slaves < (strength / 10) + 15){
            random_opponent.AddSlave();
            // Even counts go to security and odd ones get no placement call. For strength 80 the
            // loop runs 23 times, so 12 go to security.
            if(extra_opponent_slaves % 2 == 0)
                random_opponent.ToSecurity();
            extra_opponent_slaves++;
        }
        // Every random opponent gets one residence step here.
        random_opponent.getConstruction().improveResidence(random_opponent, true);

        //Strong opponents on hard get more slaves, upgrades and denarii
        if(strength > 100 && is_hard) {
            // Only on hard with strength above 100.
            int rich_opponent_slaves = 0;
            // Runs strength / 15 + 15 times, alternating security and mines. Strength 150 gives 25
            // slaves: 13 security and 12 mines.
            while (rich_opponent_slaves < (strength / 15) + 15){
                random_opponent.AddSlave();
                if(rich_opponent_slaves % 2 == 0)
                    random_opponent.ToSecurity();
                else
                    random_opponent.ToMines();
                rich_opponent_slaves++;
            }
            // Hard, strong opponents also get residence, mine, and training ground steps plus 1000
            // denarii.
            random_opponent.getConstruction().improveResidence(random_opponent, true);
            random_opponent.getConstruction().improveMine(random_opponent, true);
            random_opponent.getConstruction().improveTrainingGround(random_opponent, true);
            // These 1000 denarii are added on top of the starting amount.
            random_opponent.AddDenarii(1000);
        }
        // Every random opponent gets a mine and a wall step here, so the hard, strong branch ends
        // with two mine steps.
        random_opponent.getConstruction().improveMine(random_opponent, true);
        random_opponent.getConstruction().improveWall(random_opponent, true);

        // manageGladiators runs after the roster, slaves, and buildings are complete.
        random_opponent.manageGladiators();
        return random_opponent;
    }

    /// <summary>
    /// Generates a list of market weapons depending on the level of the player
    /// </summary>
    public static ArrayList<Weapon> GenerateMarketWeapons(HeritageType heritage, int player_level, int question_result) {
        // The list that collects every market weapon.
        ArrayList<Weapon> weapons = new ArrayList<>();
        // player_level -1 returns only the Old tutorial gladius. Any other value below 1 is
        // treated as 1.
        if(player_level < 1)
        {
            // Only exactly -1 takes the tutorial path.
            if(player_level == -1){
                WeaponType tutorial_weapon = WeaponType.Gladius;
                QualityType tutorial_quality = QualityType.Old;
                weapons.add(new Weapon(tutorial_weapon , tutorial_quality));

                return weapons;
            }

            // Clamping to 1 keeps the level in the range the rolls below expect.
            player_level = 1;
        }
        // A fresh unseeded Random for each market.
        Random random = new Random();

        //Base roll, higher levels roll higher
        int first_weapon_roll = random.nextInt(player_level + 10);
        // Below level 5, a roll with remainder 0 becomes remainder 1 and remainder 1 becomes
        // remainder 2, while remainder 2 is unchanged. So at low levels the main weapon is never a
        // Spatha. Example: roll 4 becomes 5 and gives a Gladius.
        if(player_level < 5) first_weapon_roll += first_weapon_roll % 3 == 2 ? 0 : 1;

        //Generate the first weapon type
        WeaponType main_weapon = WeaponType.Spatha;
        // Remainder 0 gives Spatha, 1 gives Pugio, 2 gives Gladius.
        if(first_weapon_roll % 3 == 0) main_weapon = WeaponType.Spatha;
        else if(first_weapon_roll % 3 == 1) main_weapon = WeaponType.Pugio;
        else main_weapon = WeaponType.Gladius;

        // A Pugio has a coin-flip chance to become a Parazonium. Otherwise the roll gains 5, which
        // raises its quality and can reach the Quality or MasterCrafted bonus below.
        if(main_weapon.equals(WeaponType.Pugio)){
            // The coin flip that decides between Parazonium and the +5.
            if(random.nextBoolean())
                main_weapon = WeaponType.Parazonium;
            else
                first_weapon_roll += 5;
        }

        //Possibility of cestus
        int cestus = random.nextInt(100 + (player_level / 10));
        // A cestus appears on rolls of 95 or more, and always at level 1 or level 8. Quality:
        // 95–96 Old, 97–99 Regular, over 102 Quality, otherwise Shoddy, which covers 100–102 and
        // the forced low rolls.
        if(cestus >= 95 || player_level == 8 || player_level == 1){
            WeaponType cestus_weapon = WeaponType.Cestus;
            QualityType cestus_weapon_quality = null;
            // When the cestus is forced at level 1 or 8, a roll below 95 lands in the Shoddy
            // branch.
            if(cestus == 95 || cestus == 96) cestus_weapon_quality = QualityType.Old;
            else if(cestus < 100 && cestus > 96 ) cestus_weapon_quality = QualityType.Regular;
            else if(cestus > 102) cestus_weapon_quality = QualityType.Quality;
            else cestus_weapon_quality = QualityType.Shoddy;
            weapons.add(new Weapon(cestus_weapon,cestus_weapon_quality));
        }

        // The main weapon's quality uses the first roll as it stands after any Pugio +5.
        int main_weapon_quality_roll = first_weapon_roll;
        // Below 6 Shoddy, above 15 Regular, otherwise Old.
        QualityType main_quality = main_weapon_quality_roll < 6 ? QualityType.Shoddy : main_weapon_quality_roll > 15 ? QualityType.Regular : QualityType.Old;
        weapons.add(new Weapon(main_weapon, main_quality));

        // The second weapon roll is 0 to 19 plus the level.
        int second_weapon_roll = random.nextInt(20) + player_level;
        WeaponType second_weapon = WeaponType.Spatha;

        //Second weapon type
        if(second_weapon_roll % 3 == 0 )second_weapon = WeaponType.Spatha;
        else if(second_weapon_roll % 3 == 1) second_weapon = WeaponType.Gladius;
        else second_weapon = WeaponType.Pugio;

        // Only 3 of nextInt(4) passes, a 25% chance that the second Pugio becomes a Parazonium.
        if(second_weapon.equals(WeaponType.Pugio) && random.nextInt(4) > 2)
            second_weapon = WeaponType.Parazonium;

        //Spear
        int throwing_weapon = random.nextInt(100) + (player_level / 2);
        // A spear appears when nextInt(100) + level / 2 exceeds 20. It is a Dory 10% of the time
        // (18 or 19 of 20), otherwise a Hasta.
        if(throwing_weapon > 20) {
            WeaponType weapon_type;
            QualityType weapon_quality;

            // 18 or 19 out of 20 gives a Dory.
            if (random.nextInt(20) > 17)
                weapon_type = WeaponType.Dory;
            else
                weapon_type = WeaponType.Hasta;

            // Quality: below 50 Shoddy, 50–95 Old, 96–120 Regular, 121–160 Quality, above 160
            // MasterCrafted. At level 100 the roll spans 50 to 149.
            if(throwing_weapon < 50) weapon_quality = QualityType.Shoddy;
            else if(throwing_weapon > 160) weapon_quality = QualityType.MasterCrafted;
            else if(throwing_weapon > 120) weapon_quality = QualityType.Quality;
            else if(throwing_weapon > 95) weapon_quality = QualityType.Regular;
            else weapon_quality = QualityType.Old;

            weapons.add(new Weapon(weapon_type, weapon_quality));
        }

        //Quality of the second weapon
        QualityType second_quality = second_weapon_roll < 15 ? QualityType.Shoddy : second_weapon_roll > 25 ? QualityType.Regular : QualityType.Old;
        // The second weapon's quality: below 15 Shoddy, above 25 Regular, otherwise Old.
        weapons.add(new Weapon(second_weapon, second_quality));

        //High first rolls add a quality or master crafted weapon
        if(first_weapon_roll > 30 && first_weapon_roll < 50) {
            WeaponType weapon = WeaponType.Spatha;
            // First rolls 31 to 49 add a Quality weapon. Example roll 35: 35 % 5 = 0 fails the
            // Spatha test, and 35 % 4 = 3 gives a Gladius.
            if(first_weapon_roll % 5 >= 2)
                weapon = WeaponType.Spatha;
            else if(first_weapon_roll % 4 >= 1)
                weapon = WeaponType.Gladius;
            else
                weapon = WeaponType.Pugio;
            // The weapon from the 31–49 range is always Quality.
            QualityType quality = QualityType.Quality;
            weapons.add(new Weapon(weapon, quality));
        }
        else if(first_weapon_roll > 50){
            // Rolls above 50 add a MasterCrafted weapon; a roll of exactly 50 adds neither.
            WeaponType weapon = WeaponType.Spatha;
            // Example roll 53: 53 % 7 = 4 gives a Spatha.
            if(first_weapon_roll % 7 >= 4)
                weapon = WeaponType.Spatha;
            else if(first_weapon_roll % 6 >= 3)
                weapon = WeaponType.Gladius;
            else
                weapon = WeaponType.Pugio;
            QualityType quality = QualityType.MasterCrafted;
            weapons.add(new Weapon(weapon, quality));
        }

        //Wooden bow
        if(player_level > 1 && random.nextInt(50) > 35) {
            // Needs level above 1 and nextInt(50) above 35, a 28% chance.
            WeaponType weapon = WeaponType.WoodenBow;
            QualityType quality;
            // Above level 10 the bow is Regular or Old, otherwise Shoddy or Old.
            if(player_level > 10)
                quality = random.nextBoolean() ? QualityType.Regular : QualityType.Old;
            else
                quality = random.nextBoolean() ? QualityType.Shoddy : QualityType.Old;
            weapons.add(new Weapon(weapon, quality));
        }

        //Generate a throwing weapon type
        int throwing_roll = random.nextInt(100);
        // Levels above 10, 20, and 100 add 1, 1, and 5 to the fuscina roll.
        if(player_level > 10) throwing_roll++;
        if(player_level > 20) throwing_roll++;
        if(player_level > 100) throwing_roll += 5;
        // A fuscina appears above 86.
        if(throwing_roll > 86) {
            WeaponType throwing_weapon_type = WeaponType.Fuscina;
            // Above 96 Regular, 93–96 Old, otherwise Shoddy.
            QualityType throwing_quality = throwing_roll > 92 ? (throwing_roll > 96 ? QualityType.Regular : QualityType.Old) : QualityType.Shoddy;
            weapons.add(new Weapon(throwing_weapon_type, throwing_quality));
        }

        //Sica, more likely when the market is small
        int third_main_weapon_roll = random.nextInt(90) + (player_level / 3);
        // Small markets raise the Sica roll: +30 below 60 or +10 otherwise when there are fewer
        // than 4 weapons, and a further +10 with fewer than 5. Example with 3 weapons and a roll
        // of 40: 40 → 70 → 80.
        if(weapons.size() < 4) third_main_weapon_roll += third_main_weapon_roll < 60 ? 30 : 10;
        // This +10 also applies when the first bonus did.
        if(weapons.size() < 5) third_main_weapon_roll += 10;

        // A Sica appears above 60.
        if(third_main_weapon_roll > 60) {
            WeaponType third_main_weapon = WeaponType.Sica;
            // Quality: above 170 with a 2-in-5 roll MasterCrafted, otherwise above 130 Quality,
            // 101–130 Regular, 81–100 Old, 80 or less Shoddy. The 80 from the example above is
            // Shoddy.
            QualityType third_main_weapon_quality = third_main_weapon_roll > 170 && random.nextInt(5) > 2 ? QualityType.MasterCrafted : third_main_weapon_roll > 130 ?
                    QualityType.Quality : third_main_weapon_roll > 80 ? third_main_weapon_roll > 100 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
            weapons.add(new Weapon(third_main_weapon, third_main_weapon_quality));
        }

        //AXES
        int axe_roll = random.nextInt(10);
        //Generate an axe randomly, more likely when the market is small
        if(axe_roll > 5 || weapons.size() < 4 && random.nextBoolean() || question_result > 0) {
            // The axe block is entered when axe_roll is above 5, or the market has fewer than 4
            // weapons and a coin flip succeeds, or question_result is positive. Its quality roll
            // adds level / 20 to axe_roll.
            int axe_quality_roll = axe_roll + (player_level / 20);
            // One time in three it is a Bipennis, otherwise a Securis; both use the same quality
            // ladder.
            if(random.nextInt(3) > 1) {
                WeaponType axe_type = WeaponType.Bipennis;
                // Above 15 with a coin flip MasterCrafted, otherwise above 12 Quality, 10–12
                // Regular, 8–9 Old, 7 or less Shoddy. Below level 20 the quality roll is at most
                // 9, so Old is the best possible.
                QualityType axe_quality = axe_quality_roll > 15 && random.nextBoolean() ? QualityType.MasterCrafted : axe_quality_roll > 12 ? QualityType.Quality :
                                            axe_quality_roll > 7 ? axe_quality_roll > 9 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
                weapons.add(new Weapon(axe_type, axe_quality));
            }
            else{
                WeaponType axe_type = WeaponType.Securis;
                QualityType axe_quality = axe_quality_roll > 15 && random.nextBoolean() ? QualityType.MasterCrafted : axe_quality_roll > 12 ? QualityType.Quality :
                        axe_quality_roll > 7 ? axe_quality_roll > 9 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
                weapons.add(new Weapon(axe_type, axe_quality));
            }
        }

        //Generate an Khopesh
        int khopesh_roll = random.nextInt(9);
        // A khopesh needs a roll of 7 or 8 out of 9, a small market and a coin flip, or a positive
        // question_result.
        if(khopesh_roll > 6 || weapons.size() < 4 && random.nextBoolean() || question_result > 0) {
            // Its quality roll adds level / 15 and another 0 to 4.
            int khopesh_quality_roll = khopesh_roll + (player_level / 15) + random.nextInt(5);
            WeaponType khopesh_type = WeaponType.Khopesh;
            // Above 21 with a coin flip MasterCrafted, otherwise above 16 Quality, 11–16 Regular,
            // 8–10 Old, otherwise Shoddy.
            QualityType khopesh_quality = khopesh_quality_roll > 21 && random.nextBoolean() ? QualityType.MasterCrafted : khopesh_quality_roll > 16 ? QualityType.Quality :
                    khopesh_quality_roll > 7 ? khopesh_quality_roll > 10 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
            weapons.add(new Weapon(khopesh_type, khopesh_quality));
        }
        //Generate an Falcata
        int Falcata_roll = random.nextInt(6);
        // Only a roll of 5 out of 6 passes on its own; fewer than 5 weapons with a coin flip, or a
        // positive question_result, also let the Falcata in.
        if(Falcata_roll > 4 || weapons.size() < 5 && random.nextBoolean() || question_result > 0) {
            // The Falcata quality roll adds level / 25 and 0 to 14.
            int Falcata_quality_roll = Falcata_roll + (player_level / 25) + random.nextInt(15);
            WeaponType Falcata_type = WeaponType.Falcata;
            QualityType Falcata_quality = Falcata_quality_roll > 24 && random.nextBoolean() ? QualityType.MasterCrafted : Falcata_quality_roll > 18 ? QualityType.Quality :
                    Falcata_quality_roll > 9 ? Falcata_quality_roll > 14 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
            weapons.add(new Weapon(Falcata_type, Falcata_quality));
        }

        //Palm axe roll, higher for Egyptian heritage
        int palm_axe_roll = random.nextInt(20);
        // The palm axe roll is made here but used only after the whip. Egyptian heritage adds 5,
        // raising its chance from 4 in 20 to 9 in 20.
        if(heritage == HeritageType.Egyptian) palm_axe_roll += 5;

        //Generate a whip
        int whip_roll = random.nextInt(10);
        // The whip uses the same entry rule and quality ladder as the Falcata, with a 0 to 9 base
        // roll.
        if(whip_roll > 4 || weapons.size() < 5 && random.nextBoolean() || question_result > 0) {
            int whip_quality_roll = whip_roll + (player_level / 25) + random.nextInt(15);
            WeaponType whip_type = WeaponType.Whip;
            QualityType whip_quality = whip_quality_roll > 24 && random.nextBoolean() ? QualityType.MasterCrafted : whip_quality_roll > 18 ? QualityType.Quality :
                    whip_quality_roll > 9 ? whip_quality_roll > 14 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
            weapons.add(new Weapon(whip_type, whip_quality));
        }

        // A palm axe appears when its roll exceeds 15.
        if(palm_axe_roll > 15){
            WeaponType palm_axe_type = WeaponType.PalmAxe;
            QualityType palm_quality;
            // Its quality roll adds level / 10.
            int quality_roll = palm_axe_roll + (player_level / 10);
            // Above 25 Quality, 21–25 Regular, 18–20 Old, otherwise Shoddy.
            palm_quality = quality_roll > 25 ? QualityType.Quality : quality_roll > 20 ? QualityType.Regular : quality_roll > 17 ? QualityType.Old : QualityType.Shoddy;
            weapons.add(new Weapon(palm_axe_type, palm_quality));
        }

        //Extra weapon
        if(question_result > 0 && random.nextInt(2) < question_result){
            // The extra weapon is reached with certainty when question_result is 2 or more, and
            // half the time at 1.
            int minor_tm_roll =random.nextInt(20);
            WeaponType delayed_drawing_pot_type;
            // Roll % 5 picks Spatha, Gladius, Hasta, WoodenBow, or Pugio.
            if(minor_tm_roll % 5 == 0) delayed_drawing_pot_type = WeaponType.Spatha;
            else if(minor_tm_roll % 5 == 1) delayed_drawing_pot_type = WeaponType.Gladius;
            else if(minor_tm_roll % 5 == 2) delayed_drawing_pot_type = WeaponType.Hasta;
            else if(minor_tm_roll % 5 == 3) delayed_drawing_pot_type = WeaponType.WoodenBow;
            else delayed_drawing_pot_type = WeaponType.Pugio;

            // As with the main weapon, a Pugio either becomes a Parazonium or gains 5 on its
            // quality roll. For example 14 becomes 19, which is Regular.
            if(delayed_drawing_pot_type.equals(WeaponType.Pugio)){
                if(random.nextBoolean())
                    delayed_drawing_pot_type= WeaponType.Parazonium;
                else
                    minor_tm_roll += 5;
            }

            // Below 6 Shoddy, above 18 Regular, otherwise Old.
            QualityType delayed_drawing_pot_quality = minor_tm_roll < 6 ? QualityType.Shoddy : minor_tm_roll > 18 ? QualityType.Regular : QualityType.Old;
            weapons.add(new Weapon(delayed_drawing_pot_type, delayed_drawing_pot_quality));
        }

        //Second extra weapon
        if(question_result > 1 && random.nextInt(5) < question_result){
            // The second extra weapon needs question_result of at least 2, and then comes with a
            // chance of question_result in 5.
            int major_tm_roll =random.nextInt(20);
            WeaponType delayed_drawing_pot_type;
            if(major_tm_roll %5 == 0) delayed_drawing_pot_type = WeaponType.Falcata;
            else if(major_tm_roll %5 == 1) delayed_drawing_pot_type = WeaponType.Dory;
            else if(major_tm_roll %5 == 2) delayed_drawing_pot_type = WeaponType.Fuscina;
            else if(major_tm_roll %5 == 3) delayed_drawing_pot_type = WeaponType.Bipennis;
            else delayed_drawing_pot_type = WeaponType.Khopesh;

            // The same quality ladder as the first extra weapon.
            QualityType delayed_drawing_pot_quality = major_tm_roll < 6 ? QualityType.Shoddy : major_tm_roll > 18 ? QualityType.Regular : QualityType.Old;
            weapons.add(new Weapon(delayed_drawing_pot_type, delayed_drawing_pot_quality));
        }

        //cestus
        if(cestus < 95 && cestus > 40 ) {
            // A second cestus chance for rolls 41 to 94.
            WeaponType cestus_weapon = WeaponType.Cestus;
            QualityType cestus_weapon_quality = null;
            // Remainder 0 gives Shoddy and remainder 1 gives Old. Exactly 50 gives Quality.
            // Everything else with remainder 2 gives Regular. At level 1, a roll in this range
            // therefore yields two cesti.
            if(cestus % 3 == 0) cestus_weapon_quality = QualityType.Shoddy;
            else if(cestus % 3 == 1) cestus_weapon_quality = QualityType.Old;
            else if(cestus == 50) cestus_weapon_quality = QualityType.Quality;
            else cestus_weapon_quality = QualityType.Regular;
            weapons.add(new Weapon(cestus_weapon, cestus_weapon_quality));
        }

        //Non-throwing Spear weapon type
        int spear_major_tm_roll =random.nextInt(10);
        // The Pilum uses the same entry rule as the whip and Falcata.
        if(spear_major_tm_roll > 4 || weapons.size() < 5 && random.nextBoolean() || question_result > 0) {
            // Same quality roll and ladder as the Falcata: level / 25 plus 0 to 14 added to the
            // base roll.
            int spear_weapon_quality_roll = spear_major_tm_roll + (player_level / 25) + random.nextInt(15);
            WeaponType spear_type = WeaponType.Pilum;
            QualityType spear_quality = spear_weapon_quality_roll > 24 && random.nextBoolean() ? QualityType.MasterCrafted : spear_weapon_quality_roll > 18 ? QualityType.Quality :
                    spear_weapon_quality_roll > 9 ? spear_weapon_quality_roll > 14 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
            weapons.add(new Weapon(spear_type, spear_quality));
        }

        // The market list, in the order the weapons were rolled.
        return weapons;
    }

    /// <summary>
    /// Generates a list of market Equipment depending on the level of the player
    /// </summary>
    public static ArrayList<Equipment> GenerateMarketEquipment(int player_level, int question_result) {
        // Levels below 1 are treated as 1, so every nextInt bound below stays positive.
        if(player_level < 1) player_level = 1;
        // A fresh unseeded Random for each market.
        Random random = new Random();

            //Shield rolls scale with level
            int half_weather_week = player_level / 2;
            // Each roll is nextInt(level / 2 + 15).
            int shield_roll = random.nextInt(half_weather_week + 15);
            // The second shield roll uses the same range.
            int wooden_shield_roll = random.nextInt(half_weather_week + 15);

            // The body roll uses the same range and decides the legionary shield below.
            int body_roll = random.nextInt(half_weather_week + 15);

            //generate if the player gets the shields
            ArrayList<Equipment> equipment = new ArrayList<>();

            // shield_roll sets the WoodenShield tier: below 10 Shoddy, 10–19 Old, 20–24 Regular,
            // 25 and above Quality unless the MasterCrafted test passes.
            QualityType shield_quality = shield_roll < 10 ? QualityType.Shoddy : shield_roll < 20 ? QualityType.Old :
                    shield_roll < 25 ? QualityType.Regular : shield_roll >= 50 && shield_roll - player_level >= 1 ? QualityType.MasterCrafted : QualityType.Quality;

            // wooden_shield_roll sets the Rete's tier, on wider bands: below 10 Shoddy, 10–29 Old,
            // 30–39 Regular, 40–69 Quality, 70 and above MasterCrafted.
            QualityType wooden_shield_quality = wooden_shield_roll < 10 ? QualityType.Shoddy : wooden_shield_roll < 30 ? QualityType.Old :
                    wooden_shield_roll < 40 ? QualityType.Regular : wooden_shield_roll < 70 ? QualityType.Quality : QualityType.MasterCrafted;

            // The shield appears when its roll exceeds level / 2 + 4. At level 10 that means rolls
            // 10 to 19 out of 0 to 19, a 50% chance.
            if(shield_roll > half_weather_week + 4) equipment.add(new Equipment(EquipmentType.WoodenShield, shield_quality));
            // The Rete's threshold is one higher.
            if(wooden_shield_roll > half_weather_week + 5) equipment.add(new Equipment(EquipmentType.Rete, wooden_shield_quality));

            // The centurion shield needs a roll above 98 from nextInt(level / 4 + 100). Below
            // level 4 that is only 99, a 1% chance.
            int divided_weather_week = player_level/ 4;
            // A higher level widens the range of this roll.
            int shield_time_roll = random.nextInt(divided_weather_week + 100);

            // Regular needs a roll above 120, which needs level / 4 of at least 22, so level 88 or
            // more.
            if(shield_time_roll > 98) equipment.add(new Equipment(EquipmentType.CenturionShield, shield_time_roll > 120 ? QualityType.Regular : QualityType.Old));
            // body_roll must beat level / 2 + level / 4 + 7 while staying below level / 2 + 15. At
            // level 8 that means 14 to 18 out of 0 to 18.
            if(body_roll > half_weather_week + divided_weather_week + 7){
                // The legionary shield's quality roll.
                int upgrade_rng_legionary = random.nextInt(10);

                // Here 9 gives Quality, 6 to 8 give Old, and 0 to 5 give Shoddy.
                QualityType quality = upgrade_rng_legionary > 8 ? QualityType.Quality : upgrade_rng_legionary > 8 ? QualityType.Regular :
                        upgrade_rng_legionary > 5 ? QualityType.Old : QualityType.Shoddy;
                equipment.add(new Equipment(EquipmentType.LegionaryShield, quality));
            }

            //Hoplon shield
            int rng_hoplon = random.nextInt(100);
            // A hoplon shield appears when rng_hoplon is below 25. The same roll is reused for the
            // second hoplon quality further down.
            if(rng_hoplon < 25){
                // Above 20 Regular, 11–20 Old, 0–10 Shoddy.
                QualityType hoplon_quality = rng_hoplon > 20 ? QualityType.Regular : rng_hoplon > 10 ? QualityType.Old : QualityType.Shoddy;
                equipment.add(new Equipment(EquipmentType.HoplonShield, hoplon_quality));
            }
            //Cloaks
            if(player_level > 5) {
                // Cloak, leather, and cuirass rolls run only above level 5. Each adds
                // nextInt(level × 2), which is always a positive bound here, plus 5 per
                // question_result.
                int rng_cloak = random.nextInt(100);
                // The level adds 0 to level × 2 − 1 to the cloak roll.
                rng_cloak += random.nextInt((player_level * 2));
                rng_cloak += question_result * 5;

                // A cloak appears above 75.
                if(rng_cloak > 75){

                    // Above 180 MasterCrafted, above 150 Quality, above 120 Regular, above 90 Old,
                    // otherwise Shoddy.
                    QualityType cloak_quality = rng_cloak > 180 ? QualityType.MasterCrafted : rng_cloak > 150 ? QualityType.Quality : rng_cloak > 120 ? QualityType.Regular : rng_cloak > 90 ? QualityType.Old : QualityType.Shoddy;
                    equipment.add(new Equipment( EquipmentType.Cloak, cloak_quality));
                }

                // Leather armor starts from 0 to 149.
                int rng_leather = random.nextInt(150);
                // The same level and question_result bonuses as the cloak.
                rng_leather += random.nextInt((player_level * 2)) + (question_result * 5);
                if(rng_leather > 110){
                    QualityType leather_armor_quality = rng_leather > 260 ? QualityType.MasterCrafted : rng_leather > 210 ? QualityType.Quality : rng_leather > 170 ? QualityType.Regular : rng_leather > 140 ? QualityType.Old : QualityType.Shoddy;
                    equipment.add(new Equipment(EquipmentType.LeatherArmor, leather_armor_quality));
                }

                // The cuirass starts from 0 to 199 and needs more than 190 to appear.
                int rng_cuirass = random.nextInt(200);
                rng_cuirass += random.nextInt((player_level * 2)) + (question_result * 5);
                // The cuirass appears above 190.
                if(rng_cuirass > 190){
                    // Above 350 MasterCrafted, above 300 Quality, above 220 Regular, otherwise
                    // Old.
                    QualityType cuirass_quality = rng_cuirass > 350 ? QualityType.MasterCrafted : rng_cuirass > 300 ? QualityType.Quality : rng_cuirass > 220 ? QualityType.Regular : rng_cuirass > 170 ? QualityType.Old : QualityType.Shoddy;
                    equipment.add(new Equipment(EquipmentType.Cuirass, cuirass_quality));
                }
            }
            //Light armor
            if(player_level > 0) {
                //Galero
                int rng_galero = random.nextInt(90);
                // The galerus roll adds the same level and question_result bonuses as the cloak.
                rng_galero +=  random.nextInt((player_level * 2)) + (question_result * 5);
                // A galerus appears above 70.
                if(rng_galero > 70)
                {
                    QualityType galero_quality = rng_galero > 180 ? QualityType.MasterCrafted : rng_galero > 140 ? QualityType.Quality : rng_galero > 100 ? QualityType.Regular : rng_galero > 85 ? QualityType.Old : QualityType.Shoddy;
                    equipment.add(new Equipment( EquipmentType.Galerus, galero_quality));
                }
                //Linthorax
                if(player_level > 0) {
                    // Linthorax roll 0 to 99.
                    int rng_linthorax = random.nextInt(100);
                    // A linthorax appears on a roll above 50, while fewer than 3 pieces have been
                    // offered so far, or with a positive question_result and a coin flip.
                    if(rng_linthorax > 50 ||  equipment.size() < 3 || question_result > 0 && random.nextBoolean()) {
                        // The level bonus is added only after entry, so it affects quality but not
                        // whether a linthorax appears.
                        rng_linthorax += random.nextInt(player_level * 3);

                        // Above 180 MasterCrafted, above 140 Quality, above 100 Regular, above 85
                        // Old, otherwise Shoddy.
                        QualityType linthorax_quality = rng_linthorax > 180 ? QualityType.MasterCrafted : rng_linthorax > 140 ? QualityType.Quality : rng_linthorax > 100 ? QualityType.Regular :  rng_linthorax > 85 ? QualityType.Old : QualityType.Shoddy;
                        equipment.add(new Equipment( EquipmentType.Linthorax, linthorax_quality));
                    }
                }

                //Segmentata or Galeo
                if(player_level > 1 || question_result > 0)  {
                    // Entry needs level above 1 or a positive question_result.
                    int rng_segmentata_galeo = random.nextInt(85);
                    rng_segmentata_galeo += random.nextInt(player_level * 2) + (question_result * 5);
                    // Above 80, a coin flip chooses Segmentata or Galeo; both share the same
                    // quality ladder.
                    if(rng_segmentata_galeo > 80) {
                        // Heads gives a Segmentata, tails a Galeo.
                        if(random.nextBoolean()){
                            QualityType segmentata_galeo_quality = rng_segmentata_galeo > 220 ? QualityType.MasterCrafted : rng_segmentata_galeo > 170 ? QualityType.Quality : rng_segmentata_galeo > 110 ? QualityType.Regular :  rng_segmentata_galeo > 95 ? QualityType.Old : QualityType.Shoddy;
                            equipment.add(new Equipment(EquipmentType.Segmentata,  segmentata_galeo_quality));
                        }
                        else{
                            QualityType segmentata_galeo_quality = rng_segmentata_galeo > 220 ? QualityType.MasterCrafted : rng_segmentata_galeo > 170 ? QualityType.Quality : rng_segmentata_galeo > 110 ? QualityType.Regular :  rng_segmentata_galeo > 95 ? QualityType.Old : QualityType.Shoddy;
                            equipment.add(new Equipment( EquipmentType.Galeo,  segmentata_galeo_quality));
                        }
                    }
                }
            }

            //Helmets
            //Bronze Helmet
            int rng_bronze_helmet = random.nextInt(90);
            // The bronze helmet roll adds nextInt(level × 2).
            rng_bronze_helmet += random.nextInt((player_level * 2));

            // It appears above 50: above 160 MasterCrafted, above 120 Quality, above 80 Regular,
            // above 75 Old, otherwise Shoddy.
            if(rng_bronze_helmet > 50) {
                QualityType bronze_helmet_quality = rng_bronze_helmet > 160 ? QualityType.MasterCrafted : rng_bronze_helmet > 120 ? QualityType.Quality : rng_bronze_helmet > 80 ? QualityType.Regular : rng_bronze_helmet > 75 ? QualityType.Old : QualityType.Shoddy;
                equipment.add(new Equipment( EquipmentType.BronzeHelmet, bronze_helmet_quality));
            }
            //Hood
            int rng_hood = random.nextInt(50);
            // The hood roll is 0 to 49 plus nextInt(level × 2).
            rng_hood += random.nextInt((player_level * 2));
            // A hood appears above 20.
            if(rng_hood > 20){
                QualityType hood_quality = rng_hood > 140 ? QualityType.MasterCrafted : rng_hood > 100 ? QualityType.Quality : rng_hood > 50 ? QualityType.Regular : rng_hood > 35 ? QualityType.Old : QualityType.Shoddy;
                equipment.add(new Equipment( EquipmentType.Hood, hood_quality));
            }
            //Gallic Helmet
            int rng_gallic = random.nextInt(70);
            // rng_gallic adds nextInt(level) to a 0–69 base.
            rng_gallic += random.nextInt(player_level);
            // The Gallic helmet is offered when rng_hood exceeds 50. rng_hood above 120 makes it
            // MasterCrafted; otherwise rng_gallic picks the tier.
            if(rng_hood > 50){
                // Otherwise above 90 Quality, above 70 Regular, above 55 Old, else Shoddy, all
                // from rng_gallic.
                QualityType gallic_quality = rng_hood > 120 ? QualityType.MasterCrafted : rng_gallic > 90 ? QualityType.Quality : rng_gallic > 70 ? QualityType.Regular : rng_gallic > 55 ? QualityType.Old : QualityType.Shoddy;
                equipment.add(new Equipment( EquipmentType.GallicHelmet, gallic_quality));
            }

            //Caetra
            int adequate_minor_roll = random.nextInt(6);
            // A caetra is added on a roll of 5, while fewer than 5 pieces are listed, or with a
            // positive question_result and a coin flip.
            if(adequate_minor_roll > 4 || equipment.size() < 5 || question_result > 0 && random.nextBoolean()) {
                // Its quality roll adds level / 20 and 0 to 14.
                int shield_weather_week_quality_roll = adequate_minor_roll + (player_level / 20) + random.nextInt(15);
                QualityType shield_week_quality = shield_weather_week_quality_roll > 24 && random.nextBoolean() ? QualityType.MasterCrafted : shield_weather_week_quality_roll > 18 ? QualityType.Quality :
                        shield_weather_week_quality_roll > 9 ? shield_weather_week_quality_roll > 14 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
                equipment.add(new Equipment( EquipmentType.Caetra, shield_week_quality));
            }

            // A second hoplon shield can appear even if one was added above.
            if(random.nextInt(5) > 3 || equipment.size() < 5 || question_result > 0 && random.nextBoolean()) {
                EquipmentType hoplon_shield_type = EquipmentType.HoplonShield;
                // Its quality roll starts from rng_hoplon (0 to 99), so it reaches higher tiers
                // far more easily than the first hoplon.
                int hoplon_quality_roll = rng_hoplon + (player_level / 15) + random.nextInt(20);
                QualityType hoplon_quality = hoplon_quality_roll > 26 && random.nextBoolean() ? QualityType.MasterCrafted : hoplon_quality_roll > 19 ? QualityType.Quality :
                        hoplon_quality_roll > 9 ? hoplon_quality_roll > 14 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
                equipment.add(new Equipment(hoplon_shield_type, hoplon_quality));
            }

        //Carthaginian Helmet
            int rng_carthaginian_helmet = random.nextInt(7);
            // A Carthaginian helmet is offered on every call except when this branch is taken,
            // question_result is 0 or less, and the inner roll is 0 to 2.
            if(rng_carthaginian_helmet <= 4 && equipment.size() >= 6 && (question_result <= 0 || !random.nextBoolean())) {
                int carthaginian_helmet_roll = random.nextInt(10);

                // Inside this branch size is at least 6, so only the roll or question_result
                // decides.
                if(carthaginian_helmet_roll > 2 || equipment.size() < 6 || question_result > 0) {
                    int carthaginian_helmet_quality_roll = carthaginian_helmet_roll + (player_level / 5) + random.nextInt(5);
                    QualityType carthaginian_helmet_quality = carthaginian_helmet_quality_roll > 26 && random.nextBoolean() ? QualityType.MasterCrafted : carthaginian_helmet_quality_roll > 22 ? QualityType.Quality :
                            carthaginian_helmet_quality_roll > 10 ? carthaginian_helmet_quality_roll > 16 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
                    equipment.add(new Equipment(EquipmentType.CarthaginianHelmet, carthaginian_helmet_quality));
                }
            }
            else{
                // The else branch always adds the helmet, with its quality roll built from
                // rng_carthaginian_helmet, level / 6, and 0 to 11.
                int carthaginian_helmet_quality_roll = rng_carthaginian_helmet + (player_level / 6) + random.nextInt(12);
                QualityType carthaginian_helmet_quality = carthaginian_helmet_quality_roll > 26 && random.nextBoolean() ? QualityType.MasterCrafted : carthaginian_helmet_quality_roll > 22 ? QualityType.Quality :
                        carthaginian_helmet_quality_roll > 12 ? carthaginian_helmet_quality_roll > 16 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
                equipment.add(new Equipment( EquipmentType.CarthaginianHelmet, carthaginian_helmet_quality));
            }


            // The cataphract armor roll is 0 to 99 plus the full level.
            int rng_cataphract = random.nextInt(100);
            rng_cataphract += player_level;

           // A cataphract armor appears above 100: above 126 with a coin flip MasterCrafted,
           // otherwise above 122 Quality, 113–122 Regular, 106–112 Old, 101–105 Shoddy.
           if(rng_cataphract > 100 ) {
               EquipmentType cataphract_type = EquipmentType.CataphractArmor;
               QualityType cataphract_quality = rng_cataphract > 126 && random.nextBoolean() ? QualityType.MasterCrafted : rng_cataphract > 122 ? QualityType.Quality :
                       rng_cataphract > 105 ? rng_cataphract > 112 ? QualityType.Regular : QualityType.Old : QualityType.Shoddy;
               equipment.add(new Equipment(cataphract_type, cataphract_quality));
           }

        //An old cataphract armor is always available
        equipment.add(new Equipment(EquipmentType.CataphractArmor, QualityType.Old));

        // The list always has at least one entry.
        return equipment;
    }

    /// <summary>
    /// Creates 0 - 2 available mounts that the player can purchase at the market
    /// </summary>
    public static ArrayList<Mount> GenerateMarketMounts(int player_level, int question_result) {
        // Levels below 1 are treated as 1.
        if(player_level < 1) player_level = 1;
        Random random = new Random();
        // The Numidian roll is nextInt(120 + level / 2) plus 5 per question_result.
        int numidian_roll = random.nextInt(120 + (player_level / 2));
        numidian_roll += question_result * 5;

        QualityType numidian_quality = null;
        ArrayList<Mount> mounts = new ArrayList<>();
       // A Numidian appears above 40: below 100 Old, 100–149 Regular, 150 and above Quality.
       if(numidian_roll > 40) {
           if(numidian_roll < 100) numidian_quality = QualityType.Old;
           else if(numidian_roll < 150) numidian_quality = QualityType.Regular;
           else numidian_quality = QualityType.Quality;
        mounts.add(new Mount(MountType.Numidian, numidian_quality));
       }

        // The Celtic roll uses the same range as the Numidian.
        int celtic_roll = random.nextInt(120 + (player_level / 2));
        celtic_roll += question_result * 5;

        QualityType celtic_quality = null;
        // A Celtic mount needs a roll above 60.
        if(celtic_roll > 60) {
            // Even rolls lose 10 before the quality check, so 100 becomes 90 and gives Old, while
            // 101 gives Regular.
            if(celtic_roll % 2 == 0) celtic_roll -= 10;
            if(celtic_roll < 100) celtic_quality = QualityType.Old;
            else if(celtic_roll < 150) celtic_quality = QualityType.Regular;
            else celtic_quality = QualityType.Quality;
            mounts.add(new Mount(MountType.Celtic, celtic_quality));
        }

        // Zero, one, or two mounts.
        return mounts;
    }

    /**
     * A single law.
     */
    public static ArrayList<Law> seedLaws(){
        ArrayList<Law> laws = new ArrayList<>();
        // The law carries its own English pass message rather than a string resource.
        laws.add(new Law("Public ludus funds", LawType.PublicFunding, "The proposal has passed the senate vote! Now every gladiator school will receive a monthly 500 denarii."));

        return laws;
    }

    /// <summary>
    /// Seeds the initial league with some default participants
    /// </summary>
    public static League createInitialLeague(OpponentData opponent_data, boolean is_hard){
        // Requires Batiatus with Gannicus and Decimus with Pontius, as CreateOpponents builds
        // them.
        Opponent batiatus = opponent_data.getOpponentByName("Batiatus");
        Gladiator gannicus = batiatus.GetGladiatorByName("Gannicus");

        Opponent decimus = opponent_data.getOpponentByName("Decimus");
        Gladiator pontius = decimus.GetGladiatorByName("Pontius");

        // The start and end weeks are 0 and 13; the later leagues pass these values in the same
        // positions.
        League lunar_league = new League("Lunar League", 0, 13, 700, "luna", new Weapon(WeaponType.Gladius, QualityType.Quality, AugmentType.Lunar), new Weapon(WeaponType.Gladius, QualityType.Regular, AugmentType.Lunar), new Weapon(WeaponType.Gladius, QualityType.Old, AugmentType.Lunar), TraitType.LunarChampion);

        // Gannicus starts with 10 points on hard and 8 otherwise.
        lunar_league.addScore(batiatus.GetId(), gannicus.getId(), is_hard ? 10 : 8);
        lunar_league.addScore(decimus.GetId(), pontius.getId(), is_hard ? 6 : 2);
        return lunar_league;
    }

    /// <summary>
    /// Creates the solar league to build on to the initially created league
    /// </summary>
    public static League createSolLeague(Player player, World world) {
        // The start week is the current week, but never earlier than 20: week 35 gives 35 to 55.
        int start_week = world.getWeek() >= 20 ? world.getWeek() : 20;
        // Solar League runs LEAGUE_DURATION weeks.
        return new League("Solar League", start_week, start_week + LEAGUE_DURATION, 1000, "sol", new Weapon(WeaponType.Xiphos, QualityType.MasterCrafted, AugmentType.Solar), new Weapon(WeaponType.Xiphos, QualityType.Quality, AugmentType.Solar), new Weapon(WeaponType.Xiphos, QualityType.Quality, AugmentType.Solar), TraitType.SolarChampion);
    }

    /**
     * Finds a start week that avoids clashes with other leagues. Each check compares against the
     * start as already moved by earlier checks.
     */
    public static League createBacchusLeague(Player player, World world) {
        // The default opening week.
        int current_start_week = 50;

        // Solar, Jupiter, and Vulcan are looked up by name.
        League conflicting_solar_league = world.getLeagueByName("Solar League");
        League conflicting_jupiter_league = world.getLeagueByName("Jupiter League");
        League conflicting_vulcan_league = world.getLeagueByName("Vulcan League");
        // Annum uses the latest league of that name, since more than one Annum League can exist.
        League conflicting_annum_league = world.getLatestLeagueByName("Annum League");

        //Bacchus starts at the current week if that is past the normal opening of 50
        if(world.getWeek() >= 50) current_start_week = world.getWeek();

        //Start 10 weeks after the Solar league if they would overlap
        if(conflicting_solar_league != null)
            if(conflicting_solar_league.getEndWeek() >= current_start_week) current_start_week = conflicting_solar_league.getEndWeek() + 10;

        //Start 10 weeks after an already started Jupiter league if they would overlap
        if(conflicting_jupiter_league != null)
            if(conflicting_jupiter_league.getEndWeek() >= current_start_week && conflicting_jupiter_league.getStartWeek() < world.getWeek())
                current_start_week = conflicting_jupiter_league.getEndWeek() + 10;

        //Start 10 weeks after an already started Vulcan league if they would overlap
        if(conflicting_vulcan_league != null)
            if(conflicting_vulcan_league.getEndWeek() >= current_start_week && conflicting_vulcan_league.getStartWeek() < world.getWeek())
                current_start_week = conflicting_vulcan_league.getEndWeek() + 10;

        // Solar moves the start to its end + 10 whether or not it has begun. Jupiter and Vulcan do
        // so only if they started before the current week. An started Annum moves it to its end +
        // 5. Example: a Solar League created at week 35 ends at 55, so Bacchus starts at 65 and
        // ends at 85.
        if(conflicting_annum_league != null)
            if(conflicting_annum_league.getEndWeek() >= current_start_week && conflicting_annum_league.getStartWeek() < world.getWeek())
                current_start_week = conflicting_annum_league.getEndWeek() + 5;

        // The first reward is Weapon.GetThyrsus() and the other two are MasterCrafted hastas.
        return new League("Bacchus League", current_start_week, current_start_week + LEAGUE_DURATION, 1500, "bacchus", Weapon.GetThyrsus(), new Weapon(WeaponType.Hasta, QualityType.MasterCrafted), new Weapon(WeaponType.Hasta, QualityType.MasterCrafted), TraitType.BacchusChampion);
    }

    /**
     * The start is 120, or the current week if later. A Jupiter League of any age moves it to its
     * end + 15, as do started Bacchus or Annum leagues. Example: Jupiter running 110–130 pushes
     * Vulcan to 145.
     */
    public static League createVulcanLeague(Player player, World world) {
        // The default opening week.
        int current_start_week = 120;

        // Bacchus and Jupiter are looked up by name.
        League conflicting_bacchus_league = world.getLeagueByName("Bacchus League");
        League conflicting_jupiter_league = world.getLeagueByName("Jupiter League");
        // Annum uses the latest league of that name.
        League conflicting_annum_league = world.getLatestLeagueByName("Annum League");

        //Vulcan starts at the current week if that is past the normal opening of 120
        if(world.getWeek() >= 120) current_start_week = world.getWeek();

        //Start 15 weeks after the Jupiter league if they would overlap
        if(conflicting_jupiter_league != null)
            if(conflicting_jupiter_league.getEndWeek() >= current_start_week) current_start_week = conflicting_jupiter_league.getEndWeek() + 15;

        //Start 15 weeks after already started Bacchus or Annum leagues if they would overlap
        if(conflicting_bacchus_league != null)
            if(conflicting_bacchus_league.getEndWeek() >= current_start_week && conflicting_bacchus_league.getStartWeek() < world.getWeek())
                current_start_week = conflicting_bacchus_league.getEndWeek() + 15;

        // The Annum check runs last, so it can push the start past the other leagues.
        if(conflicting_annum_league != null)
            if(conflicting_annum_league.getEndWeek() >= current_start_week && conflicting_annum_league.getStartWeek() < world.getWeek())
                current_start_week = conflicting_annum_league.getEndWeek() + 15;

        // Unlike the other leagues, the Vulcan rewards are equipment (cuirasses).
        return new League("Vulcan League", current_start_week, current_start_week + LEAGUE_DURATION, 3000, "vulcan", new Equipment(EquipmentType.Cuirass, QualityType.Quality, AugmentType.Vulcan), new Equipment(EquipmentType.Cuirass, QualityType.Regular, AugmentType.Vulcan), new Equipment(EquipmentType.Cuirass, QualityType.Old, AugmentType.Vulcan), TraitType.VulcanChampion);
    }

    /**
     * Starts at 85 or the current week. A Bacchus League ending strictly after that start moves it
     * to Bacchus's end + 20. Bacchus 65–85 leaves Jupiter at 85, while Bacchus 70–90 moves it to
     * 110.
     */
    public static League createJupiterLeague(Player player, World world) {
        // The default opening week.
        int current_start_week = 85;

        // Only Bacchus can delay Jupiter.
        League conflicting_bacchus_league = world.getLeagueByName("Bacchus League");

        //Jupiter starts at the current week if that is past the normal opening of 85
        if(world.getWeek() >= 85) current_start_week = world.getWeek();

        //Start 20 weeks after the Bacchus league if it ends later
        if(conflicting_bacchus_league != null)
            if(conflicting_bacchus_league.getEndWeek() > current_start_week)
                current_start_week = conflicting_bacchus_league.getEndWeek() + 20;

        // The first reward is Equipment.GetAncile() and the others are MasterCrafted wooden
        // shields.
        return new League("Jupiter League", current_start_week, current_start_week + LEAGUE_DURATION, 2000, "jupiter", Equipment.GetAncile(), new Equipment(EquipmentType.WoodenShield, QualityType.MasterCrafted), new Equipment(EquipmentType.WoodenShield, QualityType.MasterCrafted), TraitType.JupiterChampion);
    }

    /**
     * Can return null, so callers must check the result.
     */
    public static League createAnnumLeague (Player player, World world, AchievementData achievement_data, Random rand) {
        // The default opening week.
        int current_start_week = 160;

        League conflicting_bacchus_league = world.getLeagueByName("Bacchus League");
        League conflicting_jupiter_league = world.getLeagueByName("Jupiter League");
        League conflicting_vulcan_league = world.getLeagueByName("Vulcan League");
        // 16 when an Annum League already exists, otherwise 0. It is added only when the current
        // week is 160 or later.
        int leagues_played = world.getLatestLeagueByName("Annum League") != null ? 16 : 0;

        //Annum starts at the current week (plus a delay after an earlier Annum) if past the normal opening of 160
        if(world.getWeek() >= 160) current_start_week = world.getWeek() + leagues_played;

        //No Annum league while the Jupiter or Bacchus leagues are still running
        if(conflicting_jupiter_league != null)
            if(conflicting_jupiter_league.getEndWeek() >= current_start_week) return null;

        // Returns null while Jupiter ends at or after the start, or Bacchus ends after it. A
        // Vulcan League ending later pushes the start to its end + 20.
        if(conflicting_bacchus_league != null)
            if(conflicting_bacchus_league.getEndWeek() > current_start_week) return null;

        //Start 20 weeks after the Vulcan league if it ends later
        if(conflicting_vulcan_league != null)
            if(conflicting_vulcan_league.getEndWeek() > current_start_week)
                current_start_week = conflicting_vulcan_league.getEndWeek() + 20;

        //Generating Annum's dominant weapon type
        WeaponType weapon_type = WeaponType.Gladius;
        // 0 gives Gladius and 1 gives Securis. 2 gives Parazonium with that upgrade, otherwise
        // Pugio. 3 gives Hasta. 4 gives Spatha with that upgrade, otherwise Hasta.
        int major_rng_utility = rand.nextInt(5);
        // achievement_data may be null; both upgrade checks test for that first.
        if(major_rng_utility > 3 && achievement_data != null && achievement_data.hasUpgrade(UpgradeType.Spatha)){
            weapon_type = WeaponType.Spatha;
        }
        else if(major_rng_utility > 2){
            // Reached by 3, and by 4 when the Spatha upgrade is missing.
            weapon_type = WeaponType.Hasta;
        }
        else if(major_rng_utility > 1){
            // A roll of 2 gives Parazonium with the upgrade, otherwise Pugio.
            if(achievement_data != null && achievement_data.hasUpgrade(UpgradeType.Parazonium))
                weapon_type = WeaponType.Parazonium;
            else
                weapon_type = WeaponType.Pugio;
        }
        else if(major_rng_utility > 0) {
            // Securis for a roll of 1.
            weapon_type = WeaponType.Securis;
        }

        // All three reward weapons share the chosen type with a Bloody augment, in MasterCrafted,
        // Quality, and Regular.
        return new League("Annum League", current_start_week, current_start_week + LEAGUE_DURATION, 2000, "annum", new Weapon(weapon_type, QualityType.MasterCrafted, AugmentType.Bloody), new Weapon(weapon_type, QualityType.Quality, AugmentType.Bloody), new Weapon(weapon_type, QualityType.Regular, AugmentType.Bloody), TraitType.AnnumChampion);
    }

    /// <summary>
    /// Creates the legendary gladiator Gwyn
    /// </summary>
    public static Gladiator CreateGwynGladiator(Player player, World world){
        // Gwyn is about 36 years old (1872 weeks).
        Gladiator gwyn_gladiator = new Gladiator("Gwyn", 12, 14, 40, 16, false, "22", 1872, LegendaryGladiatorType.Gwyn);
        gwyn_gladiator.setLevel(8);
        gwyn_gladiator.addExperience(500);
        gwyn_gladiator.adjustFame(100);
        // Loyalty is raised by 20, as for the other chosen gladiators.
        gwyn_gladiator.adjust_loyalty(20);
        gwyn_gladiator.LearnTechnique(TechniqueType.ThrowSand, true);
        gwyn_gladiator.LearnTechnique(TechniqueType.Gouge, true);
        gwyn_gladiator.LearnTechnique(TechniqueType.Disarm, false);
        // Hard gives one hp. Nightmare gives hp, cunning, initiative, and Bestiarii, and does not
        // require the hard flag.
        if(world.isHardModeEnabled())
            gwyn_gladiator.addHp(true);
        // The nightmare block is separate from the hard check above.
        if(world.isNightmareModeEnabled()){
            gwyn_gladiator.addHp(true);
            gwyn_gladiator.addCun(true);
            gwyn_gladiator.addIni(true);
            gwyn_gladiator.addTrait(TraitType.Bestiarii);
        }
        // The ascension blocks below are independent, so every threshold passed adds its own
        // bonuses.
        if(Ascension.isMinimumMarsAscension(player.getAscensionLevel())){
            gwyn_gladiator.addTechniquePoint();
            gwyn_gladiator.addTechniquePoint();
            gwyn_gladiator.addHp(true);
            gwyn_gladiator.addCun(true);
            gwyn_gladiator.addIni(true);
        }
        if(Ascension.isMinimumSolAscension(player.getAscensionLevel())){
            gwyn_gladiator.addCun(true);
            gwyn_gladiator.addExperience(1500);
        }
        // Indices 0 and 1 are the first two entries of the technique list. Apollo and Jupiter each
        // rank them up once.
        if(Ascension.isMinimumApolloAscension(player.getAscensionLevel())){
            gwyn_gladiator.addCun(true);
            gwyn_gladiator.addTrait(TraitType.Veteran);
            gwyn_gladiator.addTrait(TraitType.Impact);
            // The same two indices are used again at Jupiter.
            gwyn_gladiator.GetTechniques().get(0).RankUp();
            gwyn_gladiator.GetTechniques().get(1).RankUp();
        }
        if(Ascension.isMinimumJupiterAscension(player.getAscensionLevel())){
            gwyn_gladiator.GetTechniques().get(0).RankUp();
            gwyn_gladiator.GetTechniques().get(1).RankUp();
        }
        if(Ascension.isMinimumGaiaAscension(player.getAscensionLevel()))
            gwyn_gladiator.addExperience(2000);

        //Gwyn gets ten retiarius specialization ranks
        gwyn_gladiator.setGladiatorClass(ClassType.Retiarius);
        // Calls increaseSpecialization ten times for Retiarius after setting that class.
        int retarious_spec = 10;
        for (int i = 0; i < retarious_spec; i++) {
            gwyn_gladiator.increaseSpecialization(ClassType.Retiarius);
        }
        // Arena and Solar champion traits are added after the specialization.
        gwyn_gladiator.addTrait(TraitType.ArenaChampion);
        gwyn_gladiator.addTrait(TraitType.SolarChampion);

        // Sword proficiency is set directly to the SPECIALIST tier.
        gwyn_gladiator.getWeaponProficiency().setSwordProficiencyTo(Proficiency.SPECIALIST);
        gwyn_gladiator.addTrait(TraitType.TrueGrit);

        return gwyn_gladiator;
    }

    /// <summary>
    /// Creates the Jupiter wolf beast
    /// </summary>
    public static Beast CreateWolfOfJupiter(Boolean has_wolf_of_jupiter_perk, Player player, World world){
        // A level-5 beast built straight from its constructor rather than BeastFactory.
        Beast wolf_of_jupiter = new Beast("Jupiter Wolf", 14, 6, 500, 35, 20, "wolf_dire");
        wolf_of_jupiter.setLevel(5);
        // Swipe is added before any other technique, so the Diana ranking below applies to get(0).
        wolf_of_jupiter.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Swipe));
        wolf_of_jupiter.addTrait(TraitType.ThickHide);
        wolf_of_jupiter.addTrait(TraitType.BestiaSummum);
        wolf_of_jupiter.addTrait(TraitType.FeralIntelligence);
        // Hard adds one hp. Nightmare adds one hp and three initiative and does not require the
        // hard flag.
        if(world.isHardModeEnabled())
            wolf_of_jupiter.addHp(true);
        if(world.isNightmareModeEnabled()){
            wolf_of_jupiter.addHp(true);
            wolf_of_jupiter.addIni(true);
            wolf_of_jupiter.addIni(true);
            wolf_of_jupiter.addIni(true);
        }
        // has_wolf_of_jupiter_perk adds 1000 experience, Charge, and SurvivalOfTheFittest.
        if(has_wolf_of_jupiter_perk){
            wolf_of_jupiter.addExperience(1000);
            wolf_of_jupiter.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.Charge));
            wolf_of_jupiter.addTrait(TraitType.SurvivalOfTheFittest);
        }

        // Apollo adds cunning, Carnivorous, and SneakAttack.
        if(Ascension.isMinimumApolloAscension(player.getAscensionLevel())){
            wolf_of_jupiter.addCun();
            wolf_of_jupiter.addTrait(TraitType.Carnivorous);
            wolf_of_jupiter.AddTechnique(TechniqueFactory.CreateTechnique(TechniqueType.SneakAttack));
        }
        // Diana adds strength and initiative.
        if(Ascension.isMinimumDianaAscension(player.getAscensionLevel())){
            wolf_of_jupiter.addStr();
            wolf_of_jupiter.addIni();
            // Ranks up the first entry of the beast's technique list.
            wolf_of_jupiter.GetTechniques().get(0).RankUp();
        }
        if(Ascension.isMinimumGaiaAscension(player.getAscensionLevel()))
            wolf_of_jupiter.addExperience(1500);

        return wolf_of_jupiter;
    }

    /// <summary>
    /// Creates the ascension tournament
    /// </summary>
    public static TournamentEvent CreateAscensionTournamentEvent(int starting_week) {
        // An Ascension-type event with a Full mounted type.
        return new TournamentEvent("Ascension", starting_week, 1, 2, 0, true, null, MountedTournamentType.Full, true, com.dordenex.gladiatormanager.enums.TournamentType.Ascension);
    }

    /**
     * Delegates with no augment.
     */
    public static Weapon generateRandomWeapon(QualityType type){
        // The augment argument is null.
        return generateRandomWeapon(type, null);
    }

    /**
     * Picks only among the first 11 WeaponType constants in declaration order, so reordering or
     * inserting constants changes which types can appear.
     */
    public static Weapon generateRandomWeapon(QualityType type, AugmentType augment) {
        // A fresh unseeded Random for each weapon.
        Random random = new Random();
        WeaponType weapon;
        // values() lists the constants in declaration order.
        weapon = WeaponType.values()[random.nextInt(11)];
        return new Weapon(weapon, type, augment);
    }

    /// <summary>
    /// Creates the Chosen of Saturn gladiator
    /// </summary>
    public static Gladiator createChosenOfSaturnGladiator(Player player, World world)
    {
        // Cronus is about 27 years old (1404 weeks).
        Gladiator chosen_gladiator = new Gladiator("Cronus", 15, 10, 45, 10, false, "6", 1404, LegendaryGladiatorType.ChosenOfSaturn);
        chosen_gladiator.setLevel(5);
        chosen_gladiator.addExperience(1500);
        chosen_gladiator.adjustFame(50);
        chosen_gladiator.LearnTechnique(TechniqueType.Decimate, true);
        chosen_gladiator.LearnTechnique(TechniqueType.Rally, true);
        chosen_gladiator.LearnTechnique(TechniqueType.Headbutt, false);

        // The class is set before the specialization loop below.
        chosen_gladiator.setGladiatorClass(ClassType.Hoplomachus);
        chosen_gladiator.adjust_loyalty(20);

        //Hoplomachus specialization ranks
        int dimi_spec = 20;
        // 20 Hoplomachus ranks. Nightmare repeats the loop for 40 in total.
        for (int i = 0; i < dimi_spec; i++){
            chosen_gladiator.increaseSpecialization(ClassType.Hoplomachus);
        }
        chosen_gladiator.addTrait(TraitType.Strong);
        chosen_gladiator.addTrait(TraitType.Giant);
        chosen_gladiator.addTrait(TraitType.SpearSpecialist);
        chosen_gladiator.addTrait(TraitType.Fury);
        chosen_gladiator.addTrait(TraitType.Inspiring);
        chosen_gladiator.getWeaponProficiency().addSpearProficiency(25);

        // Hard adds two hp.
        if(world.isHardModeEnabled())
        {
            chosen_gladiator.addHp(true);
            chosen_gladiator.addHp(true);
        }
        // The nightmare block is separate from the hard one.
        if(world.isNightmareModeEnabled())
        {
            // This reuses the same count of 20, doubling the ranks.
            for (int i = 0; i < dimi_spec; i++){
                chosen_gladiator.increaseSpecialization(ClassType.Hoplomachus);
            }
            chosen_gladiator.addStr(true);
            chosen_gladiator.addStr(true);
        }

        // Apollo adds two cunning, two traits, and a technique point.
        if(Ascension.isMinimumApolloAscension(player.getAscensionLevel())){
            chosen_gladiator.addCun();
            chosen_gladiator.addCun();
            chosen_gladiator.addTrait(TraitType.Preparation);
            chosen_gladiator.addTrait(TraitType.Conditioning);
            chosen_gladiator.addTechniquePoint();
        }
        // Jupiter ranks up the first two entries of the technique list twice each.
        if(Ascension.isMinimumJupiterAscension(player.getAscensionLevel())){
            chosen_gladiator.GetTechniques().get(0).RankUp();
            chosen_gladiator.GetTechniques().get(1).RankUp();
            chosen_gladiator.GetTechniques().get(0).RankUp();
            chosen_gladiator.GetTechniques().get(1).RankUp();
        }
        if(Ascension.isMinimumGaiaAscension(player.getAscensionLevel()))
            chosen_gladiator.addExperience(1500);

        return chosen_gladiator;
    }

    /// <summary>
    /// Creates the Chosen of Vulcan gladiator
    /// </summary>
    public static Gladiator createChosenOfVulcanGladiator(Player player)
    {
        // Hephaestus is about 31 years old (1612 weeks), level 9, with 2500 experience.
        Gladiator chosen_gladiator = new Gladiator("Hephaestus", 18, 14, 65, 12, false, "6", 1612, LegendaryGladiatorType.ChosenOfVulcan);
        chosen_gladiator.setLevel(9);
        chosen_gladiator.addExperience(2500);
        chosen_gladiator.adjustFame(60);
        chosen_gladiator.adjust_loyalty(20);
        chosen_gladiator.LearnTechnique(TechniqueType.Disarm, true);
        chosen_gladiator.LearnTechnique(TechniqueType.Sunder, true);
        chosen_gladiator.LearnTechnique(TechniqueType.Execute, false);
        // The class is set before the 40 Murmillo ranks.
        chosen_gladiator.setGladiatorClass(ClassType.Murmillo);
        chosen_gladiator.getWeaponProficiency().addAxeProficiency(30);
        chosen_gladiator.getWeaponProficiency().addSwordProficiency(30);

        //Murmillo specialization ranks
        int murmillo_spec = 40;
        // Calls increaseSpecialization 40 times.
        for (int i = 0; i < murmillo_spec; i++){
            chosen_gladiator.increaseSpecialization(ClassType.Murmillo);
        }
        chosen_gladiator.addTrait(TraitType.Tough);
        chosen_gladiator.addTrait(TraitType.Titan);
        chosen_gladiator.addTrait(TraitType.Impact);
        chosen_gladiator.addTrait(TraitType.QuickStudy);

        if(Ascension.isMinimumApolloAscension(player.getAscensionLevel())){
            chosen_gladiator.addCun();
            chosen_gladiator.addCun();
            chosen_gladiator.addCun();
            chosen_gladiator.addCun();
            chosen_gladiator.addStr();
            chosen_gladiator.addTrait(TraitType.Indomitable);
            chosen_gladiator.addTrait(TraitType.Conditioning);
            chosen_gladiator.addTechniquePoint();
        }
        if(Ascension.isMinimumJupiterAscension(player.getAscensionLevel())){
            chosen_gladiator.GetTechniques().get(0).RankUp();
            chosen_gladiator.GetTechniques().get(1).RankUp();
            chosen_gladiator.GetTechniques().get(0).RankUp();
            chosen_gladiator.GetTechniques().get(1).RankUp();
        }
        if(Ascension.isMinimumGaiaAscension(player.getAscensionLevel()))
            chosen_gladiator.addExperience(4500);

        return chosen_gladiator;
    }

    /// <summary>
    /// Creates the Chosen of Neptune gladiator
    /// </summary>
    public static Gladiator createChosenOfNeptuneGladiator(Player player)
    {
        // Poseidon is about 35 years old (1820 weeks), level 15, with 5500 experience.
        Gladiator chosen_gladiator = new Gladiator("Poseidon", 24, 18, 85, 12, false, "3", 1820, LegendaryGladiatorType.ChosenOfNeptune);
        chosen_gladiator.setLevel(15);
        chosen_gladiator.addExperience(5500);
        chosen_gladiator.adjustFame(90);
        chosen_gladiator.adjust_loyalty(20);
        chosen_gladiator.LearnTechnique(TechniqueType.Smash, true);
        chosen_gladiator.LearnTechnique(TechniqueType.Warcry, true);
        chosen_gladiator.LearnTechnique(TechniqueType.Execute, false);
        chosen_gladiator.LearnTechnique(TechniqueType.Charge, true);
        chosen_gladiator.getWeaponProficiency().addSpearProficiency(40);

        //Retiarius and hoplomachus specialization ranks
        chosen_gladiator.setGladiatorClass(ClassType.Retiarius);
        // 80 Retiarius ranks.
        int retarious_spec = 80;
        for (int i = 0; i < retarious_spec; i++){
            chosen_gladiator.increaseSpecialization(ClassType.Retiarius);
        }

        // Plus 40 Hoplomachus ranks.
        int hoplo_spec = 40;
        for (int i = 0; i < hoplo_spec; i++){
            chosen_gladiator.increaseSpecialization(ClassType.Hoplomachus);
        }
        chosen_gladiator.addTrait(TraitType.Strong);
        chosen_gladiator.addTrait(TraitType.Untrustworthy);
        chosen_gladiator.addTrait(TraitType.ExoticFightingStyle);
        chosen_gladiator.addTrait(TraitType.Tough);
        // If the gladiator has Giant at this point, it is swapped for Pugilist. Titan is added
        // only after this check.
        if(chosen_gladiator.hasTrait(TraitType.Giant)) {
            chosen_gladiator.removeTrait(TraitType.Giant);
            chosen_gladiator.addTrait(TraitType.Pugilist);
        }
        // Titan is added after the Giant check.
        chosen_gladiator.addTrait(TraitType.Titan);

        if(Ascension.isMinimumApolloAscension(player.getAscensionLevel())){
            chosen_gladiator.addCun();
            chosen_gladiator.addCun();
            chosen_gladiator.addCun();
            chosen_gladiator.addCun();
            chosen_gladiator.addStr();
            chosen_gladiator.addTrait(TraitType.TrueGrit);
            chosen_gladiator.addTrait(TraitType.Ambidextrous);
            chosen_gladiator.addTechniquePoint();
        }
        // Jupiter ranks up the first three entries of the technique list twice each.
        if(Ascension.isMinimumJupiterAscension(player.getAscensionLevel())){
            chosen_gladiator.GetTechniques().get(0).RankUp();
            chosen_gladiator.GetTechniques().get(1).RankUp();
            chosen_gladiator.GetTechniques().get(0).RankUp();
            chosen_gladiator.GetTechniques().get(1).RankUp();
            chosen_gladiator.GetTechniques().get(2).RankUp();
            chosen_gladiator.GetTechniques().get(2).RankUp();
        }
        if(Ascension.isMinimumGaiaAscension(player.getAscensionLevel()))
            chosen_gladiator.addExperience(5500);

        return chosen_gladiator;
    }

    /// <summary>
    /// Creates the Chosen of Mars gladiator
    /// </summary>
    public static Gladiator createChosenOfMarsGladiator(Player player)
    {
        // Ares is about 23 years old (1196 weeks), level 9.
        Gladiator chosen_gladiator = new Gladiator("Ares", 14, 7, 70, 10, false, "8", 1196, LegendaryGladiatorType.ChosenOfMars);
        chosen_gladiator.setLevel(9);
        chosen_gladiator.adjustFame(80);
        chosen_gladiator.adjust_loyalty(20);
        chosen_gladiator.getWeaponProficiency().addAxeProficiency(40);
        chosen_gladiator.LearnTechnique(TechniqueType.Rampage, true);
        chosen_gladiator.LearnTechnique(TechniqueType.Disarm, true);
        chosen_gladiator.LearnTechnique(TechniqueType.Execute, false);
        chosen_gladiator.LearnTechnique(TechniqueType.StrikeAndRoll, true);

        //Barbarus and hoplomachus specialization ranks
        chosen_gladiator.setGladiatorClass(ClassType.Barbarus);
        // 50 Barbarus ranks.
        int retarious_spec = 50;
        for (int i = 0; i < retarious_spec; i++){
            chosen_gladiator.increaseSpecialization(ClassType.Barbarus);
        }

        // Plus 20 Hoplomachus ranks.
        int hoplo_spec = 20;
        for (int i = 0; i < hoplo_spec; i++){
            chosen_gladiator.increaseSpecialization(ClassType.Hoplomachus);
        }

        chosen_gladiator.addTrait(TraitType.Strong);
        chosen_gladiator.addTrait(TraitType.Veteran);
        chosen_gladiator.addTrait(TraitType.LightningSpeed);
        chosen_gladiator.addTrait(TraitType.Talented);
        chosen_gladiator.addTrait(TraitType.Impact);
        chosen_gladiator.addTrait(TraitType.Tough);

        // Apollo adds four cunning, one strength, two traits, and a technique point.
        if(Ascension.isMinimumApolloAscension(player.getAscensionLevel())){
            chosen_gladiator.addCun();
            chosen_gladiator.addCun();
            chosen_gladiator.addCun();
            chosen_gladiator.addCun();
            chosen_gladiator.addStr();
            chosen_gladiator.addTrait(TraitType.Talented);
            chosen_gladiator.addTrait(TraitType.AllIn);
            chosen_gladiator.addTechniquePoint();
        }
        if(Ascension.isMinimumJupiterAscension(player.getAscensionLevel())){
            chosen_gladiator.GetTechniques().get(0).RankUp();
            chosen_gladiator.GetTechniques().get(1).RankUp();
            chosen_gladiator.GetTechniques().get(0).RankUp();
            chosen_gladiator.GetTechniques().get(1).RankUp();
            chosen_gladiator.GetTechniques().get(2).RankUp();
            chosen_gladiator.GetTechniques().get(2).RankUp();
        }
        if(Ascension.isMinimumGaiaAscension(player.getAscensionLevel()))
            chosen_gladiator.addExperience(3500);

        return chosen_gladiator;
    }

    /// <summary>
    /// Creates the legendary gladiator Jove
    /// </summary>
    public static Gladiator createJoveGladiator()
    {
        // Jove is about 38 years old (1976 weeks), level 15.
        Gladiator chosen_gladiator = new Gladiator("Jove", 16, 16, 65, 16, false, "9", 1976, LegendaryGladiatorType.Jove);
        chosen_gladiator.setLevel(15);
        chosen_gladiator.addExperience(2500);
        chosen_gladiator.adjustFame(70);
        chosen_gladiator.adjust_loyalty(20);
        chosen_gladiator.LearnTechnique(TechniqueType.Smash, true);
        chosen_gladiator.LearnTechnique(TechniqueType.Rally, true);
        chosen_gladiator.LearnTechnique(TechniqueType.Disarm, false);
        chosen_gladiator.LearnTechnique(TechniqueType.Feint, false);
        chosen_gladiator.getWeaponProficiency().addSpearProficiency(40);

        // Hoplomachus is the class he is set to.
        chosen_gladiator.setGladiatorClass(ClassType.Hoplomachus);
        // 20 Hoplomachus ranks.
        int retarious_spec = 20;
        for (int i = 0; i < retarious_spec; i++){
            chosen_gladiator.increaseSpecialization(ClassType.Hoplomachus);
        }

        // 40 Murmillo ranks, although Hoplomachus is the class set above.
        int hoplo_spec = 40;
        for (int i = 0; i < hoplo_spec; i++){
            chosen_gladiator.increaseSpecialization(ClassType.Murmillo);
        }

        chosen_gladiator.addTrait(TraitType.Strong);
        chosen_gladiator.addTrait(TraitType.Hero);
        chosen_gladiator.addTrait(TraitType.Inspiring);
        chosen_gladiator.addTrait(TraitType.Tough);
        chosen_gladiator.addTrait(TraitType.TrueGrit);
        chosen_gladiator.addTrait(TraitType.AllIn);
        chosen_gladiator.addTrait(TraitType.ArenaChampion);
        chosen_gladiator.addTrait(TraitType.OneManArmy);
        chosen_gladiator.addTrait(TraitType.Reincarnated);
        chosen_gladiator.addTrait(TraitType.MasterHorseman);
        // The three rank-up pairs below are unconditional and apply to the first three entries of
        // the technique list.
        chosen_gladiator.GetTechniques().get(0).RankUp();
        chosen_gladiator.GetTechniques().get(1).RankUp();
        chosen_gladiator.GetTechniques().get(0).RankUp();
        chosen_gladiator.GetTechniques().get(1).RankUp();
        chosen_gladiator.GetTechniques().get(2).RankUp();
        chosen_gladiator.GetTechniques().get(2).RankUp();

        return chosen_gladiator;
    }
    /// <summary>
    /// Generates a list of market Items depending on the level of the player
    /// </summary>
    public static ArrayList<Item> GenerateMarketItems(int player_level, int question_result, boolean is_hard) {

        // Levels below 1 are treated as 1, so the mandrake bound stays valid.
        if(player_level < 1) player_level = 1;
        // A fresh unseeded Random for each market.
        Random random = new Random();

        ArrayList<Item> items = new ArrayList<>();

        //Bandages
        int bandages_roll = random.nextInt(10);
        // Above level 15 there is a 40% chance of one bandage. The 20% roll below can add a
        // second, independent one.
        if(player_level > 15 && random.nextInt(5) < 2) {
            items.add(new Item(ItemType.Bandages, QualityType.Regular));
        }
        // Rolls of 8 or 9 out of 10 add a bandage.
        if(bandages_roll > 7)
            items.add(new Item(ItemType.Bandages, QualityType.Regular));

        //Amulet
        int holy_pendant_roll = random.nextInt(100);
        // Each question_result point adds 5 to the amulet roll.
        holy_pendant_roll += question_result * 5;
        // The amulet threshold is above 85 on hard and above 90 otherwise.
        if(holy_pendant_roll > (is_hard ? 85 : 90))
        {
            // Above 95 gives Jupiter, otherwise Poseidon. On normal with question_result 0, rolls
            // 91–95 give Poseidon and 96–99 give Jupiter. Caltrops are only rolled when no amulet
            // appears.
            if(holy_pendant_roll > 95)
                items.add(new Item(ItemType.JupiterAmulet, QualityType.Regular));
            else
                items.add(new Item(ItemType.PoseidonAmulet, QualityType.Regular));
        }
        else{
            //Caltrops
            int holy_caltrops_roll = random.nextInt(100);
            // The caltrops roll adds level / 10 and 5 per question_result.
            holy_caltrops_roll += (player_level / 10) + (question_result * 5);
            // Caltrops appear above 75.
            if(holy_caltrops_roll > 75){
                // Above 120 MasterCrafted, above 100 Quality, above 90 Regular, otherwise Old.
                QualityType quality = holy_caltrops_roll > 120 ? QualityType.MasterCrafted : holy_caltrops_roll > 100 ? QualityType.Quality :
                        holy_caltrops_roll > 90 ? QualityType.Regular : QualityType.Old;
                items.add(new Item(ItemType.Caltrops, quality));
            }
        }

        //TomeOfTraits
        int tome_traits_roll = random.nextInt(100);
        // With question_result 0, only a roll of 0 gives the tome, and only 99 gives silphium, so
        // each has a 1% chance. Each question_result point widens both bands by one.
        if(tome_traits_roll < question_result + 1) {
            items.add(new Item(ItemType.TomeOfTraits, QualityType.Regular));
        }
        else {
            // Silphium is only possible when the tome is not given.
            if (tome_traits_roll > 98 - question_result) items.add(new Item(ItemType.SilphiumExtract, QualityType.Regular));
        }

        //greaves
        int greaves_roll = random.nextInt(100);
        // The greaves roll adds level / 10 and 2 per question_result.
        greaves_roll += (player_level / 10) + (question_result * 2);
        // Greaves appear above 50: above 110 MasterCrafted, 100–110 Quality, 91–99 Regular, 66–90
        // Old, otherwise Shoddy.
        if(greaves_roll > 50){
            QualityType greaves_quality = greaves_roll > 110 ? QualityType.MasterCrafted : greaves_roll > 99 ? QualityType.Quality :
                    greaves_roll > 90 ? QualityType.Regular : greaves_roll > 65 ? QualityType.Old : QualityType.Shoddy;
            items.add(new Item(ItemType.Greaves, greaves_quality));
        }

        //Antidotes
        if(random.nextInt(10) > 8) items.add(new Item(ItemType.Antidote, QualityType.Regular));

        //LightningBottle
        if(random.nextInt(10) < 3) items.add(new Item(ItemType.LightningBottle, QualityType.Regular));

        //Moonstone
        if(random.nextInt(500) == 250) items.add(new Item(ItemType.Moonstone, QualityType.Regular));

        //Mandrake
        int rng_mandrake = random.nextInt((player_level / 4) + 500);
            // Below level 4 the bound is 500, so only 499 passes, a 1-in-500 chance, and it gives
            // Shoddy. Higher levels widen the range: above 505 gives Old and above 520 Regular.
            if(rng_mandrake > 498) {
                // At most Regular.
                QualityType mandrake_lord_quality = rng_mandrake > 520 ? QualityType.Regular : rng_mandrake > 505 ? QualityType.Old : QualityType.Shoddy;
                items.add(new Item(ItemType.Mandrake, mandrake_lord_quality));
            }

       // The list may be empty.
       return items;
    }

    public static Gladiator getAgiad() {
        // Agiad is about 16 years old (852 weeks).
        Gladiator agiad_gladiator = new Gladiator("Agiad", 9, 6, 30, 6, false, "14", 852, LegendaryGladiatorType.Agiad, OriginType.Greek);
        agiad_gladiator.addTrait(TraitType.SpartanResolve);
        agiad_gladiator.addTrait(TraitType.Conditioning);
        agiad_gladiator.addTrait(TraitType.Hoplite);
        agiad_gladiator.LearnTechnique(TechniqueType.Impale);

        return agiad_gladiator;
    }

    public static Gladiator getHector() {
        // Hector is about 26 years old (1352 weeks), held in a variable named discipulus.
        Gladiator discipulus = new Gladiator("Hector", 16, 12, 50, 7, false, "8", 1352, LegendaryGladiatorType.Hector, OriginType.Greek);
        discipulus.addTrait(TraitType.Adventurous);
        discipulus.addTrait(TraitType.Hoplite);
        discipulus.addTrait(TraitType.Inspiring);
        discipulus.addTrait(TraitType.Tough);
        discipulus.addTrait(TraitType.TrueGrit);
        discipulus.addTrait(TraitType.PiercingPrecision);
        discipulus.LearnTechnique(TechniqueType.Impale);
        discipulus.LearnTechnique(TechniqueType.Disarm);

        // The first technique entry is ranked up twice.
        discipulus.GetTechniques().get(0).RankUp();
        discipulus.GetTechniques().get(0).RankUp();

        discipulus.setGladiatorClass(ClassType.Hoplomachus);
        discipulus.setLevel(6);

        return discipulus;
    }

    public static Gladiator GetSagitarius() {
        // Sagittarius is about 16 years old (832 weeks).
        Gladiator ludus_gladiator = new Gladiator("Sagittarius", 8, 12, 40, 9, false, "5", 832, LegendaryGladiatorType.Sagittarius);
        ludus_gladiator.addTrait(TraitType.ApolloBlessing);
        ludus_gladiator.addTrait(TraitType.Hunter);
        ludus_gladiator.addTrait(TraitType.Marksman);
        ludus_gladiator.adjust_loyalty(20);
        ludus_gladiator.setLevel(3);
        ludus_gladiator.adjustFame(30);

        ludus_gladiator.setGladiatorClass(ClassType.Sagittarius);
        // Five Sagittarius ranks, one call each.
        ludus_gladiator.increaseSpecialization(ClassType.Sagittarius);
        ludus_gladiator.increaseSpecialization(ClassType.Sagittarius);
        ludus_gladiator.increaseSpecialization(ClassType.Sagittarius);
        ludus_gladiator.increaseSpecialization(ClassType.Sagittarius);
        ludus_gladiator.increaseSpecialization(ClassType.Sagittarius);
        ludus_gladiator.LearnTechnique(TechniqueType.StrikeAndRoll, true);
        ludus_gladiator.LearnTechnique(TechniqueType.Disarm, true);

        return ludus_gladiator;
    }

    public static TournamentEvent CreateProphecyTournament(int current_week, Player player){
        // The event name comes from a string resource. It is a Prophecy-type event opening at
        // current_week.
        return new TournamentEvent(GladiatorApp.getContextString(R.string.prophecy), current_week, 3, 2, 0, true, null, MountedTournamentType.OpeningOnly, true, com.dordenex.gladiatormanager.enums.TournamentType.Prophecy);
    }

    public static Gladiator createIcarusGladiator() {
        // Icarus is about 18 years old (936 weeks).
        Gladiator icarus = new Gladiator("Icarus", 10, 6, 45, 10, false, "41", 936, LegendaryGladiatorType.Icarus);
        icarus.setLevel(3);
        icarus.adjustFame(20);
        icarus.adjust_loyalty(20);
        icarus.addTrait(TraitType.Mythical);
        icarus.addTrait(TraitType.Flying);
        icarus.addTrait(TraitType.GlorySeeker);
        icarus.addTrait(TraitType.AnnumChampion);
        icarus.addTrait(TraitType.TrueGrit);
        icarus.LearnTechnique(TechniqueType.Feint, false);
        icarus.LearnTechnique(TechniqueType.Lunge, false);
        icarus.getWeaponProficiency().addSpearProficiency(40);
        icarus.getWeaponProficiency().addBowProficiency(40);

        icarus.setGladiatorClass(ClassType.Sagittarius);

        // 10 Sagittarius ranks and 5 Retiarius ranks.
        for (int i = 0; i < 10; i++){
            icarus.increaseSpecialization(ClassType.Sagittarius);
        }
        for (int i = 0; i < 5; i++){
            icarus.increaseSpecialization(ClassType.Retiarius);
        }

        // The first two technique entries are ranked up once each.
        icarus.GetTechniques().get(0).RankUp();
        icarus.GetTechniques().get(1).RankUp();
        return icarus;
    }

    public static Gladiator GetMelankomas() {
        // Melankomas is about 17 years old (884 weeks).
        Gladiator pancratista_gladiator = new Gladiator("Melankomas", 18, 15, 45, 12, false, "8", 884, LegendaryGladiatorType.Melankomas, OriginType.Greek);
        pancratista_gladiator.addTrait(TraitType.Pugilist);
        pancratista_gladiator.addTrait(TraitType.PankrationChampion);
        pancratista_gladiator.addTrait(TraitType.TrueGrit);
        pancratista_gladiator.addTrait(TraitType.Indomitable);
        pancratista_gladiator.addTrait(TraitType.Tough);
        pancratista_gladiator.LearnTechnique(TechniqueType.Uppercut);
        pancratista_gladiator.LearnTechnique(TechniqueType.Kick);
        pancratista_gladiator.LearnTechnique(TechniqueType.Headbutt);

        // The first technique entry is ranked up twice.
        pancratista_gladiator.GetTechniques().get(0).RankUp();
        pancratista_gladiator.GetTechniques().get(0).RankUp();

        pancratista_gladiator.setGladiatorClass(ClassType.Cestarius);
        pancratista_gladiator.setLevel(5);

        return pancratista_gladiator;
    }

    /// <summary>
    /// Generates Draugluin
    /// </summary>
    public static Gladiator GenerateDraugluin() {
        // Draugluin is about 22 years old (1144 weeks), with a Briton origin.
        Gladiator draugluin = new Gladiator("Draugluin", 20, 12, 75, 26, false, "5", 1144, LegendaryGladiatorType.Draugluin,OriginType.Briton);
        draugluin.addTrait(TraitType.Lycanthropy);
        draugluin.addTrait(TraitType.Ruthless);
        draugluin.addTrait(TraitType.Fanatic);
        draugluin.addTrait(TraitType.Impact);
        draugluin.addTrait(TraitType.Tough);
        draugluin.addTrait(TraitType.DualWield);
        draugluin.addTrait(TraitType.GlorySeeker);

        draugluin.LearnTechnique(TechniqueType.StrikeAndRoll);
        draugluin.LearnTechnique(TechniqueType.Charge, true);
        draugluin.LearnTechnique(TechniqueType.Rampage, true);
        // Each of the first three technique entries is ranked up once.
        draugluin.GetTechniques().get(0).RankUp();
        draugluin.GetTechniques().get(1).RankUp();
        draugluin.GetTechniques().get(2).RankUp();

        draugluin.setGladiatorClass(ClassType.Dimachaerus);
        draugluin.setLevel(8);

        return draugluin;
    }

    /// <summary>
    /// Generates Perseus
    /// </summary>
    public static Gladiator GeneratePerseus() {
        // Perseus is about 22 years old (1144 weeks), with a Greek origin.
        Gladiator perseus = new Gladiator("Perseus", 18, 18, 80, 18, false, "42", 1144, LegendaryGladiatorType.Perseus, OriginType.Greek);
        perseus.addTrait(TraitType.Mythical);
        perseus.addTrait(TraitType.Hero);
        perseus.addTrait(TraitType.Strong);
        perseus.addTrait(TraitType.Devotion);
        perseus.addTrait(TraitType.Tough);

        perseus.LearnTechnique(TechniqueType.Lunge);
        perseus.LearnTechnique(TechniqueType.Charge, true);
        perseus.LearnTechnique(TechniqueType.Decimate, true);
        // Each of the first three technique entries is ranked up once.
        perseus.GetTechniques().get(0).RankUp();
        perseus.GetTechniques().get(1).RankUp();
        perseus.GetTechniques().get(2).RankUp();

        perseus.setGladiatorClass(ClassType.Murmillo);
        perseus.setLevel(6);
        // His origin level is set to 2, as for Hannibal's champion.
        perseus.setOriginLevel(2);

        return perseus;
    }
}
