/*
 * Click listener that dismisses the InviteDialog it was created for.
 */
package com.evmetix.szsports.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final InviteDialog owner;
	
	DismissClickListener(InviteDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
