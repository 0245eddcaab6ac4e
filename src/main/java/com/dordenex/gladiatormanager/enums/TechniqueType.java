package com.dordenex.gladiatormanager.enums;

/**
 * Thirty-three technique kinds; the blank lines only group the source, and ordinals keep counting
 * through them.
 */
public enum TechniqueType {
    Charge,
    Decimate,
    Smash,
    ThrowSand,
    Kick,
    Gouge,
    Parry,
    Headbutt,
    Execute,
    Feint,
    Warcry,
    Cleave,
    Lunge,
    StrikeAndRoll,
    CheapShot,
    Rally,
    Maul,

    /**
     * Swipe continues at ordinal 17, right after Maul at 16.
     */
    Swipe,
    Disarm,
    Rampage,
    Pounce,
    SneakAttack,
    Sunder,
    HailOfArrows,

    /**
     * Impale follows HailOfArrows as ordinal 24.
     */
    Impale,
    Fireball,
    Hurricane,
    Uppercut,
    ThunderStrike,
    ThunderStrikeSplash,
    ShieldBash,
    SpiritDrain,
    Bite,
}
