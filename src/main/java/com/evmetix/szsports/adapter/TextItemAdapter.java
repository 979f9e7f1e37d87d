/*
 * Only forwards a row layout id and data to ArrayAdapter. A List is kept by reference, while an
 * array is wrapped in a fixed-size list that cannot grow or shrink.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 文本列表适配器的基类，数据可以是List或数组；子类自己实现getView
 */
public class TextItemAdapter<T> extends ArrayAdapter<T> {

	public TextItemAdapter(Context context, int resId, List<T> items) {
		super(context, resId, items);
	}

	public TextItemAdapter(Context context, int resId, T[] items) {
		super(context, resId, items);
	}
}
