/*
 * Holds one player's leaderboard entry, renders it as a one-line label for lists, and lets Android
 * pass it between components as a Parcelable. A Parcel carries no field names, so writeToParcel
 * and the private Parcel constructor must handle the same fields in exactly the same order and
 * types. The public constructor's argument order is unrelated to that parcel order.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.IDisplayable;
import com.dordenex.gladiatormanager.state.GladiatorApp;

public class Highscore implements IDisplayable, Parcelable {
    public boolean active;
    public String userName;
    public int imperium;
    public int week;
    public String email;
    public int version;
    public String lastUpdated;
    public String defeatReason;
    public int ascensionLevel;
    public boolean hardMode;
    public boolean nightmareMode;
    public int rawImperium;

    /**
     * Every field stays at its Java default: null strings, 0 numbers and false flags.
     */
    public Highscore() {}
    public Highscore(String userName, boolean active, int imperium, int week, String email, int version, String lastUpdated, String defeatReason, int rawImperium, boolean hardMode, boolean nightmareMode, int ascensionLevel) {
        this.userName = userName;
        this.active = active;
        this.imperium = imperium;
        this.week = week;
        this.email = email;
        this.version = version;
        this.lastUpdated = lastUpdated;
        this.defeatReason = defeatReason;
        this.rawImperium = rawImperium;
        this.hardMode = hardMode;
        this.nightmareMode = nightmareMode;
        this.ascensionLevel = ascensionLevel;
    }

    @Override
    public String toDisplayString() {
        String modeString;
        // Nightmare is checked first, so an entry with both flags set shows only the nightmare
        // label. With neither flag set, the suffix is empty.
        if (this.nightmareMode) { modeString = " (" + GladiatorApp.getContextString(R.string.nightmare) + ")"; }
        else if (this.hardMode) { modeString = " (" + GladiatorApp.getContextString(R.string.hard) + ")"; }
        else { modeString = ""; }
        // For example, userName "Max", imperium 340, week 12 and only hardMode set give "Max: 340
        // in week 12 (" plus the hard label plus ")". rawImperium is not shown.
        return this.userName + ": " + this.imperium + " in week " + this.week + modeString;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Booleans travel as ints, 1 for true and 0 for false. The reader treats only 1 as true.
        parcel.writeInt(this.active?1:0);
        parcel.writeString(this.userName);
        parcel.writeInt(this.imperium);
        parcel.writeInt(this.week);
        parcel.writeString(this.email);
        parcel.writeInt(this.version);
        parcel.writeString(this.lastUpdated);
        parcel.writeString(this.defeatReason);
        parcel.writeInt(this.ascensionLevel);
        parcel.writeInt(this.hardMode?1:0);
        parcel.writeInt(this.nightmareMode?1:0);
        parcel.writeInt(this.rawImperium);
    }

    public static final Parcelable.Creator<Highscore> CREATOR = new Parcelable.Creator<Highscore>() {
        @NonNull
        public Highscore createFromParcel(Parcel in) {
            return new Highscore(in);
        }
        public Highscore[] newArray(int size) {
            return new Highscore[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them, so a new field must be added at the
     * same position in both methods.
     */
    private Highscore(Parcel in) {
        this.active = in.readInt() == 1;
        this.userName = in.readString();
        this.imperium = in.readInt();
        this.week = in.readInt();
        this.email = in.readString();
        this.version = in.readInt();
        this.lastUpdated = in.readString();
        this.defeatReason = in.readString();
        this.ascensionLevel = in.readInt();
        this.hardMode = in.readInt() == 1;
        this.nightmareMode = in.readInt() == 1;
        this.rawImperium = in.readInt();
    }
}
