/*
 * Dialog button handler that calls placeOrder on ConfirmOrderActivity again, so a retry repeats
 * the order request whichever button fired it.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;

class ConfirmOrderRetryListener implements DialogInterface.OnClickListener {
    final ConfirmOrderActivity activity;

    ConfirmOrderRetryListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.placeOrder();
    }
}
