package com.evmetix.szsports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import report.DeviceReporter;

import com.evmetix.szsports.push.JPushManager;
import com.evmetix.szsports.util.SportsApi;
import com.umeng.analytics.MobclickAgent;

class UserInitReceiver extends BroadcastReceiver
{
    final MainActivity activity;


    UserInitReceiver(MainActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The user is read again here, since this broadcast follows user setup; with no user set,
        // getCurrentUser hands back an empty User.
        activity.user = QSportsApplication.getCurrentUser();

        DeviceReporter reporter = new DeviceReporter(context, activity.user);
        reporter.init();
        reporter.report();
        reporter.upload();
        // Device report steps run in the order init, report, upload, register.
        reporter.register(context, "0", "01", "0");

        //更新umeng用户账号信息
        MobclickAgent.c(activity.user.getCust_id());

        //将clientid、regid与当前会员账户绑定
        SportsApi.registerPush(
                context,
                activity.application.getCurrentCity().getCityCode(),
                JPushManager.getInstance().getRegistrationId()
        );
    }

}
