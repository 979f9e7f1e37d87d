package com.evmetix.szsports.activity.my;

import android.view.View;

import com.evmetix.szsports.entities.Resp6002603;
import com.evmetix.szsports.util.FileDownloadTask;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.widget.TwoButtonDialog;

class MySettingActivity$3$2 implements android.view.View.OnClickListener {

	MySettingActivity$3$2(MySettingActivity$3 mysettingactivity$3, TwoButtonDialog twobuttondialog, Resp6002603 resp6002603) {
		owner = mysettingactivity$3;
		updateDialog = twobuttondialog;
		versionInfo = resp6002603;
	}

	@Override
	public void onClick(View v) {
		ProgressDialogUtil.showToast(owner.activity, "版本下载中...");
		updateDialog.dismiss();
		owner.activity.downloadDialog.show();
		(new FileDownloadTask(owner.activity, versionInfo.getVersion_url(), (new StringBuilder(String.valueOf(CommonUtils.getExternalAppDir()))).append(versionInfo.getVersion_num()).append(".apk").toString(), owner.activity.downloadDialog)).execute(new Void[] { null
		});
	}

	final MySettingActivity$3 owner;
	private final TwoButtonDialog updateDialog;
	private final Resp6002603 versionInfo;
}
