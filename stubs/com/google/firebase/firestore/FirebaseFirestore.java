/*
 * In-memory stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served
 * and the game's server is not rebuilt). Only the calls FirebaseRepository makes are provided.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * One store for the whole process. Every document is kept as a Gson JsonObject made from the object
 * written, so reads hand out fresh copies and later changes to a written object never reach the
 * store. Nulls are kept as explicit null fields, enums become their names and Dates become epoch
 * milliseconds, so filters and orderings compare them like any other number or string.
 * Collections and sub-collections are independent of each other: deleting a document leaves its
 * sub-collections in place. Snapshot listeners and task listeners run on the main thread, after the
 * call that caused them has returned.
 */
public class FirebaseFirestore {

    private static final String AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int AUTO_ID_LENGTH = 20;

    private static FirebaseFirestore instance;

    private final Gson gson;
    // collection path -> (document id -> document), in the order the documents were created
    private final Map<String, LinkedHashMap<String, JsonObject>> collections = new HashMap<>();
    // document path -> listeners registered on that document
    private final Map<String, List<SnapshotRegistration>> listeners = new HashMap<>();
    private final Random random = new Random();
    private Handler mainHandler;

    private FirebaseFirestore() {
        gson = new GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
                .create();
    }

    /**
     * Needs no initialized FirebaseApp here, while the real client's getInstance throws
     * IllegalStateException without one.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkPath(collectionPath, true));
    }

    /**
     * Checks a slash-separated path: no empty segment, an odd number of segments for a collection and
     * an even number for a document.
     */
    static String checkPath(String path, boolean collection) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("Path must be a non-empty string");
        String[] segments = path.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) throw new IllegalArgumentException("Invalid path (" + path + "): it must not contain an empty segment");
        }
        if (collection && segments.length % 2 == 0) throw new IllegalArgumentException("Invalid collection path (" + path + "): it has an even number of segments");
        if (!collection && segments.length % 2 == 1) throw new IllegalArgumentException("Invalid document path (" + path + "): it has an odd number of segments");
        return path;
    }

    // ---- conversions ----

    JsonObject toDocument(Object data) {
        if (data == null) throw new NullPointerException("Provided data must not be null.");
        // Gson maps declared fields, private ones too, and ignores @PropertyName and @Exclude,
        // while the real client maps public getters, setters and fields.
        JsonElement tree = gson.toJsonTree(data);
        if (!tree.isJsonObject()) throw new IllegalArgumentException("Document data must be an object, not " + data.getClass().getName());
        return tree.getAsJsonObject();
    }

    JsonElement toValue(Object value) {
        return value == null ? JsonNull.INSTANCE : gson.toJsonTree(value);
    }

    <T> T toObject(JsonObject document, Class<T> valueType) {
        return gson.fromJson(document.deepCopy(), valueType);
    }

    synchronized String newAutoId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < AUTO_ID_LENGTH; i++) id.append(AUTO_ID_CHARS.charAt(random.nextInt(AUTO_ID_CHARS.length())));
        return id.toString();
    }

    // ---- store ----

    /** A copy of the stored document, or null when there is none. */
    synchronized JsonObject read(String collectionPath, String id) {
        LinkedHashMap<String, JsonObject> documents = collections.get(collectionPath);
        JsonObject document = documents == null ? null : documents.get(id);
        return document == null ? null : document.deepCopy();
    }

    /** Copies of every document of one collection, keyed by id, in creation order. */
    synchronized LinkedHashMap<String, JsonObject> readAll(String collectionPath) {
        LinkedHashMap<String, JsonObject> copy = new LinkedHashMap<>();
        LinkedHashMap<String, JsonObject> documents = collections.get(collectionPath);
        if (documents != null) {
            for (Map.Entry<String, JsonObject> entry : documents.entrySet()) copy.put(entry.getKey(), entry.getValue().deepCopy());
        }
        return copy;
    }

    /**
     * Stores (or with null removes) a document and tells its listeners when the content changed. A
     * write that leaves the document as it was raises no event, as with the real client.
     */
    synchronized void write(DocumentReference reference, JsonObject document) {
        LinkedHashMap<String, JsonObject> documents = collections.get(reference.getParentPath());
        JsonObject previous = documents == null ? null : documents.get(reference.getId());
        if (document == null) {
            if (documents != null) documents.remove(reference.getId());
        } else {
            if (documents == null) {
                documents = new LinkedHashMap<>();
                collections.put(reference.getParentPath(), documents);
            }
            documents.put(reference.getId(), document.deepCopy());
        }
        boolean changed = previous == null ? document != null : !previous.equals(document);
        if (changed) notifyListeners(reference, document);
    }

    synchronized ListenerRegistration listen(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
        if (listener == null) throw new NullPointerException("Provided EventListener must not be null.");
        SnapshotRegistration registration = new SnapshotRegistration(reference.getPath(), listener);
        List<SnapshotRegistration> registrations = listeners.get(reference.getPath());
        if (registrations == null) {
            registrations = new ArrayList<>();
            listeners.put(reference.getPath(), registrations);
        }
        registrations.add(registration);
        // The first event carries the document as it is now, missing or not.
        deliver(registration, new DocumentSnapshot(this, reference, read(reference.getParentPath(), reference.getId())));
        return registration;
    }

    private void notifyListeners(DocumentReference reference, JsonObject document) {
        List<SnapshotRegistration> registrations = listeners.get(reference.getPath());
        if (registrations == null || registrations.isEmpty()) return;
        DocumentSnapshot snapshot = new DocumentSnapshot(this, reference, document == null ? null : document.deepCopy());
        for (SnapshotRegistration registration : new ArrayList<>(registrations)) deliver(registration, snapshot);
    }

    private void deliver(SnapshotRegistration registration, DocumentSnapshot snapshot) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        // Only value events are ever sent, while the real client may also pass an error.
        mainHandler.post(() -> {
            // A listener removed after the event was queued gets nothing more.
            if (!registration.removed) registration.listener.onEvent(snapshot, null);
        });
    }

    private synchronized void unregister(SnapshotRegistration registration) {
        List<SnapshotRegistration> registrations = listeners.get(registration.path);
        if (registrations != null) {
            registrations.remove(registration);
            if (registrations.isEmpty()) listeners.remove(registration.path);
        }
    }

    private class SnapshotRegistration implements ListenerRegistration {
        final String path;
        final EventListener<DocumentSnapshot> listener;
        volatile boolean removed;

        SnapshotRegistration(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        @Override
        public void remove() {
            removed = true;
            unregister(this);
        }
    }
}
