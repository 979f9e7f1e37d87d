/*
 * Refreshes a CopyOfCompetitionFragment whenever any broadcast arrives. Both page numbers go back
 * to 1 before the game list, news list and adverts are reloaded.
 */
package com.evmetix.szsports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CopyOfCompetitionReceiver extends BroadcastReceiver {

	final CopyOfCompetitionFragment owner;
	
	CopyOfCompetitionReceiver(CopyOfCompetitionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		owner.gamePageNo = 1;
		owner.newsPageNo = 1;
		owner.loadGameList();
		owner.loadNewsList();
		owner.loadAdverts();
	}
}
