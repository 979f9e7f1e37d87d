// Stands in for the backend's database: every table the app's services read and write, held in
// memory and seeded from stubs/server/seed.json. Collections are public so tests can check what a
// screen changed (the order exists, the balance went down, the favourite is stored ...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads the seed JSON into these collections: each object becomes a Rec, {base} and {dN} macros in
 * strings are expanded, and picture names ending .png or .jpg are recorded in seedImages; each
 * seeded order's nested bookings move into the bookings list under its id and cust_id. Slots are
 * not stored but computed from a venue sport's hours and prices, with remaining places taken from
 * held bookings, and slotById finds a slot by regenerating that day's slots. Ids come from
 * per-kind counters, and move changes a user's cash account and logs the movement, refusing a
 * balance below zero.
 */
public class State {

    // ---- start data ----
    public final List<Rec> cities = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> districts = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> dictionary = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> params = new CopyOnWriteArrayList<Rec>();
    public Rec version = new Rec();
    public final List<Rec> ads = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> news = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> pushRegistrations = new CopyOnWriteArrayList<Rec>();

    // ---- accounts ----
    /** Users by cust_id; "password" is md5(plain password). */
    public final Map<String, Rec> users = new LinkedHashMap<String, Rec>();
    /** Last SMS code sent to each mobile (the stand-in "sends" it to its log). */
    public final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    /** Issued SMS tokens: checktoken -> {mobileno, code, datatype, datavalid}. */
    public final Map<String, Rec> smsTokens = new LinkedHashMap<String, Rec>();
    /** Third-party bindings: {cust_id, accounttype, thirdaccount, third_nikename}. */
    public final List<Rec> bindings = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> signIns = new CopyOnWriteArrayList<Rec>();

    // ---- money ----
    /** Cash (assets_type 1) and level (14) accounts of each user. */
    public final List<Rec> accounts = new CopyOnWriteArrayList<Rec>();
    /** Account movements (7201008). */
    public final List<Rec> movements = new CopyOnWriteArrayList<Rec>();
    /** Coupon campaigns a user can claim (7201515 type 12). */
    public final List<Rec> givings = new CopyOnWriteArrayList<Rec>();
    /** Coupons users hold (assets_type 12). */
    public final List<Rec> coupons = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> giftPacks = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> giftPackGrabs = new CopyOnWriteArrayList<Rec>();
    /** Red pockets users hold (assets_type 11). */
    public final List<Rec> redPockets = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> rewardRules = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> rewards = new CopyOnWriteArrayList<Rec>();
    /** Online pay orders made at /alipay and /wxpay (status "0" unpaid, "1" paid). */
    public final List<Rec> payOrders = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> refunds = new CopyOnWriteArrayList<Rec>();

    // ---- venues ----
    /** Venues by id, each with its sports (courts, hours, prices), images and facilities. */
    public final Map<String, Rec> venues = new LinkedHashMap<String, Rec>();
    /** Member card kinds a venue sells (Resp8401006). */
    public final List<Rec> cardTypes = new CopyOnWriteArrayList<Rec>();
    /** Member cards users hold (Resp8401104). */
    public final List<Rec> cards = new CopyOnWriteArrayList<Rec>();
    /** Booked slots, one row per slot of an order ("state" 1 held, 0 released). */
    public final List<Rec> bookings = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> favourites = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> checkins = new CopyOnWriteArrayList<Rec>();

    // ---- orders ----
    /** Orders by id (Resp8601104): tradetype 7 venue, 8 member card, 11 competition. */
    public final Map<String, Rec> orders = new LinkedHashMap<String, Rec>();

    // ---- competitions ----
    public final List<Rec> competitions = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> feeGroups = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> registrations = new CopyOnWriteArrayList<Rec>();

    // ---- social ----
    public final List<Rec> comments = new CopyOnWriteArrayList<Rec>();
    /** {cust_id (who follows), lover_cust_id (who is followed), follow_time}. */
    public final List<Rec> follows = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> trends = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> likes = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> messages = new CopyOnWriteArrayList<Rec>();
    public final List<Rec> feedback = new CopyOnWriteArrayList<Rec>();

    // ---- files and the request log ----
    /** Uploaded files by key ("<cust_id>/<file>"). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** Picture keys named by the seed, served as generated solid PNGs. */
    public final Set<String> seedImages = new LinkedHashSet<String>();
    /** Every request received: {service, ...its parameters}. */
    public final List<Rec> requests = new CopyOnWriteArrayList<Rec>();

    public String baseUrl = "";
    private final Map<String, Integer> counters = new HashMap<String, Integer>();
    final Random random = new Random(7);

    // =====================================================================================
    // seed

    /** stubs/server/seed.json from the project directory (or the one at /work/main). */
    public static Path defaultSeed() {
        Path p = Paths.get("stubs/server/seed.json");
        if (Files.exists(p)) {
            return p;
        }
        return Paths.get("/work/main/stubs/server/seed.json");
    }

    void load(Path seed, String base) throws IOException {
        baseUrl = base;
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        JsonObject root = Json.parse(text);
        fill(cities, root, "cities");
        fill(districts, root, "districts");
        fill(dictionary, root, "dictionary");
        fill(params, root, "params");
        List<Rec> v = new ArrayList<Rec>();
        fill(v, root, "version");
        if (!v.isEmpty()) {
            version = v.get(0);
        }
        fill(ads, root, "ads");
        fill(news, root, "news");
        List<Rec> list = new ArrayList<Rec>();
        fill(list, root, "venues");
        for (Rec r : list) {
            venues.put(r.s("id"), r);
        }
        fill(cardTypes, root, "cardTypes");
        fill(competitions, root, "competitions");
        fill(feeGroups, root, "feeGroups");
        fill(givings, root, "givings");
        fill(giftPacks, root, "giftPacks");
        fill(rewardRules, root, "rewardRules");
        list.clear();
        fill(list, root, "users");
        for (Rec u : list) {
            addUser(u);
        }
        fill(bindings, root, "bindings");
        fill(cards, root, "cards");
        fill(coupons, root, "coupons");
        fill(redPockets, root, "redPockets");
        list.clear();
        fill(list, root, "orders");
        for (Rec o : list) {
            for (Rec b : o.list("bookings")) {
                b.set("order_id", o.s("id")).set("cust_id", o.s("cust_id"));
                bookings.add(b);
            }
            o.remove("bookings");
            orders.put(o.s("id"), o);
        }
        fill(registrations, root, "registrations");
        fill(comments, root, "comments");
        fill(follows, root, "follows");
        fill(trends, root, "trends");
        fill(likes, root, "likes");
        fill(messages, root, "messages");
        fill(favourites, root, "favourites");
        for (Rec venue : venues.values()) {
            venue.set("cateids", cateids(venue));
        }
    }

    private void fill(List<Rec> into, JsonObject root, String key) {
        JsonElement e = root.get(key);
        if (e == null) {
            return;
        }
        if (e.isJsonObject()) {
            into.add(toRec(e.getAsJsonObject()));
            return;
        }
        for (JsonElement x : e.getAsJsonArray()) {
            into.add(toRec(x.getAsJsonObject()));
        }
    }

    private Rec toRec(JsonObject o) {
        Rec r = new Rec();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            r.put(e.getKey(), toValue(e.getValue()));
        }
        return r;
    }

    private Object toValue(JsonElement e) {
        if (e.isJsonObject()) {
            return toRec(e.getAsJsonObject());
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            boolean rows = a.size() > 0 && a.get(0).isJsonObject();
            if (rows) {
                List<Rec> l = new ArrayList<Rec>();
                for (JsonElement x : a) {
                    l.add(toRec(x.getAsJsonObject()));
                }
                return l;
            }
            List<String> l = new ArrayList<String>();
            for (JsonElement x : a) {
                l.add(expand(x.getAsString()));
            }
            return l;
        }
        if (e.isJsonNull()) {
            return "";
        }
        return expand(e.getAsString());
    }

    private static final Pattern DAY = Pattern.compile("\\{d([+-]\\d+)?\\}");

    /** Seed macros: {base} = this server's base URL, {d}, {d+N}, {d-N} = yyyyMMdd days from today. */
    String expand(String s) {
        if (s.contains("{base}")) {
            s = s.replace("{base}", baseUrl);
        }
        Matcher m = DAY.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int off = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
            m.appendReplacement(sb, Json.day(off));
        }
        m.appendTail(sb);
        s = sb.toString();
        for (String part : s.split("\\|")) {
            String lower = part.toLowerCase();
            if (!lower.endsWith(".png") && !lower.endsWith(".jpg")) {
                continue;
            }
            int files = part.indexOf("/files/");
            if (files >= 0) {
                seedImages.add(part.substring(files + "/files/".length()));
            } else if (!lower.startsWith("http")) {
                seedImages.add(part);
            }
        }
        return s;
    }

    // =====================================================================================
    // ids

    public synchronized String nextId(String kind, int start) {
        Integer n = counters.get(kind);
        n = n == null ? start : n + 1;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    String orderNumber() {
        return Json.now() + nextId("order_number", 1001);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < n; k++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // =====================================================================================
    // users and accounts

    /** Stores a user and opens its cash (1) and level (14) accounts. */
    Rec addUser(Rec u) {
        if (!u.has("cust_id")) {
            u.set("cust_id", nextId("cust", 100101));
        }
        String id = u.s("cust_id");
        if (!u.has("promotekey")) {
            u.set("promotekey", "QS" + id);
        }
        if (!u.has("cust_opendate")) {
            u.set("cust_opendate", Json.now());
        }
        if (!u.containsKey("totalpoints")) {
            u.set("totalpoints", "0");
        }
        users.put(id, u);
        String cash = u.has("cash") ? u.s("cash") : "0.00";
        u.remove("cash");
        accounts.add(Rec.of("cust_id", id, "assets_type", "1", "assets_code", "A" + id + "01",
                "security_account_code", "S" + id, "fundavl", Json.money(Json.num(cash)),
                "fundbal", Json.money(Json.num(cash)), "cashbal", Json.money(Json.num(cash)), "fundfrz", "0.00"));
        String level = u.has("level") ? u.s("level") : "1";
        u.remove("level");
        accounts.add(Rec.of("cust_id", id, "assets_type", "14", "assets_code", "A" + id + "14",
                "security_account_code", "S" + id, "fundavl", level, "fundbal", level, "cashbal", level,
                "fundfrz", "0"));
        return u;
    }

    public Rec user(String custId) {
        Rec u = users.get(custId);
        if (u == null) {
            throw new Json.Refuse(custId.isEmpty() ? "请先登录" : "用户不存在");
        }
        return u;
    }

    public Rec userByMobile(String mobile) {
        for (Rec u : users.values()) {
            if (u.is("mobile", mobile)) {
                return u;
            }
        }
        return null;
    }

    public Rec account(String custId, String assetsType) {
        for (Rec a : accounts) {
            if (a.is("cust_id", custId) && a.is("assets_type", assetsType)) {
                return a;
            }
        }
        return null;
    }

    /** The user's cash account (assets_type 1). */
    public Rec cash(String custId) {
        Rec a = account(custId, "1");
        if (a == null) {
            throw new Json.Refuse("资金账户不存在");
        }
        return a;
    }

    public double balance(String custId) {
        return cash(custId).d("fundavl");
    }

    /**
     * Moves money on the user's cash account and records the movement (7201008): trade_amt is
     * "-x.xx" when money goes out and plain "x.xx" when it comes in (the app adds the "+").
     */
    public void move(String custId, double amount, String digestName, String orderId) {
        Rec a = cash(custId);
        double start = a.d("fundavl");
        double end = Math.round((start + amount) * 100) / 100.0;
        if (end < -0.001) {
            throw new Json.Refuse("账户余额不足");
        }
        a.set("fundavl", Json.money(end)).set("fundbal", Json.money(end)).set("cashbal", Json.money(end));
        movements.add(Rec.of("id", nextId("movement", 1), "cust_id", custId, "assets_type", "1",
                "assets_code", a.s("assets_code"), "security_account_code", a.s("security_account_code"),
                "trade_amt", (amount >= 0 ? "" : "-") + Json.money(Math.abs(amount)), "digest_name", digestName,
                "start_bal", Json.money(start), "end_bal", Json.money(end), "trans_datetime", Json.now(),
                "trade_obj_id", orderId, "description", digestName));
    }

    void message(String custId, String type, String title, String content, String objid) {
        messages.add(Rec.of("id", nextId("message", 1001), "cust_id", custId, "messagetype", type,
                "title", title, "content", content, "objid", objid, "messageflag", "1",
                "addtime", Json.now(), "sendtime", Json.now()));
    }

    // =====================================================================================
    // regions

    public Rec region(String code) {
        for (Rec r : cities) {
            if (r.is("region_code", code)) {
                return r;
            }
        }
        for (Rec r : districts) {
            if (r.is("region_code", code)) {
                return r;
            }
        }
        return null;
    }

    /** True when code (a city, a district, or 0/empty for everywhere) covers regionCode. */
    static boolean inRegion(String code, String regionCode) {
        if (code.isEmpty() || code.equals("0")) {
            return true;
        }
        if (code.length() == 6 && code.endsWith("00")) {
            return regionCode.startsWith(code.substring(0, 4));
        }
        return regionCode.equals(code);
    }

    // =====================================================================================
    // venues and slots

    public Rec venue(String id) {
        return venues.get(id);
    }

    public Rec venueByShop(String shopCode) {
        for (Rec v : venues.values()) {
            if (v.is("shop_code", shopCode)) {
                return v;
            }
        }
        return null;
    }

    public Rec venueByCust(String custId) {
        for (Rec v : venues.values()) {
            if (v.is("cust_id", custId)) {
                return v;
            }
        }
        return null;
    }

    static String cateids(Rec venue) {
        List<String> ids = new ArrayList<String>();
        for (Rec sc : venue.list("sports")) {
            if (!ids.contains(sc.s("sports_type"))) {
                ids.add(sc.s("sports_type"));
            }
        }
        return String.join("/", ids);
    }

    /** The lowest normal price the venue charges (0 for a free venue). */
    static double minPrice(Rec venue) {
        double min = Double.MAX_VALUE;
        for (Rec sc : venue.list("sports")) {
            min = Math.min(min, sc.d("price"));
        }
        return min == Double.MAX_VALUE ? 0 : min;
    }

    public Rec sport(Rec venue, String sportscatId) {
        for (Rec sc : venue.list("sports")) {
            if (sc.is("sportscat_id", sportscatId)) {
                return sc;
            }
        }
        return null;
    }

    static boolean weekend(String date8) {
        LocalDate d = LocalDate.parse(date8, Json.D8);
        return d.getDayOfWeek().getValue() >= 6;
    }

    /** Count held on a slot by live bookings. */
    int booked(String slotId) {
        int n = 0;
        for (Rec b : bookings) {
            if (b.is("goods_id", slotId) && b.is("state", "1")) {
                n += Math.max(1, b.i("num"));
            }
        }
        return n;
    }

    /**
     * All slots of one sport of a venue on a day (8501625), availability from the bookings; ordered by time, so
     * the ground types and courts of one hour stand together.
     */
    public List<Rec> slots(Rec venue, Rec sc, String date) {
        List<Rec> out = new ArrayList<Rec>();
        int minutes = sc.has("minutes") ? sc.i("minutes") : 60;
        LocalDateTime now = LocalDateTime.now();
        String start = sc.has("start") ? sc.s("start") : venue.s(weekend(date) ? "weekend_start_time" : "weekday_start_time");
        String end = sc.has("end") ? sc.s("end") : venue.s(weekend(date) ? "weekend_end_time" : "weekday_end_time");
        int from = toMinutes(start);
        int to = toMinutes(end);
        for (int t = from; t + minutes <= to; t += minutes) {
            for (Rec gt : sc.list("groundtypes")) {
                for (Rec court : gt.list("courts")) {
                    String st = clock(t);
                    out.add(slot(venue, sc, gt, court, date, st, clock(t + minutes), now));
                }
            }
        }
        return out;
    }

    private Rec slot(Rec venue, Rec sc, Rec gt, Rec court, String date, String st, String et, LocalDateTime now) {
        String id = venue.s("shop_code") + "-" + sc.s("sportscat_id") + "-" + court.s("stadium_code") + "-" + date + "-" + st;
        String type = "0";
        double normal = Json.num(weekend(date) && sc.has("weekend_price") ? sc.s("weekend_price") : sc.s("price"));
        double price = normal;
        double real = normal;
        if (sc.strings("free_hours").contains(st)) {
            type = "1";
            real = 0;
        } else if (sc.strings("discount_hours").contains(st)) {
            type = "2";
            real = Json.num(sc.s("discount_price"));
        } else if (sc.strings("member_hours").contains(st)) {
            type = "4";
            price = Json.num(sc.s("member_price"));
            real = price;
        }
        int capacity = gt.has("capacity") ? gt.i("capacity") : 1;
        int remain = capacity - booked(id);
        LocalDateTime begin = LocalDate.parse(date, Json.D8).atTime(toMinutes(st) / 60, toMinutes(st) % 60);
        if (!begin.isAfter(now)) {
            remain = 0;
        }
        return Rec.of("id", id, "goods_id", id, "shop_code", venue.s("shop_code"), "shop_name", venue.s("shop_name"),
                "sportscat_id", sc.s("sportscat_id"), "sportscat_name", sc.s("sportscat_name"),
                "groundtype_id", gt.s("groundtype_id"), "groundtype_name", gt.s("groundtype_name"),
                "stadium_code", court.s("stadium_code"), "stadium_name", court.s("stadium_name"),
                "usedate", date, "starttime", st, "endtime", et,
                "remainnum", String.valueOf(Math.max(0, remain)), "availnum", String.valueOf(Math.max(0, remain)),
                "discount_type", type, "price", Json.money(price), "realprice", Json.money(real),
                "ismembercard", "4".equals(type) ? "1" : "0", "ismemberdiscount", "4".equals(type) ? "1" : "0",
                "_sports_type", sc.s("sports_type"), "_capacity", String.valueOf(capacity));
    }

    /** Rebuilds one slot from its id (shop-sportscat-court-date-time), or null. */
    public Rec slotById(String slotId) {
        String[] p = slotId.split("-");
        if (p.length != 5) {
            return null;
        }
        Rec venue = venueByShop(p[0]);
        if (venue == null) {
            return null;
        }
        Rec sc = sport(venue, p[1]);
        if (sc == null) {
            return null;
        }
        try {
            LocalDate.parse(p[3], Json.D8);
        } catch (Exception e) {
            return null;
        }
        for (Rec s : slots(venue, sc, p[3])) {
            if (s.is("id", slotId)) {
                return s;
            }
        }
        return null;
    }

    static int toMinutes(String hhmmss) {
        String s = (hhmmss + "000000").substring(0, 6);
        return Integer.parseInt(s.substring(0, 2)) * 60 + Integer.parseInt(s.substring(2, 4));
    }

    static String clock(int minutes) {
        return String.format("%02d%02d00", minutes / 60, minutes % 60);
    }

    // =====================================================================================
    // orders

    public Rec order(String id) {
        Rec o = orders.get(id);
        if (o == null) {
            for (Rec x : orders.values()) {
                if (x.is("order_number", id)) {
                    return x;
                }
            }
        }
        return o;
    }

    /** The order, refusing when it is unknown or another user's. */
    Rec ownOrder(String custId, String orderId) {
        Rec o = order(orderId);
        if (o == null) {
            throw new Json.Refuse("订单不存在");
        }
        if (!custId.isEmpty() && !o.is("cust_id", custId)) {
            throw new Json.Refuse("无权操作该订单");
        }
        return o;
    }

    public List<Rec> bookingsOf(String orderId) {
        List<Rec> out = new ArrayList<Rec>();
        for (Rec b : bookings) {
            if (b.is("order_id", orderId)) {
                out.add(b);
            }
        }
        return out;
    }

    /** A paid venue order whose last slot has ended becomes finished (state 3). */
    void settle(Rec o) {
        if (!o.is("tradetype", "7") || !o.is("orderstate", "2")) {
            return;
        }
        String last = "";
        for (Rec b : bookingsOf(o.s("id"))) {
            String e = b.s("usedate") + b.s("endtime");
            if (e.compareTo(last) > 0) {
                last = e;
            }
        }
        if (!last.isEmpty() && last.compareTo(Json.now()) <= 0) {
            o.set("orderstate", "3");
        }
    }
}
