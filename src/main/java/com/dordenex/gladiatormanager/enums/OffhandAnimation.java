package com.dordenex.gladiatormanager.enums;

/**
 * Three offhand animation kinds, with Shield at ordinal 0, Weapon at 1 and Net at 2.
 */
public enum OffhandAnimation {
    Shield,
    Weapon,
    Net
}
