package com.evmetix.szsports.activity.games;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evmetix.szsports.util.ProgressDialogUtil;

/**
 * Mirrors page progress on the bar.
 */
class CompetitionNewsWebviewActivity$4 extends WebChromeClient{
final CompetitionNewsWebviewActivity activity;

	CompetitionNewsWebviewActivity$4(CompetitionNewsWebviewActivity activity){
		this.activity=activity;

	}


	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar is hidden and the loading dialog dismissed; this also ends the dialog
		// from onCreate.
		if (newProgress == 100) {
			activity.progressBar.setProgress(newProgress);
			activity.progressBar.setVisibility(View.GONE);
			ProgressDialogUtil.dismissProgress();
		} else {
			activity.progressBar.setProgress(newProgress);
		}
	}

}
