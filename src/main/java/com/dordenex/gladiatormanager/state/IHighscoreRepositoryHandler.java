/*
 * Callback that receives the list of highscores a repository retrieval delivers.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.Highscore;

import java.util.ArrayList;

public interface IHighscoreRepositoryHandler {
    void onHighscoresRetrieved(ArrayList<Highscore> highscores);
}
