/*
 * Holds a trophy's arena name, type and placement; the constructor sets them once and the getters
 * read them back.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.enums.TrophyType;

public class Trophy {
	public Trophy(String arenaName, TrophyType trophyType, int place)
	{
	this.name = arenaName;
	this.trophyType = trophyType;
	this.place = place;
	}
	
	private final TrophyType trophyType;
	private final String name;
	private final int place;
	
	public TrophyType getTrophyType()
	{
		return trophyType;
	}

public int getTrophyPlacement()
{
return place;	
}
public String getName()
{
return name;	
}
	

}
