/*
 * In-memory stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served
 * and the game's server is not rebuilt). Only the calls FirebaseRepository makes are provided.
 */
package com.google.firebase.firestore;

/**
 * Handle of one snapshot listener. After remove() the listener receives no further events, including
 * events already queued for the main thread.
 */
public interface ListenerRegistration {
    void remove();
}
