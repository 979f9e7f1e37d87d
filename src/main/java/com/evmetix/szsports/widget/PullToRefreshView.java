/*
 * Lets the user drag the content past its top to show a header, or past its bottom to show a
 * footer, by scrolling this whole view rather than moving children. startPull enters a pull state
 * only when the matching listener is set and the first scrollable child can scroll no further that
 * way. onTouchEvent then scrolls by half the finger distance, and release either pins the header
 * or footer and calls the listener, or resets. While refreshing, no new pull starts until a
 * complete method calls reset.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmetix.szsports.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的容器，包住一个可滚动的子控件（ListView、ScrollView等）。
 * 头部在内容上方、尾部在内容下方，拖动时整体滚动露出它们；松手时超过头部/尾部高度即进入刷新状态并通知监听器，
 * 直到调用 onHeaderRefreshComplete / onFooterRefreshComplete 才收回。
 */
public class PullToRefreshView extends LinearLayout {

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL_DOWN = 1;
	private static final int STATE_PULL_UP = 2;
	private static final int STATE_HEADER_REFRESHING = 3;
	private static final int STATE_FOOTER_REFRESHING = 4;

	private View headerView;
	private ProgressBar headerProgress;
	private TextView headerText;
	private TextView headerUpdatedText;
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;

	/**
	 * Holds one of the STATE_ constants; only reset returns it to idle.
	 */
	private int state = STATE_IDLE;
	/**
	 * Finger position at ACTION_DOWN; every move is measured from it.
	 */
	private float downY;
	/**
	 * The system's minimum drag distance, so taps and small jitters stay with the content.
	 */
	private int touchSlop;

	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with this view for layout params but not attached, so each can be added at a
		// chosen position.
		headerView = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		footerView = inflater.inflate(R.layout.pull_to_refresh_footer, this, false);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		// Added in the constructor, before the XML children are inflated, so it becomes the first
		// child.
		addView(headerView, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 尾部放在XML中的内容之后
		addView(footerView);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerRefreshListener = listener;
	}

	/**
	 * 头部刷新结束，收回头部并记下更新时间
	 */
	public void onHeaderRefreshComplete() {
		if (state == STATE_HEADER_REFRESHING) {
			// Stamped only when a header refresh actually ran, not for a footer load or an idle
			// reset; the format is month-day hour:minute.
			headerUpdatedText.setText("最近更新：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		}
		reset();
	}

	/**
	 * 尾部加载结束，收回尾部
	 */
	public void onFooterRefreshComplete() {
		reset();
	}

	public void finishHeaderRefresh() {
		onHeaderRefreshComplete();
	}

	public void finishFooterRefresh() {
		onFooterRefreshComplete();
	}

	/**
	 * Resets both ends; the second reset repeats the first.
	 */
	public void onRefreshComplete() {
		onHeaderRefreshComplete();
		onFooterRefreshComplete();
	}

	private void reset() {
		state = STATE_IDLE;
		headerProgress.setVisibility(View.GONE);
		headerText.setText("下拉可以刷新");
		footerProgress.setVisibility(View.GONE);
		footerText.setText("上拉加载更多");
		// Scrolling back to 0 hides the header and footer, which lie outside the content area.
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int contentHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			if (child == headerView || child == footerView) {
				// The header and footer take the full inner width and their natural height.
				child.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			} else {
				// 内容按自身布局参数占满本控件，头尾不占空间
				measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				// Only the content and its margins count toward this view's height; the header and
				// footer lie outside it.
				contentHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			}
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE || child == headerView || child == footerView) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			top += lp.topMargin;
			child.layout(left + lp.leftMargin, top, left + lp.leftMargin + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
			top += child.getMeasuredHeight() + lp.bottomMargin;
		}
		// Placed from minus its height up to 0, above the top edge, so it shows only when scrolled
		// to a negative Y.
		headerView.layout(left, -headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), 0);
		// The footer goes below the content or the view's bottom edge, whichever is lower; e.g.
		// 500px of content in an 800px view puts it at 800.
		int bottom = Math.max(top, b - t - getPaddingBottom());
		footerView.layout(left, bottom, left + footerView.getMeasuredWidth(), bottom + footerView.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded here too, because once a move is intercepted the down event never reaches
			// onTouchEvent.
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture away from the child.
			return startPull(ev.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Claims the gesture when no child did, so later moves arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getY() - downY;
			if (state == STATE_IDLE) {
				// Covers gestures that reach here without being intercepted, such as those over
				// content that consumes no touches.
				startPull(deltaY);
			}
			if (state == STATE_PULL_DOWN) {
				// Half the finger distance is scrolled, clamped at 0; e.g. a 240px drag scrolls
				// 120px and, with a 100px header, shows the release text.
				int distance = (int) Math.max(0, deltaY / 2);
				scrollTo(0, -distance);
				headerText.setText(distance >= headerView.getHeight() ? "松开即可刷新" : "下拉可以刷新");
			} else if (state == STATE_PULL_UP) {
				int distance = (int) Math.max(0, -deltaY / 2);
				scrollTo(0, distance);
				footerText.setText(distance >= footerView.getHeight() ? "松开即可加载" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture is treated like lifting the finger.
			release();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 内容已滚到顶部（或底部）且有相应监听器时开始拖动
	 */
	private boolean startPull(float deltaY) {
		// A state other than idle covers an active pull and both refreshing states.
		if (state != STATE_IDLE || Math.abs(deltaY) < touchSlop) {
			return false;
		}
		View target = findScrollTarget(this);
		// canScrollVertically(-1) false means the content is at its top; with no scrollable
		// content a pull is always allowed.
		if (deltaY > 0 && headerRefreshListener != null && (target == null || !target.canScrollVertically(-1))) {
			state = STATE_PULL_DOWN;
			return true;
		}
		if (deltaY < 0 && footerRefreshListener != null && (target == null || !target.canScrollVertically(1))) {
			state = STATE_PULL_UP;
			return true;
		}
		return false;
	}

	private void release() {
		// getScrollY is negative when pulled down, so its negation is the visible header height.
		if (state == STATE_PULL_DOWN && -getScrollY() >= headerView.getHeight()) {
			state = STATE_HEADER_REFRESHING;
			// Pins the scroll to exactly the header height, so the header stays fully shown during
			// the refresh.
			scrollTo(0, -headerView.getHeight());
			headerProgress.setVisibility(View.VISIBLE);
			headerText.setText("正在刷新...");
			headerRefreshListener.onHeaderRefresh(this);
		} else if (state == STATE_PULL_UP && getScrollY() >= footerView.getHeight()) {
			state = STATE_FOOTER_REFRESHING;
			scrollTo(0, footerView.getHeight());
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("正在加载...");
			footerRefreshListener.onFooterRefresh(this);
		} else if (state == STATE_PULL_DOWN || state == STATE_PULL_UP) {
			reset();
		}
	}

	/**
	 * 第一个可滚动的内容控件（列表或ScrollView）；没有时返回null，内容不滚动，随时可拉
	 */
	private View findScrollTarget(View view) {
		// The search starts at this LinearLayout itself, so it always descends into the children.
		if (view instanceof AbsListView || view instanceof ScrollView) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// Header, footer and hidden children are skipped; the first match in child order
				// wins.
				if (child == headerView || child == footerView || child.getVisibility() != View.VISIBLE) {
					continue;
				}
				View target = findScrollTarget(child);
				if (target != null) {
					return target;
				}
			}
		}
		return null;
	}
}
