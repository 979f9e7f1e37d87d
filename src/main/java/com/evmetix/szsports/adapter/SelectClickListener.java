/*
 * Toggles one GivingAdapter row's check box, keeping this listener's picks to a single item in the
 * adapter's selectedItems. It then passes that list to the adapter's listener.
 */
package com.evmetix.szsports.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.evmetix.szsports.entities.Resp7201502;

class SelectClickListener implements View.OnClickListener {

    private final CheckBox checkBox;
    private final Resp7201502 resp;

    final GivingAdapter outer;

    SelectClickListener(GivingAdapter adapter, CheckBox checkBox,
                        Resp7201502 resp) {
        outer = adapter;

        this.checkBox = checkBox;
        this.resp = resp;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            outer.selectedItems.remove(resp);
        } else {
            // Checking a new box first clears the earlier pick and unchecks its box, so only one
            // item stays selected.
            if (outer.selectedItems.size() > 0) {
                outer.selectedItems.clear();
                outer.checkedBox.setChecked(false);
            }
            outer.selectedItems.add(resp);
            checkBox.setChecked(true);
            outer.checkedBox = checkBox;
        }

        // Runs after both branches, so the listener also hears about a deselection, with an empty
        // list.
        outer.listener.onSelectionChanged(outer.selectedItems);

    }

}
