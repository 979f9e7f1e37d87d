/*
 * Relays outcomes to the ResultHandler, logging both kinds of failure first. The response goes to
 * onSuccess unchanged, an error entity's message text to onFailure, and a transport failure
 * message to onError.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$26 implements HttpCallback{
	private final ResultHandler listener;

	RequestHelper$26(ResultHandler listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		if(listener!=null){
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
		if(listener!=null){
			listener.onError(message);
		}
	}
}
