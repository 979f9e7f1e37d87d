/*
 * Forwards the WeChat result broadcasts that RechargeActivity registers it for. Success runs the
 * activity's onRechargeSuccess, failure shows a failure toast, and any other action is ignored.
 */
package com.evmetix.szsports.activity.alipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmetix.szsports.util.ProgressDialogUtil;

class RechargeResultReceiver extends BroadcastReceiver{
	final RechargeActivity activity;

	RechargeResultReceiver(RechargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	
		String action = intent.getAction();
		if("wx_pay_result_success".equals(action)){
			
			activity.onRechargeSuccess();

		}else if("wx_pay_result_faile".equals(action)){
			ProgressDialogUtil.showToast(activity, "充值失败！");
		}
	
	}

}
