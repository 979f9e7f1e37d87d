/*
 * Same as ArrayItemClickHandler but for List data: on a pick it casts the item and value at that
 * position to String, updates the owner's showText and selectedPos, and reports to its
 * SingleSelectListener.
 */
package com.evmetix.szsports.widget;

import android.view.View;

import com.evmetix.szsports.adapter.OnItemPickListener;

import java.util.List;

class ListItemClickHandler implements OnItemPickListener {

	final ViewSingle owner;
	
	private final List items;
	private final List values;
	
	ListItemClickHandler(ViewSingle owner, List items, List values) {
		this.owner = owner;
		this.items = items;
		this.values = values;
	}
	
	@Override
	public void onPicked(View v, int position) {
        // With no listener set, the pick is ignored entirely.
        if (owner.selectListener != null) {
            owner.showText = (String) items.get(position);
            owner.selectedPos = position;
            owner.selectListener.onItemSelected((String) values.get(position),
                    (String) items.get(position), owner.selectedPos, 0);
        }
	}
	
}
