/*
 * Prepares the detail view of the combatants in the current tournament battle. On each resume it
 * reloads the player and world from the app state and closes itself when either is missing or no
 * tournament is active. getActiveTournament(true) is tried first and getActiveTournament(false) is
 * the fallback. It then takes the tournament's current battle and passes both entrants' gladiators
 * to Gladiator.toGladiatorList.
 */
package com.dordenex.gladiatormanager.activities;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Battle;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Tournament;

public class BattleCombatantDetailsActivity extends BackActivity {

    private GladiatorApp state;
    private World world;
    private Player player;
    private Battle battle;
    /**
     * Button container from the layout, looked up once in onCreate.
     */
    FlexboxLayout choiceContainer;


    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_combatants_details);
        choiceContainer = findViewById(R.id.button_container);
        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // State is fetched here rather than in onCreate, so each return to the screen sees the
        // current player and world.
        state = (GladiatorApp) this.getApplicationContext();
        world = state.getWorldState();
        player = state.getPlayerState();

        // can't continue without a player
        if (player == null || world == null) {
            finish();
            return;
        }
        state.getAchievementState(player.getLoginId());
        Tournament tournament = world.getActiveTournament(true);
        if (tournament==null)
            tournament=world.getActiveTournament(false);
        if (tournament==null){
            finish(); return;
        }

        tournament.IsUnderground();
        // get the next battle
        battle = tournament.GetCurrentBattle();
        Gladiator.toGladiatorList(battle.GetFirstEntrant().gladiators);
        Gladiator.toGladiatorList(battle.GetSecondEntrant().gladiators);
    }
}
