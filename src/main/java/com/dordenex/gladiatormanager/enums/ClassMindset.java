package com.dordenex.gladiatormanager.enums;

/**
 * Three class mindsets, from PrioExp at ordinal 0 to AlwaysClass at 2.
 */
public enum ClassMindset {
    PrioExp,
    Normal,
    AlwaysClass
}
