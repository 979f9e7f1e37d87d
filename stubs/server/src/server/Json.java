// Stands in for the backend gateway's message layer: reads the REQUESTS envelope that
// network/RequestBuilder writes, and writes the ANSWERS envelope that network/ResponseParser
// reads ({"ANSWERS":[{"ANS_MSG_HDR":{MSG_CODE,MSG_TEXT,SESSION_ID},"ANS_COMM_DATA":[...]}]}).
// Also the small helpers every service uses: parameters, refusals, paging, money, dates, md5.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Json {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static final DateTimeFormatter D8 = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter D14 = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** A service's refusal: a non-zero MSG_CODE with the Chinese text the app shows. */
    public static class Refuse extends RuntimeException {
        public final String code;

        public Refuse(String code, String text) {
            super(text);
            this.code = code;
        }

        public Refuse(String text) {
            this("1", text);
        }
    }

    /** ANS_COMM_DATA rows plus optional extra top-level keys of the answer. */
    public static class Answer {
        public final List<Rec> rows = new ArrayList<Rec>();
        public final Rec extra = new Rec();
        public String text = "成功";

        public Answer add(Rec r) {
            rows.add(r);
            return this;
        }
    }

    /** One request's REQ_COMM_DATA, read leniently (numbers and strings alike). */
    public static class P {
        public final JsonObject data;

        public P(JsonObject data) {
            this.data = data == null ? new JsonObject() : data;
        }

        public String s(String key) {
            JsonElement e = data.get(key);
            if (e == null || e.isJsonNull()) {
                return "";
            }
            if (e.isJsonPrimitive()) {
                return e.getAsString().trim();
            }
            return e.toString();
        }

        public boolean has(String key) {
            return !s(key).isEmpty();
        }

        public int i(String key, int def) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException ex) {
                return def;
            }
        }

        public double d(String key, double def) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException ex) {
                return def;
            }
        }

        /** The value, refusing with the given text when it is empty. */
        public String need(String key, String text) {
            String v = s(key);
            if (v.isEmpty()) {
                throw new Refuse(text);
            }
            return v;
        }

        public Rec toRec() {
            Rec r = new Rec();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                r.put(e.getKey(), s(e.getKey()));
            }
            return r;
        }
    }

    public static JsonObject parse(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** One answer of the ANSWERS array. */
    static JsonObject answer(String code, String text, Answer a) {
        JsonObject hdr = new JsonObject();
        hdr.addProperty("MSG_CODE", code);
        hdr.addProperty("MSG_TEXT", text);
        hdr.addProperty("SESSION_ID", "");
        JsonObject ans = new JsonObject();
        ans.add("ANS_MSG_HDR", hdr);
        JsonArray rows = new JsonArray();
        if (a != null) {
            for (Rec r : a.rows) {
                rows.add(GSON.toJsonTree(r.flat()));
            }
        }
        ans.add("ANS_COMM_DATA", rows);
        return ans;
    }

    /** The whole reply body around the given answers, with extra top-level keys. */
    static String envelope(List<JsonObject> answers, Rec extra) {
        JsonObject root = new JsonObject();
        JsonArray arr = new JsonArray();
        for (JsonObject a : answers) {
            arr.add(a);
        }
        root.add("ANSWERS", arr);
        if (extra != null) {
            for (Map.Entry<String, Object> e : extra.entrySet()) {
                root.add(e.getKey(), GSON.toJsonTree(e.getValue()));
            }
        }
        return GSON.toJson(root);
    }

    // ---- paging ----

    /** The page of rows the app asks for with pageno (1-based) and pagecount. */
    public static <T> List<T> page(List<T> all, P p, int defCount) {
        int no = Math.max(1, p.i("pageno", 1));
        int count = p.i("pagecount", defCount);
        if (count <= 0) {
            count = defCount;
        }
        int from = (no - 1) * count;
        List<T> out = new ArrayList<T>();
        for (int k = from; k < all.size() && k < from + count; k++) {
            out.add(all.get(k));
        }
        return out;
    }

    /** Adds rowcount/row_total/rownum to each row of a page, as the list entities carry them. */
    public static List<Rec> numbered(List<Rec> page, int total, P p, int defCount) {
        int no = Math.max(1, p.i("pageno", 1));
        int count = p.i("pagecount", defCount);
        if (count <= 0) {
            count = defCount;
        }
        List<Rec> out = new ArrayList<Rec>();
        int k = (no - 1) * count;
        for (Rec r : page) {
            Rec c = new Rec(r);
            c.put("rowcount", String.valueOf(total));
            c.put("row_total", String.valueOf(total));
            c.put("rownum", String.valueOf(++k));
            out.add(c);
        }
        return out;
    }

    public static Answer rows(Collection<Rec> rows) {
        Answer a = new Answer();
        a.rows.addAll(rows);
        return a;
    }

    public static Answer one(Rec r) {
        return new Answer().add(r);
    }

    // ---- money and numbers ----

    public static String money(double v) {
        return String.format("%.2f", Math.round(v * 100) / 100.0);
    }

    public static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** "3.0" -> "3", "2.50" -> "2.5": counts shown without trailing zeros. */
    public static String trim(double v) {
        if (v == Math.rint(v)) {
            return String.valueOf((long) v);
        }
        return String.valueOf(v);
    }

    // ---- dates (the app's compact formats) ----

    public static String today() {
        return LocalDate.now().format(D8);
    }

    public static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(D8);
    }

    public static String now() {
        return LocalDateTime.now().format(D14);
    }

    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Great-circle distance in whole metres between two lng/lat points. */
    public static long distance(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * r * Math.asin(Math.min(1, Math.sqrt(a))));
    }
}
