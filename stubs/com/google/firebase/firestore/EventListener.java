/*
 * In-memory stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served
 * and the game's server is not rebuilt). Only the calls FirebaseRepository makes are provided.
 */
package com.google.firebase.firestore;

/**
 * Receives snapshot events on the main thread. Exactly one of value and error is non-null.
 */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
