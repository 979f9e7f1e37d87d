/*
 * Turns the answer array of a reply into StadiumEntity objects, appends them to the caller's list
 * and hands that list to the StadiumCallback. The callback is called on success even when the
 * array is null or empty, with the list unchanged. Both failure paths log and pass text to the
 * callback's onError.
 */
package com.evmetix.szsports.util;

import com.google.gson.Gson;
import com.evmetix.szsports.entities.StadiumEntity;
import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

 class RequestHelper$3 implements HttpCallback {

	 /**
	  * This list is owned by the caller and is appended to but never cleared here, so reusing it
	  * collects stadiums across replies.
	  */
	 private final List stadiums;
	 private final StadiumCallback callback;

	 RequestHelper$3(List stadiums, StadiumCallback callback) {
		 this.stadiums = stadiums;
		 this.callback = callback;
	 }

	@Override
	public void onSuccess(String response) {
		JSONArray jsonArray = ResponseParser.parseAnswerArray(response);
		if (null != jsonArray && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				String stadiumJson = null;
				try {
					// If get fails, stadiumJson stays null and a null entity is still added.
					stadiumJson = jsonArray.get(i).toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Gson gson = new Gson();
				StadiumEntity stadium = gson.fromJson(stadiumJson,
						StadiumEntity.class);
				stadiums.add(stadium);
			}
		}
		callback.onStadiumsLoaded(stadiums);
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		LogUtils.logDebug("search changgaun", "search changgaun"
				+ commonEntity.msgText);
		// The error entity is passed as its toString text, not its message text.
		callback.onError(commonEntity.toString());
	}

	@Override
	public void onFailure(String message) {
		LogUtils.logDebug("search changgaun", "search changgaun" + message);
		callback.onError(message.toString());
	}
}
