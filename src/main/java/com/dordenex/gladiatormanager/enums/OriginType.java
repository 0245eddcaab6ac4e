package com.dordenex.gladiatormanager.enums;

/**
 * Nine origin kinds, from Gaul at ordinal 0 to Parthian at 8.
 */
public enum OriginType {
    Gaul,
    Roman,
    Greek,
    Iberian,
    Punic,
    Thracian,
    Briton,
    Egyptian,
    Parthian
}
