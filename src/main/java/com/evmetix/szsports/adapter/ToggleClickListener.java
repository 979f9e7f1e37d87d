/*
 * Flips the checked flag at one position in GivingAdapter's checkedStates, then asks the adapter
 * to redraw its rows so the display shows the new flag.
 */
package com.evmetix.szsports.adapter;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    private final int position;

    final GivingAdapter outer;

    ToggleClickListener(GivingAdapter adapter, int position) {
        outer = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean checked = outer.checkedStates.get(position);
        outer.checkedStates.set(
                position,
                !checked);
        outer.notifyDataSetChanged();
    }

}
