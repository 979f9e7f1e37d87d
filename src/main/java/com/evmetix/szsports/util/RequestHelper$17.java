/*
 * Loads the account records in a reply into a map keyed by assets type and stores that map on the
 * current user. It then copies the fundavl of type "1" into the user's RMB assets, and only after
 * that notifies the ResultHandler.
 */
package com.evmetix.szsports.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.Resp7201501;
import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class RequestHelper$17 implements HttpCallback{
	private final ResultHandler listener;

	RequestHelper$17(ResultHandler listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		// With no listener set, the reply is ignored entirely and the user's accounts stay as they
		// were.
		if(listener!=null){
			Map<String, Resp7201501> accounts = new HashMap<String, Resp7201501>();
			JSONArray array = ResponseParser.parseAnswerArray(response);
			for (int i = 0; array != null && i < array.length(); i++) {
				Gson gson = new Gson();
				try {
					Resp7201501 account = gson.fromJson(array.get(i)
							.toString(), Resp7201501.class);
					// Records that share an assets type overwrite each other, so the last one in
					// the array wins. A record that fails to parse is skipped, and later records
					// still run.
					accounts.put(account.getAssets_type(), account);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			QSportsApplication.getCurrentUser().setAccounts(accounts);
            if(accounts.get("1")!=null){
            	QSportsApplication.getCurrentUser().getRMBAssets().setFundavl(accounts.get("1").getFundavl());
            }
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
