package com.evmetix.szsports.activity.my;

import android.view.View;

import com.evmetix.szsports.util.CommonUtils;

/**
 * 开始查看大图
 */
class MyPublishTrendActivity$3
  implements View.OnClickListener
{
  final MyPublishTrendActivity activity;

  private final int position;

  MyPublishTrendActivity$3(MyPublishTrendActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }

  public void onClick(View v)
  {
    // position is the thumbnail index captured when the row was built, used to open the preview at
    // that picture.
    CommonUtils.openImagePreview(this.activity, this.position, true, 2, this.activity.selectedPictures, 2);
  }
}
