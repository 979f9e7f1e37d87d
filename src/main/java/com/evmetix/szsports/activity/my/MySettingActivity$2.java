package com.evmetix.szsports.activity.my;

import android.view.View;

import com.evmetix.szsports.widget.CommonDialog;

class MySettingActivity$2 implements android.view.View.OnClickListener {

	MySettingActivity$2(MySettingActivity mysettingactivity, CommonDialog commondialog) {
		activity = mysettingactivity;
		dialog = commondialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	final MySettingActivity activity;
	private final CommonDialog dialog;
}
