/*
 * Handles the reply to a forgot-password call and reports through the single onError method. A
 * status of 0 produces an ApiError built from the reply, unparsable text produces a parse error,
 * and any other status calls onError with null. Callers must therefore read a null error as
 * success.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ForgotPasswordSuccessListener implements Response.Listener<String> {
    final Context context;
    final ForgotPasswordApiCallback callback;

    ForgotPasswordSuccessListener(Context context, ForgotPasswordApiCallback callback) {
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
            JSONObject responseJson = new JSONObject(response);
            // optInt gives 0 for a missing or non-numeric status, so those replies are reported as
            // errors.
            if (responseJson.optInt("status") == 0) {
                ApiError error = new ApiError(context, responseJson);
                if (callback != null) {
                    callback.onError(error);
                }
            } else {
                if (callback != null) {
                    // A null error here is the only success signal this callback receives.
                    callback.onError(null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onError(error);
            }
        }

    }

}
