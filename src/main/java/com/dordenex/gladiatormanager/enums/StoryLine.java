package com.dordenex.gladiatormanager.enums;

/**
 * Nineteen story lines, from SoloniusThrow at ordinal 0 to TakingACloserLook at 18.
 */
public enum StoryLine {
    SoloniusThrow,
    LoanRequest,
    MurderPlot,
    CarthaginianArtifact,
    MacedonianRebels,
    SpartacusEscape,
    HannibalSandals,
    BowOfApollo,
    PythiaVisions,
    SpartacusBounty,
    GodsChosen,
    TombOfThePharaoh,
    RestorationOfTroy,
    MysteriousHag,
    LudusPact,

    /**
     * The blank line above only groups the source, so TrainGladiator continues at ordinal 15.
     */
    TrainGladiator,
    GraveRobbing,
    MansionForSale,
    TakingACloserLook,
}
