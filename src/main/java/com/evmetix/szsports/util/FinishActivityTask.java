/*
 * Runnable that RefundRequestCallback posts to close the screen after a refund; it casts the
 * stored context to Activity and silently ignores any exception, such as a non-Activity context.
 */
package com.evmetix.szsports.util;

import android.app.Activity;
import android.content.Context;

class FinishActivityTask implements Runnable {
    private final Context context;
    final RefundRequestCallback owner;

    FinishActivityTask(RefundRequestCallback refundRequestCallback, Context context) {
	owner = refundRequestCallback;
	this.context = context;
    }

    public void run() {
	try {
	    Activity activity = (Activity) context;
	    activity.finish();
	} catch (Exception e) {
	}
    }
}
