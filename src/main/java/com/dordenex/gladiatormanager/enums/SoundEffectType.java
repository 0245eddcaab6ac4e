package com.dordenex.gladiatormanager.enums;

/**
 * Thirty-one sound effect kinds, with Miss at ordinal 0.
 */
public enum SoundEffectType {
    Miss,
    Shield,
    Armor,
    Blocked,
    Flesh,
    Bite,
    CrowdCheers,
    Knockout,
    Parry,
    Disarmed,
    Death,
    Critical,
    KnockoutBeast,
    Chop,
    Grunt,
    Heal,
    /**
     * None is ordinal 16, not 0, so a zero ordinal means Miss.
     */
    None,
    Tab,
    Back,
    Pop,
    SwitchOn,
    SwitchOff,
    LevelUp,
    Cost,
    Disabled,
    NewWeek,
    Press,
    Thunderclap,
    WhipCrack,
    TransformRoar,
    Forged,
}
