/*
 * Parses the asset records in a reply and makes any record with assets type "1" the current user's
 * RMB assets, then tells the ResultHandler. Responses and failure texts are logged. Error entities
 * are forwarded with their message text to onFailure, and transport messages go to onError.
 */
package com.evmetix.szsports.util;

import com.google.gson.Gson;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.Resp7201502;
import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class RequestHelper$27 implements HttpCallback{
	private final ResultHandler listener;

	RequestHelper$27(ResultHandler listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		LogUtils.logDebug("yeqiz", response);
		List<Resp7201502> accounts = new ArrayList<Resp7201502>();
		JSONArray jsonArray = ResponseParser.parseAnswerArray(response);
		// A null answer array skips the loop, but the listener is still told.
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			Resp7201502 asset = new Resp7201502();
			Gson gson = new Gson();
			try {
				asset = gson.fromJson(jsonArray.getJSONObject(i)
						.toString(), Resp7201502.class);
				accounts.add(asset);
				// If several records have type "1", the last one parsed is the one left on the
				// user.
				if("1".equals(asset.getAssets_type())){
					QSportsApplication.getCurrentUser().setRMBAssets(asset);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The listener hears after the RMB assets are updated, since callers read them.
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
