/*
 * Runs as an AsyncTask with raw types. onPreExecute shows the progress indicator, doInBackground
 * calls upload off the main thread, and onPostExecute calls handleResult, which hides the
 * indicator and reports failures. Cancelling also hides the indicator. pickedBitmap must be set on
 * the activity before execute.
 */
package com.garronia.module.member;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.helper.MultipartRequest;
import com.garronia.model.ApiError;
import com.garronia.model.UserAccount;
import com.garronia.model.db.ConfigLoader;
import com.garronia.util.ModuleResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the activity's pickedBitmap as the user's profile image and replaces the stored account
 * with the server's reply. Outcomes travel from the background step to the main thread through the
 * hasError, error and serviceUnavailable fields.
 */
class ProfileUploadTask extends AsyncTask {
    final Member01Activity activity;
    boolean hasError;
    boolean serviceUnavailable;
    ApiError error;

    ProfileUploadTask(Member01Activity activity) {
        this.activity = activity;
    }

    protected Void upload(Void... params) {
        // Without a current account no request is made; the result is the session-expired error,
        // so handleResult sends it to showSessionExpired.
        if (ModuleResolver.appConfig == null) {
            hasError = true;
            error = new ApiError(activity, MyApplication.getInstance().sessionExpiredCode, "Session timeout! Please re-login again");
        } else {
            String url = String.format("%s/changeUserProfile", MyApplication.getInstance().apiHostname);
            try {
                // The request is signed with the app's API key and the current account's session
                // token.
                MultipartRequest request = new MultipartRequest(url, "UTF-8", MyApplication.getInstance().apiKey, ModuleResolver.appConfig.sessionToken);
                request.addHeaderField("User-Agent", "SampleApp");
                request.addFormField("device_token", MyApplication.getInstance().registrationId);
                request.addFormField("type", "android");

                // The bitmap is written at JPEG quality 100 to cache.jpg in the app's files
                // directory and attached as the profile_image part.
                File filesDir = activity.getFilesDir();
                File cache = new File(filesDir, "cache.jpg");
                OutputStream outStream = new FileOutputStream(cache);

                activity.pickedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
                request.addFilePart("profile_image", cache);
                if (cache.exists()) {
                    cache.delete();
                }

                // finish returns the response body as text; that text is parsed and, on success,
                // also saved as is.
                String responseText = request.finish();
                JSONObject response;

                try {
                    response = new JSONObject(responseText);
                    int status = response.optInt("status");
                    // optInt yields 0 when status is missing, so a reply without a status also
                    // counts as a failure.
                    if (status == 0) {
                        hasError = true;
                        error = new ApiError(activity, response);
                    } else {
                        // The data object replaces the current account, and the raw reply is
                        // stored for the current shopId.
                        ModuleResolver.appConfig = UserAccount.fromJson(response.optJSONObject("data"));

                        ConfigLoader.saveProfile(activity, responseText, MyApplication.getInstance().shopId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reply text that cannot be parsed becomes a json_parse_error ApiError, which
                    // is later shown through showMessage.
                    hasError = true;
                    error = new ApiError(activity.getString(R.string.json_parse_error));
                }
            } catch (IOException e) {
                e.printStackTrace();
                serviceUnavailable = true;
            }
        }

        return null;
    }

    protected void handleResult(Void result) {
        activity.showProgress(false);

        // serviceUnavailable is checked first, so it wins when both flags are set; when neither is
        // set, nothing is shown.
        if (serviceUnavailable) {
            activity.showMessage(activity.getString(R.string.error_service_unavailable));
        } else if (hasError) {
            // A session expiry (code 9004) drops the login; any other error is shown as a message.
            if (error.code.equals(MyApplication.getInstance().sessionExpiredCode)) {
                activity.showSessionExpired(error.message);
            } else {
                activity.showMessage(error.message);
            }
        }

        serviceUnavailable = false;
        hasError = false;
        error = null;

        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return upload();
    }

    @Override
    protected void onCancelled() {
        activity.showProgress(false);
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Void)o);
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress(true);
        super.onPreExecute();
    }
}
