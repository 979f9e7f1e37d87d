/*
 * Holds one member card row's views so getView finds them once per inflated row and reuses them
 * when the row is recycled.
 */
package com.evmetix.szsports.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MemberCardViewHolder {
	RelativeLayout cardBgLayout;
	TextView cardTypeView;
	TextView cardInfoView;
	TextView shopNameView;
	TextView cardNoView;
	LinearLayout tagLayout;
	TextView dateView;
	TextView actionButton;
	ImageView tagImageView;
	View contentView;
}
