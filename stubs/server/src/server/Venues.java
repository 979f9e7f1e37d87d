// Stands in for the backend's venue services: venue lists and searches with distance from the
// given point (8501007, 8501008, 8501011, 8501012), venue detail (8501004), facilities (8501104),
// pictures (7002103), the per-day availability table (8501626), this week's free/discount counts
// (8501627), the slot table (8501625), favourites (7101301 add, 7101302 delete, 7101303 list),
// the user's membership and quotas at a venue (8601212, 8601213, 8501638), a venue's member
// cards (7301006) and the QR check-in at a venue (8501701).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Venues {

    static void register(BackendServer s) {
        State st = s.state;
        s.add("8501007", p -> list(st, p, 20, false));
        s.add("8501008", p -> list(st, p, 20, false));
        s.add("8501011", p -> list(st, p, 10, false));
        s.add("8501012", p -> list(st, p, 20, true));
        s.add("8501004", p -> detail(st, p));
        s.add("8501104", p -> facilities(st, p));
        s.add("7002103", p -> images(st, p));
        s.add("8501626", p -> dayTable(st, p));
        s.add("8501627", p -> discountCounts(st, p));
        s.add("8501625", p -> slots(st, p));
        s.add("7101301", p -> addFavourite(st, p));
        s.add("7101302", p -> deleteFavourites(st, p));
        s.add("7101303", p -> favourites(st, p));
        s.add("8601212", p -> memberRelation(st, p));
        s.add("8601213", p -> quotas(st, p));
        s.add("8501638", p -> bookedGoods(st, p));
        s.add("7301006", p -> venueCards(st, p));
        s.add("8501701", p -> checkIn(st, p));
    }

    // =====================================================================================
    // venue rows

    static String score(State st, Rec venue) {
        double sum = 0;
        int n = 0;
        for (Rec c : st.comments) {
            if (c.is("objtype", "1") && c.is("objid", venue.s("cust_id")) && c.d("score") > 0) {
                sum += c.d("score");
                n++;
            }
        }
        if (n == 0) {
            return venue.has("shop_score") ? venue.s("shop_score") : "0";
        }
        return String.format("%.1f", sum / n);
    }

    /** The StadiumEntity row of a venue, with its distance in whole metres from (lng, lat). */
    static Rec row(State st, Rec venue, double lng, double lat) {
        Rec r = venue.flat();
        r.set("shop_score", score(st, venue));
        r.set("cateids", State.cateids(venue));
        if (lng != 0 && lat != 0) {
            r.set("distance", String.valueOf(Json.distance(lng, lat, venue.d("lng"), venue.d("lat"))));
        } else {
            r.set("distance", "");
        }
        r.set("_min_price", String.valueOf(State.minPrice(venue)));
        return r;
    }

    static boolean hasSport(Rec venue, String sportsTypes) {
        List<String> wanted = Basics.split(sportsTypes);
        if (wanted.isEmpty() || wanted.contains("0")) {
            return true;
        }
        for (Rec sc : venue.list("sports")) {
            if (wanted.contains(sc.s("sports_type"))) {
                return true;
            }
        }
        return false;
    }

    /** True when the venue books some slots free (a free venue, or free hours). */
    static boolean offersFree(Rec venue) {
        if (State.minPrice(venue) == 0) {
            return true;
        }
        for (Rec sc : venue.list("sports")) {
            if (!sc.strings("free_hours").isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 8501007 (and the search forms 8501008, 8501011; 8501012 is the list of venues offering
     * free slots): venues of the region, filtered by sport, keyword, large venue / fitness-test
     * flag, free price and radius; sorted by orderby (1 nearest, 2 best rated, 3 dearest,
     * 4 cheapest, else hot first) or priceby (2 cheapest, 3 dearest); paged.
     */
    static Json.Answer list(State st, Json.P p, int defCount, boolean freeOnly) {
        double lng = p.d("lng", 0);
        double lat = p.d("lat", 0);
        String region = p.s("region_code");
        String keyword = p.has("name") ? p.s("name") : p.s("textname");
        double radius = p.d("radius", 0);
        List<Rec> out = new ArrayList<Rec>();
        for (Rec v : st.venues.values()) {
            if (!State.inRegion(region, v.s("region_code"))) {
                continue;
            }
            if (!hasSport(v, p.s("sports_type"))) {
                continue;
            }
            if (!keyword.isEmpty() && !v.s("shop_name").contains(keyword) && !v.s("shop_address").contains(keyword)) {
                continue;
            }
            if ("2".equals(p.s("large_venues")) && !v.is("large_venues", "2")) {
                continue;
            }
            if ("2".equals(p.s("support_detect")) && !v.is("support_detect", "2")) {
                continue;
            }
            if ("1".equals(p.s("ishot")) && !v.is("ishot", "1")) {
                continue;
            }
            if ("1".equals(p.s("priceby")) && State.minPrice(v) > 0) {
                continue;
            }
            if (freeOnly && !offersFree(v)) {
                continue;
            }
            Rec r = row(st, v, lng, lat);
            if (radius > 0 && r.has("distance") && r.d("distance") > radius) {
                continue;
            }
            out.add(r);
        }
        Comparator<Rec> byHot = Comparator.comparing((Rec r) -> r.s("ishot")).reversed()
                .thenComparing(Comparator.comparingDouble((Rec r) -> r.d("shop_score")).reversed());
        Comparator<Rec> order = byHot;
        String orderby = p.s("orderby");
        String priceby = p.s("priceby");
        if ("1".equals(orderby)) {
            order = Comparator.comparingDouble((Rec r) -> r.has("distance") ? r.d("distance") : Double.MAX_VALUE);
        } else if ("2".equals(orderby)) {
            order = Comparator.comparingDouble((Rec r) -> r.d("shop_score")).reversed();
        } else if ("3".equals(orderby) || "3".equals(priceby)) {
            order = Comparator.comparingDouble((Rec r) -> r.d("_min_price")).reversed();
        } else if ("4".equals(orderby) || "2".equals(priceby)) {
            order = Comparator.comparingDouble((Rec r) -> r.d("_min_price"));
        }
        out.sort(order.thenComparing(r -> r.s("id")));
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, defCount), total, p, defCount));
    }

    /** A venue by id; by cust_id too (its comments name it by cust_id). */
    static Rec find(State st, String idOrCust) {
        Rec v = st.venue(idOrCust);
        if (v == null) {
            v = st.venueByCust(idOrCust);
        }
        if (v == null) {
            v = st.venueByShop(idOrCust);
        }
        return v;
    }

    /** 8501004: one venue by id (or by the venue's cust_id). */
    static Json.Answer detail(State st, Json.P p) {
        Rec v = p.has("id") ? find(st, p.s("id")) : null;
        if (v == null && p.has("cust_id")) {
            v = find(st, p.s("cust_id"));
        }
        if (v == null) {
            throw new Json.Refuse("场馆不存在");
        }
        return Json.one(row(st, v, 0, 0));
    }

    static Rec needShop(State st, Json.P p) {
        Rec v = st.venueByShop(p.s("shop_code"));
        if (v == null) {
            throw new Json.Refuse("场馆不存在");
        }
        return v;
    }

    /** 8501104: the venue's facilities (cateid 1..8: 网络 卖品 停车 休息区 空调 租赁 淋浴 储物柜). */
    static Json.Answer facilities(State st, Json.P p) {
        Rec v = needShop(st, p);
        Json.Answer a = new Json.Answer();
        int n = 0;
        for (String f : v.strings("facilities")) {
            a.add(Rec.of("id", v.s("id") + "0" + (++n), "shop_code", v.s("shop_code"), "cateid", f,
                    "catetype", p.has("catetype") ? p.s("catetype") : "2", "remark", "", "addtime", v.s("create_time")));
        }
        return a;
    }

    /** 7002103: a venue's pictures (filetype 6): yun_name is the picture key, file_url its address. */
    static Json.Answer images(State st, Json.P p) {
        Rec v = find(st, p.s("object_id"));
        Json.Answer a = new Json.Answer();
        if (v == null) {
            return a;
        }
        int n = 0;
        for (String key : v.strings("images")) {
            a.add(Rec.of("id", v.s("id") + "-" + (++n), "object_id", p.s("object_id"), "filetype", "6",
                    "filekey", key, "yun_name", key, "file_name", key, "file_url", st.baseUrl + "files/" + key,
                    "addtime", v.s("create_time")));
        }
        return a;
    }

    /** 8501626: per sport and day of the coming week, counts and prices by discount type. */
    static Json.Answer dayTable(State st, Json.P p) {
        Rec v = needShop(st, p);
        int days = p.i("day_num", 6);
        Json.Answer a = new Json.Answer();
        for (Rec sc : v.list("sports")) {
            for (int d = 0; d <= days; d++) {
                String date = Json.day(d);
                Map<String, double[]> byType = new LinkedHashMap<String, double[]>();
                for (Rec slot : st.slots(v, sc, date)) {
                    double[] agg = byType.computeIfAbsent(slot.s("discount_type"),
                            k -> new double[] {0, Double.MAX_VALUE, 0});
                    agg[0] += slot.i("remainnum");
                    agg[1] = Math.min(agg[1], slot.d("realprice"));
                    agg[2] = Math.max(agg[2], slot.d("realprice"));
                }
                for (Map.Entry<String, double[]> e : byType.entrySet()) {
                    double[] agg = e.getValue();
                    a.add(Rec.of("usedate", date, "sportscat_id", sc.s("sportscat_id"), "sports_type", sc.s("sports_type"),
                            "sportscat_name", sc.s("sportscat_name"), "occupy_type", sc.s("occupy_type"),
                            "groundtype_id", sc.list("groundtypes").isEmpty() ? "" : sc.list("groundtypes").get(0).s("groundtype_id"),
                            "groundtype_name", sc.list("groundtypes").isEmpty() ? "" : sc.list("groundtypes").get(0).s("groundtype_name"),
                            "discount_type", e.getKey(), "totalnum", String.valueOf((int) agg[0]),
                            "min_price", Json.money(agg[1] == Double.MAX_VALUE ? 0 : agg[1]), "max_price", Json.money(agg[2])));
                }
            }
        }
        return a;
    }

    /** 8501627: this week's free (1) and discounted (2) slots left, for the share text. */
    static Json.Answer discountCounts(State st, Json.P p) {
        Rec v = needShop(st, p);
        int days = p.i("day_num", 6);
        int free = 0;
        int discount = 0;
        for (Rec sc : v.list("sports")) {
            for (int d = 0; d <= days; d++) {
                for (Rec slot : st.slots(v, sc, Json.day(d))) {
                    if (slot.is("discount_type", "1")) {
                        free += slot.i("remainnum");
                    } else if (slot.is("discount_type", "2")) {
                        discount += slot.i("remainnum");
                    }
                }
            }
        }
        return new Json.Answer().add(Rec.of("discount_type", "1", "totalnum", String.valueOf(free)))
                .add(Rec.of("discount_type", "2", "totalnum", String.valueOf(discount)));
    }

    /** 8501625: the slot table of one sport of a venue on a day. */
    static Json.Answer slots(State st, Json.P p) {
        Rec v = needShop(st, p);
        Rec sc = st.sport(v, p.s("sportscat_id"));
        if (sc == null) {
            throw new Json.Refuse("该场馆没有此运动项目");
        }
        String date = p.has("usedate") ? p.s("usedate") : Json.today();
        if (!date.matches("\\d{8}")) {
            throw new Json.Refuse("预订日期格式不正确");
        }
        if (date.compareTo(Json.today()) < 0 || date.compareTo(Json.day(6)) > 0) {
            return new Json.Answer();
        }
        return Json.rows(st.slots(v, sc, date));
    }

    // =====================================================================================
    // favourites

    static Rec favRow(State st, Rec f, double lng, double lat) {
        Rec r = f.flat();
        Rec v = st.venue(f.s("collect_id"));
        if (v != null) {
            Rec vr = row(st, v, lng, lat);
            r.set("shop_name", vr.s("shop_name")).set("shop_address", vr.s("shop_address"))
                    .set("photokey", vr.s("photokey")).set("cateids", vr.s("cateids")).set("distance", vr.s("distance"))
                    .set("shop_code", vr.s("shop_code")).set("shop_score", vr.s("shop_score"))
                    .set("lat", vr.s("lat")).set("lng", vr.s("lng"));
        }
        return r;
    }

    /** 7101301: adds a favourite venue (collecttype 1, collect_id = venue id). */
    static Json.Answer addFavourite(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        String type = p.has("collecttype") ? p.s("collecttype") : "1";
        String target = p.need("collect_id", "缺少收藏对象");
        if ("1".equals(type) && st.venue(target) == null) {
            throw new Json.Refuse("场馆不存在");
        }
        for (Rec f : st.favourites) {
            if (f.is("cust_id", u.s("cust_id")) && f.is("collecttype", type) && f.is("collect_id", target)) {
                throw new Json.Refuse("您已经收藏过了");
            }
        }
        Rec f = Rec.of("id", st.nextId("favourite", 5001), "cust_id", u.s("cust_id"), "collecttype", type,
                "collect_id", target, "remark", p.s("remark"), "collect_time", Json.now());
        st.favourites.add(f);
        return Json.one(favRow(st, f, 0, 0));
    }

    /** 7101302: deletes favourites by id (comma-joined). */
    static Json.Answer deleteFavourites(State st, Json.P p) {
        List<String> ids = Basics.split(p.s("id"));
        if (ids.isEmpty()) {
            throw new Json.Refuse("请选择要取消的收藏");
        }
        Json.Answer a = new Json.Answer();
        for (Rec f : new ArrayList<Rec>(st.favourites)) {
            if (ids.contains(f.s("id"))) {
                st.favourites.remove(f);
                a.add(Rec.of("id", f.s("id"), "collect_id", f.s("collect_id")));
            }
        }
        if (a.rows.isEmpty()) {
            throw new Json.Refuse("收藏记录不存在");
        }
        return a;
    }

    /** 7101303: the user's favourites with the venue's name, picture and distance. */
    static Json.Answer favourites(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Json.Answer a = new Json.Answer();
        for (Rec f : st.favourites) {
            if (f.is("cust_id", u.s("cust_id")) && (!p.has("collecttype") || f.is("collecttype", p.s("collecttype")))) {
                a.add(favRow(st, f, p.d("lng", 0), p.d("lat", 0)));
            }
        }
        return a;
    }

    // =====================================================================================
    // membership at a venue

    /** The user's live cards at a venue's shop (optionally one card kind). */
    static List<Rec> cardsAt(State st, String custId, String shopCode) {
        List<Rec> out = new ArrayList<Rec>();
        for (Rec c : st.cards) {
            if (c.is("cust_id", custId) && c.is("shop_code", shopCode) && c.is("membercard_state", "1")
                    && (!c.has("end_date") || c.s("end_date").compareTo(Json.today()) >= 0)) {
                out.add(c);
            }
        }
        return out;
    }

    static Rec relation(Rec card, Rec venue) {
        return Rec.of("agent_id", venue.s("cust_id"), "shop_code", card.s("shop_code"),
                "membercard_type", card.s("membercard_type"), "owner_money", card.s("balance"),
                "start_date", card.s("start_date"), "end_date", card.s("end_date"), "balance", card.s("balance"),
                "percent", card.has("percent") ? card.s("percent") : "100", "membercard_id", card.s("id"));
    }

    /** 8601212: the user's membership at the venue (empty when not a member). */
    static Json.Answer memberRelation(State st, Json.P p) {
        Rec v = find(st, p.s("stadium_cust_id"));
        if (v == null) {
            throw new Json.Refuse("场馆不存在");
        }
        Json.Answer a = new Json.Answer();
        for (Rec c : cardsAt(st, p.s("cust_id"), v.s("shop_code"))) {
            a.add(relation(c, v));
        }
        return a;
    }

    /** Live bookings of a user at a venue from today on, of one discount type. */
    static int heldFrom(State st, String custId, String shopCode, String discountType, String fromDate) {
        int n = 0;
        for (Rec b : st.bookings) {
            if (b.is("cust_id", custId) && b.is("shop_code", shopCode) && b.is("state", "1")
                    && b.is("discount_type", discountType) && b.s("usedate").compareTo(fromDate) >= 0) {
                n += Math.max(1, b.i("num"));
            }
        }
        return n;
    }

    /** 8601213: free and member booking quotas and what the user already holds of them. */
    static Json.Answer quotas(State st, Json.P p) {
        Rec v = find(st, p.s("stadium_cust_id"));
        if (v == null) {
            throw new Json.Refuse("场馆不存在");
        }
        String cust = p.s("cust_id");
        int free = heldFrom(st, cust, v.s("shop_code"), "1", Json.today());
        int member = heldFrom(st, cust, v.s("shop_code"), "4", Json.today());
        return Json.one(Rec.of("max_freeappoint_number", v.has("free_quota") ? v.s("free_quota") : "2",
                "totalcnt", String.valueOf(free),
                "max_memberappoint_number", v.has("member_quota") ? v.s("member_quota") : "4",
                "totalcnt_member", String.valueOf(member),
                "max_freeappoint_number_l", v.has("free_quota") ? v.s("free_quota") : "2",
                "totalcnt_l", String.valueOf(free)));
    }

    /** 8501638: the slots (goods) the user already holds at the venue on a day. */
    static Json.Answer bookedGoods(State st, Json.P p) {
        Rec v = find(st, p.s("commprovider"));
        Json.Answer a = new Json.Answer();
        if (v == null) {
            return a;
        }
        for (Rec b : st.bookings) {
            if (b.is("cust_id", p.s("cust_id")) && b.is("shop_code", v.s("shop_code")) && b.is("state", "1")
                    && (!p.has("usedate") || b.is("usedate", p.s("usedate")))) {
                a.add(Rec.of("goods_id", b.s("goods_id"), "discount_type", b.s("discount_type"),
                        "usedate", b.s("usedate"), "order_id", b.s("order_id")));
            }
        }
        return a;
    }

    /** 7301006: the member cards a venue sells (membercard_type "0" = all kinds). */
    static Json.Answer venueCards(State st, Json.P p) {
        Json.Answer a = new Json.Answer();
        String type = p.s("membercard_type");
        for (Rec c : st.cardTypes) {
            if (p.has("shop_code") && !c.is("shop_code", p.s("shop_code"))) {
                continue;
            }
            if (!type.isEmpty() && !type.equals("0") && !c.is("membercard_type", type)) {
                continue;
            }
            if (c.has("offsell_time") && c.s("offsell_time").compareTo(Json.now()) < 0) {
                continue;
            }
            Rec r = c.flat();
            Rec v = st.venueByShop(c.s("shop_code"));
            if (v != null) {
                r.set("shop_name", v.s("shop_name")).set("cust_id", v.s("cust_id"));
            }
            a.add(r);
        }
        return a;
    }

    /** 8501701: signing in at the venue by its QR code needs a paid booking there today. */
    static Json.Answer checkIn(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Rec v = needShop(st, p);
        for (Rec b : st.bookings) {
            Rec o = st.order(b.s("order_id"));
            if (b.is("cust_id", u.s("cust_id")) && b.is("shop_code", v.s("shop_code")) && b.is("state", "1")
                    && b.is("usedate", Json.today()) && o != null && o.is("orderstate", "2")) {
                o.set("validatestate", "1").set("validatetime", Json.now());
                Rec c = Rec.of("cust_id", u.s("cust_id"), "shop_code", v.s("shop_code"), "order_id", o.s("id"),
                        "checkin_time", Json.now());
                st.checkins.add(c);
                return Json.one(c.flat().set("shop_name", v.s("shop_name")));
            }
        }
        throw new Json.Refuse("您今天在该场馆没有已支付的预订");
    }
}
