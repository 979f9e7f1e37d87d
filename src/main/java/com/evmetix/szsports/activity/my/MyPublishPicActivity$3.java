package com.evmetix.szsports.activity.my;

import android.view.View;

import com.evmetix.szsports.util.CommonUtils;

/**
 * 开始查看大图
 */
class MyPublishPicActivity$3
  implements View.OnClickListener
{
  final MyPublishPicActivity activity;

  private final int position;

  MyPublishPicActivity$3(MyPublishPicActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }

  public void onClick(View v)
  {
    // position is the index of the tapped thumbnail, fixed when the thumbnails were built, so it
    // matches selectedPictures only until the list is replaced.
    CommonUtils.openImagePreview(this.activity, this.position, true, 2, this.activity.selectedPictures, 2);
  }
}
