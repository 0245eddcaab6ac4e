package com.dordenex.gladiatormanager.state;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.dordenex.gladiatormanager.common.DominusImageHelper;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.state.Dtos.AchievementDto;
import com.dordenex.gladiatormanager.state.Dtos.AscensionScore;
import com.dordenex.gladiatormanager.state.Dtos.FriendRequest;
import com.dordenex.gladiatormanager.state.Dtos.GameInvite;
import com.dordenex.gladiatormanager.state.Dtos.HallOfFame;
import com.dordenex.gladiatormanager.state.Dtos.Highscore;
import com.dordenex.gladiatormanager.state.Dtos.Invasion;
import com.dordenex.gladiatormanager.state.Dtos.MultiplayerGame;
import com.dordenex.gladiatormanager.state.Dtos.OnlinePlayer;
import com.dordenex.gladiatormanager.state.Dtos.PurchaseDto;
import com.dordenex.gladiatormanager.state.Dtos.SavedGame;
import com.dordenex.gladiatormanager.state.Dtos.TournamentInfo;
import com.dordenex.gladiatormanager.world.Attributes;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.WeaponProficiency;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * RemoteRepository on Firestore. Several interface parameter names do not say what the callers
 * pass (a week where "ascensionLevel" is declared, a result count for the first int of the score
 * queries, and so on); the parameters here are named after what is actually passed.
 *
 * Layout: achievements/{loginId}, highscores/{gameId}, ascensionScores/{loginId},
 * hallOfFame/{gladiatorId}, invasions/{auto id}, savedGames/{gameId}, purchases/{token},
 * friendRequests/{myCode_theirCode}, gameInvites/{hostGameId_invitedLoginId}, games/{hostGameId}
 * with the sub-collections players/{playerId} and tournaments/{eventId}.
 *
 * Boolean methods return true when the write was handed to the store and false when it was refused
 * (a missing id or object, or a write the store has already rejected); they never throw. Void
 * methods answer once, later, on the main thread, always with a non-null list (or a single object
 * that may be null).
 */
public class FirebaseRepository implements RemoteRepository {

    /**
     * The build's compatibility version, stored with scores, saves and multiplayer data. Readers
     * treat 0 as "not loaded yet" and anything above 895 as a newer, incompatible build
     * (MultiplayerGameActivity, SaveSlotActivity).
     */
    public static final int VERSION_CODE = 895;

    /**
     * These are the collection names in the stored data. Renaming one leaves the existing
     * documents behind under the old name.
     */
    static final String ACHIEVEMENTS = "achievements";
    static final String HIGHSCORES = "highscores";
    static final String ASCENSION_SCORES = "ascensionScores";
    static final String HALL_OF_FAME = "hallOfFame";
    static final String INVASIONS = "invasions";
    static final String SAVED_GAMES = "savedGames";
    static final String PURCHASES = "purchases";
    static final String FRIEND_REQUESTS = "friendRequests";
    static final String GAME_INVITES = "gameInvites";
    static final String GAMES = "games";
    static final String PLAYERS = "players";
    static final String TOURNAMENTS = "tournaments";

    // Real Firestore accepts at most 30 values in one whereIn filter; longer friend lists are split.
    private static final int MAX_IN_VALUES = 30;

    private final FirebaseFirestore db;
    /**
     * Used only for answers that need no store call, so those answers also arrive later on the
     * main thread and never during the call itself.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * FirebaseFirestore.getInstance() needs the default Firebase app to be initialised before this
     * constructor runs.
     */
    public FirebaseRepository() {
        db = FirebaseFirestore.getInstance();
    }

    /**
     * Lets the helpers answer any handler through a method reference such as
     * handler::onMyScoresRetrieved.
     */
    private interface ListAnswer<T> {
        void onAnswer(ArrayList<T> list);
    }

    // ---------------------------------------------------------------- profile

    @Override
    public boolean saveAchievementData(AchievementData achievementData) {
        // Always writes the full profile, never the partial update.
        return saveAchievementData(achievementData, false);
    }

    /**
     * The full profile replaces achievements/{loginId}. With onlyScores the three ascension levels,
     * the friend list and lastUpdated are changed and everything else (purchases, upgrades) is left as it
     * is; when there is no profile yet the full one is written instead.
     */
    @Override
    public boolean saveAchievementData(AchievementData achievementData, boolean onlyScores) {
        try {
            if (achievementData == null || isEmpty(achievementData.getLoginId())) return false;
            String loginId = achievementData.getLoginId();
            if (onlyScores) {
                // update() fails with NOT_FOUND on a missing document, unlike set(). That failure
                // is what triggers the full write below.
                Task<Void> update = db.collection(ACHIEVEMENTS).document(loginId)
                        .update("ascensionLevel", achievementData.getAscensionLevel(),
                                "ascensionLevelHard", achievementData.getAscensionLevelHard(),
                                "ascensionLevelNightmare", achievementData.getAscensionLevelNightmare(),
                                // Its one caller saves this way after removing a friend (FriendsActivity.removeFriend):
                                // without the list the next launch's merge would bring the removed friend back.
                                "friends", new AchievementDto(achievementData, new Date()).friends,
                                "lastUpdated", new Date());
                // The task is usually still pending here. Only when the result is already known
                // can the return value reflect it, including the fallback write.
                if (update.isComplete()) {
                    return update.isSuccessful() || (isNotFound(update.getException()) && writeProfile(achievementData));
                }
                // In the usual case the fallback runs later and its outcome never reaches the
                // caller, who has already been told true.
                update.addOnFailureListener(e -> {
                    if (isNotFound(e)) writeProfile(achievementData);
                });
                return true;
            }
            return writeProfile(achievementData);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean writeProfile(AchievementData achievementData) {
        try {
            AchievementDto dto = new AchievementDto(achievementData, new Date());
            // Readers count achieved without a null check; the other lists are kept non-null too.
            if (dto.achieved == null) dto.achieved = new ArrayList<>();
            if (dto.upgrades == null) dto.upgrades = new ArrayList<>();
            if (dto.purchaseTokens == null) dto.purchaseTokens = new ArrayList<>();
            if (dto.pendingTokens == null) dto.pendingTokens = new ArrayList<>();
            // set() replaces the whole document, so any field the dto lacks is removed from the
            // store.
            return issued(db.collection(ACHIEVEMENTS).document(dto.loginId).set(dto));
        } catch (Exception e) {
            return false;
        }
    }

    /** Answers with the profile of that login, or null when there is none. */
    @Override
    public void getAchievementData(String loginId, IAchievementRepositoryHandler handler) {
        // Without a handler there is neither a read nor an answer.
        if (handler == null) return;
        if (isEmpty(loginId)) {
            // Posted rather than called, so the handler never runs inside this call.
            post(() -> handler.onAchievementRetrieved(null));
            return;
        }
        try {
            // Task listeners added without an executor run on the main thread, which matches the
            // posted answers.
            db.collection(ACHIEVEMENTS).document(loginId).get()
                    .addOnSuccessListener(snapshot -> handler.onAchievementRetrieved(toObject(snapshot, AchievementDto.class)))
                    .addOnFailureListener(e -> handler.onAchievementRetrieved(null));
        } catch (Exception e) {
            // A call that throws still answers, and only once.
            post(() -> handler.onAchievementRetrieved(null));
        }
    }

    // ---------------------------------------------------------------- highscores

    /** One row per game (highscores/{player id}), replaced on every save. */
    @Override
    public boolean saveHighScore(Player player, int week, int season, boolean hardMode, boolean nightmareMode) {
        try {
            // Without a login id the row could never be found by getMyScores.
            if (player == null || isEmpty(player.GetId()) || isEmpty(player.getLoginId())) return false;
            Highscore highscore = new Highscore(player.GetName(), !player.isDefeated(), player.GetInfluence(), week,
                    player.getLoginId(), VERSION_CODE, gmtString(new Date()),
                    player.GetDefeatReason() == null ? null : player.GetDefeatReason().name(),
                    player.GetInfluence(), hardMode, nightmareMode, player.getAscensionLevel());
            // The season (always 6) has no field in the row and no query uses it.
            return issued(db.collection(HIGHSCORES).document(player.GetId()).set(highscore));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void getHighestScores(int count, IHighscoreRepositoryHandler handler) {
        if (handler == null) return;
        answerList(() -> db.collection(HIGHSCORES).orderBy("imperium", Query.Direction.DESCENDING).limit(limitOf(count)),
                Highscore.class, handler::onHighscoresRetrieved);
    }

    @Override
    public void getMyScores(int count, String loginId, IMyScoreRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(loginId)) {
            answerEmpty(handler::onMyScoresRetrieved);
            return;
        }
        // The login id is stored in the row's email field, so that field is what gets matched. An
        // equality on one field with ordering on another needs a composite index in the store;
        // without it the read fails and the answer is empty.
        answerList(() -> db.collection(HIGHSCORES).whereEqualTo("email", loginId)
                        .orderBy("imperium", Query.Direction.DESCENDING).limit(limitOf(count)),
                Highscore.class, handler::onMyScoresRetrieved);
    }

    @Override
    public void getFriendScores(int count, List<String> friendIds, IMyScoreRepositoryHandler handler) {
        if (handler == null) return;
        // Repeats the query's order, highest imperium first, across the merged groups.
        answerFriendList(HIGHSCORES, "email", friendIds, "imperium", count, Highscore.class,
                (a, b) -> Integer.compare(b.imperium, a.imperium), handler::onMyScoresRetrieved);
    }

    // ---------------------------------------------------------------- ascension

    /** One row per login (ascensionScores/{loginId}); the caller only saves a better score. */
    @Override
    public boolean saveAscensionScore(AchievementData achievementData, Player player) {
        try {
            if (achievementData == null || player == null || isEmpty(achievementData.getLoginId())) return false;
            Date now = new Date();
            // The row belongs to the login rather than to one game, so the online name is preferred.
            String userName = isEmpty(achievementData.getFavoriteName()) ? player.GetName() : achievementData.getFavoriteName();
            AscensionScore score = new AscensionScore(userName, achievementData.getLoginId(), VERSION_CODE, gmtString(now), now.getTime(),
                    achievementData.getAscensionLevel(), achievementData.getAscensionLevelHard(), achievementData.getAscensionLevelNightmare(),
                    achievementData.getProphecyLevel(), achievementData.getProphecyLevelHard(), achievementData.getProphecyLevelNightmare(),
                    player.getWeek(), player.GetInfluence());
            return issued(db.collection(ASCENSION_SCORES).document(achievementData.getLoginId()).set(score));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A failed read gets no answer: OverviewActivity writes its score whenever the answer is empty,
     * which would replace a better stored one.
     */
    @Override
    public void getMyAscensionScores(int count, String loginId, IAscensionScoreRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(loginId)) {
            answerEmpty(handler::onAscensionScoresRetrieved);
            return;
        }
        try {
            db.collection(ASCENSION_SCORES).whereEqualTo("loginId", loginId)
                    .orderBy("ascensionScore", Query.Direction.DESCENDING).limit(limitOf(count)).get()
                    .addOnSuccessListener(snapshot -> handler.onAscensionScoresRetrieved(toList(snapshot, AscensionScore.class)));
        } catch (Exception e) {
            // no answer, as above
        }
    }

    /** Best score first; of equal scores the one reached in the earlier week comes first. */
    @Override
    public void getAscensionScores(int count, IAscensionScoreRepositoryHandler handler) {
        if (handler == null) return;
        // Two orderBy fields also need a composite index. For two rows with score 40 reached in
        // weeks 12 and 9, the week-9 row comes first.
        answerList(() -> db.collection(ASCENSION_SCORES).orderBy("ascensionScore", Query.Direction.DESCENDING)
                        .orderBy("week", Query.Direction.ASCENDING).limit(limitOf(count)),
                AscensionScore.class, handler::onAscensionScoresRetrieved);
    }

    @Override
    public void getFriendAscensionScores(int count, List<String> friendIds, IAscensionScoreRepositoryHandler handler) {
        if (handler == null) return;
        answerFriendList(ASCENSION_SCORES, "loginId", friendIds, "ascensionScore", count, AscensionScore.class,
                (a, b) -> a.ascensionScore != b.ascensionScore ? Integer.compare(b.ascensionScore, a.ascensionScore) : Integer.compare(a.week, b.week),
                handler::onAscensionScoresRetrieved);
    }

    // ---------------------------------------------------------------- hall of fame and invasions

    /**
     * One row per gladiator (hallOfFame/{gladiator id}), replaced when the same gladiator is saved
     * again in a later week. The stored stats are the gladiator's own attributes without the age
     * and reincarnation adjustments, which the rebuilt gladiator applies again from age and
     * reincarnation level (RemoteTournamentFactory.HallOfFamerToCombatant).
     */
    @Override
    public boolean saveToHallOfFame(Player player, int week, Gladiator gladiator, int season,
                                    boolean hardMode, boolean nightmareMode, Weapon mainWeapon, Inventory offhand,
                                    Equipment helmet, Equipment armor, Item item) {
        try {
            if (player == null || gladiator == null || isEmpty(player.getLoginId()) || isEmpty(gladiator.getId())) return false;
            Attributes attributes = gladiator.getRawAttributes();
            WeaponProficiency proficiency = gladiator.getWeaponProficiency();
            String appearance = gladiator.getRawAppearance() == null ? "1" : gladiator.getRawAppearance();
            HallOfFame hallOfFame = new HallOfFame(gladiator.GetName(), !gladiator.IsDead(), gladiator.getFame(), week, gladiator.getLevel(),
                    attributes.getStrength(), attributes.getCunning(), attributes.getInitiative(), attributes.getMaxLife(),
                    gladiator.GetAge(), gmtString(new Date()), gladiator.GetTechniques(), gladiator.getTraits(),
                    gladiator.getTournamentWins(), player.getLoginId(), player.GetName(), DominusImageHelper.getProfilePicResource(player),
                    appearance, hardMode, nightmareMode, gladiator.getGladiatorClass().getType(),
                    mainWeapon, offhand, helmet, armor, item,
                    player.getAscensionLevel(), gladiator.getReincarnationLevel(), player.getChampionTier(),
                    proficiency.getSwordProgress(), proficiency.getAxeProgress(), proficiency.getSpearProgress(),
                    proficiency.getDaggerProgress(), proficiency.getFistProgress(), proficiency.getBowProgress(),
                    proficiency.getWhipProgress(), gladiator.getOriginLevel(), gladiator.getOriginType());
            return issued(db.collection(HALL_OF_FAME).document(gladiator.getId()).set(hallOfFame));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void getHallOfFame(int count, IHallOfFameRepositoryHandler handler) {
        if (handler == null) return;
        answerList(() -> db.collection(HALL_OF_FAME).orderBy("fame", Query.Direction.DESCENDING).limit(limitOf(count)),
                HallOfFame.class, handler::onHallOfFameRetrieved);
    }

    @Override
    public void getMyHallOfFame(int count, String loginId, IMyHallOfFameRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(loginId)) {
            answerEmpty(handler::onMyHallOfFameRetrieved);
            return;
        }
        answerList(() -> db.collection(HALL_OF_FAME).whereEqualTo("email", loginId)
                        .orderBy("fame", Query.Direction.DESCENDING).limit(limitOf(count)),
                HallOfFame.class, handler::onMyHallOfFameRetrieved);
    }

    @Override
    public void getFriendHallOfFame(int count, List<String> friendIds, IMyHallOfFameRepositoryHandler handler) {
        if (handler == null) return;
        answerFriendList(HALL_OF_FAME, "email", friendIds, "fame", count, HallOfFame.class,
                (a, b) -> Integer.compare(b.fame, a.fame), handler::onMyHallOfFameRetrieved);
    }

    /**
     * A page of hall-of-famers of one tier, picked by each entry's stored random number (0-99): the
     * page starts at week % 100 and wraps round to 0 when fewer entries lie above that. The season
     * is not stored with the entries, so it does not filter.
     */
    @Override
    public void getHallOfFamersInvading(int pageSize, int week, int season, ChampionTier tier, IHallOfFameInvadingRepositoryHandler handler) {
        if (handler == null) return;
        int limit = limitOf(pageSize);
        // floorMod keeps the start within 0 to 99: week 250 starts at 50, and week -3 starts at
        // 97.
        int start = Math.floorMod(week, 100);
        try {
            List<Task<QuerySnapshot>> tasks = new ArrayList<>();
            // Entries from start up to 99, lowest random number first.
            tasks.add(db.collection(HALL_OF_FAME).whereEqualTo("tier", tier)
                    .whereGreaterThanOrEqualTo("random", start).orderBy("random").limit(limit).get());
            // Starts from 0 again to fill the page when fewer entries lie above the start. With a
            // start of 0 the first query already covers every entry.
            if (start > 0) {
                tasks.add(db.collection(HALL_OF_FAME).whereEqualTo("tier", tier)
                        .whereGreaterThanOrEqualTo("random", 0).orderBy("random").limit(limit).get());
            }
            // whenAllComplete completes even when a query fails, and the loop below skips the
            // failed query.
            Tasks.whenAllComplete(tasks).addOnCompleteListener(done -> {
                ArrayList<HallOfFame> page = new ArrayList<>();
                HashSet<String> seen = new HashSet<>();
                // The tasks are read in order, so entries from the start upward fill the page
                // before the wrapped ones. For a page of 5 starting at 97 with one entry per
                // number, that is 97, 98, 99, then 0 and 1.
                for (Task<QuerySnapshot> task : tasks) {
                    if (!task.isSuccessful()) continue;
                    for (HallOfFame entry : toList(task.getResult(), HallOfFame.class)) {
                        if (page.size() >= limit) break;
                        // The second query overlaps the first, so ids already taken are skipped.
                        // An entry without an id cannot be matched and is always kept.
                        if (entry.id == null || seen.add(entry.id)) page.add(entry);
                    }
                }
                handler.onHallOfFameInvadingRetrieved(page);
            });
        } catch (Exception e) {
            answerEmpty(handler::onHallOfFameInvadingRetrieved);
        }
    }

    /**
     * Called once per invading gladiator with the hall-of-fame id, the report text, the result, the
     * rounds won, the invader's owner (email), and the invaded player's name, id and login.
     */
    @Override
    public boolean saveInvasion(String hofId, String gladiatorName, String report, boolean victorious, int roundsWon,
                                String email, String invadedName, String invadedId, String invadedEmail) {
        try {
            if (isEmpty(email)) return false;
            Invasion invasion = new Invasion(hofId, gladiatorName, report, victorious, new Date(), roundsWon, email, invadedName, invadedId, invadedEmail);
            // add() creates a new auto-id document on every call, so the same invasion saved twice
            // is stored twice.
            return issued(db.collection(INVASIONS).add(invasion));
        } catch (Exception e) {
            return false;
        }
    }

    /** The invasions made by this login's hall-of-famers; the caller sorts them. */
    @Override
    public void getInvasions(String loginId, IInvadedRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(loginId)) {
            answerEmpty(handler::onInvadedRetrieved);
            return;
        }
        // Equality only, so this query needs no composite index.
        answerList(() -> db.collection(INVASIONS).whereEqualTo("email", loginId), Invasion.class, handler::onInvadedRetrieved);
    }

    // ---------------------------------------------------------------- cloud save

    /** Writes savedGames/{player id} with the three state strings. */
    @Override
    public boolean saveGame(Player player, boolean synced, int season, boolean hardMode, String playerJson, String worldJson, String opponentsJson) {
        try {
            // SaveSlotActivity compares the stored loginId without a null check.
            if (player == null || isEmpty(player.GetId()) || isEmpty(player.getLoginId())) return false;
            SavedGame savedGame = new SavedGame(player.GetName(), player.getLoginId(), synced, !player.isDefeated(), hardMode,
                    player.GetInfluence(), player.getWeek(), season, System.currentTimeMillis(),
                    playerJson, worldJson, opponentsJson, VERSION_CODE);
            return issued(db.collection(SAVED_GAMES).document(player.GetId()).set(savedGame));
        } catch (Exception e) {
            return false;
        }
    }

    /** Sets the synced flag of a stored save; false for a save that was never stored. */
    @Override
    public boolean toggleSync(String gameId, boolean synced) {
        try {
            if (isEmpty(gameId)) return false;
            // update() fails on a missing document. That refusal shows in the return value only
            // when the task has already failed at this point.
            return issued(db.collection(SAVED_GAMES).document(gameId).update("synced", synced));
        } catch (Exception e) {
            return false;
        }
    }

    /** Answers with the stored save of that game, as a list of 0 or 1. */
    @Override
    public void loadGame(String loginId, String gameId, ILoadGameRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(gameId)) {
            answerEmpty(handler::onSaveGameRetrieved);
            return;
        }
        answerDocument(gameId, SAVED_GAMES, SavedGame.class, handler::onSaveGameRetrieved);
    }

    /**
     * With a game id, that save; without one, the login's most recently updated save that is still
     * synced. A list of 0 or 1 either way.
     */
    @Override
    public void loadSyncedGame(String loginId, String gameId, ILoadGameRepositoryHandler handler) {
        if (handler == null) return;
        if (!isEmpty(gameId)) {
            answerDocument(gameId, SAVED_GAMES, SavedGame.class, handler::onSaveGameRetrieved);
            return;
        }
        if (isEmpty(loginId)) {
            answerEmpty(handler::onSaveGameRetrieved);
            return;
        }
        answerList(() -> db.collection(SAVED_GAMES).whereEqualTo("loginId", loginId).whereEqualTo("synced", true)
                        .orderBy("updated", Query.Direction.DESCENDING).limit(1),
                SavedGame.class, handler::onSaveGameRetrieved);
    }

    // ---------------------------------------------------------------- purchases

    /** An audit record per purchase token (purchases/{token}); the same purchase twice is one record. */
    @Override
    public boolean savePurchaseData(Purchase purchase, String loginId) {
        try {
            if (purchase == null || isEmpty(purchase.getPurchaseToken())) return false;
            return issued(db.collection(PURCHASES).document(purchase.getPurchaseToken()).set(new PurchaseDto(purchase, new Date(), loginId)));
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- friend requests

    /** Sending and accepting write the same document, keyed by both friend codes. */
    @Override
    public boolean addFriendRequest(FriendRequest friendRequest) {
        try {
            String key = friendRequestKey(friendRequest);
            if (key == null) return false;
            return issued(db.collection(FRIEND_REQUESTS).document(key).set(friendRequest));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean cancelFriendRequest(FriendRequest friendRequest) {
        try {
            String key = friendRequestKey(friendRequest);
            if (key == null) return false;
            return issued(db.collection(FRIEND_REQUESTS).document(key).delete());
        } catch (Exception e) {
            return false;
        }
    }

    /** Requests sent to this friend code that are not accepted yet. */
    @Override
    public void getFriendRequests(String friendCode, IFriendRequestRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(friendCode)) {
            answerEmpty(handler::onFriendRequestsRetrieved);
            return;
        }
        // An equality with null matches only documents whose field holds null, not documents that
        // lack the field.
        answerList(() -> db.collection(FRIEND_REQUESTS).whereEqualTo("theirCode", friendCode).whereEqualTo("acceptedLoginId", null),
                FriendRequest.class, handler::onFriendRequestsRetrieved);
    }

    /** Requests sent from this friend code, accepted or not. */
    @Override
    public void getOutgoingFriendRequests(String friendCode, IFriendRequestRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(friendCode)) {
            answerEmpty(handler::onFriendRequestsRetrieved);
            return;
        }
        answerList(() -> db.collection(FRIEND_REQUESTS).whereEqualTo("myCode", friendCode),
                FriendRequest.class, handler::onFriendRequestsRetrieved);
    }

    private static String friendRequestKey(FriendRequest friendRequest) {
        if (friendRequest == null || isEmpty(friendRequest.myCode) || isEmpty(friendRequest.theirCode)) return null;
        // A1 inviting B2 gives "A1_B2". B2 inviting A1 is a different document, "B2_A1".
        return friendRequest.myCode + "_" + friendRequest.theirCode;
    }

    // ---------------------------------------------------------------- multiplayer invites

    /** Inviting, accepting and declining write the same document of that game and invitee. */
    @Override
    public boolean addMultiplayerRequest(GameInvite gameInvite, String gameId) {
        try {
            if (gameInvite == null) return false;
            // A given gameId wins over the invite's own. getGameInvites matches the stored gameId
            // field, not the key.
            String game = isEmpty(gameId) ? gameInvite.gameId : gameId;
            if (isEmpty(game) || isEmpty(gameInvite.invitedLoginId)) return false;
            return issued(db.collection(GAME_INVITES).document(game + "_" + gameInvite.invitedLoginId).set(gameInvite));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean cancelMultiplayerRequest(String gameId, String invitedLoginId) {
        try {
            if (isEmpty(gameId) || isEmpty(invitedLoginId)) return false;
            return issued(db.collection(GAME_INVITES).document(gameId + "_" + invitedLoginId).delete());
        } catch (Exception e) {
            return false;
        }
    }

    /** The invites of one game, leaving out declined ones (they would keep the host waiting). */
    @Override
    public void getGameInvites(String gameId, IGameInviteRequestRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(gameId)) {
            answerEmpty(handler::onGameInviteRequestsRetrieved);
            return;
        }
        // Matches only invites whose declined field is stored as false.
        answerList(() -> db.collection(GAME_INVITES).whereEqualTo("gameId", gameId).whereEqualTo("declined", false),
                GameInvite.class, handler::onGameInviteRequestsRetrieved);
    }

    /** The invites this login received and did not decline. */
    @Override
    public void getMyGameInvites(String loginId, IGameInviteRequestRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(loginId)) {
            answerEmpty(handler::onGameInviteRequestsRetrieved);
            return;
        }
        answerList(() -> db.collection(GAME_INVITES).whereEqualTo("invitedLoginId", loginId).whereEqualTo("declined", false),
                GameInvite.class, handler::onGameInviteRequestsRetrieved);
    }

    // ---------------------------------------------------------------- multiplayer games

    /**
     * Writes the shared game (games/{hostGameId}) and the sender's own player part
     * (games/{hostGameId}/players/{playerId}); the host never saves its player part separately, and
     * the other players learn about it from that document.
     */
    @Override
    public boolean saveMultiplayerGame(String loginId, String playerId, String playerName, String hostGameId, String gameName,
                                       boolean active, boolean hardMode, boolean nightmareMode, int week,
                                       String playerJson, String worldJson, String opponentsJson,
                                       int worldSyncVersion, int playerSyncVersion, int tournamentStep,
                                       ArrayList<String> completedTurns, MultiplayerActionType actionType) {
        try {
            if (isEmpty(hostGameId) || isEmpty(playerId) || worldJson == null || opponentsJson == null) return false;
            long now = System.currentTimeMillis();
            MultiplayerGame game = new MultiplayerGame(playerId, gameName, hostGameId, active, hardMode, nightmareMode, week, now,
                    worldJson, opponentsJson, VERSION_CODE, worldSyncVersion, playerSyncVersion, tournamentStep,
                    completedTurns == null ? new ArrayList<>() : completedTurns, actionType);
            // The player part is written only after the game write was accepted. The two writes
            // are separate, so the game can be stored while the player part later fails.
            boolean written = issued(db.collection(GAMES).document(hostGameId).set(game));
            // A null playerJson writes only the shared game.
            if (written && playerJson != null) {
                // The sender updates its own part, so playerId fills both the updatedBy position
                // and the playerId position.
                OnlinePlayer player = new OnlinePlayer(playerId, playerName, playerId, loginId, active, playerJson, now,
                        VERSION_CODE, playerSyncVersion, actionType);
                written = issued(db.collection(GAMES).document(hostGameId).collection(PLAYERS).document(playerId).set(player));
            }
            return written;
        } catch (Exception e) {
            return false;
        }
    }

    /** Writes one player's part of a game: games/{hostGameId}/players/{playerId}. */
    @Override
    public boolean saveMultiplayerPlayerPart(String updatedBy, String loginId, String playerId, String playerName, String hostGameId,
                                             boolean active, String playerJson, int syncVersion, MultiplayerActionType actionType) {
        try {
            if (isEmpty(hostGameId) || isEmpty(playerId) || playerJson == null) return false;
            OnlinePlayer player = new OnlinePlayer(updatedBy, playerName, playerId, loginId, active, playerJson,
                    System.currentTimeMillis(), VERSION_CODE, syncVersion, actionType);
            return issued(db.collection(GAMES).document(hostGameId).collection(PLAYERS).document(playerId).set(player));
        } catch (Exception e) {
            return false;
        }
    }

    /** Answers with the game, or null when it is not stored (the caller copes with null). */
    @Override
    public void syncMultiplayerGame(String loginId, String gameId, ILoadMultiplayerGameRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(gameId)) {
            post(() -> handler.onMultiplayerGameRetrieved(null));
            return;
        }
        try {
            db.collection(GAMES).document(gameId).get()
                    .addOnSuccessListener(snapshot -> handler.onMultiplayerGameRetrieved(toObject(snapshot, MultiplayerGame.class)))
                    .addOnFailureListener(e -> handler.onMultiplayerGameRetrieved(null));
        } catch (Exception e) {
            post(() -> handler.onMultiplayerGameRetrieved(null));
        }
    }

    /** Every player part of the game. */
    @Override
    public void getMultiplayerPlayers(String gameId, ILoadMultiplayerPlayerRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(gameId)) {
            answerEmpty(handler::onMultiplayerPlayerRetrieved);
            return;
        }
        answerList(() -> db.collection(GAMES).document(gameId).collection(PLAYERS), OnlinePlayer.class, handler::onMultiplayerPlayerRetrieved);
    }

    /** One player part, as a list of 0 or 1. */
    @Override
    public void getMultiplayerPlayer(String gameId, String playerId, ILoadMultiplayerPlayerRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(gameId) || isEmpty(playerId)) {
            answerEmpty(handler::onMultiplayerPlayerRetrieved);
            return;
        }
        // answerDocument takes a collection path, so the sub-collection is addressed as
        // games/{gameId}/players.
        answerDocument(playerId, GAMES + "/" + gameId + "/" + PLAYERS, OnlinePlayer.class, handler::onMultiplayerPlayerRetrieved);
    }

    /** Writes games/{hostGameId}/tournaments/{event id}; a result saved twice stays one document. */
    @Override
    public boolean saveMultiplayerTournamentResult(TournamentInfo tournamentInfo, String hostGameId) {
        try {
            if (tournamentInfo == null || isEmpty(tournamentInfo.id) || isEmpty(hostGameId)) return false;
            return issued(db.collection(GAMES).document(hostGameId).collection(TOURNAMENTS).document(tournamentInfo.id).set(tournamentInfo));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void getMultiplayerTournamentResults(String gameId, ILoadMultiplayerTournamentRepositoryHandler handler) {
        if (handler == null) return;
        if (isEmpty(gameId)) {
            answerEmpty(handler::onMultiplayerTournamentRetrieved);
            return;
        }
        answerList(() -> db.collection(GAMES).document(gameId).collection(TOURNAMENTS), TournamentInfo.class, handler::onMultiplayerTournamentRetrieved);
    }

    /**
     * Calls the handler with the game now and after every change, until the caller removes the
     * registration. A missing game is not passed on.
     */
    @Override
    public ListenerRegistration listenToSnapshot(String gameId, IMultiplayGameSnapshotHandler handler) {
        // A do-nothing registration, so callers can call remove() without a null check.
        if (isEmpty(gameId) || handler == null) return () -> { };
        return db.collection(GAMES).document(gameId).addSnapshotListener((snapshot, error) -> {
            // Errors are not passed on either. The handler only ever sees a game that exists and
            // converts.
            MultiplayerGame game = error == null ? toObject(snapshot, MultiplayerGame.class) : null;
            if (game != null) handler.onMultiplayGameRetrieved(game);
        });
    }

    /** As listenToSnapshot, for one player part of the game. */
    @Override
    public ListenerRegistration listenToPlayerSnapshot(String gameId, String playerId, IMultiplayPlayerSnapshotHandler handler) {
        if (isEmpty(gameId) || isEmpty(playerId) || handler == null) return () -> { };
        return db.collection(GAMES).document(gameId).collection(PLAYERS).document(playerId).addSnapshotListener((snapshot, error) -> {
            OnlinePlayer player = error == null ? toObject(snapshot, OnlinePlayer.class) : null;
            if (player != null) handler.onMultiplayPlayerRetrieved(player);
        });
    }

    // ---------------------------------------------------------------- helpers

    private interface QuerySource {
        /**
         * The query is built inside answerList's try, so a builder that throws still ends in an
         * empty answer.
         */
        Query build();
    }

    /** Runs the query and answers with its documents, or with an empty list when it fails. */
    private <T> void answerList(QuerySource source, Class<T> type, ListAnswer<T> answer) {
        try {
            source.build().get()
                    .addOnSuccessListener(snapshot -> answer.onAnswer(toList(snapshot, type)))
                    .addOnFailureListener(e -> answer.onAnswer(new ArrayList<>()));
        } catch (Exception e) {
            answerEmpty(answer);
        }
    }

    /** Reads one document and answers with a list of 0 or 1. */
    private <T> void answerDocument(String id, String collectionPath, Class<T> type, ListAnswer<T> answer) {
        try {
            db.collection(collectionPath).document(id).get()
                    .addOnSuccessListener(snapshot -> {
                        ArrayList<T> list = new ArrayList<>();
                        T value = toObject(snapshot, type);
                        if (value != null) list.add(value);
                        answer.onAnswer(list);
                    })
                    .addOnFailureListener(e -> answer.onAnswer(new ArrayList<>()));
        } catch (Exception e) {
            answerEmpty(answer);
        }
    }

    /**
     * whereIn on the friends' ids, split into groups of at most 30, each ordered and cut; the groups
     * are merged, sorted again and cut to the count. Without friends the answer is empty.
     */
    private <T> void answerFriendList(String collection, String idField, List<String> friendIds, String orderField, int count,
                                      Class<T> type, Comparator<T> order, ListAnswer<T> answer) {
        // Drops duplicate and empty ids and keeps their order, so each id goes into exactly one
        // group.
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        if (friendIds != null) {
            for (String id : friendIds) if (!isEmpty(id)) ids.add(id);
        }
        if (ids.isEmpty()) {
            answerEmpty(answer);
            return;
        }
        int limit = limitOf(count);
        try {
            List<String> all = new ArrayList<>(ids);
            List<Task<QuerySnapshot>> tasks = new ArrayList<>();
            // For example, 65 friends make groups of 30, 30 and 5.
            for (int from = 0; from < all.size(); from += MAX_IN_VALUES) {
                // Copied, because subList is only a view of all.
                List<String> group = new ArrayList<>(all.subList(from, Math.min(all.size(), from + MAX_IN_VALUES)));
                // Each group is cut to the full limit, because the best rows may all lie in one
                // group.
                tasks.add(db.collection(collection).whereIn(idField, group).orderBy(orderField, Query.Direction.DESCENDING).limit(limit).get());
            }
            Tasks.whenAllComplete(tasks).addOnCompleteListener(done -> {
                ArrayList<T> merged = new ArrayList<>();
                for (Task<QuerySnapshot> task : tasks) {
                    if (task.isSuccessful()) merged.addAll(toList(task.getResult(), type));
                }
                Collections.sort(merged, order);
                // Cut again after the merge: three groups with a count of 10 can return 30 rows,
                // and only the best 10 are kept.
                answer.onAnswer(merged.size() > limit ? new ArrayList<>(merged.subList(0, limit)) : merged);
            });
        } catch (Exception e) {
            answerEmpty(answer);
        }
    }

    /**
     * Posted, never called at once, so even an immediate empty answer arrives after the call
     * returns.
     */
    private <T> void answerEmpty(ListAnswer<T> answer) {
        post(() -> answer.onAnswer(new ArrayList<>()));
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static <T> ArrayList<T> toList(QuerySnapshot snapshot, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        if (snapshot == null) return list;
        for (T value : snapshot.toObjects(type)) {
            // Null entries are dropped, so the answered list holds no nulls.
            if (value != null) list.add(value);
        }
        return list;
    }

    private static <T> T toObject(DocumentSnapshot snapshot, Class<T> type) {
        try {
            // A document whose fields do not fit the type yields null instead of an exception.
            return snapshot == null || !snapshot.exists() ? null : snapshot.toObject(type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * False when the store has already refused the write; a write still in flight counts as
     * written.
     */
    private static boolean issued(Task<?> write) {
        // Offline, a write stays pending until the store is reached, so it counts as issued.
        return !write.isComplete() || write.isSuccessful();
    }

    private static boolean isNotFound(Exception e) {
        // Only a store error with code NOT_FOUND counts. Any other exception, including null, is
        // false.
        return e instanceof FirebaseFirestoreException
                && ((FirebaseFirestoreException) e).getCode() == FirebaseFirestoreException.Code.NOT_FOUND;
    }

    /**
     * Firestore refuses a limit below 1, so a count of 0 or less asks for one row.
     */
    private static int limitOf(int count) {
        return Math.max(1, count);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Text dates are written in GMT ("Sun Dec 13 22:25:53 GMT 2026"): FriendsActivity reads them
     * back with new Date(String), which does not accept every zone name Date.toString() can print.
     */
    static String gmtString(Date date) {
        // Locale.ENGLISH keeps the day and month names in English whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'GMT' yyyy", Locale.ENGLISH);
        // Without this line the hours would be local time under a GMT label.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
