/*
 * Sends each outcome to the ResultHandler when one is set. The response passes through unchecked.
 * Failures are logged first: an error entity goes to onFailure as its full toString text, and a
 * transport failure message goes to onError.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$16 implements HttpCallback{
	private final ResultHandler listener;

	RequestHelper$16(ResultHandler listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String result) {
		if(listener!=null){
			listener.onSuccess(result);
		}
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
		LogUtils.logDebug("ERROR", "请求错误"+ message);
		if(listener!=null){
			listener.onError(message);
		}
	}
}
