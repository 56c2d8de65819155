/*
 * Runs the home menu as a list of theme tabs. onCreate checks that theme data is loaded. It then
 * initialises ModuleResolver, starts RegistrationIntentService when Google Play services are
 * usable and builds the views; without theme data it hands over to SplashActivity. Phone calls go
 * through callWithPermission, which asks for CALL_PHONE under request code 9001, and callPhone,
 * which dials phoneNumber either at once or when onRequestPermissionsResult answers. onResume
 * registers both receivers and onPause unregisters them, so they are active only while the screen
 * is in front.
 */
package com.garronia.menulayout;

import cn.nekocode.badge.BadgeDrawable;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
 * Home menu screen built from the theme (app.accessChecker). While resumed it listens for the
 * registration-complete local broadcast and for chat broadcasts.
 */
public class SportListMenuActivity extends AbstractActivity {

    private ListView listView;
    /**
     * Created in initViews and redrawn by chatReceiver. It is null when onCreate took the splash
     * path.
     */
    SportListMenuAdapter adapter;
    /**
     * A URI string, such as "tel:123", that callPhone parses. It has to be set before
     * callWithPermission runs.
     */
    String phoneNumber;

    /**
     * Copied from AbstractActivity's layoutName in onCreate; this field hides the inherited one.
     */
    String layoutName;

    /**
     * Created in onCreate only on the theme-loaded path, then registered for
     * "registrationComplete" in onResume.
     */
    private BroadcastReceiver registrationReceiver;
    /**
     * Redraws the rows whenever a "chat_broadcast_receiver" broadcast arrives while the screen is
     * resumed.
     */
    BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Adds a square badge image, icon_badge_size on each side, at the right edge of the row and
     * centred vertically. It returns the image so the adapter can keep it.
     */
    ImageView createBadgeView(RelativeLayout rootView) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView img = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.icon_badge_size), (int) getResources().getDimension(R.dimen.icon_badge_size));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        img.setLayoutParams(params);
        rootView.addView(img);
        return img;
    }

    /**
     * Draws the "badge_notification" count as a numeric badge. A count of 0, or no stored value,
     * hides the image instead, and nothing here makes it visible again.
     */
    void setBadge(ImageView img) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getInt("badge_notification", 0) > 0) {
            img.setImageDrawable(new BadgeDrawable.Builder().type(BadgeDrawable.TYPE_NUMBER).number(prefs.getInt("badge_notification", 0)).padding(getResources().getDimensionPixelOffset(R.dimen.little_margin_gap), getResources().getDimensionPixelOffset(R.dimen.little_margin_gap), getResources().getDimensionPixelOffset(R.dimen.little_margin_gap), getResources().getDimensionPixelOffset(R.dimen.little_margin_gap), 0.0f).build());
        } else {
            img.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when Google Play services are ready. A problem the user can fix shows
     * Google's dialog under request code 9000, and any other problem finishes the activity. Both
     * cases return false, so the registration service is not started.
     */
    private boolean checkPlayServices() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode))
                GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 9000).show();
            else finish();
            return false;
        }
        return true;
    }

    /**
     * Code 9001 ties this permission request to the matching case in onRequestPermissionsResult.
     */
    final void callWithPermission() {
        int hasCallPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 9001);
        } else {
            callPhone();
        }
    }

    /**
     * The permission is checked again because the result callback calls this method whether or not
     * the permission was granted. A denial shows the toast, and so does any exception while
     * building or starting the call.
     */
    private void callPhone() {
        try {

            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));

            int hasCallPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
            } else {
                startActivity(intent);
            }

        } catch (Exception ex) {
            Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImageView screenImageView = (ImageView) findViewById(R.id.screenImageView);
        // The background is stored on app.backgroundBitmap. The null check below skips the status
        // bar tint when the file fails to load.
        app.backgroundBitmap = BitmapLoader.load(app.storageRoot + "/" + app.accessChecker.appInfo.backgroundImage);
        // setStatusBarColor exists from API 21 on; the bar takes the background's average colour
        // shaded by 0.3.
        if (Build.VERSION.SDK_INT >= 21) {
            if (app.backgroundBitmap != null) {
                getWindow().setStatusBarColor(BitmapColorUtil.shade(BitmapColorUtil.averageColor(app.backgroundBitmap), 0.3f));
            }
        }
        ImageView viewWhiteLabel = (ImageView) findViewById(R.id.viewWhiteLabel);
        // whiteLabel 1 hides the clickable label. Any other value shows it and attaches
        // WhiteLabelClickListener.
        if (app.shopSettings.whiteLabel == 1) {
            viewWhiteLabel.setVisibility(View.GONE);
        } else {
            viewWhiteLabel.setVisibility(View.VISIBLE);
            viewWhiteLabel.setOnClickListener(new WhiteLabelClickListener(this));
        }
        screenImageView.setImageBitmap(app.backgroundBitmap);

        listView = (ListView) findViewById(R.id.listView);

        if (app.accessChecker.spec.menuBackgroundActive == 1) {
            listView.setDivider(null);
            listView.setDividerHeight(1);
        } else {
            listView.setDivider(null);
            listView.setDividerHeight(1);
        }

        // The adapter exists only from this point on, which is why onResume checks it for null.
        adapter = new SportListMenuAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SportListMenuClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menulayout_sportlist);
        layoutName = super.layoutName;
        // Theme, app info and tab list must all be present; otherwise SplashActivity starts and
        // this screen finishes.
        if (app.accessChecker != null && app.accessChecker.appInfo != null && app.accessChecker.tabs != null) {

            ModuleResolver.init(this);

            registrationReceiver = new SportListTokenReceiver(this);

            // If the check fails and finishes the activity, initViews below still runs.
            if (checkPlayServices()) {
                startService(new Intent(this, RegistrationIntentService.class));
            }

            initViews();
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the registrations in onResume, so each receiver is added once per resume and
        // removed here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        unregisterReceiver(chatReceiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result arrays are not read, because callPhone makes its own permission check.
        switch (requestCode) {
            case 9001:
                callPhone();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration completion arrives as a local broadcast, so only this receiver uses
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
        trackScreen("Homepage");

        // Android 13+ asks whether the receiver takes other apps' broadcasts; this one only
        // takes the app's own.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"), RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33 the export flag does not exist, so the two-argument form is used.
            registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"));
        }
        // Refreshes the rows on every return so that changes made while paused show up. It is
        // skipped when initViews never ran.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
