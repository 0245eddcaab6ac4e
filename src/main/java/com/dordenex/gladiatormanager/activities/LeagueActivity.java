/*
 * Shows one active league, chosen by the name passed in the intent, with its first-place reward,
 * denarii and influence rewards, weeks remaining and icon. onCreate resolves the state and the
 * league. onResume fills the views, or closes the screen when no league is set. leagueInfo opens
 * the general league explanation.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.league.League;

// Screen that displays an active league and its rewards
public class LeagueActivity extends BackActivity {
    private Player player;
    private World world;
    private League league;
    private OpponentData opponentData;

    // Initialize state
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_league);

        world = ((GladiatorApp) getApplicationContext()).getWorldState();
        player = ((GladiatorApp) getApplicationContext()).getPlayerState();
        opponentData = ((GladiatorApp) getApplicationContext()).getOpponentState();
        // Returning here leaves league null, so onResume then closes the screen too.
        if (player == null) {
            finish();
            return;
        }
        String name = getIntent().getStringExtra("name");
        // onResume closes the screen if this lookup yields null.
        league = world.getActiveLeagueByName(name);
        overrideFonts(this.getWindow().getDecorView());
    }

    // Render the league details
    @Override
    protected void onResume() {
        super.onResume();
        if (league == null) {
            finish();
            return;
        }
        // The reward image and name are shown only when a first-place reward exists, and the image
        // is found by its drawable name.
        if(league.getFirstPlaceReward() != null) {
            int imageId = getResources().getIdentifier(league.getFirstPlaceReward().getImageName(), "drawable", getPackageName());
            ImageView reward = findViewById(R.id.image_reward);
            reward.setImageResource(imageId);
        }
        ((TextView)findViewById(R.id.title)).setText(league.getName());
        if(league.getFirstPlaceReward() != null) {
            ((TextView)findViewById(R.id.reward)).setText(league.getFirstPlaceReward().getShortName());
        }
        // The screen shows half the league's total denarii using integer division, so 301 becomes
        // 150. The influence value is a fixed 15, and weeks remaining is the end week minus the
        // current week.
        int leagueReward = league.getTotalDenariiReward()/2;
        ((TextView)findViewById(R.id.text_denarii)).setText(leagueReward + " ");
        ((TextView)findViewById(R.id.text_influence)).setText(15 +  " ");
        ((TextView)findViewById(R.id.text_weeks_remaining)).setText(league.getEndWeek() - world.getWeek() + "");
        // getIdentifier returns 0 when no drawable has that name, and the tournament icon is used
        // instead.
        int resId = getResources().getIdentifier("events_icon_" + league.getImage(), "drawable", getPackageName());
        resId = resId != 0 ? resId : R.drawable.events_icon_tournament;

        Drawable icon = getDrawable((resId));
        // Bitmap filtering is off so the icon is not smoothed when scaled.
        icon.setFilterBitmap(false);
        ((ImageView)findViewById(R.id.league_icon)).setImageDrawable(icon);
    }

    /**
     * No info extra is sent, so the info page shows only the league explanation resource, together
     * with the large gladiator icon.
     */
    public void leagueInfo(View view) {
        Intent intent = new Intent(this, InfoActivity.class);
        intent.putExtra("infoResource", R.string.leagueInfo);
        intent.putExtra("title", getString(R.string.leagues));
        intent.putExtra("icon", R.drawable.app_icon_gladiator_large);
        startActivity(intent);
    }
}
