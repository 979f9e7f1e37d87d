package com.evmetix.szsports.activity.my;

import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

class MyTrendDetailActivity$2 implements OnHeaderRefreshListener {
	final MyTrendDetailActivity activity;

	MyTrendDetailActivity$2(MyTrendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to page 1 makes the callback clear the existing comments before adding the
		// fresh ones.
		activity.page = 1;
		activity.loadComments();
	}
}
