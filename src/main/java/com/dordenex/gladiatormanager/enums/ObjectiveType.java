package com.dordenex.gladiatormanager.enums;

/**
 * Twenty-five objective kinds; numeric suffixes are part of the names, so Guidance1 is ordinal 0
 * and Pythia4 is ordinal 23.
 */
public enum ObjectiveType {
    Guidance1,
    Guidance2,
    Guidance3,
    Guidance4,
    Guidance5,
    Guidance6,
    ExpandLudus,
    RecruitSpy,
    WheredoesItHurt,
    Imperator,
    Security,
    Poison,
    MountUp,
    Ascension,
    Organize,
    Thievery,
    BeastNaming,
    ExertInfluence,
    Pythia1,
    Pythia1Alt,
    Pythia2,
    Pythia3,
    /**
     * GodsChosen sits between Pythia3 and Pythia4, so the Pythia ordinals are not contiguous.
     */
    GodsChosen,
    Pythia4,
    TrainLoanedGladiator
}
