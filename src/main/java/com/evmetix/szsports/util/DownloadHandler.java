/*
 * Applies download messages to the owning task's progress dialog on the looper thread this handler
 * was created on: what 0 sets the percentage from the bundle, what 1 dismisses the dialog.
 */
package com.evmetix.szsports.util;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
  final FileDownloadTask owner;

  DownloadHandler(FileDownloadTask owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    // Messages that arrive when the task has no dialog are dropped.
    if (owner.progressDialog != null) {
      switch (msg.what) {
        // 下载结束
        case 1:
          // 关闭进度条
          owner.progressDialog.dismiss();
          break;
        // 下载进度
        case 0:
          int progress = msg.getData().getInt("progress");
          owner.progressDialog.setProgressValue(progress);
          break;
      }
    }
  }
};
