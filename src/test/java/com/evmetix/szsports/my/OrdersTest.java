package com.evmetix.szsports.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.activity.my.MyPublishPicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import server.BackendServer;
import server.Rec;

/** My orders: the list, cancel, refund, and the review of a finished booking. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        QSportsApplication.isLoggedIn = false;
        AppHarness.login("13800000000", "123456");
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    private MyOrderActivity openOrders(int shortcut, String shownOrderId) throws Exception {
        MainActivity main = MySteps.myTab();
        MySteps.tap(main.findViewById(shortcut));
        MyOrderActivity orders = (MyOrderActivity) AppHarness.next(main);
        MySteps.waitForText(orders, "订单号：" + server.state.orders.get(shownOrderId).s("order_number"));
        return orders;
    }

    @Test
    public void unpaidShortcutListsTheUnpaidOrderWhichIsCancelled() throws Exception {
        Rec unpaid = MySteps.unpaidOrder(server, "300900");
        MyOrderActivity orders = openOrders(R.id.mine_unpaid_order, "300900");
        ListView list = (ListView) orders.findViewById(R.id.lvOrderHistory);
        assertEquals(1, list.getAdapter().getCount());
        MySteps.row(list, "订单号：" + unpaid.s("order_number")).findViewById(R.id.cancel_button).performClick();
        MySteps.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        MySteps.waitForToast("取消订单成功");
        assertEquals("4", unpaid.s("orderstate"));
        // the list reloads on UpdateUI: nothing left to pay
        AppHarness.waitFor(() -> orders.findViewById(R.id.rlEmpty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void paidOrderIsRefundedFromTheList() throws Exception {
        Rec paid = server.state.orders.get("299002");
        MyOrderActivity orders = openOrders(R.id.mine_my_order, "299002");
        ListView list = (ListView) orders.findViewById(R.id.lvOrderHistory);
        MySteps.row(list, "订单号：" + paid.s("order_number")).findViewById(R.id.refund_button).performClick();
        MySteps.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        MySteps.waitForToast("申请退款成功!");
        assertEquals("6", paid.s("orderstate"));
        assertEquals(1, server.state.refunds.size());
        assertEquals("560.00", server.state.cash("100001").s("fundavl"));
        // the list reloads on UpdateUI: the refunded row offers no refund any more
        AppHarness.waitFor(() -> MySteps.row(list, "订单号：" + paid.s("order_number"))
                .findViewById(R.id.button_layout).getVisibility() != View.VISIBLE);
    }

    @Test
    public void finishedBookingIsReviewedWithRatingTextAndPhotos() throws Exception {
        MyOrderActivity orders = openOrders(R.id.mine_finished_order, "299001");
        ListView list = (ListView) orders.findViewById(R.id.lvOrderHistory);
        final Rec finished = server.state.orders.get("299001");
        MySteps.row(list, "订单号：" + finished.s("order_number")).findViewById(R.id.evaluate_button).performClick();
        MyPublishPicActivity review = (MyPublishPicActivity) AppHarness.next(orders);

        ((RatingBar) review.findViewById(R.id.rating_bar)).setRating(4);
        ((TextView) review.findViewById(R.id.comment_input)).setText("灯光很好");
        review.findViewById(R.id.add_picture).performClick();
        org.robolectric.Shadows.shadowOf(review).receiveResult(
                MySteps.started(review), Activity.RESULT_OK,
                MySteps.selected(MySteps.picture("a"), MySteps.picture("b")));
        review.findViewById(R.id.submit).performClick();
        final Activity screen = review;
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("1", finished.s("evaluate"));
        Rec comment = server.state.comments.get(server.state.comments.size() - 1);
        assertEquals("灯光很好", comment.s("content"));
        assertEquals("4.0", comment.s("score"));
        assertEquals("2", comment.s("photonum"));
        assertEquals(2, server.state.files.size());
    }
}
