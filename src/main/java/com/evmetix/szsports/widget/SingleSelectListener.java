/*
 * Callback receiving the picked item's value, label, position and page number.
 */
package com.evmetix.szsports.widget;

public interface SingleSelectListener {
	public void onItemSelected(String value, String text, int position, int page);
}
