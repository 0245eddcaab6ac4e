/*
 * Callback that receives the achievement DTO a repository retrieval delivers.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.state.Dtos.AchievementDto;

public interface IAchievementRepositoryHandler {
    void onAchievementRetrieved(AchievementDto achievementDto);
}
