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
        if (result.b() != null && !result.b().equals(owner.barcodeContent)) {
            owner.barcodeContent = result.b();
            Log.i("TAG_DEBUG", "BARCODE READ IS: " + owner.barcodeContent);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("content", owner.barcodeContent);
            owner.setResult(Activity.RESULT_OK, resultIntent);
            owner.finish();
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }
}
