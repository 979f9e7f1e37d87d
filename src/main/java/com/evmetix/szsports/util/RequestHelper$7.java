package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$7 implements HttpCallback{
	private final ResultHandler responseTimeCallback;

	RequestHelper$7(ResultHandler responseTimeCallback) {
		this.responseTimeCallback = responseTimeCallback;
	}

	@Override
	public void onSuccess(String string) {
		// A null response produces no callback.
		if(null != string&&responseTimeCallback!=null){
			responseTimeCallback.onSuccess(string);
		}
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		LogUtils.logDebug("Failed", "请求失败" + commonEntity.toString());
		if(responseTimeCallback!=null){
			// Entity errors pass msgText to the handler's onFailure.
			responseTimeCallback.onFailure(commonEntity.msgText);
		}
	}

	@Override
	public void onFailure(String message) {
		LogUtils.logDebug("ERROR", "请求错误" + message);
		// No null check here, unlike onError.
		responseTimeCallback.onError(message);
	}
}
