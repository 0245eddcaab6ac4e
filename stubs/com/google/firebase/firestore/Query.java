/*
 * In-memory stand-in for the Firestore client (com.google.firebase:firebase-firestore is not served
 * and the game's server is not rebuilt). Only the calls FirebaseRepository makes are provided.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An immutable query over one collection: every where call and orderBy returns a new query.
 * Filters are ANDed. Equality with null matches fields stored as null; whereIn matches any of up to
 * 30 values; at most one field may carry a range filter, and the first ordering must then be on that
 * field (it is added when no ordering is given). Values compare as the store keeps them: numbers
 * numerically, strings by character, and across kinds null < boolean < number < string. Ordering by a
 * field leaves out documents without that field; ties are broken by document id. The limit is applied
 * after sorting.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    private static final int MAX_IN_VALUES = 30;

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        return withFilter(new Filter(checkField(field), FilterKind.EQUAL, firestore.toValue(value), null));
    }

    public Query whereIn(String field, List<? extends Object> values) {
        if (values == null || values.isEmpty()) throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
        if (values.size() > MAX_IN_VALUES) throw new IllegalArgumentException("Invalid Query. 'in' filters support a maximum of " + MAX_IN_VALUES + " elements in the value array.");
        List<JsonElement> converted = new ArrayList<>();
        for (Object value : values) converted.add(firestore.toValue(value));
        return withFilter(new Filter(checkField(field), FilterKind.IN, null, converted));
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        if (value == null) throw new IllegalArgumentException("Invalid Query. Null only supports 'whereEqualTo' comparisons.");
        checkField(field);
        for (Filter filter : filters) {
            if (filter.kind == FilterKind.AT_LEAST && !filter.field.equals(field)) {
                throw new IllegalArgumentException("Invalid Query. All where filters with an inequality must be on the same field. But you have inequality filters on '" + filter.field + "' and '" + field + "'");
            }
        }
        if (!orders.isEmpty() && !orders.get(0).field.equals(field)) throw firstOrderMismatch(field, orders.get(0).field);
        return withFilter(new Filter(field, FilterKind.AT_LEAST, firestore.toValue(value), null));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        checkField(field);
        if (orders.isEmpty()) {
            String rangeField = rangeField();
            if (rangeField != null && !rangeField.equals(field)) throw firstOrderMismatch(rangeField, field);
        }
        List<Order> newOrders = new ArrayList<>(orders);
        newOrders.add(new Order(field, direction == null ? Direction.ASCENDING : direction));
        return new Query(firestore, collectionPath, filters, newOrders, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(firestore, collectionPath, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        LinkedHashMap<String, JsonObject> documents = firestore.readAll(collectionPath);
        List<Order> effectiveOrders = new ArrayList<>(orders);
        String rangeField = rangeField();
        if (effectiveOrders.isEmpty() && rangeField != null) effectiveOrders.add(new Order(rangeField, Direction.ASCENDING));

        List<Map.Entry<String, JsonObject>> matched = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : documents.entrySet()) {
            if (matches(entry.getValue(), effectiveOrders)) matched.add(entry);
        }
        Direction idDirection = effectiveOrders.isEmpty() ? Direction.ASCENDING : effectiveOrders.get(effectiveOrders.size() - 1).direction;
        Collections.sort(matched, (a, b) -> {
            for (Order order : effectiveOrders) {
                int result = compareValues(field(a.getValue(), order.field), field(b.getValue(), order.field));
                if (result != 0) return order.direction == Direction.DESCENDING ? -result : result;
            }
            int result = a.getKey().compareTo(b.getKey());
            return idDirection == Direction.DESCENDING ? -result : result;
        });

        List<DocumentSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : matched) {
            if (limit >= 0 && snapshots.size() >= limit) break;
            snapshots.add(new DocumentSnapshot(firestore, new DocumentReference(firestore, collectionPath, entry.getKey()), entry.getValue()));
        }
        // Unlike the real client, which completes this task later from its cache or the server,
        // the stub returns a task that already holds the result and has no failure path.
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }

    private boolean matches(JsonObject document, List<Order> effectiveOrders) {
        for (Order order : effectiveOrders) {
            if (field(document, order.field) == null) return false;
        }
        for (Filter filter : filters) {
            JsonElement value = field(document, filter.field);
            if (value == null) return false;
            switch (filter.kind) {
                case EQUAL:
                    if (!equalValues(value, filter.value)) return false;
                    break;
                case IN:
                    boolean any = false;
                    for (JsonElement candidate : filter.values) {
                        if (equalValues(value, candidate)) {
                            any = true;
                            break;
                        }
                    }
                    if (!any) return false;
                    break;
                case AT_LEAST:
                    // A range only matches values of the same kind as its bound.
                    if (kindRank(value) != kindRank(filter.value) || compareValues(value, filter.value) < 0) return false;
                    break;
            }
        }
        return true;
    }

    private Query withFilter(Filter filter) {
        List<Filter> newFilters = new ArrayList<>(filters);
        newFilters.add(filter);
        return new Query(firestore, collectionPath, newFilters, orders, limit);
    }

    private String rangeField() {
        for (Filter filter : filters) {
            if (filter.kind == FilterKind.AT_LEAST) return filter.field;
        }
        return null;
    }

    private static IllegalArgumentException firstOrderMismatch(String rangeField, String orderField) {
        return new IllegalArgumentException("Invalid query. You have an inequality where filter on field '" + rangeField
                + "' and so you must also have '" + rangeField + "' as your first orderBy() field, but your first orderBy() is currently on field '" + orderField + "' instead.");
    }

    private static String checkField(String field) {
        // The real client also rejects field strings that contain any of ~ * / [ ] and asks for
        // FieldPath.of() instead; this stub accepts such names and splits them only on dots.
        if (field == null || field.isEmpty() || field.startsWith(".") || field.endsWith(".") || field.contains("..")) {
            throw new IllegalArgumentException("Invalid field path (" + field + ").");
        }
        return field;
    }

    /** The value at a dotted field path, JsonNull for a stored null, or null when absent. */
    static JsonElement field(JsonObject document, String fieldPath) {
        JsonElement current = document;
        for (String name : fieldPath.split("\\.")) {
            if (current == null || !current.isJsonObject()) return null;
            current = current.getAsJsonObject().get(name);
        }
        return current;
    }

    private static int kindRank(JsonElement value) {
        if (value == null || value.isJsonNull()) return 0;
        if (value.isJsonPrimitive()) {
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            if (primitive.isBoolean()) return 1;
            // Dates are stored as epoch milliseconds here, so they rank and compare as numbers; in
            // the real client timestamps are a kind of their own, ordered after numbers and before
            // strings.
            if (primitive.isNumber()) return 2;
            return 3;
        }
        if (value.isJsonArray()) return 4;
        return 5;
    }

    static boolean equalValues(JsonElement a, JsonElement b) {
        int rank = kindRank(a);
        if (rank != kindRank(b)) return false;
        if (rank <= 3) return compareValues(a, b) == 0;
        return a.equals(b);
    }

    static int compareValues(JsonElement a, JsonElement b) {
        int rankA = kindRank(a);
        int rankB = kindRank(b);
        if (rankA != rankB) return Integer.compare(rankA, rankB);
        switch (rankA) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
            case 2:
                return new BigDecimal(a.getAsString()).compareTo(new BigDecimal(b.getAsString()));
            case 3:
                return a.getAsString().compareTo(b.getAsString());
            // Arrays and maps are compared by their JSON text in this stub, unlike the real
            // client, which orders arrays element by element and maps by their keys and values.
            default:
                // Arrays and maps are never filtered or sorted on by the game; keep them stable.
                return a.toString().compareTo(b.toString());
        }
    }

    private enum FilterKind {
        EQUAL,
        IN,
        AT_LEAST
    }

    private static class Filter {
        final String field;
        final FilterKind kind;
        final JsonElement value;
        final List<JsonElement> values;

        Filter(String field, FilterKind kind, JsonElement value, List<JsonElement> values) {
            this.field = field;
            this.kind = kind;
            this.value = value;
            this.values = values;
        }
    }

    private static class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }
}
