package com.dordenex.gladiatormanager.enums;

/**
 * Seventeen building kinds, with ordinals in declaration order.
 */
public enum ConstructionType {
    Residence,
    TrainingField,
    Temple,
    Stables,
    Blacksmith,
    Medicus,
    Mine,
    Shrine,
    Wall,
    Library,
    Aqueduct,
    Workshop,
    AriminiumCamp,
    Tavern,

    /**
     * The blank line above only groups the source, so RomeMansion directly follows Tavern as
     * ordinal 14.
     */
    RomeMansion,
    GuardTower,
    BathHouse
}
