package com.evmetix.szsports.adapter;

import android.view.View;

import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.SportsApi;
import com.evmetix.szsports.widget.ConfirmDialog;

/**
 * Confirm-button handler of the delete dialog: closes the dialog, shows progress, then sends the
 * request.
 */
class TrendAdapter$3$1
  implements View.OnClickListener
{
  final TrendAdapter$3 parent;
  private final ConfirmDialog dialog;
  private final int position;
  private final Resp7101802 trend;

  TrendAdapter$3$1(TrendAdapter$3 parent, ConfirmDialog dialog, Resp7101802 trend, int position)
  {
    this.parent = parent;
    this.dialog = dialog;
    this.trend = trend;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
    // Progress stays up until one of the three callbacks in TrendAdapter$3$1$1 dismisses it.
    ProgressDialogUtil.showProgress(this.parent.adapter.context, "正在删除", true);
    SportsApi.queryDetail(this.parent.adapter.context, this.trend.getId(), new TrendAdapter$3$1$1(this, this.position));
  }
}
