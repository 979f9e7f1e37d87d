// Stands in for the backend's order and payment services: venue booking orders (8601201), member
// card orders (7301206 buy, 7301208 renew/top up, 7301207 with orderid = card order detail),
// payment from the cash account and coupons (8601206), from a venue member card (8601227,
// 8601203), cancel (8601202), refunds by channel (8601207 to the cash account, 8601208 to the
// card, 8601209 original route, 8601228 at the venue), order lines (8601101) and the order list
// (8601104); and the online pay orders that /alipay, /wxpay and 8601204 make from an order or a
// top-up, which stay unpaid until a notify says otherwise.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Orders {

    static final String PAY_SIGN_KEY = "key=YOUR_PAY_SIGN_KEY";

    static void register(BackendServer s) {
        State st = s.state;
        s.add("8601201", p -> createVenueOrder(st, p));
        s.add("7301206", p -> buyCard(st, p));
        s.add("7301208", p -> renewCard(st, p));
        s.add("8601206", p -> payFromAccount(st, p));
        s.add("8601227", p -> payFromCard(st, p, true));
        s.add("8601203", p -> payFromCard(st, p, false));
        s.add("8601202", p -> cancel(st, p));
        s.add("8601207", p -> refund(st, p, "2"));
        s.add("8601208", p -> refund(st, p, "3"));
        s.add("8601209", p -> refund(st, p, "1"));
        s.add("8601228", p -> refund(st, p, "4"));
        s.add("8601101", p -> lines(st, p));
        s.add("8601104", p -> list(st, p));
        s.add("8601204", p -> {
            Rec po = createPayOrder(st, p.s("payment_method").equals("2") ? "wx" : "alipay", p, p.s("orderamt"));
            return Json.one(po.flat());
        });
    }

    // =====================================================================================
    // creating orders

    static Rec newOrder(State st, Rec u, String tradetype, double amount) {
        Rec o = Rec.of("id", st.nextId("order", 300001), "order_number", st.orderNumber(), "cust_id", u.s("cust_id"),
                "cust_name", u.s("name"), "tradetype", tradetype, "orderstate", "1", "ordertime", Json.now(),
                "orderamount", Json.money(amount), "tradeamount", Json.money(amount), "ordercategory", "1",
                "evaluate", "0", "isrefund", "0", "refundchannel", "", "paymethod", "", "usemember", "1",
                "recvmobile", u.s("mobile"), "delflag", "0", "validatecode", "");
        st.orders.put(o.s("id"), o);
        return o;
    }

    /**
     * 8601201: books the slots of workidstr ("slotId,discountType,n|...") for one sport of a
     * venue. Slots must be free and bookable, free slots within the user's quota, member slots
     * for members only; the order is kept at the amount the app shows (orderamt).
     */
    static Json.Answer createVenueOrder(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Rec venue = Venues.needShop(st, p);
        Rec sc = st.sport(venue, p.s("sportscat_id"));
        if (sc == null) {
            throw new Json.Refuse("该场馆没有此运动项目");
        }
        String[] items = p.need("workidstr", "请选择场次").split("\\|");
        List<Rec> picked = new ArrayList<Rec>();
        List<Integer> counts = new ArrayList<Integer>();
        Map<String, Integer> seen = new LinkedHashMap<String, Integer>();
        int free = 0;
        int member = 0;
        for (String item : items) {
            if (item.trim().isEmpty()) {
                continue;
            }
            String[] f = item.split(",");
            Rec slot = st.slotById(f[0].trim());
            if (slot == null || !slot.is("shop_code", venue.s("shop_code")) || !slot.is("sportscat_id", sc.s("sportscat_id"))) {
                throw new Json.Refuse("场次不存在");
            }
            int n = f.length > 2 ? Math.max(1, (int) Json.num(f[2])) : 1;
            if (f.length > 1 && !f[1].trim().equals(slot.s("discount_type"))) {
                throw new Json.Refuse("场次价格已变化，请重新选择");
            }
            int already = seen.getOrDefault(slot.s("id"), 0);
            if (slot.i("remainnum") < already + n) {
                throw new Json.Refuse(State.toMinutes(slot.s("starttime")) / 60 + "点" + slot.s("stadium_name") + "已被预订，请重新选择");
            }
            seen.put(slot.s("id"), already + n);
            if (slot.is("discount_type", "1")) {
                free += n;
            } else if (slot.is("discount_type", "4")) {
                member += n;
            }
            picked.add(slot);
            counts.add(n);
        }
        if (picked.isEmpty()) {
            throw new Json.Refuse("请选择场次");
        }
        String dates = picked.get(0).s("usedate");
        int freeMax = venue.has("free_quota") ? venue.i("free_quota") : 2;
        if (free > 0 && Venues.heldFrom(st, u.s("cust_id"), venue.s("shop_code"), "1", Json.today()) + free > freeMax) {
            throw new Json.Refuse("免费场次预约已达上限");
        }
        if (member > 0 && Venues.cardsAt(st, u.s("cust_id"), venue.s("shop_code")).isEmpty()) {
            throw new Json.Refuse("该场次仅限本馆会员预订");
        }
        double amount = Json.num(p.s("orderamt"));
        if (amount < 0 || (p.has("orderamt") && !p.s("orderamt").matches("-?\\d+(\\.\\d+)?"))) {
            throw new Json.Refuse("订单金额有误");
        }
        double standard = 0;
        int total = 0;
        for (int k = 0; k < picked.size(); k++) {
            standard += picked.get(k).d(picked.get(k).is("discount_type", "4") ? "price" : "realprice") * counts.get(k);
            total += counts.get(k);
        }
        if (amount > standard + 0.005) {
            throw new Json.Refuse("订单金额有误");
        }
        Rec o = newOrder(st, u, "7", amount);
        o.set("commprovider", venue.s("cust_id")).set("commprovider_name", venue.s("shop_name"))
                .set("delivery_area", venue.s("shop_code")).set("area", venue.s("shop_address"))
                .set("sports_type", sc.s("sports_type")).set("tradenumber", String.valueOf(total))
                .set("photokey", venue.s("photokey")).set("usemember", p.has("usemember") ? p.s("usemember") : "1")
                .set("evaluate", "2").set("isrefund", "1").set("recvname", venue.s("shop_name"))
                .set("description", sc.s("sportscat_name") + " " + dates).set("_standard_amount", Json.money(standard));
        for (int k = 0; k < picked.size(); k++) {
            Rec slot = picked.get(k);
            int n = counts.get(k);
            double unit = slot.d(slot.is("discount_type", "4") ? "price" : "realprice");
            st.bookings.add(Rec.of("id", st.nextId("booking", 1), "order_id", o.s("id"), "cust_id", u.s("cust_id"),
                    "shop_code", venue.s("shop_code"), "commprovider", venue.s("cust_id"),
                    "sportscat_id", sc.s("sportscat_id"), "sportscat_name", sc.s("sportscat_name"),
                    "sports_type", sc.s("sports_type"), "groundtype_id", slot.s("groundtype_id"),
                    "stadium_code", slot.s("stadium_code"), "stadium_name", slot.s("stadium_name"),
                    "usedate", slot.s("usedate"), "starttime", slot.s("starttime"), "endtime", slot.s("endtime"),
                    "goods_id", slot.s("goods_id"), "discount_type", slot.s("discount_type"), "num", String.valueOf(n),
                    "price", Json.money(unit), "tradeamt", Json.money(unit * n), "state", "1"));
        }
        return Json.one(Rec.of("order_id", o.s("id"), "order_number", o.s("order_number"),
                "orderamount", o.s("orderamount"), "subsidyamt_total", "0.00", "flag", "1"));
    }

    /** The card kind a venue sells, by id. */
    static Rec cardType(State st, String id) {
        for (Rec c : st.cardTypes) {
            if (c.is("id", id)) {
                return c;
            }
        }
        return null;
    }

    /** 7301206: an order for buynum of one of a venue's member card kinds. */
    static Json.Answer buyCard(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Rec ct = cardType(st, p.s("membercard_id"));
        if (ct == null) {
            throw new Json.Refuse("该优惠卡不存在");
        }
        if (p.has("shop_code") && !ct.is("shop_code", p.s("shop_code"))) {
            throw new Json.Refuse("该优惠卡不属于此场馆");
        }
        int num = Math.max(1, p.i("buynum", 1));
        if (!ct.is("membercard_type", "6") && !ct.is("membercard_type", "7") && num != 1) {
            throw new Json.Refuse("该优惠卡每次只能购买1张");
        }
        if (ct.has("sell_num") && ct.i("sell_num") < 1) {
            throw new Json.Refuse("该优惠卡已售罄");
        }
        Rec venue = st.venueByShop(ct.s("shop_code"));
        Rec o = newOrder(st, u, "8", ct.d("price") * num);
        fillCardOrder(o, ct, venue, num, "5");
        return Json.one(Rec.of("order_id", o.s("id"), "order_number", o.s("order_number"),
                "orderamount", o.s("orderamount"), "flag", "1"));
    }

    static void fillCardOrder(Rec o, Rec ct, Rec venue, int num, String buytype) {
        o.set("commprovider", venue == null ? "" : venue.s("cust_id"))
                .set("commprovider_name", venue == null ? "" : venue.s("shop_name"))
                .set("delivery_area", ct.s("shop_code")).set("tradenumber", String.valueOf(num))
                .set("recvname", ct.s("membercard_name")).set("description", ct.s("membercard_name"))
                .set("buytype", buytype).set("buynum", String.valueOf(num)).set("membercard_type", ct.s("membercard_type"))
                .set("membercard_name", ct.s("membercard_name")).set("expire_time", ct.s("expire_time"))
                .set("assets", ct.s("assets")).set("percent", ct.s("percent")).set("_cardtype_id", ct.s("id"))
                .set("photokey", venue == null ? "" : venue.s("photokey"));
    }

    /** 7301208: tops up or renews a card the user holds (membercard_id = that card's id). */
    static Json.Answer renewCard(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Rec card = null;
        for (Rec c : st.cards) {
            if (c.is("id", p.s("membercard_id")) && c.is("cust_id", u.s("cust_id"))) {
                card = c;
            }
        }
        if (card == null) {
            throw new Json.Refuse("会员卡不存在");
        }
        if (p.has("shop_code") && !card.is("shop_code", p.s("shop_code"))) {
            throw new Json.Refuse("会员卡不属于此场馆");
        }
        Rec ct = cardType(st, card.s("_cardtype_id"));
        if (ct == null) {
            ct = Rec.of("id", "", "shop_code", card.s("shop_code"), "membercard_type", card.s("membercard_type"),
                    "membercard_name", card.s("membercard_name"), "price", card.s("price"), "assets", "0",
                    "percent", card.s("percent"), "expire_time", "365");
        }
        int num = Math.max(1, p.i("buy_num", 1));
        double amount = Json.num(p.s("payamt"));
        if (amount <= 0) {
            amount = ct.d("price") * num;
        }
        if (amount <= 0) {
            throw new Json.Refuse("请输入充值金额");
        }
        Rec o = newOrder(st, u, "8", amount);
        fillCardOrder(o, ct, st.venueByShop(card.s("shop_code")), num, "1");
        o.set("_card_id", card.s("id"));
        return Json.one(Rec.of("order_id", o.s("id"), "order_number", o.s("order_number"),
                "orderamount", o.s("orderamount"), "flag", "1"));
    }

    // =====================================================================================
    // paying

    /** Checks the app's pay signature: md5 of the sorted signed params + "&key=...". */
    static void checkSign(Json.P p, String... names) {
        String key = p.s("key");
        if (key.isEmpty()) {
            throw new Json.Refuse("缺少支付签名");
        }
        List<String> sorted = new ArrayList<String>(List.of(names));
        sorted.sort(null);
        StringBuilder sb = new StringBuilder();
        for (String n : sorted) {
            String v = p.data.has(n) && !p.data.get(n).isJsonNull() ? p.s(n) : "null";
            sb.append(n).append('=').append(v).append('&');
        }
        sb.append(PAY_SIGN_KEY);
        if (!Json.md5(sb.toString()).equalsIgnoreCase(key)) {
            throw new Json.Refuse("支付签名校验失败");
        }
    }

    static Rec payable(State st, Json.P p) {
        Rec o = st.ownOrder(p.s("cust_id"), p.need("order_id", "缺少订单号"));
        st.settle(o);
        if (!o.is("orderstate", "1")) {
            throw new Json.Refuse(o.is("orderstate", "4") ? "订单已取消" : "订单已支付，请勿重复支付");
        }
        return o;
    }

    static Rec coupon(State st, String custId, String assetsCode) {
        for (Rec c : st.coupons) {
            if (c.is("assets_code", assetsCode) && c.is("cust_id", custId)) {
                return c;
            }
        }
        return null;
    }

    /** Reads pay_code_0..n ("1|assets_code|assets_type|amount"): cash amount and coupons used. */
    static double payItems(State st, Json.P p, Rec o, List<Rec> couponsUsed, boolean cashAllowed) {
        int n = p.i("pay_code_num", 0);
        double cash = 0;
        for (int k = 0; k < n; k++) {
            String item = p.s("pay_code_" + k);
            String[] f = item.split("\\|");
            if (f.length < 4) {
                throw new Json.Refuse("支付信息格式错误");
            }
            String code = f[1];
            String type = f[2];
            if ("1".equals(type) || "01".equals(type)) {
                if (!cashAllowed) {
                    throw new Json.Refuse("不支持的支付方式");
                }
                Rec acct = st.account(o.s("cust_id"), "1");
                if (acct == null || !acct.is("assets_code", code)) {
                    throw new Json.Refuse("资产账户不存在");
                }
                cash += Json.num(f[3]);
            } else if ("12".equals(type)) {
                Rec c = coupon(st, o.s("cust_id"), code);
                if (c == null) {
                    throw new Json.Refuse("优惠券不存在");
                }
                if (!c.is("assets_state", "1")) {
                    throw new Json.Refuse("优惠券已使用");
                }
                if (c.has("expriation_date") && c.s("expriation_date").substring(0, 8).compareTo(Json.today()) < 0) {
                    throw new Json.Refuse("优惠券已过期");
                }
                if (couponsUsed.contains(c)) {
                    throw new Json.Refuse("同一张优惠券不能重复使用");
                }
                couponsUsed.add(c);
            } else {
                throw new Json.Refuse("不支持的支付方式");
            }
        }
        return cash;
    }

    static double couponValue(List<Rec> used) {
        double v = 0;
        for (Rec c : used) {
            v += c.d("fundavl");
        }
        return v;
    }

    static String payDigest(Rec o) {
        switch (o.s("tradetype")) {
            case "7":
                return "场馆预订";
            case "8":
                return "优惠卡购买";
            case "11":
                return "活动报名";
            default:
                return "订单支付";
        }
    }

    /** 8601206: pays an order from the cash account and coupons; the balance is checked. */
    static Json.Answer payFromAccount(State st, Json.P p) {
        checkSign(p, "cust_id", "security_account_code", "order_id", "digest_code", "pay_code_num");
        Rec o = payable(st, p);
        Rec acct = st.cash(o.s("cust_id"));
        String sec = p.s("security_account_code");
        if (!sec.isEmpty() && !sec.equals("null") && !acct.is("security_account_code", sec)) {
            throw new Json.Refuse("资金账户不匹配");
        }
        List<Rec> used = new ArrayList<Rec>();
        double cash = payItems(st, p, o, used, true);
        double due = o.d("orderamount");
        double coupons = couponValue(used);
        if (cash < 0 || cash > due + 0.005) {
            throw new Json.Refuse("支付金额与订单金额不符");
        }
        if (cash + coupons < due - 0.005) {
            throw new Json.Refuse("支付金额不足");
        }
        if (cash > acct.d("fundavl") + 0.005) {
            throw new Json.Refuse("账户余额不足");
        }
        if (cash > 0) {
            st.move(o.s("cust_id"), -cash, payDigest(o) + "支付", o.s("id"));
        }
        useCoupons(o, used);
        o.set("_cash_paid", Json.money(cash)).set("digest_code", p.s("digest_code"));
        complete(st, o, cash > 0 || used.isEmpty() ? "1" : "5", "2");
        return Json.one(Rec.of("order_id", o.s("id"), "order_number", o.s("order_number"), "orderstate", o.s("orderstate"),
                "fundavl", acct.s("fundavl")));
    }

    static void useCoupons(Rec o, List<Rec> used) {
        List<String> codes = new ArrayList<String>();
        for (Rec c : used) {
            c.set("assets_state", "6").set("use_time", Json.now()).set("order_id", o.s("id"));
            codes.add(c.s("assets_code"));
        }
        o.set("_coupons", String.join(",", codes)).set("_coupon_value", Json.money(couponValue(used)));
    }

    /** Hours a venue order books (for hour cards). */
    static double hours(State st, Rec o) {
        double h = 0;
        for (Rec b : st.bookingsOf(o.s("id"))) {
            h += (State.toMinutes(b.s("endtime")) - State.toMinutes(b.s("starttime"))) / 60.0 * Math.max(1, b.i("num"));
        }
        return h;
    }

    /**
     * 8601227 (and 8601203): pays an order with the user's member card at the venue: money from
     * a stored-value card (1, 12), hours from an hour card (6), visits from a visit card (7); a
     * period card (3, 4, 5) covers it while valid. 8601203 also confirms a zero-amount order.
     */
    static Json.Answer payFromCard(State st, Json.P p, boolean signed) {
        if (signed) {
            checkSign(p, "cust_id", "shop_code", "order_id");
        }
        Rec o = payable(st, p);
        List<Rec> used = new ArrayList<Rec>();
        double due = o.d("orderamount");
        if (signed) {
            payItems(st, p, o, used, false);
            due = Math.max(0, due - couponValue(used));
        }
        if (!signed && due < 0.005) {
            o.set("_cash_paid", "0.00");
            complete(st, o, "1", "2");
            return Json.one(Rec.of("order_id", o.s("id"), "orderstate", o.s("orderstate")));
        }
        if (o.is("tradetype", "8")) {
            throw new Json.Refuse("优惠卡订单不能使用会员卡支付");
        }
        String shop = signed && p.has("shop_code") ? p.s("shop_code") : o.s("delivery_area");
        if (!shop.equals(o.s("delivery_area"))) {
            throw new Json.Refuse("会员卡不属于该订单的场馆");
        }
        List<Rec> cards = Venues.cardsAt(st, o.s("cust_id"), shop);
        if (cards.isEmpty()) {
            throw new Json.Refuse("您不是该场馆的会员");
        }
        Rec card = null;
        double take = 0;
        String lastProblem = "会员卡余额不足";
        for (Rec c : cards) {
            String t = c.s("membercard_type");
            double need;
            if (t.equals("1") || t.equals("12")) {
                need = due;
            } else if (t.equals("6")) {
                need = hours(st, o);
            } else if (t.equals("7")) {
                need = o.is("tradetype", "7") ? Math.max(1, o.i("tradenumber")) : 1;
            } else if (t.equals("3") || t.equals("4") || t.equals("5")) {
                need = 0;
            } else {
                lastProblem = "该会员卡不能用于支付";
                continue;
            }
            if (need > c.d("balance") + 0.005) {
                lastProblem = t.equals("6") ? "会员卡剩余时长不足" : t.equals("7") ? "会员卡剩余次数不足" : "会员卡余额不足";
                continue;
            }
            card = c;
            take = need;
            break;
        }
        if (card == null) {
            throw new Json.Refuse(lastProblem);
        }
        if (take > 0) {
            String t = card.s("membercard_type");
            double left = card.d("balance") - take;
            card.set("balance", t.equals("1") || t.equals("12") ? Json.money(left) : Json.trim(left));
        }
        useCoupons(o, used);
        o.set("_card_id", card.s("id")).set("_card_paid", Json.trim(take)).set("_cash_paid", "0.00");
        complete(st, o, "4", "3");
        return Json.one(Rec.of("order_id", o.s("id"), "orderstate", o.s("orderstate"), "balance", card.s("balance"),
                "membercard_type", card.s("membercard_type")));
    }

    /** Marks an order paid and does what paying it means for its kind. */
    static void complete(State st, Rec o, String paymethod, String refundchannel) {
        o.set("orderstate", "2").set("paytime", Json.now()).set("paymethod", paymethod).set("refundchannel", refundchannel);
        String t = o.s("tradetype");
        if (t.equals("7")) {
            o.set("validatecode", st.digits(6)).set("validatestate", "0");
            st.settle(o);
        } else if (t.equals("8")) {
            issueCard(st, o);
        } else if (t.equals("11")) {
            for (Rec r : st.registrations) {
                if (r.is("orderid", o.s("id"))) {
                    r.set("join_status", "1").set("paymethod", paymethod);
                }
            }
        }
        st.message(o.s("cust_id"), "1", "支付成功", "您的订单" + o.s("order_number") + "已支付成功，金额¥" + o.s("orderamount"), o.s("id"));
    }

    static String plusDays(String date8, int days) {
        LocalDate base = date8.length() >= 8 && date8.substring(0, 8).compareTo(Json.today()) > 0
                ? LocalDate.parse(date8.substring(0, 8), Json.D8) : LocalDate.now();
        return base.plusDays(days).format(Json.D8);
    }

    /** Gives the user the card a paid card order bought, or tops up / renews the card. */
    static void issueCard(State st, Rec o) {
        Rec ct = cardType(st, o.s("_cardtype_id"));
        int num = Math.max(1, o.i("buynum"));
        String t = o.s("membercard_type");
        int days = o.has("expire_time") ? o.i("expire_time") : 365;
        Rec card = null;
        if (o.has("_card_id")) {
            for (Rec c : st.cards) {
                if (c.is("id", o.s("_card_id"))) {
                    card = c;
                }
            }
        } else {
            for (Rec c : Venues.cardsAt(st, o.s("cust_id"), o.s("delivery_area"))) {
                if (c.is("_cardtype_id", o.s("_cardtype_id"))) {
                    card = c;
                }
            }
        }
        Rec venue = st.venueByShop(o.s("delivery_area"));
        Rec u = st.users.get(o.s("cust_id"));
        if (card == null) {
            card = Rec.of("id", st.nextId("card", 7001), "cust_id", o.s("cust_id"), "shop_code", o.s("delivery_area"),
                    "shop_name", venue == null ? "" : venue.s("shop_name"), "agent_name", venue == null ? "" : venue.s("shop_name"),
                    "membercard_type", t, "membercard_name", o.s("membercard_name"), "owner_name", u == null ? "" : u.s("name"),
                    "tel_no", u == null ? "" : u.s("mobile"), "start_date", Json.today(), "end_date", Json.today(),
                    "balance", t.equals("1") || t.equals("12") ? "0.00" : "0", "percent", o.has("percent") ? o.s("percent") : "100",
                    "membercard_state", "1", "membercard_no", "MC" + st.digits(8), "price", ct == null ? "" : ct.s("price"),
                    "shop_mobile", venue == null ? "" : venue.s("mobile"), "shop_phone", venue == null ? "" : venue.s("phone"),
                    "_cardtype_id", o.s("_cardtype_id"), "remark", "");
            st.cards.add(card);
            if (ct != null && ct.has("sell_num")) {
                ct.set("sell_num", String.valueOf(Math.max(0, ct.i("sell_num") - 1)));
            }
        }
        double assets = ct != null ? ct.d("assets") : Json.num(o.s("assets"));
        if (t.equals("1") || t.equals("12")) {
            double add = o.is("buytype", "1") ? o.d("orderamount") : assets * num;
            card.set("balance", Json.money(card.d("balance") + add));
            card.set("end_date", plusDays(card.s("end_date"), days));
        } else if (t.equals("6") || t.equals("7")) {
            card.set("balance", Json.trim(card.d("balance") + assets * num));
            card.set("end_date", plusDays(card.s("end_date"), days));
        } else {
            card.set("end_date", plusDays(card.s("end_date"), days * num));
        }
        o.set("_card_id", card.s("id"));
    }

    // =====================================================================================
    // cancel and refund

    static void release(State st, Rec o) {
        for (Rec b : st.bookingsOf(o.s("id"))) {
            b.set("state", "0");
        }
        for (Rec r : st.registrations) {
            if (r.is("orderid", o.s("id"))) {
                r.set("join_status", "3");
            }
        }
    }

    /** 8601202: cancels an unpaid order and frees its slots or places. */
    static Json.Answer cancel(State st, Json.P p) {
        Rec o = st.ownOrder(p.s("cust_id"), p.need("order_id", "缺少订单号"));
        if (!o.is("orderstate", "1")) {
            throw new Json.Refuse("只有待支付的订单可以取消");
        }
        o.set("orderstate", "4").set("canceltime", Json.now()).set("cancelreason", "用户取消");
        release(st, o);
        return Json.one(Rec.of("order_id", o.s("id"), "orderstate", "4"));
    }

    static final Map<String, String[]> REFUND_DIGEST = new LinkedHashMap<String, String[]>();

    static {
        // service -> digest codes for trade types 7, 11, 12
        REFUND_DIGEST.put("1", new String[] {"02050505", "02050703", "02050803"});
        REFUND_DIGEST.put("3", new String[] {"02050506", "02050704", "02050804"});
    }

    /**
     * 8601207 / 8601208 / 8601209 / 8601228: refunds a paid order by its refund channel (2 to
     * the cash account, 3 to the member card: done at once; 1 original route, 4 at the venue:
     * recorded as 退款中). Slots not yet started, or a refundable activity, only.
     */
    static Json.Answer refund(State st, Json.P p, String channel) {
        Rec o = st.ownOrder(p.s("cust_id"), p.need("order_id", "缺少订单号"));
        st.settle(o);
        if (!o.is("orderstate", "2")) {
            throw new Json.Refuse(o.is("orderstate", "5") || o.is("orderstate", "6") ? "该订单已申请退款" : "该订单状态不能退款");
        }
        String t = o.s("tradetype");
        if (t.equals("8")) {
            throw new Json.Refuse("优惠卡订单不支持退款");
        }
        if (t.equals("11") && !o.is("isrefund", "1")) {
            throw new Json.Refuse("该活动不支持退款");
        }
        if (t.equals("7")) {
            for (Rec b : st.bookingsOf(o.s("id"))) {
                if ((b.s("usedate") + b.s("starttime")).compareTo(Json.now()) <= 0) {
                    throw new Json.Refuse("场次已开始，不能退款");
                }
            }
        }
        if (!o.is("refundchannel", channel)) {
            throw new Json.Refuse("退款渠道与支付方式不符");
        }
        String[] digests = REFUND_DIGEST.get(channel);
        if (digests != null && p.has("digest_code")) {
            int k = t.equals("7") ? 0 : t.equals("11") ? 1 : t.equals("12") ? 2 : -1;
            if (k >= 0 && !digests[k].equals(p.s("digest_code"))) {
                throw new Json.Refuse("退款摘要代码与订单类型不符");
            }
        }
        if (channel.equals("4") && p.has("shop_code") && !o.is("delivery_area", p.s("shop_code"))) {
            throw new Json.Refuse("退款场馆与订单不符");
        }
        double amount = o.d("orderamount");
        Rec rf = Rec.of("id", st.nextId("refund", 1), "order_id", o.s("id"), "cust_id", o.s("cust_id"),
                "refundchannel", channel, "amount", Json.money(amount), "digest_code", p.s("digest_code"),
                "apply_time", Json.now(), "status", "0");
        st.refunds.add(rf);
        release(st, o);
        for (String code : Basics.split(o.s("_coupons"))) {
            Rec c = coupon(st, o.s("cust_id"), code);
            if (c != null) {
                c.set("assets_state", "1").remove("order_id");
            }
        }
        if (channel.equals("2")) {
            double cash = o.has("_cash_paid") ? o.d("_cash_paid") : amount;
            if (cash > 0) {
                st.move(o.s("cust_id"), cash, payDigest(o) + "退款", o.s("id"));
            }
            done(o, rf, cash);
        } else if (channel.equals("3")) {
            for (Rec c : st.cards) {
                if (c.is("id", o.s("_card_id"))) {
                    String ct = c.s("membercard_type");
                    double back = o.d("_card_paid");
                    c.set("balance", ct.equals("1") || ct.equals("12") ? Json.money(c.d("balance") + back)
                            : Json.trim(c.d("balance") + back));
                }
            }
            done(o, rf, amount);
        } else {
            o.set("orderstate", "5").set("refundtime", Json.now()).set("refundamount", Json.money(amount));
        }
        return Json.one(Rec.of("order_id", o.s("id"), "orderstate", o.s("orderstate"), "refundamount", Json.money(amount)));
    }

    static void done(Rec o, Rec rf, double amount) {
        o.set("orderstate", "6").set("refundtime", Json.now()).set("refundamount", Json.money(amount))
                .set("refund_time", Json.now());
        rf.set("status", "1").set("finish_time", Json.now());
    }

    // =====================================================================================
    // reading orders

    /** 8601101: the booked slots of a venue order. */
    static Json.Answer lines(State st, Json.P p) {
        Rec o = st.ownOrder(p.s("cust_id"), p.need("order_id", "缺少订单号"));
        Json.Answer a = new Json.Answer();
        for (Rec b : st.bookingsOf(o.s("id"))) {
            a.add(Rec.of("id", b.s("id"), "order_id", o.s("id"), "cust_id", o.s("cust_id"), "commid", b.s("goods_id"),
                    "commcode", b.s("stadium_code"), "commname", b.s("sportscat_name") + " " + b.s("stadium_name"),
                    "commprovider", b.s("commprovider"), "commtype", "1", "discount_type", b.s("discount_type"),
                    "usedate", b.s("usedate"), "starttime", b.s("starttime"), "endtime", b.s("endtime"),
                    "price", b.s("price"), "tradenumber", Json.trim(Math.max(1, b.i("num"))), "tradeamt", b.s("tradeamt"),
                    "remark", b.is("state", "1") ? "" : "已释放"));
        }
        return a;
    }

    /** 8601104: the user's orders, newest first, by state, trade type, sport and evaluation. */
    static Json.Answer list(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        List<Rec> out = new ArrayList<Rec>();
        for (Rec o : st.orders.values()) {
            if (!o.is("cust_id", u.s("cust_id"))) {
                continue;
            }
            st.settle(o);
            if (!zeroOrEmpty(p.s("orderstate")) && !o.is("orderstate", p.s("orderstate"))) {
                continue;
            }
            if (!zeroOrEmpty(p.s("tradetype")) && !o.is("tradetype", p.s("tradetype"))) {
                continue;
            }
            if (!zeroOrEmpty(p.s("sports_type")) && !o.is("sports_type", p.s("sports_type"))) {
                continue;
            }
            if (p.has("evaluate") && !o.is("evaluate", p.s("evaluate"))) {
                continue;
            }
            out.add(o);
        }
        out.sort(Comparator.comparing((Rec r) -> r.s("ordertime")).reversed().thenComparing(r -> r.s("id"), Comparator.reverseOrder()));
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 10), total, p, 10));
    }

    static boolean zeroOrEmpty(String s) {
        return s.isEmpty() || s.equals("0");
    }

    /** 7301207 with orderid: a member card order's detail (Resp8401207). */
    static Json.Answer cardOrder(State st, Json.P p) {
        Rec o = st.order(p.s("orderid"));
        if (o == null || !o.is("tradetype", "8")) {
            throw new Json.Refuse("订单不存在");
        }
        return Json.one(Rec.of("orderid", o.s("id"), "orderstate", o.s("orderstate"), "orderamount", o.s("orderamount"),
                "membercard_name", o.s("membercard_name"), "expire_time", o.s("expire_time"),
                "membercard_type", o.s("membercard_type"), "buytype", o.s("buytype"), "buynum", o.s("buynum"),
                "assets", o.s("assets"), "percent", o.s("percent")));
    }

    // =====================================================================================
    // online pay orders (/alipay, /wxpay, 8601204)

    /** The pay order for lbm_param's 8601204 request: an order's remainder, or a top-up. */
    static Rec createPayOrder(State st, String channel, Json.P p, String formAmount) {
        Rec u = st.user(p.s("cust_id"));
        if (!Json.md5(u.s("password") + Accounts.SALT).equalsIgnoreCase(p.s("money_password"))) {
            throw new Json.Refuse("支付密码错误");
        }
        double amount = Json.num(p.s("orderamt"));
        Rec po = Rec.of("id", "P" + Json.now() + st.nextId("payorder", 101), "channel", channel,
                "cust_id", u.s("cust_id"), "amount", Json.money(amount), "status", "0", "create_time", Json.now(),
                "digest_code", p.s("digest_code"), "payment_method", p.s("payment_method"));
        String ref = p.has("order_number") ? p.s("order_number") : p.s("order_id");
        if (ref.isEmpty()) {
            if (!p.s("digest_code").equals("01020101") && p.has("digest_code")) {
                throw new Json.Refuse("缺少订单号");
            }
            if (amount <= 0 || amount > 10000) {
                throw new Json.Refuse("充值金额须在0到10000元之间");
            }
            po.set("kind", "recharge").set("subject", "账户充值");
        } else {
            Rec o = st.ownOrder(u.s("cust_id"), ref);
            st.settle(o);
            if (!o.is("orderstate", "1")) {
                throw new Json.Refuse("订单已支付或已取消");
            }
            List<Rec> used = new ArrayList<Rec>();
            List<String> codes = new ArrayList<String>();
            for (String item : p.s("pay_code").split(",")) {
                String[] f = item.split("\\|");
                if (f.length >= 3 && "12".equals(f[2])) {
                    Rec c = coupon(st, u.s("cust_id"), f[1]);
                    if (c == null || !c.is("assets_state", "1")) {
                        throw new Json.Refuse("优惠券不可用");
                    }
                    used.add(c);
                    codes.add(c.s("assets_code"));
                }
            }
            double due = Math.max(0, o.d("orderamount") - couponValue(used));
            if (Math.abs(due - amount) > 0.005) {
                throw new Json.Refuse("支付金额与订单金额不符");
            }
            po.set("kind", "order").set("order_id", o.s("id")).set("order_number", o.s("order_number"))
                    .set("coupons", String.join(",", codes)).set("subject", payDigest(o));
        }
        if (!formAmount.isEmpty() && Math.abs(Json.num(formAmount) - amount) > 0.005
                && Math.abs(Json.num(formAmount) / 100 - amount) > 0.005) {
            throw new Json.Refuse("支付金额不一致");
        }
        st.payOrders.add(po);
        if (channel.equals("wx")) {
            po.set("prepay_id", "wx" + st.digits(20)).set("noncestr", Json.md5(po.s("id")).substring(0, 16))
                    .set("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        }
        po.set("order_string", orderString(st, po));
        return po;
    }

    static String orderString(State st, Rec po) {
        String content = "partner=\"2088000000000000\"&seller_id=\"pay@stand.in\"&out_trade_no=\"" + po.s("id")
                + "\"&subject=\"" + po.s("subject") + "\"&body=\"" + po.s("subject") + "\"&total_fee=\"" + po.s("amount")
                + "\"&notify_url=\"" + st.baseUrl + "alipay/notify\"&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        // The sign here is an MD5 hex digest of the unsigned content, even though sign_type says
        // RSA; Alipay instead expects an RSA signature over the same content, made with the
        // merchant's private key.
        return content + "&sign=\"" + Json.md5(content) + "\"&sign_type=\"RSA\"";
    }

    /** POST /alipay or /wxpay: the Alipay order string or the WeChat PayReq fields; "" if refused. */
    static String payOrder(BackendServer s, String channel, Map<String, String> form) {
        State st = s.state;
        try {
            String lbm = form.getOrDefault("lbm_param", "");
            if (lbm.isEmpty()) {
                throw new Json.Refuse("缺少支付参数");
            }
            com.google.gson.JsonObject root = Json.parse(lbm);
            com.google.gson.JsonObject data = root.getAsJsonArray("REQUESTS").get(0).getAsJsonObject()
                    .getAsJsonObject("REQ_COMM_DATA");
            Json.P p = new Json.P(data);
            Rec logged = p.toRec();
            logged.put("service", channel.equals("wx") ? "wxpay" : "alipay");
            st.requests.add(logged);
            String formAmount = channel.equals("wx") ? form.getOrDefault("amt", "") : form.getOrDefault("total_fee", "");
            Rec po = createPayOrder(st, channel, p, formAmount);
            System.out.println("[" + channel + "] pay order " + po.s("id") + " " + po.s("amount") + " (unpaid)");
            if (channel.equals("wx")) {
                com.google.gson.JsonObject w = new com.google.gson.JsonObject();
                w.addProperty("appid", "YOUR_WECHAT_APP_ID");
                w.addProperty("mchId", "1900000109");
                w.addProperty("id", po.s("prepay_id"));
                w.addProperty("noncestr", po.s("noncestr"));
                w.addProperty("timestamp", po.s("timestamp"));
                w.addProperty("package", "Sign=WXPay");
                w.addProperty("out_trade_no", po.s("id"));
                // The sign is the MD5 of prepay_id, noncestr and timestamp run together and
                // upper-cased. WeChat Pay instead signs the app pay request over its sorted
                // key=value fields joined with &, with the merchant API key appended.
                w.addProperty("sign", Json.md5(po.s("prepay_id") + po.s("noncestr") + po.s("timestamp")).toUpperCase());
                return Json.GSON.toJson(w);
            }
            return po.s("order_string");
        } catch (Json.Refuse r) {
            System.out.println("[" + channel + "] refused: " + r.getMessage());
            return "";
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** A pay order reported paid (by a test, as the payment platform would): applies it. */
    static boolean notifyPaid(BackendServer s, String payOrderId) {
        State st = s.state;
        for (Rec po : st.payOrders) {
            if (!po.is("id", payOrderId)) {
                continue;
            }
            if (po.is("status", "1")) {
                return true;
            }
            po.set("status", "1").set("pay_time", Json.now());
            String method = po.is("channel", "wx") ? "3" : "2";
            if (po.is("kind", "recharge")) {
                st.move(po.s("cust_id"), po.d("amount"), po.is("channel", "wx") ? "微信充值" : "支付宝充值", po.s("id"));
                return true;
            }
            Rec o = st.order(po.s("order_id"));
            if (o == null || !o.is("orderstate", "1")) {
                return false;
            }
            List<Rec> used = new ArrayList<Rec>();
            for (String code : Basics.split(po.s("coupons"))) {
                Rec c = coupon(st, po.s("cust_id"), code);
                if (c != null) {
                    used.add(c);
                }
            }
            useCoupons(o, used);
            o.set("_cash_paid", "0.00");
            complete(st, o, method, "1");
            return true;
        }
        return false;
    }
}
