/*
 * Callback that receives the hall of fame entries for invading from a repository.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.HallOfFame;

import java.util.ArrayList;

public interface IHallOfFameInvadingRepositoryHandler {
    void onHallOfFameInvadingRetrieved(ArrayList<HallOfFame> topFame);
}
