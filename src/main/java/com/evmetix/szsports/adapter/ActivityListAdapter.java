/*
 * Renders an activity's fee groups from the list given at construction. The list is kept by
 * reference, so notifyDataSetChanged reflects changes made outside. Once setSpreadInfo has been
 * called, the add button gets AddPersonClickListener with type "1" for an open group or "0" for a
 * full one; before that it gets EmptyClickListener.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.entities.Resp8001103;

import java.util.List;

/**
 * 活动的报名分组列表：分组名、费用、说明、年龄限制、已报名/名额，还有名额时可点“报名”添加报名人
 */
public class ActivityListAdapter extends BaseAdapter {

	Context context;
	Resp8001003 spreadInfo;
	private List<Resp8001103> feeTypes;

	public ActivityListAdapter(Context context, List<Resp8001103> feeTypes) {
		this.context = context;
		this.feeTypes = feeTypes;
	}

	/**
	 * 所属活动，报名时一并传给添加报名人页面
	 */
	public void setSpreadInfo(Resp8001003 spreadInfo) {
		this.spreadInfo = spreadInfo;
	}

	@Override
	public int getCount() {
		return feeTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return feeTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every text and the click listener are set again below to avoid
		// showing a previous row's data.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fee_group, parent, false);
		}
		Resp8001103 feeInfo = feeTypes.get(position);
		((TextView) convertView.findViewById(R.id.fee_group_name)).setText(feeInfo.getItems_name());
		((TextView) convertView.findViewById(R.id.fee_group_fee)).setText("￥" + feeInfo.getFee());
		((TextView) convertView.findViewById(R.id.fee_group_desc)).setText(feeInfo.getFee_desc());
		TextView ageView = (TextView) convertView.findViewById(R.id.fee_group_age);
		// The no-limit text needs both bounds empty; otherwise both are printed, so 8 and 12 give
		// "年龄8-12岁".
		if (TextUtils.isEmpty(feeInfo.getAge_min()) && TextUtils.isEmpty(feeInfo.getAge_max())) {
			ageView.setText("年龄不限");
		} else {
			ageView.setText("年龄" + feeInfo.getAge_min() + "-" + feeInfo.getAge_max() + "岁");
		}
		// A missing join count is shown as 0 and also used as 0 in the full check.
		String joined = TextUtils.isEmpty(feeInfo.getJoin_persons()) ? "0" : feeInfo.getJoin_persons();
		((TextView) convertView.findViewById(R.id.fee_group_count)).setText(
				"已报名" + joined + "/" + feeInfo.getMax_joinperson() + "人");

		// 名额未满时类型为"1"，点按钮添加报名人；已满只显示“已满”
		boolean full = false;
		// "20" joined with a limit of "20" counts as full; a non-numeric value leaves full false,
		// so the group stays open.
		try {
			full = Integer.parseInt(joined) >= Integer.parseInt(feeInfo.getMax_joinperson());
		} catch (NumberFormatException e) {
		}
		TextView addButton = (TextView) convertView.findViewById(R.id.fee_group_add);
		addButton.setText(full ? "已满" : "报名");
		// Rows drawn before setSpreadInfo keep EmptyClickListener until they are drawn again, for
		// example after notifyDataSetChanged.
		if (spreadInfo != null) {
			addButton.setOnClickListener(new AddPersonClickListener(this, full ? "0" : "1", feeInfo));
		} else {
			addButton.setOnClickListener(new EmptyClickListener(this));
		}
		return convertView;
	}
}
