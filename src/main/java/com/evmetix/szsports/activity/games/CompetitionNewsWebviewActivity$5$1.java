package com.evmetix.szsports.activity.games;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestHelper;

import java.util.HashMap;

/**
 * Reports the share result to the user.
 */
class CompetitionNewsWebviewActivity$5$1 implements PlatformActionListener {
	final CompetitionNewsWebviewActivity$5 owner;

	CompetitionNewsWebviewActivity$5$1(CompetitionNewsWebviewActivity$5 owner) {
		this.owner=owner;
	}


	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		ProgressDialogUtil.showToast(owner.activity, "分享失败");
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		ProgressDialogUtil.showToast(owner.activity, "分享成功");
		// Only when a shareType came in is the share reported to the server, with newsId, "1" and
		// the type as a string.
		if (owner.activity.shareType != -1) {
			RequestHelper.operateFavourite(owner.activity,
					owner.activity.newsId, "1", owner.activity.shareType + "", null);
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ProgressDialogUtil.showToast(owner.activity, "分享已取消");
	}

}
