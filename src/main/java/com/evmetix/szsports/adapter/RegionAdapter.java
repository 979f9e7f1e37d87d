/*
 * Lists regions grouped into sections by the first character of their pinyin initial field, with a
 * letter header above the first region of each section. A section index is simply that character's
 * code. getView asks for the row's section, then for the first row in that section, and shows the
 * header only when the two rows are the same. Regions sharing an initial therefore get a single
 * header only when they sit next to each other in the list.
 */
package com.evmetix.szsports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp6002003;

import java.util.List;

/**
 * 地区列表Adapter，按拼音首字母分组
 */
public class RegionAdapter extends BaseAdapter implements SectionIndexer {
	private List<Resp6002003> regions = null;
	private Context context;

	public RegionAdapter(Context context, List<Resp6002003> regions) {
		this.context = context;
		this.regions = regions;
	}

	/**
	 * Replaces the backing list and notifies attached views so they redraw.
	 */
	public void setRegions(List<Resp6002003> regions) {
		this.regions = regions;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.regions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegionHolder holder = null;
		final Resp6002003 region = regions.get(position);
		if (convertView == null) {
			holder = new RegionHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_region_list_item, null);
			holder.regionName = (TextView) convertView
					.findViewById(R.id.regionName);
			holder.header = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		} else {
			holder = (RegionHolder) convertView.getTag();
		}

		// For a region whose initial is "B", the section is 66; the header appears only on the
		// first row whose initial starts with B.
		int section = getSectionForPosition(position);

		if (position == getPositionForSection(section)) {
			holder.header.setVisibility(View.VISIBLE);
			holder.header.setText(region.getRegion_pyf());
		} else {
			holder.header.setVisibility(View.GONE);
		}

		holder.regionName.setText(regions.get(position).getRegionname());

		return convertView;
	}

	@Override
	public Object[] getSections() {
		// Returns no section objects; only the mapping between positions and sections is
		// implemented.
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan from the top, so the first match wins and each call costs one pass; returns
		// -1 when no region has that initial.
		for (int i = 0; i < getCount(); i++) {
			String initial = null;
			if (regions != null) {
				initial = regions.get(i).getRegion_pyf();
				if (initial != null && initial.length() >= 1) {
					// The initial is upper-cased before comparing, so section 66 matches initials
					// starting with 'B' or 'b'.
					if (initial.toUpperCase().charAt(0) == sectionIndex) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Positions out of range and regions without an initial map to section 0.
		if (regions != null && position >= 0 && position < regions.size()) {
			if (regions.get(position).getRegion_pyf() != null
					&& !"".equals(regions.get(position).getRegion_pyf())) {
				// The char code of the initial's first character becomes the section number, so
				// "B" gives 66.
				return (int) regions.get(position).getRegion_pyf().charAt(0);
			}
		}
		return 0;
	}
}
