/*
 * Base of the plain (non-AppCompat) screens: the same API as AbstractFragmentActivity on
 * android.app.Activity. onCreate stores the application object in app, reads the layout_code and
 * layout_name extras and builds the progress dialog. If shop settings or theme are missing, it
 * starts SplashActivity and sets splashShown so subclasses can skip their own setup. Subclasses
 * call initViews after setContentView: it styles the toolbar and background and finds the
 * loading and network-failed layouts. In preview mode a shake opens the look-and-feel and logout
 * menu. onDestroy cancels pending requests unless keepRequests is set.
 */
package com.garronia.single_theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.garronia.adapter.IconArrayAdapter;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.manager.LoginManagerUserPasswordActivity;
import com.garronia.model.UserAccount;
import com.garronia.model.db.ConfigLoader;
import com.garronia.module.login.LoginFirstPageActivity;
import com.garronia.util.ModuleResolver;

import java.util.Locale;

public class AbstractActivity extends Activity {

    public MyApplication app;
    protected Tracker tracker;
    /**
     * The extras every module screen is opened with: the remaining module codes and the menu
     * entry's name.
     */
    public String layoutCode;
    public String layoutName;
    /**
     * Groups this screen's network requests: onDestroy cancels only this tag when it is set, and
     * every request when it is null or empty.
     */
    protected String requestTag;
    protected boolean keepRequests = false;

    public boolean isLoading = false;
    public boolean isBusy = false;
    public boolean isRefreshing = false;
    public boolean destroyed = false;

    protected ProgressDialog progressDialog;
    public LinearLayout loadingLayout;
    public LinearLayout networkFailedLayout;

    /**
     * Set by onCreate after it starts SplashActivity; subclasses check it to avoid building a
     * screen whose shop data is missing.
     */
    public boolean splashShown = false;

    private TextView titleText;

    private final SensorEventListener shakeListener = new ShakeSensorListener(this);
    float acceleration;
    float currentAcceleration;
    float lastAcceleration;
    AlertDialog shakeDialog;
    private SensorManager sensorManager;

    // Shows the flag of the current language when the shop offers more than one language
    void updateFlagVisibility() {
        View flagView = findViewById(R.id.viewFlag);
        if (flagView != null) {
            if (app.shopSettings.languages.split(",").length > 1) {
                flagView.setVisibility(View.VISIBLE);
                ImageView flagImage = (ImageView) findViewById(R.id.imgLang);
                if (getResources().getConfiguration().locale.getLanguage().toLowerCase().equals("th")) {
                    flagImage.setImageResource(R.drawable.th_flag);
                } else {
                    flagImage.setImageResource(R.drawable.en_us_flag);
                }
            } else {
                flagView.setVisibility(View.GONE);
            }
        }
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Styles the custom toolbar (banner background, title in the button colour) and tiles the
     * theme's icon image over rootLayout. Layouts without these views are left alone.
     */
    protected void setupToolbar() {
        updateFlagVisibility();

        View toolbar = findViewById(R.id.my_toolbar);
        if (toolbar != null) {
            titleText = (TextView) findViewById(R.id.toolbar_title);
            toolbar.setBackground(new BitmapDrawable(getResources(), app.bannerImage));
            if (titleText != null) {
                titleText.setTypeface(Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf"));
                titleText.setTextColor(app.buttonColor);
                titleText.setVisibility(app.accessChecker.navigationBar.showTitle == 1 ? View.VISIBLE : View.GONE);
                titleText.setText(layoutName);
            }
        }

        View view = findViewById(R.id.rootLayout);
        if (view != null && app.iconImage != null) {
            float density = getResources().getDisplayMetrics().density;
            Bitmap bg = Bitmap.createScaledBitmap(app.iconImage,
                    Math.max(1, (int) (app.iconImage.getWidth() * density)),
                    Math.max(1, (int) (app.iconImage.getHeight() * density)),
                    true);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bg);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            view.setBackground(drawable);
        }
    }

    protected void initViews() {
        setupToolbar();
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
    }

    public void hideLoadingLayout() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (networkFailedLayout != null) {
            networkFailedLayout.setVisibility(View.GONE);
        }
    }

    public void showNetworkFailed() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (networkFailedLayout != null) {
            networkFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showProgress(boolean flag) {
        if (progressDialog != null) {
            try {
                if (flag) {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } else if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void styleDialog(AlertDialog dialog) {
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            textView.setTypeface(Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Regular.ttf"));
        }
        for (int id : new int[]{android.R.id.button1, android.R.id.button2, android.R.id.button3}) {
            Button b = (Button) dialog.findViewById(id);
            if (b != null) {
                b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                b.setTypeface(Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf"));
            }
        }
    }

    /**
     * Only OK closes the dialog, and it then calls listener when one is given.
     */
    public void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        if (isFinishing()) return;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, listener)
                .setCancelable(false)
                .create();
        dialog.show();
        styleDialog(dialog);
    }

    public void showMessage(String message) {
        showDialog(null, message, null);
    }

    public void showMessage(String message, DialogInterface.OnClickListener listener) {
        showDialog(null, message, listener);
    }

    public void showAlert(String message) {
        showDialog(null, message, null);
    }

    public void showAlert(String title, String message) {
        showDialog(title, message, null);
    }

    public void showSimpleMessage(String message) {
        showDialog(null, message, null);
    }

    /**
     * OK closes the screen.
     */
    public void showErrorDialog(String message) {
        showMessage(message, new ErrorDialogListener(this));
    }

    public void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        showYesNoDialog(null, message, listener);
    }

    /**
     * Only Yes calls listener; No just dismisses.
     */
    public void showYesNoDialog(String title, String message, DialogInterface.OnClickListener listener) {
        if (isFinishing()) return;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, null)
                .setCancelable(false)
                .create();
        dialog.show();
        styleDialog(dialog);
    }

    /**
     * Retry calls refresh(null); Cancel only closes the dialog.
     */
    public void showRetryDialog(String title, String message) {
        if (isFinishing()) return;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.retry, new RefreshDialogListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        styleDialog(dialog);
    }

    public void showRetryMessage(String message) {
        showRetryDialog(null, message);
    }

    /**
     * Drops the stored login and offers the member screen.
     */
    public void showSessionExpired(String message) {
        ModuleResolver.appConfig = null;
        ConfigLoader.clearUserProfile(this, app.shopId);
        showMessage(message, new OpenMemberListener(this));
    }

    /**
     * Sends nothing unless planLevel is at least 8. With analyticsMode 1 the action goes as given;
     * any other mode prefixes the shop name.
     */
    public void trackEvent(String category, String action, String label) {
        if (app.shopSettings.planLevel >= 8) {
            String name = app.shopSettings.analyticsMode == 1 ? action : app.shopSettings.name + " - " + action;
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(name).setLabel(label).build());
        }
    }

    public void trackScreen(String screenName) {
        if (app.shopSettings.planLevel >= 8) {
            if (app.shopSettings.analyticsMode == 1) {
                tracker.setScreenName(screenName);
            } else {
                tracker.setScreenName(app.shopSettings.name + " - " + screenName);
            }
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Subclasses reload their content here; the retry dialogs call it with null.
     */
    public void refresh(View v) {

    }

    /**
     * Yes on the logout question: sends the logout, after which handleLogout reloads the screen.
     */
    public void reloadData() {
        fetchData();
    }

    /**
     * The stored login is gone: forget it and reload the screen.
     */
    public void handleLogout() {
        ModuleResolver.appConfig = null;
        ConfigLoader.clearUserProfile(this, app.shopId);
        refresh(null);
    }

    public void logoutAction(View view) {
        showConfirmDialog(getString(R.string.logout_ask), new ReloadDialogListener(this));
    }

    public void chooseLanguage() {
        if (app.shopSettings != null && !app.shopSettings.languages.equals("")) {
            if (app.shopSettings.languages.split(",").length > 1) {

                String[] langCode = app.shopSettings.languages.split(",");
                String[] langName = new String[langCode.length];
                Integer[] flagId = new Integer[langCode.length];
                String[] langValue = new String[langCode.length];

                // Only "th" and "en" get a name and flag; for any other code that index of
                // langName and flagId stays null.
                for (int i = 0; i < langCode.length; i++) {
                    // langValue keeps each code as written, in the same order as the rows, and is
                    // handed to the click listener.
                    langValue[i] = langCode[i];
                    if (langCode[i].toLowerCase().equals("th")) {
                        langName[i] = "Thailand";
                        flagId[i] = R.drawable.th_flag;
                    } else if (langCode[i].toLowerCase().equals("en")) {
                        langName[i] = "English (US)";
                        flagId[i] = R.drawable.en_us_flag;
                    }
                }

                IconArrayAdapter adapter = new IconArrayAdapter(this, langName, flagId);
                // A custom title view lets the heading use the Thai bold font at medium size.
                TextView titleView = new TextView(this);
                LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                titleView.setPadding(20, 20, 20, 20);
                titleView.setLayoutParams(params);
                titleView.setTypeface(Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                titleView.setText(R.string.choose_language);
                new AlertDialog.Builder(this)
                        .setCustomTitle(titleView)
                        .setAdapter(adapter, new ThemeChoiceListener(this, langValue))
                        .setCancelable(false)
                        .show();
            }
        }
    }

    public void chooseLanguage(View v) {
        chooseLanguage();
    }

    /**
     * Once a language was chosen for this shop, a locale outside the shop's list falls back to its
     * first language; before that the choice dialog opens.
     */
    public void applyLanguage() {
        SharedPreferences preferences = getSharedPreferences("language_garronia", Context.MODE_PRIVATE);
        if (preferences.getBoolean("initial_language_" + String.valueOf(app.shopSettings.id), false)) {
            String[] langCode = app.shopSettings.languages.split(",");
            Resources res = getResources();
            String currentLanguage = res.getConfiguration().locale.getLanguage().toLowerCase();
            boolean needChange = true;
            for (String code : langCode) {
                if (code.equals(currentLanguage)) {
                    needChange = false;
                    break;
                }
            }
            if (needChange) {
                Configuration conf = res.getConfiguration();
                conf.setLocale(new Locale(langCode.length > 0 ? langCode[0] : "en"));
                res.updateConfiguration(conf, null);
                updateFlagVisibility();
            }
        } else {
            chooseLanguage();
        }
    }

    protected void redirectToLogin() {
        if (app.shopSettings.loginRequired == 1 && app.shopSettings.guestAllowed == 0) {
            Intent i = new Intent(this, LoginFirstPageActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finishAffinity();
        }
    }

    protected void fetchData() {
        UserAccount.logout(this, requestTag, new DataLoadedListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (MyApplication) getApplication();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            layoutCode = extras.getString("layout_code");
            layoutName = extras.getString("layout_name");
        }

        if (app.statusBarColor != -1) {
            getWindow().setStatusBarColor(app.statusBarColor);
        }

        if (app.isPreview) {
            SharedPreferences preferences = getSharedPreferences(MyApplication.tag, Context.MODE_PRIVATE);
            app.shopId = preferences.getInt("shop_id", 0);
            app.apiKey = preferences.getString("api_key", "");
            app.reloadShop();
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            acceleration = 0.00f;
            currentAcceleration = SensorManager.GRAVITY_EARTH;
            lastAcceleration = SensorManager.GRAVITY_EARTH;
        }

        tracker = app.getTracker();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setMessage(getString(R.string.wait_a_sec));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new ActivityCancelListener(this));

        if (app.shopSettings == null || app.accessChecker == null || app.accessChecker.navigationBar == null) {
            Intent i = new Intent(this, SplashActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            splashShown = true;
            return;
        }

        applyLanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (app.isPreview) {
            sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            if (app.shopId == 0) {
                Intent i = new Intent(this, LoginManagerUserPasswordActivity.class);
                i.putExtra("finish", true);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }
    }

    @Override
    protected void onPause() {
        if (app.isPreview) {
            sensorManager.unregisterListener(shakeListener);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        showProgress(false);
        if (!keepRequests) {
            if (requestTag == null || requestTag.isEmpty()) {
                MyApplication.getInstance().cancelAllRequests();
            } else {
                MyApplication.getInstance().cancelAll(requestTag);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
