package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

 class RequestHelper$8 implements HttpCallback {
	 private final ResultHandler callBack;

	 RequestHelper$8(ResultHandler callBack) {
		 this.callBack = callBack;
	 }

	@Override
	public void onSuccess(String string) {
		// A null response produces no callback.
		if(null != string&&callBack!=null){
			callBack.onSuccess(string);
		}
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		LogUtils.logDebug("Failed", "请求失败" + commonEntity.toString());
		if(callBack !=null){
			callBack.onFailure(commonEntity.msgText);
		}
	}

	@Override
	public void onFailure(String message) {
		LogUtils.logDebug("ERROR", "请求错误" + message);
		// No callBack null check here, unlike onError.
		callBack.onError(message);
	}
}
