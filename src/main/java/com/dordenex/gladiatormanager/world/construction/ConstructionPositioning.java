/*
 * Immutable box of x, y, width and height doubles giving where a building is placed and how large
 * it is, in fractional units where x and y may be negative. Each Construction-based factory reads
 * one level and picks a box, usually keeping x and y fixed and enlarging width and height once the
 * building exists. The lanista and context factories take no Construction. Callers only read the
 * box through the four getters.
 */
package com.dordenex.gladiatormanager.world.construction;

public class ConstructionPositioning {
	private final double x;
	private final double y;
	private final double width;
	private final double height;
	
	public ConstructionPositioning(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	/**
	 * Levels 1-4 each have a box, and levels 2 and 3 are identical; any other level, including 0,
	 * falls to the small 0.25 by 0.14 box.
	 */
	public static ConstructionPositioning getResidencePositioning(Construction constuction) {
		if (constuction.getResidenceLevel() == 1) {
			return new ConstructionPositioning(.05,-.22,.5,.35);
		}
		else if (constuction.getResidenceLevel() == 2) {
			return new ConstructionPositioning(.05,-.215,.5,.35);
		}
		else if (constuction.getResidenceLevel() == 3) {
			return new ConstructionPositioning(.05,-.215,.5,.35);
		}
		else if (constuction.getResidenceLevel() == 4) {
			return new ConstructionPositioning(.06,-.258,.5,.45);
		}
		else {
			return new ConstructionPositioning(.05,-.22,.25,.14);
		}
	} 
	public static ConstructionPositioning getLibraryPositioning(Construction constuction) {
		return new ConstructionPositioning(.15,-.22,.5,.45);
	}
	/**
	 * Goes up to level 5, with levels 3 and 4 sharing a box; any other value uses 0.20 by 0.11.
	 */
	public static ConstructionPositioning getAriminiumCampPositioning(Construction constuction) {
		if (constuction.getAriminiumCampLevel() == 1) {
			return new ConstructionPositioning(0,-.3,.25,.14);
		}
		else if (constuction.getAriminiumCampLevel() == 2) {
			return new ConstructionPositioning(0,-.3,.5,.35);
		}
		else if (constuction.getAriminiumCampLevel() == 3) {
			return new ConstructionPositioning(0,-.295,.5,.35);
		}
		else if (constuction.getAriminiumCampLevel() == 4) {
			return new ConstructionPositioning(0,-.295,.5,.35);
		}
		else if (constuction.getAriminiumCampLevel() == 5) {
			return new ConstructionPositioning(0,-.3,.5,.45);
		}
		else {
			return new ConstructionPositioning(0,-.3,.20,.11);
		}
	}
	/**
	 * Only a level of exactly 1 gets the larger box; level 0 and any level above 1 share 0.20 by
	 * 0.11.
	 */
	public static ConstructionPositioning getWorkshopPositioning(Construction constuction) {
		if (constuction.getWorkshopLevel() == 1) {
			return new ConstructionPositioning(0.2,0.3,0.25,0.14);
		}
		else {
			return new ConstructionPositioning(0.2,0.3,0.20,0.11);
		}
	}
	/**
	 * Any positive level gets the larger box; only the size changes, while x and y stay put.
	 */
	public static ConstructionPositioning getStablesPositioning(Construction constuction) {
		if (constuction.getStablesLevel() > 0) {
			return new ConstructionPositioning(0.42,0.08,0.25,0.14);
		}
		else {
			return new ConstructionPositioning(0.42,0.08,0.20,0.11);
		}
	} 
	public static ConstructionPositioning getShrinePositioning(Construction constuction) {
		if (constuction.getShrineLevel() > 0) {
			return new ConstructionPositioning(0.18,-0.05,0.5,0.35);
		}
		else {
			return new ConstructionPositioning(0.18,-0.05,0.20,0.11);
		}
	} 
	public static ConstructionPositioning getAqueductPositioning(Construction constuction) {
		if (constuction.getAqueductLevel() > 0) {
			return new ConstructionPositioning(-0.28,-0.05,0.45,0.55);
		}
		else {
			return new ConstructionPositioning(-0.28,-0.05,0.3,0.26);
		} 
	} 
	/**
	 * Unlike the other on/off factories, the unbuilt box also shifts y, from 0.19 to 0.18.
	 */
	public static ConstructionPositioning getTemplePositioning(Construction constuction) {
		if (constuction.getTempleLevel() > 0) {
			return new ConstructionPositioning(0.25,0.19,0.50,0.35);
		}
		else {
			return new ConstructionPositioning(0.25,0.18,0.20,0.11);
		} 
	} 
	/**
	 * An unbuilt wall gets zero width and height, so it covers no area at the same anchor.
	 */
	public static ConstructionPositioning getWallPositioning(Construction constuction) {
		if (constuction.getWallLevel() > 0) {
			return new ConstructionPositioning(-0.36,-0.03,0.50,0.35);
		}
		else {
			return new ConstructionPositioning(-0.36,-0.03,0.00,0.00);
		} 
	} 
	/**
	 * Follows the same zero-size rule as the wall, but the unbuilt anchor moves slightly, to
	 * -0.230, 0.02.
	 */
	public static ConstructionPositioning getFrontWallPositioning(Construction constuction) {
		if (constuction.getWallLevel() > 0) {
			return new ConstructionPositioning(-0.237,0.01,0.50,0.35);
		}
		else {
			return new ConstructionPositioning(-0.230,0.02,0.00,0.00);
		} 
	} 
	/**
	 * The short, back and long wall boxes ignore the construction and are always the same.
	 */
	public static ConstructionPositioning getShortWallPositioning(Construction constuction) {
		return new ConstructionPositioning(-0.2865,-0.2,0.50,0.35);
	} 
	public static ConstructionPositioning getBackWallPositioning(Construction constuction) {
		return new ConstructionPositioning(0.075,-0.289,0.50,0.35);
	} 
	public static ConstructionPositioning getLongWallPositioning(Construction constuction) {
		return new ConstructionPositioning(0.1955,-0.1385,0.50,0.35);
	} 
	public static ConstructionPositioning getMedicusPositioning(Construction constuction) {
		if (constuction.getMedicusLevel() > 0) {
			return new ConstructionPositioning(0.28,-0.07,0.25,0.25);
		}
		else {
			return new ConstructionPositioning(0.28,-0.07,0.20,0.11);
		} 
	} 
	/**
	 * y depends on the residence: any residence level above 0 adds 0.1, so residence 2 with
	 * blacksmith 2 gives (0.03, about 0.08, 0.48, 0.30); levels 2 and 3 match, and other levels
	 * use the small box.
	 */
	public static ConstructionPositioning getBlacksmithPositioning(Construction constuction) {
		double offset = 0;
		if (constuction.getResidenceLevel() > 0) {
			offset = 0.1;
		}
		if (constuction.getBlacksmithLevel() == 1) {
			return new ConstructionPositioning(0.03,-0.02+offset,0.25,0.14);
		}
		else if (constuction.getBlacksmithLevel() == 2) {
			return new ConstructionPositioning(0.03,-0.02+offset,0.48,0.30);
		}
		else if (constuction.getBlacksmithLevel() == 3) {
			return new ConstructionPositioning(0.03,-0.02+offset,0.48,0.30);
		}
		else {
			return new ConstructionPositioning(0.03,-0.02+offset,0.20,0.11);
		}
	} 
	/**
	 * Only level 2 is larger; level 1 and all other levels return the same small box.
	 */
	public static ConstructionPositioning getMinePositioning(Construction constuction) {
		if (constuction.getMineLevel() == 2) {
			return new ConstructionPositioning(-0.23,0.23,0.50,0.35);
		}
		else if (constuction.getMineLevel() == 1) {
			return new ConstructionPositioning(-0.23,0.23,0.20,0.11);
		}
		else {
			return new ConstructionPositioning(-0.23,0.23,0.20,0.11);
		}
	} 
	/**
	 * Checked from the highest level down; level 1 is wide and flat at 0.28 by 0.09, while level 3
	 * widens to 0.56 and shifts x to -0.215.
	 */
	public static ConstructionPositioning getTrainingFieldPositioning(Construction constuction) {
		if (constuction.getTrainingGroundLevel() == 3) {
			return new ConstructionPositioning(-0.215,-0.08,0.56,0.33);
		}
		else if (constuction.getTrainingGroundLevel() == 2) {
			return new ConstructionPositioning(-0.210,-0.08,0.50,0.33);
		}
		else if (constuction.getTrainingGroundLevel() == 1) {
			return new ConstructionPositioning(-0.250,-0.07,0.28,0.09);
		}
		else {
			return new ConstructionPositioning(-0.250,-0.07,0.20,0.11);
		}
	} 
	/**
	 * Takes a plain int rather than a Construction; every result is a 0.05 square, and values
	 * outside 1-8 share the box used for 2, 4 and 7.
	 */
	public static ConstructionPositioning getLanistaPosition(int lanista) {
		if (lanista == 1) {
			return new ConstructionPositioning(-0.0100,-0.1400,0.05,0.05);
		}
		else if (lanista == 2) {
			return new ConstructionPositioning(-0.0000,-0.1300,0.05,0.05);
		}
		else if (lanista == 3) {
			return new ConstructionPositioning(0.0100,-0.1200,0.05,0.05);
		}
		else if (lanista == 4) {
			return new ConstructionPositioning(0.0000,-0.1300,0.05,0.05);
		}
		else if (lanista == 5) {
			return new ConstructionPositioning(0.0200,-0.1050,0.05,0.05);
		}
		else if (lanista == 6) {
			return new ConstructionPositioning(0.0100,-0.1200,0.05,0.05);
		}
		else if (lanista == 7) {
			return new ConstructionPositioning(-0.0000,-0.1300,0.05,0.05);
		}
		else if (lanista == 8) {
			return new ConstructionPositioning(-0.0100,-0.1300,0.05,0.05);
		}
		else {
			return new ConstructionPositioning(-0.0000,-0.1300,0.05,0.05);
		}
	} 
	/**
	 * The context boxes from here on are fixed and depend on no construction level.
	 */
	public static ConstructionPositioning getContextFarmPosition() {
		return new ConstructionPositioning(-0.0500,0.15,0.7,0.38);
	} 
	public static ConstructionPositioning getContextBotegaPosition() {
		return new ConstructionPositioning(-0.0500,-0.15,0.5,0.35);
	} 
	public static ConstructionPositioning getContextPasturePosition() {
		return new ConstructionPositioning(-0.0500,-0.15,0.3,0.2);
	} 
	public static ConstructionPositioning getContextVendorPosition() {
		return new ConstructionPositioning(0.05,0.25,0.1,0.095);
	} 
	public static ConstructionPositioning getContextFruitVendorPosition() {
		return new ConstructionPositioning(0.00,0.2,0.1,0.054);
	} 
	public static ConstructionPositioning getContextBreadVendorPosition() {
		return new ConstructionPositioning(0.12,0.18,0.098,0.1);
	} 
	public static ConstructionPositioning getContextVaseVendorPosition() {
		return new ConstructionPositioning(-0.08,0.25,0.104,0.066);
	} 
	
	public double getX() {
		return x;
	}
	public double getY() {
		return y;
	}
	public double getWidth() {
		return width;
	}
	public double getHeight() {
		return height;
	}
}
