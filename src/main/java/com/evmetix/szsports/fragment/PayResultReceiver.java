/*
 * Moves CompetitionFragment's banner indicator to each newly selected page index and ignores
 * scroll events. bannerIndicator must be set before the pager starts calling back.
 */
package com.evmetix.szsports.fragment;

import android.support.v4.view.ViewPager;

/**
 * 赛事页广告翻页时移动圆点指示器
 */
class PayResultReceiver implements ViewPager.OnPageChangeListener {

	final CompetitionFragment fragment;

	PayResultReceiver(CompetitionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		fragment.bannerIndicator.setIndex(index);
	}
}
