package com.dordenex.gladiatormanager.enums;

/**
 * Nineteen story actors; the Player variants are spread over ordinals 6 to 9, 13 and 18 rather
 * than grouped.
 */
public enum StoryActor {
    Solonius,
    Batiatus,
    Vettius,
    Caesar,
    Decimus,
    Spartacus,
    PlayerRomanFemale,
    PlayerRomanMale,
    PlayerCelticMale,
    PlayerPunicMale,
    Veteran,
    Unknown,
    Magnus,
    PlayerGreekMale,
    Pythia,
    Hector,
    Hag,
    Messenger,
    PlayerEgyptianFemale,
}
