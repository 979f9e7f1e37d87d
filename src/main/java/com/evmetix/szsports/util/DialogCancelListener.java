/*
 * Closes the shared progress dialog whenever the user cancels it, by routing the cancel to
 * ProgressDialogUtil.dismissProgress.
 */
package com.evmetix.szsports.util;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
  @Override
  public void onCancel(DialogInterface dialog) {
    ProgressDialogUtil.dismissProgress();
  }
}
