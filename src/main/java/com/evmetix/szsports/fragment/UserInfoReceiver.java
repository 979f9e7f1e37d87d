/*
 * MyFragmentNew registers this for "change_userinfo". It reloads the fragment's user from the
 * application and redraws the profile through refreshUserInfo.
 */
package com.evmetix.szsports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmetix.szsports.QSportsApplication;

class UserInfoReceiver extends BroadcastReceiver {

	final MyFragmentNew owner;

	UserInfoReceiver(MyFragmentNew owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		owner.user = QSportsApplication.getCurrentUser();
		// Only when the sender sets EDITUSER to true are name, signature and photo key overwritten
		// from the extras; a missing extra sets that field to null.
		if(intent != null && intent.getBooleanExtra("EDITUSER", false) ) {
			owner.user.setName(intent.getStringExtra("name"));
			owner.user.setAutograph(intent.getStringExtra("signature"));
			owner.user.setPhotokey(intent.getStringExtra("photokey"));
		}

		owner.refreshUserInfo();
	}

}
