/*
 * Lets the player choose a stake on one side of the active tournament's current battle. The chosen
 * side and the odds come from the intent, and the battle comes from the app's world state; the
 * screen closes if there is no world or no active tournament. betLess and betMore step the stake
 * through 0, 20, 50, 100 and 200, and render recomputes the payout multiplier from the odds.
 * confirm charges only the difference from any stake already placed and stores the side, amount
 * and multiplier on the battle.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Tournament;

public class BettingDetailsActivity extends BackActivity {
    private Tournament _tournament;
    private Battle _activeBattle;
    private boolean self;
    private int betAmount = 20;
    private int odds;
    private Player player;
    /**
     * Set by render from the odds and read by confirm, so confirm relies on render having run at
     * least once.
     */
    double multiplier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_betting_details);

        Intent intent = getIntent();

        boolean self = intent.getBooleanExtra("bet_on_self", true);
        odds = intent.getIntExtra("odds", 0);

        GladiatorApp application = (GladiatorApp) getApplicationContext();
        World world = application.getWorldState();
        player = application.getPlayerState();
        if (world == null) {
            finish();
            return;
        }
        _tournament = world.getActiveTournament(true);
        if (_tournament == null) {
            finish();
            return;
        }
        _activeBattle = _tournament.GetCurrentBattle();
        String teamNames;
        if (self) {
            this.self = true;
            teamNames = _activeBattle.getFirstTeamNames();
        } else {
            this.self = false;
            teamNames = _activeBattle.getSecondTeamNames();
        }

        // A stake already placed on this battle is reloaded. Otherwise the default of 20 is
        // lowered to the player's denarii, with a floor of 0.
        if(_activeBattle.getBetAmount() > 0){
            betAmount = _activeBattle.getBetAmount();
        } else if (betAmount > player.GetDenarii()) {
            betAmount = Math.max(player.GetDenarii(), 0);
        }
        TextView teamText = findViewById(R.id.team_text);
        teamText.setText(teamNames);

        render();

        overrideFonts(getWindow().getDecorView());
    }
    private void render(){
        TextView textFunds = findViewById(R.id.text_funds);
        TextView textKeep = findViewById(R.id.text_gold);
        TextView textPayout = findViewById(R.id.payout_text);
        multiplier = 1.0;
        // Higher odds pay less. For example, odds of 25 give 0.4, so a bet of 100 shows a payout
        // of 140; odds of -45 give 4.0, so a bet of 50 shows 250.
        if (odds > 50) {
            multiplier = 0.2;
        } else if (odds > 30) {
            multiplier = 0.3;
        } else if (odds > 20) {
            multiplier = 0.4;
        } else if (odds > 10) {
            multiplier = 0.55;
        } else if (odds > 0) {
            multiplier = 0.8;
        } else if (odds > -10) {
            multiplier = 1.0;

        } else if (odds > -20) {
            multiplier = 1.3;
        } else if (odds > -30) {
            multiplier = 1.5;
        } else if (odds > -40) {
            multiplier = 2.0;
        } else if (odds > -50) {
            multiplier = 4.0;
        } else if (odds > -60) {
            multiplier = 6.0;
        } else if (odds > -80) {
            multiplier = 8.0;
        } else {
            multiplier = 10.0;
        }

        textFunds.setText(""+betAmount);
        // Shows the extra cost of the new stake beyond what is already placed; this is negative
        // when the bet is lowered.
        textKeep.setText(""+(betAmount-_activeBattle.getBetAmount()));
        textPayout.setText((int)(betAmount+(betAmount*multiplier)) +" "+ getString(R.string.denarii)  );

    }
    public void confirm(View view){

        // Only the difference is charged. With 50 already placed, raising the bet to 100 takes 50,
        // and lowering it to 20 passes +30, which returns denarii to the player.
        player.AddDenarii(-(betAmount-_activeBattle.getBetAmount()));
        _activeBattle.setBetOnSelf(self);
        _activeBattle.setBetAmount(betAmount);
        _activeBattle.setBetMultiplier(multiplier);
        finish();
    }
    public void betLess(View view) {
        // Any value outside the steps, such as a stake capped to the player's funds, drops
        // straight to 0.
        switch (betAmount) {
            case 0:
                betAmount = 0;
                break;
            case 20:
                betAmount = 0;
                break;
            case 50:
                betAmount = 20;
                break;
            case 100:
                betAmount = 50;
                break;
            case 200:
                betAmount = 100;
                break;
            default:
                betAmount = 0;
        }
        render();
    }

    /**
     * Any value outside the steps jumps to 200 before the cap below is applied.
     */
    public void betMore(View view) {
        switch (betAmount) {
            case 0:
                betAmount = 20;
                break;
            case 20:
                betAmount = 50;
                break;
            case 50:
                betAmount = 100;
                break;
            case 100:
                betAmount = 200;
                break;
            case 200:
                betAmount = 200;
                break;
            default:
                betAmount = 200;
        }
        // The bet is capped at the player's denarii plus the stake already placed, and a player with
        // neither can only bet 0. The value may then fall outside the 0/20/50/100/200 steps.
        int available = player.GetDenarii() + _activeBattle.getBetAmount();
        if(betAmount > available && available>0){
            betAmount = available;
        }
        else if (available<=0){
            betAmount = 0;
        }
        render();
    }
}
