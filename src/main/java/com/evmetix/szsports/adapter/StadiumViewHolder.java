/*
 * Holds the views of one stadium row so getView finds them once and reuses them through the row's
 * tag.
 */
package com.evmetix.szsports.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StadiumViewHolder {

	TextView nameText;// 场馆名称
	ImageView checkIcon;// 选择场馆图标
	TextView addressText;// 场馆地址
	TextView typeLabel;// 场馆类型
	TextView distanceText;// 距离
	RelativeLayout checkLayout;// 选择场馆布局
	ImageView photo;
}
