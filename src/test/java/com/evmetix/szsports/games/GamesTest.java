/*
 * Robolectric tests that drive the competition screens against a backend started fresh for each
 * test. Each test launches activities through AppHarness, clicks their views, polls with
 * AppHarness.waitFor until the backend's answers have reached the screen, then checks both the
 * views and the records in server.state. The helpers in the upper half seed data without going
 * through screens: rows posts a raw request envelope to server.dispatch, and signUp, gameRow,
 * group and order build on it. The other helpers wait on lists, texts, toasts and started
 * activities, or fill in the sign-up forms.
 */
package com.evmetix.szsports.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.games.CompetitionAllNewsActivity;
import com.evmetix.szsports.activity.games.CompetitionInputInfoActivity;
import com.evmetix.szsports.activity.games.CompetitionJoinGamesDetialActivity;
import com.evmetix.szsports.activity.games.CompetitionListActivity;
import com.evmetix.szsports.activity.games.CompetitionNewInputInfoActivity;
import com.evmetix.szsports.activity.games.CompetitionNewsWebviewActivity;
import com.evmetix.szsports.activity.games.CompetitionPayActivity;
import com.evmetix.szsports.activity.games.CompetitonAddPersonActivity;
import com.evmetix.szsports.activity.login.LoginActivity;
import com.evmetix.szsports.activity.my.MyGameActivity;
import com.evmetix.szsports.activity.my.MyGamesOrderDetailActivity;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.entities.CompetitonPresonInfo;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.entities.Resp8001103;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.widget.PullToRefreshView;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import cn.sharesdk.onekeyshare.OnekeyShare;
import server.BackendServer;
import server.Rec;

/** Competitions: the tab, lists, detail, sign-up, pay, news and my games, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * ID_CARD is the number signUp registers and that the single-form test marks as already added;
     * ID_CARD_2 is a second, different number for participants that must not match it.
     */
    static final String ID_CARD = "11010519491231002X";
    static final String ID_CARD_2 = "44030419900307123X";

    /**
     * Replaced in every setUp; the asserts read its state lists, balances and orders directly.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The backend is started before the static login state is reset, so each test begins
        // logged out against a fresh store.
        server = AppHarness.startBackend();
        // These are statics on the application class, so without this reset a login from an
        // earlier test in the same JVM would carry over.
        QSportsApplication.isLoggedIn = false;
        QSportsApplication.setCurrentUser(null);
        // Sets the payment task to answer unpaid; the online-pay test relies on this to get its
        // failure toasts.
        com.alipay.sdk.app.PayTask.answerPaid(false);
    }

    @After
    public void tearDown() {
        // Stops this test's backend so the next setUp can start a new one.
        AppHarness.stopBackend(server);
    }

    // ---------------------------------------------------------------- helpers

    static void waitCount(final View root, final int listId, final int n) {
        // Polls until the list has an adapter and its count is exactly n. The adapter is null
        // until the screen's first answer arrives. Because the match is exact rather than at least
        // n, an appended page must move the count, for example from 2 to 3.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) root.findViewById(listId);
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        });
    }

    /**
     * Matches by containment, so the view may hold more than the expected text, such as a prefix
     * before a status in brackets.
     */
    static void waitText(final Activity a, final int id, final String text) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(id)).getText().toString().contains(text);
            }
        });
    }

    /**
     * Only the latest toast is compared. An older toast with the same text would already satisfy
     * this, which is why callers reset ShadowToast between two waits for the same message.
     */
    static void waitToast(final String text) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The activity `from` starts next, waiting until it has started one. */
    static Activity awaitNext(final Activity from) throws Exception {
        // Start-ups often follow an asynchronous backend answer, so this peeks, which does not
        // consume the intent, until one exists. It then lets AppHarness.next take that intent.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Shadows.shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return AppHarness.next(from);
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field inherited from a
     * superclass throws NoSuchFieldException here.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The competitions tab's view (page 1 of the main pager). */
    static View tab(MainActivity main) {
        // The refresh view's parent is the tab's root, so later lookups from it stay inside this
        // tab.
        return (View) main.findViewById(R.id.competition_refresh).getParent();
    }

    /** Drags the pull-to-refresh view down (dy > 0) or up (dy < 0), its content scrolled to that end, and lets go. */
    public static void pull(PullToRefreshView view, float dy) {
        // The child at index 1 is taken as the scrolling content; the pull only starts from the
        // end the content is scrolled to.
        View content = view.getChildAt(1);
        if (content instanceof ListView) {
            ((ListView) content).setSelection(dy < 0 ? ((ListView) content).getCount() - 1 : 0);
            // Idling the main looper for 100 ms lets the new selection take effect before the
            // touches are sent.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        } else {
            // A content view that is not a list is scrolled to 0 for a downward pull, or to a
            // large offset that puts it at its end for an upward pull.
            content.scrollTo(0, dy < 0 ? 100000 : 0);
        }
        // All event times are based on uptime, so the down, moves and up form one gesture with
        // increasing timestamps.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // Ten moves, each a tenth of dy further. With dy = -300 the y values go 370, 340, … 100
        // from the start at 400.
        for (int k = 1; k <= 10; k++) {
            view.onTouchEvent(MotionEvent.obtain(t, t + k, MotionEvent.ACTION_MOVE, 100, 400 + dy * k / 10, 0));
        }
        // The release lands at 400 + dy, where the last move ended, so the view sees the full drag
        // distance.
        view.onTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    /** Calls a service of the backend directly (setup without screens); returns ANS_COMM_DATA. */
    JSONArray rows(String code, String... kv) throws Exception {
        // The request data starts with service_code, then takes kv as name/value pairs.
        // rows("8001006", "id", "9") gives {"service_code":"8001006","id":"9"}. An odd-length kv
        // throws ArrayIndexOutOfBoundsException at kv[k + 1].
        JSONObject data = new JSONObject().put("service_code", code);
        for (int k = 0; k < kv.length; k += 2) {
            data.put(kv[k], kv[k + 1]);
        }
        // Wraps the data in the envelope the app sends: one request in REQUESTS, with a fixed
        // SERVICE_ID header.
        String body = "{\"REQUESTS\":[{\"REQ_COMM_DATA\":" + data + ",\"REQ_MSG_HDR\":{\"SERVICE_ID\":\"123456\"}}]}";
        // Only the first answer's data rows are returned; a missing ANSWERS or ANS_COMM_DATA
        // throws JSONException.
        return new JSONObject(server.dispatch(body)).getJSONArray("ANSWERS").getJSONObject(0).getJSONArray("ANS_COMM_DATA");
    }

    /** Signs the seed user up for a fee group of competition 1 with one participant; returns the order id. */
    String signUp(String group) throws Exception {
        // Registers directly on the backend, as customer 100001, with one participant carrying
        // ID_CARD. The order id comes from the first answer row, and tests use it to find the
        // order or to pay and refund it.
        return rows("8001201", "cust_id", "100001", "activity_id", "1", "activityitems_id", group,
                "persons", "张三,1,19900101,13900000001,1," + ID_CARD + ",,,3,,#").getJSONObject(0).getString("order_id");
    }

    /**
     * Maps the first row of service 8001006 for that id to the entity that the screens receive as
     * their "games", "game" or "ext" extra.
     */
    Resp8001003 gameRow(String id) throws Exception {
        return new Gson().fromJson(rows("8001006", "id", id).getJSONObject(0).toString(), Resp8001003.class);
    }

    /**
     * index selects a position in the activity's group list from 8001103; JSONException is thrown
     * when it is past the end.
     */
    Resp8001103 group(String activity, int index) throws Exception {
        return new Gson().fromJson(rows("8001103", "activity_id", activity).getJSONObject(index).toString(),
                Resp8001103.class);
    }

    /**
     * Only the id extra is passed, as the banner click does. The detail then loads itself, and the
     * wait ends once the group list has rows.
     */
    static CompetitionJoinGamesDetialActivity detailById(String id) {
        final CompetitionJoinGamesDetialActivity detail = AppHarness.launch(CompetitionJoinGamesDetialActivity.class,
                new Intent().putExtra("id", id));
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) detail.findViewById(R.id.registrantlist)).getAdapter().getCount() > 0;
            }
        });
        return detail;
    }

    /**
     * Passes the same two extras that the detail's group popup puts on its intent, so the add
     * screen opens as if reached from the detail.
     */
    CompetitonAddPersonActivity addPerson(String activity, int group) throws Exception {
        return AppHarness.launch(CompetitonAddPersonActivity.class, new Intent()
                .putExtra("games", gameRow(activity)).putExtra("fee_type", group(activity, group)));
    }

    /**
     * Gender and ID type are each picked as the first item of the dialog their click opens. The
     * click must come right before getLatestAlertDialog so the right dialog is read. Calling this
     * again on the same form overwrites every field, which the validation test relies on.
     */
    static void fillSingleForm(CompetitionInputInfoActivity form, String name, String id, String phone) {
        ((TextView) form.findViewById(R.id.et_name)).setText(name);
        form.findViewById(R.id.tv_gender).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        form.findViewById(R.id.tv_id_type).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((TextView) form.findViewById(R.id.et_id_number)).setText(id);
        ((TextView) form.findViewById(R.id.et_phone)).setText(phone);
    }

    /** Types the values into the group form's text fields in order. */
    static void fillGroupForm(Activity form, String... values) {
        // Only rows with an input_edit_value field take a value, so a photo row is skipped. values
        // must hold at least as many entries as there are such rows; extra entries are ignored.
        android.view.ViewGroup fields = (android.view.ViewGroup) form.findViewById(R.id.input_container);
        int k = 0;
        for (int i = 0; i < fields.getChildCount(); i++) {
            View edit = fields.getChildAt(i).findViewById(R.id.input_edit_value);
            if (edit != null) {
                ((TextView) edit).setText(values[k++]);
            }
        }
    }

    /** The user's order as the order list gives it. */
    Resp8601104 order(String id) throws Exception {
        // A page count of 100 fetches all of the user's orders in one page. A linear scan finds
        // the id and returns null when no order matches.
        JSONArray orders = rows("8601104", "cust_id", "100001", "pagecount", "100");
        for (int i = 0; i < orders.length(); i++) {
            if (id.equals(orders.getJSONObject(i).getString("id"))) {
                return new Gson().fromJson(orders.getJSONObject(i).toString(), Resp8601104.class);
            }
        }
        return null;
    }

    /** Ticks the disclaimer, submits and confirms in the dialog. */
    static void submit(CompetitonAddPersonActivity add) {
        // The disclaimer must be ticked before submitting. The confirmation uses the
        // positiveButton id inside the dialog's own layout rather than the dialog's standard
        // button.
        add.findViewById(R.id.agree_checkbox).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.positiveButton).performClick();
    }

    // ---------------------------------------------------------------- one test per job

    @Test
    public void competitionsTabLoadsWhenShownPagesAndOpensGames() throws Exception {
        // A copy of the first competition with id 9 and an early add_datetime. It lands on the
        // next page, so loading more takes the games list from 2 to 3 rows, with id 9 at position
        // 2.
        server.state.competitions.add(new Rec(server.state.competitions.get(0)).set("id", "9")
                .set("add_datetime", "20000101000000"));
        MainActivity main = AppHarness.launch(MainActivity.class, null);
        // The tab loads only once it is shown; clicking here switches the main pager to it.
        main.findViewById(R.id.main_tab_venue).performClick();
        View tab = tab(main);
        waitCount(tab, R.id.list_view_match_page_games, 2);
        waitCount(tab, R.id.list_view_match_page_second_games, 2);
        final View ads = tab.findViewById(R.id.ad_container); // the ads come by their own request
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ads.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ad_container).getVisibility());
        ViewPager banners = (ViewPager) tab.findViewById(R.id.banner_pager);
        // Three banners are expected from the ad answer; the first is checked below.
        assertEquals(3, banners.getAdapter().getCount());
        // load more sends the next page and appends it
        pull((PullToRefreshView) tab.findViewById(R.id.competition_refresh), -300);
        waitCount(tab, R.id.list_view_match_page_games, 3);
        ListView games = (ListView) tab.findViewById(R.id.list_view_match_page_games);
        // Position 2 is the appended row, so the game extra must be id 9.
        games.performItemClick(null, 2, 0);
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("9", ((Resp8001003) open.getSerializableExtra("game")).getId());
        // the first banner is the type-6 ad of competition 1
        banners.getChildAt(0).performClick();
        open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CompetitionJoinGamesDetialActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
        // Switching to the news tab loads its own list, which must reach 4 rows.
        tab.findViewById(R.id.btn_news_tab).performClick();
        waitCount(tab, R.id.list_view_match_page_news, 4);
    }

    @Test
    public void anEmptyLastPageAnsweredAfterTheMainScreenClosedOnlyShowsItsToast() throws Exception {
        MainActivity main = AppHarness.launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_venue).performClick();
        View tab = tab(main);
        waitCount(tab, R.id.list_view_match_page_games, 2);
        // Waiting for every pending answer leaves the pull's page-2 request as the only one in
        // flight.
        AppHarness.waitForAnswers();
        pull((PullToRefreshView) tab.findViewById(R.id.competition_refresh), -300); // page 2 is empty
        // The main screen closes before that empty answer arrives. The assert below shows that the
        // late answer still ends in the no-more-records toast.
        AppHarness.close(main);
        AppHarness.waitForAnswers();
        assertEquals(main.getString(R.string.no_more_records), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void competitionListShowsOneTypeTitledFromTheDictionaryAndOpensADetail() throws Exception {
        final MainActivity main = AppHarness.launch(MainActivity.class, null);
        // The list's title comes from the sports dictionary's entry for activity types, so the
        // test waits for that dictionary before opening the list.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return QSportsApplication.getInstance().getSportsMap().get("活动类型") != null;
            }
        });
        main.findViewById(R.id.main_tab_venue).performClick();
        tab(main).findViewById(R.id.layout_hint_find_coach_create_team).performClick();
        CompetitionListActivity list = (CompetitionListActivity) AppHarness.next(main);
        assertTrue(AppHarness.texts(list.getWindow().getDecorView()).contains("教练/组队"));
        // The list for this one type holds two rows.
        waitCount(list.getWindow().getDecorView(), R.id.listview, 2);
        PullToRefreshView refresh = (PullToRefreshView) list.findViewById(R.id.pulltorefresh_view);
        // A downward pull refreshes; 1100 ms later the header must be back to its idle pull
        // prompt.
        pull(refresh, 300);
        AppHarness.advance(list, 1100);
        assertTrue(AppHarness.texts(refresh).toString(), AppHarness.texts(refresh).contains("下拉可以刷新"));
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // Position 1 is competition 2, and it opens with the game extra.
        rows.performItemClick(null, 1, 0);
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("2", ((Resp8001003) open.getSerializableExtra("game")).getId());
    }

    @Test
    public void detailByIdShowsGroupsSharesForARewardAndJoinsAGroup() throws Exception {
        CompetitionJoinGamesDetialActivity detail = detailById("1");
        // Competition 1 has three groups.
        assertEquals(3, ((ListView) detail.findViewById(R.id.registrantlist)).getAdapter().getCount());
        // While logged out, joining opens the login screen instead of the group popup.
        detail.findViewById(R.id.competition_join_games_detial_join).performClick();
        assertTrue(AppHarness.next(detail) instanceof LoginActivity);
        AppHarness.login("13800000000", "123456");
        // Competition 3 has ended, so its join button only gives a toast.
        CompetitionJoinGamesDetialActivity ended = detailById("3");
        ended.findViewById(R.id.competition_join_games_detial_join).performClick();
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        // The detail opened before the login is reused. Sharing reports a reward with the
        // competition's id as object_id, asynchronously, hence the wait.
        detail.findViewById(R.id.base_icon_right).performClick();
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.state.rewards.size() == 1;
            }
        });
        assertEquals("1", server.state.rewards.get(0).s("object_id"));
        assertTrue(OnekeyShare.lastShare.url.endsWith("activity.html?id=1"));
        // Now logged in, join opens the fee popup. It is read by reflection because the test needs
        // its list.
        detail.findViewById(R.id.competition_join_games_detial_join).performClick();
        PopupWindow popup = (PopupWindow) field(detail, "feePopup");
        ListView groups = (ListView) popup.getContentView().findViewById(R.id.relativelayout_id_list);
        // Position 1 in the popup is group 102, and the add screen is started for a result.
        groups.performItemClick(null, 1, 0);
        Intent add = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("102", ((Resp8001103) add.getSerializableExtra("fee_type")).getId());
        assertEquals("1", ((Resp8001003) add.getSerializableExtra("games")).getId());
    }

    @Test
    public void signUpOneParticipantThroughTheFormMakesTheRegistrationAndOpensPay() throws Exception {
        AppHarness.login("13800000000", "123456");
        // Group index 0 of competition 1 allows three participants, as the (1/3) count after one
        // entry shows.
        CompetitonAddPersonActivity add = addPerson("1", 0);
        add.findViewById(R.id.add_person_text).performClick();
        CompetitionInputInfoActivity form = (CompetitionInputInfoActivity) AppHarness.next(add);
        fillSingleForm(form, "李四", ID_CARD, "13900000002");
        form.findViewById(R.id.btn_submit).performClick();
        // A valid form finishes itself; AppHarness.result then hands its result back to the add
        // screen.
        assertTrue(form.isFinishing());
        AppHarness.result(form, add);
        assertEquals("(1/3)", ((TextView) add.findViewById(R.id.add_person_count)).getText().toString());
        submit(add);
        // Pay opens only after the registration answer, hence awaitNext.
        Activity pay = awaitNext(add);
        assertTrue(pay instanceof CompetitionPayActivity);
        assertEquals(1, server.state.registrations.size());
        Rec reg = server.state.registrations.get(0);
        assertEquals("李四", reg.s("name"));
        assertEquals("3", reg.s("clothes_size"));
        assertEquals(ID_CARD, reg.s("idnumber"));
        // One participant in this group gives an order amount of 80.00, the same total the pay
        // screen shows in the later tests.
        assertEquals("80.00", server.state.order(reg.s("orderid")).s("orderamount"));
        assertEquals(reg.s("orderid"), pay.getIntent().getStringExtra("order_id"));
    }

    @Test
    public void signUpAGroupWithNoFeePaysZeroFromTheAccountAndOpensMyOrders() throws Exception {
        AppHarness.login("13800000000", "123456");
        // Competition 2's group 0 has no fee, and its participants go through the configured group
        // form.
        CompetitonAddPersonActivity add = addPerson("2", 0);
        add.findViewById(R.id.add_person_image).performClick();
        CompetitionNewInputInfoActivity form = (CompetitionNewInputInfoActivity) AppHarness.next(add);
        // Three values for the three edit rows of competition 2's form.
        fillGroupForm(form, "王五", "13900000003", "12");
        form.findViewById(R.id.btnNext).performClick();
        // 30 is the result code the form sets on success, the same code the later form tests wait
        // for.
        assertEquals(30, Shadows.shadowOf(form).getResultCode());
        AppHarness.result(form, add);
        submit(add);
        // With nothing to pay, submitting skips the pay screen and goes to my orders.
        assertTrue(awaitNext(add) instanceof MyOrderActivity);
        Rec reg = server.state.registrations.get(0);
        assertEquals("王五", reg.s("name"));
        // join_status 1 and orderstate 2 are the same values the cash-payment test reaches after
        // paying 80, so the free order is recorded as paid.
        assertEquals("1", reg.s("join_status"));
        assertEquals("2", server.state.order(reg.s("orderid")).s("orderstate"));
    }

    @Test
    public void payAnUnpaidRegistrationFromTheDetailWithTheCashAccount() throws Exception {
        // The registration is made on the backend before logging in; the detail must then find it
        // for the logged-in user.
        String orderId = signUp("101");
        AppHarness.login("13800000000", "123456");
        final CompetitionJoinGamesDetialActivity detail = detailById("1");
        waitText(detail, R.id.competitionjoingamesdetial_status, "(未支付)"); // the button reads 去支付 before it too
        detail.findViewById(R.id.competitionjoingamesdetial_join).performClick();
        final CompetitionPayActivity pay = (CompetitionPayActivity) AppHarness.next(detail);
        // The total 80 matches the single participant's order.
        waitText(pay, R.id.totalTextView, "80");
        // The balance covers the total, so the cash account is preselected; the last test shows
        // the opposite case.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((RadioButton) pay.findViewById(R.id.rbtnAccountPay)).isChecked();
            }
        });
        pay.findViewById(R.id.submitButton).performClick();
        assertTrue(awaitNext(pay) instanceof MyOrderActivity);
        // 500 - 80 = 420, taking the seed balance of 500 that the refund test restores.
        assertEquals(420.0, server.state.balance("100001"), 0.001);
        assertEquals("2", server.state.order(orderId).s("orderstate"));
        assertEquals("1", server.state.registrations.get(0).s("join_status"));
        // Handing the pay result back to the detail makes it show the registered status.
        AppHarness.result(pay, detail);
        assertTrue(((TextView) detail.findViewById(R.id.competitionjoingamesdetial_status)).getText().toString()
                .endsWith("(已报名)"));
    }

    @Test
    public void newsFromTheTabShowsTheSplicedPageAndItsShareIsReportedWithTheNewsId() throws Exception {
        AppHarness.login("13800000000", "123456");
        MainActivity main = AppHarness.launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_venue).performClick();
        View tab = tab(main);
        tab.findViewById(R.id.btn_news_tab).performClick();
        waitCount(tab, R.id.list_view_match_page_news, 4);
        ((ListView) tab.findViewById(R.id.list_view_match_page_news)).performItemClick(null, 0, 0);
        final CompetitionNewsWebviewActivity page = (CompetitionNewsWebviewActivity) AppHarness.next(main);
        // The news page is loaded as HTML data with a base URL; the wait ends once that HTML
        // contains the article title spliced in as an h3 heading.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL html = Shadows.shadowOf(
                        (android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
                return html != null && html.data.contains("<h3>运动前热身的五个要点</h3>");
            }
        });
        // Sharing the news reports a reward whose object_id is the news id, 1.
        page.findViewById(R.id.header_image_button).performClick();
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.state.rewards.size() == 1;
            }
        });
        assertEquals("1", server.state.rewards.get(0).s("object_id"));
        // the full list pages on
        for (int k = 0; k < 8; k++) {
            server.state.news.add(new Rec(server.state.news.get(0)).set("id", "5" + k).set("add_datetime", "2000010" + k + "000000"));
        }
        CompetitionAllNewsActivity all = AppHarness.launch(CompetitionAllNewsActivity.class, null);
        // The first page shows 10 items; loading more appends the remaining 2.
        waitCount(all.getWindow().getDecorView(), R.id.listView, 10);
        pull((PullToRefreshView) all.findViewById(R.id.refreshView), -300);
        waitCount(all.getWindow().getDecorView(), R.id.listView, 12);
        ((ListView) all.findViewById(R.id.listView)).performItemClick(null, 11, 0);
        assertEquals("50", Shadows.shadowOf(all).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void myGamesListsTheUsersCompetitionsAndTheirOrderPaysOrRefunds() throws Exception {
        AppHarness.login("13800000000", "123456");
        MainActivity main = AppHarness.launch(MainActivity.class, null);
        // Before any sign-up, the user's games screen shows its empty view.
        final MyGameActivity none = AppHarness.launch(MyGameActivity.class, null);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return none.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE;
            }
        });
        // Its link switches the main pager to page 1, the competitions tab, which then loads its
        // games.
        none.findViewById(R.id.tv_goto_others).performClick();
        AppHarness.settle(100);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.fragment_nav_content)).getCurrentItem());
        waitCount(tab(main), R.id.list_view_match_page_games, 2);
        // After a backend sign-up, a newly launched screen lists exactly one competition.
        String orderId = signUp("101");
        MyGameActivity mine = AppHarness.launch(MyGameActivity.class, null);
        waitCount(mine.getWindow().getDecorView(), R.id.my_competition_list, 1);
        ((ListView) mine.findViewById(R.id.my_competition_list)).performItemClick(null, 0, 0);
        assertEquals("1", ((Resp8001003) Shadows.shadowOf(mine).getNextStartedActivity().getSerializableExtra("game")).getId());
        // the unpaid order: its registrant and the pay button
        final MyGamesOrderDetailActivity unpaid = AppHarness.launch(MyGamesOrderDetailActivity.class,
                new Intent().putExtra("item", order(orderId)));
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((android.view.ViewGroup) unpaid.findViewById(R.id.players_container)).getChildCount() == 1;
            }
        });
        assertTrue(AppHarness.texts(unpaid.getWindow().getDecorView()).contains("张三"));
        // For an unpaid order the action button opens pay with the order id.
        unpaid.findViewById(R.id.action_button).performClick();
        assertEquals(orderId, Shadows.shadowOf(unpaid).getNextStartedActivity().getStringExtra("order_id"));
        // paid from the cash account (set up on the backend): the refund returns the money
        server.state.order(orderId).set("orderstate", "2").set("paymethod", "1").set("refundchannel", "2")
                .set("_cash_paid", "80.00");
        server.state.move("100001", -80, "活动报名支付", orderId);
        MyGamesOrderDetailActivity paid = AppHarness.launch(MyGamesOrderDetailActivity.class,
                new Intent().putExtra("item", order(orderId)));
        // A paid order's action button offers a refund, which is confirmed with the dialog's
        // positive button.
        assertEquals("申请退款", ((TextView) paid.findViewById(R.id.action_button)).getText().toString());
        paid.findViewById(R.id.action_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.state) { // the refund is listed before its money moves, under this lock
                    return server.state.refunds.size() == 1;
                }
            }
        });
        // The refund returns the 80, bringing the balance back to 500.
        assertEquals(500.0, server.state.balance("100001"), 0.001);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void participantsStopAtThePlacesLeftInTheGroupAndOneCanBeDeleted() throws Exception {
        // This sign-up takes a place in group 103. The add screen below, opened on the group at
        // index 2, shows one place left as (0/1).
        signUp("103");
        AppHarness.login("13800000000", "123456");
        CompetitonAddPersonActivity add = addPerson("1", 2);
        TextView count = (TextView) add.findViewById(R.id.add_person_count);
        assertEquals("(0/1)", count.getText().toString());
        add.findViewById(R.id.add_person_text).performClick();
        CompetitionInputInfoActivity form = (CompetitionInputInfoActivity) AppHarness.next(add);
        fillSingleForm(form, "李四", ID_CARD_2, "13900000002");
        form.findViewById(R.id.btn_submit).performClick();
        AppHarness.result(form, add);
        assertEquals("(1/1)", count.getText().toString());
        // Once the places are full, a further add only toasts and starts no form.
        add.findViewById(R.id.add_person_text).performClick();
        assertEquals("每次最多只能报1人！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppHarness.next(add));
        ListView persons = (ListView) add.findViewById(R.id.person_list);
        // The row view is built straight from the adapter so its delete control can be clicked.
        // Deleting brings the count back to (0/1).
        persons.getAdapter().getView(0, null, persons).findViewById(R.id.call_person).performClick();
        assertEquals("(0/1)", count.getText().toString());
        // Submitting with no participants is refused with a toast.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请添加参赛人员！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSingleFormRejectsABadIdNumberABadMobileAndAnIdAlreadyAdded() throws Exception {
        // The list passed as the "persion" extra counts as participants already added; the form
        // checks each new ID type and number against it.
        CompetitonPresonInfo known = new CompetitonPresonInfo();
        known.setIdtype("1");
        known.setIdnumber(ID_CARD);
        ArrayList<CompetitonPresonInfo> added = new ArrayList<CompetitonPresonInfo>();
        added.add(known);
        CompetitionInputInfoActivity form = AppHarness.launch(CompetitionInputInfoActivity.class,
                new Intent().putExtra("persion", added));
        // An 18-digit number the form rejects as an ID number.
        fillSingleForm(form, "李四", "440304199003071230", "13900000002");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // A valid ID with a 10-digit number the form rejects as a mobile.
        fillSingleForm(form, "李四", ID_CARD_2, "2390000000");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Same ID type and number as the known person, so it is refused as a duplicate and the
        // form stays open.
        fillSingleForm(form, "李四", ID_CARD, "13900000002");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("证件号码和已有报名人员相同，请修改。", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void theGroupFormNeedsItsRequiredFieldsAndUploadsItsPhoto() throws Exception {
        AppHarness.login("13800000000", "123456");
        Resp8001003 game = gameRow("2");
        // The configuration is replaced on the entity before launch: a required name, a required
        // phone checked as a mobile, and an optional photo.
        game.setParticipate_config("[{\"id\":\"1\",\"category_en\":\"name\",\"category_name\":\"姓名\",\"input_type\":\"1\","
                + "\"ismust\":\"1\",\"str_limit\":\"20\"},{\"id\":\"2\",\"category_en\":\"phone\",\"category_name\":\"手机号\","
                + "\"input_type\":\"2\",\"parameter_type\":\"3\",\"ismust\":\"1\"},{\"id\":\"3\",\"category_en\":\"photo\","
                + "\"category_name\":\"照片\",\"input_type\":\"8\",\"ismust\":\"0\"}]");
        CompetitionNewInputInfoActivity form = AppHarness.launch(CompetitionNewInputInfoActivity.class,
                new Intent().putExtra("ext", game));
        // An empty submit fails on the first required field, the name.
        form.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fillGroupForm(form, "王五", "123");
        form.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        fillGroupForm(form, "王五", "13900000003");
        // Picking one picture uploads it, so the result only comes once the upload answers, hence
        // the wait below.
        form.findViewById(R.id.input_photo_add).performClick();
        AppHarness.pickPictures(form, 1);
        form.findViewById(R.id.btnNext).performClick();
        AppHarness.waitFor(() -> Shadows.shadowOf(form).getResultCode() == 30);
        ArrayList<?> person = (ArrayList<?>) Shadows.shadowOf(form).getResultIntent().getSerializableExtra("person");
        // One entry per configured field, photo included, in configuration order.
        assertEquals(3, person.size());
        assertEquals("王五", ((com.evmetix.szsports.entities.InputInfo) person.get(0)).getValue());
        String photo = ((com.evmetix.szsports.entities.InputInfo) person.get(2)).getValue();
        // The photo value is a URL under files/qsports/android/ and the user's id. The part after
        // files/ is the key the backend stores the file under.
        assertEquals(server.baseUrl() + "files/qsports/android/100001/", photo.substring(0, photo.lastIndexOf('/') + 1));
        assertTrue(server.state.files.containsKey(photo.substring(server.baseUrl().length() + "files/".length())));
    }

    @Test
    public void theGroupFormTakesABadConfigAndOptionalNumbersLeftBlank() throws Exception {
        AppHarness.login("13800000000", "123456");
        Resp8001003 game = gameRow("2");
        // Text that is not a JSON list builds no fields at all, and the form still opens.
        game.setParticipate_config("not a list");
        CompetitionNewInputInfoActivity form = AppHarness.launch(CompetitionNewInputInfoActivity.class,
                new Intent().putExtra("ext", game));
        assertEquals(0, ((android.view.ViewGroup) form.findViewById(R.id.input_container)).getChildCount());

        // An optional numeric age with a maximum of 99, and an optional phone.
        game.setParticipate_config("[{\"id\":\"1\",\"category_en\":\"age\",\"category_name\":\"年龄\",\"input_type\":\"1\","
                + "\"parameter_type\":\"1\",\"input_max\":\"99\",\"ismust\":\"0\"},{\"id\":\"2\",\"category_en\":\"phone\","
                + "\"category_name\":\"手机号\",\"input_type\":\"2\",\"parameter_type\":\"3\",\"ismust\":\"0\"}]");
        form = AppHarness.launch(CompetitionNewInputInfoActivity.class, new Intent().putExtra("ext", game));
        // Optional fields are still validated when filled: non-numeric text in the number field is
        // refused.
        fillGroupForm(form, "二十", "");
        form.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        // With both optional fields left blank, the form finishes with result code 30.
        fillGroupForm(form, "", "");
        form.findViewById(R.id.btnNext).performClick();
        assertEquals(30, Shadows.shadowOf(form).getResultCode());
    }

    @Test
    public void aBalanceBelowTheTotalOffersOnlinePayWhoseStandInsAnswerUnpaid() throws Exception {
        String orderId = signUp("101");
        // A balance of 50 is below the 80 total, so the cash account is not preselected and the
        // first online option is.
        server.state.cash("100001").set("fundavl", "50.00");
        AppHarness.login("13800000000", "123456");
        final CompetitionPayActivity pay = AppHarness.launch(CompetitionPayActivity.class, new Intent()
                .putExtra("title", "深圳城市羽毛球联赛").putExtra("order_id", orderId)
                .putExtra("order_number", server.state.order(orderId).s("order_number")));
        waitText(pay, R.id.totalTextView, "80");
        waitText(pay, R.id.account_money, "50.00");
        RadioButton cash = (RadioButton) pay.findViewById(R.id.rbtnAccountPay);
        assertTrue(!cash.isChecked());
        assertTrue(((RadioButton) pay.findViewById(R.id.rbtnChinapay)).isChecked());
        // Clicking cash leaves it unchecked and only shows the insufficient-balance prompt.
        cash.performClick();
        assertTrue(!cash.isChecked());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppHarness.texts(prompt.getWindow().getDecorView()).contains("账户余额不足，请选择其他支付方式"));
        prompt.dismiss();
        // Online payment answers unpaid, as set in setUp, so the screen toasts a failure.
        pay.findViewById(R.id.submitButton).performClick();
        waitToast("支付失败");
        // Resetting makes the next wait see only a new toast, not the first failure.
        ShadowToast.reset();
        pay.findViewById(R.id.rbtnWxPay).performClick();
        pay.findViewById(R.id.submitButton).performClick();
        waitToast("支付失败");
        // After both failures the order is still unpaid, the balance is unchanged and no screen
        // was started.
        assertEquals("1", server.state.order(orderId).s("orderstate"));
        assertEquals(50.0, server.state.balance("100001"), 0.001);
        assertEquals(null, Shadows.shadowOf(pay).getNextStartedActivity());
    }
}
