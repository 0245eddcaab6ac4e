/*
 * Callback that receives the list of online players from a multiplayer repository retrieval.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.OnlinePlayer;

import java.util.ArrayList;

public interface ILoadMultiplayerPlayerRepositoryHandler {
    void onMultiplayerPlayerRetrieved(ArrayList<OnlinePlayer> onlinePlayers);
}
