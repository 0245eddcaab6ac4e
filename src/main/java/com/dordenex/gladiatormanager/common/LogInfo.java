/*
 * Holds a snapshot of a combatant's stats, name, appearance and status text that travels with a
 * report. It writes itself to an Android Parcel and is rebuilt from one.
 */
package com.dordenex.gladiatormanager.common;

import android.os.Parcel;
import android.os.Parcelable;

public class LogInfo implements Parcelable {
    public int strength;
    public int initiative;
    public int cunning;
    public int max_health;
    public int remaining_health;
    public int weaponDamage;
    public int reach;
    public int armor;
    public int block;
    public String name;
    public String head;
    public String statuses;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(strength);
        out.writeInt(initiative);
        out.writeInt(cunning);
        out.writeInt(max_health);
        out.writeInt(remaining_health);
        out.writeInt(weaponDamage);
        out.writeInt(reach);
        out.writeInt(armor);
        out.writeInt(block);
        out.writeString(name);
        out.writeString(head);
        out.writeString(statuses);
    }

    /**
     * Lets Android recreate LogInfo objects and arrays from a parcel, as Report does when it reads
     * its moreInfo.
     */
    public static final Parcelable.Creator<LogInfo> CREATOR
            = new Parcelable.Creator<LogInfo>() {
        @Override
        public LogInfo createFromParcel(Parcel in) {
            return new LogInfo(in);
        }

        @Override
        public LogInfo[] newArray(int size) {
            return new LogInfo[size];
        }
    };

    private LogInfo(Parcel in) {
        strength = in.readInt();
        initiative = in.readInt();
        cunning = in.readInt();
        max_health = in.readInt();
        remaining_health = in.readInt();
        weaponDamage = in.readInt();
        reach = in.readInt();
        armor = in.readInt();
        block = in.readInt();
        name = in.readString();
        head = in.readString();
        statuses = in.readString();
    }

    /**
     * Leaves every int at 0 and every string null; Report's main constructor then fills the fields
     * one by one from a combatant.
     */
    public LogInfo()
    {

    }
}
