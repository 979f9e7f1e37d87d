/*
 * Drives the My tab's order screens against a backend started afresh for each test, then checks
 * OrderListAdapter on its own. The first three tests log in, reach MyOrderActivity through a
 * My-tab shortcut, act on one row, and assert both the screen and the server's records (orders,
 * refunds, cash, comments, files). The later tests build single rows from JSON with Gson. They
 * read which of four buttons a row shows, which pay screen and extras its pay button starts, and
 * which refund service each refund channel makes the app call. The only shared state is the server
 * field, set in setUp and stopped in tearDown, so each test starts from the seed again.
 */
package com.evmetix.szsports.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.alipay.PayOrderFormActivity;
import com.evmetix.szsports.activity.games.CompetitionPayActivity;
import com.evmetix.szsports.activity.my.MyMemberCardOrderDetailActivity;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.activity.my.MyOrderDetailActivity;
import com.evmetix.szsports.activity.my.MyPublishPicActivity;
import com.evmetix.szsports.adapter.OrderListAdapter;
import com.evmetix.szsports.entities.Resp8601104;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.Rec;

/** My orders: cancel, refund and review from the list; then the rules: buttons by state and type, pay and detail by type, refund by channel. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Tests both seed it, by adding or changing order records before a screen loads, and read it
     * afterwards to see what a tap changed.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        // The flag is static, so it is reset before logging in rather than keeping whatever an
        // earlier test in the same JVM left there.
        QSportsApplication.isLoggedIn = false;
        AppHarness.login("13800000000", "123456");
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    /**
     * shownOrderId must be a key of server.state.orders, otherwise get returns null and building
     * the expected text throws a NullPointerException before any waiting starts.
     */
    private MyOrderActivity openOrders(int shortcut, String shownOrderId) throws Exception {
        MainActivity main = MySteps.myTab();
        MySteps.tap(main.findViewById(shortcut));
        MyOrderActivity orders = (MyOrderActivity) AppHarness.next(main);
        // Returning only once this order-number label is on screen means the list has answered, so
        // callers can look rows up straight away.
        MySteps.waitForText(orders, "订单号：" + server.state.orders.get(shownOrderId).s("order_number"));
        return orders;
    }

    @Test
    public void unpaidShortcutListsTheUnpaidOrderWhichIsCancelled() throws Exception {
        // The order is added to the server before the screen opens, so it is part of the first
        // load of the list.
        Rec unpaid = MySteps.unpaidOrder(server, "300900");
        MyOrderActivity orders = openOrders(R.id.mine_unpaid_order, "300900");
        ListView list = (ListView) orders.findViewById(R.id.lvOrderHistory);
        // Exactly one row is expected, so no other unpaid order for this user may exist in the
        // seed.
        assertEquals(1, list.getAdapter().getCount());
        MySteps.row(list, "订单号：" + unpaid.s("order_number")).findViewById(R.id.cancel_button).performClick();
        // The cancel button only opens a confirmation dialog; the positive button is what sends
        // the cancel.
        MySteps.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        MySteps.waitForToast("取消订单成功");
        // The server record for the order is expected to end in orderstate 4 after the cancel.
        assertEquals("4", unpaid.s("orderstate"));
        // the list reloads on UpdateUI: nothing left to pay
        AppHarness.waitFor(() -> orders.findViewById(R.id.rlEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void paidOrderIsRefundedFromTheList() throws Exception {
        // Order 299002 comes from the seed, not from this test, so the refund amount and the
        // balance below depend on it.
        Rec paid = server.state.orders.get("299002");
        MyOrderActivity orders = openOrders(R.id.mine_my_order, "299002");
        ListView list = (ListView) orders.findViewById(R.id.lvOrderHistory);
        MySteps.row(list, "订单号：" + paid.s("order_number")).findViewById(R.id.refund_button).performClick();
        MySteps.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        MySteps.waitForToast("申请退款成功!");
        // One refund has three effects here: orderstate becomes 6, exactly one refund record is
        // stored, and user 100001's cash shows 560.00 available, a figure fixed by the seeded
        // balance plus this order's amount.
        assertEquals("6", paid.s("orderstate"));
        assertEquals(1, server.state.refunds.size());
        assertEquals("560.00", server.state.cash("100001").s("fundavl"));
        // the list reloads on UpdateUI: the refunded row offers no refund any more
        AppHarness.waitFor(() -> MySteps.row(list, "订单号：" + paid.s("order_number"))
                .findViewById(R.id.button_layout).getVisibility() != View.VISIBLE);
    }

    @Test
    public void finishedBookingIsReviewedWithRatingTextAndPhotos() throws Exception {
        // Uses the finished-orders shortcut and seeded order 299001; the review screen is the next
        // activity started from the list.
        MyOrderActivity orders = openOrders(R.id.mine_finished_order, "299001");
        ListView list = (ListView) orders.findViewById(R.id.lvOrderHistory);
        final Rec finished = server.state.orders.get("299001");
        MySteps.row(list, "订单号：" + finished.s("order_number")).findViewById(R.id.evaluate_button).performClick();
        MyPublishPicActivity review = (MyPublishPicActivity) AppHarness.next(orders);

        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(4);
        ((TextView) review.findViewById(R.id.comment_input)).setText("灯光很好");
        review.findViewById(R.id.add_picture).performClick();
        AppHarness.pickPictures(review, 2);
        // The comment count is taken before the failing submit so the assertion after it proves
        // nothing was stored.
        int comments = server.state.comments.size();
        // The upload URL is static and is pointed at a path other than upload, so the picture
        // upload fails and the app must stop before posting the review.
        network.UrlConfig.ossUploadUrl = server.baseUrl() + "nowhere";
        review.findViewById(R.id.submit).performClick();
        MySteps.waitForToast("图片上传失败，请重试");
        assertEquals(comments, server.state.comments.size());
        // Setting the path back to upload makes the second submit succeed; the static value stays
        // set for whatever runs later in the JVM.
        network.UrlConfig.ossUploadUrl = server.baseUrl() + "upload";
        review.findViewById(R.id.submit).performClick();
        AppHarness.waitFor(() -> review.isFinishing());
        // The 4 set on the RatingBar reaches the server as "4.0", photonum counts the two picked
        // pictures, and both files are stored.
        assertEquals("1", finished.s("evaluate"));
        Rec comment = server.state.comments.get(server.state.comments.size() - 1);
        assertEquals("灯光很好", comment.s("content"));
        assertEquals("4.0", comment.s("score"));
        assertEquals("2", comment.s("photonum"));
        assertEquals(2, server.state.files.size());
    }

    /**
     * Gives the row tests an entity with exactly the fields a case names; fields missing from the
     * JSON are not set from it.
     */
    private static Resp8601104 order(String json) {
        return new Gson().fromJson(json, Resp8601104.class);
    }

    /** The buttons a row of an order in that state and trade type shows: p(ay) c(ancel) r(efund) e(valuate). */
    private static String buttons(Activity activity, String state, String type, String more) {
        List<Resp8601104> list = new ArrayList<Resp8601104>();
        list.add(order("{\"id\":\"1\",\"ordertime\":\"20250101100000\",\"orderstate\":\"" + state
                + "\",\"tradetype\":\"" + type + "\"" + more + "}"));
        // A fresh row is inflated for every case (convertView null), so no recycled view carries
        // button states over from the previous case.
        View row = new OrderListAdapter(activity, list).getView(0, null, new ListView(activity));
        String shown = "";
        int[] ids = {R.id.pay_button, R.id.cancel_button, R.id.refund_button, R.id.evaluate_button};
        for (int k = 0; k < ids.length; k++) {
            // A button counts only if button_layout is visible too, because a hidden layout hides
            // buttons that are themselves visible.
            if (row.findViewById(R.id.button_layout).getVisibility() == View.VISIBLE
                    && row.findViewById(ids[k]).getVisibility() == View.VISIBLE) {
                // k indexes both ids and "pcre", so the two must keep the same order. For example,
                // pay and cancel visible give "pc".
                shown += "pcre".charAt(k);
            }
        }
        return shown;
    }

    @Test
    public void rowButtonsFollowStateAndTradeType() {
        // A bare Activity is enough as the adapter's context; this test makes no request.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // orderstate 1 with ordercategory 1 offers pay and cancel, while ordercategory 3 offers
        // only pay.
        assertEquals("pc", buttons(a, "1", "7", ",\"ordercategory\":\"1\""));
        assertEquals("p", buttons(a, "1", "7", ",\"ordercategory\":\"3\""));
        // With orderstate 2, tradetype 7 offers refund and tradetype 8 offers no button at all.
        assertEquals("r", buttons(a, "2", "7", ""));
        assertEquals("", buttons(a, "2", "8", ""));
        // For tradetype 11, refund depends on isrefund: "0" gives no button and "1" gives refund.
        assertEquals("", buttons(a, "2", "11", ",\"isrefund\":\"0\""));
        assertEquals("r", buttons(a, "2", "11", ",\"isrefund\":\"1\""));
        // orderstate 3 offers evaluate only while evaluate is "2"; with "1" the row has no
        // buttons.
        assertEquals("e", buttons(a, "3", "7", ",\"evaluate\":\"2\""));
        assertEquals("", buttons(a, "3", "7", ",\"evaluate\":\"1\""));
        // orderstate 6 shows nothing, matching what the refund test expects of a refunded row.
        assertEquals("", buttons(a, "6", "7", ""));
    }

    @Test
    public void payOpensThePayScreenOfTheTradeType() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // tradenumber 3 in these shared fields is what comes back as the num extra of the first
        // pay screen.
        String base = "\"id\":\"300901\",\"order_number\":\"N1\",\"orderamount\":\"90.00\",\"tradenumber\":\"3\","
                + "\"ordertime\":\"20250101100000\",\"orderstate\":\"1\",\"ordercategory\":\"1\",";
        List<Resp8601104> list = new ArrayList<Resp8601104>();
        list.add(order("{" + base + "\"tradetype\":\"8\",\"commprovider_name\":\"罗湖体育中心游泳馆\"}"));
        list.add(order("{" + base + "\"tradetype\":\"11\",\"recvname\":\"羽毛球联赛\"}"));
        list.add(order("{" + base + "\"tradetype\":\"7\",\"cust_id\":\"100001\",\"commprovider\":\"200001\","
                + "\"delivery_area\":\"440304001\",\"sports_type\":\"4\"}"));
        OrderListAdapter adapter = new OrderListAdapter(a, list);
        ListView parent = new ListView(a);

        // Row 0 (tradetype 8) must start PayOrderFormActivity with scenes 7 and num 3.
        adapter.getView(0, null, parent).findViewById(R.id.pay_button).performClick();
        Intent card = MySteps.started(a);
        assertEquals(PayOrderFormActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(7, card.getIntExtra("scenes", 0));
        assertEquals(3, card.getIntExtra("num", 0));

        // Row 1 (tradetype 11) must start CompetitionPayActivity, titled with the order's
        // recvname.
        adapter.getView(1, null, parent).findViewById(R.id.pay_button).performClick();
        Intent game = MySteps.started(a);
        assertEquals(CompetitionPayActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("羽毛球联赛", game.getStringExtra("title"));

        // Unlike the first two rows, this one does not start its screen at once, so the test waits
        // until a started activity is there. It then expects PayOrderFormActivity with scenes 1.
        adapter.getView(2, null, parent).findViewById(R.id.pay_button).performClick();
        AppHarness.waitFor(() -> MySteps.peek(a) != null);
        Intent venue = MySteps.started(a);
        assertEquals(PayOrderFormActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals(1, venue.getIntExtra("scenes", 0));
    }

    @Test
    public void rowOpensItsDetailByTradeTypeWhichRefundsByTheOrdersChannel() throws Exception {
        // Index k of channels pairs with index k of services: refund channel 1 must use 8601209, 2
        // uses 8601207, 3 uses 8601208 and 4 uses 8601228.
        String[] channels = {"1", "2", "3", "4"};
        String[] services = {"8601209", "8601207", "8601208", "8601228"};
        for (String c : channels) {
            // Ids are 300911 to 300914, ending in the channel digit, and each gets its own
            // ordertime. For example, channel 3 gives 20990103000000.
            Rec o = MySteps.unpaidOrder(server, "30091" + c).set("orderstate", "2").set("refundchannel", c);
            o.set("ordertime", "2099010" + c + "000000");
        }
        Rec card = MySteps.unpaidOrder(server, "300920").set("tradetype", "8").set("membercard_name", "游泳储值卡");
        card.set("ordertime", "20990201000000");
        Rec game = MySteps.unpaidOrder(server, "300930").set("tradetype", "11").set("orderstate", "2")
                .set("refundchannel", "3").set("isrefund", "1");

        MyOrderActivity orders = AppHarness.launch(MyOrderActivity.class, null);
        final ListView list = (ListView) orders.findViewById(R.id.lvOrderHistory);
        // Six orders are added here, so a count of 8 expects two more of this user's orders from
        // the seed.
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 8);
        for (int k = 0; k < channels.length; k++) {
            // Rows are found by order id rather than by a fixed position, so the list's ordering
            // does not matter.
            int position = position(list, "30091" + channels[k]);
            list.performItemClick(null, position, position);
            MyOrderDetailActivity detail = (MyOrderDetailActivity) AppHarness.next(orders);
            ShadowToast.reset(); // the previous refund's toast is still the latest
            detail.findViewById(R.id.btnAction).performClick();
            MySteps.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
            // A lambda can only capture effectively final locals, hence this copy of k + 1. After
            // round k, the server must hold k + 1 refunds.
            final int done = k + 1;
            AppHarness.waitFor(() -> server.state.refunds.size() == done);
            MySteps.waitForToast("申请退款成功!");
            // The detail screen is expected to be finishing only once 400 ms have been advanced
            // after the success toast.
            AppHarness.advance(detail, 400);
            assertTrue(detail.isFinishing());
            // The service is looked up in the request log, so this checks what the app chose for
            // the channel, and the stored refund must keep that same channel.
            assertEquals(services[k], refundService(server, "30091" + channels[k]));
            assertEquals(channels[k], server.state.refunds.get(k).s("refundchannel"));
        }
        // the list's own refund button, same channel rules (a card-paid competition order)
        ShadowToast.reset();
        // This is the list row's own refund path, not the detail screen's; the competition order
        // with channel 3 must again use 8601208.
        list.getAdapter().getView(position(list, "300930"), null, list).findViewById(R.id.refund_button).performClick();
        MySteps.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        MySteps.waitForToast("申请退款成功!");
        assertEquals("8601208", refundService(server, "300930"));
        assertEquals("6", game.s("orderstate"));

        // A tradetype 8 row opens MyMemberCardOrderDetailActivity rather than
        // MyOrderDetailActivity, and that screen shows the card name.
        list.performItemClick(null, position(list, "300920"), 0);
        Activity detail = AppHarness.next(orders);
        assertEquals(MyMemberCardOrderDetailActivity.class, detail.getClass());
        MySteps.waitForText(detail, "游泳储值卡");
    }

    /**
     * Returns the service of the first logged request for this order whose service starts with
     * 86012, the prefix all four refund services share, or null when there is none.
     */
    private static String refundService(BackendServer server, String orderId) {
        for (Rec r : server.state.requests) {
            if (r.is("order_id", orderId) && r.s("service").startsWith("86012")) {
                return r.s("service");
            }
        }
        return null;
    }

    /**
     * Scans the adapter for the entity whose id equals orderId. When none matches it fails the
     * test with an AssertionError instead of returning -1, which performItemClick would otherwise
     * receive.
     */
    private static int position(ListView list, String orderId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (orderId.equals(((Resp8601104) list.getAdapter().getItem(i)).getId())) {
                return i;
            }
        }
        throw new AssertionError("no order " + orderId);
    }
}
