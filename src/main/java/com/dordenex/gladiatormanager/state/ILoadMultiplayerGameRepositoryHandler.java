/*
 * Callback that receives one multiplayer game a repository retrieval delivers.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.MultiplayerGame;

public interface ILoadMultiplayerGameRepositoryHandler {
    void onMultiplayerGameRetrieved(MultiplayerGame multiplayerGame);
}
