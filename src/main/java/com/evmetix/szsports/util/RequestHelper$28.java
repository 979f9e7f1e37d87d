/*
 * Relays outcomes to the ResultHandler when one is set, logging failure texts under one tag first.
 * Responses go to onSuccess, an error entity's message text to onFailure, and a transport failure
 * message to onError.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$28 implements HttpCallback{
	private final ResultHandler listener;

	RequestHelper$28(ResultHandler listener) {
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
		LogUtils.logDebug("yeqiz", commonEntity.msgText);
		if(listener!=null){
			listener.onFailure(commonEntity.msgText);
		}
	}

	@Override
	public void onFailure(String message) {
		LogUtils.logDebug("yeqiz", message);
		if(listener!=null){
			listener.onError(message);
		}
	}
}
