/*
 * Grid of sport-type check boxes built from the 运动类型 category of the application's sports map,
 * skipping key "0" and sorted by ival. The caller's selectedNames and selectedIds lists are held
 * by reference and changed in place on every tap. The caller therefore reads the selection from
 * its own lists, with no callback. The two lists are kept parallel: an id and its name are added
 * and removed at the same index.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.entities.Resp6001204;
import com.evmetix.szsports.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 运动类型多选网格：每个运动一格，选中/取消时直接修改传入的两个列表（选中的名称、选中的编号）
 */
public class OptionCheckBoxAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> selectedNames;
	private ArrayList<String> selectedIds;
	private boolean showIcons;
	/**
	 * Filled once in the constructor; later changes to the application's sports map are not
	 * reflected here.
	 */
	private List<Resp6001204> sports = new ArrayList<Resp6001204>();

	public OptionCheckBoxAdapter(Context context, ArrayList<String> selectedNames, ArrayList<String> selectedIds) {
		this(context, selectedNames, selectedIds, false);
	}

	/**
	 * @param showIcons 每格在文字上方显示运动图标
	 */
	public OptionCheckBoxAdapter(Context context, ArrayList<String> selectedNames, ArrayList<String> selectedIds,
			boolean showIcons) {
		this.context = context;
		this.selectedNames = selectedNames;
		this.selectedIds = selectedIds;
		this.showIcons = showIcons;
		// 运动类型字典，去掉"0"（不限），按编号排序
		Map<String, Resp6001204> sportsMap = QSportsApplication.getInstance().getSportsMap().get("运动类型");
		// When the map has no 运动类型 entry, the grid stays empty.
		if (sportsMap != null) {
			for (String key : sportsMap.keySet()) {
				if (!"0".equals(key)) {
					sports.add(sportsMap.get(key));
				}
			}
			Collections.sort(sports, new Comparator<Resp6001204>() {
				@Override
				public int compare(Resp6001204 o1, Resp6001204 o2) {
					// Sorts by ascending ival.
					return o1.getIval() - o2.getIval();
				}
			});
		}
	}

	@Override
	public int getCount() {
		return sports.size();
	}

	@Override
	public Object getItem(int position) {
		return sports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.option_check_item, parent, false);
		}
		// The item layout's root must be a CheckBox, since the view is cast directly.
		CheckBox cell = (CheckBox) convertView;
		final Resp6001204 sport = sports.get(position);
		// Selection is tracked by ival as a string, the same form as the map keys.
		final String id = String.valueOf(sport.getIval());
		cell.setText(sport.getItem());
		// Icons index iconIds by ival - 1, so only ivals from 1 to iconIds.length get an icon.
		if (showIcons && sport.getIval() >= 1 && sport.getIval() <= SportsTypeAdapter.iconIds.length) {
			cell.setCompoundDrawablesWithIntrinsicBounds(0, SportsTypeAdapter.iconIds[sport.getIval() - 1], 0, 0);
		}
		// The old listener of a recycled cell is removed before the checked state is restored from
		// selectedIds.
		cell.setOnClickListener(null);
		cell.setChecked(selectedIds.contains(id));
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = selectedIds.indexOf(id);
				// A CheckBox toggles itself before onClick runs, so isChecked already holds the
				// new state.
				if (((CheckBox) v).isChecked()) {
					// Prevents the same id from being added twice.
					if (index < 0) {
						selectedIds.add(id);
						selectedNames.add(sport.getItem());
					}
				} else if (index >= 0) {
					selectedIds.remove(index);
					// The name is removed at the id's index, which relies on both lists having
					// been built in the same order. The size check prevents an exception when the
					// names list is shorter.
					if (index < selectedNames.size()) {
						selectedNames.remove(index);
					}
				}
			}
		});
		return convertView;
	}
}
