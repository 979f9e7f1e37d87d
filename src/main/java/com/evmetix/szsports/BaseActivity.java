/*
 * Gives every screen the shared title-bar helpers, status-bar padding, an empty-field check that
 * shows a tip, and a plain page opener. A subclass must call setContentView with a layout that
 * holds the title-bar views before using the title helpers, because each helper looks its view up
 * by id and calls it directly.
 */
package com.evmetix.szsports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.StatusBarUtil;
import com.evmetix.szsports.util.UiUtils;

/**
 * 页面基类：公共标题栏（layout/base_title_bar：返回 btn_bak、标题 title、右侧图标 base_icon_right、右侧按钮 btn_right_top）
 */
public class BaseActivity extends Activity {

	/**
	 * Casts the found view to whatever type the caller assigns it to, so a wrong target type fails
	 * with ClassCastException at the call site, not here.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	/**
	 * 设置标题栏文字
	 */
	protected void setTitleText(String title) {
		TextView titleView = findView(R.id.title);
		titleView.setText(title);
	}

	protected void showHeaderText(String title) {
		setTitleText(title);
	}

	protected void showLeftIcon() {
		findViewById(R.id.btn_bak).setVisibility(View.VISIBLE);
	}

	protected void showRightIcon() {
		findViewById(R.id.base_icon_right).setVisibility(View.VISIBLE);
	}

	/**
	 * 标题栏返回
	 */
	public void BtnBakOnClick(View view) {
		// The public method with a single View parameter has the signature a layout onClick
		// attribute needs; closing the activity returns to the previous screen.
		finish();
	}

	/**
	 * 沉浸式状态栏：标题栏视图留出状态栏高度，固定高度的标题栏加高到 状态栏 + heightDp
	 */
	protected void showLoadingView(int viewId, int heightDp) {
		View view = findViewById(viewId);
		// A positive height is a fixed pixel height; wrap_content and match_parent are negative
		// constants, so those views take the else branch and only gain status-bar padding.
		if (view.getLayoutParams().height > 0) {
			StatusBarUtil.setTitleBarPadding(this, view, heightDp);
		} else {
			// 高度随内容或充满父视图的容器只留出状态栏高度
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// The top padding is replaced rather than added to, so any top padding set in the
			// layout is overwritten by the status-bar height.
			view.setPadding(view.getPaddingLeft(), UiUtils.getStatusBarHeight(this), view.getPaddingRight(),
					view.getPaddingBottom());
		}
	}

	/**
	 * 输入框不为空返回true，为空时提示
	 */
	protected boolean checkNotEmpty(EditText editText, String tip) {
		// Trimming first means input made only of spaces counts as empty.
		if (TextUtils.isEmpty(editText.getText().toString().trim())) {
			ProgressDialogUtil.showTip(this, tip);
			return false;
		}
		return true;
	}

	protected void openPage(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}
}
