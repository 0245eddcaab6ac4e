package com.dordenex.gladiatormanager.enums;

/**
 * Thirty status effects named in upper case with NONE at ordinal 0; valueOf needs the exact name,
 * for example FEEL_NO_PAIN.
 */
public enum StatusEffect {
    NONE,
    BLINDED,
    STUNNED,
    PARRY,
    WARCRY,
    FRIGHTENED,
    DEFLECT,
    BLOCK,
    EVADING,
    ENRAGED,
    PUMPED,
    DISARM,
    ENSNARED,
    FEEL_NO_PAIN,
    INSPIRED,
    /**
     * The three SUNDERED effects sit apart, at ordinals 15, 20 and 29.
     */
    ARMOR_SUNDERED,
    DEMORALIZED,
    CALTROPS_THROWN,
    TRANCE,
    INDOMITABLE,
    SHIELD_SUNDERED,
    BLEEDING,
    DAZED,
    TWO_HEADS,
    THREE_HEADS,
    WEREWOLF,
    TIME_CURSE,
    DUEL,
    CHAINED,
    HELMET_SUNDERED,
}
