/*
 * Binds one tournament row. It looks up the row's views and sets the button text. Then, from the
 * player held by the app, it picks the border, the participation label, the click targets, the
 * organizer text, the tooltips and either the league or the ascension banner. If there is no
 * player, it finishes the hosting activity and stops. Later steps override earlier ones: special
 * tournament types replace the organizer text and remove its listener, and the banner step decides
 * whether the organizer or the league layout is visible.
 */
package com.dordenex.gladiatormanager.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.activities.DominusDetailsActivity;
import com.dordenex.gladiatormanager.activities.LeagueActivity;
import com.dordenex.gladiatormanager.activities.TournamentDetailsActivity;
import com.dordenex.gladiatormanager.common.ActivityHelper;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.league.League;

class TournamentGridViewHolder {

    public Button actionButton;
    public TextView textViewOrganizer;
    public TextView textViewLeague;
    public TextView textViewParticipating;
    private Context _c;
    /**
     * Read by BuildInterface and by the registered player's click listener, so it must be set
     * before either runs.
     */
    private TournamentEvent _tournament;
    public ImageView tournamentImageView;
    public LinearLayout layoutOrganizer;
    public LinearLayout layoutLeague;
    public CardView tournamentCard;

    public TournamentGridViewHolder(View convertView, Context c, TournamentEvent tournament, TooltipManager tooltip) {

        _c = c;
        _tournament = tournament;

        actionButton = (Button) convertView.findViewById(R.id.button_tournament);
        textViewOrganizer = (TextView) convertView.findViewById(R.id.text_organizer);
        textViewLeague = (TextView) convertView.findViewById(R.id.text_league);
        tournamentImageView = (ImageView) convertView.findViewById(R.id.tournament_image);
        layoutOrganizer = (LinearLayout) convertView.findViewById(R.id.organizer_layout);
        layoutLeague = (LinearLayout) convertView.findViewById(R.id.league_layout);
        textViewParticipating = (TextView) convertView.findViewById(R.id.text_participating);

        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.border_layout);
        tournamentCard = (CardView) convertView.findViewById(R.id.tournament_card);

        // Runs after actionButton is looked up and _tournament is assigned, since it uses both.
        BuildInterface();

        GladiatorApp app = (GladiatorApp) c.getApplicationContext();

        Player player = app.getPlayerState();
        if (player == null) {
            ActivityHelper.scanForActivity(c).finish();
            // Returning here leaves the border, label and listeners of this row unbound.
            return;
        }

        // Registered players open the details screen by name and id, as a colosseum banner does;
        // others by name only.
        if (tournament.isParticipating(app.getPlayerState())) {

            final Context finalC = c;
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(finalC, TournamentDetailsActivity.class);
                    i.putExtra("name", _tournament.getName());
                    i.putExtra("id", _tournament.getId());
                    finalC.startActivity(i);
                }
            });

            // A player attending in person gets the full gold border, while one only registered
            // gets the soft gold border. Both cases show the label.
            if(tournament.isAttending(player)){
                layout.setBackground(c.getResources().getDrawable(R.drawable.gold_border));
                textViewParticipating.setText(R.string.attending_in_person);
                textViewParticipating.setVisibility(View.VISIBLE);
            }
            else {
                layout.setBackground(c.getResources().getDrawable(R.drawable.gold_soft_border));
                textViewParticipating.setText(R.string.registered_for_event);
                textViewParticipating.setVisibility(View.VISIBLE);
            }
        }

        else {

            layout.setBackground(c.getResources().getDrawable(R.drawable.border));
            // INVISIBLE rather than GONE keeps the label's space, so the row keeps the same height
            // as participating rows.
            textViewParticipating.setVisibility(View.INVISIBLE);

            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(_c, TournamentDetailsActivity.class);
                    i.putExtra("name", tournament.getName());
                    _c.startActivity(i);
                }
            });
        }

        // The organizer value itself is sent as the "id" extra to the dominus details screen,
        // while the label shows the organizer's name.
        if (tournament.getOrganizer() != null) {

            textViewOrganizer.setText(_tournament.getOrganizerName());
            this.textViewOrganizer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(_c, DominusDetailsActivity.class);
                    i.putExtra("id", tournament.getOrganizer());
                    _c.startActivity(i);
                }
            });
        }

        else {
            // No listener is attached in this branch, so tapping the label does nothing.
            textViewOrganizer.setTextColor(Color.BLACK);
        }

        // special events
        if (tournament.getTournamentType() == TournamentType.Invader) {

            textViewOrganizer.setText("The Consul");
            tooltip.show(actionButton, ViewTooltip.Position.BOTTOM, c.getString(R.string.online_tournament));
            textViewOrganizer.setOnClickListener(null);
        }

        else if (tournament.getTournamentType() == TournamentType.Rookie) {

            // Rookie rows name the organizer as a fixed label, as Invader rows do.
            textViewOrganizer.setText("Senate");
            tooltip.show(actionButton, ViewTooltip.Position.BOTTOM, c.getString(R.string.rookie_tournament));
            textViewOrganizer.setOnClickListener(null);
        }

        else if(tournament.getTournamentType() == TournamentType.League){

            // League rows keep the organizer's real name but lose its click action.
            tooltip.show(actionButton, ViewTooltip.Position.BOTTOM, c.getString(R.string.double_league_points));
            textViewOrganizer.setOnClickListener(null);
        }

        // This check comes before the Ascension branch, so a tournament that reports as a league
        // tournament always gets the league banner, whatever its type.
        if(tournament.isLeagueTournament()){

            League league = app.getWorldState().getActiveLeague();

            // Without an active league, the row falls back to the plain organizer layout.
            if(league != null){

                layoutOrganizer.setVisibility(View.GONE);
                layoutLeague.setVisibility(View.VISIBLE);

                // The shadow and card colour are resource ids supplied by the league, so each
                // league themes its rows.
                layoutLeague.setBackground(_c.getDrawable(league.getLeagueThemeShadow()));
                tournamentCard.setCardBackgroundColor(c.getColor(league.getLeagueThemeColor()));

                // The league image is a drawable name resolved to a resource id at runtime in this
                // app's package.
                int id = c.getResources().getIdentifier(league.getImage(), "drawable", c.getPackageName());

                tournamentImageView.setImageDrawable(
                        _c.getResources().getDrawable(id));

                textViewLeague.setText(league.getName());

                // The listener reads the league captured from this call, and the league name is
                // sent as the "name" extra.
                layoutLeague.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View view) {

                        Intent intent = new Intent(_c, LeagueActivity.class);
                        intent.putExtra("name", league.getName());
                        _c.startActivity(intent);
                    }
                });
            }
            else {
                layoutOrganizer.setVisibility(View.VISIBLE);
                layoutLeague.setVisibility(View.GONE);
            }
        }

        else if(tournament.getTournamentType() == TournamentType.Ascension){

            layoutOrganizer.setVisibility(View.GONE);
            layoutLeague.setVisibility(View.VISIBLE);

            layoutLeague.setBackground(_c.getDrawable(R.drawable.shadow));
            // Ascension rows use a fixed shadow, a soft red card and the crossed swords image
            // instead of league data.
            tournamentCard.setCardBackgroundColor(c.getColor(R.color.colorSoftRed));

            int id = c.getResources().getIdentifier("crossed_swords", "drawable", c.getPackageName());

            tournamentImageView.setImageDrawable(
                    _c.getResources().getDrawable(id));

            // The shown level is one above the player's current one. For example, a player at
            // ascension level 2 sees level 3 in the formatted text.
            textViewLeague.setText(String.format(app.getString(R.string.ascension_level), player.getAscensionLevel()+1));
        }

        else {
            // Any other tournament shows the organizer layout and hides the league banner.
            layoutOrganizer.setVisibility(View.VISIBLE);
            layoutLeague.setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the button text. The adapter sets the same text again after construction.
     */
    private void BuildInterface(){

        this.actionButton.setText(_tournament.getName());
    }
}
