package com.evmetix.szsports.activity.my;

import com.google.gson.Gson;
import com.evmetix.szsports.entities.Resp7101403;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ResultHandler;

import java.lang.reflect.Type;
import java.util.List;

import network.ResponseParser;

import org.json.JSONArray;

/**
 * Handles loadComments results for both refresh directions.
 */
class MyTrendDetailActivity$7 implements ResultHandler {
	final MyTrendDetailActivity activity;

	MyTrendDetailActivity$7(MyTrendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		Gson gson = new Gson();
		Type type = new MyTrendDetailActivity$7$1(this).getType();
		LogUtils.logDebug(activity.logTag, (Object) data);
		// The list is cleared on page 1 even when the response below is null or empty, so a failed
		// first page leaves the list empty.
		if (activity.page == 1) {
			activity.comments.clear();
		}
		if (data != null) {
			JSONArray array = ResponseParser
					.parseAnswerArray(data);
			if (array != null && array.length() > 0) {
				// The array is converted back to a string and parsed as the list type captured by
				// the TypeToken subclass.
				List<Resp7101403> list = gson.fromJson(
						array.toString(), type);
				activity.comments.addAll(list);
			}
		}
		activity.commentAdapter.notifyDataSetChanged();
		// Both refresh indicators are completed whichever direction triggered the load. This is
		// also done on failure and error.
		if (activity.refreshView != null) {
			activity.refreshView.onHeaderRefreshComplete();
			activity.refreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onFailure(String data) {
		LogUtils.logDebug(activity.logTag, (Object) data);
		if (activity.page > 1) {
			activity.page--;
		}
		ProgressDialogUtil.dismissProgress();
		if (activity.refreshView != null) {
			activity.refreshView.onHeaderRefreshComplete();
			activity.refreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onError(String data) {
		LogUtils.logDebug(activity.logTag, (Object) data);
		if (activity.page > 1) {
			activity.page--;
		}
		ProgressDialogUtil.dismissProgress();
		if (activity.refreshView != null) {
			activity.refreshView.onHeaderRefreshComplete();
			activity.refreshView.onFooterRefreshComplete();
		}
	}
}
