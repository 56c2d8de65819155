/*
 * Click handler that forwards a tap to ConfirmOrderActivity.sendOrderAction, passing null instead
 * of the clicked view.
 */
package com.garronia.module.product_feed;

import android.view.View;

class ConfirmOrderSendListener implements View.OnClickListener {
    final ConfirmOrderActivity activity;

    ConfirmOrderSendListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendOrderAction(null);
    }
}
