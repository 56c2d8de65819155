/*
 * Hosts a continuous barcode scanner and hands each result to BarcodeScanResultHandler, which
 * reads this activity's params and lastScannedCode fields. onCreate parses the layout extras and
 * then, unless splashShown is set, binds the views and checks the camera permission. The scanner
 * starts either right away or from onRequestPermissionsResult once the grant arrives. onPause and
 * onResume pause and resume the view whenever it exists, and onResume also clears lastScannedCode
 * so the same code can be scanned again after returning.
 */
package com.garronia.module.barcode_scanner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garronia.app.R;
import com.garronia.single_theme.AbstractActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeScanner01Activity extends AbstractActivity implements DecoratedBarcodeView.TorchListener {

    private DecoratedBarcodeView barcodeView;
    String lastScannedCode;
    /**
     * Parsed from the "layout_param" extra; empty when that string is missing or not valid JSON.
     */
    JSONObject params;

    /**
     * Created along with the object, before onCreate runs; it reads params only when a result
     * arrives, and by then onCreate has already set them.
     */
    private BarcodeCallback scanCallback = new BarcodeScanResultHandler(this);

    private void startScanner() {
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        barcodeView.setTorchListener(this);

        // decodeContinuous keeps delivering results while the camera runs, which is why the
        // handler compares each one against lastScannedCode.
        barcodeView.decodeContinuous(scanCallback);
        // resume is also called here because, when permission has to be asked first, onResume runs
        // while barcodeView is still null, so only this call starts the view after the grant.
        barcodeView.resume();
    }

    private void checkCameraPermission() {
        if ( ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED ) {
            // onRequestPermissionsResult matches this request code before it starts the scanner.
            ActivityCompat.requestPermissions( this,
                    new String[] {  Manifest.permission.CAMERA },
                    9002
            );
        } else startScanner();
    }

    @Override
    public void onTorchOn() {
        // ignore
    }

    @Override
    public void onTorchOff() {
        // ignore
    }

    @Override
    protected void initViews() {
        super.initViews();

        TextView lbl = (TextView) findViewById(R.id.lblScanLabel);
        Button btn = (Button) findViewById(R.id.btnScanner);
        // The bold font is loaded from assets on each call and applied to both the label and the
        // button.
        Typeface boldFont = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");

        lbl.setText(getString(R.string.barcode_qrcode_scanner));
        lbl.setTypeface(boldFont);
        btn.setTypeface(boldFont);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_scanner01);

        // Requires the launching intent to carry extras; layout_code and layout_name are read from
        // them here.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        // A missing or invalid layout_param gives empty params: the scanned text is then sent to
        // an empty url, as the handler reads url and field_name with defaults.
        String layoutParam = getIntent().getExtras().getString("layout_param");
        try {
            params = new JSONObject(layoutParam == null ? "{}" : layoutParam);
        } catch (JSONException e) {
            params = new JSONObject();
            e.printStackTrace();
        }

        // With splashShown set, no views are bound and barcodeView stays null, which onKeyDown,
        // onPause and onResume allow for.
        if (!splashShown) {
            initViews();
            checkCameraPermission();
            setToolbarTitle(layoutName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (barcodeView!=null) {
            // The scanner view gets the key first, and the default handling runs only if the view
            // did not consume it.
            return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(barcodeView != null) {
            // Stops the scanner view while the activity is not in front; onResume resumes it.
            barcodeView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // The scanner is started for this request code only if the permission was granted.
            case 9002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanner();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the last code lets the same barcode trigger a new launch after the user comes
        // back to this screen.
        lastScannedCode = "";

        if (barcodeView != null) barcodeView.resume();

        // The screen view is tracked on every resume under the menu's layoutName.
        trackScreen("Menu - " + layoutName);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

}
