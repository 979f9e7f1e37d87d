/*
 * Caches one shop balance row's three text views for reuse by ShopBalanceAdapter.
 */
package com.evmetix.szsports.adapter;

import android.widget.TextView;

public class ShopBalanceViewHolder {
	
	/**
	 * 店铺名称
	 */
	TextView shopNameView;
	
	/**
	 * 余额
	 */
	TextView balanceView;
	
	/**
	 * 添加时间
	 */
	TextView timeView;
}
