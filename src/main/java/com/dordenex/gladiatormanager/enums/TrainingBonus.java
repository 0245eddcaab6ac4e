package com.dordenex.gladiatormanager.enums;

/**
 * Four training bonuses, with None at ordinal 0 ahead of three named bonuses.
 */
public enum TrainingBonus {
    None,
    BestiariiTraining,
    SpartanTraining,
    WeaponsTraining
}
