/*
 * Helpers the account tests share drive the app's screens under Robolectric as a user would, and
 * read back what the app and the in-process backend did. freshInstall resets the app's static
 * login state, its preferences, the account that third-party sign-in answers with, and push, so
 * each test starts from the same point. type and tap act on views. shown, waitShown, waitLoggedIn
 * and smsCode poll through AppHarness.waitFor until the app or the backend reaches a state.
 * lastRequest searches the backend's request log, which other threads append to, under its lock.
 */
package com.evmetix.szsports.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmetix.szsports.AppHarness;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import server.BackendServer;
import server.Rec;

/** Steps the account tests share: a clean logged-out start, typing, tapping, and what the app showed. */
final class AccountSteps {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private AccountSteps() {
    }

    /** Logged out, no third-party account offered, push on: the state of a fresh install. */
    static void freshInstall() {
        // Login state lives in static fields of QSportsApplication and outlives a single test in
        // the same process, so it is cleared here and the current user is replaced by an empty
        // User.
        QSportsApplication.isLoggedIn = false;
        QSportsApplication.setCurrentUser(new User());
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before any screen of the test reads
        // the preferences.
        app.getSharedPreferences("qsport_shareference", 0).edit().putBoolean("first_star", false).commit();
        QSportsApplication.isFirstLaunch = false;
        Platform.answerAccount(null, null, null);
        // Undoes a push stop that an earlier test may have left, such as the push switch test in
        // SettingsTest.
        JPushInterface.resumePush(app);
    }

    /**
     * Sets the text directly, with no key events; the id must name a TextView or a subclass,
     * otherwise the cast throws.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap as a user makes it: after the app's double-tap guard (500 ms) has run out. */
    static void tap(View view) {
        try {
            // lastClickTime is a private static field, so it is reached by reflection and set on a
            // null instance; with it at 0 the time since the last click is far over the guard, so
            // performClick is never swallowed as a double tap.
            Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (Exception e) {
            // A missing or renamed field fails the test, so no tap can silently run into the
            // guard.
            throw new RuntimeException(e);
        }
        view.performClick();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Whether the app showed the message: as a toast or in its tip popup (the latest one). */
    static boolean shown(String text) {
        // showedToast matches any toast shown since the last ShadowToast.reset, so a message from
        // an earlier step also counts as shown.
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        // Only the latest popup window is searched; a message in an older popup that a newer one
        // has replaced is not found.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.getContentView() != null
                && AppHarness.texts(popup.getContentView()).contains(text);
    }

    /** Waits until the app shows the message. */
    static void waitShown(final String text) {
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(text);
            }
        });
    }

    static void waitLoggedIn(final boolean in) {
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return QSportsApplication.isLoggedIn == in;
            }
        });
    }

    /** The last request of a service the backend received. */
    static Rec lastRequest(BackendServer server, String service) {
        Rec found = null;
        // Locks the request list because the backend appends to it from its own threads while the
        // test reads it.
        synchronized (server.state.requests) {
            for (Rec r : server.state.requests) {
                // Every match overwrites found, so the last one wins; the result is null when the
                // backend got no request of that service.
                if (r.is("service", service)) {
                    found = r;
                }
            }
        }
        return found;
    }

    /** Waits for the SMS code the backend "sent" to the phone and for the screen to take the answer (its token). */
    static String smsCode(final BackendServer server, final String mobile) {
        // Polled under the lock on server.state, the same object the final read below uses.
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (server.state) {
                    return server.state.smsCodes.containsKey(mobile);
                }
            }
        });
        // the screen shows its progress while it asks for the code and closes it on the answer
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checked only once the code exists, so the latest dialog is the one this request
                // showed, and its closing means the screen has taken the backend's answer.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        synchronized (server.state) {
            // The code stored for that mobile, read under the same lock as the wait.
            return server.state.smsCodes.get(mobile);
        }
    }
}
