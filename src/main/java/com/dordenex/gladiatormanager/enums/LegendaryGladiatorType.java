package com.dordenex.gladiatormanager.enums;

/**
 * Thirty legendary gladiator kinds, from Spiculus at ordinal 0 to Flamma at 29.
 */
public enum LegendaryGladiatorType {
    Spiculus,
    ChampionOfMars,
    Spartacus,
    Oenomaus,
    Maximus,
    BeastMaster,
    Gwyn,
    Crixus,
    Theokoles,
    ChosenOfSaturn,
    ChosenOfVulcan,
    ChosenOfNeptune,
    Custom,
    Gannicus,
    Jove,
    ChosenOfMars,
    Gigantus,
    Sagittarius,
    /**
     * None is ordinal 18, not 0, so a zero ordinal means Spiculus.
     */
    None,
    Neokoros,
    Agiad,
    Hector,
    Icarus,
    Melankomas,
    MyrmexChampion,
    Tetraites,
    Carpophorus,
    Draugluin,
    Perseus,
    Flamma,
}
