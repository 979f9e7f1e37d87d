/*
 * MyFragmentNew registers this for "QUERY_FOLLOWER_SUCCESSFUL". On any broadcast it replaces the
 * fragment's cached user with the application's current user and redraws the profile through
 * refreshUserInfo.
 */
package com.evmetix.szsports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.util.LogUtils;

class FollowerReceiver extends BroadcastReceiver {

	final MyFragmentNew owner;

	FollowerReceiver(MyFragmentNew owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.user = QSportsApplication.getCurrentUser();
		LogUtils.logDebug("robink", "myfragment" + owner.user.toString());
		owner.refreshUserInfo();
	}

}
