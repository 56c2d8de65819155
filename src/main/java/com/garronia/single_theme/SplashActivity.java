/*
 * Launch screen that prepares storage, loads the shop's stored config, theme and settings, and
 * then sends the user to the right first screen. onCreate reads the notification and force-open
 * extras, then calls checkStoragePermission. Once write access is granted, proceedAfterPermission
 * creates the directories and does one of three things: sends a preview build with no shop to the
 * manager login, starts a SplashDelayThread, or starts a VersionCheckTask. loadThemeAndNavigate is
 * the shared end point: it decodes the banner, icon and colors into MyApplication fields, then
 * opens a notification target, the login page or the menu activity named by the theme's
 * layoutType. Running tasks are held in fields so onDestroy can cancel them.
 */
package com.garronia.single_theme;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import co.lib.image.util.BitmapColorUtil;
import co.lib.image.util.BitmapLoader;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.manager.LoginManagerUserPasswordActivity;
import com.garronia.menulayout.BGBottomColumnScrollActivity;
import com.garronia.menulayout.DashboardMenuLayoutActivity;
import com.garronia.menulayout.DashboardPortalMenuLayoutActivity;
import com.garronia.menulayout.DashboardSingleLineMenuLayoutActivity;
import com.garronia.menulayout.LineMenuLayoutActivity;
import com.garronia.menulayout.LineRightMenuLayoutActivity;
import com.garronia.menulayout.MainTabActivity;
import com.garronia.menulayout.MultipleColumnListMenuActivity;
import com.garronia.menulayout.SmartListCenterMenuActivity;
import com.garronia.menulayout.SmartListMenuActivity;
import com.garronia.menulayout.SmartListRightMenuActivity;
import com.garronia.menulayout.SportListMenuActivity;
import com.garronia.menulayout.TextListMenuLayoutActivity;
import com.garronia.model.ApiError;
import com.garronia.model.AccessChecker;
import com.garronia.model.Order;
import com.garronia.model.db.ConfigLoader;
import com.garronia.model.db.ShopSettingsLoader;
import com.garronia.model.db.ThemeLoader;
import com.garronia.module.chat.Chat01Activity;
import com.garronia.module.coupon.CouponDetailActivity;
import com.garronia.module.gallery.GalleryViewer01Activity;
import com.garronia.module.information_feed.InformationDetail01Activity;
import com.garronia.module.login.LoginFirstPageActivity;
import com.garronia.module.product_feed.Detail01Activity;
import com.garronia.util.ModuleResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SplashActivity extends Activity {
    static String className = SplashActivity.class.getName();
    /**
     * MyApplication instance cast from the application context in onCreate; it carries the storage
     * paths, shop id, api key, theme data and the decoded images and colors that later screens
     * read.
     */
    MyApplication application;
    /**
     * Built in onCreate before checkStoragePermission runs, so setLoading is usable from then on;
     * cancelling it finishes the splash through SplashCancelListener.
     */
    protected ProgressDialog progressDialog;
    private ProgressDialog loadingDialog;
    List<DownloadItem> entries;
    /**
     * Set to true only in proceedAfterPermission, when no stored theme with appInfo exists or
     * AccessChecker refuses it, just before VersionCheckTask starts.
     */
    boolean themeMissing = false;
    /**
     * Set by VersionCheckTask and ThemeFetchTask when a request fails: no reply, or a reply that
     * is an error or can't be read.
     */
    boolean hasNetworkError = false;
    boolean hasApiError = false;
    /**
     * Set by ThemeFetchTask when the top, tab or content images are newer on the server or
     * missing, so DownloadFilesTask fetches and rescales them.
     */
    boolean topChanged = false;
    boolean tabChanged = false;
    boolean contentChanged = false;
    /**
     * Read from the "force_open_app" extra, default false; when true, proceedAfterPermission
     * starts SplashDelayThread and no VersionCheckTask.
     */
    private boolean forceOpen = false;
    /**
     * 0 means no notification. Values 1 to 8, 99 and 100 are routed in openNotificationTarget, and
     * any other value is reset to 0 there.
     */
    int notificationType = 0;
    /**
     * Passed as the "ref_id" extra to the detail screen, or used as the order id for type 99; it
     * is reset to "" whenever the notification is dropped.
     */
    String notificationItemId = "";
    boolean loadingStarted = false;
    boolean dataLoaded = false;
    /**
     * Kept so onDestroy can cancel it; ThemeNotFoundRetryListener replaces it with a new task on
     * each retry.
     */
    VersionCheckTask themeTask = null;
    boolean paused = false;
    /**
     * startLoadTask creates this task only while the field is null, so repeated calls start it
     * once; onDestroy cancels it and sets it back to null.
     */
    ThemeFetchTask loginTask = null;
    ApiError apiError;
    DownloadFilesTask backgroundTask = null;
    static long defaultValue = 1;
    boolean enableLoad = true;
    boolean enableAnimation = true;
    boolean enableRetry = true;
    /**
     * Display density, read in onCreate; it stays 1.0 until then.
     */
    float density = 1.0f;

    /**
     * Writes the bitmap as a PNG to storageRoot/fileName, replacing any file already there. Open
     * and write failures are printed and swallowed, so the caller gets no result either way.
     */
    final void saveBitmap(Bitmap bmp, String fileName) {
        File file = new File(application.storageRoot +  File.separator + fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Below API 23, permissions are granted at install, so it proceeds at once. On newer versions
     * it proceeds only if WRITE_EXTERNAL_STORAGE is already granted; otherwise it asks with
     * request code 9001, which must match the case handled in onRequestPermissionsResult.
     * PermissionRetryClickListener calls this again after a refusal.
     */
    final void checkStoragePermission() {
        if (Build.VERSION.SDK_INT < 23) {
            proceedAfterPermission();
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            } else {
                // You can directly ask for the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        9001);
            }
        }
    }

    /**
     * Runs only once write access is available. rootDir is made before storageRoot; mkdir creates
     * a single directory level and its result is not checked.
     */
    private void proceedAfterPermission() {
        File file = new File(application.rootDir);
        if (!file.exists())
            file.mkdir();
        file = new File(application.storageRoot);
        if (!file.exists())
            file.mkdir();

        // A preview build with no shop chosen (shopId 0) has no shop data to load, so it opens the
        // manager user/password login and closes the splash.
        if(application.shopId == 0 && application.isPreview) {
            Intent intent = new Intent(this, LoginManagerUserPasswordActivity.class);
            finish();
            startActivity(intent);
        } else {
            // Loads the locally stored config, theme and settings for the current shopId.
            // themeData may be null here, and the branches below handle that.
            ModuleResolver.appConfig = ConfigLoader.load(this, application.shopId);
            application.accessChecker = ThemeLoader.load(this, application.shopId);
            application.shopSettings = ShopSettingsLoader.load(this, application.shopId);

            // Forced opens skip the theme check and hand timing to SplashDelayThread.
            if (forceOpen) {
                SplashDelayThread sdt = new SplashDelayThread(this);
                sdt.start();
            } else {
                // Every path that is not forced runs VersionCheckTask. The branches differ only in
                // setting themeMissing to true when the stored theme or its appInfo is absent, or
                // when AccessChecker refuses it.
                if (application.accessChecker == null || application.accessChecker.appInfo == null) {
                    themeMissing = true;
                    themeTask = new VersionCheckTask(this);
                    themeTask.execute();
                } else {
                    if (!AccessChecker.check(this, application.accessChecker)) {
                        themeMissing = true;
                        themeTask = new VersionCheckTask(this);
                        themeTask.execute();
                    } else {
                        themeTask = new VersionCheckTask(this);
                        themeTask.execute();
                    }
                }
            }
        }

    }

    /**
     * Starts ThemeFetchTask at most once per activity instance; a second call while loginTask is
     * set does nothing.
     */
    final void startLoadTask() {
        if(loginTask == null) {
            loginTask = new ThemeFetchTask(this);
            loginTask.execute();
        }
    }

    /**
     * Maps notificationType to a detail screen, each from its own module package. For example,
     * type 3 with item id "42" opens CouponDetailActivity with ref_id "42". Type 100 opens the
     * chat room with a fixed layout_name. Type 99 has no direct screen: the order is looked up
     * asynchronously and OrderLookupCallback continues from there.
     */
    private void openNotificationTarget() {
        Intent intent = null;
        if(notificationType == 1) {
            intent = new Intent(this, Detail01Activity.class);
        } else if(notificationType == 2) {
            intent = new Intent(this, com.garronia.module.news_feed.Detail01Activity.class);
        } else if(notificationType == 3) {
            intent = new Intent(this, CouponDetailActivity.class);
        } else if(notificationType == 4) {
            intent = new Intent(this, InformationDetail01Activity.class);
        } else if(notificationType == 5) {
            intent = new Intent(this, com.garronia.module.ebook.Detail01Activity.class);
        } else if(notificationType == 6) {
            intent = new Intent(this, com.garronia.module.event.Detail01Activity.class);
        } else if(notificationType == 7) {
            intent = new Intent(this, GalleryViewer01Activity.class);
        } else if(notificationType == 8) {
            intent = new Intent(this, com.garronia.module.point.Detail01Activity.class);
        } else if(notificationType == 100) {
            intent = new Intent(this, Chat01Activity.class);
            intent.putExtra("layout_name", "Chat Room");
        }
        // A null intent covers both type 99 and any unknown type.
        if(intent == null) {
            if(notificationType == 99) {
                Order.fetch(this, notificationItemId, SplashActivity.class.getSimpleName(), new OrderLookupCallback(this));
            } else {
                // Cleared before the call because loadThemeAndNavigate checks these two fields and
                // would otherwise send control straight back here.
                notificationType = 0;
                notificationItemId = "";
                loadThemeAndNavigate();
            }
        } else {
            intent.putExtra("ref_id", notificationItemId);
            // FLAG_ACTIVITY_CLEAR_TASK exists from API 11. With it, the detail screen starts as
            // the only activity of a fresh task, so Back does not return to the splash; older
            // versions get NEW_TASK and CLEAR_TOP only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);
            SplashActivity.this.finish();
        }
    }

    /**
     * Final routing step, reached from openNotificationTarget, OrderLookupCallback and elsewhere.
     * It reloads shop settings and applies the stored language before anything reads the theme.
     * Without theme data it posts ThemeNotFoundDialogRunnable through runOnUiThread, so the retry
     * dialog is built on the main thread whichever thread calls this.
     */
    final void loadThemeAndNavigate() {
        application.shopSettings = ShopSettingsLoader.load(this, application.shopId);
        application.accessChecker = ThemeLoader.load(this, application.shopId);
        MyApplication.getInstance().applyStoredLanguage();
        if (application.accessChecker == null || application.accessChecker.appInfo == null) {
            runOnUiThread(new ThemeNotFoundDialogRunnable(this));
        } else {
            // The banner and icon are read from storageRoot using the file names in appInfo.
            // bannerTint is the banner's average color shaded by 0.3.
            application.bannerImage = BitmapLoader.load(application.storageRoot + File.separator + application.accessChecker.appInfo.bannerFileName);
            application.bannerTint = BitmapColorUtil.shade(BitmapColorUtil.averageColor(application.bannerImage), 0.3f);
            application.iconImage = BitmapLoader.load(application.storageRoot + File.separator + application.accessChecker.appInfo.iconFileName);

            // hex RGB strings become opaque ARGB colors
            try {
                // Worked example: "FFFFFF" parses to 16777215, and minus 16777216 gives -1, which
                // is 0xFFFFFFFF, opaque white; "336699" gives 0xFF336699. A null, non-hex or
                // int-overflowing string throws and falls back to "000000", giving -16777216,
                // opaque black.
                application.titleColor = Integer.parseInt(application.accessChecker.appInfo.titleColorHex, 16) - 16777216;
            } catch (Exception ex) {
                ex.printStackTrace();
                application.titleColor = Integer.parseInt("000000", 16) - 16777216;
            }

            try {
                // Same conversion and black fallback for the detail, price, accent and button
                // colors, each in its own try so one bad value leaves the others intact.
                application.detailColor = Integer.parseInt(application.accessChecker.appInfo.detailColorHex, 16) - 16777216;
            } catch (Exception ex) {
                ex.printStackTrace();
                application.detailColor = Integer.parseInt("000000", 16) - 16777216;
            }

            try {
                application.priceColor = Integer.parseInt(application.accessChecker.appInfo.priceColorHex, 16) - 16777216;
            } catch (Exception ex) {
                ex.printStackTrace();
                application.priceColor = Integer.parseInt("000000", 16) - 16777216;
            }

            try {
                application.accentColor = Integer.parseInt(application.accessChecker.appInfo.accentColorHex, 16) - 16777216;
            } catch(Exception ex) {
                ex.printStackTrace();
                application.accentColor = Integer.parseInt("000000", 16) - 16777216;
            }

            try {
                application.buttonColor = Integer.parseInt(application.accessChecker.appInfo.buttonColorHex, 16) - 16777216;
            } catch(Exception ex) {
                ex.printStackTrace();
                application.buttonColor = Integer.parseInt("000000", 16) - 16777216;
            }

            // A pending notification takes priority over the normal launch route.
            if(notificationType != 0 && (notificationType == 100 || (notificationItemId != null && !notificationItemId.isEmpty()))) {
                openNotificationTarget();
            } else {
                // Stores shop_id and api_key in the MyApplication.tag preferences; commit writes
                // them synchronously before the next screen starts.
                SharedPreferences.Editor editor = this.getSharedPreferences(MyApplication.tag, 0).edit();
                editor.putInt("shop_id", application.shopId);
                editor.putString("api_key", application.apiKey);
                editor.commit();

                // A shop with loginRequired == 1 and no loaded app config opens the login first
                // page instead of a menu.
                if(MyApplication.getInstance().shopSettings.loginRequired == 1 && ModuleResolver.appConfig == null) {
                    startActivity(new Intent(this, LoginFirstPageActivity.class));
                    finish();
                } else {
                    Intent intent = null;
                    // layoutType is matched exactly and case-sensitively; for example,
                    // "SMART_LIST_RIGHT" opens SmartListRightMenuActivity.
                    if (application.accessChecker.appInfo.layoutType.equals("TAB")) {
                        intent = new Intent(this, MainTabActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("DASHBOARD")) {
                        intent = new Intent(this, DashboardMenuLayoutActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("LINE")) {
                        intent = new Intent(this, LineMenuLayoutActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("RIGHT_LINE")) {
                        intent = new Intent(this, LineRightMenuLayoutActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("MENU_LIST")) {
                        intent = new Intent(this, TextListMenuLayoutActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("DASHBOARD_PORTAL")) {
                        intent = new Intent(this, DashboardPortalMenuLayoutActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("SMART_LIST")) {
                        intent = new Intent(this, SmartListMenuActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("SMART_LIST_RIGHT")) {
                        intent = new Intent(this, SmartListRightMenuActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("SMART_LIST_CENTER")) {
                        intent = new Intent(this, SmartListCenterMenuActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("SPORT_LIST")) {
                        intent = new Intent(this, SportListMenuActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("DASHBOARD_SINGLE_LINE")) {
                        intent = new Intent(this, DashboardSingleLineMenuLayoutActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("MULTI_COLUMN_LIST")) {
                        intent = new Intent(this, MultipleColumnListMenuActivity.class);
                    } else if (application.accessChecker.appInfo.layoutType.equals("BG_BOTTOM_COLUMN_SCROLL")) {
                        intent = new Intent(this, BGBottomColumnScrollActivity.class);
                    }

                    // When layoutType matches none of the names, no activity starts and the splash
                    // stays on screen.
                    if (intent != null) {
                        startActivity(intent);
                        SplashActivity.this.finish();
                    }
                }
            }
        }
    }

    /**
     * Shows or hides progressDialog only when its showing state must change. Exceptions from show
     * or dismiss are printed and swallowed, so cancel listeners can call this without crashing.
     */
    public void setLoading(boolean loading) {
        if(this.progressDialog != null) {
            try {
                if(loading) {
                    if(!this.progressDialog.isShowing())
                        this.progressDialog.show();
                } else {
                    if(this.progressDialog.isShowing())
                        this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * application and progressDialog are set before checkStoragePermission because
     * proceedAfterPermission and the tasks it starts read them. The notification item id is read
     * only when "notification_type" is present, and may be null if that extra is missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication)getApplicationContext();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setMessage(getString(R.string.wait_a_sec));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new SplashCancelListener(this));
        density = getResources().getDisplayMetrics().density;
        setContentView(R.layout.activity_splash_center);

        Bundle extras = getIntent().getExtras();

        if(extras != null && extras.containsKey("notification_type")) {
            notificationType = extras.getInt("notification_type");
            notificationItemId = extras.getString("notification_item_id");
        }

        if(extras != null) {
            forceOpen = extras.getBoolean("force_open_app", false);
        }

        checkStoragePermission();
    }

    /**
     * Used through showDialog(0): builds loadingDialog, shows it here, and returns it. Any other
     * id returns null. Cancelling it finishes the splash through SplashLoadingCancelListener.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
            case 0:
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(getString(R.string.loading));
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setOnCancelListener(new SplashLoadingCancelListener(this));
                loadingDialog.show();
                dialog = loadingDialog;
                break;
        }

        return dialog;
    }

    /**
     * Cancels each running task with interruption and clears its field before the activity is torn
     * down.
     */
    @Override
    public void onDestroy() {
        if(themeTask != null) {
            themeTask.cancel(true);
            themeTask = null;
        }
        if(loginTask != null) {
            loginTask.cancel(true);
            loginTask = null;
        }
        if(backgroundTask != null) {
            backgroundTask.cancel(true);
            backgroundTask = null;
        }
        super.onDestroy();
    }

    /**
     * Only request code 9001 is handled. An empty grantResults array, which means the request was
     * interrupted, is treated as a refusal. A refusal shows an alert whose OK button calls
     * checkStoragePermission again, so startup cannot continue until write access is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 9001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    proceedAfterPermission();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(R.string.error_you_need_to_allow_write_external_permission).setPositiveButton(R.string.ok, new PermissionRetryClickListener(this)).create();
                    alertDialog.show();
                    // The message and button are looked up after show() and null-checked before
                    // being restyled with Noto Sans Thai fonts from assets at the text_medium
                    // size.
                    TextView mTextView = (TextView) alertDialog.findViewById(android.R.id.message);
                    if (mTextView != null) {
                        Typeface face = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                        mTextView.setTypeface(face);
                    }
                    Button b = (Button) alertDialog.findViewById(android.R.id.button1);
                    if (b != null) {
                        Typeface face = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
                        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                        b.setTypeface(face);
                    }
                }
                return;
            }
        }
    }
}
