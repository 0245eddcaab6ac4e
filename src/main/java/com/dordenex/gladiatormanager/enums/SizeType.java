package com.dordenex.gladiatormanager.enums;

/**
 * Five size kinds; Large is declared last, so its ordinal of 4 is higher than Titanic's 3.
 */
public enum SizeType {
    Normal,
    Increased,
    Huge,
    Titanic,
    Large,
}
