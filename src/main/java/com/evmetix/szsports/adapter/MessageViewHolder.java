/*
 * Holds the view references of one message_item row, kept in the row's tag so
 * MessageListAdapter.getView looks them up once per inflated view.
 */
package com.evmetix.szsports.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.widget.RoundedRectImageView;

class MessageViewHolder {
		RelativeLayout itemLayout;
		TextView timeText;
		TextView actionText;
		View unreadDot;
		TextView titleText;
		TextView contentText;
		RoundedRectImageView cover;
		final MessageListAdapter adapter;
		
		MessageViewHolder(MessageListAdapter adapter)
		{
			this.adapter = adapter;
		}
	}
