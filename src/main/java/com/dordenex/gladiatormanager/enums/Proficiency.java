package com.dordenex.gladiatormanager.enums;

/**
 * Five proficiency levels; compareTo follows declaration order, so NONE at 0 ranks below
 * GRANDMASTER at 4.
 */
public enum Proficiency {
    NONE,
    PROFICIENT,
    SPECIALIST,
    MASTER,
    GRANDMASTER
}
