/*
 * Forwards only successful, non-null responses to the ResultHandler. Both failure paths are only
 * logged, so the handler is never told that a request failed.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$11 implements HttpCallback{

	private final ResultHandler listener;

	RequestHelper$11(ResultHandler listener) {
		this.listener = listener;
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		LogUtils.logDebug("Failed", "请求失败" + commonEntity.toString());
	}

	@Override
	public void onFailure(String message) {
		LogUtils.logDebug("ERROR", "请求错误" + message);
	}

	@Override
	public void onSuccess(String response) {
		if (null!= response&&listener!=null) {
			listener.onSuccess(response);
		}
	}
}
