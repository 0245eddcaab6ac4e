package com.dordenex.gladiatormanager.enums;

/**
 * Eighteen tournament kinds in declaration order, from Normal at ordinal 0 to Rookie at 17.
 */
public enum TournamentType {
    Normal,
    Triumph,
    Hippodrome,
    Challenge,
    Final,
    Invader,
    Mars,
    Gigantus,
    Tutorial,
    Poseidon,
    League,
    Ascension,
    Junior,
    Prophecy,
    Troy,
    Hyperion,
    Pankration,
    Rookie,
}
