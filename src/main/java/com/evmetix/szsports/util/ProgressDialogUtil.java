/*
 * Keeps at most one app-wide progress dialog in a static field and offers short toast and popup
 * messages. showProgress replaces any dialog already shown; dismissProgress, also reached when the
 * user cancels, closes it and clears the field so the next call starts fresh.
 */
package com.evmetix.szsports.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.widget.AutoDismissPopup;

public class ProgressDialogUtil {
  private static ProgressDialog progressDialog;

  /**
   * The context must be an Activity or the cast throws ClassCastException; when the activity is
   * finishing no dialog is created and the field stays null.
   */
  public static void showProgress(Context context, String msg, boolean cancelable) {
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
    if (!((Activity) context).isFinishing()) {

      progressDialog = new ProgressDialog(context);
      progressDialog.setCancelable(cancelable);
      progressDialog.setCanceledOnTouchOutside(cancelable);
      // Cancelling goes through dismissProgress, so the static field is cleared as well.
      progressDialog.setOnCancelListener(new DialogCancelListener());
      progressDialog.setMessage(msg);

      progressDialog.show();
    }
  }

  public static void dismissProgress() {
    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      progressDialog = null;
    }
  }

  public static void showToast(Context context, String text) {
    // The context argument is ignored; the toast always uses the application instance.
    Toast.makeText(QSportsApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
  }

  public static void showTip(Context context, String message) {
    // Anything that is not a live Activity gets a toast instead of the popup, which stays up for
    // 3000 ms.
    if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
      Toast.makeText(QSportsApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    } else {
      AutoDismissPopup popup = new AutoDismissPopup(context);
      popup.setMessage(message);
      popup.setDelay(3000);
      popup.show();
    }
  }
}
