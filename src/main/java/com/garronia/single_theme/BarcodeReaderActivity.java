/*
 * Camera barcode-scanning screen whose title comes from the layout_name extra. onCreate asks for
 * the camera permission when it is not held; the scanner view is bound and handed a
 * BarcodeResultListener only once permission is held or the request returns. Key presses, pause
 * and resume are forwarded to the scanner only after it has been bound.
 */
package com.garronia.single_theme;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

public class BarcodeReaderActivity extends AbstractActivity {


    private DecoratedBarcodeView scanner;
    private BarcodeCallback scanCallback = new BarcodeResultListener(this);

    String scanResult;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_scanner01);

        // Callers must pass layout_name; it is read even when the splash was shown.
        layoutName = getIntent().getExtras().getString("layout_name");

        if (!splashShown) {
            setupToolbar();

            requestCameraPermission();

            Log.i("TAG_DEBUG", "LAYOUT NAME: " + layoutName);
            setToolbarTitle(layoutName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (scanner != null) {
            // The scanner view gets key presses first; the activity handles them only when the
            // scanner returns false.
            return scanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void requestCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 9002 is the request code that onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.CAMERA},
                    9002
            );
        } else {
            startScanner();
        }
    }

    private void startScanner() {
        // Called only after the permission step, so scanner stays null until then and the other
        // callbacks check for that.
        scanner = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        scanner.decodeContinuous(scanCallback);

        scanner.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scanner != null) {
            scanner.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startScanner();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // scanResult is cleared on every resume.
        scanResult = "";
        if (scanner != null) {
            scanner.resume();
        }
    }
}
