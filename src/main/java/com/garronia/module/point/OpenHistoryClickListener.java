/*
 * Positive button handler for the redeem-success dialog built by RedeemResultCallback; it opens
 * PointHistoryActivity from the detail screen that showed the dialog.
 */
package com.garronia.module.point;

import android.content.DialogInterface;
import android.content.Intent;

class OpenHistoryClickListener implements DialogInterface.OnClickListener{
    final RedeemResultCallback callback;

    OpenHistoryClickListener(RedeemResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(callback.activity, PointHistoryActivity.class);
        callback.activity.startActivity(intent);
    }
}
