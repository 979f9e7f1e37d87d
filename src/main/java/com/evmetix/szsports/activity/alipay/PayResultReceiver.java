/*
 * Receives the WeChat payment result broadcasts for PayOrderFormActivity. Either outcome sets
 * canPayByWechat back to true and shows a toast, but only the success action also calls
 * onPaySuccess. Any other action is ignored.
 */
package com.evmetix.szsports.activity.alipay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmetix.szsports.util.ProgressDialogUtil;

class PayResultReceiver extends BroadcastReceiver{
	final PayOrderFormActivity activity;

	PayResultReceiver(PayOrderFormActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	
		String action = intent.getAction();
		if("wx_pay_result_success".equals(action)){
			activity.canPayByWechat = true;
			ProgressDialogUtil.showToast(activity, "支付成功");
			activity.onPaySuccess();

		}else if("wx_pay_result_faile".equals(action)){
			activity.canPayByWechat = true;
			ProgressDialogUtil.showToast(activity, "支付失败");
		}
	
	
	}

}
