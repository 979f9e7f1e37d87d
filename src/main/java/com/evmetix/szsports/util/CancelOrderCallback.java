/*
 * Reports the outcome of a cancel-order request on the given activity: every callback closes the
 * progress dialog via ProgressDialogUtil and shows a success or failure tip, and the error case
 * appends the server's msgText.
 */
package com.evmetix.szsports.util;

import android.app.Activity;

import network.CommonEntity;
import network.HttpCallback;

class CancelOrderCallback implements HttpCallback
{
	private final Activity activity;
	
	CancelOrderCallback(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String msg)
	{
		ProgressDialogUtil.dismissProgress();
		ProgressDialogUtil.showTip(activity, "取消订单成功");
	}

	@Override
	public void onError(CommonEntity error)
	{
		ProgressDialogUtil.showTip(activity, "取消订单失败"+error.msgText);
		ProgressDialogUtil.dismissProgress();
	}

	@Override
	public void onFailure(String msg)
	{
		ProgressDialogUtil.showTip(activity, "取消订单失败");
		ProgressDialogUtil.dismissProgress();
	}
	
}
