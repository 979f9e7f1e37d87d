/*
 * Feeds the main view pager from the activity's fragments list, one fragment per position. getItem
 * indexes that list directly, so every position below getCount must exist in it.
 */
package com.evmetix.szsports;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter
{

    final MainActivity activity;


    public MainPagerAdapter(MainActivity activity, FragmentManager fm)
    {
        super(fm);
        this.activity = activity;
    }


    @Override
    public Fragment getItem(int position)
    {
        return activity.fragments.get(position);
    }


    @Override
    public int getCount()
    {
        return activity.fragments.size();
    }
}
