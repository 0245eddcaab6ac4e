package com.dordenex.gladiatormanager.enums;

/**
 * A single law kind, PublicFunding, so values() has length one.
 */
public enum LawType {
    PublicFunding,
}
