package com.dordenex.gladiatormanager.enums;

/**
 * Ten class kinds, with None at ordinal 0 ahead of nine named classes.
 */
public enum ClassType {
    None,
    Retiarius,
    Beast,
    Murmillo,
    Hoplomachus,
    Barbarus,
    Sagittarius,
    Cestarius,
    Lorarius,
    Dimachaerus
}
