/*
 * Holds the views of one comment row so CommentAdapter2.getView can rebind a recycled row without
 * looking them up again.
 */
package com.evmetix.szsports.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class CommentHolder {
	ImageView avatar;
	TextView name;
	RatingBar rating;
	TextView time;
	TextView content;
	LinearLayout photos;
	LinearLayout replyLayout;
	TextView reply;
	final CommentAdapter2 adapter;

	CommentHolder(CommentAdapter2 adapter) {
		this.adapter = adapter;
	}
}
