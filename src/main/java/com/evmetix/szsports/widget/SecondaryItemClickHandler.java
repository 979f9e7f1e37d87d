/*
 * Handles picks in the right list of ViewGroups: it stores the picked text as showText, even with
 * no listener set, then reports that text with the current left position and the right position to
 * the OnPageEventListener.
 */
package com.evmetix.szsports.widget;

import android.view.View;

import com.evmetix.szsports.adapter.OnItemPickListener;

class SecondaryItemClickHandler implements OnItemPickListener {

	final ViewGroups owner;
	
	SecondaryItemClickHandler(ViewGroups owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPicked(View v, int position) {
        owner.showText = owner.rightItems.get(position);
        if (owner.selectListener != null) {
            owner.selectListener.onPageEvent(owner.showText,
                    owner.selectedLeftPos, position);
        }
	}
	
}
