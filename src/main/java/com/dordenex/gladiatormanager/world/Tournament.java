/*
 * Runs one knockout tournament between teams, each an EntrantsTuple pairing a dominus with its
 * gladiators. The constructor builds the entrants from the event, pads the field with "Unknown"
 * filler opponents up to the team count, rolls the weather, works out spectators and organizing
 * rewards, and creates the first battle. Each ResolveRound resolves the current battle,
 * auto-resolves the rest of the round, and then does one of three things: opens the next round,
 * starts underground knockout rounds for the lone survivor, or pays out and posts conclusion
 * messages. Each entrant's defeated flag and roundNumber decide who may still fight. Payouts
 * happen only while the event is unresolved or setInProgress has been called.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.common.MathFunctions;
import com.dordenex.gladiatormanager.enums.ArenaMindset;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.FinancialMindset;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.MountedTournamentType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.enums.WeatherType;
import com.dordenex.gladiatormanager.factories.BeastFactory;
import com.dordenex.gladiatormanager.factories.BribeFactory;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.factories.UndergroundBattleFactory;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.league.League;
import com.dordenex.gladiatormanager.world.story.Story;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Tournament {
    /**
     * Source of the name, fee, team size and participant lists. extractParticipantsFromEvent also
     * writes substitutions back into it.
     */
    private final TournamentEvent _event;
    private final String[] _bettingAmounts;
    /**
     * Every team in the tournament, fillers included. Each tuple's roundNumber counts the battles
     * it has entered, and defeated marks elimination; these two values drive all pairing.
     */
    private final ArrayList<EntrantsTuple> _entrants;
    /**
     * Feeds both the winning reward and the prestige reward.
     */
    private final int _contestants;
    /**
     * Target field size. setFillerParticipants pads _entrants up to this count, and GetMaxRounds
     * derives the bracket depth from it.
     */
    private final int _teams;
    private final int _startWeek;
    private final int _entranceFee;
    private final String _name;
    /**
     * The battle the next ResolveRound resolves first. It is set by GenerateNextBattle or by
     * startKnockoutRounds.
     */
    private Battle _currentBattle;
    @SuppressWarnings("FieldCanBeLocal")
    private final transient Random _rand;
    /**
     * Count of completed rounds. An entrant whose roundNumber is at most this value has not yet
     * fought in the current round.
     */
    private int _roundNumber;
    /**
     * Battles resolved in the current round, searched by getCurrentRoundBattleByDominus.
     */
    private ArrayList<Battle> _currentRoundBattles;
    private String _conclusionMessage;
    private boolean _playerParticipating;
    private final boolean _underground;
    /**
     * Number of knockout battles started, plus one more when the knockout series is won. Any value
     * above zero means the tournament is in knockout rounds, and each step adds to the denarii and
     * prestige rewards.
     */
    private int _knockoutRoundNumber;
    /**
     * Organizing rewards are computed once in Start from the spectator count. finishTournament may
     * lower the income in nightmare mode before paying it.
     */
    private int organizingPrestige;
    private int organizingIncome;
    private String _winner;
    @SuppressWarnings("CanBeFinal")
    private ArrayList<ICombatant> _winningGladiators;
    /**
     * The single surviving entrant that fights special opponents in underground knockout rounds.
     * It stays null until those rounds begin.
     */
    private EntrantsTuple knockoutRoundsFor;
    private final boolean _attending;
    private int _spectators;
    private String _organizer;
    private boolean hasUndergroundUpgrade;
    private final TournamentType tournamentType;
    private final League league;
    /**
     * Highest league point award given to any Player entrant in finishTournament.
     */
    private int leaguePointsWon;
    /**
     * Round-win gold last paid to a Player entrant that did not win.
     */
    private int rewardedLoss;
    /**
     * The Poseidon or Mars weapon handed to the winner, if any.
     */
    private Inventory itemReward;
    /**
     * Together with the event's resolved state, decides whether rewards are actually applied.
     * IsValidProgression exposes the same check.
     */
    private boolean inProgress;
    private boolean nightmareMode;
    private boolean midasAcquired;
    private WeatherType weather;

    public Tournament(TournamentEvent event, Player player, OpponentData opponentData, String[] bettingAmounts, boolean isPlayerInvader, boolean nightmareMode) {
        this(event, player, opponentData, bettingAmounts, new Random(), null, isPlayerInvader, nightmareMode);
    }

    public Tournament(TournamentEvent event, Player player, OpponentData opponentData, String[] bettingAmounts, League league, boolean isPlayerInvader, boolean nightmareMode) {
        this(event, player, opponentData, bettingAmounts, new Random(), league, isPlayerInvader, nightmareMode);
    }

    /**
     * The order of steps matters. Entrants must exist before filler padding and before Start, and
     * the weather and nightmareMode must be set before Start, because the spectator count and
     * first battle read them.
     */
    public Tournament(TournamentEvent event, Player player, OpponentData opponentData, String[] bettingAmounts, Random rand, League league, boolean isPlayerInvader, boolean nightmareMode) {
        _knockoutRoundNumber = 0;
        organizingPrestige = 0;
        organizingIncome = 0;
        rewardedLoss = 0;
        this.nightmareMode = false;
        midasAcquired = false;
        _rand = rand;
        _event = event;
        _name = event.getName();
        // The league is kept only for league tournaments, so isLeagueTournament can simply test
        // for null.
        this.league = event.isLeagueTournament() ? league : null;
        _contestants = event.getContestants();
        _bettingAmounts = bettingAmounts;
        _teams = event.getTeams();
        _underground = event.getUnderground();
        _startWeek = event.getWeek();
        _entranceFee = event.getEntranceFee();
        _currentRoundBattles = new ArrayList<>();
        _entrants = new ArrayList<>();
        // The organizer id is stored only when the dominus is found; otherwise _organizer stays
        // null and organizing rewards are skipped at the end.
        Dominus organizer = player.GetDominusById(event.getOrganizer(), opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
        if (organizer != null) {
            _organizer = organizer.GetId();
        }
        _attending = event.isAttending(player);
        tournamentType = event.getTournamentType();
        setParticipants(event, player, opponentData, isPlayerInvader);
        setFillerParticipants();

        // Picks uniformly among the first four WeatherType constants, so that enum must declare at
        // least four.
        weather = WeatherType.values()[rand.nextInt(4)];
        this.nightmareMode = nightmareMode;
        Start(player);
    }

    private void setParticipants(TournamentEvent event, Player player, OpponentData opponentData, boolean isPlayerInvader) {
        _playerParticipating = extractParticipantsFromEvent(event, player, opponentData, _entrants, event.getParticipatingTeams(), isPlayerInvader);
    }

    /**
     * Adds filler "Unknown" opponents with balanced personalities until the entrant count reaches
     * _teams. Each filler gets GetTeamSize random combatants, all marked inactive. Nothing is
     * added when the field is already full or overfull.
     */
    private void setFillerParticipants() {
        while (_entrants.size() < _teams) {
            Dominus dominus = new Opponent("Unknown", false, new Personality(FinancialMindset.Balanced, ArenaMindset.Balanced));
            int tournamentTeamSize = _event.GetTeamSize();
            ArrayList<ICombatant> gladiators = new ArrayList<>();

            for (int combatant = 0; combatant < tournamentTeamSize; combatant++) {
                ICombatant gladiator = dominus.GetRandomAvailableCombatant(_event.getBeastsAllowed(), true);
                gladiator.setActive(false);
                gladiators.add(gladiator);
            }
            _entrants.add(new EntrantsTuple(dominus, gladiators));
        }
    }

    /**
     * Turns the event's participants map (dominus id to combatant ids) into entrant tuples and
     * reports whether the player's id is among the keys. Triumph setup runs before the participant
     * entries are read; Invader setup runs after.
     */
    public static boolean extractParticipantsFromEvent(TournamentEvent event, Player player, OpponentData opponentData, ArrayList<EntrantsTuple> entrants, int participatingTeams, boolean isPlayerInvader) {
        if (event.getTournamentType() != null && event.getTournamentType().equals(TournamentType.Triumph)) {
            Seed.prepareTriumphTournament(player, opponentData, entrants, participatingTeams);
        }
        // The keys are copied to an array first, so a substitution through updateParticipant
        // inside the loop cannot disturb the iteration.
        Set<String> participantIds = event.getParticipants().keySet();
        String[] participantIdArray = participantIds.toArray(new String[participantIds.size()]);
        boolean playerParticipating = false;

        for (String participantId : participantIdArray) {
            Dominus dominus;
            if (participantId.equals(player.GetId())) {
                playerParticipating = true;
                dominus = player;
            } else {
                // An unknown dominus id is replaced by the default opponent, and the event is
                // rewritten to that id. This matters because the combatant list is then fetched
                // under the substitute's id.
                dominus = player.GetDominusById(participantId, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
                if (dominus == null) {
                    dominus = opponentData.getDefaultOpponent();
                    event.updateParticipant(participantId, dominus.GetId());
                }
            }
            ArrayList<ICombatant> entrantToAdd = new ArrayList<>();

            // Iterates over a shallow copy, so replacing missing combatants through
            // updateParticipantEntries during the loop cannot disturb the iteration.
            for (String combatantId : (ArrayList<String>) ((ArrayList) event.getParticipants().get(dominus.GetId())).clone()) {
                ICombatant gladiator = dominus.GetCombatantById(combatantId);
                // A combatant the dominus no longer has is swapped for a random available one,
                // which is recorded in the event and marked inactive.
                if (gladiator == null) {
                    gladiator = dominus.GetRandomAvailableCombatant(event.getBeastsAllowed(), true);
                    event.updateParticipantEntries(dominus.GetId(), combatantId, gladiator.getId());
                    gladiator.setActive(false);
                }

                // One dominus's list is cut into teams of GetTeamSize. For example, with a team
                // size of 2, the ids a, b, c become the tuples [a, b] and [c], both owned by the
                // same dominus.
                if (entrantToAdd.size() >= event.GetTeamSize()) {
                    entrants.add(new EntrantsTuple(dominus, entrantToAdd));
                    entrantToAdd = new ArrayList<>();
                }
                entrantToAdd.add(gladiator);
            }
            entrants.add(new EntrantsTuple(dominus, entrantToAdd));
        }

        if (event.getTournamentType() != null && event.getTournamentType().equals(TournamentType.Invader)) {
            Seed.prepareInvaderTournament(player, entrants, isPlayerInvader);
        }

        return playerParticipating;
    }

    /**
     * Only acts once knockout rounds have started. It finishes them as survived and retired, so
     * the winner is still paid, but the unlock and story rewards of a full win are skipped.
     */
    public void retireFromBonusRounds(Player player, OpponentData opponentData) {
        if (this.knockoutRoundsFor != null) {
            finishPitFightTournament(player, opponentData, true, true);
        }
    }

    private void Start(Player player) {
        generateBattleForPlayerIfParticipating(player);
        int spectators = calculateSpectators();
        _spectators = spectators;
        // The base values are kept because the first spectator tier replaces the flat +5/+100
        // instead of adding to it. For example, 12000 spectators gives 10/200, then 15/400, then
        // 20/600 prestige and income. Above 100000 the totals reach 35 prestige and 1400 income.
        int basePrestige = this.organizingPrestige;
        int baseIncome = this.organizingIncome;
        this.organizingPrestige += 5;
        this.organizingIncome += 100;

        if (spectators > 1000) {
            // this tier is applied to the values from before the base bonus
            this.organizingPrestige = basePrestige + 10;
            this.organizingIncome = baseIncome + 200;
        }
        if (spectators > 5000) {
            this.organizingPrestige += 5;
            this.organizingIncome += 200;
        }
        if (spectators > 10000) {
            this.organizingPrestige += 5;
            this.organizingIncome += 200;
        }
        if (spectators > 20000) {
            this.organizingPrestige += 5;
            this.organizingIncome += 200;
        }
        if (spectators > 50000) {
            this.organizingPrestige += 5;
            this.organizingIncome += 200;
        }
        if (spectators > 100000) {
            this.organizingPrestige += 5;
            this.organizingIncome += 400;
        }

        // Every combatant, fillers included, starts a fresh report before any battle is resolved.
        for (EntrantsTuple entrantsTuple : _entrants) {
            for (ICombatant combatant : entrantsTuple.gladiators) {
                combatant.initReport();
            }
        }
    }

    /**
     * Sums a base crowd, a tournament-type adjustment, each dominus's compressed influence, and
     * each gladiator's fame and level bonus, then multiplies by the weather factor.
     */
    private int calculateSpectators() {
        int spectators;
        int spectatorMultiplier;
        switch (weather) {
            case Sunny:
                spectatorMultiplier = 10;
                break;
            case Overcast:
            case Windy:
                spectatorMultiplier = 8;
                break;
            case Raining:
                spectatorMultiplier = 6;
                break;
            default:
                spectatorMultiplier = 5;
                break;
        }
        // Base crowd is 100, or 20 underground. Rookie and Junior tournaments overwrite it with 50
        // whether underground or not.
        if (_underground) {
            spectators = 20;
        } else {
            spectators = 100;
        }
        switch (tournamentType) {
            case Rookie:
            case Junior:
                spectators = 50;
                break;
            case League:
                spectators += 50;
                break;
            case Poseidon:
            case Ascension:
            case Mars:
            case Final:
                spectators += 100;
                break;
            case Prophecy:
                spectators += 1000;
                break;
        }
        for (EntrantsTuple team : _entrants) {
            // Influence is compressed in two steps, and the second also applies to the result of
            // the first. 5000 becomes 1050 and then 125; 300 becomes 50; 15 stays 15.
            int influenceBonus = team.dominus.GetInfluence();
            if (influenceBonus > 1000) {
                influenceBonus = 1000 + (influenceBonus / 100);
            }
            if (influenceBonus >= 20) {
                influenceBonus = 20 + (influenceBonus / 10);
            }
            spectators += influenceBonus;
            for (ICombatant gladiator : team.gladiators) {
                // Fame above 100 gives 45 plus fame/15, so 300 fame adds 65. Lower fame gives half
                // its value, so 80 fame adds 40.
                if (gladiator.getFame() > 100) {
                    spectators += 45;
                    spectators += gladiator.getFame() / 15;
                } else {
                    spectators += gladiator.getFame() / 2;
                }
                // Levels above 50 are flattened: level 60 adds 45 + 3 = 48 instead of 60.
                int levelBonus = gladiator.getLevel();
                if (gladiator.getLevel() > 50) {
                    levelBonus = 45 + (gladiator.getLevel() / 20);
                }
                spectators += levelBonus;
            }
        }
        return spectators * spectatorMultiplier;
    }

    /**
     * Picks a random entrant that is undefeated and has not fought this round. If exclude is
     * given, teams owned by that dominus are dropped, but the last remaining team is never
     * removed. A dominus can therefore face its own other team when no one else is left.
     */
    private EntrantsTuple randomlySelectOpponent(Dominus exclude) {
        ArrayList<EntrantsTuple> activeEntrants = getActiveEntrants();

        if (exclude != null) {
            // Walks backwards so that removing by index does not skip the following element.
            for (int i = activeEntrants.size() - 1; i >= 0; i--) {
                if (activeEntrants.size() > 1 && activeEntrants.get(i).dominus.equals(exclude))
                    activeEntrants.remove(i);
            }
        }
        return activeEntrants.get(_rand.nextInt(activeEntrants.size()));
    }

    /**
     * Refreshes the LegendaryPitFights upgrade flag, which sets the knockout round count, before
     * resolving.
     */
    public boolean ResolveRound(Player player, OpponentData opponentData, AchievementData achievements) {
        hasUndergroundUpgrade = achievements.hasUpgrade(UpgradeType.LegendaryPitFights);
        return ResolveRound(player, opponentData);
    }

    /**
     * The current battle, normally the player's, is resolved first, and its ResolveBattle result
     * is what the caller gets. The rest of the round is resolved afterwards.
     */
    public boolean ResolveRound(Player player, OpponentData opponentData) {
        boolean resolveBattleResult = resolveBattleResult(player.getWeek());
        resolveBattles(player, opponentData);
        return resolveBattleResult;
    }

    /**
     * Unlike getActiveDominusEntrant, this also excludes entrants that have already fought in the
     * current round.
     */
    private ArrayList<EntrantsTuple> getActiveEntrants() {
        ArrayList<EntrantsTuple> activeEntrants = new ArrayList<>();

        for (EntrantsTuple entrant : _entrants) {
            if (!entrant.defeated && entrant.roundNumber <= _roundNumber)
                activeEntrants.add(entrant);
        }
        return activeEntrants;
    }

    /**
     * Counts undefeated entrants whatever round they are in. The FinalOnly mount rule uses it.
     */
    private ArrayList<EntrantsTuple> getRemainingEntrants() {
        ArrayList<EntrantsTuple> remainingEntrants = new ArrayList<>();

        for (EntrantsTuple entrant : _entrants) {
            if (!entrant.defeated)
                remainingEntrants.add(entrant);
        }
        return remainingEntrants;
    }

    private boolean resolveBattleResult(int week) {
        if (tournamentType == TournamentType.Pankration)
            _currentBattle.setPankration();
        // A week of 0 is passed to the battle as 1.
        boolean result = _currentBattle.ResolveBattle(week == 0 ? 1 : week);
        EntrantsTuple losingHouse = _currentBattle.GetLosingHouse();
        EntrantsTuple winningHouse = _currentBattle.GetWinningHouse();

        // Both houses' three instructions are cleared after every battle, so orders given for one
        // fight do not carry into the next.
        losingHouse.firstInstruction = null;
        losingHouse.secondInstruction = null;
        losingHouse.thirdInstruction = null;

        winningHouse.firstInstruction = null;
        winningHouse.secondInstruction = null;
        winningHouse.thirdInstruction = null;
        losingHouse.defeated = true;
        _currentRoundBattles.add(_currentBattle);

        return result;
    }

    private void resolveBattles(Player player, OpponentData opponentData) {
        // The list is rebuilt after resolveBattleResult appended the current battle to the
        // previous one, so the new round's list starts with that battle exactly once.
        _currentRoundBattles = new ArrayList<>();
        _currentRoundBattles.add(_currentBattle);

        // Pairs and resolves random battles until at most one unpaired entrant remains. A leftover
        // entrant keeps its roundNumber and is still active after the increment below, which
        // amounts to a bye.
        while (getActiveEntrants().size() > 1) {
            GenerateNextBattle();
            resolveBattleResult(player.getWeek());
        }

        _roundNumber++;
        ArrayList<EntrantsTuple> activeEntrants = getActiveEntrants();

        if (activeEntrants.size() > 1) {
            generateBattleForPlayerIfParticipating(player);
            return;
        }

        // Starts or continues underground knockouts while the counter is at most the factory
        // count. With a count of 3 this gives four knockout battles, and a full win leaves the
        // counter at 5. A knockout loss leaves no active entrant, so control reaches the finish as
        // not survived.
        if (this._underground && activeEntrants.size() == 1 && knockoutRoundsNotLost(activeEntrants.get(0).dominus) && _knockoutRoundNumber <= UndergroundBattleFactory.getNumberOfKnockoutRounds(this.tournamentType, player, hasUndergroundUpgrade)) {
            _knockoutRoundNumber++;
            startKnockoutRounds(activeEntrants.get(0), player, opponentData);
            return;
        }

        // Reached once knockouts are over. Winning the final knockout battle bumps the counter
        // once more, which is what lets finishPitFightTournament see it above the factory count.
        if (isInKnockoutRounds()) {
            boolean knockoutTournamentLegacyWon = (activeEntrants.size() == 1) && knockoutRoundsNotLost(activeEntrants.get(0).dominus);

            if (knockoutTournamentLegacyWon) {
                _knockoutRoundNumber++;
                finishPitFightTournament(player, opponentData, true, false);
                return;
            }
            finishPitFightTournament(player, opponentData, false, false);
            return;
        }
        finishTournament(player, opponentData);
    }

    /**
     * True before any knockout starts. Afterwards it is true only while the given dominus's first
     * undefeated team is the knockout entrant and that entrant is undefeated.
     */
    private boolean knockoutRoundsNotLost(Dominus dominus) {
        return knockoutRoundsFor == null || (knockoutRoundsFor.equals(getActiveDominusEntrant(dominus)) && !knockoutRoundsFor.defeated);
    }

    private void startKnockoutRounds(EntrantsTuple dominus, Player player, OpponentData opponentData) {
        knockoutRoundsFor = dominus;

        if (knockoutRoundsFor != null && !knockoutRoundsFor.defeated) {
            // On the fourth knockout battle of a Troy tournament, the entrant's dominus receives
            // the Hand of Midas, provided the RestorationOfTroy story is below progress 5 and the
            // dominus does not already hold it. The story then moves to 5.
            if (tournamentType == TournamentType.Troy && _knockoutRoundNumber == 4) {
                Story story = StoryFactory.getStory(StoryLine.RestorationOfTroy, player);

                if (story != null && story.getProgress() < 5) {
                    Inventory inv = dominus.dominus.getInventoryByName(Item.HandOfMidas);

                    if (inv == null) {
                        dominus.dominus.getItems().add(Item.GetHandOfMidas());
                        midasAcquired = true;
                        story.setProgress(player, 5);
                    }
                }
            }
            // Both sides get the same roundNumber. The special opponent is not added to _entrants,
            // so after the battle only the knockout entrant can remain active.
            knockoutRoundsFor.roundNumber++;
            EntrantsTuple opponent = UndergroundBattleFactory.createSpecialEntrantForTournament(player, opponentData, _knockoutRoundNumber, _event.getTournamentType());
            opponent.roundNumber = knockoutRoundsFor.roundNumber;
            Battle battle = new Battle(knockoutRoundsFor, opponent, isMountedAllowedRound(), isMountedAllowedOpponent());

            if (tournamentType == TournamentType.Ascension || tournamentType == TournamentType.Prophecy)
                battle.setCustomRounds(8);
            _currentBattle = battle;
        }
    }

    /**
     * Records the knockout entrant as the winner whether or not it survived. A full victory needs
     * survival and a counter above the factory count; anything short of that gets the "survived or
     * knocked out after N rounds" message.
     */
    private void finishPitFightTournament(Player player, OpponentData opponentData, boolean survived, boolean retired) {
        setWinners(knockoutRoundsFor);
        Dominus winner = player.GetDominusById(_winner, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
        if (winner == null)
            winner = opponentData.getDefaultOpponent();
        String message;
        String writeWinningGladiatorsToGetUseMessage;

        if (_knockoutRoundNumber > UndergroundBattleFactory.getNumberOfKnockoutRounds(this.tournamentType, player, hasUndergroundUpgrade) && survived) {
            message = String.format(GladiatorApp.getContextString(R.string.house_x_victorious), winner.GetName(), _name, getTeamNames(_winningGladiators));
            writeWinningGladiatorsToGetUseMessage = AwardWinningGladiators(player, opponentData);
            if (!retired) {
                if (tournamentType == TournamentType.Ascension)
                    player.setAscendedUnlocked(true);
                if (tournamentType == TournamentType.Prophecy) {
                    if (StoryFactory.isStoryActive(player, StoryLine.GodsChosen)) {
                        Story story = StoryFactory.getStory(StoryLine.GodsChosen, player);

                        if (story != null) {
                            story.setProgress(player, 5);
                        }
                    }
                    Objective obj = player.getObjective(ObjectiveType.GodsChosen);
                    if (obj != null)
                        obj.setProgress(1, player);
                }
                // Achilles' Spear is granted only when the player is the winner, at counter 5 or
                // more, and the story is below progress 6.
                if (tournamentType == TournamentType.Troy && _knockoutRoundNumber >= 5) {
                    if (winner == player) {
                        Story story = StoryFactory.getStory(StoryLine.RestorationOfTroy, player);

                        if (story != null && story.getProgress() < 6) {
                            story.setProgress(player, 6);
                            player.getWeapons().add(Weapon.GetAchillesSpear());
                            message += GladiatorApp.getContextString(R.string.achilles_spear_has_been_won);
                        }
                    }
                }
                // Melankomas joins at most once, and only when the counter exceeds the factory
                // count by two. A normal full win meets that. The joined flag is set even if the
                // player already owns him.
                if (tournamentType == TournamentType.Pankration && !player.hasMelankomasJoined() && _knockoutRoundNumber > UndergroundBattleFactory.getNumberOfKnockoutRounds(this.tournamentType, player, hasUndergroundUpgrade) + 1) {
                    if (player.getGladiator(LegendaryGladiatorType.Melankomas) == null) {
                        winner.AddGladiator(Seed.GetMelankomas());
                        message += "\n" + String.format(GladiatorApp.getContextString(R.string.melankomas_joins_victor), winner.GetName());
                    }
                    player.setMelankomasJoined();
                }
            }
        } else {
            writeWinningGladiatorsToGetUseMessage = survived ? AwardWinningGladiators(player, opponentData) : "";
            String survive = survived ? GladiatorApp.getContextString(R.string.has_survived_for) : GladiatorApp.getContextString(R.string.was_knocked_out_after);
            message = String.format(GladiatorApp.getContextString(R.string.house_x_survived_for_y_rounds_with_z), winner.GetName(), survive, _knockoutRoundNumber, _name, getTeamNames(_winningGladiators));
        }
        String title = this.tournamentType == TournamentType.Pankration ? GladiatorApp.getContextString(R.string.pankration_has_concluded) : this.tournamentType == TournamentType.Prophecy ? GladiatorApp.getContextString(R.string.prophecy_has_concluded) : this.tournamentType == TournamentType.Ascension ? GladiatorApp.getContextString(R.string.ascension_has_concluded) : GladiatorApp.getContextString(R.string.pitfights_have_concluded);
        Message msg = new Message("Magistrate Septus", message + "\n\n" + writeWinningGladiatorsToGetUseMessage, title);
        msg.setRead();
        player.addMessage(msg);

        if (opponentData.getOnlineOpponents() != null && opponentData.getOnlineOpponents().size() > 0) {
            for (Player onlineP : opponentData.getOnlineOpponents()) {
                onlineP.addMessage(msg);
            }
        }
        int denarii = getWinningReward();

        // Nightmare mode trims a player winner's reward: 200 becomes 150, 120 becomes 95, and
        // amounts of 100 or less are untouched.
        if (winner instanceof Player) {
            if (nightmareMode && denarii > 150) {
                denarii -= 50;
            } else if (nightmareMode && denarii > 100) {
                denarii -= 25;
            }
        }

        if (!_event.hasBeenResolved() || inProgress) {
            winner.AddDenarii(denarii);
            winner.AddInfluence(getPrestigeReward());
        }
        _conclusionMessage = message + "\n\n" + writeWinningGladiatorsToGetUseMessage;
    }

    /**
     * Joins names with commas and a localized "and" before the last one: A, B, C gives "A, B and
     * C"; one name stands alone; an empty list gives "".
     */
    private String getTeamNames(ArrayList<ICombatant> _winningGladiators) {
        String teamNames = "";

        for (int i = 0; i < _winningGladiators.size(); i++) {
            if (i != 0) {
                if (i + 1 == _winningGladiators.size()) {
                    teamNames += " " + GladiatorApp.getContextString(R.string.and) + " ";
                } else {
                    teamNames += ", ";
                }
            }
            teamNames += _winningGladiators.get(i).GetName();
        }
        return teamNames;
    }

    private void finishTournament(Player player, OpponentData opponentData) {
        ArrayList<EntrantsTuple> activeEntrants = getActiveEntrants();
        EntrantsTuple activeEntrant;
        // If no entrant is active, the winning house of the last battle is used as the champion.
        if (activeEntrants.size() == 0) {
            activeEntrant = GetCurrentBattle().GetWinningHouse();
        } else
            activeEntrant = activeEntrants.get(0);

        setWinners(activeEntrant);
        Dominus winner = player.GetDominusById(_winner, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
        Dominus organizingDominus = player.GetDominusById(_organizer, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
        if (winner == null)
            winner = activeEntrant.dominus;
        String writeWinningGladiatorsToGetUseMessage = AwardWinningGladiators(player, opponentData);
        String message = String.format(GladiatorApp.getContextString(R.string.tournament_x_has_been_won_by_y), _name, winner.GetName());
        ArrayList<Dominus> processedAwards = new ArrayList<>();
        String additionalAward = "";

        if (this.tournamentType == TournamentType.Hyperion) {
            Item egg = new Item(ItemType.MysteriousEgg, QualityType.Regular, AugmentType.Petrified);
            winner.getItems().add(egg);
            additionalAward = String.format(GladiatorApp.getContextString(R.string.hyperion_event_reward_text),
                    winner.GetName());
        }

        if (this.tournamentType.equals(TournamentType.Poseidon)) {
            Weapon poseidonTrident = Weapon.GetPoseidonTrident();
            winner.getWeapons().add(poseidonTrident);
            this.itemReward = poseidonTrident;
            additionalAward = String.format(GladiatorApp.getContextString(R.string.poseidon_event_reward_text),
                    winner.GetName(), poseidonTrident.getName());
        } else if (this.tournamentType.equals(TournamentType.Mars) && !activeEntrant.dominus.GetName().equals("Unknown")) {
            Weapon sword = Weapon.GetSwordOfMars();
            winner.getWeapons().add(sword);
            this.itemReward = sword;
            additionalAward = String.format(GladiatorApp.getContextString(R.string.sword_of_mars_won),
                    activeEntrant.dominus.GetName());
        }

        String organizingMessage = "";

        // Organizing rewards are skipped for Invader tournaments and when the organizer cannot be
        // found. The nightmare deduction changes the field itself, so getOrganizeIncome afterwards
        // returns the reduced amount.
        if (organizingDominus != null && tournamentType != TournamentType.Invader) {
            if (nightmareMode && this.organizingIncome > 100) {
                this.organizingIncome -= 25;
            }
            organizingMessage = String.format(GladiatorApp.getContextString(R.string.organizing_reward), organizingDominus.GetName(),
                    organizingPrestige, organizingIncome);

            if (!_event.hasBeenResolved() || inProgress) {
                organizingDominus.AddInfluence(organizingPrestige);
                organizingDominus.AddDenarii(organizingIncome);
            }
        }
        int denarii = getWinningReward();

        if (winner instanceof Player) {
            if (nightmareMode && denarii > 150) {
                denarii -= 50;
            } else if (nightmareMode && denarii > 100) {
                denarii -= 25;
            }
        }

        if (!_event.hasBeenResolved() || inProgress) {
            winner.AddDenarii(denarii);
            winner.AddInfluence(getPrestigeReward());
        }

        processedAwards.add(winner);
        // Sorts by roundNumber, furthest first. Because the sort is stable, ties keep their order.
        // This ordering makes the one-award-per-dominus rule below pay each dominus for its best
        // team.
        Collections.sort(_entrants,
                new Comparator<EntrantsTuple>() {
                    @Override
                    public int compare(EntrantsTuple entrant1,
                                       EntrantsTuple entrant2) {
                        if (entrant1.roundNumber > entrant2.roundNumber)
                            return -1;
                        if (entrant1.roundNumber == entrant2.roundNumber)
                            return 0;
                        return 1;
                    }
                });
        // Points are 1 per step, or 2 in League tournaments. The champion gets 4 steps, others
        // with the champion's roundNumber (the finalist) get 2, and those one round behind get 1.
        // In a League tournament that is 8, 4 and 2 points.
        int leaguePoints = 1;

        if (tournamentType == TournamentType.League) {
            leaguePoints = 2;
        }
        Map<String, String> knockoutAwards = new HashMap<>();

        for (EntrantsTuple entrant : _entrants) {
            String awardMessage = message;
            Dominus entrantDom = player.GetDominusById(entrant.dominus.GetId(), opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());

            if (entrantDom == null)
                entrantDom = entrant.dominus;
            int points = 0;

            if (league != null) {
                if (activeEntrant.equals(entrant)) {
                    points = leaguePoints * 4;
                    rewardLeagueEntrant(entrant, points);
                } else if (entrant.roundNumber == activeEntrant.roundNumber) {
                    points = leaguePoints * 2;
                    rewardLeagueEntrant(entrant, points);
                } else if (entrant.roundNumber == (activeEntrant.roundNumber - 1)) {
                    points = leaguePoints * 1;
                    rewardLeagueEntrant(entrant, points);
                }
            }

            if (entrantDom instanceof Player && points > 0) {
                awardMessage += String.format(GladiatorApp.getContextString(R.string.league_points_won), points, league.getName());

                // Keeps the largest award given to any Player entrant.
                if (leaguePointsWon < points)
                    leaguePointsWon = points;
            }

            // Round gold is roundNumber × 25, paid once per dominus. The winner is excluded
            // because it is already listed. For example, roundNumber 3 pays 75 denarii and reports
            // 2 rounds won.
            if (!processedAwards.contains(entrantDom) && entrant.roundNumber > 1) {
                int roundGold = entrant.roundNumber * 25;

                if (!_event.hasBeenResolved() || inProgress) {
                    entrantDom.AddDenarii(roundGold);
                }
                processedAwards.add(entrantDom);

                if (entrantDom instanceof Player) {
                    rewardedLoss = roundGold;
                    awardMessage += String.format(GladiatorApp.getContextString(R.string.round_win_bonus), roundGold, entrant.roundNumber - 1);
                }
            }

            // Each Player's personalized text is kept by id. The player and online opponents fall
            // back to the plain message if they have no entry.
            if (entrantDom instanceof Player) {
                knockoutAwards.put(entrantDom.GetId(), awardMessage);
            }
        }
        String tournamentMessage = knockoutAwards.get(player.GetId());
        if (tournamentMessage == null)
            tournamentMessage = message;

        Message msg = new Message("Magistrate Septus", tournamentMessage + "\n\n" + writeWinningGladiatorsToGetUseMessage + additionalAward + organizingMessage, GladiatorApp.getContextString(R.string.tournament_concluded));
        msg.setRead();
        player.addMessage(msg);

        if (opponentData.getOnlineOpponents() != null && opponentData.getOnlineOpponents().size() > 0) {
            for (Player onlineP : opponentData.getOnlineOpponents()) {
                String onlineTournamentMessage = knockoutAwards.get(onlineP.GetId());
                if (onlineTournamentMessage == null)
                    onlineTournamentMessage = message;
                Message msg2 = new Message("Magistrate Septus", onlineTournamentMessage + "\n\n" + writeWinningGladiatorsToGetUseMessage + additionalAward + organizingMessage, GladiatorApp.getContextString(R.string.tournament_concluded));
                msg2.setRead();
                onlineP.addMessage(msg2);
            }
        }
        _conclusionMessage = tournamentMessage + "\n\n" + writeWinningGladiatorsToGetUseMessage + additionalAward + organizingMessage;
    }

    /**
     * Gives the points to each of the team's first three gladiators under the team owner's id.
     * This runs only while rewards may still be applied.
     */
    private void rewardLeagueEntrant(EntrantsTuple entrant, int points) {
        ICombatant comb1 = entrant.gladiators.get(0);
        ICombatant comb2 = (entrant.gladiators.size() > 1) ? entrant.gladiators.get(1) : null;
        ICombatant comb3 = (entrant.gladiators.size() > 2) ? entrant.gladiators.get(2) : null;

        if (!_event.hasBeenResolved() || inProgress) {
            if (comb1 != null)
                league.addScore(entrant.dominus.GetId(), comb1.getId(), points);
            if (comb2 != null)
                league.addScore(entrant.dominus.GetId(), comb2.getId(), points);
            if (comb3 != null)
                league.addScore(entrant.dominus.GetId(), comb3.getId(), points);
        }
    }

    /**
     * Stores the tuple's own gladiator list by reference, not a copy.
     */
    private void setWinners(EntrantsTuple activeEntrant) {
        _winner = activeEntrant.dominus.GetId();
        _winningGladiators = activeEntrant.gladiators;
    }

    /**
     * For each winning gladiator, prefers the instance held by its current owner over the
     * tournament's copy, so the win is recorded on the roster object. Gladiators whose
     * winTournament returns null add no text. Egg hatching is checked only above ground.
     */
    private String AwardWinningGladiators(Player player, OpponentData opponentData) {
        String writeWinningGladiatorsToGetUseMessage = "";

        for (ICombatant originalComba : _winningGladiators) {
            ICombatant combatant = originalComba;
            Dominus dominus = player.getOwnerById(combatant.getId(), opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());

            if (dominus != null) {
                ICombatant tournamentCombatant = dominus.GetCombatantById(combatant.getId());

                if (tournamentCombatant != null)
                    combatant = tournamentCombatant;
            }
            String winningMessage = combatant.winTournament(_underground, _knockoutRoundNumber, tournamentType);

            if (winningMessage != null) {
                writeWinningGladiatorsToGetUseMessage += String.format(GladiatorApp.getContextString(R.string.tournament_combatant_gained), combatant.GetName(), winningMessage);
            }
        }

        if (!_underground) {
            writeWinningGladiatorsToGetUseMessage += eggProgress(GetWinner(player, opponentData));
        }
        return writeWinningGladiatorsToGetUseMessage;
    }

    /**
     * The player's undefeated team always takes the first slot, so _currentBattle is the player's
     * fight while they remain. Otherwise a random pairing is made.
     */
    private void generateBattleForPlayerIfParticipating(Player player) {
        EntrantsTuple activeDominusEntrant = getActiveDominusEntrant(player);

        if (activeDominusEntrant != null && !activeDominusEntrant.defeated)
            GenerateNextBattle(activeDominusEntrant);
        else
            GenerateNextBattle();
    }

    /**
     * Returns the dominus's first undefeated team, even if it has already fought this round.
     */
    private <T extends Dominus> EntrantsTuple getActiveDominusEntrant(T dominus) {
        for (EntrantsTuple activeEntrant : _entrants) {
            if (activeEntrant.dominus.GetId().equals(dominus.GetId()) && !activeEntrant.defeated)
                return activeEntrant;
        }
        return null;
    }

    public <T extends Dominus> EntrantsTuple getDominusEntrant(T dominus) {
        for (EntrantsTuple activeEntrant : _entrants) {
            if (activeEntrant.dominus.GetId().equals(dominus.GetId()))
                return activeEntrant;
        }
        return null;
    }

    private void GenerateNextBattle() {
        EntrantsTuple firstEntrant = randomlySelectOpponent(null);
        GenerateNextBattle(firstEntrant);
    }

    /**
     * The first entrant's roundNumber is raised before the opponent is drawn. That removes it from
     * the active list, so it cannot be drawn against itself.
     */
    private void GenerateNextBattle(EntrantsTuple firstEntrant) {
        firstEntrant.roundNumber++;
        EntrantsTuple secondEntrant = randomlySelectOpponent(firstEntrant.dominus);

        tryAddMarsWeapon(firstEntrant);
        tryAddMarsWeapon(secondEntrant);

        secondEntrant.roundNumber++;
        Battle battle = new Battle(firstEntrant, secondEntrant, isMountedAllowedRound(), isMountedAllowedOpponent());
        // In Gigantus, a first entrant that is an Opponent named "Vettius", facing another
        // Opponent, may release a wild beast if BribeFactory allows it.
        if (tournamentType == TournamentType.Gigantus && firstEntrant.dominus instanceof Opponent && secondEntrant.dominus instanceof Opponent && firstEntrant.dominus.GetName().equals("Vettius") && BribeFactory.CanUseReleaseWildBeast(firstEntrant.dominus, firstEntrant.gladiators, false)) {
            BribeFactory.ReleaseWildBeast(firstEntrant.gladiators, battle, true, this.IsUnderground());
        }
        _currentBattle = battle;
    }

    /**
     * Arms a filler "Unknown" team led by the champion of Mars with the Sword of Mars and a
     * quality legionary shield in its first slots.
     */
    private void tryAddMarsWeapon(EntrantsTuple entrant) {
        if (tournamentType.equals(TournamentType.Mars) && entrant.dominus instanceof Opponent &&
                entrant.dominus.GetName().equals("Unknown") && entrant.gladiators.size() > 0 && entrant.gladiators.get(0).GetName().equals(Gladiator.CHAMPION_OF_MARS)) {
            entrant.firstWeapon = Weapon.GetSwordOfMars();
            entrant.firstOffhand = new Equipment(EquipmentType.LegionaryShield, QualityType.Quality);
        }
    }

    /**
     * Matches the winner's first team's gladiators to firstItem, secondItem, then thirdItem; the
     * fourth and later gladiators reuse thirdItem. Only an egg assigned to that gladiator and
     * still in the winner's inventory advances. The first hatch returns at once, so at most one
     * egg hatches per tournament.
     */
    private String eggProgress(Dominus winner) {
        EntrantsTuple winnerTuple = getDominusEntrant(winner);
        if (winnerTuple != null) {
            int index = 0;
            for (ICombatant combatant : winnerTuple.gladiators) {
                Item item;
                if (index == 0)
                    item = winnerTuple.firstItem;
                else if (index == 1)
                    item = winnerTuple.secondItem;
                else
                    item = winnerTuple.thirdItem;
                index++;
                if (combatant != null && item != null && item.getItemType() == ItemType.MysteriousEgg && item.getAssigned() != null &&
                        item.getAssigned().equals(combatant.getId()) && item != null && winner.getItemById(item.getId()) != null) {
                    if (item.hatchProgress()) {
                        combatant.addTrait(TraitType.LifeBringer);
                        winner.removeItem(item);
                        Beast gryphon = BeastFactory.createGryphon("Gryphon");
                        winner.AddBeast(gryphon);
                        // The gryphon gets BestiaSummum only when it goes to an Opponent. A player
                        // instead gets an assistant message.
                        if (winner instanceof Opponent)
                            gryphon.addTrait(TraitType.BestiaSummum);
                        if (winner instanceof Player) {
                            ((Player) winner).addMessage(new Message(GladiatorApp.getContextString(R.string.assistant),
                                    GladiatorApp.getContextString(R.string.mysterious_egg_hatched),
                                    GladiatorApp.getContextString(R.string.mysterious_egg_hatched_title)));
                        }
                        return String.format(GladiatorApp.getContextString(R.string.mysterious_egg_hatches), combatant.GetName());
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the first battle of the current round that involves the dominus on either side, or
     * null.
     */
    public Battle getCurrentRoundBattleByDominus(Dominus dominus) {
        for (Battle battle : _currentRoundBattles) {
            if (battle.GetFirstEntrant().dominus.equals(dominus) || battle.GetSecondEntrant().dominus.equals(dominus))
                return battle;
        }
        return null;
    }

    /**
     * A fee of zero or less is treated as 50 before the base reward is computed. Each knockout
     * counter step adds 25, so a counter of 5 adds 125.
     */
    public int getWinningReward() {
        int adjustedEntranceFee = _entranceFee > 0 ? _entranceFee : 50;
        int winningReward = TournamentEvent.getWinningReward(adjustedEntranceFee, _contestants);
        if (_knockoutRoundNumber > 0) {
            winningReward += _knockoutRoundNumber * 25;
        }
        return winningReward;
    }

    public int getKnockoutRounds() {
        return _knockoutRoundNumber;
    }

    public boolean isInKnockoutRounds() {
        return _knockoutRoundNumber > 0;
    }

    /**
     * Contestants plus teams, plus 2 per knockout counter step. With 16 contestants, 8 teams and a
     * counter of 2, that is 28.
     */
    public int getPrestigeReward() {
        int baseInfluence = _contestants + _teams;
        if (_knockoutRoundNumber > 0) {
            baseInfluence += (_knockoutRoundNumber * 2);
        }
        return baseInfluence;
    }

    public boolean isAttending() {
        return _attending;
    }

    public EntrantsTuple getKnockoutRoundsFor() {
        return knockoutRoundsFor;
    }

    public boolean IsUnderground() {
        return _underground;
    }

    public Dominus GetWinner(Player player, OpponentData opponentData) {
        Dominus winner = player.GetDominusById(_winner, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());

        if (winner == null && _winner != null) {
            for (EntrantsTuple tuplet : _entrants) {
                if (_winner.equals(tuplet.dominus.GetId())) {
                    winner = tuplet.dominus;
                    break;
                }
            }
        }
        return winner;
    }

    public ArrayList<ICombatant> GetWinningGladiators() {
        return _winningGladiators;
    }

    public int GetEntranceFee() {
        return _entranceFee;
    }

    public Dominus GetOrganizer(Player player, OpponentData opponentData) {
        return player.GetDominusById(_organizer, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());
    }

    public String GetOrganizerId() {
        return _organizer;
    }

    public Battle GetCurrentBattle() {
        return _currentBattle;
    }

    public ArrayList<Battle> GetCurrentRoundBattles() {
        return _currentRoundBattles;
    }

    public String[] GetBettingAmounts() {
        return _bettingAmounts;
    }

    public TournamentEvent GetEvent() {
        return _event;
    }

    public String GetName() {
        return _name;
    }

    public TournamentType GetTournamentType() {
        return tournamentType;
    }

    public int GetRoundNumber() {
        return _roundNumber;
    }

    public int GetBonusRoundNumber() {
        return _knockoutRoundNumber;
    }

    /**
     * Full allows mounts in every round and None in none. OpeningOnly allows them only before the
     * first round completes. FinalOnly allows them once at most two undefeated entrants remain.
     * Any other value allows none.
     */
    public boolean isMountedAllowedRound() {
        if (_event.getMountedTournamentType() == MountedTournamentType.Full)
            return true;
        else if (_event.getMountedTournamentType() == MountedTournamentType.None)
            return false;
        else if (_event.getMountedTournamentType() == MountedTournamentType.OpeningOnly)
            return _roundNumber == 0;
        else if (_event.getMountedTournamentType() == MountedTournamentType.FinalOnly)
            return getRemainingEntrants().size() <= 2;
        else
            return false;
    }

    /**
     * Underground knockout battles after the sixth, and Ascension knockouts, always allow mounted
     * opponents. Otherwise the round rule applies.
     */
    public boolean isMountedAllowedOpponent() {
        if (_underground && isInKnockoutRounds() && _knockoutRoundNumber > 6)
            return true;
        else if (tournamentType == TournamentType.Ascension && isInKnockoutRounds())
            return true;
        else
            return isMountedAllowedRound();
    }

    public ArrayList<EntrantsTuple> getEntrants() {
        return _entrants;
    }

    /**
     * The int cast drops any fraction of the logarithm.
     */
    public int GetMaxRounds() {
        return (int) MathFunctions.logOfBase(2, _teams);
    }

    public boolean IsParticipating() {
        return _playerParticipating;
    }

    public boolean IsDominusParticipating(Dominus dominus) {
        return _playerParticipating;
    }

    /**
     * True when the dominus still has an undefeated team, whether or not it has fought this round.
     */
    public boolean IsStillParticipating(Dominus dominus) {
        EntrantsTuple activeDominusEntrant = getActiveDominusEntrant(dominus);

        return activeDominusEntrant != null && !activeDominusEntrant.defeated;
    }

    public ArrayList<ICombatant> GetGladiators() {
        ArrayList<ICombatant> gladiators = new ArrayList<>();

        for (EntrantsTuple tuplet : _entrants) {
            gladiators.addAll(tuplet.gladiators);
        }
        return gladiators;
    }

    public String getConclusionMessage() {
        return _conclusionMessage;
    }

    public int getSpectators() {
        return _spectators;
    }

    public boolean isLeagueTournament() {
        return league != null;
    }

    public int getLeaguePoints() {
        return leaguePointsWon;
    }

    public int getOrganizePrestige() {
        return organizingPrestige;
    }

    public int getOrganizeIncome() {
        return organizingIncome;
    }

    public int getRewardedLoss() {
        return rewardedLoss;
    }

    /**
     * Collects the teams of every Player owner, online opponents included.
     */
    public ArrayList<ICombatant> getPlayerGladiators() {
        ArrayList<ICombatant> gladiators = new ArrayList<>();

        for (EntrantsTuple tuplet : _entrants) {
            if (tuplet.dominus instanceof Player)
                gladiators.addAll(tuplet.gladiators);
        }
        return gladiators;
    }

    public ArrayList<ICombatant> getDominusGladiators(Dominus dominus) {
        ArrayList<ICombatant> gladiators = new ArrayList<>();

        for (EntrantsTuple tuplet : _entrants) {
            if (tuplet.dominus.GetId().equals(dominus.GetId()))
                gladiators.addAll(tuplet.gladiators);
        }
        return gladiators;
    }

    public Inventory getItemReward() {
        return itemReward;
    }

    public void setInProgress() {
        inProgress = true;
    }

    /**
     * Points each tuple owned by an online player at that player's object. Each gladiator is
     * swapped in place for the instance with the same id when the player has one; unmatched
     * gladiators keep their old object.
     */
    public void fixDominea(World world, OpponentData opponentData) {
        if (opponentData.getOnlineOpponents() != null) {
            for (Player onlineP : opponentData.getOnlineOpponents()) {
                for (EntrantsTuple ent : _entrants) {
                    if (ent.dominus != null && ent.dominus.GetId().equals(onlineP.GetId())) {
                        ent.dominus = onlineP;
                        int i = 0;

                        for (ICombatant comb : ent.gladiators) {
                            ICombatant newComb = ent.dominus.GetCombatantById(comb.getId());

                            if (newComb != null)
                                ent.gladiators.set(i, newComb);
                            i++;
                        }
                    }
                }
            }
        }
    }

    /**
     * The same check that gates every payout in this class.
     */
    public boolean IsValidProgression() {
        return !_event.hasBeenResolved() || inProgress;
    }

    public String GetWinnerId() {
        return _winner;
    }

    public boolean isMidasAcquired() {
        return midasAcquired;
    }

    /**
     * Re-links each tuple's dominus to the object held in opponentData, falling back to the player
     * for the player's own tuple. A swap happens only when a different object has the same id, and
     * its gladiators are then re-linked too.
     */
    public void updateReferences(Player player, OpponentData opponentData) {
        for (EntrantsTuple et : _entrants) {
            Dominus realDom = opponentData.getDominusById(et.dominus.GetId());

            if (realDom == null && et.dominus instanceof Player && et.dominus.GetId().equals(player.GetId()))
                realDom = player;

            if (realDom != null && et.dominus.GetId().equals(realDom.GetId()) && et.dominus != realDom) {
                et.dominus = realDom;
                updateGladiatorRefs(et, realDom);
            }
        }
    }

    public void updateGladiatorRefs(EntrantsTuple et, Dominus dominus)
    {
        ArrayList<ICombatant> updatedGlads = new ArrayList<>();

        for (ICombatant comb:et.gladiators)
        {
            if(comb != null) {
                ICombatant updatedComb = dominus.GetCombatantById(comb.getId());

                if (updatedComb != null)
                    updatedGlads.add(updatedComb);
            }
        }

        // The list is replaced only when every gladiator was found. A null entry or a missing id
        // shrinks the new list, and the old list is then kept whole.
        if(et.gladiators.size() == updatedGlads.size())
            et.gladiators = updatedGlads;
    }
}
