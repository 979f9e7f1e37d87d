/*
 * Drives the start path in two ways. On a first launch, the splash leads to the guide, whose start
 * button shows only on page index 2 and opens MainActivity with three added fragments. With the
 * first-launch preference and the application flag both cleared, the splash goes straight to
 * MainActivity.
 */
package com.evmetix.szsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** The start: splash, the guide on the first launch, MainActivity with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        AppHarness.stopBackend(server);
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseStartButtonOpensMainWithThreeTabs() throws Exception {
        Activity splash = AppHarness.launch(WelcomeActivity.class, null);
        // Two seconds on the splash's clock let its delayed hand-off run; next then returns the
        // activity it started.
        AppHarness.advance(splash, 2000);
        GuideActivity guide = (GuideActivity) AppHarness.next(splash);
        View start = guide.findViewById(R.id.guide_start);
        // The start button must stay hidden on the first page.
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
        // No settle runs after setCurrentItem, so the button's visibility must change
        // synchronously with the page change.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        MainActivity main = (MainActivity) AppHarness.next(guide);
        // The settle lets MainActivity attach its fragments before isAdded is checked.
        AppHarness.settle(500);
        assertEquals(3, main.fragments.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(main.fragments.get(i).isAdded());
        }
    }

    @Test
    public void laterLaunchGoesStraightToMain() throws Exception {
        // Both the stored preference and the static flag are set, so the splash sees a later
        // launch whichever one it reads; commit writes the preference before the launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("qsport_shareference", 0).edit()
                .putBoolean("first_star", false).commit();
        QSportsApplication.isFirstLaunch = false;
        Activity splash = AppHarness.launch(WelcomeActivity.class, null);
        AppHarness.advance(splash, 2000);
        assertTrue(AppHarness.next(splash) instanceof MainActivity);
    }
}
