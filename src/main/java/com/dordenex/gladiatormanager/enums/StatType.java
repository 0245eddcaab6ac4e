/*
 * Six stat kinds as plain constants, with None at ordinal zero.
 */
package com.dordenex.gladiatormanager.enums;

public enum StatType {
    None,
    Strength,
    Initiative,
    Cunning,
    Health,
    Loyalty
}
