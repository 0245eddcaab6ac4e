/*
 * Holds the shared state of one game world: the market stock of gladiators, beasts, weapons,
 * equipment, mounts and items; the scheduled tournament events and this week's tournaments;
 * leagues and laws; and the rebel army, made up of rogue gladiators, escaped slaves and plundered
 * gold. AppendWeek is the weekly tick. It advances the week, drops or reschedules past events,
 * keeps last week's market lists as the "old" lists and regenerates stock, and grows the rebel
 * army. It then fires the scripted week-based story beats and resolves the active league last.
 * SeedWeekTournaments turns the current week's events into Tournament objects, and
 * resolveTournaments or resolveMultiplayerTournaments auto-play the ones the player is not
 * watching. Several fields are transient and several accessors build a list when their field is
 * null, so callers should go through those accessors rather than the raw fields.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.GladiatorEditorActivity;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.enums.LawType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.MountedTournamentType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.factories.ReportFactory;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.factories.TechniqueFactory;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Event;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Law;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Tournament;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.Trait;
import com.dordenex.gladiatormanager.world.TransferMessage;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Mount;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.classes.GladiatorClassFactory;
import com.dordenex.gladiatormanager.world.influence.Influence;
import com.dordenex.gladiatormanager.world.league.League;
import com.dordenex.gladiatormanager.world.league.LeagueScore;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class World {
    /**
     * Current market gladiators; AppendWeek replaces this list each week, and
     * setCustomGladiatorInShop or the Theokoles check may add to the new list.
     */
    private ArrayList<Gladiator> _gladiators;
    private ArrayList<Beast> _beasts;
    private ArrayList<TournamentEvent> _tournamentEvents;
    /**
     * Built by SeedWeekTournaments from the events of the current week; transient, so it can be
     * null after loading, which is why AppendWeek and getActiveTournament check it for null.
     */
    private transient ArrayList<Tournament> _tournaments;
    /**
     * Retired gladiators; handleRudisGladiators may bring one of them back in a given week.
     */
    private ArrayList<Gladiator> _rudisGladiators;
    /**
     * Senate laws, seeded at construction and re-seeded by getLaws when null.
     */
    private ArrayList<Law> laws;
    private ArrayList<Weapon> _weapons;
    private ArrayList<Equipment> _equipment;
    private ArrayList<Mount> _mounts;
    private ArrayList<Item> _items;
    /**
     * The remaining lists hold the previous week's market stock; AppendWeek points them at the old
     * lists just before generating new ones, and the getOld accessors expose them.
     */
    private ArrayList<Weapon> _remainingWeapons;
    private ArrayList<Equipment> _remainingEquipment;
    /**
     * Transient, so after loading it stays null until the next AppendWeek reassigns it.
     */
    private transient ArrayList<Gladiator> _remainingGladiators;
    private transient ArrayList<Beast> _oldBeasts;
	/**
	 * Named members of the rebel army; with escapedSlaves they make up getTotalSlaveArmySize.
	 */
	private final ArrayList<Gladiator> _rogueGladiators;	
	/**
	 * The mode flags are fixed at construction; betrayals and raids are stored negated from the
	 * constructor arguments.
	 */
	private final boolean betrayalsDisabled;
	private final boolean raidsDisabled;
	private final boolean sandboxEnabled;
	private final boolean hardModeEnabled;
	private final boolean nightmareMode;
    /**
     * Chosen once in the range 0 to 4 and passed to every weekly market gladiator generation, so
     * it stays constant for the whole game.
     */
    private final int marketSeed;
    /**
     * Starts at 1; the tutorial constructor moves it to -2, and AppendWeek increments it before
     * any weekly logic runs.
     */
    private int _week = 1;
    /**
     * Week of the most recent raid, set by setLastRaid and read as a distance by
     * getLastRaidWeeksAgo.
     */
    private int lastRaid = 0;
    /**
     * Week of the last Senate army intervention; AppendWeek compares the current week against it
     * to space interventions apart.
     */
    int lastSenateIntervention = 0;
	/**
	 * Set to true in AppendWeek once the rebel army is large enough or has enough gold; nothing in
	 * this class sets it back to false.
	 */
	boolean expeditionsEnabled = false;
    /**
     * Unnamed rebels counted only as a number; added to the rogue list size for the total army
     * size.
     */
    private int escapedSlaves;
    /**
     * Rebel treasury; it grows weekly from army size, pays for Libertas and slave recruitment, and
     * is cut by Senate interventions.
     */
    private int plunderedGold;
    /**
     * Set once when Spartacus is handed to a rival school, so the entry beat happens a single
     * time.
     */
    private boolean spartacusEntered;
    /**
     * Once true, AppendWeek no longer re-evaluates it; it gates ascension tournaments and the
     * PythiaVisions story.
     */
    private boolean spartacusDefeated;
    private ArrayList<League> leagues;
    /**
     * Text produced by resolveLeague; reset to null at the start of each AppendWeek, so it is
     * non-null only in the week a league ends.
     */
    private String leagueResult;
    /**
     * 0 means no tutorial; the tutorial constructor sets it to 1.
     */
    private int tutorialStep = 0;
    private int plagueStatus = 0;
    private boolean theokolesAdded;

    /**
     * Multiplayer sync counter, only stored and returned here.
     */
    private int mpSyncVersion = 0;

    /**
     * Name pool given to the last AppendWeek and reused for generating opponents; transient, so
     * GetNames returns null after loading until a week passes.
     */
    private transient String transientNames;
    /**
     * Tournament event the player has chosen but not yet entered, stored by setPending.
     */
    private transient TournamentEvent _pending;
    /**
     * Rebel armory; it can be null, so it is read through getRogueWeapons, which creates it on
     * demand.
     */
    private ArrayList<Weapon> rogueWeapons;

    /**
     * Previous week's mounts, kept like the other remaining lists.
     */
    private ArrayList<Mount> _remainingMounts;

    /**
     * Builds a fresh world. It seeds laws, starting gladiators, market beasts and equipment for
     * week 1, and stores the mode flags. With tutorials on, the market generators get a bonus of 4
     * and tutorial gladiators are added to the starting ones.
     */
    public World(boolean multillegue, boolean raids, boolean sandboxEnabled, boolean hardModeEnabled, boolean nightmareMode, boolean tutorials) {
        int opportunityBonus = 0;
        _tournamentEvents = new ArrayList<TournamentEvent>();
        _tournaments = new ArrayList<Tournament>();
        _rudisGladiators = new ArrayList<Gladiator>();
        laws = Seed.seedLaws();

        if(tutorials){
            opportunityBonus = 4;
        }
        if(_week >= 0){
            // Starting gladiators and beasts use the same generators that AppendWeek uses in week
            // 1.
            _gladiators = Seed.GenerateStartingGladiators();
            _beasts = Seed.GenerateMarketBeasts(_week, hardModeEnabled, 0);
            if (tutorials){
                _gladiators.addAll(Seed.GenerateTutorialGladiators());
            }
        }
        // New worlds always stock Roman-heritage weapons; later weeks use the player's heritage
        // instead.
        _weapons = Seed.GenerateMarketWeapons(HeritageType.Roman, _week, opportunityBonus);
        _equipment = Seed.GenerateMarketEquipment(_week, opportunityBonus);
        _mounts = Seed.GenerateMarketMounts(_week, opportunityBonus);
        _items = Seed.GenerateMarketItems(_week, opportunityBonus, false);
        _remainingWeapons = new ArrayList<Weapon>();
        _remainingEquipment = new ArrayList<Equipment>();
        _remainingGladiators = new ArrayList<Gladiator>();
        _oldBeasts = new ArrayList<Beast>();
		_rogueGladiators = new ArrayList<Gladiator>();
		
		// The arguments mean "enabled" while the fields store "disabled", so each one is negated
		// here.
		betrayalsDisabled = !multillegue;
		raidsDisabled = !raids;
		this.sandboxEnabled = sandboxEnabled;
		this.hardModeEnabled = hardModeEnabled;
		this.nightmareMode = nightmareMode;	
        // Random.nextInt(5) yields 0 to 4.
        marketSeed = new Random().nextInt(5);
        leagues = new ArrayList<>();
    }
    
    /**
     * Delegates with betrayals and raids on, the other modes off and tutorials false, so the
     * market gets no tutorial bonus. When tutorials is true, the week is moved back by 3 to -2.
     * The market is then replaced by the tutorial gladiators alone, with no beasts, and the
     * tutorial step is set to 1.
     */
    public World(boolean tutorials){
        this(true, true, false, false, false, false);
        if(tutorials){
            // Starting from 1, this gives week -2; AppendWeek uses negative weeks to pick the duo
            // tutorial event instead of the underground one.
            _week -=3;
            tutorialStep = tutorials ? 1 : 0;
            _gladiators = Seed.GenerateTutorialGladiators();
            _beasts = new ArrayList<>();
        }
    }

    /**
     * Advances the world by one week. The order matters: events are pruned before new ones are
     * added, the old market is saved before it is regenerated, and the rebel army and story beats
     * run on the new week number. The league is resolved last so that rankings see this week's
     * changes.
     */
    public void AppendWeek(String names, Player player, OpponentData data, AchievementData achievementData) {

        // Pre-increment, so the player and every check below see the new week; going from week 8
        // to week 9, all modulo tests below are done on 9.
        player.setWeek(++_week);
        transientNames = names;


        // Last week's tournaments are cleared; the null check covers the transient list after
        // loading.
        if(_tournaments != null) {
            _tournaments.clear();
        }
        // Runs before any new events are added, so only events from earlier weeks are removed or
        // rescheduled.
        removeOldEvents(data);

        // Rookie events run every third week and junior events every fourth. The junior argument
        // is 2 when the week is also a multiple of 8, otherwise 4: week 8 gives 2 and week 12
        // gives 4.
        if(_week % 3 == 0){
            _tournamentEvents.add(Seed.CreateRookieTournamentEvent(_week));
        }
        if(_week % 4 == 0){
            _tournamentEvents.add(Seed.CreateJuniorTournamentEvent(_week, _week % 8 == 0 ? 2 : 4));
        }

        // Latches to true once the rebel army counts as defeated, expeditions have been unlocked
        // and the week is past 32.
        if(!spartacusDefeated) {
            spartacusDefeated = isRebelGladiatorArmyDefeated(player) && expeditionsEnabled && _week > 32;
        }
        // The Spartan Pankration needs the Cestarii upgrade and a week that is a multiple of 13.
        // No Pankration may already exist that week, and Melankomas must not have joined. One more
        // condition must hold: no major events this week, fewer than three tournaments, or week 13
        // itself.
        if (achievementData.hasUpgrade(UpgradeType.Cestarii) &&
                (getMajorTournamentEventsByWeek(_week).size() < 1 || (_tournaments != null && _tournaments.size() < 3) ||
                        _week == 13) && _week % 13 == 0
                && getTournamentEventByType(TournamentType.Pankration, _week) == null
                && !player.hasMelankomasJoined()) {
            _tournamentEvents.add(new TournamentEvent("Spartan Pankration", _week, 1, 4, 200, true, null, MountedTournamentType.None, false, TournamentType.Pankration));
        }
        // Exactly one of these three events is added each week. The ascension event takes priority
        // when its requirements hold; otherwise non-negative weeks get an underground event and
        // tutorial weeks below zero get the duo tutorial event.
        if (hasAscensionRequirements(player, this, data)) {
            _tournamentEvents.add(Seed.CreateAscensionTournamentEvent(_week));
        } else if (_week >= 0){
            _tournamentEvents.add(Seed.CreateUndergroundTournamentEvent(_week));
        } else {
            _tournamentEvents.add(Seed.CreateDuoTutorialTournamentEvent(_week, data));
        }
        Ascension.ascensionTurnEffects(player, this, data, _week);
        // The prophecy tournament is scheduled ten weeks ahead while the GodsChosen objective is
        // active. The name lookup prevents a second one from being added while one is still
        // scheduled.
        if (player.getObjective(ObjectiveType.GodsChosen) != null
                && player.getObjective(ObjectiveType.GodsChosen).isActive()
                && getTournamentEventByName(GladiatorApp.getContextString(R.string.prophecy)) == null) {
            _tournamentEvents.add(Seed.CreateProphecyTournament(_week + 10, player));
        }
        
        leagueResult = null;
        // These are reference assignments, so the old lists become the previous stock; the
        // generators below then assign new lists to the market fields.
        _remainingGladiators = _gladiators;
        _remainingWeapons = _weapons;
        _remainingEquipment = _equipment;
        _remainingMounts = _mounts;
        _oldBeasts = _beasts;
        int opportunities = 0;
        int opportunityBonus = 0;

       // Each online opponent counts as one opportunity, and those with MarketConnections add
       // another opportunity and 25 to the bonus. Two online opponents, one of them with
       // connections, give 3 opportunities and a bonus of 25.
       if (data.getOnlineOpponents() != null) {
            opportunities = data.getOnlineOpponents().size();
            for (Player opponent: data.getOnlineOpponents()) {
                if (opponent.getInfluenceData().hasOpportunity(InfluenceOpportunity.MarketConnections)) {
                    opportunities++;
                    opportunityBonus+=25;
                }
            }
        }
        // Week 1 regenerates the starting set; later weeks use the name pool, the fixed market
        // seed and the opportunity count gathered so far.
        if (_week == 1) {
            _gladiators = Seed.GenerateStartingGladiators();
        } else{
            _gladiators = Seed.GenerateMarketGladiators(names, _week, marketSeed, opportunities);
        }

        // The player's own MarketConnections is counted after gladiator generation, so it affects
        // only the weapon, equipment, mount, beast and item stock below.
        if (player.getInfluenceData().hasOpportunity(InfluenceOpportunity.MarketConnections)) {
            opportunities++;
            opportunityBonus+=25;
        }
        
        // Both calls run after _gladiators has been replaced, so anything they add goes into the
        // new week's stock.
        Seed.checkForTheokoles(player, this, data);        
        setCustomGladiatorInShop(achievementData, player);

        // Weapons count each spy slave twice in the level argument, the other goods once. At week
        // 10 with 3 spy slaves and a bonus of 25, weapons get 41 and the others get 38.
        _weapons = Seed.GenerateMarketWeapons(player.getHeritageType(), _week + player.GetSpySlaves() * 2 + opportunityBonus, opportunities);
        _equipment = Seed.GenerateMarketEquipment(_week + player.GetSpySlaves() + opportunityBonus, opportunities);
        _mounts = Seed.GenerateMarketMounts(_week + player.GetSpySlaves() + opportunityBonus, opportunities);
        _beasts = Seed.GenerateMarketBeasts(_week + player.GetSpySlaves() + opportunityBonus, hardModeEnabled, opportunities);
        // The last argument is true whenever any MarketConnections bonus was found, whether the
        // player's or an online opponent's.
        _items = Seed.GenerateMarketItems(_week + player.GetSpySlaves() + opportunityBonus, opportunities, opportunityBonus > 0);

        Random random = new Random();
        // Each week the rebels gain 3 gold per rogue gladiator plus half the escaped slaves,
        // rounded down: 10 rogues and 7 slaves add 30 + 3 = 33.
        plunderedGold += _rogueGladiators.size() * 3;
        plunderedGold +=  escapedSlaves / 2;

        // Iterates backwards so that removing a dead rogue does not shift an unvisited entry into
        // the current index.
        for(int i = _rogueGladiators.size() - 1; i >= 0; i--) {
            Gladiator g = _rogueGladiators.get(i);
            if (g.IsDead()) {
                _rogueGladiators.remove(i);
                continue;
            }
            // Each living rogue ages a week and gains 50 experience, plus 50 more at Jupiter
            // ascension and 50 more at Sol. Stat points are then assigned and the class is set to
            // the most proficient one, using a threshold argument of 60.
            g.WeekPassed(new ReportFactory(), random);
            g.addExperience(50);
            if (Ascension.isMinimumJupiterAscension(player.getAscensionLevel())) {
                g.addExperience(50);
            }
            if (Ascension.isMinimumSolAscension(player.getAscensionLevel())) {
                g.addExperience(50);
            }
            TechniqueFactory.assignStatPoints(g, random);
            g.setGladiatorClass(GladiatorClassFactory.getMostProficientGladiatorClassType(g, 60));
        }
        // Once the army exceeds 40, the leader is Spartacus if present among the rogues, otherwise
        // GetRogueLeader. The leader gains week/10 experience, plus 100 each at Mars and Jupiter
        // ascension.
        if (getTotalSlaveArmySize() > 40) {
            Gladiator rebelLeader = GetSpartacus() != null ? GetSpartacus() : GetRogueLeader();
            if (rebelLeader != null) {
                rebelLeader.addExperience(_week / 10);
                if (Ascension.isMinimumMarsAscension(player.getAscensionLevel())) {
                    rebelLeader.addExperience(100);
                }
                if (Ascension.isMinimumJupiterAscension(player.getAscensionLevel())) {
                    rebelLeader.addExperience(100);
                }
                // A leader without RebelGeneral gets 500 experience only when adding RebelLeader
                // returns true. Otherwise, with an army above 120, the leader gains week/5
                // experience. A successful RebelGeneral addition then replaces RebelLeader, grants
                // 2000 experience and assigns stat points.
                if (!rebelLeader.hasTrait(TraitType.RebelGeneral) && rebelLeader.addTrait(TraitType.RebelLeader)) {
                    rebelLeader.addExperience(500);
                } else if (getTotalSlaveArmySize() > 120) {
                    rebelLeader.addExperience(_week / 5);
                    if (rebelLeader.addTrait(TraitType.RebelGeneral)) {
                        rebelLeader.removeTrait(TraitType.RebelLeader);
                        rebelLeader.addExperience(2000);
                        TechniqueFactory.assignStatPoints(rebelLeader, random);
                    }
                }
            }
        }

        // check senate intervention
        int senateWeeks = isHardModeEnabled() ? 70 : 40;
        // Defaults are 40 weeks between interventions and more than 60 in the army, 70 and 120 in
        // hard mode; Sol ascension doubles both.
        int minSlaves = isHardModeEnabled() ? 120 : 60;
        if (Ascension.isMinimumSolAscension(player.getAscensionLevel())) {
            senateWeeks *= 2;
            minSlaves *= 2;
        }
        // Also requires more than three named rogues, and random.nextInt(4) > 2 passes only on 3,
        // a one-in-four chance. The rogue count guarantees that GetWeakestRogue below returns a
        // gladiator.
        if (_week - lastSenateIntervention > senateWeeks
                && _rogueGladiators.size() > 3 && escapedSlaves + _rogueGladiators.size() >  minSlaves && random.nextInt(4) > 2) {
            lastSenateIntervention = _week;
            // Roman power is 50 to 849, measured against escaped slaves plus one hundredth of the
            // gold, plus 200 while Spartacus leads. With 300 slaves, 5000 gold and Spartacus
            // present, the rebels hold at 550, so the Senate wins only when power exceeds 550.
            int power = random.nextInt(800) + 50;
            int spartacusBonus = GetSpartacus() != null ? 200 : 0;
            if (power > escapedSlaves + plunderedGold / 100 + spartacusBonus) { 
                // A Roman victory halves the slaves, cuts the gold to a third and kills the
                // weakest rogue, plus a second one when more than five rogues exist.
                escapedSlaves = escapedSlaves / 2;
                plunderedGold = plunderedGold / 3;
                Gladiator deadGladiator = GetWeakestRogue();
                deadGladiator.GetInjury().Injure(2, InjuryType.Dead);
                if (deadGladiator instanceof Gladiator) {
                    deadGladiator.setCauseOfDeath("Killed while fighting as rebel against the Roman army");
                }
                if (_rogueGladiators.size() > 5) {
                    deadGladiator = GetWeakestRogue();
                    deadGladiator.GetInjury().Injure(2, InjuryType.Dead);
                    if (deadGladiator instanceof Gladiator) {
                        deadGladiator.setCauseOfDeath("Killed while fighting as rebel against the Roman army");
                    }
                }
                player.addMessage(new Message( GladiatorApp.getContextString(R.string.herald), GladiatorApp.getContextString(R.string.senate_army_win), GladiatorApp.getContextString(R.string.senate_army_title)));
            } else {
                // A rebel victory still costs a quarter of the slaves and a sixth of the gold. The
                // weakest rogue is badly wounded but gains Killer, 1500 experience and 50 fame; a
                // second rogue gets the same with Veteran when more than five exist.
                escapedSlaves -= escapedSlaves / 4;
                plunderedGold -= plunderedGold / 6;
                Gladiator killer = GetWeakestRogue();
                killer.GetInjury().Injure(4, InjuryType.MultipleInjuries);
                killer.addTrait(TraitType.Killer);
                killer.addExperience(1500);
                killer.adjustFame(50);
                if (_rogueGladiators.size() > 5) {
                    killer = GetWeakestRogue();
                    killer.GetInjury().Injure(4, InjuryType.MultipleInjuries);
                    killer.addTrait(TraitType.Veteran);
                    killer.addExperience(1500);
                    killer.adjustFame(50);
                }
                player.addMessage(new Message( GladiatorApp.getContextString(R.string.herald), GladiatorApp.getContextString(R.string.senate_army_loss), GladiatorApp.getContextString(R.string.senate_army_title)));
            }
        }
        // With more than 3500 gold and a living Spartacus, the rebels forge Libertas for 3000 if
        // their armory lacks it and the army is not yet defeated.
        if (plunderedGold > 3500 && GetSpartacus() != null && !GetSpartacus().IsDead()) {
            boolean hasLibertas = false;
            for (Weapon weapon : getRogueWeapons()) {
                if (weapon.getName().equals(Weapon.Libertas)) {
                    hasLibertas = true;
                    break;
                }
            }
            if (!hasLibertas) {
                if (!spartacusDefeated) {
                    getRogueWeapons().add(Weapon.GetLibertas());
                    plunderedGold -= 3000;
                    // The spy report appears only when committed spy slaves exceed a roll of 2 to
                    // 6.
                    if (player.GetCommittedSpySlaves() > random.nextInt(5) + 2) {
                        player.addMessage(new Message("Spy", 
                                String.format(GladiatorApp.getContextString(R.string.libertas_forged)), String.format(GladiatorApp.getContextString(R.string.legendary_weapon))));
                    }
                }
            }
            // Above 5000 gold, the rebels turn 200 gold into one escaped slave each week.
            if (plunderedGold > 5000) {
                plunderedGold -= 200;
                escapedSlaves += 1;
            }
        }

        // Every sixth week a new rival school opens while there are fewer than four opponents; in
        // hard mode the rebels also turn 200 of more than 1000 gold into a slave.
        if (_week % 6 == 0) {
            if (data.getOpponents().size() < 4) {
                Opponent newSchool = Seed.CreateOpponent(names, _week, random, hardModeEnabled);
                data.getOpponents().add(newSchool);
                player.addMessage(new Message("Magistrate",
                        String.format(GladiatorApp.getContextString(R.string.new_ludus_opened), newSchool.GetName()), GladiatorApp.getContextString(R.string.new_school_opened)));
            }
            if (plunderedGold > 1000 && isHardModeEnabled()) {
                plunderedGold -= 200;
                escapedSlaves += 1;
            }
        }

        // Every twelfth week, the player and each opponent have their projected denarii changed by
        // -1.
        if (_week % 12 == 0) {
            player.changeProjectedDenarii(-1);
            for (Opponent opponent: data.getOpponents()) {
                opponent.changeProjectedDenarii(-1);
            }
        }

        // Every 5th week in hard mode, or every 7th otherwise, a new epic rogue joins at level
        // week/10 + 1. Week 35 gives level 4. An army of more than 100 named rogues takes 5
        // escaped slaves instead.
        if (_week % (isHardModeEnabled() ? 5 : 7) == 0) {
            if (_rogueGladiators.size() > 100) {
                escapedSlaves += 5;
            } else {
                _rogueGladiators.add(Seed.EpicGladiator(random, _week / 10 + 1));
            }
        }
        // After week 12, every fifth week adds an escaped slave, and a living-or-dead Spartacus in
        // the rogue list adds one more every even week, or every week in hard mode.
        if (_week > 12 && _week % 5 == 0) {
            escapedSlaves += 1;
        }
        if (GetSpartacus() != null && (_week % 2 == 0 || hardModeEnabled)) {
            escapedSlaves += 1;
        }
        // After week 25, every 3rd week in hard mode or every 4th otherwise adds a random rogue at
        // level week/20 + 1, or 3 escaped slaves once there are more than 100 rogues.
        if (_week > 25 && _week % (hardModeEnabled ? 3 : 4) == 0) {
            if (_rogueGladiators.size() > 100) {
                escapedSlaves += 3;
            } else {
                _rogueGladiators.add(Seed.RandomGladiator(random, _week / 20 + 1));
            }
        }
        // Caesar arrives in week 12 in nightmare mode, week 20 in hard mode or week 25 otherwise,
        // unless already present; nightmare is tested first, so nightmare with hard gives week 12.
        if ((isNightmareModeEnabled() ? _week == 12 : isHardModeEnabled() ? _week == 20 : _week == 25) &&
                data.getOpponentByName("Caesar") == null) {
            player.addMessage(new Message("Magistrate",
                    GladiatorApp.getContextString(R.string.caesar_appears), GladiatorApp.getContextString(R.string.new_school_opened)));
            data.getOpponents().add(Seed.CreateCaesar(random, isHardModeEnabled(), isNightmareModeEnabled(), player.getAscensionLevel()));
        }
        // Crassus arrives only in nightmare mode, in week 20, and only if not already present.
        if (isNightmareModeEnabled() && _week == 20 && data.getOpponentByName("Crassus") == null) {
            player.addMessage(new Message("Magistrate",
                    GladiatorApp.getContextString(R.string.crassus_appears), GladiatorApp.getContextString(R.string.new_school_opened)));
            data.getOpponents().add(Seed.CreateCrassus(random, isHardModeEnabled(), isNightmareModeEnabled(), player.getAscensionLevel(), _week));
        }

        // In week 10 in hard mode, or week 15 otherwise, Spartacus joins Batiatus, or the weakest
        // opponent when Batiatus is absent. The flag is set before an owner is found, so this runs
        // once even when no opponent exists.
        if (isHardModeEnabled() ? _week == 10 : _week == 15) {
            if (!spartacusEntered) {
                spartacusEntered = true;
                Opponent o = data.getOpponentByName("Batiatus");
                if (o == null) {
                    o = data.getWeakestOpponent();
                }
                if (o != null) {
                    player.addMessage(new Message("Assistant",
                            String.format(GladiatorApp.getContextString(R.string.rival_gained_spartacus), o.GetName()),
                            o.GetName() + " " + GladiatorApp.getContextString(R.string.obtained_promising_glad)));
                    o.AddGladiator(Seed.createSpartacusGladiator(player));

                }
            }
        }
        // In week 18 in hard mode, or week 20 otherwise, only a living Spartacus owned by Batiatus
        // loses 20 loyalty and gains LostFamily. If Spartacus went to another school, this beat
        // does nothing.
        if (isHardModeEnabled() ? _week == 18 : _week == 20) {
            if (spartacusEntered) {
                Opponent o = data.getOpponentByName("Batiatus");
                if (o != null) {
                    Gladiator g = o.getGladiator(LegendaryGladiatorType.Spartacus);
                    if (g != null && !g.IsDead()) {
                        if (player.GetCommittedSpySlaves() > 0) {
                            player.AddInfluence(5);
                            o.AddInfluence(-5);
                            player.addMessage(new Message("Spy",
                                    String.format(GladiatorApp.getContextString(R.string.spartacus_family_butchered), o.GetName()),GladiatorApp.getContextString(R.string.spy_report)));
                        }
                        g.adjust_loyalty(-20);
                        g.addTrait(TraitType.LostFamily);
                    }
                }
            }
        }
        // In week 24 in hard mode, or week 28 otherwise, Batiatus loses 10 influence and gains 600
        // denarii. Spartacus loses 30 loyalty, and every Batiatus gladiator, Spartacus included,
        // loses 35 more. The SpartacusEscape story starts at progress 1 unless it is already
        // active.
        if (isHardModeEnabled() ? _week == 24 : _week == 28) {
            if (spartacusEntered) {
                Opponent o = data.getOpponentByName("Batiatus");
                if (o != null) {
                    Gladiator g = o.getGladiator(LegendaryGladiatorType.Spartacus);
                    if (g != null && !g.IsDead()) {
                        if (player.GetCommittedSpySlaves() > 0) {
                            player.AddInfluence(5);
                            o.AddInfluence(-15);
                            player.addMessage(new Message("Spy",
                                    String.format(GladiatorApp.getContextString(R.string.spartacus_humiliated), o.GetName()),GladiatorApp.getContextString(R.string.spy_report)));
                        }
                        o.AddInfluence(-10);
                        o.AddDenarii(600);
                        g.adjust_loyalty(-30);
                        for (Gladiator gl: o.GetGladiators()) {
                            gl.adjust_loyalty(-35);
                        }
                        if (!StoryFactory.isStoryActive(player, StoryLine.SpartacusEscape)) {
                            new Story(StoryLine.SpartacusEscape, 0).setProgress(player, 1);
                        }
                    }
                }
            }
        }
        // In week 30 in hard mode, or week 35 otherwise, the check falls back to the player as
        // owner when Batiatus is missing or defeated. That lets the revolt plot also hit a player
        // who acquired Spartacus.
        if (isHardModeEnabled() ? _week == 30 : _week == 35) {
            if (spartacusEntered) {
                Dominus o = data.getOpponentByName("Batiatus");
                if (o == null || o.isDefeated()) {
                    o = player;
                }
                Gladiator g = o.getGladiator(LegendaryGladiatorType.Spartacus);
                if (g != null && !g.IsDead()) {
                    // This beat needs more than one committed spy slave for the report, where the
                    // earlier beats need only one.
                    if (player.GetCommittedSpySlaves() > 1) {
                        player.AddInfluence(5);
                        o.AddInfluence(-5);
                        player.addMessage(new Message("Spy",
                                String.format(GladiatorApp.getContextString(R.string.spartacus_plotting_revolt), o.GetName()),GladiatorApp.getContextString(R.string.spy_report)));
                    }
                    o.AddInfluence(-10);
                    g.adjust_loyalty(-20);
                    g.addTrait(TraitType.PlottingUprising);
                    for (Gladiator gl: o.GetGladiators()) {
                        gl.adjust_loyalty(-15);
                    }
                    if (!StoryFactory.isStoryActive(player, StoryLine.SpartacusEscape)) {
                        new Story(StoryLine.SpartacusEscape, 0).setProgress(player, 1);
                    }
                }
            }
        }
        // && binds tighter than ||, so this reads as (army defeated, more than one first-place
        // trophy and week above 80 - 4 × ascension) or week above 160, and in either case the
        // story must not already be active. At ascension 3 the first branch opens after week 68.
        if ((spartacusDefeated && player.getFirstPlaceTrophies().size() > 1 && player.getWeek() > 80 - (player.getAscensionLevel() * 4) || _week > 160) && !StoryFactory.isStoryActive(player, StoryLine.PythiaVisions)) {
            new Story(StoryLine.PythiaVisions, 0).setProgress(player, 1);
        }
        // nextInt(10) > 7 passes on 8 or 9, so once the other conditions hold the bounty story
        // starts with a 20% chance per week.
        if (data.getVisibleOpponents().size() >= 2 && GetSpartacus() != null && getTotalSlaveArmySize() > 40 && GetRogueGladiators().size() > 5 && random.nextInt(10) > 7 && !StoryFactory.isStoryActive(player, StoryLine.SpartacusBounty)) {
            new Story(StoryLine.SpartacusBounty, 0).setProgress(player, 1);
        }

        // Called with the new week, so each fixed upgrade of the default opponent is applied in
        // its one matching week.
        improveDefaultOppEquipment(_week, data);

        // After week 40, epic rogues arrive every 2nd week above ascension 2 or every 4th
        // otherwise; a large army takes 4 slaves instead on a coin flip. Other weeks after 50 may
        // add a single escaped slave.
        int epicInterval = player.getAscensionLevel() > 2 ? 2 : 4;
        if (_week > 40 && _week % epicInterval == 0) {
            if (_rogueGladiators.size() > 100 && random.nextBoolean()) {
                escapedSlaves += 4;
            } else {
                _rogueGladiators.add(Seed.EpicGladiator(random, _week / 15 + 1));
            }
        } else if (_week > 50 && (player.getAscensionLevel() > 2 || _week % 3 == 0)) {
            addEscapedSlaves(1);
        }

        // Above ascension 2 and after week 15, the army gains 2 escaped slaves per week, or 3 in
        // hard mode.
        if (player.getAscensionLevel() > 2 && _week > 15) {
            if (isHardModeEnabled()) {
                addEscapedSlaves(1);
            }
            addEscapedSlaves(2);
        }
        // Expeditions unlock once the army has more than two members including at least one named
        // rogue, or the gold exceeds 500.
        if ((getTotalSlaveArmySize() > 2 && _rogueGladiators.size() > 0) || getPlunderedGold() > 500) {
            expeditionsEnabled = true;
        }
        // Each named league is created and given its events when no league of that name exists.
        // Solar events use the current week; the others use their league's start week.
        if (getLeagueByName("Solar League") == null) {
            leagues.add(Seed.createSolLeague(player, this));
            _tournamentEvents.addAll(Seed.CreateSolarTournamentEvents(player, _week));
        }
        if (getLeagueByName("Bacchus League") == null) {
            League league = Seed.createBacchusLeague(player, this);
            leagues.add(league);
            _tournamentEvents.addAll(Seed.CreateBacchusTournamentEvents(player, league.getStartWeek()));
        }
        if (getLeagueByName("Jupiter League") == null) {
            League league = Seed.createJupiterLeague(player, this);
            leagues.add(league);
            _tournamentEvents.addAll(Seed.CreateJupiterTournamentEvents(player, league.getStartWeek()));
        }
        if (getLeagueByName("Vulcan League") == null) {
            League league = Seed.createVulcanLeague(player, this);
            leagues.add(league);
            _tournamentEvents.addAll(Seed.CreateVulcanTournamentEvents(player, league.getStartWeek()));
        }
        // After week 100, a new Annum league is created only when none still runs to this week or
        // later; the factory can return null, in which case nothing is added.
        if (_week > 100 && getActiveAnnumLeague(_week) == null) {
            League lastAnnumLeague = Seed.createAnnumLeague(player, this, achievementData, random);
            if (lastAnnumLeague != null) {
                leagues.add(lastAnnumLeague);
                _tournamentEvents.addAll(Seed.CreateAnnumTournamentEvents(player, lastAnnumLeague.getStartWeek()));
            }
        }

        // With the Ascendancy upgrade, before week 15 the Reincarnated gladiator gains 15 - week
        // in both permanent and temporary loyalty: week 5 gives +10.
        if (achievementData != null && achievementData.hasUpgrade(UpgradeType.Ascendancy) && _week < 15) {
            int loyaltyModifier = 15 - getWeek();
            Gladiator g = player.GetGladiatorWithTrait(TraitType.Reincarnated);
            if (g != null) {
                g.adjust_loyalty(loyaltyModifier);
                g.adjustTempLoyalty(loyaltyModifier);
            }
        }
        handleRudisGladiators(player, data, random);
        // Runs last so that rankings reflect this week's deaths, transfers and escapes.
        leagueResult = resolveLeague(player, data, achievementData);
    }

    /**
     * Creates the rebel armory on first use, so callers can add to the returned list directly.
     */
    public ArrayList<Weapon> getRogueWeapons() {
        if (rogueWeapons == null) {
            rogueWeapons = new ArrayList<>();
        }
        return rogueWeapons;
    }

    /**
     * The army counts as defeated only when no living Spartacus is among the rogues and one size
     * threshold holds. Early on it must have fewer than 3 rogues and 50 total; after week 60,
     * fewer than 4 and 70; above ascension 2 after week 100, fewer than 8 and 100. Week 70 with 3
     * rogues and 60 total meets the second.
     */
    private boolean isRebelGladiatorArmyDefeated(Player player) {
        boolean hasSpartacus = GetSpartacus() != null && !GetSpartacus().IsDead();
        boolean isArmyDefeated;
        boolean earlyGameCriteria = GetRogueGladiators().size() < 3 && getTotalSlaveArmySize() < 50;
        boolean midGameCriteria = _week > 60 && GetRogueGladiators().size() < 4 && getTotalSlaveArmySize() < 70;
        boolean lateGameCriteria = player.getAscensionLevel() > 2 && _week > 100 && getTotalSlaveArmySize() < 100 && GetRogueGladiators().size() < 8;

        isArmyDefeated = earlyGameCriteria || midGameCriteria || lateGameCriteria;

        return !hasSpartacus && isArmyDefeated;
    }

    /**
     * A roll of 0 to 99 triggers only on 96 to 99, so a retired gladiator returns with a 4% chance
     * per week. The gladiator first gains 100 loyalty. A roll of 97 sends a non-Loyal gladiator to
     * the rebels and 96 sends it to a random opponent, provided opponents exist. Rolls of 98 or
     * 99, a Loyal gladiator or no opponents offer it back to the player.
     */
    private void handleRudisGladiators(Player player, OpponentData data, Random random) {
        int i = random.nextInt(100);
        if(getRudisGladiators().size() > 0 && i > 95) {
            Gladiator retiredGladiator = getRudisGladiators().get(random.nextInt(getRudisGladiators().size()));
            retiredGladiator.adjust_loyalty(100);
            if (i <= 97 && data.getOpponents().size() != 0 && !retiredGladiator.hasTrait(TraitType.Loyal)) {
                if (i > 96){
                    _rogueGladiators.add(retiredGladiator);
                    player.addMessage(new Message(GladiatorApp.getContextString(R.string.informant),
                            String.format(GladiatorApp.getContextString(R.string.rudis_returns_message_rebel), retiredGladiator.GetName()),
                            GladiatorApp.getContextString(R.string.rudis_rebel_title)));
                } else {
                    Opponent randomOpponent = data.getOpponents().get(random.nextInt(data.getOpponents().size()));
                    // Returning here leaves the gladiator in the retired list with its loyalty
                    // already raised.
                    if(randomOpponent == null){
                        return;
                    }
                    randomOpponent.AddGladiator(retiredGladiator);
                    player.addMessage(new Message(GladiatorApp.getContextString(R.string.informant),
                            String.format(GladiatorApp.getContextString(R.string.rudis_returns_message), retiredGladiator.GetName(), randomOpponent.GetName()),
                            GladiatorApp.getContextString(R.string.rudis_returns_title)));
                }
            } else {
                player.AddOfferedGladiator(retiredGladiator);
                // The asking price is the gladiator's price plus 200 plus 50 per level: price 500
                // at level 4 gives 900.
                int offer = retiredGladiator.getPrice() + 200 + retiredGladiator.getLevel() * 50;
                TransferMessage tMessage = new TransferMessage(retiredGladiator.GetName(), offer, retiredGladiator.GetName(), retiredGladiator.getId(), null, player.getWeek(), false, false);
                tMessage.setText(String.format(GladiatorApp.getContextString(random.nextBoolean()? R.string.rudis_returns_text: R.string.rudis_returns_text2), offer));
                player.addMessage(tMessage);
            }
            if (retiredGladiator.hasTrait(TraitType.DemandingFreedom)) {
                retiredGladiator.removeTrait(TraitType.DemandingFreedom);
            }
            // Removal happens in every branch that reaches here, so a returned gladiator cannot be
            // drawn again.
            getRudisGladiators().remove(retiredGladiator);
        }
    }

    /**
     * Hands the default opponent fixed gear in weeks 10, 20, 40 and 60; in week 10 hard mode gives
     * an old Spatha instead of an old Gladius. Nothing happens when there is no default opponent.
     */
    public void improveDefaultOppEquipment(int week, OpponentData data) {
        Opponent defaultOpponent = data.getDefaultOpponent();
        if (defaultOpponent != null) {
            if (week == 10) {
                if (isHardModeEnabled()) {
                    defaultOpponent.getWeapons().add(new Weapon(WeaponType.Spatha, QualityType.Old));
                } else {
                    defaultOpponent.getWeapons().add(new Weapon(WeaponType.Gladius, QualityType.Old));
                }
            }
            if (week == 20) {
                defaultOpponent.getEquipment().add(new Equipment(EquipmentType.WoodenShield, QualityType.Regular));
                defaultOpponent.getEquipment().add(new Equipment(EquipmentType.Galerus, QualityType.Shoddy));
            }
            if (week == 40) {
                defaultOpponent.getWeapons().add(new Weapon(WeaponType.Securis, QualityType.Regular));
                defaultOpponent.getEquipment().add(new Equipment(EquipmentType.HoplonShield, QualityType.Regular));
                defaultOpponent.getEquipment().add(new Equipment(EquipmentType.Cloak, QualityType.Old));
            }
            if (week == 60) {
                defaultOpponent.getWeapons().add(new Weapon(WeaponType.Fuscina, QualityType.Quality));
                defaultOpponent.getEquipment().add(new Equipment(EquipmentType.Hood, QualityType.Regular));
                defaultOpponent.getEquipment().add(new Equipment(EquipmentType.LeatherArmor, QualityType.Regular));
            }
        }
    }

    /**
     * True every fourth week while the PublicFunding law is active.
     */
    public boolean shouldGetFunding() {
        return getLawByType(LawType.PublicFunding).isActive() && getWeek() % 4 == 0;
    }

    /**
     * Linear search over getLaws; returns the first law of that type, or null.
     */
    public Law getLawByType(LawType type) {
        for (Law law : getLaws()) {
            if (law.getType().equals(type)) {
                return law;
            }
        }
        return null;
    }

    /**
     * Seeds the laws whenever the field is null, so callers never receive null.
     */
    public ArrayList<Law> getLaws() {
        if (laws == null) {
            laws = Seed.seedLaws();
        }
        return laws;
    }

    /**
     * Resolves the league running this week. It activates the league in its start week, then walks
     * a copy of the scores sorted from highest to lowest. Each score is re-attached to the
     * gladiator's current owner when the gladiator has changed hands. Scores whose owner or
     * gladiator is gone or dead are dropped. At the end week each surviving entry is rewarded by
     * rank, 0 being the winner, and a summary message is sent to the player.
     */
    public String resolveLeague(Player player, OpponentData data, AchievementData achievementData) {
        League activeLeague = getActiveLeague();
        if (activeLeague != null) {
            if (activeLeague.getStartWeek() == _week) {
                activeLeague.activate(player, this, data);
            }
            // The sort works on a copy, so removing entries from the league's own list inside the
            // loop does not disturb this iteration.
            ArrayList<LeagueScore> sortedScores = new ArrayList<>(activeLeague.getScores());
            Collections.sort(sortedScores, new Comparator<LeagueScore>() {
                @Override
                public int compare(LeagueScore score1, LeagueScore score2) {
                    // Reversed operands order the scores from highest to lowest.
                    return score2.getScore() - score1.getScore();
                }
            });
            String gladsList = "";
            int rank = 0;
            for (LeagueScore score : sortedScores) {
                Dominus dominus = player.GetDominusById(score.getDominusId(), data.getOpponents(), data.getDefaultOpponent(), data.getOnlineOpponents());
                if (dominus != null) {
                    ICombatant gladiator = dominus.GetCombatantById(score.getCombatantId());
                    if (gladiator == null) {
                        // When the recorded owner no longer has the gladiator, the current owner
                        // is searched across all opponents.
                        Dominus newOwner = player.getOwnerById(score.getCombatantId(), data.getOpponents(), data.getDefaultOpponent(), data.getOnlineOpponents());
                        if (newOwner != null) {
                            gladiator = newOwner.GetCombatantById(score.getCombatantId());
                            if (gladiator != null) {
                                score.setDominusId(newOwner.GetId());
                                // If the new owner already has a score entry for the same
                                // gladiator, the moved score is added to that entry and zeroed
                                // here, so the points are counted once.
                                for (LeagueScore newScore: activeLeague.getScores()) {
                                    if (newScore != score && newScore.getDominusId().equals(newOwner.GetId()) && newScore.getCombatantId().equals(gladiator.getId())) {
                                        newScore.updateScore(score.getScore());
                                        score.updateScore(-score.getScore());
                                    }
                                }

                                dominus = newOwner;
                            }
                        }
                    }
                    if (gladiator != null && !gladiator.IsDead()) {
                        if (activeLeague.getEndWeek() == _week) {
                            gladsList += activeLeague.rewardLeagueWinner(rank, dominus, gladiator, achievementData, !hasCustomSettings()) + "\n\n";
                        }
                        // Rank advances only for living, found gladiators, so dropped entries do
                        // not leave gaps in the reward positions.
                        rank++;
                    } else {
                        activeLeague.getScores().remove(score);
                    }
                } else {
                    activeLeague.getScores().remove(score);
                }
            }
            if (activeLeague.getEndWeek() == _week) {
                // Maps the full league name to its short label; any name not listed falls through
                // to "Jupiter".
                String leagueName = activeLeague.getName().equals("Lunar League") ? "Lunar" : activeLeague.getName().equals("Bacchus League") ? "Bacchus"
                        : activeLeague.getName().equals("Vulcan League") ? "Vulcan" : activeLeague.getName().equals("Solar League") ? "Solar"
                        : activeLeague.getName().equals("Annum League") ? "Annum" : "Jupiter";
                String description = String.format(GladiatorApp.getContextString(R.string.league_concludes), leagueName) + "\n\n";
                Message message = new Message(activeLeague.getName(), description + gladsList, leagueName + " " + GladiatorApp.getContextString(R.string.champions_honoured));
                player.addMessage(message);
                // Returns the reward text only in the end week; every other week, and weeks with
                // no active league, yield null.
                return gladsList;
            }
        }
        return null;
    }

    /**
     * Returns the name pool from the last AppendWeek; null after loading until a week has passed.
     */
    public String GetNames(){
        return transientNames;
    }

    public ArrayList<Gladiator> GetRogueGladiators() {
        return _rogueGladiators;
    }

    /**
     * Named rogue gladiators plus the escaped-slave count, e.g. 12 rogues and 40 slaves give 52.
     */
    public int getTotalSlaveArmySize() {
        return GetRogueGladiators().size() + escapedSlaves;
    }

    public Gladiator GetRogueGladiatorById(String id) {
        for (Gladiator g : _rogueGladiators) {
            if (g.getId().equals(id)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Convenience form that excludes a single id.
     */
    public Gladiator GetRogueGladiatorNotHavingId(String id) {
        return GetRogueGladiatorNotHavingId(id, null);
    }
    /**
     * Returns the first rogue whose id matches neither argument and who is not Spartacus; a null
     * id2 matches no id, so only the first argument is excluded.
     */
    public Gladiator GetRogueGladiatorNotHavingId(String id, String id2) {
        for (Gladiator g : _rogueGladiators) {
            if (!g.getId().equals(id) && !g.getId().equals(id2) && g.getLegendaryType() != LegendaryGladiatorType.Spartacus) {
                return g;
            }
        }
        return null;
    }

    public Gladiator GetRogueChampion() {
        return GetRogueChampion(null);
    }

    /**
     * Starts from the first rogue and switches to any uninjured, non-Spartacus, non-excluded rogue
     * who is worth more, or who replaces a Spartacus pick. If no rogue qualifies, the first one is
     * kept even when injured. The method returns null for an empty list, or when the only pick
     * left is the excluded gladiator.
     */
    public Gladiator GetRogueChampion(Gladiator except) {
        Gladiator champion = _rogueGladiators.size() > 0 ? _rogueGladiators.get(0) : null;
        for (Gladiator g : _rogueGladiators) {
            if (champion == null ||
                    ((except == null || !except.getId().equals(g.getId()))
                    && (g.getWorth() > champion.getWorth()
                            || champion.getLegendaryType() == LegendaryGladiatorType.Spartacus)
                    && !g.GetInjury().IsInjured()
                    && (g.getLegendaryType() != LegendaryGladiatorType.Spartacus))) {
                champion = g;
            }
        }
        if (except != null && champion != null && champion.getId().equals(except.getId())) {
            return null;
        }
        return champion;
    }

    /**
     * Like GetRogueChampion but keeps the lowest worth. The first rogue is the starting pick even
     * if it is injured or Spartacus, and stays the result when no uninjured non-Spartacus rogue is
     * worth less. The result is null only for an empty list.
     */
    public Gladiator GetWeakestRogue() {
        Gladiator weakling = _rogueGladiators.size() > 0 ? _rogueGladiators.get(0) : null;
        for (Gladiator g : _rogueGladiators) {
            if (weakling == null ||
                    (g.getWorth() < weakling.getWorth()
                            && !g.GetInjury().IsInjured()
                            && (g.getLegendaryType() != LegendaryGladiatorType.Spartacus))) {
                weakling = g;
            }
        }
        return weakling;
    }

    /**
     * Spartacus is returned as soon as he is met. Otherwise the first RebelLeader or RebelGeneral
     * found is taken, and later ones replace it only when fighting fit. If none exists or the pick
     * is dead, the champion is used instead.
     */
    public Gladiator GetRogueLeader() {
        Gladiator rogueLeader = null;
        for(Gladiator g: _rogueGladiators) {
            if (g.getLegendaryType() == LegendaryGladiatorType.Spartacus) {
                return g;
            } else  if ((g.hasTrait(TraitType.RebelLeader) || g.hasTrait(TraitType.RebelGeneral)) && (rogueLeader == null || g.isFightingFit())) {
                rogueLeader = g;
            }
        }
        if (rogueLeader == null || rogueLeader.IsDead()) {
            rogueLeader = GetRogueChampion();
        }
        return rogueLeader;
    }

    /**
     * Linear search; null when Spartacus is not among the rogues.
     */
    public Gladiator GetSpartacus() {
        for(Gladiator g: _rogueGladiators) {
            if (g.getLegendaryType() == LegendaryGladiatorType.Spartacus) {
                return g;
            }
        }
        return null;
    }

    /**
     * True when this week's market offers Theokoles or a custom gladiator.
     */
    public boolean hasInterestingGladiators() {
        for(Gladiator g: _gladiators) {
            if (g.getLegendaryType() == LegendaryGladiatorType.Theokoles
                    || g.getLegendaryType() == LegendaryGladiatorType.Custom) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the market offers a TomeOfTraits or a Moonstone.
     */
    public boolean hasInterestingItems() {
        for(Item i: getItems()) {
            if (i.getItemType() == ItemType.TomeOfTraits || i.getItemType() == ItemType.Moonstone) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the BribeGeneral effect for the player. A non-host player with the opportunity first
     * copies the bought count from a host who also has it. After the effect, the new count is
     * written back to the host, so both share one value.
     */
    public void handleInfluenceEvents(Player player, OpponentData data) {
        boolean hasOpportunity = player.getInfluenceData().hasOpportunity(InfluenceOpportunity.BribeGeneral);
        Influence hostInfluence = null;
        if (hasOpportunity && data.getOnlineOpponents() != null && !player.isHost()) {
            for (Player opponent: data.getOnlineOpponents()) {
                if (opponent.isHost() && opponent.getInfluenceData().hasOpportunity(InfluenceOpportunity.BribeGeneral)) {
                    hostInfluence = opponent.getInfluenceData();
                    player.getInfluenceData().setBought(hostInfluence.getBought());
                }
            }
        }
        player.getInfluenceData().BribeGeneralEffect(player);
        if (hostInfluence != null) {
            hostInfluence.setBought(player.getInfluenceData().getBought());
        }
    }

    /**
     * The lookup searches only the current market, not the previous week's.
     */
    public Gladiator getGladiatorById(String gladiatorId) {
        for (Gladiator gladiator : _gladiators) {
            if (gladiator.getId().equals(gladiatorId)) {
                return gladiator;
            }
        }
        return null;
    }

    public Beast getBeastById(String beastId) {
        for (Beast beast : _beasts) {
            if (beast.getId().equals(beastId)) {
                return beast;
            }
        }
        return null;
    }

    /**
     * Walks backwards through the events and removes each one scheduled before the current week.
     * Hippodrome and Triumph events come back at 1 + current week + their old week: an event of
     * week 10 pruned in week 11 returns in week 22. Non-underground Pankrations return 8 weeks
     * later. Challenges return 4 weeks later with new combatants from the Unknown challenger, or
     * from the default opponent if Unknown is missing or defeated.
     */
    private void removeOldEvents(OpponentData data){
        for(int i =  _tournamentEvents.size() - 1; i >= 0; i--) {
            if(_tournamentEvents.get(i).getWeek() < _week){
                TournamentEvent oldEvent = _tournamentEvents.get(i);
                if (oldEvent.getTournamentType() == TournamentType.Hippodrome || oldEvent.getTournamentType() == TournamentType.Triumph) {
                    // Rescheduled copies are appended at the end, past the current index, so the
                    // backward loop never visits them, and remove(i) still removes the old event.
                    _tournamentEvents.add(new TournamentEvent(oldEvent.getName(), 1 + _week + oldEvent.getWeek(), oldEvent.GetTeamSize(), oldEvent.getTeams(),
                            oldEvent.getEntranceFee(), false, null, oldEvent.getMountedTournamentType(), oldEvent.getBeastsAllowed(), oldEvent.getTournamentType(), oldEvent.isLeagueTournament()));
                } else if (oldEvent.getTournamentType() == TournamentType.Pankration && !oldEvent.getUnderground()) {
                    _tournamentEvents.add(new TournamentEvent(oldEvent.getName(), _week + 8, oldEvent.GetTeamSize(), oldEvent.getTeams(),
                            oldEvent.getEntranceFee(), false, null, oldEvent.getMountedTournamentType(), oldEvent.getBeastsAllowed(), oldEvent.getTournamentType(), oldEvent.isLeagueTournament()));
                } else if (oldEvent.getTournamentType() == TournamentType.Challenge) {
                    TournamentEvent newChallenge = new TournamentEvent(oldEvent.getName(), _week + 4, oldEvent.GetTeamSize(), oldEvent.getTeams(),
                            oldEvent.getEntranceFee(), false, null, oldEvent.getMountedTournamentType(), oldEvent.getBeastsAllowed(), oldEvent.getTournamentType(), oldEvent.isLeagueTournament());
                    Opponent unknownChallenger = data.getOpponentByName("Unknown");
                    if (unknownChallenger == null || unknownChallenger.isDefeated()) {
                        unknownChallenger = data.getDefaultOpponent();
                    }
                    Seed.generateChallengeCombatants(newChallenge, unknownChallenger);
                    _tournamentEvents.add(newChallenge);
                }
                _tournamentEvents.remove(i);
            }
        }

    }

    /**
     * Plays a tournament to completion without player input by looping until there is a winner. In
     * bonus knockout rounds, an opponent retires once shouldContinuePitfight says no, and the
     * player retires automatically with the AutoManage upgrade once the reward is achieved. Every
     * other pass sets battle instructions and resolves one round.
     */
    public static void resolveTournament(Tournament tournament, Player player, OpponentData data, AchievementData achievementData) {
        if(tournament.GetWinner(player, data) == null){
            while(tournament.GetWinner(player, data) == null) {
                if(tournament.isInKnockoutRounds() && tournament.getKnockoutRoundsFor().dominus instanceof Opponent &&
                        !((Opponent) tournament.getKnockoutRoundsFor().dominus).shouldContinuePitfight(
                                tournament.getKnockoutRoundsFor().gladiators, tournament.GetBonusRoundNumber())){
                    tournament.retireFromBonusRounds(player, data);
                } else if (tournament.isInKnockoutRounds() && tournament.getKnockoutRoundsFor().dominus instanceof Player
                        && achievementData != null && achievementData.hasUpgrade(UpgradeType.AutoManage)
                        && player.isRewardAchieved(tournament.getKnockoutRoundsFor().gladiators, tournament.GetBonusRoundNumber())) {
                    tournament.retireFromBonusRounds(player, data);
                } else {
                    if(tournament.GetCurrentBattle() != null){
                        Battle currentBattle = tournament.GetCurrentBattle();
                        // The first entrant's up to three gladiators all fight with Care.
                        currentBattle.GetFirstEntrant().firstInstruction = InstructionType.Care;
                        if(currentBattle.GetFirstEntrant().gladiators.size() > 1){
                            currentBattle.GetFirstEntrant().secondInstruction = InstructionType.Care;
                        }
                        if(currentBattle.GetFirstEntrant().gladiators.size() > 2){
                            currentBattle.GetFirstEntrant().thirdInstruction = InstructionType.Care;
                        }
                        InstructionType instruction = InstructionType.Care;
                        // An opponent as second entrant fights with Care above 45 opinion, AllOut
                        // below 15 and Default in between: an opinion of 30 gives Default. A
                        // non-opponent second entrant keeps Care.
                        if (currentBattle.GetSecondEntrant().dominus instanceof Opponent) {
                            if (((Opponent) currentBattle.GetSecondEntrant().dominus).GetOpinion() > 45) {
                                instruction = InstructionType.Care;
                            } else if (((Opponent) currentBattle.GetSecondEntrant().dominus).GetOpinion() < 15) {
                                instruction = InstructionType.AllOut;
                            } else {
                                instruction = InstructionType.Default;
                            }
                        }
                        currentBattle.GetSecondEntrant().firstInstruction = instruction;
                        if(currentBattle.GetSecondEntrant().gladiators.size() > 1){
                            currentBattle.GetSecondEntrant().secondInstruction = instruction;
                        }
                        if(currentBattle.GetSecondEntrant().gladiators.size() > 2){
                            currentBattle.GetSecondEntrant().thirdInstruction = instruction;
                        }
                    }
                    tournament.ResolveRound(player, data);
                }
            }
        }
    }

    /**
     * Auto-resolves every tournament this week that the player is not in or not attending; in
     * nightmare mode those events are also marked resolved.
     */
    public void resolveTournaments(Player player, OpponentData data, AchievementData achievementData) {
        for(Tournament tournament: _tournaments) {
            if(!tournament.IsParticipating() || !tournament.isAttending()) {
                resolveTournament(tournament, player, data, achievementData);
                if (nightmareMode) {
                    tournament.GetEvent().setResolved(true);
                }
            }
        }
    }

    /**
     * Resolves each tournament that nobody attends and whose event id is not in ids, marks its
     * event resolved, and returns the list of tournaments it resolved.
     */
    public ArrayList<Tournament> resolveMultiplayerTournaments(Player player, OpponentData data, AchievementData achievementData, ArrayList<String> ids) {
        ArrayList<Tournament> unresolvedEvents = new ArrayList<>();
        for(Tournament t: _tournaments) {
            if (!t.GetEvent().isAnyoneAttending() && !ids.contains(t.GetEvent().getId())) {
                unresolvedEvents.add(t);
                resolveTournament(t, player, data, achievementData);
                t.GetEvent().setResolved(true);
            }
        }
        return unresolvedEvents;
    }

    /**
     * Counts league trophies, plus one if the player is a senator. The target is 4, or 5 from Mars
     * ascension. In a hosted game with online opponents, the first senator among them adds one if
     * the player is not one, and any online opponent satisfies the shrine condition. An opponent's
     * ascension unlock counts for the player too, and their trophies are summed. The result also
     * needs the rebel army defeated and a timing week: even weeks until ascension is unlocked,
     * otherwise every 50th week.
     */
    public static boolean hasAscensionRequirements(Player player, World world, OpponentData data) {
        boolean shrineOrPlayerHasSeenedTrophy = player.getConstruction() != null && player.getConstruction().getShrineLevel() > 0;
        int playerSeenedTrophy = 0;
        boolean senatorBonus = player.isElectedSenator();
        if (senatorBonus) {
            playerSeenedTrophy++;
        }
        // Three league trophies plus a senate seat give 4, enough below Mars ascension.
        int trophyCount = player.GetNumberOfLeagueTrophies(false) + playerSeenedTrophy;
        int trophyLimit = Ascension.isMinimumMarsAscension(player.getAscensionLevel()) ? 5 : 4;

        // Online opponents' senator seats, trophies and ascension unlocks count as well
        boolean ascendedUnlocked = player.getAscendedUnlocked();
        if (player.getHostId() != null && data.getOnlineOpponents() != null && data.getOnlineOpponents().size() > 0) {
            for (Player p : data.getOnlineOpponents()) {
                if (!senatorBonus && p.isElectedSenator()) {
                    senatorBonus = true;
                    trophyCount++;
                }
                if (!shrineOrPlayerHasSeenedTrophy) {
                    shrineOrPlayerHasSeenedTrophy = true;
                }
                if (!ascendedUnlocked && p.getAscendedUnlocked()) {
                    ascendedUnlocked = true;
                }

                trophyCount += p.GetNumberOfLeagueTrophies(false);
            }
        }

        return trophyCount >= trophyLimit &&
                world.isSpartacusDefeated() &&
                shrineOrPlayerHasSeenedTrophy &&
                ((!ascendedUnlocked && world.getWeek() % 2 == 0) || (world.getWeek() % 50 == 0));
    }

    /**
     * Rebuilds this week's tournaments from the events scheduled for this week. Public non-Invader
     * events, and any event the player has joined, become tournaments. Opponents are filled in
     * when neither the player nor anyone else is in. Underground events the player has not joined,
     * other than Ascension, are held back, and the last one found is kept.
     */
    public void SeedWeekTournaments(Player player, OpponentData data, AchievementData achievementData) {
        _tournaments = new ArrayList<Tournament>();
        TournamentEvent underground = null;
        League activeLeague = getActiveLeague();
        for(TournamentEvent event: _tournamentEvents){
            if(event.getWeek() == _week){
                if ((!event.getUnderground() && event.getTournamentType() != TournamentType.Invader) || event.isParticipating(player)) {
                    if (!event.isParticipating(player) && !event.isAnyoneAttending()) {
                        event.AddOpponents(player, data);
                    }
                    // In nightmare mode after week 10, underground events the player joined get
                    // one more non-default team.
                    if (isNightmareModeEnabled() && _week > 10
                            && event.getUnderground()  && event.getTournamentType() != TournamentType.Ascension) {
                            event.tryAddMoreNonDefaultTeams(player, data, 1, true);
                    }
                    _tournaments.add(Seed.CreateSpecificTournament(event, player, data, activeLeague, hardModeEnabled, nightmareMode));
                } else if (event.getUnderground() && event.getTournamentType() != TournamentType.Ascension) {
                    underground = event;
                }
            }
        }
        // Starts from the opponents taking part this week. When only one tournament exists, the
        // default opponent entrant is removed, and other opponents in it with a combatant
        // available are added.
        ArrayList<Opponent> possibleOpponents = new ArrayList<>(data.getParticipatingOpponents());
        if (_tournaments.size() == 1) {
            for(EntrantsTuple entrant: _tournaments.get(0).getEntrants()) {
                if (!entrant.dominus.equals(player) && entrant.dominus.equals(data.getDefaultOpponent())) {
                    possibleOpponents.remove(entrant.dominus);
                } else if (entrant.dominus instanceof Opponent && entrant.dominus.GetRandomAvailableCombatant(false, false) != null) {
                    possibleOpponents.add((Opponent) entrant.dominus);
                }
            }
        }
        // The held underground event is filled only when there are at least two possible opponents
        // or it already has two participants. Opponents are added until two take part, and it
        // becomes a tournament only with more than one participant.
        if (underground != null && (possibleOpponents.size() > 1 || underground.getParticipants().size() > 1)) {
            for (Opponent opponent: possibleOpponents) {
                underground.tryAddOpponent(opponent, false);
                if (underground.getParticipants().size() == 2) {
                    break;
                }
            }
            if (underground.getParticipants().size() > 1) {
                _tournaments.add(Seed.CreateSpecificTournament(underground, player, data, activeLeague, hardModeEnabled, nightmareMode));
            }
        }

    }

    /**
     * Adds a rogue without touching any owner.
     */
    public void addRogueGladiator(Gladiator gladiator) {
        _rogueGladiators.add(gladiator);
    }

    /**
     * Marks the gladiator as escaped from its owner's id, costs the owner 5 influence and removes
     * the gladiator from that owner before it joins the rebels.
     */
    public void addRogueGladiator(Gladiator gladiator, Dominus dominus) {
        if (gladiator != null) {
            gladiator.Escaped(dominus.GetId());
        }
        dominus.AddInfluence(-5);
        dominus.RemoveGladiator(gladiator);
        _rogueGladiators.add(gladiator);
    }

    /**
     * Returns the first event with that exact name in any week, or null.
     */
    public TournamentEvent getTournamentEventByName(String name) {
        for (TournamentEvent te : _tournamentEvents){
            if (te.getName().equals(name)) {
                return te;
            }
        }
        return null;
    }

    public void tournamentCompleted(Tournament tournament){
        _tournaments.remove(tournament);
    }

    /**
     * Returns the first tournament the player takes part in; when includeSpectateOnly is true it
     * must also be attended. Returns null when the list has not been built.
     */
    public Tournament getActiveTournament(boolean includeSpectateOnly){
        if(_tournaments == null) {
            return null;
        }
        for(Tournament tournament: _tournaments){
            if(tournament.IsParticipating() && (!includeSpectateOnly || tournament.isAttending())){
                return tournament;
            }
        }
        return null;
    }

    public void setPending(TournamentEvent tournamentEvent){
        _pending = tournamentEvent;
    }

    /**
     * Only an event in the current week counts, even if the player has joined later ones.
     */
    public TournamentEvent getParticipatingTournament(Player player) {
        for(TournamentEvent event: _tournamentEvents){
            if(event.isParticipating(player)){
                if (event.getWeek() == _week) {
                    return event;
                }
            }
        }
        return null;
    }

    /**
     * Like getParticipatingTournament but also requires the player to be attending.
     */
    public TournamentEvent getAttendingTournament(Player player) {
        for(TournamentEvent event: _tournamentEvents){
            if(event.isParticipating(player) && event.isAttending(player)){
                if (event.getWeek() == _week) {
                    return event;
                }
            }
        }
        return null;
    }

    public boolean isBetrayalsEnabled() {
        return !betrayalsDisabled;
    }

    public boolean isRaidsEnabled() {
        return !raidsDisabled;
    }

    /**
     * True when any non-default setting is on. resolveLeague passes its negation to the league
     * reward logic.
     */
    public boolean hasCustomSettings() {
        return sandboxEnabled || betrayalsDisabled || raidsDisabled;
    }

    public TournamentEvent getPendingTournament(){
        return _pending;
    }

    public int getWeek() {
        return _week;
    }
    public void RemoveGladiator(Gladiator gladiator){
        _gladiators.remove(gladiator);
    }
    public void RemoveBeast(Beast beast){
        _beasts.remove(beast);
    }
    public void RemoveOldBeast(Beast beast){
        _oldBeasts.remove(beast);
    }

    public ArrayList<Gladiator> getGladiators(){
        return _gladiators;
    }
    public ArrayList<Beast> getBeasts(){
        return _beasts;
    }

    public ArrayList<Beast> getOldBeasts(){
        return _oldBeasts;
    }
    /**
     * Previous week's market gladiators; null after loading until the next AppendWeek.
     */
    public ArrayList<Gladiator> getOldGladiators(){
        return _remainingGladiators;
    }
    public ArrayList<Weapon> getOldWeapons(){
        return _remainingWeapons;
    }
    public ArrayList<Equipment> getOldEquipment(){
        return _remainingEquipment;
    }
    public ArrayList<Mount> getOldMounts(){
        return _remainingMounts;
    }
    public void setGladiators(ArrayList<Gladiator> gladiators){
        _gladiators = gladiators;
    }

    /**
     * Returns a new list, so callers cannot change the scheduled events through it.
     */
    public ArrayList<Event> getEvents(){
        return new ArrayList<Event>(_tournamentEvents);
    }
    public ArrayList<Tournament> getTournaments(){ return _tournaments; }
    public ArrayList<TournamentEvent> getTournamentEvents(){ return _tournamentEvents; }
    public ArrayList<TournamentEvent> getTournamentEventsByWeek(int week){
        ArrayList<TournamentEvent> tournamentEvents = new ArrayList<TournamentEvent>();
        for(TournamentEvent event : _tournamentEvents){
            if (event.getWeek() == week) {
                tournamentEvents.add(event);
            }
        }
        return tournamentEvents;
    }
    /**
     * Events of this week other than Rookie, Junior and Pankration count as major.
     */
    public ArrayList<TournamentEvent> getMajorTournamentEventsByWeek(int week){
        ArrayList<TournamentEvent> tournamentEvents = new ArrayList<TournamentEvent>();
        for(TournamentEvent event : _tournamentEvents){
            if (event.getWeek() == week) {
                if (event.getTournamentType() != TournamentType.Rookie
                        && event.getTournamentType() != TournamentType.Junior
                        && event.getTournamentType() != TournamentType.Pankration) {
                    tournamentEvents.add(event);
                }
            }
        }
        return tournamentEvents;
    }
    /**
     * True when a Mars, Triumph or Poseidon event falls in the given week. A null entry is removed
     * and the method returns at once, so the loop never continues over the modified list.
     */
    public boolean hasImportantTournaments(int week){
        for(TournamentEvent event : _tournamentEvents){
            if (event == null) {
                _tournamentEvents.remove(event);
                return false;
            } else if (event.getWeek() == week) {
                if (event.getTournamentType() == TournamentType.Mars || event.getTournamentType() == TournamentType.Triumph || event.getTournamentType() == TournamentType.Poseidon) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addTournamentEvents(ArrayList<TournamentEvent> events){
        _tournamentEvents.addAll(events);
    }
    /**
     * Schedules a Normal event three weeks ahead.
     */
    public void organizeTournamentEvent(String name, int teamSize, int teams, Dominus host, boolean beastsAllowed, boolean mounted) {
        organizeTournamentEvent(name, teamSize, teams, host, beastsAllowed, getWeek() + 3, TournamentType.Normal, mounted);
    }
    public void organizeTournamentEvent(String name, int teamSize, int teams, Dominus host, boolean beastsAllowed, int week, boolean mounted) {
        organizeTournamentEvent(name, teamSize, teams, host, beastsAllowed, week, TournamentType.Normal, mounted);
    }
    /**
     * Every organised event has an entrance fee of 100 and costs the host 300 denarii at once;
     * mounted events use the full mounted type.
     */
    public void organizeTournamentEvent(String name, int teamSize, int teams, Dominus host, boolean beastsAllowed, int week, TournamentType type, boolean mounted) {
        TournamentEvent event = new TournamentEvent(name, week, teamSize, teams, 100, false, host
                ,mounted ? MountedTournamentType.Full : MountedTournamentType.None, beastsAllowed, type);
        host.AddDenarii(-300);
        _tournamentEvents.add(event);
    }
    public void addTournament(Tournament tournament){
        _tournaments.add(tournament);
    }
    public void addTournamentEvent(TournamentEvent event){
        _tournamentEvents.add(event);
    }

    public boolean isHardModeEnabled() { return this.hardModeEnabled; }

    public boolean isNightmareModeEnabled() {
        return nightmareMode;
    }

    /**
     * Weeks since the last raid; with no raid yet it equals the current week.
     */
    public int getLastRaidWeeksAgo(){
        return _week - lastRaid;
    }
    public void setLastRaid(){
        lastRaid = _week;
    }

    /**
     * The market getters below create an empty list when their field is null, so removals and
     * lookups never meet null.
     */
    public ArrayList<Weapon> getWeapons() {
        if (_weapons == null) {
            _weapons = new ArrayList<Weapon>();
        }
        return _weapons;
    }

    public ArrayList<Mount> getMounts() {
        if (_mounts == null) {
            _mounts = new ArrayList<Mount>();
        }
        return _mounts;
    }

    public Weapon getWeaponById(String weaponId) {
        for (Weapon weapon : getWeapons()) {
            if (weapon.getId().equals(weaponId)) {
                return weapon;
            }
        }
        return null;
    }

    public Equipment getEquipmentById(String equipmentId) {
        for (Equipment equipment : getEquipment()) {
            if (equipment.getId().equals(equipmentId)) {
                return equipment;
            }
        }
        return null;
    }

    public Mount getMountById(String mountId) {
        for (Mount mount : getMounts()) {
            if (mount.getId().equals(mountId)) {
                return mount;
            }
        }
        return null;
    }

    public void removeWeapon(Weapon weapon) {
        getWeapons().remove(weapon);
    }
    public void removeEquipment(Equipment equipment) {
        getEquipment().remove(equipment);
    }
    public void removeMount(Mount mount) {
        getMounts().remove(mount);
    }

    public ArrayList<Equipment> getEquipment() {
        if (_equipment == null) {
            _equipment = new ArrayList<Equipment>();
        }
        return _equipment;
    }

    public int getEscapedSlaves() {
        return escapedSlaves;
    }

    /**
     * Returns the rebel weapon with the highest worth; weapons worth 0 or less are never chosen,
     * so the result can be null.
     */
    public Weapon getBestRebelWeapon() {
        Weapon bestWeapon = null;
        for (Weapon weapon : getRogueWeapons()) {
            if (weapon.getWorth() > (bestWeapon != null ? bestWeapon.getWorth() : 0)) {
                bestWeapon = weapon;
            }
        }
        return bestWeapon;
    }

    /**
     * Negative plunder lowers the treasury, but never below 0: 100 gold minus 250 gives 0.
     */
    public void addPlunderedGold(int plunder) {
        plunderedGold += plunder;
        if (plunderedGold < 0) {
            plunderedGold = 0;
        }
    }

    /**
     * No lower bound is applied, unlike addPlunderedGold.
     */
    public void addEscapedSlaves(int slaves) {
        escapedSlaves += slaves;
    }

    public int getPlunderedGold() {
        return plunderedGold;
    }

    public boolean getExpeditionsEnabled() {
        return expeditionsEnabled;
    }

    /**
     * The defense strength steps up with the week: 15 before week 20, then 25, 30, 35 and 45 at
     * the 50, 75, 100 and 200 boundaries, and 55 from week 200 on. Week 60 gives 30.
     */
    public int getDefenseSlaves() {
        if (_week < 20) {
            return 15;
        } else if (_week < 50) {
            return 25;
        } else if (_week < 75) {
            return 30;
        } else if (_week < 100) {
            return 35;
        } else if (_week < 200) {
            return 45;
        }
        return 55;
    }

    /**
     * Adds the initial league followed by a Solar league.
     */
    public void SeedLeague (Player player, OpponentData data, boolean init) {
        leagues.add(Seed.createInitialLeague(data, init));
        League lastSolLeague = Seed.createSolLeague(player, this);
        leagues.add(lastSolLeague);
    }

    /**
     * Returns the first league whose inclusive start and end weeks contain the current week, so
     * list order decides between overlapping leagues.
     */
    public League getActiveLeague () {
        if (leagues == null) {
            return null;
        }
        for (League league : leagues) {
            if (league.getEndWeek() >= _week && league.getStartWeek() <= _week) {
                return league;
            }
        }
        return null;
    }

    /**
     * A null list is replaced with an empty one before returning null; AppendWeek relies on that
     * null to create the named leagues.
     */
    public League getLeagueByName (String name) {
        if (leagues == null) {
            leagues = new ArrayList<>();
            return null;
        }
        for (League league : leagues) {
            if (league.getName().equals(name)) {
                return league;
            }
        }
        return null;
    }

    public League getActiveLeagueByName (String name) {
        if (leagues == null) {
            leagues = new ArrayList<>();
            return null;
        }
        for (League league : leagues) {
            if (league.getName().equals(name) && league.getEndWeek() >= _week && league.getStartWeek() <= _week) {
                return league;
            }
        }
        return null;
    }

    /**
     * Returns the league of that name with the largest end week; leagues whose end week is 0 or
     * less are never chosen.
     */
    public League getLatestLeagueByName (String name) {
        if (leagues == null) {
            leagues = new ArrayList<>();
            return null;
        }
        League result = null;
        int lastLeagueEndWeek = 0;
        for (League league : leagues) {
            if (league.getName().equals(name)) {
                int leagueEndWeek = league.getEndWeek();
                if (leagueEndWeek > lastLeagueEndWeek) {
                    lastLeagueEndWeek = leagueEndWeek;
                    result = league;
                }
            }
        }
        return result;
    }

    /**
     * Matches an Annum league whose end week is at or after the given week, with no check on its
     * start, so a scheduled future Annum league also counts.
     */
    public League getActiveAnnumLeague (int week) {
        if (leagues == null) {
            leagues = new ArrayList<>();
            return null;
        }
        for (League league : leagues) {
            if (league.getName().equals("Annum League") && league.getEndWeek() >= week) {
                return league;
            }
        }
        return null;
    }

    public String getLeagueResult() {
        return leagueResult;
    }

    /**
     * Returns a fresh empty list instead of null; adding to it does not change the world.
     */
    public ArrayList<League> getLeagues () {
        return leagues != null ? leagues : new ArrayList<League>();
    }

    public ArrayList<Gladiator> getRudisGladiators(){
        if(_rudisGladiators == null) {
            _rudisGladiators = new ArrayList<Gladiator>();
        }
        return _rudisGladiators;
    }

    /**
     * Offers a clone of the achievement's custom gladiator in the market until the player has it.
     * Trait bonuses are subtracted from the raw attributes so the appearance chance uses base
     * stats. A chance of 0 never appears. A chance of 50 or more appears at once in week 1.
     * Otherwise the chance decides the week window and the weekly roll. Any exception yields
     * false.
     */
    public boolean setCustomGladiatorInShop(AchievementData achievementData, Player player) {
        if (achievementData != null && achievementData.getCustomGladiator() != null && !player.isCustomGladiatorJoined()) {
            try {
                Gladiator customGladiator = (Gladiator) achievementData.getCustomGladiator().clone();
                ArrayList<Trait> traits = new ArrayList<>(customGladiator.getTraits());
                int strength = customGladiator.getRawAttributes().getStrength();
                int initiative = customGladiator.getRawAttributes().getInitiative();
                int cunning = customGladiator.getRawAttributes().getCunning();
                int maxLife = customGladiator.getRawAttributes().getMaxLife();
                for (Trait trait: traits) {
                    strength -= trait.getStrengthBonus();
                    maxLife -= trait.getHealthBonus();
                    initiative -= trait.getInitiativeBonus();
                    cunning -= trait.getCunningBonus();
                }
                int chance = GladiatorEditorActivity.calculateAppearanceChance(
                        customGladiator.GetAgeInYears(), strength,
                        initiative, cunning, maxLife,
                        achievementData.getCustomGladiator().isHidden(), customGladiator.getTraits());
                if (chance == 0) {
                    return false;
                }
                if (chance >=50 && _week == 1) {
                    _gladiators.add(customGladiator);
                    player.setCustomGladiatorJoined(customGladiator.getId());
                    return true;
                }
                Random random = new Random();
                int startWeek = GladiatorEditorActivity.getWeekStart(chance);
                int endWeek = GladiatorEditorActivity.getWeekEnd(chance);
                // A coin flip after the start week, or a week after the end week, lets the
                // gladiator join without a roll. Inside the window it must pass the roll below.
                if (startWeek >= _week || !random.nextBoolean()) {
                    if (endWeek >= _week) {
                        // For example, week 10 needs a chance of at least 37.
                        if (chance + _week < 47) {
                            return false;
                        }
                        // The offset grows with the week: half the week up to 30, 6 + week/3 up to
                        // 70, then 16 + week/4. It is halved from Apollo ascension and lowered by
                        // 10 before week 10.
                        int offset = 0;
                        if (_week > 70) {
                            offset = 16 + _week / 4;
                        } else if (_week > 30) {
                            offset = 6  + _week / 3;
                        } else {
                            offset = _week /2;
                        }
                        if (Ascension.isMinimumApolloAscension(player.getAscensionLevel())) {
                            offset /= 2;
                        }
                        if (_week < 10) {
                            offset -= 10;
                        }
                        // The cap of 45 is applied before the late-week bonuses, so after week 140
                        // the offset can exceed it.
                        if (offset > 45) { offset = 45; }
                        if (chance < 10 && _week < 140) { offset -= 10; }
                        if (chance > 5 && _week > 140) {offset +=10; }
                        if (chance > 1 && _week > 160) {offset +=10; }
                        if (chance > 0 && _week > 200) { offset +=10; }
                        // Example: week 40 with chance 30 gives an offset of 6 + 13 = 19. The roll
                        // of 0 to 59 must exceed 51, so 8 of 60 outcomes succeed.
                        if (random.nextInt(60) + chance + offset > 100) {
                            _gladiators.add(customGladiator);
                            player.setCustomGladiatorJoined(customGladiator.getId());
                            return true;
                        }
                        return false;
                    }
                }
                _gladiators.add(customGladiator);
                player.setCustomGladiatorJoined(customGladiator.getId());
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    public int getTutorialStep() {
        return tutorialStep;
    }
    public void setTutorialStep(int tutorialStep) {
        this.tutorialStep = tutorialStep;
    }
    public int getPlagueStatus() {
        return plagueStatus;
    }
    public void setPlagueStatus(int plagueStatus) {
        this.plagueStatus = plagueStatus;
    }

    public List<Item> getItems() {
        if (_items == null) {
            _items = new ArrayList<Item>();
        }
        return _items;
    }

    public Item getItemById(String itemId) {
        for (Item item : getItems()) {
            if (item.getId().equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    public void removeItem(Item currentItem) {
        getItems().remove(currentItem);
    }

    public void addRudisGladiator(Gladiator gladiator) {
        getRudisGladiators().add(gladiator);
    }

    public boolean isSpartacusDefeated() {
        return spartacusDefeated;
    }

    /**
     * Checks equipment, weapons, mounts and items in that order and returns the first match by id.
     */
    public Inventory getInventoryById(String id) {
        Equipment equipment = getEquipmentById(id);
        if (equipment != null) {
            return equipment;
        }
        Weapon weapon = getWeaponById(id);
        if (weapon != null) {
            return weapon;
        }
        Mount mount = getMountById(id);
        if (mount != null) {
            return mount;
        }
        Item item = getItemById(id);
        if (item != null) {
            return item;
        }
        return null;
    }

    public void theokolesAdded() {
        theokolesAdded = true;
    }

    public boolean isTheokolesAdded() {
        return theokolesAdded;
    }

    public int getSyncVersion() {
        return mpSyncVersion;
    }

    public void setSyncVersion(int mpSyncVersion) {
        this.mpSyncVersion = mpSyncVersion;
    }

    public void setTournaments(ArrayList<Tournament> tournaments) {
        this._tournaments = tournaments;
    }

    public TournamentEvent getTournamentEventById(String id) {
        for (TournamentEvent event: _tournamentEvents) {
            if (event.getId().equals(id)) {
                return event;
            }
        }
        return null;
    }

    public void removeRogueGladiator(Gladiator g) {
        _rogueGladiators.remove(g);
    }

    /**
     * Returns the first event of that type in any week, or null.
     */
    public TournamentEvent getTournamentEventByType(TournamentType tournamentType){
        for (TournamentEvent t : _tournamentEvents){
            if (t.getTournamentType() == tournamentType){
                return t;
            }
        }
        return null;
    }
    /**
     * Like the single-argument form but limited to the given week.
     */
    public TournamentEvent getTournamentEventByType(TournamentType tournamentType, int week) {
        for (TournamentEvent t : _tournamentEvents) {
            if (t.getTournamentType() == tournamentType && t.getWeek() == week) {
                return t;
            }
        }
        return null;
    }
}
