/*
 * Buys a venue member card and renews an expired one through the app's screens, paying both from
 * the cash account of customer 100001, and checks orders, cards and balances in the backend's
 * state. The first test goes MemberCardActivity, SportCardDetailActivity,
 * SportCardOrderFormConfirmActivity, PayOrderFormActivity, MyOrderActivity, reaching each screen
 * with Steps.next after a click. The second test seeds an expired card, opens its top-up dialog
 * from MyCardActivity and pays in PayMemberCardRenewActivity. Both wait for the balance option to
 * be preselected before confirming payment.
 */
package com.evmetix.szsports.booking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.alipay.PayOrderFormActivity;
import com.evmetix.szsports.activity.membercard.MemberCardActivity;
import com.evmetix.szsports.activity.membercard.PayMemberCardRenewActivity;
import com.evmetix.szsports.activity.membercard.SportCardDetailActivity;
import com.evmetix.szsports.activity.membercard.SportCardOrderFormConfirmActivity;
import com.evmetix.szsports.activity.my.MyCardActivity;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.entities.Resp8401006;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.BackendServer;
import server.Rec;

/** Job 7: a venue's member cards, buying one, and topping up a card from its dialog. */
@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        AppHarness.login("13800000000", "123456");
        AppHarness.settle(100);
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    @Test
    public void aVisitCardBoughtFromTheVenueListIsPaidFromTheCashAccount() throws Exception {
        // the extras StadiumBookActivity's member card button puts
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MemberCardActivity.class);
        // The bought card is tied to this shop_code, which is asserted on the new card record at
        // the end.
        i.putExtra("shop_code", "440304001");
        i.putExtra("shopname", "福田体育公园羽毛球馆");
        i.putExtra("tel", "13700000001");
        i.putExtra("StadiumCustid", "200001");
        MemberCardActivity cards = AppHarness.launch(MemberCardActivity.class, i);
        ListView list = (ListView) cards.findViewById(R.id.member_card_list);
        ListAdapter adapter = Steps.loaded(list);
        // The venue offers three cards, and the loop keeps the last row whose membercard_type is
        // 7.
        assertEquals(3, adapter.getCount());
        int visitCard = -1;
        for (int k = 0; k < adapter.getCount(); k++) {
            if ("7".equals(((Resp8401006) adapter.getItem(k)).getMembercard_type())) {
                visitCard = k;
            }
        }
        // Goes through the list's item click handling rather than the row view's own click, with
        // the row index passed as both position and id.
        list.performItemClick(adapter.getView(visitCard, null, list), visitCard, visitCard);
        SportCardDetailActivity detail = Steps.next(cards, SportCardDetailActivity.class);
        Steps.click(detail, R.id.membercard_buy_button);
        SportCardOrderFormConfirmActivity confirm = Steps.next(detail, SportCardOrderFormConfirmActivity.class);
        // Quantity 2 shows ￥900.0, so one card costs 450. Minus brings it back to 1 before
        // submitting.
        Steps.click(confirm, R.id.plus_quantity);
        assertEquals("￥900.0", Steps.text(confirm, R.id.total));
        Steps.click(confirm, R.id.minus_quantity);
        Steps.click(confirm, R.id.submit);
        final PayOrderFormActivity pay = Steps.next(confirm, PayOrderFormActivity.class);
        // Submitting stores the order before any payment: 450.00 for one card.
        assertEquals("450.00", Steps.newestOrder(server).s("orderamount"));
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((RadioButton) pay.findViewById(R.id.cb_account)).isChecked(); // the cash balance covers it
            }
        });
        Steps.click(pay, R.id.tv_confirm_pay);
        Steps.next(pay, MyOrderActivity.class);
        // After paying, the order state is 2 and the cash account is left at 50, with the 450
        // order taken from it.
        assertEquals("2", Steps.newestOrder(server).s("orderstate"));
        assertEquals(50.0, server.state.balance("100001"), 0.001);
        // The bought card is the one last appended to the server's card list.
        Rec card = server.state.cards.get(server.state.cards.size() - 1);
        assertEquals("440304001", card.s("shop_code"));
        assertEquals("10", card.s("balance"));
    }

    @Test
    public void anExpiredCardIsToppedUpFromItsDialogAndPaidInTheRenewScreen() throws Exception {
        // Seeds an expired card: end_date is yesterday and start_date 400 days back, with 20.00
        // left on it. Its id 6902 links the renewal order to it through _card_id.
        Rec expired = Rec.of("id", "6902", "cust_id", "100001", "shop_code", "440304001", "shop_name", "福田体育公园羽毛球馆",
                "membercard_type", "1", "membercard_name", "羽毛球储值卡1000元", "start_date", Steps.day(-400),
                "end_date", Steps.day(-1), "balance", "20.00", "percent", "100", "membercard_state", "1",
                "membercard_no", "MC00006902", "price", "900.00", "_cardtype_id", "11");
        // The card is added before MyCardActivity launches, so the screen's first load already
        // includes it.
        server.state.cards.add(expired);
        MyCardActivity mine = AppHarness.launch(MyCardActivity.class, null);
        ListView list = (ListView) mine.findViewById(R.id.list);
        ListAdapter adapter = Steps.loaded(list);
        // Row 1 must be the seeded card, and its tv_continue opens the top-up dialog.
        adapter.getView(1, null, list).findViewById(R.id.tv_continue).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = (EditText) dialog.findViewById(R.id.amount_input);
        // A lone dot is rejected with the range toast and creates no order. The amount 100 is then
        // accepted.
        amount.setText(".");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        Steps.toast("请输入1-5W元范围内的金额!");
        amount.setText("100");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        final PayMemberCardRenewActivity renew = Steps.next(mine, PayMemberCardRenewActivity.class);
        // Confirming the dialog stores the renewal order before payment: 100.00 against card 6902.
        Rec order = Steps.newestOrder(server);
        assertEquals("100.00", order.s("orderamount"));
        assertEquals("6902", order.s("_card_id"));
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((RadioButton) renew.findViewById(R.id.radio_button_balance)).isChecked(); // the cash balance covers it
            }
        });
        Steps.click(renew, R.id.pay_button);
        Steps.next(renew, MyOrderActivity.class);
        // order and expired are the same Rec objects held in the server state, so the payment's
        // updates show on them without refetching. The card goes from 20.00 to 120.00, and the
        // cash account ends at 400 after the 100 payment.
        assertEquals("2", order.s("orderstate"));
        assertEquals("120.00", expired.s("balance"));
        assertEquals(400.0, server.state.balance("100001"), 0.001);
    }
}
