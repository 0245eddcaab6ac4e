/*
 * Shows the player's save slots, loads each one's saved state and lets the player continue, start,
 * accept, view or delete a game in it. onResume builds one empty container per slot, then rerender
 * asks loadState for each slot's state, and render fills the matching container through
 * renderSlot. Multiplayer slots reuse the same containers but are stored 10 numbers higher, so
 * slot 2 in multiplayer view is stored as 12. When the last slot has rendered, render may fetch
 * one cloud-synced game or one game invite from the remote repository; its callback sets
 * syncedGame or gameInvite and calls rerender, and the next loadState or renderSlot pass uses that
 * value up. The flags active, starting and synced, shared by all these steps, stop callbacks and
 * repeat fetches once a game is being started or a fetch has already been made.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.YoungBloodAnimation;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.common.DebouncedPushButton;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.enums.DefeatReason;
import com.dordenex.gladiatormanager.enums.HeritageType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Dtos.GameInvite;
import com.dordenex.gladiatormanager.state.Dtos.SavedGame;
import com.dordenex.gladiatormanager.state.FirebaseRepository;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.IGameInviteRequestRepositoryHandler;
import com.dordenex.gladiatormanager.state.ILoadGameRepositoryHandler;
import com.dordenex.gladiatormanager.state.StateObjects;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Age;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.classes.GladiatorClassFactory;

import java.util.ArrayList;

public class SaveSlotActivity extends StateActivity {
    GladiatorApp appState;
    TooltipManager tooltip;
    /**
     * Cleared when a game is started; remote callbacks only call rerender while it is still true,
     * so no slot is redrawn after the player has left.
     */
    boolean active = true;
    /**
     * Set on the first action-button tap; while true, further taps are ignored and loadState
     * returns null, which render skips.
     */
    boolean starting = false;
    boolean hasExistingGame = false;
    /**
     * Set once a remote fetch (cloud save, game invite or per-slot cloud sync) has started, so
     * later render passes do not start the same fetch again; reset in onResume and when the view
     * is toggled.
     */
    boolean synced = false;
    /**
     * Becomes true as soon as any rendered slot belongs to the game marked as synced in the
     * achievement data, which stops the fetch of a cloud game for an empty slot.
     */
    boolean hasAnySyncedSlots = false;
    /**
     * Reset at the start of each rerender and set by render when a loaded slot has no player; the
     * cloud-game fetch only runs when it is true.
     */
    boolean hasEmptySlot = false;
    /**
     * Cloud save fetched for an empty slot; loadState writes it into the first empty slot it
     * loads, or drops it if a local slot already holds the same player, then clears it so it is
     * used at most once.
     */
    SavedGame syncedGame = null;
    /**
     * First pending invite from the remote repository; renderSlot shows it on the first empty
     * multiplayer slot it draws and then clears it, so at most one slot shows it.
     */
    GameInvite gameInvite = null;
    /**
     * Version reported by the last cloud sync; on redraw, a synced slot whose version is higher
     * than FirebaseRepository.VERSION_CODE gets a disabled button.
     */
    private int syncedSlotVersion = 0;
    private boolean small = false;
    /**
     * Number of slots shown: 5 with the MoreSlots upgrade, otherwise 3.
     */
    private int amountOfSlots = 3;
    private AchievementData achievementData;
    private boolean ascension = false;
    /**
     * Chooses between the single-player slots and the multiplayer slots (stored as slot + 10);
     * toggled by multiplayer.
     */
    private boolean showMultiplayer = false;
    String loginId;
    String displayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_slots);

        tooltip = new TooltipManager(this);

        Intent previousPage = getIntent();
        // These extras are passed on to the screens this activity starts; ascension also changes
        // the title and blocks occupied slots.
        loginId = previousPage.getStringExtra("loginId");
        displayName = previousPage.getStringExtra("displayName");
        ascension = previousPage.getBooleanExtra("ascension", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appState = (GladiatorApp)this.getApplicationContext();
        synced = false;
        starting = false;
        active = true;

        // Achievement data for this login carries the friends list, the slot upgrade and the id of
        // the game marked as cloud-synced.
        achievementData = appState.getAchievementState(loginId);

        appState.deleteMultiplayerListeners();

        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        display.getMetrics(displayMetrics);

        // Compact layout when the screen is at most 600 dp wide; at a density of 2.0 that means
        // 1200 pixels or fewer. The flag is only ever set to true here.
        if (displayMetrics.widthPixels <= dpToPx(600)) {
            small = true;
        }

        FrameLayout multiplayerLayout = (FrameLayout)findViewById(R.id.multiplayer_layout);

        // The multiplayer toggle is only shown to a logged-in player with at least one friend.
        if(loginId == null || achievementData == null || achievementData.getFriends() == null || achievementData.getFriends().size() <= 0) {
            multiplayerLayout.setVisibility(View.GONE);
        } else {
            multiplayerLayout.setVisibility(View.VISIBLE);
        }

        amountOfSlots = achievementData.hasUpgrade(UpgradeType.MoreSlots) ? 5 : 3;

        FlexboxLayout layout = findViewById(R.id.flex_container);
        // Slot containers are rebuilt on every resume so that their count matches amountOfSlots;
        // render later finds a slot's container by its child index.
        layout.removeAllViewsInLayout();

        for (int i = 1; i <= amountOfSlots; i++) {
            LinearLayout buttonContainer = new LinearLayout(this);

            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setFlexGrow(1f);

            buttonContainer.setLayoutParams(layoutParams);

            // Each container first gets an empty-slot placeholder, which is replaced once that
            // slot's state has loaded. With at most 5 slots, the last argument is false here.
            renderSlot(i, buttonContainer, null, null, null, i > 10);

            layout.addView(buttonContainer);
        }

        rerender();
    }

    /**
     * Requests the state of every slot in the current view again; each request goes through
     * loadState and then render.
     */
    private void rerender(){
        if(ascension) {
            TextView title = findViewById(R.id.title);
            title.setText(R.string.start_ascension);
        }

        // Cleared before the pass so that only slots loaded in this pass can turn on the
        // cloud-game fetch.
        hasEmptySlot = false;

        for (int i = 1; i <= amountOfSlots; i++) {
            // Parameters are passed as strings: the 1-based slot number and the multiplayer flag,
            // parsed back in loadState.
            startLoadingState(i + "", showMultiplayer+"");
        }

        overrideFonts(this.getWindow().getDecorView());
    }

    /**
     * Reloads a single slot, but only if a container for it exists; used after a cloud sync of
     * that slot finishes.
     */
    private void rerenderSlot(int i) {
        FlexboxLayout layout = findViewById(R.id.flex_container);

        if(layout.getChildCount() >= i){
            startLoadingState(i + "", showMultiplayer+"");
        }
    }

    /**
     * Loads one slot into the app state and returns its player, world and opponent data together
     * with the slot number that render uses to find the container.
     */
    @Override
    protected StateObjects loadState(String... params) {
        int slot = Integer.parseInt(params[0]);
        boolean multiplayer = Boolean.parseBoolean(params[1]);

        if(starting){
            return null;
        }

        // Multiplayer slots are stored 10 higher, so slot 2 in the multiplayer view loads stored
        // slot 12.
        if(multiplayer){
            slot += 10;
        }

        appState.loadSlot(slot);

        Player player = appState.getPlayerState();
        World world = appState.getWorldState();
        OpponentData opponentData = appState.getOpponentState();

        // Handle updating cloud synced saves
        if(!multiplayer && player != null && syncedGame != null){
            Player cloudPlayer = appState.loadJson(syncedGame.playerState, Player.class);

            if(cloudPlayer != null && player.GetId().equals(cloudPlayer.GetId())){
                achievementData.setGameSynced(player.GetId());
                syncedGame = null;
            }
        }

        // Fills an empty single-player slot with the fetched cloud save: it parses the three state
        // strings, marks the player as the synced game, writes the state to the app state and
        // clears syncedGame so no other empty slot gets it.
        if(!multiplayer && player == null && syncedGame != null){
            player = appState.loadJson(syncedGame.playerState, Player.class);
            world = appState.loadJson(syncedGame.worldState, World.class);
            opponentData = appState.loadJson(syncedGame.opponentState, OpponentData.class);

            achievementData.setGameSynced(player.GetId());

            appState.setStateFrom(loginId, player, world, opponentData);

            syncedGame = null;
        }

        // The slot number is kept on the result because render needs it to pick the container and
        // the single-player or multiplayer mode.
        StateObjects state = new StateObjects(player, world, opponentData, achievementData);
        state.slot = slot;

        return state;
    }

    @Override
    protected void render(StateObjects state) {
        if(state != null) {
            int slot = state.slot;

            // A slot number of 0 is treated as slot 1.
            if(slot == 0){
                slot = 1;
            }

            FlexboxLayout layout = findViewById(R.id.flex_container);

            // Multiplayer is inferred from the stored number, e.g. 13 is multiplayer slot 3 and
            // goes in child index 13 - 11 = 2; single-player slot 3 uses index 3 - 1 = 2.
            boolean multiplayer = slot > 10;

            LinearLayout layoutButton = (LinearLayout) layout.getChildAt(slot > 10 ? slot - 11 : slot - 1);
            renderSlot(slot, layoutButton, state.player, state.world, state.achievementData, multiplayer);

            if(state.player == null){
                hasEmptySlot = true;
            }

            // Remote fetches wait until the last slot of the current view has rendered, so
            // hasEmptySlot and hasAnySyncedSlots already reflect the slots rendered before it.
            if(
                    slot == amountOfSlots ||
                    slot == amountOfSlots + 10
            ) {
                // Fetch a cloud synced game for an empty slot
                if(!multiplayer && !synced && !hasAnySyncedSlots && hasEmptySlot && state.achievementData != null && loginId != null){
                    // Set before the request so that rerenders during or after the callback do not
                    // fetch again.
                    synced = true;

                    appState.getRemoteRepo().loadSyncedGame(loginId, null, new ILoadGameRepositoryHandler() {
                        @Override
                        public void onSaveGameRetrieved(ArrayList<SavedGame> saves) {
                            try{
                                // Only the first save returned is used; a failure is swallowed,
                                // and the screen is still redrawn in finally so the slots leave
                                // their waiting state.
                                if(saves.size() > 0){
                                    syncedGame = saves.get(0);
                                }
                            } catch (Exception e){
                            } finally {
                                if(active){
                                    rerender();
                                }
                            }
                        }
                    });
                }

                // Fetch invite
                if(multiplayer && !synced) {
                    // The invite fetch runs once per toggle of the view; multiplayer resets synced
                    // so that switching views fetches again.
                    synced = true;

                    appState.getRemoteRepo().getMyGameInvites(loginId, new IGameInviteRequestRepositoryHandler() {
                        @Override
                        public void onGameInviteRequestsRetrieved(ArrayList<GameInvite> invites) {
                            try{
                                if(invites.size() > 0){
                                    gameInvite = invites.get(0);
                                }
                            } catch (Exception e){
                            } finally {
                                if(active){
                                    rerender();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Rebuilds one slot container from scratch: portrait, name, week and season, influence, mode
     * text, gladiator animation, and delete and action buttons. A null player or world gives an
     * empty slot, which may show a pending invite in multiplayer view. The click handlers capture
     * this slot's data, so each tap acts on the state that was rendered.
     */
    private void renderSlot(int slot, LinearLayout layoutButton, Player player, World world, AchievementData achievementData, boolean multiplayer){
        // Clears whatever an earlier render put in this container, so repeated renders do not
        // stack views.
        layoutButton.removeAllViewsInLayout();

        TextView title = new TextView(this);
        title.setWidth(dpToPx(small ? 120 : 160));
        title.setPadding(dpToPx(4),dpToPx(4),dpToPx(4),dpToPx(4));
        title.setTextAppearance(this, small ? R.style.detail : R.style.titleDownScaled);

        TextView week = new TextView(this);
        week.setTextAppearance(this, small ? R.style.footnoteDownScaled : R.style.footnote);
        week.setGravity(Gravity.LEFT );
        TextView season = new TextView(this);
        season.setTextAppearance(this, small ? R.style.footnoteDownScaled : R.style.footnote);
        TextView influence = new TextView(this);
        influence.setPadding(0,0, dpToPx(2),0);
        influence.setTextAppearance(this, small ? R.style.footnoteDownScaled : R.style.footnote);
        TextView content = new TextView(this);
        content.setWidth(dpToPx(small ? 68 : 100));
        content.setTextAppearance(this, small ? R.style.calloutDownScaled : R.style.callout);

        DebouncedPushButton actionButton = new DebouncedPushButton(this);
        ImageView deleteButton = new ImageView(this);

        LinearLayout infoLayout = new LinearLayout(this);
        infoLayout.setId(R.id.class_container);

        FrameLayout lanistaLayout = new FrameLayout(this);

        LinearLayout buttonContainer = new LinearLayout(this);

        LinearLayout syncedText = new LinearLayout(this);

        LinearLayout detailContainer = new LinearLayout(this);
        detailContainer.setPadding(dpToPx(4),dpToPx(4),dpToPx(4),dpToPx(4));

        ImageView backgroundImage = new ImageView(this);
        ImageView classImage = new ImageView(this);
        ImageView lanistaImage = new ImageView(this);
        ImageView foregroundImage = new ImageView(this);
        ImageView influenceImage = new ImageView(this);

        LinearLayout layoutDetails = new LinearLayout(this);
                layoutDetails.setPadding(dpToPx(4),dpToPx(4),dpToPx(4),dpToPx(4));
                layoutDetails.addView(content);
                layoutDetails.setOrientation(LinearLayout.VERTICAL);

        buttonContainer.setId(R.id.button_container);

        Drawable oldHousePaperDrawable = getDrawable(R.drawable.registration_circle_outline);
        Drawable houseDrawable = getDrawable(R.drawable.registration_circle_newhouse);
        Drawable nightPaperDrawable = getDrawable(R.drawable.registration_circle_fill);

        oldHousePaperDrawable.setFilterBitmap(false);
        nightPaperDrawable.setFilterBitmap(false);
        houseDrawable.setFilterBitmap(false);

        foregroundImage.setImageDrawable(oldHousePaperDrawable);
        Drawable gdprDrawable = getDrawable(R.drawable.influence_icon_v4);
        gdprDrawable.setFilterBitmap(false);
        influenceImage.setImageDrawable(gdprDrawable);

        detailContainer.setGravity(Gravity.CENTER_VERTICAL);

        // A slot counts as synced when its player id equals the synced-game id in the achievement
        // data; a null player, null data or no synced id gives false.
        boolean slotSynced = achievementData != null && achievementData.getGameSynced() != null && player != null && player.GetId().equals(achievementData.getGameSynced());

        if(slotSynced){
            hasAnySyncedSlots = true;
        }

        classImage.setVisibility(View.INVISIBLE);

        String name = getString(R.string.no_save_data);

        // The delete button is enabled for an empty multiplayer slot while an invite is pending
        // (it then declines the invite) and, further down, for any slot holding a game.
        if(multiplayer && gameInvite != null){
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
        }

        LinearLayout.LayoutParams deleteParameters = new  LinearLayout.LayoutParams(dpToPx(45), dpToPx(45));
        LinearLayout.LayoutParams detailsLayoutParams = new LinearLayout.LayoutParams(dpToPx(small ? 40 : 60), LinearLayout.LayoutParams.WRAP_CONTENT);

        detailContainer.setLayoutParams(detailsLayoutParams);
        deleteParameters.setMargins(0, 0, 12, 0);

        deleteButton.setLayoutParams(deleteParameters);

        actionButton.setEnabled(true);

        Drawable startDrawable = getDrawable(R.drawable.button_main_small);
        startDrawable.setFilterBitmap(false);

        Drawable deleteDrawable = getDrawable(R.drawable.button_remove_paper);
        deleteDrawable.setFilterBitmap(false);

        deleteButton.setBackground(deleteDrawable);
        actionButton.setBackground(startDrawable);

        actionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Paper0)));
        actionButton.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);

        int actionButtonStyle = R.style.caption;
        actionButton.setTextAppearance(this, actionButtonStyle);

        FrameLayout.LayoutParams foregroundParameters = new FrameLayout.LayoutParams(dpToPx(small ? 30 : 45), dpToPx(small ? 30 : 45));
        FrameLayout.LayoutParams classParameters = new FrameLayout.LayoutParams(dpToPx(small ? 28 : 42), dpToPx(small ? 28 : 42));
        FrameLayout.LayoutParams backgroundParameters = new FrameLayout.LayoutParams(dpToPx(small ? 29 : 43), dpToPx(small ? 29 : 43));

        foregroundParameters.setMargins(0, 0, dpToPx(4), 0);
        backgroundParameters.setMargins(0, dpToPx(1), 0, 0);

        LinearLayout.LayoutParams depthParameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams classLayoutParameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearParameters = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        depthParameters.width = dpToPx(small ? 54 : 60);
        depthParameters.height = dpToPx(small ? 54 : 60);

        buttonContainer.setPadding(5,5 ,5 ,5);
        classImage.setPadding(5,5 ,5 ,5);
        classImage.setX(small ? -13 : -20);

        lanistaImage.setLayoutParams(classParameters);
        backgroundImage.setLayoutParams(backgroundParameters);
        foregroundImage.setLayoutParams(foregroundParameters);

        buttonContainer.setLayoutParams(linearParameters);
        buttonContainer.setGravity(Gravity.CENTER);
        buttonContainer.setVerticalGravity(Gravity.CENTER);
        classImage.setLayoutParams(depthParameters);
        infoLayout.setLayoutParams(classLayoutParameters);

        infoLayout.setOrientation(LinearLayout.VERTICAL);

        layoutButton.setGravity(Gravity.CENTER_VERTICAL);

        GladiatorApp.getContext().getResources().getDrawable(R.drawable.cloud).setBounds(0,0,90,90);

        infoLayout.setMinimumWidth(dpToPx(small ? 60 : 80));
        infoLayout.setGravity(Gravity.LEFT);

        actionButton.setLines(1);

        // Only an empty multiplayer slot can show a pending invite
        GameInvite invite = (player == null || world == null) && multiplayer ? this.gameInvite : null;

        // With ascension active, an occupied slot cannot be chosen because its button is disabled;
        // empty slots stay usable for the new game.
        if(player != null && world != null){
            if(ascension){
                actionButton.setEnabled(false);
                actionButton.setText(R.string.occupied);
            } else {
                actionButton.setText(R.string.continue_game);
            }

            influenceImage.setVisibility(View.VISIBLE);
            backgroundImage.setImageDrawable(nightPaperDrawable);
        } else {
            title.setTextColor(getColor(R.color.Paper4));
            influenceImage.setVisibility(View.GONE);

            // Shows the invite's name on the first empty multiplayer slot. The button reads
            // view-status once the invite is accepted, accept before that.
            if(multiplayer && this.gameInvite != null){
                name = this.gameInvite.name;

                if(invite.accepted){
                    actionButton.setText(R.string.view_status);
                } else {
                    actionButton.setText(R.string.accept);
                }

                content.setText(R.string.invited);

                // Consumes the invite so later empty slots in the same pass show a plain start
                // button; the local invite variable still holds it for the click handlers.
                this.gameInvite = null;
            } else {
                actionButton.setText(R.string.start);
            }

            backgroundImage.setImageDrawable(houseDrawable);
        }

        if(player != null && world != null) {
            if(slotSynced && loginId != null && !multiplayer) {
                TextView syncLabel = new TextView(this);
                ImageView cloudImage = new ImageView(this);
                Drawable cloudDrawable = getDrawable(R.drawable.cloud_small);

                cloudImage.setLayoutParams(new LinearLayout.LayoutParams(dpToPx((small ? 14 : 20)), dpToPx((small ? 14 : 20))));

                cloudDrawable.setFilterBitmap(false);
                cloudImage.setImageDrawable(cloudDrawable);

                syncLabel.setText(R.string.synced);

                layoutDetails.addView(syncedText);
                syncLabel.setTextAppearance(this, R.style.callout);
                syncLabel.setTextColor(getColor(R.color.Paper4));
                syncedText.addView(syncLabel);
                syncedText.addView(cloudImage);
                syncedText.setGravity(Gravity.CENTER_VERTICAL);

                // Only the first synced slot rendered after a reset starts a cloud sync; its
                // button is replaced by a spinner until syncCloudGame calls rerenderSlot.
                if(!synced) {
                    synced = true;

                    actionButton.setVisibility(View.GONE);

                    ProgressBar loadingIndicator = new ProgressBar(this, null, android.R.attr.progressBarStyle);

                    loadingIndicator.setPadding(0, 0, 0, 0);
                    loadingIndicator.setVisibility(View.VISIBLE);
                    loadingIndicator.setIndeterminate(true);

                    buttonContainer.addView(loadingIndicator);

                    syncCloudGame(slot, player, achievementData, actionButton);
                } else if(syncedSlotVersion > FirebaseRepository.VERSION_CODE){
                    actionButton.setEnabled(false);
                    actionButton.setText("Update required");
                }
            }

            // hasExistingGame is later passed to the new-game screen as isFirstGame = false.
            deleteButton.setEnabled(true);
            hasExistingGame = true;

            name = player.GetName();
            Gladiator gladiator = player.GetMostFamousGladiator();

            // A defeated player shows a skull; otherwise the most famous gladiator, if any, is
            // animated: the class animation for adults and the young-blood idle animation for
            // kids.
            if(player.isDefeated()) {
                classImage.setImageDrawable(getResources().getDrawable(R.drawable.skull));
                classImage.setVisibility(View.VISIBLE);
            } else if (gladiator != null){
                classImage.setVisibility(View.VISIBLE);

                if(!Age.isKid(gladiator.GetAgeInYears())) {
                    AnimationDrawable classAnimation = GladiatorClassFactory.getAnimationType(this, gladiator.getGladiatorClass().getType(), gladiator.getAppearance(), gladiator.getAppearance().equals("7"));
                    classImage.setImageDrawable(classAnimation);
                    classAnimation.start();
                } else {
                    YoungBloodAnimation idleAnimation = new YoungBloodAnimation();
                    AnimationDrawable classAnimation = idleAnimation.GenerateIdle(this, gladiator.getAppearance(), null);
                    classImage.setImageDrawable(classAnimation);
                    classAnimation.start();
                }

            }

            String specialGameType = "";
            

            // Nightmare takes precedence over hard mode. The sandbox and ascension texts are added
            // after it, and multiplayer goes in front, e.g. a hosted hard-mode game at ascension 2
            // reads multiplayer, hard mode, ascension 2.
            if(world.isNightmareModeEnabled()){
                specialGameType = TextHelper.firstToUpper(getString(R.string.nightmare)) + " ";
            } else if(world.isHardModeEnabled()) {
                specialGameType = TextHelper.firstToUpper(getString(R.string.hard_mode)) + " ";
            }

            if(world.hasCustomSettings()){
                specialGameType += TextHelper.firstToUpper(getString(R.string.sandbox)) + " ";
            }

            if(player.getAscensionLevel() > 0){
                specialGameType += TextHelper.firstToUpper(getString(R.string.ascension)) + " " + player.getAscensionLevel();
            }

            if(player.getHostId() != null){
                specialGameType = TextHelper.firstToUpper(getString(R.string.multiplayer)) + " " + specialGameType;
            }

                int weekNumber = world.getWeek();

            influence.setText("" + player.GetInfluence());
            season.setText(TextHelper.firstToUpper(getString(R.string.season)) + ": " + player.getSeason());
                // Negative weeks are tutorial weeks, counted as 4 + week, so week -3 shows
                // tutorial week 1; other weeks show the number as stored.
                week.setText(weekNumber < 0 ?
                        "" + getString(R.string.tutorial) + " " + getString(R.string.week) + ": " + (4 + weekNumber)
                        : " " + TextHelper.firstToUpper(getString(R.string.week)) + " " + weekNumber);
            // A multiplayer game still at week 0 has not started yet, so the slot shows that
            // invites were sent and offers view-status instead of continue.
            if(multiplayer && (player == null || player.getWeek() == 0)){
                content.setText(getString(R.string.invites_sent));
                actionButton.setText(getString(R.string.view_status));
            } else {
                content.setText(specialGameType.length() > 0 ? specialGameType : TextHelper.firstToUpper(getString(R.string.normal_mode)));
            }

            HeritageType type = player.getHeritageType();

            setLanistaPortrait(type, player.isFemale(), lanistaImage);
        }

        content.setTextColor(getColor(R.color.Paper4));
        week.setTextColor(getColor(R.color.Paper4));
        season.setTextColor(getColor(R.color.Paper4));
        influence.setTextColor(getColor(R.color.Paper4));

        // Kept so the anonymous listeners below can pass this activity as a Context.
        SaveSlotActivity self = this;

        // Deleting asks for confirmation first; the Cancel button does nothing but close the
        // dialog.
        deleteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(self);
                dialog.setTitle(R.string.delete_saved_data);

                dialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UiSoundHandler uiSoundHandler = appState.getSoundHandler();

                        if(uiSoundHandler != null) {
                            uiSoundHandler.playUiSound(SoundEffectType.Tab);
                        }

                        // On an empty multiplayer slot with an invite, deleting only declines the
                        // invite on the remote side; no local slot is cleared.
                        if(multiplayer && invite != null){
                            // Decline the host's invite
                            invite.declined = true;

                            appState.getRemoteRepo().addMultiplayerRequest(invite, invite.gameId);

                            gameInvite = null;
                        } else {
                            // If the deleted game is the synced one, both the local synced marker
                            // and the remote sync flag are cleared first.
                            if(achievementData != null && achievementData.getGameSynced() != null && achievementData.getGameSynced().equals(player.GetId())){
                                achievementData.setGameSynced(null);
                                appState.getRemoteRepo().toggleSync(player.GetId(), false);
                            }

                            // A multiplayer game is surrendered and that status is pushed online
                            // before the local slot is cleared, so the other players see it.
                            if(multiplayer && player != null) {
                                player.defeat(DefeatReason.Surrender);

                                // Update remote player status
                                appState.saveOnlinePlayer(player.getLoginId(), player, MultiplayerActionType.Surrender);
                            }

                            appState.clearSlot(slot);
                        }

                        // Redraws every slot so the cleared slot shows as empty and the synced and
                        // empty-slot flags are worked out again.
                        rerender();
                    }
                });

                dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        });

        actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Ignores taps after a game has started loading; active = false also stops pending
                // remote callbacks from redrawing.
                if(starting){
                    return;
                }

                actionButton.setText(R.string.loading);
                active = false;
                starting = true;

                UiSoundHandler uiSoundHandler = appState.getSoundHandler();

                if(uiSoundHandler != null) {
                    uiSoundHandler.playUiSound(SoundEffectType.Tab);
                }

                // Existing game: a single-player game loads its slot, opens the overview and
                // closes this screen; a multiplayer game opens the game screen and keeps this one
                // on the back stack.
                if(player != null && world != null){
                    if(!multiplayer) {
                        appState.loadSlot(slot);
                        Intent nextPage = new Intent(self, OverviewActivity.class);
                        nextPage.putExtra("loginId", loginId);
                        nextPage.putExtra("name", player.GetName());
                        nextPage.putExtra("slot", slot);
                        nextPage.putExtra("week", world.getWeek());
                        nextPage.putExtra("showHint", achievementData.getHintsEnabled());
                        actionButton.setText(getString(R.string.loading) + ".");
                        startActivity(nextPage);
                        finish();
                    } else {
                        // The player is the host when its host id equals its own id.
                        boolean isHost = player.getHostId().equals(player.GetId());

                        Intent nextPage = new Intent(self, MultiplayerGameActivity.class);

                        nextPage.putExtra("host", isHost);
                        nextPage.putExtra("gameId", player.getHostId());
                        nextPage.putExtra("slot", slot);
                        nextPage.putExtra("loginId", loginId);
                        nextPage.putExtra("displayName", displayName);
                        // The game counts as started when it is past week 0, or when this player
                        // is not the host and no invite is pending.
                        nextPage.putExtra("started", (gameInvite == null && !isHost) || player.getWeek() > 0);

                        startActivity(nextPage);
                    }
                    return;
                } else if(multiplayer && invite != null) {
                    appState.loadSlot(slot);

                    Intent nextPage = new Intent(self, NewGame.class);
                    nextPage.putExtra("loginId", loginId);
                    nextPage.putExtra("displayName", displayName);
                    nextPage.putExtra("isFirstGame", !hasExistingGame);
                    nextPage.putExtra("ascension", ascension);
                    nextPage.putExtra("slot", slot);
                    nextPage.putExtra("multiplayer", multiplayer);
                    nextPage.putExtra("host", false);
                    nextPage.putExtra("hostId", invite.gameId);

                    startActivity(nextPage);
                } else {
                    // Before a fresh single-player or hosted game, the synced-game id is cleared
                    // when no slot shown is synced and either no cloud fetch has run or no cloud
                    // game was found.
                    if(achievementData != null && achievementData.getGameSynced() != null && !hasAnySyncedSlots && (!synced || syncedGame == null)){
                        achievementData.setGameSynced(null);
                    }

                    appState.loadSlot(slot);

                    Intent nextPage = new Intent(self, NewGame.class);
                    nextPage.putExtra("loginId", loginId);
                    nextPage.putExtra("displayName", displayName);
                    nextPage.putExtra("isFirstGame", !hasExistingGame);
                    nextPage.putExtra("ascension", ascension);
                    nextPage.putExtra("slot", slot);
                    nextPage.putExtra("multiplayer", multiplayer);
                    // A new game started from the multiplayer view is hosted by this player.
                    nextPage.putExtra("host", multiplayer);
                    nextPage.putExtra("previousHardModeStatus", getIntent().getIntExtra("previousHardModeStatus", 0));

                    startActivity(nextPage);

                    // Only single-player setup closes this screen; multiplayer setup returns here
                    // on back.
                    if(!multiplayer) {
                        finish();
                    }
                }

                // Only the invite and new-game branches reach this; the existing-game branch has
                // already returned.
                actionButton.setText(getString(R.string.loading) + ".");
            }
        });

        detailContainer.addView(influence);
        detailContainer.addView(influenceImage);

        title.setText(name);

        buttonContainer.addView(deleteButton);
        buttonContainer.addView(actionButton);

        // Added in stacking order: the circle background, then the outline ring, then the lanista
        // portrait on top.
        lanistaLayout.addView(backgroundImage);
        lanistaLayout.addView(foregroundImage);
        lanistaLayout.addView(lanistaImage);

        // Views go into the row left to right: portrait, name, week and season, influence, mode
        // text, gladiator, buttons.
        layoutButton.addView(lanistaLayout);
        layoutButton.addView(title);
        layoutButton.addView(infoLayout);
        layoutButton.addView(detailContainer);

        infoLayout.addView(week);
        infoLayout.addView(season);

        layoutButton.addView(layoutDetails);
        layoutButton.addView(classImage);
        layoutButton.addView(buttonContainer);
    }

    /**
     * Sets the heritage portrait on the given image view. Only the default (Roman) case depends on
     * the female flag; Egyptian always uses its female drawable.
     */
    private void setLanistaPortrait(HeritageType heritage, boolean female, ImageView backgroundImage) {
        Drawable lanistaPortrait;
        switch(heritage){
            case Greek:
                lanistaPortrait = getDrawable(R.drawable.greek_heritage);
                lanistaPortrait.setFilterBitmap(false);
                backgroundImage.setImageDrawable(lanistaPortrait);
                break;
            case Punic:
                lanistaPortrait = getDrawable(R.drawable.punic_heritage);
                lanistaPortrait.setFilterBitmap(false);
                backgroundImage.setImageDrawable(lanistaPortrait);
                break;
            case Celtic:
                lanistaPortrait = getDrawable(R.drawable.celtic_heritage);
                lanistaPortrait.setFilterBitmap(false);
                backgroundImage.setImageDrawable(lanistaPortrait);
                break;
            case Egyptian:
                lanistaPortrait = getDrawable(R.drawable.egyptian_heritage_female);
                lanistaPortrait.setFilterBitmap(false);
                backgroundImage.setImageDrawable(lanistaPortrait);
                break;
            default:
                if(!female){
                    lanistaPortrait = getDrawable(R.drawable.roman_heritage);
                    lanistaPortrait.setFilterBitmap(false);
                } else {
                    lanistaPortrait = getDrawable(R.drawable.roman_heritage_female);
                    lanistaPortrait.setFilterBitmap(false);
                }

                backgroundImage.setImageDrawable(lanistaPortrait);
                break;
        }
    }

    /**
     * Pulls the cloud copy of a synced single-player slot and, when the cloud save has a later
     * week, writes it over the local slot. On any exception, or when the player is not the synced
     * game or has no login id, it shows a toast and turns the action button into a red load-local
     * button.
     */
    private void syncCloudGame(int slot, Player player, AchievementData achievementData, Button actionButton) {
        if(achievementData != null && achievementData.getGameSynced() != null && player != null && achievementData.getGameSynced().equals(player.GetId()) && player.getLoginId() != null){
            actionButton.setEnabled(false);
            actionButton.setText(R.string.syncing_from_cloud);

            appState.getRemoteRepo().loadGame(player.getLoginId(), player.GetId(), new ILoadGameRepositoryHandler() {
                @Override
                public void onSaveGameRetrieved(ArrayList<SavedGame> saves) {
                    try {
                        // An empty result list throws here and goes to the catch block, like any
                        // other failure.
                        SavedGame syncedGame = saves.get(0);

                        // The cloud save is only used if it belongs to the same login and has both
                        // player and world state.
                        if (syncedGame.loginId.equals(player.getLoginId()) && syncedGame.playerState != null && syncedGame.worldState != null) {
                            // The local save is overwritten only when the cloud copy is further
                            // on, e.g. cloud week 12 against local week 10; an equal or lower week
                            // keeps the local data.
                            if (syncedGame.week > player.getWeek()) {
                                // Override local save data if necessary
                                appState.syncCloudStatesForSlot(syncedGame.playerState, syncedGame.worldState, syncedGame.opponentState, slot);
                            }

                            // If the cloud copy is no longer marked as synced, the local synced
                            // marker is dropped too, so the next redraw shows no cloud label.
                            if (!syncedGame.synced) {
                                achievementData.setGameSynced(null);
                            }

                            syncedSlotVersion = syncedGame.version;
                        }
                    } catch (Exception e) {
                        Toast.makeText(SaveSlotActivity.this, "Sync to cloud failed!", Toast.LENGTH_LONG).show();
                        actionButton.setEnabled(true);
                        actionButton.setVisibility(View.VISIBLE);
                        actionButton.setText(R.string.load_local);
                        actionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSoftRed)));
                    } finally {
                        // Redraws just this slot so it shows the synced data or the
                        // update-required state; it is skipped once a game is starting.
                        if(active){
                            rerenderSlot(slot);
                        }
                    }
                }
            });
        } else {
            Toast.makeText(this, "Sync to cloud failed!", Toast.LENGTH_LONG).show();
            actionButton.setEnabled(true);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.load_local);
            actionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSoftRed)));

            // A synced player with no login id gets the one from the achievement data, so a later
            // sync attempt can pass the guard above.
            if(achievementData != null && achievementData.getGameSynced() != null && player != null && achievementData.getGameSynced().equals(player.GetId()) && player.getLoginId() == null){
                player.setLoginId(achievementData.getLoginId());
            }
        }
    }

    /**
     * Switches between the single-player and multiplayer slots, updates the toggle label, resets
     * synced so the invite fetch can run again, and reloads every slot.
     */
    public void multiplayer(View view){
        showMultiplayer = !showMultiplayer;

        TextView multiplayerLabel = findViewById(R.id.multiplayer_button);

        multiplayerLabel.setText(showMultiplayer ? "Single-player" : "Multiplayer");

        synced = false;

        rerender();
    }

    /**
     * Converts dp to pixels using the screen density and rounds to the nearest pixel, e.g. 45 dp
     * at density 1.5 is 67.5, which rounds to 68.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;

        return Math.round((float) dp * density);
    }
}
