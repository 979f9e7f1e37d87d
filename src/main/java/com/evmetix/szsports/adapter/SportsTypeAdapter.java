/*
 * Feeds a grid of sports categories, each cell 90dp tall with an icon and a label. Icons come from
 * iconIds by the type's numeric id. When the list holds exactly five types, the fifth is
 * duplicated so a sixth cell can show "全部" with the last icon. Cells are reused through a
 * SportsTypeHolder kept in the cell's tag.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.CitySportsSortAll;
import com.evmetix.szsports.entities.CitySportsSortAll.SportsType;
import com.evmetix.szsports.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动类别Adapter
 */
public class SportsTypeAdapter extends BaseAdapter {

	Context context;
	int itemHeight;
	/**
	 * Replaced by the constructor's list, which the constructor may also modify.
	 */
	List<SportsType> types = new ArrayList<CitySportsSortAll.SportsType>();
	private GridView gridView;
	private LinearLayout container;
	//@formatter:off
	public static int iconIds[] = {
		R.drawable.ic_sports_type_1,
		R.drawable.ic_sports_type_2,
		R.drawable.ic_sports_type_3,
		R.drawable.ic_sports_type_4,
		R.drawable.ic_sports_type_5,
		R.drawable.ic_sports_type_6,
		R.drawable.ic_sports_type_7,
		R.drawable.ic_sports_type_8,
		R.drawable.ic_sports_type_9,
		R.drawable.ic_sports_type_10,
		R.drawable.ic_sports_type_11,
		R.drawable.ic_sports_type_12,
		R.drawable.ic_sports_type_13,
		R.drawable.ic_sports_type_14,
		R.drawable.ic_sports_type_15,
		R.drawable.ic_sports_type_16,
		R.drawable.ic_sports_type_16,
		R.drawable.ic_sports_type_16,
	}; 
	//@formatter:on

	public SportsTypeAdapter(Context context, List<SportsType> types,
			GridView gridView, LinearLayout container) {
		this.context = context;
		// Converted once so every cell shares the same height in pixels.
		this.itemHeight = UiUtils.dpToPx(context, 90);
		this.types = types;
		this.container = container;
		this.gridView = gridView;
		// Changes the caller's list: a five-item list gains a copy of its fifth item, giving six
		// cells, and getView relabels the last one.
		if (types.size() == 5) {
			types.add(types.get(4));
		}
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SportsTypeHolder holder = null;

		SportsType type = types.get(position);
		String sportsTypeId = type.getId();
		String label = type.getName();

		if (convertView == null) {
			holder = new SportsTypeHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_simple_item_3, null);
			// Inflating with no parent drops the layout root's own size, so the cell height is set
			// here from itemHeight.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight)); // 动态修改gridview_simple_item高度
			holder.icon = (ImageView) convertView
					.findViewById(R.id.gridviewImage);
			holder.label = (TextView) convertView
					.findViewById(R.id.gridviewPrice);
			convertView.setTag(holder);
		} else {
			holder = (SportsTypeHolder) convertView.getTag();
		}
		// 共6项时，最后一项显示为“全部”
		if (types.size() == 6 && position == 5) {
			holder.label.setText("全部"); // 运动类型：全部
			holder.icon.setImageResource(R.drawable.ic_sports_type_16);
		} else {
			holder.label.setText(label);
			// The id must parse as an integer from 1 to iconIds.length (18): id 3 selects
			// iconIds[2], which is ic_sports_type_3, and a non-numeric id throws.
			int sportsTypeIndex = Integer.parseInt(sportsTypeId);
			holder.icon.setImageDrawable(context.getResources().getDrawable(
					iconIds[sportsTypeIndex - 1]));
		}

		return convertView;
	}

}
