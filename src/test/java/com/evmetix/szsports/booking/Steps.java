/*
 * Helpers the booking tests share for driving the app under Robolectric, mostly polling
 * AppHarness.waitFor until a list, toast or started activity appears. They also read the server's
 * newest order, format day offsets and open StadiumBookActivity for a venue with tomorrow's slots
 * loaded. slot and find then locate a slot view by walking the view tree for the tag that carries
 * its start time and court.
 */
package com.evmetix.szsports.booking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.changguan.StadiumBookActivity;
import com.evmetix.szsports.entities.Resp8501625;
import com.evmetix.szsports.entities.StadiumEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import server.BackendServer;
import server.Rec;

/** Shared steps of the booking tests: the booking screen as the venue detail opens it, its slots, loaded lists and the newest order. */
final class Steps {

    private Steps() {
    }

    /** The list's adapter once its first rows have arrived. */
    static ListAdapter loaded(final ListView list) {
        // Requires at least one row as well as an adapter, so a list that loads empty never
        // satisfies this wait.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return list.getAdapter();
    }

    /** The order that the backend stand-in stored last. */
    static Rec newestOrder(BackendServer server) {
        // Keeps the last value in the order map's iteration order, read under the state's monitor.
        // Returns null when no order is stored.
        Rec last = null;
        synchronized (server.state) {
            for (Rec o : server.state.orders.values()) {
                last = o;
            }
        }
        return last;
    }

    static String day(int offset) {
        // Calendar.add carries over month and year ends, so day(1) on a month's last day gives the
        // next month's first day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /** StadiumBookActivity with the extras StadiumDetailActivity.openBooking puts, for tomorrow. */
    static StadiumBookActivity openBooking(String venueId, String sportscatId, String sportsType, String occupyType) {
        // Venue id "1" selects the first venue's shop, customer, region and sport, and any other
        // id selects the second venue.
        boolean first = "1".equals(venueId);
        StadiumEntity s = new StadiumEntity();
        s.setId(venueId);
        s.setShop_code(first ? "440304001" : "440303001");
        s.setCust_id(first ? "200001" : "200002");
        s.setShop_name(first ? "福田体育公园羽毛球馆" : "罗湖体育中心游泳馆");
        s.setRegion_code(first ? "440304" : "440303");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StadiumBookActivity.class);
        i.putExtra("occupy_type", occupyType);
        i.putExtra("today", day(0));
        i.putExtra("stadium", s);
        i.putExtra("sportscat_id", sportscatId);
        i.putExtra("work_date", day(1));
        i.putExtra("sport_type_name", first ? "羽毛球" : "游泳");
        i.putExtra("sports_type_id", sportsType);
        // last_date is sent as an int parsed from the yyyyMMdd string six days ahead.
        i.putExtra("last_date", Integer.parseInt(day(6)));
        final StadiumBookActivity book = AppHarness.launch(StadiumBookActivity.class, i);
        // Waits until the slot container has children before the answer wait below.
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return slots(book).getChildCount() > 0;
            }
        });
        AppHarness.waitForAnswers(); // the free quota too: a free slot is refused until it has come
        return book;
    }

    private static ViewGroup slots(Activity a) {
        ViewGroup table = (ViewGroup) a.findViewById(R.id.slottable);
        // Uses the table layout when slottable has children, otherwise the grouped member slot
        // container.
        return table.getChildCount() > 0 ? table : (ViewGroup) a.findViewById(R.id.ll_member_slot_container);
    }

    /** The slot cell (table) or slot item (grouped) starting at start on a court. */
    static View slot(Activity a, String start, String court) {
        return find(slots(a), start, court);
    }

    /**
     * Searches depth-first, parent before children, and returns the first view tagged with a
     * Resp8501625 whose start time and court code both match, or null.
     */
    private static View find(View v, String start, String court) {
        Object tag = v.getTag();
        if (tag instanceof Resp8501625 && start.equals(((Resp8501625) tag).getStarttime())
                && court.equals(((Resp8501625) tag).getStadium_code())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View found = find(((ViewGroup) v).getChildAt(k), start, court);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits until the latest toast reads text. */
    static void toast(final String text) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the activity has started another one of the given type, then opens it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peekNextStartedActivity only looks at the next started activity, and
                // AppHarness.next below then opens it.
                return org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Activity a = AppHarness.next(from);
        // Fails with the started activity named when its type differs. After this check the
        // unchecked cast holds.
        if (!type.isInstance(a)) {
            throw new AssertionError("started " + a + ", not " + type.getSimpleName());
        }
        return (T) a;
    }

    /** Clicks the view and opens the activity that the click started. */
    static <T extends Activity> T next(Activity from, Class<T> type, int clickId) throws Exception {
        click(from, clickId);
        return next(from, type);
    }

    /** The title of the dialog shown last ("" when none is showing). */
    static String dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, and a dialog without an R.id.title view also yields
        // an empty title.
        if (d == null || !d.isShowing()) {
            return "";
        }
        TextView title = (TextView) d.findViewById(R.id.title);
        return title == null ? "" : title.getText().toString();
    }
}
