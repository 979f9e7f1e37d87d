/*
 * Updates the main activity's message badge from the stored user's unread count. A non-null count
 * other than "0" is shown and parsed into unreadCount; anything else hides the badge.
 */
package com.evmetix.szsports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class UnreadMessageReceiver extends BroadcastReceiver
{
    final MainActivity activity;


    UnreadMessageReceiver(MainActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (activity.user != null && activity.user.getMessage_noread_count() != null
                && !"0".equals(activity.user.getMessage_noread_count()))
        {
            // Badge可见
            activity.badgeView.setVisibility(View.VISIBLE);
            activity.badgeView.setText(activity.user.getMessage_noread_count());
            // A count that is not an integer string makes parseInt throw NumberFormatException
            // after the badge text has already been set.
            activity.unreadCount = Integer.parseInt(activity.user.getMessage_noread_count());
        }
        else
        {
            activity.badgeView.setVisibility(View.GONE);
        }
    }
}
