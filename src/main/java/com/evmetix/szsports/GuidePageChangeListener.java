/*
 * Shows the guide activity's start button only while the pager is on page index 2 and hides it on
 * every other page; the scroll callbacks do nothing.
 */
package com.evmetix.szsports;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener
{
    final GuideActivity activity;


    GuidePageChangeListener(GuideActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onPageScrollStateChanged(int state)
    {
        return;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        return;
    }


    @Override
    public void onPageSelected(int index)
    {
        // Index 2 is the third page, so with fewer than three pages this branch never runs.
        if (index == 2)
        {
            activity.startButton.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.startButton.setVisibility(View.GONE);
        }
    }
}
