/*
 * Handles picks in the left list of ViewGroups by swapping the right list's contents for the group
 * stored under that position and remembering it as selectedLeftPos.
 */
package com.evmetix.szsports.widget;

import android.view.View;

import com.evmetix.szsports.adapter.OnItemPickListener;

class PrimaryItemClickHandler implements OnItemPickListener {

	final ViewGroups owner;
	
	PrimaryItemClickHandler(ViewGroups owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPicked(View v, int position) {
        // Positions at or beyond the group count are ignored, leaving the right list and the
        // selection unchanged.
        if (position < owner.rightItemsByLeft.size()) {
            owner.rightItems.clear();
            owner.rightItems.addAll(owner.rightItemsByLeft.get(position));
            owner.rightAdapter.notifyDataSetChanged();
            owner.selectedLeftPos = position;
        }
	}
	
}
