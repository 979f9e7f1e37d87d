package com.evmetix.szsports.widget;

/**
 * 页面事件接口
 */
public interface OnPageEventListener {
	/**
	 * ViewGroups passes the picked right-hand text, the selected left position and the picked
	 * right position.
	 */
	void onPageEvent(String text, int leftPosition, int rightPosition);
}
