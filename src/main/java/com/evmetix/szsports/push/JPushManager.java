/*
 * Lazily created singleton that forwards init, stop, resume and registration-id queries to
 * JPushInterface. Every call uses the application context captured at creation, so no activity is
 * held.
 */
package com.evmetix.szsports.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.evmetix.szsports.QSportsApplication;

/**
 * 极光推送的统一入口(单例),使用应用的Context
 */
public class JPushManager {

	private static JPushManager instance;

	private Context context;

	private JPushManager(Context context) {
		this.context = context;
	}

	/**
	 * synchronized, so concurrent first calls build only one instance.
	 */
	public static synchronized JPushManager getInstance() {
		if (instance == null) {
			instance = new JPushManager(QSportsApplication.getContext());
		}
		return instance;
	}

	/**
	 * 初始化推送
	 */
	public void init() {
		JPushInterface.init(context);
	}

	/**
	 * 停止推送
	 */
	public void stopPush() {
		JPushInterface.stopPush(context);
	}

	/**
	 * 恢复推送
	 */
	public void resumePush() {
		JPushInterface.resumePush(context);
	}

	/**
	 * 推送注册ID,与会员账户绑定时上送
	 */
	public String getRegistrationId() {
		return JPushInterface.getRegistrationID(context);
	}
}
