// Stands in for the backend's social services: follow (7101101), unfollow (7101102), fans and
// follows lists (7101103), the relation between two users (7101105), likes (7101001), comments
// (7101401 post, 7101403 on a venue or trend, 7101404 mine), trends (7101801 publish, 7101802
// list/detail, 7101803 delete), messages (6001601 list, 6001602 mark read) and feedback (8101007).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Social {

    static void register(BackendServer s) {
        State st = s.state;
        s.add("7101101", p -> follow(st, p));
        s.add("7101102", p -> unfollow(st, p));
        s.add("7101103", p -> followList(st, p));
        s.add("7101105", p -> relation(st, p));
        s.add("7101001", p -> like(st, p));
        s.add("7101401", p -> comment(st, p));
        s.add("7101403", p -> comments(st, p));
        s.add("7101404", p -> myComments(st, p));
        s.add("7101801", p -> publish(st, p));
        s.add("7101802", p -> trends(st, p));
        s.add("7101803", p -> deleteTrend(st, p));
        s.add("6001601", p -> messages(st, p));
        s.add("6001602", p -> markRead(st, p));
        s.add("8101007", p -> feedback(st, p));
    }

    static Rec follows(State st, String who, String whom) {
        for (Rec f : st.follows) {
            if (f.is("cust_id", who) && f.is("lover_cust_id", whom)) {
                return f;
            }
        }
        return null;
    }

    /** 7101101: the user follows lover_cust_id. */
    static Json.Answer follow(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        Rec other = st.user(p.need("lover_cust_id", "缺少关注对象"));
        if (u == other) {
            throw new Json.Refuse("不能关注自己");
        }
        if (follows(st, u.s("cust_id"), other.s("cust_id")) != null) {
            throw new Json.Refuse("您已经关注了该用户");
        }
        st.follows.add(Rec.of("cust_id", u.s("cust_id"), "lover_cust_id", other.s("cust_id"), "follow_time", Json.now()));
        st.message(other.s("cust_id"), "1", "新的粉丝", u.s("name") + "关注了你", u.s("cust_id"));
        return Json.one(Rec.of("cust_id", u.s("cust_id"), "lover_cust_id", other.s("cust_id"), "fans", "1"));
    }

    /** 7101102: the user stops following lover_cust_id. */
    static Json.Answer unfollow(State st, Json.P p) {
        Rec f = follows(st, p.s("cust_id"), p.s("lover_cust_id"));
        if (f == null) {
            throw new Json.Refuse("您还没有关注该用户");
        }
        st.follows.remove(f);
        return Json.one(Rec.of("cust_id", p.s("cust_id"), "lover_cust_id", p.s("lover_cust_id"), "fans", "0"));
    }

    /** 7101103: followertype 1 = whom cust_id follows, 2 = cust_id's fans; newest first. */
    static Json.Answer followList(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        boolean fans = "2".equals(p.s("followertype"));
        List<Rec> out = new ArrayList<Rec>();
        List<Rec> rows = new ArrayList<Rec>(st.follows);
        rows.sort(Comparator.comparing((Rec r) -> r.s("follow_time")).reversed());
        for (Rec f : rows) {
            String otherId;
            if (fans && f.is("lover_cust_id", u.s("cust_id"))) {
                otherId = f.s("cust_id");
            } else if (!fans && f.is("cust_id", u.s("cust_id"))) {
                otherId = f.s("lover_cust_id");
            } else {
                continue;
            }
            Rec o = st.users.get(otherId);
            if (o == null) {
                continue;
            }
            out.add(Rec.of("cust_id", fans ? u.s("cust_id") : otherId, "follower_cust_id", fans ? otherId : u.s("cust_id"),
                    "name", o.s("name"), "photokey", o.s("photokey"), "sex", o.s("gender"), "age", o.s("age"),
                    "autograph", o.s("autograph"), "follow_time", f.s("follow_time"),
                    "each_other", follows(st, u.s("cust_id"), otherId) != null && follows(st, otherId, u.s("cust_id")) != null ? "1" : "0"));
        }
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 10), total, p, 10));
    }

    /** 7101105: fans = "1" when cust_id_a follows cust_id_b. */
    static Json.Answer relation(State st, Json.P p) {
        String a = p.s("cust_id_a");
        String b = p.s("cust_id_b");
        return Json.one(Rec.of("cust_id_a", a, "cust_id_b", b, "fans", follows(st, a, b) != null ? "1" : "0",
                "followed", follows(st, b, a) != null ? "1" : "0"));
    }

    static Rec trend(State st, String id) {
        for (Rec t : st.trends) {
            if (t.is("id", id)) {
                return t;
            }
        }
        return null;
    }

    /** 7101001: a like (agreetype 7 = a trend), once per user. */
    static Json.Answer like(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        String type = p.s("agreetype");
        String id = p.need("agreeid", "缺少点赞对象");
        Rec t = null;
        if ("7".equals(type)) {
            t = trend(st, id);
            if (t == null) {
                throw new Json.Refuse("动态不存在或已删除");
            }
        }
        for (Rec l : st.likes) {
            if (l.is("cust_id", u.s("cust_id")) && l.is("agreetype", type) && l.is("agreeid", id)) {
                throw new Json.Refuse("您已经赞过了");
            }
        }
        st.likes.add(Rec.of("cust_id", u.s("cust_id"), "agreetype", type, "agreeid", id,
                "agreetime", p.has("agreetime") ? p.s("agreetime") : Json.now()));
        if (t != null) {
            t.set("agree_num", String.valueOf(t.i("agree_num") + 1));
        }
        return Json.one(Rec.of("agreeid", id, "agree_num", t == null ? "" : t.s("agree_num")));
    }

    /**
     * 7101401: a comment with a rating and up to three photos: on a venue (objtype 1, objid =
     * venue cust_id; with orderid it is the finished booking's review) or on a trend (7).
     */
    static Json.Answer comment(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        String type = p.need("objtype", "缺少评论对象类型");
        String objid = p.need("objid", "缺少评论对象");
        String content = p.s("content");
        if (content.isEmpty()) {
            throw new Json.Refuse("请输入评论内容");
        }
        if (content.length() > 1000) {
            throw new Json.Refuse("评论内容不能超过1000字");
        }
        List<String> photos = new ArrayList<String>();
        for (String x : p.s("photo_url").split("\\|")) {
            if (!x.trim().isEmpty()) {
                photos.add(x.trim());
            }
        }
        if (photos.size() > 3) {
            throw new Json.Refuse("最多上传3张图片");
        }
        Rec order = null;
        if ("1".equals(type)) {
            if (Venues.find(st, objid) == null) {
                throw new Json.Refuse("场馆不存在");
            }
            double score = p.d("score", 0);
            if (score < 0 || score > 5) {
                throw new Json.Refuse("评分须在0到5之间");
            }
            if (p.has("orderid")) {
                order = st.ownOrder(u.s("cust_id"), p.s("orderid"));
                st.settle(order);
                if (!order.is("tradetype", "7") || !order.is("orderstate", "3")) {
                    throw new Json.Refuse("订单完成后才能评价");
                }
                if (!order.is("evaluate", "2")) {
                    throw new Json.Refuse("该订单已评价");
                }
            }
        } else if ("7".equals(type)) {
            if (trend(st, objid) == null) {
                throw new Json.Refuse("动态不存在或已删除");
            }
        }
        Rec c = Rec.of("id", st.nextId("comment", 8001), "cust_id", u.s("cust_id"), "objtype", type, "objid", objid,
                "score", p.has("score") ? p.s("score") : "0", "content", content, "comment_time", Json.now(),
                "file_url", String.join("|", photos), "photonum", String.valueOf(photos.size()),
                "orderid", p.s("orderid"), "reply", "", "isread", "0");
        st.comments.add(c);
        if (order != null) {
            order.set("evaluate", "1");
        }
        if ("7".equals(type)) {
            Rec t = trend(st, objid);
            t.set("comment_num", String.valueOf(t.i("comment_num") + 1));
            if (!t.is("cust_id", u.s("cust_id"))) {
                st.message(t.s("cust_id"), "1", "新的评论", u.s("name") + "评论了你的动态：" + content, t.s("id"));
            }
        }
        return Json.one(commentRow(st, c));
    }

    static Rec commentRow(State st, Rec c) {
        Rec r = c.flat();
        Rec u = st.users.get(c.s("cust_id"));
        r.set("name", u == null ? "" : u.s("name")).set("photokey", u == null ? "" : u.s("photokey"));
        return r;
    }

    /** 7101403: comments on a venue or trend, newest first, with the commenter's name and picture. */
    static Json.Answer comments(State st, Json.P p) {
        List<Rec> out = new ArrayList<Rec>();
        for (Rec c : st.comments) {
            if (c.is("objtype", p.s("objtype")) && c.is("objid", p.s("objid"))) {
                out.add(commentRow(st, c));
            }
        }
        out.sort(Comparator.comparing((Rec r) -> r.s("comment_time")).reversed());
        int total = out.size();
        List<Rec> page = Json.numbered(Json.page(out, p, 20), total, p, 20);
        for (Rec r : page) {
            r.set("pagecount", p.s("pagecount"));
        }
        return Json.rows(page);
    }

    /** 7101404: the user's own comments, newest first. */
    static Json.Answer myComments(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        List<Rec> out = new ArrayList<Rec>();
        for (Rec c : st.comments) {
            if (c.is("cust_id", u.s("cust_id"))) {
                out.add(c.flat().set("cust_name", u.s("name")));
            }
        }
        out.sort(Comparator.comparing((Rec r) -> r.s("comment_time")).reversed());
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 10), total, p, 10));
    }

    /** 7101801: publishes a trend with up to three pictures ("|"-joined addresses). */
    static Json.Answer publish(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        String content = p.s("content");
        List<String> photos = new ArrayList<String>();
        for (String x : p.s("photo_url").split("\\|")) {
            if (!x.trim().isEmpty()) {
                photos.add(x.trim());
            }
        }
        if (content.isEmpty() && photos.isEmpty()) {
            throw new Json.Refuse("请输入动态内容");
        }
        if (content.length() > 1000) {
            throw new Json.Refuse("动态内容不能超过1000字");
        }
        if (photos.size() > 3) {
            throw new Json.Refuse("最多上传3张图片");
        }
        Rec t = Rec.of("id", st.nextId("trend", 4001), "cust_id", u.s("cust_id"), "content", content,
                "fileurls", String.join("|", photos), "agree_num", "0", "comment_num", "0", "add_datetime", Json.now(),
                "delflag", "0");
        st.trends.add(t);
        return Json.one(trendRow(st, t, u.s("cust_id")));
    }

    /**
     * A trend as Resp7101802: author name (cust_name, 用户名称; the entity's name is a service's
     * name, which a trend has none of) and picture, counts, and whether viewer liked it.
     */
    static Rec trendRow(State st, Rec t, String viewer) {
        Rec r = t.flat();
        Rec a = st.users.get(t.s("cust_id"));
        r.set("cust_name", a == null ? "" : a.s("name"))
                .set("photokey", a == null ? "" : a.s("photokey"));
        boolean liked = false;
        for (Rec l : st.likes) {
            if (l.is("cust_id", viewer) && l.is("agreetype", "7") && l.is("agreeid", t.s("id"))) {
                liked = true;
            }
        }
        r.set("agreed", liked ? "1" : "0");
        Rec last = null;
        for (Rec c : st.comments) {
            if (c.is("objtype", "7") && c.is("objid", t.s("id"))
                    && (last == null || c.s("comment_time").compareTo(last.s("comment_time")) >= 0)) {
                last = c;
            }
        }
        if (last != null) {
            r.set("comment_content", last.s("content")).set("comment_custid", last.s("cust_id"))
                    .set("comment_time", last.s("comment_time"));
        }
        return r;
    }

    /** 7101802: one trend (id), a user's trends (cust_id) or all, newest first, paged. */
    static Json.Answer trends(State st, Json.P p) {
        String viewer = p.has("login_cust_id") ? p.s("login_cust_id") : p.s("cust_id");
        List<Rec> out = new ArrayList<Rec>();
        for (Rec t : st.trends) {
            if (p.has("id") && !t.is("id", p.s("id"))) {
                continue;
            }
            if (!p.has("id") && p.has("cust_id") && !t.is("cust_id", p.s("cust_id"))) {
                continue;
            }
            out.add(trendRow(st, t, viewer));
        }
        if (p.has("id") && out.isEmpty()) {
            throw new Json.Refuse("动态不存在或已删除");
        }
        out.sort(Comparator.comparing((Rec r) -> r.s("add_datetime")).reversed());
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 10), total, p, 10));
    }

    /** 7101803: deletes a trend with its comments and likes. */
    static Json.Answer deleteTrend(State st, Json.P p) {
        Rec t = trend(st, p.need("id", "缺少动态编号"));
        if (t == null) {
            throw new Json.Refuse("动态不存在或已删除");
        }
        if (p.has("cust_id") && !t.is("cust_id", p.s("cust_id"))) {
            throw new Json.Refuse("只能删除自己的动态");
        }
        st.trends.remove(t);
        st.comments.removeIf(c -> c.is("objtype", "7") && c.is("objid", t.s("id")));
        st.likes.removeIf(l -> l.is("agreetype", "7") && l.is("agreeid", t.s("id")));
        return Json.one(Rec.of("id", t.s("id")));
    }

    /** 6001601: the user's messages (optionally one messagetype), newest first. */
    static Json.Answer messages(State st, Json.P p) {
        Rec u = st.user(p.s("cust_id"));
        List<Rec> out = new ArrayList<Rec>();
        for (Rec m : st.messages) {
            if (!m.is("cust_id", u.s("cust_id"))) {
                continue;
            }
            if (!Orders.zeroOrEmpty(p.s("messagetype")) && !m.is("messagetype", p.s("messagetype"))) {
                continue;
            }
            if (!Orders.zeroOrEmpty(p.s("messageflag")) && !m.is("messageflag", p.s("messageflag"))) {
                continue;
            }
            out.add(m.flat().set("cust_name", u.s("name")));
        }
        out.sort(Comparator.comparing((Rec r) -> r.s("addtime")).reversed().thenComparing(r -> r.s("id"), Comparator.reverseOrder()));
        int total = out.size();
        return Json.rows(Json.numbered(Json.page(out, p, 20), total, p, 20));
    }

    /** 6001602: marks messages read (id, or comma-joined ids). */
    static Json.Answer markRead(State st, Json.P p) {
        List<String> ids = Basics.split(p.need("id", "缺少消息编号"));
        Json.Answer a = new Json.Answer();
        for (Rec m : st.messages) {
            if (ids.contains(m.s("id"))) {
                m.set("messageflag", "2").set("readtime", Json.now());
                a.add(Rec.of("id", m.s("id"), "messageflag", "2"));
            }
        }
        if (a.rows.isEmpty()) {
            throw new Json.Refuse("消息不存在");
        }
        return a;
    }

    /** 8101007: feedback text (up to 500 characters) with up to three pictures (fileurls) and a contact. */
    static Json.Answer feedback(State st, Json.P p) {
        String content = p.has("content") ? p.s("content") : p.s("feedback");
        if (content.isEmpty()) {
            throw new Json.Refuse("请输入反馈内容");
        }
        if (content.length() > 500) {
            throw new Json.Refuse("反馈内容不能超过500字");
        }
        String files = p.has("fileurls") ? p.s("fileurls") : p.s("photo_url");
        if (Basics.split(files.replace('|', ',')).size() > 3) {
            throw new Json.Refuse("最多上传3张图片");
        }
        Rec f = Rec.of("id", st.nextId("feedback", 1), "cust_id", p.s("cust_id"), "content", content,
                "fileurls", files, "filecount", p.has("filecount") ? p.s("filecount") : p.s("photonum"),
                "contact", p.s("contact"), "add_time", Json.now());
        st.feedback.add(f);
        return Json.one(f.flat());
    }
}
