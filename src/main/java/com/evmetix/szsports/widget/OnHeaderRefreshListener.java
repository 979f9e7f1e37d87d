/*
 * Callback that receives the PullToRefreshView whose header refresh was triggered.
 */
package com.evmetix.szsports.widget;

public interface OnHeaderRefreshListener{
		void onHeaderRefresh(PullToRefreshView view);
}
