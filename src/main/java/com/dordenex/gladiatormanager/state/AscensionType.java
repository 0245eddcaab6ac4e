/*
 * Seventeen ascension values starting with Mortal. Declaration order fixes each value's ordinal
 * and the order of values().
 */
package com.dordenex.gladiatormanager.state;

public enum AscensionType {
    Mortal,
    SaturnWealth,
    VulcanSmith,
    SolProwess,
    NeptuneWrath,
    MinervaWisdom,
    VenusLove,
    HuntOfDiana,
    PlutoDeath,
    JupiterJudgement,
    VitalityOfJuno,
    ViolenceOfMars,
    ApolloProphecy,
    CreationOfGaia,
    HeightOfHyperion,
    DepthsOfTartarus,
    ReapingOfCronus
}
