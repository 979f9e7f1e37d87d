package com.evmetix.szsports.activity.games;

import android.view.View;

import network.UrlConfig;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evmetix.szsports.R;
import com.evmetix.szsports.util.ShareHelper;

/**
 * Shares the page title and URL with the app title and logo.
 */
class CompetitionNewsWebviewActivity$5 implements View.OnClickListener{
	final CompetitionNewsWebviewActivity activity;

	CompetitionNewsWebviewActivity$5(CompetitionNewsWebviewActivity activity){
        this.activity=activity;

}

 @Override
 public void onClick(View v) {
	OnekeyShare share = ShareHelper.buildShare(activity, activity.title, activity.getResources().getString(R.string.title)
			, activity.url, UrlConfig.logoUrl);
	// The callback must be set before show so the share result is reported.
	share.setCallback(new CompetitionNewsWebviewActivity$5$1(this));
	share.show(activity);
}



	}
