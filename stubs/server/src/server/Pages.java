// Stands in for the web pages the app links to or fetches (UrlConfig.helpUrl, jifenUrl,
// promoteDownloadUrl, apkDownloadUrl, stadiumDetailUrl, activityDetailUrl, the disclaimer, a
// news article's news_link): plain HTML built from the state. A news page has "<p" paragraphs,
// which CompetitionNewsWebviewActivity splices its header in front of.
package server;

import java.util.Map;

public class Pages {

    public static String page(State st, String name, Map<String, String> q) {
        String id = q.containsKey("id") ? q.get("id") : "";
        switch (name) {
            case "news": {
                for (Rec n : st.news) {
                    if (n.is("id", id)) {
                        return html(n.s("news_title"), "<p>" + esc(n.s("news_msg")) + "</p>"
                                + "<p>" + esc(n.s("content")) + "</p>");
                    }
                }
                return html("资讯", "<p>该资讯不存在或已下线。</p>");
            }
            case "venue":
            case "stadium": {
                Rec v = st.venue(id);
                if (v == null) {
                    v = st.venueByCust(id);
                }
                if (v == null) {
                    return html("场馆介绍", "<p>该场馆不存在。</p>");
                }
                return html(v.s("shop_name"), "<p>" + esc(v.s("introduce")) + "</p><p>地址：" + esc(v.s("shop_address"))
                        + "</p><p>电话：" + esc(v.s("phone")) + "</p><p>公告：" + esc(v.s("notice")) + "</p>");
            }
            case "activity":
            case "game": {
                for (Rec c : st.competitions) {
                    if (c.is("id", id)) {
                        return html(c.s("title"), "<p>" + esc(c.s("description")) + "</p><p>地点：" + esc(c.s("activity_addr"))
                                + "</p><p>联系人：" + esc(c.s("contacts")) + " " + esc(c.s("phone")) + "</p>");
                    }
                }
                return html("活动详情", "<p>该活动不存在。</p>");
            }
            case "help":
                return html("帮助中心", "<p>1. 在场馆页选择场馆、日期和场次即可预订。</p>"
                        + "<p>2. 订单可在“我的订单”中支付、取消或申请退款。</p><p>3. 如有疑问请拨打客服电话 0755-00000000。</p>");
            case "jifen":
                return html("积分规则", "<p>每日签到可获得金币，连续签到金币递增，最多每日10金币。</p><p>分享场馆、活动可获得额外奖励。</p>");
            case "agreement":
                return html("用户协议", "<p>使用本应用即表示您同意遵守平台的预订、支付与退款规则。</p>");
            case "statement":
                return html("免责声明", "<p>参与者应确认自身身体状况适合参加本项运动，运动中请注意安全。</p>"
                        + "<p>因个人原因造成的伤害，由参与者本人承担。</p>");
            case "download":
            case "promote":
                return html("下载应用", "<p>扫码或点击下方链接下载最新版本。</p><p><a href=\""
                        + st.baseUrl + "files/" + st.version.s("version_num") + ".apk\">下载APK</a></p>"
                        + (q.containsKey("userkey") ? "<p>邀请码：" + esc(q.get("userkey")) + "</p>" : ""));
            case "physique":
                return html("体质监测", "<p>体质监测结果详情。</p>");
            default:
                return html(name, "<p>" + esc(name) + "</p>");
        }
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + "<h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
