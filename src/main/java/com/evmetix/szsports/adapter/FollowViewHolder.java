/*
 * Holds the views of one followitemlayout row; FollowAdapter keeps it in the row's tag so a
 * recycled row skips its lookups by id.
 */
package com.evmetix.szsports.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class FollowViewHolder {
	ImageView photoImage;
	TextView nameText;
	TextView followDateText;
	TextView ageText;
	LinearLayout sexBackground;
	ImageView sexIcon;
	RadioButton followCheck;
}
