/*
 * GridView that reports the full height of all its rows when its parent leaves the height
 * unbounded.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可放在ScrollView中的GridView：父控件不限高度时按全部单元格的高度测量，自身不再滚动。
 */
public class QGridView extends GridView {

	public QGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// Replaces an unbounded height with a very large at-most height, so GridView measures
			// every row; shifting by 2 keeps the value within the size bits a MeasureSpec holds.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
