/*
 * Runs a single adventure or rebel expedition for one gladiator and settles it against the player,
 * the world and rival opponents, with the integer difficulty choosing every branch. A caller ticks
 * weeks down with progressWeek until isFinished, then calls resolve, whose result says whether the
 * outcome was text only and already rewarded, a choice, a battle, or a choice followed by a
 * battle. For battle results resolve only builds the Battle, so resolveBattle must follow to fight
 * it and send a win to reward or a loss to lose. Choices flow through getChoices and selectChoice,
 * which roll against the gladiator's statistics, set messages and an expedition score, and call
 * reward on success. reward and lose change the player, stories and opponents and build
 * rewardText, which getResult joins to the success or failure message.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.enums.AdventureChoice;
import com.dordenex.gladiatormanager.enums.AdventureResult;
import com.dordenex.gladiatormanager.enums.AdventureType;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.CombatEffect;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.BeastFactory;
import com.dordenex.gladiatormanager.factories.InjuryFactory;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.factories.TraitFactory;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.MountType;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.story.Story;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.Random;

public class Adventure {
    private final String description;
    /**
     * Drives every branch. 0 means a text-only adventure rewarded at once, and 150 to 199 means
     * resolve returns Choice with no battle. 51 means an expedition when the player has one. Fixed
     * values such as 8, 200, 201, 250, 300, 301, 330 and 340 build scripted encounters, and any
     * other value uses the generic adversaries roster. The same value then picks the matching
     * block in reward and lose.
     */
    private final int difficulty;
    /**
     * Never changes after construction, so reward can report experience as originalDuration * 20
     * even after duration has counted down; a three-week adventure reports 60.
     */
    private final int originalDuration;
    /**
     * Decremented once per progressWeek call; isFinished is true once it reaches zero or below, so
     * a duration of 0 counts as finished before any week passes.
     */
    private int duration;
    /**
     * Paid to the player by reward when above zero; for difficulty 4 reward first spends it as the
     * number of slaves to add and then overwrites it with 100.
     */
    private int denariiReward;
    private int influenceReward;
    private String successMessage;
    private String failureMessage;
    /**
     * Set only by selectChoice, to Choice when the choice settles the adventure by itself or
     * ChoiceBattle when a battle goes with it; getResult treats Choice like a won battle when
     * deciding which message to show.
     */
    private AdventureResult adventureResultOverride;
    private TraitType traitReward;
    private TechniqueType techniqueReward;
    /**
     * Rival the fight is staged for and that lose may hand items to; resolve first sets it to the
     * default opponent and some branches replace it. Transient, so serialization skips it.
     */
    private transient Opponent opp;
    /**
     * Built by resolve and fought by resolveBattle; it stays null for text and choice-only
     * results, which getResult reads as success. Transient like opp.
     */
    private transient Battle battle;
    private transient ArrayList<Choice> choices;
    /**
     * Expedition modifier written by the expedition choices in selectChoice, ranging from -0.3 on
     * a failed split or fog attempt to 0.3 on a successful fog attempt, and read through
     * getExpeditionChoiceBonus; it stays 0 until such a choice sets it, and a successful Encircle
     * leaves it unchanged.
     */
    private double choiceScore;
    private Gladiator expeditionRebelLeader;
    /**
     * Outcome of the last selectChoice call; that call clears it to false before its switch, so
     * only branches that set it back to true lead to reward and a true return.
     */
    private boolean successChoice = true;
    /**
     * Starts empty so getResult falls back to failureMessage until reward has appended something;
     * reward only appends, so repeated reward calls accumulate text.
     */
    private String rewardText = "";
    /**
     * Text shown between a choice and what follows it, set by the merchant robbery, the correct
     * sphinx answer and each expedition choice that gets as far as its roll.
     */
    private String intermediateMessage = "";

    /**
     * Minimal form: both rewards stay 0 and the messages, trait and technique stay null, so apart
     * from any difficulty-specific block reward only adds the experience text.
     */
    public Adventure(String desc, int diff, int dur) {
        description = desc;
        difficulty = diff;
        originalDuration = dur;
        duration = originalDuration;
    }

    /**
     * Sets money and influence rewards but leaves the messages null; every constructor ends up
     * setting duration equal to originalDuration.
     */
    public Adventure(String desc, int diff, int dur, int denariiReward, int influenceReward) {
        description = desc;
        difficulty = diff;
        originalDuration = dur;
        duration = originalDuration;
        this.denariiReward = denariiReward;
        this.influenceReward = influenceReward;

    }

    /**
     * Full form; chains through the message constructor and then adds a trait and a technique that
     * reward grants, either of which may be null to grant nothing.
     */
    public Adventure(String desc, int diff, int dur,
                     int denariiReward, int influenceReward, String successMessage,
                     String failureMessage, TraitType trait, TechniqueType technique) {
        this(desc, diff, dur, denariiReward, influenceReward, successMessage, failureMessage);
        this.traitReward = trait;
        this.techniqueReward = technique;
    }

    /**
     * Adds the success and failure texts that getResult returns; lose and selectChoice can still
     * append to or replace the failure text later.
     */
    public Adventure(String desc, int diff, int dur,
                     int denariiReward, int influenceReward, String successMessage,
                     String failureMessage) {
        this(desc, diff, dur, denariiReward, influenceReward);
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
    }

    /**
     * Trait-only adventure: passes zero money and influence, null messages and no technique to the
     * full constructor.
     */
    public Adventure(String desc, int diff, int dur,
                     TraitType trait) {
        this(desc, diff, dur, 0, 0, null, null, trait, null);
    }

    /**
     * The report factory argument is not used; each call removes one week, and the value can go
     * below zero if called after the adventure is finished.
     */
    public void progressWeek(ReportFactory f) {
        this.duration--;
    }

    /**
     * Uses <= rather than == so a duration pushed below zero still counts as finished.
     */
    public boolean isFinished() {
        return this.duration <= 0;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Prepares the outcome and reports its kind. Only the Text path grants rewards here. Battle
     * and ChoiceBattle leave a built but unfought battle for resolveBattle, and Choice leaves all
     * work to selectChoice. The return value tells the caller which of those follow-up calls
     * applies.
     */
    public AdventureResult resolve(Gladiator g, Player p, World w, OpponentData od) {
        // Expeditions (difficulty 51) skip this, so only ordinary adventures tell the gladiator
        // the adventure has ended before the outcome is settled.
        if (getAdventureType() == AdventureType.Adventure){
            g.finishAdventure();
        }
        // Gives opp a starting value so branches that keep it, such as 301, still pass a rival to
        // EntrantsTuple and later to lose.
        opp = od.getDefaultOpponent();

        // no difficulty means it's just a text only adventure
        if (this.difficulty == 0) {
            // Rewards immediately and builds no battle, so getResult later finds battle null and
            // shows the success text.
            reward(p, g);
            return AdventureResult.Text;
        }

        // some adventures are pre-resolution choice only
        if (this.difficulty > 149 && this.difficulty < 200) {
            // Returns before any battle or reward; the outcome then depends on selectChoice, which
            // calls reward on success.
            return AdventureResult.Choice;
        }

        // anything else, set up the battle
        ArrayList<ICombatant> godEntrantArray = new ArrayList<>();
        // The player's side is just this gladiator, except for difficulty 11, where a second
        // fighter is added in the generic path.
        godEntrantArray.add(g);
        EntrantsTuple godEntrants = new EntrantsTuple(p, godEntrantArray);
        // Defaults kept by the generic path and by 8, 200, 201 and 301 are battle type 1, limit 1,
        // no champions-only rule, no retreat and a plain Battle result; the other branches
        // override some of these.
        int battleType = 1;
        boolean championsOnly = false;
        int limit = 1;
        int retreatRounds = 0;
        AdventureResult advResult = AdventureResult.Battle;

        EntrantsTuple opps;
        // Founder-chain fight. The weakest rival, or the default one if none, fields its best-fit
        // gladiator plus one random beast when it has one, so the enemy side has one or two
        // entrants.
        if (this.difficulty == 8) {
            opp = od.getWeakestOpponent();
            if (opp == null) {
                opp = od.getDefaultOpponent();
            }
            ArrayList<ICombatant> comArray = new ArrayList<>();
            comArray.add(opp.GetBestFitGladiator(true));
            Beast b = opp.GetRandomAvailableBeast();
            if (b != null) {
                comArray.add(b);
            }
            opps = new EntrantsTuple(opp, comArray);
        } else if (this.difficulty == 200) {
            int advMod = 2;
            // advMod scales every stat of both enemies. It is 0 below Sol ascension and 2 from
            // Sol, plus 2 at Pluto and plus 2 in hard mode. At Sol with hard mode it is 4, giving
            // a first stat of 12 + 4 = 16 and a third stat of 35 + 4 * 5 = 55.
            if (!Ascension.isMinimumSolAscension(p.getAscensionLevel())) {
                advMod = 0;
            }
            if (Ascension.isMinimumPlutoAscension(p.getAscensionLevel())) {
                advMod += 2;
            }
            if (w.isHardModeEnabled()) {
                advMod += 2;
            }

            opp = od.getOpponentByName("Caesar");
            if (opp == null) {
                opp = od.getDefaultOpponent();
            }
            // the rival gains denarii and influence up front
            opp.AddDenarii(200);
            // This grant happens whatever the outcome; lose adds the same amounts again, so a lost
            // fight leaves the rival 400 denarii and 40 influence richer in total, a won one 200
            // and 20.
            opp.AddInfluence(20);

            ArrayList<ICombatant> comArray = new ArrayList<>();
            // The second enemy below gets the same scaling plus 5 on the third stat; hard mode
            // later adds two traits to each.
            Gladiator g1 = new Gladiator("Vorenus", 12 + advMod, 6 + advMod, 35 + advMod * 5, 6 + advMod, "6", 1664);
            g1.LearnTechnique(TechniqueType.Lunge);
            g1.LearnTechnique(TechniqueType.Rally);
            g1.LearnTechnique(TechniqueType.StrikeAndRoll);
            g1.addTrait(TraitType.Veteran);
            Gladiator g2 = new Gladiator("Pullo", 12 + advMod, 4 + advMod, 35 + advMod * 5 + 5, 5 + advMod, "4", 1144);
            g2.LearnTechnique(TechniqueType.Kick);
            g2.LearnTechnique(TechniqueType.Smash);
            g2.addTrait(TraitType.Strong);
            g2.addTrait(TraitType.Veteran);

            if (w.isHardModeEnabled()) {
                g1.addTrait(TraitType.Alert);
                g1.addTrait(TraitType.Impact);
                g2.addTrait(TraitType.Indomitable);
                g2.addTrait(TraitType.Killer);
            }

            comArray.add(g1);
            comArray.add(g2);
            opps = new EntrantsTuple(opp, comArray);

            // The first and second slots of the tuple hold gear for the two scripted enemies in
            // the order they were added to comArray.
            opps.firstHelmet = new Equipment(EquipmentType.GallicHelmet, QualityType.Regular);
            opps.firstWeapon = new Weapon(WeaponType.Spatha, QualityType.Regular);
            opps.firstArmor =  new Equipment(EquipmentType.Segmentata, QualityType.Regular);
            opps.firstOffhand =  new Equipment(EquipmentType.CenturionShield, QualityType.Regular);
            // Pullo has crappier gear
            opps.secondHelmet = new Equipment(EquipmentType.Galeo, QualityType.Old);
            opps.secondWeapon = new Weapon(WeaponType.Gladius, QualityType.Regular);
            opps.secondArmor =  new Equipment(EquipmentType.Segmentata, QualityType.Old);
            opps.secondOffhand =  new Equipment(EquipmentType.LegionaryShield, QualityType.Regular);

        } else if (this.difficulty == 201) {
            // Story-driven fight: the rival comes from the story's initiator, then the weakest
            // opponent, then the default, and the story progress is set from that rival before the
            // battle exists, so it changes whether the fight is later won or lost.
            Story s = StoryFactory.getStory(StoryLine.BowOfApollo, p);
            opp = StoryFactory.getOpponentForStoryActor(od, s.getInitiator(p, od));
            if (opp == null) {
                opp = od.getWeakestOpponent();
            }
            if (opp == null) {
                opp = od.getDefaultOpponent();
            }

            s.setProgress(p, StoryFactory.getNumberForDominus(opp, 3));

            // Same scaling as difficulty 200 plus another 2 in nightmare mode, so Sol, Pluto, hard
            // and nightmare together give 8.
            int advMod = 2;
            if (!Ascension.isMinimumSolAscension(p.getAscensionLevel())) {
                advMod = 0;
            }
            if (Ascension.isMinimumPlutoAscension(p.getAscensionLevel())) {
                advMod += 2;
            }
            if (w.isHardModeEnabled()) {
                advMod += 2;
            }
            if (w.isNightmareModeEnabled()) {
                advMod += 2;
            }
            ArrayList<ICombatant> comArray = new ArrayList<>();
            Gladiator g1 = new Gladiator("Assassin", 12 + advMod, 14 + advMod, 40 + advMod * 5, 18 + advMod, "6", 1664);
            g1.LearnTechnique(TechniqueType.SneakAttack);
            g1.LearnTechnique(TechniqueType.CheapShot);
            g1.LearnTechnique(TechniqueType.Gouge);
            g1.addTrait(TraitType.Assassin);
            g1.addTrait(TraitType.Sneaky);
            g1.addTrait(TraitType.Killer);
            if (w.isHardModeEnabled()) {
                g1.addTrait(TraitType.Alert);
                g1.addTrait(TraitType.DaggerMaster);
                g1.addTrait(TraitType.Tough);
            }
            comArray.add(g1);
            opps = new EntrantsTuple(opp, comArray);
            opps.firstHelmet = new Equipment(EquipmentType.Hood, QualityType.MasterCrafted);
            opps.firstWeapon = new Weapon(WeaponType.Parazonium, QualityType.MasterCrafted);
            opps.firstArmor =  new Equipment(EquipmentType.Cloak, QualityType.MasterCrafted);
            // The offhand slot takes a second Parazonium weapon rather than a shield.
            opps.firstOffhand =  new Weapon(WeaponType.Parazonium, QualityType.MasterCrafted);

        } else if (this.difficulty == 301) {
            Story s = StoryFactory.getStory(StoryLine.MysteriousHag, p);
            // Same advMod rule as difficulty 201, including the nightmare bonus; opp is not
            // reassigned here, so the rival stays the default opponent set at the top.
            int advMod = 2;
            if (!Ascension.isMinimumSolAscension(p.getAscensionLevel())) {
                advMod = 0;
            }
            if (Ascension.isMinimumPlutoAscension(p.getAscensionLevel())) {
                advMod += 2;
            }
            if (w.isHardModeEnabled()) {
                advMod += 2;
            }
            if (w.isNightmareModeEnabled()) {
                advMod += 2;
            }
            ArrayList<ICombatant> comArray = new ArrayList<>();
            // Three enemies: a leader with the higher base stats and two equal followers; the
            // leader's third stat is 50 + advMod * 5, e.g. 60 at advMod 2.
            Gladiator boss = new Gladiator("Bandit Leader",
                    12 + advMod,
                    14 + advMod,
                    50 + advMod * 5,
                    7 + advMod,
                    "bandit",
                    1872);
            Gladiator middleBandit = new Gladiator("Bandit I",
                    8 + advMod,
                    7 + advMod,
                    30 + advMod * 5,
                    5 + advMod,
                    "4",
                    1248);
            Gladiator theEnd = new Gladiator("Bandit II",
                    8 + advMod,
                    7 + advMod,
                    30 + advMod * 5,
                    5 + advMod,
                    "5",
                    1248);

            boss.LearnTechnique(TechniqueType.Smash);
            boss.LearnTechnique(TechniqueType.CheapShot);
            boss.LearnTechnique(TechniqueType.Gouge);
            boss.addTrait(TraitType.Thief);
            boss.addTrait(TraitType.Inspiring);
            boss.addTrait(TraitType.Killer);

            middleBandit.LearnTechnique(TechniqueType.Disarm);
            theEnd.LearnTechnique(TechniqueType.Sunder);

            if (w.isHardModeEnabled()) {
                boss.addTrait(TraitType.Alert);
                boss.addTrait(TraitType.DaggerMaster);
                boss.addTrait(TraitType.Tough);
            }

            comArray.add(boss);
            comArray.add(middleBandit);
            comArray.add(theEnd);
            opps = new EntrantsTuple(opp, comArray);
            // Three sets of slots for the three enemies; none of them gets an offhand item.
            opps.firstHelmet = new Equipment(EquipmentType.Hood, QualityType.Regular);
            opps.firstWeapon = new Weapon(WeaponType.Spatha, QualityType.Regular);
            opps.firstArmor =  new Equipment(EquipmentType.Cloak, QualityType.Regular);
            opps.secondHelmet = new Equipment(EquipmentType.Hood, QualityType.Old);
            opps.secondWeapon = new Weapon(WeaponType.Pugio, QualityType.Old);
            opps.secondArmor =  new Equipment(EquipmentType.Cloak, QualityType.Old);
            opps.thirdHelmet = new Equipment(EquipmentType.Hood, QualityType.Old);
            opps.thirdWeapon = new Weapon(WeaponType.Pugio, QualityType.Old);
            opps.thirdArmor =  new Equipment(EquipmentType.Cloak, QualityType.Old);

            // Any one of these five traits on the gladiator puts a Surprised effect into the enemy
            // side's bonuses; holding several still adds it once.
            if (g.hasTrait(TraitType.Sneaky) || g.hasTrait(TraitType.Preparation) ||
                    g.hasTrait(TraitType.Tactician) || g.hasTrait(TraitType.Enforcer) ||
                    g.hasTrait(TraitType.Underhanded)) {
                opps.bonuses.add(CombatEffect.Surprised);
            }

        } else if (this.difficulty == 250){
            // Returned as ChoiceBattle so the merchant choice goes with this battle; only the
            // robbery choice sets the ChoiceBattle override, while stealing or paying set Choice.
            advResult = AdventureResult.ChoiceBattle;
            // Same value as the advMod used for difficulty 200, written from 0 upward: 2 at Sol,
            // plus 2 at Pluto, plus 2 in hard mode, with no nightmare bonus.
            int advMod = 0;
            if (Ascension.isMinimumSolAscension(p.getAscensionLevel())) {
                advMod = 2;
            }
            if (Ascension.isMinimumPlutoAscension(p.getAscensionLevel())) {
                advMod += 2;
            }
            if (w.isHardModeEnabled()) {
                advMod += 2;
            }
            // opp was set to the default opponent at the top of resolve, so this check only
            // matters if that call returned null.
            if (opp == null) {
                opp = od.getDefaultOpponent();
            }
            ArrayList<ICombatant> enemyArray = new ArrayList<>();
            // Three guards with explicit levels: two at level 2 and a captain at level 5 with the
            // largest third stat, 60 + advMod * 5.
            Gladiator gladiator1 = new Gladiator("Guard I",
                    10 + advMod,
                    4 + advMod,
                    25 + advMod * 5,
                    6 + advMod,
                    "8",
                    1144);
            gladiator1.setLevel(2);
            gladiator1.LearnTechnique(TechniqueType.Lunge);
            gladiator1.LearnTechnique(TechniqueType.Rally);
            gladiator1.LearnTechnique(TechniqueType.StrikeAndRoll);
            gladiator1.addTrait(TraitType.Tough);
            Gladiator gladiator2 = new Gladiator("Captain",
                    9 + advMod,
                    8 + advMod,
                    60 + advMod * 5,
                    7 + advMod,
                    "9",
                    1664);
            gladiator2.setLevel(5);
            gladiator2.addTrait(TraitType.Veteran);
            gladiator2.LearnTechnique(TechniqueType.Kick);
            gladiator2.LearnTechnique(TechniqueType.Rally);
            gladiator2.LearnTechnique(TechniqueType.Warcry);
            Gladiator gladiator3 = new Gladiator("Guard II",
                    10 + advMod,
                    4 + advMod,
                    35 + advMod * 5,
                    6 + advMod,
                    "8",
                    1248);
            gladiator3.setLevel(2);
            gladiator3.addTrait(TraitType.Strong);
            gladiator3.addTrait(TraitType.Veteran);
            if (w.isHardModeEnabled()) {
                gladiator1.addTrait(TraitType.Alert);
                gladiator1.addTrait(TraitType.Impact);
                gladiator2.addTrait(TraitType.Indomitable);
                gladiator2.addTrait(TraitType.Killer);
                gladiator3.addTrait(TraitType.Preparation);
                gladiator3.addTrait(TraitType.Fanatic);

            }
            enemyArray.add(gladiator1);
            enemyArray.add(gladiator2);
            enemyArray.add(gladiator3);
            opps = new EntrantsTuple(opp, enemyArray);
            opps.firstHelmet = new Equipment(EquipmentType.CarthaginianHelmet, QualityType.Regular);
            opps.firstWeapon = new Weapon(WeaponType.Spatha, QualityType.Regular);
            opps.firstArmor = new Equipment(EquipmentType.Linthorax, QualityType.Regular);
            opps.firstOffhand = new Equipment(EquipmentType.LegionaryShield, QualityType.Regular);
            opps.secondHelmet = new Equipment(EquipmentType.CorinthianHelmet, QualityType.Quality);
            opps.secondWeapon = new Weapon(WeaponType.Khopesh, QualityType.Regular);
            opps.secondArmor = new Equipment(EquipmentType.Segmentata, QualityType.Old);
            opps.secondOffhand = new Equipment(EquipmentType.CenturionShield, QualityType.Regular);
            if (w.isHardModeEnabled()) {
                // Only in hard mode does the captain, the second entrant, receive a mount.
                opps.secondMount = new Mount(MountType.Numidian,QualityType.Regular);
            }

            opps.thirdHelmet = new Equipment(EquipmentType.CarthaginianHelmet, QualityType.Old);
            opps.thirdWeapon = new Weapon(WeaponType.Gladius, QualityType.Regular);
            opps.thirdArmor = new Equipment(EquipmentType.Linthorax, QualityType.Old);
            opps.thirdOffhand = new Equipment(EquipmentType.LegionaryShield, QualityType.Regular);
        } else if (this.difficulty == 300){
            // Sphinx tomb fight returned as ChoiceBattle; only the correct answer sets the
            // ChoiceBattle override, while the wrong answers set Choice and reset the tomb story.
            advResult = AdventureResult.ChoiceBattle;
            int advMod = 0;
            if (Ascension.isMinimumSolAscension(p.getAscensionLevel())) {
                advMod = 2;
            }
            if (Ascension.isMinimumPlutoAscension(p.getAscensionLevel())) {
                advMod += 2;
            }
            if (w.isHardModeEnabled()) {
                advMod += 2;
            }
            if (w.isNightmareModeEnabled()) {
                advMod += 2;
            }
            if (opp == null) {
                opp = od.getDefaultOpponent();
            }
            ArrayList<ICombatant> enemyArray = new ArrayList<>();
            // Uses the longer constructor that also takes a boolean, a legendary type and an
            // origin, and learns each technique with the extra true flag.
            Gladiator gladiator1 = new Gladiator("Risen One",
                    30 + advMod,
                    2 + advMod,
                    80 + advMod * 5,
                    6 + advMod,
                    false,
                    "mummy",
                    1300,
                    LegendaryGladiatorType.None,
                    OriginType.Egyptian);
            gladiator1.setLevel(10);
            gladiator1.LearnTechnique(TechniqueType.Swipe, true);
            gladiator1.LearnTechnique(TechniqueType.Headbutt, true);
            gladiator1.LearnTechnique(TechniqueType.Smash, true);
            gladiator1.addTrait(TraitType.Undeath);
            gladiator1.addTrait(TraitType.HorribleDisfigurement);
            gladiator1.addTrait(TraitType.Strong);
            gladiator1.addTrait(TraitType.Undeath);
            gladiator1.addTrait(TraitType.Indomitable);
            gladiator1.addTrait(TraitType.Killer);
            if (w.isHardModeEnabled()) {
                gladiator1.addTrait(TraitType.Impact);
                gladiator1.addTrait(TraitType.AllIn);
                gladiator1.addTrait(TraitType.PoisonedClaws);
            }
            enemyArray.add(gladiator1);
            opps = new EntrantsTuple(opp, enemyArray);
            opps.firstHelmet = new Equipment(EquipmentType.Hood, QualityType.MasterCrafted);
            opps.firstWeapon = new Weapon(WeaponType.Khopesh, QualityType.MasterCrafted, AugmentType.TimeWarped);
            opps.firstArmor = new Equipment(EquipmentType.Linthorax, QualityType.MasterCrafted, AugmentType.Blessed);
            opps.firstItem = new Item(ItemType.LuckyRing,QualityType.Regular);
            // This branch alone sets battle type 5, and its limit of 20 is the largest here,
            // against a single level-10 enemy.
            championsOnly = false;
            limit = 20;
            battleType = 5;
        } else if (this.difficulty == 330){
            // Returns a plain Battle; three Gaulish fighters share base stats 12, 8, 35 and 8
            // before advMod and differ in techniques and traits, all at level 4, with limit 10.
            advResult = AdventureResult.Battle;
            int advMod = 0;
            if (Ascension.isMinimumSolAscension(p.getAscensionLevel())) {
                advMod = 2;
            }
            if (Ascension.isMinimumPlutoAscension(p.getAscensionLevel())) {
                advMod += 2;
            }
            if (w.isHardModeEnabled()) {
                advMod += 2;
            }
            if (w.isNightmareModeEnabled()) {
                advMod += 2;
            }
            if (opp == null) {
                opp = od.getDefaultOpponent();
            }
            ArrayList<ICombatant> enemyArray = new ArrayList<>();
            Gladiator gladiator1 = new Gladiator("Angry Celt",12 + advMod,8 + advMod,35 + advMod * 5,8 + advMod,false,"3",1300,LegendaryGladiatorType.None, OriginType.Gaul);
            Gladiator gladiator2 = new Gladiator("Local Chief",12 + advMod,8 + advMod,35 + advMod * 5,8 + advMod,false,"3",1300, LegendaryGladiatorType.None, OriginType.Gaul);
            Gladiator gladiator3 = new Gladiator("Angry Celt II",12 + advMod,8 + advMod,35 + advMod * 5,8 + advMod,false,"3",1300, LegendaryGladiatorType.None, OriginType.Gaul);

            gladiator1.setLevel(4);
            gladiator1.LearnTechnique(TechniqueType.Sunder, true);
            gladiator1.LearnTechnique(TechniqueType.Headbutt, true);
            gladiator1.addTrait(TraitType.Devotion);
            gladiator1.addTrait(TraitType.Fanatic);
            gladiator1.addTrait(TraitType.Strong);
            if (w.isHardModeEnabled()) {
                gladiator1.addTrait(TraitType.Impact);
                gladiator1.addTrait(TraitType.AllIn);
            }
            gladiator3.setLevel(4);
            gladiator3.LearnTechnique(TechniqueType.Charge, true);
            gladiator3.LearnTechnique(TechniqueType.Kick, true);
            gladiator3.addTrait(TraitType.Devotion);
            gladiator3.addTrait(TraitType.Fanatic);
            gladiator3.addTrait(TraitType.Strong);
            if (w.isHardModeEnabled()) {
                gladiator3.addTrait(TraitType.Impact);
                gladiator3.addTrait(TraitType.AllIn);
            }
            gladiator2.setLevel(4);
            gladiator2.LearnTechnique(TechniqueType.Rally, true);
            gladiator2.LearnTechnique(TechniqueType.Warcry, true);
            gladiator2.addTrait(TraitType.Devotion);
            gladiator2.addTrait(TraitType.Inspiring);
            gladiator2.addTrait(TraitType.Agile);
            gladiator2.addTrait(TraitType.CelestialChampion);
            if (w.isHardModeEnabled()) {
                gladiator2.addTrait(TraitType.Impact);
                gladiator2.addTrait(TraitType.AllIn);
            }
            enemyArray.add(gladiator1);
            enemyArray.add(gladiator2);
            enemyArray.add(gladiator3);
            opps = new EntrantsTuple(opp, enemyArray);
            // The first entrant gets no helmet or offhand, the second no helmet, and only the
            // third a helmet, a reinforced one.
            opps.firstWeapon = new Weapon(WeaponType.Bipennis,QualityType.Regular);
            opps.firstArmor = new Equipment(EquipmentType.LeatherArmor,QualityType.Regular,AugmentType.Blessed);
            opps.secondOffhand = new Equipment(EquipmentType.WoodenShield,QualityType.Regular);
            opps.secondWeapon = new Weapon(WeaponType.Hasta,QualityType.Regular);
            opps.secondArmor = new Equipment(EquipmentType.LeatherArmor,QualityType.Regular,AugmentType.Blessed);
            opps.thirdWeapon = new Weapon(WeaponType.Securis,QualityType.Regular);
            opps.thirdArmor = new Equipment(EquipmentType.LeatherArmor,QualityType.Regular,AugmentType.Blessed);
            opps.thirdHelmet = new Equipment(EquipmentType.GallicHelmet,QualityType.Regular,AugmentType.Reinforced);
            championsOnly = false;
            limit = 10;
        } else if (this.difficulty == 340){
            // Two-guard fight with the same advMod rule as 330, including nightmare; the captain
            // is level 6, the guard level 4, and the limit is 10.
            advResult = AdventureResult.Battle;
            int advMod = 0;
            if (Ascension.isMinimumSolAscension(p.getAscensionLevel())) {
                advMod = 2;
            }
            if (Ascension.isMinimumPlutoAscension(p.getAscensionLevel())) {
                advMod += 2;
            }
            if (w.isHardModeEnabled()) {
                advMod += 2;
            }
            if (w.isNightmareModeEnabled()) {
                advMod += 2;
            }
            if (opp == null) {
                opp = od.getDefaultOpponent();
            }
            ArrayList<ICombatant> enemyArray = new ArrayList<>();
            Gladiator gladiator1  = new Gladiator("Guard Captain", 14 + advMod,  8 +  advMod, 35 +  advMod * 5,  8 +  advMod, false, "3" ,1300,  LegendaryGladiatorType.None, OriginType.Roman);
            Gladiator gladiator2  = new Gladiator("Guard",  12 +  advMod, 5 + advMod, 25 +  advMod * 5,  8 +  advMod, false, "3" ,1300,  LegendaryGladiatorType.None, OriginType.Roman);
            gladiator1.setLevel(6);
            gladiator1.LearnTechnique(TechniqueType.Rally, true);
            gladiator1.LearnTechnique(TechniqueType.Decimate, true);
            gladiator1.addTrait(TraitType.Veteran);
            gladiator1.addTrait(TraitType.Alert);
            gladiator1.addTrait(TraitType.Strong);
            if (w.isHardModeEnabled()) {
                gladiator1.addTrait(TraitType.Impact);
                gladiator1.addTrait(TraitType.Tough);
            }
            gladiator2.setLevel(4);
            gladiator2.LearnTechnique(TechniqueType.Parry, true);
            gladiator2.LearnTechnique(TechniqueType.Kick, true);
            if (w.isHardModeEnabled()) {
                gladiator2.addTrait(TraitType.Veteran);
                gladiator2.addTrait(TraitType.Tough);
            }
            enemyArray.add(gladiator1);
            enemyArray.add(gladiator2);
            opps = new EntrantsTuple(opp, enemyArray);
            opps.firstWeapon = new Weapon(WeaponType.Gladius,QualityType.Regular);
            opps.firstArmor = new Equipment(EquipmentType.Segmentata,QualityType.Regular);
            opps.firstOffhand = new Equipment(EquipmentType.LegionaryShield,QualityType.Regular);
            opps.secondOffhand = new Equipment(EquipmentType.LegionaryShield,QualityType.Regular);
            opps.secondWeapon = new Weapon(WeaponType.Hasta,QualityType.Regular);
            opps.secondArmor = new Equipment(EquipmentType.Segmentata,QualityType.Regular,AugmentType.Blessed);
            championsOnly = false;
            limit = 10;
        } else if (this.difficulty == 51 && p.getExpedition() != null) {
            // Expedition battle against the rebels, returned as ChoiceBattle so expedition choices
            // go with it.
            advResult = AdventureResult.ChoiceBattle;
            Expedition e = p.getExpedition();
            // first decide on who the team is.
            ArrayList<ICombatant> enemyArray = new ArrayList<>();
            // Read before the difficulty is computed; when set, the limit below stays 0 whatever
            // the difficulty works out to.
            boolean captureFailure = e.getCapture();
            // Picks a single rebel commander by falling back through the rogue leader, the rogue
            // champion, the weakest rogue and finally any available gladiator of the default
            // opponent.
            Gladiator leader = w.GetRogueLeader();
            if (leader == null) {
                leader = w.GetRogueChampion();
            }
            if (leader == null) {
                leader = w.GetWeakestRogue();
            }
            if (leader == null) {
                leader = od.getDefaultOpponent().GetRandomAvailableGladiator();
            }
            enemyArray.add(leader);

            int expeditionDifficulty = 5;
            // Compares the expedition's militia plus slaves with the rebels' total army plus
            // defense slaves. A smaller expedition gets battle type 4, loses extermination and
            // starts at difficulty 3, but may face a second rogue champion. An equal or larger one
            // gets battle type 2 and starts at 5.
            if (e.getMilitia() + e.getSlaves() < w.getTotalSlaveArmySize() + w.getDefenseSlaves()) {
                battleType = 4;
                e.setExtermination(false);
                expeditionDifficulty = 3;
                // add best rogue if available
                Gladiator second = w.GetRogueChampion(leader);
                if (second != null) {
                    enemyArray.add(second);
                }
            } else {
                battleType = 2;
            }

            // Checked after the line above may clear it, so only an expedition at least as large
            // as the rebels can get this +2.
            if (e.getExtermination()) {
                expeditionDifficulty = expeditionDifficulty + 2;
            }
            // stronger forces relative to the rebels raise the difficulty
            if (e.getMilitia() + e.getSlaves() > (w.getTotalSlaveArmySize() + w.getDefenseSlaves()) * 2) {
                expeditionDifficulty = expeditionDifficulty + 2;
            }
            // The ratio steps stack. With rebels at 20 and an expedition of 100, 100 > 40 adds 2
            // and 100 > 80 adds 1, while 100 > 160 fails. A start of 5 therefore becomes 8, or 10
            // if extermination was set.
            if (e.getMilitia() + e.getSlaves() > (w.getTotalSlaveArmySize() + w.getDefenseSlaves()) * 4) {
                expeditionDifficulty = expeditionDifficulty + 1;
            }
            if (e.getMilitia() + e.getSlaves() > (w.getTotalSlaveArmySize() + w.getDefenseSlaves()) * 8) {
                expeditionDifficulty = expeditionDifficulty + 2;
            }

            // leader is null only if every fallback above returned null; then the whole enemy list
            // is replaced by the generic adversaries, which for difficulty 51 are the lone
            // brigand.
            if (leader == null){
                enemyArray = adversaries(p.getAscensionLevel(), w.isHardModeEnabled());
            }
            limit = 0;
            // The expedition difficulty doubles as the battle limit, e.g. 8 in the example above,
            // unless the capture flag is set.
            if (!captureFailure) {
                limit = expeditionDifficulty;
            }

            opps = new EntrantsTuple(opp, enemyArray);
            // Only a Spartacus leader receives the rebels' best weapon, in the first slot.
            if (leader != null && leader.getLegendaryType() == LegendaryGladiatorType.Spartacus) {
                opps.firstWeapon = w.getBestRebelWeapon();
            }
            // Champions-only with one retreat round; retreatRounds reaches Battle only as the
            // boolean retreatRounds > 0, so only this branch passes true.
            championsOnly = true;
            retreatRounds = 1;
        } else {
            // generic mode.
            ArrayList<ICombatant> comArray = adversaries(p.getAscensionLevel(), w.isHardModeEnabled());
            // Uses the default opponent as the enemy owner, the same value opp was given at the
            // top of resolve.
            opps = new EntrantsTuple(od.getDefaultOpponent(), comArray);
            // give weapons to opponents based on difficulty
            setEquipmentForAdversaries(opps);

            // Difficulty 11 pairs the gladiator with a seeded ally in the player's second slots,
            // armed with a spear, a hoplon shield and linen armor, against three archers.
            if (this.difficulty == 11 && godEntrants.gladiators.size() == 1) {
                Gladiator h = Seed.getHector();
                godEntrants.gladiators.add(h);
                godEntrants.secondWeapon = new Weapon(WeaponType.Dory, QualityType.Regular);
                godEntrants.secondOffhand = new Equipment(EquipmentType.HoplonShield, QualityType.Regular);
                godEntrants.secondArmor = new Equipment(EquipmentType.Linthorax, QualityType.Regular);
            }
        }

        // Difficulty 6 passes -4 in place of the limit; the battle is only constructed here and is
        // fought later by resolveBattle.
        this.battle = new Battle(godEntrants, opps, false, true, battleType, this.difficulty == 6 ? -4 : limit, championsOnly, retreatRounds > 0);

        return advResult;
    }

    /**
     * Must follow a resolve call that built a battle, since it uses the battle field directly. The
     * current week is passed to the fight; a first-side win runs reward and any other result runs
     * lose with the rival chosen in resolve.
     */
    public void resolveBattle(Gladiator g, Player p, World w, OpponentData od) {
        battle.ResolveBattle(w.getWeek());

        if (battle.firstWins()) {
            reward(p, g);
        } else {
            lose (p,od, g, opp);
        }
    }

    /**
     * Fills the enemy tuple's slots for the generic path. Only 5, 9 and 11 get custom kits; every
     * other difficulty reaching here gets an old Gladius in the first slot and a regular Hasta in
     * the second, whatever the number of adversaries.
     */
    public void setEquipmentForAdversaries(EntrantsTuple tuple) {
        switch(this.difficulty) {
            case 5:
                tuple.firstWeapon = new Weapon(WeaponType.Spatha, QualityType.Regular);
                tuple.firstOffhand = new Equipment(EquipmentType.LegionaryShield, QualityType.Regular);
                break;
            case 9:
                tuple.firstWeapon = new Weapon(WeaponType.Xiphos, QualityType.Quality);
                tuple.secondWeapon = new Weapon(WeaponType.Securis, QualityType.Quality);
                tuple.firstHelmet = new Equipment(EquipmentType.Hood, QualityType.Regular);
                tuple.secondHelmet = new Equipment(EquipmentType.CorinthianHelmet, QualityType.Regular);
                tuple.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Quality);
                tuple.secondArmor = new Equipment(EquipmentType.Linthorax, QualityType.Quality);
                tuple.secondOffhand = new Equipment(EquipmentType.WoodenShield, QualityType.Quality);
                break;
            case 11:
                tuple.firstWeapon = new Weapon(WeaponType.WoodenBow, QualityType.Quality);
                tuple.secondWeapon = new Weapon(WeaponType.WoodenBow, QualityType.Quality);
                tuple.thirdWeapon = new Weapon(WeaponType.WoodenBow, QualityType.Quality);
                tuple.firstHelmet = new Equipment(EquipmentType.Hood, QualityType.Quality);
                tuple.secondHelmet = new Equipment(EquipmentType.Hood, QualityType.Quality);
                tuple.firstArmor = new Equipment(EquipmentType.LeatherArmor, QualityType.Quality);
                tuple.secondArmor = new Equipment(EquipmentType.Cloak, QualityType.Quality);
                tuple.thirdArmor = new Equipment(EquipmentType.Cloak, QualityType.Quality);
                break;
            // Also reached by beast-only rosters such as difficulties 2 and 6.
            default:
                tuple.firstWeapon = new Weapon(WeaponType.Gladius, QualityType.Old);
                tuple.secondWeapon = new Weapon(WeaponType.Hasta, QualityType.Regular);
                break;
        }
    }

    /**
     * The success text, with the localized results label and rewardText, is returned only when
     * rewardText is non-empty and there was no battle, the first side won, or selectChoice set the
     * Choice override; everything else returns failureMessage.
     */
    public String getResult() {
        if (battle == null || battle.firstWins() || adventureResultOverride == AdventureResult.Choice) {
            // A failed choice never calls reward, so rewardText stays empty and the failure text
            // is returned even though the override is Choice.
            if (rewardText != null && !rewardText.equals("")) {
                return successMessage + "\n\n" + GladiatorApp.getContextString(R.string.results) + " : " + rewardText;
            }
        }

        return failureMessage;
    }

    /**
     * Applies the penalty for a lost battle, chosen by difficulty; values not listed here, such as
     * 2 to 6, change nothing. The opp parameter is what resolveBattle passes from the field set in
     * resolve.
     */
    public void lose(Player p, OpponentData od, Gladiator g, Opponent opp) {
        // do nothing for difficulty 0 adventures
        if (this.difficulty == 7) {
            p.setFounderChainProgress(0);
            if (!g.IsDead()) {
                failureMessage += GladiatorApp.getContextString(R.string.founder_chain_gladiator_soft_fail);
            }
            p.AddInfluence(-10);
        } else if (this.difficulty == 8) {
            p.setFounderChainProgress(23);
            p.AddInfluence(-20);
            if (opp != null) {
                opp.getWeapons().add(Weapon.GetFoundersAxe());
            }
            failureMessage = failureMessage + String.format(GladiatorApp.getContextString(R.string.opp_got_founders_axe), opp != null ? opp.GetName() : GladiatorApp.getContextString(R.string.unknown));
        } else if (this.difficulty == 9) {
            p.setPericlesStatus(3);
            failureMessage = failureMessage + String.format(GladiatorApp.getContextString(R.string.opp_got_pericles_helmet), opp != null ? opp.GetName() : GladiatorApp.getContextString(R.string.unknown));
            p.AddInfluence(-10);
            Opponent second = od.getWeakestOpponent();
            if (second != null) {
                second.getEquipment().add(Equipment.GetHelmetOfPericles());
            }
        } else if (this.difficulty == 10) {
            // Costs 50 influence, the largest loss in this method.
            p.AddInfluence(-50);
            failureMessage = failureMessage + String.format(GladiatorApp.getContextString(R.string.pythia_disappointed));
        } else if (this.difficulty == 11) {
            Story s = StoryFactory.getStory(StoryLine.RestorationOfTroy, p);
            if (s != null) {
                s.setProgress(p, 20);
            }
        } else if (this.difficulty == 200) {
            p.AddInfluence(-10);
            if (opp != null) {
                opp.getEquipment().add(Equipment.GetAlexandersArmor());
                opp.AddDenarii(200);
                opp.AddInfluence(20);
            }
            failureMessage = failureMessage + String.format(GladiatorApp.getContextString(R.string.opp_got_alexander_armor), opp != null ? opp.GetName() : GladiatorApp.getContextString(R.string.unknown));
        } else if (this.difficulty == 201) {
            if (opp != null) {
                opp.getWeapons().add(Weapon.GetBowOfApollo());
                opp.AddInfluence(5);
            }
            failureMessage = failureMessage + String.format(GladiatorApp.getContextString(R.string.opp_got_apollo_bow), opp != null ? opp.GetName() : GladiatorApp.getContextString(R.string.unknown));
        } else if (this.difficulty == 250) {
            p.setHannibalSetStatus(1);
            p.AddInfluence(-10);
        } else if (this.difficulty == 300) {
            Story s = StoryFactory.getStory(StoryLine.TombOfThePharaoh, p);
            if (s != null) {
                // go back to the start of the story
                s.setProgress(p, 0);
            }
            p.AddInfluence(-10);
        } else if (this.difficulty == 301) {
            Story s = StoryFactory.getStory(StoryLine.MysteriousHag, p);
            if (s != null) {
                // go back to start of the hag quest
                s.setProgress(p, 0);
            }
            p.AddInfluence(-10);
        } else if (this.difficulty == 330) {
            Story s = StoryFactory.getStory(StoryLine.GraveRobbing, p);
            if (s != null) {
                s.setProgress(p, 5);
            }
            p.AddInfluence(-10);
        } else if (this.difficulty == 340) {
            Story s = StoryFactory.getStory(StoryLine.TakingACloserLook, p);
            if (s != null) {
                s.setProgress(p, 5);
            }
            p.AddInfluence(-10);
        }
    }


    /**
     * Grants rewards in a fixed order: first the block for this difficulty, then denarii,
     * influence, the experience text, the trait and the technique. Called by resolve for text
     * adventures, by resolveBattle on a win and by selectChoice on a successful choice, each time
     * appending to rewardText.
     */
    public void reward(Player p, Gladiator g) {
        if (this.difficulty == 4) {
            // denariiReward doubles as the slave count here: built with 3, the player gains 3
            // slaves and then 100 denarii, because the field is overwritten before the payment
            // block below.
            for (int i = 0; i < this.denariiReward; i++) {
                p.AddSlave();
            }
            rewardText += GladiatorApp.getContextString(R.string.slaves_have_returned);
            this.denariiReward = 100;
        }

        if (this.difficulty == 5) {
            rewardText += GladiatorApp.getContextString(R.string.political_rival_killed);
        }

        // The rhino joins already injured, with a flesh wound of 2; the Diana ascension flag is
        // passed to the factory as for the enemy rhino in adversaries.
        if (this.difficulty == 6) {
            Beast b = BeastFactory.createWhiteRhino(Ascension.isMinimumDianaAscension(p.getAscensionLevel()));
            b.GetInjury().Injure(2, InjuryType.FleshWound);
            p.AddBeast(b);
            p.setWhiteRhinoJoined(true);
        }

        // A win sets founder-chain progress to 10, while a loss at this difficulty sets it to 0.
        if (this.difficulty == 7) {
            p.setFounderChainProgress(10);
            rewardText += GladiatorApp.getContextString(R.string.founder_chain_scrolls_found);
        }

        // Progress becomes 40 on a win against 23 on a loss; the player receives the axe and an
        // old Celtic shield.
        if (this.difficulty == 8) {
            p.setFounderChainProgress(40);
            rewardText += GladiatorApp.getContextString(R.string.founders_chain_axe_received);
            p.getWeapons().add(Weapon.GetFoundersAxe());
            p.getEquipment().add(Equipment.GetOldCelticShield());
            rewardText += GladiatorApp.getContextString(R.string.celtic_shield_found);
        }

        if (this.difficulty == 9) {
            p.setPericlesStatus(2);
            rewardText += GladiatorApp.getContextString(R.string.pericles_helmet_receive);
            p.getEquipment().add(Equipment.GetHelmetOfPericles());
        }

        // The blind monk is added only when the player has no Neokoros gladiator yet, and the
        // Pythia2 objective advances only while it exists and is active.
        if (this.difficulty == 10) {
            rewardText += GladiatorApp.getContextString(R.string.pythia_blind_monk_joined);
            if (p.GetGladiatorByType(LegendaryGladiatorType.Neokoros) == null) {
                p.AddGladiator(Seed.createNeokoros());
            }

            if (p.getObjective(ObjectiveType.Pythia2) != null && p.getObjective(ObjectiveType.Pythia2).isActive()) {
                p.getObjective(ObjectiveType.Pythia2).setProgress(1, p);
            }
        }

        // Sets the Troy story to 2, or, when the player has none, builds a fresh story object at
        // progress 0 and calls setProgress on it with 2.
        if (this.difficulty == 11) {
            rewardText = rewardText + GladiatorApp.getContextString(R.string.troy_champ_success);
            Story s = StoryFactory.getStory(StoryLine.RestorationOfTroy, p);
            if (s != null) {
                s.setProgress(p, 2);
            } else {
                Story newStory = new Story(StoryLine.RestorationOfTroy, 0);
                newStory.setProgress(p, 2);
            }
        }

        // Adds the sword and calls croceaMorsRetrieved; selectChoice for difficulty 150 checks
        // hasCroceaMors before any roll.
        if (this.difficulty == 150) {
            p.getWeapons().add(Weapon.GetCroceaMors());
            p.croceaMorsRetrieved();
            rewardText += GladiatorApp.getContextString(R.string.crocea_mors_retrieved);
        }

        if (this.difficulty == 200) {
            p.getEquipment().add(Equipment.GetAlexandersArmor());
            rewardText += GladiatorApp.getContextString(R.string.alexander_armor_retrieved);

        }

        if (this.difficulty == 201) {
            p.getWeapons().add(Weapon.GetBowOfApollo());
            rewardText += GladiatorApp.getContextString(R.string.bow_of_apollo_retrieved);
        }

        // The regalia item is added only while the status is below 3, and the status is then set
        // to 3, so a second reward adds text but no second item.
        if (this.difficulty == 250) {
            if (p.getHannibalSetStatus() < 3) {
                p.getEquipment().add(Equipment.GetHannibalsRegalia());
            }
            rewardText += GladiatorApp.getContextString(R.string.hannibals_regalia_retrieved);
            p.setHannibalSetStatus(3);
        }

        // Each story block pays out only at one exact progress value and then advances the story:
        // tomb 3 to 10, hag 3 to 4, grave robbing 2 to 10 and closer look 2 to 10. At any other
        // progress no item or story change happens, though money, influence and experience text
        // still follow.
        if (this.difficulty == 300) {
            Story s = StoryFactory.getStory(StoryLine.TombOfThePharaoh, p);
            if (s != null && s.getProgress() == 3) {
                p.getWeapons().add(Weapon.GetBlackDeath());
                rewardText += GladiatorApp.getContextString(R.string.black_death_regalia_retrieved);
                s.setProgress(p, 10);
            }
        }

        if (this.difficulty == 301) {
            Story s = StoryFactory.getStory(StoryLine.MysteriousHag, p);
            if (s != null && s.getProgress() == 3) {
                s.setProgress(p, 4);
            }
        }

        if (this.difficulty == 330) {
            Story s = StoryFactory.getStory(StoryLine.GraveRobbing, p);
            if (s != null && s.getProgress() == 2) {
                p.getItems().add(Item.GetSpectralReins());
                rewardText += GladiatorApp.getContextString(R.string.spectral_reins_retrieved);
                s.setProgress(p, 10);
            }
        }

        if (this.difficulty == 340) {
            Story s = StoryFactory.getStory(StoryLine.TakingACloserLook, p);
            if (s != null && s.getProgress() == 2) {
                p.getItems().add(new Item(ItemType.LookingGlass, QualityType.Regular));
                rewardText += GladiatorApp.getContextString(R.string.looking_glass_retrieved);
                s.setProgress(p, 10);
            }
        }

        // Only positive amounts are paid and reported, so the 0 left by the shorter constructors
        // adds nothing here.
        if (this.denariiReward > 0) {
            p.AddDenarii(this.denariiReward);
            rewardText += "\n\n" + this.denariiReward + " " + GladiatorApp.getContextString(R.string.denarii);
        }

        if (this.influenceReward > 0) {
            p.AddInfluence(this.influenceReward);
            rewardText += "\n\n" + this.influenceReward + " " + GladiatorApp.getContextString(R.string.influence);
        }

        // Reports originalDuration * 20 experience, e.g. 40 for two weeks; this method only writes
        // the text and changes no experience value itself.
        rewardText += String.format(GladiatorApp.getContextString(R.string.gladiator_earned_experience), originalDuration * 20);
        // A fresh TraitFactory builds the trait; the text line is added only when addTrait reports
        // success, so a trait the gladiator does not accept adds nothing.
        if (traitReward != null) {
            TraitFactory traitFactory = new TraitFactory();
            Trait t = traitFactory.CreateTrait(traitReward);
            // The bow is added before addTrait runs, so the player gets it even if the gladiator
            // does not take the trait.
            if (traitReward == TraitType.Marksman) {
                // marksmen also get a bow
                p.getWeapons().add(new Weapon(WeaponType.WoodenBow,QualityType.Old));
            }
            if (g.addTrait(t)) {
                rewardText += "\n\n" + String.format(GladiatorApp.getContextString(R.string.x_has_gained_y_trait), g.GetName(), t.getName());
            }
        }

        if (techniqueReward != null) {
            Technique t = TechniqueFactory.CreateTechnique(techniqueReward);

            // Learned with the flag true, and reported only when LearnTechnique returns true.
            if (g.LearnTechnique(t,true)) {
                rewardText += "\n\n" + String.format(GladiatorApp.getContextString(R.string.glad_has_gained_technique), t.GetName());
            }
        }
    }

    /**
     * Builds the enemies for the generic path from the ascension level and hard mode. adv runs
     * from 0 to 3: 1 at Sol, plus 1 in hard mode, plus 1 at Jupiter. The first, second and fourth
     * stats rise by adv and the third by adv * 5. At Sol in hard mode adv is 2, so the default
     * brigand becomes 10, 6, 40 and 7.
     */
    private ArrayList<ICombatant> adversaries (int ascensionMod, boolean hardMode) {

        ArrayList<ICombatant> adversaries = new ArrayList<>();
        // gain +1 for sol ascension, hard mode and jupiter ascension
        int adv = 0;
        if (Ascension.isMinimumSolAscension(ascensionMod)) {
            adv = 1;
        }

        if (hardMode) {
            adv++;
        }

        if (Ascension.isMinimumJupiterAscension(ascensionMod)) {
            adv++;
        }

        // Difficulties missing from this switch, including 1 and 51, fall to the lone brigand.
        switch(this.difficulty) {
            case 2: {
                Beast beast_lion;
                // At Diana ascension the lion is a random one from the factory instead of the
                // fixed lion.
                if (Ascension.isMinimumDianaAscension(ascensionMod)) {
                    beast_lion = BeastFactory.createRandomLion(new Random(), "Wild lion", true);
                } else {
                    beast_lion = BeastFactory.createLion("Wild lion");
                }

                adversaries.add(beast_lion);
                break;
            }
            case 3: {
                Gladiator bandit = new Gladiator(GladiatorApp.getContextString(R.string.bandit),
                        6 + adv,
                        5 + adv,
                        25 + adv * 5,
                        6 + adv,
                        "bandit",
                        1300);
                Gladiator highwayman = new Gladiator(GladiatorApp.getContextString(R.string.highwayman),
                        6 + adv,
                        5 + adv,
                        25 + adv * 5,
                        6 + adv,
                        "3",
                        1300);
                bandit.addTrait(TraitType.Sneaky);
                bandit.LearnTechnique(TechniqueType.Smash);
                highwayman.addTrait(TraitType.Killer);
                highwayman.LearnTechnique(TechniqueType.Feint);
                adversaries.add(bandit);
                adversaries.add(highwayman);
                break;
            }
            // A guard dog plus an abductor, with the wolf added first.
            case 4: {
                Gladiator abductor = new Gladiator(GladiatorApp.getContextString(R.string.abductor),
                        8 + adv,
                        8 + adv,
                        35 + adv * 5,
                        7 + adv,
                        "bandit",
                        1300);
                abductor.LearnTechnique(TechniqueType.Decimate);
                abductor.LearnTechnique(TechniqueType.Kick);
                abductor.addTrait(TraitType.Sneaky);
                Beast wolf = BeastFactory.createWolf(GladiatorApp.getContextString(R.string.guard_dog),false);
                adversaries.add(wolf);
                adversaries.add(abductor);
                break;
            }
            case 5: {
                Gladiator guard = new Gladiator(GladiatorApp.getContextString(R.string.guard),
                        9 + adv,
                        6 + adv,
                        35 + adv * 5,
                        6 + adv,
                        "6",
                        1300);
                guard.LearnTechnique(TechniqueType.Charge);
                guard.LearnTechnique(TechniqueType.Headbutt);
                guard.addTrait(TraitType.Enforcer);
                Beast dog;
                // Diana ascension upgrades the guard dog to a dire wolf.
                if (Ascension.isMinimumDianaAscension(ascensionMod)) {
                    dog = BeastFactory.createDireWolf(GladiatorApp.getContextString(R.string.guard_dog));
                } else {
                    dog = BeastFactory.createWolf(GladiatorApp.getContextString(R.string.guard_dog),false);
                }
                adversaries.add(dog);
                adversaries.add(guard);
                break;
            }
            case 6: {
                Beast b = BeastFactory.createWhiteRhino(Ascension.isMinimumDianaAscension(ascensionMod));
                adversaries.add(b);
                break;
            }
            // Two guards with no random element; the first also gains Preparation after Enforcer.
            case 7 :
                Gladiator guard1 = new Gladiator(GladiatorApp.getContextString(R.string.guard) + " I",
                        9 + adv,
                        6 + adv,
                        35 + adv * 5,
                        6 + adv,
                        "6",
                        1300);
                guard1.LearnTechnique(TechniqueType.Charge);
                guard1.LearnTechnique(TechniqueType.Headbutt);
                guard1.addTrait(TraitType.Enforcer);

                Gladiator guard2 = new Gladiator(GladiatorApp.getContextString(R.string.guard) + " II",
                        12 + adv,
                        4 + adv,
                        40 + adv * 5,
                        5 + adv,
                        "4",
                        1300);
                guard2.LearnTechnique(TechniqueType.Kick);
                guard2.LearnTechnique(TechniqueType.Decimate);
                guard2.addTrait(TraitType.Enforcer);

                guard1.addTrait(TraitType.Preparation);

                adversaries.add(guard1);
                adversaries.add(guard2);
                break;
            // Two graverobbers at levels 5 and 4; the first has the high fourth stat of 14 + adv.
            case 9:
                Gladiator graverobber = new Gladiator(GladiatorApp.getContextString(R.string.graverobber) + " I",
                        9 + adv,
                        6 + adv,
                        40 + adv * 5,
                        14 + adv,
                        "bandit",
                        1612);
                graverobber.setLevel(5);
                graverobber.LearnTechnique(TechniqueType.Charge);
                graverobber.LearnTechnique(TechniqueType.Feint);
                graverobber.addTrait(TraitType.Ambidextrous);
                graverobber.addTrait(TraitType.Untrustworthy);
                graverobber.addTrait(TraitType.PitFighter);
                graverobber.addTrait(TraitType.Sneaky);

                Gladiator graverobber2 = new Gladiator(GladiatorApp.getContextString(R.string.graverobber) + " II",
                        12 + adv,
                        4 + adv,
                        45 + adv * 5,
                        6 + adv,
                        "2",
                        1300);
                graverobber2.LearnTechnique(TechniqueType.Rampage);
                graverobber2.LearnTechnique(TechniqueType.Decimate);
                graverobber2.setLevel(4);
                graverobber2.addTrait(TraitType.Assassin);
                graverobber2.addTrait(TraitType.Tough);

                adversaries.add(graverobber);
                adversaries.add(graverobber2);
                break;
            // Three dire wolves; the third gains one strength step and four hit point steps before
            // any traits, and the trait tiers below stack with adv.
            case 10:
                Beast misha = BeastFactory.createDireWolf("Mangy Wolf");

                Beast pak = BeastFactory.createDireWolf("Rabid Wolf");

                Beast arktos = BeastFactory.createDireWolf("Dire Wolf");
                arktos.addStr();
                arktos.addHp();
                arktos.addHp();
                arktos.addHp();
                arktos.addHp();

                // Each tier adds two traits per wolf: adv 1 gives ThickHide and BestiaSummum, adv
                // 2 adds AnimalInstinct and FeralIntelligence, and adv 3 adds LightningSpeed and
                // PoisonedClaws.
                if (adv > 0) {
                    misha.addTrait(TraitType.ThickHide);
                    pak.addTrait(TraitType.ThickHide);
                    misha.addTrait(TraitType.BestiaSummum);
                    pak.addTrait(TraitType.BestiaSummum);
                    arktos.addTrait(TraitType.ThickHide);
                    arktos.addTrait(TraitType.BestiaSummum);
                }

                if (adv > 1) {
                    misha.addTrait(TraitType.AnimalInstinct);
                    pak.addTrait(TraitType.AnimalInstinct);
                    misha.addTrait(TraitType.FeralIntelligence);
                    pak.addTrait(TraitType.FeralIntelligence);
                    arktos.addTrait(TraitType.AnimalInstinct);
                    arktos.addTrait(TraitType.FeralIntelligence);
                }

                if (adv > 2) {
                    misha.addTrait(TraitType.LightningSpeed);
                    pak.addTrait(TraitType.LightningSpeed);
                    misha.addTrait(TraitType.PoisonedClaws);
                    pak.addTrait(TraitType.PoisonedClaws);
                    arktos.addTrait(TraitType.PoisonedClaws);
                    arktos.addTrait(TraitType.LightningSpeed);
                }

                adversaries.add(misha);
                adversaries.add(pak);
                adversaries.add(arktos);
                break;
            // Three assassins with high second and fourth stats; setEquipmentForAdversaries gives
            // all three wooden bows at this difficulty, and resolve adds the seeded ally to the
            // player's side.
            case 11:
                Gladiator troyguard = new Gladiator(GladiatorApp.getContextString(R.string.assassin) + " I",
                        12 + adv  ,
                        18 + adv,
                        40 + adv * 5,
                        18 + adv,
                        "2",
                        1300);
                troyguard.addTrait(TraitType.Sneaky);
                troyguard.addTrait(TraitType.Hunter);
                troyguard.addTrait(TraitType.Assassin);
                troyguard.LearnTechnique(TechniqueType.HailOfArrows);
                troyguard.LearnTechnique(TechniqueType.Rally);

                Gladiator troyguard2 = new Gladiator(GladiatorApp.getContextString(R.string.assassin) + " II",
                        12 + adv  ,
                        18 + adv,
                        45 + adv * 5,
                        17 + adv,
                        "3",
                        1300);
                troyguard2.addTrait(TraitType.Sneaky);
                troyguard2.addTrait(TraitType.Agile);
                troyguard2.addTrait(TraitType.Assassin);
                troyguard2.LearnTechnique(TechniqueType.Disarm);

                Gladiator troyguard3 = new Gladiator(GladiatorApp.getContextString(R.string.assassin) + " III",
                        12 + adv  ,
                        16 + adv,
                        35 + adv * 5,
                        16 + adv,
                        "4",
                        1300);
                troyguard3.addTrait(TraitType.Sneaky);
                troyguard3.addTrait(TraitType.Killer);
                troyguard3.addTrait(TraitType.Assassin);
                troyguard3.LearnTechnique(TechniqueType.Gouge);

                adversaries.add(troyguard);
                adversaries.add(troyguard2);
                adversaries.add(troyguard3);
                break;
            default: {
                // default: a lone brigand
                Gladiator defaultBrigand = new Gladiator(GladiatorApp.getContextString(R.string.brigand),
                        8 + adv,
                        4 + adv,
                        30 + adv * 5,
                        5 + adv,
                        "bandit",
                        1300);
                defaultBrigand.addTrait(TraitType.Sneaky);
                defaultBrigand.LearnTechnique(TechniqueType.Kick);
                adversaries.add(defaultBrigand);
                break;
            }
        }

        return adversaries;
    }

    public Battle getBattle() {
        return battle;
    }

    /**
     * Convenience overload that rolls with a fresh Random.
     */
    public boolean selectChoice(AdventureChoice ac, Gladiator g, Player p, World w) {
        return selectChoice(ac, g, p, w, new Random());
    }

    /**
     * Applies one choice and returns whether it succeeded; a true return means reward has already
     * run. Choices that lead into a battle (the robbery, the correct sphinx answer and each
     * expedition choice) leave successChoice false and return false. For expeditions the result
     * lies in intermediateMessage and choiceScore.
     */
    public boolean selectChoice(AdventureChoice ac, Gladiator g, Player p, World w, Random r) {
        // special case
        if (this.difficulty == 150) {
            // make sure it hasn't been quested already
            if (p.hasCroceaMors()) {
                // If the player already holds the sword, the call ends with successChoice true and
                // a replacement failure text, returning false without reward.
                this.successChoice = true;
                this.failureMessage = GladiatorApp.getContextString(R.string.crocea_mors_already_gone);
                return false;
            }
        }

        // Cleared before the switch, so branches that never set it, such as the expedition ones,
        // count as not succeeded.
        this.successChoice = false;
        int croceaMorsBonus = 0;
        switch(ac) {
            // Only sets up the robbery battle; no roll and no reward here.
            case RobMerchant:
                adventureResultOverride = AdventureResult.ChoiceBattle;
                intermediateMessage = GladiatorApp.getContextString(R.string.hannibals_regalia_rob);
                break;
            case StealMerchant:
                // The steal score is cunning plus half initiative, using integer division, plus
                // trait and Punic bonuses; with cunning 20, initiative 10 and Thief it is 20 + 5 +
                // 25 = 50.
                int difficultyStealScore = g.GetCunning() + (g.GetInitiative() / 2);
                if (g.hasTrait(TraitType.Thief)) {
                    difficultyStealScore += 25;
                }
                if (g.hasTrait(TraitType.Underhanded)) {
                    difficultyStealScore += 5;
                }
                if (g.hasTrait(TraitType.Sneaky)) {
                    difficultyStealScore += 10;
                }
                if (g.hasTrait(TraitType.Blind)) {
                    difficultyStealScore += 10;
                }
                if (g.hasTrait(TraitType.Underdog)) {
                    difficultyStealScore += 5;
                }
                if (g.getOriginType() == OriginType.Punic) {
                    difficultyStealScore += 5;
                }

                // roll d80 and add the steal score, success above 80
                int stealSuccessCheck = r.nextInt(80) + difficultyStealScore;
                // r.nextInt(80) yields 0 to 79, so with a score of 50 the check passes on rolls of
                // 31 or more, 49 chances in 80; a score of 81 or more passes on any roll.
                if (stealSuccessCheck > 80) {
                    // success
                    this.successChoice = true;
                    this.successMessage = String.format(GladiatorApp.getContextString(R.string.hannibals_regalia_stolen), g.GetName());
                } else {
                    // fail
                    this.successChoice = false;
                    InjuryFactory inf = new InjuryFactory();
                    // On failure an injury is rolled with the gladiator's injury proneness raised
                    // by 4; if that kills the gladiator, the cause of death is recorded before the
                    // message picks the dead, injured or unharmed text.
                    boolean injured = inf.GenerateInjury(g.GetInjuryProne() + 4, g.GetInjury(), true);
                    if (g.IsDead()) {
                        g.setCauseOfDeath(GladiatorApp.getContextString(R.string.killed_on_and_adventure));
                    }
                    this.failureMessage = injured ? g.GetInjury().GetInjuryType() == InjuryType.Dead ? String.format(GladiatorApp.getContextString(R.string.hannibals_regalia_fail_dead), g.GetName()) : String.format(GladiatorApp.getContextString(R.string.hannibals_regalia_fail_injured), g.GetName(), g.GetInjury().GetName()) : String.format(GladiatorApp.getContextString(R.string.hannibals_regalia_fail_uninjured), g.GetName());
                }
                // The Choice override means no battle follows; success here goes straight to
                // reward.
                adventureResultOverride = AdventureResult.Choice;
                break;
            case PayMerchant:
                // Same prices as getChoiceText shows: 1500 for a Punic gladiator, 2000 otherwise.
                // Money is taken only when the player can pay in full, and a shortfall fails with
                // no other cost.
                int cost = g.getOriginType() == OriginType.Punic ? 1500 : 2000;
                if (p.GetDenarii() >= cost) {
                    this.successChoice = true;
                    this.successMessage = String.format(GladiatorApp.getContextString(R.string.hannibals_regalia_bought), g.GetName());
                    p.SubtractDenarii(cost);
                } else {
                    this.successChoice = false;
                    this.failureMessage = String.format(GladiatorApp.getContextString(R.string.hannibals_regalia_fail_bought), g.GetName());
                }
                adventureResultOverride = AdventureResult.Choice;
                break;
            // Correct answer: not yet a success; the ChoiceBattle override sends the adventure
            // into the tomb fight.
            case SphinxAnswerMan:
                intermediateMessage = String.format(GladiatorApp.getContextString(R.string.sphinx_human_correct), g.GetName());
                adventureResultOverride = AdventureResult.ChoiceBattle;
                break;
            // Both wrong answers fail at once and send the tomb story back to progress 0, the same
            // reset a lost tomb fight causes.
            case SphinxAnswerCaterpillar:
                this.successChoice = false;
                this.failureMessage = String.format(GladiatorApp.getContextString(R.string.sphinx_caterpillar_wrong), g.GetName());
                this.adventureResultOverride = AdventureResult.Choice;
                Story sc = StoryFactory.getStory(StoryLine.TombOfThePharaoh, p);
                if (sc != null) {
                    sc.setProgress(p, 0);
                }
                break;
            case SphinxAnswerTree:
                this.successChoice = false;
                this.failureMessage = String.format(GladiatorApp.getContextString(R.string.sphinx_tree_wrong), g.GetName());
                this.adventureResultOverride = AdventureResult.Choice;
                Story st = StoryFactory.getStory(StoryLine.TombOfThePharaoh, p);
                if (st != null) {
                    st.setProgress(p, 0);
                }
                break;
            // Apart from GetSwordWithRandomChance, the sword choices roll r.nextInt(50) in safe
            // variants or r.nextInt(75) in risky ones. Each adds one statistic and, except
            // GetSwordWithHealthRisky, trait bonuses of 5, and must beat a fixed bar. Here cunning
            // 15 with Underhanded gives 20, so rolls of 19 to 49 pass, 31 chances in 50.
            case GetSwordWithCunning:
                if (g.hasTrait(TraitType.Underhanded)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.Untrustworthy)) {
                    croceaMorsBonus += 5;
                }
                if (r.nextInt(50) + g.GetCunning() + croceaMorsBonus > 38) {
                    this.successChoice = true;
                    this.successMessage = GladiatorApp.getContextString(R.string.crocea_mors_choice_1);
                } else {
                    this.successChoice = false;
                    InjuryFactory inf = new InjuryFactory();
                    // Failure rolls an injury with proneness +4 and the third flag false; only the
                    // variants passing true also record a cause of death.
                    boolean injured = inf.GenerateInjury(g.GetInjuryProne() + 4, g.GetInjury(), false);

                    this.failureMessage = String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_1_fail), injured ? GladiatorApp.getContextString(R.string.crocea_mors_choice_1_fail_injured) + " " + g.GetInjury().GetName() : GladiatorApp.getContextString(R.string.crocea_mors_choice_1_fail_uninjured));
                }
                break;
            case GetSwordWithCunningRisky:
                if (g.hasTrait(TraitType.Underhanded)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.Untrustworthy)) {
                    croceaMorsBonus += 5;
                }
                // Risky cunning uses a wider roll but a bar of 60: cunning 15 with both bonuses
                // gives 25, so rolls of 36 to 74 pass, 39 chances in 75. Failure raises proneness
                // by 6.
                if (r.nextInt(75) + g.GetCunning() + croceaMorsBonus > 60) {
                    this.successChoice = true;
                    this.successMessage = GladiatorApp.getContextString(R.string.crocea_mors_choice_2);
                } else {
                    this.successChoice = false;
                    InjuryFactory inf = new InjuryFactory();
                    boolean injured = inf.GenerateInjury(g.GetInjuryProne() + 6, g.GetInjury(), true);

                    if (g.IsDead()) {
                        g.setCauseOfDeath(GladiatorApp.getContextString(R.string.killed_on_and_adventure));
                    }
                    this.failureMessage = String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_2_fail), injured ? GladiatorApp.getContextString(R.string.crocea_mors_choice_2_fail_injured) + " " + g.GetInjury().GetName() : GladiatorApp.getContextString(R.string.crocea_mors_choice_2_fail_uninjured));
                }
                break;
            case GetSwordWithHealth:
                if (g.hasTrait(TraitType.Tough)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.Indomitable)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.BacchusChampion)) {
                    croceaMorsBonus += 5;
                }

                // Max life is divided by 5 with integer division, so 100 max life adds 20 and,
                // with no traits, rolls of 23 to 49 pass, 27 chances in 50.
                if (r.nextInt(50) + g.GetMaxLife() / 5 + croceaMorsBonus > 42) {
                    this.successChoice = true;
                    this.successMessage = GladiatorApp.getContextString(R.string.crocea_mors_choice_3);
                } else {
                    this.successChoice = false;
                    InjuryFactory inf = new InjuryFactory();
                    boolean injured = inf.GenerateInjury(g.GetInjuryProne() + 5, g.GetInjury(), false);

                    this.failureMessage = String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_3_fail), g.GetName(), injured ? String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_3_fail_injured), g.GetInjury().GetName()) : "");
                }
                break;
            case GetSwordWithHealthRisky:
                // No trait bonus here: 100 max life needs a roll above 40, 34 chances in 75.
                if (r.nextInt(75) + g.GetMaxLife() / 5 > 60) {
                    this.successChoice = true;
                    this.successMessage = GladiatorApp.getContextString(R.string.crocea_mors_choice_4);
                } else {
                    this.successChoice = false;
                    InjuryFactory inf = new InjuryFactory();
                    boolean injured = inf.GenerateInjury(g.GetInjuryProne() + 5, g.GetInjury(), false);

                    this.failureMessage = String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_4_fail), g.GetName(), injured ? String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_3_fail_injured), g.GetInjury().GetName()) : "");
                }
                break;
            case GetSwordWithInitiative:
                if (g.hasTrait(TraitType.Thief)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.Agile)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.Sneaky)) {
                    croceaMorsBonus += 5;
                }
                // Initiative 20 with Agile gives 25, so rolls of 19 to 49 pass, 31 chances in 50;
                // failure adds 6 to proneness.
                if (r.nextInt(50) + g.GetInitiative() + croceaMorsBonus > 43) {
                    this.successChoice = true;
                    this.successMessage = String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_5), g.GetName());
                } else {
                    this.successChoice = false;
                    InjuryFactory inf = new InjuryFactory();
                    boolean injured = inf.GenerateInjury(g.GetInjuryProne() + 6, g.GetInjury(), false);

                    this.failureMessage = String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_5_fail), g.GetName(), injured ? " " + String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_5_fail_injured), g.GetInjury().GetName()) : " " + GladiatorApp.getContextString(R.string.crocea_mors_choice_5_fail_uninjured));
                }
                break;
            case GetSwordWithInitiativeRisky:
                if (g.hasTrait(TraitType.Ruthless)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.Enforcer)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.Psychopath)) {
                    croceaMorsBonus += 5;
                }
                // A bar of 66 on a 0 to 74 roll: initiative 20 with Ruthless needs 42 or more, 33
                // chances in 75. Failure raises proneness by 8.
                if (r.nextInt(75) + g.GetInitiative() + croceaMorsBonus > 66) {
                    this.successChoice = true;
                    this.successMessage = String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_6), g.GetName());
                } else {
                    this.successChoice = false;
                    InjuryFactory inf = new InjuryFactory();
                    boolean injured = inf.GenerateInjury(g.GetInjuryProne() + 8, g.GetInjury(), true);

                    // An uninjured failure still gives the player a slave; an injured one does
                    // not.
                    if (!injured) {
                        p.AddSlave();
                    }
                    if (g.IsDead()) {
                        g.setCauseOfDeath(GladiatorApp.getContextString(R.string.killed_on_and_adventure));
                    }
                    this.failureMessage = String.format("%s%s", g.GetName(), injured ? " " + String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_6_fail), g.GetInjury().GetInjuryType() == InjuryType.Dead ? ", " + GladiatorApp.getContextString(R.string.crocea_mors_choice_6_fail_dead) : ", " + String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_6_fail_injured), g.GetInjury().GetName())) : " " + GladiatorApp.getContextString(R.string.crocea_mors_choice_6_fail_uninjured));
                }
                break;
            case GetSwordWithStrength:
                if (g.hasTrait(TraitType.Pugilist)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.FistsOfSteel)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.PankrationChampion)) {
                    croceaMorsBonus += 5;
                }
                // Strength 20 with Pugilist needs a roll above 21, 28 chances in 50; failure adds
                // 7 to proneness.
                if (r.nextInt(50) + g.GetStrength() + croceaMorsBonus > 46) {
                    this.successChoice = true;
                    this.successMessage = String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_7), g.GetName());
                } else {
                    this.successChoice = false;
                    InjuryFactory inf = new InjuryFactory();
                    boolean injured = inf.GenerateInjury(g.GetInjuryProne() + 7, g.GetInjury(), false);

                    this.failureMessage = String.format("%s%s", g.GetName(), injured ? " " + String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_7_fail_injured), g.GetInjury().GetName()) : " " + GladiatorApp.getContextString(R.string.crocea_mors_choice_7_fail_uninjured));
                }
                break;
            case GetSwordWithStrengthRisky:
                if (g.hasTrait(TraitType.OneManArmy)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.Killer)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.Strong)) {
                    croceaMorsBonus += 5;
                }
                // Same bar as the risky initiative choice; failure raises proneness by 9, the most
                // of any choice in this method.
                if (r.nextInt(75) + g.GetStrength() + croceaMorsBonus > 66) {
                    this.successChoice = true;
                    this.successMessage = String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_8), g.GetName());
                } else {
                    this.successChoice = false;
                    InjuryFactory inf = new InjuryFactory();
                    boolean injured = inf.GenerateInjury(g.GetInjuryProne() + 9, g.GetInjury(), true);

                    if (g.IsDead()) {
                        g.setCauseOfDeath(GladiatorApp.getContextString(R.string.killed_on_and_adventure));
                    }
                    this.failureMessage = String.format("%s%s", g.GetName(), injured ? " " + GladiatorApp.getContextString(R.string.crocea_mors_choice_8_fail) + (g.GetInjury().GetInjuryType() == InjuryType.Dead ? ", " + GladiatorApp.getContextString(R.string.crocea_mors_choice_8_fail_dead) : ", " + String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_8_fail_injured), g.GetInjury().GetName())) : " " + GladiatorApp.getContextString(R.string.crocea_mors_choice_8_fail_uninjured));
                }
                break;
            // Pure chance against r.nextInt(100): with no bonus trait only rolls of 76 to 99 pass,
            // 24 chances in 100. Failure adds 8 to proneness.
            case GetSwordWithRandomChance:
                if (g.hasTrait(TraitType.Tactician)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.Adventurous)) {
                    croceaMorsBonus += 5;
                }
                if (g.hasTrait(TraitType.Loyal)) {
                    croceaMorsBonus += 5;
                }
                // The bonus lowers the bar: with all three traits rolls above 60 succeed.
                if (r.nextInt(100) > 75 - croceaMorsBonus) {
                    this.successChoice = true;
                    this.successMessage = String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_9), g.GetName());
                } else {
                    this.successChoice = false;
                    InjuryFactory inf = new InjuryFactory();
                    boolean injured = inf.GenerateInjury(g.GetInjuryProne() + 8, g.GetInjury(), true);
                    if (g.IsDead()) {
                        g.setCauseOfDeath(GladiatorApp.getContextString(R.string.killed_on_and_adventure));
                    }
                    this.failureMessage = injured ? g.GetInjury().GetInjuryType() == InjuryType.Dead ? String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_9_fail_dead), g.GetName()) : String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_9_fail_injured), g.GetName(), g.GetInjury().GetName()) : String.format(GladiatorApp.getContextString(R.string.crocea_mors_choice_9_fail_uninjured), g.GetName());
                }
                break;
            case Encircle:
                Expedition e = p.getExpedition();
                // Without an expedition the call returns false before reward or any message is
                // set.
                if (e == null) {
                    return false;
                }
                int successChanceModArmySize = successChanceBonusArmySize(e, w);
                int successChanceModGeneral = successBonusGeneral(g, w.GetRogueLeader());
                // Needs r.nextInt(100) + 50 + army bonus + general bonus of at least 100; with a
                // 15 army bonus and no rebel leader (25) the sum is 90 plus the roll, so rolls of
                // 10 or more pass, 90 chances in 100.
                if (r.nextInt(100) + 50 + successChanceModArmySize + successChanceModGeneral >= 100) {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_1);
                    // Sets extermination on success and clears it on failure; resolve reads this
                    // flag when it sizes the expedition battle, adding 2 to its difficulty when
                    // the expedition is not outnumbered.
                    p.getExpedition().setExtermination(true);
                } else {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_1_fail);
                    p.getExpedition().setExtermination(false);
                    choiceScore = -0.1d;
                }
                break;
            case NightAttack:
                Gladiator rebelLeader = w.GetRogueLeader();
                successChanceModGeneral = successBonusGeneral(g, rebelLeader);
                // A rebel leader with Preparation cuts the chance by 30, on top of the leader
                // comparison above.
                if (rebelLeader != null && rebelLeader.hasTrait(TraitType.Preparation)) {
                    successChanceModGeneral -= 30;
                }

                // Turns the general bonus into the target: with no rebel leader it is 50 + 25 =
                // 75, and 85 with Sneaky, so rolls of 15 or more pass.
                successChanceModGeneral = 50 + successChanceModGeneral;
                if (g.hasTrait(TraitType.Sneaky)) {
                    successChanceModGeneral += 10;
                }
                if (g.hasTrait(TraitType.Underhanded)) {
                    successChanceModGeneral += 5;
                }

                if (r.nextInt(100) + successChanceModGeneral >= 100) {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_2);
                    choiceScore = 0.2d;

                } else {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_2_fail);
                    choiceScore = -0.2d;
                }
                break;
            case SendScouts:
                Expedition expedition = p.getExpedition();
                if (expedition == null) {
                    return false;
                }

                successChanceModArmySize = successChanceBonusArmySize(expedition, w);
                // Starts at 40 plus the army bonus alone. When the expedition's militia is at most
                // the rebel army but at least half of it, the bonus is -15, so the target is 25
                // and, without traits, only rolls of 75 or more pass.
                successChanceModGeneral = 50 - 10 + successChanceModArmySize;
                if (g.hasTrait(TraitType.Tactician)) {
                    successChanceModGeneral += 5;
                }

                if (g.hasTrait(TraitType.Alert)) {
                    successChanceModGeneral += 5;
                }
                if (r.nextInt(100) + successChanceModGeneral >= 100) {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_3);
                    choiceScore = 0.2d;

                } else {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_3_fail);
                    choiceScore = -0.1d;
                }
                break;
            case SplitForces:
                expedition = p.getExpedition();
                if (expedition == null) {
                    return false;
                }
                // Both bonuses are halved with integer division, which truncates toward zero: -15
                // becomes -7 and 25 becomes 12, giving 60 - 7 + 12 = 65 before trait changes.
                successChanceModArmySize = successChanceBonusArmySize(expedition, w) / 2;
                Gladiator leader = w.GetRogueLeader();
                successChanceModGeneral = successBonusGeneral(g, leader) / 2;
                successChanceModGeneral = 50 + 10 + successChanceModArmySize + successChanceModGeneral;

                // A Spartacus leader costs 30 here, on top of the penalties already inside
                // successBonusGeneral.
                if (leader != null && leader.getLegendaryType() == LegendaryGladiatorType.Spartacus) {
                    successChanceModGeneral -= 30;
                }

                if (g.hasTrait(TraitType.Hunter)) {
                    successChanceModGeneral += 5;
                }
                if (g.hasTrait(TraitType.Veteran)) {
                    successChanceModGeneral += 5;
                }

                if (r.nextInt(100) + successChanceModGeneral >= 100) {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_4);
                    choiceScore = 0.2d;

                } else {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_4_fail);
                    choiceScore = -0.3d;
                }
                break;
            // Ignores armies and the rebel leader: the bar is 50, so the base chance is 50 in 100
            // and each of the two traits adds 5.
            case StormDefenses:
                successChanceModGeneral = 0;
                if (g.hasTrait(TraitType.AllIn)) {
                    successChanceModGeneral += 5;
                }
                if (g.hasTrait(TraitType.Temperamental)) {
                    successChanceModGeneral += 5;
                }
                if (r.nextInt(100) + successChanceModGeneral >= 50) {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_5);
                    choiceScore = 0.1d;

                } else {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_5_fail);
                    choiceScore = -0.1d;
                }
                break;
            // Target of 40 plus the general bonus; Blind adds 30, so a Blind gladiator facing no
            // rebel leader reaches 95 and passes on rolls of 5 or more.
            case UseFog:
                successChanceModGeneral = successBonusGeneral(g, w.GetRogueLeader());
                successChanceModGeneral = 40 + successChanceModGeneral;
                if (g.hasTrait(TraitType.Blind)) {
                    successChanceModGeneral += 30;
                }
                if (g.hasTrait(TraitType.Sneaky)) {
                    successChanceModGeneral += 10;
                }
                if (r.nextInt(100) + successChanceModGeneral >= 100) {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_6);
                    choiceScore = 0.3d;

                } else {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_6_fail);
                    choiceScore = -0.3d;
                }
                break;
            // Highest base of the expedition choices at 70, and it shares the lowest success score
            // of 0.1; with no rebel leader it reaches 95 and fails only on rolls of 0 to 4.
            case Wait:
                leader = w.GetRogueLeader();
                successChanceModGeneral = successBonusGeneral(g, leader);
                successChanceModGeneral = 70 + successChanceModGeneral;
                if (leader != null && leader.getLegendaryType() == LegendaryGladiatorType.Spartacus) {
                    successChanceModGeneral -= 10;
                }

                if (g.hasTrait(TraitType.Preparation)) {
                    successChanceModGeneral += 10;
                }
                if (r.nextInt(100) + successChanceModGeneral >= 100) {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_7);
                    choiceScore = 0.1d;

                } else {
                    intermediateMessage = GladiatorApp.getContextString(R.string.expedition_choice_7_fail);
                    choiceScore = -0.2d;
                }
                break;
        }

        // Reward runs for any choice that set successChoice true, including a successful merchant
        // theft or purchase and each successful sword attempt.
        if (successChoice) {
            reward(p, g);
        }

        return successChoice;
    }

    /**
     * Bonus from comparing the gladiator with the rebel leader: 25 when there is none. Otherwise
     * cunning gives ±10, with ties counting against the gladiator. Spartacus costs 5, Tactician on
     * either side gives ±10, and Veteran and RebelSlayer on the gladiator add 5 each. Cunning 12
     * against a Tactician leader with 10, for a Veteran gladiator, gives 10 - 10 + 5 = 5.
     */
    private int successBonusGeneral(Gladiator g, Gladiator rebelLeader) {
        if (rebelLeader == null) {
            return 25;
        }

        int bonus = g.GetCunning() > rebelLeader.GetCunning() ? 10 : -10;
        if (rebelLeader.getLegendaryType() == LegendaryGladiatorType.Spartacus) {
            bonus -= 5;
        }

        if (g.hasTrait(TraitType.Tactician)) {
            bonus = bonus + 10;
        }

        if (rebelLeader.hasTrait(TraitType.Tactician)) {
            bonus = bonus - 10;
        }

        if (g.hasTrait(TraitType.Veteran)) {
            bonus = bonus + 5;
        }
        if (g.hasTrait(TraitType.RebelSlayer)) {
            bonus = bonus + 5;
        }

        return bonus;
    }

    /**
     * Only the expedition's militia is compared, against the world's total slave army; defense
     * slaves and the expedition's own slaves do not count here. With an army of 40, militia 100
     * gives 30, 60 gives 15, 30 gives -15 and 15 gives -30; militia of exactly 40 falls to -15.
     */
    private int successChanceBonusArmySize(Expedition e, World w) {
        int slaveArmy = w.getTotalSlaveArmySize();
        int successChanceModArmySize;
        if (e.getMilitia() > slaveArmy) {
            if (e.getMilitia() > slaveArmy * 2) {
                successChanceModArmySize = 30;
            } else {
                successChanceModArmySize = 15;
            }
        } else {
            if (e.getMilitia() * 2 < slaveArmy) {
                successChanceModArmySize = -30;
            } else {
                successChanceModArmySize = -15;
            }
        }
        return successChanceModArmySize;
    }

    /**
     * Static: needs only the choice and, for the price, the gladiator's origin, with the same
     * Punic discount as selectChoice. Returns null for any choice the switch does not list.
     */
    public static String getChoiceText(AdventureChoice ac, Gladiator g) {
        switch(ac) {
            case RobMerchant:
                return GladiatorApp.getContextString(R.string.hannibal_rob_merchant);
            case StealMerchant:
                return GladiatorApp.getContextString(R.string.hannibal_steal_merchant);
            case PayMerchant:
                int gold = 2000;
                if (g.getOriginType() == OriginType.Punic) {
                    gold = 1500;
                }
                return String.format(GladiatorApp.getContextString(R.string.hannibal_pay_merchant), gold);
            case SphinxAnswerMan:
                return GladiatorApp.getContextString(R.string.sphinx_answer_man);
            case SphinxAnswerCaterpillar:
                return GladiatorApp.getContextString(R.string.sphinx_answer_caterpillar);
            case SphinxAnswerTree:
                return GladiatorApp.getContextString(R.string.sphinx_answer_tree);
            case GetSwordWithCunning:
                return GladiatorApp.getContextString(R.string.crocea_mors_option_1);
            case GetSwordWithCunningRisky:
                return GladiatorApp.getContextString(R.string.crocea_mors_option_2);
            case GetSwordWithHealth:
                return GladiatorApp.getContextString(R.string.crocea_mors_option_3);
            case GetSwordWithHealthRisky:
                // no localized text yet
                return "TODO";
            case GetSwordWithInitiative:
                return GladiatorApp.getContextString(R.string.crocea_mors_option_4);
            case GetSwordWithInitiativeRisky:
                return GladiatorApp.getContextString(R.string.crocea_mors_option_5);
            case GetSwordWithStrength:
                return GladiatorApp.getContextString(R.string.crocea_mors_option_6);
            case GetSwordWithStrengthRisky:
                return GladiatorApp.getContextString(R.string.crocea_mors_option_7);
            case GetSwordWithRandomChance:
                return GladiatorApp.getContextString(R.string.crocea_mors_option_8);
            case Encircle:
                return GladiatorApp.getContextString(R.string.expedition_option_1);
            case NightAttack:
                return GladiatorApp.getContextString(R.string.expedition_option_2) ;
            case SendScouts:
                return GladiatorApp.getContextString(R.string.expedition_option_3);
            case SplitForces:
                return GladiatorApp.getContextString(R.string.expedition_option_4);
            case StormDefenses:
                return GladiatorApp.getContextString(R.string.expedition_option_5);
            case UseFog:
                return GladiatorApp.getContextString(R.string.expedition_option_6);
            case Wait:
                return GladiatorApp.getContextString(R.string.expedition_option_7);
        }
        return null;
    }

    /**
     * Choice lists depend on difficulty. 150 draws three distinct options from a pool of eight,
     * and 250 and 300 return fixed lists of three. Expeditions draw three of seven, and every
     * other difficulty returns an empty list. The Random is new per call, so repeated calls can
     * offer different options.
     */
    public ArrayList<AdventureChoice> getChoices(Player p, Gladiator g) {
        Random r = new Random();
        ArrayList<AdventureChoice> choices = new ArrayList<>();
        ArrayList<AdventureChoice> choiceOptions = new ArrayList<>();
        if (this.difficulty == 150) {
            choiceOptions.add(AdventureChoice.GetSwordWithInitiative);
            choiceOptions.add(AdventureChoice.GetSwordWithRandomChance);
            choiceOptions.add(AdventureChoice.GetSwordWithCunning);
            choiceOptions.add(AdventureChoice.GetSwordWithCunningRisky);
            choiceOptions.add(AdventureChoice.GetSwordWithHealth);
            choiceOptions.add(AdventureChoice.GetSwordWithInitiativeRisky);
            choiceOptions.add(AdventureChoice.GetSwordWithStrength);
            choiceOptions.add(AdventureChoice.GetSwordWithStrengthRisky);
            // Each remove shrinks the pool, so the indices range over 8, then 7, then 6 entries
            // and no option repeats; GetSwordWithHealthRisky is not in this pool.
            choices.add(choiceOptions.remove(r.nextInt(choiceOptions.size())));
            choices.add(choiceOptions.remove(r.nextInt(choiceOptions.size())));
            choices.add(choiceOptions.remove(r.nextInt(choiceOptions.size())));
            return choices;
        } else if (this.difficulty == 250) {
            choices.add(AdventureChoice.RobMerchant);
            choices.add(AdventureChoice.StealMerchant);
            choices.add(AdventureChoice.PayMerchant);
            return choices;
        } else if (this.difficulty == 300) {
            choices.add(AdventureChoice.SphinxAnswerMan);
            choices.add(AdventureChoice.SphinxAnswerTree);
            choices.add(AdventureChoice.SphinxAnswerCaterpillar);
            return choices;
        }

        // expeditions pick three random choices
        if (getAdventureType() == AdventureType.Expedition) {
            choiceOptions.add(AdventureChoice.UseFog);
            choiceOptions.add(AdventureChoice.NightAttack);
            choiceOptions.add(AdventureChoice.Wait);
            choiceOptions.add(AdventureChoice.StormDefenses);
            choiceOptions.add(AdventureChoice.SendScouts);
            choiceOptions.add(AdventureChoice.Encircle);
            choiceOptions.add(AdventureChoice.SplitForces);
            choices.add(choiceOptions.remove(r.nextInt(choiceOptions.size())));
            choices.add(choiceOptions.remove(r.nextInt(choiceOptions.size())));
            choices.add(choiceOptions.remove(r.nextInt(choiceOptions.size())));
        }
        return choices;
    }

    public AdventureResult getAdventureResultOverride() {
        return adventureResultOverride;
    }

    /**
     * Expedition purely by difficulty 51, whether or not the player currently has an expedition.
     */
    public AdventureType getAdventureType() {
        if (this.difficulty == 51) {
            return AdventureType.Expedition;
        }

        return AdventureType.Adventure;
    }

    /**
     * choiceScore as last set by an expedition choice in selectChoice, or 0 if none has run.
     */
    public double getExpeditionChoiceBonus() {
        return choiceScore;
    }

    /**
     * Empty until a robbery, a correct sphinx answer or an expedition roll sets it.
     */
    public String getIntermediateResult() {
        return intermediateMessage;
    }

    /**
     * Returns the stored text directly, without the success check that getResult makes.
     */
    public String getFailureMessage() {
        return failureMessage;
    }

    public int getDuration() {
        return duration;
    }

    public void setExpeditionRebelLeader(Gladiator expeditionRebelLeader) {
        this.expeditionRebelLeader = expeditionRebelLeader;
    }

    public Gladiator getExpeditionRebelLeader() {
        return expeditionRebelLeader;
    }

}
