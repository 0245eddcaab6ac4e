package com.dordenex.gladiatormanager.enums;

/**
 * Five instruction kinds, with Default at ordinal 0 ahead of four others.
 */
public enum InstructionType {
    Default,
    AllOut,
    Throw,
    Kill,
    Care,
}
