/*
 * Bridges a pick in the ViewSingle list to its SingleSelectListener, using parallel arrays in
 * which items[i] is the shown label and values[i] its value, and writes the pick back into the
 * owner's showText and selectedPos.
 */
package com.evmetix.szsports.widget;

import android.view.View;

import com.evmetix.szsports.adapter.OnItemPickListener;

class ArrayItemClickHandler implements OnItemPickListener {

	final ViewSingle owner;
	
	private final String[] items;
	private final String[] values;
	
	ArrayItemClickHandler(ViewSingle owner, String[] items, String[] values) {
		this.owner = owner;
		this.items = items;
		this.values = values;
	}
	
	@Override
	public void onPicked(View v, int position) {
        // With no listener set, the pick is dropped and the owner's state stays unchanged.
        if (owner.selectListener != null) {
            owner.showText = items[position];
            owner.selectedPos = position;
            owner.selectListener.onItemSelected(values[position],
            		items[position], owner.selectedPos, 0);
        }
	}
	
}
