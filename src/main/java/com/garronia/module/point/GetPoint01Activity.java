/*
 * Lets a signed-in member collect points by scanning a code. The screen shows the member's name,
 * point balance and avatar above a continuous camera barcode scanner. The camera permission is
 * checked at creation: the scanner starts at once or after request 9002 is granted, pauses in
 * onPause and resumes in onResume. Decoded codes go to a BarcodeScanCallback built on this
 * activity. Member details come from ModuleResolver.appConfig: they are drawn from the values
 * already held, and a fresh user-info request is sent with a GetPointCallback.
 */
package com.garronia.module.point;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.UserAccount;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.util.ModuleResolver;
import com.garronia.view.CircularNetworkImageView;

import java.text.DecimalFormat;

public class GetPoint01Activity extends AbstractActivity implements DecoratedBarcodeView.TorchListener {
    private CircularNetworkImageView avatarView;
    private TextView nameView;
    private TextView pointView;
    private TextView messageView;
    private Button scanButton;
    private DecoratedBarcodeView barcodeView;

    protected String simpleName = GetPoint01Activity.class.getSimpleName();
    /**
     * Package-private; reset to an empty string on each resume.
     */
    String scannedCode;

    /**
     * Decoded results from the continuous scan are delivered to this callback, which holds a
     * reference to this activity.
     */
    private BarcodeCallback barcodeCallback = new BarcodeScanCallback(this);

    /**
     * Converts dp to pixels from the display's physical horizontal dots per inch over 160: with an
     * xdpi of 320, 230 becomes Math.round(2 * 230) = 460 pixels.
     */
    private int toPixels(int dpi){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float xdpi = displayMetrics.xdpi;
        return Math.round(xdpi / 160 * dpi);
    }

    /**
     * Starts scanning at once when the camera permission is already held; otherwise it asks under
     * request code 9002.
     */
    private void checkCameraPermission(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 9002);
        } else {
            startScanner();
        }
    }

    /**
     * Only code 9002 is handled, and only a grant starts the scanner. A denial leaves the camera
     * off and shows no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 9002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startScanner();
                }
                break;
        }
    }

    /**
     * barcodeView is assigned only here, so it stays null until the permission is granted; that is
     * why onKeyDown, onPause and onResume test it.
     */
    private void startScanner(){
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        barcodeView.setTorchListener(this);
        barcodeView.decodeContinuous(barcodeCallback);
        // The scanner's status text is hidden, and the viewfinder becomes a 230 by 230 dp square
        // converted by toPixels.
        barcodeView.findViewById(R.id.zxing_status_view).setVisibility(View.GONE);
        BarcodeView bView = (BarcodeView) barcodeView.findViewById(R.id.zxing_barcode_surface);
        bView.setFramingRectSize(new Size(toPixels(230), toPixels(230)));
        // Starts the camera preview and decoding once the view is configured.
        barcodeView.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; keys it does not consume go to the default
        // handling.
        return (barcodeView != null && barcodeView.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (barcodeView != null){
            // Pauses the scanner while the screen is in the background; onResume starts it again.
            barcodeView.pause();
        }
    }

    @Override
    protected void initViews(){
        super.initViews();

        avatarView = (CircularNetworkImageView) findViewById(R.id.imgMember);
        nameView = (TextView) findViewById(R.id.lblName);
        pointView = (TextView) findViewById(R.id.lblPoint);
        messageView = (TextView) findViewById(R.id.lblMessage);
        scanButton = (Button) findViewById(R.id.btnStartScan);

        Typeface font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
        scanButton.setTypeface(font);

        // Requires ModuleResolver.appConfig to be set. The values already held are shown first,
        // and fresh user info is requested only when signed in.
        updateMemberInfo();
        if (ModuleResolver.appConfig != null){
            UserAccount.getUserInfo(this, simpleName, new GetPointCallback(this));
        }
    }

    final void updateMemberInfo(){
        // Nothing to show without a signed-in member (the menu opens this screen only for one).
        if (ModuleResolver.appConfig == null){
            return;
        }
        // Shows the first name, then the last name, separated by a space.
        nameView.setText(String.format("%s %s", ModuleResolver.appConfig.name, ModuleResolver.appConfig.lastname));

        // pointDisplayMode 0 hides the balance. Any other value shows it with thousands grouping,
        // so 1234567 appears as "Point: 1,234,567".
        if (app.shopSettings.pointDisplayMode == 0){
            pointView.setVisibility(View.GONE);
        } else {
            pointView.setVisibility(View.VISIBLE);
            DecimalFormat priceFormat = new DecimalFormat("#,###,###");
            pointView.setText("Point: " + priceFormat.format(ModuleResolver.appConfig.point));
        }

        // Without an image URL the bundled member avatar is shown.
        if (ModuleResolver.appConfig.image != null && ModuleResolver.appConfig.image.url != null){
            avatarView.setImageUrl(ModuleResolver.appConfig.image.url, MyApplication.getInstance().getImageLoader());
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.member_avatar);
            avatarView.setImageResource(R.drawable.member_avatar);
        }
    }

    @Override
    public void onTorchOn(){

    }

    @Override
    public void onTorchOff(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_point_01);

        // These extras are read even when splashShown is set. layoutName becomes the toolbar title
        // and names the tracked screen.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");

        if (!splashShown) {
            initViews();

            setToolbarTitle(layoutName);

            checkCameraPermission();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        if (!splashShown){
            scannedCode = "";
            if (barcodeView != null){
                barcodeView.resume();
            }
            updateMemberInfo();

            // An empty or missing layout name falls back to the fixed label "Get Point".
            if (layoutName != null && !layoutName.equals("")){
                trackScreen("Menu - " + layoutName);
            } else {
                trackScreen("Get Point");
            }
        }
    }

}
