/*
 * Callback that receives the list of tournament infos from a multiplayer repository retrieval.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.TournamentInfo;

import java.util.ArrayList;

public interface ILoadMultiplayerTournamentRepositoryHandler {
    void onMultiplayerTournamentRetrieved(ArrayList<TournamentInfo> tournaments);
}
