/*
 * Listens for a login broadcast and, when it arrives, marks the booking screen's member as loaded
 * and reloads its goods discounts, member info and discount list.
 */
package com.evmetix.szsports.activity.changguan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StadiumBookLoginReceiver extends BroadcastReceiver {
    final StadiumBookActivity activity;

    StadiumBookLoginReceiver(StadiumBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("LOGIN_SUCCESSFUL".equals(intent.getAction())) {
            activity.memberLoaded = true;
            activity.loadGoodsDiscounts();
            activity.loadMemberInfo();
            activity.loadDiscountList();
        }
    }
}
