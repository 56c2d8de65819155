/*
 * Handles a login reply for an ApiCallback. It hides progress, parses the JSON and, on a status
 * other than 0, saves the raw response as the stored profile before returning a UserAccount built
 * from its data object. A status of 0 or unparsable text is reported as an ApiError with a null
 * profile.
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

final class LoginSuccessListenerAlt implements Response.Listener<String> {
    final Context context;
    final ApiCallback callback;

    LoginSuccessListenerAlt(Context context, ApiCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(final String response) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        // handle response here
        try {
            // Text that is not a JSON object throws JSONException here, which is handled by the
            // catch below.
            JSONObject responseJson = new JSONObject(response);
            // optInt gives 0 for a missing or non-numeric status, so those replies take the error
            // branch too.
            if (responseJson.optInt("status") == 0) {
                ApiError error = new ApiError(context, responseJson);
                if (callback != null) {
                    callback.onResult(null, error);
                }
            } else {
                // save profile
                ConfigLoader.saveProfile(context, response, ((MyApplication) context.getApplicationContext()).shopId);

                // Login success here
                UserAccount profile = UserAccount.fromJson(responseJson.optJSONObject("data"));
                // The whole response string was saved above under shopId, while the profile passed
                // back is built only from its data object.
                if (callback != null) {
                    callback.onResult(profile, null);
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
