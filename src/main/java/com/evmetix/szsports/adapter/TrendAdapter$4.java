package com.evmetix.szsports.adapter;

import android.app.Activity;
import android.view.View;

import com.evmetix.szsports.util.CommonUtils;

import java.util.ArrayList;

/**
 * Thumbnail tap handler: opens the image preview at the tapped index over all of the trend's image
 * URLs.
 */
class TrendAdapter$4
  implements View.OnClickListener
{
  final TrendAdapter adapter;
  private final ArrayList list;
  private final int position;

  TrendAdapter$4(TrendAdapter adapter, int position, ArrayList list)
  {
    this.adapter = adapter;
    this.position = position;
    this.list = list;
  }

  @Override
  public void onClick(View view)
  {
    CommonUtils.openImagePreview((Activity)this.adapter.context, this.position, false, 1, this.list, this.adapter.pageSize);
  }
}
