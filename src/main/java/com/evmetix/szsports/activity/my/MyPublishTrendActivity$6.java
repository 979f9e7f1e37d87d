package com.evmetix.szsports.activity.my;

import android.content.Intent;

import network.CommonEntity;
import network.HttpCallback;

import com.evmetix.szsports.util.ProgressDialogUtil;

class MyPublishTrendActivity$6
  implements HttpCallback
{
  final MyPublishTrendActivity activity;

  MyPublishTrendActivity$6(MyPublishTrendActivity activity)
  {
    this.activity = activity;
  }

  public void onSuccess(String result)
  {
    // This is the no-picture path's success handling, repeated for posts sent with photos.
    ProgressDialogUtil.dismissProgress();
    this.activity.canSubmit = true;
    ProgressDialogUtil.showToast(this.activity, "发布成功！");
    // The broadcast is sent before finish so listeners refresh.
    this.activity.sendBroadcast(new Intent("UPDATE_SPORTS_TREND"));
    this.activity.finish();
  }

  public void onError(CommonEntity ce)
  {
    // Resetting canSubmit lets the user retry after an error.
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
