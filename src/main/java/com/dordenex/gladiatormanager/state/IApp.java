/*
 * Contract for the application object. It holds the player, world, opponent and achievement state,
 * accepts serialized state, starts a game with its settings and exposes the remote repository.
 */
package com.dordenex.gladiatormanager.state;

import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;

public interface IApp
{
    public void setState(String serializedState);
    public Player getPlayerState();
    public World getWorldState();
    public AchievementData getAchievementState(String loginId);
    public OpponentData getOpponentState();
    public void Init(Player player, OpponentData opponent, boolean fastModes);
    public void Init(Player player, OpponentData opponent, boolean fastModes, boolean music, boolean sound, boolean hintsEnabled, boolean hideTransitionAnimations, boolean fullscreen);

    RemoteRepository getRemoteRepo();
}
