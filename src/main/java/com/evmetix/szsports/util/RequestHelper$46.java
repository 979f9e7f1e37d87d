/*
 * Forwards outcomes to the ResultHandler when set. The response goes to onSuccess unchanged, an
 * error entity's message text to onFailure, and a transport failure message to onError.
 */
package com.evmetix.szsports.util;

import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$46 implements HttpCallback{
    private final ResultHandler listener;

    RequestHelper$46(ResultHandler listener) {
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
