/*
 * Test helpers that put the app into a known state, drive its screens the way a user would and
 * read back what the backend received. freshApp wipes static fields, startMain goes through the
 * splash to MainActivity and waits for venues, and until is the one polling loop every wait uses.
 * pick and pull act through the widgets' own views and touch events, while sent and last read the
 * backend's request log under its lock.
 */
package com.evmetix.szsports.venues;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.WelcomeActivity;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.widget.ExpandTabView;
import com.evmetix.szsports.widget.PullToRefreshView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.BackendServer;
import server.Rec;
import storage.SearchHistoryDbHelper;

/** Steps shared by the venue tests: start the app online at Futian, wait, pick filters, pull lists. */
final class VenueSteps {

    /**
     * A comma-separated position handed to the app through the amap.location system property,
     * which the tests' tearDown clears again.
     */
    static final String FUTIAN = "22.5431,114.0579,深圳市,福田区,广东省深圳市福田区福中三路";

    private VenueSteps() {
    }

    /**
     * Clears what the app keeps in static fields from an earlier test of this JVM: the login, the city flags, the
     * progress dialog of a finished screen and the search history database opened for an earlier application.
     */
    static void freshApp() throws Exception {
        QSportsApplication.isLoggedIn = false;
        QSportsApplication.setCurrentUser(null);
        QSportsApplication.isNetworkReady = false;
        QSportsApplication.isNotificationOn = false;
        clear(ProgressDialogUtil.class, "progressDialog");
        clear(SearchHistoryDbHelper.class, "instance");
    }

    /**
     * Sets a static field to null by reflection; the null target works only for static fields, and
     * a renamed field fails with NoSuchFieldException.
     */
    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Launcher, splash, then MainActivity on a device that is online and located at Futian; waits for the venue list. */
    static MainActivity startMain() throws Exception {
        // Set before the splash launches, so the position is in place whenever the app asks for
        // it.
        System.setProperty("amap.location", FUTIAN);
        // A sticky broadcast, so receivers registered after this call still get the connectivity
        // change.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Both first-launch markers are cleared so the splash is expected to open MainActivity; if
        // it opened another screen, the cast below would throw ClassCastException.
        RuntimeEnvironment.getApplication().getSharedPreferences("qsport_shareference", 0).edit()
                .putBoolean("first_star", false).commit();
        QSportsApplication.isFirstLaunch = false;
        Activity splash = AppHarness.launch(WelcomeActivity.class, null);
        // Two seconds of app time let the splash move on to the next screen.
        AppHarness.advance(splash, 2000);
        final MainActivity main = (MainActivity) AppHarness.next(splash);
        until(main, new Callable<Boolean>() {
            public Boolean call() {
                return rows(main.findViewById(R.id.lv_stadiums)) > 0;
            }
        });
        return main;
    }

    /** Runs the app (clock included: the venue tab retries every second) until the condition holds. */
    static void until(Activity activity, Callable<Boolean> condition) throws Exception {
        // The limit is real time, not app time: each round adds 100 ms of app time, and the 10 ms
        // real sleep gives work outside the app's main looper time to finish between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            AppHarness.advance(activity, 100);
            Thread.sleep(10);
        }
    }

    static int rows(View list) {
        // A list whose adapter is not yet set counts as empty.
        return ((ListView) list).getAdapter() == null ? 0 : ((ListView) list).getAdapter().getCount();
    }

    /** The texts of a list's rows, built by its adapter. */
    static List<String> rowTexts(View list) {
        List<String> out = new ArrayList<String>();
        ListView lv = (ListView) list;
        // Each row is built fresh with no convertView, so every row is read, not only those on
        // screen, and the list's own child views are left as they are.
        for (int i = 0; i < rows(lv); i++) {
            out.addAll(AppHarness.texts(lv.getAdapter().getView(i, null, lv)));
        }
        return out;
    }

    /** Opens a filter tab and taps one of its entries, as a user does. */
    static void pick(View bar, int tab, String item) throws Exception {
        ((ViewGroup) bar).getChildAt(tab).performClick();
        // The tab index is the child index in the bar; the private panels field of ExpandTabView
        // holds one panel per tab in the same order.
        Field panels = ExpandTabView.class.getDeclaredField("panels");
        panels.setAccessible(true);
        View panel = (View) ((List<?>) panels.get(bar)).get(tab);
        ListView list = (ListView) panel.findViewById(R.id.listView1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A freshly built row is clicked, so this reaches only click listeners the adapter
            // sets on its rows; a listener on the ListView itself would not fire.
            View row = list.getAdapter().getView(i, null, list);
            if (AppHarness.texts(row).contains(item)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(item + " not in tab " + tab);
    }

    /** A finger pulls the list down (refresh) or up (next page) far enough to load. */
    static void pull(View view, boolean up) {
        PullToRefreshView pull = (PullToRefreshView) view;
        long t = SystemClock.uptimeMillis();
        float y = 400;
        // The finger ends 600 px from where it started: at -200 when pulling up to load the next
        // page, at 1000 when pulling down to refresh.
        float to = up ? y - 600 : y + 600;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // A small first move of 40 px, then the full distance, with events 10 ms apart.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, up ? y - 40 : y + 40, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** The requests the backend received for a service, oldest first. */
    static List<Rec> sent(BackendServer server, String service) {
        List<Rec> out = new ArrayList<Rec>();
        // The log is locked while it is copied, so an entry added meanwhile can't disturb the
        // loop.
        synchronized (server.state.requests) {
            for (Rec r : server.state.requests) {
                if (r.is("service", service)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /**
     * The newest request for a service, or null when none was sent.
     */
    static Rec last(BackendServer server, String service) {
        List<Rec> all = sent(server, service);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }
}
