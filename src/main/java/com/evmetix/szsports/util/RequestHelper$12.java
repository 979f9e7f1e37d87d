/*
 * Passes each request outcome to the ResultHandler, logging failures first. A server error entity
 * goes to onFailure as its whole toString text rather than just its message text. A transport
 * failure goes to onError.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$12 implements HttpCallback{
	private final ResultHandler listener;

	RequestHelper$12(ResultHandler listener) {
		this.listener = listener;
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		LogUtils.logDebug("Failed", "请求失败" + commonEntity.toString());
		if(listener!=null){
			listener.onFailure(commonEntity.toString());
		}
	}

	@Override
	public void onFailure(String message) {
		LogUtils.logDebug("ERROR", "请求错误" + message);
		if(listener!=null){
			listener.onError(message);
		}
	}

	@Override
	public void onSuccess(String response) {
		if(listener!=null){
			listener.onSuccess(response);
		}
	}
}
