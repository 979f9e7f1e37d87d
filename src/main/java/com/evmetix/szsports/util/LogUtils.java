/*
 * Thin wrappers over android.util.Log; logDebug skips null messages, and logObject forwards to
 * logDebug.
 */
package com.evmetix.szsports.util;

import android.util.Log;

public class LogUtils {
    public static void logWarn(String tag, String msg) {
	Log.w(tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
	if (null != msg)
	    Log.d(tag, msg.toString());
    }

    public static void logObject(String tag, String msg) {
	logDebug(tag, msg);
    }
}
