/*
 * MyFragmentNew registers this for the "quitLogin" action. Any broadcast it receives makes the
 * fragment redraw its profile through refreshUserInfo.
 */
package com.evmetix.szsports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QuitLoginReceiver extends BroadcastReceiver {

	final MyFragmentNew owner;
	
	QuitLoginReceiver(MyFragmentNew owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		owner.refreshUserInfo();

	}

}
