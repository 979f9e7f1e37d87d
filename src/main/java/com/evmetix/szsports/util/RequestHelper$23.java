/*
 * Each of the three paths first closes the progress dialog and then calls the handler's onSuccess.
 * Errors and failures arrive there as plain text, indistinguishable from a real response.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$23 implements HttpCallback{
	private final ResultHandler listener;

	RequestHelper$23(ResultHandler listener) {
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
