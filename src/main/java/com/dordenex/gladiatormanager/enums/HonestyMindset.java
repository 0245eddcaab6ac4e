package com.dordenex.gladiatormanager.enums;

/**
 * Four honesty levels, from Honest at ordinal 0 to Treacherous at 3.
 */
public enum HonestyMindset {
    Honest,
    Neutral,
    Dishonest,
    Treacherous
}
