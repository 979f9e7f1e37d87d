/*
 * Reports the picked item's view and its position to the listener.
 */
package com.evmetix.szsports.adapter;

import android.view.View;

public interface OnItemPickListener {
	public void onPicked(View view, int position);
}
