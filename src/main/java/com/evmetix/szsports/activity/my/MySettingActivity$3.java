package com.evmetix.szsports.activity.my;

import network.ResponseParser;

import com.google.gson.Gson;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp6002603;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.widget.TwoButtonDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MySettingActivity$3 implements RequestCallback {

	MySettingActivity$3(MySettingActivity mysettingactivity) {
		activity = mysettingactivity;
	}

	@Override
	public void onSuccess(String result) {
		if (result != null) {
			JSONArray jData = ResponseParser.parseAnswerArray(result);
			if (jData != null && jData.length() > 0) {
				try {
					JSONObject jitem = (JSONObject) jData.get(0);
					Gson gson = new Gson();
					activity.getSharedPreferences("qsport_shareference", 0);
					Resp6002603 versionInfo = (Resp6002603) gson.fromJson(jitem.toString(), Resp6002603.class);
					int versionNo = Integer.valueOf(activity.getString(R.string.app_versionCode)).intValue();
					if (versionInfo != null && versionInfo.getVersion_num() > versionNo) {
						if ("1".equals(versionInfo.getIsforce())) {
							TwoButtonDialog updateDialog = new TwoButtonDialog(activity, (new StringBuilder("版本更新 ")).append(versionInfo.getRemark()).toString(), versionInfo.getVersion_msg(), "不再提示", "立即更新");
							updateDialog.setCancelable(false);
							updateDialog.setRightListener(new MySettingActivity$3$1(this, updateDialog, versionInfo));
							updateDialog.show();
						} else {
							TwoButtonDialog updateDialog = new TwoButtonDialog(activity, (new StringBuilder("版本更新 ")).append(versionInfo.getRemark()).toString(), versionInfo.getVersion_msg(), "下次提示", "立即更新");
							updateDialog.setCancelable(true);
							updateDialog.setRightListener(new MySettingActivity$3$2(this, updateDialog, versionInfo));
							updateDialog.setLeftListener(new MySettingActivity$3$3(this, updateDialog));
							updateDialog.show();
						}
					} else {
						ProgressDialogUtil.showToast(activity, "暂无更新");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ProgressDialogUtil.showToast(activity, "暂无更新");
			}
		} else {
			ProgressDialogUtil.showToast(activity, "暂无更新");
		}
	}

	@Override
	public void onFailure(String msg) {
	}

	@Override
	public void onError(String msg) {
	}

	final MySettingActivity activity;
}
