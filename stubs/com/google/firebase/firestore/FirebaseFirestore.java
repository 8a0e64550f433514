/*
 * Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore is not served here): one in-memory
 * document store per process, seeded from the "firestore" part of /firebase-seed.json (format in
 * com.google.firebase.StandInData). Documents are plain maps keyed by their full path ("A/doc/B/doc2");
 * beans go in and out through Gson. Writes stay in memory. Task results and snapshot-listener deliveries
 * are posted to the main looper, like the real SDK.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.StandInData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Keeps documents in a path-sorted TreeMap that run() scans for each query. Each write re-runs
 * every live Registration and diffs its old and new results into DocumentChange lists. Unlike
 * Cloud Firestore, nothing is synced to a backend or persisted beyond the process.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.load("", StandInData.seed("firestore"));
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private void load(String prefix, Object collections) {
        if (!(collections instanceof Map)) {
            return;
        }
        for (Map.Entry<String, Object> collection : ((Map<String, Object>) collections).entrySet()) {
            for (Map.Entry<String, Object> doc : ((Map<String, Object>) collection.getValue()).entrySet()) {
                String path = prefix + collection.getKey() + "/" + doc.getKey();
                Map<String, Object> fields = new LinkedHashMap<>((Map<String, Object>) doc.getValue());
                Object subcollections = fields.remove("__collections__");
                if (subcollections == null || !fields.isEmpty()) {
                    documents.put(path, fields);
                }
                load(path + "/", subcollections);
            }
        }
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, checkPath(path, false));
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, checkPath(path, true));
    }

    private static String checkPath(String path, boolean document) {
        if (path == null) {
            throw new NullPointerException("Provided path must not be null.");
        }
        String[] segments = path.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
            }
        }
        if ((segments.length % 2 == 0) != document) {
            throw new IllegalArgumentException("Invalid " + (document ? "document" : "collection") + " reference. "
                    + "Path " + path + " has " + segments.length + " segments");
        }
        return path;
    }

    synchronized DocumentSnapshot read(String path) {
        return new DocumentSnapshot(this, path, documents.get(path));
    }

    /** Replaces (data != null) or deletes the document, then refreshes every live listener. */
    synchronized void write(String path, Map<String, Object> data) {
        if (data == null) {
            documents.remove(path);
        } else {
            documents.put(path, data);
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            registration.refresh();
        }
    }

    synchronized List<QueryDocumentSnapshot> run(Query query) {
        String prefix = query.path + "/";
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : documents.entrySet()) {
            String path = doc.getKey();
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0 && query.matches(doc.getValue())) {
                result.add(new QueryDocumentSnapshot(this, path, doc.getValue()));
            }
        }
        result.sort(query::compare);
        return result;
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(query, listener);
        registrations.add(registration);
        registration.refresh();
        return registration;
    }

    <T> Task<T> done(final T result) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> source.setResult(result));
        return source.getTask();
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The changes turning the result {@code before} into {@code after}, with indexes valid when they are
     * applied one after another: removals first, then, in the new order, each added or modified document
     * is put right after its predecessor in the new result (unmodified documents keep their relative order).
     */
    static List<DocumentChange> diff(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        List<DocumentChange> changes = new ArrayList<>();
        List<String> current = new ArrayList<>();
        Map<String, QueryDocumentSnapshot> old = new HashMap<>();
        for (QueryDocumentSnapshot doc : before) {
            current.add(doc.path);
            old.put(doc.path, doc);
        }
        Set<String> unchanged = new HashSet<>();
        Set<String> kept = new HashSet<>();
        for (QueryDocumentSnapshot doc : after) {
            kept.add(doc.path);
            if (old.containsKey(doc.path) && old.get(doc.path).data.equals(doc.data)) {
                unchanged.add(doc.path);
            }
        }
        for (int i = 0; i < current.size(); ) {
            if (kept.contains(current.get(i))) {
                i++;
            } else {
                changes.add(new DocumentChange(old.get(current.remove(i)), DocumentChange.Type.REMOVED, i, -1));
            }
        }
        for (int k = 0; k < after.size(); k++) {
            QueryDocumentSnapshot doc = after.get(k);
            if (unchanged.contains(doc.path)) {
                continue;
            }
            int oldIndex = current.indexOf(doc.path);
            if (oldIndex >= 0) {
                current.remove(oldIndex);
            }
            int newIndex = k == 0 ? 0 : current.indexOf(after.get(k - 1).path) + 1;
            current.add(newIndex, doc.path);
            changes.add(new DocumentChange(doc, oldIndex < 0 ? DocumentChange.Type.ADDED : DocumentChange.Type.MODIFIED,
                    oldIndex, newIndex));
        }
        return changes;
    }

    /** A live query listener: delivers the first result, then every result that differs from the last. */
    private final class Registration implements ListenerRegistration {
        private final Query query;
        private final EventListener<QuerySnapshot> listener;
        private List<QueryDocumentSnapshot> last;
        private volatile boolean active = true;

        Registration(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void refresh() {
            List<QueryDocumentSnapshot> now = run(query);
            List<DocumentChange> changes = diff(last == null ? new ArrayList<>() : last, now);
            if (last != null && changes.isEmpty()) {
                return;
            }
            last = now;
            final QuerySnapshot snapshot = new QuerySnapshot(now, changes);
            post(() -> {
                if (active) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                registrations.remove(this);
            }
        }
    }
}
