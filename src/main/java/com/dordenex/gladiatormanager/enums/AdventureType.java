package com.dordenex.gladiatormanager.enums;

/**
 * Two adventure kinds, with Adventure at ordinal 0 and Expedition at 1.
 */
public enum AdventureType {
    Adventure,
    Expedition
}
