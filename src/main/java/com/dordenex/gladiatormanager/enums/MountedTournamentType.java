package com.dordenex.gladiatormanager.enums;

/**
 * Four mounted-tournament modes; None takes ordinal 0 and OpeningOnly ordinal 3.
 */
public enum MountedTournamentType {
    None,
    Full,
    FinalOnly,
    OpeningOnly,
}
