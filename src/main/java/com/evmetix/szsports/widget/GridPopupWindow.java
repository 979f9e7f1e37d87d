/*
 * Popup that shows a grid of check box options built from two string lists, plus a confirm text
 * whose clicks go to the listener given to the base class. Call setupView after construction to
 * attach the adapter and size the popup to its content.
 */
package com.evmetix.szsports.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.OptionCheckBoxAdapter;

import java.util.ArrayList;

public class GridPopupWindow extends BasePopupWindow {

	private ArrayList<String> firstItems = new ArrayList<String>();
	private ArrayList<String> secondItems = new ArrayList<String>();
	private TextView confirmView;
	private Activity hostActivity;

	public GridPopupWindow(Activity activity, View.OnClickListener listener,
			View contentView, ArrayList<String> firstItems,
			ArrayList<String> secondItems) {
		super(activity, listener, contentView);
		this.hostActivity = activity;
		// The constructor's lists replace the empty ones made by the field initializers, and the
		// getters return these same list objects.
		this.firstItems = firstItems;
		this.secondItems = secondItems;
	}

	public void setupView(String text, int visibility) {

		GridView gridView = (GridView) contentView.findViewById(R.id.grid_view);
		gridView.setAdapter(new OptionCheckBoxAdapter(hostActivity, this.firstItems, this.secondItems));
		confirmView = (TextView) contentView.findViewById(R.id.text_confirm);
		confirmView.setOnClickListener(clickListener);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public ArrayList<String> getFirstItems() {
		return firstItems;
	}

	public ArrayList<String> getSecondItems() {
		return secondItems;
	}
	
}
