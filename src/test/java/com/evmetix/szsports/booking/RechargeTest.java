/*
 * Tops up the cash account through RechargeActivity, with PayTask answering unpaid or paid as set
 * by answerPaid, and checks the pay orders the backend records and the toasts shown. Each accepted
 * submit creates one pay order on the server, so payOrders(n) waits for the n-th before asserting.
 * Rejected amounts stop in the app and send no request.
 */
package com.evmetix.szsports.booking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.alipay.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.BackendServer;
import server.Rec;

/** Job 6: top up the cash account through the Alipay and WeChat Pay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        // Every test starts with PayTask answering unpaid. tearDown sets this back as well,
        // because the first test turns paid answers on.
        PayTask.answerPaid(false);
        AppHarness.login("13800000000", "123456");
        AppHarness.settle(100);
    }

    @After
    public void tearDown() {
        PayTask.answerPaid(false);
        AppHarness.stopBackend(server);
    }

    /**
     * Waits until the count is exactly n, so it never matches if more orders than expected arrive.
     */
    private void payOrders(final int n) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.state.payOrders.size() == n;
            }
        });
    }

    @Test
    public void topUpsRunToThePayStandInsWhichAnswerUnpaid() {
        final RechargeActivity recharge = AppHarness.launch(RechargeActivity.class, null);
        Steps.click(recharge, R.id.recharge_amount_100);
        // The 100 preset fills the input as 100.0.
        assertEquals("100.0", Steps.text(recharge, R.id.recharge_amount_input));
        Steps.click(recharge, R.id.recharge_submit);
        payOrders(1);
        Steps.toast("充值失败");

        ((RadioGroup) recharge.findViewById(R.id.recharge_pay_method)).check(R.id.recharge_pay_method_wechat);
        // Takes the toast count before the WeChat submit, so the check below can show that only
        // one toast follows it.
        int toasts = ShadowToast.shownToastCount();
        Steps.click(recharge, R.id.recharge_submit);
        payOrders(2);
        Steps.toast("充值失败！");
        AppHarness.settle(300);
        assertEquals("WeChat Pay is asked once", toasts + 1, ShadowToast.shownToastCount());
        // Both unpaid attempts left recharge orders of 100.00 in status 0, and the balance stays
        // at 500.
        for (Rec po : server.state.payOrders) {
            assertEquals("recharge", po.s("kind"));
            assertEquals("100.00", po.s("amount"));
            assertEquals("0", po.s("status"));
        }
        assertEquals(500.0, server.state.balance("100001"), 0.001);

        // From here PayTask answers paid, so the Alipay submit shows the success toast and the
        // activity finishes with RESULT_OK.
        PayTask.answerPaid(true);
        ((RadioGroup) recharge.findViewById(R.id.recharge_pay_method)).check(R.id.recharge_pay_method_alipay);
        Steps.click(recharge, R.id.recharge_submit);
        Steps.toast("充值成功！");
        AppHarness.waitFor(new Callable<Boolean>() { // the result follows the reward request's answer
            public Boolean call() {
                return Shadows.shadowOf(recharge).getResultCode() == Activity.RESULT_OK;
            }
        });
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(recharge).getResultCode());
    }

    @Test
    public void theAmountMustBeAboveZeroAndAtMostTenThousandWithTwoDecimals() {
        RechargeActivity recharge = AppHarness.launch(RechargeActivity.class, null);
        EditText input = (EditText) recharge.findViewById(R.id.recharge_amount_input);
        // The empty, zero and 10000.01 amounts are each rejected with the same range toast.
        for (String wrong : new String[] {"", "0", "10000.01"}) {
            input.setText(wrong);
            Steps.click(recharge, R.id.recharge_submit);
        }
        Steps.toast("单次充值金额不能大于10000元，或者小于等于0元！");
        AppHarness.settle(300);
        // After the wait, still no pay order has reached the server for any rejected amount.
        assertEquals(0, server.state.payOrders.size());
        input.setText("25.678");
        // The input cuts the text to two decimals as typed: 25.678 becomes 25.67, not the rounded
        // 25.68, and that is the amount sent.
        assertEquals("25.67", input.getText().toString());
        Steps.click(recharge, R.id.recharge_submit);
        payOrders(1);
        assertEquals("25.67", server.state.payOrders.get(0).s("amount"));
    }
}
