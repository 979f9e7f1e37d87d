/*
 * Base for focusable popups that show a given content view and hand subclasses the activity and a
 * click listener. Constructing one sets the host window's alpha to 0.5, so the whole activity
 * turns translucent while the popup exists.
 */
package com.evmetix.szsports.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

	protected Activity activity;
	protected View contentView;
	protected View.OnClickListener clickListener;
	protected BasePopupWindow(Activity activity, View.OnClickListener clickListener, View contentView) {
		super(activity);
        this.activity = activity;
        this.contentView = contentView;
        this.clickListener = clickListener;
        setContentView(this.contentView);
        // A background is set so that outside touches and the back key can dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable(this.activity.getResources()));
        setOutsideTouchable(true);
        setFocusable(true);
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        params.alpha=0.5f;
        this.activity.getWindow().setAttributes(params);
	}
	
}
