/*
 * Handles the positive button of the adapter's refund dialog: it dismisses the dialog first, then
 * submits a refund for the order captured at construction.
 */
package com.evmetix.szsports.adapter;

import android.content.DialogInterface;

import com.evmetix.szsports.entities.Resp8601104;

class ConfirmRefundListener implements DialogInterface.OnClickListener {
    final OrderListAdapter adapter;

    /**
     * The order whose refund this click submits.
     */
    private final Resp8601104 response;

    ConfirmRefundListener(OrderListAdapter orderListAdapter, Resp8601104 response) {
        adapter = orderListAdapter;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.refundDialog.dismiss();
        adapter.applyRefund(this.response);

    }
}
