/*
 * Handles the HTTP result of an order cancellation for OrderListAdapter. On error or failure it
 * logs and shows a failure toast; the error path also appends the server message. On success it
 * sends an UpdateUI broadcast when the answer array is non-empty, resets
 * QSportsApplication.isUpdateChecked and shows a success toast. Every path dismisses the shared
 * progress dialog.
 */
package com.evmetix.szsports.adapter;

import android.content.Intent;

import com.evmetix.szsports.QSportsApplication;
import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

import org.json.JSONArray;

class CancelOrderCallback implements HttpCallback {
    final OrderListAdapter adapter;

    CancelOrderCallback(OrderListAdapter orderListAdapter) {
        adapter = orderListAdapter;
    }

    @Override
    public void onError(CommonEntity err) {
        LogUtils.logDebug(adapter.tag, adapter.tag + err.msgText);
        ProgressDialogUtil.showToast(adapter.activity, "取消订单失败" + err.msgText);
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void onFailure(String errorMsg) {
        LogUtils.logDebug(adapter.tag, adapter.tag + errorMsg);
        ProgressDialogUtil.showToast(adapter.activity, "取消订单失败");
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void onSuccess(String response) {
        JSONArray array = ResponseParser.parseAnswerArray(response);
        // A null or empty answer array still counts as success, so only the UpdateUI broadcast is
        // skipped.
        if(array!=null && array.length()>0) {
            Intent intent = new Intent("UpdateUI");
            adapter.activity.sendBroadcast(intent);
        }
        QSportsApplication.isUpdateChecked = false;
        ProgressDialogUtil.dismissProgress();
        ProgressDialogUtil.showToast(adapter.activity, "取消订单成功");
    }

}
