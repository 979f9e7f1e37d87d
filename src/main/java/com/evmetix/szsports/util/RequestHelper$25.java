/*
 * The progress dialog is closed first on every path, even with no handler. The handler then gets
 * the response in onSuccess, an error entity's message text in onFailure, or a transport message
 * in onError.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$25 implements HttpCallback{
	private final ResultHandler listener;

	RequestHelper$25(ResultHandler listener) {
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
			listener.onFailure(commonEntity.msgText);
		}
	}

	@Override
	public void onFailure(String message) {
		ProgressDialogUtil.dismissProgress();
		if(listener!=null){
			listener.onError(message);
		}
	}
}
