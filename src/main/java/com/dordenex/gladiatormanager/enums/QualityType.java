package com.dordenex.gladiatormanager.enums;

/**
 * Six quality levels; compareTo ranks Shoddy at ordinal 0 lowest and Legendary at 5 highest.
 */
public enum QualityType {
    Shoddy,
    Old,
    Regular,
    Quality,
    MasterCrafted,
    Legendary
}
