package com.dordenex.gladiatormanager.enums;

/**
 * Four adventure result kinds, with ordinals from Battle at 0 to Text at 3.
 */
public enum AdventureResult {
    Battle,
    Choice,
    ChoiceBattle,
    Text,
}
