package com.evmetix.szsports.activity.my;

import android.content.Intent;

import network.CommonEntity;
import network.HttpCallback;

import com.evmetix.szsports.util.ProgressDialogUtil;

class MyPublishTrendActivity$4
  implements HttpCallback
{
  final MyPublishTrendActivity activity;

  MyPublishTrendActivity$4(MyPublishTrendActivity activity)
  {
    this.activity = activity;
  }

  public void onSuccess(String result)
  {
    // canSubmit is reset on every outcome so the user can post again after a failure.
    this.activity.canSubmit = true;
    ProgressDialogUtil.dismissProgress();
    // The broadcast is sent before finish so the trend list can refresh.
    this.activity.sendBroadcast(new Intent("UPDATE_SPORTS_TREND"));
    ProgressDialogUtil.showToast(this.activity, "发布成功！");
    this.activity.finish();
  }

  public void onError(CommonEntity ce)
  {
    // The server message is appended to the failure toast.
    this.activity.canSubmit = true;
    ProgressDialogUtil.dismissProgress();
    ProgressDialogUtil.showToast(this.activity, "发布失败" + ce.msgText);
  }

  public void onFailure(String msg)
  {
    this.activity.canSubmit = true;
    ProgressDialogUtil.dismissProgress();
    ProgressDialogUtil.showToast(this.activity, "发布失败" + msg);
  }
}
