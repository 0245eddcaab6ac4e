/*
 * Callback that receives the player's own highscores a repository retrieval delivers.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.Highscore;

import java.util.ArrayList;

public interface IMyScoreRepositoryHandler {
    void onMyScoresRetrieved(ArrayList<Highscore> myHighscores);
}
