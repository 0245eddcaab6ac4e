/*
 * Shows the current round's battles of the active tournament, then moves the player on. onCreate
 * finishes at once if there is no active tournament or player, and skips straight to Proceed when
 * the round has fewer than two battles. Proceed sends a player still taking part in an undecided
 * tournament to TournamentBattleActivity. Otherwise it resolves the tournament if it still has no
 * winner, saves it when multiplayer is on, and opens TournamentFinalReportActivity. Back
 * navigation is blocked, so the Proceed button is the only way off this screen.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.BattleAdapter;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Tournament;

import java.util.ArrayList;

public class TournamentOtherRoundsActivity extends BaseActivity {

    private Tournament _tournament;
    private Player _player;
    private OpponentData opponentData;
    private AchievementData achievementData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_other_rounds);

        GladiatorApp app = (GladiatorApp) getApplicationContext();
        _player = app.getPlayerState();
        opponentData = app.getOpponentState();
        _tournament = app.getWorldState().getActiveTournament(true);

        if (_tournament == null || _player == null) {
            finish();
            return;
        }
        achievementData = ((GladiatorApp) getApplicationContext()).getAchievementState(_player.getLoginId());

        BattleAdapter adapter = new BattleAdapter(this,_tournament.GetCurrentRoundBattles());
        ListView otherBattles = findViewById(R.id.list_view_battles);
        otherBattles.setAdapter(adapter);

        // With zero or one battle there is little to list, so the screen advances at once; Proceed
        // ignores its View argument, so null is acceptable.
        if(_tournament.GetCurrentRoundBattles().size() < 2)
            Proceed(null);

        overrideFonts(getWindow().getDecorView());
    }

    public void Proceed(View v)
    {
        // As in TournamentReportActivity.Proceed: a player still in a tournament without a winner
        // goes to their own battle; otherwise the tournament is settled and the report shown.
        if(_tournament.GetWinner(_player,opponentData) == null && _tournament.IsStillParticipating(_player)) {
            Intent in = new Intent(this,TournamentBattleActivity.class);
            startActivity(in);
            finish();
        }
        else {
            if (_tournament.GetWinner(_player,opponentData) == null) {
                // No winner yet, so resolve the tournament before showing the results
                World.resolveTournament(_tournament, _player, this.opponentData, achievementData);
            }

            // Both branches finish this activity after starting the next one, so back from there
            // does not return here.
            Intent in = new Intent(this,TournamentFinalReportActivity.class);
            // The playerWin that TournamentReportActivity.OtherRounds handed on (true after a won
            // final).
            in.putExtra("playerWin", getIntent().getBooleanExtra("playerWin", false));

            GladiatorApp app = (GladiatorApp) getApplicationContext();
            if(app.isMultiplayer()) {
                // saveMultiplayerTournament takes a list, so the single tournament is wrapped in a
                // one-element list.
                ArrayList<Tournament> tournamentList = new ArrayList<>();
                tournamentList.add(_tournament);
                app.saveMultiplayerTournament(tournamentList,_player.getLoginId(),_player.GetId(),_player.getHostId());
            }

            startActivity(in);
            finish();
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed()
    {

    }
}
