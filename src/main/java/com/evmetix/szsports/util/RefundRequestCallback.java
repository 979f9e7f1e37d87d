/*
 * Handles the refund submission reply. Any success broadcasts "UpdateUI", closes progress and
 * shows a success toast; only a non-empty answer array also schedules FinishActivityTask to close
 * the screen 300 ms later. Errors and failures show a failure toast and close progress.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import org.json.JSONArray;

class RefundRequestCallback implements HttpCallback {
    final RefundHelper helper;
    private final Context context;

    RefundRequestCallback(RefundHelper refundHelper, Context context) {
	this.helper = refundHelper;
	this.context = context;
    }

    public void onSuccess(String response) {
	JSONArray jArray = ResponseParser.parseAnswerArray(response);
	context.sendBroadcast(new Intent("UpdateUI"));
	ProgressDialogUtil.dismissProgress();
	ProgressDialogUtil.showToast(context, "申请退款成功!");
	if (jArray != null && jArray.length() > 0) {
	    // new Handler() binds to the calling thread's looper, so this callback must run on a
	    // looper thread such as the main one.
	    Handler handler = new Handler();
	    handler.postDelayed(new FinishActivityTask(this, context), 300);
	}
    }

    public void onError(CommonEntity error) {
	LogUtils.logDebug("OrderRequest", "OrderRequest" + error.msgText);
	ProgressDialogUtil.showToast(context, "申请退款失败:" + error.msgText);
	ProgressDialogUtil.dismissProgress();
    }

    public void onFailure(String error) {
	LogUtils.logDebug("OrderRequest", "OrderRequest" + error);
	ProgressDialogUtil.showToast(context, "提交退款请求失败");
	ProgressDialogUtil.dismissProgress();
    }
}
