/*
 * Retry button of the failed-verification dialog: it calls OrderSuccessActivity.verifyPayment
 * again with the same activity and the success message kept by the listener.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;

class PaymentRetryListener implements DialogInterface.OnClickListener {
    final PaymentVerifyListener verifyCallback;

    PaymentRetryListener(PaymentVerifyListener callback) {
        verifyCallback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Try again.
        OrderSuccessActivity.verifyPayment(verifyCallback.activity, verifyCallback.orderSuccessMessage);
    }
}
