/*
 * Shows the current week's tournaments as clickable banners. When opened with the "advancing"
 * extra, it shows a button that resolves the week instead. onResume reloads world, player,
 * opponent and achievement data from GladiatorApp on every visit and rebuilds the banners. A
 * banner tap opens TournamentDetailsActivity with the tournament's name and id. advance resolves
 * the week once, then opens either the battle screen or the final report and closes this one.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.views.ArenaBanner;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.TournamentEvent;

import java.util.ArrayList;

public class ColosseumActivity extends MenuActivity {
    private World world;
    private Player player;
    private OpponentData opponentData;
    /**
     * Guards advance against running twice on repeated taps; it is reset on every resume.
     */
    private boolean advancing = false;
    private ArrayList<TournamentEvent> tournaments;
    AchievementData achievementData;
    private TooltipManager tooltip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tooltip = new TooltipManager(this);
        setContentView(R.layout.activity_colosseum);
        SetTitle("Arena");

        overrideFonts(this.getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        advancing = false;
        super.onResume();
        // Closes any tooltip left from an earlier visit before the banners are rebuilt.
        tooltip.close();

        var state = ((GladiatorApp) getApplicationContext());
        world = state.getWorldState();
        player = state.getPlayerState();
        opponentData = state.getOpponentState();

        if (player == null || world == null) {
            finish();
            return;
        }

        var intent = getIntent();
        // This local shadows the field and only decides which controls are shown.
        var advancing = intent.getBooleanExtra("advancing", false);

        View menuSmall = findViewById(R.id.menu_small);
        View advanceButton = findViewById(R.id.advance_button);
        View explanation = findViewById(R.id.text_explanation);

        if (advancing) {
            menuSmall.setVisibility(View.GONE);
            advanceButton.setVisibility(View.VISIBLE);
            explanation.setVisibility(View.VISIBLE);
        } else {
            menuSmall.setVisibility(View.VISIBLE);
            advanceButton.setVisibility(View.GONE);
            explanation.setVisibility(View.GONE);
        }

        achievementData = state.getAchievementState(player.getLoginId());
        var currentWeek = world.getWeek();
        tournaments = world.getTournamentEventsByWeek(currentWeek);
        var bannerContainer = (LinearLayout) findViewById(R.id.banner_container);

        var league = world.getActiveLeague();
        // Cleared so repeated resumes don't stack banners.
        bannerContainer.removeAllViews();
        for (var tournament : tournaments) {
            var banner = new ArenaBanner(this);
            banner.drawBanner(player, tournament, league, achievementData, opponentData);
            bannerContainer.addView(banner);

            var self = this;
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    var intent = new Intent(self, TournamentDetailsActivity .class);
                    intent.putExtra("name", tournament.getName());
                    intent.putExtra("id", tournament.getId());
                    self.startActivity(intent);
                }
            });

            // The rookie hint appears only before week 3, on Rookie tournaments, for players below
            // ascension level 1 who are not in any tournament. renderRookieTooltip closes the
            // previous tooltip each time, so only the last matching banner keeps it.
            if (world.getWeek() < 3
                    && tournament.getTournamentType() == TournamentType.Rookie
                    && player.getAscensionLevel() < 1
                    && world.getParticipatingTournament(player) == null) {
                renderRookieTooltip(achievementData, player, banner.getSubTextView());
            }
        }
    }

    /**
     * Seeds the week's tournaments, resolves them, then prepares the player for the next week, in
     * that order.
     */
    public void resolveTournaments() {
        world.SeedWeekTournaments(player, opponentData, achievementData);
        world.resolveTournaments(player, opponentData, achievementData);
        player.prepForNewWeek();
    }

    private void renderRookieTooltip(AchievementData state, Player player, View banner) {
        if (this.tooltip == null || player == null) {
            return;
        }

        this.tooltip.close();

        // Respects the player's setting to hide tooltips.
        if (!state.getHideTooltips()) {
            this.tooltip.show(banner, ViewTooltip.Position.BOTTOM, getString(R.string.a_good_first_tournament), 0);
        }
    }

    public void advance(View view) {
        if (this.advancing) {
            return;
        }

        this.advancing = true;

        resolveTournaments();

        // The battle screen opens only when the player attends a tournament and
        // getActiveTournament(true) finds one; otherwise the final report opens.
        if (world.getAttendingTournament(player) != null && world.getActiveTournament(true) != null) {
            var intent = new Intent(this, TournamentBattleActivity.class);
            startActivity(intent);
        } else {
            var intent = new Intent(this, TournamentFinalReportActivity.class);
            startActivity(intent);
        }

        // Closing here means going back from the next screen does not return to a week already
        // resolved.
        finish();
    }

}
