/*
 * Holds the level of each building a player owns and changes those private levels only through its
 * own methods. The improve methods ask ConstructionRequirements whether the next level is allowed,
 * charge its denarii cost to the Dominus, and then raise the level. The canConstruct methods pass
 * those requirement checks through unchanged, and the count and boolean summaries combine them;
 * the Ariminium group is gated on a camp level above 0 and the Rome group on a mansion level above
 * 0. The benefit getters use each current level as an index into the ConstructionBenefits tables,
 * and the total methods sum one attribute across those entries. The destroy methods lower a level
 * by one without refunding anything and never go below 0.
 */
package com.dordenex.gladiatormanager.world.construction;

import androidx.core.util.Pair;

import com.dordenex.gladiatormanager.enums.UpgradeType;
import com.dordenex.gladiatormanager.state.AchievementData;
import com.dordenex.gladiatormanager.world.Dominus;

/**
 * Each level counts successful improve calls minus destroy calls and is used directly as an index
 * into the requirement and benefit tables, so level 0 looks up the first entry of each table.
 */
public class Construction {
    /**
     * Has no initializer, but as an int field it still starts at 0 like the others. While it stays
     * 0, canConstructInRome is false and canConstructInRomeAmount returns 0, until improveMansion
     * raises it.
     */
    private int   romeMansionLevel      ;
    private int   residenceLevel        = 0;
    private int   trainingGroundLevel   = 0;
    private int   templeLevel           = 0;
    private int   stablesLevel          = 0;
    private int   blacksmithLevel       = 0;
    private int   medicusLevel          = 0;
    private int   mineLevel             = 0;
    private int   wallLevel             = 0;
    private int   shrineLevel           = 0;
    /**
     * Gates the whole Ariminium group. While it is 0, canConstructInAriminium is false and
     * canConstructInAriminiumAmount returns 0, even when a shrine, aqueduct, workshop or guard
     * tower check would pass.
     */
    private int   ariminiumCampLevel    = 0;
    private int   aqueductLevel         = 0;
    private int   workshopLevel         = 0;
    private int   tavernLevel           = 0;
    private int   guardTowerLevel       = 0;
    private int   bathHouseLevel        = 0;
    /**
     * The library is a single yes-or-no upgrade rather than a level, with one requirement entry
     * and one benefit entry. No method here clears it once it is set.
     */
    private boolean libraryUpgrade      = false;

    public int getResidenceLevel(){
        return  residenceLevel;
    }

    /**
     * Sums nine levels: residence, training ground, temple, blacksmith, medicus, mine, wall,
     * stables and shrine. Camp, aqueduct, workshop, guard tower, mansion, tavern, bath house and
     * library do not count. For example, residence 2, mine 1 and shrine 3 give 6, whatever the
     * camp level is.
     */
    public int getConstructionLevel(){
        return  residenceLevel +
                trainingGroundLevel +
                templeLevel+
                blacksmithLevel+
                medicusLevel+
                mineLevel+
                wallLevel+
                stablesLevel+
                shrineLevel;
    }

    public int getMineLevel() {
        return mineLevel;
    }

    public int getMansionLevel(){
        return romeMansionLevel;
    }

    public int getGuardTowerLevel() {
        return guardTowerLevel;
    }

    public int getWorkshopLevel() {
        return workshopLevel;
    }

    public int getTavernLevel() {
        return tavernLevel;
    }

    public int getBathHouseLevel() {
        return bathHouseLevel;
    }

    public int getShrineLevel() {
        return shrineLevel;
    }

    public int getAqueductLevel() {
        return aqueductLevel;
    }

    public int getWallLevel() {
        return wallLevel;
    }

    public int getTempleLevel() {
        return templeLevel;
    }

    public int getStablesLevel() {
        return stablesLevel;
    }

    public int getTrainingGroundLevel() {
        return trainingGroundLevel;
    }

    public int getBlacksmithLevel() {
        return blacksmithLevel;
    }

    public int getMedicusLevel() {
        return medicusLevel;
    }

    public int getAriminiumCampLevel() { return ariminiumCampLevel; }

    public boolean hasLibraryUpgrade(){ return  libraryUpgrade; }
    /**
     * Normal purchase path: passing false means the requirement check applies and the cost is
     * charged.
     */
    public boolean improveResidence(Dominus player) {
        return this.improveResidence(player, false);
    }

    /**
     * Counts how many buildings could each take one more level right now, adding one per passing
     * check, for at most 17 (5 Ariminium, 3 Rome, 7 home buildings, library and temple). Each
     * building is judged alone, so buying one may make another fail afterwards. Example: camp
     * level 0, mansion level 1 with only the tavern passing, and residence and mine passing give 0
     * + 1 + 2 = 3.
     */
    public int canConstructAmount(Dominus player, AchievementData data){
        int constructionAmount = 0;

        // The two group counts come first, and each is 0 while its gate level is 0.
        constructionAmount += canConstructInAriminiumAmount(player);
        constructionAmount += canConstructInRomeAmount(player);

        // Every check is a fresh call to ConstructionRequirements with the current levels. Nothing
        // is spent while counting, so the checks do not affect one another.
        if(canConstructResidence(player).first){
            constructionAmount+=1;
        }
        if(canConstructMine(player).first){
            constructionAmount+=1;
        }
        if(canConstructTrainingGround(player).first){
            constructionAmount+=1;
        }
        if(canConstructMedicus(player).first){
            constructionAmount+=1;
        }
        if(canConstructBlacksmith(player).first){
            constructionAmount+=1;
        }
        if(canConstructWall(player).first){
            constructionAmount+=1;
        }
        if(canConstructStables(player).first){
            constructionAmount+=1;
        }
        // The library counts only when the residence is at level 4 or more and the
        // CorinthianHelmet upgrade is held. Because of the && order, hasUpgrade is never called on
        // a null data.
        if(residenceLevel>=4 && canConstructLibrary(player).first && data!=null && data.hasUpgrade(UpgradeType.CorinthianHelmet)){
            constructionAmount+=1;
        }
        // The temple is counted only with the TempleOfPluto upgrade. With null data it is left out
        // even when its requirement check passes.
        if(canConstructTemple(player).first && data!=null && data.hasUpgrade(UpgradeType.TempleOfPluto)){
            constructionAmount+=1;
        }
        return  constructionAmount;
    }

    /**
     * Returns 0 without running any check while the camp level is 0. Otherwise it adds one each
     * for the camp, shrine, aqueduct, workshop and guard tower whose check passes, giving 0 to 5.
     */
    public int canConstructInAriminiumAmount(Dominus player){
        int constructionAmount = 0;
        if(ariminiumCampLevel>0) {
            if(canConstructAriminiumCamp(player).first){
                constructionAmount = constructionAmount + 1;
            }
            if (canConstructShrine(player).first) {
                constructionAmount = constructionAmount + 1;
            }
            if (canConstructAqueduct(player).first) {
                constructionAmount = constructionAmount + 1;
            }
            if (canConstructWorkshop(player).first) {
                constructionAmount = constructionAmount + 1;
            }
            if (canConstructGuardTower(player).first) {
                constructionAmount = constructionAmount + 1;
            }
        }
        return constructionAmount ;
    }

    /**
     * Follows the same pattern for Rome: 0 while the mansion level is 0, otherwise one each for a
     * passing mansion, tavern and bath house check, giving 0 to 3.
     */
    public int canConstructInRomeAmount(Dominus player){
        int constructionAmount = 0;
        if(romeMansionLevel>0){
            if(canConstructRomeMansion(player).first){
                constructionAmount = constructionAmount + 1;
            }
            if(canConstructTavern(player).first){
                constructionAmount = constructionAmount + 1;
            }
            if(canConstructBathHouse(player).first){
                constructionAmount = constructionAmount + 1;
            }
        }
        return constructionAmount ;
    }

    /**
     * There are three outcomes. A forced call with a non-null requirement entry at the current
     * level raises the level at no cost. Otherwise the requirement check decides, and on success
     * the cost is charged unless forced. A forced call whose entry is null therefore falls through
     * to the check; if that passes, the level still rises and nothing is charged, because the
     * charge block tests force again.
     */
    public boolean improveResidence(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getResidenceRequirements(player).get(residenceLevel) != null){
            residenceLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasResidenceRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            // The cost is read at the current level and charged before the increment below;
            // swapping the two would charge the price of the following level. AddDenarii receives
            // the negated cost, so a cost of 500 lowers the player's denarii by 500.
            player.AddDenarii(-ConstructionRequirements.getResidenceRequirements(player).get(residenceLevel).getDenarii());
            // hasConstructed(true) is reached only on this paid path, so forced builds never call
            // it.
            player.hasConstructed(true);
        }

        // Return true if successful
        residenceLevel++;
        return true;
    }

    public boolean improveAriminiumCamp(Dominus player){
        return improveAriminiumCamp(player, false);
    }

    /**
     * Follows the same force, check, charge, increment sequence as the residence, but the camp's
     * requirement table is fetched without the player argument.
     */
    public boolean improveAriminiumCamp(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getAriminiumCampRequirements().get(ariminiumCampLevel) != null){
            ariminiumCampLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasAriminiumCampRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            // Charged at the level before the increment, as for the residence.
            player.AddDenarii(-ConstructionRequirements.getAriminiumCampRequirements().get(ariminiumCampLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        ariminiumCampLevel++;
        return true;
    }

    public boolean improveMansion(Dominus player){
        return improveMansion(player, false);
    }

    /**
     * Raising the mansion from 0 to 1 opens the Rome checks in canConstructInRome and
     * canConstructInRomeAmount. Its requirement table is fetched without the player argument.
     */
    public boolean improveMansion(Dominus player, boolean force){
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getRomeMansionRequirements().get(romeMansionLevel) != null){
            romeMansionLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasRomeMansionRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getRomeMansionRequirements().get(romeMansionLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        romeMansionLevel++;
        return true;
    }

    public boolean improveGuardTower(Dominus player) {
        return this.improveGuardTower(player, false);
    }

    /**
     * The requirement table depends on the player. A guard tower term appears in all six totals
     * below, and the guard tower is counted in the Ariminium group.
     */
    public boolean improveGuardTower(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getGuardTowerRequirements(player).get(guardTowerLevel) != null){
            guardTowerLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasGuardTowerRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getGuardTowerRequirements(player).get(guardTowerLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        guardTowerLevel++;
        return true;
    }

    public boolean improveMine(Dominus player) {
        return this.improveMine(player, false);
    }

    /**
     * The mine level also drives getMiningIncome through the mine benefit entry, and the mine is
     * one of the nine levels summed by getConstructionLevel.
     */
    public boolean improveMine(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getMineRequirements(player).get(mineLevel) != null){
            mineLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasMineRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getMineRequirements(player).get(mineLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        mineLevel++;
        return true;
    }

    public boolean improveLibrary(Dominus player) {
        return this.improveLibrary(player, false);
    }

    /**
     * Works on the single library entry rather than a level-indexed list. A forced call succeeds
     * at once only when a library requirement exists and the upgrade is not yet held; otherwise
     * the normal requirement check runs.
     */
    public boolean improveLibrary(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getLibraryRequirements() != null && !hasLibraryUpgrade()){
            libraryUpgrade = true;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasLibraryRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            // The charged cost does not depend on any level, because the library has exactly one
            // requirement entry.
            player.AddDenarii(-ConstructionRequirements.getLibraryRequirements().getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        libraryUpgrade = true;
        return true;
    }

    public boolean improveShrine(Dominus player) {
        return this.improveShrine(player, false);
    }

    /**
     * The shrine is counted only in the Ariminium summaries, so while the camp level is 0 it adds
     * nothing to them even if this call would succeed. It is also one of the nine levels in
     * getConstructionLevel.
     */
    public boolean improveShrine(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getShrineRequirements(player).get(shrineLevel) != null){
            shrineLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasShrineRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getShrineRequirements(player).get(shrineLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        shrineLevel++;
        return true;
    }

    public boolean improveTavern(Dominus player) {
        return this.improveTavern(player, false);
    }

    /**
     * The tavern belongs to the Rome group counted by canConstructInRomeAmount, but
     * canConstructInRome does not test it.
     */
    public boolean improveTavern(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getTavernRequirements(player).get(tavernLevel) != null){
            tavernLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasTavernRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getTavernRequirements(player).get(tavernLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        tavernLevel++;
        return true;
    }

    public boolean improveBathHouse(Dominus player) {
        return this.improveBathHouse(player, false);
    }

    /**
     * The bath house level changes here and is counted by canConstructInRomeAmount. No benefit
     * getter or total in this class reads bathHouseLevel; it is exposed only through
     * getBathHouseLevel.
     */
    public boolean improveBathHouse(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getBathHouseRequirements(player).get(bathHouseLevel) != null){
            bathHouseLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasBathHouseRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getBathHouseRequirements(player).get(bathHouseLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        bathHouseLevel++;
        return true;
    }

    public boolean improveWorkshop(Dominus player) {
        return this.improveWorkshop(player, false);
    }

    /**
     * The workshop is in the Ariminium group, and its benefit entry feeds all six totals.
     */
    public boolean improveWorkshop(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getWorkshopRequirements(player).get(workshopLevel) != null){
            workshopLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasWorkshopRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getWorkshopRequirements(player).get(workshopLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        workshopLevel++;
        return true;
    }

    public boolean improveAqueduct(Dominus player) {
        return this.improveAqueduct(player, false);
    }

    /**
     * The requirement table is fetched without the player argument. The aqueduct is in the
     * Ariminium group, and its benefit entry feeds all six totals.
     */
    public boolean improveAqueduct(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getAqueductRequirements().get(aqueductLevel) != null){
            aqueductLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasAqueductRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getAqueductRequirements().get(aqueductLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        aqueductLevel++;
        return true;
    }

    public boolean improveStables(Dominus player) {
        return this.improveStables(player, false);
    }

    /**
     * The requirement table is fetched without the player argument. The stables level decides
     * canPurchaseMounts, and stables are left out of getTotalGladiatorFacilities and
     * getTotalDenariiBonus.
     */
    public boolean improveStables(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getStablesRequirements().get(stablesLevel) != null){
            stablesLevel++;
            return true;
        }


        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasStablesRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getStablesRequirements().get(stablesLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        stablesLevel++;
        return true;
    }

    public boolean improveTemple(Dominus player) {
        return this.improveTemple(player, false);
    }

    /**
     * The requirement table is fetched without the player argument. canConstructAmount counts the
     * temple only with the TempleOfPluto upgrade, canConstruct does not test it, and the temple
     * level decides getHasPlutoFavour.
     */
    public boolean improveTemple(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getTempleRequirements().get(templeLevel) != null){
            templeLevel++;
            return true;
        }


        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasTempleRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getTempleRequirements().get(templeLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        templeLevel++;
        return true;
    }

    public boolean improveWall(Dominus player) {
        return this.improveWall(player, false);
    }

    /**
     * The requirement table depends on the player. The wall is left out of
     * getTotalGladiatorFacilities and getTotalTrainingBonus.
     */
    public boolean improveWall(Dominus player, boolean force ) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getWallRequirements(player).get(wallLevel) != null){
            wallLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasWallRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getWallRequirements(player).get(wallLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        wallLevel++;
        return true;
    }

    public boolean improveBlacksmith(Dominus player) {
        return this.improveBlacksmith(player, false);
    }

    /**
     * The requirement table depends on the player, and the blacksmith benefit entry feeds all six
     * totals.
     */
    public boolean improveBlacksmith(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getBlacksmithRequirements(player).get(blacksmithLevel) != null){
            blacksmithLevel++;
            return true;
        }


        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasBlacksmithRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getBlacksmithRequirements(player).get(blacksmithLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        blacksmithLevel++;
        return true;
    }

    public boolean improveMedicus(Dominus player) {
        return this.improveMedicus(player, false);
    }

    /**
     * The medicus is left out of getTotalSlaveAccomodations and getTotalGladiatorFacilities but is
     * summed in the other four totals.
     */
    public boolean improveMedicus(Dominus player, boolean force) {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getMedicusRequirements(player).get(medicusLevel) != null){
            medicusLevel++;
            return true;
        }


        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasMedicusRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getMedicusRequirements(player).get(medicusLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        medicusLevel++;
        return true;
    }

    public boolean improveTrainingGround(Dominus player) {
        return this.improveTrainingGround(player, false);
    }

    /**
     * The benefit lookup for this level is getTrainingFieldBenefits, and that entry feeds all six
     * totals.
     */
    public boolean improveTrainingGround(Dominus player, boolean force)  {
        // A forced construction skips the requirements and costs nothing
        if(force && ConstructionRequirements.getTrainingGroundRequirements(player).get(trainingGroundLevel) != null){
            trainingGroundLevel++;
            return true;
        }

        // Return false if not enough requirements met
        if(!ConstructionRequirements.hasTrainingGroundRequirements(player,this).first){
            return  false;
        }

        // If not forced remove resources used for construction
        if(!force) {
            player.AddDenarii(-ConstructionRequirements.getTrainingGroundRequirements(player).get(trainingGroundLevel).getDenarii());
            player.hasConstructed(true);
        }

        // Return true if successful
        trainingGroundLevel++;
        return true;
    }



    /* CAN CONSTRUCT FUNCTIONS   */
    public Pair<Boolean, String> canConstructResidence(Dominus player) {
        // Each canConstruct method returns the requirement result unchanged. The summary methods
        // here read only first, the allowed flag, and ignore the String in second.
        return ConstructionRequirements.hasResidenceRequirements(player,this);
    }

    public Pair<Boolean, String> canConstructShrine(Dominus player) {
        return ConstructionRequirements.hasShrineRequirements(player,this);
    }

    public Pair<Boolean, String> canConstructWorkshop(Dominus player) {
        return ConstructionRequirements.hasWorkshopRequirements(player,this);
    }

    public Pair<Boolean, String> canConstructGuardTower(Dominus player) {
        return ConstructionRequirements.hasGuardTowerRequirements(player,this);
    }

    /**
     * Does not test the residence level or CorinthianHelmet. canConstructAmount adds both of those
     * conditions, while canConstruct adds only the CorinthianHelmet one.
     */
    public Pair<Boolean, String>  canConstructLibrary(Dominus player){
        return ConstructionRequirements.hasLibraryRequirements(player,this);
    }

    public Pair<Boolean, String> canConstructAqueduct(Dominus player) {
        return ConstructionRequirements.hasAqueductRequirements(player,this);
    }

    /**
     * Runs even at camp level 0, though the Ariminium summaries skip it then.
     */
    public Pair<Boolean, String> canConstructAriminiumCamp(Dominus player) {
        return ConstructionRequirements.hasAriminiumCampRequirements(player,this);
    }

    public Pair<Boolean, String> canConstructRomeMansion(Dominus player) {
        return ConstructionRequirements.hasRomeMansionRequirements(player,this);
    }

    public Pair<Boolean, String> canConstructTavern(Dominus player) {
        return ConstructionRequirements.hasTavernRequirements(player,this);
    }

    public Pair<Boolean, String> canConstructBathHouse(Dominus player) {
        return ConstructionRequirements.hasBathHouseRequirements(player,this);
    }

    public Pair<Boolean, String>  canConstructMine(Dominus player) {
        return ConstructionRequirements.hasMineRequirements(player,this);
    }

    public Pair<Boolean, String>  canConstructWall(Dominus player) {
        return ConstructionRequirements.hasWallRequirements(player,this);
    }

    public Pair<Boolean, String>  canConstructTemple(Dominus player) {
        return ConstructionRequirements.hasTempleRequirements(player,this);
    }

    public Pair<Boolean, String>  canConstructBlacksmith(Dominus player) {
        return ConstructionRequirements.hasBlacksmithRequirements(player,this);
    }

    public Pair<Boolean, String>  canConstructMedicus(Dominus player) {
        return ConstructionRequirements.hasMedicusRequirements(player,this);
    }

    public Pair<Boolean, String>  canConstructStables(Dominus player) {
        return ConstructionRequirements.hasStablesRequirements(player,this);
    }

    public Pair<Boolean, String>  canConstructTrainingGround(Dominus player) {
        return ConstructionRequirements.hasTrainingGroundRequirements(player,this);
    }

    /**
     * The only destroy method that reports its outcome: true when a level was removed, false at 0.
     * No denarii are returned.
     */
    public boolean destroyResidence() {
        if(residenceLevel>0) {
            residenceLevel--;
            return  true;
        }
        return  false;
    }

    /* Can construct buildings */
    public boolean canConstruct(Dominus player, AchievementData data) {
        // Return true if there are more upgrades that can be bought
        boolean inAriminium = canConstructInAriminium(player);
        // Both group checks are evaluated before the OR chain below, so they run even when an
        // earlier building already makes the result true.
        boolean inRome = canConstructInRome(player);

        // Tests seven home buildings, then the library with CorinthianHelmet, then the two groups.
        // Unlike canConstructAmount, the temple is not tested and the library needs no residence
        // level 4. So this can be true while the count is 0, or false while the count is positive,
        // for example when only a temple or tavern check passes.
        return (canConstructResidence(player).first||
                canConstructMine(player).first ||
                canConstructTrainingGround(player).first ||
                canConstructMedicus(player).first ||
                canConstructBlacksmith(player).first ||
                canConstructWall(player).first  ||
                canConstructStables(player).first ||
                ( canConstructLibrary(player).first && data != null && data.hasUpgrade(UpgradeType.CorinthianHelmet)) ||
                inAriminium || inRome
        );
    }

    /**
     * Uses the same gate and buildings as canConstructInAriminiumAmount, so it is true exactly
     * when that count would be above 0.
     */
    public boolean canConstructInAriminium(Dominus player){
        return (ariminiumCampLevel >0 && ( canConstructAriminiumCamp(player).first ||
                canConstructShrine(player).first ||
                canConstructAqueduct(player).first||
                canConstructWorkshop(player).first ||
                canConstructGuardTower(player).first));
    }

    /**
     * Tests the mansion only. A passing tavern or bath house check makes canConstructInRomeAmount
     * positive but leaves this false.
     */
    public boolean canConstructInRome(Dominus player){
        return(romeMansionLevel>0 &&
                canConstructRomeMansion(player).first);
    }

    /**
     * Lowers the level by one with a floor of 0 and does nothing at 0. Destroy methods exist for
     * ten buildings; the camp, mansion, workshop, tavern, guard tower, bath house and library have
     * none.
     */
    public void destroyTrainingGround() {
        if(trainingGroundLevel>0) {
            trainingGroundLevel--;
        }
    }
    public void destroyTemple() {
        if(templeLevel>0) {
            templeLevel--;
        }
    }

    public void destroyAqueduct() {
        if(aqueductLevel>0) {
            aqueductLevel--;
        }
    }

    public void destroyBlacksmith() {
        if(blacksmithLevel>0) {
            blacksmithLevel--;
        }
    }

    public void destroyMedicus() {
        if(medicusLevel>0) {
            medicusLevel--;
        }
    }

    public void destroyMine() {
        if(mineLevel>0) {
            mineLevel--;
        }
    }

    public void destroyStables() {
        if(stablesLevel>0) {
            stablesLevel--;
        }
    }

    public void destroyShrine() {
        if(shrineLevel>0) {
            shrineLevel--;
        }
    }

    public void destroyWall() {
        if(wallLevel>0) {
            wallLevel--;
        }
    }


    // Returns the construction benefits for the relevant buildings

    public ConstructionBenefits getResidenceBenefits(){
        // Indexes the residence benefit table by the current level, so level 0 reads the first
        // entry. The totals below treat a null result as contributing nothing.
        return ConstructionBenefits.getResidenceBenefits().get(residenceLevel);
    }

    public ConstructionBenefits getMineBenefits(){
        return ConstructionBenefits.getMineBenefits().get(mineLevel);
    }

    public ConstructionBenefits getWorkshopBenefits(){
        return ConstructionBenefits.getWorkshopBenefits().get(workshopLevel);
    }

    public ConstructionBenefits getLibraryBenefits(){
        // Returns the single library entry only after improveLibrary has set the flag, and null
        // before that, which the totals skip.
        return libraryUpgrade ? ConstructionBenefits.getLibraryBenefits() : null;
    }

    public ConstructionBenefits getAriminiumCampBenefits(){
        return ConstructionBenefits.getAriminiumCampBenefits().get(ariminiumCampLevel);
    }

    public ConstructionBenefits getRomeMansionBenefits(){
        return ConstructionBenefits.getRomeMansionBenefits().get(romeMansionLevel);
    }

    public ConstructionBenefits getShrineBenefits(){
        return ConstructionBenefits.getShrineBenefits().get(shrineLevel);
    }

    public ConstructionBenefits getAqueductBenefits(){
        return ConstructionBenefits.getAqueductBenefits().get(aqueductLevel);
    }

    public ConstructionBenefits getWallBenefits(){
        return ConstructionBenefits.getWallBenefits().get(wallLevel);
    }

    public ConstructionBenefits getStablesBenefits(){
        return ConstructionBenefits.getStablesBenefits().get(stablesLevel);
    }

    public ConstructionBenefits getTrainingFieldBenefits(){
        // Reads trainingGroundLevel even though the getter is named for a training field.
        return ConstructionBenefits.getTrainingGroundBenefits().get(trainingGroundLevel);
    }

    public ConstructionBenefits getGuardTowerBenefits(){
        return ConstructionBenefits.getGuardTowerBenefits().get(guardTowerLevel);
    }

    public ConstructionBenefits getTempleBenefits(){
        return ConstructionBenefits.getTempleBenefits().get(templeLevel);
    }

    public ConstructionBenefits getBlacksmithBenefits(){
        return ConstructionBenefits.getBlacksmithBenefits().get(blacksmithLevel);
    }

    public ConstructionBenefits getMedicusBenefits(){
        return ConstructionBenefits.getMedicusBenefits().get(medicusLevel);
    }

    public ConstructionBenefits getTavernBenefits(){
        return ConstructionBenefits.getTavernBenefits().get(tavernLevel);
    }

    // Returns a benefit summed over the buildings
    public int getTotalInfluenceBonus(){
        // Starts at 0 and adds influence from sixteen benefit entries, skipping nulls. The bath
        // house has no benefit getter here, so it never counts. For example, a residence entry of
        // 3 and a temple entry of 2, with all others null or 0, give 5.
        int total = 0;
        // Get the residence building bonus
        ConstructionBenefits residenceBenefits = getResidenceBenefits();
        // A null entry is skipped rather than dereferenced, and the same guard repeats for every
        // building in each total.
        if(residenceBenefits!=null){ total += residenceBenefits.getInfluence();}

        ConstructionBenefits trainingFieldBenefit = getTrainingFieldBenefits();
        if(trainingFieldBenefit != null){total +=trainingFieldBenefit.getInfluence();}

        ConstructionBenefits templeBenefits = getTempleBenefits();
        if(templeBenefits != null){total +=templeBenefits.getInfluence();}

        ConstructionBenefits blacksmithBenefits = getBlacksmithBenefits();
        if(blacksmithBenefits != null){total +=blacksmithBenefits.getInfluence();}

        ConstructionBenefits medicusBenefits = getMedicusBenefits();
        if(medicusBenefits != null){total +=medicusBenefits.getInfluence();}

        ConstructionBenefits mineBenefits = getMineBenefits();
        if(mineBenefits != null){total +=mineBenefits.getInfluence();}

        ConstructionBenefits wallBenefits = getWallBenefits();
        if(wallBenefits != null){total +=wallBenefits.getInfluence();}

        ConstructionBenefits stablesBenefits = getStablesBenefits();
        if(stablesBenefits != null){total +=stablesBenefits.getInfluence();}

        ConstructionBenefits shrineBenefits = getShrineBenefits();
        if(shrineBenefits != null){total +=shrineBenefits.getInfluence();}

        ConstructionBenefits ariminiumCampBenefits = getAriminiumCampBenefits();
        if(ariminiumCampBenefits != null){total +=ariminiumCampBenefits.getInfluence();}

        ConstructionBenefits aqueductBenefits = getAqueductBenefits();
        if(aqueductBenefits != null){total +=aqueductBenefits.getInfluence();}

        ConstructionBenefits workshopBenefits = getWorkshopBenefits();
        if(workshopBenefits != null){total +=workshopBenefits.getInfluence();}

        ConstructionBenefits libraryBenefits = getLibraryBenefits();
        if(libraryBenefits != null){total +=libraryBenefits.getInfluence();}

        ConstructionBenefits romeMansionBenefits = getRomeMansionBenefits();
        if(romeMansionBenefits != null){total +=romeMansionBenefits.getInfluence();}

        ConstructionBenefits tavernBenefits = getTavernBenefits();
        if(tavernBenefits != null){total +=tavernBenefits.getInfluence();}

        ConstructionBenefits guardTowerBenefits = getGuardTowerBenefits();
        if(guardTowerBenefits != null){total +=guardTowerBenefits.getInfluence();}

        return total;
    }

    public int getTotalSlaveAccomodations(){
        // Follows the same pattern as influence, but the medicus is not included, leaving fifteen
        // entries.
        int total = 0;
        // Get the residence building bonus
        ConstructionBenefits residenceBenefits = getResidenceBenefits();
        if(residenceBenefits!=null){ total += residenceBenefits.getSlaveAccomodations();}

        ConstructionBenefits trainingFieldBenefit = getTrainingFieldBenefits();
        if(trainingFieldBenefit != null){total +=trainingFieldBenefit.getSlaveAccomodations();}

        ConstructionBenefits templeBenefits = getTempleBenefits();
        if(templeBenefits != null){total +=templeBenefits.getSlaveAccomodations();}

        ConstructionBenefits blacksmithBenefits = getBlacksmithBenefits();
        if(blacksmithBenefits != null){total +=blacksmithBenefits.getSlaveAccomodations();}

        ConstructionBenefits mineBenefits = getMineBenefits();
        if(mineBenefits != null){total +=mineBenefits.getSlaveAccomodations();}

        ConstructionBenefits wallBenefits = getWallBenefits();
        if(wallBenefits != null){total +=wallBenefits.getSlaveAccomodations();}

        ConstructionBenefits stablesBenefits = getStablesBenefits();
        if(stablesBenefits != null){total +=stablesBenefits.getSlaveAccomodations();}

        ConstructionBenefits shrineBenefits = getShrineBenefits();
        if(shrineBenefits != null){total +=shrineBenefits.getSlaveAccomodations();}

        ConstructionBenefits ariminiumCampBenefits = getAriminiumCampBenefits();
        if(ariminiumCampBenefits != null){total +=ariminiumCampBenefits.getSlaveAccomodations();}

        ConstructionBenefits aqueductBenefits = getAqueductBenefits();
        if(aqueductBenefits != null){total +=aqueductBenefits.getSlaveAccomodations();}

        ConstructionBenefits workshopBenefits = getWorkshopBenefits();
        if(workshopBenefits != null){total +=workshopBenefits.getSlaveAccomodations();}

        ConstructionBenefits libraryBenefits = getLibraryBenefits();
        if(libraryBenefits != null){total +=libraryBenefits.getSlaveAccomodations();}

        ConstructionBenefits romeMansionBenefits = getRomeMansionBenefits();
        if(romeMansionBenefits != null){total +=romeMansionBenefits.getSlaveAccomodations();}

        ConstructionBenefits tavernBenefits = getTavernBenefits();
        if(tavernBenefits != null){total +=tavernBenefits.getSlaveAccomodations();}

        ConstructionBenefits guardTowerBenefits = getGuardTowerBenefits();
        if(guardTowerBenefits != null){total +=guardTowerBenefits.getSlaveAccomodations();}

        return total;
    }

    public int getTotalGladiatorFacilities(){
        // Starts at 3 rather than 0, so with every entry null or 0 the result is 3. Medicus, mine,
        // wall and stables are not summed. Example: base 3 plus a residence entry of 2 and a
        // training ground entry of 1 gives 6.
        int total = 3;
        // Get the residence building bonus
        ConstructionBenefits residenceBenefits = getResidenceBenefits();
        if(residenceBenefits!=null){ total += residenceBenefits.getGladiatorTrainingFacilities();}

        ConstructionBenefits trainingFieldBenefit = getTrainingFieldBenefits();
        if(trainingFieldBenefit != null){total +=trainingFieldBenefit.getGladiatorTrainingFacilities();}

        ConstructionBenefits templeBenefits = getTempleBenefits();
        if(templeBenefits != null){total +=templeBenefits.getGladiatorTrainingFacilities();}

        ConstructionBenefits blacksmithBenefits = getBlacksmithBenefits();
        if(blacksmithBenefits != null){total +=blacksmithBenefits.getGladiatorTrainingFacilities();}

        ConstructionBenefits shrineBenefits = getShrineBenefits();
        if(shrineBenefits != null){total +=shrineBenefits.getGladiatorTrainingFacilities();}

        ConstructionBenefits ariminiumCampBenefits = getAriminiumCampBenefits();
        if(ariminiumCampBenefits != null){total +=ariminiumCampBenefits.getGladiatorTrainingFacilities();}

        ConstructionBenefits aqueductBenefits = getAqueductBenefits();
        if(aqueductBenefits != null){total +=aqueductBenefits.getGladiatorTrainingFacilities();}

        ConstructionBenefits workshopBenefits = getWorkshopBenefits();
        if(workshopBenefits != null){total +=workshopBenefits.getGladiatorTrainingFacilities();}

        ConstructionBenefits libraryBenefits = getLibraryBenefits();
        if(libraryBenefits != null){total +=libraryBenefits.getGladiatorTrainingFacilities();}

        ConstructionBenefits romeMansionBenefits = getRomeMansionBenefits();
        if(romeMansionBenefits != null){total +=romeMansionBenefits.getGladiatorTrainingFacilities();}

        ConstructionBenefits tavernBenefits = getTavernBenefits();
        if(tavernBenefits != null){total +=tavernBenefits.getGladiatorTrainingFacilities();}

        ConstructionBenefits guardTowerBenefits = getGuardTowerBenefits();
        if(guardTowerBenefits != null){total +=guardTowerBenefits.getGladiatorTrainingFacilities();}

        return total;
    }

    public int getTotalDenariiBonus(){
        // Leaves the stables out, summing fifteen entries. This reads getDenarii on the benefit
        // entries, a different table from the requirement cost charged by the improve methods.
        int total = 0;
        // Get the residence building bonus
        ConstructionBenefits residenceBenefits = getResidenceBenefits();
        if(residenceBenefits!=null){ total += residenceBenefits.getDenarii();}

        ConstructionBenefits trainingFieldBenefit = getTrainingFieldBenefits();
        if(trainingFieldBenefit != null){total +=trainingFieldBenefit.getDenarii();}

        ConstructionBenefits templeBenefits = getTempleBenefits();
        if(templeBenefits != null){total +=templeBenefits.getDenarii();}

        ConstructionBenefits blacksmithBenefits = getBlacksmithBenefits();
        if(blacksmithBenefits != null){total +=blacksmithBenefits.getDenarii();}

        ConstructionBenefits medicusBenefits = getMedicusBenefits();
        if(medicusBenefits != null){total +=medicusBenefits.getDenarii();}

        ConstructionBenefits mineBenefits = getMineBenefits();
        if(mineBenefits != null){total +=mineBenefits.getDenarii();}

        ConstructionBenefits wallBenefits = getWallBenefits();
        if(wallBenefits != null){total +=wallBenefits.getDenarii();}

        ConstructionBenefits shrineBenefits = getShrineBenefits();
        if(shrineBenefits != null){total +=shrineBenefits.getDenarii();}

        ConstructionBenefits ariminiumCampBenefits = getAriminiumCampBenefits();
        if(ariminiumCampBenefits != null){total +=ariminiumCampBenefits.getDenarii();}

        ConstructionBenefits aqueductBenefits = getAqueductBenefits();
        if(aqueductBenefits != null){total +=aqueductBenefits.getDenarii();}

        ConstructionBenefits workshopBenefits = getWorkshopBenefits();
        if(workshopBenefits != null){total +=workshopBenefits.getDenarii();}

        ConstructionBenefits libraryBenefits = getLibraryBenefits();
        if(libraryBenefits != null){total +=libraryBenefits.getDenarii();}

        ConstructionBenefits romeMansionBenefits = getRomeMansionBenefits();
        if(romeMansionBenefits != null){total +=romeMansionBenefits.getDenarii();}

        ConstructionBenefits tavernBenefits = getTavernBenefits();
        if(tavernBenefits != null){total +=tavernBenefits.getDenarii();}

        ConstructionBenefits guardTowerBenefits = getGuardTowerBenefits();
        if(guardTowerBenefits != null){total +=guardTowerBenefits.getDenarii();}

        return total;
    }

    public int getTotalTrainingBonus(){
        // Mine and wall are not summed here. The medicus is added after the library, and the order
        // does not change the sum.
        int total = 0;
        // Get the residence building bonus
        ConstructionBenefits residenceBenefits = getResidenceBenefits();
        if(residenceBenefits!=null){ total += residenceBenefits.getTrainingBonus();}

        ConstructionBenefits trainingFieldBenefit = getTrainingFieldBenefits();
        if(trainingFieldBenefit != null){total +=trainingFieldBenefit.getTrainingBonus();}

        ConstructionBenefits templeBenefits = getTempleBenefits();
        if(templeBenefits != null){total +=templeBenefits.getTrainingBonus();}

        ConstructionBenefits blacksmithBenefits = getBlacksmithBenefits();
        if(blacksmithBenefits != null){total +=blacksmithBenefits.getTrainingBonus();}

        ConstructionBenefits stablesBenefits = getStablesBenefits();
        if(stablesBenefits != null){total +=stablesBenefits.getTrainingBonus();}

        ConstructionBenefits shrineBenefits = getShrineBenefits();
        if(shrineBenefits != null){total +=shrineBenefits.getTrainingBonus();}

        ConstructionBenefits ariminiumCampBenefits = getAriminiumCampBenefits();
        if(ariminiumCampBenefits != null){total +=ariminiumCampBenefits.getTrainingBonus();}

        ConstructionBenefits aqueductBenefits = getAqueductBenefits();
        if(aqueductBenefits != null){total +=aqueductBenefits.getTrainingBonus();}

        ConstructionBenefits workshopBenefits = getWorkshopBenefits();
        if(workshopBenefits != null){total +=workshopBenefits.getTrainingBonus();}

        ConstructionBenefits libraryBenefits = getLibraryBenefits();
        if(libraryBenefits != null){total +=libraryBenefits.getTrainingBonus();}

        ConstructionBenefits medicusBenefits = getMedicusBenefits();
        if(medicusBenefits != null){total +=medicusBenefits.getTrainingBonus();}

        ConstructionBenefits romeMansionBenefits = getRomeMansionBenefits();
        if(romeMansionBenefits != null){total +=romeMansionBenefits.getTrainingBonus();}

        ConstructionBenefits tavernBenefits = getTavernBenefits();
        if(tavernBenefits != null){total +=tavernBenefits.getTrainingBonus();}

        ConstructionBenefits guardTowerBenefits = getGuardTowerBenefits();
        if(guardTowerBenefits != null){total +=guardTowerBenefits.getTrainingBonus();}

        return total;
    }

    public int getTotalSecurityBonus(){
        // Sums the same sixteen entries as getTotalInfluenceBonus, reading getSecurityBonus
        // instead.
        int total = 0;
        // Get the residence building bonus
        ConstructionBenefits residenceBenefits = getResidenceBenefits();
        if(residenceBenefits!=null){ total += residenceBenefits.getSecurityBonus();}

        ConstructionBenefits trainingFieldBenefit = getTrainingFieldBenefits();
        if(trainingFieldBenefit != null){total +=trainingFieldBenefit.getSecurityBonus();}

        ConstructionBenefits templeBenefits = getTempleBenefits();
        if(templeBenefits != null){total +=templeBenefits.getSecurityBonus();}

        ConstructionBenefits blacksmithBenefits = getBlacksmithBenefits();
        if(blacksmithBenefits != null){total +=blacksmithBenefits.getSecurityBonus();}

        ConstructionBenefits mineBenefits = getMineBenefits();
        if(mineBenefits != null){total +=mineBenefits.getSecurityBonus();}

        ConstructionBenefits wallBenefits = getWallBenefits();
        if(wallBenefits != null){total +=wallBenefits.getSecurityBonus();}

        ConstructionBenefits stablesBenefits = getStablesBenefits();
        if(stablesBenefits != null){total +=stablesBenefits.getSecurityBonus();}

        ConstructionBenefits shrineBenefits = getShrineBenefits();
        if(shrineBenefits != null){total +=shrineBenefits.getSecurityBonus();}

        ConstructionBenefits ariminiumCampBenefits = getAriminiumCampBenefits();
        if(ariminiumCampBenefits != null){total +=ariminiumCampBenefits.getSecurityBonus();}

        ConstructionBenefits aqueductBenefits = getAqueductBenefits();
        if(aqueductBenefits != null){total +=aqueductBenefits.getSecurityBonus();}

        ConstructionBenefits workshopBenefits = getWorkshopBenefits();
        if(workshopBenefits != null){total +=workshopBenefits.getSecurityBonus();}

        ConstructionBenefits libraryBenefits = getLibraryBenefits();
        if(libraryBenefits != null){total +=libraryBenefits.getSecurityBonus();}

        ConstructionBenefits medicusBenefits = getMedicusBenefits();
        if(medicusBenefits != null){total +=medicusBenefits.getSecurityBonus();}

        ConstructionBenefits romeMansionBenefits = getRomeMansionBenefits();
        if(romeMansionBenefits != null){total +=romeMansionBenefits.getSecurityBonus();}

        ConstructionBenefits tavernBenefits = getTavernBenefits();
        if(tavernBenefits != null){total +=tavernBenefits.getSecurityBonus();}

        ConstructionBenefits guardTowerBenefits = getGuardTowerBenefits();
        if(guardTowerBenefits != null){total +=guardTowerBenefits.getSecurityBonus();}

        return total;
    }



    // Individual perks granted by single buildings

    public boolean getHasPlutoFavour(){
        // Only the temple entry at the current level decides this, and a null entry means false.
        ConstructionBenefits templeBenefits = getTempleBenefits();
        if(templeBenefits != null){
            return templeBenefits.getFavouredByPluto();
        }
        return false;
    }

    public boolean canUseSpies(){
        // Spies depend only on the residence entry, so lowering the residence with
        // destroyResidence changes which entry decides this.
        ConstructionBenefits residenceBenefits = getResidenceBenefits();
        if(residenceBenefits!= null){
            return residenceBenefits.spiesAvailable();
        }
        return false;
    }

    public boolean canPurchaseMounts(){
        // Read from the stables entry at the current level, false when that entry is null.
        // destroyStables changes the result the same way.
        ConstructionBenefits stablesBenefits = getStablesBenefits();
        if(stablesBenefits!= null){
            return stablesBenefits.canBuyMounts();
        }
        return false;
    }

    public int getMiningIncome(){
        // Returns the mine entry's mining efficiency as the income, or 0 when the entry is null.
        // This is separate from the mine's denarii term in getTotalDenariiBonus.
        ConstructionBenefits mineBenefits = getMineBenefits();
        if(mineBenefits!= null){
            return mineBenefits.getMiningEfficiency();
        }
        return 0;
    }


}
