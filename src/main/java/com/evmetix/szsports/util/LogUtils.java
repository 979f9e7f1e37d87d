package com.evmetix.szsports.util;

import android.util.Log;

public class LogUtils {
    public static void logWarn(String type, String msg) {
	Log.w(type, msg);
    }

    public static void logDebug(String type, Object msg) {
	// Null messages are dropped instead of logging "null".
	if (null != msg)
	    Log.d(type, msg.toString());
    }

    public static void logObject(String type, String msg) {
	logDebug(type, msg);
    }
}
