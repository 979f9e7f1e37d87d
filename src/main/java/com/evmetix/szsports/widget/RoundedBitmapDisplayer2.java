/*
 * Universal Image Loader displayer that hands each loaded bitmap to an ImageView as a
 * RoundedBitmapDrawable with the given corner radius and margin. Before creating the drawable,
 * display stores the view's scale type in a static field that the drawable's field initializer
 * reads. These two steps therefore have to stay in this order and on one thread. computeScale
 * supplies the per-axis ratios the drawable uses for crop scaling.
 */
package com.evmetix.szsports.widget;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 自定义圆角图片显示器
 */
public class RoundedBitmapDisplayer2 implements BitmapDisplayer {
	protected final int cornerRadius;
	/**
	 * Pixels inset from each edge of the bitmap and the view; the one-argument constructor uses 0.
	 */
	protected final int margin;

	public RoundedBitmapDisplayer2(int cornerRadius) {
		this(cornerRadius, 0);
	}

	public RoundedBitmapDisplayer2(int cornerRadius, int margin) {
		this.cornerRadius = cornerRadius;
		this.margin = margin;
	}

	/**
	 * Static and shared by all instances: display() sets it, and the RoundedBitmapDrawable it then
	 * makes keeps it.
	 */
	protected static ViewScaleType scaleType;

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Only ImageViewAware wrappers are accepted; anything else throws before the static scale
		// type is touched.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}
		scaleType = imageAware.getScaleType();
		imageAware.setImageDrawable(new RoundedBitmapDrawable(bitmap, cornerRadius, margin));
	}
	
	/**
	 * Ratio of destination size to source size on each axis, e.g. a 100x50 source into a 200x200
	 * destination gives scaleX 2 and scaleY 4. A zero-size source yields an infinite or NaN factor
	 * from float division.
	 */
	static ScaleFactors computeScale(RectF src, RectF dest) {
		ScaleFactors s = new ScaleFactors();

		s.scaleX = dest.width() / src.width();
		s.scaleY =dest.height() / src.height();

		return s;
	}
}
