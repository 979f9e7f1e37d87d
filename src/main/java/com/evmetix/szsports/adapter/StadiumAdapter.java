/*
 * Binds StadiumEntity records to list rows showing a name, address, star rating, distance, sports
 * category label and photo. The category label is resolved through the application's "运动类型" map,
 * keyed by category id, which the constructor reads once. Rows are reused through a StadiumHolder
 * in the row tag. Photos load asynchronously through CommonUtils with rounded-corner options that
 * are built once.
 */
package com.evmetix.szsports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp6001204;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.DisplayOptionsFactory;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.RoundedBitmapDisplayer2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class StadiumAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Maps a category id string to its entry; it may be null, in which case getView falls back to
	 * the generic "其它" label.
	 */
	private Map<String, Resp6001204> categoryMap;
	private List<StadiumEntity> stadiums = new ArrayList<StadiumEntity>();
	private boolean enabled = true;
	private DisplayImageOptions imageOptions;

	public StadiumAdapter(Context context, List<StadiumEntity> stadiums) {
		this.context = context;
		this.stadiums = stadiums;

		QSportsApplication appState = QSportsApplication.getInstance();
		categoryMap = appState.getSportsMap().get("运动类型");

		// RGB_565 uses two bytes per pixel instead of four, which keeps thumbnails small in
		// memory; corners are rounded by 2dp.
		imageOptions = DisplayOptionsFactory.createBuilder(R.drawable.ic_shop)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer2(UiUtils.dpToPx(QSportsApplication.getInstance(), 2))).build();
	}

	@Override
	public int getCount() {
		return stadiums.size();
	}

	@Override
	public Object getItem(int position) {
		return stadiums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StadiumHolder holder = null;

		StadiumEntity stadium = stadiums.get(position);
		if (convertView == null) {
			holder = new StadiumHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_stadium_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.category = (TextView) convertView
					.findViewById(R.id.category);
			holder.badge = (ImageView) convertView.findViewById(R.id.badge);

			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.rating);
			convertView.setTag(holder);
		} else {
			holder = (StadiumHolder) convertView.getTag();
		}

		holder.name.setText(stadium.getShop_name());
		holder.address.setText(stadium.getShop_address());

		// 评分星级
		holder.ratingBar.setRating(TextUtils.isEmpty(stadium.getShop_score()) ? 0 : Float.parseFloat(stadium.getShop_score()));
		// 标志物
		holder.badge.setVisibility(View.GONE);
		// 距离
		double distance = 0;
		// An empty score above shows zero stars, and any other score must be numeric. Distance
		// arrives as whole metres in text form, and empty text counts as 0.
		if (!TextUtils.isEmpty(stadium.getDistance())) {
			distance = Integer.parseInt(stadium.getDistance());
		}

		// Below 1000 the double is printed as is, so 850 shows as "850.0m". From 1000 up it is
		// converted to kilometres, so 1500 becomes 1.5 before UiUtils.formatOneDecimal and "km"
		// are applied.
		if (distance < 1000) {
			holder.distance.setText(distance + "m");
		} else if (distance >= 1000) {
			holder.distance.setText(UiUtils
					.formatOneDecimal(distance / 1000) + "km");
		}

		// 运动类别
		String cateids = stadium.getCateids();
		if (!TextUtils.isEmpty(cateids)) {
			holder.category.setVisibility(View.VISIBLE);
			// Several ids joined by '/', such as "2/5", show the combined label "综合". A single id
			// is looked up in categoryMap and falls back to "其它" when no entry exists, while ids
			// of 0 or less hide the label.
			if (cateids.length() > 1 && cateids.contains("/")) {
				holder.category.setText("综合");
			} else {
				// A single id must be numeric; parseInt throws otherwise.
				int cateid = Integer.parseInt(cateids);
				if (cateid > 0) {
					String category = "其它";
					//判断映射表
					if(categoryMap != null && categoryMap.get(String.valueOf(cateid)) != null
							&& categoryMap.get(String.valueOf(cateid)).getItem() != null){
						category = categoryMap.get(String.valueOf(cateid)).getItem();
					}
					holder.category.setText(category);
				} else {
					holder.category.setVisibility(View.GONE);
				}
			}
		}

		// The default shop image is set first, so a recycled row never shows the previous
		// stadium's photo while loading or when photokey is null.
		holder.photo.setImageResource(R.drawable.ic_shop);
		if (stadium.getPhotokey() != null) {
			// 异步下载图片
			CommonUtils.displayImageWithOptions(stadium.getPhotokey(), holder.photo,
					1, imageOptions);
		}

		return convertView;
	}
}
