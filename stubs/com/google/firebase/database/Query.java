/*
 * Stand-in for the Realtime Database's Query: a location of the in-memory FirebaseDatabase with an
 * optional orderByChild (null, false, true, numbers by value, strings, objects; ties by key) and
 * equalTo filter; without orderByChild children come in key order (integer keys first). Listeners see
 * later writes; deliveries run on the main looper.
 */
package com.google.firebase.database;

import com.google.firebase.StandInData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final String path;
    private final String orderChild;
    private final boolean filtered;
    private final String equalValue;

    Query(FirebaseDatabase db, String path, String orderChild, boolean filtered, String equalValue) {
        this.db = db;
        this.path = String.join("/", FirebaseDatabase.segments(path));
        this.orderChild = orderChild;
        this.filtered = filtered;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, filtered, equalValue);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderChild, true, value);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, null, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.listen(this, null, listener, false);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        db.unlisten(listener);
    }

    /** The current result: the location's value (only the matching children when filtered), children in query order. */
    DataSnapshot snapshot() {
        Object value = db.read(path);
        if (!(value instanceof Map)) {
            return new DataSnapshot(getRef(), filtered ? null : value, null);
        }
        final Map<?, ?> all = (Map<?, ?>) value;
        List<String> keys = new ArrayList<>();
        Map<String, Object> kept = new HashMap<>();
        for (Map.Entry<?, ?> entry : all.entrySet()) {
            String key = (String) entry.getKey();
            if (!filtered || (orderValue(key, entry.getValue()) instanceof String
                    && orderValue(key, entry.getValue()).equals(equalValue))) {
                keys.add(key);
                kept.put(key, entry.getValue());
            }
        }
        keys.sort((a, b) -> {
            int c = orderChild == null ? 0 : StandInData.compare(orderValue(a, all.get(a)), orderValue(b, all.get(b)));
            return c != 0 ? c : DataSnapshot.compareKeys(a, b);
        });
        return new DataSnapshot(getRef(), kept.isEmpty() ? null : kept, keys);
    }

    private Object orderValue(String key, Object child) {
        if (orderChild == null) {
            return key;
        }
        return child instanceof Map ? ((Map<?, ?>) child).get(orderChild) : null;
    }
}
