/*
 * Schedules a player-hosted tournament, either a normal one or a Poseidon's blessing one. It picks
 * the first week at least two weeks ahead that has no important tournament, charges 250 denarii
 * and registers the event with the world. The result text is built in select and stays null until
 * then.
 */
package com.dordenex.gladiatormanager.world.decisions;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public class OrganizeTournamentChoice extends Choice {
    private String selectedText;
    private final int participants;
    private final boolean poseidonsBlessing;

    public OrganizeTournamentChoice(String text, int participants, boolean poseidonsBlessing) {
        super(text);
        this.participants = participants;
        this.poseidonsBlessing = poseidonsBlessing;
    }

    @Override
    public void select(Player player, World updateEvent, OpponentData opponentData) {
        super.select(player, updateEvent, opponentData);
        // The search starts two weeks out. With the current week at 10 and weeks 12 and 13 taken,
        // it settles on 14, and the text reports 4 weeks. If every week is taken, the loop stops
        // at the current week plus 7, even if that week is taken too.
        int tournamentWeek = updateEvent.getWeek() + 2;
        while (updateEvent.hasImportantTournaments(tournamentWeek)) {
            ++tournamentWeek;
            if (tournamentWeek > updateEvent.getWeek() + 6) {
                break;
            }
        }
        // The fee is fixed and is deducted whichever tournament type is chosen.
        player.AddDenarii(-250);
        if (poseidonsBlessing) {
            player.poseidonsBlessingsAdded();
            selectedText = String.format(GladiatorApp.getContextString(R.string.poseidon_blessing_selected), tournamentWeek - updateEvent.getWeek());
        } else {
            selectedText = String.format(GladiatorApp.getContextString(R.string.grand_tournament_selected), tournamentWeek - updateEvent.getWeek());
        }
        updateEvent.organizeTournamentEvent(poseidonsBlessing ? "Poseidon's blessing tournament" : "Bread and games", 2, 8,
                player, true, tournamentWeek, poseidonsBlessing ? TournamentType.Poseidon : TournamentType.Normal, false);
    }

    @Override
    public String getSelectText() {
        return selectedText;
    }
}
