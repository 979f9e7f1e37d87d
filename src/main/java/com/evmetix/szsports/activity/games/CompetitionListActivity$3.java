package com.evmetix.szsports.activity.games;

import android.os.Handler;

import com.evmetix.szsports.widget.OnHeaderRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

/**
 * Pull-down refresh reloads from page 1.
 */
class CompetitionListActivity$3 implements OnHeaderRefreshListener{
	final CompetitionListActivity activity;



	CompetitionListActivity$3(CompetitionListActivity activity){
		this.activity=activity;

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
	    activity.pageNo = 1;
		activity.loadData();

		// Ends the animation after 1000 ms whatever the request does; the callback also ends it.
		new Handler().postDelayed(new CompetitionListActivity$3$1(this), 1000);

	}
}
