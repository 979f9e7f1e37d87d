/*
 * Click listener tied to an ActivityListAdapter whose onClick does nothing.
 */
package com.evmetix.szsports.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final ActivityListAdapter adapter;

	EmptyClickListener(ActivityListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
