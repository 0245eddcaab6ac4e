package com.dordenex.gladiatormanager.enums;

/**
 * Seven intrigue actions named in upper case, so valueOf matches only upper-case text.
 */
public enum IntrigueActionType {
    ASSASSINATION,
    POISONING,
    ABDUCTION,
    SABOTAGE,
    STEAL,
    RAID,
    PERSUASION
}
