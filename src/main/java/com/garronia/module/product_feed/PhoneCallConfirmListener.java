/*
 * Dialog button handler that asks the detail activity to place its phone call, passing a null view
 * to phoneCall.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;

class PhoneCallConfirmListener implements DialogInterface.OnClickListener {
    final Detail01Activity detailActivity;

    PhoneCallConfirmListener(Detail01Activity generic) {
        detailActivity = generic;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        detailActivity.phoneCall(null);
    }
}
