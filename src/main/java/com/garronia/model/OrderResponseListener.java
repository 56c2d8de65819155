/*
 * Handles the reply of an order request. It hides the progress indicator, checks the status field,
 * and hands the OrderCallback either an Order parsed from data or an ApiError built from the
 * reply. JSON that cannot be parsed becomes a localized parse-error ApiError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderResponseListener implements Response.Listener<String> {

    final OrderCallback callback;
    final Context context;

    OrderResponseListener(Context context, OrderCallback callback) {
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
        try {
            JSONObject json = new JSONObject(response);
            // status is read with optInt, so a missing value counts as 0 and is reported as an
            // error; any other number means success.
            int status = json.optInt("status");
            if (status == 0) {
                ApiError error = new ApiError(context, json);
                if (callback != null) {
                    callback.onOrderResult(null, error);
                }
            } else {
                // Order.fromJson receives null when data is absent or not an object.
                Order order = Order.fromJson(json.optJSONObject("data"));
                if (callback != null) {
                    callback.onOrderResult(order, null);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ApiError parseError = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onOrderResult(null, parseError);
            }
        }
    }
}
