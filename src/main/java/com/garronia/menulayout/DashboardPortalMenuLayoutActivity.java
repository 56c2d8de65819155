/*
 * Home screen showing the shop name, a white-label badge and the theme's tabs over a background
 * image. The tabs sit in a ViewPager backed by SixItemFeedPagerAdapter with a CirclePageIndicator.
 * onCreate redirects to SplashActivity when the theme spec, its menu layout or its tabs are
 * missing. Otherwise it starts RegistrationIntentService if Play services are available and builds
 * the screen in setupToolbar. Receivers are added in onResume and removed in onPause, and each
 * resume calls pagerAdapter.notifyDataSetChanged().
 */
package com.garronia.menulayout;

import co.lib.image.util.BitmapLoader;
import co.lib.image.util.BitmapColorUtil;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garronia.adapter2.SixItemFeedPagerAdapter;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.gcm.RegistrationIntentService;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.util.ModuleResolver;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class DashboardPortalMenuLayoutActivity extends AbstractFragmentActivity {

    // Fields
    private BroadcastReceiver registrationReceiver;

    /**
     * Created with the activity, so onResume and onPause can use it even when onCreate redirects
     * to SplashActivity.
     */
    BroadcastReceiver chatReceiver = new DashboardPortalReloadReceiver(this);
    /**
     * Set once from app.gcmSenderId in onCreate and not updated afterwards.
     */
    String sessionKey;
    ViewPager pager;
    PageIndicator pageIndicator;
    SixItemFeedPagerAdapter pagerAdapter;

    private boolean checkPlayServices() {

        boolean canPlay = true;
        // Google Play services check
        int resultCode = GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(this);

        // Any result other than SUCCESS returns false, so onCreate skips the registration service.
        // A resolvable error shows the Play services dialog; any other error finishes the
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

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        ImageView screenImageView = (ImageView) findViewById(R.id.screenImageView);

        // menuLayout is known to be non-null here only because onCreate calls setupToolbar after
        // its null checks pass.
        app.backgroundBitmap = BitmapLoader.load(app.storageRoot + "/" + app.accessChecker.appInfo.backgroundImage);
        // setStatusBarColor exists only from Lollipop on, and a null screenImage skips the tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && app.backgroundBitmap != null) {
            getWindow().setStatusBarColor(BitmapColorUtil.shade(BitmapColorUtil.averageColor(app.backgroundBitmap), 0.3f));
        }
        screenImageView.setImageBitmap(app.backgroundBitmap);
        loadingLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

        // Unlike DashboardMenuLayoutActivity, the paged view and its indicator are used whatever
        // the tab count.
        pager = (ViewPager) findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        pagerAdapter = new SixItemFeedPagerAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(pagerAdapter);

        // findViewById returns null when the layout has no indicator view, and the check covers
        // that.
        if (pageIndicator != null) {
            pageIndicator.setViewPager(pager);
            pageIndicator.setCurrentItem(0);
        }

        TextView titleView = (TextView) findViewById(R.id.lblShopName);
        // app.shopSettings must be non-null here; its name and whiteLabel are read without checks.
        titleView.setText(app.shopSettings.name);

        ImageView whiteLabelView = (ImageView) findViewById(R.id.viewWhiteLabel);
        // A whiteLabel of 1 hides the badge; any other value shows it and makes it clickable.
        if (app.shopSettings.whiteLabel == 1) {
            whiteLabelView.setVisibility(View.GONE);
        } else {
            whiteLabelView.setVisibility(View.VISIBLE);
            whiteLabelView.setOnClickListener(new WhiteLabelClickListener(this));
        }
    }

    // Activity Lifecycle
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menulayout_dashboard_portal);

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

            this.registrationReceiver = new DashboardPortalTokenSentReceiver(this);
            if (checkPlayServices()) {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }

            if (app.accessChecker == null ||
                    app.accessChecker.appInfo == null) {
                Intent intent = new Intent(this, SplashActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent);
            }

            setupToolbar();
        }
    }

    @Override
    protected void onPause() {
        // Reverses both registrations from onResume. The pairing matters because
        // unregisterReceiver throws for a receiver that is not registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        unregisterReceiver(chatReceiver);
        super.onPause();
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

        // pagerAdapter is null after the SplashActivity redirect, because setupToolbar never ran.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
