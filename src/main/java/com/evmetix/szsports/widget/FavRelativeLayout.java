/*
 * Builds a favourite-sport tag from a layout inflated into this view. It shows the label and, when
 * deletable, a delete button whose click handler the caller sets with setOnDeleteListener.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.R;

/**
 * 喜欢的运动标签，可删除时右上角带删除按钮
 */
public class FavRelativeLayout extends RelativeLayout {

	private TextView deleteView;

	public FavRelativeLayout(Context context, String label, boolean deletable) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.fav_sport_tag, this, true);
		((TextView) findViewById(R.id.tv_fav)).setText(label);
		deleteView = (TextView) findViewById(R.id.tv_fav_delete);
		// GONE also removes the button from layout, so a tag that cannot be deleted takes no extra
		// room.
		deleteView.setVisibility(deletable ? View.VISIBLE : View.GONE);
	}

	public void setOnDeleteListener(View.OnClickListener listener) {
		// The listener is attached whether or not the button is visible.
		deleteView.setOnClickListener(listener);
	}
}
