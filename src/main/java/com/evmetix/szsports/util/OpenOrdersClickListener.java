/*
 * Click handler that starts MyOrderActivity from the stored activity and then dismisses the
 * dialog, ignoring which view was clicked.
 */
package com.evmetix.szsports.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmetix.szsports.activity.my.MyOrderActivity;
import com.evmetix.szsports.widget.CommonDialog;

class OpenOrdersClickListener implements View.OnClickListener
{
	private final Activity activity;
	private final CommonDialog dialog;
	
	OpenOrdersClickListener(Activity activity, CommonDialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		// The explicit Intent uses the stored activity both as its Context and to start the
		// screen.
		Intent intent = new Intent(activity, MyOrderActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
