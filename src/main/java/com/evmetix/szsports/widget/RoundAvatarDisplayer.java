/*
 * Universal Image Loader displayer that passes the radius straight to RoundedBitmapDisplayer and
 * adds nothing else.
 */
package com.evmetix.szsports.widget;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 头像显示器：按给定半径(px)把图片显示成圆角；半径不小于头像边长一半时即为圆形
 */
public class RoundAvatarDisplayer extends RoundedBitmapDisplayer {

	public RoundAvatarDisplayer(int radius) {
		super(radius);
	}
}
