/*
 * In-memory stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served
 * and the game's server is not rebuilt). Only the calls FirebaseRepository makes are provided.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * A collection (or a sub-collection under a document). As a query it returns all of its documents.
 */
public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath, documentPath);
    }

    /** Stores the data under a new 20-character id and answers with the new document. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference reference = new DocumentReference(firestore, collectionPath, firestore.newAutoId());
        reference.set(data);
        // Already complete here; real Firestore completes it on server acknowledgement.
        return Tasks.forResult(reference);
    }
}
