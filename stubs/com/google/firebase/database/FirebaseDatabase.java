/*
 * Stand-in for the Firebase Realtime Database's FirebaseDatabase (firebase-database is not served here):
 * one in-memory JSON tree per process, seeded from the "database" part of /firebase-seed.json (format in
 * com.google.firebase.StandInData). Values are plain Map / String / Long / Double / Boolean; beans go in
 * and out through Gson. Each write replaces the maps along its path (earlier snapshots stay as they were)
 * and refreshes the live listeners. Task results and listener deliveries are posted to the main looper.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.StandInData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one process-wide tree that write() rebuilds along the given path and then re-runs against
 * each live Registration. Unlike the Realtime Database service, nothing here is synced to a server
 * or persisted beyond the process.
 */
public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final int[] lastRandom = new int[12];
    private long lastPushTime;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            instance.root = clean(StandInData.seed("database"));
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Tree values only: lists become maps keyed "0", "1", ...; null and empty maps vanish. */
    @SuppressWarnings("unchecked")
    private static Object clean(Object value) {
        if (value instanceof List) {
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                map.put(String.valueOf(i), list.get(i));
            }
            value = map;
        }
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            Object child = clean(entry.getValue());
            if (child != null) {
                map.put(entry.getKey(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    static String[] segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    synchronized void write(String path, Object value) {
        root = with(root, segments(path), 0, clean(StandInData.toPlain(value)));
        for (Registration registration : new ArrayList<>(registrations)) {
            registration.refresh();
        }
    }

    @SuppressWarnings("unchecked")
    private static Object with(Object node, String[] segments, int i, Object value) {
        if (i == segments.length) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        Object child = with(copy.get(segments[i]), segments, i + 1, value);
        if (child == null) {
            copy.remove(segments[i]);
        } else {
            copy.put(segments[i], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** A unique key whose string order is its creation order: 8 characters of time, 12 of randomness. */
    synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandom[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i--] = 0;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(id);
    }

    synchronized void listen(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
        Registration registration = new Registration(query, valueListener, childListener);
        if (!once) {
            registrations.add(registration);
        }
        registration.refresh();
    }

    /**
     * This removes the child listener from every query it was added to, whichever Query this call
     * came through. The SDK's removeEventListener removes it only from the location or query it is
     * called on.
     */
    synchronized void unlisten(ChildEventListener childListener) {
        registrations.removeIf(registration -> registration.childListener == childListener);
    }

    /**
     * The task succeeds on the next main-looper turn without waiting for anything. The SDK's
     * setValue task completes only once the server acknowledges the write, so here it never stays
     * pending offline and never fails.
     */
    Task<Void> done() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        post(() -> source.setResult(null));
        return source.getTask();
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A value listener (one delivery per change of the result) or a child listener (one event per child change). */
    private final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        private DataSnapshot last;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        void refresh() {
            final DataSnapshot now = query.snapshot();
            if (last != null && last.sameAs(now)) {
                return;
            }
            final List<DataSnapshot> before = last == null ? new ArrayList<DataSnapshot>() : last.children();
            last = now;
            post(() -> {
                if (valueListener != null) {
                    valueListener.onDataChange(now);
                } else {
                    childEvents(before, now.children());
                }
            });
        }

        /**
         * Removals first, then, in the new order, each added or changed child is put right after its
         * predecessor in the new result; previousChildName always names the child it now follows.
         */
        private void childEvents(List<DataSnapshot> before, List<DataSnapshot> after) {
            List<String> current = new ArrayList<>();
            Map<String, DataSnapshot> old = new HashMap<>();
            for (DataSnapshot child : before) {
                current.add(child.getKey());
                old.put(child.getKey(), child);
            }
            Set<String> kept = new HashSet<>();
            Set<String> unchanged = new HashSet<>();
            for (DataSnapshot child : after) {
                kept.add(child.getKey());
                if (old.containsKey(child.getKey()) && old.get(child.getKey()).sameAs(child)) {
                    unchanged.add(child.getKey());
                }
            }
            for (String key : new ArrayList<>(current)) {
                if (!kept.contains(key)) {
                    current.remove(key);
                    childListener.onChildRemoved(old.get(key));
                }
            }
            for (int k = 0; k < after.size(); k++) {
                DataSnapshot child = after.get(k);
                if (unchanged.contains(child.getKey())) {
                    continue;
                }
                int oldIndex = current.indexOf(child.getKey());
                if (oldIndex >= 0) {
                    childListener.onChildChanged(child, oldIndex == 0 ? null : current.get(oldIndex - 1));
                    current.remove(oldIndex);
                }
                int newIndex = k == 0 ? 0 : current.indexOf(after.get(k - 1).getKey()) + 1;
                current.add(newIndex, child.getKey());
                String previous = newIndex == 0 ? null : current.get(newIndex - 1);
                if (oldIndex < 0) {
                    childListener.onChildAdded(child, previous);
                } else if (oldIndex != newIndex) {
                    childListener.onChildMoved(child, previous);
                }
            }
        }
    }
}
