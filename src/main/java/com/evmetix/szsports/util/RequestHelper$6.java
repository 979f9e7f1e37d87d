/*
 * Has no handler to report to. Success logs a fixed marker and each failure logs its text, and no
 * result goes anywhere else.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

 class RequestHelper$6 implements HttpCallback {
	@Override
	public void onSuccess(String response) {
		LogUtils.logDebug("UpdateCustRegionCode", "success");
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		LogUtils.logDebug("Failed", "请求失败" + commonEntity.toString());
	}


	@Override
	public void onFailure(String message) {
		LogUtils.logDebug("ERROR", "请求错误" + message);
	}
}
