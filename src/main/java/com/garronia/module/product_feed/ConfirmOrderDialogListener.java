/*
 * Dialog button handler that sends ConfirmOrderActivity to its address list through
 * goToAddressList, whichever button was pressed.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;

class ConfirmOrderDialogListener implements DialogInterface.OnClickListener {
    final ConfirmOrderActivity activity;

    ConfirmOrderDialogListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.goToAddressList();
    }
}
