package com.evmetix.szsports.activity.games;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmetix.szsports.entities.Resp8001003;

/**
 * Opens the detail screen for the tapped game.
 */
class CompetitionListActivity$1 implements AdapterView.OnItemClickListener {
	final CompetitionListActivity activity;


	CompetitionListActivity$1(CompetitionListActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			      int position, long id) {
	    // Position indexes the adapter, which is backed by the same items list.
	    Resp8001003 game = (Resp8001003)activity.adapter.getItem(position);
	    Intent intent = new Intent(activity, CompetitionJoinGamesDetialActivity.class);
	    intent.putExtra("game", game);
	    activity.startActivity(intent);
	}

}
