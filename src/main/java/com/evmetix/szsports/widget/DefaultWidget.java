/*
 * Popup window subclass that passes null for all three arguments of the BasePopupWindow
 * constructor.
 */
package com.evmetix.szsports.widget;

/**
 * 无小部件
 */
public class DefaultWidget extends BasePopupWindow {

	protected DefaultWidget() {
		super(null, null, null);
	}
}
