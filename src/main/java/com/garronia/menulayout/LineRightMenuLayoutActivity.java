/*
 * Home screen that lists the configured tabs in a ListView through LineRightMenuAdapter and can
 * start a phone call. After the access check, onCreate initializes ModuleResolver, builds the
 * token receiver, starts RegistrationIntentService when Play services succeed, and runs initViews.
 * Badge helpers read the notification count from the default SharedPreferences and draw it over a
 * row's icon. A phone call passes through requestCallPermission, the permission callback with code
 * 9001, and callPhone. The local registration receiver and the chat receiver are registered in
 * onResume and removed in onPause as a pair.
 */
package com.garronia.menulayout;

import android.Manifest;
import android.content.BroadcastReceiver;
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
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.nekocode.badge.BadgeDrawable;
import co.lib.image.util.BitmapColorUtil;
import co.lib.image.util.BitmapLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garronia.app.R;
import com.garronia.gcm.RegistrationIntentService;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.util.ModuleResolver;

public class LineRightMenuLayoutActivity extends AbstractActivity {
    private ListView listView;
    LineRightMenuAdapter adapter;
    String title, phoneNumber;
    private BroadcastReceiver registrationReceiver;
    /**
     * One instance is created with the activity and reused, so each registration in onResume has
     * the same object to unregister in onPause.
     */
    BroadcastReceiver chatReceiver = new LineRightDataChangeReceiver(this);

    /**
     * Builds a badge ImageView sized by icon_badge_size and aligned to the top and right edges of
     * R.id.imgItem inside the given row. The negative margins are dp values scaled by density; for
     * example, -4 and -8 at density 3.0 give -12px top and -24px right, pushing the badge past the
     * icon's corner.
     */
    ImageView createBadgeView(RelativeLayout relativeLayout) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        ImageView imageView = new ImageView(this);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int badgeSize = (int) this.getResources().getDimension(
                R.dimen.icon_badge_size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                badgeSize, badgeSize);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.imgItem);
        params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.imgItem);
        params.setMargins(0, (int) (-4 * metrics.density),
                (int) (-8 * metrics.density), 0);
        imageView.setLayoutParams(params);
        relativeLayout.addView(imageView);
        return imageView;
    }

    /**
     * A badge_notification value above 0, such as 5, is drawn as a numeric BadgeDrawable padded by
     * little_margin_gap on each side. A value of 0, a negative value or an absent key sets the
     * view to GONE.
     */
    void updateBadge(ImageView badge) {

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        if (preferences.getInt("badge_notification", 0) > 0) {
            badge.setImageDrawable(new BadgeDrawable.Builder()
                    .type(BadgeDrawable.TYPE_NUMBER)
                    .number(preferences.getInt("badge_notification", 0))
                    .padding(this.getResources().getDimensionPixelOffset(
                            R.dimen.little_margin_gap),
                            this.getResources().getDimensionPixelOffset(
                                    R.dimen.little_margin_gap),
                            this.getResources().getDimensionPixelOffset(
                                    R.dimen.little_margin_gap),
                            this.getResources().getDimensionPixelOffset(
                                    R.dimen.little_margin_gap), 0).build());
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false on any result other than SUCCESS. It shows Google's resolution dialog with
     * code 9000 when the error is user-resolvable and finishes the activity otherwise.
     */
    private boolean checkPlayServices() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 9000).show();
            } else {
                finish();
            }
            return false;
        }

        return true;
    }

    /**
     * With CALL_PHONE already granted, the call starts right away. Without it, the permission is
     * requested under code 9001 and the method returns, and the callback resumes the flow.
     */
    final void requestCallPermission() {
        int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    9001);
            return;
        }
        callPhone();
    }

    private void callPhone() {
        try {
            // phoneNumber goes to Uri.parse as is, so it must already be a tel: URI for
            // ACTION_CALL.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
            // The permission is checked again because the result callback calls this method even
            // when the user denied; that path shows the toast and stops.
            if (ActivityCompat.checkSelfPermission(LineRightMenuLayoutActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(LineRightMenuLayoutActivity.this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
                return;
            }
            startActivity(intent);
        } catch (Exception e) {
            // Any exception, including ActivityNotFoundException when no app handles the call, is
            // turned into the same toast.
            Toast.makeText(LineRightMenuLayoutActivity.this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        final ImageView screenImageView = (ImageView) findViewById(R.id.screenImageView);
        // Loads storageRoot plus appInfo.backgroundImage into the application object. The status
        // bar is tinted only on Lollipop or later when the load returned a bitmap, using the
        // average color shaded by 0.3.
        app.backgroundBitmap = BitmapLoader.load(app.storageRoot + "/" + app.accessChecker.appInfo.backgroundImage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && app.backgroundBitmap != null) {
            getWindow().setStatusBarColor(BitmapColorUtil.shade(BitmapColorUtil.averageColor(app.backgroundBitmap), 0.3f));
        }

        final ImageView viewWhiteLabel = (ImageView) findViewById(R.id.viewWhiteLabel);
        // Only a whiteLabel of 1 hides the image; any other value shows it and routes clicks to
        // WhiteLabelClickListener.
        if (app.shopSettings.whiteLabel == 1) {
            viewWhiteLabel.setVisibility(View.GONE);
        } else {
            viewWhiteLabel.setVisibility(View.VISIBLE);
            viewWhiteLabel.setOnClickListener(new WhiteLabelClickListener(this));
        }
        // The bitmap is set here even when the load returned null.
        screenImageView.setImageBitmap(app.backgroundBitmap);

        listView = (ListView) findViewById(R.id.listView);

        // The adapter is kept in a field so onResume can call notifyDataSetChanged on it.
        adapter = new LineRightMenuAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LineRightItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menulayout_line_right);
        title = app.gcmSenderId;
        // initViews dereferences appInfo and tabs, so every field must be non-null. Otherwise the
        // user is sent to splash and this screen finishes.
        if (app.accessChecker != null && app.accessChecker.appInfo != null && app.accessChecker.tabs != null) {

            // Init ModuleResolver
            ModuleResolver.init(this);
            registrationReceiver = new LineRightTokenReceiver(this);
            // The token service starts only when checkPlayServices returns true; on failure,
            // either the resolution dialog is showing or the activity is finishing.
            if (checkPlayServices()) {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }

            initViews();
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        unregisterReceiver(chatReceiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 9001 is the only case handled; callPhone runs regardless of grantResults
        // and relies on its own permission check.
        switch (requestCode) {
            case 9001:
                callPhone();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume with a filter for registrationComplete; LocalBroadcastManager
        // keeps delivery inside this process, and onPause removes it.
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
        // adapter is null only when onCreate redirected to splash; otherwise the rows rebind on
        // each resume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
