/*
 * Helper of the Firestore and Realtime Database stand-ins (not part of Firebase): loads their seed,
 * turns beans into plain values and back with Gson, and orders plain values.
 *
 * Seed: the class-path resource /firebase-seed.json, read once by the first getInstance() of each store:
 *   {"firestore": {"<collection>": {"<docId>": {"<field>": value, ...,
 *                                               "__collections__": {"<sub>": {"<docId>": {...}}}}}},
 *    "database":  {<Realtime Database tree>}}
 * "__collections__" holds a document's subcollections ("A/doc/B/doc2"); a document holding only
 * "__collections__" does not exist itself, as in Firestore. Numbers without a fraction load as Long,
 * others as Double.
 * The only templating: a string value that is exactly {now-20m} / {now+2h} (unit m, h or d) is replaced
 * by that time, local zone, formatted "yyyy:MM:dd:HH:mm".
 */
package com.google.firebase;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInData {
    public static final Gson GSON = new Gson();
    private static final Pattern NOW = Pattern.compile("\\{now([+-])(\\d+)([mhd])\\}");
    private static JsonElement seed;

    private StandInData() {
    }

    /** The "firestore" or "database" part of the seed as plain values, null when absent. */
    public static synchronized Object seed(String part) {
        if (seed == null) {
            seed = new com.google.gson.JsonObject();
            InputStream in = StandInData.class.getResourceAsStream("/firebase-seed.json");
            if (in != null) {
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    seed = JsonParser.parseReader(reader);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException("firebase-seed.json: " + e);
                }
            }
        }
        return plain(seed.getAsJsonObject().get(part));
    }

    /** A bean, map, list or primitive as Map / List / Long / Double / String / Boolean / null. */
    public static Object toPlain(Object value) {
        return plain(GSON.toJsonTree(value));
    }

    public static <T> T toBean(Object plain, Class<T> cls) {
        return GSON.fromJson(GSON.toJsonTree(plain), cls);
    }

    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(plain(item));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            Number n = p.getAsNumber();
            if (!(n instanceof Double || n instanceof Float)) {
                try {
                    return Long.parseLong(n.toString());
                } catch (NumberFormatException notWhole) {
                    // falls through to Double
                }
            }
            return n.doubleValue();
        }
        Matcher m = NOW.matcher(p.getAsString());
        if (m.matches()) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            int amount = Integer.parseInt(m.group(2)) * (m.group(1).equals("-") ? -1 : 1);
            String unit = m.group(3);
            cal.add(unit.equals("m") ? Calendar.MINUTE : unit.equals("h") ? Calendar.HOUR_OF_DAY : Calendar.DATE, amount);
            return new SimpleDateFormat("yyyy:MM:dd:HH:mm").format(cal.getTime());
        }
        return p.getAsString();
    }

    /** Order of plain values: null, booleans, numbers (by value, whatever their boxed type), strings, lists, maps. */
    public static int compare(Object a, Object b) {
        int ta = typeOrder(a);
        int tb = typeOrder(b);
        if (ta != tb) {
            return Integer.compare(ta, tb);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (isWhole(x) && isWhole(y)) {
                return Long.compare(x.longValue(), y.longValue());
            }
            return Double.compare(x.doubleValue(), y.doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return a == null ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** Values of different kinds never match a filter. */
    public static int typeOrder(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return 1;
        }
        if (v instanceof Number) {
            return 2;
        }
        if (v instanceof String) {
            return 3;
        }
        return v instanceof List ? 4 : 5;
    }

    private static boolean isWhole(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }
}
