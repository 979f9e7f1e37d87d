package com.evmetix.szsports.activity.my;

import android.view.View;

import com.evmetix.szsports.util.CommonUtils;

class MyPublishPicActivity$1 implements View.OnClickListener
{
  final MyPublishPicActivity activity;

  MyPublishPicActivity$1(MyPublishPicActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    // selectedPictures is passed so the selector opens with the current choice; the result returns
    // under request code 2.
    CommonUtils.openImageSelector(this.activity, this.activity.allowCamera, this.activity.maxCount, this.activity.selectMode, this.activity.selectedPictures, 2);
  }
}
