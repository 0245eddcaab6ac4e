/*
 * Turns an UpgradeType into the fixed data for that upgrade: a display name, a description, a gem
 * price, an image name, a category, and optionally a parent UpgradeType and an AchievementType
 * held in lockedBy. The constructor's switch fills all of it once. The getters only hand the
 * stored values back, and there are no setters, so an Upgrade never changes after it is built.
 * Callers build one Upgrade per type and read from it. Two instances built from the same type hold
 * equal literals and numbers; only the description depends on what GladiatorApp.getContextString
 * returns when each is constructed.
 */
package com.dordenex.gladiatormanager.common;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.AchievementType;
import com.dordenex.gladiatormanager.enums.UpgradeCategory;
import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.GladiatorApp;

/**
 * A value holder keyed by its UpgradeType, with the whole catalog inside the constructor. Adding
 * an upgrade to this class means adding one case to that switch, setting the same fields the other
 * cases set.
 */
public class Upgrade
{

    /**
     * Set from a string literal in each case, and often different from the enum constant, e.g.
     * LegendarySmith is shown as "Supreme Armory". Search the switch by constant, not by the
     * displayed text.
     */
    private String             name;
    /**
     * Unlike name, this comes from an R.string id resolved through GladiatorApp.getContextString
     * at construction.
     */
    private String             description;
    /**
     * Price in gems; the cases use 50, 100, 150, 200, 250 and 300. No case sets 0, so a 0 here
     * means the type was null or had no case.
     */
    private int                gems;
    /**
     * An image name kept as a plain String, not an R.drawable id, e.g. "rhinoceros_1" for
     * Rhinoceros. It often differs from the upgrade name, so match images by this string.
     */
    private String             drawableName;
    /**
     * The only final field; it is assigned before the null check, so getType always returns the
     * constructor argument, even when nothing else gets set.
     */
    private final UpgradeType  upgradeType;
    /**
     * Another UpgradeType named as parent, or null. Five cases set it, pointing at MasterSmith,
     * GreekHeritage, HardMode, Hoplon and CarthaginianArtifacts. Each of those has its own case,
     * so new Upgrade(getParent()) gives a filled object for every parent used here.
     */
    private UpgradeType        parent;
    /**
     * Set by every case, so it is null only for a null or unhandled type.
     */
    private UpgradeCategory    category;
    /**
     * AchievementType stored for the upgrade, or null when the case sets none. One achievement can
     * appear on several upgrades, e.g. Builder on both Aqueduct and RomanMansion, so going from an
     * achievement back to upgrades can return more than one.
     */
    private AchievementType    lockedBy;


    /**
     * Every case sets name, description, gems, drawableName and category; parent and lockedBy are
     * set only where listed and otherwise stay null. Every case calls
     * GladiatorApp.getContextString, so that lookup must work before any Upgrade with a handled
     * type is built.
     */
    public Upgrade(UpgradeType type)
    {
        // Must come first: the field is final and has to be assigned on every path, including the
        // early return below.
        this.upgradeType = type;

        // Switching on a null enum throws NullPointerException. Returning here instead leaves the
        // strings and enums null and gems at 0.
        if (upgradeType == null)
            return;

        // There is no default branch, so a type without a case leaves the same empty state as a
        // null type. Only the matching case runs, so the order of cases does not matter, even when
        // a child comes before its parent.
        switch (upgradeType)
        {
            case MasterSmith:
            {
                this.name = "Master Smith";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_master_smith);
                this.gems = 150;
                this.drawableName = "blacksmith_building_1";
                this.category = UpgradeCategory.Buildings;
            }
            // Each break sits after the block's closing brace but is still part of the case.
            // Without it, control would fall into the next case and overwrite every field set
            // above.
            break;

            // Its parent is MasterSmith, the first case; both are Buildings and both cost 150
            // gems.
            case LegendarySmith:
            {
                this.name = "Supreme Armory";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_legend_smith);
                this.gems = 150;
                this.parent = UpgradeType.MasterSmith;
                this.drawableName = "upg_supreme_armory";
                this.category = UpgradeCategory.Buildings;
            }
            break;

            case Aqueduct:
            {
                this.name = "Aqueduct";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_aqueduct);
                this.gems = 150;
                // Builder is also stored for RomanMansion below.
                this.lockedBy = AchievementType.Builder;
                this.drawableName = "upg_aqueduct";
                this.category = UpgradeCategory.Buildings;
            }
            break;

            case RomanMansion:
            {
                this.name = "All roads lead to Rome";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_mansion);
                this.gems = 150;
                this.lockedBy = AchievementType.Builder;
                this.drawableName = "upg_mansion_small";
                this.category = UpgradeCategory.Buildings;
            }
            break;

            case TempleOfPluto:
            {
                this.name = "Temple of Pluto";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_temple_pluto);
                this.gems = 150;
                this.drawableName = "upg_temple";
                this.category = UpgradeCategory.Buildings;
            }
            break;

            case Workshop:
            {
                this.name = "Tinkerers Workshop";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_workshop);
                this.gems = 150;
                // The only case storing Apprentice.
                this.lockedBy = AchievementType.Apprentice;
                this.drawableName = "upg_workshop";
                this.category = UpgradeCategory.Buildings;
            }
            break;

            case AutoManage:
            {
                this.name = "Auto Manage By Doctore";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_auto_manage);
                // One of the 200-gem General entries, together with GladiatorEditor,
                // EgyptianAncestry, NightmareMode and WarElephants... apart from WarElephants,
                // which costs 250.
                this.gems = 200;
                this.drawableName = "gladiator_busts";
                this.category = UpgradeCategory.General;
            }
            break;

            case GladiatorEditor:
            {
                this.name = "Gladiator Editor";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_editor);
                this.gems = 200;
                // The only case storing PeopleManager.
                this.lockedBy = AchievementType.PeopleManager;
                this.drawableName = "scroll_and_quill";
                this.category = UpgradeCategory.General;
            }
            break;

            case ReleaseBeast:
            {
                this.name = "Release Arena Beast";
                this.description= GladiatorApp.getContextString(R.string.upgrade_descr_release_beast);
                this.gems = 100;
                this.drawableName = "lion_2";
                this.category = UpgradeCategory.General;
            }
            break;

            // The Technique* types (Rally, Disarm, SneakAttack) all cost 100 and fall under
            // Gladiator; only SneakAttack stores an achievement.
            case TechniqueRally:
            {
                this.name = "Rally Technique";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_rally);
                this.gems = 100;
                this.drawableName = "upg_rally";
                this.category = UpgradeCategory.Gladiator;
            }
            break;

            case TechniqueDisarm:
            {
                this.name = "Disarm Technique";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_disarm);
                this.gems = 100;
                this.drawableName = "upg_disarm";
                this.category = UpgradeCategory.Gladiator;
            }
            break;

            case SenateElections:
            {
                this.name = "Senator Influence Tree";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_elections);
                this.gems = 250;
                this.drawableName = "upg_senator";
                this.category = UpgradeCategory.General;
            }
            break;

            case Rhinoceros:
            {
                this.name = "Rhinoceros";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_rhino);
                this.gems = 150;
                this.drawableName = "rhinoceros_1";
                this.category = UpgradeCategory.General;
            }
            break;

            // Costs 50, the lowest price used. Student is also stored for Cestarii.
            case MoreSlots:
            {
                this.name = "More Save Slots";
                this.description = GladiatorApp.getContextString(R.string.upgrade_save_slots);
                this.gems = 50;
                this.lockedBy = AchievementType.Student;
                this.drawableName = "pencil_paper";
                this.category = UpgradeCategory.General;
            }
            break;

            // Its parent GreekHeritage is defined further down. That is fine because each instance
            // runs only its own case.
            case EgyptianAncestry:
            {
                this.name = "Egyptian Ancestry";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_egyptian);
                this.gems = 200;
                this.parent = UpgradeType.GreekHeritage;
                this.drawableName = "egyptian_heritage_female";
                this.category = UpgradeCategory.General;
            }
            break;

            case TravelingMerchant:
            {
                this.name = "Traveling Merchant";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_merchant);
                this.gems = 100;
                this.drawableName = "weapons_market";
                this.category = UpgradeCategory.Events;
            }
            break;

            case Tactician:
            {
                this.name = "Tactician";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_tactician);
                this.gems = 100;
                this.drawableName = "chess_rook";
                this.category = UpgradeCategory.General;
            }
            break;

            case Spatha:
            {
                this.name = "Spatha Weapons";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_spatha);
                this.gems = 100;
                this.drawableName = "spatha";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            case Parazonium:
            {
                this.name = "Parazonium Weapons";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_parazonium);
                this.gems = 50;
                this.drawableName = "parazonium";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            // Shown as "Hail of Arrows"; the only case storing Adventurer.
            case BowAndArrow:
            {
                this.name = "Hail of Arrows";
                this.description = GladiatorApp.getContextString(R.string.upgrade_bow);
                this.gems = 100;
                this.lockedBy = AchievementType.Adventurer;
                this.drawableName = "bow";
                this.category = UpgradeCategory.Gladiator;
            }
            break;

            case CroceaMors:
            {
                this.name = "The Lost Blade";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_crocea_mors);
                this.gems = 150;
                this.drawableName = "crocea_mors";
                this.category = UpgradeCategory.Events;
            }
            break;

            // At 300 gems, the highest price in the switch.
            case HardMode:
            {
                this.name = "Hard Mode";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_hard);
                this.gems = 300;
                this.drawableName = "events_icon_underground";
                this.category = UpgradeCategory.General;
            }
            break;

            // The only case that sets both parent and lockedBy. Example: new
            // Upgrade(UpgradeType.NightmareMode) gives getGems() 200, getParent() HardMode,
            // getLockedBy() DivineHard and getCategory() General. Its parent, HardMode, has
            // neither field set.
            case NightmareMode:
            {
                this.name = "Nightmare Mode";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_nightmare);
                this.gems = 200;
                this.parent = UpgradeType.HardMode;
                this.lockedBy = AchievementType.DivineHard;
                this.drawableName = "skull";
                this.category = UpgradeCategory.General;
            }
            break;

            case ThunderStrike:
            {
                this.name = "Thunder Strike";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_thunderstrike);
                this.gems = 100;
                // The only case storing Favoured.
                this.lockedBy = AchievementType.Favoured;
                this.drawableName = "thunderstrike_upgrade";
                this.category = UpgradeCategory.Gladiator;
            }
            break;

            case Sica:
            {
                this.name = "Sica Weapons";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_sica);
                this.gems = 100;
                this.drawableName = "sica";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            case LegendsOfMars:
            {
                this.name = "Legends of Mars Tournament";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_legends_of_mars);
                this.gems = 150;
                this.drawableName = "sword_of_mars";
                this.category = UpgradeCategory.Events;
            }
            break;

            // Shown as "Champion Helmet", not under the constant's name.
            case AquariusHelmet:
            {
                this.name = "Champion Helmet";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_helmet);
                this.gems = 100;
                this.drawableName = "blue_hair_gold_helmet";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            // A parent and child may sit in different categories: this one is Events, while its
            // parent Hoplon is Equipment.
            case SpartanDynasty:
            {
                this.name = "Spartan Dynasty";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_spartan_dynasty);
                this.gems = 200;
                this.parent = UpgradeType.Hoplon;
                this.drawableName = "upg_impale";
                this.category = UpgradeCategory.Events;
            }
            break;

            case GreekHeritage:
            {
                this.name = "Greek Heritage";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_greek);
                this.gems = 150;
                this.drawableName = "greek_heritage";
                this.category = UpgradeCategory.General;
            }
            break;

            case Hoplon:
            {
                this.name = "Hoplon Shield";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_hoplon);
                this.gems = 100;
                this.drawableName = "aspis_shield_basic";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            case Lorarii:
            {
                this.name = "Lorarii";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_lorarius);
                this.gems = 100;
                // The only case storing Influencer.
                this.lockedBy = AchievementType.Influencer;
                this.drawableName = "leather_whip";
                this.category = UpgradeCategory.Gladiator;
            }
            break;

            case VulcanLeague:
            {
                this.name = "Vulcan League";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_vulcan);
                this.gems = 150;
                this.drawableName = "vulcan_cuirass";
                this.category = UpgradeCategory.Events;
            }
            break;

            case LeatherArmor:
            {
                this.name = "Leather Armor";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_leather);
                this.gems = 100;
                this.drawableName = "leather_armor";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            // Shown as "Axe Of The Founder", with the image "romelus_axe".
            case FoundersAxe:
            {
                this.name = "Axe Of The Founder";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_founder_axe);
                this.gems = 150;
                this.drawableName = "romelus_axe";
                this.category = UpgradeCategory.Events;
            }
            break;

            case LeagueOfBacchus:
            {
                this.name = "League of Bacchus";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_bacchus);
                this.gems = 150;
                this.drawableName = "grapes";
                this.category = UpgradeCategory.Events;
            }
            break;

            case CloudSync:
            {
                this.name = "Cloud Synchronization";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_sync);
                this.gems = 50;
                this.drawableName = "cloud";
                this.category = UpgradeCategory.General;
            }
            break;

            // Its parent CarthaginianArtifacts is the second-to-last case. Like the other parent
            // links, the target's data comes only from building a separate Upgrade for it.
            case Hannibal:
            {
                this.name = "Hannibal's Legacy";
                this.description = GladiatorApp.getContextString(R.string.upgrade_hannibal);
                this.gems = 150;
                this.parent = UpgradeType.CarthaginianArtifacts;
                this.drawableName = "hannibals_regalia";
                this.category = UpgradeCategory.Events;
            }
            break;

            case CeltiberianWeaponry:
            {
                this.name = "Celtiberian Weaponry";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_celtic_weapons);
                this.gems = 100;
                this.drawableName = "falcata";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            case SegmentataAndGalea:
            {
                this.name = "Segmentata & Galea";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_segmentata);
                this.gems = 150;
                this.drawableName = "segmentata";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            case Ascendancy:
            {
                this.name = "Ascendancy";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_ascendency);
                this.gems = 100;
                // Ascension is also stored for AscendedWeaponry.
                this.lockedBy = AchievementType.Ascension;
                this.drawableName = "on_foot";
                this.category = UpgradeCategory.General;
            }
            break;

            case Spiculus:
            {
                this.name = "The Great Spiculus";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_spiculus);
                this.gems = 100;
                this.drawableName = "gladiator_head_26";
                this.category = UpgradeCategory.Gladiator;
            }
            break;

            case GallicHelmet:
            {
                this.name = "Gallic Helmet";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_gallic);
                this.gems = 50;
                this.drawableName = "gallic_helmet_v2";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            case WeaponsMaster:
            {
                this.name = "Weapons Master";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_weapons_master);
                this.gems = 100;
                this.drawableName = "dummy";
                this.category = UpgradeCategory.Gladiator;
            }
            break;

            case UndyingLoyalty:
            {
                this.name = "Undying Loyalty";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_undying_loyalty);
                this.gems = 150;
                // The only case storing Divine; NightmareMode stores the separate DivineHard.
                this.lockedBy = AchievementType.Divine;
                this.drawableName = "icon_beasts";
                this.category = UpgradeCategory.General;
            }
            break;

            case CelticWarHorses:
            {
                this.name = "Celtic War Horses";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_celtic_horses);
                this.gems = 200;
                this.drawableName = "horse_white_idle";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            // Shown as "Athenian Artifacts" and filed under Buildings, so neither the display name
            // nor the category follows the constant's name.
            case CorinthianHelmet:
            {
                this.name = "Athenian Artifacts";
                this.description = GladiatorApp.getContextString(R.string.upgrade_corinthian);
                this.gems = 200;
                this.drawableName = "corinthian_helmet_2";
                this.category = UpgradeCategory.Buildings;
            }
            break;

            case WarElephants:
            {
                this.name = "War Elephants";
                this.description = GladiatorApp.getContextString(R.string.upgrade_elephants);
                this.gems = 250;
                this.drawableName = "elephant_1";
                this.category = UpgradeCategory.General;
            }
            break;

            case Cestarii:
            {
                this.name = "Cestarii";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_cestarii);
                this.gems = 150;
                this.lockedBy = AchievementType.Student;
                this.drawableName = "cestus";
                this.category = UpgradeCategory.Gladiator;
            }
            break;

            // Shown as "Restoration Of Troy". ColossusSlayer is also stored for
            // LegendaryPitFights.
            case EchoesOfTroy:
            {
                this.name = "Restoration Of Troy";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_troy);
                this.gems = 150;
                this.lockedBy = AchievementType.ColossusSlayer;
                this.drawableName = "hand_of_midas";
                this.category = UpgradeCategory.Events;
            }
            break;

            // Shown as "Legacy of Alexander".
            case LinthoraxArmor:
            {
                this.name = "Legacy of Alexander";
                this.description = GladiatorApp.getContextString(R.string.upgrade_linthorax);
                this.gems = 150;
                this.drawableName = "linthorax";
                this.category = UpgradeCategory.Events;
            }
            break;

            case LegendaryPitFights:
            {
                this.name = "Legendary Pit Fights";
                this.description = GladiatorApp.getContextString(R.string.upgrade_legendary_pit_fights);
                this.gems = 100;
                this.lockedBy = AchievementType.ColossusSlayer;
                this.drawableName = "tigris_helmet";
                this.category = UpgradeCategory.Events;
            }
            break;

            case Cataphracts:
            {
                this.name = "Cataphracts";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_cataphracts);
                this.gems = 100;
                this.drawableName = "cataphract_armor";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            case AscendedWeaponry:
            {
                this.name = "Ascended Weaponry";
                this.description = GladiatorApp.getContextString(R.string.upgrade_ascended_weaponry);
                this.gems = 150;
                this.lockedBy = AchievementType.Ascension;
                this.drawableName = "weapons";
                this.category = UpgradeCategory.Equipment;
            }
            break;

            case TechniqueSneakAttack:
            {
                this.name = "Sneak Attack Technique";
                this.description = GladiatorApp.getContextString(R.string.upgrade_sneak_attack);
                this.gems = 100;
                // The only case storing Assassin.
                this.lockedBy = AchievementType.Assassin;
                this.drawableName = "upg_sneak_attack";
                this.category = UpgradeCategory.Gladiator;
            }
            break;

            case CarthaginianArtifacts:
            {
                this.name = "Carthaginian Artifacts";
                this.description = GladiatorApp.getContextString(R.string.upgrade_descr_carthage_artifacts);
                this.gems = 150;
                this.drawableName = "ksour_essef";
                this.category = UpgradeCategory.Events;
            }
            break;

            // Last case. A type added to the enum but not here falls through the switch and leaves
            // the empty state described at the null check.
            case Instructions:
            {
                this.name = "Instructions";
                this.description = GladiatorApp.getContextString(R.string.upgrade_instructions);
                this.gems = 100;
                this.drawableName = "upg_instructions";
                this.category = UpgradeCategory.General;
            }
            break;
        }
    }

    /**
     * The hard-coded display literal from the constructor, or null when the type was null or
     * unhandled.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns drawableName under a different getter name; the value is a name string and not a
     * resolved resource.
     */
    public String getDrawable()
    {
        return drawableName;
    }

    /**
     * Returns the text captured at construction. It is not looked up again, so a later change in
     * what getContextString returns shows up only in a newly built Upgrade.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * 0 only when no case ran, since every case assigns a positive price.
     */
    public int getGems()
    {
        return gems;
    }

    /**
     * The constructor argument as given, and so possibly null.
     */
    public UpgradeType getType()
    {
        return upgradeType;
    }

    /**
     * Null unless the case set a parent; it can be passed straight to the constructor to build the
     * parent's data.
     */
    public UpgradeType getParent() { return parent; }

    /**
     * Null only for a null or unhandled type, since every case assigns a category.
     */
    public UpgradeCategory getCategory() { return category; }

    /**
     * Null unless the case set lockedBy; the same value can come back from several different
     * upgrades.
     */
    public AchievementType getLockedBy() { return lockedBy; }
}
