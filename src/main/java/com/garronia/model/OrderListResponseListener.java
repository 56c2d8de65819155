/*
 * Turns the reply of the order list into a list of Order objects for an OrderListCallback. It
 * hides the host screen's progress indicator first. A "status" of 0 (or none) becomes an ApiError
 * built from the reply, other statuses are success with "data" read as an array of orders (a
 * missing array gives an empty list). Text that is not JSON becomes a parse-error ApiError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderListResponseListener implements Response.Listener<String> {

    final Context context;
    final OrderListCallback listener;

    OrderListResponseListener(Context context, OrderListCallback listener) {
        this.context = context;
        this.listener = listener;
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
            if (json.optInt("status") == 0) {
                ApiError apiError = new ApiError(context, json);
                if (listener != null) listener.onOrderListResult(null, apiError);
            } else {
                if (listener != null) listener.onOrderListResult(Order.fromJsonArray(json.optJSONArray("data")), null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ApiError apiError = new ApiError(context.getString(R.string.json_parse_error));
            if (listener != null) listener.onOrderListResult(null, apiError);
        }
    }
}
