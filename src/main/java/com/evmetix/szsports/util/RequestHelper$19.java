/*
 * Notifies the ResultHandler of a reply first. It then parses the reply's account records into the
 * caller-supplied map by assets type, stores that map on the current user, and copies the fundavl
 * of type "1" into the RMB assets.
 */
package com.evmetix.szsports.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.Resp7201501;
import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class RequestHelper$19 implements HttpCallback{
	/**
	 * This raw map is owned by the caller. Entries are added here or replaced by key but never
	 * cleared, so older types that a reply lacks stay in it.
	 */
	private final Map accounts;
	private final ResultHandler listener;

	RequestHelper$19(ResultHandler listener, Map accounts) {
		this.listener = listener;
		this.accounts = accounts;
	}

	@Override
	public void onSuccess(String response) {
		// Without a listener the reply is not parsed at all.
		if(listener!=null){
			listener.onSuccess(response);
				JSONArray array = ResponseParser.parseAnswerArray(response);
				for (int i = 0; array != null && i < array.length(); i++) {
					Gson gson = new Gson();
					try {
						Resp7201501 account = gson.fromJson(array.get(i)
								.toString(), Resp7201501.class);
						accounts.put(account.getAssets_type(), account);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				QSportsApplication.getCurrentUser().setAccounts(accounts);
				if(accounts.get("1")!=null){
					// The cast is needed because the raw map returns Object.
					QSportsApplication.getCurrentUser().getRMBAssets().setFundavl(((Resp7201501)accounts.get("1")).getFundavl());
				}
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
