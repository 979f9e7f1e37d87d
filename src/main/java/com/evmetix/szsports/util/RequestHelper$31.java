/*
 * Fills the application's venue map with the Resp7101303 records in a reply, keyed by id. It sends
 * a "query_fav_success" broadcast for each record stored. No handler is told of the outcome, and
 * failures are only logged.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.Resp7101303;
import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import org.json.JSONArray;

class RequestHelper$31 implements HttpCallback{
	private final Context context;

	RequestHelper$31(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(String response) {
		if(null != response){
			JSONArray array = ResponseParser.parseAnswerArray(response);
			Gson gson = new Gson();
			// An empty or missing array returns before any broadcast, so receivers hear nothing.
			if(null==array||array.length()==0){
				return;
			}
			for(int i = 0 ; i < array.length() ; i++){
				try{
					Resp7101303 favourite = gson.fromJson(array.get(i).toString(), Resp7101303.class);
					QSportsApplication.getInstance().getVenueMap().put(favourite.getId(), favourite);
					Intent intent = new Intent("query_fav_success");
					context.sendBroadcast(intent);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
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
