package com.dordenex.gladiatormanager.enums;

/**
 * Two product identifiers in lower case; name() returns them exactly as written, for example
 * gems_small.
 */
public enum Product {
    gems_small,
    gems_large,
}
