/*
 * Shows how the player's election turned out. Each resume shows or hides the senator image
 * according to the shared player state and sets the result text, and next opens the weekly report.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Player;

public class ElectionResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_election_result);
		world = ((GladiatorApp) this.getApplicationContext()).getWorldState();
		player = ((GladiatorApp) this.getApplicationContext()).getPlayerState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (player.isElectedSenator()) {
			findViewById(R.id.image_layout_senator).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.image_layout_senator).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.election_result_text)).setText(player.getElectionResult());
	}

	public void next(View view) {
		startActivity(new Intent(this, WeekReportActivity.class));
		// Finishing here takes this screen off the back stack, so going back from the report does
		// not return to the election result.
		finish();
	}

	private Player player;
	private World world;
}
