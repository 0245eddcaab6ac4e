/*
 * Fixed set of 21 action kinds, with ordinal() running in declaration order from None at 0 to
 * Injury at 20.
 */
package com.dordenex.gladiatormanager.enums;

public enum ActionType {
    None,
    Attack,
    Block,
    Knockout,
    Death,
    Incapacitated,
    Hidden,
    Poison,
    Heal,
    Yield,
    Caltrop,
    Parry,
    Victory,
    Execution,
    Bleed,
    ShortAttack,
    Splash,
    SpawnHead,
    TransformWerewolf,
    Entrance,
    Injury
}
