/*
 * Logs failures, then relays outcomes to the ResultHandler. A non-null response goes to onSuccess,
 * an error entity's message text to onFailure, and a transport failure message to onError. A null
 * response is dropped.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

 class RequestHelper$4 implements HttpCallback {
	 private final ResultHandler listener;

	 RequestHelper$4(ResultHandler listener) {
		 this.listener = listener;
	 }

	@Override
	public void onSuccess(String response) {
		if(null!= response&&listener!=null){
			listener.onSuccess(response);
		}
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		LogUtils.logDebug("Failed", "请求失败" + commonEntity.toString());
		if(listener!=null){
			listener.onFailure(commonEntity.msgText);
		}
	}

	@Override
	public void onFailure(String message) {
		LogUtils.logDebug("ERROR", "请求错误" + message);
		listener.onError(message);
	}
}
