/*
 * Passes payment broadcasts on to CompetitionPayActivity. The success action calls confirmPayment,
 * the failure action shows a "支付失败" toast, and every other action is ignored.
 */
package com.evmetix.szsports.activity.games;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmetix.szsports.util.ProgressDialogUtil;

class PayResultReceiver extends BroadcastReceiver {

	final CompetitionPayActivity payActivity;//赛事支付activity
	
	PayResultReceiver(
			CompetitionPayActivity activity) {
		payActivity = activity;
	}
	
	public void onReceive(Context context, Intent intent) {
		if ("wx_pay_result_success".equals(intent.getAction())) {
			payActivity.confirmPayment();
		} else if ("wx_pay_result_faile".equals(intent.getAction())) {
			ProgressDialogUtil.showToast(payActivity, "支付失败");
		}
	}
}
