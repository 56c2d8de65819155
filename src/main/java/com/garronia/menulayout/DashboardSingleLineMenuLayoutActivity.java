/*
 * Home screen that shows the configured tabs through a ViewPager. onCreate checks that
 * app.accessChecker holds appInfo and tabs. If so, it initializes ModuleResolver, creates the
 * token receiver, starts RegistrationIntentService when Play services are available, and calls
 * setupToolbar; if not, it opens SplashActivity and finishes. setupToolbar paints the stored
 * background, tints the status bar from it, and picks a single-page pager or one with an indicator
 * based on the tab count. onResume and onPause register and unregister both broadcast receivers as
 * a pair, and each resume refreshes the pager adapter.
 */
package com.garronia.menulayout;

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

import co.lib.image.util.BitmapColorUtil;
import co.lib.image.util.BitmapLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garronia.adapter2.ThreeItemPagerAdapter;
import com.garronia.app.R;
import com.garronia.gcm.RegistrationIntentService;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.util.ModuleResolver;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class DashboardSingleLineMenuLayoutActivity extends AbstractFragmentActivity {

    ViewPager pager;
    /**
     * Assigned only in the multi-page branch of setupToolbar, so it stays null for six or fewer
     * tabs; setupToolbar checks it before binding.
     */
    PageIndicator indicator;
    ThreeItemPagerAdapter pagerAdapter;
    private BroadcastReceiver registrationReceiver;
    String title;
    BroadcastReceiver chatReceiver = new DashboardSingleLineReloadReceiver(this);

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        final ImageView screenImageView = (ImageView) findViewById(R.id.screenImageView);
        // The path is storageRoot joined with appInfo.backgroundImage, and the result is kept on
        // the application object. The status bar tint below runs only when the load returned a
        // bitmap.
        app.backgroundBitmap = BitmapLoader.load(app.storageRoot + "/" + app.accessChecker.appInfo.backgroundImage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && app.backgroundBitmap != null) {
            // Status bar color needs Lollipop or later; the color is the image's average color
            // passed through shade with 0.3.
            getWindow().setStatusBarColor(BitmapColorUtil.shade(BitmapColorUtil.averageColor(app.backgroundBitmap), 0.3f));
        }
        screenImageView.setImageBitmap(app.backgroundBitmap);
        loadingLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        // More than six items are split over pages with an indicator
        if (app.accessChecker.tabs != null && app.accessChecker.tabs.size() > 6) {
            // Seven tabs, for example, show the multi-page container and bind R.id.pager to a
            // CirclePageIndicator.
            findViewById(R.id.viewForSinglePage).setVisibility(View.GONE);
            findViewById(R.id.viewForMultiplePage).setVisibility(View.VISIBLE);
            pager = (ViewPager) findViewById(R.id.pager);
            indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        } else {
            // Six or fewer tabs land here: pagerSingle is used and indicator is never assigned.
            findViewById(R.id.viewForSinglePage).setVisibility(View.VISIBLE);
            findViewById(R.id.viewForMultiplePage).setVisibility(View.GONE);
            pager = (ViewPager) findViewById(R.id.pagerSingle);
        }

        pagerAdapter = new ThreeItemPagerAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(pagerAdapter);

        // Binding the indicator and selecting page 0 keeps the dots in step with the pager's first
        // page.
        if (indicator != null) {
            indicator.setViewPager(pager);
            indicator.setCurrentItem(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menulayout_dashboard_single_line);
        title = app.gcmSenderId;

        // setupToolbar reads appInfo and tabs, so all three must be present before any setup
        // runs. Otherwise the user goes to splash and this activity finishes.
        if (app.accessChecker != null && app.accessChecker.appInfo != null && app.accessChecker.tabs != null) {
            ModuleResolver.init(this);
            registrationReceiver = new DashboardSingleLineTokenSentReceiver(this);
            if (checkPlayServices()) {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }

            setupToolbar();
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns true only on SUCCESS. A user-resolvable error shows Google's error dialog with
     * request code 9000 and keeps the activity open; any other error finishes it. Either failure
     * skips token registration.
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

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        unregisterReceiver(chatReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause so the pair stays balanced;
        // LocalBroadcastManager delivers only broadcasts sent inside this process.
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
        // pagerAdapter is null when onCreate redirected to splash; otherwise the pages rebind each
        // time the screen returns.
        if(pagerAdapter != null){
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
