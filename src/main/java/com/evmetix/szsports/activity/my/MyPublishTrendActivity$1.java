package com.evmetix.szsports.activity.my;

import android.view.View;

import com.evmetix.szsports.util.CommonUtils;

class MyPublishTrendActivity$1 implements View.OnClickListener
{
  final MyPublishTrendActivity activity;

  MyPublishTrendActivity$1(MyPublishTrendActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    // The current selection is passed in so the selector starts from it; the result comes back
    // under request code 2.
    CommonUtils.openImageSelector(this.activity, this.activity.allowCamera, this.activity.maxCount, this.activity.selectMode, this.activity.selectedPictures, 2);
  }
}
