/*
 * Button handler for the message shown after a successful scan redeem; it opens
 * PointHistoryActivity from GetPoint01Activity, reached through the ScanRedeemCallback and its
 * BarcodeScanCallback.
 */
package com.garronia.module.point;

import android.content.DialogInterface;
import android.content.Intent;

class ViewHistoryAfterRedeemListener implements DialogInterface.OnClickListener{
    final ScanRedeemCallback callback;

    ViewHistoryAfterRedeemListener(ScanRedeemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(callback.callback.activity, PointHistoryActivity.class);
        callback.callback.activity.startActivity(intent);
    }
}
