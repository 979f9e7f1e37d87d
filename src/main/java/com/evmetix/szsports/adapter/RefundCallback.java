/*
 * Handles the HTTP result of a refund request for OrderListAdapter. Error and failure show a
 * failure toast, and the error path also appends the server message. Success sends an UpdateUI
 * broadcast when the answer array is non-empty, then shows a success toast; the progress dialog is
 * dismissed on each path.
 */
package com.evmetix.szsports.adapter;

import android.content.Intent;

import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import org.json.JSONArray;

class RefundCallback implements HttpCallback {
    final OrderListAdapter adapter;

    RefundCallback(OrderListAdapter orderListAdapter) {
        adapter = orderListAdapter;
    }

    @Override
    public void onError(CommonEntity err) {
        LogUtils.logDebug(adapter.tag, adapter.tag + err.msgText);
        ProgressDialogUtil.showToast(adapter.activity, "申请退款失败:" + err.msgText);
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void onFailure(String errorMsg) {
        LogUtils.logDebug(adapter.tag, adapter.tag + errorMsg);
        ProgressDialogUtil.showToast(adapter.activity, "提交退款请求失败");
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void onSuccess(String response) {
        JSONArray respArray = ResponseParser.parseAnswerArray(response);
        // A null or empty answer still shows the success toast; only the UpdateUI broadcast is
        // skipped.
        if (null != respArray && respArray.length() > 0) {
            Intent intent = new Intent("UpdateUI");
            adapter.activity.sendBroadcast(intent);
        }
        ProgressDialogUtil.dismissProgress();
        ProgressDialogUtil.showToast(adapter.activity, "申请退款成功!");
    }
}
