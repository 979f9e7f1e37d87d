/*
 * Handler that dismisses its AutoDismissPopup on message 0, on the thread of the Looper it was
 * built with; other message codes are ignored.
 */
package com.evmetix.szsports.widget;

import android.os.Handler;
import android.os.Message;

class ToastMessageHandler extends Handler {

	final AutoDismissPopup owner;
	
	ToastMessageHandler(AutoDismissPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.dismiss();
			break;
		}
		super.handleMessage(msg);
	}
	
}
