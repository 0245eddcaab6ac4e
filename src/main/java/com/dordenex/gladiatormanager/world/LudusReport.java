package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.enums.InjuryType;
import com.dordenex.gladiatormanager.enums.TechniqueType;
import com.dordenex.gladiatormanager.enums.TraitType;

import java.util.ArrayList;

/**
 * Collects one gladiator's results for a period: experience, seven weapon-specialization counters,
 * gained traits and techniques, class XP, old and new injury, level-up and fame. The fields are
 * public and set directly by callers. The two methods summarize the weapon counters.
 */
public class LudusReport {


    /**
     * Every weapon counter starts at 0 by Java default; the constructors leave them unset.
     */
    public int axeSpec;
    public int bowSpec;
    public int daggerSpec;
    public int fistSpec;
    public int spearSpec;
    public int swordSpec;
    public int whipSpec;
    public int experience;
    public ArrayList<TraitType> traits;
    public ArrayList<TechniqueType> techniques;
    public int classXp;
    public InjuryType newInjury;
    public InjuryType oldInjury;
    public boolean levelUp;
    public int fame;


    public LudusReport() {
        this(0);
    }

    /**
     * The no-argument constructor passes 0 here. Both injuries start as UnInjured and both lists
     * start empty rather than null.
     */
    public LudusReport(int exp) {
        experience = exp;
        traits = new ArrayList<>();
        techniques = new ArrayList<>();
        classXp = 0;
        newInjury = InjuryType.UnInjured;
        oldInjury = InjuryType.UnInjured;
        levelUp = false;
        fame = 0;
    }

    public boolean hasWeaponSpec() {
        return axeSpec != 0 ||
                swordSpec != 0 ||
                daggerSpec != 0 ||
                spearSpec != 0 ||
                bowSpec != 0 ||
                fistSpec != 0 ||
                whipSpec != 0;
    }

    public int getWeaponSpec() {
        // Returns the first nonzero counter in this order: axe, sword, dagger, bow, fist, whip,
        // then spear. With swordSpec 2 and bowSpec 1 the result is 2. When every counter is 0 it
        // returns spearSpec, which is then 0.
        if (axeSpec != 0) return axeSpec;
        if (swordSpec != 0) return swordSpec;
        if (daggerSpec != 0) return daggerSpec;
        if (bowSpec != 0) return bowSpec;
        if (fistSpec != 0) return fistSpec;
        if (whipSpec != 0) return whipSpec;
        return spearSpec;
    }
}
