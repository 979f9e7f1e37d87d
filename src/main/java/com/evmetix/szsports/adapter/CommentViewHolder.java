/*
 * Holds the views of one comment row, found once and reused through the row's tag.
 */
package com.evmetix.szsports.adapter;

import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommentViewHolder {
	RelativeLayout clickLayout;
	TextView typeText;
	TextView contentText;
	TextView timeText;
    RatingBar ratingBar;
}
