/*
 * Dismisses the progress dialog on every outcome, then hands the listener's onSuccess whatever
 * text arrived. That text is the response, the error entity's message text, or the failure
 * message, so the handler cannot tell them apart.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$22 implements HttpCallback{
	private final ResultHandler listener;

	RequestHelper$22(ResultHandler listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		ProgressDialogUtil.dismissProgress();
		if(listener!=null){
			listener.onSuccess(response);
		}
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		ProgressDialogUtil.dismissProgress();
		if(listener!=null){
			listener.onSuccess(commonEntity.msgText);
		}
	}

	@Override
	public void onFailure(String message) {
		ProgressDialogUtil.dismissProgress();
		if(listener!=null){
			listener.onSuccess(message);
		}
	}
}
