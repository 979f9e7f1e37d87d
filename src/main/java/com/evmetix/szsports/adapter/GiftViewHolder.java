/*
 * Holds the view references of one gift_item row, kept in the row's tag so GiftPackAdapter.getView
 * looks them up once per inflated view.
 */
package com.evmetix.szsports.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.widget.QGridLayout;
import com.evmetix.szsports.widget.RoundedRectImageView;

class GiftViewHolder {
		RoundedRectImageView cover;
		TextView titleText;
		TextView priceText;
		QGridLayout tagsLayout;
		ImageView actionButton;
		TextView timeText;
		TextView progressText;
		TextView countText;
		final GiftPackAdapter adapter;
		
		GiftViewHolder (GiftPackAdapter adapter)
		{
			this.adapter = adapter;
		}
		

	}
