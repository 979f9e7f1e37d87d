/*
 * Callback for the request RewardDialog sends: on success it reads the first element of the answer
 * array into a Resp7201502 with Gson; failures and errors do nothing.
 */
package com.evmetix.szsports.widget;

import com.google.gson.Gson;
import com.evmetix.szsports.entities.Resp7201502;
import com.evmetix.szsports.util.RequestCallback;

import network.ResponseParser;

import org.json.JSONArray;

class RequestResultHandler implements RequestCallback {

	final RewardDialog owner;
	
	RequestResultHandler(RewardDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(String result) {
		JSONArray root = ResponseParser.parseAnswerArray(result);
		Gson gson = new Gson();
		// A null or empty array, or a parse error, ends in this catch, which only prints the stack
		// trace.
		try {
			Resp7201502 response = gson.fromJson(root.get(0).toString(),
					Resp7201502.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(String message) {}

	@Override
	public void onError(String message) {}

}
