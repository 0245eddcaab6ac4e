/*
 * Holds the stat bonuses a building grants and serves them as fixed tables: each static getter
 * builds a fresh HashMap from an Integer level to a ConstructionBenefits. The entries are filled
 * through a chain of overloaded constructors that all end in the eight-argument form with a
 * trailing int, which sets the six counters, favouredByPluto and miningEfficiency. The longer
 * overloads set spiesUnlocked, chosenByPantheon or mountBonus after delegating. addBenefits sums
 * another instance's counters into this one, so a caller can keep one instance as a running total
 * across buildings and read it through the getters, hasBenefits, canBuyMounts and spiesAvailable.
 */
package com.dordenex.gladiatormanager.world.construction;

import java.util.HashMap;

public class ConstructionBenefits {
	/**
	 * The six int counters from influence to securityBonus are the ones hasBenefits tests;
	 * negative values do occur, as in the Rome mansion's denarii and the aqueduct's securityBonus.
	 */
	private int influence;
	private int denarii;
	private int slaveAccomodations;
	private int gladiatorTrainingFacilities;
	private int trainingBonus;
	private int securityBonus;
	/**
	 * Final, so addBenefits cannot merge it into a running total; only the temple table sets it
	 * true.
	 */
	private final boolean favouredByPluto;
	/**
	 * Set only through the constructor ending in an int; the mine table supplies 10, 12 and 15 by
	 * level, and addBenefits sums it.
	 */
	private int miningEfficiency;
	/**
	 * Stays 0 except through the nine-argument int constructor; canBuyMounts only checks that it
	 * is positive, so the stables' value of 1 is enough.
	 */
	private int mountBonus;
	/**
	 * addBenefits does not merge this flag, so a running total reports spies only if it was itself
	 * constructed with the flag set.
	 */
	private boolean spiesUnlocked;
	private boolean chosenByPantheon;
	
	/**
	 * Keys run 0 to 4, and level 0 already grants 15 slave accommodations; from key 2 the eighth
	 * argument turns on spiesUnlocked. For example, key 3 yields influence 5, denarii 100,
	 * accommodations 150, security 4 and spies available; get with any key outside 0-4 returns
	 * null.
	 */
	public static HashMap<Integer, ConstructionBenefits> getResidenceBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
	      benefits.put(0, new ConstructionBenefits(0, 0, 15, 0, 0, 0, false, false));
	      benefits.put(1, new ConstructionBenefits(2, 25, 40, 0, 0, 1, false, false));
	      benefits.put(2, new ConstructionBenefits(3, 50, 60, 0, 0, 2, false, true));
	      benefits.put(3, new ConstructionBenefits(5, 100, 150, 0, 0, 4, false, true));
	      benefits.put(4, new ConstructionBenefits(8, 150, 300, 0, 0, 10, false, true));
	      return benefits;
	   }
	/**
	 * Returns a single instance rather than a map; the trailing int 0 picks the overload ending in
	 * miningEfficiency, so only influence 1, accommodations 1 and training 5 are set.
	 */
	public static ConstructionBenefits getLibraryBenefits() {
	    return new ConstructionBenefits(1, 0, 1, 0, 5, 0, false, 0);
	}
	/**
	 * The last argument is miningEfficiency, giving 10, 12 and 15 for levels 0-2; levels 0 and 1
	 * leave every counter at 0, so hasBenefits is false for them even though mining rises.
	 */
	public static HashMap<Integer, ConstructionBenefits> getMineBenefits() {
	    HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(0, new ConstructionBenefits(0, 0, 0, 0, 0, 0, false, 10));
		benefits.put(1, new ConstructionBenefits(0, 0, 0, 0, 0, 0, false, 12));
		benefits.put(2, new ConstructionBenefits(1, 5, 0, 0, 0, 1, false, 15));
		return benefits;
	}
	/**
	 * Keys start at 1 with no level-0 entry, so get(0) returns null; this holds for every table
	 * below except the mine.
	 */
	public static HashMap<Integer, ConstructionBenefits> getWallBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(1, 0, 0, 0, 0, 2, false, 0));
		benefits.put(2, new ConstructionBenefits(2, 0, 0, 0, 0, 5, false, 0));
	    return benefits;
	}
	/**
	 * The two trailing ints select the constructor that records mountBonus 1, which makes
	 * canBuyMounts true; the 10 lands in trainingBonus.
	 */
	public static HashMap<Integer, ConstructionBenefits> getStablesBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(1, 0, 0, 0, 10, 0, false, 0, 1));
	    return benefits;
	 }
	/**
	 * With seven arguments the last one sets favouredByPluto true, and miningEfficiency defaults
	 * to 0.
	 */
	public static HashMap<Integer, ConstructionBenefits> getTempleBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(2, 10, 25, 0, 0, 0, true));
	    return benefits;
	}
	/**
	 * Three trailing booleans select the constructor that sets chosenByPantheon true after
	 * spiesUnlocked false.
	 */
	public static HashMap<Integer, ConstructionBenefits> getShrineBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(3, 5, 0, 0, 0, 0, false, false, true));
		 return benefits;
	}
	public static HashMap<Integer, ConstructionBenefits> getWorkshopBenefits() {	
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(1, 0, 10, 0, 0, 0, false, false, false));
		return benefits;
	}
	/**
	 * The securityBonus of -2 lowers a running total when added, while hasBenefits still holds
	 * through influence 30.
	 */
	public static HashMap<Integer, ConstructionBenefits> getAqueductBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(30, 100, 0, 0, 0, -2, false, false, false));
		return benefits;
	}
	/**
	 * Level 1 is all zeros and false flags, so hasBenefits returns false for it.
	 */
	public static HashMap<Integer, ConstructionBenefits> getAriminiumCampBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(0, 0, 0, 0, 0, 0, false, false, false));
		benefits.put(2, new ConstructionBenefits(1, 0, 5, 0, 0, 0, false, false, false));
		benefits.put(3, new ConstructionBenefits(1, 10, 20, 0, 0, 1, false, false, false));
		return benefits;
	}
	/**
	 * Denarii are negative here, so level 2 subtracts 20 from a total; apart from the training
	 * ground, this is the only table granting gladiatorTrainingFacilities.
	 */
	public static HashMap<Integer, ConstructionBenefits> getRomeMansionBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(5, -10, 10, 1, 0, 2, false, false, false));
		benefits.put(2, new ConstructionBenefits(10, -20, 20, 2, 0, 3, false, false, false));
	    return benefits;
	}
	/**
	 * The six-argument form used here and by the medicus leaves favouredByPluto false and
	 * miningEfficiency 0.
	 */
	public static HashMap<Integer, ConstructionBenefits> getBlacksmithBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(0, 0, 5, 0, 0, 1));
		benefits.put(2, new ConstructionBenefits(1, 0, 10, 0, 0, 1));
		benefits.put(3, new ConstructionBenefits(2, 0, 15, 0, 0, 1));
		return benefits;
	}
	public static HashMap<Integer, ConstructionBenefits> getMedicusBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();	
	      benefits.put(1, new ConstructionBenefits(1, 0, 0, 0, 10, 0));
	      benefits.put(2, new ConstructionBenefits(2, 0, 5, 0, 10, 1));
          return benefits;
	}
	/**
	 * The eighth argument true sets spiesUnlocked, as it does for the bath house.
	 */
	public static HashMap<Integer, ConstructionBenefits> getTavernBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(10, 100, 20, 0, 0, 2, false, true));
	    return benefits;	
	}
	public static HashMap<Integer, ConstructionBenefits> getBathHouseBenefits() {
	      HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();	
	      benefits.put(1, new ConstructionBenefits(5, 50, 5, 0, 0, 0, false, true));
	      return benefits;
	}
	public static HashMap<Integer, ConstructionBenefits> getGuardTowerBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(1, 0, 5, 0, 0, 10, false, false));
	    return benefits;	
	}
	public static HashMap<Integer, ConstructionBenefits> getTrainingGroundBenefits() {
		HashMap<Integer, ConstructionBenefits> benefits = new HashMap<Integer, ConstructionBenefits>();
		benefits.put(1, new ConstructionBenefits(0, 0, 0, 3, 25, 0));
		benefits.put(2, new ConstructionBenefits(1, 0, 0, 10, 50, 0));
		benefits.put(3, new ConstructionBenefits(2, 0, 0, 20, 75, 0));
		return benefits;
	}
	/**
	 * Shortest overload; it defaults favouredByPluto to false and passes everything on.
	 */
	public ConstructionBenefits(int influence, int denarii, int slaveAccomodations, int gladiatorTrainingFacilities, int trainingBonus, int securityBonus) {
		this(influence, denarii, slaveAccomodations, gladiatorTrainingFacilities, trainingBonus, securityBonus, false);
	}
	public ConstructionBenefits(int influence, int denarii, int slaveAccomodations, int gladiatorTrainingFacilities, int trainingBonus, int securityBonus, boolean favouredByPluto) {
		// The literal 0 is an int, so this call resolves to the miningEfficiency constructor, not
		// the spiesUnlocked one.
		this(influence, denarii, slaveAccomodations, gladiatorTrainingFacilities, trainingBonus, securityBonus, favouredByPluto, 0);
	}
	/**
	 * Delegates with miningEfficiency 0 and then stores spiesUnlocked, since the this() call must
	 * come first.
	 */
	public ConstructionBenefits(int influence, int denarii, int slaveAccomodations, int gladiatorTrainingFacilities, int trainingBonus, int securityBonus, boolean favouredByPluto, boolean spiesUnlocked) {
		   this(influence, denarii, slaveAccomodations, gladiatorTrainingFacilities, trainingBonus, securityBonus, favouredByPluto, 0);
		   this.spiesUnlocked = spiesUnlocked;
		}
	/**
	 * Chains through the spiesUnlocked overload, so both flags end up set.
	 */
	public ConstructionBenefits(int influence, int denarii, int slaveAccomodations, int gladiatorTrainingFacilities, int trainingBonus, int securityBonus, boolean favouredByPluto, boolean spiesUnlocked, boolean chosenByPantheon) {
		   this(influence, denarii, slaveAccomodations, gladiatorTrainingFacilities, trainingBonus, securityBonus, favouredByPluto, spiesUnlocked);
		   this.chosenByPantheon = chosenByPantheon;
		}
	/**
	 * Delegates to the base constructor, then stores mountBonus for canBuyMounts.
	 */
	public ConstructionBenefits(int influence, int denarii, int slaveAccomodations, int gladiatorTrainingFacilities, int trainingBonus, int securityBonus, boolean favouredByPluto, int miningEfficiency, int mountBonus) {
		   this(influence, denarii, slaveAccomodations, gladiatorTrainingFacilities, trainingBonus, securityBonus, favouredByPluto, 0);
		   this.mountBonus = mountBonus;
		}
	/**
	 * Every other overload ends here; spiesUnlocked, chosenByPantheon and mountBonus keep their
	 * defaults unless the caller sets them afterwards.
	 */
	public ConstructionBenefits(int influence, int denarii, int slaveAccomodations, int gladiatorTrainingFacilities, int trainingBonus, int securityBonus, boolean favouredByPluto, int miningEfficiency) {
       this.influence = influence;
       this.denarii = denarii;
       this.slaveAccomodations = slaveAccomodations;
       this.gladiatorTrainingFacilities = gladiatorTrainingFacilities;
       this.trainingBonus = trainingBonus;
       this.securityBonus = securityBonus;
       this.favouredByPluto = favouredByPluto;
       this.miningEfficiency = miningEfficiency;
    }
	public int getInfluence() {
		return influence;
	}
	public int getDenarii() {
		return denarii;
	}
	public int getSlaveAccomodations() {
		return slaveAccomodations;
	}
	public int getGladiatorTrainingFacilities() {
		return gladiatorTrainingFacilities;
	}
	public int getTrainingBonus() {
		return trainingBonus;
	}
	public int getSecurityBonus() {
		return securityBonus;
	}
	public boolean getFavouredByPluto() {
		return favouredByPluto;
	}
	/**
	 * True if any of the six counters is positive; miningEfficiency, mountBonus and the flags are
	 * not consulted, and negative values count as nothing, so denarii -10 alone gives false.
	 */
	public boolean hasBenefits() {
		return influence > 0 || denarii > 0 || slaveAccomodations > 0 || gladiatorTrainingFacilities > 0 || trainingBonus > 0 || securityBonus > 0;
	}
	public int getMiningEfficiency() {
		return miningEfficiency;
	}
	public boolean canBuyMounts() {
		return mountBonus > 0;
	}
	public boolean spiesAvailable() {
		return spiesUnlocked;
	}
	/**
	 * Adds the argument's eight int fields into this instance in place and leaves the argument
	 * unchanged; the boolean flags are not copied, and a null argument throws
	 * NullPointerException.
	 */
	public void addBenefits(ConstructionBenefits benefits) {
		influence += benefits.influence;
		denarii += benefits.denarii;
		securityBonus += benefits.securityBonus;
		mountBonus += benefits.mountBonus;
		gladiatorTrainingFacilities += benefits.gladiatorTrainingFacilities;
		slaveAccomodations += benefits.slaveAccomodations;
		trainingBonus += benefits.trainingBonus;
		miningEfficiency += benefits.miningEfficiency;
	}
}
