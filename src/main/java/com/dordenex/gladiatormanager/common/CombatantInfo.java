/*
 * Parcelable snapshot of one combatant's display data (identity, condition, loyalty, progress,
 * loan status, and so on), used to pass it between Android components. Values are set once through
 * the long constructor, and most fields are final. writeToParcel and the private Parcel
 * constructor must handle the fields in exactly the same order and with the same types; adding a
 * field means inserting it at the same position in both. Booleans travel as ints, 1 for true and 0
 * for false.
 */
package com.dordenex.gladiatormanager.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Combatant display snapshot; only its getters are shown as consumers.
 */
public class CombatantInfo implements Parcelable {
    private final String name;
    /**
     * Not final, unlike most fields, although no code here reassigns it after construction.
     */
    private boolean isGladiator;
    private final String id;
    private final String appearance;
    private final String injury;
    private final int loyaltyChange;
    private final int loyalty;
    private final boolean injured;
    private final boolean crippled;
    private final boolean dead;
    private final boolean adventuring;
    private final boolean lvlup;
    private final String report;
    private final int level;
    private final int fame;
    private final int worth;
    private final boolean isActive;
    private final int reincarnationLevel;
    private final String gladiatorClass;
    private boolean isDoctore;

    /**
     * Nullable loan source; the parcel carries it as a string that may be null.
     */
    private String loanedFrom;
    private boolean loanedOut;

    public boolean isGladiator() { return isGladiator; }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getAppearance() {
        return appearance;
    }

    public String getInjury() {
        return injury;
    }

    public String getReport() {
        return report;
    }

    public int getLevel() { return level; }

    public String getGladiatorClass() { return gladiatorClass; }

    public int getFame() { return fame; }

    public int getWorth() { return worth; }

    public boolean isActive() { return isActive; }

    /**
     * Getter below uses a capitalised name that does not follow the get/is pattern of the others.
     */
    private final String tooltipMessage;
    public String TooltipMessage() { return tooltipMessage; }

    public int getLoyaltyChange() { return loyaltyChange; }

    public int getLoyalty() { return loyalty; }

    public boolean getInjured() {
        return injured;
    }

    public boolean getCrippled() {
        return crippled;
    }

    public boolean getDead() {
        return dead;
    }

    public boolean getAdventuring() {
        return adventuring;
    }

    public boolean getLvlup() {
        return lvlup;
    }

    private final int size;

    public int getReincarnationLevel() { return reincarnationLevel; }

    private final String origin;
    public String getOrigin() {return origin;}

    private boolean isAdopted;
    public boolean getDoctore() { return isDoctore; }
    public boolean getAdopted() { return isAdopted; }
    public int getSize() { return size; }

    public String getLoaned() {return loanedFrom;}
    public boolean getLoanedOut() {return loanedOut;}

    /**
     * Default of 0 is always overwritten, since both constructors assign stanceType.
     */
    private int stanceType = 0;
    public int getStanceType(){
        return stanceType;
    }

    /**
     * The argument order differs from the parcel order, and adventuring comes before dead here;
     * callers passing positional booleans must follow this order, not the field order.
     */
    public CombatantInfo(boolean isGladiator, String name, String id, String appearance, String injury, int loyaltyChange, int loyalty,
                         boolean injured, boolean crippled, boolean adventuring, boolean dead, boolean lvlup, String report, int level, int fame,
                         int worth, boolean isActive, String tooltipMessage, String gladiatorClass, int reincarnationLevel, boolean isDoctore,
                         boolean isAdopted, String origin, int size, int stanceType, String loanedFrom, boolean loanedOut){
        this.name = name;
        this.isGladiator = isGladiator;
        this.id = id;
        this.loyaltyChange = loyaltyChange;
        this.loyalty = loyalty;
        this.injured = injured;
        this.adventuring = adventuring;
        this.dead = dead;
        this.lvlup = lvlup;

        this.appearance = appearance;
        this.injury = injury;
        this.crippled = crippled;
        this.level = level;
        this.fame = fame;
        this.worth = worth;
        this.isActive = isActive;
        this.report = report;

        this.tooltipMessage = tooltipMessage;
        this.gladiatorClass = gladiatorClass;

        this.reincarnationLevel = reincarnationLevel;
        this.isDoctore = isDoctore;
        this.isAdopted = isAdopted;
        this.origin = origin;
        this.size = size;

        this.stanceType = stanceType;

        this.loanedFrom = loanedFrom;
        this.loanedOut = loanedOut;
    }

    /**
     * Reads values in the same sequence writeToParcel wrote them; any mismatch silently shifts
     * every later value into the wrong field.
     */
    private CombatantInfo(Parcel in){
        this.name = in.readString();
        this.id = in.readString();
        this.appearance = in.readString();
        this.injury = in.readString();
        this.report = in.readString();
        this.level = in.readInt();
        this.fame = in.readInt();
        this.worth = in.readInt();
        // Only an int exactly 1 reads as true; any other value becomes false.
        this.isActive = in.readInt() == 1;
        this.loyaltyChange = in.readInt();
        this.loyalty = in.readInt();
        this.injured = in.readInt() == 1;
        this.crippled = in.readInt() == 1;
        this.dead = in.readInt() == 1;
        this.adventuring = in.readInt() == 1;
        this.lvlup = in.readInt() == 1;
        this.tooltipMessage = in.readString();
        this.gladiatorClass = in.readString();
        this.reincarnationLevel = in.readInt();
        this.isDoctore = in.readInt() == 1;
        this.isAdopted = in.readInt() == 1;
        this.origin = in.readString();
        this.size = in.readInt();
        this.stanceType = in.readInt();
        // Same 1-means-true decoding as the other flags; the ternary adds nothing beyond the
        // comparison.
        this.loanedOut = in.readInt() == 1 ? true : false;
        // isGladiator and loanedFrom come last in the parcel even though isGladiator is the first
        // constructor argument.
        this.isGladiator = in.readInt() == 1;
        this.loanedFrom = in.readString();
    }

    @Override
    public int describeContents(){
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags){
        out.writeString(name);
        out.writeString(id);
        out.writeString(appearance);
        out.writeString(injury);
        out.writeString(report);
        out.writeInt(level);
        out.writeInt(fame);
        out.writeInt(worth);
        out.writeInt(isActive ? 1 : 0);
        out.writeInt(loyaltyChange);
        out.writeInt(loyalty);
        out.writeInt(injured ? 1 : 0);
        out.writeInt(crippled ? 1 : 0);
        out.writeInt(dead ? 1 : 0);
        out.writeInt(adventuring ? 1 : 0);
        out.writeInt(lvlup ? 1 : 0);
        out.writeString(tooltipMessage);
        out.writeString(gladiatorClass);
        out.writeInt(reincarnationLevel);
        out.writeInt(isDoctore ? 1 : 0);
        out.writeInt(isAdopted ? 1 : 0);
        out.writeString(origin);
        out.writeInt(size);
        out.writeInt(stanceType);
        out.writeInt(loanedOut ? 1 : 0);
        out.writeInt(isGladiator ? 1 : 0);
        out.writeString(loanedFrom);
    }

    /**
     * Required static creator that Android uses to rebuild instances through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CombatantInfo> CREATOR
            = new Parcelable.Creator<CombatantInfo>() {
        public CombatantInfo createFromParcel(Parcel in) {
            return new CombatantInfo(in);
        }

        public CombatantInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator expects.
            return new CombatantInfo[size];
        }
    };
}
