/*
 * Lists activities from the list passed in. Each row shows the title, address, start time without
 * seconds, join count, and the promotion image, falling back to a default background when there is
 * no photo key.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.util.CommonUtils;

import java.util.List;

/**
 * 活动列表：推广图、标题、地点、开始时间、报名人数
 */
public class ActivitySummaryAdapter extends BaseAdapter {

	Context context;
	List<Resp8001003> activities;

	public ActivitySummaryAdapter(Context context, List<Resp8001003> activities) {
		this.context = context;
		this.activities = activities;
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every view is set on each call, so a recycled row shows no stale data.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_summary, parent, false);
		}
		Resp8001003 activity = activities.get(position);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.item_activity_icon);
		((TextView) convertView.findViewById(R.id.item_activity_title)).setText(activity.getTitle());
		((TextView) convertView.findViewById(R.id.item_activity_addr)).setText(activity.getActivity_addr());
		((TextView) convertView.findViewById(R.id.item_activity_time)).setText(
				TextUtils.isEmpty(activity.getStart_datetime()) ? "" : CommonUtils.formatDateTimeNoSeconds(activity.getStart_datetime()));
		((TextView) convertView.findViewById(R.id.item_activity_counts)).setText(
				"已报名" + (TextUtils.isEmpty(activity.getJoin_persons()) ? "0" : activity.getJoin_persons()) + "人");
		// The image is reset to the default when there is no key, so a recycled row does not keep
		// the previous picture.
		if (TextUtils.isEmpty(activity.getSpread_photokey())) {
			iconView.setImageResource(R.drawable.default_background);
		} else {
			CommonUtils.displayImageWithPlaceholder(activity.getSpread_photokey(), iconView, 1);
		}
		return convertView;
	}
}
