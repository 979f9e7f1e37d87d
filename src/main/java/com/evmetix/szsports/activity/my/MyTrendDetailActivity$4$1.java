package com.evmetix.szsports.activity.my;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.evmetix.szsports.R;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.ResultHandler;
import com.evmetix.szsports.util.UiUtils;

/**
 * Like-request result; updates the local counter and icon without reloading the trend.
 */
class MyTrendDetailActivity$4$1 implements ResultHandler {
	final MyTrendDetailActivity$4 owner;

	MyTrendDetailActivity$4$1(MyTrendDetailActivity$4 owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String data) {
		Drawable agreeDrawable = owner.activity.getResources()
				.getDrawable(R.drawable.agree_delegate_btn_active);
		agreeDrawable.setBounds(0, 0, agreeDrawable.getMinimumWidth(),
				agreeDrawable.getMinimumHeight());
		owner.activity.agreeText.setCompoundDrawables(agreeDrawable,
				null, null, null);
		owner.activity.agreeText
				.setCompoundDrawablePadding(UiUtils.dpToPx(
						owner.activity, 6.0F));
		// The shown count is the stored agree_num plus 1, not the server's value. trend itself is
		// not updated, so each later success shows the same value again.
		if (owner.activity.trend.getAgree_num() != null
				&& !owner.activity.trend.getAgree_num().equals("")) {
			owner.activity.agreeText.setText((Integer
					.parseInt(owner.activity.trend
							.getAgree_num()) + 1)
					+ "");
		} else {
			owner.activity.agreeText.setText("1");
		}
		ProgressDialogUtil.showToast(owner.activity, "点赞成功");
		// Broadcasts UPDATE_SPORTS_TREND, an action this activity's receiver also listens for.
		owner.activity.sendBroadcast(new Intent(
				"UPDATE_SPORTS_TREND"));
	}

	@Override
	public void onFailure(String errorMsg) {
		ProgressDialogUtil.showToast(owner.activity,
				"点赞失败" + errorMsg);
	}

	@Override
	public void onError(String exceptionMessage) {
		ProgressDialogUtil.showToast(owner.activity,
				"点赞失败" + exceptionMessage);
	}
}
