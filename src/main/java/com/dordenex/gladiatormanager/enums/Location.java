package com.dordenex.gladiatormanager.enums;

/**
 * Three locations, with Capua at ordinal 0, Ariminum at 1 and Rome at 2.
 */
public enum Location {
    Capua,
    Ariminum,
    Rome
}
