/*
 * Callback that FollowAdapter invokes with a row's position when that row's radio button is
 * clicked.
 */
package com.evmetix.szsports.adapter;

public interface OnItemSelectedListener {
	
	public void onItemSelected(int position);

}
