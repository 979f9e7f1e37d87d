/*
 * Callback that receives the submitted text as a single string.
 */
package com.evmetix.szsports.widget;

/**
 * 文本框提交回调接口
 */
public interface OnTextSubmitListener {

	public void onTextSubmitted(String text);

}
