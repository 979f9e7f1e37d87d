package com.evmetix.szsports.activity.my;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Result of loadTrend; on success it replaces trend with the first returned item.
 */
class MyTrendDetailActivity$9 implements HttpCallback {
	final MyTrendDetailActivity activity;

	MyTrendDetailActivity$9(MyTrendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		ProgressDialogUtil.dismissProgress();

		JSONArray array = ResponseParser.parseAnswerArray(data);
		// An empty or null answer array leaves trend and the header unchanged.
		if (array != null && array.length() > 0) {
			Gson gson = new Gson();
			try {
				// If parsing throws, trend keeps its previous value and bindTrend still runs with
				// that value. If fromJson returns null, binding is skipped.
				activity.trend = gson.fromJson(array.get(0).toString(),
						Resp7101802.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtils.logDebug(activity.logTag, (Object) (activity.logTag + "请求成功"));
			if (activity.trend != null)
				activity.bindTrend();

		}
	}

	@Override
	public void onError(CommonEntity data) {
		// Reads data.msgText, so data must be non-null here.
		LogUtils.logDebug(activity.logTag, (Object) (activity.logTag + data.msgText));
		ProgressDialogUtil.dismissProgress();
	}

	@Override
	public void onFailure(String data) {
		LogUtils.logDebug(activity.logTag, (Object) (activity.logTag + data));
		ProgressDialogUtil.dismissProgress();
	}
}
