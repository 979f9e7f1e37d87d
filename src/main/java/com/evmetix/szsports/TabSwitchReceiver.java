/*
 * Moves the main activity's pager to the page given by the int extra "id" (0 to 3) and sets the
 * selected state of the three tab views to match. A missing extra defaults to page 0; any other
 * value leaves the pager and tabs as they are.
 */
package com.evmetix.szsports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmetix.szsports.util.LogUtils;

class TabSwitchReceiver extends BroadcastReceiver
{
    final MainActivity activity;


    TabSwitchReceiver(MainActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogUtils.logDebug("MainActivity", "收到广播了");
        int id = intent.getIntExtra("id", 0);
        switch (id)
        {
            case 0:
                activity.viewPager.setCurrentItem(0);
                activity.venueTab.setSelected(true);
                activity.gameTab.setSelected(false);
                activity.myTab.setSelected(false);
                break;
            case 1:
                activity.viewPager.setCurrentItem(1);
                activity.venueTab.setSelected(false);
                activity.gameTab.setSelected(true);
                activity.myTab.setSelected(false);
                break;
            // Page 2 has no tab view of its own, so all three tabs are deselected.
            case 2:
                activity.viewPager.setCurrentItem(2);
                activity.venueTab.setSelected(false);
                activity.gameTab.setSelected(false);
                activity.myTab.setSelected(false);
                break;
            case 3: // 我
                activity.viewPager.setCurrentItem(3);
                activity.venueTab.setSelected(false);
                activity.gameTab.setSelected(false);
                activity.myTab.setSelected(true);
                break;
            // Unknown ids are ignored rather than clamped to a valid page.
            default:
                break;
        }
    }
}
