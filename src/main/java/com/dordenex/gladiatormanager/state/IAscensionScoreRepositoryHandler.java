/*
 * Callback that receives the list of ascension scores once a repository retrieval completes.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.AscensionScore;

import java.util.ArrayList;

public interface IAscensionScoreRepositoryHandler {
    void onAscensionScoresRetrieved(
            ArrayList<AscensionScore> ascensionScores);
}
