package com.dordenex.gladiatormanager.enums;

/**
 * Five defeat reasons, from DebtPileUp at ordinal 0 to SlaveAttack at 4.
 */
public enum DefeatReason {
    DebtPileUp,
    SlaveBetrayal,
    Surrender,
    Raid,
    SlaveAttack
}
