/*
 * Cancel button of the failed-verification dialog. It opens the order detail screen with the
 * activity's current order under the "order" extra, then finishes the success screen; the error
 * path that shows this dialog does not update that order.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronia.module.order.OrderDetailActivity;

class OrderDetailDialogListener implements DialogInterface.OnClickListener {
    final PaymentVerifyListener verifyCallback;

    OrderDetailDialogListener(PaymentVerifyListener callback) {
        verifyCallback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(verifyCallback.activity, OrderDetailActivity.class);
        intent.putExtra("order", verifyCallback.activity.order);
        verifyCallback.activity.startActivity(intent);
        verifyCallback.activity.finish();
    }
}
