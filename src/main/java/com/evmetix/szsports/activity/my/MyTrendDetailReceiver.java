/*
 * Reloads the bound MyTrendDetailActivity's detail data on every broadcast it receives. The
 * activity is held from construction, and the intent's contents are ignored.
 */
package com.evmetix.szsports.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播时重新加载动态详情
 */
class MyTrendDetailReceiver extends BroadcastReceiver {
    final MyTrendDetailActivity activity;

    MyTrendDetailReceiver(MyTrendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadTrend();
    }
}
