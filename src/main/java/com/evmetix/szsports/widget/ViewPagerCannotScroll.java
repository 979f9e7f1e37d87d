/*
 * ViewPager whose swipe paging can be switched off; it is off by default, and setNoScroll(false)
 * turns it back on. Page changes through setCurrentItem still work either way.
 */
package com.evmetix.szsports.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager不能左右滚动
 *
 */
public class ViewPagerCannotScroll extends ViewPager{
	//是否禁止滚动
	private boolean noScroll = true;
	public ViewPagerCannotScroll(Context context) {
		super(context);

	}

	public ViewPagerCannotScroll(Context context, AttributeSet attrs)	{
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll)	{
		this.noScroll = noScroll;
	}
	@Override
	public void scrollTo(int x, int y)	{
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)	{
			// Returning false from both touch methods leaves gestures to child views, and the
			// pager never starts a drag.
			return noScroll?false:super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return noScroll?false:super.onInterceptTouchEvent(event);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll)	{
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item)	{
		// The one-argument form always jumps without animation.
		super.setCurrentItem(item, false);
	}
    
    
	}
