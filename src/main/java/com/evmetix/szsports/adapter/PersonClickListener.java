/*
 * Forwards a call-button tap to the owning PersonAdapter's ItemClickCallback with the row position
 * fixed at bind time, and does nothing when no callback is set.
 */
package com.evmetix.szsports.adapter;

import android.view.View;

class PersonClickListener implements View.OnClickListener {
	final PersonAdapter adapter;
	private final int position;

	PersonClickListener(PersonAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(position);

		}
	}
}
