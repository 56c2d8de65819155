/*
 * Handles the reply to a Facebook login. It hides progress and parses the JSON. A status of 0 or
 * unreadable text becomes an ApiError. Otherwise, the reply has three outcomes: when data is an
 * object, the raw response is saved and a profile is returned; when it is not, the callback
 * receives both a null profile and a null error.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.db.ConfigLoader;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookLoginSuccessListener implements Response.Listener<String> {
    final Context context;
    final ApiCallback callback;

    FacebookLoginSuccessListener(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        // handle response here
        try {
            // A body that is not a JSON object throws JSONException and is handled by the catch at
            // the end.
            JSONObject responseJson = new JSONObject(response);
            // optInt returns 0 when status is absent or not numeric, so such replies are treated
            // as errors.
            if (responseJson.optInt("status") == 0) {
                ApiError error = new ApiError(context, responseJson);
                if (callback != null) {
                    callback.onResult(null, error);
                }
            } else {
                // This is true only for a JSON object. A missing, null or array data value falls
                // to the else branch, which saves nothing.
                if (responseJson.opt("data") instanceof JSONObject) {
                    // save profile
                    ConfigLoader.saveProfile(context, response, ((MyApplication) context.getApplicationContext()).shopId);

                    // Login success here
                    UserAccount profile = UserAccount.fromJson(responseJson.optJSONObject("data"));
                    if (callback != null) {
                        callback.onResult(profile, null);
                    }
                } else {
                    // no profile data: report neither a profile nor an error
                    if (callback != null) {
                        // Callers must handle a null profile with no error as an outcome separate
                        // from both success and failure.
                        callback.onResult(null, null);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onResult(null, error);
            }
        }

    }
}
