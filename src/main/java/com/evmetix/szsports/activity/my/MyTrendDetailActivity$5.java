package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.view.View;

class MyTrendDetailActivity$5 implements View.OnClickListener {
	final MyTrendDetailActivity activity;

	MyTrendDetailActivity$5(MyTrendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the poster's user center, passing the trend author's cust_id.
		Intent intent = new Intent(activity, MyUserCenterActivity.class);
		intent.putExtra("cust_id", activity.trend.getCust_id());
		activity.startActivity(intent);
	}
}
