/*
 * Callback that receives the player's own hall of fame entries from a repository.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.HallOfFame;

import java.util.ArrayList;

public interface IMyHallOfFameRepositoryHandler {
    void onMyHallOfFameRetrieved(ArrayList<HallOfFame> myFame);
}
