/*
 * Handles the reply to a registration call. It hides progress and parses the JSON. A status other
 * than 0 saves the raw response as the stored profile and returns a UserAccount built from its
 * data object. A status of 0 is returned as an ApiError, and text that is not JSON is returned as
 * a JSON parse error.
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

final class RegisterFieldsSuccessListener implements Response.Listener<String> {
    final Context context;
    final RegisterFieldsListener callback;

    RegisterFieldsSuccessListener(Context context, RegisterFieldsListener callback) {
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
            // Text that is not a JSON object throws JSONException here, and the catch reports it
            // with the parse error string.
            JSONObject responseJson = new JSONObject(response);
            // A missing or non-numeric status reads as 0 through optInt, so it is treated as a
            // failure.
            if (responseJson.optInt("status") == 0) {
                ApiError error = new ApiError(context, responseJson);
                if (callback != null) {
                    callback.onResult(null, error);
                }
            } else {
                // save profile
                ConfigLoader.saveProfile(context, response, ((MyApplication) context.getApplicationContext()).shopId);

                // Register success
                UserAccount profile = UserAccount.fromJson(responseJson.optJSONObject("data"));
                // The profile passed back comes from data, while the whole response was saved
                // under shopId.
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
