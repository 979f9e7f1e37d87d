/*
 * Arranges text labels left to right and wraps to a new row when the next label would pass the
 * available width. setLabels replaces all children with styled TextViews whose clicks hand their
 * text to the listener. onMeasure and onLayout walk the children with the same wrapping rule, so
 * the measured size matches the placement. Spacing changes request a new layout, while padding
 * changes only reach labels created by a later setLabels.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetix.szsports.R;

import java.util.List;

/**
 * 文字标签流式布局：每个标签一个TextView，一行放不下时换行；点击标签把文字交给监听器。
 */
public class LabelTextView extends ViewGroup {

	private int horizontalSpacing;
	private int verticalSpacing;
	/**
	 * Padding in pixels used until setItemPadding is called.
	 */
	private int itemPaddingH = 10;
	private int itemPaddingV = 10;
	/**
	 * Read at click time, so a listener set after setLabels still receives clicks; when null,
	 * clicks are ignored.
	 */
	private OnTextSubmitListener itemClickListener;

	public LabelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 标签之间的水平、垂直间距(px)
	 */
	public void setItemSpacing(int horizontal, int vertical) {
		this.horizontalSpacing = horizontal;
		this.verticalSpacing = vertical;
		requestLayout();
	}

	/**
	 * 标签文字的水平、垂直内边距(px)，对之后加入的标签生效
	 */
	public void setItemPadding(int horizontal, int vertical) {
		this.itemPaddingH = horizontal;
		this.itemPaddingV = vertical;
	}

	public void setOnItemClickListener(OnTextSubmitListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * 用给定文字重建全部标签
	 */
	public void setLabels(List<String> labels) {
		removeAllViews();
		// Each click handler captures its own label, so the listener gets the text of the tapped
		// item.
		for (final String label : labels) {
			TextView item = new TextView(getContext());
			item.setText(label);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			item.setTextColor(0xFF666666);
			item.setSingleLine(true);
			item.setBackgroundResource(R.drawable.label_item_bg);
			item.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onTextSubmitted(label);
					}
				}
			});
			addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit every label stays in one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// A child may be at most the row width; a longer label is clamped to it.
			child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int w = child.getMeasuredWidth();
			// x > 0 keeps the first label of a row on that row even if it fills it alone. E.g. row
			// width 200, 80px labels, spacing 10: the first two end at 80 and 170, and the third
			// would span 180 to 260, so it wraps.
			if (x > 0 && x + w > maxWidth) {
				height += rowHeight + verticalSpacing;
				x = 0;
				rowHeight = 0;
			}
			x += w;
			// Taken before the spacing is added, so a row's trailing gap does not count toward the
			// width.
			usedWidth = Math.max(usedWidth, x);
			x += horizontalSpacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// The last row is added here, since the loop adds a row's height only when it wraps.
		height += rowHeight;
		setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The width comes from the actual bounds; the break rule below must stay the same as in
		// onMeasure.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			if (x > 0 && x + w > maxWidth) {
				y += rowHeight + verticalSpacing;
				x = 0;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
			x += w + horizontalSpacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
