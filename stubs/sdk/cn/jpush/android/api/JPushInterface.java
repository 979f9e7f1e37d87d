// Stand-in for the JPush client SDK's JPushInterface: push messaging. It sends and receives
// nothing; it keeps what it is told: whether it was set up (init gives the registration id
// "jpush-" + the app's package name) and whether push is stopped.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String registrationId = "";
    private static boolean stopped;

    public static void init(Context context) {
        registrationId = "jpush-" + context.getPackageName();
    }

    /** "" until init. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /**
     * Empty here, and onPause below is empty too; the JPush SDK uses these two calls to count app
     * sessions and usage time.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
