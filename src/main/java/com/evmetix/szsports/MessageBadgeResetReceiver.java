/*
 * Any broadcast that reaches this receiver hides the main activity's message badge and resets its
 * text to 0; the intent's action and extras are not read, and unreadCount is left unchanged.
 */
package com.evmetix.szsports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MessageBadgeResetReceiver extends BroadcastReceiver
{
    final MainActivity activity;


    MessageBadgeResetReceiver(MainActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.badgeView.setVisibility(View.GONE);
        activity.badgeView.setText("0");
    }
}
