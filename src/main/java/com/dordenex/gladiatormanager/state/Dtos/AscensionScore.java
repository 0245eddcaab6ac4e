/*
 * Holds one player's ascension and prophecy levels for normal, hard and nightmare difficulty. From
 * these it derives a single ranking number, formats a one-line summary and packs itself into an
 * Android Parcel. The ranking is computed only in the full constructor. The Parcel constructor
 * restores the stored score as it was written and does not recompute it. writeToParcel and the
 * private Parcel constructor must keep the same field order, with the two nightmare fields last.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.IDisplayable;
import com.dordenex.gladiatormanager.state.GladiatorApp;

public class AscensionScore implements IDisplayable, Parcelable {

    public AscensionScore()
    {
    }

    public AscensionScore(String userName, String loginId, int version, String lastUpdated, long updated, int ascensionLevel, int ascensionLevelHard, int ascensionLevelNightmare, int prophecyLevel, int prophecyLevelHard, int prophecyLevelNightmare, int week,int influence)
    {
        this.userName = userName;
        this.loginId = loginId;
        this.version = version;
        this.lastUpdated = lastUpdated;
        this.updated = updated;

        this.ascensionLevel = ascensionLevel;
        this.week = week;
        this.ascensionLevelHardMode = ascensionLevelHard;
        this.ascensionLevelNightmare = ascensionLevelNightmare;

        // The score follows whichever difficulty counts as highest. Nightmare wins when it is at
        // least hard and at most one below normal, and scores nightmare + 2. Otherwise normal wins
        // when it is above hard, and scores normal. Otherwise hard wins and scores hard + 1.
        // Example: normal 5, hard 3, nightmare 4 passes 4 >= 3 and 5 >= 5, so the score is 6.
        if(ascensionLevelNightmare >= ascensionLevelHard && ascensionLevelNightmare + 1 >= ascensionLevel)
        {
            this.ascensionScore = ascensionLevelNightmare + 2;
        }
        else if(ascensionLevel > ascensionLevelHard)
        {
            this.ascensionScore = ascensionLevel;
        }
        else {
            this.ascensionScore = ascensionLevelHard + 1;
        }
        this.influence = influence;

        this.prophecyLevel = prophecyLevel;
        this.prophecyLevelHardMode = prophecyLevelHard;
        this.prophecyLevelNightmare = prophecyLevelNightmare;

        // Adds one when the prophecy level of the winning difficulty has reached that difficulty's
        // ascension level. The three clauses line up with the three branches above. Example: with
        // normal 5, hard 3, nightmare 4 and prophecyLevelNightmare 4, the second clause holds and
        // the score becomes 7.
        if((ascensionLevel > ascensionLevelHard && ascensionLevel > ascensionLevelNightmare + 1
                && prophecyLevel >= ascensionLevel) ||
                (ascensionLevelNightmare + 1 >= ascensionLevel && ascensionLevelNightmare >= ascensionLevelHard
                && prophecyLevelNightmare >= ascensionLevelNightmare) ||
                ((ascensionLevelHard >= ascensionLevel) && (ascensionLevelNightmare < ascensionLevelHard || ascensionLevelNightmare + 1 < ascensionLevel)
                && prophecyLevelHard >= ascensionLevelHard))
        {
            this.ascensionScore ++;
        }
    }

    public String userName;
    public String loginId;
    public int version;
    public String lastUpdated;
    public long updated;
    public int ascensionLevel;
    public int ascensionLevelHardMode;
    public int ascensionScore;
    public int week;
    public int influence;
    public int prophecyLevelHardMode;
    public int prophecyLevel;
    public int ascensionLevelNightmare;
    public int prophecyLevelNightmare;

    @Override
    public String toDisplayString() {

        // These tests are stricter than the constructor's. Here nightmare must be at least the
        // normal level, not just one below it. Hard only needs to be at least normal.
        boolean hardMode = ascensionLevelHardMode >= ascensionLevel;
        boolean nightmare = ascensionLevelNightmare >= ascensionLevelHardMode && ascensionLevelNightmare >= ascensionLevel ;

        // A week of 10000 or more is shown as the localized "unknown" text instead of the number.
        String displayWeek = week < 10000 ? "" + this.week : GladiatorApp.getContextString(R.string.unknown);

        String statusText = GladiatorApp.getContextString(R.string.ascension);

        // The label switches from ascension to prophecy when the displayed difficulty's prophecy
        // level has reached its ascension level.
        if(nightmare && prophecyLevelNightmare >= ascensionLevelNightmare)
        {
            statusText = GladiatorApp.getContextString(R.string.prophecy);
        }
        else if(!nightmare && hardMode && prophecyLevelHardMode >= ascensionLevelHardMode)
        {
            statusText = GladiatorApp.getContextString(R.string.prophecy);
        }
        else if(!hardMode && prophecyLevel >= ascensionLevel)
        {
            statusText = GladiatorApp.getContextString(R.string.prophecy);
        }

        // Shows the chosen difficulty's level minus one. For example, nightmare 4 prints "level: 3
        // (Nightmare)". The difficulty suffixes are fixed English text, while the other words come
        // from string resources.
        return userName + " - " + statusText + " level: " + ((nightmare ? ascensionLevelNightmare : hardMode ? ascensionLevelHardMode : ascensionLevel) - 1) + (nightmare ? " (Nightmare)" : hardMode ? " (Hard)" : "") + " " + GladiatorApp.getContextString(R.string.week) + " " + displayWeek;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in the private Parcel constructor exactly.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(loginId);
        dest.writeInt(version);
        dest.writeString(lastUpdated);
        dest.writeLong(updated);

        dest.writeInt(ascensionLevel);
        dest.writeInt(ascensionLevelHardMode);
        dest.writeInt(ascensionScore);
        dest.writeInt(week);

        dest.writeInt(influence);

        dest.writeInt(prophecyLevel);
        dest.writeInt(prophecyLevelHardMode);

        dest.writeInt(ascensionLevelNightmare);
        dest.writeInt(prophecyLevelNightmare);
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AscensionScore> CREATOR
            = new Parcelable.Creator<AscensionScore>() {
        public AscensionScore createFromParcel(Parcel in) {
            return new AscensionScore(in);
        }

        public AscensionScore[] newArray(int size) {
            return new AscensionScore[size];
        }
    };

    /**
     * Reads in the same order writeToParcel wrote. ascensionScore is taken as stored, so the
     * constructor's rules are not applied again.
     */
    private AscensionScore(Parcel in) {
        this.userName = in.readString();
        this.loginId = in.readString();
        this.version = in.readInt();
        this.lastUpdated = in.readString();
        this.updated = in.readLong();
        this.ascensionLevel = in.readInt();
        this.ascensionLevelHardMode = in.readInt();
        this.ascensionScore = in.readInt();
        this.week = in.readInt();
        this.influence = in.readInt();
        this.prophecyLevel = in.readInt();
        this.prophecyLevelHardMode = in.readInt();

        this.ascensionLevelNightmare = in.readInt();
        this.prophecyLevelNightmare = in.readInt();

    }


}
