/*
 * Keeps the banner indicator dots in step with the pager. On each page selection the selected dot
 * gets drawable d1 and every other dot gets d0. Scroll callbacks are ignored.
 */
package com.evmetix.szsports.activity.changguan;

import android.support.v4.view.ViewPager;

import com.evmetix.szsports.R;

class StadiumPageChangeListener implements ViewPager.OnPageChangeListener {

    final StadiumDetailActivity activity;

    StadiumPageChangeListener(StadiumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // index must be a valid dot position; with three dots and index 1, dot 1 gets d1 and dots
        // 0 and 2 get d0.
        for (int i = 0; i < activity.indicatorViews.length; i++) {
            activity.indicatorViews[index].setBackgroundResource(R.drawable.d1);
            if (index != i) {
                activity.indicatorViews[i].setBackgroundResource(R.drawable.d0);
            }
        }
    }
}
