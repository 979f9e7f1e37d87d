/*
 * Callback through which a list adapter reports the position of a tapped row.
 */
package com.evmetix.szsports.adapter;

/**
 * @describe : 子条目回调接口
 */
public interface ItemClickCallback {
	public void onItemClick(int position);
}
