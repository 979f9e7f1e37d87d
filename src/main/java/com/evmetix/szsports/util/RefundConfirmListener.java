/*
 * Positive-button handler of the refund dialog. It dismisses the dialog, submits the refund
 * through the helper, then nulls the helper's dialog field so the next request builds a new
 * dialog.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.content.DialogInterface;

import com.evmetix.szsports.entities.Resp8601104;

class RefundConfirmListener implements DialogInterface.OnClickListener {
    private final Context context;
    final RefundHelper helper;
    private final Resp8601104 response;

    RefundConfirmListener(RefundHelper refundHelper, Context context, Resp8601104 response) {
	helper = refundHelper;
	this.context = context;
	this.response = response;
    }

    public void onClick(DialogInterface dialog, int which) {
	helper.confirmDialog.dismiss();
	helper.submitRefund(context, response);
	helper.confirmDialog = null;
    }
}
