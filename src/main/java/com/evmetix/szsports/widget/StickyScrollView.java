/*
 * Adds nothing to ScrollView; it only gives the view a type of its own.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 场馆首页的外层滚动视图。筛选栏展开时由页面自己滚动到顶部附近（smoothScrollBy），翻页后再scrollBy露出新内容。
 */
public class StickyScrollView extends ScrollView {

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
