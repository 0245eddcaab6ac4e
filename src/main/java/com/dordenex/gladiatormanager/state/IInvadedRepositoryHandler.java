/*
 * Callback that receives the list of invasions a repository retrieval delivers.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.Invasion;

import java.util.ArrayList;

public interface IInvadedRepositoryHandler {
    void onInvadedRetrieved(ArrayList<Invasion> invadingsByGames);
}
