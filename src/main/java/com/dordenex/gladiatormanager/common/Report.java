/*
 * Describes one entry of a fight or event log: its text, action type, the actor's order number, up
 * to three defenders' order numbers with their remaining-percentage and damage values, plus
 * optional weapon, status effect, sound and technique. Every other public constructor fills in
 * defaults and ends in the fifteen-argument one. That constructor also takes a LogInfo snapshot of
 * the given combatant. Afterwards, Adjust rewrites names in the text, and SetDamage and
 * SetDefLifeRemaining fill whichever defender slot matches an order number. The whole report,
 * snapshot included, can be written to and rebuilt from an Android Parcel.
 */
package com.dordenex.gladiatormanager.common;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import com.dordenex.gladiatormanager.enums.ActionType;
import com.dordenex.gladiatormanager.enums.SoundEffectType;
import com.dordenex.gladiatormanager.enums.StatusEffect;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.world.Combatant;

@SuppressWarnings("deprecation")
public class Report implements Parcelable {
    private int mData;
    private String log;
    private final ActionType actionType;
    private StatusEffect statusEffect;
    /**
     * Defender order numbers; the shorter constructors set -1 for slots they don't take, and
     * SetDamage and SetDefLifeRemaining find a slot by matching these.
     */
    private final int defOrderNr, def2OrderNr, def3OrderNr;
    private final String weapon;
    private int orderNr;
    private int defPercentageRemaining, def2PercentageRemaining, def3PercentageRemaining;
    private int def1damageDealt, def2damageDealt, def3damageDealt;
    private SoundEffectType soundType;

    /**
     * Combatant snapshot built by the main constructor; null when no combatant was given.
     */
    private LogInfo moreInfo;

    private TechniqueType techniqueType;


    /**
     * Uses the two-argument Html.fromHtml in legacy mode on API 24 and later and the one-argument
     * overload below that, whose deprecation warning the class annotation silences.
     */
    public static Spanned fromHtml(String source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }

    public Report(String log, SoundEffectType soundType) {
        // Gives -1 for the actor, first and second defender order numbers and the first
        // percentage; the sound is set afterwards because the delegated chain leaves it null.
        this(log, ActionType.None, -1, -1, -1, -1, 0, 0, 0, (Combatant)null);
        this.soundType = soundType;
    }

    public Report(String log) {
        this(log, ActionType.None, -1, -1, -1, -1, 0, 0, 0, (Combatant)null);
    }
    public Report(String log, Combatant combatant) {
        this(log, ActionType.None, -1, -1, -1, -1, 0, 0, 0, combatant);
    }

    public Report(String log, ActionType type, Combatant combatant) {
        this(log, type, -1, -1, -1, -1, 0, 0, 0, combatant);
    }

    public Report(String log, ActionType type, int orderNr, Combatant combatant) {
        this(log, type, orderNr, -1, -1, -1, 0, 0, 0, combatant);
    }

    public Report(String log, ActionType type, int orderNr, SoundEffectType soundType, Combatant combatant) {
        this(log, type, orderNr, -1, -1, -1, 0, 0, 0, combatant);
        this.soundType = soundType;
    }

    public Report(String log, ActionType type, int orderNr, int defOrderNr,
                  int defPercentageRemaining, int def2OrderNr, int def2PercentageRemaining,
                  StatusEffect statusEffect, SoundEffectType soundType, Combatant combatant) {
        // The main constructor sets NONE, so a given statusEffect is set after the delegated call;
        // a null one keeps NONE, which writeToParcel needs.
        this(log, type, orderNr, defOrderNr, defPercentageRemaining,
                def2OrderNr, -1, def2PercentageRemaining, 0, 0, 0, 0,
                (String)null, soundType, combatant);
        if (statusEffect != null) this.statusEffect = statusEffect;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; an empty technique string means no
     * technique and becomes null.
     */
    private Report(Parcel in) {
        log = in.readString();
        actionType = ActionType.valueOf(in.readString());
        statusEffect = StatusEffect.valueOf(in.readString());
        orderNr = in.readInt();
        defOrderNr = in.readInt();
        defPercentageRemaining = in.readInt();
        def2OrderNr = in.readInt();
        def2PercentageRemaining = in.readInt();
        def1damageDealt = in.readInt();
        def2damageDealt = in.readInt();
        weapon = in.readString();
        soundType = SoundEffectType.valueOf(in.readString());
        String techniqueName = in.readString();
        techniqueType = techniqueName.equals("") ? null : TechniqueType.valueOf(techniqueName);
        def3OrderNr = in.readInt();
        def3PercentageRemaining = in.readInt();
        def3damageDealt = in.readInt();
        moreInfo = in.readParcelable(LogInfo.class.getClassLoader());
    }

    /**
     * Delegates with a null weapon to the weapon-taking constructor below.
     */
    public Report(String log, ActionType actionType, int orderNr, int defOrderNr,
                  int defPercentageRemaining, int def2OrderNr,
                  int defPercentageRemaining2OrderNr, int def1damageDealt, int def2damageDealt,
                  Combatant combatant) {
        this(log, actionType, orderNr, defOrderNr, defPercentageRemaining, def2OrderNr,
                defPercentageRemaining2OrderNr, def1damageDealt, def2damageDealt, (String)null, combatant);
    }

    /**
     * Fills the main constructor's third slot with order -1, percentage 0 and damage 0, and passes
     * no sound.
     */
    public Report(String log, ActionType actionType, int orderNr, int defOrderNr,
                  int defPercentageRemaining, int def2OrderNr,
                  int defPercentageRemaining2OrderNr, int def1damageDealt, int def2damageDealt,
                  String weapon, Combatant combatant) {
        this(log, actionType, orderNr, defOrderNr, defPercentageRemaining, def2OrderNr, -1,
                defPercentageRemaining2OrderNr, 0, def1damageDealt, def2damageDealt, 0,
                weapon, null, combatant);
    }

    public Report(String log, ActionType actionType, int orderNr, int defOrderNr,
                  int defPercentageRemaining, int def2OrderNr,
                  int defPercentageRemaining2OrderNr, StatusEffect statusEffect, Combatant combatant) {
        this(log, actionType, orderNr, defOrderNr, defPercentageRemaining, def2OrderNr, -1,
                defPercentageRemaining2OrderNr, 0, 0, 0, 0,
                null, null, combatant);
        this.statusEffect = statusEffect;
    }

    public Report(String log, ActionType actionType, int orderNr, int defOrderNr,
                  int defPercentageRemaining, int def2OrderNr,
                  int defPercentageRemaining2OrderNr, StatusEffect statusEffect, int damage, Combatant combatant) {
        // The damage argument becomes the first defender's damage, which the snapshot also copies
        // as weaponDamage.
        this(log, actionType, orderNr, defOrderNr, defPercentageRemaining, def2OrderNr, -1,
                defPercentageRemaining2OrderNr, 0, damage, 0, 0,
                null, null, combatant);
        this.statusEffect = statusEffect;
    }

    public Report(String log, ActionType actionType, int orderNr, int defOrderNr,
                  int defPercentageRemaining, int def2OrderNr, int def3OrderNr,
                  int defPercentageRemaining2OrderNr, int defPercentageRemaining3OrderNr,
                  int def1damageDealt, int def2damageDealt, int def3damageDealt, String weapon,
                  SoundEffectType soundType, Combatant combatant) {
        this.log = log;
        this.actionType = actionType;
        this.orderNr = orderNr;
        this.defOrderNr = defOrderNr;
        this.def2OrderNr = def2OrderNr;
        this.defPercentageRemaining = defPercentageRemaining;
        this.def2PercentageRemaining = defPercentageRemaining2OrderNr;
        this.def1damageDealt = def1damageDealt;
        this.def2damageDealt = def2damageDealt;
        this.weapon = weapon;
        this.soundType = soundType;
        // Every path starts from NONE here; only some callers above replace it afterwards.
        statusEffect = StatusEffect.NONE;

        this.def3damageDealt = def3damageDealt;
        this.def3PercentageRemaining = defPercentageRemaining3OrderNr;
        this.def3OrderNr = def3OrderNr;

        // The snapshot copies the combatant's values at this moment, so later changes to the
        // combatant don't show in this report.
        if (combatant != null) {
            moreInfo = new LogInfo();
            moreInfo.name=combatant.GetName();
            moreInfo.head=combatant.GetFullAppearance();
            moreInfo.strength = combatant.GetStrength();
            moreInfo.initiative = combatant.GetInitiative();
            moreInfo.cunning = combatant.GetCunning();
            moreInfo.max_health = combatant.GetMaxLife();
            moreInfo.remaining_health = combatant.GetCurrentLife();
            // Taken from the first defender's damage passed in, not from the combatant; SetDamage
            // does not update it later.
            moreInfo.weaponDamage = def1damageDealt;
            moreInfo.reach = combatant.getReach();
            moreInfo.armor = combatant.GetArmorValue();
            moreInfo.block = combatant.GetBlockValue();
            moreInfo.statuses = combatant.GetStatusEffectsString();
        }



    }

    public void Adjust(String find, String by) {
        // Replaces every occurrence of find that follows a space, or, only when there is none,
        // every one that follows '>' as at the end of an HTML tag; for "<b>Marcus</b> hits
        // Marcus", Adjust("Marcus", "Titus") gives "<b>Marcus</b> hits Titus" and leaves the
        // tagged name alone.
        if (this.log.contains(" " + find)) {
            this.log = this.log.replace(" " + find, " " + by);
        } else if (this.log.contains(">"+find)) {
            this.log = this.log.replace(">" + find, ">" + by);
        }
    }

    public void SetDamage(int orderNr, int damage) {
        // Slots are checked first, second, third, and only the first match is updated; on a report
        // built with all -1 defaults, SetDamage(-1, 5) sets only the first defender's damage, and
        // a number matching no slot changes nothing.
        if (this.defOrderNr == orderNr) {
            this.def1damageDealt = damage;
        } else if (this.def2OrderNr == orderNr) {
            this.def2damageDealt = damage;
        } else if (this.def3OrderNr == orderNr){
            this.def3damageDealt = damage;
        }
    }


    public int GetOrderNr() {
        return this.orderNr;
    }

    public int GetDefOrderNr() {
        return this.defOrderNr;
    }

    public int GetDefLifeRemaining() {
        return this.defPercentageRemaining;
    }

    public int GetSecondDefOrderNr() {
        return this.def2OrderNr;
    }

    public int GetThirdDefOrderNr() {
        return this.def3OrderNr;
    }

    public int GetSecondDefLifeRemaining() {
        return this.def2PercentageRemaining;
    }

    public int GetThirdDefLifeRemaining() {
        return this.def3PercentageRemaining;
    }

    public int GetDef1damageDealt() {
        return this.def1damageDealt;
    }

    public int GetDef2damageDealt() {
        return this.def2damageDealt;
    }

    public int GetDef3damageDealt() {
        return this.def3damageDealt;
    }

    public String getLog() {
        return log;
    }

    public String getWeapon() {
        return this.weapon;
    }

    public TechniqueType getTechniqueType() {
        return this.techniqueType;
    }

    public void setTechniqueType(TechniqueType technique) {
        this.techniqueType = technique;
    }

    /**
     * Shares orderNr with GetOrderNr and getOrder.
     */
    public void setOrder(int orderNr) {
        this.orderNr = orderNr;
    }

    public int getOrder() { return orderNr; }

    public ActionType getActionType() { return actionType; }

    public SoundEffectType getSoundType() { return soundType; }

    /**
     * Follows the same first-match rule over the three slots as SetDamage.
     */
    public void SetDefLifeRemaining(int atChanceOrderNr, int percentageRemaining) {
        if (atChanceOrderNr == this.defOrderNr) {
            this.defPercentageRemaining = percentageRemaining;
        } else if (atChanceOrderNr == this.def2OrderNr) {
            this.def2PercentageRemaining = percentageRemaining;
        } else if (atChanceOrderNr == this.def3OrderNr) {
            this.def3PercentageRemaining = percentageRemaining;
        }
    }

    public StatusEffect getStatusEffect() { return statusEffect; }

    public static final Parcelable.Creator<Report> CREATOR
            = new Parcelable.Creator<Report>() {
        @Override
        public Report createFromParcel(Parcel in) {
            return new Report(in);
        }

        @Override
        public Report[] newArray(int size) {
            return new Report[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(log);
        out.writeString(actionType.toString());
        out.writeString(statusEffect.toString());
        out.writeInt(orderNr);
        out.writeInt(defOrderNr);
        out.writeInt(defPercentageRemaining);
        out.writeInt(def2OrderNr);
        out.writeInt(def2PercentageRemaining);
        out.writeInt(def1damageDealt);
        out.writeInt(def2damageDealt);
        out.writeString(weapon);
        // A null sound is written as None, so the reader's valueOf always gets a name.
        out.writeString((soundType == null ? SoundEffectType.None : soundType).toString());
        if (techniqueType == null) {
            // An empty string stands for no technique, and the reader turns it back into null.
            out.writeString("");
        } else {
            out.writeString(techniqueType.toString());
        }
        out.writeInt(def3OrderNr);
        out.writeInt(def3PercentageRemaining);
        out.writeInt(def3damageDealt);
        // Written through LogInfo's own writeToParcel; it may be null when the report was built
        // without a combatant.
        out.writeParcelable(this.moreInfo, flags);
    }

    public LogInfo getMoreInfo() {
        return this.moreInfo;
    }
}
