/*
 * Tracks proficiency points for seven weapon kinds as plain ints and maps them onto five
 * Proficiency tiers using the thresholds 15, 60, 150 and 800. Damage and accuracy bonuses come
 * from the tier, not from the raw points. The add methods add points and report whether a
 * threshold was crossed, while the set...To methods overwrite points with a tier's exact threshold
 * and setWeaponSpecs overwrites all seven raw values at once. The progress percentages measure how
 * far the points are between the current tier and the next. migrateFromOldTraits turns certain
 * traits into points and removes them from the list it is given.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.Proficiency;
import com.dordenex.gladiatormanager.enums.TraitType;

import java.util.ArrayList;
import java.util.List;

public class WeaponProficiency
{

    /**
     * Raw points, starting at zero, with no upper or lower bound enforced; a negative add lowers
     * them.
     */
    int swordLevel,  spearLevel, daggerLevel, axeLevel, bowLevel,fistLevel, whipLevel;

    /**
     * These thresholds are static and shared by every instance. They must stay in ascending order,
     * because getProficiencyLevel tests them from the highest down.
     */
    static int PROFICIENCY_LEVEL = 15, SPECIALIZATION_LEVEL = 60, MASTERY_LEVEL = 150, GRANDMASTERY_LEVEL = 800;
    public boolean isSwordProficient()
    {
        // True for any tier whose ordinal is above zero, so the first constant declared in
        // Proficiency counts as not proficient.
        return getSwordProficiencyLevel().ordinal()>0;
    }
    public boolean isDaggerProficient()
    {
        return getDaggerProficiencyLevel().ordinal()>0;
    }
    public boolean isSpearProficient()
    {
        return getSpearProficiencyLevel().ordinal()>0;
    }
    public boolean isAxeProficient()
    {
        return getAxeProficiencyLevel().ordinal()>0;
    }
    public boolean isBowProficient()
    {
        return getBowProficiencyLevel().ordinal()>0;
    }
    public boolean isFistProficient()
    {
        return getFistProficiencyLevel().ordinal()>0;
    }
    public boolean isWhipProficient()
    {
        return getWhipProficiencyLevel().ordinal()>0;
    }


    public Proficiency getSwordProficiencyLevel()
    {
        return getProficiencyLevel(swordLevel);
    }
    public int getSwordBonusDamage()
    {
        return getWeaponBonusDamage(getSwordProficiencyLevel());
    }
    public int getAxeBonusDamage()
    {
        return getWeaponBonusDamage(getAxeProficiencyLevel());
    }

    public int getSpearBonusDamage()
    {
        return getWeaponBonusDamage(getSpearProficiencyLevel());
    }

    public int getDaggerBonusDamage()
    {
        return getWeaponBonusDamage(getDaggerProficiencyLevel());
    }
    public int getBowBonusDamage()
    {
        return getWeaponBonusDamage(getBowProficiencyLevel());
    }
    public int getFistBonusDamage()
    {
        return getWeaponBonusDamage(getFistProficiencyLevel());
    }
    public int getWhipBonusDamage()
    {
        return getWeaponBonusDamage(getWhipProficiencyLevel());
    }

    public int getSwordBonusAccuracy()
    {
        return getWeaponBonusAccuracy(getSwordProficiencyLevel());
    }
    public int getAxeBonusAccuracy()
    {
        return getWeaponBonusAccuracy(getAxeProficiencyLevel());
    }
    public int getSpearBonusAccuracy()
    {
        return getWeaponBonusAccuracy(getSpearProficiencyLevel());
    }
    public int getDaggerBonusAccuracy()
    {
        return getWeaponBonusAccuracy(getDaggerProficiencyLevel());
    }
    /**
     * Compares raw points against the mastery threshold, so 800 points and above (grandmaster)
     * also counts.
     */
    public boolean hasAnyMasterProficiencies(){
        return swordLevel >= MASTERY_LEVEL ||
                spearLevel >= MASTERY_LEVEL ||
                daggerLevel >= MASTERY_LEVEL ||
                axeLevel >= MASTERY_LEVEL ||
                bowLevel >= MASTERY_LEVEL ||
                fistLevel >= MASTERY_LEVEL ||
                whipLevel >= MASTERY_LEVEL;

    }
    public int getBowBonusAccuracy()
    {
        return getWeaponBonusAccuracy(getBowProficiencyLevel());
    }
    public int getFistBonusAccuracy()
    {
        return getWeaponBonusAccuracy(getFistProficiencyLevel());
    }
    public int getWhipBonusAccuracy()
    {
        return getWeaponBonusAccuracy(getWhipProficiencyLevel());
    }
    
    /**
     * Damage bonus by tier: 1, 2, 3 and 5 from proficient up to grandmaster. NONE, or anything
     * else not matched, gives 0.
     */
    public  int getWeaponBonusDamage(Proficiency level){

        if (level== Proficiency.PROFICIENT)
            return 1;
        if (level== Proficiency.SPECIALIST )
            return 2;
        if (level== Proficiency.MASTER)
            return 3;
        if (level== Proficiency.GRANDMASTER)
            return 5;
        return 0;
    }

    public  int getWeaponBonusAccuracy(Proficiency level)
    {
        // Only the top two tiers add accuracy: MASTER gives 5 and GRANDMASTER gives 10.
        if(level == Proficiency.PROFICIENT)
            return 0;
        if(level == Proficiency.SPECIALIST )
            return 0;
        if(level == Proficiency.MASTER)
            return 5;
        if(level == Proficiency.GRANDMASTER)
            return 10;
        return 0;
    }

    /**
     * Maps a tier to its string resource id; any constant not listed falls through to the "none"
     * label.
     */
    public static int getLabelFor(Proficiency proficiency){

        switch (proficiency){
            case NONE:
                return R.string.none;
            case PROFICIENT:
                return R.string.proficient;
            case SPECIALIST:
                return R.string.specialised;
            case MASTER:
                return R.string.master;
            case GRANDMASTER:
                return R.string.grandmaster;
        }
        return R.string.none;
    }

    public Proficiency getSpearProficiencyLevel() {
        return getProficiencyLevel(spearLevel);
    }

    public Proficiency getAxeProficiencyLevel() {
        return getProficiencyLevel(axeLevel);
    }


    public Proficiency getBowProficiencyLevel()
    {
        return getProficiencyLevel(bowLevel);
    }

    public Proficiency getFistProficiencyLevel()
    {
        return getProficiencyLevel(fistLevel);
    }

    public Proficiency getDaggerProficiencyLevel()
    {
        return getProficiencyLevel(daggerLevel);
    }

    public Proficiency getWhipProficiencyLevel()
    {
        return getProficiencyLevel(whipLevel);
    }

    public boolean addSwordProficiency(int val)
    {
        // The crossing is checked with the old value and the new sum before the sum is stored.
        // From 10, adding 5 reaches 15 and returns true; from 15, adding 40 reaches 55 and returns
        // false.
        boolean nextTier = isNextTier(swordLevel, val + swordLevel);
        swordLevel += val;
        return nextTier;
    }

    public boolean addAxeProficiency(int val)
    {
        boolean nextTier = isNextTier(axeLevel, val + axeLevel);
        axeLevel += val;
        return nextTier;
    }

    public boolean addDaggerProficiency(int val)
    {
        boolean nextTier = isNextTier(daggerLevel, val + daggerLevel);
        daggerLevel += val;
        return nextTier;
    }

    public boolean addSpearProficiency(int val)
    {
        boolean nextTier = isNextTier(spearLevel, val + spearLevel);
        spearLevel += val;
        return nextTier;
    }

    public boolean addBowProficiency(int val)
    {
        boolean nextTier = isNextTier(bowLevel, val + bowLevel);
        bowLevel += val;
        return nextTier;
    }
    public boolean addFistProficiency(int val)
    {
        boolean nextTier = isNextTier(fistLevel, val + fistLevel);
        fistLevel += val;
        return nextTier;
    }
    public boolean addWhipProficiency(int val)
    {
        boolean nextTier = isNextTier(whipLevel, val + whipLevel);
        whipLevel += val;
        return nextTier;
    }

    public boolean isNextTier(int lastVal, int nextVal){
        // True when at least one threshold lies above lastVal and at or below nextVal. From 10 to
        // 200, three thresholds are crossed, but the result is still a single true. A drop in
        // points never returns true.
        if ((lastVal < PROFICIENCY_LEVEL && nextVal>= PROFICIENCY_LEVEL)
                ||(lastVal< SPECIALIZATION_LEVEL && nextVal>= SPECIALIZATION_LEVEL)
                ||(lastVal< MASTERY_LEVEL && nextVal>= MASTERY_LEVEL)
                ||(lastVal< GRANDMASTERY_LEVEL && nextVal>= GRANDMASTERY_LEVEL)) {

            return true;
        }
        return false;
    }
    public Proficiency getProficiencyLevel(int value)
    {
        // Tests from the highest tier down, so 59 is PROFICIENT, 60 is SPECIALIST, and zero or
        // negative points are NONE.
        if(value >= GRANDMASTERY_LEVEL)
            return Proficiency.GRANDMASTER;
        if(value >= MASTERY_LEVEL)
            return Proficiency.MASTER;
        if(value >= SPECIALIZATION_LEVEL)
            return Proficiency.SPECIALIST;
        if(value >= PROFICIENCY_LEVEL)
            return Proficiency.PROFICIENT;

        return Proficiency.NONE;
    }

    /**
     * Each tier sets the points to exactly its threshold, 15, 60, 150 or 800.
     * Setting PROFICIENT therefore reads back as PROFICIENT, and so on for each tier.
     */
    public void setSwordProficiencyTo(Proficiency proficiencyLevel)
    {
        // The points are overwritten even when they were higher, so setting PROFICIENT on 100
        // points drops them to 15. A constant with no case leaves the points as they were.
        switch (proficiencyLevel)
        {
            case NONE: swordLevel = 0; break;
            case PROFICIENT: swordLevel = PROFICIENCY_LEVEL; break;
            case SPECIALIST: swordLevel = SPECIALIZATION_LEVEL; break;
            case MASTER: swordLevel = MASTERY_LEVEL; break;
            case GRANDMASTER: swordLevel = GRANDMASTERY_LEVEL; break;
        }
    }

    /**
     * Same mapping as the sword setter, applied to the axe points.
     */
    public void setAxeProficiencyTo(Proficiency proficiencyLevel)
    {
        switch (proficiencyLevel)
        {
            case NONE: axeLevel = 0; break;
            case PROFICIENT: axeLevel = PROFICIENCY_LEVEL; break;
            case SPECIALIST: axeLevel = SPECIALIZATION_LEVEL; break;
            case MASTER: axeLevel = MASTERY_LEVEL; break;
            case GRANDMASTER: axeLevel = GRANDMASTERY_LEVEL; break;
        }
    }

    /**
     * Same mapping as the sword setter, applied to the spear points.
     */
    public void setSpearProficiencyTo(Proficiency proficiencyLevel)
    {
        switch (proficiencyLevel)
        {
            case NONE: spearLevel = 0; break;
            case PROFICIENT: spearLevel = PROFICIENCY_LEVEL; break;
            case SPECIALIST: spearLevel = SPECIALIZATION_LEVEL; break;
            case MASTER: spearLevel = MASTERY_LEVEL; break;
            case GRANDMASTER: spearLevel = GRANDMASTERY_LEVEL; break;
        }
    }
    /**
     * Same mapping as the sword setter, applied to the bow points.
     */
    public void setBowProficiencyTo(Proficiency proficiencyLevel)
    {
        switch (proficiencyLevel)
        {
            case NONE: bowLevel = 0; break;
            case PROFICIENT: bowLevel = PROFICIENCY_LEVEL; break;
            case SPECIALIST: bowLevel = SPECIALIZATION_LEVEL; break;
            case MASTER: bowLevel = MASTERY_LEVEL; break;
            case GRANDMASTER: bowLevel = GRANDMASTERY_LEVEL; break;
        }
    }

    /**
     * Same mapping as the sword setter, applied to the fist points.
     */
    public void setFistProficiencyTo(Proficiency proficiencyLevel)
    {
        switch (proficiencyLevel)
        {
            case NONE: fistLevel = 0; break;
            case PROFICIENT: fistLevel = PROFICIENCY_LEVEL; break;
            case SPECIALIST: fistLevel = SPECIALIZATION_LEVEL; break;
            case MASTER: fistLevel = MASTERY_LEVEL; break;
            case GRANDMASTER: fistLevel = GRANDMASTERY_LEVEL; break;
        }
    }

    /**
     * Same mapping as the sword setter, applied to the whip points.
     */
    public void setWhipProficiencyTo(Proficiency proficiencyLevel)
    {
        switch (proficiencyLevel)
        {
            case NONE: whipLevel = 0; break;
            case PROFICIENT: whipLevel = PROFICIENCY_LEVEL; break;
            case SPECIALIST: whipLevel = SPECIALIZATION_LEVEL; break;
            case MASTER: whipLevel = MASTERY_LEVEL; break;
            case GRANDMASTER: whipLevel = GRANDMASTERY_LEVEL; break;
        }
    }

    /**
     * Same mapping as the sword setter, applied to the dagger points.
     */
    public void setDaggerProficiencyTo(Proficiency proficiencyLevel)
    {
        switch (proficiencyLevel)
        {
            case NONE: daggerLevel = 0; break;
            case PROFICIENT: daggerLevel = PROFICIENCY_LEVEL; break;
            case SPECIALIST: daggerLevel = SPECIALIZATION_LEVEL; break;
            case MASTER: daggerLevel = MASTERY_LEVEL; break;
            case GRANDMASTER: daggerLevel = GRANDMASTERY_LEVEL; break;
        }
    }

    public void migrateFromOldTraits(List<Trait> traits)
    {
        // Loops over a copy, so removing from traits inside the loop does not throw
        // ConcurrentModificationException. Because converted traits leave the caller's list, a
        // second call on the same list adds nothing more.
        for(Trait t : new ArrayList<>(traits))
        {
            // A specialist trait gives 20 points and a master trait gives 40. Having both sword
            // traits gives 60, which is the SPECIALIST tier. Only the seven trait types tested
            // here are converted; any other trait stays in the list.
            if(t.getType() == TraitType.SwordSpecialist)
            {
                swordLevel += 20;
                traits.remove(t);
            }
            if(t.getType()== TraitType.SwordMaster)
            {
                swordLevel += 40;
                traits.remove(t);
            }
            if(t.getType()== TraitType.AxeSpecialist)
            {
                axeLevel+=20;
                traits.remove(t);
            }
            if(t.getType()== TraitType.DaggerSpecialist)
            {
                daggerLevel+=20;
                traits.remove(t);
            }
            if(t.getType()== TraitType.DaggerMaster)
            {
                daggerLevel+=40;
                traits.remove(t);
            }
            if(t.getType()== TraitType.SpearSpecialist)
            {
                spearLevel+=20;
                traits.remove(t);
            }
            if(t.getType()== TraitType.SpearMaster)
            {
                spearLevel+=40;
                traits.remove(t);
            }

        }
    }

    public int getSwordProgressPercentage()
    {
        return getProgressPercentage(swordLevel);
    }

    public int getSpearProgressPercentage()
    {
        return getProgressPercentage(spearLevel);
    }

    public int getAxeProgressPercentage()
    {
        return getProgressPercentage(axeLevel);
    }

    public int getDaggerProgressPercentage()
    {
        return getProgressPercentage(daggerLevel);
    }

    public int getBowProgressPercentage()
    {
        return getProgressPercentage(bowLevel);
    }

    public int getFistProgressPercentage()
    {
        return getProgressPercentage(fistLevel);
    }

    public int getWhipProgressPercentage()
    {
        return getProgressPercentage(whipLevel);
    }

    /**
     * Integer percentage within the current tier, truncated by integer division. 9 gives 60, 37
     * gives 2200/45, which is 48, 105 gives 50, and 475 gives 32500/650, which is 50. Grandmaster
     * is always 100, and negative points give a negative result.
     */
    private int getProgressPercentage(int progress) {
        Proficiency p = getProficiencyLevel(progress);
        switch (p){
            case PROFICIENT: //progress towards specialisation
                return (progress - PROFICIENCY_LEVEL)*100 /(SPECIALIZATION_LEVEL - PROFICIENCY_LEVEL);
            case SPECIALIST: //progress towards mastery
                return (progress - SPECIALIZATION_LEVEL)*100 /(MASTERY_LEVEL - SPECIALIZATION_LEVEL);
            case MASTER: //progress towards grandmastery
                return (progress - MASTERY_LEVEL)*100 /(GRANDMASTERY_LEVEL - MASTERY_LEVEL);
            case GRANDMASTER: //totally proficient - 100%
                return 100;
            case NONE:
            default:
                return (progress)*100/PROFICIENCY_LEVEL;

        }
    }

    /**
     * The raw-point getters return the stored ints, not tiers.
     */
    public int getSwordProgress()
    {
        return swordLevel;
    }

    public int getAxeProgress()
    {
        return axeLevel;
    }

    public int getSpearProgress()
    {
        return spearLevel;
    }

    public int getDaggerProgress()
    {
        return daggerLevel;
    }

    public int getBowProgress()
    {
        return bowLevel;
    }

    public int getFistProgress()
    {
        return fistLevel;
    }

    public int getWhipProgress()
    {
        return whipLevel;
    }

    /**
     * Overwrites all seven values without checking them; callers must pass them in the order
     * sword, spear, dagger, axe, bow, fist, whip.
     */
    public void setWeaponSpecs(int sword, int spear, int dagger, int axe, int bow, int fist, int whip)
    {
        swordLevel = sword;
        spearLevel = spear;
        daggerLevel = dagger;
        axeLevel = axe;
        bowLevel =  bow;
        fistLevel = fist;
        whipLevel = whip;
    }
}
