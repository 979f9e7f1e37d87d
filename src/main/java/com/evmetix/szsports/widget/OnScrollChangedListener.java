/*
 * Callback that receives the QHorizontalScrollView together with its new and previous scroll
 * offsets.
 */
package com.evmetix.szsports.widget;

/**
 * 水平滚动变化事件处理接口
 */
public interface OnScrollChangedListener{
	void onScrollChanged(QHorizontalScrollView who,int x, int y, int oldx, int oldy);
}
