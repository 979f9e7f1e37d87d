/*
 * Click handler that only dismisses the CommonDialog given to its constructor, ignoring which view
 * was clicked.
 */
package com.evmetix.szsports.util;

import android.view.View;

import com.evmetix.szsports.widget.CommonDialog;

class DismissClickListener implements View.OnClickListener
{
	private final CommonDialog dialog;
	
	DismissClickListener(CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
	
}
