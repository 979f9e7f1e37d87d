package com.evmetix.szsports.activity.my;

import android.view.View;

import com.evmetix.szsports.widget.TwoButtonDialog;

class MySettingActivity$3$3 implements android.view.View.OnClickListener {

	MySettingActivity$3$3(MySettingActivity$3 mysettingactivity$3, TwoButtonDialog twobuttondialog) {
		owner = mysettingactivity$3;
		updateDialog = twobuttondialog;
	}

	@Override
	public void onClick(View v) {
		updateDialog.dismiss();
	}

	final MySettingActivity$3 owner;
	private final TwoButtonDialog updateDialog;
}
