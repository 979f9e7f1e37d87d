/*
 * Holds the child views of one trend_item row, found once and kept in the row's tag so getView can
 * bind new data without looking them up again.
 */
package com.evmetix.szsports.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TrendViewHolder
{
  TextView agreeCountView;
  TextView commentCountView;
  TextView contentView;
  ImageView deleteButton;
  TextView nameView;
  LinearLayout imageContainer;
  TextView dateView;
  ImageView avatar;
}
