package com.evmetix.szsports.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.UnclaimedCouponActivity;
import com.evmetix.szsports.activity.my.MyAddBankcardActivity;
import com.evmetix.szsports.activity.my.MyBankcardDetailActivity;
import com.evmetix.szsports.activity.my.MyRemainfeeActivity;
import com.evmetix.szsports.activity.my.MyWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.BackendServer;

/** Wallet and assets: balance and its movements, coupons, red pockets, cards, venue balances, level. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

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

    @Test
    public void balanceMovementsAndEachAssetScreenShowTheAccount() throws Exception {
        server.state.move("100001", -60, "场馆预订", "299002");
        server.state.move("100001", 30, "支付宝充值", "P1");
        MainActivity main = MySteps.myTab();
        MySteps.waitForText(main, "¥470.00");
        MySteps.tap(main.findViewById(R.id.mine_balance_layout));
        MyRemainfeeActivity fee = (MyRemainfeeActivity) AppHarness.next(main);
        MySteps.waitForText(fee, "¥470.00");

        MySteps.tap(fee.findViewById(R.id.r_remainfee_detail));
        Activity detail = AppHarness.next(fee);
        MySteps.waitForText(detail, "余额 440.00");
        ListView records = (ListView) detail.findViewById(R.id.m_lv_fee);
        TextView in = (TextView) MySteps.row(records, "支付宝充值").findViewById(R.id.amount);
        TextView out = (TextView) MySteps.row(records, "场馆预订").findViewById(R.id.amount);
        assertEquals("+30.00", in.getText().toString());
        assertEquals("-60.00", out.getText().toString());
        assertEquals(detail.getResources().getColor(R.color.trade_orange), in.getCurrentTextColor());
        assertEquals(detail.getResources().getColor(R.color.trade_blue), out.getCurrentTextColor());

        int[] rows = {R.id.r_coupon, R.id.r_hb, R.id.r_yhk, R.id.r_bc, R.id.r_dj};
        String[] shown = {"全场通用5元券", "8.88元", "余额：300.00元", "余额:¥300.00", "3"};
        for (int k = 0; k < rows.length; k++) {
            fee.findViewById(rows[k]).performClick();
            Activity screen = AppHarness.next(fee);
            MySteps.waitForText(screen, shown[k]);
            if (k == 0) {
                screen.findViewById(R.id.acq_btn).performClick();
                assertEquals(UnclaimedCouponActivity.class.getName(), MySteps.started(screen).getComponent().getClassName());
            }
        }

        // a top-up paid elsewhere: the screen asks again when the recharge screen answers OK
        MySteps.tap(fee.findViewById(R.id.btn_o_pay));
        Intent recharge = MySteps.started(fee);
        server.state.move("100001", 100, "支付宝充值", "P2");
        Shadows.shadowOf(fee).receiveResult(recharge, Activity.RESULT_OK, null);
        MySteps.waitForText(fee, "¥570.00");
    }

    @Test
    public void walletReachedThroughTheManifestShowsBalanceAndBankCards() throws Exception {
        MyWalletActivity wallet = AppHarness.launch(MyWalletActivity.class, null);
        MySteps.waitForText(wallet, "500.00");
        wallet.findViewById(R.id.rl_mywallet_bankcard).performClick();
        Activity cards = AppHarness.next(wallet);
        cards.findViewById(R.id.layout_add).performClick();
        assertEquals(MyAddBankcardActivity.class, AppHarness.next(cards).getClass());
        cards.findViewById(R.id.layout_detail).performClick();
        assertEquals(MyBankcardDetailActivity.class, AppHarness.next(cards).getClass());
        wallet.findViewById(R.id.rl_mywallet_remainfee).performClick();
        assertEquals(MyRemainfeeActivity.class, AppHarness.next(wallet).getClass());
    }
}
