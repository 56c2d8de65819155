/*
 * Receives decoded barcodes from the scanner view and hands the first new text back to the calling
 * activity as a RESULT_OK intent, then closes the reading activity.
 */
package com.garronia.single_theme;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

class BarcodeResultListener implements BarcodeCallback {
    final BarcodeReaderActivity owner;

    BarcodeResultListener(BarcodeReaderActivity barcodeReaderActivity) {
        owner = barcodeReaderActivity;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        /* handle scanned results here */
        if (result.getText() != null && !result.getText().equals(owner.scanResult)) {
            // This is reached only when the text is non-null and differs from the stored
            // scanResult. Storing it first makes later callbacks carrying the same code fall
            // through the check, so it is delivered once.
            owner.scanResult = result.getText();
            Log.i("TAG_DEBUG", "BARCODE READ IS: " + owner.scanResult);
            Intent resultIntent = new Intent();
            // The caller reads the scanned text from the "content" extra.
            resultIntent.putExtra("content", owner.scanResult);
            owner.setResult(Activity.RESULT_OK, resultIntent);
            owner.finish();
        }
    }

    /**
     * Candidate points are ignored; only complete results act.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }
}
