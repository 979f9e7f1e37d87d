/*
 * Click handler that passes the stored order id and activity to CommonUtils.cancelOrder, then
 * dismisses the dialog it was built with, whichever view was clicked.
 */
package com.evmetix.szsports.util;

import android.app.Activity;
import android.view.View;

import com.evmetix.szsports.widget.CommonDialog;

class CancelOrderClickListener implements View.OnClickListener
{
	private final String orderId;
	private final Activity activity;
	private final CommonDialog dialog;
	
	CancelOrderClickListener(String orderId, Activity activity, CommonDialog dialog) {
		this.orderId=orderId;
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		CommonUtils.cancelOrder(orderId, activity);
		dialog.dismiss();
	}
}
