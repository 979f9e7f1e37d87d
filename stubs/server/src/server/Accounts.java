// Stands in for the backend's account services: SMS codes (7001205, written to the log instead
// of sent), register (7001206), login by password (7001204, trade_pwd = md5(stored md5 +
// "12345678")), register-or-login by SMS code (7001216), reset (7001208) and change (7001302) of
// the password, third-party bindings (7001207 look-up, 7001210 bind, 7001221 unbind, 7001222
// list), user details (7001303), profile edits (7001304), favourite sports (7101601) and the
// daily sign-in (7102001).
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

class Accounts {

    static final String SALT = "12345678";

    static void register(BackendServer s) {
        State st = s.state;
        s.add("7001205", p -> sendCode(st, p));
        s.add("7001206", p -> registerUser(st, p));
        s.add("7001204", p -> login(st, p));
        s.add("7001216", p -> smsLogin(st, p));
        s.add("7001208", p -> resetPassword(st, p));
        s.add("7001302", p -> changePassword(st, p));
        s.add("7001207", p -> thirdLookup(st, p));
        s.add("7001210", p -> bindThird(st, p));
        s.add("7001221", p -> unbindThird(st, p));
        s.add("7001222", p -> bindInfo(st, p));
        s.add("7001303", p -> Json.one(info(st, st.user(p.s("cust_id")))));
        s.add("7001304", p -> updateProfile(st, p));
        s.add("7101601", p -> favouriteSports(st, p));
        s.add("7102001", p -> signIn(st, p));
    }

    // =====================================================================================
    // SMS codes

    static String mobile(Json.P p, String key) {
        String m = p.s(key);
        if (m.isEmpty()) {
            throw new Json.Refuse("请输入手机号");
        }
        if (!m.matches("1\\d{10}")) {
            throw new Json.Refuse("请输入正确的手机号");
        }
        return m;
    }

    /** 7001205: datatype 1 register (phone must be free), 2 reset (must exist), 4 login/bind. */
    static Json.Answer sendCode(State st, Json.P p) {
        String m = mobile(p, "mobileno");
        String type = p.s("datatype");
        Rec u = st.userByMobile(m);
        if ("1".equals(type) && u != null) {
            throw new Json.Refuse("该手机号已注册");
        }
        if ("2".equals(type) && u == null) {
            throw new Json.Refuse("该手机号未注册");
        }
        String code = st.digits(6);
        String token = Json.md5(m + code + st.nextId("sms", 1));
        String valid = LocalDateTime.now().plusMinutes(10).format(Json.D14);
        st.smsCodes.put(m, code);
        st.smsTokens.put(token, Rec.of("mobileno", m, "code", code, "datatype", type, "datavalid", valid));
        System.out.println("[sms] " + m + " 验证码 " + code);
        return Json.one(Rec.of("mobileno", m, "datavalid", valid, "checktoken", token, "flag", u == null ? "0" : "1"));
    }

    /** Checks the SMS code the user typed against the one sent with this checktoken. */
    static void checkCode(State st, Json.P p, String mobile) {
        String code = p.s("datas");
        if (code.isEmpty()) {
            throw new Json.Refuse("请输入验证码");
        }
        Rec t = st.smsTokens.get(p.s("checktoken"));
        if (t == null) {
            throw new Json.Refuse("请先获取验证码");
        }
        if (!t.is("mobileno", mobile) || !t.is("code", code)) {
            throw new Json.Refuse("验证码错误");
        }
        if (t.s("datavalid").compareTo(Json.now()) < 0) {
            throw new Json.Refuse("验证码已过期，请重新获取");
        }
        st.smsTokens.remove(p.s("checktoken"));
    }

    // =====================================================================================
    // register and login

    static Rec newUser(State st, String mobile, String pwdMd5, String name, String regionCode) {
        Rec r = st.region(regionCode);
        Rec u = Rec.of("mobile", mobile, "password", pwdMd5,
                "name", name.isEmpty() ? mobile.substring(0, 3) + "****" + mobile.substring(7) : name,
                "gender", "1", "birthday", "", "age", "", "region_code", regionCode,
                "region_name", r == null ? "" : r.s("regionname"), "photokey", "", "backgroundphoto", "",
                "autograph", "", "sports_type", "", "corporation_name", "", "shop_name", "", "totalpoints", "0",
                "cust_type", "1", "cust_status", "1", "cust_level", "1");
        return st.addUser(u);
    }

    /** Counts the user's inviter relation: promotekey of an existing user. */
    static void noteInviter(State st, Rec u, String promotekey) {
        if (promotekey.isEmpty()) {
            return;
        }
        for (Rec x : st.users.values()) {
            if (x.is("promotekey", promotekey) && x != u) {
                u.set("invited_by", x.s("cust_id"));
                return;
            }
        }
    }

    /** 7001206: register with phone, SMS code and trade_pwd = md5(password). */
    static Json.Answer registerUser(State st, Json.P p) {
        String m = mobile(p, "mobileno");
        if (st.userByMobile(m) != null) {
            throw new Json.Refuse("该手机号已注册");
        }
        checkCode(st, p, m);
        String pwd = p.need("trade_pwd", "请输入密码");
        Rec u = newUser(st, m, pwd, p.s("name"), p.s("region_code"));
        noteInviter(st, u, p.s("promotekey"));
        return Json.one(Rec.of("cust_id", u.s("cust_id"), "mobile", m));
    }

    /** 7001204: login with usr_code (phone) and trade_pwd = md5(md5(password) + salt). */
    static Json.Answer login(State st, Json.P p) {
        String m = p.s("usr_code");
        if (m.isEmpty()) {
            throw new Json.Refuse("请输入手机号");
        }
        Rec u = st.userByMobile(m);
        if (u == null) {
            throw new Json.Refuse("该手机号未注册");
        }
        String expected = Json.md5(u.s("password") + SALT);
        if (!expected.equalsIgnoreCase(p.s("trade_pwd"))) {
            throw new Json.Refuse("密码错误");
        }
        if (!u.is("cust_status", "") && !u.is("cust_status", "1")) {
            throw new Json.Refuse("该账号已被冻结");
        }
        u.set("last_datetime", Json.now()).set("login_total_ct", String.valueOf(u.i("login_total_ct") + 1));
        u.set("session", Json.md5(m + Json.now() + st.nextId("session", 1)));
        u.set("session_vaild_dt", LocalDateTime.now().plusDays(30).format(Json.D14));
        if (p.has("thirdphotokey") && !u.has("photokey")) {
            u.set("thirdphotokey", p.s("thirdphotokey"));
        }
        return Json.one(user(st, u));
    }

    /** 7001216: register-or-login by SMS code; answers the stored password value as pwd. */
    static Json.Answer smsLogin(State st, Json.P p) {
        String m = mobile(p, "mobileno");
        checkCode(st, p, m);
        Rec u = st.userByMobile(m);
        String flag = "1";
        if (u == null) {
            flag = "0";
            u = newUser(st, m, Json.md5("sms" + m + Json.now() + st.digits(6)), "", "");
            noteInviter(st, u, p.s("promotekey"));
        }
        if (p.has("accounttype") && p.has("thirdaccount")) {
            bind(st, u, p.s("accounttype"), p.s("thirdaccount"), p.s("third_nikename"));
        }
        return Json.one(Rec.of("pwd", u.s("password"), "cust_id", u.s("cust_id"), "mobile", m, "flag", flag));
    }

    /** 7001208: a new md5 password after the SMS code. */
    static Json.Answer resetPassword(State st, Json.P p) {
        String m = mobile(p, "mobileno");
        Rec u = st.userByMobile(m);
        if (u == null) {
            throw new Json.Refuse("该手机号未注册");
        }
        checkCode(st, p, m);
        u.set("password", p.need("pwd", "请输入新密码"));
        return Json.one(Rec.of("cust_id", u.s("cust_id"), "mobile", m));
    }

    /** 7001302: old_pwd and new_pwd are md5 of the typed passwords. */
    static Json.Answer changePassword(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        if (!u.s("password").equalsIgnoreCase(p.s("old_pwd"))) {
            throw new Json.Refuse("原密码错误");
        }
        u.set("password", p.need("new_pwd", "请输入新密码"));
        return Json.one(Rec.of("cust_id", u.s("cust_id")));
    }

    // =====================================================================================
    // third-party accounts (accounttype 2 QQ, 3 Weibo, 4 WeChat)

    static Rec binding(State st, String type, String account) {
        for (Rec b : st.bindings) {
            if (b.is("accounttype", type) && b.is("thirdaccount", account)) {
                return b;
            }
        }
        return null;
    }

    static void bind(State st, Rec u, String type, String account, String nick) {
        Rec b = binding(st, type, account);
        if (b != null && !b.is("cust_id", u.s("cust_id"))) {
            throw new Json.Refuse("该第三方账号已绑定其他手机号");
        }
        for (Rec x : new ArrayList<Rec>(st.bindings)) {
            if (x.is("cust_id", u.s("cust_id")) && x.is("accounttype", type) && x != b) {
                st.bindings.remove(x);
            }
        }
        if (b == null) {
            b = Rec.of("cust_id", u.s("cust_id"), "accounttype", type, "thirdaccount", account);
            st.bindings.add(b);
        }
        b.set("third_nikename", nick).set("bind_time", Json.now());
        u.set("accounttype", type).set("thirdaccount", account).set("third_nikename", nick);
    }

    /** 7001207: the phone bound to a third-party account; no row when none is bound. */
    static Json.Answer thirdLookup(State st, Json.P p) {
        Rec b = binding(st, p.s("accounttype"), p.s("thirdaccount"));
        if (b == null || p.s("thirdaccount").isEmpty()) {
            return new Json.Answer();
        }
        Rec u = st.users.get(b.s("cust_id"));
        if (u == null) {
            return new Json.Answer();
        }
        return Json.one(Rec.of("mobile", u.s("mobile"), "trade_pwd", u.s("password"), "cust_id", u.s("cust_id"),
                "accounttype", b.s("accounttype"), "thirdaccount", b.s("thirdaccount")));
    }

    /** 7001210: binds a third-party account to the logged-in user. */
    static Json.Answer bindThird(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        bind(st, u, p.need("accounttype", "缺少账号类型"), p.need("thirdaccount", "缺少第三方账号"), p.s("third_nikename"));
        return Json.one(Rec.of("cust_id", u.s("cust_id"), "accounttype", p.s("accounttype")));
    }

    /** 7001221: unbinds it. */
    static Json.Answer unbindThird(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Rec found = null;
        for (Rec b : st.bindings) {
            if (b.is("cust_id", u.s("cust_id")) && b.is("accounttype", p.s("accounttype"))
                    && (p.s("thirdaccount").isEmpty() || b.is("thirdaccount", p.s("thirdaccount")))) {
                found = b;
            }
        }
        if (found == null) {
            throw new Json.Refuse("该账号未绑定");
        }
        st.bindings.remove(found);
        if (u.is("accounttype", p.s("accounttype"))) {
            u.remove("accounttype");
            u.remove("thirdaccount");
        }
        return Json.one(Rec.of("cust_id", u.s("cust_id")));
    }

    /** 7001222: the user's QQ, WeChat and Weibo bindings (BindInfo7001222). */
    static Json.Answer bindInfo(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Rec r = Rec.of("cust_id", u.s("cust_id"), "qq", "", "qq_nikename", "", "weixin", "", "weixin_nikename", "",
                "weixinapp", "", "weixinapp_nikename", "", "weibo", "", "weibo_nikename", "");
        for (Rec b : st.bindings) {
            if (!b.is("cust_id", u.s("cust_id"))) {
                continue;
            }
            String k = b.is("accounttype", "2") ? "qq" : b.is("accounttype", "3") ? "weibo" : "weixinapp";
            r.set(k, b.s("thirdaccount")).set(k + "_nikename", b.s("third_nikename"));
            if (k.equals("weixinapp")) {
                r.set("weixin", b.s("thirdaccount")).set("weixin_nikename", b.s("third_nikename"));
            }
        }
        return Json.one(r);
    }

    // =====================================================================================
    // user details

    static int count(List<Rec> rows, String key, String value) {
        int n = 0;
        for (Rec r : rows) {
            if (r.is(key, value)) {
                n++;
            }
        }
        return n;
    }

    static String[] array(String csv) {
        List<String> l = Basics.split(csv);
        return l.toArray(new String[0]);
    }

    static int unread(State st, String custId) {
        int n = 0;
        for (Rec m : st.messages) {
            if (m.is("cust_id", custId) && !m.is("messageflag", "2")) {
                n++;
            }
        }
        return n;
    }

    static int waitingComment(State st, String custId) {
        int n = 0;
        for (Rec o : st.orders.values()) {
            st.settle(o);
            if (o.is("cust_id", custId) && o.is("tradetype", "7") && o.is("orderstate", "3") && o.is("evaluate", "2")) {
                n++;
            }
        }
        return n;
    }

    static String signedToday(State st, Rec u) {
        return Json.today().equals(u.s("last_sign_date")) ? "1" : "0";
    }

    /** The login answer: every User field, arrays where User has arrays, totalpoints a number. */
    static Rec user(State st, Rec u) {
        String id = u.s("cust_id");
        Rec r = u.pick("cust_id", "name", "nikename", "mobile", "email", "gender", "age", "birthday", "region_code",
                "region_name", "photokey", "backgroundphoto", "autograph", "promotekey", "cust_opendate", "cust_type",
                "cust_level", "cust_status", "session", "session_vaild_dt", "last_datetime", "login_total_ct",
                "accounttype", "thirdaccount", "third_nikename", "thirdphotokey", "ent_cust_id", "ent_name");
        r.put("login_result", "1");
        r.put("corporation_name", array(u.s("corporation_name")));
        r.put("shop_name", array(u.s("shop_name")));
        r.put("sports_type", array(u.s("sports_type")));
        r.put("totalpoints", u.d("totalpoints"));
        r.put("issign", signedToday(st, u));
        r.put("promote_num", String.valueOf(count(new ArrayList<Rec>(st.users.values()), "invited_by", id)));
        r.put("fans_count", String.valueOf(count(st.follows, "lover_cust_id", id)));
        r.put("follow_count", String.valueOf(count(st.follows, "cust_id", id)));
        r.put("message_noread_count", String.valueOf(unread(st, id)));
        r.put("order_evaluate_wait_count", String.valueOf(waitingComment(st, id)));
        r.put("comment_noread_count", "0");
        r.put("fundbal", st.cash(id).s("fundavl"));
        return r;
    }

    /** 7001303's row: the same user with comma-joined lists and the follow counts. */
    static Rec info(State st, Rec u) {
        String id = u.s("cust_id");
        Rec r = u.pick("cust_id", "name", "mobile", "gender", "age", "birthday", "region_code", "region_name",
                "photokey", "backgroundphoto", "autograph", "promotekey", "cust_opendate", "corporation_name",
                "shop_name", "sports_type", "thirdphotokey", "thirdaccount", "accounttype", "third_nikename");
        for (String k : new String[] {"thirdphotokey", "thirdaccount", "accounttype"}) {
            if (!r.containsKey(k)) {
                r.put(k, "");
            }
        }
        r.put("totalpoints", u.d("totalpoints"));
        r.put("mylover", String.valueOf(count(st.follows, "cust_id", id)));
        r.put("myfollowers", String.valueOf(count(st.follows, "lover_cust_id", id)));
        r.put("promote_num", String.valueOf(count(new ArrayList<Rec>(st.users.values()), "invited_by", id)));
        r.put("issign", signedToday(st, u));
        return r;
    }

    /** 7001304: saves the profile fields sent. */
    static Json.Answer updateProfile(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        if (p.data.has("name")) {
            String name = p.s("name");
            if (name.isEmpty()) {
                throw new Json.Refuse("昵称不能为空");
            }
            if (name.length() > 20) {
                throw new Json.Refuse("昵称不能超过20个字");
            }
            u.set("name", name);
        }
        if (p.has("gender")) {
            if (!p.s("gender").equals("1") && !p.s("gender").equals("2")) {
                throw new Json.Refuse("性别不正确");
            }
            u.set("gender", p.s("gender"));
        }
        if (p.has("birthday")) {
            String b = p.s("birthday");
            try {
                LocalDate d = LocalDate.parse(b.substring(0, Math.min(8, b.length())), Json.D8);
                u.set("birthday", b);
                u.set("age", String.valueOf(Math.max(0, LocalDate.now().getYear() - d.getYear())));
            } catch (Exception e) {
                throw new Json.Refuse("生日格式不正确");
            }
        }
        for (String k : new String[] {"autograph", "photokey", "backgroundphoto"}) {
            if (p.data.has(k)) {
                u.set(k, p.s(k));
            }
        }
        if (p.has("region_code")) {
            u.set("region_code", p.s("region_code"));
            Rec r = st.region(p.s("region_code"));
            if (r != null) {
                u.set("region_name", r.s("regionname"));
            }
        }
        return Json.one(info(st, u));
    }

    /** 7101601: the user's favourite sports (comma-joined dictionary codes). */
    static Json.Answer favouriteSports(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        List<String> ids = Basics.split(p.s("sports"));
        for (String id : ids) {
            boolean known = false;
            for (Rec d : st.dictionary) {
                if (d.is("category_en", "sports_type") && d.is("ival", id)) {
                    known = true;
                }
            }
            if (!known) {
                throw new Json.Refuse("未知的运动类型: " + id);
            }
        }
        u.set("sports_type", String.join(",", ids));
        return Json.one(Rec.of("cust_id", u.s("cust_id"), "sports", String.join(",", ids)));
    }

    /** 7102001: once a day; coins grow by one a day in a row, up to 10. */
    static Json.Answer signIn(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        String today = Json.today();
        if (today.equals(u.s("last_sign_date"))) {
            throw new Json.Refuse("今天已经签到过了");
        }
        int days = Json.day(-1).equals(u.s("last_sign_date")) ? u.i("continue_days") + 1 : 1;
        int earn = Math.min(10, 4 + days);
        int tomorrow = Math.min(10, 5 + days);
        u.set("last_sign_date", today).set("continue_days", String.valueOf(days));
        u.set("totalpoints", Json.trim(u.d("totalpoints") + earn));
        st.signIns.add(Rec.of("cust_id", u.s("cust_id"), "sign_date", today, "earn_point", String.valueOf(earn)));
        return Json.one(Rec.of("earn_point", String.valueOf(earn), "continue_days", String.valueOf(days),
                "point_tomorrow", String.valueOf(tomorrow), "totalpoints", u.s("totalpoints")));
    }
}
