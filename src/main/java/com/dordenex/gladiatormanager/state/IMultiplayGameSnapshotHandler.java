/*
 * Callback that receives a multiplayer game snapshot once it is retrieved.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.MultiplayerGame;

public interface IMultiplayGameSnapshotHandler {
   void onMultiplayGameRetrieved(MultiplayerGame multiplayerGame);
}
