/*
 * Refreshes a CompetitionFragment on any broadcast, whatever its action. It resets both page
 * counters to 1, then reloads games of types 1 and 2, news and ads.
 */
package com.evmetix.szsports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CompetitionReceiver extends BroadcastReceiver {

	final CompetitionFragment owner;
	
	CompetitionReceiver(CompetitionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		owner.gamePage = 1;
		owner.newsPage = 1;
		owner.loadGamesByType(1);
		owner.loadGamesByType(2);
		owner.loadNews();
		owner.loadAds();
	}
}
