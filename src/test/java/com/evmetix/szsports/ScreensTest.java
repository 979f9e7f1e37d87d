package com.evmetix.szsports;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evmetix.szsports.entities.CgOrderBadmiton;
import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.entities.Resp7201502;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.entities.Resp8001103;
import com.evmetix.szsports.entities.Resp8401006;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.entities.StadiumEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer;
import server.Json;
import server.Rec;

/**
 * Every screen of the app's manifest opens with the extras its callers give (login screens logged out, the rest logged
 * in) and closes leaving none of its receivers registered, and every resource number the code keeps
 * (res/values/public.xml) resolves to its name and is the number the first commit's R$*.java gives that name.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final List<String> LOGGED_OUT = Arrays.asList("activity.login.LoginActivity", "activity.login.LoginOldActivity");

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    private <T> T row(Rec r, Class<T> type) {
        return Json.GSON.fromJson(Json.GSON.toJson(r), type);
    }

    private Resp8601104 order(String tradeType) {
        return row(new Rec(server.state.orders.values().iterator().next()).set("tradetype", tradeType), Resp8601104.class);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /** Screen (below the package) -> the extras its caller puts, as key, value pairs. */
    private Map<String, Object[]> extras() {
        StadiumEntity venue = row(server.state.venues.get("1"), StadiumEntity.class);
        CgOrderBadmiton draft = Json.GSON.fromJson("{mCount:1,mPrice:'60.00',mSportsCatName:'羽毛球',mDate:'01-02',mWeek:'周五',mPhone:'13800000000',"
                + "mWorkDate:'" + day(1) + "',mSportCatId:'101',mSportTypeId:'4',mDataList:[{starttime:'190000',endtime:'200000',stadium_name:'1号场',"
                + "stadium_code:'C1',price:'60.00',realprice:'60.00',realPriceCopy:'60.00',sportscat_id:'101',goods_id:'g1'}]}", CgOrderBadmiton.class);
        draft.setStadiumEntity(venue);
        Resp8001003 game = row(server.state.competitions.get(1), Resp8001003.class);
        Resp8401006 card = row(server.state.cardTypes.get(0), Resp8401006.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("stadium", venue);
        Map<String, Object[]> m = new HashMap<String, Object[]>();
        m.put("activity.alipay.PayOrderFormActivity", new Object[] { "obj", draft, "order_id", "299002", "order_number", "1", "scenes", 1 });
        m.put("activity.changguan.CgAllCommentActivity", new Object[] { "intent_extra", bundle });
        m.put("activity.changguan.OrderConfirmActivity", new Object[] { "obj", draft });
        m.put("activity.changguan.StadiumBookActivity", new Object[] { "occupy_type", "1", "today", day(0), "stadium", venue, "sportscat_id", "101",
                "work_date", day(1), "sport_type_name", "羽毛球", "sports_type_id", "4", "last_date", Integer.parseInt(day(6)) });
        m.put("activity.changguan.StadiumDetailActivity", new Object[] { "stadium", venue });
        m.put("activity.changguan.UseCouponActivity", new Object[] { "can_use_coupons_list", new ArrayList<Resp7201502>(Arrays.asList(row(server.state.coupons.get(0), Resp7201502.class))),
                "selected_coupons_list", new ArrayList<Resp7201502>(), "order_amt", 60.0 });
        m.put("activity.games.CompetitionJoinGamesDetialActivity", new Object[] { "game", game });
        m.put("activity.games.CompetitionNewInputInfoActivity", new Object[] { "ext", game });
        m.put("activity.games.CompetitionNewsWebviewActivity", new Object[] { "url", server.baseUrl() + "pages/help.html", "title", "场馆介绍" });
        m.put("activity.games.CompetitionPayActivity", new Object[] { "title", game.getTitle(), "order_id", "299002", "order_number", "1" });
        m.put("activity.games.CompetitonAddPersonActivity", new Object[] { "games", game, "fee_type", row(new Rec(server.state.feeGroups.get(3)).set("join_persons", "0"), Resp8001103.class) });
        m.put("activity.map.ChangGuangLocationActivity", new Object[] { "stadium", venue, "map_type", 0 });
        m.put("activity.membercard.MemberCardActivity", new Object[] { "shop_code", venue.getShop_code(), "shopname", venue.getShop_name(), "tel", venue.getMobile() });
        m.put("activity.membercard.PayMemberCardRenewActivity", new Object[] { "order_id", "299002", "order_number", "1", "card_num", 1, "card_price", "900.00",
                "card_name", card.getMembercard_name(), "card_shope_name", venue.getShop_name() });
        m.put("activity.membercard.SportCardDetailActivity", new Object[] { "MEMBER_CARD_ENTITY", card, "phone", venue.getMobile() });
        m.put("activity.membercard.SportCardOrderFormConfirmActivity", new Object[] { "MEMBER_CARD_ENTITY", card });
        m.put("activity.my.MyGamesOrderDetailActivity", new Object[] { "item", order("11") });
        m.put("activity.my.MyMemberCardOrderDetailActivity", new Object[] { "item", order("8") });
        m.put("activity.my.MyOrderDetailActivity", new Object[] { "item", order("7"), "isShowCode", true });
        m.put("activity.my.MyPublishPicActivity", new Object[] { "item", order("7") });
        m.put("activity.my.MyTrendDetailActivity", new Object[] { "item", row(server.state.trends.get(0), Resp7101802.class) });
        m.put("activity.my.MyUserCenterActivity", new Object[] { "cust_id", "100002", "isCanFocus", true });
        m.put("activity.settings.SetImageCommonActivity", new Object[] { "imageType", 1, "title", "等级说明" });
        return m;
    }

    @Test
    public void everyScreenOpensAndEveryKeptNumberResolves() throws Exception {
        List<String> failures = new ArrayList<String>();
        Application app = RuntimeEnvironment.getApplication();
        Matcher m = Pattern.compile("type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"")
                .matcher(new String(Files.readAllBytes(new File("src/main/res/values/public.xml").toPath()), "UTF-8"));
        while (m.find()) {
            int pinned = (int) Long.parseLong(m.group(3), 16);
            File table = new File("src/main/java/com/evmetix/szsports/R$" + m.group(1) + ".java");
            Matcher first = Pattern.compile("int " + m.group(2) + " = (\\d+);").matcher(table.exists() ? new String(Files.readAllBytes(table.toPath()), "UTF-8") : "");
            if (app.getResources().getIdentifier(m.group(2), m.group(1), app.getPackageName()) != pinned || first.find() && Integer.parseInt(first.group(1)) != pinned) {
                failures.add(m.group(1) + "/" + m.group(2) + " is not 0x" + m.group(3) + " or not the first commit's number");
            }
        }
        Map<String, Object[]> extras = extras();
        List<ActivityInfo> screens = new ArrayList<ActivityInfo>();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!info.name.startsWith(app.getPackageName() + ".")) {
                continue; // the picture selector, preview and crop: the picture jobs' tests open them
            }
            screens.add(LOGGED_OUT.contains(info.name.substring(app.getPackageName().length() + 1)) ? 0 : screens.size(), info);
        }
        for (ActivityInfo info : screens) {
            String name = info.name.substring(app.getPackageName().length() + 1);
            if (!LOGGED_OUT.contains(name) && !QSportsApplication.isLoggedIn) {
                AppHarness.login("13800000000", "123456");
            }
            try {
                Intent intent = new Intent().setClassName(app, info.name);
                Object[] kv = extras.containsKey(name) ? extras.get(name) : new Object[0];
                for (int i = 0; i < kv.length; i += 2) {
                    if (kv[i + 1] instanceof Bundle) {
                        intent.putExtra((String) kv[i], (Bundle) kv[i + 1]);
                    } else if (kv[i + 1] instanceof String) {
                        intent.putExtra((String) kv[i], (String) kv[i + 1]);
                    } else {
                        intent.putExtra((String) kv[i], (Serializable) kv[i + 1]);
                    }
                }
                java.util.Set<Object> receivers = new java.util.HashSet<Object>();
                for (ShadowApplication.Wrapper receiver : Shadows.shadowOf(app).getRegisteredReceivers()) {
                    receivers.add(receiver.getBroadcastReceiver());
                }
                Activity screen = AppHarness.launch(Class.forName(info.name).asSubclass(Activity.class), intent);
                AppHarness.settle(500);
                if (screen.isFinishing() || ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() == 0) {
                    failures.add(name + ": closed at once");
                }
                AppHarness.close(screen);
                for (ShadowApplication.Wrapper receiver : Shadows.shadowOf(app).getRegisteredReceivers()) {
                    if (!receivers.contains(receiver.getBroadcastReceiver())) {
                        failures.add(name + ": " + receiver.getBroadcastReceiver() + " stays registered when it is closed");
                    }
                }
            } catch (Throwable e) {
                StringWriter w = new StringWriter();
                e.printStackTrace(new PrintWriter(w));
                failures.add(name + ": " + w.toString().substring(0, Math.min(2500, w.toString().length())));
            }
        }
        assertTrue(failures.size() + " of " + screens.size() + " screens/numbers fail:\n" + failures, failures.isEmpty());
    }
}
