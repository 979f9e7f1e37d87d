/*
 * On a favorite-query success broadcast, asks the stadium detail screen to check its favorite
 * state again; any other action is ignored.
 */
package com.evmetix.szsports.activity.changguan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StadiumFavReceiver extends BroadcastReceiver {
    final StadiumDetailActivity activity;

    StadiumFavReceiver(StadiumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("query_fav_success".equals(intent.getAction())) {
            activity.checkFavorite();
        }
    }
}
