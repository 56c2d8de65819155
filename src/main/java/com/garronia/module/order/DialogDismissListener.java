/*
 * Closes the payment activity's date-time dialog without reading the pickers, so the stored
 * payment date and time stay as they were.
 */
package com.garronia.module.order;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final OrderPaymentActivity activity;

    DialogDismissListener(OrderPaymentActivity orderPaymentActivity) {
        activity = orderPaymentActivity;
    }

    @Override
    public void onClick(View view) {
        activity.dateTimeDialog.dismiss();
    }
}
