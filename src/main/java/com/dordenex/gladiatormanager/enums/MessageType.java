/*
 * Enumerates two message kinds: a gladiator transfer and tournament results.
 */
package com.dordenex.gladiatormanager.enums;

public enum MessageType {

    GladiatorTransfer,
    TournamentResults
}
