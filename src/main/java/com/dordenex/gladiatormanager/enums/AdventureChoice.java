package com.dordenex.gladiatormanager.enums;

/**
 * Fixed set of adventure choices, covering sword-getting options, tactics, merchant dealings and
 * three sphinx answers, in declaration order from ordinal 0.
 */
public enum AdventureChoice {
    /**
     * Each attribute has a plain and a Risky variant, always declared as an adjacent pair with the
     * plain one first.
     */
    GetSwordWithCunning,
    GetSwordWithCunningRisky,
    GetSwordWithInitiative,
    GetSwordWithInitiativeRisky,
    GetSwordWithStrength,
    GetSwordWithStrengthRisky,
    GetSwordWithHealth,
    GetSwordWithHealthRisky,
    GetSwordWithRandomChance,
    UseFog,
    NightAttack,
    Wait,
    StormDefenses,
    SendScouts,
    Encircle,
    SplitForces,
    RobMerchant,
    StealMerchant,
    PayMerchant,
    SphinxAnswerMan,
    SphinxAnswerTree,
    SphinxAnswerCaterpillar
}
