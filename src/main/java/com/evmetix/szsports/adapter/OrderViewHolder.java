/*
 * Holds the views of one order row, looked up once and read back from the row's tag on reuse;
 * every field is package-private and null until assigned.
 */
package com.evmetix.szsports.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View cache for one order row, stored in the row's tag.
 */
class OrderViewHolder {
	TextView validateCodeText;
	TextView shopNameText;
	TextView orderNumberText;
	TextView orderStateText;
	TextView orderTimeText;
	TextView amountText;
	TextView cancelButton;
	TextView payButton;
	TextView refundButton;
	TextView evaluateButton;
	TextView orderTypeText;
	ImageView photoImage;
	LinearLayout buttonLayout;
}
