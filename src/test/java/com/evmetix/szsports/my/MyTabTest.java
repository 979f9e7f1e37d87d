/*
 * Robolectric tests of the My tab, run against a fresh BackendServer for each test. Each test logs
 * in through AppHarness as customer 100001, drives the UI with MySteps, and checks both the
 * screens and the server's state. Robolectric does not run started activities, so the tests take
 * each intent with MySteps.started, or open the next activity with AppHarness.next, and go on from
 * there. Balance moves are written to the server state before screens load, so each expected
 * figure is the 500.00 login balance plus those moves.
 */
package com.evmetix.szsports.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.UnclaimedCouponActivity;
import com.evmetix.szsports.activity.changguan.StadiumDetailActivity;
import com.evmetix.szsports.activity.login.LoginActivity;
import com.evmetix.szsports.activity.my.MyAddBankcardActivity;
import com.evmetix.szsports.activity.my.MyBankcardDetailActivity;
import com.evmetix.szsports.activity.my.MyColActivity;
import com.evmetix.szsports.activity.my.MyCommentActivity;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.activity.my.MyRedPocketActivity;
import com.evmetix.szsports.activity.my.MyRemainfeeActivity;
import com.evmetix.szsports.activity.my.MyTrendDetailActivity;
import com.evmetix.szsports.activity.my.MyWalletActivity;
import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.widget.CommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.BackendServer;
import server.Rec;

/** The My tab: header, sign-in, shortcuts; the wallet and asset screens; favourites and my comments from the menu grid. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        // isLoggedIn is static and outlives a test in the same JVM, so each test resets it to
        // start logged out.
        QSportsApplication.isLoggedIn = false;
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    @Test
    public void tabOffersLoginThenShowsTheUserSignsInAndOpensItsScreens() throws Exception {
        final MainActivity main = MySteps.myTab();
        // Before login, the header's name slot shows the login prompt, and the balance shortcut
        // leads to LoginActivity instead of the balance screen.
        assertEquals("登录", MySteps.lastShownText(main, R.id.mine_header_name));
        MySteps.tap(main.findViewById(R.id.mine_balance_layout));
        assertEquals(LoginActivity.class.getName(), MySteps.started(main).getComponent().getClassName());

        // The login happens after the tab is already open, so seeing 500.00 proves the page
        // refreshes its header without a relaunch.
        AppHarness.login("13800000000", "123456");
        MySteps.waitForText(main, "¥500.00");
        List<String> header = AppHarness.texts(main.findViewById(R.id.mine_header_layout));
        assertTrue(header.toString(), header.contains("运动达人"));
        assertEquals("2", MySteps.lastShownText(main, R.id.mine_header_fans_count));
        assertEquals("1", MySteps.lastShownText(main, R.id.mine_header_follow_count));

        // Sign-in is checked three ways: the label changes, exactly one sign-in is recorded on the
        // server, and a CommonDialog is left as the latest dialog.
        MySteps.tap(main.findViewById(R.id.mine_sign_layout));
        MySteps.waitForText(main, "已签到");
        assertEquals(1, server.state.signIns.size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);

        MySteps.tap(main.findViewById(R.id.mine_red_pocket_layout));
        assertTrue(AppHarness.next(main) instanceof MyRedPocketActivity);
        // The unpaid shortcut passes orderstate 1 inside a bundle extra named bundle, the same
        // state MySteps.unpaidOrder sets.
        MySteps.tap(main.findViewById(R.id.mine_unpaid_order));
        Intent orders = MySteps.started(main);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getBundleExtra("bundle").getInt("orderstate"));
        GridView grid = (GridView) main.findViewById(R.id.mine_section_grid);
        // The grid cell's own click handler opens favourites; fromGrid(0) relies on the same cell.
        grid.getChildAt(0).performClick();
        assertTrue(AppHarness.next(main) instanceof MyColActivity);
    }

    @Test
    public void balanceMovementsAndEachAssetScreenShowTheAccount() throws Exception {
        AppHarness.login("13800000000", "123456");
        // Both moves are written before the tab opens, so its first load shows 500 - 60 + 30 =
        // 470.
        server.state.move("100001", -60, "场馆预订", "299002");
        server.state.move("100001", 30, "支付宝充值", "P1");
        MainActivity main = MySteps.myTab();
        MySteps.waitForText(main, "¥470.00");
        MySteps.tap(main.findViewById(R.id.mine_balance_layout));
        MyRemainfeeActivity fee = (MyRemainfeeActivity) AppHarness.next(main);
        // The balance screen repeats the figure; waiting for it shows that its own request has
        // finished.
        MySteps.waitForText(fee, "¥470.00");

        MySteps.tap(fee.findViewById(R.id.r_remainfee_detail));
        Activity detail = AppHarness.next(fee);
        // 440.00 equals 500 - 60. The wait also ensures the records have loaded before rows are
        // looked up.
        MySteps.waitForText(detail, "余额 440.00");
        ListView records = (ListView) detail.findViewById(R.id.m_lv_fee);
        TextView in = (TextView) MySteps.row(records, "支付宝充值").findViewById(R.id.amount);
        TextView out = (TextView) MySteps.row(records, "场馆预订").findViewById(R.id.amount);
        // Sign and colour follow the direction: incoming +30.00 is trade_orange and outgoing
        // -60.00 is trade_blue.
        assertEquals("+30.00", in.getText().toString());
        assertEquals("-60.00", out.getText().toString());
        assertEquals(detail.getResources().getColor(R.color.trade_orange), in.getCurrentTextColor());
        assertEquals(detail.getResources().getColor(R.color.trade_blue), out.getCurrentTextColor());

        // rows and shown pair by index: clicking each row id must open a screen that shows the
        // text at the same index.
        int[] rows = {R.id.r_coupon, R.id.r_hb, R.id.r_yhk, R.id.r_bc, R.id.r_dj};
        String[] shown = {"全场通用5元券", "8.88元", "余额：300.00元", "余额:¥300.00", "3"};
        for (int k = 0; k < rows.length; k++) {
            fee.findViewById(rows[k]).performClick();
            // Each screen is taken with AppHarness.next from fee, so every pass starts from the
            // balance screen.
            Activity screen = AppHarness.next(fee);
            MySteps.waitForText(screen, shown[k]);
            // Index 1 is r_hb. A 14.08 total with one pocket of 8.88 means the other pocket is
            // 14.08 - 8.88 = 5.20.
            if (k == 1) {
                // the rows have arrived: count and total of all red pockets above them
                assertEquals("[(2个红包), 共14.08元]", AppHarness.texts(screen.findViewById(R.id.summary_layout)).toString());
            }
            // Index 0 is r_coupon, whose acq_btn starts UnclaimedCouponActivity.
            if (k == 0) {
                screen.findViewById(R.id.acq_btn).performClick();
                assertEquals(UnclaimedCouponActivity.class.getName(), MySteps.started(screen).getComponent().getClassName());
            }
        }

        // a top-up paid elsewhere: the screen asks again when the recharge screen answers OK
        MySteps.tap(fee.findViewById(R.id.btn_o_pay));
        // The recharge intent is taken before the server move. The OK result is then fed back by
        // hand, because nothing runs the recharge screen.
        Intent recharge = MySteps.started(fee);
        server.state.move("100001", 100, "支付宝充值", "P2");
        Shadows.shadowOf(fee).receiveResult(recharge, Activity.RESULT_OK, null);
        // 470 + 100 = 570 shows that the balance screen reloaded on the OK result.
        MySteps.waitForText(fee, "¥570.00");
    }

    @Test
    public void walletReachedThroughTheManifestShowsBalanceAndBankCards() throws Exception {
        AppHarness.login("13800000000", "123456");
        // Launched directly with a null intent, so the wallet loads its balance on its own; its
        // text carries no currency sign here.
        MyWalletActivity wallet = AppHarness.launch(MyWalletActivity.class, null);
        MySteps.waitForText(wallet, "500.00");
        wallet.findViewById(R.id.rl_mywallet_bankcard).performClick();
        Activity cards = AppHarness.next(wallet);
        // Both clicks are on the cards screen, and each start is taken with AppHarness.next, so
        // the cards screen stays current between them.
        cards.findViewById(R.id.layout_add).performClick();
        assertEquals(MyAddBankcardActivity.class, AppHarness.next(cards).getClass());
        cards.findViewById(R.id.layout_detail).performClick();
        assertEquals(MyBankcardDetailActivity.class, AppHarness.next(cards).getClass());
        wallet.findViewById(R.id.rl_mywallet_remainfee).performClick();
        assertEquals(MyRemainfeeActivity.class, AppHarness.next(wallet).getClass());
    }

    /**
     * Cell 0 is favourites and cell 1 is my comments, as the tests below use them.
     */
    private Activity fromGrid(int cell) throws Exception {
        MainActivity main = MySteps.myTab();
        // the app's favourites map, as the venue tab fills it after login
        AppHarness.waitFor(() -> QSportsApplication.getInstance().getVenueMap().containsKey("4901"));
        ((GridView) main.findViewById(R.id.mine_section_grid)).getChildAt(cell).performClick();
        return AppHarness.next(main);
    }

    @Test
    public void favouriteIsSelectedAndDeleted() throws Exception {
        AppHarness.login("13800000000", "123456");
        server.state.favourites.add(Rec.of("id", "4902", "cust_id", "100001", "collecttype", "1", "collect_id", "3",
                "remark", "3", "collect_time", "20250101100000"));
        // A second favourite for the same customer is added, so with 4901 the list holds two.
        MyColActivity favourites = (MyColActivity) fromGrid(0);
        MySteps.waitForText(favourites, "南山文体中心");
        MySteps.tap(favourites.findViewById(R.id.edit_team_info));
        ListView list = (ListView) favourites.findViewById(R.id.collection_listview);
        // Lets the list rebind after the edit toggle, before rows are looked up.
        AppHarness.settle(100);
        // checked, its row bound again (the list refreshes), then un-checked: it stays
        MySteps.row(list, "罗湖体育中心游泳馆").findViewById(R.id.image_check).performClick();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        AppHarness.settle(100);
        // If the rebind had lost the check, this click would check the row again, and both
        // favourites would go, leaving 0 below instead of 1.
        MySteps.row(list, "罗湖体育中心游泳馆").findViewById(R.id.image_check).performClick();
        MySteps.row(list, "南山文体中心").findViewById(R.id.image_check).performClick();
        MySteps.tap(favourites.findViewById(R.id.delete_member));
        MySteps.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        MySteps.waitForToast("取消收藏成功");
        // Only one row was left checked, so only 4902 goes. 4901 stays, both on the server and in
        // the app's venue map.
        assertEquals(1, server.state.favourites.size());
        assertEquals("4901", server.state.favourites.get(0).s("id"));
        assertTrue(QSportsApplication.getInstance().getVenueMap().containsKey("4901"));
        assertFalse(QSportsApplication.getInstance().getVenueMap().containsKey("4902"));
        // Deleting the last one empties the server list, shows the empty view and drops 4901 from
        // the map.
        MySteps.row(list, "罗湖体育中心游泳馆").findViewById(R.id.image_check).performClick();
        MySteps.tap(favourites.findViewById(R.id.delete_member));
        MySteps.press(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        AppHarness.waitFor(() -> favourites.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(server.state.favourites.isEmpty());
        assertFalse(QSportsApplication.getInstance().getVenueMap().containsKey("4901"));
    }

    @Test
    public void myCommentOpensItsVenueOrTrend() throws Exception {
        AppHarness.login("13800000000", "123456");
        // Two comments by this customer: objtype 1 with objid 200002 and objtype 7 with objid
        // 3902. The test shows the first opens a venue screen and the second a trend screen.
        server.state.comments.add(Rec.of("id", "8101", "cust_id", "100001", "objtype", "1", "objid", "200002",
                "score", "5", "content", "水很干净", "comment_time", "20250102100000"));
        server.state.comments.add(Rec.of("id", "8102", "cust_id", "100001", "objtype", "7", "objid", "3902",
                "score", "0", "content", "厉害", "comment_time", "20250101100000"));
        MyCommentActivity comments = (MyCommentActivity) fromGrid(1);
        MySteps.waitForText(comments, "水很干净");
        ListView list = (ListView) comments.findViewById(R.id.listView);

        MySteps.clickRow(list, "水很干净");
        // The start is not immediate, so it is polled with peek and then taken with started, which
        // leaves the queue empty for the next click.
        AppHarness.waitFor(() -> MySteps.peek(comments) != null);
        Intent venue = MySteps.started(comments);
        assertEquals(StadiumDetailActivity.class.getName(), venue.getComponent().getClassName());
        // The stadium extra is a serialized StadiumEntity for objid 200002, carrying the server's
        // name for that venue.
        assertEquals("罗湖体育中心游泳馆", ((StadiumEntity) venue.getSerializableExtra("stadium")).getShop_name());

        MySteps.clickRow(list, "厉害");
        AppHarness.waitFor(() -> MySteps.peek(comments) != null);
        Intent trend = MySteps.started(comments);
        assertEquals(MyTrendDetailActivity.class.getName(), trend.getComponent().getClassName());
        // The item extra is a serialized Resp7101802 for objid 3902, carrying the server's content
        // for it.
        assertEquals("游泳打卡第30天", ((Resp7101802) trend.getSerializableExtra("item")).getContent());
    }
}
