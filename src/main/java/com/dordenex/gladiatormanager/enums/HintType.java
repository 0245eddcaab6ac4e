package com.dordenex.gladiatormanager.enums;

/**
 * Twelve hint kinds; only the first four names end in Hint, so the other eight lack that suffix.
 */
public enum HintType {
    InitiativeReachHint,
    SpiesUsageHint,
    TechniqueAttributeHint,
    DefendRebelsHint,
    GladiatorsMortal,
    Roguelite,
    LowOpinion,
    RandomEvents,
    AvoidBattles,
    TechniqueCooldowns,
    BeastTreats,
    AgeStatExplanation,
}
