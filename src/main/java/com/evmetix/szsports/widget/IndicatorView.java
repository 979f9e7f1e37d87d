/*
 * Draws a centred row of equal dots for a pager, with the current page's dot in the selected
 * colour. setCount fixes the number of dots and the gap, which changes the measured width and so
 * requests a new layout; setColors and setIndex only redraw. The dot size is always 6dp, converted
 * with the screen density at each measure and draw.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 广告图的圆点指示器：一排圆点，当前页用选中颜色。
 */
public class IndicatorView extends View {

	private int count;
	private int spacing;
	/**
	 * A value outside 0 to count-1 leaves every dot in the normal colour.
	 */
	private int index;
	private int selectedColor = Color.WHITE;
	private int normalColor = Color.GRAY;
	private Paint paint;

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * @param count   圆点个数
	 * @param spacing 圆点间距(px)
	 */
	public void setCount(int count, int spacing) {
		this.count = count;
		this.spacing = spacing;
		// The width depends on count and spacing, so a new measure is needed, not only a redraw.
		requestLayout();
		invalidate();
	}

	/**
	 * Same as setCount, as is initIndicators.
	 */
	public void setIndicatorCount(int count, int spacing) {
		setCount(count, spacing);
	}

	public void initIndicators(int count, int spacing) {
		setCount(count, spacing);
	}

	/**
	 * @param selectedColor 当前页圆点颜色
	 * @param normalColor   其它圆点颜色
	 */
	public void setColors(int selectedColor, int normalColor) {
		this.selectedColor = selectedColor;
		this.normalColor = normalColor;
		invalidate();
	}

	public void setIndicatorColors(int selectedColor, int normalColor) {
		setColors(selectedColor, normalColor);
	}

	public void setIndex(int index) {
		this.index = index;
		invalidate();
	}

	/**
	 * 圆点直径 6dp
	 */
	private int dotSize() {
		// E.g. density 2.0 gives 12px; the cast drops any fraction.
		return (int) (6 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int dot = dotSize();
		// E.g. 3 dots of 12px with 8px spacing need 3*12 + 2*8 = 52px plus padding; max(0, ...)
		// keeps zero dots from giving a negative gap.
		int width = count * dot + Math.max(0, count - 1) * spacing + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(dot + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count <= 0) {
			return;
		}
		int dot = dotSize();
		float radius = dot / 2f;
		// 整排圆点水平居中
		int total = count * dot + (count - 1) * spacing;
		// drawCircle takes the centre, so x starts one radius into the centred row; e.g. width 100
		// and total 52 give 24 + 6 = 30.
		float x = (getWidth() - total) / 2f + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == index ? selectedColor : normalColor);
			canvas.drawCircle(x, y, radius, paint);
			x += dot + spacing;
		}
	}
}
