package com.evmetix.szsports.widget;

/**
 * 页面事件接口
 */
public interface OnPageEventListener {
	/**
	 * Receives a page name, an event code and one int argument.
	 */
	void onPageEvent(String page, int what, int arg1);
}
