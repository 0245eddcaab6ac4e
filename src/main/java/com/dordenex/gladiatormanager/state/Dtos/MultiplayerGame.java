/*
 * Carries the shared state of one multiplayer game: serialized world and opponent state, mode
 * flags, sync counters, completed turns and the last action taken. It can be passed between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must stay
 * in step field for field, because reading relies only on order.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dordenex.gladiatormanager.enums.MultiplayerActionType;

import java.util.ArrayList;

public class MultiplayerGame implements Parcelable {
    public String hostGameId;
    public String name;
    public int week;
    public int season;
    public long updated;
    public String worldState;
    public boolean synced;
    public boolean active;
    public boolean hardMode;
    public boolean nightmareMode;
    public int appVersion;
    public String opponentState;
    public int syncVersion;
    public int playerSync;
    public ArrayList<String> completedTurns;
    public int tournamentStep;
    public String updatedBy;
    public MultiplayerActionType actionType;

    public MultiplayerGame(){}
    /**
     * season and synced are not parameters here, so they keep 0 and false until set directly.
     * completedTurns keeps the given list reference rather than a copy.
     */
    public MultiplayerGame(String updatedBy, String name, String hostGameId, boolean active, boolean hardMode, boolean nightmareMode, int week, long updated, String worldState, String opponentState, int appVersion, int syncVersion, int playerSync, int tournamentStep, ArrayList<String> completedTurns, MultiplayerActionType actionType) {
        this.hostGameId = hostGameId;
        this.name = name;
        this.week = week;
        this.updated = updated;
        this.nightmareMode = nightmareMode;
        this.hardMode = hardMode;
        this.worldState = worldState;
        this.active = active;
        this.appVersion = appVersion;
        this.opponentState = opponentState;
        this.syncVersion = syncVersion;
        this.playerSync = playerSync;
        this.completedTurns = completedTurns;
        this.tournamentStep = tournamentStep;
        this.updatedBy = updatedBy;
        this.actionType = actionType;
    }

    public int describeContents() {return 0;}

    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(this.hostGameId);
        parcel.writeString(this.name);
        parcel.writeInt(this.week);
        parcel.writeInt(this.season);
        parcel.writeLong(this.updated);
        parcel.writeString(this.worldState);
        parcel.writeInt(this.active?1:0);
        parcel.writeInt(this.synced?1:0);
        parcel.writeInt(this.hardMode?1:0);
        parcel.writeInt(this.nightmareMode?1:0);
        parcel.writeInt(this.appVersion);
        parcel.writeString(this.opponentState);
        parcel.writeInt(this.syncVersion);
        parcel.writeInt(this.playerSync);
        // writeStringList pairs with createStringArrayList, so the list comes back as a new
        // ArrayList with the same strings in the same order.
        parcel.writeStringList(this.completedTurns);
        parcel.writeInt(this.tournamentStep);
        parcel.writeString(this.updatedBy);
        // The enum is sent by its constant name, and null stays null. Renaming a constant
        // therefore affects reading parcels written under the old name.
        parcel.writeString(this.actionType == null ? null : this.actionType.name());
    }

    public static final Parcelable.Creator<MultiplayerGame> CREATOR = new Parcelable.Creator<MultiplayerGame>() {
        @NonNull
        public MultiplayerGame createFromParcel(Parcel in) {
            return new MultiplayerGame(in);
        }
        public MultiplayerGame[] newArray(int size) {
            return new MultiplayerGame[size];
        }
    };

    private MultiplayerGame(Parcel in) {
        this.hostGameId = in.readString();
        this.name = in.readString();
        this.week = in.readInt();
        this.season = in.readInt();
        this.updated = in.readLong();
        this.worldState = in.readString();
        // Only a stored 1 becomes true; any other int becomes false.
        this.active = in.readInt() == 1;
        this.synced = in.readInt() == 1;
        this.hardMode = in.readInt() == 1;
        this.nightmareMode = in.readInt() == 1;
        this.appVersion = in.readInt();
        this.opponentState = in.readString();
        this.syncVersion = in.readInt();
        this.playerSync = in.readInt();
        this.completedTurns = in.createStringArrayList();
        this.tournamentStep = in.readInt();
        this.updatedBy = in.readString();
        String actionTypeName = in.readString();
        // valueOf throws IllegalArgumentException if the name matches no MultiplayerActionType
        // constant, for example after a constant is renamed.
        this.actionType = actionTypeName == null ? null : MultiplayerActionType.valueOf(actionTypeName);
    }
}
