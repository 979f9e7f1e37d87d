/*
 * Caches one comment row's avatar and three text views, plus the adapter that created it.
 */
package com.evmetix.szsports.adapter;

import android.widget.TextView;

import com.evmetix.szsports.widget.RoundedRectImageView;

class CommentViewHolder2 {
	final CommentListAdapter adapter;
	CommentViewHolder2(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
	RoundedRectImageView avatar;
	TextView nameView;
	TextView timeView;
	TextView contentView;
}
