/*
 * Holds the icon and label of one menu cell, kept in the cell's tag.
 */
package com.evmetix.szsports.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MineMenuViewHolder{
	ImageView icon;
	TextView labelText;
}
