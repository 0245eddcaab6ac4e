package com.dordenex.gladiatormanager.enums;

/**
 * Twenty-seven augment kinds, with related variants such as the four Elephant and five DarkBlade
 * constants declared next to each other.
 */
public enum AugmentType {
    Solar,
    Lunar,
    Bloody,
    Vulcan,
    Reinforced,
    Fortified,
    Blessed,
    Precision,
    BrokenTimeWarp,
    TimeWarped,
    Sponsored,
    StrongElephant,
    FastElephant,
    SmartElephant,
    ToughElephant,
    Broken,
    Petrified,
    Glowing,
    Cracked,
    Hatching,
    /**
     * The five DarkBlade states occupy ordinals 20 to 24 in this order.
     */
    DarkBladeBloody,
    DarkBladeSated,
    DarkBladeNeutral,
    DarkBladeHungry,
    DarkBladeStarving,
    Barded,
    Prophecy,
}
