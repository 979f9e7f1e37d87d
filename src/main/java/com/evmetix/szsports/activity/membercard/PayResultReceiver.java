/*
 * Listens for WeChat payment result broadcasts and forwards them to the renewal payment screen. A
 * success action calls its onPaySuccess, while a failure action sets its wechatPaying flag to true
 * and shows a failure toast. Any other action is ignored.
 */
package com.evmetix.szsports.activity.membercard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmetix.szsports.util.ProgressDialogUtil;

// 定义一个广播接受者
class PayResultReceiver extends BroadcastReceiver {

    final PayMemberCardRenewActivity activity;

    PayResultReceiver(PayMemberCardRenewActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	if ("wx_pay_result_success".equals(intent.getAction())) {
	    activity.onPaySuccess();
	} else if ("wx_pay_result_faile".equals(intent.getAction())) {
	    activity.wechatPaying = true;
	    ProgressDialogUtil.showToast(activity, "支付失败");
	}

    }

}
