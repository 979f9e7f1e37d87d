// Stands in for the backend's start-up services: the app dictionary (6001204), the parameter
// table with the server's addresses (6001304), push registration (7001308), the version check
// (6002603), cities (6002003) and their districts (6002004), banners and ads (6001004) and news
// (6002804).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class Basics {

    static void register(BackendServer s) {
        State st = s.state;
        s.add("6001204", p -> dictionary(st, p));
        s.add("6001304", p -> params(st, p));
        s.add("7001308", p -> push(st, p));
        s.add("6002603", p -> version(st, p));
        s.add("6002003", p -> cities(st, p));
        s.add("6002004", p -> districts(st, p));
        s.add("6001004", p -> ads(st, p));
        s.add("6002804", p -> news(st, p));
    }

    /** 6001204: dictionary entries of the asked categories (category_en list, or category). */
    static Json.Answer dictionary(State st, Json.P p) {
        List<String> wanted = new ArrayList<String>();
        for (String c : p.s("category_en").split(",")) {
            if (!c.trim().isEmpty()) {
                wanted.add(c.trim());
            }
        }
        List<Rec> out = new ArrayList<Rec>();
        for (Rec d : st.dictionary) {
            if (!wanted.isEmpty() && !wanted.contains(d.s("category_en"))) {
                continue;
            }
            if (p.has("category") && !p.s("category").equals(d.s("category"))) {
                continue;
            }
            if (p.has("item_en") && !p.s("item_en").equals(d.s("item_en"))) {
                continue;
            }
            out.add(d.flat().set("ival", d.i("ival")));
        }
        out.sort(Comparator.comparing((Rec r) -> r.s("category_en")).thenComparingInt(r -> r.i("ival")));
        return Json.rows(out);
    }

    /** 6001304: the parameter table; its addresses point at this server. */
    static Json.Answer params(State st, Json.P p) {
        Json.Answer a = new Json.Answer();
        List<Rec> tb = new ArrayList<Rec>();
        for (Rec r : st.params) {
            if (p.has("param_name_en") && !p.s("param_name_en").equals(r.s("param_name_en"))) {
                continue;
            }
            a.add(r.flat().set("param_value", r.s("cval")));
            tb.add(Rec.of("param_name_en", r.s("param_name_en"), "cval", r.s("cval"), "param_value", r.s("cval"),
                    "param_code", r.s("param_code")));
        }
        a.extra.put("TBParamList", tb);
        return a;
    }

    /** 7001308: remembers which device gets the user's pushes. */
    static Json.Answer push(State st, Json.P p) {
        String device = p.s("push_android_userid");
        Rec reg = null;
        for (Rec r : st.pushRegistrations) {
            if (r.is("push_android_userid", device)) {
                reg = r;
            }
        }
        if (reg == null) {
            reg = new Rec();
            st.pushRegistrations.add(reg);
        }
        reg.set("cust_id", p.s("cust_id")).set("region_code", p.s("region_code"))
                .set("push_android_deviceid", p.s("push_android_deviceid"))
                .set("push_android_userid", device).set("update_time", Json.now());
        return Json.one(Rec.of("cust_id", p.s("cust_id"), "region_code", p.s("region_code")));
    }

    /** 6002603: the latest version for the platform (the app compares version_num). */
    static Json.Answer version(State st, Json.P p) {
        Rec v = st.version;
        if (v.isEmpty()) {
            return new Json.Answer();
        }
        Rec out = v.flat();
        out.set("version_num", v.i("version_num"));
        if (!v.has("version_url")) {
            out.set("version_url", st.baseUrl + "files/" + v.s("version_num") + ".apk");
        }
        return Json.one(out);
    }

    /** 6002003: the cities served, optionally searched by name. */
    static Json.Answer cities(State st, Json.P p) {
        List<Rec> out = new ArrayList<Rec>();
        for (Rec c : st.cities) {
            if (p.has("region_name") && !c.s("regionname").contains(p.s("region_name"))) {
                continue;
            }
            out.add(c);
        }
        return Json.rows(out);
    }

    /** 6002004: the districts of a city (a district's code gives its city's districts). */
    static Json.Answer districts(State st, Json.P p) {
        String code = p.s("region_code");
        Rec r = st.region(code);
        if (r != null && r.has("parent")) {
            code = r.s("parent");
        }
        List<Rec> out = new ArrayList<Rec>();
        for (Rec d : st.districts) {
            if (code.isEmpty() || code.equals("0") || d.is("parent", code)) {
                out.add(d.flat());
            }
        }
        return Json.rows(out);
    }

    /** 6001004: live ads of the city, by type and position ("0" = any). */
    static Json.Answer ads(State st, Json.P p) {
        String type = p.s("adv_type");
        String pos = p.s("adv_position");
        List<Rec> out = new ArrayList<Rec>();
        for (Rec ad : st.ads) {
            if (!ad.s("region_code").isEmpty() && !State.inRegion(p.s("region_code"), ad.s("region_code"))) {
                continue;
            }
            if (!type.isEmpty() && !type.equals("0") && !ad.is("adv_type", type)) {
                continue;
            }
            if (!pos.isEmpty() && !pos.equals("0") && !ad.is("adv_position", pos)) {
                continue;
            }
            if (p.has("delflag") && !ad.s("delflag").equals(p.s("delflag"))) {
                continue;
            }
            if (ad.has("valid_datetime") && ad.s("valid_datetime").compareTo(Json.now()) < 0) {
                continue;
            }
            out.add(ad);
        }
        return Json.rows(Json.page(out, p, 100));
    }

    /** 6002804: published news of the city, newest first, searched by title, paged. */
    static Json.Answer news(State st, Json.P p) {
        List<Rec> out = new ArrayList<Rec>();
        for (Rec n : st.news) {
            if (p.has("id") && !n.is("id", p.s("id"))) {
                continue;
            }
            if (p.has("news_title") && !n.s("news_title").contains(p.s("news_title"))) {
                continue;
            }
            if (p.has("status") && !n.is("status", p.s("status"))) {
                continue;
            }
            if (!n.s("region_code").isEmpty() && !State.inRegion(p.s("region_code"), n.s("region_code"))) {
                continue;
            }
            out.add(n);
        }
        out.sort(Comparator.comparing((Rec r) -> r.s("add_datetime")).reversed());
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 10), total, p, 10));
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<String>();
        for (String x : Arrays.asList(s.split(","))) {
            if (!x.trim().isEmpty()) {
                out.add(x.trim());
            }
        }
        return out;
    }
}
