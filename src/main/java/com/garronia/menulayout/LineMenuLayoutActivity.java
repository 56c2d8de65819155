/*
 * Home screen that lists the configured tabs in a ListView through LineMenuAdapter and can start a
 * phone call. onCreate checks the access data, initializes ModuleResolver, creates the token
 * receiver, starts registration when Play services allow it, and runs initViews; with incomplete
 * data it opens SplashActivity instead. createBadgeView and updateBadge place a notification-count
 * badge over a row's icon, with the count read from the default SharedPreferences. A call goes
 * from requestCallPermission, through the permission result, to callPhone. onResume and onPause
 * register and unregister both receivers as a pair.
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

public class LineMenuLayoutActivity extends AbstractActivity {
    private ListView listView;
    LineMenuAdapter adapter;
    String title, phoneNumber;
    private BroadcastReceiver registrationReceiver;
    /**
     * Built with this activity at construction; onResume registers this same instance for
     * chat_broadcast_receiver and onPause removes it.
     */
    BroadcastReceiver chatReceiver = new LineReloadReceiver(this);

    /**
     * Adds an ImageView of size icon_badge_size to the given row, pinned to the top-right corner
     * of R.id.imgItem. Margins of -4dp top and -8dp right make it overhang the icon; at density
     * 2.0 these are -8px and -16px.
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
     * Reads badge_notification with a default of 0. A positive count, such as 3, becomes a numeric
     * BadgeDrawable with little_margin_gap padding on all four sides. Zero, a negative value or a
     * missing key hides the view with GONE.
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
     * Returns true only on SUCCESS. A resolvable error shows Google's dialog with request code
     * 9000; any other error finishes the activity. Both failures skip token registration.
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
     * Calls at once when CALL_PHONE is granted. Otherwise it requests the permission with code
     * 9001 and returns, so the call continues in onRequestPermissionsResult.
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
            // ACTION_CALL takes a tel: URI, and phoneNumber is parsed unchanged with no scheme
            // added.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
            // The check is repeated because onRequestPermissionsResult calls this method whether
            // or not the user granted; a denial ends here with the toast.
            if (ActivityCompat.checkSelfPermission(LineMenuLayoutActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(LineMenuLayoutActivity.this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
                return;
            }
            startActivity(intent);
        } catch (Exception e) {
            // Any exception, such as ActivityNotFoundException when no app can take the call,
            // shows the same toast instead of propagating.
            Toast.makeText(LineMenuLayoutActivity.this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        final ImageView screenImageView = (ImageView) findViewById(R.id.screenImageView);
        // The background path is storageRoot plus appInfo.backgroundImage; the status bar tint
        // needs Lollipop and a loaded bitmap.
        app.backgroundBitmap = BitmapLoader.load(app.storageRoot + "/" + app.accessChecker.appInfo.backgroundImage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && app.backgroundBitmap != null) {
            getWindow().setStatusBarColor(BitmapColorUtil.shade(BitmapColorUtil.averageColor(app.backgroundBitmap), 0.3f));
        }
        screenImageView.setImageBitmap(app.backgroundBitmap);

        final ImageView viewWhiteLabel = (ImageView) findViewById(R.id.viewWhiteLabel);
        // A whiteLabel value of exactly 1 hides the viewWhiteLabel image; any other value shows it
        // and makes it clickable through WhiteLabelClickListener.
        if (app.shopSettings.whiteLabel == 1) {
            viewWhiteLabel.setVisibility(View.GONE);
        } else {
            viewWhiteLabel.setVisibility(View.VISIBLE);
            viewWhiteLabel.setOnClickListener(new WhiteLabelClickListener(this));
        }

        listView = (ListView) findViewById(R.id.listView);

        adapter = new LineMenuAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LineItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menulayout_line);
        title = app.gcmSenderId;
        // initViews dereferences appInfo and the background path, so setup runs only when
        // accessChecker, appInfo and tabs are all present; otherwise SplashActivity opens and this
        // screen finishes.
        if (app.accessChecker != null && app.accessChecker.appInfo != null && app.accessChecker.tabs != null) {

            // Init ModuleResolver
            ModuleResolver.init(this);
            registrationReceiver = new LineTokenSentReceiver(this);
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
        // Only request code 9001 is handled. It calls callPhone regardless of grantResults, and
        // callPhone's own permission check decides the outcome.
        switch (requestCode) {
            case 9001:
                callPhone();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Local receiver for registrationComplete, registered on each resume and removed in
        // onPause.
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
        // adapter stays null when onCreate redirected; otherwise the list rows rebind on every
        // return to the foreground.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
