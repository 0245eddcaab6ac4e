/*
 * Shows the player's election standing: vote percentage as text and as a progress bar, weeks
 * remaining, the list of election influence actions and current influence. World and player are
 * read once in onCreate, and onResume redraws everything from those references.
 */
package com.dordenex.gladiatormanager.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.InfluenceActionAdapter;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Player;

public class ElectionsActivity extends BackActivity {
    private World world;
    private Player player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_elections);

        // Captured once here; onResume uses these references rather than fetching state again.
        world = ((GladiatorApp)this.getApplicationContext()).getWorldState();
        player = ((GladiatorApp)getApplicationContext()).getPlayerState();
        overrideFonts(getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only player is checked here; world is used below without a check.
        if(player == null) {
            finish();
            return;
        }

        TextView votesView = (TextView)findViewById(R.id.percentage_votes);
        votesView.setText(player.getElectionVotes() + "%");

        ProgressBar progress = (ProgressBar)findViewById(R.id.election_progress_bar);
        progress.setProgress(player.getElectionVotes());

        TextView weeksLeft = (TextView)findViewById(R.id.number_weeks_left);
        // Weeks left is start week + 5 − current week, with no clamping. For example, a start at
        // week 10 seen in week 12 shows 3, and after the end it shows 0 or a negative number.
        weeksLeft.setText((player.getElectionStartWeek() + 5 - world.getWeek()) + "");

        ListView actionList = (ListView)findViewById(R.id.election_actions_list);

        // A new adapter is built on each resume, so the action list reflects the player's current
        // election actions.
        InfluenceActionAdapter adapter = new InfluenceActionAdapter(this, player.GetElectionActions(), player, true);
        actionList.setAdapter(adapter);

        TextView bannerRight = (TextView)findViewById(R.id.banner_right);
        bannerRight.setText(Integer.toString(player.GetInfluence()));
    }
}
