/*
 * Caches the views of one geton_item_giving row. GivingAdapter stores it in the row's tag on
 * inflation and reads it back when the row is recycled, so each lookup by id happens once per row.
 */
package com.evmetix.szsports.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GivingViewHolder {
	TextView title;
	TextView price;
	TextView priceLabel;
	TextView statusLabel;
	TextView introduction;
	TextView statusText;
	TextView dateRange;
	TextView regionText;
	TextView customerText;
	TextView sportsTypeText;
	TextView noticeText;
	RelativeLayout itemLayout;
	LinearLayout bottomLayout;
	RelativeLayout clickableLayout;
	CheckBox checkBox;
	ImageView statusIcon;
	ImageView selectIcon;
	RelativeLayout selectedOverlay;
	View divider;
}
