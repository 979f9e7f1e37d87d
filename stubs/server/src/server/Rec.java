// Stands in for one row of the backend's database (a user, a venue, an order, a coupon ...):
// an ordered map from the JSON key the app reads to its value, mostly Strings as the app's
// entity classes expect. Nested lists of rows (a venue's sports, a sport's courts) are
// List<Rec>. Keys starting with "_" are kept by the stand-in and never sent to the app.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Rec extends LinkedHashMap<String, Object> {

    public Rec() {
    }

    public Rec(Map<String, Object> other) {
        super(other);
    }

    /** Builds a row from key, value pairs. */
    public static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.set((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    /** Puts a value (null removes the key) and returns this row. */
    public Rec set(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
        return this;
    }

    /** The value as text, "" when missing. */
    public String s(String key) {
        Object v = get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public boolean has(String key) {
        return !s(key).isEmpty();
    }

    public double d(String key) {
        try {
            return Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int i(String key) {
        return (int) Math.round(d(key));
    }

    public boolean is(String key, String value) {
        return s(key).equals(value);
    }

    /** A nested list of rows, created empty when missing. */
    @SuppressWarnings("unchecked")
    public List<Rec> list(String key) {
        Object v = get(key);
        if (!(v instanceof List)) {
            List<Rec> l = new ArrayList<Rec>();
            put(key, l);
            return l;
        }
        return (List<Rec>) v;
    }

    /** A nested list of strings (e.g. image keys), empty when missing. */
    public List<String> strings(String key) {
        List<String> out = new ArrayList<String>();
        Object v = get(key);
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                out.add(String.valueOf(o));
            }
        } else if (v != null && !String.valueOf(v).isEmpty()) {
            for (String p : String.valueOf(v).split(",")) {
                out.add(p);
            }
        }
        return out;
    }

    /** A copy holding only plain values (no nested rows) and no "_" keys: what the app gets. */
    public Rec flat() {
        Rec r = new Rec();
        for (Map.Entry<String, Object> e : entrySet()) {
            Object v = e.getValue();
            if (e.getKey().startsWith("_") || v instanceof List || v instanceof Map) {
                continue;
            }
            r.put(e.getKey(), v);
        }
        return r;
    }

    /** A copy of only the named keys (missing ones are left out). */
    public Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) {
            if (containsKey(k)) {
                r.put(k, get(k));
            }
        }
        return r;
    }
}
