/*
 * Names the battle indications: None means no indication, and the rest are events such as
 * Critical, Poison or Parry.
 */
package com.dordenex.gladiatormanager.common;

public enum BattleIndicationType {
    None,
    Critical,
    Miss,
    Poison,
    Heal,
    Injury,
    Stunned,
    Blinded,
    Ensnared,
    Parry,
    Block,
    Sundered,
    Protected,
    Disarmed,
    Frightened,
    Inspired,
    Demoralized,
    Shoryuken,
    Splash,
    WarCry
}
