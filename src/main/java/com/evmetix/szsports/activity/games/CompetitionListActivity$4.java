package com.evmetix.szsports.activity.games;

import com.evmetix.szsports.widget.OnFooterRefreshListener;
import com.evmetix.szsports.widget.PullToRefreshView;

/**
 * Pull-up loads the next page and appends it.
 */
class CompetitionListActivity$4 implements OnFooterRefreshListener{
	final CompetitionListActivity activity;



	CompetitionListActivity$4(CompetitionListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Incremented before loadData, since the request reads pageNo.
		activity.pageNo++;
		activity.loadData();

	}
}
