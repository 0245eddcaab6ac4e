package com.dordenex.gladiatormanager.enums;

/**
 * Ordinals matter: InjuryFactory rolls values()[1..5], from FleshWound up to Dead in rising
 * severity. Ill is last, outside the rolled range.
 */
public enum InjuryType {
    UnInjured,
    FleshWound,
    BrokenBones,
    SeverelyWounded,
    MultipleInjuries,
    Dead,
    /**
     * Kept last. A constant inserted before Dead would shift the rolled range of ordinals 1 to 5.
     */
    Ill
}
