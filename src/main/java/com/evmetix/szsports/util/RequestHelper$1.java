/*
 * Relays the outcome of one request to a ResultHandler, logging each outcome first. A server error
 * entity reaches the handler's onFailure as its message text, and a transport failure message
 * reaches its onError.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;
import network.ServiceCodes;

class RequestHelper$1 implements HttpCallback{
	private final ResultHandler listener;

	RequestHelper$1(ResultHandler listener) {
		this.listener = listener;
	}

	
	@Override
	public void onSuccess(String response) {
		// Logs the service code followed by the raw response before handing it on.
		LogUtils.logDebug("AddAcctExtAgree", ServiceCodes.serviceCode70
				+ response);
		listener.onSuccess(response);
	}
	
	@Override
	public void onError(CommonEntity commonEntity) {
		LogUtils.logDebug("yeqiz", commonEntity.msgText);
		// With no listener set, a failure is only logged.
		if (listener != null) {
			listener.onFailure(commonEntity.msgText);
		}
	}

	@Override
	public void onFailure(String message) {
		LogUtils.logDebug("yeqiz", message);
		if (listener != null) {
			listener.onError(message);
		}
	}
}
