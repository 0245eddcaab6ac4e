/*
 * Drives the lobby screen of an online game, showing who is invited or has joined and deciding
 * when the confirm button may start or continue the game. onCreate reads the game, login and slot
 * from the launching Intent, loads the local slot when it is above 10 and fetches invites for
 * games not yet started. onResume chains three remote fetches (game, then players, then
 * tournaments), each copying results into GladiatorApp and refreshing the player, world and
 * opponentData fields before render runs again. render works from those fields, the invite list
 * and latestVersionCode, and may itself accept this login's invite remotely. confirm lets the host
 * mark the game started, then opens OverviewActivity.
 */
package com.dordenex.gladiatormanager.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Dtos.GameInvite;
import com.dordenex.gladiatormanager.state.Dtos.MultiplayerGame;
import com.dordenex.gladiatormanager.state.Dtos.OnlinePlayer;
import com.dordenex.gladiatormanager.state.Dtos.TournamentInfo;
import com.dordenex.gladiatormanager.state.FirebaseRepository;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.IGameInviteRequestRepositoryHandler;
import com.dordenex.gladiatormanager.state.ILoadMultiplayerGameRepositoryHandler;
import com.dordenex.gladiatormanager.state.ILoadMultiplayerPlayerRepositoryHandler;
import com.dordenex.gladiatormanager.state.ILoadMultiplayerTournamentRepositoryHandler;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * render is called after every remote callback and from rerender, so it must cope with any of
 * player, world or opponentData still being null.
 */
public class MultiplayerGameActivity  extends BaseActivity implements Renderable {
    String gameId;
    String displayName;
    boolean host = false;
    /**
     * When true, invites are never fetched, so invited stays empty and render skips its loading
     * state only because of this flag.
     */
    boolean started = false;
    String loginId;
    /**
     * Zero means no local slot: onCreate only loads slots above 10, and render's joiner resync is
     * skipped for 0.
     */
    int slotNumber = 0;
    GladiatorApp appState;
    World world;
    Player player;
    TooltipManager tooltip;
    AchievementData data;
    /**
     * Replaced as a whole by each invite fetch, while render flips accepted on its entries in
     * place.
     */
    List<GameInvite> invited = new ArrayList<GameInvite>();
    OpponentData opponentData;
    /**
     * Highest version reported by any player in the game; it stays 0 until the players fetch
     * returns, and render keeps confirm disabled while it is 0 or greater than
     * FirebaseRepository.VERSION_CODE.
     */
    int latestVersionCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplayer);
        this.tooltip = new TooltipManager(this);
        EditText text = findViewById(R.id.text_name);
        text.setFocusableInTouchMode(true);
        Intent intent = getIntent();
        this.gameId = intent.getStringExtra("gameId");
        this.started = intent.getBooleanExtra("started", false);
        this.displayName = intent.getStringExtra("displayName");
        this.loginId = intent.getStringExtra("loginId");
        this.slotNumber = intent.getIntExtra("slot", 0);
        this.host = intent.getBooleanExtra("host", false);

        this.appState = (GladiatorApp) getApplicationContext();
        // Other slots leave player, world and opponentData null until onResume's callbacks fill
        // them: world and opponentData after the game fetch, player after the players fetch.
        if (this.slotNumber > 10) {
            this.appState.loadSlot(this.slotNumber);
			this.player = this.appState.getPlayerState();
			this.world = this.appState.getWorldState();
			this.opponentData= this.appState.getOpponentState();
        }

        // May be null for a login with no stored achievements, which is why the favourite name is
        // guarded below.
        this.data = this.appState.getAchievementState(this.loginId);
        if (!this.started) {
            this.appState.getRemoteRepo().getGameInvites(this.gameId, new IGameInviteRequestRepositoryHandler() {
                @Override
                public void onGameInviteRequestsRetrieved(ArrayList<GameInvite> accepted) {
                    MultiplayerGameActivity.this.invited = accepted;
                    MultiplayerGameActivity.this.render();
                }
            });
        }

        if (this.data != null && this.data.getFavoriteName() != null) {
            text.setText(this.data.getFavoriteName());
        }
        overrideFonts(getWindow().getDecorView());
        // This first render usually runs before any callback, so with no invites and a game not
        // yet started it shows the loading state.
        this.render();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout panel = findViewById(R.id.sync_layout);
        // Read once so all three nested callbacks pass the same slot to the sync methods instead
        // of reading it again later.
        int slot = this.appState.getSlot();
        panel.setVisibility(View.GONE);
        this.appState.registerMultiplayerListeners(this.appState.getSlot());

        // The fetches are nested rather than parallel, so opponents are synced only after the game
        // and tournaments only after the opponents.
        this.appState.getRemoteRepo().syncMultiplayerGame(this.loginId, this.gameId, new ILoadMultiplayerGameRepositoryHandler() {
            @Override
            public void onMultiplayerGameRetrieved(MultiplayerGame game) {
                MultiplayerGameActivity.this.appState.syncOnlineGame(game, slot);
                MultiplayerGameActivity.this.world = MultiplayerGameActivity.this.appState.getWorldState();
                MultiplayerGameActivity.this.opponentData = MultiplayerGameActivity.this.appState.getOpponentState();
                MultiplayerGameActivity.this.render();
                MultiplayerGameActivity.this.appState.getRemoteRepo().getMultiplayerPlayers(MultiplayerGameActivity.this.gameId, new ILoadMultiplayerPlayerRepositoryHandler() {
                    @Override
                    public void onMultiplayerPlayerRetrieved(ArrayList<OnlinePlayer> players) {
                        // Keeps the maximum and is never reset, so across resumes it only grows;
                        // players reporting 5 and 7 leave it at 7.
                        for(OnlinePlayer player : players)
                        {
                            if(player.version > MultiplayerGameActivity.this.latestVersionCode){
                                MultiplayerGameActivity.this.latestVersionCode = player.version;
                            }
                        }
                        MultiplayerGameActivity.this.appState.syncOnlineOpponents(players, slot);
                        MultiplayerGameActivity.this.player = MultiplayerGameActivity.this.appState.getPlayerState();
                        MultiplayerGameActivity.this.opponentData = MultiplayerGameActivity.this.appState.getOpponentState();
                        MultiplayerGameActivity.this.render();

                        MultiplayerGameActivity.this.appState.getRemoteRepo().getMultiplayerTournamentResults( MultiplayerGameActivity.this.gameId, new ILoadMultiplayerTournamentRepositoryHandler() {
                            @Override
                            public void onMultiplayerTournamentRetrieved(ArrayList<TournamentInfo> tournaments) {
                                // No render follows because nothing render reads comes from the
                                // tournament data.
                                MultiplayerGameActivity.this.appState.syncOnlineTournaments(tournaments, slot);
                            }
                        });
                    }
                });
            }
        });
    }

    //Update view based on data
    public void render() {

        LinearLayout multiplayerPanel = findViewById(R.id.multiplayer_panel);
        FrameLayout settingsButton = findViewById(R.id.settings_button);
        TextView nextText = findViewById(R.id.next_text);
        FrameLayout confirmButton = findViewById(R.id.button_confirm);
        settingsButton.setVisibility(View.INVISIBLE);
        multiplayerPanel.setVisibility(View.VISIBLE);
        TextView invitedText = findViewById(R.id.invited);
        TextView invitedLabel = findViewById(R.id.invited_label);
        TextView acceptedText = findViewById(R.id.accepted);
        TextView acceptedLabel = findViewById(R.id.accepted_label);
        TextView header = findViewById(R.id.header);
        TextView explanationText = findViewById(R.id.explanation_text);

        // Accepting happens as a side effect of rendering: the first render that sees this login's
        // unaccepted invite (for a joiner, once its player is loaded) marks it accepted, so the
        // remote request is sent only once per invite object.
        for (GameInvite invite: this.invited) {
            if (!invite.accepted && invite.invitedLoginId != null && invite.invitedLoginId.equals(this.loginId)
                    && (host || this.player != null)) {
                invite.accepted = true;
                this.appState.getRemoteRepo().addMultiplayerRequest(invite, invite.gameId);
                if (!host) {
                    // A joiner sets its player sync version to 1 before sending its Init part, so
                    // the part is saved with version 1.
                    this.player.setSyncVersion(1);
                    this.appState.getRemoteRepo().saveMultiplayerPlayerPart(this.player.GetId(), this.loginId, this.player.GetId(), this.player.GetName(), this.player.getHostId(), true, this.appState.getPlayerJson(), this.player.getSyncVersion(), MultiplayerActionType.Init);
                    // With slot 0 there is no local game to push, so only the player part is sent.
                    if(this.slotNumber != 0) {
                        this.appState.getRemoteRepo().syncMultiplayerGame(this.loginId, this.gameId, new ILoadMultiplayerGameRepositoryHandler() {
                            @Override
                            public void onMultiplayerGameRetrieved(MultiplayerGame game) {
                                MultiplayerGameActivity.this.appState.syncOnlineGame(game, MultiplayerGameActivity.this.slotNumber);
                                MultiplayerGameActivity.this.world = MultiplayerGameActivity.this.appState.getWorldState();
                                MultiplayerGameActivity.this.opponentData = MultiplayerGameActivity.this.appState.getOpponentState();

                                // Writes the joiner's full game state with tournament step 0 and
                                // an empty list; the render that follows does not send the request
                                // again, because the invite is already marked accepted.
                                MultiplayerGameActivity.this.appState.getRemoteRepo().saveMultiplayerGame
                                        (
                                                MultiplayerGameActivity.this.loginId,
                                                MultiplayerGameActivity.this.player.GetId(),
                                                MultiplayerGameActivity.this.player.GetName(),
                                                MultiplayerGameActivity.this.player.getHostId(),
                                                MultiplayerGameActivity.this.player.GetName(),
                                                true,
                                                MultiplayerGameActivity.this.world.isHardModeEnabled(),
                                                MultiplayerGameActivity.this.world.isNightmareModeEnabled(),
                                                1,
                                                MultiplayerGameActivity.this.appState.getPlayerJson(),
                                                MultiplayerGameActivity.this.appState.getWorldJson(),
                                                MultiplayerGameActivity.this.appState.getOpponentsJson(),
                                                MultiplayerGameActivity.this.world.getSyncVersion(),
                                                MultiplayerGameActivity.this.player.getSyncVersion(),
                                                0,
                                                new ArrayList<String>(),
                                                MultiplayerActionType.Init);

                                MultiplayerGameActivity.this.render();
                            }
                        });
                    }
                }
            }
        }
        // Not started and no invites loaded yet, so the button is shown disabled with the Paper4
        // tint.
        if (this.invited.size() <= 0 && !this.started) {
            nextText.setText(getString(R.string.loading));
            ImageView check = (ImageView) confirmButton.getChildAt(0);
            check.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Paper4)));
            confirmButton.setEnabled(false);
            invitedLabel.setVisibility(View.GONE);
            acceptedLabel.setVisibility(View.GONE);
        } else {
            nextText.setEnabled(true);
            String invitedStr= "";
            for(GameInvite invite: this.invited) {
                if (!invite.accepted) {
                    // Names are joined with newlines: invites from A then B give "A\nB".
                    invitedStr += (invitedStr.length() > 0 ? "\n" : "") + invite.inviteeName;
                }
            }
            invitedText.setText(invitedStr);

            String acceptedStr= "";
            for(GameInvite invite: this.invited) {
                if (invite.accepted) {
                    acceptedStr += (acceptedStr.length() > 0 ? "\n" : "") + invite.inviteeName;
                }
            }
            acceptedText.setText(acceptedStr);
            // Any unaccepted invite holds everyone in the lobby; the early return leaves the lists
            // visible.
            if (invitedStr.length() > 0) {
                invitedLabel.setVisibility(View.VISIBLE);
                acceptedLabel.setVisibility(View.VISIBLE);
                nextText.setText(getString(R.string.waiting_for_players));
                ImageView check = (ImageView) confirmButton.getChildAt(0);
                check.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Paper5)));
                confirmButton.setEnabled(false);
                return;
            } else if (this.player == null || this.world == null || (!this.host && this.world.getSyncVersion() <= 1)) {
                invitedLabel.setVisibility(View.VISIBLE);
                acceptedLabel.setVisibility(View.VISIBLE);
                nextText.setText(getString(R.string.waiting_for_host));
                ImageView check = (ImageView) confirmButton.getChildAt(0);
                check.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Paper5)));
                confirmButton.setEnabled(false);
                return;
            } else if (this.latestVersionCode == 0) {
                nextText.setText(getString(R.string.loading));
                ImageView check = (ImageView) confirmButton.getChildAt(0);
                check.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Paper5)));
                confirmButton.setEnabled(false);
            } else if (this.latestVersionCode > FirebaseRepository.VERSION_CODE) {
                nextText.setText(getString(R.string.incompatible_version));
                ImageView check = (ImageView) confirmButton.getChildAt(0);
                check.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Paper5)));
                confirmButton.setEnabled(false);
            } else{
                // A world sync version below 2 counts as the first start, which picks the start or
                // waiting text in setButtonActiveState.
                this.setButtonActiveState(this.world.getSyncVersion() < 2);
            }

            // world is non-null here because the null case returned above; while its sync version
            // is 1 or lower the lobby lists stay on screen.
            if(this.world.getSyncVersion() <= 1){
                acceptedLabel.setVisibility(View.VISIBLE);
                return;
            }
            invitedLabel.setVisibility(View.GONE);
            acceptedLabel.setVisibility(View.GONE);
            acceptedText.setVisibility(View.GONE);
            invitedText.setVisibility(View.GONE);
            header.setText(R.string.continue_multiplayer_game);
            explanationText.setText(R.string.multiplayer_game_has_started);
            TextView statusText = findViewById(R.id.status_text);

            // Status text is chosen in order: the local player not ready comes first, then
            // everyone ready, then the list of opponents still pending.
            if (!this.appState.isMultiPlayerReady()) {
                statusText.setText(getString(R.string.your_turn));
                return;
            }

            if (this.appState.isAllMultiPlayerReady()) {
                statusText.setText(getString(R.string.waiting_for_host));
                return;
            }

            // Builds the names of opponents not yet ready: with A and B pending it shows "A and
            // B"; with online opponents but none pending it shows the unknown text; with no online
            // opponents the status text is left unchanged.
            String msg = "";
            if(this.opponentData.getOnlineOpponents() != null && this.opponentData.getOnlineOpponents().size() > 0){
                for(Player opponent : this.opponentData.getOnlineOpponents()){
                    if(!this.appState.isMultiPlayerReady(opponent)){
                        if(msg.length() != 0){
                            msg += " " + getString(R.string.and) + " ";
                        }
                        msg += opponent.GetName();
                    }
                }

                if(msg.length() == 0)
                {
                    msg = getString(R.string.unknown);
                }

                statusText.setText(String.format(getString(R.string.waiting_for_x_turn), msg));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void rerender() {
        // Reloads every cached field from GladiatorApp, and for games not yet started fetches the
        // invites again, each step followed by a render.
        appState = (GladiatorApp)getApplicationContext();
        this.player = this.appState.getPlayerState();
        this.world = this.appState.getWorldState();
        this.opponentData = this.appState.getOpponentState();
        this.data = this.appState.getAchievementState(this.loginId);
        if (!this.started) {
            this.appState.getRemoteRepo().getGameInvites(this.gameId, new IGameInviteRequestRepositoryHandler() {
                @Override
                public void onGameInviteRequestsRetrieved(ArrayList<GameInvite> accepted) {
                    MultiplayerGameActivity.this.invited = accepted;
                    MultiplayerGameActivity.this.render();
                }
            });
        }
        this.render();
    }

    /**
     * Three outcomes: a first-time joiner sees the waiting text, a first-time host sees start, and
     * anyone else sees continue; the button is enabled with the Paper0 tint in all three.
     */
    private void setButtonActiveState(boolean firstTime) {
        // The nested conditional tests firstTime with the joiner case first, so the start text is
        // reached only by the host.
        String text = firstTime && !this.host
			? getString(R.string.waiting_for_host)
			: firstTime
				? getString(R.string.start)
				: getString(R.string.continue_game);
        TextView nextText = findViewById(R.id.next_text);
        nextText.setText(text);
        FrameLayout confirmButton = findViewById(R.id.button_confirm);
        ImageView check = (ImageView) confirmButton.getChildAt(0);
        check.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Paper0)));
        confirmButton.setEnabled(true);
    }

    /**
     * The back sound plays only when a sound handler exists; finish then closes the screen either
     * way.
     */
    public void back(View view) {
        GladiatorApp app = ((GladiatorApp) getApplicationContext());
        UiSoundHandler sh = app.getSoundHandler();
        if (sh != null)
            sh.playUiSound(SoundEffectType.Back);
        finish();
    }

    public void confirm(View view) {
        // Returns without a sound when the state needed below is missing, the same conditions
        // under which render keeps the button disabled.
        if (this.player == null || this.world == null || (this.invited.size() <= 0 && !this.started)) {
            return;
        }
        UiSoundHandler sh = this.appState.getSoundHandler();
        if (sh != null)
            sh.playUiSound(SoundEffectType.Press);
        
        // Any world sync version below 3 triggers the save, so a host confirming with version 2
        // writes 2 again and resaves the game.
        if(this.host && this.world.getSyncVersion() < 3) {
            //Mark in DB that multiplayer has started
            this.world.setSyncVersion(2);
            this.player.setSyncVersion(2);
            // setState runs after both sync versions are set to 2, before the JSON for the save is
            // read from appState.
            this.appState.setState(this.loginId);
            this.appState.getRemoteRepo().saveMultiplayerGame
                (
                    this.loginId,
                    this.player.GetId(),
                    this.player.GetName(),
                    this.player.getHostId(),
                    this.player.GetName(),
                    true,
                    this.world.isHardModeEnabled(),
                    this.world.isNightmareModeEnabled(),
                    1,
                    this.appState.getPlayerJson(),
                    this.appState.getWorldJson(),
                    this.appState.getOpponentsJson(),
                    this.world.getSyncVersion(),
                    this.player.getSyncVersion(),
                    this.appState.getTournamentStep(),
                    new ArrayList<String>(),
                    MultiplayerActionType.Init);
        }

        // The overview screen gets the login, player name, slot and current week, and finish keeps
        // this lobby off the back stack.
        Intent intent = new Intent(this, OverviewActivity.class);
        intent.putExtra("loginId", this.loginId);
        intent.putExtra("name", this.player.GetName());
        intent.putExtra("slot", this.slotNumber);
        intent.putExtra("week", world.getWeek());
        startActivity(intent);
        finish();
    }

    /**
     * Scales by screen density and rounds half up: 8dp at density 2.0 gives 16, and 3dp at density
     * 1.5 gives 4.5, which rounds to 5.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp*density);
    }
}
