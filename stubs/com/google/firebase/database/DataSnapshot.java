/*
 * Stand-in for the Realtime Database's DataSnapshot: a location's plain value (Map / String / Long /
 * Double / Boolean) at one moment, its children in query order; getValue(Class) maps it onto a bean
 * through Gson.
 */
package com.google.firebase.database;

import com.google.firebase.StandInData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;
    private final List<String> order;

    DataSnapshot(DatabaseReference ref, Object value, List<String> order) {
        this.ref = ref;
        this.value = value;
        this.order = order;
    }

    public String getKey() {
        String path = ref.path;
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : StandInData.toBean(value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        return children();
    }

    List<DataSnapshot> children() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            List<String> keys = order;
            if (keys == null) {
                keys = new ArrayList<>();
                for (Object key : map.keySet()) {
                    keys.add((String) key);
                }
                keys.sort(DataSnapshot::compareKeys);
            }
            for (String key : keys) {
                children.add(new DataSnapshot(ref.child(key), map.get(key), null));
            }
        }
        return children;
    }

    boolean sameAs(DataSnapshot other) {
        return Objects.equals(value, other.value) && Objects.equals(order, other.order);
    }

    /** Key order: keys that are 32-bit integers first, by value, then the others as strings. */
    static int compareKeys(String a, String b) {
        Integer x = intKey(a);
        Integer y = intKey(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer intKey(String key) {
        if (!key.matches("-?[1-9][0-9]{0,9}|0")) {
            return null;
        }
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }
}
