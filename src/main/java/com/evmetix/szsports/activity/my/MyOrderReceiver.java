/*
 * Restarts the bound MyOrderActivity's order list on every broadcast it receives: it sets the
 * activity's pageNo field back to 1, then reloads using the activity's current tradeType and
 * orderState.
 */
package com.evmetix.szsports.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播时从第一页重新加载订单
 */
class MyOrderReceiver extends BroadcastReceiver {
    final MyOrderActivity activity;

    MyOrderReceiver(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.pageNo = 1;
        activity.loadOrders(activity.pageNo, activity.tradeType, activity.orderState);
    }
}
