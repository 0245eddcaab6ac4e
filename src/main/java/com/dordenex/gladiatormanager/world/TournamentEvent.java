/*
 * Runs one tournament entry on the calendar: it records which dominus enters which combatants,
 * then fills, grows or trims the bracket so that the number of teams matches a target size.
 * Participate is the main entry point; it enrols the player's combatants and then calls the
 * opponent-filling helpers (AddOpponents, addRandomOpponents, tryAddMoreTeams) and RemoveOpponent
 * until getParticipatingTeams fits _teams. Every helper reads and mutates the shared _participants
 * map and the mutable _teams count, so the order of these calls decides the final bracket.
 * Entering a tournament also flips active flags and statuses on dominus and combatant objects, and
 * removing an opponent flips them back.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.ActivityStatus;
import com.dordenex.gladiatormanager.enums.EventType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.MountedTournamentType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.league.League;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * A tournament event whose bracket size can change while participants are added, and which also
 * tracks the players attending it and whether it has been resolved.
 */
public class TournamentEvent extends Event {



    /**
     * Maps a dominus id to the ids of the combatants it entered; a dominus holding k times
     * _perTeam ids fields k teams.
     */
    private final HashMap<String, ArrayList<String> > _participants;
    private final int _perTeam;
    /**
     * Target bracket size in teams, not final: Participate and tryAddMoreTeams halve or double it
     * as they fill the field.
     */
    private int _teams;
    private final int _entranceFee;
    private final boolean _underground;
    private final boolean _beastsAllowed;
    /**
     * Starts as the opposite of underground and can only be switched off later (cantGrow); it
     * gates tryAddMoreTeams unless allowPlayerOpponent is passed.
     */
    private boolean _canGrow;
    private String _organizer;
    private String _organizerName;
    private final TournamentType _tournamentType;
    /**
     * Resolved flag, read and written only through setResolved and hasBeenResolved.
     */
    private boolean rs;
    private final MountedTournamentType mounted;
    private boolean isLeagueTournament;
    /**
     * Ids of attending players in insertion order; the first entry is the one getAttendingPlayerId
     * reports.
     */
    private ArrayList<String> attending;

    public TournamentEvent(String name, int week, int perTeam, int teams, int entranceFee) {
        this(name, week, perTeam, teams, entranceFee, false, null, MountedTournamentType.None, false, TournamentType.Normal);
    }
    public TournamentEvent(String name, int week, int perTeam, int teams, int entranceFee, Dominus organizer) {
        this(name, week, perTeam, teams, entranceFee, false, organizer, MountedTournamentType.None, false, TournamentType.Normal);
    }

    /**
     * Delegates to the ten-argument constructor and then sets the league flag, which the shorter
     * constructors leave false.
     */
    public TournamentEvent(String name, int week, int perTeam, int teams, int entranceFee, boolean underGround, Dominus organizer, MountedTournamentType mounted, boolean beastsAllowed, TournamentType tournamentType, boolean isLeagueTournament) {
        this(name, week, perTeam, teams, entranceFee, underGround, organizer, mounted, beastsAllowed, tournamentType);
        this.isLeagueTournament = isLeagueTournament;
    }
    public TournamentEvent(String name, int week, int perTeam, int teams, int entranceFee, boolean underGround, Dominus organizer, MountedTournamentType mounted,  boolean beastsAllowed, TournamentType tournamentType) {
        super(name, week, EventType.Tournament);
        _participants = new HashMap<>();
        _perTeam = perTeam;
        _teams = teams;
        _entranceFee = entranceFee;
        _underground = underGround;
        _beastsAllowed = beastsAllowed;
        // Underground tournaments start with a fixed size; only a non-underground event may double
        // its bracket without allowPlayerOpponent.
        _canGrow = !underGround;
        attending = new ArrayList<>();
        this.mounted = mounted;
        // Without an organizer, _organizer stays null, so RemoveOpponent excludes no organizer
        // entry.
        if (organizer != null) {
            this._organizer = organizer.GetId();
            this._organizerName = organizer.GetName();
        }
        _tournamentType = tournamentType;
    }

    /**
     * Level cap grows with the week in three bands. For example week 14 gives 14/7=2, returned as
     * 3; week 30 gives 30/9=3, returned as 4; week 60 gives 3+60/15=7, returned as 8.
     */
    public static int maxTournamentLevel(int week)
    {
        int lev = 0;
        if (week < 20)
        {
            lev = week / 7;
        }
        else if (week < 50)
        {
            lev = week / 9;
        }
        else
        {
            lev = 3 + (week / 15);
        }

        return lev+1;
    }

    public boolean isParticipating(Dominus d)
    {
        if (d == null)
            return false;
        return _participants.containsKey(d.GetId());
    }

    public ArrayList<String> getGladiatorsOfDominus(Dominus d)
    {
        return getGladiatorsOfDominusId(d.GetId());
    }

    /**
     * An unknown id yields a fresh empty list that is not stored, so adding to it does not enrol
     * anyone.
     */
    public ArrayList<String> getGladiatorsOfDominusId(String dId)
    {
        ArrayList<String> ret = _participants.get(dId);
        if (ret == null) {
            return new ArrayList<>();
        }
        return ret;
    }

    /**
     * A new dominus gets an empty list and true. For one already entered, it returns isMultiple,
     * which callers use as permission to add a further team of gladiators for that dominus.
     */
    public boolean addParticipant(Dominus dominus, boolean isMultiple)
    {
        if (!_participants.containsKey(dominus.GetId())) {
            // Outside Rookie and Junior events, entering marks the dominus itself inactive.
            if (_tournamentType != TournamentType.Rookie && _tournamentType != TournamentType.Junior) {
                dominus.SetActive(false);
            }
            ArrayList<String> gladiators = new ArrayList<>();
            _participants.put(dominus.GetId(), gladiators);
            return true;
        }
        return isMultiple;
    }

    public boolean addCombatant(Dominus dominus, ICombatant gladiator, boolean isMultiple)
    {
        // Ensures a list exists for the dominus, so the get below finds one whether or not it was
        // already entered.
        addParticipant(dominus, isMultiple);
        ArrayList<String> gladiators = _participants.get(dominus.GetId());
        // Rejects a null combatant, a duplicate id, and a ChampionOfMars legendary outside Mars
        // tournaments.
        if (gladiator == null || gladiators.contains(gladiator.getId()) || ((gladiator instanceof Gladiator) && ((Gladiator)gladiator).getLegendaryType() == LegendaryGladiatorType.ChampionOfMars &&
                _tournamentType != TournamentType.Mars)) {
            return false;
        }
        gladiators.add(gladiator.getId());
        gladiator.setActive(false);
        gladiator.setStatus(ActivityStatus.Competing);

        return true;
    }

    /**
     * Re-keys a dominus's combatant list from one id to another and keeps the list itself.
     */
    public void updateParticipant(String orgId, String newId)
    {
        ArrayList<String> gladiators = _participants.get(orgId);
        _participants.remove(orgId);
        _participants.put(newId, gladiators);

    }

    /**
     * Swaps a single combatant id inside a dominus's list; it does nothing if the dominus is not
     * entered.
     */
    public void updateParticipantEntries(String dominusId, String previousId, String currentId)
    {
        ArrayList<String> gladiators = _participants.get(dominusId);
        if (gladiators != null) {
            gladiators.remove(previousId);
            gladiators.add(currentId);
        }
    }

    public void Participate(Player player, OpponentData opponentData, ArrayList<String> gladiators)
    {
        Participate(player,opponentData,gladiators, false);
    }

    public void Participate(Player player, OpponentData opponentData, ArrayList<String> gladiatorIds, boolean isLeader)
    {
        addParticipant(player, false);
        if (attending == null) {
            attending = new ArrayList<>();
        }
        // A leader is recorded as attending only when nobody is attending yet.
        if (isLeader && attending.size() == 0) {
            attending.add(player.GetId());
        }
        for(String gladiatorId : gladiatorIds)
        {
            // Ids the player no longer owns are skipped rather than enrolled.
            if (player.GetCombatantById(gladiatorId) == null)
            {
                continue;
            }
            player.GetCombatantById(gladiatorId).setActive(false);
            player.GetCombatantById(gladiatorId).setStatus(ActivityStatus.Competing);
            _participants.get(player.GetId()).add(gladiatorId);
        }

        // Extra teams the player fields beyond one. With a team size of 2 and 6 enrolled ids, this
        // is 6/2-1=2, so the bracket tries to double twice.
        int multiple = (_participants.get(player.GetId()).size() / GetTeamSize()) - 1;

        if(_tournamentType != TournamentType.Invader) {
            if (multiple > 0) {
                tryAddMoreTeams(player, opponentData, multiple, false);
            }
            // First fill without multiplied, so each opponent enters at most once; the second pass
            // allows opponents already entered to add another team.
            if (getParticipatingTeams() < _teams) {
                AddOpponents(player, opponentData, false);
            }


            if (getParticipatingTeams() < _teams) {
                AddOpponents(player, opponentData, true);
            }
            // Exactly one team over the target is trimmed by dropping a single opponent.
            if (getParticipatingTeams() == _teams + 1) {
                RemoveOpponent(player, opponentData);
            }
            // scaling tournament size

            int participatingTeam = this.getParticipatingTeams();

            // Shrinks to the largest power-of-two size below the current count. For example, with
            // 10 teams against a target of 16, _teams becomes 16 and then 8 (10 is not below 8),
            // and the block below then removes opponents down to 8.
            if (participatingTeam < _teams) {
                if (participatingTeam < 32) {
                    _teams = 16;
                }
                if (participatingTeam < 16) {
                    _teams = 8;
                }
                if (participatingTeam < 8) {
                    _teams = 4;
                }
                if (participatingTeam < 4) {
                    _teams = 2;
                }
            }
            // Uses the count taken before the shrink. If the field holds at least twice the
            // target, it doubles once and stops; otherwise it removes one opponent per pass, at
            // most _teams times.
            if (participatingTeam > _teams) {
                for (int i = 0; i < _teams; i++) {
                    if (getParticipatingTeams() > _teams) {
                        if (getParticipatingTeams() >= _teams * 2) {
                            _teams *= 2;
                            break;
                        } else {
                            RemoveOpponent(player, opponentData);
                        }
                    }
                }
            }
        }
        else
        { // invader: double the team count up to twice, then remove surplus opponents
            // For example, with a target of 4 and 17 teams: 17>=8 makes it 8, 17>=16 makes it 16,
            // then the loop below removes one opponent.
            if (getParticipatingTeams() >= _teams * 2) {
                _teams *= 2;
                if (getParticipatingTeams() >= _teams * 2) {
                    _teams *= 2;
                }
            }
            int diff = getParticipatingTeams() - _teams;
            while(diff > 0)
            {
                diff--;
                RemoveOpponent(player, opponentData);
            }
        }


    }
    /**
     * Picks a localized description. Rookie, Junior and Pankration win over everything else;
     * underground events show Troy or generic underground text; others show invader text or a
     * league line, which adds the double marker for League tournaments. With no league the result
     * is an empty string.
     */
    public String getFlavorText(League league)
    {
        if (_tournamentType == TournamentType.Rookie) {
            return GladiatorApp.getContextString(R.string.rookies_only);
        }
        else if (_tournamentType == TournamentType.Junior) {
            return GladiatorApp.getContextString(R.string.junior_only);
        }
        else if (_tournamentType == TournamentType.Pankration) {
            return GladiatorApp.getContextString(R.string.pankration_only);
        }
        else
            {
            if (_underground) {
                if (_tournamentType == TournamentType.Troy) {
                    return GladiatorApp.getContextString(R.string.troy_flavor_text);
                }
                    return GladiatorApp.getContextString(R.string.underground_flavor_text);
            } else {
                if (_tournamentType == TournamentType.Invader) {
                    return GladiatorApp.getContextString(R.string.invader_flavor_text);
                }
                String leagueBonus = "";
                if(league != null)
                    {
                        leagueBonus = String.format(GladiatorApp.getContextString(R.string.league_yieling_text),
                                _tournamentType == TournamentType.League ? GladiatorApp.getContextString(R.string.double_text) : "",
                                league.getName());

                }
                    return leagueBonus;
            }
            }
        }
    /**
     * A dominus with fewer ids than one team still counts as one team. With a team size of 3,
     * entries of 7, 2 and 0 ids give 2+1+1=4.
     */
    public int getParticipatingTeams()
    {
        int teams = 0;
        for(Map.Entry<String, ArrayList<String> > entry : _participants.entrySet())
        {
            int opponentParticipatingTeams = entry.getValue().size()/GetTeamSize();
            if (opponentParticipatingTeams < 1) opponentParticipatingTeams = 1; // every participant counts as at least one team
            teams += opponentParticipatingTeams;
        }
        return teams;
    }

    /**
     * Doubles the bracket only if the opponent pool can fill the extra slots, then refills with
     * multiplied set so that entrants already in can field more teams. It recurses once per
     * remaining multiple. Its result is false on every path, so callers rely on its side effects.
     */
    public boolean tryAddMoreTeams(Player player, OpponentData opponentData, int multiple, boolean allowPlayerOpponent)
    {
        boolean ret = false;
        if (_canGrow || allowPlayerOpponent) {
            if(canAddRandomOpponents(opponentData,_teams*2-getParticipatingTeams()))
            {
                // Entered opponents are set active again before the refill, since addParticipant
                // would otherwise leave them marked inactive from their first entry.
                for (Dominus op : opponentData.getVisibleOpponents())
                {
                    if (_participants.containsKey(op.GetId()))
                        op.SetActive(true);
                }

                _teams *= 2;

                AddOpponents(player, opponentData, true);
                multiple--;
                if (multiple > 0)
                    return tryAddMoreTeams(player, opponentData, multiple, allowPlayerOpponent);
            }
            return ret;
        }
        return false;
    }
    /**
     * Same growth step as tryAddMoreTeams, but it refills through addRandomOpponents without
     * multiplied, skipping the underground organizer logic of AddOpponents.
     */
    public boolean tryAddMoreNonDefaultTeams(Player player, OpponentData opponentData, int multiple, boolean allowPlayerOpponent)
    {
        boolean ret = false;
        if (_canGrow || allowPlayerOpponent) {
            if(canAddRandomOpponents(opponentData,_teams*2-getParticipatingTeams()))
            {
                for (Dominus op : opponentData.getVisibleOpponents())
                {
                    if (_participants.containsKey(op.GetId()))
                        op.SetActive(true);
                }
                _teams *= 2;
                addRandomOpponents(opponentData,false);
                multiple--;
                if (multiple > 0)
                    return tryAddMoreNonDefaultTeams(player, opponentData, multiple, allowPlayerOpponent);
            }
            return ret;
        }
        return false;
    }

    /**
     * Removes one team, preferring the default opponent. Otherwise it picks the first entry in
     * HashMap iteration order that is not the organizer, the player or an online opponent, and it
     * reactivates the matching visible opponent. It returns false when nothing can be removed.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean RemoveOpponent(Player player, OpponentData opponentData)
    {
        for(Map.Entry<String, ArrayList<String> > entry : _participants.entrySet())
        {
            if(entry.getKey().equals(opponentData.getDefaultOpponent().GetId()))
            {
                opponentData.getDefaultOpponent().SetActive(true);
                removeKeysForOneTeam(entry);
                return true;
            }
        }
        Collection<String> onlineOpponentIds = new ArrayList<>();

        // Online opponents are protected only when the player has a host id; otherwise the
        // exclusion set stays empty.
        if(player.getHostId() != null)
        {
            if (opponentData.getOnlineOpponents() != null) {
                for (Player d : opponentData.getOnlineOpponents()) {
                    onlineOpponentIds.add(d.GetId());

                }
            }
        }
        for(Map.Entry<String, ArrayList<String> > entry : _participants.entrySet())
        {
            if(!entry.getKey().equals(_organizer) && !entry.getKey().equals(player.GetId()) && !onlineOpponentIds.contains(entry.getKey()))
            {
                for (Dominus op : opponentData.getVisibleOpponents())
                {
                    if(op.GetId().equals(entry.getKey()))
                    {
                        op.SetActive(true);
                        break;
                    }
                }
                removeKeysForOneTeam(entry);
                return true;
            }
        }
        return false;
    }

    /**
     * When a dominus holds more than one team, it keeps the first id and clears the next teamSize
     * ids (with a team size of 2, ids [a,b,c,d] become [a,d]); otherwise the whole entry is
     * dropped.
     */
    private void removeKeysForOneTeam(Map.Entry<String, ArrayList<String> > entry)
    {
        if (entry.getValue().size() > getTeamSize())
        {
            if (getTeamSize() >= 1) {
                entry.getValue().subList(1, getTeamSize() + 1).clear();
            }
        }
        else {
            _participants.remove(entry.getKey());
        }
    }
    public void AddOpponents(Player player, OpponentData opponentData)
    {
        AddOpponents(player, opponentData, false);
    }
    /**
     * Underground events treat the default opponent as organizer. It enters with its own
     * gladiators only if it has healthy active ones; otherwise a random fill runs. A second random
     * fill runs while the player is still not entered.
     */
    private void AddOpponents(Player player, OpponentData opponentData, boolean multiplied)
    {
        if (_underground) {
            Dominus organizer = opponentData.getDefaultOpponent();

            if (organizer.GetHealthyActiveGladiators().size() > 0) {
                if (addParticipant(organizer, multiplied))
                    setParticipatingDominusGladiators(organizer, multiplied);
            } else {
                addRandomOpponents(opponentData, multiplied);
            }
            if(!isParticipating(player)) {
                addRandomOpponents(opponentData, multiplied);
            }
        }
        else {
            addRandomOpponents(opponentData, multiplied);
        }
    }

    /**
     * Checks whether visible opponents plus the default one can supply the given number of team
     * slots. When there are more slots than opponents, each opponent must cover two teams. For
     * example, with 5 opponents and 8 slots, only those with 2×team size available combatants
     * count, each for 2 slots.
     */
    private boolean canAddRandomOpponents(OpponentData opponentData, int slots)
    {
        ArrayList<Opponent> opponents = new ArrayList<>(opponentData.getVisibleOpponents());

        opponents.add(opponentData.getDefaultOpponent());

        int nrOfTeamsPerOpponent = 1;

        if (slots > opponents.size())
            nrOfTeamsPerOpponent = 2;

        int availableSlots = 0;
        for(Opponent opponent : opponents)
        {
            if (hasEnoughGladiators(opponent, nrOfTeamsPerOpponent)) {
                availableSlots += nrOfTeamsPerOpponent;
            }
        }

        return availableSlots >= slots;
    }

    /**
     * Draws opponents at random until the bracket is full. When the pool empties after a failure,
     * it is refilled once with addOpponents set, and later failures then force entry through
     * addOpponent without the gladiator check. When the pool is empty at the top of the loop, the
     * default opponent is tried, the pool is refilled once more, and a second exhaustion ends the
     * loop.
     */
    private void addRandomOpponents(OpponentData opponentData, boolean multiplied) {
        Random r = new Random();
        ArrayList<Opponent> opponents = new ArrayList<>(opponentData.getVisibleOpponents());
        boolean retried = false;
        boolean addOpponents = false;
        while (getParticipatingTeams() < _teams)   {
            if (opponents.size() == 0)
            {
                tryAddOpponent(opponentData.getDefaultOpponent(), multiplied);
                if (getParticipatingTeams() < _teams) {
                    if (retried) {
                        break;
                    }
                    else {
                        opponents.addAll(opponentData.getVisibleOpponents());
                        retried = true;
                        addOpponents = false;
                        continue;
                    }
                }
            }
            else {
                Opponent randomOpponent = opponents.get(r.nextInt(opponents.size()));
                if (_participants.containsKey(randomOpponent) && !multiplied) {
                    opponents.remove(randomOpponent);
                    continue;
                }

                opponents.remove(randomOpponent);
                if (!tryAddOpponent(randomOpponent, multiplied)) {
                    if (addOpponents) {
                        addOpponent(randomOpponent, multiplied);
                    }
                    else if(opponents.size() < 1) {
                        opponents.addAll(opponentData.getVisibleOpponents());
                        addOpponents = true;
                    }
                }

            }
        }
    }

    /**
     * Enters the opponent and draws a team for it with no prior availability check, unlike
     * tryAddOpponent.
     */
    public void addOpponent(Opponent opponent, boolean multiplied)
    {
        if (addParticipant(opponent, multiplied))
            setParticipatingDominusGladiators(opponent, multiplied);
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean tryAddOpponent(Opponent opponent, boolean multiplied)
    {
        // Requires enough eligible combatants for one full team before enrolling.
        if (hasEnoughGladiators(opponent, 1))
        {
            if(addParticipant(opponent, multiplied))
            {
                setParticipatingDominusGladiators(opponent, multiplied);
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the dominus for team size × teams eligible combatants under this event's beast rule,
     * type and week.
     */
    private boolean hasEnoughGladiators(Dominus d, int teams)
    {
        return d.HasAvailableCombatantsForTournament(_beastsAllowed, GetTeamSize() * teams, _tournamentType, week);
    }

    /**
     * Draws one random available combatant per team slot and enrols each through addCombatant,
     * which rejects duplicates and Mars-only legendaries.
     */
    public void setParticipatingDominusGladiators(Dominus dominus, boolean multiplied)
    {
        for(int i = 0; i < GetTeamSize(); i++)
        {
            ICombatant gCandidate = dominus.GetRandomAvailableCombatant(_beastsAllowed, true, _tournamentType, week);
            gCandidate.setActive(false);
            addCombatant(dominus, gCandidate, multiplied);
        }
    }


    public int getParticipantGladiators()
    {
        int gladiatorsNr = 0;
        for(Map.Entry<String, ArrayList<String> > entry : _participants.entrySet())
        {
            gladiatorsNr += entry.getValue().size();
        }
        return gladiatorsNr;
    }

    /**
     * A missing or zero fee is treated as 50 for the payout.
     */
    public int getWinningReward()
    {
        int entranceFee = _entranceFee > 0 ? _entranceFee : 50;

        return getWinningReward(entranceFee, this.getContestants());
    }



    /**
     * Half the total pot, minus 100 once it tops 500. A fee of 50 with 16 contestants gives 400; a
     * fee of 100 with 16 contestants gives 800-100=700.
     */
    public static int getWinningReward(int entranceFee, int contestants)
    {
        int ret = (entranceFee * contestants) / 2;
        if (ret > 500)
        {
            ret -= 100;
        }
        return ret;

    }

    public boolean getBeastsAllowed() {
        return _beastsAllowed;
    }
    public int GetTeamSize() {
        return _perTeam;
    }
    public String getOrganizer()
    {
        return _organizer;
    }
    public String getOrganizerName(){ return _organizerName; }

    public HashMap<String, ArrayList<String> > getParticipants() {
        return _participants;
    }

    /**
     * Counts gladiator slots, not teams: 2 per team across 8 teams gives 16.
     */
    public int getContestants()
    {
		return _perTeam * _teams;
	}

    public int getTeamSize() {
        return _perTeam;
    }

    public int getTeams() {
        return this._teams;
    }

    public int getEntranceFee(){ return this._entranceFee; }

    public TournamentType getTournamentType() {
        return _tournamentType;
    }

    /**
     * Lazily creates the list so that the check works even if the field is null.
     */
    public boolean isAttending(Player player)
    {
        if (attending == null) {
            attending = new ArrayList<>();
        }
        for(String plId : attending) {
            if (plId.equals(player.GetId()))
                return true;
        }
        return false;
    }

    public boolean isAnyoneAttending()
    {
        if (attending == null) {
            attending = new ArrayList<>();
        }
        return attending.size() > 0;
    }

    /**
     * Adding does not check for duplicates, so the same player can be listed twice; removal drops
     * only one occurrence.
     */
    public void setAttending(Player player, boolean attend)
    {
        if (attending == null) {
            attending = new ArrayList<>();
        }
        if (attend)
            attending.add(player.GetId());
        else
            attending.remove(player.GetId());
    }

    /**
     * Stops later growth via tryAddMoreTeams unless the caller passes allowPlayerOpponent.
     */
    public void cantGrow() {
        this._canGrow = false;
    }

    public boolean getUnderground() {
        return this._underground;
    }
    public MountedTournamentType getMountedTournamentType()
    {
        return mounted;
    }
    public boolean isLeagueTournament(){ return  this.isLeagueTournament; }
    public void setLeagueTournament(boolean isLeagueTournament){  this.isLeagueTournament = isLeagueTournament; }

    public void setResolved(boolean resolved) {
        this.rs = resolved;
    }

    public boolean hasBeenResolved() {
        return rs;
    }

    public String getAttendingPlayerId()
    {
        if (attending.size() > 0)
        // only the first attending player is returned
            return attending.get(0);
        else
            return null;
    }

    /**
     * Swaps one entered combatant for another under the same dominus. The old one goes back to
     * active and Ready if it still exists, and the new one becomes inactive and Competing. It
     * returns false if the dominus is not entered or the old id is not in its list.
     */
    public boolean replaceCombatant(Dominus dominus, String gladiatorId, String newGladiatorId) {
        ArrayList<String> gladiators = _participants.get(dominus.GetId());
        if (gladiators == null) return false;
        if(gladiators.remove(gladiatorId))
        {
            if (dominus.GetCombatantById(gladiatorId) != null) {
                dominus.GetCombatantById(gladiatorId).setActive(true);
                dominus.GetCombatantById(gladiatorId).setStatus(ActivityStatus.Ready);
            }
            gladiators.add(newGladiatorId);
            dominus.GetCombatantById(newGladiatorId).setActive(false);
            dominus.GetCombatantById(newGladiatorId).setStatus(ActivityStatus.Competing);
            return true;
        }
        return false;
    }
}
