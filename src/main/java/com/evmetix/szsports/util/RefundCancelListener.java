package com.evmetix.szsports.util;

import android.content.DialogInterface;

class RefundCancelListener implements DialogInterface.OnClickListener {
    final RefundHelper helper;

    RefundCancelListener(RefundHelper refundHelper) {
	helper = refundHelper;
    }

    public void onClick(DialogInterface dialog, int which) {
	// Clearing the field lets a new confirm dialog be built on the next request.
	helper.confirmDialog.dismiss();
	helper.confirmDialog = null;
    }
}
