/*
 * Forwards each horizontal scroll change to one listener, passing itself as the source so a
 * handler can tell which view moved and scroll the other to match.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 把水平滚动通知给监听器的HorizontalScrollView，用于让两个表格同步滚动。
 */
public class QHorizontalScrollView extends HorizontalScrollView {

	private OnScrollChangedListener scrollViewListener;

	public QHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(OnScrollChangedListener listener) {
		this.scrollViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The parent's handling runs first; with no listener set the change is simply not
		// forwarded.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
