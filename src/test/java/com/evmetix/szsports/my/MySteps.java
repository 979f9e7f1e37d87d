/*
 * Helpers the My-area Robolectric tests call to act like a user and to wait for what the app
 * shows. They space taps past the fast-click guard, open the My tab, poll the window or a dialog
 * for a text, pick list rows and dialog buttons, and read started-activity intents. Waits go
 * through AppHarness.waitFor, and its AssertionError is rethrown with the texts actually shown, so
 * a failed wait says what was on screen. unpaidOrder writes straight into the BackendServer's
 * order map under its state lock and returns the stored record, so a test may keep changing it.
 */
package com.evmetix.szsports.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.MainActivity;
import com.evmetix.szsports.R;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.BackendServer;
import server.Rec;

/** Steps the My-area tests share. */
final class MySteps {

    private MySteps() {
    }

    /** A user's tap: CommonUtils.isFastClick drops taps within 500 ms (wall clock) of the last one. */
    static void tap(View v) {
        try {
            // 520 ms is 20 ms past the 500 ms guard. The sleep comes before every tap, so even the
            // first tap of a test costs half a second.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            // An interrupt becomes an unchecked failure rather than a tap that the guard would
            // drop.
            throw new RuntimeException(e);
        }
        v.performClick();
    }

    /** Main screen on the My tab. */
    static MainActivity myTab() {
        MainActivity main = AppHarness.launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_my).performClick();
        // Gives the tab switch 300 ms to load the My page before callers read its views.
        AppHarness.settle(300);
        return main;
    }

    /** Waits until a view under the activity shows the text. */
    static void waitForText(final Activity activity, final String text) {
        try {
            AppHarness.waitFor(() -> AppHarness.texts(activity.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            // Replaces the wait's own message with the texts found, read once more at the moment
            // of failure.
            throw new AssertionError("no " + text + " in " + AppHarness.texts(activity.getWindow().getDecorView()));
        }
    }

    /** The dialog of that kind the screen shows next. */
    static <T extends Dialog> T nextDialog(final Class<T> type) {
        // isInstance is false for a null latest dialog, so the wait keeps polling until a dialog
        // of that type exists and is showing.
        AppHarness.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Works like waitForText, but reads only the dialog's own window and names the dialog class in
     * the failure.
     */
    static void waitForDialogText(final Dialog dialog, final String text) {
        try {
            AppHarness.waitFor(() -> AppHarness.texts(dialog.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + dialog.getClass().getSimpleName() + " "
                    + AppHarness.texts(dialog.getWindow().getDecorView()));
        }
    }

    static void waitForToast(final String text) {
        // Only the latest toast is compared, and it must match exactly. A null toast text never
        // matches, but an identical toast from an earlier step still counts, so callers reset
        // ShadowToast between repeats.
        AppHarness.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown row of a list whose texts include the text. */
    static View row(ListView list, String text) {
        // Only attached children are scanned, so a row scrolled out of the list is not found. A
        // match needs one view's whole text to equal the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (AppHarness.texts(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no row with " + text + " in " + AppHarness.texts(list));
    }

    static void clickRow(ListView list, String text) {
        View row = row(list, text);
        // getPositionForView turns the child into its adapter position, which differs from the
        // child index once the list has scrolled.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Presses a button of the shown dialog (positive, negative) as the user would. */
    static void press(Dialog dialog, int which) {
        ((android.app.AlertDialog) dialog).getButton(which).performClick();
        // Lets the button's handler, and whatever it posts, run for 50 ms before the next step.
        AppHarness.settle(50);
    }

    /** The view that shows that text under the activity. */
    static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // Android's text search matches a case-insensitive substring, so the first of possibly
        // several matching views is returned.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no " + text + " in " + AppHarness.texts(activity.getWindow().getDecorView()));
        }
        return found.get(0);
    }

    /** An unpaid venue order of the seed user, as booking leaves it. */
    static Rec unpaidOrder(BackendServer server, String id) {
        synchronized (server.state) { // the stand-in's threads walk the orders
            // Order 299002 is the one OrdersTest refunds from the list; the new record starts from
            // its fields.
            Rec paid = server.state.orders.get("299002");
            // The order number is a fixed prefix plus the id, so each id gets its own number for
            // row lookups. Orderstate 1 is the state the unpaid shortcut asks for.
            Rec o = new Rec(paid).set("id", id).set("order_number", "20990101" + id).set("orderstate", "1")
                    .set("paymethod", "").set("refundchannel", "").set("ordertime", "20990101000000");
            // An existing order with the same id is replaced. The Rec returned is the one stored,
            // so later set calls on it change the server's order, but outside this lock.
            server.state.orders.put(id, o);
            return o;
        }
    }

    static String lastShownText(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent peek(Activity activity) {
        // Peeks without taking the intent off Robolectric's queue, so a wait can poll it and
        // started can still consume it.
        return Shadows.shadowOf(activity).peekNextStartedActivity();
    }

    static Intent started(Activity activity) {
        // Takes the next started intent off the queue, so each call sees a later start.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
