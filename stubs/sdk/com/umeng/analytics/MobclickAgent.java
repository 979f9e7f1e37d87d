// Stand-in for the Umeng analytics SDK's MobclickAgent, under the short names the code calls:
// a(boolean) an on/off switch, a(Context) = onPause, b(Context) = onResume, c(String) = sign the
// account in. It sends nothing; it keeps what it is told: the pages shown (onPageStart, in order),
// the page showing now, whether an activity is resumed, the account signed in.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static final List<String> pagesShown = new ArrayList<String>();
    public static String currentPage;
    public static boolean resumed;
    public static String account;
    private static boolean switchOn;
    private static EScenarioType scenarioType;

    public static void a(boolean on) {
        switchOn = on;
    }

    public static void a(Context context) {
        onPause(context);
    }

    public static void b(Context context) {
        onResume(context);
    }

    public static void c(String accountId) {
        account = accountId;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static synchronized void onPageStart(String page) {
        pagesShown.add(page);
        currentPage = page;
    }

    public static synchronized void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }
}
