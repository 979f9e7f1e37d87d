/*
 * Holds the four text views of one trade_record_item row, kept in the row's tag by
 * TradeRecordAdapter.
 */
package com.evmetix.szsports.adapter;

import android.widget.TextView;

class TradeRecordViewHolder{
	TextView dateText;
	TextView balanceText;
	TextView amountText;
	TextView digestNameText;
}
