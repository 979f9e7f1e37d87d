/*
 * Drives the coupon centre and the gift-pack screen against the backend started for each test,
 * logged in as the harness user, and checks the results in the server's coupon and request
 * records. Each test launches a screen, waits through Steps.loaded for its list, clicks the row
 * views the adapter builds, then polls the server state or the latest toast. held counts the
 * coupons the server has issued to customer 100001.
 */
package com.evmetix.szsports.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.UnclaimedCouponActivity;
import com.evmetix.szsports.activity.GiftPacksActivity;
import com.evmetix.szsports.activity.login.LoginActivity;
import com.evmetix.szsports.activity.my.MyCouponActivity;
import com.evmetix.szsports.entities.GiftPacks7201515;
import com.evmetix.szsports.entities.Resp7201502;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.BackendServer;
import server.Rec;

/** Job 5: the coupon centre and the gift packs. */
@RunWith(RobolectricTestRunner.class)
public class CouponCentreTest {

    /**
     * A new backend is started before and stopped after every test, so no grab or claim from
     * another test is left in its state.
     */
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

    /**
     * Counts coupon records that match both customer 100001 and the giving id. Duplicates count
     * separately, so a pack that issues one id twice gives 2.
     */
    private int held(String givingId) {
        int n = 0;
        for (Rec c : server.state.coupons) {
            if (c.is("cust_id", "100001") && c.is("giving_id", givingId)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void claimingACouponKeepsItForTheUserAndShowsItInMyCoupons() throws Exception {
        UnclaimedCouponActivity centre = AppHarness.launch(UnclaimedCouponActivity.class, null);
        ListView list = (ListView) centre.findViewById(R.id.listView);
        ListAdapter adapter = Steps.loaded(list);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Clicks the view the adapter builds for each row with id 23, and that click starts
            // the claim.
            if ("23".equals(((Resp7201502) adapter.getItem(i)).getId())) {
                adapter.getView(i, null, list).performClick();
            }
        }
        Steps.toast("领取成功,快去我的优惠券查看吧！");
        assertEquals(1, held("23"));
        // The claim must be the last request the app sent, read from the end of the server's
        // request log.
        assertEquals("7201206", server.state.requests.get(server.state.requests.size() - 1).s("service"));

        MyCouponActivity mine = AppHarness.launch(MyCouponActivity.class, null);
        ListAdapter coupons = Steps.loaded((ListView) mine.findViewById(R.id.coupon_listView));
        boolean shown = false;
        for (int i = 0; i < coupons.getCount(); i++) {
            // The flag is OR-accumulated, so the title may sit at any position in My Coupons.
            shown |= "游泳20元优惠券".equals(((Resp7201502) coupons.getItem(i)).getActivity_title());
        }
        assertTrue(shown);
    }

    @Test
    public void grabbingAGiftPackGivesItsCouponsOnceAndNeedsALogin() throws Exception {
        GiftPacksActivity packs = AppHarness.launch(GiftPacksActivity.class, null);
        ListView list = (ListView) packs.findViewById(R.id.lv_gift_packs);
        ListAdapter adapter = Steps.loaded(list);
        // Pack 31 must be the first row, because the grab below targets row 0.
        assertEquals("31", ((GiftPacks7201515) adapter.getItem(0)).getId());
        adapter.getView(0, null, list).findViewById(R.id.action_image).performClick();
        // Polls until exactly one grab is recorded before counting any coupons.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.state) { // the stand-in grabs under this lock: its coupons are issued too
                    return server.state.giftPackGrabs.size() == 1;
                }
            }
        });
        // One grab of pack 31 issues coupon 21 twice and coupons 23 and 25 once each.
        assertEquals(2, held("21"));
        assertEquals(1, held("23"));
        assertEquals(1, held("25"));

        // Logs out only through the flag. The second grab must send the user to LoginActivity, and
        // the grab count staying at 1 shows that no grab reached the server.
        QSportsApplication.isLoggedIn = false;
        adapter.getView(1, null, list).findViewById(R.id.action_image).performClick();
        Steps.next(packs, LoginActivity.class);
        assertEquals(1, server.state.giftPackGrabs.size());
    }
}
