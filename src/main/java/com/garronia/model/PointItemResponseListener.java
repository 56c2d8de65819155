/*
 * Turns a successful reply to a point-item call into at most one PointItem for the
 * PointItemCallback2. It clears the caller's progress indicator, treats a status of 0 as an
 * ApiError, and otherwise parses data only when it is a JSON object.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.app.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class PointItemResponseListener implements Response.Listener<String> {
    final Context context;
    final PointItemCallback2 callback;
    PointItemResponseListener(Context context, PointItemCallback2 callback) {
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
            // A missing status defaults to 0 through optInt, so it is reported as an error with a
            // null item.
            if (json.optInt("status") == 0) {
                ApiError error = new ApiError(context, json);
                if (callback != null) {
                    callback.onPointItemResult(null, error);
                }
                return;
            }
            PointItem pointItem = null;
            // isNull is true for a missing key or JSON null, and optJSONObject is null for any
            // non-object, so data given as an array or string leaves pointItem null.
            if (!json.isNull("data") && json.optJSONObject("data") != null) {
                pointItem = PointItem.fromJson(json.optJSONObject("data"));
            }


            if (callback != null) {
                // A reply without a usable data object therefore reaches the callback as (null,
                // null): no item and no error.
                callback.onPointItemResult(pointItem, null);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onPointItemResult(null, error);
            }
        }
    }
}
