package com.dordenex.gladiatormanager.enums;

/**
 * Fifteen delayed-result outcomes; the Beggar outcomes are not contiguous but sit at ordinals 0 to
 * 6, except NothingHappens at 3, and again at 13.
 */
public enum DelayedResultOutcome {
    BeggarKills,
    BeggarSteals,
    BeggarSpies,
    NothingHappens,
    BeggarStaysLongLeaves,
    BeggarPaysBack,
    BeggarPaysBackBig,
    EmptyPromises,
    Spying,
    YoungMiningSlaves,
    CourtBattle,
    PlaguePreparations,
    PlagueNoPreparations,
    BeggarGivesArtefact,
    SpyingFailed
}
