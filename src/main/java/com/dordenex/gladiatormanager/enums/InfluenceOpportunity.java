package com.dordenex.gladiatormanager.enums;

/**
 * Nineteen influence opportunities in declaration order, with ElectedSenator at ordinal 0 and
 * VeilOfNight last at 18.
 */
public enum InfluenceOpportunity {
    ElectedSenator,
    Consul,
    PublicSessions,
    SenatorInfluence,
    Loan,
    BribeGeneral,
    PrincepsSenatus,
    TheOrganizer,
    Imperator,
    Informants,
    OpinionIncrease,
    PowerBegetsPower,
    MarketConnections,
    ClassTraining,
    WeightedTraining,
    ForbiddenContraband,
    Gambler,
    BacchusPatron,
    VeilOfNight,
}
