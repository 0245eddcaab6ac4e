/*
 * In-memory stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served
 * and the game's server is not rebuilt). Only the calls FirebaseRepository makes are provided.
 */
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

/**
 * A document as it was when read. toObject builds a new object on every call.
 */
public class DocumentSnapshot {

    private final FirebaseFirestore firestore;
    private final DocumentReference reference;
    private final JsonObject data;

    DocumentSnapshot(FirebaseFirestore firestore, DocumentReference reference, JsonObject data) {
        this.firestore = firestore;
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public boolean exists() {
        return data != null;
    }

    /** The document as an object of the given class, or null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : firestore.toObject(data, valueType);
    }
}
