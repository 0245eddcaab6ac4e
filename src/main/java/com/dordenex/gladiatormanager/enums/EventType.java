package com.dordenex.gladiatormanager.enums;

/**
 * Two event kinds, with Tournament at ordinal 0 and Decision at 1.
 */
public enum EventType {
    Tournament,
    Decision,
}
