package com.evmetix.szsports.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.widget.CommonDialog;
import com.evmetix.szsports.activity.login.LoginActivity;
import com.evmetix.szsports.activity.my.MyColActivity;
import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.activity.my.MyRedPocketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.BackendServer;

/** The My tab: header, balance, sign-in, shortcuts and menu grid. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        QSportsApplication.isLoggedIn = false;
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    @Test
    public void tabOffersLoginThenShowsTheUserSignsInAndOpensItsScreens() throws Exception {
        final MainActivity main = MySteps.myTab();
        assertEquals("登录", MySteps.lastShownText(main, R.id.mine_header_name));
        MySteps.tap(main.findViewById(R.id.mine_balance_layout));
        assertEquals(LoginActivity.class.getName(), MySteps.started(main).getComponent().getClassName());

        AppHarness.login("13800000000", "123456");
        MySteps.waitForText(main, "¥500.00");
        List<String> header = AppHarness.texts(main.findViewById(R.id.mine_header_layout));
        assertTrue(header.toString(), header.contains("运动达人"));
        assertEquals("2", MySteps.lastShownText(main, R.id.mine_header_fans_count));
        assertEquals("1", MySteps.lastShownText(main, R.id.mine_header_follow_count));

        MySteps.tap(main.findViewById(R.id.mine_sign_layout));
        MySteps.waitForText(main, "已签到");
        assertEquals(1, server.state.signIns.size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);

        MySteps.tap(main.findViewById(R.id.mine_red_pocket_layout));
        assertTrue(AppHarness.next(main) instanceof MyRedPocketActivity);
        MySteps.tap(main.findViewById(R.id.mine_unpaid_order));
        Intent orders = MySteps.started(main);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getBundleExtra("bundle").getInt("orderstate"));
        GridView grid = (GridView) main.findViewById(R.id.mine_section_grid);
        grid.getChildAt(0).performClick();
        assertTrue(AppHarness.next(main) instanceof MyColActivity);
    }
}
