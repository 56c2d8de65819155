/*
 * Base activity that loads shared app state on creation, draws the themed toolbar and tiled
 * background, shows styled dialogs and sends analytics hits. onCreate stores the application
 * object in app and builds the progress dialog. If shop settings or theme are missing, it starts
 * SplashActivity and sets splashShown so subclasses can skip their own setup, then ends by
 * applying the language. Subclasses call setupToolbar after setContentView, because it looks up
 * views in the inflated layout. In preview mode the stored shop id and key are reloaded and an
 * accelerometer listener follows the pause and resume cycle. onDestroy cancels pending requests
 * unless keepRequests is set.
 */
package com.garronia.single_theme;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class AbstractFragmentActivity extends AppCompatActivity {

    protected String title;
    public MyApplication app;
    protected Tracker tracker;
    /**
     * Groups this screen's network requests: onDestroy cancels only this tag when it is set, and
     * every request when it is null or empty.
     */
    protected String requestTag;
    /**
     * When true, onDestroy leaves pending requests running.
     */
    protected boolean keepRequests = false;

    public boolean isLoading = false;
    public boolean isBusy = false;

    protected ProgressDialog progressDialog;
    public LinearLayout loadingLayout;
    public LinearLayout networkFailedLayout;

    /**
     * onCreate skips the splash redirect entirely when this is already true.
     */
    protected boolean isStartupChecked = false;

    /**
     * Set by onCreate after it starts SplashActivity; subclasses check it to avoid building a
     * screen whose shop data is missing.
     */
    public boolean splashShown = false;

    /**
     * Assigned only by setupToolbar when the layout has my_toolbar; otherwise it stays null and
     * setToolbarTitle only logs.
     */
    private TextView titleText;

    // Shows the flag of the current language when the shop offers more than one language
    void updateFlagVisibility() {
        // Acts only on layouts that contain viewFlag. languages is a comma list, so "th,en" gives
        // two entries and shows the flag, while "th" hides it.
        View flagView = findViewById(R.id.viewFlag);
        if (flagView != null) {
            if (app.shopSettings.languages.split(",").length > 1) {
                flagView.setVisibility(View.VISIBLE);
                ImageView flagImage = (ImageView) findViewById(R.id.imgLang);
                // Any locale language other than Thai shows the US flag.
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

    /**
     * Sets the title on the support action bar, if one was installed, and on the custom
     * toolbar_title view, which setupToolbar must have found first.
     */
    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        if (titleText != null) {
            Log.i("TAG_DEBUG", "TITLE IS NOT NULL, SO SET TITLE TO: " + title);
            titleText.setText(title);
        } else {
            Log.i("TAG_DEBUG", "TITLE IS NULL");
        }
    }

    public void showMessage(String message, DialogInterface.OnClickListener listener) {
        showDialog(null, message, listener);
    }

    public void showAlert(String title, String message) {
        showDialog(title, message, null);
    }

    /**
     * setCancelable(false) means back or an outside touch won't close the dialog; only OK does,
     * and it then calls listener when one is given.
     */
    public void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, listener)
                .setCancelable(false)
                .create();
        // The message and button views exist only after show(), so all styling comes afterwards;
        // findViewById can still return null, hence the checks.
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            // The typeface is loaded from assets again on every call.
            Typeface followingFont = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Regular.ttf");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            textView.setTypeface(followingFont);
        }
        Button b = (Button) dialog.findViewById(android.R.id.button1);
        if (b != null) {
            Typeface followingFont = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf");
            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            b.setTypeface(followingFont);
        }
    }

    /**
     * Sends nothing unless planLevel is at least 8. With analyticsMode 1 the action goes as given;
     * any other mode prefixes the shop name, e.g. shop "Cafe" and action "Buy" become "Cafe -
     * Buy".
     */
    public void trackEvent(String category, String action, String label) {
        if (app.shopSettings.planLevel >= 8) {
            if (app.shopSettings.analyticsMode == 1) {
                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setLabel(label)
                            .build());
            } else {
                tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(app.shopSettings.name + " - " + action)
                        .setLabel(label)
                        .build());
            }
        }
    }

    /**
     * Toggles the dialog built in onCreate; the isShowing checks make repeated calls harmless, and
     * any exception is only printed.
     */
    public void showProgress(boolean flag) {
        if (progressDialog != null) {
            try {
                if (flag) {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Goes through showMessage, so the dialog has no title and can't be cancelled; OK is handled
     * by an ErrorDialogListener holding this activity.
     */
    public void showErrorDialog(String message) {
        showMessage(message, new ErrorDialogListener(this));
    }

    public void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        showYesNoDialog(null, message, listener);
    }

    /**
     * Retry goes to a RefreshFragmentDialogListener for this activity, while Cancel only closes
     * the dialog. Fonts are applied after show(), as in showDialog, to both buttons.
     */
    public void showRetryDialog(String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.retry, new RefreshFragmentDialogListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            Typeface followingFont = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Regular.ttf");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            textView.setTypeface(followingFont);
        }
        Button b = (Button) dialog.findViewById(android.R.id.button1);
        Button c = (Button) dialog.findViewById(android.R.id.button2);
        if (b != null) {
            Typeface followingFont = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf");
            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            b.setTypeface(followingFont);
        }
        if (c != null) {
            Typeface followingFont = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf");
            c.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            c.setTypeface(followingFont);
        }
    }

    /**
     * Only Yes calls listener; No just dismisses. button1 and button2 are the platform ids of the
     * positive and negative buttons.
     */
    public void showYesNoDialog(String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, null)
                .setCancelable(false)
                .create();
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            Typeface followingFont = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Regular.ttf");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            textView.setTypeface(followingFont);
        }
        Button b = (Button) dialog.findViewById(android.R.id.button1);
        Button c = (Button) dialog.findViewById(android.R.id.button2);
        if (b != null) {
            Typeface followingFont = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf");
            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            b.setTypeface(followingFont);
        }
        if (c != null) {
            Typeface followingFont = Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf");
            c.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
            c.setTypeface(followingFont);
        }
    }

    public void showSimpleMessage(String message) {
        showDialog(null, message, null);
    }

    /**
     * Does nothing when settings are missing, when languages is empty, or when it lists a single
     * code.
     */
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
                        .setAdapter(adapter, new ThemeChoiceFragmentListener(this, langValue))
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * The View parameter matches what an XML onClick attribute needs, so layouts can open the same
     * chooser.
     */
    public void chooseLanguage(View v) {
        chooseLanguage();
    }

    public void showRetryMessage(String message) {
        showRetryDialog(null, message);
    }

    /**
     * Same plan gate as trackEvent: it sets the screen name, prefixed with the shop name unless
     * analyticsMode is 1, then sends a hit from the analytics builder.
     */
    public void trackScreen(String screenName) {
        if (app.shopSettings.planLevel >= 8) {
            if (app.shopSettings.analyticsMode == 1) {
                tracker.setScreenName(screenName);
            } else {
                tracker.setScreenName(app.shopSettings.name + " - " + screenName);
            }
            tracker.send(
                    new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder()
                            .build()
            );
        }
    }

    /**
     * Call after setContentView. It looks up my_toolbar, toolbar_title and rootLayout in the
     * current layout and skips each part whose view is absent.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void setupToolbar() {
        View view;

        updateFlagVisibility();

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        if (toolbar != null) {
            // Layouts that have my_toolbar must also have toolbar_title, because titleText is used
            // below without a null check.
            titleText = (TextView) findViewById(R.id.toolbar_title);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ab_back_meterial);
                // The back arrow is tinted with the theme's button colour; SRC_ATOP keeps the
                // arrow's shape and replaces its colour.
                upArrow.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);

                // The banner bitmap is wrapped in a centred drawable and handed to the action bar.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), app.bannerImage);
                bitmapDrawable.setGravity(Gravity.CENTER);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setBackgroundDrawable(bitmapDrawable);

                titleText.setTypeface(Typeface.createFromAsset(this.getAssets(), "NotoSansThai-Bold.ttf"));
                titleText.setTextColor(app.buttonColor);

                toolbar.setTitleTextColor(app.buttonColor);

                // A showTitle of 1 shows the text title; any other value hides it.
                if (app.accessChecker.navigationBar.showTitle == 1) {
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                }
            }
        }

        view = findViewById(R.id.rootLayout);
        if (view != null) {
            // iconImage is scaled by screen density, e.g. a 40x40 bitmap at density 2.0 becomes
            // 80x80, then tiled in both directions over the root layout.
            Bitmap bg = Bitmap.createScaledBitmap(app.iconImage,
                    (int) (app.iconImage.getWidth() * getResources().getDisplayMetrics().density),
                    (int) (app.iconImage.getHeight() * getResources().getDisplayMetrics().density),
                    true);

            BitmapDrawable drawable = new BitmapDrawable(getResources(), bg);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // setBackground is an API 16 method, which the TargetApi annotation on this method
            // refers to.
            try {
                view.setBackground(drawable);
            } catch (Exception e) {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * Does nothing here; the View parameter gives it the signature an XML onClick attribute needs.
     */
    public void refresh(View v) {

    }

    /**
     * Clears the cached module config and reloads the config for the current shop before showing
     * the message; OK is handled by an OpenMemberFragmentListener.
     */
    public void showSessionExpired(String message) {
        ModuleResolver.appConfig = null;
        ConfigLoader.load(this, app.shopId);
        showMessage(message, new OpenMemberFragmentListener(this));
    }

    /**
     * Runs at the end of every onCreate. If the preference initial_language_<shop id> is true, it
     * checks the current locale against the shop's list; otherwise it opens the language chooser.
     */
    public void applyLanguage() {
        boolean needChange;
        SharedPreferences preferences;

        if (app.shopSettings == null) {
            return;
        }
        preferences = getSharedPreferences("language_garronia", Context.MODE_PRIVATE);
        if (preferences.contains("initial_language_" + String.valueOf(app.shopSettings.id)) &&
                preferences.getBoolean("initial_language_" + String.valueOf(app.shopSettings.id), false)
                ) {
            String[] langCode = app.shopSettings.languages.split(",");
            Resources res = getResources();

            String currentLanguage = res.getConfiguration().locale.getLanguage().toLowerCase();
            needChange = true;

            for (int i = 0; i < langCode.length; i++) {
                // List codes are compared as written against the lowercased locale language, e.g.
                // a current "th" matches "th" in the list and leaves the locale alone.
                if (langCode[i].equals(currentLanguage)) {
                    needChange = false;
                    break;
                }
            }

            if (needChange) {
                String defaultLanguage;
                Configuration conf = res.getConfiguration();
                // Falls back to the first listed code, e.g. languages "en,th" on a French locale
                // switches resources to "en".
                defaultLanguage = (langCode.length > 0) ? langCode[0] : "en";
                // setLocale exists from API 17; older versions assign the public locale field
                // instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    conf.setLocale(new Locale(defaultLanguage));
                } else {
                    conf.locale = new Locale(defaultLanguage);
                }
                // Because onCreate calls this before subclasses inflate their layout, the new
                // locale applies to the screen being built.
                res.updateConfiguration(conf, null);

                updateFlagVisibility();
            }
        } else {
            // SHOW SELECTION DIALOG IF NO LANGUAGE IS SELECTED

            chooseLanguage();
        }
    }

    /**
     * Acts only when login is required and guests are not allowed; it opens the login page and
     * finishAffinity closes the activities of this task.
     */
    protected void redirectToLogin() {
        if (MyApplication.getInstance().shopSettings.loginRequired == 1 && MyApplication.getInstance().shopSettings.guestAllowed == 0) {
            Intent i = new Intent(this, LoginFirstPageActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finishAffinity();
        }
    }

    /**
     * Accelerometer listener, registered only in preview mode.
     */
    private final SensorEventListener shakeListener = new ShakeFragmentSensorListener(this);
    /**
     * Package-visible shake state seeded in onCreate in preview mode; gravity starts at standard
     * gravity, the same value as GRAVITY_EARTH.
     */
    float shakeAcceleration;
    float gravity;
    float gravityPrevious;
    private SensorManager sensorManager;
    AlertDialog dialog;

    /**
     * Sends the logout under requestTag, so onDestroy can cancel it; the result goes to a
     * DataLoadedFragmentListener.
     */
    protected void fetchData() {
        UserAccount.logout(
                this,
                requestTag,
                new DataLoadedFragmentListener(this)
        );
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

    /**
     * Styles the toolbar and finds the network-failed layout; subclasses call it after
     * setContentView.
     */
    protected void initViews() {
        setupToolbar();
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
    }

    public void showNetworkFailed() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (networkFailedLayout != null) {
            networkFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showAlert(String message) {
        showDialog(null, message, null);
    }

    public void hideLoadingLayout() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation first; Yes is handled by a ReloadFragmentDialogListener.
     */
    public void logoutAction(View view) {
        showConfirmDialog(
                getString(R.string.logout_ask),
                new ReloadFragmentDialogListener(this)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else, since every helper in this class reads app.
        app = (MyApplication) getApplication();

        // SET STATUS BAR COLOR FOR ANDROID L
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A statusBarColor of -1 leaves the window's default colour.
            if (app.statusBarColor != -1) {
                getWindow().setStatusBarColor(app.statusBarColor);
            }
        }

        // In preview mode the shop id and API key come from preferences, defaulting to 0 and
        // empty, and the shop is reloaded before the tracker is read.
        if (app.isPreview) {
            SharedPreferences preferences;
            preferences = getSharedPreferences(MyApplication.tag, Context.MODE_PRIVATE);
            app.shopId = preferences.getInt("shop_id", 0);
            app.apiKey = preferences.getString("api_key", "");
            // RELOAD SHOP
            app.reloadShop();
        }

        tracker = app.getTracker();

        // Built once per activity; showProgress only shows or hides it. Outside touches are
        // ignored, and a cancel, such as the back key, goes to CancelFinishListener.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setMessage(getString(R.string.wait_a_sec));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new CancelFinishListener(this));

        if (app.isPreview) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // Removed in onPause and registered again in onResume.
            sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            shakeAcceleration = 0.00f;
            gravity = 9.80665f;
            gravityPrevious = SensorManager.GRAVITY_EARTH;
        }

        if (!isStartupChecked) {
            // Missing settings, theme or navigation bar send the user to the splash screen with
            // flags that clear the task; this activity continues with splashShown true.
            if (app.shopSettings == null || app.accessChecker == null || app.accessChecker.navigationBar == null) {
                // GO TO SPLASH SCREEN

                Intent i = new Intent(this, SplashActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK arrived in API 11, so older versions get only CLEAR_TOP
                // and NEW_TASK.
                if (Build.VERSION.SDK_INT >= 11) {
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(i);
                splashShown = true;
            }
        }

        applyLanguage();
    }

    @Override
    protected void onDestroy() {
        showProgress(false);
        super.onDestroy();
        if (!keepRequests) {
            // An empty tag identifies no specific group, so every request is cancelled instead.
            if (requestTag == null || requestTag.isEmpty()) {
                MyApplication.getInstance().cancelAllRequests();
            } else {
                MyApplication.getInstance().cancelAll(requestTag);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the toolbar's up arrow, finishes the activity; true is returned for every item, so
        // all are reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // sensorManager exists only in preview mode, so the same check guards this call.
        if (app.isPreview) {
            sensorManager.unregisterListener(shakeListener);
        }
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A shopId of 0 means no shop is loaded; it is read again from preferences on every resume
        // until it is set.
        if (app.shopId == 0) {
            SharedPreferences preferences;
            preferences = getSharedPreferences(MyApplication.tag, Context.MODE_PRIVATE);
            app.shopId = preferences.getInt("shop_id", 0);
            app.apiKey = preferences.getString("api_key", "");
            // RELOAD SHOP
            app.reloadShop();
        }

        if (app.isPreview) {
            sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            // If preferences held no shop either, preview mode opens the manager login screen with
            // "finish" true in a cleared task.
            if (app.shopId == 0) {
                // Redirect to LoginManagerUserPasswordActivity
                Intent i = new Intent(this, LoginManagerUserPasswordActivity.class);
                i.putExtra("finish", true);
                if (Build.VERSION.SDK_INT >= 11) {
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(i);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

}
