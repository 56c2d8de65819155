/*
 * Shows the home menu as a centred ListView filled by SmartListCenterMenuAdapter and answered by
 * SmartListCenterMenuItemClickListener. onCreate sets the layout, checks Play Services before
 * starting the GCM registration service and then builds the views. initViews loads the background
 * image named by the theme, derives the status bar colour from it, sets the white-label view and
 * configures the list. The registration and chat receivers are held only between onResume and
 * onPause. Helper methods add a numbered badge from the badge_notification preference and dial
 * phoneNumber once CALL_PHONE is available.
 */
package com.garronia.menulayout;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.nekocode.badge.BadgeDrawable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.gcm.RegistrationIntentService;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.util.ModuleResolver;

import co.lib.image.util.BitmapColorUtil;
import co.lib.image.util.BitmapLoader;

/**
 * Home menu shown as a centred list. Its views are built only when the theme
 * (app.accessChecker with its appInfo and tabs) is present; otherwise control passes to SplashActivity.
 */
public class SmartListCenterMenuActivity extends AbstractActivity {


    private ListView listView;

    /**
     * Stays null until initViews runs, which is why onResume checks it before
     * notifyDataSetChanged.
     */
    SmartListCenterMenuAdapter adapter;

    /**
     * Copied from app.shopSettings.name before the theme check, so it is set on both branches of
     * onCreate.
     */
    String title;
    /**
     * Used as the ACTION_CALL data URI, for example a tel: URI. This class never assigns it, so it
     * must be set before ensureCallPermission is called.
     */
    String phoneNumber;
    /**
     * Assigned only when the theme is present. onResume registers it with LocalBroadcastManager
     * for registrationComplete and onPause removes it.
     */
    private BroadcastReceiver registrationReceiver;

    /**
     * Attaches a square badge view, sized from icon_badge_size, to the right edge of the given
     * layout and centres it vertically. The float pixel size is truncated, so 24.5 becomes 24. The
     * view is added to the layout here, so calling this twice leaves two badges.
     */
    ImageView createBadgeView(RelativeLayout layout)
    {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView image = new  ImageView(this);
        image.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams imageParam;
        int dim = (int)getResources().getDimension(R.dimen.icon_badge_size);
        imageParam = new RelativeLayout.LayoutParams(
                dim,
                dim);
        imageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageParam.addRule(RelativeLayout.CENTER_VERTICAL);
        image.setLayoutParams(imageParam);
        layout.addView(image);
        return image;
    }

    /**
     * A positive badge_notification count, such as 5, draws a badge reading 5. A count of zero or
     * less hides the view with GONE.
     */
    void applyBadge(ImageView image)
    {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        if (sharedPref.getInt("badge_notification",0) > 0) {
            Drawable drawBadge = new BadgeDrawable.Builder()
                    .type(BadgeDrawable.TYPE_NUMBER)
                    .number(sharedPref.getInt("badge_notification", 0))
                    .padding(getResources().getDimensionPixelOffset(R.dimen.little_margin_gap), getResources().getDimensionPixelOffset(R.dimen.little_margin_gap),getResources().getDimensionPixelOffset(R.dimen.little_margin_gap),getResources().getDimensionPixelOffset(R.dimen.little_margin_gap), 0)
                    .build();
            image.setImageDrawable(drawBadge);
        }
        else
        {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false for any result other than SUCCESS. A user-resolvable error shows the platform
     * dialog with request code 9000, and any other error finishes the activity. Either failure
     * skips the registration service in onCreate.
     */
    private boolean checkPlayServices() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 9000)
                        .show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }
    /**
     * A field initialiser, so this receiver exists even when onCreate leaves for SplashActivity.
     * It is registered for chat_broadcast_receiver in onResume.
     */
    BroadcastReceiver chatReceiver = new SmartListCenterMenuRefreshReceiver(this);

    /**
     * Dials at once when CALL_PHONE is already held. Otherwise it requests the permission with
     * code 9001, and onRequestPermissionsResult answers that code.
     */
    final void ensureCallPermission() {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        9001);
            }
            else
            {
                dialPhoneNumber();
            }
    }

    /**
     * Places the call only if CALL_PHONE is held at this moment. A missing grant and any exception
     * from parsing or starting the intent both show the same long toast.
     */
    private void dialPhoneNumber(){


        Intent cIntent;
        try {
            cIntent = new Intent(Intent.ACTION_CALL, Uri
                    .parse(phoneNumber));

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "This device doesn't support call phone feature",
                        Toast.LENGTH_LONG).show();
                return;
            }
            startActivity(cIntent);
        } catch (Exception ex) {

            Toast.makeText(this, "This device doesn't support call phone feature",
                    Toast.LENGTH_LONG).show();
        }


    }

    @Override
    protected void initViews() {

        super.initViews();
        ImageView image = (ImageView) findViewById(R.id.screenImageView);
        // The file is looked up under app.storageRoot by the theme's backgroundImage name. The
        // result may be null, and the next statement checks for that before it averages colours.
        app.backgroundBitmap = BitmapLoader.load(app.storageRoot + "/" + app.accessChecker.appInfo.backgroundImage);

        // The status bar colour needs API 21 or higher. It is the background's average colour
        // passed through shade with 0.3f.
        if (android.os.Build.VERSION.SDK_INT >= 21&&app.backgroundBitmap!=null)
        getWindow().setStatusBarColor(BitmapColorUtil.shade(BitmapColorUtil.averageColor(app.backgroundBitmap),0.3f));

        ImageView viewWhiteLabel = (ImageView) findViewById(R.id.viewWhiteLabel);

        if (app.shopSettings.whiteLabel==1)
        {
            // INVISIBLE, unlike GONE, keeps the view's space in the layout when whiteLabel is 1.
            viewWhiteLabel.setVisibility(View.INVISIBLE);
        }
        else
        {
            viewWhiteLabel.setVisibility(View.VISIBLE);
            viewWhiteLabel.setOnClickListener(new WhiteLabelClickListener(this));
        }

        image.setImageBitmap(app.backgroundBitmap);



        listView = (ListView)findViewById(R.id.listView);
        // Either value of menuBackgroundActive clears the divider drawable and sets a divider
        // height of 1 pixel.
        if(app.accessChecker.spec.menuBackgroundActive==1)
        {
            listView.setDivider(null);
            listView.setDividerHeight(1);
        }
        else
        {
            listView.setDivider(null);
            listView.setDividerHeight(1);
        }
        adapter = new SmartListCenterMenuAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SmartListCenterMenuItemClickListener(this));


    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menulayout_smartlist_center);
        title = app.shopSettings.name;

        // initViews reads appInfo directly, so unless all three are present the activity goes to
        // SplashActivity instead.
        if (app.accessChecker != null && app.accessChecker.appInfo != null && app.accessChecker.tabs != null) {

            ModuleResolver.init(this);

            registrationReceiver = new SentTokenSmartReceiver(this);

            if (checkPlayServices()) {
                // Start IntentService to register this application with GCM.
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }


            // Runs whether or not Play Services passed, even after checkPlayServices has called
            // finish().
            initViews();
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }
    /**
     * Removes exactly the two receivers that onResume registers. Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so the two methods must stay
     * paired.
     */
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        unregisterReceiver(chatReceiver);
        super.onPause();
    }

    /**
     * Dials for code 9001 without reading grantResults. The permission check inside
     * dialPhoneNumber chooses between placing the call and showing the toast.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 9001: {
                dialPhoneNumber();
                break;

            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));




        trackScreen("Homepage");


        // Android 13+ asks whether the receiver takes other apps' broadcasts; this one only
        // takes the app's own.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"));
        }


        // Rebuilds the rows from current data on each return. adapter is null when onCreate handed
        // over to SplashActivity.
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
}
