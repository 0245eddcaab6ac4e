package com.dordenex.gladiatormanager.enums;

/**
 * Nine preference kinds, with None at ordinal 0 ahead of eight named preferences.
 */
public enum GladiatorPreference {
    None,
    Strong,
    Quick,
    Cunning,
    Tough,
    Talented,
    Established,
    Cheap,
    Mythic,
}
