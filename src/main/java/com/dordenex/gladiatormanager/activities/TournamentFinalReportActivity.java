/*
 * Shows the end-of-tournament report: the winner, tiles for money, reputation, league points and
 * item reward, and one tile per player gladiator with the experience, fame, traits and techniques
 * it gained. onCreate picks which tournament to report and sends it down one of two render paths.
 * The multiplayer path reads a TournamentInfo result synced from the host's remote repository and
 * can show a waiting state until that result exists. The single-player path reads the local
 * Tournament and also applies side effects: achievements, invasion records, the Spiculus recruit
 * and tournamentCompleted. The continue button either reopens this screen for the next queued
 * tournament or resolves the week and moves on through ResultActivity.
 */
package com.dordenex.gladiatormanager.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.EntrantsTuple;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TournamentType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.factories.RemoteTournamentFactory;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.ChampionTier;
import com.dordenex.gladiatormanager.state.Dtos.TournamentInfo;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.ILoadMultiplayerTournamentRepositoryHandler;
import com.dordenex.gladiatormanager.state.WeekResolver;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.ICombatant;
import com.dordenex.gladiatormanager.world.Injury;
import com.dordenex.gladiatormanager.world.Invader;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Tournament;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.Trait;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.league.League;

import java.util.ArrayList;
import java.util.List;

public class TournamentFinalReportActivity extends BaseActivity implements Renderable {
    private Player _player;
    /**
     * Set to true only when the reported tournament came from getActiveTournament(false).
     */
    private boolean participating = false;
    private World _world;
    private Tournament tournament;
    private OpponentData opponentData;
    /**
     * Achievement store for the current login, loaded in onCreate once the player is known to be
     * non-null.
     */
    private AchievementData _achiementState;
    /**
     * Guards Proceed, so a second tap while the first is still being handled only closes the
     * screen instead of resolving again.
     */
    private boolean proceeding = false;
    /**
     * Set at the start of renderSinglePlayerResults so that rerender on resume does not repeat the
     * single-player side effects such as achievements, the gladiator transfer and
     * tournamentCompleted.
     */
    private boolean singlePlayerResultsRendered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_final_report);
        // proceed() disables this button, so every new instance starts with it enabled again.
        findViewById(R.id.button_continue).setEnabled(true);
        GladiatorApp appState = (GladiatorApp) getApplicationContext();
        _player = appState.getPlayerState();
        _world = appState.getWorldState();
        opponentData = appState.getOpponentState();
        // Without player or world state there is nothing to report, so the screen closes before
        // any field is dereferenced.
        if (_player == null || _world == null) {
            finish();
            return;
        }
        _achiementState = appState.getAchievementState(_player.getLoginId());

        // Lookup order: getActiveTournament(true), then getActiveTournament(false), which also
        // marks participating, then the first tournament in the world's list.
        this.tournament = _world.getActiveTournament(true);
        if (this.tournament == null) {
            this.tournament = _world.getActiveTournament(false);
            if(this.tournament == null){
                if(_world.getTournaments() != null && _world.getTournaments().size() > 0){
                    this.tournament = _world.getTournaments().get(0);
                }else {
                    // With no tournament at all there is nothing to show, so the week is resolved
                    // at once and rendering is skipped.
                    proceed();
                    return;
                }
            }else
                participating = true;
        }
        if(appState.isMultiplayer()) {
            // The result can be null while the host has not yet published the outcome; the render
            // then shows the waiting state and tournamentCompleted is held back.
            TournamentInfo result = appState.getTournamentInfo(tournament.GetEvent().getId());
            if (resolveAsMultiplayer()) {
                renderMultiplayerResults(appState, result, this.tournament.GetEvent());
                if (result != null)
                    _world.tournamentCompleted(this.tournament);
            } else {
                this.renderSinglePlayerResults(appState, this.tournament);
            }
        }else
            this.renderSinglePlayerResults(appState, this.tournament);
        // Applies the app fonts to every view built above, so it must run after rendering.
        overrideFonts(getWindow().getDecorView());
    }

    /**
     * Returns true in two cases: the player is not attending and either someone else attends or
     * the player is not the host; or the player is the host and a synced result already exists.
     * Every other case, for example a host who attends with no synced result, falls back to the
     * local single-player render.
     */
    private boolean resolveAsMultiplayer(){
        TournamentInfo tournamentInfo = ((GladiatorApp) getApplicationContext()).getTournamentInfo(tournament.GetEvent().getId());
        // not attending, while others attend or the player is not the host
        if(!tournament.isAttending() && (tournament.GetEvent().isAnyoneAttending() || !_player.isHost())){
            return true;
        }else if(_player.isHost() && tournamentInfo != null){
            return true;
        }
        return false;
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Only online sessions have a host id, so offline games render once in onCreate. Online
        // games re-render on every resume, including the first one right after onCreate.
        if(_player != null && _player.getHostId() != null){
            rerender();
        }
    }

    @Override
    public void rerender() {
        GladiatorApp appState = (GladiatorApp) getApplicationContext();
        this._world = appState.getWorldState();
        this._player = appState.getPlayerState();
        this.opponentData = appState.getOpponentState();
        // Renders at once from whatever result is cached, then asks the host's repository for
        // fresh results and renders again after they have been synced into the save.
        if(resolveAsMultiplayer() ) {
            refresh(appState);
            final GladiatorApp finalAppState = appState;
            // The slot is read before the async call, so the sync writes into the slot that was
            // active when the request was made.
            final int slot = appState.getSlot();
            appState.getRemoteRepo().getMultiplayerTournamentResults(_player.getHostId(), new ILoadMultiplayerTournamentRepositoryHandler() {
                @Override
                public void onMultiplayerTournamentRetrieved(ArrayList<TournamentInfo> tournaments) {
                    finalAppState.syncOnlineTournaments(tournaments, slot);
                    TournamentFinalReportActivity.this.refresh(finalAppState);
                }
            });
        }
        else if (!singlePlayerResultsRendered) {
            renderSinglePlayerResults(appState, this.tournament);
        }
    }

    /**
     * Shared by both stages of rerender. It marks the tournament completed only once a result is
     * present, as onCreate does.
     */
    private void refresh(GladiatorApp appState) {
        TournamentInfo result = appState.getTournamentInfo(tournament.GetEvent().getId());
        renderMultiplayerResults(appState, result, this.tournament.GetEvent());
        if (result != null)
            _world.tournamentCompleted(this.tournament);
    }

    /**
     * Both flex containers are cleared first, because this can run several times (onCreate,
     * resume, after the remote fetch) and would otherwise stack duplicate tiles.
     */
    private void renderMultiplayerResults(GladiatorApp appState, TournamentInfo tournamentInfo, TournamentEvent event) {
        LinearLayout multiplayerBack = findViewById(R.id.multiplayer_back);
        multiplayerBack.setVisibility(View.VISIBLE);
        FlexboxLayout fbContainer = findViewById(R.id.flexbox_container);
        FlexboxLayout combatantContainer = findViewById(R.id.flexbox_combatant_container);
        fbContainer.removeAllViews();
        combatantContainer.removeAllViews();
        FrameLayout continueButton = findViewById(R.id.button_continue);
        ImageView buttonBg = findViewById(R.id.button_bg);
        TextView textTitle = findViewById(R.id.tournament_title);
        TextView textWonBy = findViewById(R.id.won_label);
        TextView nextText = findViewById(R.id.next_text);
        continueButton.setEnabled(true);

        // Waiting state. It names the attending player, or the unknown string if that player is
        // not among the online players, disables continue, hides the victory flairs and returns
        // before any reward is computed.
        if (tournamentInfo == null) {
            textTitle.setText(event.getName());
            String opponentName = getString(R.string.unknown);
            Player p = opponentData.getOnlinePlayerById(event.getAttendingPlayerId());
            if(p != null)
                opponentName = p.GetName();
            TextView won = findViewById(R.id.tournament_winner);
            won.setText(getString(R.string.waiting_for) + " " + opponentName);
            textWonBy.setText(R.string.status);
            nextText.setText(R.string.waiting);

            buttonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Warmgray)));
            nextText.setTextColor(getColor(R.color.Cream));
            continueButton.setEnabled(false);
            View flairs = findViewById(R.id.victorious_flairs);
            flairs.setVisibility(View.GONE);
            return;
        } else {
            // A non-host client whose own week has caught up with the world week must wait for the
            // host when no other tournament is queued, meaning the list is empty or holds only
            // this one. In every other case continue is enabled.
            if(appState.isMultiplayer() && !_player.isHost() && _world.getWeek() <= _player.getWeek() && (_world.getTournaments().size() == 0 || (_world.getTournaments().size() == 1 && _world.getTournaments().get(0) == this.tournament))){
                buttonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Warmgray)));
                continueButton.setEnabled(false);
                nextText.setTextColor(getColor(R.color.Cream));
                nextText.setText(R.string.waiting_for_host);
            }else{
                continueButton.setEnabled(true);
                nextText.setTextColor(getColor(R.color.colorBlack));
                nextText.setText(R.string.next);
                buttonBg.setImageTintList(null);
            }
        }

        textWonBy.setText(R.string.won_by_house);
        buttonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Cream)));

        String tournamentName = tournamentInfo.GetName();

        textTitle.setText(tournamentName);

        // Reward formula. The organizer earns organize prestige and income. Nightmare mode takes
        // 25 off income above 100. The prize is the winning reward for the winner and the rewarded
        // loss for everyone else, and nightmare mode takes 50 off a prize above 150.
        int dominusMud = 0;
        int dominusPrestige = 0;

        if (_player.GetId().equals(tournamentInfo.GetOrganizerId()))
            dominusPrestige = tournamentInfo.getOrganizePrestige();

        if (_player.GetId().equals(tournamentInfo.GetOrganizerId()))
            dominusMud = tournamentInfo.getOrganizeIncome();

        if(_world.isNightmareModeEnabled() && dominusMud > 100)
            dominusMud -= 25;

        int prize = 0;
        if (_player.GetId().equals(tournamentInfo.GetWinnerId()))
            prize = tournamentInfo.getWinningReward();
        else
            prize = tournamentInfo.getRewardedLoss();

        if(_world.isNightmareModeEnabled() && prize > 150)
            prize -= 50;

        // Worked example: an organizer who also wins in nightmare mode with income 120 and reward
        // 200 gets 95 + 150 = 245 money.
        dominusMud = dominusMud + prize;

        // Only the winner adds the prestige reward on top of any organizer prestige.
        if (_player.GetId().equals(tournamentInfo.GetWinnerId()))
            dominusPrestige = dominusPrestige + tournamentInfo.getPrestigeReward();

        int mud = 0;
        int rep = 0;

        mud = dominusMud;
        rep = dominusPrestige;

        TextView won = findViewById(R.id.tournament_winner);

        // The winner id is looked up among local opponents, the default opponent and online
        // opponents; if none match, the label shows the unknown string.
        Dominus winner = _player.GetDominusById(tournamentInfo.winnerId, opponentData.getOpponents(), opponentData.getDefaultOpponent(), opponentData.getOnlineOpponents());

        won.setText(winner != null ? winner.GetName() : getString(R.string.unknown));

        int tiles = 0;
        // A league points tile is added only for the winner of a league tournament while a league
        // is active. tiles counts it so that renderTiles places a divider after it.
        if (_player.GetId().equals(tournamentInfo.GetWinnerId())) {
            View flairs = findViewById(R.id.victorious_flairs);
            flairs.setVisibility(View.VISIBLE);
            if(event.isLeagueTournament() && _world.getActiveLeague() != null){
                League activeLeague = _world.getActiveLeague();
                if (activeLeague != null) {
                    // The league icon is resolved by resource name. getIdentifier returns 0 when
                    // no such drawable exists, and renderTile only draws icons above 0.
                    renderTile(fbContainer, getResources().getIdentifier("events_icon_" + activeLeague.getImage(), "drawable", getPackageName()), getString(R.string.points), "" + tournamentInfo.getLeaguePoints(), -1);
                    tiles++;
                }
            }
        } else {
            View flairs = findViewById(R.id.victorious_flairs);
            flairs.setVisibility(View.GONE);
        }
        renderTiles(fbContainer, mud, rep, tiles, null);
        // This path only turns the not-participating notice on; it never hides it.
        if (!event.isParticipating(_player)) {
            View notParticipating = findViewById(R.id.not_participating);
            notParticipating.setVisibility(View.VISIBLE);
        }
        ImageView lineView = new ImageView(this);
        lineView.setLayoutParams(new FlexboxLayout.LayoutParams(dpToPx(585), dpToPx(2)));
        Drawable dLine = getDrawable(R.drawable.line_390_gray);
        dLine.setFilterBitmap(false);

        // Gladiators are listed by the ids the event records for this player, and each id is
        // resolved through the player's own roster.
        List<String> gladiatorIds = event.getGladiatorsOfDominusId(_player.GetId());
        for (String id : gladiatorIds) {
            ICombatant c = _player.GetCombatantById(id);
            renderCombatantTile(combatantContainer, c);
        }
    }

    private void renderSinglePlayerResults(GladiatorApp appState, Tournament tournament){
        // Set before any side effect so that a later rerender skips this method even if it is
        // re-entered from onResume.
        singlePlayerResultsRendered = true;
        LinearLayout multiplayerBack = findViewById(R.id.multiplayer_back);
        multiplayerBack.setVisibility(View.GONE);
        FlexboxLayout fbContainer = findViewById(R.id.flexbox_container);
        FlexboxLayout combatantContainer = findViewById(R.id.flexbox_combatant_container);
        fbContainer.removeAllViews();
        combatantContainer.removeAllViews();
        TextView textTournamentName = findViewById(R.id.text_winnings);
        FrameLayout continueButton = findViewById(R.id.button_continue);
        ImageView buttonBg = findViewById(R.id.button_bg);
        TextView textTitle = findViewById(R.id.tournament_title);
        TextView nextText = findViewById(R.id.next_text);

        // Defaults to false when the extra is absent. Proceed relaunches this screen with false
        // for each further queued tournament, so the win-only block below runs only when the
        // launcher passed true.
        boolean win = getIntent().getBooleanExtra("playerWin", false);
        String winningsText = "";

        Dominus winner = tournament.GetWinner(_player, opponentData);

        // Falls back to the player so that names and comparisons below always have a Dominus. The
        // winner label still checks GetWinner for null so that it can show the unknown text.
        if(winner == null)
            winner = _player;

        //UPDATE RECORDS
        for(EntrantsTuple entry : tournament.getEntrants()){
            // Each Invader entrant that fielded at least one gladiator gets its result saved
            // remotely. The record holds only its Gladiator entries, whether that invader won, a
            // message naming the winner, and the zero-based round taken from roundNumber - 1.
            if(entry.dominus instanceof Invader && entry.gladiators != null && entry.gladiators.size() > 0) {
                ArrayList<Gladiator> gladiators = new ArrayList<>();
                for (ICombatant c : entry.gladiators) {
                    if (c instanceof Gladiator) {
                        gladiators.add((Gladiator) c);
                    }
                }
                RemoteTournamentFactory factory = new RemoteTournamentFactory();
                String victoryDefeat = String.format(getString(R.string.player_x_has_won), winner.GetName());
                factory.saveInvasionResult(appState.getRemoteRepo(), _player, (Invader)entry.dominus, gladiators, entry.dominus.equals(winner), victoryDefeat, entry.roundNumber - 1);
            }
        }

        int dominusMud = 0;
        int dominusPrestige = 0;

        // Same reward formula as the multiplayer path, but organizer and winner are matched by
        // reference against the player object instead of by id.
        if (tournament.GetOrganizer(_player, opponentData) == _player)
            dominusPrestige = tournament.getOrganizePrestige();

        if (tournament.GetOrganizer(_player, opponentData) == _player)
            dominusMud = tournament.getOrganizeIncome();

        if(_world.isNightmareModeEnabled() && dominusMud > 100)
            dominusMud -= 25;

        int prize = 0;
        if (tournament.GetWinner(_player, opponentData) == _player)
            prize = tournament.getWinningReward();
        else
            prize = tournament.getRewardedLoss();

        if(_world.isNightmareModeEnabled() && prize > 150)
            prize -= 50;

        dominusMud = dominusMud + prize;

        if (tournament.GetWinner(_player, opponentData) == _player)
            dominusPrestige = dominusPrestige + tournament.getPrestigeReward();

        int mud = 0;
        int rep = 0;

        mud = dominusMud;
        rep = dominusPrestige;

        textTitle.setText(tournament.GetName());

        TextView won = findViewById(R.id.tournament_winner);
        won.setText(tournament.GetWinner(_player, opponentData) == null ? TextHelper.firstToUpper(GladiatorApp.getContextString(R.string.unknown)) : winner.GetName());

        int tiles = 0;
        if (winner == _player) {
            View flairs = findViewById(R.id.victorious_flairs);
            flairs.setVisibility(View.VISIBLE);
            if(tournament.isLeagueTournament() && _world.getActiveLeague() != null){
                League activeLeague = _world.getActiveLeague();
                if (activeLeague != null) {
                    renderTile(fbContainer, getResources().getIdentifier("events_icon_" + activeLeague.getImage(), "drawable", getPackageName()), getString(R.string.points), "" + tournament.getLeaguePoints(), -1);
                    tiles++;
                }
            }
        } else {
            View flairs = findViewById(R.id.victorious_flairs);
            flairs.setVisibility(View.GONE);
        }
        if(win){
            // Needs exactly one winning gladiator, standard world settings, and the Blind trait on
            // that gladiator.
            if (tournament.GetWinningGladiators() != null && tournament.GetWinningGladiators().size() == 1 && !_world.hasCustomSettings() && tournament.GetWinningGladiators().get(0).hasTrait(TraitType.Blind)) {
                _achiementState.achieve(AchievementType.EyesCanDeceive);
            }
            if(tournament.GetTournamentType() == TournamentType.Invader){
                // The tier is read from the tournament name prefix, checked in the order Diamond,
                // Gold, Silver, Bronze, with None if no prefix matches. A non-null return is shown
                // as-is; null falls back to the generic defeat text plus the worldwide win count.
                String name = _player.InvaderTournamentsParticipated(true, tournament.GetName().startsWith("Diamond") ? ChampionTier.Diamond : tournament.GetName().startsWith("Gold") ? ChampionTier.Gold : tournament.GetName().startsWith("Silver") ? ChampionTier.Silver : tournament.GetName().startsWith("Bronze") ? ChampionTier.Bronze : ChampionTier.None);
                if(name != null)
                    winningsText += "\n\n" + name;
                else {
                    winningsText += "\n\n" + getString(R.string.invaders_defeated);
                    String worldTitle = getString(R.string.worldwide_wins);
                    winningsText += "\n\n" + String.format(worldTitle, _player.getInvaderTournamentsWon());
                }
                // An invader win adds 10 to the reputation shown in the tiles and also grants 10
                // influence to the winner directly.
                rep += 10;
                winner.AddInfluence(10);
                if(!_world.hasCustomSettings()) {
                    _achiementState.achieve(AchievementType.LegendsChampion);
                    if(tournament.GetName().startsWith("Silver"))
                        _achiementState.achieve(AchievementType.SilverLegend);
                    if(tournament.GetName().startsWith("Gold"))
                        _achiementState.achieve(AchievementType.GoldLegend);
                    if(tournament.GetName().startsWith("Diamond"))
                        _achiementState.achieve(AchievementType.DiamondLegend);
                }
            }else{
                // Regular win achievements require standard settings, an open (not underground)
                // tournament, a type other than Rookie or Junior, and a world week above 0.
                if(!_world.hasCustomSettings() && !tournament.IsUnderground() && tournament.GetTournamentType() != TournamentType.Rookie && tournament.GetTournamentType() != TournamentType.Junior && _world.getWeek() > 0) {
                    // Nightmare grants only the nightmare variant and hard mode only the hard
                    // variant. The plain WonTournament is granted in every mode.
                    if(_world.isNightmareModeEnabled())
                        _achiementState.achieve(AchievementType.WonTournamentNightmare);
                    else if(_world.isHardModeEnabled())
                        _achiementState.achieve(AchievementType.WonTournamentHard);
                    _achiementState.achieve(AchievementType.WonTournament);
                    if (tournament.GetOrganizer(_player, opponentData) != null && tournament.GetOrganizer(_player, opponentData).equals(_player)) {
                        _achiementState.achieve(AchievementType.Organizer);
                    }
                    if (tournament.GetTournamentType() == TournamentType.Gigantus) {
                        _achiementState.achieve(AchievementType.DefeatGigantus);
                    }

                    // Favoured is granted if any winning gladiator carries CelestialChampion.
                    for(ICombatant c : tournament.GetWinningGladiators()) {
                        if (c.hasTrait(TraitType.CelestialChampion)) {
                            _achiementState.achieve(AchievementType.Favoured);
                        }
                    }
                }
            }
            // The spear message appears only for a Troy tournament with exactly 5 knockout rounds.
            if(tournament.GetTournamentType() == TournamentType.Troy && tournament.getKnockoutRounds() == 5){
                winningsText += "\n\n" + getString(R.string.achilles_spear_has_been_won);
            }
            // Underground Pankration needs more than 3 knockout rounds, so 4 or more, to show the
            // Melankomas message.
            if(tournament.IsUnderground() && tournament.GetTournamentType() == TournamentType.Pankration && tournament.getKnockoutRounds() > 3){
                winningsText += "\n\n" + String.format(getString(R.string.melankomas_joins_victor), winner.GetName());
            }
            // Runs until Spiculus has joined once. It looks among the entrants for a Gladiator
            // named Spiculus of the Spiculus legendary type who still belongs to the default
            // opponent; if several match, the last one found is used.
            if(!_player.hasSpiculusJoined()){
                Gladiator spiculus = null;
                for(ICombatant combatant : tournament.GetGladiators()){
                    if(combatant instanceof Gladiator){
                        Gladiator g = (Gladiator) combatant;
                        if(g.GetName().equals("Spiculus")){
                            if(LegendaryGladiatorType.Spiculus.equals(g.getLegendaryType())){
                                if(opponentData.getDefaultOpponent().GetGladiators().contains(g)){
                                    spiculus = g;
                                }
                            }
                        }
                    }
                }
                if(spiculus != null){
                    winningsText += "\n\n" + getString(R.string.spiculus_joins);
                    // Moves him from the default opponent to the player healed, visible, active
                    // and with 50 more loyalty. The joined flag then stops the search from running
                    // again.
                    opponentData.getDefaultOpponent().RemoveGladiator(spiculus);
                    _player.AddGladiator(spiculus);
                    spiculus.SetInjury(new Injury(InjuryType.UnInjured, 0));
                    spiculus.setHidden(false);
                    spiculus.setActive(true);
                    spiculus.adjust_loyalty(50);
                    _player.setSpiculusJoined(true);
                }
            }
            // In a standard-settings Ascension win, the weapon type of the player's first weapon
            // is stored as the favored weapon.
            if(!_world.hasCustomSettings() && tournament.GetTournamentType() == TournamentType.Ascension) {
                for (EntrantsTuple entry : tournament.getEntrants()) {
                    if (entry.dominus == _player) {
                        if (entry.firstWeapon != null) {
                            _achiementState.setFavoredWeapon(entry.firstWeapon.getWeaponType());
                        }
                    }
                }
            }
            textTournamentName.setText(winningsText);
        }
        // Checked apart from the playerWin flag. It needs standard settings, an underground
        // tournament with more than 8 knockout rounds, and the player as winner. Hard mode also
        // grants the hard variant.
        if(!_world.hasCustomSettings() && tournament.IsUnderground() && tournament.getKnockoutRounds() > 8 && _player.equals(winner)){
            if(_world.isHardModeEnabled())
                _achiementState.achieve(AchievementType.ColossusSlayerHard);
            _achiementState.achieve(AchievementType.ColossusSlayer);
        }
        // The item reward may be null, in which case renderTiles leaves out the item tile.
        renderTiles(fbContainer, mud, rep, tiles, tournament.getItemReward());
        if (tournament.IsParticipating()) {
            // The Organize objective gets secondary progress when the winner and the organizer are
            // both Player instances. Because winner falls back to the player, a tournament without
            // a winner also passes the first test.
            if(winner instanceof Player && tournament.GetOrganizer(_player, opponentData) instanceof Player){
                Objective objective = _player.getObjective(ObjectiveType.Organize);
                if(objective != null && objective.isActive()) {
                    objective.setSecondaryProgress(1, _player);
                }
            }
            View notParticipating = findViewById(R.id.not_participating);
            notParticipating.setVisibility(View.GONE);
        } else {
            View notParticipating = findViewById(R.id.not_participating);
            notParticipating.setVisibility(View.VISIBLE);
        }
        ImageView lineView = new ImageView(this);
        lineView.setLayoutParams(new FlexboxLayout.LayoutParams(dpToPx(585), dpToPx(2)));
        Drawable dLine = getDrawable(R.drawable.line_390_gray);
        dLine.setFilterBitmap(false);

        // Runs each time this method renders, after the rewards have been read from the
        // tournament.
        _world.tournamentCompleted(tournament);

        // One tile per gladiator the player entered, taken from the tournament itself rather than
        // from event ids as in the multiplayer path.
        List<ICombatant> gladiatorIds = tournament.getDominusGladiators(_player);
        for (ICombatant c : gladiatorIds) {
            renderCombatantTile(combatantContainer, c);
        }

        // Wait-for-host gate for clients, as in the multiplayer path, but it needs the tournament
        // list to be completely empty and greys the button with DisabledGray.
        if(appState.isMultiplayer() && !_player.isHost() && _world.getWeek() <= _player.getWeek() && _world.getTournaments().size() == 0){
            buttonBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
            continueButton.setEnabled(false);
            nextText.setTextColor(getColor(R.color.Cream));
            nextText.setText(R.string.waiting_for_host);
        }else{
            continueButton.setEnabled(true);
            nextText.setText(R.string.next);
            nextText.setTextColor(getColor(R.color.colorBlack));
            buttonBg.setImageTintList(null);
        }
    }

    /**
     * Adds the money, reputation and item tiles in that order and puts stone-coloured dividers
     * between them based on how many tiles came before. With a league tile, money and reputation
     * the row reads tile, divider, money, divider, reputation. Without the league tile, money and
     * reputation follow each other with no divider, because reputation checks for more than one
     * earlier tile.
     */
    private void renderTiles(FlexboxLayout fbContainer, int mud, int rep, int tilesRendered, Inventory item) {
        if (mud > 0) {
            if(tilesRendered > 0){
                View line = new View(this);
                line.setLayoutParams(new FlexboxLayout.LayoutParams(dpToPx(2), dpToPx(32)));
                line.setBackgroundColor(getColor(R.color.stone));
                fbContainer.addView(line);
            }
            tilesRendered++;
            renderTile(fbContainer, -1, getString(R.string.winnings), "" + mud, R.drawable.coin_small);
        }
        if (rep > 0) {
            if(tilesRendered > 1){
                View line = new View(this);
                line.setLayoutParams(new FlexboxLayout.LayoutParams(dpToPx(2), dpToPx(32)));
                line.setBackgroundColor(getColor(R.color.stone));
                fbContainer.addView(line);
            }
            tilesRendered++;
            renderTile(fbContainer, -1, getString(R.string.reputation), "" + rep, R.drawable.influence_icon_v4);
        }
        // The item tile checks the same count but does not raise it.
        if (item != null) {
            if(tilesRendered > 1){
                View line = new View(this);
                line.setLayoutParams(new FlexboxLayout.LayoutParams(dpToPx(2), dpToPx(32)));
                line.setBackgroundColor(getColor(R.color.stone));
                fbContainer.addView(line);
            }
            renderTile(fbContainer, -1, getString(R.string.item), item.getName(), R.drawable.icon_dagger_master);
        }
        fbContainer.setJustifyContent(JustifyContent.CENTER);
    }

    /**
     * Scales by display density and rounds to the nearest pixel; for example 200 dp at density 2.0
     * gives 400 px.
     */
    public int dpToPx(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    @SuppressLint("SetTextI18n")
    public void renderTile(FlexboxLayout fbContainer, int icon, String header, String text, int textIcon) {
        LinearLayout tileContainer = new LinearLayout(this);
        FlexboxLayout.LayoutParams linLayParams = new FlexboxLayout.LayoutParams(dpToPx(200), LinearLayout.LayoutParams.WRAP_CONTENT);
        linLayParams.setAlignSelf(AlignItems.CENTER);
        tileContainer.setLayoutParams(linLayParams);
        tileContainer.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout tileInnerContainer = new LinearLayout(this);
        tileInnerContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout tileTitleContainer = new LinearLayout(this);
        tileTitleContainer.setOrientation(LinearLayout.HORIZONTAL);

        TextView headerView = new TextView(this);
        headerView.setText(header);
        headerView.setTextAppearance(R.style.callout);
        if (text != null) {

            TextView textView = new TextView(this);
            textView.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
            textView.setText(text);
            textView.setTextAppearance(R.style.detail);
            textView.setTextColor(getColor(R.color.accent_green1));
            tileTitleContainer.addView(textView);
            tileTitleContainer.setGravity(Gravity.CENTER);

            if (textIcon != -1) {
                // The small icon is added after the value, so it sits to the right of the number.
                LinearLayout.LayoutParams linLayParams2 = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));
                ImageView iconView = new ImageView(this);
                Drawable d = getDrawable(textIcon);
                d.setFilterBitmap(false);
                iconView.setImageDrawable(d);
                tileTitleContainer.addView(iconView);
                iconView.setLayoutParams(linLayParams2);
            }
        }
        if (icon > 0) {
            LinearLayout.LayoutParams linLayParams2 = new LinearLayout.LayoutParams(dpToPx(32), dpToPx(32));
            ImageView iconView = new ImageView(this);
            Drawable d = getDrawable(icon);
            d.setFilterBitmap(false);
            iconView.setImageDrawable(d);
            tileContainer.addView(iconView);
        }
        tileContainer.addView(tileInnerContainer);
        tileContainer.setGravity(Gravity.CENTER);

        tileInnerContainer.addView(headerView);
        tileInnerContainer.addView(tileTitleContainer);

        fbContainer.addView(tileContainer);
    }

    /**
     * Builds a 200 dp tile from the combatant's ludus report. Experience and fame appear on the
     * name line only when above zero. Each gained trait and each technique then gets its own icon
     * row below. Traits show their display name through a Trait object; techniques show the raw
     * enum name.
     */
    public void renderCombatantTile(FlexboxLayout fbContainer, ICombatant c){

        LinearLayout tileContainer = new LinearLayout(this);
        FlexboxLayout.LayoutParams linLayParams = new FlexboxLayout.LayoutParams(dpToPx(200), LinearLayout.LayoutParams.WRAP_CONTENT);
        linLayParams.setAlignSelf(AlignItems.CENTER);
        tileContainer.setLayoutParams(linLayParams);
        tileContainer.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout tileInnerContainer = new LinearLayout(this);
        tileInnerContainer.setGravity(Gravity.CENTER);
        tileInnerContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout tileTitleContainer = new LinearLayout(this);
        tileTitleContainer.setOrientation(LinearLayout.HORIZONTAL);

        TextView headerView = new TextView(this);
        headerView.setText(c.GetName());
        headerView.setTextAppearance(R.style.callout);
        headerView.setGravity(Gravity.CENTER);

        //EXPERIENCE AND FAME
        if (c.getLudusReport().experience > 0) {
            LinearLayout.LayoutParams linLayParams2 = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));
            ImageView iconView = new ImageView(this);
            Drawable d = getDrawable(R.drawable.icon_level_gray);
            d.setFilterBitmap(false);
            iconView.setImageDrawable(d);
            tileTitleContainer.addView(iconView);
            iconView.setLayoutParams(linLayParams2);

            TextView textView = new TextView(this);
            textView.setPadding(dpToPx(4), dpToPx(8), dpToPx(4), dpToPx(4));
            textView.setText("" + c.getLudusReport().experience);
            textView.setTextAppearance(R.style.detail);
            textView.setTextColor(getColor(R.color.accent_blue1));
            tileTitleContainer.addView(textView);
        }

        if (c.getLudusReport().fame > 0) {
            LinearLayout.LayoutParams linLayParams2 = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));
            ImageView iconView = new ImageView(this);
            Drawable d = getDrawable(R.drawable.icon_fame_gray);
            d.setFilterBitmap(false);
            iconView.setImageDrawable(d);
            tileTitleContainer.addView(iconView);
            iconView.setLayoutParams(linLayParams2);

            TextView textView = new TextView(this);
            textView.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
            textView.setText("" + c.getLudusReport().fame);
            textView.setTextAppearance(R.style.detail);
            tileTitleContainer.addView(textView);
        }
        tileTitleContainer.setGravity(Gravity.CENTER);

        tileInnerContainer.addView(headerView);
        tileInnerContainer.addView(tileTitleContainer);

        //TRAITS
        if(c.getLudusReport().traits.size() > 0) {
            for (TraitType traitType : c.getLudusReport().traits) {
                LinearLayout tileTitleContainer2 = new LinearLayout(this);
                tileTitleContainer2.setOrientation(LinearLayout.HORIZONTAL);
                Trait t = new Trait(traitType);
                    LinearLayout.LayoutParams linLayParams2 = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));
                    ImageView iconView = new ImageView(this);
                    Drawable d = getDrawable(R.drawable.icon_traits_gray);
                    d.setFilterBitmap(false);
                    iconView.setImageDrawable(d);
                    tileTitleContainer2.addView(iconView);
                    iconView.setLayoutParams(linLayParams2);

                    TextView textView = new TextView(this);
                    textView.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
                    textView.setText(t.getName());
                    textView.setTextAppearance(R.style.detail);
                    tileTitleContainer2.addView(textView);
                tileTitleContainer2.setGravity(Gravity.CENTER);
                tileInnerContainer.addView(tileTitleContainer2);
            }
        }

        //TECHNIQUES
        if(c.getLudusReport().techniques.size() > 0) {
            for (TechniqueType technique : c.getLudusReport().techniques) {
                LinearLayout tileTitleContainer2 = new LinearLayout(this);
                tileTitleContainer2.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams linLayParams2 = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));
                    ImageView iconView = new ImageView(this);
                    Drawable d = getDrawable(R.drawable.icon_techniques_gray);
                    d.setFilterBitmap(false);
                    iconView.setImageDrawable(d);
                    tileTitleContainer2.addView(iconView);
                    iconView.setLayoutParams(linLayParams2);

                    TextView textView = new TextView(this);
                    textView.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
                    textView.setText(technique.name());
                    textView.setTextAppearance(R.style.detail);
                    tileTitleContainer2.addView(textView);
                tileTitleContainer2.setGravity(Gravity.CENTER);
                tileInnerContainer.addView(tileTitleContainer2);
            }
        }

        tileContainer.addView(tileInnerContainer);
        tileContainer.setGravity(Gravity.CENTER);

        fbContainer.addView(tileContainer);
    }

    /**
     * Sets the app's exit-to-main flag and closes this screen.
     */
    public void backToMultiplayerOverview(View view){
        GladiatorApp appState = (GladiatorApp) getApplicationContext();
        appState.setExitToMain(true);
        finish();
    }

    @Override
    public void onBackPressed() {
        if(_player.getHostId() != null){
            backToMultiplayerOverview(null);
        }
    }

    /**
     * The button is disabled first so that the tap cannot resolve twice. A non-host client
     * resolves only its own week, and the players returned are saved back. The host or an offline
     * game resolves the full week, and the host then saves every online opponent. In all cases the
     * player's own save is tagged WeekResolved and the screen closes.
     */
    private void proceed(){
        this.findViewById(R.id.button_continue).setEnabled(false);
        ArrayList<Player> players = null;
        if(_player.getHostId() != null && !_player.isHost()){
            WeekResolver resolver = new WeekResolver(((GladiatorApp) getApplicationContext()));
            players = resolver.ResolvePlayerWeek(getString(R.string.roman_names));
            // ResultActivity is started before the saves below, so they run while the next screen
            // is opening.
            ResultActivity.goNext(_player, _world, this);
        }else {
            WeekResolver resolver = new WeekResolver(((GladiatorApp) getApplicationContext()));
            resolver.ResolveWeek(getString(R.string.roman_names));
            ResultActivity.goNext(_player, _world, this);
            if(_player.isHost()){
                players = new ArrayList<>();
                players.addAll(opponentData.getOnlineOpponents());
            }
        }
        ((GladiatorApp)getApplicationContext()).saveMultiplayer(_player.getLoginId(), MultiplayerActionType.WeekResolved);
        if(players != null) {
            for (Player p : players) {
                (((GladiatorApp) getApplicationContext())).saveOnlinePlayer(p.getLoginId(), p, MultiplayerActionType.WeekResolved);
            }
        }
        finish();
    }

    /**
     * The first tap either opens a fresh report for the next queued tournament, with playerWin
     * false so the win-only effects are skipped, or resolves the week through proceed(). A tap
     * after that only closes this screen.
     */
    public void Proceed(View view) {
        if(!proceeding) {
            proceeding = true;
            if(_world.getTournaments() != null && _world.getTournaments().size() > 0) {
                Intent intent = new Intent(this, TournamentFinalReportActivity.class);
                intent.putExtra("playerWin", false);
                startActivity(intent);
                finish();
            }else
                proceed();
        }else{
            finish();
        }
    }
}
