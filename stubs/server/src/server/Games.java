// Stands in for the backend's competition (activity) services: lists and search (8001007), one
// activity (8001006), its fee groups (8001103), the user's registrations in it (8001204), signing
// up (8001201, which makes a trade-type-11 order), a registration order's lines and prices
// (8001205) and the user's activities (8001202). Status and head counts come from the
// registrations.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Games {

    static void register(BackendServer s) {
        State st = s.state;
        s.add("8001007", p -> list(st, p));
        s.add("8001006", p -> Json.one(row(st, need(st, p.need("id", "缺少活动编号")))));
        s.add("8001103", p -> feeGroups(st, p));
        s.add("8001204", p -> myRegistrations(st, p));
        s.add("8001201", p -> signUp(st, p));
        s.add("8001205", p -> orderLines(st, p));
        s.add("8001202", p -> myGames(st, p));
    }

    static Rec find(State st, String id) {
        for (Rec c : st.competitions) {
            if (c.is("id", id)) {
                return c;
            }
        }
        return null;
    }

    static Rec need(State st, String id) {
        Rec c = find(st, id);
        if (c == null) {
            throw new Json.Refuse("活动不存在");
        }
        return c;
    }

    static boolean live(Rec r) {
        return r.is("join_status", "1") || r.is("join_status", "2");
    }

    static int joined(State st, String key, String value) {
        int n = 0;
        for (Rec r : st.registrations) {
            if (r.is(key, value) && live(r)) {
                n++;
            }
        }
        return n;
    }

    static Rec group(State st, String id) {
        for (Rec g : st.feeGroups) {
            if (g.is("id", id)) {
                return g;
            }
        }
        return null;
    }

    /** 1 报名中, 2 报名截止, 3 进行中, 4 已结束, 5 已取消, 6 名额已满, 7 未开始报名 (from the clock). */
    static String status(State st, Rec c) {
        if (c.is("activity_status", "5")) {
            return "5";
        }
        String now = Json.now();
        if (c.has("end_datetime") && now.compareTo(c.s("end_datetime")) > 0) {
            return "4";
        }
        if (c.has("start_datetime") && now.compareTo(c.s("start_datetime")) >= 0) {
            return "3";
        }
        if (c.has("join_endtime") && now.compareTo(c.s("join_endtime")) > 0) {
            return "2";
        }
        if (c.has("join_starttime") && now.compareTo(c.s("join_starttime")) < 0) {
            return "7";
        }
        boolean room = false;
        for (Rec g : st.feeGroups) {
            if (g.is("activity_id", c.s("id")) && joined(st, "activityitems_id", g.s("id")) < g.i("max_joinperson")) {
                room = true;
            }
        }
        return room ? "1" : "6";
    }

    /** An activity as Resp8001003, with its live status and head count. */
    static Rec row(State st, Rec c) {
        Rec r = c.flat();
        r.set("activity_status", status(st, c)).set("join_persons", String.valueOf(joined(st, "activity_id", c.s("id"))));
        return r;
    }

    /** 8001007: activities of the region by type, sport, fee, status and title, newest first. */
    static Json.Answer list(State st, Json.P p) {
        List<Rec> out = new ArrayList<Rec>();
        for (Rec c : st.competitions) {
            Rec r = row(st, c);
            if (!State.inRegion(p.s("region_code"), c.s("region_code"))) {
                continue;
            }
            if (!Orders.zeroOrEmpty(p.s("activity_type")) && !c.is("activity_type", p.s("activity_type"))) {
                continue;
            }
            if (!Orders.zeroOrEmpty(p.s("sports_type")) && !c.is("sport_type", p.s("sports_type"))) {
                continue;
            }
            if (!Orders.zeroOrEmpty(p.s("isfree")) && !c.is("isfree", p.s("isfree"))) {
                continue;
            }
            if (!Orders.zeroOrEmpty(p.s("activity_status")) && !r.is("activity_status", p.s("activity_status"))) {
                continue;
            }
            if (p.has("audit_flag") && !c.is("audit_flag", p.s("audit_flag"))) {
                continue;
            }
            if ("1".equals(p.s("ishot")) && !c.is("ishot", "1")) {
                continue;
            }
            if (p.has("title") && !c.s("title").contains(p.s("title"))) {
                continue;
            }
            out.add(r);
        }
        out.sort(Comparator.comparing((Rec r) -> r.s("add_datetime")).reversed());
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 10), total, p, 10));
    }

    /** 8001103: an activity's fee groups with places taken. */
    static Json.Answer feeGroups(State st, Json.P p) {
        Rec c = need(st, p.need("activity_id", "缺少活动编号"));
        Json.Answer a = new Json.Answer();
        for (Rec g : st.feeGroups) {
            if (g.is("activity_id", c.s("id"))) {
                a.add(g.flat().set("join_persons", String.valueOf(joined(st, "activityitems_id", g.s("id"))))
                        .set("activity_status", status(st, c)).set("start_datetime", c.s("start_datetime"))
                        .set("end_datetime", c.s("end_datetime")).set("join_starttime", c.s("join_starttime"))
                        .set("join_endtime", c.s("join_endtime")));
            }
        }
        return a;
    }

    static Rec regRow(Rec r) {
        return r.pick("id", "activity_id", "activityitems_id", "name", "phone", "fee", "join_status", "orderid",
                "order_number", "paymethod", "items_name", "idtype", "idnumber", "join_time");
    }

    /** 8001204: the user's registrations in one activity. */
    static Json.Answer myRegistrations(State st, Json.P p) {
        Json.Answer a = new Json.Answer();
        for (Rec r : st.registrations) {
            if (r.is("activity_id", p.s("activity_id")) && r.is("cust_id", p.s("cust_id")) && live(r)) {
                a.add(regRow(r));
            }
        }
        return a;
    }

    /** Shirt size: its code 1..6 (S, M, L, XL, XXL, XXXL), or none. */
    static String size(String s) {
        if (!s.isEmpty() && !s.matches("[1-6]")) {
            throw new Json.Refuse("服装尺码错误: " + s);
        }
        return s;
    }

    /** The participants of persons: "a,b,...#" records (single form) or a JSON list of groups. */
    static List<Rec> persons(String persons) {
        List<Rec> out = new ArrayList<Rec>();
        String t = persons.trim();
        if (t.startsWith("[")) {
            JsonArray groups;
            try {
                groups = JsonParser.parseString(t).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Json.Refuse("报名信息格式错误");
            }
            for (JsonElement g : groups) {
                Rec r = new Rec();
                Map<String, String> values = new LinkedHashMap<String, String>();
                for (JsonElement f : g.getAsJsonArray()) {
                    Json.P fp = new Json.P(f.getAsJsonObject());
                    values.put(fp.s("category_en"), fp.s("value"));
                }
                r.set("name", values.getOrDefault("name", "")).set("phone", values.getOrDefault("phone", ""))
                        .set("idnumber", values.getOrDefault("idnumber", values.getOrDefault("idcard", "")))
                        .set("persons_json", Json.GSON.toJson(values));
                out.add(r);
            }
            return out;
        }
        String[] keys = {"name", "gener", "birthday", "phone", "idtype", "idnumber", "contact_name", "contact_phone",
                "clothes_size", "address", "remark"};
        for (String rec : t.split("#")) {
            if (rec.trim().isEmpty()) {
                continue;
            }
            String[] f = rec.split(",", -1);
            Rec r = new Rec();
            for (int k = 0; k < keys.length; k++) {
                r.set(keys[k], k < f.length ? f[k].trim() : "");
            }
            r.set("clothes_size", size(r.s("clothes_size")));
            out.add(r);
        }
        return out;
    }

    /**
     * 8001201: signs participants up for a fee group: the activity must be open, the group have
     * room, the count be within max_jointogeth, and no ID number be signed up twice; makes a
     * trade-type-11 order of fee x count, unpaid.
     */
    static Json.Answer signUp(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Rec c = need(st, p.need("activity_id", "缺少活动编号"));
        Rec g = group(st, p.need("activityitems_id", "请选择报名组别"));
        if (g == null || !g.is("activity_id", c.s("id"))) {
            throw new Json.Refuse("报名组别不存在");
        }
        String status = status(st, c);
        if (!status.equals("1")) {
            throw new Json.Refuse(status.equals("6") ? "名额已满" : status.equals("7") ? "报名尚未开始" : "报名已截止");
        }
        List<Rec> people = persons(p.s("persons"));
        if (people.isEmpty()) {
            throw new Json.Refuse("请添加参赛人员");
        }
        if (p.has("join_person") && p.i("join_person", people.size()) != people.size()) {
            throw new Json.Refuse("参赛人数与报名信息不符");
        }
        int together = c.has("max_jointogeth") ? c.i("max_jointogeth") : 0;
        if (together > 0 && people.size() > together) {
            throw new Json.Refuse("每次最多报名" + together + "人");
        }
        int left = g.i("max_joinperson") - joined(st, "activityitems_id", g.s("id"));
        if (people.size() > left) {
            throw new Json.Refuse("名额不足，剩余" + Math.max(0, left) + "个名额");
        }
        List<String> ids = new ArrayList<String>();
        for (Rec person : people) {
            if (person.s("name").isEmpty()) {
                throw new Json.Refuse("请填写参赛人员姓名");
            }
            if (!person.s("phone").isEmpty() && !person.s("phone").matches("1\\d{10}")) {
                throw new Json.Refuse("手机号格式不正确: " + person.s("phone"));
            }
            String idn = person.s("idnumber");
            if (!idn.isEmpty()) {
                if (ids.contains(idn)) {
                    throw new Json.Refuse("证件号重复: " + idn);
                }
                for (Rec r : st.registrations) {
                    if (r.is("activity_id", c.s("id")) && r.is("idnumber", idn) && live(r)) {
                        throw new Json.Refuse("证件号" + idn + "已报名该活动");
                    }
                }
                ids.add(idn);
            }
        }
        double fee = g.d("fee");
        Rec o = Orders.newOrder(st, u, "11", fee * people.size());
        o.set("commprovider", c.s("cust_id")).set("commprovider_name", c.s("cust_name")).set("recvname", c.s("title"))
                .set("photokey", c.s("spread_photokey")).set("sports_type", c.s("sport_type"))
                .set("tradenumber", String.valueOf(people.size())).set("area", c.s("activity_addr"))
                .set("delivery_area", c.has("shop_code") ? c.s("shop_code") : c.s("region_code"))
                .set("isrefund", c.has("isrefund") ? c.s("isrefund") : "0").set("description", g.s("items_name"))
                .set("_activity_id", c.s("id"));
        String first = "";
        for (Rec person : people) {
            Rec r = new Rec(person);
            r.set("id", st.nextId("registration", 6001)).set("activity_id", c.s("id")).set("activityitems_id", g.s("id"))
                    .set("cust_id", u.s("cust_id")).set("orderid", o.s("id")).set("order_number", o.s("order_number"))
                    .set("fee", Json.money(fee)).set("items_name", g.s("items_name")).set("join_status", "2")
                    .set("paymethod", "").set("quick_join", p.s("quick_join")).set("join_type", p.s("join_type"))
                    .set("join_msg", p.s("join_msg")).set("join_time", Json.now());
            st.registrations.add(r);
            if (first.isEmpty()) {
                first = r.s("id");
            }
        }
        return Json.one(Rec.of("id", first, "order_id", o.s("id"), "order_number", o.s("order_number"),
                "orderamount", o.s("orderamount")));
    }

    /** 8001205: a registration order's participants with price, group and the activity's dates. */
    static Json.Answer orderLines(State st, Json.P p) {
        Rec o = st.order(p.need("orderid", "缺少订单号"));
        if (o == null) {
            throw new Json.Refuse("订单不存在");
        }
        Json.Answer a = new Json.Answer();
        for (Rec r : st.registrations) {
            if (!r.is("orderid", o.s("id"))) {
                continue;
            }
            Rec c = find(st, r.s("activity_id"));
            a.add(Rec.of("name", r.s("name"), "phone", r.s("phone"), "price", r.s("fee"), "items_name", r.s("items_name"),
                    "title", c == null ? "" : c.s("title"), "start_datetime", c == null ? "" : c.s("start_datetime"),
                    "end_datetime", c == null ? "" : c.s("end_datetime"), "join_status", r.s("join_status"),
                    "orderid", o.s("id")));
        }
        return a;
    }

    /** 8001202: the activities the user has signed up for. */
    static Json.Answer myGames(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        List<String> seen = new ArrayList<String>();
        Json.Answer a = new Json.Answer();
        for (Rec r : st.registrations) {
            if (r.is("cust_id", u.s("cust_id")) && live(r) && !seen.contains(r.s("activity_id"))) {
                seen.add(r.s("activity_id"));
                Rec c = find(st, r.s("activity_id"));
                if (c != null) {
                    a.add(row(st, c));
                }
            }
        }
        return a;
    }
}
