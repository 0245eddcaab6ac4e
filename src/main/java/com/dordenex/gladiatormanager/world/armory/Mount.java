/*
 * Models a mount as an inventory item: a horse breed, elephant, gryphon, spectral steed or the
 * on-foot placeholder, each with a quality tier and an optional augment. Constructors and
 * factories fix type, quality and id, and derive the display name and short name from them. The
 * Beast constructor turns a beast's animation, level and stats into type, quality and augment.
 * getStatBonus holds the stat tables by type and quality, getStatEffects and getEffects turn its
 * result into localized text, and getWorth prices the same type and quality. The fields and
 * assigned name travel through an Android Parcel, but the mount technique does not.
 */
package com.dordenex.gladiatormanager.world.armory;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.animations.AnimationType;
import com.dordenex.gladiatormanager.common.TextHelper;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentEffect;
import com.dordenex.gladiatormanager.enums.OffhandAnimation;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.enums.StatType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Beast;
import com.dordenex.gladiatormanager.world.Gladiator;
import com.dordenex.gladiatormanager.world.techniques.Technique;

import java.util.ArrayList;

public class Mount implements Inventory {

    /**
     * Name that marks the Enbarr mount; getStatBonus, getDescription, getImageName and
     * getCombatAppearance spot it by comparing name with equals, so any mount with this exact name
     * gets its bonuses and looks.
     */
    public static String Enbarr = "Enbarr";
    private final QualityType qualityType;
    private final MountType mountType;
    private final String name;
    private final String id;
    /**
     * Null for most mounts; set to Barded through the augmented constructor or to an elephant
     * augment by the Beast constructor, and read by pricing, stats, names, images and effect text.
     */
    private AugmentType augment;
    /**
     * Returned by getShortName; the name-taking constructor copies the full name, while the
     * type-based constructors build it without the quality word.
     */
    private String nameShort;

    /**
     * Marked transient, so Java serialization skips it; only the Beast constructor and
     * setMountTechnique fill it.
     */
    private transient Technique mountTechnique;

    /**
     * Uses the given name for both name and short name and leaves augment null; GetEnbarr and the
     * Beast constructor go through here so the mount keeps a custom name.
     */
    public Mount(MountType mountType, QualityType qualityType, String id, String name) {
        this.qualityType = qualityType;
        this.mountType = mountType;
        this.id = id;
        this.name = name;
        this.nameShort = name;
    }

    /**
     * Builds a Legendary Celtic mount named Enbarr with a fresh short id on every call.
     */
    public static Mount GetEnbarr(){
        return new Mount(MountType.Celtic, QualityType.Legendary, TextHelper.getShortId(), Enbarr);
    }

    /**
     * A Gryphon animation gives a Gryphon mount and any other animation an Elephant; quality comes
     * from the beast's level, and the beast's id and name are reused.
     */
    public Mount(Beast beast) {
        this(beast.getAnimation() == AnimationType.Gryphon ? MountType.Gryphon : MountType.Elephant,
                qualityFromBeast(beast), beast.getId(), beast.GetName());

        if(getMountType() == MountType.Gryphon){
            // Gryphons carry over the beast's Hurricane technique when it has one; otherwise
            // mountTechnique stays null.
            Technique gryphonTechnique = beast.GetTechnique(TechniqueType.Hurricane);
            if(gryphonTechnique != null){
                setMountTechnique(gryphonTechnique);
            }
        }else if(getMountType() == MountType.Elephant){
            // Elephants take an augment from their stats, which is null when no threshold in
            // augmentFromBeast is met.
            this.augment = augmentFromBeast(beast);
        }
    }

    /**
     * Delegates with a fresh id from TextHelper.getShortId.
     */
    public Mount(MountType mountType, QualityType qualityType) {
        this(mountType, qualityType, TextHelper.getShortId());
    }

    /**
     * The full name comes from getName with no augment, while the short name is the type plus the
     * localized horse word and drops the quality, so a Quality Numidian and a Shoddy Numidian
     * share a short name.
     */
    public Mount(MountType mountType, QualityType qualityType, String id) {
        this.qualityType = qualityType;
        this.mountType = mountType;
        this.id = id;
        this.name = getName(mountType, qualityType, null);
        this.nameShort = mountType.toString() + " " + GladiatorApp.getContextString(R.string.horse);
    }

    /**
     * Always makes a new id; the prefix from getAugmentedName goes on both names, which only
     * changes them for Barded.
     */
    public Mount(MountType mountType, QualityType qualityType, AugmentType augmentType) {
        this.qualityType = qualityType;
        this.mountType = mountType;
        this.id = TextHelper.getShortId();
        this.augment = augmentType;
        this.name = getName(mountType, qualityType, augmentType);
        this.nameShort = getAugmentedName(augmentType) + mountType.toString() + " " + GladiatorApp.getContextString(R.string.horse);
    }

    /**
     * Checks run in order and the first match wins: the best stat must be Strength at 45 or more,
     * Initiative at 30 or more, or Cunning at 36 or more; failing those, max life of 220 or more
     * gives ToughElephant, and otherwise null. For example, best stat Strength at 40 with max life
     * 230 skips the first check and returns ToughElephant.
     */
    public static AugmentType augmentFromBeast(Beast beast) {
        if(beast.getBestStat() == StatType.Strength && beast.GetStrength() >= 45)
            return AugmentType.StrongElephant;
        if(beast.getBestStat() == StatType.Initiative && beast.GetInitiative() >= 30)
            return AugmentType.FastElephant;
        if(beast.getBestStat() == StatType.Cunning && beast.GetCunning() >= 36)
            return AugmentType.SmartElephant;
        if(beast.GetMaxLife() >= 220)
            return AugmentType.ToughElephant;
        return null;
    }

    /**
     * Each threshold overwrites the one before, so the highest bound reached wins: level 4 is
     * Shoddy, 12 is Regular, 30 is Quality, 45 and up Legendary. MasterCrafted is never produced
     * here.
     */
    public static QualityType qualityFromBeast(Beast beast) {
        QualityType qualityType = QualityType.Shoddy;
        if(beast.getLevel() >= 5)
            qualityType = QualityType.Old;
        if(beast.getLevel() >= 12)
            qualityType = QualityType.Regular;
        if(beast.getLevel() >= 25)
            qualityType = QualityType.Quality;
        if(beast.getLevel() >= 45)
            qualityType = QualityType.Legendary;
         return qualityType;
    }

    /**
     * Uses the literal id "empty", so every on-foot mount from this factory shares that id.
     */
    public static Mount getOnFoot(){
        return new Mount(MountType.OnFoot, QualityType.Regular, "empty");
    }

    /**
     * OnFoot names skip the horse word and augment; Regular gives the bare text, any other tier is
     * prefixed with qualityType.toString(). Other types put the augment text first, then the
     * GetQualityName word except at Regular, then the type and the localized horse word, so a
     * Barded MasterCrafted Celtic reads Barded Excellent Celtic followed by that word.
     */
    private static String getName(MountType type, QualityType qualityType, AugmentType augmentType) {
        switch (type){
            case OnFoot: {
                if (qualityType.equals(QualityType.Regular)) {
                    return "On foot";
                } else{
                    return qualityType.toString() + " On foot";
                }
            }
            default:
                if (qualityType.equals(QualityType.Regular)) {
                    return getAugmentedName(augmentType) + type.toString() + " " + GladiatorApp.getContextString(R.string.horse);
                }else {
                    return getAugmentedName(augmentType) + GetQualityName(qualityType) + " " + type.toString() + " " + GladiatorApp.getContextString(R.string.horse);
                }
        }
    }

    /**
     * Only Barded yields a prefix, with its trailing space; null and every other augment,
     * including the elephant ones, give an empty string so names concatenate unchanged.
     */
    public static String getAugmentedName(AugmentType augment) {
        if(augment == null){
            return "";
        }
        switch (augment) {
            case Barded:{
                return "Barded ";
            }
            default:
                break;
        }
        return "";
    }

    /**
     * MasterCrafted displays as Excellent; the other listed tiers use their own word, and any tier
     * not listed falls back to toString.
     */
    public static String GetQualityName(QualityType quality){
        switch (quality){
            case Shoddy: {
                return "Shoddy";
            }
            case Old:{
                return "Old";
            }
            case Regular:{
                return "Regular";
            }
            case Quality:{
                return "Quality";
            }
            case MasterCrafted:{
                return "Excellent";
            }
            case Legendary:{
                return "Legendary";
            }
            default:
                return quality.toString();
        }
    }

    /**
     * Regular-quality spectral steed with a fresh id, named through getName.
     */
    public static Mount GetSpectralSteed() {
        return new Mount(MountType.SpectralSteed, QualityType.Regular);
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Adds a type base and a 100 Barded surcharge, then scales by quality: Legendary times 11,
     * MasterCrafted times 5, Quality times 3, Regular times 1.5, Old unchanged, Shoddy halved. For
     * example, a Barded Regular Numidian is 100 + 500 = 600, plus 300, giving 900; Enbarr as a
     * Legendary Celtic is 600 times 11, or 6600.
     */
    @Override
    public int getWorth() {
        int value = 0;
        if(augment == AugmentType.Barded)
            value+= 100;
        switch (mountType){
            // Any type not listed prices like OnFoot and SpectralSteed.
            default:
            case OnFoot:
            case SpectralSteed:
                value += 100;
                break;
            case Numidian:
                value += 500;
                break;
            case Celtic:
                value += 600;
                break;
            case Gryphon:
                value += 3500;
                break;
            case Elephant:
                value += 2500;
                break;
        }
        switch (qualityType){
            case Legendary: {
                value += 10 * value;
                break;
            }
            case MasterCrafted:{
                value += 4 * value;
                break;
            }
            case Shoddy:{
                // Halves the value; every base here is a multiple of 100, so integer division
                // loses nothing.
                value += (-value / 2);
                break;
            }
            case Old:{
                break;
            }
            case Regular:{
                value += (value / 2);
                break;
            }
            case Quality:{
                value += 2 * value;
                break;
            }
        }
        return value;
    }

    /**
     * Builds a fresh EquipmentStats each call: every mount starts at -6 agility, then the Enbarr
     * and barding adjustments, then a type and quality table. Types and tiers with no branch, such
     * as OnFoot or a Shoddy Celtic or Numidian, keep only the base agility penalty.
     */
    @Override
    public EquipmentStats getStatBonus() {
        EquipmentStats stats = new EquipmentStats();

        // The list is set before any effect is added, so getEffects always has a list to iterate.
        stats.effects = new ArrayList<>();

        stats.agility -= 6;

        // Enbarr offsets most of the base penalty, leaving -1 agility before its Celtic tier
        // bonuses, and gains two effects.
        if(name.equals(Enbarr)){
            stats.agility += 5;
            stats.effects.add(EquipmentEffect.Magnificent);
            stats.effects.add(EquipmentEffect.LightFooted);
        }

        // Barding stacks on top of the type table: more block and health for a further 2 agility
        // lost.
        if(augment == AugmentType.Barded){
            stats.blockValue += 2;
            stats.agility -= 2;
            stats.health += 10;
        }

        switch (mountType){
            case SpectralSteed:
                stats.strength += 4;
                stats.blockValue += 2;
                stats.health += 20;
                stats.reach += 2;
                break;
            case Celtic:
                if(qualityType.equals(QualityType.Old)){
                    stats.strength += 1;
                    stats.blockValue += 1;
                    stats.health += 25;
                }else if(qualityType.equals(QualityType.Regular)){
                    stats.strength += 1;
                    stats.blockValue += 2;
                    stats.health += 30;
                    stats.reach += 1;
                }else if(qualityType.equals(QualityType.Quality)){
                    stats.strength += 2;
                    stats.blockValue += 3;
                    stats.health += 35;
                    stats.reach += 2;
                }else if(qualityType.equals(QualityType.MasterCrafted)) {
                    stats.strength += 3;
                    stats.blockValue += 4;
                    stats.health += 35;
                    stats.reach += 2;
                }else if(qualityType.equals(QualityType.Legendary)) {
                    stats.strength += 4;
                    stats.blockValue += 4;
                    stats.health += 40;
                    stats.reach += 2;
                }
                break;
            case Gryphon:
                stats.effects.add(EquipmentEffect.Gryphon);
                // Cancels the base -6, so without barding a gryphon's net agility equals the
                // tier's own agility gain, which in each tier matches its strength gain.
                stats.agility += 6;
                if(qualityType.equals(QualityType.Shoddy)){
                    stats.strength += 5;
                    stats.blockValue += 4;
                    stats.health += 10;
                    stats.reach += 2;
                    stats.agility += 5;
                }else if(qualityType.equals(QualityType.Old)){
                    stats.strength += 8;
                    stats.blockValue += 5;
                    stats.health += 15;
                    stats.reach += 2;
                    stats.agility += 8;
                }else if(qualityType.equals(QualityType.Regular)){
                    stats.strength += 10;
                    stats.blockValue += 6;
                    stats.health += 20;
                    stats.reach += 2;
                    stats.agility += 10;
                }else if(qualityType.equals(QualityType.Quality)){
                    stats.strength += 15;
                    stats.blockValue += 6;
                    stats.health += 25;
                    stats.reach += 3;
                    stats.agility += 15;
                }else if(qualityType.equals(QualityType.MasterCrafted)) {
                    stats.strength += 20;
                    stats.blockValue += 7;
                    stats.health += 30;
                    stats.reach += 3;
                    stats.agility += 20;
                }else if(qualityType.equals(QualityType.Legendary)) {
                    stats.strength += 25;
                    stats.blockValue += 7;
                    stats.health += 35;
                    stats.reach += 3;
                    stats.agility += 25;
                }

                break;
            case Numidian:
                if(qualityType.equals(QualityType.Old)){
                    stats.strength += 2;
                    stats.blockValue += 1;
                    stats.health += 10;
                    stats.reach += 1;
                }else if(qualityType.equals(QualityType.Regular)){
                    stats.strength += 2;
                    stats.blockValue += 1;
                    stats.health += 15;
                    stats.reach += 2;
                }else if(qualityType.equals(QualityType.Quality)){
                    stats.strength += 3;
                    stats.blockValue += 2;
                    stats.health += 15;
                    stats.reach += 3;
                }else if(qualityType.equals(QualityType.MasterCrafted)) {
                    stats.strength += 4;
                    stats.blockValue += 2;
                    stats.health += 20;
                    stats.reach += 3;
                }else if(qualityType.equals(QualityType.Legendary)) {
                    stats.strength += 5;
                    stats.blockValue += 2;
                    stats.health += 20;
                    stats.reach += 3;
                }
                break;
            case Elephant:
                // Elephants are the only type whose agility loss grows past the base: before
                // barding, Shoddy ends at -16, Old and Regular at -14, Quality at -12, while
                // MasterCrafted and Legendary add none and stay at -6.
                stats.effects.add(EquipmentEffect.Elephant);
                if(qualityType.equals(QualityType.Shoddy)){
                    stats.strength += 10;
                    stats.blockValue += 3;
                    stats.health += 20;
                    stats.reach += 4;
                    stats.agility -= 10;
                }else if(qualityType.equals(QualityType.Old)){
                    stats.strength += 15;
                    stats.blockValue += 4;
                    stats.health += 25;
                    stats.reach += 4;
                    stats.agility -= 8;
                }else if(qualityType.equals(QualityType.Regular)){
                    stats.strength += 20;
                    stats.blockValue += 5;
                    stats.health += 35;
                    stats.reach += 4;
                    stats.agility -= 8;
                }else if(qualityType.equals(QualityType.Quality)){
                    stats.strength += 25;
                    stats.blockValue += 5;
                    stats.health += 45;
                    stats.reach += 4;
                    stats.agility -= 6;
                }else if(qualityType.equals(QualityType.MasterCrafted)) {
                    stats.strength += 30;
                    stats.blockValue += 6;
                    stats.health += 60;
                    stats.reach += 5;
                }else if(qualityType.equals(QualityType.Legendary)) {
                    stats.strength += 35;
                    stats.blockValue += 6;
                    stats.health += 80;
                    stats.reach += 5;
                }

                break;
        }

        return stats;
    }

    @Override
    public String getShortName() {
        return nameShort;
    }

    @Override
    public QualityType getQuality() {
        return qualityType;
    }

    public MountType getMountType() {
        return mountType;
    }

    /**
     * Stores the given name; null clears the assignment.
     */
    @Override
    public void assign(String name) {
        if(name == null){
            this.assigned = null;
        }else {
            this.assigned = name;
        }
    }

    @Override
    public boolean canUnequip() {
        return true;
    }

    /**
     * Renders getStatBonus as localized text: health when nonzero, then one strength line chosen
     * by type, then an agility penalty line for non-elephants.
     */
    @Override
    public String getStatEffects() {
        EquipmentStats bonuses = getStatBonus();
        String description = "";
        if (bonuses.health != 0) {
            description += String.format(GladiatorApp.getContextString(R.string.health_value), bonuses.health);
        }
        // Elephants show strength together with the agility loss negated into a positive number; a
        // Regular elephant at -14 agility passes 20 and 14.
        if (bonuses.strength > 0 && mountType == MountType.Elephant) {
            description += String.format(GladiatorApp.getContextString(R.string.elephant_strength_bonus), bonuses.strength, -bonuses.agility);
        }else{
            // Reached only when the elephant check fails; the gryphon text receives only the
            // strength value, which unbarded gryphons match in net agility.
            if(bonuses.agility > 0 && mountType == MountType.Gryphon){
                description += String.format(GladiatorApp.getContextString(R.string.gryphon_stat_bonus), bonuses.strength);
            }else{
                if (bonuses.strength > 0) {
                    description += String.format(GladiatorApp.getContextString(R.string.mount_strength_bonus), bonuses.strength);
                }
            }
        }
        // Elephants are left out because their agility loss is already in the strength line; a
        // Shoddy Numidian passes -6.
        if (bonuses.agility < 0 && mountType != MountType.Elephant) {
            description += String.format(GladiatorApp.getContextString(R.string.mount_agility_penalty), bonuses.agility);
        }
        return description;
    }

    /**
     * Lists the elephant augment text first, then one entry per effect from getStatBonus, skipping
     * Magnificent, which has no text here.
     */
    @Override
    public String getEffects() {
        String description = "";
        EquipmentStats bonuses = getStatBonus();

        if(augment == AugmentType.StrongElephant){
            description += GladiatorApp.getContextString(R.string.strong_elephant);
        }
        if(augment == AugmentType.FastElephant){
            description += GladiatorApp.getContextString(R.string.fast_elephant);
        }
        if(augment == AugmentType.SmartElephant){
            description += GladiatorApp.getContextString(R.string.smart_elephant);
        }
        if(augment == AugmentType.ToughElephant){
            description += GladiatorApp.getContextString(R.string.tough_elephant);
        }
        for(EquipmentEffect effect : bonuses.effects){
            if(effect.equals(EquipmentEffect.Magnificent)){
                continue;
            }
            if(effect.equals(EquipmentEffect.LightFooted)){
                description += GladiatorApp.getContextString(R.string.light_footed);
            }
            if(effect.equals(EquipmentEffect.Elephant)){
                description += GladiatorApp.getContextString(R.string.elephant_effect);
            }
            if(effect.equals(EquipmentEffect.Gryphon)){
                description += GladiatorApp.getContextString(R.string.gryphon_effect);
            }
        }
        // Removes only the first newline and only when it opens the text, so entries joined after
        // it keep their separators.
        if (description.startsWith("\n")) {
            return description.replaceFirst("\n", "");
        }
        return description;
    }

    /**
     * Mounts belong to no set, so this and the other set-bonus methods return empty or neutral
     * values.
     */
    @Override
    public String getSetEffects(EquipmentStats stats) {
        return "";
    }

    @Override
    public String getAssigned() {
        return assigned;
    }

    /**
     * Written by assign and by the Parcel constructor.
     */
    private String assigned;

    /**
     * Enbarr returns only its own story; otherwise a type story is followed by a quality story.
     * SpectralSteed and OnFoot add no type story, and Shoddy, Regular and MasterCrafted add no
     * quality story, so a Regular spectral steed yields an empty string.
     */
    @Override
    public String getDescription() {
        String description = "";
        if(name.equals(Enbarr)){
            description += GladiatorApp.getContextString(R.string.enbarr_mount_story);
            return description;
        }
        switch (mountType){
            case Celtic:{
                description += GladiatorApp.getContextString(R.string.celtic_mount_story);
                break;
            }
            case Numidian:{
                description += GladiatorApp.getContextString(R.string.numidian_mount_story);
                break;
            }
            case Elephant:{
                description += GladiatorApp.getContextString(R.string.elephant_mount_story);
                break;
            }
            case Gryphon:{
                description += GladiatorApp.getContextString(R.string.gryphon_mount_story);
                break;
            }
            default:
        }
        switch (qualityType){
            case Legendary:{
                description += GladiatorApp.getContextString(R.string.legendary_mount_story);
                break;
            }
            case Old:{
                description += GladiatorApp.getContextString(R.string.old_mount_story);
                break;
            }
            case Quality:{
                description += GladiatorApp.getContextString(R.string.quality_mount_story);
                break;
            }
            default:
        }
        return description;
    }

    @Override
    public String TooltipMessage() {
        return null;
    }

    @Override
    public int hasSetBonus() {
        return 0;
    }

    @Override
    public int getSetBonusAmount(Equipment head, Equipment body, Item shield, Weapon weapon, Inventory spearOffhand, Mount mount) {
        return 0;
    }

    @Override
    public boolean isSetBonusActive(Equipment head, Equipment body, Item shield, Weapon weapon, Inventory spearOffhand, Mount mount) {
        return false;
    }

    @Override
    public boolean isSimilar(Inventory inventory) {
        return false;
    }

    /**
     * Non-gryphon mounts pass for anyone, even a null gladiator. A gryphon needs a score of 3:
     * Reincarnated and Mythical count 2 each and every other listed trait 1, so Mythical plus
     * BeastTamer qualifies while two single-point traits do not; a null gladiator is refused.
     */
    public static boolean worthyToMount(Mount inventory, Gladiator gladiator) {
        if(inventory.getMountType() == MountType.Gryphon) {
            if(gladiator == null)
                return false;
            int worth = 0;

            if(gladiator.hasTrait(TraitType.Reincarnated))
                worth += 2;
            if(gladiator.hasTrait(TraitType.Mythical))
                worth += 2;

            if(gladiator.hasTrait(TraitType.Adopted))
                worth += 1;
            if(gladiator.hasTrait(TraitType.BeastTamer))
                worth += 1;
            if(gladiator.hasTrait(TraitType.Ascended))
                worth += 1;
            if(gladiator.hasTrait(TraitType.LunarChampion))
                worth += 1;
            if(gladiator.hasTrait(TraitType.SolarChampion))
                worth += 1;
            if(gladiator.hasTrait(TraitType.JupiterChampion))
                worth += 1;
            if(gladiator.hasTrait(TraitType.VulcanChampion))
                worth += 1;
            if(gladiator.hasTrait(TraitType.BacchusChampion))
                worth += 1;
            if(gladiator.hasTrait(TraitType.AnnumChampion))
                worth += 1;
            if(gladiator.hasTrait(TraitType.LifeBringer))
                worth += 1;
            if(gladiator.hasTrait(TraitType.WorldChampion))
                worth += 1;

            if(worth >= 3)
                return true;
            return false;
        }
        return true;
    }

    @Override
    public boolean isFamilyItem() {
        return false;
    }

    @Override
    public boolean isBroken() {
        return false;
    }

    @Override
    public boolean isShield() {
        return false;
    }

    @Override
    public boolean isDualWieldOption(boolean twohanded) {
        return false;
    }

    @Override
    public boolean hasEffect(EquipmentEffect effect) {
        return false;
    }

    @Override
    public boolean isAxeType() {
        return false;
    }

    @Override
    public boolean isSpearType() {
        return false;
    }

    @Override
    public boolean isDaggerType() {
        return false;
    }

    @Override
    public boolean isSwordType() {
        return false;
    }

    @Override
    public boolean canBeUsedInOffhand() {
        return false;
    }

    @Override
    public boolean canBeReforged() {
        return true;
    }

    @Override
    public EquipmentStats setBonusEffect(EquipmentStats configuredStats) {
        return configuredStats;
    }

    @Override
    public OffhandAnimation getOffhandAnimation() {
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Barded art exists only for Numidian and Celtic; Enbarr's white horse is checked before
     * barding, so a barded Enbarr still shows white. Unlisted types share the on-foot image.
     */
    @Override
    public String getImageName() {
        switch (mountType){
            default:
            case OnFoot:{
                return "on_foot";
            }
            case Numidian:{
                if(augment == AugmentType.Barded){
                    return "horse_idle_barded";
                }
                return "horse_idle";
            }
            case Celtic:{
                if(name.equals(Enbarr))
                    return "horse_white_idle";
                if(augment == AugmentType.Barded){
                    return "horse_grey_idle_barded";
                }
                return "horse_grey_idle";
            }
            case SpectralSteed:{
                return "spectral_reins";
            }
            case Elephant:{
                return "elephant_1";
            }
            case Gryphon:{
                return "gryphon_mount";
            }
        }
    }

    @Override
    public AugmentType getAugmentation() {
        return augment;
    }

    @Override
    public String getTypeText() {
        return this.mountType.toString();
    }

    /**
     * Only Celtic mounts are gated, by the CelticWarHorses upgrade; achievements is dereferenced
     * only in that case.
     */
    @Override
    public boolean isUnlocked(AchievementData achievements) {
        if(getMountType().equals(MountType.Celtic)){
            return achievements.hasUpgrade(UpgradeType.CelticWarHorses);
        }
        return true;
    }

    /**
     * Elephants, gryphons and OnFoot are not horses.
     */
    public boolean isHorse(){
        return mountType == MountType.Numidian || mountType == MountType.Celtic || mountType == MountType.SpectralSteed;
    }

    /**
     * OnFoot, Numidian and any unlisted type fall through to default; Celtic picks white for
     * Enbarr and grey otherwise.
     */
    @Override
    public String getCombatAppearance() {
        switch (mountType){
            default:
                break;
            case Elephant:
                return "elephant";
            case Gryphon:
                return "gryphon";
            case Celtic:
                return name.equals(Enbarr) ? "white" : "grey";
            case SpectralSteed:
                return "spectral";
        }
        return "default";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type and quality are written as enum names. mountTechnique is not written, so it is
        // null after unparcelling.
        dest.writeString(mountType.toString());
        // Reads in the Parcel constructor are positional, so adding or reordering a field here
        // needs the same change there.
        dest.writeString(qualityType.toString());
        dest.writeString(name);
        dest.writeString(id);
        // A null augment is written as a null string, which the Parcel constructor maps back to
        // null.
        dest.writeString(augment == null ? null : augment.name());
        dest.writeString(nameShort);
        dest.writeString(assigned);
    }

    public static final Parcelable.Creator<Mount> CREATOR = new Parcelable.Creator<Mount>() {
        @Override
        public Mount createFromParcel(Parcel in) {
            return new Mount(in);
        }

        @Override
        public Mount[] newArray(int size) {
            return new Mount[size];
        }
    };


    // Reads the fields in the order writeToParcel wrote them
    private Mount(Parcel in) {
        // valueOf throws IllegalArgumentException when the stored name matches no constant, so
        // renaming a MountType constant makes parcels written under the old name unreadable.
        this.mountType = MountType.valueOf(in.readString());
        this.qualityType = QualityType.valueOf(in.readString());
        name = in.readString();
        id =  in.readString();
        String augmentName = in.readString();
        augment = augmentName == null ? null : AugmentType.valueOf(augmentName);
        nameShort = in.readString();
        assigned = in.readString();
    }

    /**
     * Only the Beast constructor calls this within the class; code that needs the technique after
     * unparcelling has to set it again.
     */
    public void setMountTechnique(Technique mountTechnique) {
        this.mountTechnique = mountTechnique;
    }

    public Technique getMountTechnique() {
        return mountTechnique;
    }
}
