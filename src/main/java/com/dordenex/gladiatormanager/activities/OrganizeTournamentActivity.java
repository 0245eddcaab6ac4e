/*
 * Sets up a tournament organized by the current player. Three seekbars choose the event week,
 * number of teams and combatants per team. Taps switch beasts and mounts on or off. The create
 * button shows a cost of 300 and is enabled only while the organizer has at least 300 denarii and
 * no major tournament is set for the chosen week. onResume loads world and player state, and
 * create passes the choices to the world and advances an active Organize objective.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;

public class OrganizeTournamentActivity extends BackActivity implements SeekBar.OnSeekBarChangeListener{

    /**
     * Defaults of one combatant per team and two teams; onResume shows these on the labels.
     */
    private int perTeam = 1;
    private int noTeams = 2;
    /**
     * An absolute week number, not an offset from the current week.
     */
    private int eventWeek;

    private boolean allowBeasts;

    private boolean allowMounts;
    private TextView noTeamsText;
    private TextView perTeamText;
    private TextView eventWeekText;
    private TextView denariiText;
    private TextView costText;

    private SeekBar teamsSeekbar;
    private SeekBar perTeamSeekbar;
    private SeekBar eventWeekSeekbar;
    private LinearLayout mountLayout;
    private Dominus organizer;
    private World world;
    private TextView createButtonText;
    private ImageView createButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_tournament);
        teamsSeekbar = findViewById(R.id.seekBar_teams);
        perTeamSeekbar = findViewById(R.id.seekBar_per_team);
        eventWeekSeekbar  = findViewById(R.id.seekBar_eventWeek);
        mountLayout = findViewById(R.id.allow_mount_layout);
        teamsSeekbar.setOnSeekBarChangeListener(this);
        eventWeekSeekbar.setOnSeekBarChangeListener(this);
        perTeamSeekbar.setOnSeekBarChangeListener(this);
        noTeamsText = findViewById(R.id.text_no_teams);
        perTeamText = findViewById(R.id.text_per_team);
        eventWeekText = findViewById(R.id.text_event_week);
        denariiText = findViewById(R.id.text_denarii);
        costText = findViewById(R.id.text_cost);
        createButtonText = findViewById(R.id.organize_text);
        createButton = findViewById(R.id.organize_button_bg);
        overrideFonts(getWindow().getDecorView());
    }
    @Override
    public void onResume(){
        super.onResume();
        TextView week = findViewById(R.id.text_current_week);
        GladiatorApp app = ((GladiatorApp)getApplicationContext());
        world = app.getWorldState();
        if (world == null){
            finish();
            return;
        }
        // Each resume resets the chosen week to next week and checks the button for that week.
        eventWeek = world.getWeek() + 1;
        week.setText(getString(R.string.current_week) + " " + world.getWeek());
        organizer = app.getPlayerState();
        eventWeekText.setText(getString(R.string.event_week) + " " + eventWeek);
        denariiText.setText("" + app.getPlayerState().GetDenarii());
        costText.setText(""+300);
        noTeamsText.setText(getString(R.string.number_of_teams) + " " + noTeams);
        perTeamText.setText(getString(R.string.combatants_per_team) + " " + perTeam);
        updateCreateButton(world.getWeek() + 1);
        // The mounts option is shown only to players with stable effects.
        if (app.getPlayerState().hasStableEffects()){
            mountLayout.setVisibility(View.VISIBLE);
        } else{
            mountLayout.setVisibility(View.GONE);
        }
    }
    private void updateCreateButton( int weekNo){
        if (organizer.GetDenarii() < 300){
            createButton.setEnabled(false);
            createButtonText.setText(R.string.insufficient_funds);
            createButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Paper3)));
        } else if (world.getMajorTournamentEventsByWeek(weekNo).size() > 0) {
            createButtonText.setText(R.string.already_tournament_scheduled);
            createButton.setEnabled(false);
            createButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Paper3)));

        } else{
            createButton.setEnabled(true);
            createButtonText.setText(R.string.create);
            createButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Paper0)));

        }
    }

    @Override
    public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
        if (world == null){
            finish();
            return;
        }
        // The event week is the current week plus progress; for example week 10 with progress 3
        // gives week 13, and progress 0 gives the current week. The button is checked again for
        // that week.
        if (s.equals(eventWeekSeekbar)) {
            updateCreateButton(world.getWeek() + progress);
            eventWeek = progress + world.getWeek();
            eventWeekText.setText(getString(R.string.event_week) + " " + eventWeek);
        } else if (s.equals(teamsSeekbar)) {
            // Progress maps 3 to 8 teams, 2 to 4, and any other value to 2; for example progress 0
            // or 1 gives 2 teams.
            noTeams = progress == 3 ? 8 : (progress == 2 ? 4 : 2);
            noTeamsText.setText(getString(R.string.number_of_teams) + " " + noTeams);
        } else if (s.equals(perTeamSeekbar)) {
            perTeam = progress;
            // Combatants per team stay between 1 and 3; out-of-range progress, such as 0, falls
            // back to 1.
            if (progress <1 || progress >3){
                perTeam = 1;
            }
            perTeamText.setText(getString(R.string.combatants_per_team) + " " + perTeam);
        }
    }
    /**
     * Flips each tap; the flag starts false.
     */
    public void allowBeastsToggle(View v){
        allowBeasts = !allowBeasts;
    }
    public void allowMountsToggle(View v){
            allowMounts = !allowMounts;
    }

    public void create(View v){
        // The tournament is named after the organizer. If a tournament with that name is already
        // set for the chosen week, create returns and the screen stays open with nothing
        // scheduled.
        String defaultname = organizer.GetName() + "'s tournament";

        for (TournamentEvent event : world.getTournamentEventsByWeek(eventWeek)){
            if (event.getName().equals(defaultname)){
                return;
            }
        }
        world.organizeTournamentEvent(defaultname, perTeam, noTeams, organizer, allowBeasts, eventWeek, allowMounts);
        // Objective progress applies only when the organizer is a Player with an active Organize
        // objective.
        if (organizer instanceof Player){
            Player p = (Player)organizer;
            Objective o = (p).getObjective(ObjectiveType.Organize);
            if (o != null && o.isActive()){
                o.setProgress(1, p);
            }
        }
        finish();
    }

    /**
     * Required by the seekbar listener interface; only progress changes matter here.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
