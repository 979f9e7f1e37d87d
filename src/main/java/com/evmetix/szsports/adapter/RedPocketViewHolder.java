/*
 * Holds the three text views of one red_pocket_item row, kept in the row's tag by
 * RedPocketAdapter.
 */
package com.evmetix.szsports.adapter;

import android.widget.TextView;

class RedPocketViewHolder{
	TextView dateText;
	TextView balanceText;
	TextView agentNameText;
}
