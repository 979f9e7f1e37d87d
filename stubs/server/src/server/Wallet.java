// Stands in for the backend's asset services: accounts and balances (7201501), asset records
// (7201502: the cash account, coupons, red pockets), red pockets (7201503), cash movements
// (7201008), coupons usable on an order (7201509), claimable coupons and gift packs (7201515),
// claiming a coupon (7201206), grabbing a gift pack (7201704), a coupon's or gift pack's detail (7201514),
// member cards held (7301104), card balances per venue (8502104, 8502107) and the rewards that
// follow a share, a payment or a registration (7301207; with orderid it is a card order's
// detail instead).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Wallet {

    static void register(BackendServer s) {
        State st = s.state;
        s.add("7201501", p -> accounts(st, p));
        s.add("7201502", p -> assets(st, p));
        s.add("7201503", p -> records(st, p));
        s.add("7201008", p -> movements(st, p));
        s.add("7201509", p -> usableCoupons(st, p));
        s.add("7201515", p -> claimable(st, p));
        s.add("7201206", p -> claim(st, p));
        s.add("7201704", p -> grabPack(st, p));
        s.add("7201514", p -> couponDetail(st, p));
        s.add("7301104", p -> myCards(st, p));
        s.add("8502104", p -> venueBalances(st, p));
        s.add("8502107", p -> shopBalance(st, p));
        s.add("7301207", p -> p.has("orderid") ? Orders.cardOrder(st, p) : rewards(st, p));
    }

    static String type(String t) {
        String x = t.replaceFirst("^0+(?=\\d)", "");
        return x;
    }

    /** 7201501: the user's accounts: cash (1), red pocket total (11), level (14). */
    static Json.Answer accounts(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        String id = u.s("cust_id");
        List<Rec> all = new ArrayList<Rec>();
        for (Rec a : st.accounts) {
            if (a.is("cust_id", id)) {
                all.add(a);
            }
        }
        double pockets = 0;
        for (Rec r : st.redPockets) {
            if (r.is("cust_id", id) && r.is("assets_state", "0")) {
                pockets += r.d("fundavl");
            }
        }
        Rec cash = st.cash(id);
        all.add(1, Rec.of("cust_id", id, "assets_type", "11", "fundavl", Json.money(pockets), "fundbal", Json.money(pockets),
                "cashbal", Json.money(pockets), "fundfrz", "0.00", "security_account_code", cash.s("security_account_code")));
        Json.Answer a = new Json.Answer();
        String want = type(p.s("assets_type"));
        for (Rec r : all) {
            if (want.isEmpty() || want.equals("0") || r.is("assets_type", want)) {
                a.add(r.flat());
            }
        }
        return a;
    }

    /** A held coupon as Resp7201502 (and GivingAdapter) reads it. */
    static Rec couponRow(State st, Rec c) {
        Rec r = c.flat();
        if (c.s("assets_state").equals("1") && c.has("expriation_date")
                && c.s("expriation_date").substring(0, 8).compareTo(Json.today()) < 0) {
            r.set("assets_state", "4");
        }
        return r;
    }

    /** 7201502: asset records of a type: 1 the cash account, 12 coupons, 11 red pockets. */
    static Json.Answer assets(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        String id = u.s("cust_id");
        String want = type(p.s("assets_type"));
        String state = p.s("assets_state");
        List<Rec> out = new ArrayList<Rec>();
        if (want.isEmpty() || want.equals("0") || want.equals("1") || want.equals("14")) {
            for (Rec a : st.accounts) {
                if (a.is("cust_id", id) && (want.isEmpty() || want.equals("0") || a.is("assets_type", want))) {
                    out.add(a.flat().set("assets_state", "0").set("assets_id", a.s("assets_code")));
                }
            }
        }
        if (want.isEmpty() || want.equals("0") || want.equals("12")) {
            List<Rec> cs = new ArrayList<Rec>();
            for (Rec c : st.coupons) {
                Rec r = couponRow(st, c);
                if (c.is("cust_id", id) && (state.isEmpty() || r.is("assets_state", state))) {
                    cs.add(r);
                }
            }
            cs.sort(Comparator.comparing((Rec r) -> r.s("assets_state")).thenComparing(r -> r.s("get_date"), Comparator.reverseOrder()));
            out.addAll(cs);
        }
        if (want.equals("11")) {
            for (Rec r : st.redPockets) {
                if (r.is("cust_id", id) && (state.isEmpty() || r.is("assets_state", state))) {
                    out.add(r.flat());
                }
            }
        }
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 100), total, p, 100));
    }

    /** 7201503: red pockets (type 11) with the count and total of all of them. */
    static Json.Answer records(State st, Json.P p) {
        String want = type(p.s("assets_type"));
        if (!want.equals("11") && !want.isEmpty()) {
            return assets(st, p);
        }
        Rec u = st.user(p.s("cust_id"));
        List<Rec> out = new ArrayList<Rec>();
        double sum = 0;
        for (Rec r : st.redPockets) {
            if (r.is("cust_id", u.s("cust_id")) && (!p.has("assets_state") || r.is("assets_state", p.s("assets_state")))) {
                out.add(r);
                sum += r.d("fundavl");
            }
        }
        out.sort(Comparator.comparing((Rec r) -> r.s("get_date")).reversed());
        List<Rec> page = Json.numbered(Json.page(out, p, 10), out.size(), p, 10);
        for (Rec r : page) {
            r.set("total_assets", Json.money(sum));
        }
        return Json.rows(page);
    }

    /** 7201008: movements of the cash account in a time range, newest first. */
    static Json.Answer movements(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        String from = p.has("starttime") ? p.s("starttime") : "19000101000000";
        String to = p.has("endtime") ? p.s("endtime") : "99991231235959";
        List<Rec> out = new ArrayList<Rec>();
        for (Rec m : st.movements) {
            if (!m.is("cust_id", u.s("cust_id"))) {
                continue;
            }
            if (p.has("assets_type") && !m.is("assets_type", type(p.s("assets_type")))) {
                continue;
            }
            if (m.s("trans_datetime").compareTo(from) < 0 || m.s("trans_datetime").compareTo(to) > 0) {
                continue;
            }
            out.add(m);
        }
        out.sort(Comparator.comparing((Rec r) -> r.s("trans_datetime")).thenComparingInt(r -> r.i("id")).reversed());
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 10), total, p, 10));
    }

    /** 7201509: the user's unused coupons valid for this venue and sport today. */
    static Json.Answer usableCoupons(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        String venue = p.s("commprovider");
        String sport = p.s("sports_type");
        Json.Answer a = new Json.Answer();
        for (Rec c : st.coupons) {
            Rec r = couponRow(st, c);
            if (!c.is("cust_id", u.s("cust_id")) || !r.is("assets_state", "1")) {
                continue;
            }
            if (c.has("assets_usefor") && !c.is("assets_usefor", venue)) {
                continue;
            }
            if (c.has("sports_type") && !c.is("sports_type", "0") && !sport.isEmpty() && !sport.equals("0")
                    && !c.is("sports_type", sport)) {
                continue;
            }
            if (c.has("start_date") && c.s("start_date").substring(0, 8).compareTo(Json.today()) > 0) {
                continue;
            }
            a.add(r);
        }
        return a;
    }

    static int claimedBy(State st, String custId, String givingId) {
        int n = 0;
        for (Rec c : st.coupons) {
            if (c.is("cust_id", custId) && c.is("giving_id", givingId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * A claimable coupon campaign as UnclaimedCouponActivity and GivingAdapter read it:
     * giving_number is the stock, hasgiving_number (= hassend_number) how many went out,
     * get_number the per-user limit and hasget_number how many this user has; assets_state 1
     * can be claimed, 3 all given out.
     */
    static Rec givingRow(State st, Rec g, String custId) {
        Rec r = g.flat();
        int mine = claimedBy(st, custId, g.s("id"));
        boolean out = g.has("giving_number") && g.i("hasgiving_number") >= g.i("giving_number");
        r.set("fundavl", g.s("one_price")).set("start_date", g.s("use_starttime")).set("expriation_date", g.s("use_endtime"))
                .set("assets_type", "12").set("assets_state", out ? "3" : "1").set("hasget_number", String.valueOf(mine))
                .set("hassend_number", g.s("hasgiving_number"));
        return r;
    }

    static int grabbedBy(State st, String custId, String packId) {
        int n = 0;
        for (Rec x : st.giftPackGrabs) {
            if (x.is("cust_id", custId) && x.is("giftpacks_id", packId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * A gift pack as GiftPackAdapter reads it: hassend_number is the stock, hasgiving_number
     * how many went out, get_number the per-user limit and hasget_number this user's grabs.
     */
    static Rec packRow(State st, Rec g, String custId) {
        return g.flat().set("hasget_number", String.valueOf(grabbedBy(st, custId, g.s("id"))));
    }

    /** 7201515: claimable coupons (assets_type 12) or gift packs (20) open today. */
    static Json.Answer claimable(State st, Json.P p) {
        String want = type(p.s("assets_type"));
        String cust = p.s("cust_id");
        List<Rec> out = new ArrayList<Rec>();
        String now = Json.now();
        if (want.equals("20")) {
            for (Rec g : st.giftPacks) {
                if (g.has("get_endtime") && g.s("get_endtime").compareTo(now) < 0) {
                    continue;
                }
                out.add(packRow(st, g, cust));
            }
        } else {
            for (Rec g : st.givings) {
                if (g.has("get_endtime") && g.s("get_endtime").compareTo(now) < 0) {
                    continue;
                }
                if (g.is("assets_gettype", "1")) {
                    continue;
                }
                out.add(givingRow(st, g, cust));
            }
        }
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 10), total, p, 10));
    }

    static Rec giving(State st, String id) {
        for (Rec g : st.givings) {
            if (g.is("id", id)) {
                return g;
            }
        }
        return null;
    }

    /** Gives the user one coupon of a campaign. */
    static Rec issue(State st, Rec u, Rec g, String source) {
        String id = st.nextId("coupon", 9001);
        Rec c = Rec.of("id", id, "cust_id", u.s("cust_id"), "assets_code", "CP" + id, "assets_id", id,
                "assets_type", "12", "assets_state", "1", "giving_id", g.s("id"), "fundavl", g.s("one_price"),
                "one_price", g.s("one_price"), "activity_title", g.s("activity_title"),
                "activity_introduce", g.s("activity_introduce"), "start_date", g.s("use_starttime"),
                "expriation_date", g.s("use_endtime"), "use_starttime", g.s("use_starttime"),
                "use_endtime", g.s("use_endtime"), "get_date", Json.now(), "sports_type", g.s("sports_type"),
                "usefor_custname", g.s("usefor_custname"), "usefor_regionname", g.s("usefor_regionname"),
                "assets_usefor", g.s("cust_id"), "get_number", g.s("get_number"), "giving_number", g.s("giving_number"),
                "hasget_number", String.valueOf(claimedBy(st, u.s("cust_id"), g.s("id")) + 1),
                "hasgiving_number", g.s("hasgiving_number"),
                "hassend_number", g.s("hassend_number"), "security_account_code", "S" + u.s("cust_id"),
                "source", source);
        st.coupons.add(c);
        g.set("hasgiving_number", String.valueOf(g.i("hasgiving_number") + 1));
        g.set("hassend_number", g.s("hasgiving_number"));
        return c;
    }

    /** 7201206: claims one coupon of a campaign (its per-user limit and stock checked). */
    static Json.Answer claim(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Rec g = giving(st, p.need("giving_id", "缺少优惠券编号"));
        if (g == null) {
            throw new Json.Refuse("优惠券不存在");
        }
        String now = Json.now();
        if (g.has("get_starttime") && g.s("get_starttime").compareTo(now) > 0) {
            throw new Json.Refuse("领取活动尚未开始");
        }
        if (g.has("get_endtime") && g.s("get_endtime").compareTo(now) < 0) {
            throw new Json.Refuse("领取活动已结束");
        }
        int limit = g.has("get_number") ? g.i("get_number") : 1;
        if (claimedBy(st, u.s("cust_id"), g.s("id")) >= limit) {
            throw new Json.Refuse("您已经领取过该优惠券");
        }
        if (g.has("giving_number") && g.i("hasgiving_number") >= g.i("giving_number")) {
            throw new Json.Refuse("优惠券已被领完");
        }
        Rec c = issue(st, u, g, "claim");
        return Json.one(couponRow(st, c));
    }

    /** 7201704: grabs a gift pack: every coupon in it goes to the user, once per user. */
    static Json.Answer grabPack(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Rec pack = null;
        for (Rec g : st.giftPacks) {
            if (g.is("id", p.s("giftpacks_id"))) {
                pack = g;
            }
        }
        if (pack == null) {
            throw new Json.Refuse("礼包不存在");
        }
        int limit = pack.has("get_number") ? pack.i("get_number") : 1;
        if (grabbedBy(st, u.s("cust_id"), pack.s("id")) >= limit) {
            throw new Json.Refuse("您已经领取过该礼包");
        }
        if (pack.has("hassend_number") && pack.i("hasgiving_number") >= pack.i("hassend_number")) {
            throw new Json.Refuse("礼包已被领完");
        }
        Json.Answer a = new Json.Answer();
        for (String gid : pack.strings("_givings")) {
            Rec g = giving(st, gid);
            if (g != null) {
                a.add(couponRow(st, issue(st, u, g, "giftpack")));
            }
        }
        pack.set("hasgiving_number", String.valueOf(pack.i("hasgiving_number") + 1));
        st.giftPackGrabs.add(Rec.of("cust_id", u.s("cust_id"), "giftpacks_id", pack.s("id"), "grab_time", Json.now()));
        st.message(u.s("cust_id"), "3", "礼包领取成功", "您已领取" + pack.s("activity_title") + "，优惠券已放入我的优惠券", pack.s("id"));
        return a;
    }

    /**
     * 7201514: a coupon's detail (Coupon): a campaign by id, a gift pack (its total value as
     * one_price, for the gift-pack prompt), or a coupon the user holds.
     */
    static Json.Answer couponDetail(State st, Json.P p) {
        String id = p.need("assets_id", "缺少优惠券编号");
        for (Rec pack : st.giftPacks) {
            if (pack.is("id", id)) {
                return Json.one(Rec.of("id", pack.s("id"), "one_price", pack.d("one_price"),
                        "activity_title", pack.s("activity_title"), "activity_introduce", pack.s("activity_introduce"),
                        "cust_name", "", "use_starttime", pack.s("use_starttime"), "use_endtime", pack.s("use_endtime"),
                        "assets_gettype", "2", "msg_type", 3));
            }
        }
        Rec g = giving(st, id);
        if (g != null) {
            return Json.one(Rec.of("id", g.s("id"), "one_price", g.d("one_price"), "activity_title", g.s("activity_title"),
                    "activity_introduce", g.s("activity_introduce"), "cust_name", g.s("cust_name"), "cust_id", g.s("cust_id"),
                    "use_starttime", g.s("use_starttime"), "use_endtime", g.s("use_endtime"),
                    "assets_gettype", g.has("assets_gettype") ? g.s("assets_gettype") : "2", "msg_type", 3));
        }
        for (Rec c : st.coupons) {
            if (c.is("id", id) || c.is("assets_code", id)) {
                Rec src = giving(st, c.s("giving_id"));
                return Json.one(Rec.of("id", c.s("giving_id"), "one_price", c.d("fundavl"), "activity_title", c.s("activity_title"),
                        "activity_introduce", c.s("activity_introduce"), "cust_name", src == null ? "" : src.s("cust_name"),
                        "cust_id", c.s("assets_usefor"), "use_starttime", c.s("use_starttime"), "use_endtime", c.s("use_endtime"),
                        "assets_gettype", "1", "msg_type", 3));
            }
        }
        throw new Json.Refuse("优惠券不存在");
    }

    /** 7301104: the member cards the user holds (type and state "0" = all), paged. */
    static Json.Answer myCards(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        List<Rec> out = new ArrayList<Rec>();
        for (Rec c : st.cards) {
            if (!c.is("cust_id", u.s("cust_id"))) {
                continue;
            }
            if (!Orders.zeroOrEmpty(p.s("membercard_type")) && !c.is("membercard_type", p.s("membercard_type"))) {
                continue;
            }
            Rec r = c.flat();
            if (c.has("end_date") && c.s("end_date").compareTo(Json.today()) < 0) {
                r.set("membercard_state", "2");
            }
            if (!Orders.zeroOrEmpty(p.s("membercard_state")) && !r.is("membercard_state", p.s("membercard_state"))) {
                continue;
            }
            out.add(r);
        }
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 10), total, p, 10));
    }

    /** 8502104: the money left on the user's stored-value cards, per venue. */
    static Json.Answer venueBalances(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        List<Rec> out = new ArrayList<Rec>();
        for (Rec c : st.cards) {
            if (c.is("cust_id", u.s("cust_id")) && (c.is("membercard_type", "1") || c.is("membercard_type", "12"))) {
                out.add(Rec.of("id", c.s("id"), "shop_code", c.s("shop_code"), "shop_name", c.s("shop_name"),
                        "bal", c.s("balance"), "addtime", c.has("start_date") ? c.s("start_date") + "000000" : "",
                        "membercard_name", c.s("membercard_name")));
            }
        }
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 15), total, p, 15));
    }

    /** 8502107: the money on the user's stored-value card at one venue (no row when none). */
    static Json.Answer shopBalance(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Json.Answer a = new Json.Answer();
        for (Rec c : Venues.cardsAt(st, u.s("cust_id"), p.s("shop_code"))) {
            if (!c.is("membercard_type", "1") && !c.is("membercard_type", "12")) {
                continue;
            }
            a.add(Rec.of("shop_code", c.s("shop_code"), "shop_name", c.s("shop_name"), "bal", c.s("balance"),
                    "balance", c.s("balance"), "membercard_type", c.s("membercard_type"), "percent", c.s("percent"),
                    "membercard_id", c.s("id")));
        }
        return a;
    }

    /**
     * 7301207 (no orderid): the reward for a share (operate_type 1), a payment (2) or a
     * registration (3) in a scene (scenes_for), by the seed's rules, once per user, rule and
     * object. Answers the rewards given (Reward7301207); none when no rule applies.
     */
    static Json.Answer rewards(State st, Json.P p) {
        Json.Answer a = new Json.Answer();
        Rec u = st.users.get(p.s("cust_id"));
        if (u == null) {
            return a;
        }
        String object = p.s("object_id");
        for (Rec rule : st.rewardRules) {
            if (!rule.is("operate_type", p.s("operate_type")) || !rule.is("scenes_for", p.s("scenes_for"))) {
                continue;
            }
            boolean given = false;
            for (Rec r : st.rewards) {
                if (r.is("cust_id", u.s("cust_id")) && r.is("rule_id", rule.s("id")) && r.is("object_id", object)) {
                    given = true;
                }
            }
            if (given) {
                continue;
            }
            String kind = rule.s("kind");
            if (kind.equals("coupon")) {
                Rec g = giving(st, rule.s("giving_id"));
                if (g == null) {
                    continue;
                }
                issue(st, u, g, "reward");
            } else if (kind.equals("cash")) {
                st.move(u.s("cust_id"), rule.d("reward_value"), rule.s("reward_title"), object);
            } else {
                u.set("totalpoints", Json.trim(u.d("totalpoints") + rule.d("reward_value")));
            }
            Rec r = Rec.of("cust_id", u.s("cust_id"), "rule_id", rule.s("id"), "object_id", object,
                    "operate_type", rule.s("operate_type"), "scenes_for", rule.s("scenes_for"),
                    "assets_type", rule.s("assets_type"), "reward_title", rule.s("reward_title"),
                    "reward_value", rule.s("reward_value"), "get_type", rule.s("get_type"), "photokey", rule.s("photokey"),
                    "give_time", Json.now());
            st.rewards.add(r);
            a.add(r.pick("assets_type", "photokey", "reward_title", "reward_value", "get_type", "object_id",
                    "scenes_for", "operate_type"));
        }
        return a;
    }
}
