/*
 * Pager adapter that serves the guide activity's pageViews list directly. Each page's key object
 * is the view itself: it is added to the container when instantiated and removed when destroyed,
 * so the list needs one distinct view per position.
 */
package com.evmetix.szsports;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter
{
    final GuideActivity activity;


    GuidePagerAdapter(GuideActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(activity.pageViews.get(position));
    }


    @Override
    public int getItemPosition(Object object)
    {
        return super.getItemPosition(object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(activity.pageViews.get(position), 0);
        return activity.pageViews.get(position);
    }


    @Override
    public int getCount()
    {
        return activity.pageViews.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // This works only because instantiateItem returns the page view itself as the key object.
        return view == object;
    }
}
