/*
 * Shows one selected booking slot as three text views inflated from a layout into this view.
 * setInfo fills in the time range, the venue name and the price prefixed with the yuan sign.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetix.szsports.R;

/**
 * 订单确认页中的一个已选场次：时间段、场地、价格
 */
public class OrderedCgInfoView extends LinearLayout {

	private TextView timeView;
	private TextView stadiumView;
	private TextView priceView;

	public OrderedCgInfoView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.ordered_cg_info, this);
		timeView = (TextView) findViewById(R.id.ordered_cg_time);
		stadiumView = (TextView) findViewById(R.id.ordered_cg_stadium);
		priceView = (TextView) findViewById(R.id.ordered_cg_price);
	}

	/**
	 * @param timeRange   时间段，如 09:00-10:00
	 * @param stadiumName 场地名称
	 * @param price       价格
	 */
	public void setInfo(String timeRange, String stadiumName, String price) {
		timeView.setText(timeRange);
		stadiumView.setText(stadiumName);
		// E.g. a price of "50" is shown as "￥50".
		priceView.setText("￥" + price);
	}
}
