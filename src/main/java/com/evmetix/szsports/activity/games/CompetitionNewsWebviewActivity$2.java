package com.evmetix.szsports.activity.games;

import android.os.Message;
import android.text.TextUtils;

import network.HttpUtils;

import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;

/**
 * Fetches the news page off the main thread and splices headerHtml into it.
 */
class CompetitionNewsWebviewActivity$2 implements Runnable {
	final CompetitionNewsWebviewActivity activity;


	CompetitionNewsWebviewActivity$2(CompetitionNewsWebviewActivity activity){
		this.activity=activity;

    }

	 @Override
	 public void run() {
 String temp = "";
    try {
        temp = HttpUtils.httpGet(activity.url);
        Message msg = Message.obtain();
        // An empty body dismisses the progress dialog and flags the 400 fallback.
        if (TextUtils.isEmpty(temp)) {
            msg.arg1 = 400;
            ProgressDialogUtil.dismissProgress();
        } else {
            // The header goes in before the first "<p"; with none, it goes at the start of the page.
            int index = temp.indexOf("<p");
            StringBuffer sb = new StringBuffer(temp);
            sb.insert(index < 0 ? 0 : index, activity.headerHtml);
            msg.obj = sb;
        }
        activity.handler.post(new CompetitionNewsWebviewActivity$2$1(this, msg));
        LogUtils.logDebug("test",temp);
    } catch (Exception e) {
        e.printStackTrace();
    }

	}

}
