package com.evmetix.szsports.util;

import android.content.DialogInterface;

class RefundCancelListener implements DialogInterface.OnClickListener {
    final RefundHelper helper;

    RefundCancelListener(RefundHelper refundHelper) {
	helper = refundHelper;
    }

    public void onClick(DialogInterface dialog, int which) {
	// Drops the dismissed dialog; showRefundConfirm builds a new one on each request.
	helper.confirmDialog.dismiss();
	helper.confirmDialog = null;
    }
}
