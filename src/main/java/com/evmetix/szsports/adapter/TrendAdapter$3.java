package com.evmetix.szsports.adapter;

import android.app.Activity;
import android.view.View;

import com.evmetix.szsports.entities.Resp7101802;
import com.evmetix.szsports.widget.ConfirmDialog;

/**
 * Delete-button handler: asks for confirmation before any request goes out.
 */
class TrendAdapter$3
  implements View.OnClickListener
{
  final TrendAdapter adapter;
  private final Resp7101802 trend;
  private final int position;

  TrendAdapter$3(TrendAdapter adapter, Resp7101802 trend, int position)
  {
    this.adapter = adapter;
    this.trend = trend;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    ConfirmDialog confirmDialog = new ConfirmDialog(this.adapter.context, "", "确认删除该条动态？", "取消", "确定");
    confirmDialog.setRightListener(new TrendAdapter$3$1(this, confirmDialog, this.trend, this.position));
    confirmDialog.setLeftListener(new TrendAdapter$3$2(this, confirmDialog));
    // The dialog is shown only while the hosting Activity is alive; showing it on a finishing
    // Activity would fail. The cast assumes the context is an Activity.
    if (((Activity)this.adapter.context != null) && (!((Activity)this.adapter.context).isFinishing()) && (confirmDialog != null))
      confirmDialog.show();
  }
}
