/*
 * Mutable holder that bundles the player, world, opponent data, achievement data, save slot and
 * loaded drawables as one game state object.
 */
package com.dordenex.gladiatormanager.state;

import android.graphics.drawable.Drawable;

import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

import java.util.List;

public class StateObjects {
    public int slot = 0;
    public OpponentData opponentData;
    public Player player;
    public AchievementData achievementData;
    public World world;
    /**
     * The constructor does not set this field, so it stays null until assigned.
     */
    public List<Drawable> loadedDrawables;

    public StateObjects(Player player, World world, OpponentData opponentData, AchievementData achievementData) {
        this.player = player;
        this.world = world;
        this.achievementData = achievementData;
        this.opponentData = opponentData;
    }
}
