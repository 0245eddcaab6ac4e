/*
 * Callback that receives the list of saved games a repository retrieval delivers.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.SavedGame;

import java.util.ArrayList;

public interface ILoadGameRepositoryHandler {
    void onSaveGameRetrieved(ArrayList<SavedGame> savedGames);
}
