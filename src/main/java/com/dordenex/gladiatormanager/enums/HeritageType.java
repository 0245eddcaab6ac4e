package com.dordenex.gladiatormanager.enums;

/**
 * Five heritage kinds, from Roman at ordinal 0 to Greek at 4.
 */
public enum HeritageType {
    Roman,
    Punic,
    Celtic,
    Egyptian,
    Greek,
}
