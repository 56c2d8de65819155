/*
 * Shows the home menu as a text list of theme tabs. onCreate requires loaded theme data,
 * initialises ModuleResolver, starts RegistrationIntentService when Google Play services check
 * out, and then builds the views. Calling a number is a two-step flow: callWithPermission requests
 * CALL_PHONE under code 9001 or calls right away, and callPhone dials phoneNumber. The
 * registration and chat receivers are attached in onResume and detached in onPause, so each one is
 * registered exactly once while the screen is in front.
 */
package com.garronia.menulayout;

import cn.nekocode.badge.BadgeDrawable;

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
 * Text list home menu built from the theme (app.accessChecker). While resumed it listens for registration
 * completion and for chat broadcasts.
 */
public class TextListMenuLayoutActivity extends AbstractActivity {

    private ListView listView;
    /**
     * Built in initViews; stays null when onCreate sent the user to SplashActivity.
     */
    TextListAdapter adapter;
    /**
     * A URI string such as "tel:123" that callPhone parses. It must be filled in before
     * callWithPermission is called.
     */
    String phoneNumber;

    /**
     * Set from AbstractActivity's layoutName in onCreate and hides the inherited field.
     */
    String layoutName;

    /**
     * Only created when theme data is present, and listens for "registrationComplete" while the
     * screen is resumed.
     */
    private BroadcastReceiver registrationReceiver;
    /**
     * Registered for "chat_broadcast_receiver" in onResume and removed in onPause.
     */
    BroadcastReceiver chatReceiver = new TextListReloadReceiver(this);

    /**
     * Creates a square image of icon_badge_size, right-aligned and vertically centred in the row,
     * adds it to the row and returns it.
     */
    ImageView createBadgeView(RelativeLayout rootView) {
        ImageView img = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.icon_badge_size), (int) getResources().getDimension(R.dimen.icon_badge_size));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        img.setLayoutParams(params);
        rootView.addView(img);
        return img;
    }

    /**
     * Turns the stored "badge_notification" count into a numeric badge drawable. Zero or an unset
     * count hides the image, and this method never shows it again.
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
     * True only when Google Play services are available. A resolvable error shows Google's dialog
     * with request code 9000, and other errors finish the activity. Either way it returns false
     * and the registration service is skipped.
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
     * The 9001 request code is what onRequestPermissionsResult switches on to resume the call.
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
     * Checks the permission again, since the result callback lands here even after a denial. A
     * denial, or any exception from parsing or starting the call, ends in the same toast.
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
        // Kept on app.backgroundBitmap for other screens to reach. A failed load leaves it null,
        // and the tint below is then skipped.
        app.backgroundBitmap = BitmapLoader.load(app.storageRoot + "/" + app.accessChecker.appInfo.backgroundImage);
        // The status bar colour can be set only from API 21 on; it uses the background's average
        // colour shaded by 0.3.
        if (Build.VERSION.SDK_INT >= 21) {
            if (app.backgroundBitmap != null) {
                getWindow().setStatusBarColor(BitmapColorUtil.shade(BitmapColorUtil.averageColor(app.backgroundBitmap), 0.3f));
            }
        }
        ImageView viewWhiteLabel = (ImageView) findViewById(R.id.viewWhiteLabel);
        // With whiteLabel 1 the label is hidden; otherwise it is shown and opens
        // WhiteLabelClickListener on a click.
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

        // From here on adapter is non-null; onResume relies on that check.
        adapter = new TextListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TextListItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menulayout_textlist);
        layoutName = super.layoutName;
        // A missing theme, app info or tab list means nothing can be drawn, so SplashActivity is
        // started and this screen finishes.
        if (app.accessChecker != null && app.accessChecker.appInfo != null && app.accessChecker.tabs != null) {

            ModuleResolver.init(this);

            registrationReceiver = new TextListTokenReceiver(this);

            // A failed check may already have finished the activity, yet initViews still runs.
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
        // Undoes both registrations made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        unregisterReceiver(chatReceiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is ignored; callPhone decides from its own permission check.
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
        // Only registration completion goes through LocalBroadcastManager; the chat receiver uses
        // the system registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
        trackScreen("Homepage");

        // Android 13+ asks whether the receiver takes other apps' broadcasts; this one only
        // takes the app's own.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"), RECEIVER_NOT_EXPORTED);
        } else {
            // The RECEIVER_NOT_EXPORTED flag exists only from API 33, so older versions use the
            // plain call.
            registerReceiver(chatReceiver, new IntentFilter("chat_broadcast_receiver"));
        }
        // Refreshes the list on every resume, so changes made while away are drawn. It is skipped
        // if initViews never ran.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
