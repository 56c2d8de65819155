/*
 * Processes a successful HTTP reply to a change-password call. It clears the caller's progress
 * indicator, then gives the ChangePasswordListener either a UserAccount parsed from the data
 * object or an ApiError, with the other argument null.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.app.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordSuccessListener implements Response.Listener<String> {
    final Context context;
    final ChangePasswordListener callback;
    ChangePasswordSuccessListener(Context context, ChangePasswordListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (context instanceof AbstractFragmentActivity)
            ((AbstractFragmentActivity)context).showProgress(false);
        else if (context instanceof AbstractActivity)
            ((AbstractActivity)context).showProgress(false);
        try {
            JSONObject json = new JSONObject(response);
            // optInt turns a missing or non-numeric status into 0, so such replies are failures
            // too.
            if (json.optInt("status") == 0) {
                ApiError error = new ApiError(context, json);
                if (callback != null) {
                    callback.onResult(null, error);
                }
                return;
            }
            // optJSONObject returns null both when data is absent and when it is not an object, so
            // fromJson receives null in either case.
            UserAccount profile = UserAccount.fromJson(json.optJSONObject("data"));
            if (callback != null) {
                callback.onResult(profile, null);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onResult(null, error);
            }
        }
    }
}
