/*
 * Each run ends both the header and the footer refresh state of the stored PullToRefreshView,
 * header first.
 */
package com.evmetix.szsports.util;

import com.evmetix.szsports.widget.PullToRefreshView;

class RefreshRunnable implements Runnable
{
	private final PullToRefreshView view;	
	RefreshRunnable(PullToRefreshView view)
	{
		this.view = view;
	}

	@Override
	public void run() {
		view.onHeaderRefreshComplete();
		view.onFooterRefreshComplete();
	}
	
}
