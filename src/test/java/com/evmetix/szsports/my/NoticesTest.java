/*
 * Robolectric tests of notices and pushed prompts, run against a fresh BackendServer, with each
 * test starting with no login and no current user. The bell test follows the for-result round trip
 * by hand. It takes the started intent, launches MyNoticeActivity with it, finishes that activity
 * and feeds its result back to MainActivity, checking the unread badge before and after. The
 * prompt test sends the app's broadcasts and checks the dialogs they open and the coupons the
 * server then holds.
 */
package com.evmetix.szsports.my;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.activity.my.MyCouponActivity;
import com.evmetix.szsports.activity.my.MyNoticeActivity;
import com.evmetix.szsports.widget.InviteDialog;
import com.evmetix.szsports.widget.PaymentResultDialog;
import com.evmetix.szsports.widget.RewardDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;
import server.Rec;

/** Notices from the bell and the main screen's prompts that pushes open. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
        QSportsApplication.isLoggedIn = false;
        // The current user is static too. Clearing it keeps the badge test from seeing a profile
        // left by an earlier test.
        QSportsApplication.setCurrentUser(null);
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    private Rec message(String id) {
        for (Rec m : server.state.messages) {
            if (m.is("id", id)) {
                return m;
            }
        }
        // Returns null for an unknown id, so callers pass only ids the server holds.
        return null;
    }

    private int coupons(String givingId) {
        int n = 0;
        for (Rec c : server.state.coupons) {
            // Counts only customer 100001's coupons with that giving id, so 1 means exactly one
            // claim.
            n += c.is("cust_id", "100001") && c.is("giving_id", givingId) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void bellAsksLoginThenNoticesAreReadAndCouponClaimedAndTheBadgeFollows() throws Exception {
        MainActivity main = AppHarness.launch(MainActivity.class, null);
        TextView badge = (TextView) main.findViewById(R.id.message_badge);
        main.findViewById(R.id.image_message).performClick();
        // Without login, the bell starts LoginOldActivity for a result. The login itself is done
        // through AppHarness, not through that screen.
        ShadowActivity.IntentForResult login = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginOldActivity.class.getName(), login.intent.getComponent().getClassName());
        AppHarness.login("13800000000", "123456");
        // the profile refreshed after the login brings the unread count
        AppHarness.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Three unread notices at the start; the end of the test checks the count after two of
        // them are read.
        assertEquals("3", badge.getText().toString());

        main.findViewById(R.id.image_message).performClick();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(201, open.requestCode);
        // Robolectric does not start the activity, so it is launched with the intent MainActivity
        // asked for under request code 201.
        MyNoticeActivity notices = (MyNoticeActivity) AppHarness.launch(MyNoticeActivity.class, open.intent);
        MySteps.waitForText(notices, "欢迎使用");
        ListView list = (ListView) notices.findViewById(R.id.my_notice_lsv);

        // Uses tap rather than performClick, so the fast-click guard has lapsed before the notice
        // is opened.
        MySteps.tap(MySteps.row(list, "欢迎使用").findViewById(R.id.layout_message_item));
        AppHarness.waitFor(() -> message("901").is("messageflag", "2"));
        // The notice's action both claims the coupon with giving id 23 and marks notice 903 as
        // read.
        MySteps.row(list, "送您一张游泳优惠券").findViewById(R.id.text_action).performClick();
        AppHarness.waitFor(() -> message("903").is("messageflag", "2"));
        assertEquals(1, coupons("23"));

        notices.finish();
        // Finishing sets result code 20. receiveResult then hands that code and the result intent
        // to MainActivity against the same request intent, and the badge falls from 3 to 3 - 2 =
        // 1.
        assertEquals(20, Shadows.shadowOf(notices).getResultCode());
        Shadows.shadowOf(main).receiveResult(open.intent, 20, Shadows.shadowOf(notices).getResultIntent());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void pushedPromptsOpenTheirDialogsAndClaim() throws Exception {
        // Logged in before MainActivity launches, so the claims below run as customer 100001.
        AppHarness.login("13800000000", "123456");
        MainActivity main = AppHarness.launch(MainActivity.class, null);
        Context app = RuntimeEnvironment.getApplication();

        // Each prompt is raised by a plain broadcast, and nextDialog waits for that dialog type to
        // show.
        app.sendBroadcast(new Intent("show_red_packets_action"));
        Dialog pocket = MySteps.nextDialog(PaymentResultDialog.class);
        pocket.findViewById(R.id.txtConfirm).performClick();
        // The amount appears only after confirm, so the dialog's window is polled for it.
        MySteps.waitForDialogText(pocket, "8.88");
        pocket.findViewById(R.id.btnClose).performClick();

        // the push handler keeps the pushed coupon's id where the receiver reads it
        QSportsApplication.lastLongitude = "23";
        app.sendBroadcast(new Intent("show_coupon_action"));
        Dialog reward = MySteps.nextDialog(RewardDialog.class);
        MySteps.waitForDialogText(reward, "游泳20元优惠券");
        reward.findViewById(R.id.btn_check).performClick();
        MySteps.waitForToast("领取成功！");
        assertEquals(1, coupons("23"));

        // Set the same way, before the gift-pack broadcast; the claim below lands under giving id
        // 25.
        QSportsApplication.lastLatitude = "31";
        app.sendBroadcast(new Intent("show_gift_packs_action"));
        Dialog pack = MySteps.nextDialog(InviteDialog.class);
        MySteps.waitForDialogText(pack, "总价值:60元");
        pack.findViewById(R.id.checkIcon).performClick();
        MySteps.waitForToast("领取成功");
        assertEquals(1, coupons("25"));
        // Claiming the pack also starts MyCouponActivity from the main screen.
        assertEquals(MyCouponActivity.class.getName(), MySteps.started(main).getComponent().getClassName());

        // No active network, plus the connectivity broadcast, leaves the title view visible; the
        // 50 ms settle lets the receiver run first.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.settle(50);
        assertEquals(View.VISIBLE, main.findViewById(R.id.title).getVisibility());
    }
}
