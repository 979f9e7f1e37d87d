package com.evmetix.szsports.activity.games;

/**
 * Ends the header refresh animation after the fixed delay.
 */
class CompetitionListActivity$3$1 implements Runnable {
	 final CompetitionListActivity$3 owner;

     CompetitionListActivity$3$1(CompetitionListActivity$3 owner){
    	    this.owner=owner;

    }
	@Override
	public void run() {
		owner.activity.refreshView.onRefreshComplete();
	}

}
