/*
 * Holds one save slot, made up of serialized player, world and opponent state plus score, week,
 * season and flags. It renders the slot as a one-line label and lets Android pass it between
 * components as a Parcelable. writeToParcel fixes the parcel field order and the private Parcel
 * constructor mirrors it, while the public constructor's argument order is separate.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dordenex.gladiatormanager.common.IDisplayable;

public class SavedGame implements IDisplayable, Parcelable {
    public String name;
    public String loginId;
    public String playerState;
    public String opponentState;
    public String worldState;
    public long updated;
    public int score;
    public int week;
    public int season;
    public boolean hardMode;
    public boolean synced;
    public boolean active;
    public int version;

    /**
     * Every field stays at its Java default: null strings, 0 numbers and false flags.
     */
    public SavedGame(){}
    public SavedGame(String name, String loginId, boolean synced, boolean active, boolean hardMode, int score, int week, int season, long updated, String playerState, String worldState, String opponentState, int version){
        this.name = name;
        this.score = score;
        this.week = week;
        this.season = season;
        this.updated = updated;
        this.hardMode = hardMode;
        this.playerState = playerState;
        this.worldState = worldState;
        this.loginId = loginId;
        this.active = active;
        this.synced = synced;
        this.version = version;
        this.opponentState = opponentState;
    }

    @Override
    public String toDisplayString() {
        // For example, name "Slot 1", score 120, week 5 and hardMode true give "Slot 1: 120 in
        // week 5 (hard)". The suffix is a fixed English literal, not a string resource.
        return this.name + ": " + this.score + " in week " + this.week + (this.hardMode? " (hard)" : "");
    }

    public int describeContents() {return 0;}

    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeInt(this.score);
        parcel.writeInt(this.week);
        parcel.writeInt(this.season);
        parcel.writeLong(this.updated);
        parcel.writeString(this.loginId);
        parcel.writeString(this.playerState);
        parcel.writeString(this.worldState);
        parcel.writeInt(this.active?1:0);
        parcel.writeInt(this.synced?1:0);
        parcel.writeInt(this.hardMode?1:0);
        parcel.writeInt(this.version);
        // opponentState is written last, so the reader must read it last as well.
        parcel.writeString(this.opponentState);
    }

    public static final Parcelable.Creator<SavedGame> CREATOR = new Parcelable.Creator<SavedGame>() {
        @NonNull
        public SavedGame createFromParcel(Parcel in) {
            return new SavedGame(in);
        }
        public SavedGame[] newArray(int size) {
            return new SavedGame[size];
        }
    };

    /**
     * Reads each value in writeToParcel's order. Booleans come back true only for a stored 1.
     */
    private SavedGame(Parcel in) {
        this.name = in.readString();
        this.score = in.readInt();
        this.week = in.readInt();
        this.season = in.readInt();
        this.updated = in.readLong();
        this.loginId = in.readString();
        this.playerState = in.readString();
        this.worldState = in.readString();
        this.active = in.readInt() == 1;
        this.synced = in.readInt() == 1;
        this.hardMode = in.readInt() == 1;
        this.version = in.readInt();
        this.opponentState = in.readString();
    }
}
