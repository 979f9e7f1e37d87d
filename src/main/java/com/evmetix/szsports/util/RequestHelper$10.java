/*
 * Handles a reply whose answer array holds Resp7101303 records. Each record is stored in the
 * application's venue map under its id, a toast is shown, and then the ResultHandler is told. Both
 * failure paths show a different toast, log the failure and forward it to the handler.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.Resp7101303;
import network.CommonEntity;
import network.HttpCallback;
import network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;

class RequestHelper$10 implements HttpCallback{
	private final Context context;
	private final ResultHandler listener;

	RequestHelper$10(Context context, ResultHandler listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {

		// A null response ends here, with no toast and no call to the listener.
		if (null != response) {
			JSONArray array = ResponseParser.parseAnswerArray(response);
			Gson gson = new Gson();
			for (int i = 0; i < array.length(); i++) {
				try {
					Resp7101303 favourite = gson.fromJson(array.get(i)
							.toString(), Resp7101303.class);
					QSportsApplication.getInstance().getVenueMap()
							.put(favourite.getId(), favourite);
					// The toast is inside the loop, so it appears once for each record that
					// parsed. A record whose get throws is skipped without a toast.
					Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			listener.onSuccess(response);
		}
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
		LogUtils.logDebug("TAG", "请求失败" + commonEntity.toString());
		listener.onFailure(commonEntity.msgText);

	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT).show();
		LogUtils.logDebug("TAG", "请求错误" + message);
		listener.onError(message);
	}
}
