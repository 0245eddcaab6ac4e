package com.dordenex.gladiatormanager.state;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dordenex.gladiatormanager.activities.MultiplayerGameActivity;
import com.dordenex.gladiatormanager.activities.Renderable;
import com.dordenex.gladiatormanager.common.AppLifecycleObserver;
import com.dordenex.gladiatormanager.common.ChoiceSerializer;
import com.dordenex.gladiatormanager.common.InfluenceActionSerializer;
import com.dordenex.gladiatormanager.common.InventorySerializer;
import com.dordenex.gladiatormanager.common.MessageSerializer;
import com.dordenex.gladiatormanager.common.TechniqueSerializer;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.sounds.MusicHandler;
import com.dordenex.gladiatormanager.sounds.UiSoundHandler;
import com.dordenex.gladiatormanager.state.Dtos.MultiplayerGame;
import com.dordenex.gladiatormanager.state.Dtos.OnlinePlayer;
import com.dordenex.gladiatormanager.state.Dtos.TournamentInfo;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Message;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.Tournament;
import com.dordenex.gladiatormanager.world.TournamentEvent;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.decisions.Choice;
import com.dordenex.gladiatormanager.world.influence.InfluenceAction;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class GladiatorApp extends Application implements IApp {
    private final String save_file_key_achievements = "com.dordenex.gladiatormanager.achievements";
    private final String save_file_key_player = "com.dordenex.gladiatormanager.save_player";
    private final String save_file_key_opponents = "com.dordenex.gladiatormanager.save_opponents";
    private final String save_file_key_world = "com.dordenex.gladiatormanager.save_world";
    private int currentSlot = 0;
    private int loadedPlayerSlot = 0;
    private int loadedOpponentSlot = 0;
    private int loadedWorldSlot = 0;
    private ArrayList<TournamentInfo> tournamentInfo;

    private boolean closingWiki = false;

    private int tournamentPhase = -1;

    private boolean exitToMain = false;

    private MultiplayerActionType multiplayerAction;

    private boolean hideTransitionAnimations = false;

    private boolean fullscreen = false;

    @SuppressLint("StaticFieldLeak")  // May leak memory, but must be static to access in all activities.
    private static Context mContext;

    private Locale language;

    private Player _playerState;
    private OpponentData _opponentState;
    private World _worldState;
    private AchievementData _achievement;

    private final ISaveManager _saveManager;
    private RemoteRepository remoteRepo;

    private MusicHandler musicHandler;
    private UiSoundHandler uiSoundHandler;

    private Date lastSave;

    private ListenerRegistration gameListener;
    private ListenerRegistration playerListener;
    private ArrayList<ListenerRegistration> opListeners;


    // used for waiting out synchronous functions
    private ArrayList<String> completedTurns;


    public GladiatorApp() { _saveManager = new SaveManager(); }

    public GladiatorApp(ISaveManager saveManager, RemoteRepository repo){
        _saveManager = saveManager;
        remoteRepo = repo;
        // getContext() reads the static field, which is still null at construction time before
        // onCreate runs.
        musicHandler = new MusicHandler(getContext());
        uiSoundHandler = new UiSoundHandler(this,true, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        // Handlers are created only when the constructor did not inject them.
        if(musicHandler == null) musicHandler = new MusicHandler(getContext());
        if(uiSoundHandler == null) uiSoundHandler = new UiSoundHandler(getContext(),true, null);

        AppLifecycleObserver appLifecycleObserver = new AppLifecycleObserver(musicHandler);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);

        setupActivityListener();

        completedTurns = new ArrayList<>();
        opListeners = new ArrayList<>();
    }

    public Resources getLocalizedResources(Locale desiredLocale) {
        Resources resources = getResources();
        Configuration conf = resources.getConfiguration();

        // From API 24 the configuration can hold a locale list; if the desired locale is already
        // its first entry, the resources are returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (conf.getLocales().indexOf(desiredLocale) == 0) {
                return resources;
            }
        }

        // This changes the app-wide Resources configuration in place, so every later string lookup
        // uses this locale too.
        conf.setLocale(desiredLocale);
        resources.updateConfiguration(conf, null);
        return resources;
    }

    /**
     * Falls back to the numeric id as text before onCreate sets the context, so callers always get
     * a non-null string.
     */
    public static String getContextString(int stringId) {
        if(mContext == null) return Integer.toString(stringId);
        if (mContext instanceof GladiatorApp) {
            Locale locale = ((GladiatorApp) mContext).getLanguage();
            if (locale != null) return ((GladiatorApp) mContext).getLocalizedResources(locale).getString(stringId);
        }
        return mContext.getString(stringId);
    }

    public static Locale getContextLocale() {
        if(mContext == null || !(mContext instanceof GladiatorApp)) return null;
        return ((GladiatorApp) mContext).getLanguage();
    }

    public static boolean hideTransitionAnimations() {
        if(mContext == null || !(mContext instanceof GladiatorApp)) return false;
        return ((GladiatorApp) mContext).hideTransitionAnimations;
    }

    public static boolean getFullscreen() {
        if(mContext == null || !(mContext instanceof GladiatorApp)) return false;
        return ((GladiatorApp) mContext).fullscreen;
    }

    public static Context getContext(){
        return mContext;
    }

    /**
     * Initializes a new player, opponent data, if that difficulty mode is enabled,
     * and a new slot to save the state in.
     * Overrides a previous state without saving it (yet).
     * @param playerState Player's state
     * @param opponentState Opponent's state
     * @param hardMode Decides whether to increase the difficulty for AI sponsored events.
     */
    @Override
    public void Init(Player playerState, OpponentData opponentState, boolean hardMode){
        _playerState = playerState;
        _opponentState = opponentState;
        _worldState = new World(hardMode);
        loadedPlayerSlot = currentSlot;
        loadedWorldSlot = currentSlot;
        loadedOpponentSlot = currentSlot;
    }

    /**
     * Initializes a new player, opponent data, if that difficulty mode is enabled,
     * and a new slot to save the state in.
     * Overrides a previous state without saving it (yet).
     * @param playerState Player's state
     * @param opponentState Opponent's state
     * @param hardMode Decides whether to increase the difficulty for AI sponsored events.
     * @param nightmareMode Decides whether user plays on hell mode enabled
     */
    @Override
    public void Init(Player playerState, OpponentData opponentState, boolean hardMode, boolean nightmareMode, boolean spectateEnabled, boolean isMultiplayer, boolean fasterSimming, boolean fasterStart){
        _playerState = playerState;
        _opponentState = opponentState;
        _worldState = new World(hardMode, nightmareMode, spectateEnabled, isMultiplayer || fasterSimming, fasterSimming, fasterStart);
        loadedPlayerSlot = currentSlot;
        loadedWorldSlot = currentSlot;
        loadedOpponentSlot = currentSlot;
    }

    public void setOpponentData(OpponentData od){
        _opponentState = od;
    }

    /**
     * Loads specified slot as the current active slot. Data will be loaded from specified slot
     * automatically if its used for the first time
     * @param slot slot to load.
     */
    public void loadSlot(int slot){
        currentSlot = slot;
    }

    /**
     * Gets current loaded slot number
     * @return current slot number
     */
    public int getSlot(){
        return currentSlot;
    }

    public boolean getClosingWiki(){
        return closingWiki;
    }

    public void setClosingWiki(boolean isClosing){
        closingWiki = isClosing;
    }

    /**
     * Clears the save data and selected slot's file in memory.
     * @param slot slot to clear.
     */
    public void clearSlot(int slot){
        if(slot == 0) return;

        loadSlot(slot);

        // clear saved data of the slot
        _saveManager.clearSaveData(this, save_file_key_player + getSlotKey());
        _saveManager.clearSaveData(this, save_file_key_world + getSlotKey());
        _saveManager.clearSaveData(this, save_file_key_opponents + getSlotKey());

        _playerState = null;
        _worldState = null;
        loadSlot(1);
    }

    /**
     * Start only the game soundtracks (not UI sounds)
     * @param loop Decides to loop the soundtrack.
     */
    public void startMusic(boolean loop) {
        // Music plays only when achievement data has been loaded and music is enabled there.
        // Errors thrown by the player stop playback instead of crashing.
        if(_achievement != null && _achievement.getMusic()) {
            if (musicHandler == null) musicHandler = new MusicHandler(getContext());
            try {
                musicHandler.play(loop);
            } catch(Error e){
                musicHandler.stop();
            } // catches errors related to music handler
        }
    }

    /**
     * Loads the introductory soundtracks
     */
    public void loadIntro() {
        if(_achievement != null && _achievement.getMusic()) {
            if (musicHandler == null) musicHandler = new MusicHandler(getContext());
            try {
                musicHandler.loadIntro();
            } catch(Error e){
                // ignore intro error
            } // catches errors related to music handler
        }
    }

    /**
     * Start only the introductory soundtracks
     */
    public void startIntroMusic() {
        if(_achievement != null && _achievement.getMusic()) {
            if (musicHandler == null) musicHandler = new MusicHandler(getContext());
            try {
                musicHandler.loadIntro();
                musicHandler.playIntro();
            } catch(Error e){
                musicHandler.stop();
            } // catches errors related to music handler
        }
    }

    /**
     * Stops game and introductory soundtracks
     */
    public void stopMusic(){
        if(musicHandler == null) musicHandler = new MusicHandler(getContext());
        musicHandler.stop();
    }

    /**
     * Gets slot key associated to save state files
     * @param slot slot number to get the key from.
     * @return key associated to slot number.
     */
    private String getSlotKey(int slot){
        if(slot == 1)  return"";
        if(slot == 2) return "_2";
        if(slot == 3) return "_3";
        if(slot == 4) return "_4";
        if(slot == 5) return "_5";
        if(slot == 11) return "_11";
        if(slot == 12) return "_12";
        if(slot == 13) return "_13";
        if(slot == 14) return "_14";
        return "_15";
    }

    /**
     * Gets the current save slot key
     * @return current slot key.
     */
    private String getSlotKey(){
        return getSlotKey(currentSlot);
    }

    /**
     * Checks only the single-player slots 1 to 5; multiplayer slot saves are not counted.
     */
    public boolean hasSavedGames(){
        if(_saveManager.LoadKeyValuePairString(this, save_file_key_player) != null) return true;
        if(_saveManager.LoadKeyValuePairString(this, save_file_key_player + "_2") != null) return true;
        if(_saveManager.LoadKeyValuePairString(this, save_file_key_player + "_3") != null) return true;
        if(_saveManager.LoadKeyValuePairString(this, save_file_key_player + "_4") != null) return true;
        if(_saveManager.LoadKeyValuePairString(this, save_file_key_player + "_5") != null) return true;

        return false;
    }

    /**
     * Retrieves player state. If it is not previously loaded, it gets loaded from memory
     * @return player state or null
     */
    @Override
    public Player getPlayerState(){
        if(currentSlot == 0) return null;

        // loadedPlayerSlot is updated before loading, so a failed load still marks the slot as
        // loaded and a null result is reloaded on the next call.
        if (_playerState == null || loadedPlayerSlot != currentSlot) {
            loadedPlayerSlot = currentSlot;
            _playerState = load(save_file_key_player + getSlotKey(), Player.class);
        }
        return _playerState;
    }

    /**
     * Retrieves opponent data state. If it is not previously loaded, it gets loaded from memory
     * @return data state or null
     */
    @Override
    public OpponentData getOpponentState(){
        if(currentSlot == 0) return null;

        if (_opponentState == null || loadedOpponentSlot != currentSlot) {
            loadedOpponentSlot = currentSlot;
            _opponentState = load(save_file_key_opponents + getSlotKey(), OpponentData.class);
        }
        return _opponentState;
    }

    /**
     * Retrieves world state. If it is not previously loaded, it gets loaded from memory
     * @return world state or null
     */
    @Override
    public World getWorldState(){
        if(currentSlot == 0) return null;

        if (_worldState == null || loadedWorldSlot != currentSlot) {
            loadedWorldSlot = currentSlot;
            _worldState = load(save_file_key_world + getSlotKey(), World.class);
        }
        return _worldState;
    }

    /**
     * Retrieves achievement state. If it is not previously loaded, it gets loaded from memory
     * @param hostId host ID of the user
     * @return achievement state
     */
    @Override
    public AchievementData getAchievementState(String hostId){
        if(_achievement == null){
            _achievement = load(save_file_key_achievements + "." + hostId, AchievementData.class);
        }

        // If no state is found, create a new one
        if(_achievement == null) _achievement = new AchievementData(hostId);
        return _achievement;
    }

    @Override
    public RemoteRepository getRemoteRepo(){
        if(remoteRepo == null) remoteRepo = new FirebaseRepository();

        return remoteRepo;
    }

    public void saveAchievementDataToCloud(AchievementData data){
        // save only the first time during the cool down period of 2 minutes
        if(lastSave != null && lastSave.getTime() + 2 * 60000L >= new Date().getTime()) return;

        getRemoteRepo().saveAchievementData(data);
        lastSave = new Date();
    }

    private <T> T load(String key, Class<T> type){
        String json = _saveManager.LoadKeyValuePairString(this, key);
        return loadJson(json, type);
    }

    /**
     * Loads string as an Object with the assistance of GSON libraries. Inner fields of the object
     * will also be determined but not just an empty shell object.
     * @param json string json containing packaged object
     * @param type type of the object to determine all fields in the JSON
     * @return object loaded from JSON or null
     * @param <T> class type
     */
    public <T> T loadJson(String json, Class<T> type){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Technique.class, new TechniqueSerializer());
        gsonBuilder.registerTypeAdapter(InfluenceAction.class, new InfluenceActionSerializer());
        gsonBuilder.registerTypeAdapter(Message.class, new MessageSerializer());
        gsonBuilder.registerTypeAdapter(Choice.class, new ChoiceSerializer());
        gsonBuilder.registerTypeAdapter(Inventory.class, new InventorySerializer());
        Gson deserialize = gsonBuilder.create();

        return deserialize.fromJson(json, type);
    }

    /**
     * Saves the app's current state.
     * Note: There should only be one state saved. There is no automatic syncing management for
     * multiple objects.
     * If module is null, it won't be saved.
     * @param hostId host ID of user
     */
    @Override
    public void setState(String hostId){
        if(currentSlot == 0) return;

        Gson serialized = new GsonBuilder().create();
        setPlayerState(serialized);
        setWorldState(serialized);
        setOpponentState(serialized);
        setAchievementState(serialized, hostId);
    }


    public void setAchievementState(String hostId){
        Gson serialized = new GsonBuilder().create();
        setAchievementState(serialized, hostId);
    }

    /**
     * Save synchronized states from objects onto the current slot.
     *
     * @param player player to save
     * @param world world state to save
     * @param opponents opponent data to save
     */
    public void setStateFrom(String hostId, Player player, World world, OpponentData opponents){
        // Supplied states are adopted only when no player is in memory; otherwise the current
        // in-memory states are saved and the arguments ignored.
        if(this._playerState == null && player != null) {
            this._playerState = player;
            this._worldState = world;
            this._opponentState = opponents;
        }

        setState(hostId);
    }

    /**
     * Writes raw JSON straight into the given slot's keys without touching in-memory state; a
     * later getter only picks it up after a slot change or a null state.
     */
    public void syncCloudStatesForSlot(String player, String world, String opponents, int slot){
        _saveManager.SaveKeyValuePairString(this, save_file_key_player + getSlotKey(slot), player);
        _saveManager.SaveKeyValuePairString(this, save_file_key_world + getSlotKey(slot), world);
        _saveManager.SaveKeyValuePairString(this, save_file_key_opponents + getSlotKey(slot), opponents);
    }

    public String getPlayerJson(){
        return _saveManager.LoadKeyValuePairString(this, save_file_key_player + getSlotKey());
    }

    public String getWorldJson(){
        return _saveManager.LoadKeyValuePairString(this, save_file_key_world + getSlotKey());
    }

    public String getOpponentsJson(){
        return _saveManager.LoadKeyValuePairString(this, save_file_key_opponents + getSlotKey());
    }

    /**
     * Sets the state of the player
     * @param serialized Serialized object to JSON
     */
    private void setPlayerState(Gson serialized){
        // Skips the save when the cached player belongs to another slot than the current one.
        if(_playerState == null || loadedPlayerSlot != currentSlot) return;
        String json = serialized.toJson(_playerState);
        _saveManager.SaveKeyValuePairString(this, save_file_key_player + getSlotKey(), json);
    }

    /**
     * Sets the state of the world
     * @param serialized Serialized object to JSON
     */
    private void setWorldState(Gson serialized){
        if(_worldState == null || loadedWorldSlot != currentSlot) return;
        String json = serialized.toJson(_worldState);
        _saveManager.SaveKeyValuePairString(this, save_file_key_world + getSlotKey(), json);
    }

    /**
     * Sets the state of the opponent
     * @param serialized Serialized object to JSON
     */
    private void setOpponentState(Gson serialized){
        if(_opponentState == null || loadedOpponentSlot != currentSlot) return;
        String json = serialized.toJson(_opponentState);
        _saveManager.SaveKeyValuePairString(this, save_file_key_opponents + getSlotKey(), json);
    }

    /**
     * Sets the achievement state
     * @param serialized Serialized object to JSON
     * @param hostId host ID of user
     */
    private void setAchievementState(Gson serialized, String hostId){
        getAchievementState(hostId);
        String json = serialized.toJson(_achievement);
        _saveManager.SaveKeyValuePairString(this, save_file_key_achievements + "." + hostId, json);
    }

    public void soundToggled(boolean enabled){
        if(uiSoundHandler != null) uiSoundHandler.enable(enabled);
    }

    public void setLanguage(String language){
        // Chinese is pinned to the TW region so the matching regional resources are chosen; other
        // codes use language only.
        if(language.equals("zh")) {
            this.language = new Locale(language, "TW");
        } else {
            this.language = new Locale(language);
        }
    }

    public Locale getLanguage(){
        return language;
    }

    public void setHideTransitionAnimations(boolean hideTransitionAnimations){
        this.hideTransitionAnimations = hideTransitionAnimations;
    }

    public void setFullscreen(boolean fullscreen){
        this.fullscreen = fullscreen;
    }

    public UiSoundHandler getSoundHandler(){
        return uiSoundHandler;
    }

    public String getStatus(){
        return "slot: " + this.currentSlot + ", playerslot: " + this.loadedPlayerSlot;
    }

    /**
     * Merges a remote game snapshot into local state; only runs when world and opponents are
     * loaded for the given slot. Returns true when anything changed or the tournament step
     * advanced, so listeners know to rerender.
     */
    public boolean syncOnlineGame(MultiplayerGame g, int slot){
        if(loadedWorldSlot == slot && loadedOpponentSlot == slot && g != null){
            boolean wasChanged = false;
            // determine the highest ready state
            if(g.week == this._worldState.getWeek() && g.completedTurns != null && g.tournamentStep <= _worldState.getWeek() && g.tournamentStep >= this.tournamentPhase){
                // combine waiting players

                // deterministic algorithm for players to wait for each other.
                if(g.completedTurns.size() >= completedTurns.size()) {
                    for (String s : g.completedTurns) {
                        if (!completedTurns.contains(s)) {
                            completedTurns.add(s);
                            wasChanged = true;
                        }
                    }
                } else if(g.syncVersion > _worldState.getSyncVersion()){  // load in data from the other device if its sync version is newer
                    completedTurns = (g.completedTurns);
                    wasChanged = true;
                }
            } else if (g.tournamentStep > _worldState.getWeek() || g.week > _worldState.getWeek()) {
                // new week started
                completedTurns = (g.completedTurns);
                wasChanged = true;
            }

            // A higher remote sync version means another device saved later, so opponent and world
            // state are replaced wholesale by the snapshot.
            if(g.syncVersion > _worldState.getSyncVersion()){
                // Online opponents are captured before the opponent state is replaced and put back
                // afterwards, so the replacement keeps the list this device already had.
                Collection<Player> onlineOpponents = this._opponentState.getOnlineOpponents();
                this._opponentState = loadJson(g.opponentState, OpponentData.class);
                if(onlineOpponents != null) _opponentState.setOnlineOpponents(new ArrayList<>(onlineOpponents));

                ArrayList<Tournament> tourns = _worldState.getTournaments();

                this._worldState = loadJson(g.worldState, World.class);
                // When the incoming world has no tournaments, the local list is kept and each
                // tournament is re-linked to the new world and opponent objects through
                // fixDominea.
                if(_worldState.getTournaments() == null && tourns != null) {
                    _worldState.setTournaments(tourns);

                    for (Tournament t: tourns) {
                        t.fixDominea(_worldState, _opponentState);
                    }
                }

                wasChanged = true;
            } else if (!g.updatedBy.equals(_playerState.GetId()) && g.syncVersion == _worldState.getSyncVersion()) {
                // handle tournament participation data conflict
                if(multiplayerAction == MultiplayerActionType.TournamentParticipation) {
                    Collection<Player> onlineOpponents = this._opponentState.getOnlineOpponents();
                    this._opponentState = loadJson(g.opponentState, OpponentData.class);
                    if(onlineOpponents != null) _opponentState.setOnlineOpponents(new ArrayList<>(onlineOpponents));

                    ArrayList<TournamentEvent> tourns = this._worldState.getTournamentEventsByWeek(_worldState.getWeek());

                    // retrieving latest server data
                    this._worldState = loadJson(g.worldState, World.class);

                    syncConflictedParticipating(tourns, _playerState);

                    wasChanged = true;
                } else if(g.actionType == MultiplayerActionType.TournamentParticipation){
                    // should only be triggered if the current player is online
                    Player onlinePlayer = _opponentState.getOnlinePlayerById(g.updatedBy);
                    if(onlinePlayer != null){
                        // retrieving latest server data
                        World world = loadJson(g.worldState, World.class);

                        ArrayList<TournamentEvent> tourns = world.getTournamentEventsByWeek(world.getWeek());
                        syncConflictedParticipating(tourns, onlinePlayer);

                        wasChanged = true;
                    }
                }
            }

            // Moving the tournament phase forward always counts as a change, even when nothing
            // else in the snapshot differed.
            if(g.tournamentStep > this.tournamentPhase) {
                this.tournamentPhase = g.tournamentStep;
                return true;
            }
            return wasChanged;
        }
        return false;
    }

    /**
     * Re-applies each entry in tourns where the player participated but the current world lacks
     * it. If any were re-applied, both sync versions are bumped and the game is pushed again so
     * other devices resolve toward this state.
     */
    private void syncConflictedParticipating(ArrayList<TournamentEvent> tourns, Player player){
        boolean fixDataConflict = false;
        for (TournamentEvent t: tourns) {
            // Each event in tourns must still exist by id in _worldState, since the lookup result
            // is used without a null check.
            if(t.isParticipating(player) && !_worldState.getTournamentEventById(t.getId()).isParticipating(player)){
                _worldState.getTournamentEventById(t.getId()).Participate(player, _opponentState, t.getGladiatorsOfDominus(player), t.isAttending(player));
                fixDataConflict = true;
            }
        }

        if(fixDataConflict){
            // self resolve conflict and transmit data packet for other devices to resolve again
            Gson serialized = new GsonBuilder().create();
            // Both sync versions are raised before serializing so the pushed packet is newer than
            // the one that caused the conflict.
            _worldState.setSyncVersion(_worldState.getSyncVersion() + 1);
            _playerState.setSyncVersion(_playerState.getSyncVersion() + 1);

            String world = serialized.toJson(_worldState);
            String opponent = serialized.toJson(_opponentState);
            String playerJson = serialized.toJson(_playerState);

            getRemoteRepo().saveMultiplayerGame(_playerState.getLoginId(), _playerState.GetId(), _playerState.GetName(), _playerState.getHostId(), _playerState.GetName(), true, _worldState.isHardModeEnabled(), _worldState.isNightmareModeEnabled(),
                    _worldState.getWeek(), playerJson, world, opponent, _worldState.getSyncVersion(), _playerState.getSyncVersion(), tournamentPhase, completedTurns, MultiplayerActionType.TournamentParticipation);

        }
    }

    /**
     * Returns true whenever the slot matches and at least one player was passed, whatever each
     * sync did. Opponent listeners are registered even when the slot does not match.
     */
    public boolean syncOnlineOpponents(ArrayList<OnlinePlayer> players, int slot){
        boolean isUpdated = false;
        if(loadedPlayerSlot == slot && loadedOpponentSlot == slot){
            for (OnlinePlayer p : players) {
                syncOnlineOpponent(p, slot);
                isUpdated = true;
            }
        }

        registerOpponentListener(slot);
        return isUpdated;
    }

    /**
     * An opponent's snapshot is merged into the opponent list, while a snapshot of this player
     * replaces the player only when its sync version is higher.
     */
    public boolean syncOnlineOpponent(OnlinePlayer p, int slot){
        boolean isUpdated = false;
        if(loadedPlayerSlot == slot && loadedOpponentSlot == slot){
            if(p.playerId != null && !p.playerId.equals(getPlayerState().GetId())) {  // update specific opponent or player data
                Player pop = loadJson(p.playerState, Player.class);
                isUpdated = getOpponentState().updateOnlineOpponent(pop);
            }else if(p.syncVersion > getPlayerState().getSyncVersion()){
                // sync up the player state
                _playerState = loadJson(p.playerState, Player.class);
                isUpdated = true;
            } else if(p.syncVersion < getPlayerState().getSyncVersion()){
                // player data is more recent, ignore packet.
            }
        }

        return isUpdated;
    }

    /**
     * Applies a snapshot of this device's own player. A newer sync version replaces the player; an
     * equal version from self or an unknown updater is merged only for Intrigue actions.
     */
    public boolean syncPlayer(OnlinePlayer p, int slot){
        boolean isUpdated = false;

        if(loadedPlayerSlot == slot && p.playerId != null && p.playerId.equals(getPlayerState().GetId())) {
            if(p.syncVersion > getPlayerState().getSyncVersion()){
                // sync up the player state
                _playerState = loadJson(p.playerState, Player.class);
                isUpdated = true;
            } else if (p.syncVersion == getPlayerState().getSyncVersion() && (p.updatedBy == null || p.updatedBy.equals(_playerState.GetId()))){
                // handle conflict data where the current player enters foul play in tournament and the opponent data was not updated
                // if the injury go higher than what the player has loaded/entered, then pick the injured one
                // update to the most recent message
                if(p.actionType == MultiplayerActionType.Intrigue){
                    // update opponent state to avoid conflicts on their tournament data
                    ArrayList<TournamentEvent> tourns = this._worldState.getTournamentEventsByWeek(_worldState.getWeek());
                    Player p2 = loadJson(p.playerState, Player.class);
                    // The incoming state is merged only when its newest message differs from the
                    // local newest message. Both message lists must be non-empty, or the index -1
                    // throws.
                    if(!p2.getMessages().get(p2.getMessages().size() - 1).getId().equals(_playerState.getMessages().get(_playerState.getMessages().size() - 1).getId())){
                        // add the most recent message of the incoming state
                        _playerState.getMessages().add(p2.getMessages().get(p2.getMessages().size() - 1));

                        // sync injuries if the other player has more downtime than what is currently offered
                        for (Gladiator g : p2.GetGladiators()) {
                            Gladiator pGlad = _playerState.GetGladiatorById(g.getId());
                            if(pGlad == null) continue;
                            // Of the two injuries, the longer one wins, so downtime imposed on
                            // another device is not shortened by this device's copy.
                            if(g.GetInjury().GetLength() > pGlad.GetInjury().GetLength()) pGlad.SetInjury(g.GetInjury());
                        }
                    }

                    syncConflictedParticipating(tourns, _playerState);

                    isUpdated = true;
                }
            } else if(p.syncVersion < getPlayerState().getSyncVersion()){
                // player data is more recent, ignore.
            }
        }

        return isUpdated;
    }

    public void syncOnlineTournaments(ArrayList<TournamentInfo> info, int slot){
        if(loadedWorldSlot == slot && loadedOpponentSlot == slot){
            this.tournamentInfo = info;
        }
    }

    /**
     * Registers the game, own-player and opponent snapshot listeners at most once per session; a
     * non-null gameListener marks them as registered. deleteMultiplayerListeners resets this.
     */
    public void registerMultiplayerListeners(int slot){
        // avoid re-registering if already registered
        if(gameListener != null || !isMultiplayer()) return;
        if(_playerState == null || _playerState.getHostId() == null) return;

        // obtain multiplayer game change
        IMultiplayGameSnapshotHandler handler = new IMultiplayGameSnapshotHandler() {
            @Override
            public void onMultiplayGameRetrieved(@NonNull MultiplayerGame g) {
                Log.d("ContentValues", "data received");
                // Snapshots for another host game are ignored, as are all snapshots once the slot
                // is no longer a multiplayer one.
                if(!isMultiplayer() || !g.hostGameId.equals(_playerState.getHostId())) return;

                boolean isUpdated = syncOnlineGame(g, slot);

                // MultiplayerGameActivity is rerendered even without a change, so its wait screen
                // refreshes on every snapshot.
                if(currentActivity != null && currentActivity instanceof Renderable && isUpdated){
                    ((Renderable)currentActivity).rerender();
                } else if(currentActivity instanceof MultiplayerGameActivity){
                    // still rerender to reset the wait screen if all players have not made a move.
                    ((Renderable)currentActivity).rerender();
                }
            }
        };

        gameListener = getRemoteRepo().listenToSnapshot(_playerState.getHostId(), handler);

        if(playerListener == null){
            IMultiplayPlayerSnapshotHandler playerHandler = new IMultiplayPlayerSnapshotHandler() {
                @Override
                public void onMultiplayPlayerRetrieved(@NonNull OnlinePlayer p) {
                    boolean isUpdated = syncPlayer(p, slot);

                    if(currentActivity != null && currentActivity instanceof Renderable && isUpdated){
                        ((Renderable)currentActivity).rerender();
                    }
                }
            };

            playerListener = getRemoteRepo().listenToPlayerSnapshot(_playerState.getHostId(), _playerState.GetId(), playerHandler);
        }

        registerOpponentListener(slot);
    }

    /**
     * Creates one listener per online opponent, but only when none exist yet; with no online
     * opponents nothing is registered.
     */
    public void registerOpponentListener(int slot) {
        if (opListeners == null || opListeners.size() == 0) {
            if (_opponentState == null || _opponentState.getOnlineOpponents() == null || _opponentState.getOnlineOpponents().size() <= 0)
                return;

            opListeners = new ArrayList<>();
            for (Player o : _opponentState.getOnlineOpponents()) {
                // obtain online opponent change
                IMultiplayPlayerSnapshotHandler playerHandler = new IMultiplayPlayerSnapshotHandler() {
                    @Override
                    public void onMultiplayPlayerRetrieved(@NonNull OnlinePlayer p) {
                        boolean isUpdated = syncOnlineOpponent(p, slot);

                        if (currentActivity != null && currentActivity instanceof Renderable && isUpdated) {
                            ((Renderable) currentActivity).rerender();
                        }
                    }
                };

                opListeners.add(getRemoteRepo().listenToPlayerSnapshot(o.getHostId(), o.GetId(), playerHandler));
            }
        }
    }

    /**
     * Uploads each played tournament once, skipping ids already in tournamentInfo. Every other
     * online player entered in those tournaments gets a sync-version bump and an upload, then the
     * game is saved. The ready list is cleared first because results start a new turn.
     */
    public void saveMultiplayerTournament(ArrayList<Tournament> playedTourns, String userId, String hostId, String displayName){
        Gson serialized = new GsonBuilder().create();

        ArrayList<Player> otherPlayers = new ArrayList<>();
        if(tournamentInfo == null) tournamentInfo = new ArrayList<>();
        completedTurns = new ArrayList<>();
        for (Tournament t: playedTourns) {
            TournamentInfo tInfo = new TournamentInfo(hostId, userId, t);
            boolean exists = false;
            for (TournamentInfo s : tournamentInfo) {
                if(s.GetId().equals(t.GetEvent().getId())) exists = true;
            }
            if(exists) continue;
            tournamentInfo.add(tInfo);
            getRemoteRepo().saveMultiplayerTournamentResult(tInfo, displayName);

            for (Player p: _opponentState.getOnlineOpponents()) {
                // Reference equality skips the local player object if it also appears in the
                // online list.
                if(t.getDominusEntrant(p) == null || p == _playerState) continue;
                if(!otherPlayers.contains(p)) otherPlayers.add(p);
            }
        }

        if(otherPlayers.size() > 0){
            // update other player's data as well to signal that data has been changed elsewhere
            for (Player p: otherPlayers) {
                p.setSyncVersion(p.getSyncVersion() + 1);
                getRemoteRepo().saveMultiplayerPlayerPart(_playerState.GetId(),
                        userId, p.GetId(), p.GetName(), p.getHostId(), !p.isDefeated(), serialized.toJson(p), p.getSyncVersion(), MultiplayerActionType.TournamentResults);
            }
        }

        saveMultiplayer(userId, MultiplayerActionType.TournamentResults);
    }

    /**
     * Every multiplayer save bumps world and player sync versions before serializing, so receivers
     * treat the packet as newer than their own.
     */
    public void saveMultiplayer(String hostId, MultiplayerActionType type){
        if(!isMultiplayer() || currentSlot == 0 || _playerState == null || _worldState == null) return;

        this.multiplayerAction = type;

        Gson serialized = new GsonBuilder().create();

        _worldState.setSyncVersion(_worldState.getSyncVersion() + 1);
        _playerState.setSyncVersion(_playerState.getSyncVersion() + 1);

        // sync changes of game
        String world = serialized.toJson(_worldState);
        String opponent = serialized.toJson(_opponentState);
        String player = serialized.toJson(_playerState);

        getRemoteRepo().saveMultiplayerGame(hostId, _playerState.GetId(), _playerState.GetName(), _playerState.getHostId(), _playerState.GetName(), true, _worldState.isHardModeEnabled(), _worldState.isNightmareModeEnabled(),
                _worldState.getWeek(), player, world, opponent, _worldState.getSyncVersion(), _playerState.getSyncVersion(), tournamentPhase, completedTurns, type);
    }

    public void savePlayer(String hostId, MultiplayerActionType type){
        if(!isMultiplayer() || _playerState == null) return;

        Gson serialized = new GsonBuilder().create();

        _playerState.setSyncVersion(_playerState.getSyncVersion() + 1);

        // sync changes of game
        String player = serialized.toJson(_playerState);

        getRemoteRepo().saveMultiplayerPlayerPart(_playerState.GetId(), hostId, _playerState.GetId(), _playerState.GetName(), _playerState.getHostId(), !_playerState.isDefeated(), player, _playerState.getSyncVersion(), type);
    }

    public void saveOnlinePlayer(String hostId, Player p2, MultiplayerActionType type){
        if(!isMultiplayer() || p2 == null) return;
        String sender = _playerState != null ? _playerState.GetId() : p2.GetId();

        Gson serialized = new GsonBuilder().create();

        p2.setSyncVersion(p2.getSyncVersion() + 1);

        // sync changes of game
        String player = serialized.toJson(p2);

        getRemoteRepo().saveMultiplayerPlayerPart(sender, hostId, p2.GetId(), p2.GetName(), p2.getHostId(), !p2.isDefeated(), player, p2.getSyncVersion(), type);
    }

    public void deleteMultiplayerListeners(){
        if(gameListener != null) {
            gameListener.remove();
            gameListener = null;
        }

        if(playerListener != null) {
            playerListener.remove();
            playerListener = null;
        }

        if(opListeners != null){
            for (ListenerRegistration l: opListeners) {
                l.remove();
            }
            opListeners = null;
        }

        // Resets the tournament phase to -1 so the first snapshot after re-registering always
        // advances it.
        tournamentPhase = -1;
        completedTurns = new ArrayList<>();
    }


    public boolean isMultiPlayerReady(){
        return isMultiPlayerReady(_playerState);
    }

    public boolean isMultiPlayerReady(Player p){
        if(completedTurns == null || p == null) return false;

        return completedTurns.contains(p.GetId());
    }

    /**
     * Counts defeated opponents as ready. Returns false when there is no online opponent list, and
     * requires the local player to be ready too.
     */
    public boolean isAllMultiPlayerReady(){
        if(completedTurns == null) return false;
        if(_opponentState.getOnlineOpponents() != null){
            for (Player p: _opponentState.getOnlineOpponents()) {
                if(!completedTurns.contains(p.GetId()) && !p.isDefeated()) return false;
            }
        } else {
            return false;
        }

        return isMultiPlayerReady();
    }

    /**
     * Slots 10 and above are multiplayer slots; getSlotKey maps 11 to 14 to their own keys.
     */
    public boolean isMultiplayer(){
        return currentSlot >= 10;
    }

    private Activity currentActivity;
    private void setupActivityListener() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                currentActivity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Marks the local player as ready at most once per turn and broadcasts a TurnReady save. It is
     * a no-op in single-player slots.
     */
    public void multiplayerReady(){
        if(!isMultiplayer() || isMultiPlayerReady()) return;

        if(completedTurns == null) completedTurns = new ArrayList<>();
        completedTurns.add(_playerState.GetId());  // add own player to the synchronized queue
        saveMultiplayer(_playerState.getLoginId(), MultiplayerActionType.TurnReady);
    }

    public int getTournamentStep(){
        return tournamentPhase;
    }

    public TournamentInfo getTournamentInfo(String id){
        if(this.tournamentInfo != null){
            for (TournamentInfo t: this.tournamentInfo) {
                if(t == null) continue;
                if(t.GetId().equals(id)){
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Clears the ready list and moves the tournament phase to the current week, so older snapshot
     * steps fail the step check in syncOnlineGame.
     */
    public void resetMultiplayerReady(){
        completedTurns = new ArrayList<>();
        tournamentPhase = _worldState.getWeek();
    }

    public ArrayList<String> getTournamentInfoIds(){
        ArrayList<String> ids = new ArrayList<>();
        if(this.tournamentInfo != null){
            for (TournamentInfo t: this.tournamentInfo) {
                if(t == null) continue;

                ids.add(t.GetId());
            }
        }
        return ids;
    }

    public void removeWaitingPlayer(String playerId){
        // Throws if called before onCreate or after completedTurns was replaced with null by a
        // snapshot.
        completedTurns.remove(playerId);
    }

    public void setExitToMain(boolean state){
        exitToMain = state;
    }

    public boolean getExitToMain(){
        return exitToMain;
    }

    /**
     * True only while the local player is still not ready and every other undefeated online
     * opponent is; an empty opponent list gives false.
     */
    public boolean isAllOtherMultiPlayerReady(){
        if(!isMultiplayer() || isMultiPlayerReady() || _opponentState.getOnlineOpponents() == null || _opponentState.getOnlineOpponents().isEmpty()) return false;

        if(_opponentState.getOnlineOpponents() != null) {
            for (Player p : _opponentState.getOnlineOpponents()) {
                if (!completedTurns.contains(p.GetId()) && !p.isDefeated()) return false;
            }
        }

        return true;
    }
}
