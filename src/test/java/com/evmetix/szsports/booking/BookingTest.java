/*
 * Drives the court booking, order confirmation, payment and coupon screens under Robolectric
 * against a local backend, then checks both the screens and the backend's own records. Every test
 * starts from setUp, which starts the backend, makes the payment task answer unpaid and logs in;
 * tearDown resets that answer and stops the backend. A typical test opens a booking screen, clicks
 * slots, goes on through confirm and then reads the newest order, balances, cards and coupons
 * straight from server.state. The price and slotsIn helpers take expected values from the backend
 * and from the view tree instead of fixing them in the test.
 */
package com.evmetix.szsports.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.alipay.PayOrderFormActivity;
import com.evmetix.szsports.activity.changguan.OrderConfirmActivity;
import com.evmetix.szsports.activity.changguan.StadiumBookActivity;
import com.evmetix.szsports.activity.changguan.UseCouponActivity;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.entities.Resp8501625;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.Rec;

/** Jobs 1-4: book a court, confirm the order, pay it, use coupons; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Holds the backend for one test: setUp assigns it and tearDown stops it; tests read its state
     * and also change it directly, such as card balances and venue settings.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        // Payments through the payment task report unpaid unless a test switches this to true, as
        // the short-balance test does at its end.
        PayTask.answerPaid(false);
        AppHarness.login("13800000000", "123456");
        AppHarness.settle(100);   // delivers the login broadcast before any screen opens
    }

    @After
    public void tearDown() {
        // answerPaid is called on the class, so its setting outlives the test; resetting it here
        // keeps a test that turned it on from carrying it into the next.
        PayTask.answerPaid(false);
        AppHarness.stopBackend(server);
    }

    /** The slot's price for tomorrow as the backend holds it. */
    private String price(String shop, String sport, String court, String start) {
        // Builds the slot id as shop-sport-court-day-start with tomorrow's date and reads its
        // realprice, so expected totals follow whatever price the backend holds rather than a
        // fixed number.
        return server.state.slotById(shop + "-" + sport + "-" + court + "-" + Steps.day(1) + "-" + start).s("realprice");
    }

    /** Confirms the booking screen's selection and submits it; returns the confirmation screen. */
    private OrderConfirmActivity confirm(StadiumBookActivity book) throws Exception {
        // Order matters: submit leads to the confirmation screen, and only on that screen can its
        // confirm button be clicked; the caller then waits for whichever screen follows, payment
        // or my orders.
        Steps.click(book, R.id.submit);
        OrderConfirmActivity confirm = Steps.next(book, OrderConfirmActivity.class);
        Steps.click(confirm, R.id.order_confirm_btm_confirm_tv);
        return confirm;
    }

    @Test
    public void bookingTwoCourtsCreatesTheOrderAtTheShownTotal() throws Exception {
        StadiumBookActivity book = Steps.openBooking("1", "101", "4", "1");
        Steps.slot(book, "090000", "C1").performClick();
        Steps.slot(book, "100000", "C2").performClick();
        // Only the C2 ten o'clock price is expected, both as the screen total and as the order
        // amount, so the nine o'clock C1 slot is expected to cost nothing.
        String paid = price("440304001", "101", "C2", "100000");
        assertEquals("2", Steps.text(book, R.id.count));
        // Compared as doubles because the screen text and the backend's two-decimal amount need
        // not match as strings; the free test expects "0" on screen but "0.00" in the order.
        assertEquals(Double.parseDouble(paid), Double.parseDouble(Steps.text(book, R.id.totalprice)), 0.001);

        OrderConfirmActivity confirm = confirm(book);
        // texts gathers every text in the view tree, so the check needs the signed amount
        // somewhere on the screen without naming a view id.
        assertTrue(AppHarness.texts(confirm.getWindow().getDecorView()).contains("￥" + paid));
        Steps.next(confirm, PayOrderFormActivity.class);
        Rec order = Steps.newestOrder(server);
        assertEquals(paid, order.s("orderamount"));
        // State 1 is what an order has before payment here; the paid tests expect 2 once payment
        // completes.
        assertEquals("1", order.s("orderstate"));
        // Each clicked slot is expected to become its own booking record under the order id, two
        // here.
        assertEquals(2, server.state.bookingsOf(order.s("id")).size());
    }

    @Test
    public void loggedOutBookingAsksToLogInAndCarriesOnAfterLogin() throws Exception {
        // Undoes the login made in setUp, so the slot click below is answered with the
        // try-preferential hint instead of a selection.
        QSportsApplication.isLoggedIn = false;
        final StadiumBookActivity book = Steps.openBooking("1", "101", "4", "1");
        Steps.slot(book, "100000", "C1").performClick();
        assertEquals(book.getString(R.string.txt_hint_try_preferential), Steps.dialog());
        // Keeps the view drawn for the slot while logged out; the second wait compares identity
        // against this reference to tell that the screen was redrawn after login.
        final android.view.View loggedOut = Steps.slot(book, "100000", "C1");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Activity login = Steps.next(book, com.evmetix.szsports.activity.login.LoginOldActivity.class);
        ((android.widget.TextView) login.findViewById(R.id.etLoginUsername)).setText("13800000000");
        ((android.widget.TextView) login.findViewById(R.id.etLoginPassword)).setText("123456");
        Steps.click(login, R.id.btnLogin);
        // Counts requests so far, so the wait below only looks at requests made after the login;
        // it copies the list before taking the sublist from this index.
        final int before = server.state.requests.size();
        AppHarness.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                java.util.List<Rec> all = new java.util.ArrayList<Rec>(server.state.requests);
                for (Rec r : all.subList(before, all.size())) {
                    // Returns true once any request after the login names service 8601212;
                    // otherwise the wait keeps polling.
                    if (r.is("service", "8601212")) {
                        return true;
                    }
                }
                return false;
            }
        });
        AppHarness.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return Steps.slot(book, "100000", "C1") != loggedOut; // redrawn with the member's answer
            }
        });
        // Clicks the redrawn view, not loggedOut, and this time the slot is selected: count 1, and
        // submit leads on to confirmation.
        Steps.slot(book, "100000", "C1").performClick();
        assertEquals("1", Steps.text(book, R.id.count));
        Steps.click(book, R.id.submit);
        Steps.next(book, OrderConfirmActivity.class);
    }

    @Test
    public void aFreeOrderIsPaidFromTheCashAccountAndOpensMyOrders() throws Exception {
        StadiumBookActivity book = Steps.openBooking("1", "101", "4", "1");
        Steps.slot(book, "090000", "C3").performClick();
        // C3 at nine costs nothing, so the screen total is 0 and the order below is created at
        // 0.00.
        assertEquals("0", Steps.text(book, R.id.totalprice));
        OrderConfirmActivity confirm = confirm(book);
        // With nothing to pay the flow lands on my orders rather than the payment screen; the
        // order is already in state 2 and the cash balance stays at 500.
        Steps.next(confirm, MyOrderActivity.class);
        Rec order = Steps.newestOrder(server);
        assertEquals("0.00", order.s("orderamount"));
        assertEquals("2", order.s("orderstate"));
        assertEquals(500.0, server.state.balance("100001"), 0.001);
    }

    @Test
    public void payingFromTheCashAccountWithACouponTakesTheRestFromTheBalance() throws Exception {
        StadiumBookActivity book = Steps.openBooking("1", "101", "4", "1");
        Steps.slot(book, "100000", "C4").performClick();
        double price = Double.parseDouble(price("440304001", "101", "C4", "100000"));
        // The payment screen fills the coupon entry after opening, so the wait polls until the
        // entry is enabled before its text is read.
        final PayOrderFormActivity pay = Steps.next(confirm(book), PayOrderFormActivity.class);
        AppHarness.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return pay.findViewById(R.id.coupon_tv).isEnabled();
            }
        });
        assertEquals("2张可用", Steps.text(pay, R.id.coupon_tv));

        Steps.click(pay, R.id.coupon_tv);
        // Clicking the coupon entry starts the coupon list for a result with request code 200; the
        // request is kept so its intent can be fed back below.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        UseCouponActivity use = Steps.next(pay, UseCouponActivity.class);
        ListView list = (ListView) use.findViewById(R.id.coupon_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only the coupon coded CP8902 is clicked; every other coupon in the list stays
            // unselected.
            if ("CP8902".equals(((com.evmetix.szsports.entities.Resp7201502) list.getAdapter().getItem(i)).getAssets_code())) {
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
        Steps.click(use, R.id.confirm_button);
        // Robolectric does not route results between activities on its own, so the coupon screen's
        // result intent is handed to the payment screen with RESULT_OK here.
        Shadows.shadowOf(pay).receiveResult(request.intent, Activity.RESULT_OK, Shadows.shadowOf(use).getResultIntent());
        // The chosen coupon takes 10.00 off, shown on the entry as a negative amount.
        assertEquals("-￥10.00", Steps.text(pay, R.id.coupon_tv));

        // The cash account is already the chosen method, so the confirm click pays from it.
        assertTrue(((RadioButton) pay.findViewById(R.id.cb_account)).isChecked());
        Steps.click(pay, R.id.tv_confirm_pay);
        Steps.next(pay, MyOrderActivity.class);
        assertEquals("2", Steps.newestOrder(server).s("orderstate"));
        // Only what the coupon leaves is taken: from 500 with a price of, say, 60, the balance
        // falls to 500 - (60 - 10) = 450.
        assertEquals(500 - (price - 10), server.state.balance("100001"), 0.001);
        for (Rec c : server.state.coupons) {
            if (c.is("assets_code", "CP8902")) {
                // The used coupon's state becomes 6; coupons with other codes are not checked.
                assertEquals("6", c.s("assets_state"));
            }
        }
    }

    @Test
    public void aMemberBooksGroupedSlotsAtTheMemberPriceAndPaysWithTheVenueCard() throws Exception {
        StadiumBookActivity book = Steps.openBooking("2", "201", "3", "2");
        Steps.slot(book, "190000", "P1").performClick();
        // Increase raises the count on the one selected grouped slot to 2 rather than picking
        // another slot; the total of 50 covers both.
        Steps.click(book, R.id.increase);
        assertEquals("2", Steps.text(book, R.id.count));
        assertEquals("50", Steps.text(book, R.id.totalprice));
        final PayOrderFormActivity pay = Steps.next(confirm(book), PayOrderFormActivity.class);
        assertEquals("50.00", Steps.newestOrder(server).s("orderamount"));
        // The member price applies here and usemember is 0; the discount test expects 1 once the
        // member gives that price up.
        assertEquals("0", Steps.newestOrder(server).s("usemember"));
        AppHarness.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                // The membership section only shows after its data arrives, so the card button is
                // clicked after this wait.
                return pay.findViewById(R.id.layout_membership).isShown();
            }
        });
        Steps.click(pay, R.id.btn_member_use);
        Steps.next(pay, MyOrderActivity.class);
        assertEquals("2", Steps.newestOrder(server).s("orderstate"));
        // The venue card pays the whole 50.00 and is left at 250.00, so it started at 300.00; the
        // cash balance is untouched at 500.
        assertEquals("250.00", server.state.cards.get(0).s("balance"));
        assertEquals(500.0, server.state.balance("100001"), 0.001);
    }

    @Test
    public void aShortBalanceRefusesTheAccountAndTheOnlinePayStandInsLeaveTheOrderUnpaid() throws Exception {
        StadiumBookActivity book = Steps.openBooking("1", "102", "2", "1");
        // Three B1 slots whose total must exceed the 500 cash balance, since the account option is
        // refused below.
        Steps.slot(book, "110000", "B1").performClick();
        Steps.slot(book, "120000", "B1").performClick();
        Steps.slot(book, "150000", "B1").performClick();
        final PayOrderFormActivity pay = Steps.next(confirm(book), PayOrderFormActivity.class);
        Rec order = Steps.newestOrder(server);
        // The refusal depends on the cash balance being known, so the account option is clicked
        // only after tv_to_pay has text.
        AppHarness.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return Steps.text(pay, R.id.tv_to_pay).length() > 0; // the cash balance has arrived
            }
        });
        // With too little money the account option stays unchecked, the balance dialog shows and
        // the venue option remains checked.
        Steps.click(pay, R.id.cb_account);
        assertFalse(((RadioButton) pay.findViewById(R.id.cb_account)).isChecked());
        assertEquals("账户余额不足，请选择其他支付方式", Steps.dialog());
        assertTrue(((RadioButton) pay.findViewById(R.id.cb_stadium)).isChecked());

        Steps.click(pay, R.id.tv_confirm_pay);   // Alipay
        Steps.toast("支付失败");
        // Clears the first failure toast so the next check can only pass on the second method's
        // toast.
        ShadowToast.reset();
        Steps.click(pay, R.id.cb_alipay);         // WeChat Pay
        Steps.click(pay, R.id.tv_confirm_pay);
        AppHarness.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                // One pay order per failed online attempt; waiting for two ensures both attempts
                // reached the backend before they are checked.
                return server.state.payOrders.size() == 2;
            }
        });
        Steps.toast("支付失败");
        for (Rec po : server.state.payOrders) {
            // Each pay order carries the full order amount with status 0, and below the order
            // stays in state 1 and the balance at 500.
            assertEquals(order.s("orderamount"), po.s("amount"));
            assertEquals("0", po.s("status"));
        }
        assertEquals("1", order.s("orderstate"));
        assertEquals(500.0, server.state.balance("100001"), 0.001);

        // From here the payment task answers paid; the method that failed first is chosen again
        // and this time reaches my orders.
        PayTask.answerPaid(true);
        Steps.click(pay, R.id.cb_stadium);
        Steps.click(pay, R.id.tv_confirm_pay);
        Steps.next(pay, MyOrderActivity.class);
    }

    @Test
    public void aDiscountCardPricesMemberSlotsByItsPercentUnlessTheMemberGivesItUp() throws Exception {
        // Adds a type 2 card at percent 85 for this customer and shop, valid from ten days ago to
        // a hundred days ahead, and allows venue 1 one member-price slot.
        server.state.cards.add(Rec.of("id", "6903", "cust_id", "100001", "shop_code", "440304001", "membercard_type", "2",
                "percent", "85", "balance", "0", "membercard_state", "1", "start_date", Steps.day(-10), "end_date", Steps.day(100)));
        server.state.venue("1").put("member_quota", "1");
        StadiumBookActivity book = Steps.openBooking("1", "101", "4", "1");
        double normal = Double.parseDouble(price("440304001", "101", "C1", "100000"));
        Steps.slot(book, "200000", "C1").performClick();     // member slot at 45.00, 85% for this card
        Steps.slot(book, "200000", "C2").performClick();     // a second member slot is over the quota of 1
        assertEquals(book.getString(R.string.txt_hint_last_preferential), Steps.dialog());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        Steps.slot(book, "100000", "C1").performClick();
        // The total is the discounted member slot plus one normal slot: 45.00 × 85 / 100 = 38.25,
        // plus the normal price read above; the refused C2 slot adds nothing.
        assertEquals(38.25 + normal, Double.parseDouble(Steps.text(book, R.id.totalprice)), 0.001);

        OrderConfirmActivity confirm = Steps.next(book, OrderConfirmActivity.class, R.id.submit);
        // A member order shows the payment-method group and lists the member slot at its
        // discounted 38.25.
        assertTrue(confirm.findViewById(R.id.payment_method_rg).isShown());
        assertTrue(AppHarness.texts(confirm.getWindow().getDecorView()).contains("￥38.25"));
        // Giving up the member price asks for confirmation; afterwards the member slot counts at
        // its full 45, so with a normal price of 60 the shown total is ￥105.00.
        Steps.click(confirm, R.id.order_confirm_forbid_member_rb);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals("￥" + String.format("%.2f", 45 + normal), Steps.text(confirm, R.id.order_confirm_price_tv));
        Steps.next(confirm, PayOrderFormActivity.class, R.id.order_confirm_btm_confirm_tv);
        assertEquals(String.format("%.2f", 45 + normal), Steps.newestOrder(server).s("orderamount"));
        // usemember becomes 1 once the member price is given up, and the order amount matches the
        // undiscounted total.
        assertEquals("1", Steps.newestOrder(server).s("usemember"));
    }

    /** The slots that the views below the given one carry. */
    private static List<Resp8501625> slotsIn(android.view.View v) {
        // Walks the tree depth first, parent before children, collecting each view whose tag is a
        // slot; a view without one still has its children searched.
        List<Resp8501625> out = new ArrayList<Resp8501625>();
        if (v.getTag() instanceof Resp8501625) {
            out.add((Resp8501625) v.getTag());
        }
        // For a leaf view the condition fails at once, so the cast to ViewGroup only runs on
        // groups.
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            out.addAll(slotsIn(((ViewGroup) v).getChildAt(k)));
        }
        return out;
    }

    @Test
    public void slotsAnsweredInTimeOrderStandUnderTheirOwnGroundTypeAndCourt() throws Exception {
        final StadiumBookActivity book = Steps.openBooking("1", "102", "2", "1");  // 全场 B1, 半场 B2 and B3
        // On opening, every drawn slot is expected to belong to B1.
        List<Resp8501625> shown = slotsIn(book.findViewById(R.id.slottable));
        for (Resp8501625 slot : shown) {
            assertEquals("B1", slot.getStadium_code());
        }
        assertTrue(Steps.slot(book, "150000", "B1") != null);
        ((ViewGroup) book.findViewById(R.id.ground_type_container)).getChildAt(1).performClick();
        // Clicking the second ground type reloads the table; the wait ends once B2 has a fifteen
        // o'clock slot.
        AppHarness.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return Steps.slot(book, "150000", "B2") != null;
            }
        });
        for (Resp8501625 slot : slotsIn(book.findViewById(R.id.slottable))) {
            // Every slot now carries ground type 1022, and the count doubles, as the table holds
            // both B2 and B3.
            assertEquals("1022", slot.getGroundtype_id());
        }
        assertEquals(2 * shown.size(), slotsIn(book.findViewById(R.id.slottable)).size());

        // grouped mode: a column a court
        server.state.venue("2").list("sports").get(0).list("groundtypes").get(0).list("courts")
                .add(Rec.of("stadium_code", "P2", "stadium_name", "2号池"));
        // With court P2 added, grouped mode draws one column per court; each column has as many
        // slots as the first, and column k holds only court P(k+1).
        StadiumBookActivity grouped = Steps.openBooking("2", "201", "3", "2");
        ViewGroup columns = (ViewGroup) grouped.findViewById(R.id.ll_member_slot_container);
        assertEquals(2, columns.getChildCount());
        for (int k = 0; k < columns.getChildCount(); k++) {
            List<Resp8501625> column = slotsIn(columns.getChildAt(k));
            assertEquals(slotsIn(columns.getChildAt(0)).size(), column.size());
            for (Resp8501625 slot : column) {
                assertEquals("P" + (k + 1), slot.getStadium_code());
            }
        }
    }

    @Test
    public void aFailedVenueCardPaymentCanBeRetried() throws Exception {
        StadiumBookActivity book = Steps.openBooking("2", "202", "6", "1");
        Steps.slot(book, "100000", "T1").performClick();
        OrderConfirmActivity confirm = Steps.next(book, OrderConfirmActivity.class, R.id.submit);
        Steps.click(confirm, R.id.order_confirm_forbid_member_rb);      // no member price: pay as anyone
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        final PayOrderFormActivity pay = Steps.next(confirm, PayOrderFormActivity.class, R.id.order_confirm_btm_confirm_tv);
        AppHarness.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return pay.findViewById(R.id.ll_balance).getVisibility() == android.view.View.VISIBLE
                        && Steps.text(pay, R.id.tv_to_pay).length() > 0; // the cash balance too: it checks cb_account
            }
        });
        // Empties the first card so the venue card payment fails with the balance toast, then
        // refills it to 300.00 and retries on the same screen.
        Rec card = server.state.cards.get(0);
        card.set("balance", "0.00");
        Steps.click(pay, R.id.cb_vip);
        Steps.click(pay, R.id.tv_confirm_pay);
        Steps.toast("支付失败,会员卡余额不足");
        card.set("balance", "300.00");
        Steps.click(pay, R.id.tv_confirm_pay);
        Steps.next(pay, MyOrderActivity.class);
        assertEquals("2", Steps.newestOrder(server).s("orderstate"));
        // The retry takes the whole order amount from the refilled card: 300 minus the amount.
        assertEquals(300 - Double.parseDouble(Steps.newestOrder(server).s("orderamount")), card.d("balance"), 0.001);
    }

    @Test
    public void theFreeQuotaIsGivenBackWhenSlotsAreClearedDroppedOrTheDayChanges() throws Exception {
        StadiumBookActivity book = Steps.openBooking("1", "101", "4", "1");
        Steps.slot(book, "090000", "C1").performClick();
        Steps.slot(book, "090000", "C2").performClick();
        Steps.slot(book, "090000", "C3").performClick();   // a third free court is over the quota of 2
        assertEquals("2", Steps.text(book, R.id.count));
        assertEquals(book.getString(R.string.txt_hint_last_preferential), Steps.dialog());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // Clearing gives the whole quota back, so two more free slots, C3 and C4, can then be
        // chosen.
        Steps.click(book, R.id.clear);
        assertEquals("0", Steps.text(book, R.id.count));
        Steps.slot(book, "090000", "C3").performClick();
        Steps.slot(book, "090000", "C4").performClick();
        assertEquals("2", Steps.text(book, R.id.count));
        ((ViewGroup) book.findViewById(R.id.datelayout)).getChildAt(2).performClick();
        final StadiumBookActivity b = book;
        // Waits until C1 carries the date two days ahead; after the day change two free slots can
        // be chosen again, so the quota was given back.
        AppHarness.waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                android.view.View v = Steps.slot(b, "090000", "C1");
                return v != null && Steps.day(2).equals(((Resp8501625) v.getTag()).getUsedate());
            }
        });
        Steps.slot(book, "090000", "C1").performClick();
        Steps.slot(book, "090000", "C2").performClick();
        assertEquals("2", Steps.text(book, R.id.count));

        // grouped mode: a dropped count and a dropped slot give their quota back
        List<String> free = new ArrayList<String>();
        free.add("060000");
        free.add("070000");
        // Gives the first sport of venue 2 free hours at six and seven with a free quota of 2.
        server.state.venue("2").list("sports").get(0).put("free_hours", free);
        server.state.venue("2").put("free_quota", "2");
        book = Steps.openBooking("2", "201", "3", "2");
        Steps.slot(book, "060000", "P1").performClick();
        // Increase, decrease, increase ends at count 2; the last increase only passes if the
        // decrease gave its quota back.
        Steps.click(book, R.id.increase);
        Steps.click(book, R.id.decrease);
        Steps.click(book, R.id.increase);
        assertEquals("2", Steps.text(book, R.id.count));
        // Choosing the seven o'clock slot and raising it to 2 brings no dialog, so the quota held
        // by the six o'clock count was given back when that slot was dropped.
        Steps.slot(book, "070000", "P1").performClick();
        Steps.click(book, R.id.increase);
        assertEquals("", Steps.dialog());
        assertEquals("2", Steps.text(book, R.id.count));
    }

    @Test
    public void couponsOverTheOrderAmountAreWarnedAboutButStillReturned() {
        // Two coupons of 10.00 and 5.00 against an order of 12: the first fits, and both together
        // make 15, over the amount.
        ArrayList<com.evmetix.szsports.entities.Resp7201502> coupons = new ArrayList<com.evmetix.szsports.entities.Resp7201502>();
        for (String value : new String[] {"10.00", "5.00"}) {
            com.evmetix.szsports.entities.Resp7201502 c = new com.evmetix.szsports.entities.Resp7201502();
            c.setAssets_code("CP" + value);
            c.setFundavl(value);
            c.setOne_price(value);
            c.setAssets_state("1");
            coupons.add(c);
        }
        Intent i = new Intent();
        i.putExtra("can_use_coupons_list", coupons);
        i.putExtra("selected_coupons_list", new ArrayList<com.evmetix.szsports.entities.Resp7201502>());
        i.putExtra("order_amt", 12d);
        UseCouponActivity use = AppHarness.launch(UseCouponActivity.class, i);
        ListView list = (ListView) use.findViewById(R.id.coupon_list);
        list.getAdapter().getView(0, null, list).performClick();
        // The first coupon alone, 10 of 12, brings no dialog.
        assertEquals("", Steps.dialog());
        list.getAdapter().getView(1, null, list).performClick();
        // Adding the 5.00 coupon makes 15 > 12, which shows the over-total warning.
        assertEquals(use.getString(R.string.give_order_coupon_total_overmore), Steps.dialog());
        Steps.click(use, R.id.confirm_button);
        // The warning does not drop the second coupon: both come back in the result.
        assertEquals(2, ((List<?>) Shadows.shadowOf(use).getResultIntent().getSerializableExtra("selected_coupons_list")).size());
    }
}
