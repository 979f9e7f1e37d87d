/*
 * Handles a button that only closes the adapter's cancel dialog; it leaves the order untouched and
 * sends no request.
 */
package com.evmetix.szsports.adapter;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnClickListener {
    final OrderListAdapter adapter;

    DismissCancelListener(OrderListAdapter orderListAdapter) {
        adapter = orderListAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.cancelDialog.dismiss();
    }
}
