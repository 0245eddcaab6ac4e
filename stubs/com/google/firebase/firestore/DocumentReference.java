/*
 * In-memory stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served
 * and the game's server is not rebuilt). Only the calls FirebaseRepository makes are provided.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One document of the process-wide store. Writes take effect at once (later reads see them) and
 * return a completed task; listeners added to that task, like snapshot listeners, run on the main
 * thread afterwards.
 */
public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String parentPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String parentPath, String id) {
        // Any slash is rejected here, while real Firestore also accepts a nested path with an odd
        // number of segments.
        if (id == null || id.isEmpty() || id.contains("/")) throw new IllegalArgumentException("Invalid document id: " + id);
        this.firestore = firestore;
        this.parentPath = parentPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return parentPath + "/" + id;
    }

    String getParentPath() {
        return parentPath;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.checkPath(getPath() + "/" + collectionPath, true));
    }

    /** Replaces the whole document, creating it when missing. */
    public Task<Void> set(Object data) {
        firestore.write(this, firestore.toDocument(data));
        // Completed at once; real Firestore completes it when the server acknowledges the write.
        return Tasks.forResult(null);
    }

    /**
     * Changes the named fields (dotted names reach into nested objects) and keeps the others. Fails
     * with NOT_FOUND when the document does not exist.
     */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) throw new IllegalArgumentException("Missing value in call to update(): fields and values must come in pairs");
        synchronized (firestore) {
            JsonObject document = firestore.read(parentPath, id);
            if (document == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + getPath(), FirebaseFirestoreException.Code.NOT_FOUND));
            }
            setField(document, field, firestore.toValue(value));
            for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
                if (!(moreFieldsAndValues[i] instanceof String)) throw new IllegalArgumentException("Field names passed to update() must be strings");
                setField(document, (String) moreFieldsAndValues[i], firestore.toValue(moreFieldsAndValues[i + 1]));
            }
            firestore.write(this, document);
        }
        return Tasks.forResult(null);
    }

    /** Removes the document; deleting a missing document is not an error. */
    public Task<Void> delete() {
        firestore.write(this, null);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(firestore, this, firestore.read(parentPath, id)));
    }

    /**
     * The listener first receives the current state, then one event per change of this document
     * (set, update or delete), until the registration is removed.
     */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(this, listener);
    }

    private static void setField(JsonObject document, String fieldPath, JsonElement value) {
        if (fieldPath == null || fieldPath.isEmpty()) throw new IllegalArgumentException("Invalid field path: " + fieldPath);
        String[] names = fieldPath.split("\\.", -1);
        JsonObject target = document;
        for (int i = 0; i < names.length - 1; i++) {
            JsonElement child = target.get(names[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                target.add(names[i], child);
            }
            target = child.getAsJsonObject();
        }
        target.add(names[names.length - 1], value);
    }
}
