/*
 * Binds news entries to item_news rows showing title, summary, a formatted publish time and a
 * picture. getView reuses a recycled row when the ListView passes one and fills it from the entry
 * at that position. Count and items come straight from the caller's list, which is held by
 * reference, so changes to it show after the adapter is notified.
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
import com.evmetix.szsports.entities.Resp6002804;
import com.evmetix.szsports.util.CommonUtils;

import java.util.List;

/**
 * 赛事资讯列表：图片、标题、摘要、发布时间
 */
public class NewsAdapter extends BaseAdapter {

	private Context context;
	private List<Resp6002804> newsList;

	public NewsAdapter(Context context, List<Resp6002804> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the list's layout params
			// without adding it twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
		}
		// An empty publish time shows blank text; otherwise the time is shown without seconds via
		// formatDateTimeNoSeconds.
		Resp6002804 news = newsList.get(position);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.item_news_icon);
		((TextView) convertView.findViewById(R.id.item_news_title)).setText(news.getNews_title());
		((TextView) convertView.findViewById(R.id.item_news_msg)).setText(news.getNews_msg());
		((TextView) convertView.findViewById(R.id.item_news_date)).setText(
				TextUtils.isEmpty(news.getAdd_datetime()) ? "" : CommonUtils.formatDateTimeNoSeconds(news.getAdd_datetime()));
		// Both branches set the icon, so a recycled row never keeps the previous entry's picture.
		// Type 1 treats photo_key as a server key.
		if (TextUtils.isEmpty(news.getPhoto_key())) {
			iconView.setImageResource(R.drawable.default_background);
		} else {
			CommonUtils.displayImageWithPlaceholder(news.getPhoto_key(), iconView, 1);
		}
		return convertView;
	}
}
