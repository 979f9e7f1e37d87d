package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

 class RequestHelper$2 implements HttpCallback {
	 private final ResultHandler listener;

	 RequestHelper$2(ResultHandler listener) {
		 this.listener = listener;
	 }

	@Override
	public void onSuccess(String response) {
		// The raw response is logged before the null check; logDebug drops a null one.
		LogUtils.logDebug("QueryCommentForElse", response);
		// A null response produces no callback.
		if(null!=response&&listener!=null){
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
		// Listener null check here, as in onError.
		if(listener!=null){
			listener.onError(message);
		}
	}
}
