/*
 * Home screen that lists the theme's tabs as MenuTabView rows in menuContainer over a background
 * image. onCreate sends the user to SplashActivity when the theme spec, its menu layout or its
 * tabs are missing. Otherwise it starts RegistrationIntentService when Play services are available
 * and builds the screen in setupToolbar. Receivers are added in onResume and removed in onPause,
 * and every resume refreshes the tabs. Calls go through requestCallPermission, which asks for
 * CALL_PHONE when needed and dials via onRequestPermissionsResult.
 */
package com.garronia.menulayout;

import co.lib.image.util.BitmapLoader;
import co.lib.image.util.BitmapColorUtil;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.gcm.RegistrationIntentService;
import com.garronia.model.ThemeSpecTab;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.util.ModuleResolver;
import com.garronia.view.MenuTabView;

public class BGBottomColumnScrollActivity extends AbstractActivity {

    // Fields
    private BroadcastReceiver registrationReceiver;
    private LinearLayout menuContainer;

    /**
     * Created with the activity, so onResume and onPause can use it even when onCreate leaves
     * early for SplashActivity.
     */
    BroadcastReceiver chatReceiver = new BottomColumnReloadReceiver(this);
    /**
     * Set once from app.gcmSenderId in onCreate; a later reassignment of app.gcmSenderId does not
     * update it.
     */
    String sessionKey;
    String phoneNumber;

    // Methods
    final void refreshTabs() {
        // menuContainer is still null when onCreate took the SplashActivity path, yet onResume
        // calls this. The cast holds because setupToolbar adds only MenuTabView children.
        if (menuContainer != null) {
            for(int i=0;i<menuContainer.getChildCount();i++) {
                MenuTabView view = (MenuTabView) menuContainer.getChildAt(i);
                view.refresh();
            }
        }
    }

    private boolean checkPlayServices() {

        boolean canPlay = true;
        // Google Play services check
        int resultCode = GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(this);

        // Any result other than SUCCESS returns false, so onCreate skips the registration service.
        // Only a resolvable error gets the Play services dialog; any other error finishes the
        // activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability
                    .getInstance()
                    .isUserResolvableError(resultCode)) {
                GoogleApiAvailability
                        .getInstance()
                        .getErrorDialog(this, resultCode, 9000).show();
            } else {
                finish();
            }
            canPlay = false;
        }

        return canPlay;
    }

    final void requestCallPermission() {
        // Request code 9001 is matched in onRequestPermissionsResult; when permission is already
        // granted the call is placed at once.
        if (ActivityCompat.checkSelfPermission(BGBottomColumnScrollActivity.this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(BGBottomColumnScrollActivity.this,
                    new String[] {Manifest.permission.CALL_PHONE},
                    9001);
        } else {
            dialPhone();
        }
    }

    private void dialPhone()  {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
            // Checked again because onRequestPermissionsResult calls dialPhone even after a
            // denial.
            if (ActivityCompat.checkSelfPermission(BGBottomColumnScrollActivity.this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
            } else {
                startActivity(callIntent);
            }
        } catch (Exception e) {
            // Any exception thrown while building or starting the call intent ends in the same
            // toast.
            Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        menuContainer = (LinearLayout)findViewById(R.id.menuContainer);
        ImageView screenImageView = (ImageView) findViewById(R.id.screenImageView);

        // app.accessChecker.appInfo is non-null here because onCreate calls setupToolbar only after
        // checking it. The resulting screenImage may still be null, which the tint below allows
        // for.
        app.backgroundBitmap = BitmapLoader.load(app.storageRoot + "/" + app.accessChecker.appInfo.backgroundImage);
        // Tint the status bar with a color taken from the background image
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && app.backgroundBitmap != null) {
            getWindow().setStatusBarColor(BitmapColorUtil.shade(BitmapColorUtil.averageColor(app.backgroundBitmap), 0.3f));
        }

        ImageView whiteLabelView = (ImageView) findViewById(R.id.viewWhiteLabel);
        // A whiteLabel of 1 hides the badge; any other value shows it and makes it clickable.
        if (app.shopSettings.whiteLabel == 1) {
            whiteLabelView.setVisibility(View.GONE);
        } else {
            whiteLabelView.setVisibility(View.VISIBLE);
            whiteLabelView.setOnClickListener(new WhiteLabelClickListener(this));
        }
        screenImageView.setImageBitmap(app.backgroundBitmap);

        // Adds one MenuTabView per theme tab in list order, each with a click listener bound to
        // its own tab; an empty list adds nothing.
        for(int i=0;i<app.accessChecker.tabs.size();i++) {
            ThemeSpecTab tab = app.accessChecker.tabs.get(i);
            MenuTabView view = new MenuTabView(this, tab);
            menuContainer.addView(view);
            view.setOnClickListener(new BottomColumnClickListener(this,tab));
        }
    }

    // Activity Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menulayout_bg_bottom_column_scroll);

        sessionKey = app.gcmSenderId;
        if (app.accessChecker == null ||
                app.accessChecker.appInfo == null ||
                app.accessChecker.tabs == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {

            // Initialize module resolver
            ModuleResolver.init(this);

            this.registrationReceiver = new SentTokenBottomReceiver(this);
            if (checkPlayServices()) {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }
            setupToolbar();
        }
    }

    @Override
    protected void onPause() {
        // Undoes both registrations from onResume. Keeping them paired matters because
        // unregisterReceiver throws for a receiver that is not registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        unregisterReceiver(chatReceiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        switch (requestCode) {
            case 9001:
                dialPhone();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));

        trackScreen("Homepage");

        // Android 13+ asks whether the receiver takes other apps' broadcasts; this one only
        // takes the app's own.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"));
        }
        refreshTabs();
    }
}
