/*
 * Stores what each building level costs and checks whether a dominus can pay for it. Each static
 * getter builds a new map from a building's current level to the requirements for its next
 * upgrade. For a Player, the getters that take a Dominus add extra denarii based on ascension
 * level. Each has...Requirements method looks up the entry for the building's current level in the
 * Construction. It returns a "max level" failure when there is no entry, and otherwise hands the
 * entry to checkRequirements. That method compares the entry with the dominus's holdings and
 * returns a Pair of success flag and a localized message.
 */
package com.dordenex.gladiatormanager.world.construction;

import androidx.core.util.Pair;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.state.Ascension;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Dominus;
import com.dordenex.gladiatormanager.world.Player;

import java.util.HashMap;

/**
 * Immutable set of five thresholds for one upgrade step, set once in the constructor. Callers hold
 * no shared state because every getter call creates new instances and a new map.
 */
public class ConstructionRequirements {
    /**
     * Minimum slave count, compared against dominus.GetSlaves() in checkRequirements.
     */
    private final int slaves;
    /**
     * Minimum number of gladiators, compared against the size of the dominus's gladiator list
     * rather than a stored count.
     */
    private final int gladiators;
    /**
     * Minimum influence, compared against dominus.GetInfluence().
     */
    private final int influence;
    /**
     * Denarii the dominus must hold. This is the only threshold that the ascension-based additions
     * change.
     */
    private final int denarii;
    /**
     * Zero-based residence level that the Construction must already have reached. Messages show it
     * one higher, so a value of 2 is reported as 3.
     */
    private final int residenceLevel;

    /**
     * Unlike the other getters, this returns a single entry and not a level map.
     * hasLibraryRequirements tracks completion with a separate boolean flag.
     */
    public static ConstructionRequirements getLibraryRequirements() {
        return new ConstructionRequirements(5,0, 50, 400, 3);
    }

    /**
     * Keys 0 to 3 are the current residence level. At level 4 or above the lookup in
     * hasResidenceRequirements finds nothing and reports max level. Every entry requires residence
     * level 0, so the residence itself is never gated by its own level.
     */
    public static HashMap<Integer, ConstructionRequirements> getResidenceRequirements(Dominus dominus) {
        HashMap<Integer, ConstructionRequirements> residences = new HashMap<>();

        // Holds the extra denarii cost. It stays 0 for any Dominus that is not a Player. When both
        // ascension checks pass, the extra is 50 + 100 = 150.
        int venusConstructionKickback = 0;
        if (dominus instanceof Player && Ascension.isMinimumVenusAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;
        if (dominus instanceof Player && Ascension.isMinimumJunoAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 100;

        // The extra cost is scaled by 1, 2, 4 and 10 at the four levels. With both checks passing,
        // level 3 costs 5000 + 150 * 10 = 6500 denarii, and level 1 costs 800 + 300 = 1100.
        residences.put(0, new ConstructionRequirements(4,0, 25, 300 + venusConstructionKickback, 0));
        residences.put(1, new ConstructionRequirements(12,0, 50, 800 + venusConstructionKickback*2, 0));
        residences.put(2, new ConstructionRequirements(20,0, 100, 2000 + venusConstructionKickback*4, 0));
        residences.put(3, new ConstructionRequirements(30,0, 250, 5000 + venusConstructionKickback*10, 0));

        return residences;
    }

    /**
     * Two wall levels. Each needs one gladiator, and the required residence level rises from 1 to
     * 2. The extra cost here is 50 per passing ascension check, so at most 100, which doubles at
     * level 1.
     */
    public static HashMap<Integer, ConstructionRequirements> getWallRequirements(Dominus dominus) {
        int venusConstructionKickback = 0;
        if (dominus instanceof Player && Ascension.isMinimumVenusAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;
        if (dominus instanceof Player && Ascension.isMinimumJunoAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;

        HashMap<Integer, ConstructionRequirements> walls = new HashMap<>();
        walls.put(0, new ConstructionRequirements(5,1, 0,200 + venusConstructionKickback, 1));
        walls.put(1, new ConstructionRequirements(10,1, 150,1000 + venusConstructionKickback*2, 2));
        return walls;
    }

    /**
     * Uses much larger additions than the multi-level buildings: 500 and 1000, so up to 1500. With
     * both checks passing, the single level costs 600 + 1500 = 2100 denarii.
     */
    public static HashMap<Integer, ConstructionRequirements> getShrineRequirements(Dominus dominus) {
        int venusConstructionKickback = 0;
        if (dominus instanceof Player && Ascension.isMinimumVenusAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 500;
        if (dominus instanceof Player && Ascension.isMinimumJunoAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 1000;

        HashMap<Integer, ConstructionRequirements> shrines = new HashMap<>();
        shrines.put(0, new ConstructionRequirements(10,0, 50,600 + venusConstructionKickback, 2));
        return shrines;
    }

    /**
     * Single level requiring residence level 3, so with the residence at level 2 the check fails
     * and the message asks for residence 4. The base cost is 2000 denarii plus up to 1500 from
     * ascension.
     */
    public static HashMap<Integer, ConstructionRequirements> getWorkshopRequirements(Dominus dominus) {
        int venusConstructionKickback = 0;
        if (dominus instanceof Player && Ascension.isMinimumVenusAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 500;
        if (dominus instanceof Player && Ascension.isMinimumJunoAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 1000;

        HashMap<Integer, ConstructionRequirements> workshops = new HashMap<>();
        workshops.put(0, new ConstructionRequirements(10,0, 300,2000 + venusConstructionKickback, 3));
        return workshops;
    }

    /**
     * The only single-level building needing three gladiators. The ascension additions are 500
     * each, so a Player passing both checks needs 2000 denarii.
     */
    public static HashMap<Integer, ConstructionRequirements> getGuardTowerRequirements(Dominus dominus) {
        int venusConstructionKickback = 0;
        if (dominus instanceof Player && Ascension.isMinimumVenusAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 500;
        if (dominus instanceof Player && Ascension.isMinimumJunoAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 500;
        HashMap<Integer, ConstructionRequirements> guardTowers = new HashMap<>();
        guardTowers.put(0, new ConstructionRequirements(15,3, 200,1000 + venusConstructionKickback, 2));
        return guardTowers;
    }

    /**
     * Takes no Dominus, so ascension never changes its cost. It has the highest slave requirement
     * in this class (60) and needs residence level 3.
     */
    public static HashMap<Integer, ConstructionRequirements> getAqueductRequirements() {
        HashMap<Integer, ConstructionRequirements> aqueducts = new HashMap<>();
        aqueducts.put(0, new ConstructionRequirements(60,0, 500,5000, 3));
        return aqueducts;
    }

    /**
     * No ascension adjustment. The level 1 entry asks for 500 denarii, fewer than level 0's 1000,
     * while the slave, gladiator and influence requirements still rise.
     */
    public static HashMap<Integer, ConstructionRequirements> getAriminiumCampRequirements() {
        HashMap<Integer, ConstructionRequirements> ariminiumRequirements = new HashMap<>();
        ariminiumRequirements.put(0, new ConstructionRequirements(10,0, 50,1000, 0));
        ariminiumRequirements.put(1, new ConstructionRequirements(30,2, 300,500, 2));
        ariminiumRequirements.put(2, new ConstructionRequirements(50, 5, 500,2000, 3));
        return ariminiumRequirements;
    }

    /**
     * Two levels with no ascension adjustment. The second level adds one gladiator and residence
     * level 2 to the requirements.
     */
    public static HashMap<Integer, ConstructionRequirements> getRomeMansionRequirements() {
        HashMap<Integer, ConstructionRequirements> romeMansionRequirements = new HashMap<>();
        romeMansionRequirements.put(0, new ConstructionRequirements(15, 0, 200,300, 0));
        romeMansionRequirements.put(1, new ConstructionRequirements(20, 1, 400,500, 2));
        return romeMansionRequirements;
    }

    /**
     * Single level, fixed cost. It is looked up by getTempleLevel(), so a temple at level 1 or
     * higher reports max level.
     */
    public static HashMap<Integer, ConstructionRequirements> getTempleRequirements() {
        HashMap<Integer, ConstructionRequirements> templeRequirements = new HashMap<>();
        templeRequirements.put(0, new ConstructionRequirements(15, 0, 50,600, 2));
        return templeRequirements;
    }

    /**
     * Single fixed-cost level that needs residence level 2 and more influence (120) than slaves
     * (5).
     */
    public static HashMap<Integer, ConstructionRequirements> getStablesRequirements() {
        HashMap<Integer, ConstructionRequirements> stablesRequirements = new HashMap<>();
        stablesRequirements.put(0, new ConstructionRequirements(5, 0, 120,500, 2));
        return stablesRequirements;
    }

    /**
     * The first level needs only residence level 0, so it can be built before any residence
     * upgrade. The extra cost is up to 100 and doubles at level 1: 500 + 200 = 700 with both
     * checks passing.
     */
    public static HashMap<Integer, ConstructionRequirements> getMineRequirements(Dominus dominus) {
        int venusConstructionKickback = 0;
        if (dominus instanceof Player && Ascension.isMinimumVenusAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;
        if (dominus instanceof Player && Ascension.isMinimumJunoAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;
        HashMap<Integer, ConstructionRequirements> mineRequirements = new HashMap<>();
        mineRequirements.put(0, new ConstructionRequirements(3, 0, 5,250 + venusConstructionKickback, 0));
        mineRequirements.put(1, new ConstructionRequirements(16, 0, 50,500 + venusConstructionKickback*2, 2));
        return mineRequirements;
    }

    /**
     * Three levels whose residence requirement climbs from 1 to 3. The extra cost (up to 150) is
     * scaled by 1, 2 and 4, giving 1000 + 600 = 1600 at level 2 with both checks passing.
     */
    public static HashMap<Integer, ConstructionRequirements> getBlacksmithRequirements(Dominus dominus) {
        int venusConstructionKickback = 0;
        if (dominus instanceof Player && Ascension.isMinimumVenusAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;
        if (dominus instanceof Player && Ascension.isMinimumJunoAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 100;
        HashMap<Integer, ConstructionRequirements> blacksmithRequirements = new HashMap<>();
        blacksmithRequirements.put(0, new ConstructionRequirements(12, 0, 10,400 + venusConstructionKickback, 1));
        blacksmithRequirements.put(1, new ConstructionRequirements(20, 0, 80,800 + venusConstructionKickback*2, 2));
        blacksmithRequirements.put(2, new ConstructionRequirements(25,0, 160,1000 + venusConstructionKickback*4, 3));
        return blacksmithRequirements;
    }

    /**
     * Both levels require one gladiator. The second jumps to residence level 3, skipping 2.
     */
    public static HashMap<Integer, ConstructionRequirements> getMedicusRequirements(Dominus dominus) {
        int venusConstructionKickback = 0;
        if (dominus instanceof Player && Ascension.isMinimumVenusAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;
        if (dominus instanceof Player && Ascension.isMinimumJunoAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;

        HashMap<Integer, ConstructionRequirements> medicusRequirements = new HashMap<>();
        medicusRequirements.put(0, new ConstructionRequirements(6,1, 20, 300 + venusConstructionKickback, 1));
        medicusRequirements.put(1, new ConstructionRequirements(15,1, 100,500 + venusConstructionKickback*2, 3));
        return medicusRequirements;
    }

    /**
     * Single level with the highest influence requirement in this class (1000), far above its
     * 750-denarii base cost.
     */
    public static HashMap<Integer, ConstructionRequirements> getTavernRequirements(Dominus dominus) {
        int venusConstructionKickback = 0;
        if (dominus instanceof Player && Ascension.isMinimumVenusAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;
        if (dominus instanceof Player && Ascension.isMinimumJunoAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;

        HashMap<Integer, ConstructionRequirements> tavernRequirements = new HashMap<>();
        tavernRequirements.put(0, new ConstructionRequirements(20,1, 1000, 750 + venusConstructionKickback, 1));
        return tavernRequirements;
    }

    /**
     * Single level with influence 500 and one gladiator, gated on residence level 1.
     */
    public static HashMap<Integer, ConstructionRequirements> getBathHouseRequirements(Dominus dominus) {
        int venusConstructionKickback = 0;
        if (dominus instanceof Player && Ascension.isMinimumVenusAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;
        if (dominus instanceof Player && Ascension.isMinimumJunoAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;

        HashMap<Integer, ConstructionRequirements> bathRequirements = new HashMap<>();
        bathRequirements.put(0, new ConstructionRequirements(15,1, 500, 500 + venusConstructionKickback, 1));
        return bathRequirements;
    }

    /**
     * Three levels scaled like the blacksmith, with gladiator requirements rising 1, 4, 5. With
     * both checks passing, level 2 costs 750 + 100 * 4 = 1150.
     */
    public static HashMap<Integer, ConstructionRequirements> getTrainingGroundRequirements(Dominus dominus) {
        int venusConstructionKickback = 0;
        if (dominus instanceof Player && Ascension.isMinimumVenusAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;
        if (dominus instanceof Player && Ascension.isMinimumJunoAscension(((Player) dominus).getAscensionLevel()))
            venusConstructionKickback += 50;

        HashMap<Integer, ConstructionRequirements> bathRequirements = new HashMap<>();
        bathRequirements.put(0, new ConstructionRequirements(2, 1, 10,100 + venusConstructionKickback, 0));
        bathRequirements.put(1, new ConstructionRequirements(5, 4, 50,500 + venusConstructionKickback*2, 1));
        bathRequirements.put(2, new ConstructionRequirements(10, 5, 200,750 + venusConstructionKickback*4, 2));
        return bathRequirements;
    }

    /**
     * The wall, mine, blacksmith, medicus, tavern, bath-house, training-ground, shrine, workshop
     * and guard-tower checks below follow this shape and pass the dominus into their getter so
     * that ascension pricing applies. The aqueduct, Ariminium-camp, Rome-mansion, temple and
     * stables checks use getters that take no dominus.
     */
    public static Pair<Boolean, String> hasResidenceRequirements(Dominus dominus, Construction construction) {
        // The building's current level is the key, so the entry found is the cost of moving to the
        // next level. The int is autoboxed for the Integer-keyed map.
        ConstructionRequirements constructionRequirements =  getResidenceRequirements(dominus).get(construction.getResidenceLevel());
        // A missing key means no further level is defined. The result is a failure whose message
        // is the localized max-level text followed by "!".
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasTempleRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getTempleRequirements().get(construction.getTempleLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasLibraryRequirements(Dominus dominus, Construction construction) {
        // There is no level lookup here. Whether the library is done comes only from
        // construction.hasLibraryUpgrade().
        ConstructionRequirements constructionRequirements =  getLibraryRequirements();
        // Once the library upgrade exists, the same max-level failure is returned before any
        // resources are compared.
        if (constructionRequirements == null || construction.hasLibraryUpgrade())
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasShrineRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getShrineRequirements(dominus).get(construction.getShrineLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasWorkshopRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getWorkshopRequirements(dominus).get(construction.getWorkshopLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasGuardTowerRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getGuardTowerRequirements(dominus).get(construction.getGuardTowerLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasAqueductRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getAqueductRequirements().get(construction.getAqueductLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasAriminiumCampRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getAriminiumCampRequirements().get(construction.getAriminiumCampLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasRomeMansionRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getRomeMansionRequirements().get(construction.getMansionLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasStablesRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getStablesRequirements().get(construction.getStablesLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasWallRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getWallRequirements(dominus).get(construction.getWallLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasMineRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getMineRequirements(dominus).get(construction.getMineLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasBlacksmithRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getBlacksmithRequirements(dominus).get(construction.getBlacksmithLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasMedicusRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getMedicusRequirements(dominus).get(construction.getMedicusLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasTavernRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getTavernRequirements(dominus).get(construction.getTavernLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasBathHouseRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getBathHouseRequirements(dominus).get(construction.getBathHouseLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    public static Pair<Boolean, String> hasTrainingGroundRequirements(Dominus dominus, Construction construction) {
        ConstructionRequirements constructionRequirements =  getTrainingGroundRequirements(dominus).get(construction.getTrainingGroundLevel());
        if (constructionRequirements == null)
            return new Pair<>(false, GladiatorApp.getContextString(R.string.max_level) + "!");
        return checkRequirements(constructionRequirements, dominus, construction);
    }

    /**
     * Checks the thresholds in a fixed order: denarii, residence level, influence, slaves,
     * gladiators. It returns only the first shortfall, so a dominus lacking several resources sees
     * one message at a time. Each comparison uses ">", so holding exactly the required amount
     * passes.
     */
    private static Pair<Boolean, String> checkRequirements(ConstructionRequirements requirements, Dominus dominus, Construction construction){
        // The required amount is formatted into the localized template, for example 1100 for a
        // level 1 residence when both ascension checks pass.
        if (requirements.getDenarii() > dominus.GetDenarii())
            return new Pair<>(false, String.format(GladiatorApp.getContextString(R.string.require_x_for_construction), requirements.getDenarii()));
        // The residence check reads the Construction, not the Dominus. One is added so the message
        // shows a one-based level.
        if (requirements.getResidenceLevel() > construction.getResidenceLevel())
            return new Pair<>(false, String.format(GladiatorApp.getContextString(R.string.require_residence_text), requirements.getResidenceLevel()+1));
        if (requirements.getInfluence() > dominus.GetInfluence())
            return new Pair<>(false, String.format(GladiatorApp.getContextString(R.string.require_influence_text), requirements.getInfluence()));
        if (requirements.getSlaves() > dominus.GetSlaves())
            return new Pair<>(false, String.format(GladiatorApp.getContextString(R.string.require_slaves_text), requirements.getSlaves()));
        // Gladiators are counted from the current list size, so the result changes as gladiators
        // are added or removed.
        if (requirements.getGladiators() > dominus.GetGladiators().size())
            return new Pair<>(false, String.format(GladiatorApp.getContextString(R.string.require_gladiators_text), requirements.getGladiators()));
        // Success only when all five comparisons pass. The message is the fixed
        // all-requirements-met string.
        return new Pair<>(true, GladiatorApp.getContextString(R.string.all_requirements_met));
    }

    /**
     * Argument order is slaves, gladiators, influence, denarii, residence level. Every table entry
     * above depends on this order, so swapping two ints would silently change the costs.
     */
    public ConstructionRequirements(int slaves, int gladiators, int influence, int denarii, int residenceLevel){
        this.slaves = slaves;
        this.gladiators = gladiators;
        this.influence = influence;
        this.denarii = denarii;
        this.residenceLevel = residenceLevel;
    }

    public int getSlaves() {
        return slaves;
    }

    public int getGladiators() {
        return gladiators;
    }

    public int getInfluence() {
        return influence;
    }

    public int getDenarii() {
        return denarii;
    }

    public int getResidenceLevel() {
        return residenceLevel;
    }
}
