package com.evmetix.szsports.activity.my;

import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

class MyTrendDetailActivity$3 implements OnFooterRefreshListener {
	final MyTrendDetailActivity activity;

	MyTrendDetailActivity$3(MyTrendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		MyTrendDetailActivity activity = this.activity;
		// Moves to the next page; the callback appends the result, since it clears only when page
		// is 1.
		activity.page++;
		this.activity.loadComments();
	}
}
