/*
 * Shows a horizontal row of toggle buttons built from titles, each tied by position to a panel
 * view. Tapping a button closes any open panel and shows that button's panel in a popup below the
 * bar; tapping the same button again closes it. buttons, panels and titles are parallel lists
 * filled by setItems. openIndex records the open tab, with -1 meaning none. Every close path,
 * including any dismissal of the popup, unchecks all buttons and resets openIndex.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.evmetix.szsports.R;

import java.util.ArrayList;

/**
 * 筛选栏：一排切换按钮，点按钮在栏下方弹出对应的面板，再点一次或点其它按钮收起。
 */
public class ExpandTabView extends LinearLayout {

	/**
	 * Entries at the same index in buttons and panels belong to one tab. panels holds null where
	 * no view was supplied.
	 */
	private ArrayList<ToggleButton> buttons = new ArrayList<ToggleButton>();
	private ArrayList<View> panels = new ArrayList<View>();
	/**
	 * A copy of the titles from setItems, used by reset to restore button text after setTitle has
	 * changed it.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	/**
	 * A new popup is created each time a panel opens; this is null until the first one.
	 */
	private PopupWindow popup;
	/**
	 * toggle compares against this value to choose between closing the open tab and switching to
	 * another.
	 */
	private int openIndex = -1;
	private OnIndexSelectedListener buttonClickListener;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 按标题和面板建立按钮，两个列表一一对应
	 */
	public void setItems(ArrayList<String> tabTitles, ArrayList<View> tabViews) {
		// Closes any open popup first, because it may hold a panel from the old list.
		closeTabs();
		removeAllViews();
		buttons.clear();
		panels.clear();
		// The titles are copied, so later changes to the caller's list do not affect reset.
		titles = new ArrayList<String>(tabTitles);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < tabTitles.size(); i++) {
			final int index = i;
			ToggleButton button = (ToggleButton) inflater.inflate(R.layout.expand_tab_button, this, false);
			button.setTextOn(tabTitles.get(i));
			button.setTextOff(tabTitles.get(i));
			// Setting the checked state makes ToggleButton display the off text that was just set.
			button.setChecked(false);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(index);
				}
			});
			addView(button);
			buttons.add(button);
			// When there is no view for this index, null is stored. A title list longer than the
			// view list still gets buttons, and tapping one of those only closes the open panel.
			panels.add(i < tabViews.size() ? tabViews.get(i) : null);
		}
	}

	public void setTabs(ArrayList<String> tabTitles, ArrayList<View> tabViews) {
		setItems(tabTitles, tabViews);
	}

	public void setTabViews(ArrayList<String> tabTitles, ArrayList<View> tabViews) {
		setItems(tabTitles, tabViews);
	}

	/**
	 * 设置第index个按钮的文字
	 */
	public void setTitle(String title, int index) {
		// An index outside the button list is ignored without any effect.
		if (index >= 0 && index < buttons.size()) {
			ToggleButton button = buttons.get(index);
			button.setTextOn(title);
			button.setTextOff(title);
			// setTextOn and setTextOff alone leave the displayed text unchanged, so setText
			// updates it at once.
			button.setText(title);
		}
	}

	public void setTabTitle(String title, int index) {
		setTitle(title, index);
	}

	public void setOnButtonClickListener(OnIndexSelectedListener listener) {
		this.buttonClickListener = listener;
	}

	/**
	 * 收起正在显示的面板
	 */
	public void collapse() {
		if (popup != null && popup.isShowing()) {
			// dismiss also runs the dismiss listener, which repeats the resets below; running them
			// twice does no harm.
			popup.dismiss();
		}
		for (ToggleButton button : buttons) {
			button.setChecked(false);
		}
		openIndex = -1;
	}

	public void closePopup() {
		collapse();
	}

	public void closeTabs() {
		collapse();
	}

	/**
	 * 收起面板并恢复各按钮的初始标题
	 */
	public void reset() {
		collapse();
		for (int i = 0; i < titles.size(); i++) {
			setTitle(titles.get(i), i);
		}
	}

	private void toggle(int index) {
		// For example, with openIndex 2, tapping index 2 just collapses, while tapping index 1
		// closes panel 2 and opens panel 1.
		if (openIndex == index) {
			collapse();
			return;
		}
		collapse();
		View panel = panels.get(index);
		if (panel == null) {
			// For a null panel the button stays unchecked and the listener is not called.
			return;
		}
		openIndex = index;
		buttons.get(index).setChecked(true);
		if (buttonClickListener != null) {
			// The listener runs before the popup is shown, so it can refresh the panel's contents
			// first.
			buttonClickListener.onIndexSelected(index);
		}
		// 面板包在一层FrameLayout里，保留它自己的高度
		if (panel.getParent() instanceof ViewGroup) {
			((ViewGroup) panel.getParent()).removeView(panel);
		}
		// A view can have only one parent, so the panel is taken out of any earlier container
		// before it is wrapped again.
		FrameLayout container = new FrameLayout(getContext());
		container.addView(panel);
		popup = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is given a background drawable; on older Android versions a popup without one
		// does not close on outside touches.
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// This runs on every dismissal, including those not started by collapse, so the
				// buttons and openIndex stay in step with the popup.
				for (ToggleButton button : buttons) {
					button.setChecked(false);
				}
				openIndex = -1;
			}
		});
		// The popup is anchored to the whole bar, so it opens directly below the row of buttons.
		popup.showAsDropDown(this);
	}
}
