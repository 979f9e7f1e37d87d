package com.evmetix.szsports.adapter;

import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;

/**
 * Result of a delete request; on success it drops the row at the position captured when the delete
 * button was bound.
 */
class TrendAdapter$3$1$1
  implements RequestCallback
{
  final TrendAdapter$3$1 parent;
  private final int position;

  TrendAdapter$3$1$1(TrendAdapter$3$1 parent, int position)
  {
    this.parent = parent;
    this.position = position;
  }

  @Override
  public void onSuccess(String result)
  {
    ProgressDialogUtil.dismissProgress();
    ProgressDialogUtil.showTip(this.parent.parent.adapter.context, "删除成功！");
    // Removes by index, so if the list changed since binding, this may remove a different row or
    // go out of range.
    this.parent.parent.adapter.items.remove(this.position);
    // Must follow the removal so the list view re-reads the shorter data set.
    this.parent.parent.adapter.notifyDataSetChanged();
  }

  @Override
  public void onFailure(String message)
  {
    ProgressDialogUtil.dismissProgress();
    ProgressDialogUtil.showTip(this.parent.parent.adapter.context, "删除失败！" + message);
  }

  @Override
  public void onError(String message)
  {
    ProgressDialogUtil.dismissProgress();
    ProgressDialogUtil.showTip(this.parent.parent.adapter.context, "删除失败！");
  }
}
