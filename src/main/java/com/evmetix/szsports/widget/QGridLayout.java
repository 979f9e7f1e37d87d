/*
 * Label flow layout with 5dp gaps and 5dp by 2.5dp label padding, converted to pixels at
 * construction; setTags just calls setLabels.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 礼包的项目标签：每个标签一格，放不下时换行。
 */
public class QGridLayout extends LabelTextView {

	public QGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// E.g. density 2 gives 10px gaps and 10px by 5px padding, set here so that every later
		// label gets them.
		int space = (int) (5 * getResources().getDisplayMetrics().density);
		setItemSpacing(space, space);
		setItemPadding(space, space / 2);
	}

	public void setTags(List<String> tags) {
		setLabels(tags);
	}
}
