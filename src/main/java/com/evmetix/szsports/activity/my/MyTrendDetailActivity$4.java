package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.view.View;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.activity.login.LoginOldActivity;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.RequestHelper;

/**
 * Like button; logged-out users are sent to login instead of sending the request.
 */
class MyTrendDetailActivity$4 implements View.OnClickListener {
	final MyTrendDetailActivity activity;

	MyTrendDetailActivity$4(MyTrendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (QSportsApplication.isLoggedIn) {
			// Sends the user's cust_id, "7", the trend id, and a 14-character current date.
			RequestHelper.signAgreement(
					activity,
					QSportsApplication.getCurrentUser()
							.getCust_id(),
					"7",
					activity.trend.getId(),
					CommonUtils.getCurrentDateByLength(14),
					null,
					new MyTrendDetailActivity$4$1(this));
		} else {
			activity.startActivity(new Intent(activity,
					LoginOldActivity.class));
		}
	}
}
