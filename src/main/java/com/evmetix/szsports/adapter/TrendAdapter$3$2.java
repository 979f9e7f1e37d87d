package com.evmetix.szsports.adapter;

import android.view.View;

import com.evmetix.szsports.widget.ConfirmDialog;

/**
 * Cancel-button handler: only closes the dialog, nothing is sent.
 */
class TrendAdapter$3$2
  implements View.OnClickListener
{
  final TrendAdapter$3 parent;
  private final ConfirmDialog dialog;

  TrendAdapter$3$2(TrendAdapter$3 parent, ConfirmDialog dialog)
  {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
