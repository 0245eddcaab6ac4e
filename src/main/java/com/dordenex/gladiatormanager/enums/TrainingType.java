package com.dordenex.gladiatormanager.enums;

/**
 * Four training kinds, from Light at ordinal 0 to Technique at 3.
 */
public enum TrainingType {
    Light,
    Standard,
    Intense,
    Technique,
}
