package com.evmetix.szsports.activity.games;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps clicked links inside this WebView.
 */
class CompetitionNewsWebviewActivity$3 extends WebViewClient{
    final CompetitionNewsWebviewActivity activity;

	CompetitionNewsWebviewActivity$3(CompetitionNewsWebviewActivity activity){
		this.activity=activity;

	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true marks the URL as handled by the loadUrl above.
		return true;
	}

}
