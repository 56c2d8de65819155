/*
 * Holds process-wide state: settings read from resources, external storage paths, the loaded shop
 * configuration and theme colours, a lazily built Volley request queue and image loader, and the
 * current language. onCreate publishes the singleton, reads resources, and computes storageRoot
 * and creates its folder. It then loads the shop configuration, which reads bitmaps from
 * storageRoot, and applies the stored language, which needs shopSettings. The instance also
 * receives activity lifecycle callbacks and reapplies the language each time an activity is
 * created, started or resumed. Adapters and screens read the public fields directly, such as the
 * theme colours and currency settings.
 */
package com.garronia.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.garronia.app.R;
import com.garronia.cache.ImageCache;
import com.garronia.menulayout.MainTabActivity;
import com.garronia.model.AccessChecker;
import com.garronia.model.AppVersionInfo;
import com.garronia.model.Cart;
import com.garronia.model.CartItem;
import com.garronia.model.Country;
import com.garronia.model.PointSetting;
import com.garronia.model.ShippingMethod;
import com.garronia.model.db.ConfigLoader;
import com.garronia.model.db.ShopSettingsLoader;
import com.garronia.model.db.ThemeLoader;
import com.garronia.util.ModuleResolver;

import co.lib.image.util.BitmapLoader;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String tag = MyApplication.class.getSimpleName();
    private static RequestQueue requestQueue;
    private static MyApplication instance;
    public static int pageSize = 10;
    public static String databaseName = "garronia_v6_2.sqlite";

    private ImageLoader imageLoader;
    ImageCache imageCache;

    public String facebookAppId;
    public String gcmSenderId;
    public String youtubeApiKey;
    public String appVersion;

    public String apiHostname;
    public String apiHostnameShopping;
    public String apiHostnameChat;
    public String apiHostnamePaymentVerify;
    public String saltKey;

    public String socketHostname;
    public String apiKey;
    public String externalStorageFolder;
    public int shopId;

    public boolean isPreview;
    public boolean isLoadingFlag = false;
    public boolean isRefreshingFlag = false;
    public boolean isSyncingFlag = false;

    public String rootDir;
    public String storageRoot;
    /**
     * Set by loadShopConfig; that method sets nothing while shopId is 0, as in preview mode, and
     * applyStoredLanguage does nothing while this is null.
     */
    public AppVersionInfo shopSettings;
    public Bitmap bannerImage;
    public Bitmap iconImage;
    /**
     * The banner's average colour, shaded; set by the splash.
     */
    public int bannerTint;
    /**
     * The status bar colour screens apply; -1 leaves the system's.
     */
    public int statusBarColor = -1;
    /**
     * The menu background image of the home screens that draw one.
     */
    public Bitmap backgroundBitmap;
    public String sessionKey = "";
    public String tokenName = "token";
    /**
     * Theme colours as ARGB ints, set by loadShopConfig from the theme's hex strings.
     */
    public int titleColor;
    public int detailColor;
    public int priceColor;
    public int accentColor;
    public int buttonColor;
    public int secondaryColor;
    public MediaPlayer mediaPlayer;
    public ViewGroup.LayoutParams layoutParams;
    public static List<CartItem> cartItems;
    public AccessChecker accessChecker;
    public Bitmap placeholderImage;
    public String registrationId = "";
    public static List<ShippingMethod> shippingMethods;
    public static List<Country> countries;
    public static Cart cart;
    public static PointSetting pointSetting;
    private Locale locale = null;
    public String serverErrorCode = "9999";
    public String loginErrorCode = "7011";
    public String sessionExpiredCode = "9004";
    public String rootProductStorage;
    private Tracker tracker;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Picks the language saved for the current shop if it appears in the shop's comma-separated
     * list, otherwise the list's first entry; e.g. with list "th,en" and "fr" saved, or nothing
     * saved, the result is "th".
     */
    public void applyStoredLanguage() {
        if (shopSettings != null) {
            SharedPreferences sharedPreferences = getSharedPreferences("language_garronia", MODE_PRIVATE);
            String[] split = shopSettings.languages.split(",");

            // String.split drops trailing empty strings, so the else branch runs only when
            // languages consists of commas alone, such as ",", and then uses the saved value or
            // "en".
            if (split.length > 0) {
                String language = sharedPreferences.getString("lang_" + String.valueOf(shopSettings.id), "no_available");
                boolean isAvailable = false;

                for (String s : split) {
                    if (s.equals(language)) {
                        isAvailable = true;
                        break;
                    }
                }

                if (isAvailable) {
                    setLanguage(language);
                } else {
                    setLanguage(split[0]);
                }
            } else {
                String language = sharedPreferences.getString("lang_" + String.valueOf(shopSettings.id), "en");
                setLanguage(language);
            }
        }
    }

    public <T> void addToRequestQueue(Request<T> r) {
        r.setTag(tag);
        // 60-second timeout, no retries and a backoff multiplier of 1.0; both overloads give every
        // request this same policy.
        r.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));

        getRequestQueue().add(r);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to the class-name tag, so cancelAll(MyApplication.tag)
        // cancels those requests as well.
        req.setTag(TextUtils.isEmpty(tag) ? MyApplication.tag : tag);
        req.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
        getRequestQueue().add(req);
    }

    public void cancelAll(Object tag) {
        // Does nothing before the queue exists, because requests can only be queued after
        // getRequestQueue creates it.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void setLanguage(String lan) {
        locale = new Locale(lan);
        // Locale.setDefault affects formatters created afterwards, and updateConfiguration below
        // switches which localized resources the base context returns.
        Locale.setDefault(locale);
        Configuration config = getBaseContext().getResources().getConfiguration();

        // API 17 and later use setLocale; older versions only have the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences sharedPreferences = getSharedPreferences("language_garronia", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The choice is stored per shop id; without shopSettings nothing is stored, though the
        // empty edit is still committed, and commit writes synchronously.
        if (shopSettings != null) {
            editor.putBoolean("initial_language_" + String.valueOf(shopSettings.id), true);
            editor.putString("lang_" + String.valueOf(shopSettings.id), lan);
        }

        editor.commit();
    }

    public void loadShopConfig(boolean isForce) {
        // Shop id 0, as in preview mode, loads nothing and leaves the previous state unchanged.
        if (shopId != 0) {
            if (!isForce) {
                // Without force, a shop that is already loaded (settings plus theme app info) is
                // kept, so reloadShop loads only when something is missing.
                if (this.shopSettings != null && accessChecker != null && accessChecker.appInfo != null) {
                    return;
                }
            }

            ModuleResolver.appConfig = ConfigLoader.load(this, shopId);
            accessChecker = ThemeLoader.load(this, shopId);
            registrationId = getSharedPreferences(MainTabActivity.class.getSimpleName(), Context.MODE_PRIVATE).getString("registration_id", "");
            shopSettings = ShopSettingsLoader.load(this, shopId);

            // Bitmaps and colours need the theme; if the theme or its appInfo is missing, the
            // previous values are kept.
            if (accessChecker != null && accessChecker.appInfo != null) {
                bannerImage = BitmapLoader.load(storageRoot + File.separator + accessChecker.appInfo.bannerFileName);
                iconImage = BitmapLoader.load(storageRoot + File.separator + accessChecker.appInfo.iconFileName);

                // Hex RGB strings become opaque ARGB colors
                try {
                    // E.g. "FF0000" parses to 0xFF0000 = 16711680, and subtracting 0x1000000 gives
                    // -65536, which is 0xFFFF0000, opaque red; a null, non-hex or too-large string
                    // throws, and the colour falls back to opaque black, 0xFF000000.
                    titleColor = Integer.parseInt(accessChecker.appInfo.titleColorHex, 16) - 0x1000000;
                } catch (Exception e) {
                    e.printStackTrace();
                    titleColor = Integer.parseInt("000000", 16) - 0x1000000;
                }

                try {
                    detailColor = Integer.parseInt(accessChecker.appInfo.detailColorHex, 16) - 0x1000000;
                } catch (Exception e) {
                    e.printStackTrace();
                    detailColor = Integer.parseInt("000000", 16) - 0x1000000;
                }

                try {
                    priceColor = Integer.parseInt(accessChecker.appInfo.priceColorHex, 16) - 0x1000000;
                } catch (Exception e) {
                    e.printStackTrace();
                    priceColor = Integer.parseInt("000000", 16) - 0x1000000;
                }

                try {
                    accentColor = Integer.parseInt(accessChecker.appInfo.accentColorHex, 16) - 0x1000000;
                } catch (Exception e) {
                    e.printStackTrace();
                    accentColor = Integer.parseInt("000000", 16) - 0x1000000;
                }

                try {
                    buttonColor = Integer.parseInt(accessChecker.appInfo.buttonColorHex, 16) - 0x1000000;
                } catch (Exception e) {
                    e.printStackTrace();
                    buttonColor = Integer.parseInt("000000", 16) - 0x1000000;
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before other classes load, which multidex requires on
        // runtimes without native support.
        MultiDex.install(this);
    }

    public void reloadShop() {
        loadShopConfig(false);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Created once from the application context and shared by all callers through the
            // static field.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called first so the requestQueue field read below is not null; the loader is built once
        // and uses the shared image cache.
        getRequestQueue();

        if (imageLoader == null) {
            getImageCache();

            imageLoader = new ImageLoader(requestQueue, imageCache);
        }

        return imageLoader;
    }

    public ImageCache getImageCache() {
        if (imageCache == null) {
            imageCache = new ImageCache();
        }

        return imageCache;
    }

    public void cancelAllRequests() {
        Log.i("TAG_DEBUG", "CANCEL ALL REQUEST");
        if (requestQueue != null) {
            // Unlike cancelAll(tag), this cancels every queued request, whatever its tag.
            requestQueue.cancelAll(new CancelAllFilter(this));
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one tracker.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }

        return tracker;
    }

    public String getCacheImagePath() {
        // A single fixed file under storageRoot, so each write there replaces the previous image.
        return storageRoot + File.separator + "cache_image.jpg";
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Reapplied on each activity create, start and resume, so the saved language is restored
        // whenever an activity comes up.
        applyStoredLanguage();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        applyStoredLanguage();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        applyStoredLanguage();
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that getInstance works for everything that runs later, including adapters
        // built by activities.
        instance = this;

        registerActivityLifecycleCallbacks(this);

        facebookAppId = getString(R.string.facebook_api_app_id);
        gcmSenderId = getString(R.string.gcm_sender_id);
        youtubeApiKey = getString(R.string.youtube_developer_key);
        appVersion = getString(R.string.app_version);
        isPreview = getResources().getBoolean(R.bool.is_app_preview);
        rootProductStorage = getString(R.string.root_product_storage);

        // Preview builds use shop id 0, so loadShopConfig below loads nothing.
        if (isPreview) {
            shopId = 0;
            apiKey = "apikey";
            externalStorageFolder = "garronia";
        } else {
            shopId = getResources().getInteger(R.integer.app_shop_id);
            apiKey = getString(R.string.api_key);
            externalStorageFolder = getString(R.string.external_storage);
        }

        rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + rootProductStorage;
        // storageRoot must be set before loadShopConfig, which reads the banner and icon files
        // from it; rootDir is its parent folder.
        storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + rootProductStorage + File.separator + externalStorageFolder;

        apiHostname = getString(R.string.api_hostname);
        apiHostnameShopping = getString(R.string.api_hostname_shopping);
        apiHostnameChat = getString(R.string.api_hostname_chat);
        apiHostnamePaymentVerify = getString(R.string.api_hostname_payment_verify);
        socketHostname = getString(R.string.hostname_socket_chat);
        saltKey = getString(R.string.salt_key);

        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + rootProductStorage + File.separator + externalStorageFolder;
        File file = new File(fullPath);

        if (!file.exists()) {
            file.mkdirs();
        }

        // A forced load comes before the language step, because applyStoredLanguage needs the
        // shopSettings loaded here.
        loadShopConfig(true);

        applyStoredLanguage();
    }
}
