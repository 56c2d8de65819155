/*
 * Checks the shop's settings and app version against the server before the splash activity moves
 * on. doInBackground fetches the shop record, copies server flags onto the application and decides
 * whether cached data must be reloaded. It reports problems through the activity's
 * hasNetworkError, hasApiError and apiError fields. onPostExecute reads those fields and shows one
 * of three outcomes: an error dialog, a network retry dialog, or an update prompt. Otherwise it
 * stores the new settings and either starts the data load or goes straight to theme loading and
 * navigation.
 */
package com.garronia.single_theme;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.AccessChecker;
import com.garronia.model.AppVersionInfo;
import com.garronia.model.db.ShopSettingsLoader;

import co.common.lib.util.DateChecker;
import co.common.base.util.net.HttpRequester;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckTask extends AsyncTask<Void, Void, AppVersionInfo> {
    final SplashActivity activity;

    VersionCheckTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Both flags are reset on each run, so a retried task does not act on the previous run's
        // failure.
        activity.hasNetworkError = false;
        activity.hasApiError = false;
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        // A cancelled task is dropped from the activity, as onPostExecute would otherwise do.
        activity.themeTask = null;
        super.onCancelled();
    }

    @Override
    protected AppVersionInfo doInBackground(Void... params) {
        // The request goes to the configured apiHostname followed by /shop, sent with the
        // application's apiKey and tokenName.
        String urlString = String.format("%s/shop", activity.application.apiHostname);
        try {
            String serverResponse = HttpRequester.request(urlString, MyApplication.getInstance().apiKey, MyApplication.getInstance().tokenName);
            JSONObject jsonObject = new JSONObject(serverResponse);
            int status = jsonObject.getInt("status");
            // A nonzero status means success. Zero is treated as an API error, with the response
            // body turned into apiError.
            if (status != 0) {
                JSONObject result = jsonObject.getJSONObject("data");
                AppVersionInfo appVersionInfo = AppVersionInfo.fromJson(result);
                if (appVersionInfo != null) {
                    // Each server flag counts as set only when it equals 1; any other value is
                    // false.
                    activity.application.isLoadingFlag = (appVersionInfo.loadingFlag == 1);
                    activity.application.isRefreshingFlag = (appVersionInfo.refreshingFlag == 1);
                    activity.application.isSyncingFlag = (appVersionInfo.syncingFlag == 1);
                }
                // Reload when nothing is cached, the shop changed or the stored data is not valid
                if (activity.application.shopSettings == null) {
                    // With nothing cached, a reload is always required.
                    activity.themeMissing = true;
                } else {
                    // A reload is needed when server info exists and either DateChecker does not
                    // accept the cached updatedAt against the server's, or forceReload is nonzero.
                    // Example: matching timestamps with forceReload 1 still give true. With no
                    // server info the result is false here, and only the access check below can
                    // change it.
                    activity.themeMissing = appVersionInfo != null && !(
                            DateChecker.isUpToDate(activity.application.shopSettings.updatedAt, appVersionInfo.updatedAt, "yyyy-MM-dd HH:mm:ss")
                                    && appVersionInfo.forceReload == 0);
                    if (!activity.themeMissing) {
                        // Data judged current is still reloaded if AccessChecker.check rejects the
                        // cached accessChecker.
                        activity.themeMissing = !AccessChecker.check(activity, activity.application.accessChecker);
                    }
                }
                // Missing server info counts as an error only when a reload is required or no
                // accessChecker is cached. Otherwise null is returned with no flag set, and
                // onPostExecute carries on with the cached data.
                if (appVersionInfo == null && (activity.themeMissing || activity.application.accessChecker == null)) {
                    activity.hasApiError = true;
                }
                return appVersionInfo;
            } else {
                activity.hasApiError = true;
                activity.apiError = new ApiError(activity, jsonObject);
            }
        } catch (IOException e) {
            // A network failure leads to the retry dialog, while an unparsable response is treated
            // like an API error.
            activity.hasNetworkError = true;
            e.printStackTrace();
        } catch (JSONException e) {
            activity.hasApiError = true;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(AppVersionInfo appVersionInfo) {
        // themeTask is cleared first, so a retry from any dialog below can store a fresh task.
        activity.themeTask = null;
        if (activity.hasApiError || activity.hasNetworkError) {
            // An API error whose code equals the application's serverErrorCode shows the server's
            // message in a dialog and stops here. Nothing else runs on this path.
            if(activity.hasApiError && activity.apiError != null && activity.apiError.code.equals(activity.application.serverErrorCode)){
                AlertDialog exitDialog = new AlertDialog.Builder(activity)
                        .setMessage(activity.apiError.message)
                        .setPositiveButton(R.string.ok, new ApiErrorDialogListener(this))
                        .create();
                exitDialog.show();
                // The message and button views are looked up after show(), once the dialog's views
                // exist. Each lookup is null-checked before the text size and font asset are
                // applied.
                TextView messageText = (TextView) exitDialog.findViewById(android.R.id.message);
                if (messageText != null) {
                    Typeface mitr = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
                    messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    messageText.setTypeface(mitr);
                }
                Button ok = (Button) exitDialog.findViewById(android.R.id.button1);
                if(ok != null){
                    Typeface mitr = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    ok.setTypeface(mitr);
                }
                return;
            }else if (activity.hasNetworkError) {

                // The retry dialog cannot be cancelled, so the user must choose between retrying
                // and closing the splash activity.
                AlertDialog exitDialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.network_unavailable)
                        .setMessage(activity.getString(R.string.retry_ask))
                        .setPositiveButton(R.string.yes, new RetryDialogListener(this))
                        .setNegativeButton(R.string.no, new ExitDialogListener(this))
                        .setCancelable(false)
                        .create();
                exitDialog.show();
                TextView messageText = (TextView) exitDialog.findViewById(android.R.id.message);
                if (messageText != null) {
                    Typeface mitr = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
                    messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    messageText.setTypeface(mitr);
                }
                Button ok = (Button) exitDialog.findViewById(android.R.id.button1);
                Button cancel = (Button) exitDialog.findViewById(android.R.id.button2);
                if(ok != null){
                    Typeface mitr = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    ok.setTypeface(mitr);
                }
                if(cancel != null){
                    Typeface mitr = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                    cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    cancel.setTypeface(mitr);
                }
                return;
            }
            // Reached only for API errors without the server error code. Startup continues with
            // cached access data when its spec and tabs are present; otherwise nothing further
            // happens.
            if (activity.application.accessChecker != null && activity.application.accessChecker.spec != null
                    && activity.application.accessChecker.tabs != null) {
                activity.loadThemeAndNavigate();
            }
        } else {
            // No error flag is set, so the server response was usable.
            activity.dataLoaded = true;
            // A reload is needed here. appVersionInfo is non-null on this path, because
            // doInBackground raises an API error whenever it returns null with themeMissing set or
            // no accessChecker cached.
            if(activity.themeMissing || activity.application.accessChecker == null) {
                String installedAppVersion = activity.application.appVersion;
                String appVersionInfoApiVersion = appVersionInfo.version;
                // A version with more than two parts is folded into one decimal by joining every
                // part after the first. For example, "2.1.3" becomes "2.13". The update check
                // itself compares the original strings part by part.
                String[] installedAppVersionVariable = installedAppVersion.split("\\.");
                String[] appVersionInfoApiVersionVariable = appVersionInfoApiVersion.split("\\.");

                if(installedAppVersionVariable.length > 2){
                    String string = installedAppVersionVariable[0] + ".";
                    for(int i = 1 ; i < installedAppVersionVariable.length ; i++){
                        string += installedAppVersionVariable[i];
                    }
                    installedAppVersion = string;
                }

                if(appVersionInfoApiVersionVariable.length > 2){
                    String string = appVersionInfoApiVersionVariable[0] + ".";
                    for(int i = 1 ; i < appVersionInfoApiVersionVariable.length ; i++){
                        string += appVersionInfoApiVersionVariable[i];
                    }
                    appVersionInfoApiVersion = string;
                }

                // An empty server version skips the prompt. Otherwise compareVersions checks the
                // server version against the installed one part by part. Example: server "2.10"
                // against installed "2.9" gives 1, so the update prompt appears and startup stops.
                if (!appVersionInfo.version.equals("") && compareVersions(appVersionInfo.version, activity.application.appVersion) > 0) {
                    AlertDialog exitDialog = new AlertDialog.Builder(activity)
                            .setTitle("Version " + appVersionInfo.version + " available to updated!")
                            .setMessage("Please update an application!")
                            .setPositiveButton("OK", new OpenUpdateUrlListener(this, appVersionInfo))
                            .create();
                    exitDialog.show();
                    TextView messageText = (TextView) exitDialog.findViewById(android.R.id.message);
                    if (messageText != null) {
                        Typeface mitr = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
                        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                        messageText.setTypeface(mitr);
                    }
                    Button ok = (Button) exitDialog.findViewById(android.R.id.button1);
                    if(ok != null){
                        Typeface mitr = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                        ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                        ok.setTypeface(mitr);
                    }
                    return;
                } else {
                    // Without a newer version, the server settings replace the in-memory ones and
                    // the data load task starts. They are not saved to storage on this path.
                    activity.application.shopSettings = appVersionInfo;
                    activity.application.shopId = appVersionInfo.id;
                    activity.startLoadTask();
                }
            } else {
                // The cached data is still valid here, and appVersionInfo may be null if the
                // server sent no usable info.
                String installedAppVersion = activity.application.appVersion;
                if (appVersionInfo != null) {
                    String appVersionInfoApiVersion = appVersionInfo.version;
                    String[] installedAppVersionVariable = installedAppVersion.split("\\.");
                    String[] appVersionInfoApiVersionVariable = appVersionInfoApiVersion.split("\\.");

                    if(installedAppVersionVariable.length > 2){
                        String string = installedAppVersionVariable[0] + ".";
                        for(int i = 1 ; i < installedAppVersionVariable.length ; i++){
                            string += installedAppVersionVariable[i];
                        }
                        installedAppVersion = string;
                    }

                    if(appVersionInfoApiVersionVariable.length > 2){
                        String string = appVersionInfoApiVersionVariable[0] + ".";
                        for(int i = 1 ; i < appVersionInfoApiVersionVariable.length ; i++){
                            string += appVersionInfoApiVersionVariable[i];
                        }
                        appVersionInfoApiVersion = string;
                    }

                    if (!appVersionInfo.version.equals("") && compareVersions(appVersionInfo.version, activity.application.appVersion) > 0) {
                        AlertDialog exitDialog = new AlertDialog.Builder(activity)
                                .setTitle("Version " + appVersionInfo.version + " available to updated!")
                                .setMessage("Please update an application!")
                                .setPositiveButton("OK", new OpenStoreListener(this, appVersionInfo))
                                .create();
                        exitDialog.show();
                        TextView messageText = (TextView) exitDialog.findViewById(android.R.id.message);
                        if (messageText != null) {
                            Typeface mitr = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
                            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                            messageText.setTypeface(mitr);
                        }
                        Button ok = (Button) exitDialog.findViewById(android.R.id.button1);
                        if(ok != null){
                            Typeface mitr = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                            ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                            ok.setTypeface(mitr);
                        }
                        return;
                    } else {
                        activity.application.shopSettings = appVersionInfo;
                        activity.application.shopId = appVersionInfo.id;
                        // The fresh settings are saved through ShopSettingsLoader before theme
                        // loading and navigation, unlike the reload path above.
                        ShopSettingsLoader.save(activity, appVersionInfo);
                        activity.loadThemeAndNavigate();
                    }
                } else {
                    // With no server info, startup goes on with the cached settings as they are.
                    activity.loadThemeAndNavigate();
                }
            }
        }
        super.onPostExecute(appVersionInfo);
    }

    /**
     * Compares dot-separated numeric versions part by part and returns -1, 0 or 1. Missing or
     * blank parts count as 0, so "1.0" equals "1", and "2.10" beats "2.9" because 10 > 9. A part
     * that is not a number makes Long.parseLong throw NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].trim().isEmpty() ? Long.parseLong(x[i].trim()) : 0;
            long q = i < y.length && !y[i].trim().isEmpty() ? Long.parseLong(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }


}
