package com.dordenex.gladiatormanager.enums;

/**
 * Fifteen page kinds in declaration order, from Main at ordinal 0 to Loyalty at 14.
 */
public enum PageEnum {
    Main,
    Quickstart,
    TipsNTricks,
    Ludus,
    Gladiator,
    Strength,
    Initiative,
    Cunning,
    Health,
    Estate,
    Slaves,
    Ascension,
    Heritage,
    GladiatorClass,
    Loyalty
}
