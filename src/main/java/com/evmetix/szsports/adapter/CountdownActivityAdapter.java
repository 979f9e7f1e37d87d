/*
 * Extends the activity summary list so each row also shows one status line: time left until
 * sign-up closes, else time left until the start, else in progress, else ended. getView lets the
 * superclass build and fill the row, then parses the three server times and shows the first stage
 * that is still in the future.
 */
package com.evmetix.szsports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetix.szsports.entities.Resp8001003;
import com.evmetix.szsports.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 活动列表，另外显示距报名截止（或活动开始、结束）的剩余时间
 */
public class CountdownActivityAdapter extends ActivitySummaryAdapter {

	public CountdownActivityAdapter(Context context, List<Resp8001003> activities) {
		super(context, activities);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		Resp8001003 activity = activities.get(position);
		TextView countdownView = (TextView) view.findViewById(R.id.item_activity_countdown);
		countdownView.setVisibility(View.VISIBLE);
		long now = System.currentTimeMillis();
		long joinEnd = parseTime(activity.getJoin_endtime());
		long start = parseTime(activity.getStart_datetime());
		long end = parseTime(activity.getEnd_datetime());
		// Checks run in time order. An unparseable time becomes 0, which is never after now, so
		// that stage is skipped; if all three times fail, the row reads 已结束.
		if (joinEnd > now) {
			countdownView.setText("距报名截止" + formatLeft(joinEnd - now));
		} else if (start > now) {
			countdownView.setText("报名已截止，距开始" + formatLeft(start - now));
		} else if (end > now) {
			countdownView.setText("进行中");
		} else {
			countdownView.setText("已结束");
		}
		return view;
	}

	/**
	 * 服务器时间 yyyyMMddHHmmss，无法解析时为0
	 */
	private long parseTime(String time) {
		try {
			// A new formatter is made per call and uses the default time zone. A null time makes
			// parse throw NullPointerException, which is caught below.
			return new SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Works in whole minutes. 90,061,000 ms is 1501 minutes, which gives 1 day and 1501/60 % 24 =
	 * 1 hour, so 1天1小时. 5,400,000 ms is 90 minutes, under a day, so 1小时30分.
	 */
	private String formatLeft(long millis) {
		long minutes = millis / 60000;
		long days = minutes / (24 * 60);
		long hours = minutes / 60 % 24;
		if (days > 0) {
			return days + "天" + hours + "小时";
		}
		return hours + "小时" + (minutes % 60) + "分";
	}
}
