package com.dordenex.gladiatormanager.enums;

/**
 * Two technique list kinds, with EQUIPPABLELIST at ordinal 0 and LEARNABLELIST at 1.
 */
public enum TechniqueListType {
    EQUIPPABLELIST,
    LEARNABLELIST
}
