/*
 * Clips the background and the image alike to a rounded rectangle by overriding draw rather than
 * onDraw.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：四个角的半径（左上、右上、右下、左下）默认都是4dp，背景和图片一起裁成圆角
 */
public class RoundedRectImageView extends ImageView {

	/**
	 * Eight values, an x and y radius for each of the four corners, all 4dp; e.g. 8px at density
	 * 2.
	 */
	private float[] radii = new float[8];
	private Path clipPath = new Path();
	private RectF bounds = new RectF();

	public RoundedRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float radius = 4 * getResources().getDisplayMetrics().density;
		for (int i = 0; i < radii.length; i++) {
			radii[i] = radius;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The path is rebuilt on each draw from the current size, so a resize needs no extra
		// handling.
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		canvas.restore();
	}
}
