/*
 * Receives each decode from the scanner view and starts a product lookup only when the text is
 * non-null and differs from the activity's scannedCode, so one barcode held in view triggers one
 * lookup.
 */
package com.garronia.module.info_scanner;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

class ScanResultCallback implements BarcodeCallback {

    final InfoScanner01Activity activity;

    ScanResultCallback(InfoScanner01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        if (result.getText() != null && !result.getText().equals(activity.scannedCode)) {
            activity.scannedCode = result.getText();
            activity.trackEvent("ui_action", "Product Barcode Scanner", activity.scannedCode);
            activity.lookupProduct(activity.scannedCode);
        }
    }

    /**
     * Candidate result points are not used.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
