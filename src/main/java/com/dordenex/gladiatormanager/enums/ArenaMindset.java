package com.dordenex.gladiatormanager.enums;

/**
 * Four arena mindsets, from Balanced at ordinal 0 to Crazy at 3.
 */
public enum ArenaMindset {
    Balanced,
    RiskTaker,
    Conservative,
    Crazy
}
