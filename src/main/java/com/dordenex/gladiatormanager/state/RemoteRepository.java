/*
 * Declares the contract for remote storage of saves, purchases, scores, hall of fame entries,
 * invasions, friend requests and multiplayer games. Write and cancel calls return a boolean, while
 * every void method takes a handler object, so callers get the result through that handler rather
 * than a return value and must continue their work there. The two listen methods return Firestore
 * ListenerRegistration objects, which the caller keeps and removes when it no longer wants
 * snapshot updates.
 */
package com.dordenex.gladiatormanager.state;

import com.android.billingclient.api.Purchase;
import com.google.firebase.firestore.ListenerRegistration;
import com.dordenex.gladiatormanager.enums.MultiplayerActionType;
import com.dordenex.gladiatormanager.state.Dtos.FriendRequest;
import com.dordenex.gladiatormanager.state.Dtos.GameInvite;
import com.dordenex.gladiatormanager.state.Dtos.TournamentInfo;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.Weapon;

import java.util.ArrayList;
import java.util.List;

public interface RemoteRepository {
    /**
     * isFullSync lets the caller choose between a full and a partial sync for the given user id.
     */
    boolean toggleSync(String uid, boolean isFullSync);
    /**
     * The onlyScores flag narrows what gets written; the overload below leaves that choice to the
     * implementation.
     */
    boolean saveAchievementData(AchievementData achievementData, boolean onlyScores);
    boolean saveAchievementData(AchievementData achievementData);
    /**
     * A hall of fame entry takes the whole loadout (weapon, inventory, helmet, armor, offhand)
     * along with the score, so it can record the gear the gladiator had.
     */
    boolean saveToHallOfFame(Player player, int ascensionLevel, Gladiator gladiator, int score,
                             boolean won, boolean isMultiplayer, Weapon equippedWeapon, Inventory gladiatorInventory,
                             Equipment equippedHelmet, Equipment equippedArmor, Item equippedOffhand);
    boolean saveHighScore(Player player, int ascensionLevel, int score, boolean won, boolean isMultiplayer);
    boolean saveAscensionScore(AchievementData achievementData, Player player);
    /**
     * Gladiator xp, rank and equipment names go in as plain strings, so the caller must format
     * them before passing them in.
     */
    boolean saveInvasion(String playerId, String invadedPlayerId, String invadedPlayerName, boolean won, int ascensionLevel, String gladiatorName, String gladiatorXp, String gladiatorRank, String equipmentNames);
    boolean saveGame(Player player, boolean synced, int ascensionLevel, boolean crashSave, String uid, String playerName, String dateString);
    boolean savePurchaseData(Purchase purchase, String uid);

    /**
     * Several neighbouring parameters share a type (gladiatorId and gladiatorId2, isChallenger,
     * isMyTurn and turn, myHealth, opponentHealth and round), so swapping two of them still
     * compiles; keep the argument order exact.
     */
    boolean saveMultiplayerGame(String gameId, String uid, String playerId, String gladiatorId, String gladiatorId2, boolean isChallenger, boolean isMyTurn, boolean turn, int turnNumber, String status, String completionTime, String currentOpponent, int myHealth, int opponentHealth, int round, ArrayList<String> log, MultiplayerActionType actionType);
    boolean addMultiplayerRequest(GameInvite gameInvite, String uid);
    /**
     * Fetches one multiplayer player by uid, with the logged-in player id passed along, and
     * delivers the result to the handler.
     */
    void getMultiplayerPlayer(String uid, String loggedInPlayerId, ILoadMultiplayerPlayerRepositoryHandler handler);
    void getMultiplayerPlayers(String multiplayerGameId, ILoadMultiplayerPlayerRepositoryHandler handler);
    void getMultiplayerTournamentResults(String gameId, ILoadMultiplayerTournamentRepositoryHandler handler);
    /**
     * Pulls the current state of a multiplayer game for the logged-in user and hands it to the
     * handler.
     */
    void syncMultiplayerGame(String gameId, String loggedInUid, ILoadMultiplayerGameRepositoryHandler handler);

    void loadGame(String uid, String existingGameId, ILoadGameRepositoryHandler iLoadGameRepositoryHandler);
    /**
     * Both load methods report through the same handler type; this one takes the id of a synced
     * game rather than an existing local one.
     */
    void loadSyncedGame(String uid, String gameId, ILoadGameRepositoryHandler iLoadGameRepositoryHandler);

    boolean cancelMultiplayerRequest(String playerId, String uid);

    void getGameInvites(String uid, IGameInviteRequestRepositoryHandler iGameInviteRequestRepositoryHandler);
    void getAchievementData(String myId, IAchievementRepositoryHandler achievementRepositoryHandler);
    void getMyAscensionScores(int ascensionLevel, String uid, IAscensionScoreRepositoryHandler ascensionRepositoryHandler);
    void getAscensionScores(int ascensionLevel, IAscensionScoreRepositoryHandler ascensionRepositoryHandler);
    void getMyHallOfFame(int ascensionLevel, String myId, IMyHallOfFameRepositoryHandler myHallOfFameRepositoryHandler);
    void getHallOfFame(int ascensionLevel, IHallOfFameRepositoryHandler hallOfFameRepositoryHandler);
    void getMyScores(int ascensionLevel, String myId, IMyScoreRepositoryHandler myScoreRepositoryHandler);
    void getHighestScores(int ascensionLevel, IHighscoreRepositoryHandler highscoreRepositoryHandler);
    /**
     * The friend queries take a list of friend ids and filter the same boards as their non-friend
     * counterparts by that list.
     */
    void getFriendScores(int ascensionLevel, List<String> allFriends, IMyScoreRepositoryHandler myScoreRepositoryHandler);
    void getFriendAscensionScores(int ascensionLevel, List<String> allFriends, IAscensionScoreRepositoryHandler ascensionScoreRepositoryHandler);
    void getFriendHallOfFame(int ascensionLevel, List<String> allFriends, IMyHallOfFameRepositoryHandler hallRepositoryHandler);
    /**
     * minValue and maxValue bound the entries chosen for an invasion, together with the champion
     * tier and the ascension level.
     */
    void getHallOfFamersInvading(int ascensionLevel, int minValue, int maxValue, ChampionTier championTier, IHallOfFameInvadingRepositoryHandler hallRepositoryHandler);

    boolean addFriendRequest(FriendRequest friendRequest);
    void getFriendRequests(String myId, IFriendRequestRepositoryHandler friendRequestRepositoryHandler);
    void getOutgoingFriendRequests(String myId, IFriendRequestRepositoryHandler friendRequestRepositoryHandler);
    boolean cancelFriendRequest(FriendRequest friendRequest);
    void getInvasions(String uid, IInvadedRepositoryHandler invadedRepositoryHandler);
    /**
     * The returned registration keeps delivering snapshots until the caller removes it.
     */
    ListenerRegistration listenToSnapshot(String uid, IMultiplayGameSnapshotHandler multiplayGameHandler);
    ListenerRegistration listenToPlayerSnapshot(String uid, String loggedInPlayerId, IMultiplayPlayerSnapshotHandler multiPlayerHandler);

    /**
     * Writes only one player's part of a multiplayer game, where isGladiator1Status tells which of
     * the two gladiator slots the update belongs to.
     */
    boolean saveMultiplayerPlayerPart(String loggedInPlayerId, String uid, String gladiatorId, String myName, String name, boolean isGladiator1Status, String hex, int reputationLevel, MultiplayerActionType actionType);

    void getMyGameInvites(String uid, IGameInviteRequestRepositoryHandler iGameInviteRequestRepositoryHandler);

    boolean saveMultiplayerTournamentResult(TournamentInfo tournamentInfo, String currentGameId);
}
