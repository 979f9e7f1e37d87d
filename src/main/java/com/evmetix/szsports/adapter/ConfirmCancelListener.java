/*
 * Handles the positive button of the adapter's cancel dialog: it starts cancelling the order it
 * was built with, then dismisses the dialog.
 */
package com.evmetix.szsports.adapter;

import android.content.DialogInterface;

import com.evmetix.szsports.entities.Resp8601104;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final OrderListAdapter adapter;

    /**
     * The order the cancel dialog was opened for.
     */
    private final Resp8601104 response;

    ConfirmCancelListener(OrderListAdapter orderListAdapter, Resp8601104 response) {
        adapter = orderListAdapter;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.applyCancel(this.response);
        adapter.cancelDialog.dismiss();
    }
}
