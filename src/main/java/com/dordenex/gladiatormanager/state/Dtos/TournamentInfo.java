/*
 * Snapshot of one tournament's outcome and rewards: who organized it, who won it, and its
 * prestige, money and league points. It is built either from explicit values or by copying from a
 * live Tournament. Its getters reuse the names of the Tournament accessors it copies from, such as
 * GetOrganizerId and getRewardedLoss.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import com.dordenex.gladiatormanager.world.Tournament;

public class TournamentInfo {
    public String attendingId;
    public String organizerId;
    public String winnerId;
    public String tournamentName;
    public String id;
    public String loginId;
    public int week;
    public int organizingPrestige;
    public int winningPrestige;
    public int winningReward;
    public int organizingIncome;
    public int loseReward;
    public int leaguePoints;

    /**
     * This form leaves attendingId, loginId and week unset, so they stay null or 0.
     */
    public TournamentInfo(String organizerId, String winnerId, String name, String id, int organizingPrestige, int winningPrestige, int winningReward, int organizingIncome, int loseReward, int leaguePoints) {
        this.organizerId = organizerId;
        this.winnerId = winnerId;
        this.tournamentName = name;
        this.id = id;
        this.organizingPrestige = organizingPrestige;
        this.winningPrestige = winningPrestige;
        this.winningReward = winningReward;
        this.organizingIncome = organizingIncome;
        this.loseReward = loseReward;
        this.leaguePoints = leaguePoints;
    }
    public TournamentInfo(String attendingId, String loginId, Tournament tournament) {
        this.attendingId = attendingId;
        this.loginId = loginId;
        // Both week and id come from the tournament's event, so GetEvent must return an object
        // here or this line throws a NullPointerException.
        this.week = tournament.GetEvent().getWeek();
        // When the tournament has no organizer, organizerId stays null.
        if (tournament.GetOrganizerId() != null) { this.organizerId = tournament.GetOrganizerId(); }
        this.winnerId = tournament.GetWinnerId();
        this.tournamentName = tournament.GetName();
        this.id = tournament.GetEvent().getId();
        this.organizingPrestige = tournament.getOrganizePrestige();
        this.winningPrestige = tournament.getPrestigeReward();
        this.winningReward = tournament.getWinningReward();
        this.organizingIncome = tournament.getOrganizeIncome();
        // loseReward is filled from getRewardedLoss, just as organizingIncome comes from
        // getOrganizeIncome; the field names differ from the accessor names.
        this.loseReward = tournament.getRewardedLoss();
        this.leaguePoints = tournament.getLeaguePoints();
    }
    public TournamentInfo(){}

    public String GetOrganizerId() {
        return this.organizerId;
    }
    public int getOrganizePrestige() {
        return this.organizingPrestige;
    }
    public int getOrganizeIncome() { return this.organizingIncome; }
    public int getWinningReward() { return this.winningReward; }
    public int getRewardedLoss() { return this.loseReward; }
    public String GetWinnerId() { return this.winnerId; }
    public int getPrestigeReward() { return this.winningPrestige; }
    public String GetName() { return this.tournamentName; }
    public int getLeaguePoints() { return this.leaguePoints; }
    public String GetId() { return this.id; }
}
