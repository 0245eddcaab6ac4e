/*
 * Drives the main hub screen of a save slot: it pulls player, world, opponent and achievement
 * state from the application object, draws the header figures, side indicators, construction
 * animation, story button and one guidance tooltip, and routes taps to the other screens. When the
 * cached loaded* fields are empty, onResume hands the login id to startLoadingState, whose
 * loadState override builds a StateObjects bundle; otherwise onResume rebuilds the bundle from the
 * cache and calls render itself. render stores the bundle back into the cache, awards achievements
 * one second later on the main thread, and ends with rerender. In single player, Advance saves,
 * syncs, seeds the week's tournaments and opens the battle, colosseum or final report screen. In
 * multiplayer, rerender reloads shared state on every call, handles host takeover and advances the
 * turn once everyone is ready.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.ConstructionAnimation;
import com.dordenex.gladiatormanager.common.Achievement;
import com.dordenex.gladiatormanager.common.TooltipManager;
import com.dordenex.gladiatormanager.common.ViewTooltip;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.HintType;
import com.dordenex.gladiatormanager.enums.LegendaryGladiatorType;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.enums.ObjectiveType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.StoryLine;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.factories.HintFactory;
import com.dordenex.gladiatormanager.factories.StoryFactory;
import com.dordenex.gladiatormanager.sounds.SoundPlayer;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.Dtos.AscensionScore;
import com.dordenex.gladiatormanager.state.Dtos.OnlinePlayer;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.IAscensionScoreRepositoryHandler;
import com.dordenex.gladiatormanager.state.ILoadMultiplayerPlayerRepositoryHandler;
import com.dordenex.gladiatormanager.state.Seed;
import com.dordenex.gladiatormanager.state.StateObjects;
import com.dordenex.gladiatormanager.state.WeekResolver;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.views.AscensionDetails;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Event;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Objective;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Tournament;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.story.Story;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Hub activity whose loaded* fields act as a cache between resumes, so returning from a sub-screen
 * re-renders without rebuilding the state bundle or regenerating the construction animations.
 */
public class OverviewActivity extends StateMenuActivity implements Renderable {
    /**
     * Application object cast once in onCreate; it is the source of all game state and of the
     * multiplayer readiness, listener and save calls used below.
     */
    GladiatorApp appState;
    /**
     * Pixel size requested for the generated construction animations and the upper bound for the
     * side of the square construction view; renderConstructionBackdrop only lowers it when the
     * screen height is smaller.
     */
    int sizeType = 1000;
    /**
     * Read from the achievement settings in render. It is still false during the first loadState,
     * so the first animation set is always generated with the animated option on; afterwards it
     * also stops the encampment animation and the speech bubble from starting.
     */
    boolean isPerformanceMode = false;
    /**
     * Copied from the application in onCreate; loadState reads its own local copy for the
     * multiplayer callback.
     */
    int slot = -1;
    /**
     * World week that this screen last rendered. It is seeded from the "week" intent extra only
     * while no world is cached, and render compares it with the world's week to detect a new week.
     * Tooltips, the Devastation check in rerender and the single-player Advance path also read it.
     */
    int week;
    /**
     * Set by both dialog methods so the startup hint in onResume appears at most once per activity
     * instance.
     */
    private boolean hintShown = false;
    /**
     * Highest ascension score for which a remote score lookup has already been started in this
     * instance. Starting at -1 lets the first score, which is at least 1, trigger a lookup.
     */
    private int savedAsc = -1;

    /**
     * Login id taken from the achievement data in render; Back and Advance pass it to setState,
     * and render uses it to fill in missing account info.
     */
    String loadedLoginId;
    Player loadedPlayer;
    World loadedWorld;
    OpponentData loadedOppData;
    AchievementData loadedData;
    /**
     * The three construction animations in the fixed order encampment, left context, right
     * context, kept so that later resumes reuse them.
     */
    List<Drawable> loadedDrawables;
    /**
     * Recreated on every onResume and closed and nulled in onStop, which is why renderTooltips
     * checks it for null first.
     */
    TooltipManager tooltip;
    /**
     * The id of the decision whose screen was launched last, so that later re-renders do not
     * open it again while the same decision is still active.
     */
    String eventDoneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is cast to GladiatorApp; every state access in this class goes
        // through this object.
        appState = (GladiatorApp) getApplicationContext();
        slot = appState.getSlot();
        setContentView(R.layout.activity_overview);

        // Clears the exit flag so that the first rerender in multiplayer does not immediately
        // finish this screen because of a request left over from earlier.
        appState.setExitToMain(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("d", "overview opened");

        // The previous manager's popup is closed before the manager is replaced, so no tooltip
        // from an earlier render stays on screen.
        if (tooltip != null)
            tooltip.close();
        tooltip = new TooltipManager(this);

        // Runs before any state is loaded. On the very first resume loadedPlayer is still null, so
        // the estate badge circle is made visible until a later resume sees a player that has
        // constructed.
        fixAndroidFilter();

        Intent intent = getIntent();
        String loginId = intent.getStringExtra("loginId");
        // The intent's week is only trusted while nothing is cached. Later resumes keep the last
        // rendered week so that render can tell when the world has moved on.
        if (loadedWorld == null)
            week = intent.getIntExtra("week", 0);
        boolean showHint = intent.getBooleanExtra("showHint", false);

        initBackground();

        // A full reload happens when any of the three core objects is missing. The optional
        // startup hint is shown first, and only if no dialog has been shown yet in this instance.
        if (loadedWorld == null || loadedPlayer == null || loadedOppData == null) {
            Log.d("d", "overview state empty");
            if (showHint && !hintShown) {
                showStartupHint();
            }
            startLoadingState(loginId);
        } else {
            if(appState.isMultiplayer()) {
                // In multiplayer the cached objects are swapped for the application's current
                // ones, so that changes stored in the application while this screen was hidden are
                // rendered.
                loadedPlayer = appState.getPlayerState();
                loadedWorld = appState.getWorldState();
                loadedOppData = appState.getOpponentState();
            }
            // Achievement data and animations come from the cache unchanged; only the three core
            // objects may have been refreshed above.
            StateObjects stateObjects = new StateObjects(loadedPlayer, loadedWorld, loadedOppData, loadedData);
            stateObjects.loadedDrawables = loadedDrawables;
            render(stateObjects);
        }
    }

    @Override
    protected StateObjects loadState(String... data) {
        // data[0] is the login id from the intent and may be null; it is used both to fill in the
        // player's login and to pick the achievement record.
        String loginId = data[0];
        GladiatorApp app = (GladiatorApp)getApplicationContext();

        Log.d("d", "overview state loading");

        Player player = app.getPlayerState();
        World world = app.getWorldState();

        int slot = appState.getSlot();
        OpponentData opponentData = app.getOpponentState();

        // All three state objects must exist. Otherwise a warning is logged and null is returned,
        // which render treats as a signal to finish the activity.
        if (player != null && world != null && opponentData != null) {

            // The default opponent is created lazily from the world's hard and nightmare flags the
            // first time a save is loaded without one.
            if (opponentData.getDefaultOpponent() == null)
                opponentData.setDefaultOpponent(Seed.DefaultOpponent(world.isHardModeEnabled(), world.isNightmareModeEnabled()));

            Log.d("d", "overview state found");

            if(appState.isMultiplayer()) {
                Log.d("d", "fetching multiplayer data");
                // The opponent fetch is asynchronous: the bundle returned below does not wait for
                // it, and the callback writes the players into the application for the captured
                // slot.
                appState.getRemoteRepo().getMultiplayerPlayers(player.getHostId(), new ILoadMultiplayerPlayerRepositoryHandler() {
                    @Override
                    public void onMultiplayerPlayerRetrieved(ArrayList<OnlinePlayer> players) {
                        Log.d("d", "fetched multiplayer data");
                        appState.syncOnlineOpponents(players, slot);
                    }
                });
            }

            // A login id from the intent is adopted only when the player has none, so an existing
            // login is never overwritten.
            if (player.getLoginId() == null && loginId != null)
                player.setLoginId(loginId);

            // Every opponent, and the default opponent below, gets the world's nightmare flag on
            // each load, keeping them in step with the current difficulty.
            for(Opponent opp : opponentData.getOpponents())
                opp.setNightmareMode(world.isNightmareModeEnabled());

            if (opponentData.getDefaultOpponent() != null)
                opponentData.getDefaultOpponent().setNightmareMode(world.isNightmareModeEnabled());

            // The intent's login id is preferred when choosing the achievement record; the
            // player's own login id is the fallback.
            AchievementData loadedData = app.getAchievementState(loginId != null ? loginId : player.getLoginId());

            StateObjects stateObjects = new StateObjects(player, world, opponentData, loadedData);
            stateObjects.loadedDrawables = new ArrayList<>();

            Log.d("d", "overview settings done");

            // The animations are only generated on API 26 and later. On older devices the list
            // stays empty and renderConstructionBackdrop hides the construction view because it
            // needs three entries.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AnimationDrawable animEncampment = ConstructionAnimation.GenerateEncampment(this, player.getConstruction(), player, sizeType, !isPerformanceMode);
                AnimationDrawable animContextLeft = ConstructionAnimation.GenerateContextLeftBuildings(this, sizeType);
                AnimationDrawable animContextRight = ConstructionAnimation.GenerateContextRightBuildings(this, sizeType);

                // The insertion order matters: renderConstructionBackdrop reads index 0 as the
                // encampment and indexes 1 and 2 as the left and right context buildings.
                stateObjects.loadedDrawables.add(animEncampment);
                stateObjects.loadedDrawables.add(animContextLeft);
                stateObjects.loadedDrawables.add(animContextRight);
            }

            Log.d("d", "overview drawables loaded");

            return stateObjects;

        } else {
            Log.w("NULL_STATE", "WARNING PLAYER STATE NOT FOUND. SLOT NUMBER LOST?" + app.getStatus());
            return null;
        }
    }

    @Override
    protected void render(StateObjects stateObjects) {

        // A null bundle or any missing core object ends the screen; achievement data is not part
        // of this check.
        if (stateObjects == null
                    || stateObjects.player == null
                    || stateObjects.world == null
                    || stateObjects.opponentData == null) {
            Log.d("d", "overview exiting");
            finish();
            return;
        }

        Player player = stateObjects.player;
        World world = stateObjects.world;
        OpponentData opponentData = stateObjects.opponentData;
        AchievementData achievementData = stateObjects.achievementData;

        // Everything from the bundle is cached here, so the next onResume takes the render path
        // without calling loadState again.
        loadedLoginId = achievementData.getLoginId();
        loadedPlayer = player;
        loadedWorld = world;
        loadedOppData = opponentData;
        loadedData = achievementData;
        loadedDrawables = stateObjects.loadedDrawables;

        Log.d("d", "overview rendering");

        /////// New week ///////
        if(week != world.getWeek()) {
            // New week detected: for example, a cached week of 4 against a world week of 5 runs
            // the cloud sync and the rebel check once and stores 5. On the first render the cached
            // week is the intent value, which defaults to 0.
            week = world.getWeek();

            //Sync with cloud
            sync((GladiatorApp)getApplicationContext(), player, world, achievementData);

            //Show rebels info dialog
            showRebelsDialog(player, world);
        }

        //Setting up the achievement data
        if (achievementData != null) {
            // Applies the language, transition-animation and fullscreen preferences from the
            // achievement record to the application.
            loadSettings(achievementData);
        }

        /// Register multiplayer listeners
        if(appState.isMultiplayer()) {
            // Listeners are registered again on every render in multiplayer and removed in single
            // player; onDestroy also removes them.
            appState.registerMultiplayerListeners(appState.getSlot());
            Log.d("d", "overview register listeners");
        } else {
            appState.deleteMultiplayerListeners();
        }

        // Build intro dialog
        if(world.getWeek() == 1 && world.getTutorialStep() == 0) {
            // The intro dialog appears only in week 1 at tutorial step 0. Moving the step to 1
            // keeps it from showing again for this save, and only players who have not ascended
            // get the first guidance objective.
            showDialog();
            world.setTutorialStep(1);

            if(player.getAscensionLevel() < 1) {
                player.addObjective(new Objective(ObjectiveType.Guidance1));
            }
        }

        // Add Google data
        if(player.getLoginId() == null) {
            // Fills in the account info from the display name and the cached login id when the
            // player has no login id yet.
            player.setGoogleInfo(player.getDisplayName(), loadedLoginId);
        }

        // Defeated
        if (player.isDefeated()){
            // The defeat screen is launched, but the rest of render still runs underneath it.
            Log.d("d", "overview show defeat");
            Intent defeated = new Intent(this, DefeatedActivity.class);
            defeated.putExtra("week", world.getWeek());
            defeated.putExtra("influence", player.GetInfluence());
            startActivity(defeated);
        }

        // Decision
        Event veri = player.hasActiveDecision();
        Log.d("d", "overview check event");
        // A decision screen opens only once per decision id: eventDoneId remembers the last one
        // launched. When there is no decision, or the same one was already shown, pending
        // adventure results open instead.
        if(veri != null  && !veri.getId().equals(eventDoneId)) {
            eventDoneId = veri.getId();
            Log.d("d", "overview show decision");
            Intent decisionIntent = new Intent(this, DecisionActivity.class);
            decisionIntent.putExtra("eventId", veri.getId());
            startActivity(decisionIntent);
        } else {
            if(player.hasAdventureResults()) {
                Log.d("d", "overview show adventure");
                Intent adventureIntent = new Intent(this, AdventureActivity.class);
                startActivity(adventureIntent);
            }
        }

        /// Render right side layouts
        FrameLayout expeditionLayout = findViewById(R.id.layout_uprising);
        // Right-side indicators: the uprising icon set and the elections panel, which is shown
        // only while the player campaigns for either election.
        ImageView expeditionSymbol = findViewById(R.id.uprising_icon_backdrop);
        ImageView expeditionIcon = findViewById(R.id.uprising_icon);

        FrameLayout electionsLayout = findViewById(R.id.layout_elections);
        // Clearing the tints removes any color left on these panels from an earlier render or tap.
        electionsLayout.setBackgroundTintList(null);
        expeditionLayout.setBackgroundTintList(null);

        if(player.isCampaigningForElection() || player.isCampaigningForConsulElection()) {
            electionsLayout.setVisibility(View.VISIBLE);
        } else {
            electionsLayout.setVisibility(View.GONE);
        }

        // Turns off bitmap filtering so these scaled icons keep hard pixel edges; the same call is
        // repeated for most drawables in this class.
        expeditionSymbol.getDrawable().setFilterBitmap(false);
        expeditionIcon.getDrawable().setFilterBitmap(false);

        // The uprising panel is hidden only when expeditions are off and there are fewer than four
        // rogue gladiators, so four or more rogues show it even with expeditions disabled.
        if(!world.getExpeditionsEnabled() && world.GetRogueGladiators().size() < 4)
            expeditionLayout.setVisibility(View.GONE);
        else {

            // Warning symbol rule: the slave army is above 50, or it exceeds security by more than
            // 2, and at least one rogue exists. For example, an army of 30 against security 25
            // gives 28 > 25, so the symbol shows.
            if ( (world.getTotalSlaveArmySize() > 50 || world.getTotalSlaveArmySize() - 2 > player.GetSecurityTotal())
                    && world.GetRogueGladiators().size() > 0) {
                expeditionSymbol.setVisibility(View.VISIBLE);

                // Red alert rule: the army is above 100, or it exceeds security by more than 40,
                // and there are at least four rogues. For example, army 80 and security 35 gives
                // 40 > 35. Nothing in this method removes the red tint again.
                if ( (world.getTotalSlaveArmySize() > 100 || world.getTotalSlaveArmySize() - 40 > player.GetSecurityTotal())
                        && world.GetRogueGladiators().size() > 3) {
                    expeditionSymbol.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.accent_red1)));
                    expeditionIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.accent_red1)));
                }
            } else {
                expeditionSymbol.setVisibility(View.INVISIBLE);
            }

            expeditionLayout.setVisibility(View.VISIBLE);
        }


        // Give achievements
        if (player.getObjective(ObjectiveType.Pythia4) != null && player.getObjective(ObjectiveType.Pythia4).isCompleted()) {
            // The achievement follows from the completed fourth Pythia objective and is re-granted
            // on each render while that objective stays completed.
            achievementData.achieve(AchievementType.ConduitOfTheGods);
        }

        // Update pythia 3
        if(player.getObjective(ObjectiveType.Pythia3) != null && player.getObjective(ObjectiveType.Pythia3).isActive()) {
            // While the third Pythia objective is active, its progress is driven by the state of
            // the player's Neokoros gladiator.
            Gladiator neokoros = player.GetGladiatorByType(LegendaryGladiatorType.Neokoros);
            Objective pythia3 = player.getObjective(ObjectiveType.Pythia3);

            // If Neokoros is missing or dead, the second Pythia objective is reset to progress 0.
            // When it does not exist yet it is first added, at a cost of 10 denarii and 30
            // influence.
            if (neokoros == null || neokoros.IsDead()) {
                Objective pythia2 = player.getObjective(ObjectiveType.Pythia2);
                if(pythia2 == null) {
                    player.AddDenarii(-10);
                    player.AddInfluence(-30);
                    player.addObjective(new Objective(ObjectiveType.Pythia2));
                    pythia2 = player.getObjective(ObjectiveType.Pythia2);
                }

                pythia2.setProgress(0, player);
            } else {
                // Any of the four champion traits sets the primary progress; the pit champion
                // trait separately sets the secondary progress.
                if (neokoros.hasTrait(TraitType.JupiterChampion)
                        || neokoros.hasTrait(TraitType.VulcanChampion)
                        || neokoros.hasTrait(TraitType.AnnumChampion)
                        || neokoros.hasTrait(TraitType.BacchusChampion)) {
                    pythia3.setProgress(1, player);
                }

                if (neokoros.hasTrait(TraitType.PitChampion)) {
                    pythia3.setSecondaryProgress(1, player);
                }
            }
        }

        // Advance button
        renderAdvanceButton(world, player);

        // Set texts
        TextView textWeek = (TextView)findViewById(R.id.text_week);
        // Header figures: influence and denarii are formatted with %s, so they show exactly as
        // their getters return them.
        TextView textConstruct = (TextView)findViewById(R.id.text_construct);
        TextView textObjectives = (TextView)findViewById(R.id.objectives_info);
        TextView textInfluence = (TextView)findViewById(R.id.info_reputation);
        TextView textGold = (TextView)findViewById(R.id.info_denarii);
        textInfluence.setText(String.format("%s", player.GetInfluence()));
        textGold.setText(String.format("%s", player.GetDenarii()));


        // A rendered week below 1 is shown as week 0 instead of the world's value.
        if(this.week < 1) {
            textWeek.setText(getString(R.string.week) + " 0");
        } else {
            textWeek.setText(getString(R.string.week) + " " + Integer.toString(world.getWeek()));
        }

        TextView textMessages = (TextView)findViewById(R.id.messages_info);

        // The unread badge is capped: 12 unread messages display as "9+".
        int unreadMessages = player.AmountOfUnreadMessages();
        textMessages.setText((unreadMessages > 9 ? "9+" : Integer.toString(unreadMessages)));

        // Circle bookmarks
        textConstruct.setText(Integer.toString(player.getConstruction().canConstructAmount(player, achievementData)));
        // The badge circles show how many constructions are currently possible and how many
        // objectives are active.
        textObjectives.setText(Integer.toString(player.getActiveObjectives()));

        /// Render background, music and tooltips
        isPerformanceMode = (achievementData != null && achievementData.getPerformanceMode());

        // Set background
        initBackground();

        // Start music
        startMusic(achievementData);

        // Render tooltips
        renderTooltips(achievementData, player, world);

        // Achievements
        handleAchievements(achievementData, player, world);

        // Legends of Mars event
        if(achievementData.hasUpgrade(UpgradeType.LegendsOfMars)
                && !player.isLegendsOfMarsAdded()) {
            // The Legends of Mars event is scheduled once per player. From week 25 onward it lands
            // 6 weeks ahead, otherwise in week 25, and it moves one week later if that week
            // already holds a tournament event. For example, week 30 gives 36, or 37 if week 36 is
            // taken.
            int week = world.getWeek() >= 25 ? world.getWeek() + 6 : 25;
            week = world.getTournamentEventsByWeek(week).size() > 0 ? week + 1 : week;
            world.addTournamentEvent(Seed.SeedMarsTournamentEvent(opponentData, week));
            player.legendsOfMarsAdded();
        }

        /// Animations
        Log.d("d", "overview start backdrop render");
        // Construction backdrop
        renderConstructionBackdrop(player, stateObjects.loadedDrawables);

        //Story popup
        Story story = StoryFactory.getActiveStory(player, world, loadedOppData, achievementData);
        // The story button needs an active story with a resolvable initiator whose required
        // upgrade, if any, is owned.
        if(story != null && story.getInitiator(player, loadedOppData) != null && (story.upgradeRequired() == null || achievementData.hasUpgrade(story.upgradeRequired()))) {
            findViewById(R.id.story_button_layout).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.story_profile)).setImageResource(StoryFactory.getNeutralAnimationFor(story.getInitiator(player, opponentData)));

            // Speech bubble buildup
            if(isPerformanceMode) {
                ((ImageView)findViewById(R.id.speech_bubble)).setImageResource(R.drawable.speech_bubble_4);
            } else {
                // Outside performance mode the speech bubble plays its build-up animation;
                // performance mode shows the static fourth frame instead.
                AnimationDrawable speechBubble = (AnimationDrawable) getResources().getDrawable(R.drawable.speech_bubble_animation);
                ((ImageView)findViewById(R.id.speech_bubble)).setImageDrawable(speechBubble);
                speechBubble.start();
            }
        } else {
            findViewById(R.id.story_button_layout).setVisibility(View.GONE);
        }

        // Continue state checks
        Log.d("d", "overview check rerender");
        // Runs the multiplayer checks and updates the ascension bookmark; it is also the entry
        // point for refreshes after multiplayer updates.
        rerender();

        Log.d("d", "overview on resume ready");
    }

    /**
     * The button background is recreated on every call. Multiplayer readiness decides between a
     * greyed, disabled "waiting" state and the normal enabled state.
     */
    private void renderAdvanceButton(World world, Player player) {
        LinearLayout advanceLayout = (LinearLayout)findViewById(R.id.layout_advance);
        ImageView advanceIcon = (ImageView)findViewById(R.id.advance_icon);
        TournamentEvent tournamentEvent = world.getParticipatingTournament(player);
        TextView advanceText = (TextView)findViewById(R.id.advance_text);
        Drawable advanceButton = getDrawable(R.drawable.main_tp_advance_button);
        advanceButton.setFilterBitmap(false);
        advanceLayout.setBackground(advanceButton);

        // Once this player is marked ready in multiplayer, the button is disabled and tinted grey
        // with MULTIPLY mode until the ready flags are reset on advance.
        if(appState.isMultiplayer() && appState.isMultiPlayerReady()) {
            advanceText.setTextColor(getColor(R.color.Warmgray));
            advanceText.setText(getString(R.string.waiting));
            advanceLayout.setEnabled(false);
            advanceLayout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
            advanceLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledTransparantGray)));
        } else {
            advanceText.setTextColor(getColor(R.color.colorBlack));
            advanceText.setText(getString(R.string.advance));
            advanceLayout.setEnabled(true);
            advanceLayout.setBackgroundTintMode(null);
            advanceLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTransparant)));
        }

        // The battle icon is active when the player takes part in a tournament this week; in
        // multiplayer the player must also be attending it.
        if (tournamentEvent == null || (appState.isMultiplayer() && world.getAttendingTournament(player) == null)) {
            Drawable advanceIconPassive = getDrawable(R.drawable.main_icon_battle_passive);
            advanceIconPassive.setFilterBitmap(false);
            advanceIcon.setImageDrawable(advanceIconPassive);
        } else {
            Drawable advanceIconActive = getDrawable(R.drawable.main_icon_battle_active_v2);
            advanceIconActive.setFilterBitmap(false);
            advanceIcon.setImageDrawable(advanceIconActive);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The tooltip is closed and dropped when the screen stops; onResume creates a new manager.
        if(tooltip != null)
            tooltip.close();
        tooltip = null;

        Log.d("d", "overview stopping");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("d", "overview destroying");

        // Multiplayer listeners are removed when the activity is destroyed so they do not outlive
        // this screen.
        appState.deleteMultiplayerListeners();
    }

    // Other methods
    private void startMusic(AchievementData adata) {
        GladiatorApp app = (GladiatorApp)getApplicationContext();

        // Music is only started when the setting is on; a missing record or a disabled setting
        // leaves the current playback untouched.
        if(adata != null && adata.getMusic()) {

            app.startMusic(true);
        }
    }

    private void renderConstructionBackdrop(Player player, List<Drawable> allAnimations) {
        // Fewer than three animations, such as the empty list built on older Android versions,
        // hides the construction view.
        if(allAnimations == null || allAnimations.size() < 3) {
            findViewById(R.id.construction_animation).setVisibility(View.INVISIBLE);
            return;
        }

        int sizeBuildings = sizeType;

        // Any failure while reading the display metrics is swallowed, and the side then stays at
        // sizeType.
        try {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            DisplayMetrics displaymetrics = new DisplayMetrics();
            display.getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;

            // The side shrinks only on screens shorter than sizeType. The expression multiplies
            // and divides by the same value, so it equals the height: a 720-pixel screen gives a
            // 720 by 720 view.
            if(height < sizeType) {
                sizeBuildings = (height * sizeType) / sizeType;
            }
        } catch (Exception e) {}

        ImageView constructionView = findViewById(R.id.construction_animation);
        AnimationDrawable animEncampment = (AnimationDrawable) allAnimations.get(0);
        constructionView.setImageDrawable(animEncampment);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sizeBuildings, sizeBuildings);
        // -1 is RelativeLayout.TRUE, which centers the construction view inside its parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        constructionView.setLayoutParams(layoutParams);

        // In performance mode the encampment stays on its first frame; the two side animations are
        // assigned but not started here.
        if(!isPerformanceMode)
            animEncampment.start();

        ((ImageView)findViewById(R.id.construction_animation_context_left)).setImageDrawable((AnimationDrawable) allAnimations.get(1));
        ((ImageView)findViewById(R.id.construction_animation_context_right)).setImageDrawable((AnimationDrawable) allAnimations.get(2));
    }

    /**
     * Achievement checks are deferred by one second through a runnable that captures the player
     * and world from this render and reads savedAsc and appState when it runs.
     */
    private void handleAchievements(AchievementData adata, Player player, World world) {
        final OverviewActivity self = this;
        final AchievementData achievementData = adata;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Ascension levels above the maximum are clamped before any level comparison
                // below.
                if (player != null) {

                    // Clamp ascension level
                    if (player.getAscensionLevel() > Ascension.maxAscension())
                        player.setAscensionLevel(Ascension.maxAscension());

                    // The pending achievements are popped before the checks below run, so the
                    // toasts reflect only what was pending at this point.
                    ArrayList<Achievement> achievements = achievementData.popNewAchievements();
                    boolean sound = false;

                    // Progress achievements are only granted for worlds without custom settings.
                    if (!world.hasCustomSettings()) {
                        //Achieve Decanus
                        for (Gladiator gladiator : player.GetGladiators()) {
                            // Any gladiator at level 10 or above grants Decanus.
                            if (gladiator.getLevel() > 9)
                                achievementData.achieve(AchievementType.Decanus);
                        }

                        //Achieve Completionist
                        if (player.getInfluenceData().hasAllInfluenceOpportunities()) {
                            achievementData.achieve(AchievementType.Completionist);
                        }

                        //Achieve Elections
                        if (player.isElectedSenator()){
                            achievementData.achieve(AchievementType.WinSenateElections);
                        }

                        //Achieve fully built
                        if (player.getConstruction().getResidenceLevel() > 2
                                && player.getConstruction().getTrainingGroundLevel() > 1) {
                            achievementData.achieve(AchievementType.Builder);
                        }

                        //Achieve League domination
                        if (player.GetNumberOfLeagueTrophies(true) > 5) {
                            // More than five league trophies, that is six or more, grants the
                            // domination achievement.
                            achievementData.achieve(AchievementType.LeagueDomination);
                        }

                        //Achieve League sweep
                        if (player.GetLeagueSweep()) {
                            achievementData.achieve(AchievementType.LeagueSweep);
                        }

                        //Achieve Prophecy
                        if (StoryFactory.isStoryActive(player, StoryLine.GodsChosen)) {
                            Story story = StoryFactory.getStory(StoryLine.GodsChosen, player);
                            if(story != null && story.getProgress() == 5) {
                                achievementData.achieve(AchievementType.Prophecy);
                            }
                        }

                        //Achieve Cooperation
                        if (appState.isMultiplayer() && world.isSpartacusDefeated()) {
                            achievementData.achieve(AchievementType.Cooperation);
                        }
                    }

                    // Progress achievements
                    if (achievements.size() > 0)
                        sound = true;
                    // Each popped achievement gets its own long gold toast showing its name,
                    // description and gem reward; any toast also marks the harp sound to play.
                    for (Achievement achievement : achievements) {
                        Toast toast = Toasty.custom(
                                self,
                                getFormattedAchievementText(achievement.getName(), achievement.getDescription(), achievement.getGems()),
                                R.drawable.achievement_laurel_wreath,
                                R.color.colorGold,
                                Toast.LENGTH_LONG,
                                true, true);
                        // Toasts are centered with a 40-pixel vertical offset.
                        toast.setGravity(Gravity.CENTER, 0, 40);
                        toast.show();
                    }

                    // Only achieve ascension without custom settings
                    if(!world.hasCustomSettings() && player.getAscendedUnlocked()) {
                        // Add ascended beast
                        Beast ascendedBeast = player.GetBeastWithTrait(TraitType.Ascended);
                        // Ascension rewards need default world settings and unlocked ascension.
                        // The ascended beast is only stored with the Undying Loyalty upgrade.
                        if (ascendedBeast != null && achievementData.hasUpgrade(UpgradeType.UndyingLoyalty))
                            achievementData.setAscendedBeast(ascendedBeast);

                        // Ascension
                        Gladiator ascendedGladiator = player.GetGladiatorWithTrait(TraitType.Ascended);
                        // Each flag compares the player's level with the stored record. For
                        // example, a stored normal level of 3 and a player level of 3 sets
                        // achieved, and the record becomes 4 further below; hard and nightmare
                        // records only count when their mode is on.
                        boolean achieved = achievementData.getAscensionLevel() <= player.getAscensionLevel();
                        boolean hard = world.isHardModeEnabled() && player.getAscensionLevel() >= achievementData.getAscensionLevelHard();
                        boolean nightmare = world.isNightmareModeEnabled() && player.getAscensionLevel() >= achievementData.getAscensionLevelNightmare();

                        // Any ascension-eligible render by a multiplayer player with a host id
                        // grants the cooperative ascension achievement.
                        if (player.getHostId() != null && appState.isMultiplayer())
                            achievementData.achieve(AchievementType.AscendTogether);

                        // Prophecy
                        if (StoryFactory.isStoryActive(player, StoryLine.GodsChosen)) {
                            // Prophecy records: when the Gods Chosen story reaches progress 5, the
                            // record for the current mode becomes level + 1 if that is higher,
                            // with nightmare taking precedence over hard.
                            Story story = StoryFactory.getStory(StoryLine.GodsChosen, player);
                            if (story != null && story.getProgress() == 5) {
                                if (world.isNightmareModeEnabled()) {
                                    // For example, player level 3 with a nightmare prophecy record
                                    // of 3 stores 4 and grants DivineNightmare; level 2 would only
                                    // store 3.
                                    if (achievementData.getProphecyLevelNightmare() < player.getAscensionLevel() + 1) {
                                        achievementData.setProphecyLevelNightmare(player.getAscensionLevel() + 1);
                                        if (player.getAscensionLevel() >= 3)
                                            achievementData.achieve(AchievementType.DivineNightmare);
                                    }
                                } else if (world.isHardModeEnabled()) {
                                    if (achievementData.getProphecyLevelHard() < player.getAscensionLevel() + 1) {
                                        achievementData.setProphecyLevelHard(player.getAscensionLevel() + 1);
                                        if (player.getAscensionLevel() >= 3)
                                            achievementData.achieve(AchievementType.DivineHard);
                                    }
                                } else if (achievementData.getProphecyLevel() < player.getAscensionLevel() + 1) {
                                    // The normal-mode record follows the same rule when neither
                                    // hard nor nightmare mode is on.
                                    achievementData.setProphecyLevel(player.getAscensionLevel() + 1);
                                    if (player.getAscensionLevel() >= 3)
                                        achievementData.achieve(AchievementType.Divine);
                                }
                            }
                        }

                        // Ascension score with Gods Chosen bonus
                        int prophecyLevel = player.getAscensionLevel() + (world.isHardModeEnabled() ? 1 : 0) + (world.isNightmareModeEnabled() ? 1 : 0);
                        // The score adds one per enabled hard or nightmare mode, plus 1, plus 1
                        // for a finished Gods Chosen story. For example, level 4 in hard mode with
                        // the story done gives 4 + 1 + 0 + 1 + 1 = 7.
                        prophecyLevel += 1;

                        if (StoryFactory.isStoryActive(player, StoryLine.GodsChosen)) {
                            Story story = StoryFactory.getStory(StoryLine.GodsChosen, player);
                            if(story != null && story.getProgress() == 5) {
                                prophecyLevel += 1;
                            }
                        }

                        // Save data
                        if(achievementData.getLoginId() != null && prophecyLevel > savedAsc) {
                            // savedAsc is raised before the asynchronous lookup so that later
                            // renders with the same score do not start another lookup.
                            savedAsc = prophecyLevel;

                            Log.d("d", "fetching ascension data");
                            final int ascensionScore = prophecyLevel;
                            ((GladiatorApp)getApplicationContext()).getRemoteRepo().getMyAscensionScores(1, achievementData.getLoginId(), new IAscensionScoreRepositoryHandler() {
                                @Override
                                public void onAscensionScoresRetrieved(ArrayList<AscensionScore> scores) {
                                    Log.d("d", "fetched ascension data");

                                    // The score is saved when the remote best is lower, or equal
                                    // with a remote week at or after the player's week, or when
                                    // there is no remote score. For example, remote 6 in week 40
                                    // against local 6 in week 35 saves; a remote 7 does not.
                                    if(scores != null && scores.size() > 0 && scores.get(0) != null && (
                                            (scores.get(0).ascensionScore == ascensionScore && scores.get(0).week >= player.getWeek())
                                        || (scores.get(0).ascensionScore < ascensionScore))
                                    ) {
                                        ((GladiatorApp) getApplicationContext()).getRemoteRepo().saveAscensionScore(achievementData, player);
                                    } else if (scores == null || scores.size() == 0 || scores.get(0) == null) {
                                        ((GladiatorApp)getApplicationContext()).getRemoteRepo().saveAscensionScore(achievementData, player);
                                    }
                                }
                            });
                        }

                        // Unlock prophecy achievements
                        boolean godsChosenDone = StoryFactory.isStoryActive(player, StoryLine.GodsChosen) && (StoryFactory.getStory(StoryLine.GodsChosen, player) != null && StoryFactory.getStory(StoryLine.GodsChosen, player).getProgress() == 5);
                        // Radiance needs level 9, or level 8 with the Gods Chosen story finished,
                        // and is checked whether or not a new record was reached.
                        if(player.getAscensionLevel() >= 9 || (player.getAscensionLevel() >= 8 && godsChosenDone)) {
                            achievementData.achieve(AchievementType.Radiance);

                            if (world.isNightmareModeEnabled())
                                achievementData.achieve(AchievementType.RadianceNightmare);

                            if (world.isHardModeEnabled())
                                achievementData.achieve(AchievementType.RadianceHard);
                        }

                        // Achieve ascension
                        if (achieved || hard || nightmare) {
                            // Reached when the player's level meets at least one stored record.
                            achievementData.achieve(AchievementType.Ascension);

                            // Unlock prophecy achievements
                            if(player.getAscensionLevel() >= 4 || (player.getAscensionLevel() >= 3 && godsChosenDone)) {
                                // Divine needs level 4, or 3 with the story finished. Its hard
                                // variant depends on hard mode being on, not on the hard record
                                // being beaten.
                                achievementData.achieve(AchievementType.Divine);

                                if (nightmare)
                                    achievementData.achieve(AchievementType.DivineNightmare);

                                if (world.isHardModeEnabled())
                                    achievementData.achieve(AchievementType.DivineHard);
                            }

                            if(player.getAscensionLevel() >= 9 || (player.getAscensionLevel() >= 8 && godsChosenDone)) {
                                achievementData.achieve(AchievementType.Radiance);

                                if (world.isHardModeEnabled())
                                    achievementData.achieve(AchievementType.RadianceHard);

                                if (world.isNightmareModeEnabled())
                                    achievementData.achieve(AchievementType.RadianceNightmare);
                            }

                            // Storing level + 1 means each level toasts once. After level 3 the
                            // record is 4, so the next render at level 3 no longer counts as
                            // achieved.
                            if (achieved) {
                                achievementData.setAscensionLevel(player.getAscensionLevel() + 1);
                                if(ascendedGladiator != null)
                                    achievementData.setAscendedGladiator(ascendedGladiator);
                            }

                            // The hard and nightmare records and their ascended gladiators are
                            // stored independently of the normal record.
                            if (hard) {
                                if(ascendedGladiator != null)
                                    achievementData.setAscendedGladiatorHard(ascendedGladiator);
                                achievementData.setAscensionLevelHard(player.getAscensionLevel() + 1);
                            }

                            if (nightmare) {
                                if(ascendedGladiator != null)
                                    achievementData.setAscendedGladiatorNightmare(ascendedGladiator);
                                achievementData.setAscensionLevelNightmare(player.getAscensionLevel() + 1);
                            }

                            // Show notification
                            Toast toast = Toasty.custom(
                                    self,
                                    getFormattedAscensionText(player.getAscensionLevel() + 1, world),
                                    R.drawable.achievement_laurel_wreath,
                                    R.color.colorSoftRed,
                                    Toast.LENGTH_LONG,
                                    true, true);
                            // The ascension toast is centered like the achievement toasts and also
                            // triggers the sound.
                            toast.setGravity(Gravity.CENTER, 0, 40);
                            toast.show();
                            sound = true;

                            // Hands the updated record back to the application under this login
                            // id.
                            appState.setAchievementState(achievementData.getLoginId());
                        } else {
                            // Saving ascended gladiator
                            if (ascendedGladiator != null) {
                                // When no new level is reached, the stored ascended gladiator for
                                // each active mode is only replaced when its id differs from the
                                // current one.
                                if(!world.isHardModeEnabled() && (achievementData.getAscendedGladiator() == null || !ascendedGladiator.getId().equals(achievementData.getAscendedGladiator().getId())))
                                    achievementData.setAscendedGladiator(ascendedGladiator);

                                if(world.isHardModeEnabled() && (achievementData.getAscendedGladiatorHard() == null || !ascendedGladiator.getId().equals(achievementData.getAscendedGladiatorHard().getId())))
                                    achievementData.setAscendedGladiatorHard(ascendedGladiator);

                                if(world.isNightmareModeEnabled() && (achievementData.getAscendedGladiatorNightmare() == null || !ascendedGladiator.getId().equals(achievementData.getAscendedGladiatorNightmare().getId())))
                                    achievementData.setAscendedGladiatorNightmare(ascendedGladiator);
                            }
                        }
                    }

                    // The harp plays once per batch, and only when something was toasted and sound
                    // is enabled.
                    if (sound && achievementData.getSound()) {
                        SoundPlayer.playOnce(getApplicationContext(), R.raw.harp_ascending_short);
                    }
                }
            }
        };

        // The no-argument Handler binds to the looper of the calling thread, so the checks run one
        // second later on the UI thread that called render.
        Handler handler1 = new Handler();
        handler1.postDelayed(runnable, 1000);
    }

    /**
     * Builds the achievement toast text as a prefix plus title, then a description line, then a
     * "+N gems" line.
     */
    private CharSequence getFormattedAchievementText(String title, String description, int diamonds) {
        // Get text
        String founStr = getString(R.string.achieved_colon) + " ";
        String descStr = "\n" + description;
        String diamStr = "\n+" + diamonds + " " + getString(R.string.gems);

        // Set text configurations
        SpannableStringBuilder text = new SpannableStringBuilder(founStr).append(title).append(descStr).append(diamStr);
        // The length of prefix plus title marks where the bold, black headline ends. For example,
        // a 10-character prefix and a 6-character title give the range 0 to 16.
        int accessLenght = founStr.length() + title.length();
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, accessLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The gems line starts after the headline and the description, including its newline, and
        // is drawn at 0.8 size.
        text.setSpan(new RelativeSizeSpan(0.8f), accessLenght + descStr.length(), text.length(), 0);

        // Change colors
        text.setSpan(new ForegroundColorSpan(Color.argb(255, 85, 85, 85)), 0, text.length(), 0);
        // The whole text is first set to dark grey, and this black span is layered over the
        // headline range.
        text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, accessLenght, 0);

        return text;
    }

    private CharSequence getFormattedAscensionText(int level, World world) {
        // Get texts
        String title = String.format(getString(R.string.unlocked_ascension_level_x), level);
        // Nightmare takes precedence over hard for the mode suffix; normal mode adds nothing.
        String mode = world.isNightmareModeEnabled() ? " (" + getString(R.string.nightmare) + ")" : world.isHardModeEnabled() ? " (" + getString(R.string.hard) + ")" : "";
        title = title + mode;
        String desc = "\n" + getString(R.string.ascension_explanation);

        // Set text configurations
        SpannableStringBuilder text = new SpannableStringBuilder(title).append(desc);
        // Same layout as the achievement text, with a bold white title and a light grey, slightly
        // smaller explanation.
        int accessLenght = title.length();
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, accessLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new RelativeSizeSpan(0.8f), accessLenght + desc.length(), text.length(), 0);

        // Change colors
        text.setSpan(new ForegroundColorSpan(Color.argb(255, 225, 225, 225)), 0, text.length(), 0);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, accessLenght, 0);

        return text;
    }

    // Intent activities

    @Override
    public void onBackPressed() {
        // The system back action goes through Back, so it plays the same sound and stores the
        // state first.
        Back(null);
    }

    public void Back(View view) {
        UiSoundHandler soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if(soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Back);
        }

        // The state is stored under the cached login id before the screen closes.
        appState.setState(loadedLoginId);
        Log.d("d", "overview back");
        finish();
    }

    /**
     * Shows at most one tooltip. The conditions are checked in order and the first match wins, so
     * their order is the priority; when nothing matches the method returns without drawing.
     */
    private void renderTooltips(AchievementData data, Player player, World world) {
        View target = null;
        String text = "";
        ViewTooltip.Position position = ViewTooltip.Position.TOP;
        int customMargin = 0;

        // Any current popup is closed first, so it disappears even when no new tip qualifies.
        if(tooltip != null && player != null) {
            tooltip.close();

            // Objectives updated
            if (player.isObjectivesUpdated()) {
                // Updated objectives have the highest priority and point at the upgrades tab from
                // below.
                target = findViewById(R.id.layout_upgrades);
                position = ViewTooltip.Position.BOTTOM;
                text = getString(R.string.objective_updated_tip);
            }
            // Powerful glads
            else if (world.hasInterestingGladiators()) {
                target = findViewById(R.id.market_container);
                text = getString(R.string.powerful_gladiators_available);
                position = ViewTooltip.Position.TOP;

            }
            // Rare items market
            else if (world.hasInterestingItems()) {
                target = findViewById(R.id.market_container);
                text = getString(R.string.rare_items_available);
                position = ViewTooltip.Position.TOP;
            }
            // Gold info
            else if (player.GetDenarii() < 0 && !player.hasLoanActive() && player.getAvaillableInfluence() >= 10) {
                target = findViewById(R.id.layout_influence);
                text = getString(R.string.take_loan_tip);
            }
            // Influence check
            else if (player.expenses() > player.income() && !player.hasTrainingSessionActive() && player.getAvaillableInfluence() >= 24) {
                target = findViewById(R.id.layout_influence);
                text = getString(R.string.public_training_tip);
            }
            // Gladiator check
            else if (player.GetGladiators().size() == 0 && player.GetHealthyBeasts().size() == 0) {
                target = findViewById(R.id.market_container);
                text = getString(R.string.market_gladiators_tip);
            }
            // Gladiator check
            else if (player.AnyGladiatorActionsRequired()) {
                target = findViewById(R.id.ludus_container);
                text = getString(R.string.gladiator_improvements_tip);
            }
            // Unassigned slaves
            else if (player.hasUnassignedSlaves()) {
                target = findViewById(R.id.layout_denarii);
                text = getString(R.string.new_slaves_tip);
                position = ViewTooltip.Position.BOTTOM;
            }
            // Register tournament
            else if (world.getParticipatingTournament(player) == null &&
                    (player.GetHealthyGladiators().size() > 0 || player.GetHealthyBeasts().size() > 0)) {
                // The registration tip appears when the player is in no tournament this week but
                // has a healthy gladiator or beast.
                target = findViewById(R.id.arena_container);
                text = getString(R.string.register_tournament_tip);
            }
            // Influence check
            else if (player.getAvaillableInfluence() >= 25 &&
                    ((player.getAscensionLevel() < 2 || player.getAvaillableInfluence() > 30) &&
                            player.getAllocatedInfluence() == 0) ) {
                target = findViewById(R.id.layout_influence);
                text = getString(R.string.use_influence_tip);
                position = ViewTooltip.Position.BOTTOM;

            }
            // Slaves check
            else if (player.GetSlaves() < 3 && player.GetDenarii() > 300 &&  week > 1) {
                target = findViewById(R.id.layout_denarii);
                text = getString(R.string.purchase_slaves_tip);
                position = ViewTooltip.Position.BOTTOM;
            }
            // Influence check
            else if (player.getAvaillableInfluence() > 20
                    && !player.hasTrainingSessionActive()
                    && !player.hasInfluenceHintBeenShown()) {
                target = findViewById(R.id.layout_influence);
                text = getString(R.string.activate_influence_tip);
                position = ViewTooltip.Position.BOTTOM;
                player.influenceHintShown();
            }
            // Escaped gladiator pillage check
            else if ( world.getExpeditionsEnabled()
                    && player.getExpedition() == null
                    && player.GetDenarii() >= 250
                    && player.GetSecurityTotal() * 2 < world.getTotalSlaveArmySize()
                    && world.GetRogueGladiators().size() > 0) {
                target = findViewById(R.id.layout_uprising);
                text = getString(R.string.escaped_glad_pillaging_tip);
                position = ViewTooltip.Position.BOTTOM;
            }
            // Security check
            else if (player.GetDenarii() >= 100
                    && world.isRaidsEnabled()
                    && player.GetSecurityTotal() < world.getTotalSlaveArmySize()
                    && (player.GetUnassignedSlaves() > 0 || (player.getAvailableSlaves() > 0 && player.GetDenarii() > 120))) {
                target = findViewById(R.id.layout_denarii);
                text = getString(R.string.increase_security_tip);
                position = ViewTooltip.Position.BOTTOM;
            }
            // Weapon Market check
            else if (player.GetDenarii() >= 150
                    && player.getWeapons().size() == 0
                    && world.getWeapons().size() > 0) {
                // Suggests the weapon market when the player owns no weapons, has at least 150
                // denarii and the world has weapons for sale.
                target = findViewById(R.id.market_container);
                text = getString(R.string.purchase_weapon_tip);
                position = ViewTooltip.Position.TOP;
            }
            // Mounts and Market check
            else if (player.GetDenarii() > 500
                    && player.getMounts().size() == 0
                    && player.hasStableEffects()
                    && world.getMounts().size() > 0) {
                target = findViewById(R.id.market_container);
                text = getString(R.string.mounts_available_market);
                position = ViewTooltip.Position.TOP;
            }
            // Tournament next check
            else if (world.getParticipatingTournament(player) != null) {
                // The wrap-up tip points left at the continue button with an extra margin of 150.
                target = findViewById(R.id.button_continue);
                text = getString(R.string.wrap_up_week_tip);
                position = ViewTooltip.Position.LEFT;
                customMargin = 150;
            }
            // Messages check
            else if (player.unreadMessages() && !player.isObjectivesUpdated()) {
                // Unread messages are the last resort; any other case returns without a tooltip.
                target = findViewById(R.id.layout_messages);
                text = getString(R.string.new_messages_excl);
                position = ViewTooltip.Position.BOTTOM;
            }  else {
                // Returning here skips drawing, but the closed popup above stays closed.
                return;
            }

            // Draw
            if(!data.getHideTooltips())
                tooltip.show(target, position, text, customMargin);
        }
    }

    /**
     * Replaces the backgrounds and icons of the tabs, bars and flairs with fresh drawables that
     * have bitmap filtering turned off. Each view is looked up and guarded by a null check before
     * use.
     */
    public void fixAndroidFilter() {
        View layoutEstate = findViewById(R.id.layout_estate);
        if(layoutEstate != null) {
            Drawable bgBookmark = getResources().getDrawable(R.drawable.main_tp_tab1);
            bgBookmark.setFilterBitmap(false);
            layoutEstate.setBackground(bgBookmark);
            // Clearing the tint keeps any color tint from showing over the tab background.
            layoutEstate.setBackgroundTintList(null);  // To prevent it from coloring the background

            ImageView estateIcon = layoutEstate.findViewById(R.id.estate_icon);
            if(estateIcon != null) {
                Drawable iconBookmark = getResources().getDrawable(R.drawable.main_icon_estate_v7);
                iconBookmark.setFilterBitmap(false);
                estateIcon.setImageDrawable(iconBookmark);
            }

            View estateCircle = layoutEstate.findViewById(R.id.estate_circle);
            if(estateCircle != null) {
                Drawable bgCircle = getResources().getDrawable(R.drawable.main_icon_circle_paper4);
                bgCircle.setFilterBitmap(false);
                estateCircle.setBackground(bgCircle);
            }

            // The estate badge circle stays visible until the cached player has constructed
            // something.
            if (loadedPlayer != null && loadedPlayer.hasConstructed()) {
                estateCircle.setVisibility(View.GONE);
            } else {
                estateCircle.setVisibility(View.VISIBLE);
            }
        }

        View layoutEvents = findViewById(R.id.layout_events);
        if(layoutEvents != null) {
            Drawable bgBookmark = getResources().getDrawable(R.drawable.main_tp_tab2);
            bgBookmark.setFilterBitmap(false);
            layoutEvents.setBackground(bgBookmark);
            layoutEvents.setBackgroundTintList(null);
        }

        View layoutDenarii = findViewById(R.id.layout_denarii);
        if(layoutDenarii != null) {
            Drawable bgBookmark = getResources().getDrawable(R.drawable.main_tp_tab3);
            bgBookmark.setFilterBitmap(false);
            layoutDenarii.setBackground(bgBookmark);

            ImageView goldIcon = layoutDenarii.findViewById(R.id.gold_icon);
            // As with the other tabs, the tint is cleared so the coin tab shows its drawable in
            // its own colors.
            layoutDenarii.setBackgroundTintList(null);
            if(goldIcon != null) {
                Drawable iconBookmark = getResources().getDrawable(R.drawable.coin_small);
                iconBookmark.setFilterBitmap(false);
                goldIcon.setImageDrawable(iconBookmark);
            }
        }

        View layoutAdvanceContainer = findViewById(R.id.layout_advance_container);
        if(layoutAdvanceContainer != null) {
            Drawable advanceCradle = getResources().getDrawable(R.drawable.main_tp_cradle);
            advanceCradle.setFilterBitmap(false);
            layoutAdvanceContainer.setBackground(advanceCradle);
        }
        View layoutAdvance = findViewById(R.id.layout_advance);
        if(layoutAdvance != null) {
            // renderAdvanceButton replaces this background again on each render with its own copy.
            Drawable advanceButton = getResources().getDrawable(R.drawable.main_tp_advance_button);
            advanceButton.setFilterBitmap(false);
            layoutAdvance.setBackground(advanceButton);
        }

        View layoutInfluence = findViewById(R.id.layout_influence);
        if(layoutInfluence != null) {
            Drawable bgBookmark = getResources().getDrawable(R.drawable.main_tp_tab4);
            bgBookmark.setFilterBitmap(false);
            layoutInfluence.setBackground(bgBookmark);
            layoutInfluence.setBackgroundTintList(null);

            ImageView infIcon = layoutInfluence.findViewById(R.id.influence_icon);
            if(infIcon != null) {
                Drawable iconBookmark = getResources().getDrawable(R.drawable.influence_icon_v4);
                iconBookmark.setFilterBitmap(false);
                infIcon.setImageDrawable(iconBookmark);
            }
        }

        View layoutMessages = findViewById(R.id.layout_messages);
        if(layoutMessages != null) {
            Drawable bgBookmark = getResources().getDrawable(R.drawable.main_tp_tab5);
            bgBookmark.setFilterBitmap(false);
            layoutMessages.setBackground(bgBookmark);
            layoutMessages.setBackgroundTintList(null);

            ImageView mesIcon = layoutMessages.findViewById(R.id.messages_icon);
            if(mesIcon != null) {
                Drawable iconBookmark = getResources().getDrawable(R.drawable.main_icon_messages_v3);
                iconBookmark.setFilterBitmap(false);
                mesIcon.setImageDrawable(iconBookmark);
            }

            View layoutMessagesCircle = layoutMessages.findViewById(R.id.messages_circle_container);
            if(layoutMessagesCircle != null) {
                Drawable bgCircle = getResources().getDrawable(R.drawable.main_icon_pill_paper4);
                bgCircle.setFilterBitmap(false);
                layoutMessagesCircle.setBackground(bgCircle);
            }
        }

        View layoutUpgrades = findViewById(R.id.layout_upgrades);
        if(layoutUpgrades != null) {
            Drawable bgBookmark = getResources().getDrawable(R.drawable.main_tp_tab6);
            bgBookmark.setFilterBitmap(false);
            layoutUpgrades.setBackground(bgBookmark);
            layoutUpgrades.setBackgroundTintList(null);
        }

        View bottombar = findViewById(R.id.main_bottombar);
        if(bottombar != null) {
            Drawable bgbottombar = getResources().getDrawable(R.drawable.main_bb);
            bgbottombar.setFilterBitmap(false);
            bottombar.setBackground(bgbottombar);
        }

        View flair1 = findViewById(R.id.main_flair1);
        if(flair1 != null) {
            Drawable fl1 = getResources().getDrawable(R.drawable.main_flair1);
            fl1.setFilterBitmap(false);
            flair1.setBackground(fl1);
        }
        View flair2 = findViewById(R.id.main_flair2);
        if(flair2 != null) {
            Drawable fl2 = getResources().getDrawable(R.drawable.main_flair2);
            fl2.setFilterBitmap(false);
            flair2.setBackground(fl2);
        }

        View layoutLudus = findViewById(R.id.ludus_container);
        if(layoutLudus != null) {
            Drawable bgBookmark = getResources().getDrawable(R.drawable.main_tab_ludus);
            bgBookmark.setFilterBitmap(false);
            layoutLudus.setBackground(bgBookmark);
            layoutLudus.setBackgroundTintList(null);
        }

        View layoutMarket = findViewById(R.id.market_container);
        if(layoutMarket != null) {
            Drawable bgBookmark = getResources().getDrawable(R.drawable.main_tab_market);
            bgBookmark.setFilterBitmap(false);
            layoutMarket.setBackground(bgBookmark);
            layoutMarket.setBackgroundTintList(null);
        }

        View layoutArena = findViewById(R.id.arena_container);
        if(layoutArena != null) {
            Drawable bgBookmark = getResources().getDrawable(R.drawable.main_tab_arena);
            bgBookmark.setFilterBitmap(false);
            layoutArena.setBackground(bgBookmark);
            layoutArena.setBackgroundTintList(null);
        }

        View layoutIntrigue = findViewById(R.id.intrigue_container);
        if(layoutIntrigue != null) {
            Drawable bgBookmark = getResources().getDrawable(R.drawable.main_tab_intrigue);
            bgBookmark.setFilterBitmap(false);
            layoutIntrigue.setBackground(bgBookmark);
            layoutIntrigue.setBackgroundTintList(null);
        }
    }

    @Override
    public void Events(View view) {
        // While the advancing flag is set, a tab tap is consumed only to clear the flag, and no
        // screen opens. The same guard starts every tab handler below.
        if(advancing) { advancing = false; return; }

        UiSoundHandler soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if(soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Tab);
        }

        // The tapped view is tinted grey as pressed feedback before the screen opens.
        view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        Intent intent = new Intent(this, EventsActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the uprising screen with the same guard, sound and grey feedback as the other tabs.
     */
    public void Uprising(View view) {
        if(advancing) { advancing = false; return; }

        UiSoundHandler soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if(soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Tab);
        }

        view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        Intent intent = new Intent(this, UprisingActivity.class);
        startActivity(intent);
    }

    @Override
    public void Messages(View view) {
        if(advancing) { advancing = false; return; }

        UiSoundHandler soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if(soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Tab);
        }

        view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        Intent intent = new Intent(this, MessageActivity.class);
        startActivity(intent);
    }

    public void Slaves(View view) {
        if(advancing) { advancing = false; return; }

        UiSoundHandler soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if(soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Tab);
        }

        view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        Intent intent = new Intent(this, FinancesActivity.class);
        startActivity(intent);
    }

    public void Objectives(View view) {
        if(advancing) { advancing = false; return; }

        UiSoundHandler soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if(soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Tab);
        }

        view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        Intent intent = new Intent(this, ObjectivesActivity.class);
        // Objectives and Construction open for a result with request code 1, so onActivityResult
        // can react to an ascension or to a finished construction.
        startActivityForResult(intent, 1);
    }

    public void Construction(View view) {
        if(advancing) { advancing = false; return; }

        UiSoundHandler soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if(soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Tab);
        }

        view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        Intent intent = new Intent(this, ConstructionActivity.class);
        startActivityForResult(intent, 1);
    }

    public void Influence(View view) {
        if(advancing) { advancing = false; return; }

        UiSoundHandler soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if(soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Tab);
        }

        view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        Intent intent = new Intent(this, InfluenceActivity.class);
        startActivity(intent);
    }

    public void Elections(View view) {
        if(advancing) { advancing = false; return; }

        UiSoundHandler soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if(soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Tab);
        }

        view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        Intent intent = new Intent(this, ElectionsActivity.class);
        startActivity(intent);
    }

    @Override
    public void rerender() {
        // All multiplayer handling runs only in multiplayer; the bookmark update at the end runs
        // in both modes.
        if(appState.isMultiplayer()) {
            // A pending exit request is consumed and ends this screen before any state is touched.
            if(appState.getExitToMain()) {
                appState.setExitToMain(false);
                finish();
                return;
            }

            // Reload on any sort of update
            loadedWorld = appState.getWorldState();
            // The cache is reloaded from the application on every call, so updates from other
            // players are rendered.
            loadedPlayer = appState.getPlayerState();
            loadedOppData = appState.getOpponentState();

            // Set week number right
            if(loadedPlayer.getWeek() <= 1) {
                // While the player's week is 1 or below, it is aligned with the world's week. A
                // non-host may then have its custom gladiator placed in the shop, and a successful
                // placement is saved with the CustomGlad action.
                loadedPlayer.setWeek(loadedWorld.getWeek());

                // Retrieve custom player gladiator info
                boolean added = appState.isMultiplayer() && !loadedPlayer.isHost() && loadedWorld.setCustomGladiatorInShop(loadedData, loadedPlayer);
                if(added) {
                    appState.saveMultiplayer(loadedPlayer.getLoginId(), MultiplayerActionType.CustomGlad);
                }
            }

            // Re-render advance button for changed multi player status
            renderAdvanceButton(loadedWorld, loadedPlayer);

            // Check if host from last round was taken over
            if(!loadedPlayer.isHost()) {
                Player onlinePlayerHost = loadedOppData.getOnlinePlayerById(loadedPlayer.getHostId());
                if (onlinePlayerHost != null && onlinePlayerHost.isDefeated()) {
                }
            }

            // Host takeover: when a defeated opponent is the host and this player is not, this
            // player's id becomes the host id locally and on every online opponent. Each change is
            // saved with the TakeHost action.
            if(loadedOppData.getOnlineOpponents() != null && loadedOppData.getOnlineOpponents().size() > 0) {
                // Update host data if defeated (first one takes over)
                boolean allDefeated = true;
                for (Player player : loadedOppData.getOnlineOpponents()) {
                    if (player.isDefeated()) {
                        if (player.isHost() && !loadedPlayer.isHost()) {
                            loadedPlayer.setHostId(loadedPlayer.GetId());

                            // Update all the other players too
                            for(Player oPlayer : loadedOppData.getOnlineOpponents()) {
                                oPlayer.setHostId(loadedPlayer.GetId());
                                appState.saveOnlinePlayer(oPlayer.getLoginId(), oPlayer, MultiplayerActionType.TakeHost);
                            }

                            appState.saveMultiplayer(loadedPlayer.getLoginId(), MultiplayerActionType.TakeHost);
                        }
                    } else {
                        allDefeated = false;
                    }
                }

                // Devastation needs every online opponent defeated and a rendered week above 20.
                if(allDefeated && week > 20) {
                    appState.getAchievementState(loadedPlayer.getLoginId()).achieve(AchievementType.Devastation);
                }
            }

            // Continue to next round checks
            checkMultiplayerProgress();

            // Advance - Move to battle or report
            if(appState.getOpponentState().getOnlineOpponents() != null && ((loadedPlayer.isHost() && appState.isAllMultiPlayerReady()) || (appState.getTournamentStep() >= loadedWorld.getWeek()))
                    && !advancing) {
                // The turn advances when this host sees everyone ready, or when the tournament
                // step has reached the world's week. The advancing flag keeps later refreshes from
                // advancing a second time.
                Log.d("d", "overview next turn triggered");
                advancing = true;
                // Tournaments for the week are seeded before either path runs; the host also
                // resolves them for everyone.
                loadedWorld.SeedWeekTournaments(loadedPlayer, loadedOppData, loadedData);

                if(loadedPlayer.isHost()) {
                    advanceAsHost(loadedPlayer, loadedWorld, loadedOppData);
                } else {
                    advanceAsPlayer(loadedPlayer, loadedWorld, loadedOppData);
                }
            }
        }

        // In multiplayer the bookmark shows the friends icon, green once all other players are
        // ready. In single player it shows the icon for the ascension level and is hidden at level
        // 0.
        if(appState.isMultiplayer()) {
            findViewById(R.id.ascension_bookmark).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ascension_icon)).setImageResource(R.drawable.friends_icon);

            if(appState.isAllOtherMultiPlayerReady())
                ((ImageView) findViewById(R.id.ascension_icon)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.accent_green1)));
            else
                ((ImageView) findViewById(R.id.ascension_icon)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.Paper4)));

            ((ImageView) findViewById(R.id.ascension_icon)).getDrawable().setFilterBitmap(false);
        } else if (loadedPlayer.getAscensionLevel() > 0) {
            findViewById(R.id.ascension_bookmark).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ascension_icon)).setImageResource(Ascension.getAscensionIcon(Ascension.getAscensionTypeForLevel(loadedPlayer.getAscensionLevel())));
            ((ImageView) findViewById(R.id.ascension_icon)).getDrawable().setFilterBitmap(false);
        } else {
            findViewById(R.id.ascension_bookmark).setVisibility(View.GONE);
        }
    }

    private void checkMultiplayerProgress() {
        // A non-host whose week is behind the world and who has no pending decision catches up by
        // resolving its own week locally and then moving on to the result flow.
        if(loadedPlayer.getWeek() < loadedWorld.getWeek() && !loadedPlayer.isHost() && loadedPlayer.hasActiveDecision() == null) {
            Log.d("d", "overview player state behind, resolve week");
            new WeekResolver((GladiatorApp)getApplicationContext()).ResolvePlayerWeek(getString(R.string.roman_names));
            ResultActivity.goNext(loadedPlayer, loadedWorld, this);
        }
    }

    private void advanceAsPlayer(Player player, World world, OpponentData opponentData) {
        appState.resetMultiplayerReady();
        player.prepForNewWeek();
        mpAdvance(player, world);
    }

    /**
     * The host prepares the week, clears the ready flags, resolves all tournaments for the listed
     * attendants and saves the results so the other players can read them; the player path only
     * prepares the week and clears the flags.
     */
    private void advanceAsHost(Player player, World world, OpponentData opponentData) {
        player.prepForNewWeek();
        appState.resetMultiplayerReady();
        ArrayList<String> tournamentAttendants = appState.getTournamentInfoIds();
        ArrayList<Tournament> tournamentInfo = world.resolveMultiplayerTournaments(player, opponentData, loadedData, tournamentAttendants);
        appState.saveMultiplayerTournament(tournamentInfo, player.getLoginId(), player.GetId(), player.getHostId());
        mpAdvance(player, world);
    }

    /**
     * The state is stored first. A resolved attended tournament is dropped, and the final report
     * opens when nothing is left to fight or when results for the tournament already exist;
     * otherwise the battle screen opens.
     */
    private void mpAdvance(Player player, World world) {
        appState.setState(player.getLoginId());

        TournamentEvent tournamentEvent = world.getAttendingTournament(player);

        if(tournamentEvent != null && tournamentEvent.hasBeenResolved()) {
            tournamentEvent.setAttending(player, false);
            tournamentEvent = null;
        }

        if(tournamentEvent == null || appState.getTournamentInfo(tournamentEvent.getId()) != null) {
            Intent intent = new Intent(this, TournamentFinalReportActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, TournamentBattleActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Handles the main advance button; it does nothing until a player and a world are cached.
     */
    public void Advance(View view) {
        GladiatorApp app = (GladiatorApp)getApplicationContext();

        if(loadedPlayer == null || loadedWorld == null) return;

        UiSoundHandler soundHandler = ((GladiatorApp) getApplicationContext()).getSoundHandler();
        if(soundHandler != null) {
            soundHandler.playUiSound(SoundEffectType.Press);
        }

        // Pressing advance completes the fifth guidance objective while it is active.
        Objective guidance = loadedPlayer.getObjective(ObjectiveType.Guidance5);
        if(guidance != null && guidance.isActive()) {
            guidance.setProgress(1, loadedPlayer);
        }

        // In multiplayer the button only marks this player ready and refreshes; the turn itself
        // advances in rerender.
        if(app.isMultiplayer()) {
            app.multiplayerReady();

            renderAdvanceButton(loadedWorld, loadedPlayer);
            rerender();
        } else {
            // The advancing flag works as a lock: a second tap while it is set only clears it and
            // returns, and the next tap advances again.
            if (advancing) {
                advancing = false;
                return;
            }

            advancing = true;

            // Save achievements and save game
            AchievementData achievementData = ((GladiatorApp) getApplicationContext()).getAchievementState(loadedPlayer.getLoginId());
            // Achievements are saved to the cloud only when the record exists and the player has a
            // login id; the game state is then stored and synced.
            if (achievementData != null && loadedPlayer.getLoginId() != null) {
                ((GladiatorApp) getApplicationContext()).saveAchievementDataToCloud(achievementData);
            }
            app.setState(loadedLoginId);

            sync(app, loadedPlayer, loadedWorld, loadedData);

            TournamentEvent tournamentEvent = loadedWorld.getAttendingTournament(loadedPlayer);

            // An attended tournament that is already resolved stops counting as attended before
            // the week's tournaments are seeded.
            if (tournamentEvent != null && tournamentEvent.hasBeenResolved()) {
                tournamentEvent.setAttending(loadedPlayer, false);
                tournamentEvent = null;
            }

            loadedWorld.SeedWeekTournaments(loadedPlayer, loadedOppData, loadedData);

            // Fighting requires an unresolved attended tournament and an active tournament after
            // seeding; tournaments are resolved before the battle screen opens.
            if (tournamentEvent != null && loadedWorld.getActiveTournament(true) != null) {
                resolveTournaments();

                Intent intent = new Intent(this, TournamentBattleActivity.class);
                startActivity(intent);
            } else {
                // Events are looked up by the rendered week, while eligibility uses the world's
                // week. For example, in week 12 an event with a healthy eligible gladiator opens
                // the colosseum with the advancing extra and returns without resolving anything.
                List<TournamentEvent> tes = loadedWorld.getTournamentEventsByWeek(week);
                for(TournamentEvent event : tes) {
                    if(loadedPlayer.GetHealthyActiveGladiatorsForTournament(event.getTournamentType(), loadedWorld.getWeek()).size() > 0) {
                        // Check for viewing colosseum
                        if(loadedWorld.getWeek() < 50) {
                            Intent intent = new Intent(this, ColosseumActivity.class);
                            intent.putExtra("advancing", true);
                            startActivity(intent);
                            return;
                        }

                        break;
                    }
                }

                // From week 50 on, or when no event has an eligible gladiator, tournaments are
                // resolved directly and the final report opens.
                resolveTournaments();
                Intent intent = new Intent(this, TournamentFinalReportActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * The week is prepared before the world resolves its tournaments, matching the order the host
     * uses in multiplayer.
     */
    public void resolveTournaments() {
        loadedPlayer.prepForNewWeek();
        loadedWorld.resolveTournaments(loadedPlayer, loadedOppData, loadedData);
    }

    public void showStartupHint() {
        // Marks the hint as shown and opens a transparent dialog with a randomly chosen hint,
        // closed by its continue button.
        hintShown = true;
        final Dialog dialog = new Dialog(this, R.style.GmDialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.hints_dialog);
        dialog.show();

        HintType type = HintFactory.getRandomHint(new Random());

        TextView title = dialog.findViewById(R.id.title);
        title.setText(R.string.have_a_hint);
        TextView body = dialog.findViewById(R.id.body);
        body.setText(HintFactory.getHintDescriptResource(type));

        dialog.findViewById(R.id.extra_button).setVisibility(View.VISIBLE);
        ((TextView)dialog.findViewById(R.id.extra_button_text)).setText(R.string.continue_game);
        dialog.findViewById(R.id.extra_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The intro dialog also sets hintShown. Players who have not ascended get the welcome text and
     * a button to the objectives; ascended players get the ascension text, no extra button, and
     * the bar pushed back with negative translation Z.
     */
    public void showDialog() {
        hintShown = true;
        final Dialog dialog = new Dialog(this, R.style.GmDialog);
        dialog.setContentView(R.layout.simple_dialog_epic);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        LinearLayout bar = (LinearLayout)dialog.findViewById(R.id.bottom_bar);
        LinearLayout baker = (LinearLayout)dialog.findViewById(R.id.background_container);

        if(loadedPlayer.getAscensionLevel() < 1) {
            TextView title = dialog.findViewById(R.id.title);
            title.setText(R.string.welcome_to_capua);
            TextView body = dialog.findViewById(R.id.body);
            body.setText(R.string.intro_dialog_body_1);
            TextView body2 = dialog.findViewById(R.id.body_2);
            body2.setText(R.string.intro_dialog_body_2);

            dialog.findViewById(R.id.extra_button).setVisibility(View.VISIBLE);
            bar.setBackground(getDrawable(R.drawable.stone_options));
            ((TextView)dialog.findViewById(R.id.extra_button_text)).setText(R.string.go_to_objectives);
            final OverviewActivity self = this;
            dialog.findViewById(R.id.extra_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    Intent intent = new Intent(self, ObjectivesActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            bar.setTranslationZ(-100);
            bar.setBackground(getDrawable(R.drawable.stone_continue));
            dialog.findViewById(R.id.extra_button).setVisibility(View.GONE);
            TextView title = dialog.findViewById(R.id.title);
            title.setText(R.string.the_ascent_begins);
            TextView body = dialog.findViewById(R.id.body);
            body.setText(R.string.reality_warps_ascension);
            TextView body2 = dialog.findViewById(R.id.body_2);
            body2.setText(R.string.ascended_joins_you_again);
        }

        bar.getBackground().setFilterBitmap(false);
        baker.getBackground().setFilterBitmap(false);

        ((TextView)dialog.findViewById(R.id.body_2)).setTextColor(getColor(R.color.accent_green1));
        dialog.findViewById(R.id.body_line).setVisibility(View.VISIBLE);

        ((TextView)dialog.findViewById(R.id.body_2)).setVisibility(View.VISIBLE);

        dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    public void showRebelsDialog(Player player, World world) {
        // The rebel dialog appears only in week 25 for a player who has never ascended and has no
        // expedition, using the same army threshold as the warning symbol but needing at least
        // three rogues. render calls it only when a new week is detected.
        if(world.getWeek() == 25 && player.getAscensionLevel() == 0 && player.getExpedition() == null
                && (world.getTotalSlaveArmySize() > 50 || world.getTotalSlaveArmySize() - 2 > player.GetSecurityTotal())
                && world.GetRogueGladiators().size() > 2) {

            final Dialog dialog = new Dialog(this, R.style.GmDialog);
            dialog.setContentView(R.layout.simple_dialog);
            dialog.show();

            TextView title = dialog.findViewById(R.id.title);
            title.setText(R.string.rebel_gladiators);
            TextView body = dialog.findViewById(R.id.body);
            body.setText(R.string.intro_rebels);
            TextView body2 = dialog.findViewById(R.id.body_2);

            body2.setText(R.string.intro_rebels_body_2);
            ((TextView)dialog.findViewById(R.id.body_2)).setTextColor(getColor(R.color.accent_green1));
            dialog.findViewById(R.id.extra_button).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.body_line).setVisibility(View.VISIBLE);
            ((TextView)dialog.findViewById(R.id.body_2)).setVisibility(View.VISIBLE);

            ((TextView)dialog.findViewById(R.id.extra_button_text)).setText(R.string.go_to_uprising);
            final OverviewActivity self = this;
            dialog.findViewById(R.id.extra_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    Intent intent = new Intent(self, UprisingActivity.class);
                    startActivity(intent);
                }
            });

            dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }

    }

    /**
     * The menu dialog offers three actions: leave this screen, open a community web page in a
     * browser, or open the about screen; a close button dismisses it.
     */
    public void Menu(View view) {
        final Dialog dialog = new Dialog(this, R.style.GmDialog);
        dialog.setContentView(R.layout.simple_dialog_black);
        dialog.show();

        TextView title = dialog.findViewById(R.id.title);
        title.setText(getString(R.string.menu));
        TextView body = dialog.findViewById(R.id.body);
        body.setVisibility(View.GONE);

        final OverviewActivity self = this;

        ((FrameLayout)dialog.findViewById(R.id.first_button)).setVisibility(View.VISIBLE);
        ((FrameLayout)dialog.findViewById(R.id.first_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        ((FrameLayout)dialog.findViewById(R.id.second_button)).setVisibility(View.VISIBLE);
        ((FrameLayout)dialog.findViewById(R.id.second_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/invite"));
                startActivity(intent);
            }
        });

        ((FrameLayout)dialog.findViewById(R.id.third_button)).setVisibility(View.VISIBLE);
        ((FrameLayout)dialog.findViewById(R.id.third_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent(self, AboutActivity.class);
                startActivity(intent);
            }
        });

        dialog.findViewById(R.id.extra_button).setVisibility(View.GONE);
        ((TextView)dialog.findViewById(R.id.continue_button_text)).setText(R.string.close_text);

        dialog.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    public void sync(GladiatorApp app, Player player, World world, AchievementData achievementData) {
        // The cloud save runs only when the record's synced game id equals this player's id;
        // otherwise nothing is sent.
        if(achievementData != null && achievementData.getGameSynced() != null
                && achievementData.getGameSynced().equals(player.GetId())) {
            // Update cloud save if available

            try {
                Log.d("d", "fetching sync data");
                // A synchronous failure of the save call is caught and reported with a short
                // toast, leaving the local game untouched.
                app.getRemoteRepo().saveGame(player, true, player.getSeason(), world.isHardModeEnabled(), app.getPlayerJson(), app.getWorldJson(), app.getOpponentsJson());
            } catch (Exception e) {
                Toast toast = Toast.makeText(this, "There was a problem syncing to cloud", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Opens whichever activity class the shared menu passes in.
     */
    @Override
    protected void menuNavigation(Class<?> intent) {
        startActivity(new Intent(this, intent));
    }

    protected void initBackground() {
        // From API 26 the first child of the content view gets the full-alpha backdrop and the
        // horizon image; older versions use a plain background at alpha 100 of 255.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewGroup vg = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            vg.setBackground(getResources().getDrawable(R.drawable.overview_backdrop_v2));
            vg.getBackground().setAlpha(255);

            ImageView horizon = findViewById(R.id.horizon_img);
            Drawable d = getResources().getDrawable(R.drawable.overview_backdrop_top_noon);
            if(d != null) {
                horizon.setImageDrawable(d);
                d.setFilterBitmap(false);
            }
        } else {
            findViewById(R.id.overview_root).setBackgroundResource(R.drawable.overview_background);
            findViewById(R.id.overview_root).getBackground().setAlpha(100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An ascension result opens the save-slot screen in ascension mode, passing the login, the
        // display name and the previous difficulty as 2 for hard or 1 otherwise, and then closes
        // this screen.
        if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("ascend", false)) {
            Intent intent = new Intent(this, SaveSlotActivity.class);
            intent.putExtra("loginId", data.getStringExtra("loginId"));
            intent.putExtra("displayName", data.getStringExtra("displayName"));
            intent.putExtra("ascension", true);
            if (loadedWorld != null) {
                intent.putExtra("previousHardModeStatus", loadedWorld.isHardModeEnabled() ? 2 : 1);
            }
            startActivity(intent);
            Log.d("d", "overview back");
            finish();
        }

        // A construction result with a login id reloads the full state, so the construction
        // animations are generated again.
        if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("constructed", false) && data.getStringExtra("loginId") != null) {
            startLoadingState(data.getStringExtra("loginId"));
        }
    }

    /**
     * Opens the story screen without the advancing guard or a sound.
     */
    public void story(View view) {
        Intent intent = new Intent(this, StoryActivity.class);
        startActivity(intent);
    }

    /**
     * Lower-case variant that opens the elections screen with grey feedback but without the
     * advancing guard or a sound.
     */
    public void elections(View view) {
        view.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.DisabledGray)));
        Intent intent = new Intent(this, ElectionsActivity.class);
        startActivity(intent);
    }

    /**
     * Single player only: swaps the ascension bookmark for a details panel; the panel's close
     * action and a tap on the panel both remove it and bring the bookmark back.
     */
    public void expandAscension(View view) {
        if(appState.isMultiplayer())
            return;

        findViewById(R.id.ascension_bookmark).setVisibility(View.GONE);
        findViewById(R.id.ascension_details).setVisibility(View.VISIBLE);
        final LinearLayout parent = findViewById(R.id.ascension_details);

        // The tooltip exists between onResume and onStop, which is when this tap can arrive.
        tooltip.close();
        AscensionDetails ascensionView = new AscensionDetails(this);
        ascensionView.drawDetails(loadedPlayer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeAllViews();
                parent.setVisibility(View.GONE);
                findViewById(R.id.ascension_bookmark).setVisibility(View.VISIBLE);
            }
        });

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeAllViews();
                parent.setVisibility(View.GONE);
                findViewById(R.id.ascension_bookmark).setVisibility(View.VISIBLE);
            }
        });
        parent.addView(ascensionView);
    }

    /**
     * Applies the stored language, defaulting to "en" when no record is given or its language is
     * null, then the transition-animation and fullscreen flags from the record.
     */
    private void loadSettings(AchievementData achievementData) {
        String language = "en";

        if (achievementData != null) {
            language = achievementData.getLanguage();
        }

        if(language == null) {
            language = "en";
        }
        appState.setLanguage(language);
        appState.setHideTransitionAnimations(achievementData.getHideTransitionAnimations());
        appState.setFullscreen(achievementData.getFullscreen());
    }
}
