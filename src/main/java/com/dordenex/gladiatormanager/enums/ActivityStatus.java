package com.dordenex.gladiatormanager.enums;

/**
 * Four activity states; the side comments match each constant's ordinal(), and they stay true only
 * while the order is unchanged.
 */
public enum ActivityStatus {
    Ready,          // 0
    Intrigue,       // 1
    Competing,      // 2
    Doctore         // 3
}
