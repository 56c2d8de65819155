/*
 * Turns a successful reply to a point-history call into a list of UserPointHistory entries for the
 * PointHistoryCallback. Unlike the address listeners, it does not touch any progress indicator. On
 * every failure path it passes a new empty list rather than null, so callers can always iterate
 * the list they receive.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PointHistorySuccessListener implements Response.Listener<String> {
    final Context context;
    final PointHistoryCallback callback;
    PointHistorySuccessListener(Context context, PointHistoryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject json = new JSONObject(response);
            // A status of 0, including one supplied by optInt for a missing key, is reported with
            // an empty list and an ApiError.
            if (json.optInt("status") == 0) {
                ApiError error = new ApiError(context, json);
                if (callback != null) {
                    callback.onResult(new ArrayList<UserPointHistory>(), error);
                }
                return;
            }
            List<UserPointHistory> list = UserPointHistory.fromJsonArray(json.optJSONArray("data"));
            if (callback != null) {
                callback.onResult(list, null);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onResult(new ArrayList<UserPointHistory>(), error);
            }
        }
    }
}
