/*
 * Scans barcodes continuously with the camera and looks up each newly decoded code as a product.
 * onCreate reads the layout extras and, unless splashShown is set, starts the scanner at once if
 * camera permission is held, or later when onRequestPermissionsResult reports a grant.
 * ScanResultCallback stores each new code in scannedCode and calls lookupProduct, whose
 * ProductLookupCallback opens the detail screen or shows an error. onResume clears scannedCode so
 * a code already looked up can trigger again after returning, and onPause and onResume pause and
 * resume the camera view.
 */
package com.garronia.module.info_scanner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Product;
import com.garronia.single_theme.AbstractActivity;

public class InfoScanner01Activity extends AbstractActivity {
    private BarcodeCallback scanCallback = new ScanResultCallback(this);
    private DecoratedBarcodeView barcodeView;
    /**
     * Last code sent for lookup. The scan callback reads it to skip repeats, and refresh reads it
     * to retry; empty means there is nothing to retry.
     */
    String scannedCode;
    protected String tag = InfoScanner01Activity.class.getSimpleName();

    void lookupProduct(String code) {
        Product.fetchByBarcode(this, code, tag, new ProductLookupCallback(this));
    }

    private void startScanner() {
        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        // Continuous decoding can report the same barcode frame after frame, and the callback
        // drops repeats by comparing with scannedCode.
        barcodeView.decodeContinuous(scanCallback);
        barcodeView.resume();
    }

    private void checkCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 9002 is the request code that onRequestPermissionsResult checks before it starts the
            // scanner.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 9002);
        } else {
            this.startScanner();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * Retry after a failed lookup looks the last scanned code up again.
     */
    @Override
    public void refresh(View v) {
        if (scannedCode != null && !scannedCode.isEmpty()) {
            lookupProduct(scannedCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_scanner01);

        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        if (!splashShown) {
            initViews();

            setToolbarTitle(layoutName);
            checkCameraPermission();
        }
    }

    /**
     * Key events go to the barcode view first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return barcodeView != null && barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (barcodeView != null) {
            barcodeView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9002: {
                // An empty results array or a denial leaves the scanner unstarted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.startScanner();
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        scannedCode = "";

        if (barcodeView != null) {
            barcodeView.resume();
        }
        trackScreen("Menu - " + layoutName);
    }
}
