package com.evmetix.szsports.activity.my;

import android.view.View;

import com.evmetix.szsports.util.CommonUtils;

/**
 * Comment-counter tap; it opens the input bar like the reply area, but only when checkLogin
 * passes.
 */
class MyTrendDetailActivity$1 implements View.OnClickListener {
	final MyTrendDetailActivity activity;

	MyTrendDetailActivity$1(MyTrendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.checkLogin(activity)) {
			activity.bottomBar.setVisibility(View.GONE);
			activity.inputBar.setVisibility(View.VISIBLE);
			activity.mask.setVisibility(View.VISIBLE);
			CommonUtils.focusAndShowKeyboard(activity, activity.commentEdit);
		}
	}
}
