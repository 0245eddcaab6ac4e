/*
 * Callback that receives an online player snapshot once it is retrieved.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.OnlinePlayer;

public interface IMultiplayPlayerSnapshotHandler {
    void onMultiplayPlayerRetrieved(OnlinePlayer onlinePlayer);
}
