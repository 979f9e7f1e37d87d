/*
 * Relays request outcomes to the ResultHandler when one is set. Non-null responses go to
 * onSuccess, a server error entity's message text goes to onFailure, and a transport failure
 * message goes to onError.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$13 implements HttpCallback {
	private final ResultHandler listener;

	RequestHelper$13(ResultHandler listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		if (null != response&&listener!=null) {
			listener.onSuccess(response);
		}
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		if(listener!=null){
			listener.onFailure(commonEntity.msgText);
		}
	}

	@Override
	public void onFailure(String message) {
		if(listener!=null){
			listener.onError(message);
		}
	}
}
