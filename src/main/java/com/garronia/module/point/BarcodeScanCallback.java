/*
 * Receives decoded barcodes from the scanner view on GetPoint01Activity and sends each new code,
 * with the screen's simple name, to UserAccount.getPoint, with ScanRedeemCallback handling the
 * reply.
 */
package com.garronia.module.point;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.garronia.model.UserAccount;

import java.util.List;

class BarcodeScanCallback implements BarcodeCallback {
    final GetPoint01Activity activity;

    BarcodeScanCallback(GetPoint01Activity a) {
        activity = a;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        if (result.getText() == null || result.getText().equals(activity.scannedCode)) {
            // Prevent duplicate scans
            return;
        }

        // The code is stored before the request is sent, so repeats of it are ignored until
        // ClearScanResultListener resets it to an empty string.
        activity.scannedCode = result.getText();
        UserAccount.getPoint(activity, activity.scannedCode, activity.simpleName, new ScanRedeemCallback(this));
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> results) {
    }
}
