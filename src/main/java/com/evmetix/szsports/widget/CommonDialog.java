/*
 * Builds an AlertDialog from its own layout with a title, a message area and two text buttons, set
 * through chainable setters that each return this. The view is inflated in the constructor but
 * installed only in showOn, after show(), where the dialog is also sized to two thirds of the
 * screen width.
 */
package com.evmetix.szsports.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.util.UiUtils;

/**
 * 通用对话框
 */
public class CommonDialog extends AlertDialog {

	private TextView titleText;
	private TextView positiveButton;
	private TextView negativeButton;
	private TextView messageText;
	private View buttonBar;
	private View messageContainer;
	private View contentView;

	/**
	 * 创建对话框
	 * 
	 * @param context
	 *            Context
	 * @param theme
	 *            主题
	 */
	public CommonDialog(Context context, int theme) {
		super(context, theme);
		initView(context, true, null, theme);
	}

	private void initView(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener, int theme) {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_common_dialog, null);
		titleText = (TextView) contentView.findViewById(R.id.title);
		positiveButton = (TextView) contentView
				.findViewById(R.id.positiveButton);
		negativeButton = (TextView) contentView
				.findViewById(R.id.negativeButton);
		buttonBar = contentView.findViewById(R.id.buttonBar);
		messageText = (TextView) contentView.findViewById(R.id.message);
		messageContainer = contentView.findViewById(R.id.messageContainer);
		// Gives the inflated view a white background with rounded corners, using a radius argument
		// of 10.
		UiUtils.createRoundedDrawableWithRadius(contentView, context,
				R.color.white, 10);
	}

	/**
	 * 显示对话框
	 * 
	 * @param context
	 *            Context
	 */
	public CommonDialog showOn(Context context) {

		CommonDialog instance = this;
		// The context is cast to Activity, so it must be one; when it is null or finishing the
		// dialog is not shown and null is returned, so callers must check the result before
		// chaining.
		if (context != null && !((Activity) context).isFinishing()) {
			// show() must come first: AlertDialog installs its own layout when it is created, and
			// setting the content afterwards replaces that with this view.
			show();
			setContentView(contentView);
			Window window = getWindow();
			int screenWidth = UiUtils.getScreenWidth(context);
			WindowManager.LayoutParams attrs = window.getAttributes();
			attrs.dimAmount = 0.5f;
			// For example, a 1080 pixel wide screen gives a 720 pixel wide dialog.
			attrs.width = screenWidth * 2 / 3;
			window.setGravity(Gravity.CENTER_HORIZONTAL);
			window.setAttributes(attrs);
		} else {
			instance = null;
		}

		return instance;
	}

	/**
	 * 设置对话框Title
	 * 
	 * @param text
	 *            {@link String}
	 */
	public CommonDialog setTitleText(String text) {
		titleText.setText(text);

		return this;
	}

	public CommonDialog setTitleCentered(String text) {
		titleText.setText(text);
		titleText.setGravity(Gravity.CENTER);

		return this;
	}

	/**
	 * 设置对话框内容
	 * 
	 * @param text
	 *            {@link String}
	 */
	public CommonDialog setMessageText(String text) {
		// A null or empty text leaves the message area's visibility unchanged.
		if (!TextUtils.isEmpty(text)) {
			messageContainer.setVisibility(View.VISIBLE);
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(text);
		}

		return this;
	}

	/**
	 * Only the negative button and the button bar are hidden; hiding the bar also hides whatever
	 * the layout puts inside it.
	 */
	public CommonDialog hideButtons() {
		negativeButton.setVisibility(View.GONE);
		buttonBar.setVisibility(View.GONE);
		return this;
	}

	/**
	 * 设置右侧按钮
	 * 
	 * @param text
	 *            按钮文字
	 * @param listener
	 *            OnClickListener
	 */
	public CommonDialog setPositiveButton(String text,
			View.OnClickListener listener) {
		// An empty text keeps the layout's label, but the listener is always set, so passing null
		// removes an earlier one.
		if (!TextUtils.isEmpty(text)) {
			positiveButton.setText(text);
		}
		positiveButton.setOnClickListener(listener);

		return this;
	}

	/**
	 * 设置左侧按钮
	 * 
	 * @param text
	 *            按钮文字
	 * @param listener
	 *            OnClickListener
	 */
	public CommonDialog setNegativeButton(String text,
			View.OnClickListener listener) {
		// Same rule as the positive button: the text is optional, the listener is always replaced.
		if (!TextUtils.isEmpty(text)) {
			negativeButton.setText(text);
		}
		negativeButton.setOnClickListener(listener);

		return this;
	}

}
