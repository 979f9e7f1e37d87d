/*
 * Handles the reply to a request tied to favoriteKey. On success the listener is told, the entry
 * with that key is removed from the application's venue map, and a toast is shown. Either failure
 * path shows another toast, logs, and forwards to the listener.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.widget.Toast;

import com.evmetix.szsports.QSportsApplication;
import network.CommonEntity;
import network.HttpCallback;

class RequestHelper$21 implements HttpCallback{
	private final String favoriteKey;
	private final Context context;
	private final ResultHandler listener;

	RequestHelper$21(ResultHandler listener, String favoriteKey,
			 Context context) {
		this.listener = listener;
		this.favoriteKey = favoriteKey;
		this.context = context;
	}

	@Override
	public void onSuccess(String response) {
		if(listener!=null){
			listener.onSuccess(response);
		}
		// The removal and the toast happen even without a listener, and only after the listener
		// has been notified.
		QSportsApplication.getInstance().getVenueMap().remove(favoriteKey);
		Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
		LogUtils.logDebug("TAG", "请求成功");
	}

	@Override
	public void onError(CommonEntity commonEntity) {
		Toast.makeText(context, "取消收藏失败", Toast.LENGTH_SHORT).show();
		LogUtils.logDebug("TAG", "请求失败" + commonEntity.toString());
		if(listener!=null){
			listener.onFailure(commonEntity.msgText);
		}
	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(context, "取消收藏失败", Toast.LENGTH_SHORT).show();
		LogUtils.logDebug("TAG", "请求错误" + message);
		if(listener!=null){
			listener.onError(message);
		}
	}
}
