package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.view.View;

import storage.UserCache;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.widget.CommonDialog;

class MySettingActivity$1 implements android.view.View.OnClickListener {

	MySettingActivity$1(MySettingActivity mysettingactivity, CommonDialog commondialog) {
		activity = mysettingactivity;
		dialog = commondialog;
	}

	@Override
	public void onClick(View v) {
		QSportsApplication.isLoggedIn = false;
		//将本地持久化数据 用户信息 删除
		(new UserCache(activity)).deleteUser(QSportsApplication.getCurrentUser().getMobile());
		QSportsApplication.setCurrentUser(new User());
		Editor editor = activity.getSharedPreferences("CobubRazor_SharedPref", 0).edit();
		editor.putString("identifier", "");
		editor.commit();
		activity.sendBroadcast(new Intent("quitLogin"));
		dialog.dismiss();
		//重置venue集合
		QSportsApplication.getInstance().getVenueMap().clear();
		activity.finish();
	}

	final MySettingActivity activity;
	private final CommonDialog dialog;
}
