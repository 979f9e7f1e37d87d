package com.evmetix.szsports.activity.games;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main thread, where WebView calls must be made.
 */
class CompetitionNewsWebviewActivity$1 extends Handler{
    final CompetitionNewsWebviewActivity activity;



	CompetitionNewsWebviewActivity$1(CompetitionNewsWebviewActivity activity){
		this.activity=activity;

	}

 @Override
 public void handleMessage(Message msg) {

			// arg1 400 is set by the fetch when the body is empty; the original url is loaded
			// instead.
			if (msg.arg1 == 400) {
				//新闻不存在，默认加载新闻原url
				activity.webView.loadUrl(activity.url);
			} else {
				//加载新闻html文本
				StringBuffer html = (StringBuffer) msg.obj;
				activity.webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
			}
		}
	}
