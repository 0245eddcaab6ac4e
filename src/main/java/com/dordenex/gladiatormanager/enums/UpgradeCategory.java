/*
 * Five upgrade categories as plain constants, with General at ordinal zero.
 */
package com.dordenex.gladiatormanager.enums;

public enum UpgradeCategory {
    General,
    Gladiator,
    Equipment,
    Buildings,
    Events
}
