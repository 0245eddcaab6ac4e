/*
 * In-memory stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served
 * and the game's server is not rebuilt). Only the calls FirebaseRepository makes are provided.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents a query matched, in the query's order.
 */
public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public int size() {
        return documents.size();
    }

    /** One new object per document, in order. */
    public <T> List<T> toObjects(Class<T> valueType) {
        List<T> objects = new ArrayList<>();
        for (DocumentSnapshot document : documents) objects.add(document.toObject(valueType));
        return objects;
    }
}
