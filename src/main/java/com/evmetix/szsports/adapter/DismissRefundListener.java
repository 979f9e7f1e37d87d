/*
 * Handles a button that only closes the adapter's refund dialog; it leaves the order untouched and
 * sends no request.
 */
package com.evmetix.szsports.adapter;

import android.content.DialogInterface;

class DismissRefundListener implements DialogInterface.OnClickListener {
    final OrderListAdapter adapter;

    DismissRefundListener(OrderListAdapter orderListAdapter) {
        adapter = orderListAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.refundDialog.dismiss();
    }
}
