/*
 * Callback that receives the hall of fame entries a repository retrieval delivers.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.HallOfFame;

import java.util.ArrayList;

public interface IHallOfFameRepositoryHandler {
    void onHallOfFameRetrieved(ArrayList<HallOfFame> hallOfFame);
}
