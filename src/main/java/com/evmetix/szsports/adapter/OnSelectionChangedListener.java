/*
 * Callback that GivingAdapter invokes with its current list of selected records each time a row is
 * toggled in checkbox mode.
 */
package com.evmetix.szsports.adapter;

import com.evmetix.szsports.entities.Resp7201502;

import java.util.ArrayList;

public interface OnSelectionChangedListener {

	public void onSelectionChanged(ArrayList<Resp7201502> items);
}
