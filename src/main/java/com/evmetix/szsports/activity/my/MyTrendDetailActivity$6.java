package com.evmetix.szsports.activity.my;

import android.view.View;

import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ResultHandler;

/**
 * Result of sendComment. Every branch dismisses the progress shown there.
 */
class MyTrendDetailActivity$6 implements ResultHandler {
	final MyTrendDetailActivity activity;

	MyTrendDetailActivity$6(MyTrendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		activity.mask.setVisibility(View.GONE);
		ProgressDialogUtil.showToast(activity, "评论成功");
		activity.commentEdit.setText("");
		ProgressDialogUtil.dismissProgress();
		// Reloads comments with the current page value, so the list is cleared only when page is
		// 1.
		activity.loadComments();
		// The counter becomes stored comment_num + 1, or 1 when absent or zero. trend is not
		// updated, so repeated comments keep showing the same number.
		if (activity.trend.getComment_num() != null
				&& !activity.trend.getComment_num().equals("")
				&& Integer.parseInt(activity.trend.getComment_num()) > 0) {
			activity.commentText.setText((Integer.parseInt(activity.trend
					.getComment_num()) + 1)
					+ "");
		} else {
			activity.commentText.setText("1");
		}
	}

	@Override
	public void onFailure(String data) {
		LogUtils.logDebug(activity.logTag, (Object) data);
		ProgressDialogUtil.showToast(activity, data);
		ProgressDialogUtil.dismissProgress();
	}

	@Override
	public void onError(String data) {
		LogUtils.logDebug(activity.logTag, (Object) data);
		ProgressDialogUtil.dismissProgress();
	}
}
