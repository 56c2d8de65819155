/*
 * Handles a tap on the payment-confirmed dialog: any button closes the payment activity with
 * RESULT_OK, so the screen that opened it learns the payment was confirmed.
 */
package com.garronia.module.order;

import android.app.Activity;
import android.content.DialogInterface;

class PaymentConfirmedClickListener implements DialogInterface.OnClickListener {
    final PaymentConfirmTask task;

    PaymentConfirmedClickListener(PaymentConfirmTask task_) {
        task = task_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish when payment is confirmed and finish screen
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.finish();
    }
}
