/*
 * Captures a snapshot of a gladiator for a hall of fame entry: stats, owner, looks, weapon
 * specializations and difficulty flags. Its gear is reduced to names, qualities and type enums,
 * and its techniques and traits are joined into comma-separated strings. The full constructor does
 * this flattening and gives each entry a random UUID id and a random number from 0 to 99.
 * toDisplayString builds a localized one-line summary. writeToParcel and the private Parcel
 * constructor move an entry through an Android Parcel, storing enums by name, and both must keep
 * the same field order.
 */
package com.dordenex.gladiatormanager.state.Dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.IDisplayable;
import com.dordenex.gladiatormanager.enums.ClassType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.OriginType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.WeaponType;
import com.dordenex.gladiatormanager.state.ChampionTier;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Trait;
import com.dordenex.gladiatormanager.world.armory.Equipment;
import com.dordenex.gladiatormanager.world.armory.Inventory;
import com.dordenex.gladiatormanager.world.armory.Item;
import com.dordenex.gladiatormanager.world.armory.ItemType;
import com.dordenex.gladiatormanager.world.armory.Weapon;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class HallOfFame implements IDisplayable, Parcelable {


    public HallOfFame(String name, boolean alive, int fame, int week, int level, int str, int cun, int agi, int hp,
                      int age, String lastUpdated, ArrayList<Technique> techniques, ArrayList<Trait> traits,
                      int wonTournaments, String email, String dominusName, String dominusAppearance,
                      String appearance, boolean hardMode, boolean nightmare,
                      ClassType classType, Weapon weapon, Inventory offhand, Equipment helmet, Equipment chest, Item item,
                      int ascension, int reincarnation, ChampionTier tier, int swordSpec, int axeSpec, int spearSpec,
                      int daggerSpec, int fistSpec, int bowSpec, int whipSpec, int originLevel, OriginType origin) {
        // A new random UUID is made for every construction, so two snapshots of the same gladiator
        // get different ids.
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.dominusName = dominusName;
        this.alive = alive;
        this.email = email;
        this.fame = fame;
        this.week = week;
        this.level = level;
        this.str = str; this.agi = agi; this.cun = cun;
        this.hp = hp;
        this.ascension = ascension;
        this.reincarnation = reincarnation;
        this.lastUpdated = lastUpdated;
        // These start empty so the loops below can add a comma only before the second and later
        // entries.
        this.techniques = "";
        this.techniqueLevels = "";
        this.traits = "";
        this.gladiatorClass = classType;
        this.appearance = appearance;
        this.wonTournaments = wonTournaments;
        // A value from 0 to 99 inclusive, drawn from a new Random each time. It is kept and
        // parceled but not read anywhere else in this class.
        this.random = new Random().nextInt(100);
        this.age = age;
        this.tier = tier;
        this.dominusAppearance = dominusAppearance;
        this.swordSpec = swordSpec;
        this.axeSpec = axeSpec;
        this.spearSpec = spearSpec;
        this.daggerSpec = daggerSpec;
        this.fistSpec = fistSpec;
        this.bowSpec = bowSpec;
        this.whipSpec = whipSpec;
        this.originLevel = originLevel;
        this.origin = origin;

        // Only equipped techniques are recorded. The types and ranks are appended together, so the
        // nth entry of techniques and of techniqueLevels belong to the same technique. Two
        // equipped techniques give "type1,type2" and "rank1,rank2". The techniques and traits
        // lists are iterated without a null check, so they must not be null.
        for (Technique technique : techniques) {
            if (technique.IsEquipped()) {
                this.techniques += (this.techniques.length() > 0 ? "," : "") + technique.GetType();
                this.techniqueLevels += (this.techniqueLevels.length() > 0 ? "," : "") + technique.GetRank();
            }
        }

        // Every trait is listed, not just some, joined by commas. An empty list leaves the string
        // empty.
        for (Trait trait : traits) {
            this.traits += (this.traits.length() > 0 ? "," : "") + trait.getType();
        }

        // Each gear slot is optional. A null slot leaves its name, quality and type null, and
        // writeToParcel then writes those as null strings.
        if(weapon != null)
        {
            this.weaponName = weapon.getName();
            this.weaponQuality = weapon.getQuality();
            this.weaponType = weapon.getWeaponType();
        }

        if(offhand != null)
        {
            this.offhandName = offhand.getName();
            this.offhandQuality = offhand.getQuality();

            // An offhand that is not a Weapon is cast to Equipment, so only one of
            // offhandWeaponType and offhandEquipmentType is set. An Inventory that is neither type
            // would throw ClassCastException here.
            if(offhand instanceof Weapon)
            {
                this.offhandWeaponType = ((Weapon) offhand).getWeaponType();
            }
            else {
                this.offhandEquipmentType = ((Equipment) offhand).getEquipmentType();
            }
        }

        if(helmet != null)
        {
            this.helmetName = helmet.getName();
            this.helmetQuality = helmet.getQuality();
            this.helmetType = helmet.getEquipmentType();
        }

        if(chest != null)
        {
            this.chestName = chest.getName();
            this.chestQuality = chest.getQuality();
            this.chestType = chest.getEquipmentType();
        }

        if(item != null)
        {
            this.itemName = item.getName();
            this.itemQuality = item.getQuality();
            this.itemType = item.getItemType();
        }

        // The two difficulty flags are independent booleans. When both are true, toDisplayString
        // shows the nightmare label.
        this.hardMode = hardMode;
        this.nightmare = nightmare;
    }

    public HallOfFame()
    {}

    public String name;
    public String dominusName;
    public ClassType gladiatorClass;
    public boolean alive;
    public String email;
    public int fame;
    public int week;
    public int level;
    public int str;
    public int agi;
    public int cun;
    public int hp;
    public int ascension;
    public int reincarnation;
    public String lastUpdated;
    public String techniques;
    public String traits;
    public String appearance;
    public String dominusAppearance;
    public int wonTournaments;
    public int age;
    public int originLevel;
    public ChampionTier tier;
    public WeaponType weaponType;
    public QualityType weaponQuality;
    public String weaponName;
    public WeaponType offhandWeaponType;
    public EquipmentType offhandEquipmentType;
    public QualityType offhandQuality;
    public String offhandName;
    public EquipmentType helmetType;
    public QualityType helmetQuality;
    public String helmetName;
    public EquipmentType chestType;
    public QualityType chestQuality;
    public String chestName;
    public ItemType itemType;
    public QualityType itemQuality;
    public String itemName;
    public OriginType origin;
    public String id;
    public String techniqueLevels;
    public int random;
    public int swordSpec;
    public int axeSpec;
    public int spearSpec;
    public int daggerSpec;
    public int fistSpec;
    public int bowSpec;
    public int whipSpec;
    public boolean hardMode;
    public boolean nightmare;

    @Override
    public String toDisplayString() {

        return  name + " " + GladiatorApp.getContextString(R.string.level) + ": " + level + " " + GladiatorApp.getContextString(R.string.and) + " " + fame + " " + GladiatorApp.getContextString(R.string.fame) + ", " +
                GladiatorApp.getContextString(R.string.owned_by) + " " + dominusName +
                (nightmare ? " (" + GladiatorApp.getContextString(R.string.nightmare) + ")" :  hardMode ? " (" + GladiatorApp.getContextString(R.string.hard) + ")" : "");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Every write here must line up with the read at the same position in the private Parcel
     * constructor. Adding a field means adding it at the same place in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.dominusName);
        // A null class is written as ClassType.None, so the reader's ClassType.valueOf always gets
        // a name. The other enums are written as null and checked for null when read.
        ClassType parcelClassType = this.gladiatorClass == null ? ClassType.None : this.gladiatorClass;
        dest.writeString(parcelClassType.name());
        // Booleans are written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.alive ? 1 : 0);
        dest.writeString(this.email);
        dest.writeInt(this.fame);
        dest.writeInt(this.week);
        dest.writeInt(this.level);
        dest.writeInt(this.str);
        dest.writeInt(this.agi);
        dest.writeInt(this.cun);
        dest.writeInt(this.hp);
        dest.writeInt(this.ascension);
        dest.writeInt(this.reincarnation);
        dest.writeString(this.lastUpdated);
        dest.writeString(this.techniques);
        dest.writeString(this.traits);
        dest.writeString(this.appearance);
        dest.writeString(this.dominusAppearance);
        dest.writeInt(this.wonTournaments);
        dest.writeInt(this.age);
        dest.writeInt(this.originLevel);
        // Enums are stored by name(), so a reader whose enum no longer has that constant will
        // throw from valueOf.
        dest.writeString(this.tier == null ? null : this.tier.name());
        dest.writeString(this.weaponType == null ? null : this.weaponType.name());
        dest.writeString(this.weaponQuality == null ? null : this.weaponQuality.name());
        dest.writeString(this.weaponName == null ? null : this.weaponName);
        dest.writeString(this.offhandWeaponType == null ? null : this.offhandWeaponType.name());
        dest.writeString(this.offhandEquipmentType == null ? null : this.offhandEquipmentType.name());
        dest.writeString(this.offhandQuality == null ? null : this.offhandQuality.name());
        dest.writeString(this.offhandName == null ? null : this.offhandName);
        dest.writeString(this.helmetType == null ? null : this.helmetType.name());
        dest.writeString(this.helmetQuality == null ? null : this.helmetQuality.name());
        dest.writeString(this.helmetName == null ? null : this.helmetName);
        dest.writeString(this.chestType == null ? null : this.chestType.name());
        dest.writeString(this.chestQuality == null ? null : this.chestQuality.name());
        dest.writeString(this.chestName == null ? null : this.chestName);
        dest.writeString(this.itemType == null ? null : this.itemType.name());
        dest.writeString(this.itemQuality == null ? null : this.itemQuality.name());
        dest.writeString(this.itemName == null ? null : this.itemName);
        dest.writeString(this.origin == null ? null : this.origin.name());
        dest.writeString(this.id);
        dest.writeString(this.techniqueLevels);
        dest.writeInt(this.random);
        dest.writeInt(this.swordSpec);
        dest.writeInt(this.axeSpec);
        dest.writeInt(this.spearSpec);
        dest.writeInt(this.daggerSpec);
        dest.writeInt(this.fistSpec);
        dest.writeInt(this.bowSpec);
        dest.writeInt(this.whipSpec);
        dest.writeInt(this.hardMode ? 1 : 0);
        dest.writeInt(this.nightmare ? 1 : 0);

    }

    public static final Parcelable.Creator<HallOfFame> CREATOR
            = new Parcelable.Creator<HallOfFame>() {
        public HallOfFame createFromParcel(Parcel in) {
            return new HallOfFame(in);
        }

        public HallOfFame[] newArray(int size) {
            return new HallOfFame[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    private HallOfFame(Parcel in) {
        this.name = in.readString();
        this.dominusName = in.readString();
        // valueOf throws for a null or unknown name. writeToParcel avoids the null case by writing
        // None instead.
        this.gladiatorClass = ClassType.valueOf(in.readString());
        this.alive = in.readInt() == 1 ? true : false;
        this.email = in.readString();

        this.fame = in.readInt();
        this.week = in.readInt();

        this.level = in.readInt();

        this.str = in.readInt();
        this.agi = in.readInt();
        this.cun = in.readInt();

        this.hp = in.readInt();
        this.ascension = in.readInt();
        this.reincarnation = in.readInt();

        this.lastUpdated = in.readString();

        this.techniques = in.readString();
        this.traits = in.readString();

        this.appearance = in.readString();
        this.dominusAppearance = in.readString();

        this.wonTournaments = in.readInt();
        this.age = in.readInt();
        this.originLevel = in.readInt();

        // The nullable enums are restored as null when the string is null, and otherwise looked up
        // by name.
        String championTier = in.readString();

        this.tier = championTier != null ? ChampionTier.valueOf(championTier) : null;

        String weaponType = in.readString();

        this.weaponType = weaponType != null ? WeaponType.valueOf(weaponType) : null;

        String weaponQuality = in.readString();

        this.weaponQuality = weaponQuality != null ? QualityType.valueOf(weaponQuality) : null;

        this.weaponName = in.readString();

        String offhandWeaponType = in.readString();

        this.offhandWeaponType = offhandWeaponType != null ? WeaponType.valueOf(offhandWeaponType) : null;

        String offhandEquipmentType = in.readString();

        this.offhandEquipmentType = offhandEquipmentType != null ? EquipmentType.valueOf(offhandEquipmentType) : null;

        String offhandQuality = in.readString();

        this.offhandQuality = offhandQuality != null ? QualityType.valueOf(offhandQuality) : null;

        this.offhandName = in.readString();

        String helmetType = in.readString();

        this.helmetType = helmetType != null ? EquipmentType.valueOf(helmetType) : null;

        String helmetQuality = in.readString();

        this.helmetQuality = helmetQuality != null ? QualityType.valueOf(helmetQuality) : null;

        this.helmetName = in.readString();

        String chestType = in.readString();

        this.chestType = chestType != null ? EquipmentType.valueOf(chestType) : null;

        String chestQuality = in.readString();

        this.chestQuality = chestQuality != null ? QualityType.valueOf(chestQuality) : null;

        this.chestName = in.readString();

        String itemType = in.readString();

        this.itemType = itemType != null ? ItemType.valueOf(itemType) : null;

        String itemQuality = in.readString();

        this.itemQuality = itemQuality != null ? QualityType.valueOf(itemQuality) : null;

        this.itemName = in.readString();

        String originType = in.readString();

        this.origin = originType != null ? OriginType.valueOf(originType) : null;

        // The id and random value are restored, not generated again, so an entry keeps its
        // identity after passing through a Parcel.
        this.id = in.readString();
        this.techniqueLevels = in.readString();
        this.random = in.readInt();
        this.swordSpec = in.readInt();
        this.axeSpec = in.readInt();
        this.spearSpec = in.readInt();
        this.daggerSpec = in.readInt();
        this.fistSpec = in.readInt();
        this.bowSpec = in.readInt();
        this.whipSpec = in.readInt();
        // The difficulty flags are read last, matching the last two writes.
        this.hardMode = in.readInt() == 1;
        this.nightmare = in.readInt() == 1;
    }

}
