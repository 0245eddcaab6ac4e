/*
 * Callback that receives the list of game invites a repository retrieval delivers.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.GameInvite;

import java.util.ArrayList;

public interface IGameInviteRequestRepositoryHandler {
    void onGameInviteRequestsRetrieved(ArrayList<GameInvite> gameInviteRequests);
}
