/*
 * Stand-in for Cloud Firestore's Query: an immutable description (collection path, equality and
 * greater-or-equal filters, orderings) run by the in-memory FirebaseFirestore. Values compare as in
 * Firestore: numbers numerically whatever their boxed type, strings lexicographically, and a filter
 * never matches a value of another kind. Documents missing a filtered or ordered field are left out;
 * ties are broken by document id.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandInData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final List<Clause> filters;
    private final List<Clause> orders;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
        this.filters = new ArrayList<>();
        this.orders = new ArrayList<>();
    }

    private Query(Query base, Clause filter, Clause order) {
        this.db = base.db;
        this.path = base.path;
        this.filters = new ArrayList<>(base.filters);
        this.orders = new ArrayList<>(base.orders);
        if (filter != null) {
            filters.add(filter);
        }
        if (order != null) {
            orders.add(order);
        }
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(this, new Clause(field, value, false), null);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return new Query(this, new Clause(field, value, true), null);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(this, null, new Clause(field, direction, false));
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = db.run(this);
        return db.done(new QuerySnapshot(docs, FirebaseFirestore.diff(new ArrayList<>(), docs)));
    }

    /** Only metadata-free snapshots exist here, so EXCLUDE, the one value, changes nothing. */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<QuerySnapshot> listener) {
        return db.listen(this, listener);
    }

    boolean matches(Map<String, Object> data) {
        for (Clause filter : filters) {
            Object value = data.get(filter.field);
            if (!data.containsKey(filter.field)
                    || StandInData.typeOrder(value) != StandInData.typeOrder(filter.value)) {
                return false;
            }
            int c = StandInData.compare(value, filter.value);
            if (filter.atLeast ? c < 0 : c != 0) {
                return false;
            }
        }
        for (Clause order : orders) {
            if (!data.containsKey(order.field)) {
                return false;
            }
        }
        return true;
    }

    int compare(DocumentSnapshot a, DocumentSnapshot b) {
        boolean descending = false;
        for (Clause order : orders) {
            descending = order.value == Direction.DESCENDING;
            int c = StandInData.compare(a.data.get(order.field), b.data.get(order.field));
            if (c != 0) {
                return descending ? -c : c;
            }
        }
        int c = a.getId().compareTo(b.getId());
        return descending ? -c : c;
    }

    /** A filter (value, atLeast: >= rather than ==) or an ordering (value = its Direction). */
    private static final class Clause {
        final String field;
        final Object value;
        final boolean atLeast;

        Clause(String field, Object value, boolean atLeast) {
            this.field = field;
            this.value = value;
            this.atLeast = atLeast;
        }
    }
}
