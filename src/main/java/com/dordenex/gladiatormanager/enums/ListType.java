package com.dordenex.gladiatormanager.enums;

/**
 * Thirteen list kinds named in upper case, from DOCTORE at ordinal 0 to FORGE at 12.
 */
public enum ListType {
    DOCTORE,
    MARKET,
    OVERVIEW,
    TOURNAMENT,
    GLANCE,
    INTRIGUE,
    TRAINING,
    EVENTS,
    EVENTCHAMPIONS,
    EXPEDITION,
    EVENTROGUE,
    ARMORYSMALL,
    FORGE
}
