/*
 * Pairs an achievement type with its unlocked flag, the per-row data that the achievement tiles
 * are drawn from.
 */
package com.dordenex.gladiatormanager.adapters;

import com.dordenex.gladiatormanager.enums.AchievementType;

public class AchievementInfo {
    public AchievementType achievement;
    public boolean unlocked;

    public AchievementInfo(AchievementType type, boolean unlocked){
        this.achievement = type;
        this.unlocked = unlocked;

    }
}
