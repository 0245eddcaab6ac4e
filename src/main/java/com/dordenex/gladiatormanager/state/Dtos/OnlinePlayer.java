/*
 * Plain data holder for one player's online record: ids, name, serialized player state, version
 * and sync version, the last action, and who updated it and when.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import com.dordenex.gladiatormanager.enums.MultiplayerActionType;

public class OnlinePlayer {
    public String playerId;
    public String loginId;
    public String name;
    public boolean active;
    public int version;
    public String playerState;
    public MultiplayerActionType actionType;
    public int syncVersion;
    public long updated;
    public String updatedBy;
    /**
     * The no-argument constructor leaves all fields at Java defaults. The full constructor assigns
     * every field, with a parameter order that differs from the field order.
     */
    public OnlinePlayer(){}
    public OnlinePlayer(String updatedBy, String name, String playerId, String loginId, boolean active, String playerState, long updated, int version, int syncVersion, MultiplayerActionType actionType) {
        this.playerId = playerId;
        this.loginId = loginId;
        this.name = name;
        this.playerState = playerState;
        this.active = active;
        this.version = version;
        this.updated = updated;
        this.syncVersion = syncVersion;
        this.actionType = actionType;
        this.updatedBy = updatedBy;
    }
}
