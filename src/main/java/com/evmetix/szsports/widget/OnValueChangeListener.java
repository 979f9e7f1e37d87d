/*
 * Callback that receives a control's newly selected value as a string.
 */
package com.evmetix.szsports.widget;

/**
 * 控件选定值改变后事件
 */
public interface OnValueChangeListener {
	void onValueChanged(String value);
}
