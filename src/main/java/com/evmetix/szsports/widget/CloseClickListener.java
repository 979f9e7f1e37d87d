/*
 * Click listener that dismisses the RewardDialog it was created for; that dialog uses it for its
 * close icon.
 */
package com.evmetix.szsports.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final RewardDialog owner;
	
	CloseClickListener(RewardDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
