/*
 * Dialog button handler that empties GetPoint01Activity's last scanned code after an error
 * message, so BarcodeScanCallback accepts the same barcode again.
 */
package com.garronia.module.point;

import android.content.DialogInterface;

class ClearScanResultListener implements DialogInterface.OnClickListener{
    final ScanRedeemCallback callback;

    ClearScanResultListener(ScanRedeemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.callback.activity.scannedCode = "";
    }
}
