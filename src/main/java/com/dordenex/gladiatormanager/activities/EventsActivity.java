/*
 * Lists world events in week order and, when a league is active, shows its badge, short name and a
 * score table sorted highest first. Only scores whose dominus and combatant can still be found are
 * kept. The organize button appears only with the TheOrganizer opportunity. All of this happens in
 * onResume, so returning to the screen refreshes everything.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.adapters.EventAdapter;
import com.dordenex.gladiatormanager.adapters.LeagueScoreAdapter;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.enums.InfluenceOpportunity;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Event;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.league.League;
import com.dordenex.gladiatormanager.world.league.LeagueScore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EventsActivity extends MenuActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_events);

        SetTitle(getString(R.string.events_n_rankings));

        overrideFonts(getWindow().getDecorView());
    }

    @Override
    public void onResume() {
        super.onResume();

        ListView eventsList = (ListView)findViewById(R.id.list_events);
        ListView leagueList = (ListView)findViewById(R.id.list_league_scores);
        GladiatorApp app = (GladiatorApp)this.getApplicationContext();
        World world = app.getWorldState();
        final Player player = app.getPlayerState();
        OpponentData opponentData = app.getOpponentState();

        // Both world and player are used without further checks below, so the screen closes if
        // either is missing.
        if(world == null || player == null) {
            this.finish();
            return;
        }

        ArrayList<Event> events = world.getEvents();
        // Collections.sort reorders the list returned by getEvents in place, ascending by week;
        // the sort is stable, so events in the same week keep their order.
        Collections.sort(events, new Comparator<Event>() {
            @Override
            public int compare(Event event, Event event2) {
                if(event.getWeek() > event2.getWeek()) return 1;
                if(event.getWeek() < event2.getWeek()) return -1;
                return 0;
            }
        });

        EventAdapter eventAdapter = new EventAdapter(this, events, app.getWorldState());

        ArrayList<LeagueScore> arrayOfScores = new ArrayList<>();
        eventsList.setAdapter(eventAdapter);

        final League activeLeague = world.getActiveLeague();
        LinearLayout leagueView = (LinearLayout)findViewById(R.id.league_layout);
        TextView leagueNameText = (TextView)findViewById(R.id.text_league);

        if(activeLeague != null) {
            leagueView.setVisibility(View.VISIBLE);

            // The badge drawable is looked up by name as "events_pop_" plus the league image.
            // getIdentifier returns 0 when no match exists, so the check keeps the layout's
            // default image.
            int resourceId = getResources().getIdentifier("events_pop_" + activeLeague.getImage(), "drawable", getPackageName());

            if(resourceId > 0) {
                Drawable drawable = getDrawable(resourceId);
                drawable.setFilterBitmap(false);

                ImageView leagueImage = (ImageView)findViewById(R.id.league_image);
                leagueImage.setImageDrawable(drawable);
            }

            leagueNameText.setText(activeLeague.getShortName());

            // Holds the activity for building the intent inside the anonymous listener.
            final EventsActivity self = this;
            // Only the first child of the league layout opens LeagueActivity, which gets the
            // league's full name rather than its short name.
            leagueView.getChildAt(0).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    Intent intent = new Intent(self, LeagueActivity.class);
                    intent.putExtra("name", activeLeague.getName());
                    startActivity(intent);
                }
            });

            // A score is kept only when its dominus is found by id across opponents, the default
            // opponent and online opponents, and that dominus still has the combatant. For
            // example, a combatant no longer found on its dominus is dropped from the table.
            for(LeagueScore score : activeLeague.getScores()) {
                Dominus dominus = player.GetDominusById(
                        score.getDominusId(), opponentData.getOpponents(),opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());

                if(dominus != null && dominus.GetCombatantById(score.getCombatantId()) != null) {
                    arrayOfScores.add(score);
                }
            }

            Collections.sort(arrayOfScores, new Comparator<LeagueScore>() {
                @Override
                public int compare(LeagueScore scoreA, LeagueScore scoreB) {
                    // Descending order: scores of 30 and 50 list 50 first.
                    return (scoreB.getScore() - scoreA.getScore());
                };
            });

            // Create the adapter to convert the array to views
            LeagueScoreAdapter leagueScoreAdapter = new LeagueScoreAdapter(this, player, opponentData, arrayOfScores);

            // Attach the adapter to a ListView
            leagueList.setAdapter(leagueScoreAdapter);
        } else {
            // With no active league the whole section is hidden and the score list gets no
            // adapter.
            leagueView.setVisibility(View.GONE);
        }

        FrameLayout organizeButton = findViewById(R.id.organize_button);

        if(player.getInfluenceData().hasOpportunity(InfluenceOpportunity.TheOrganizer)) {
            organizeButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            organizeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Opens tournament organizing with no extras.
     */
    public void organize(View view) {
        Intent intent = new Intent(this, OrganizeTournamentActivity.class);
        startActivity(intent);
    }
}
