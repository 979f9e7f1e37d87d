/*
 * Scroller whose scrolls take the configured duration, 2000 ms unless setDuration changes it.
 */
package com.evmetix.szsports.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Scroller;

/**
 * 自定义的滚动器,主要是用来定义滚动的时间
 * 
 */
@SuppressLint("NewApi")
public class DurationScroller extends Scroller{
	private int duration = 2000;

	public DurationScroller(Context context) {
		super(context);
	}
	public void setDuration(int duration){
		this.duration = duration;
	}
	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration is ignored; both overloads use the field, so a request for 300 ms
		// still runs for 2000 ms by default.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

    
	}
