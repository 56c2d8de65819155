/*
 * Parses the reply to an order-update request into the updated Order, its items and an optional
 * shipping method, delivered through OrderCallback2.onOrderDetailResult. The host screen's
 * progress indicator is hidden before anything is parsed. A "status" of 0 produces an ApiError
 * from the body, any other status produces data with a null error, and unparseable text produces a
 * parse-error ApiError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderUpdateResponseListener implements Response.Listener<String> {

    final Context context;
    /**
     * Receives one call for each handled reply. Null is allowed, and then the results are dropped.
     */
    final OrderCallback2 listener;

    OrderUpdateResponseListener(Context context, OrderCallback2 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {

        if(context instanceof AbstractFragmentActivity) {
            AbstractFragmentActivity activity = (AbstractFragmentActivity) context;
            activity.showProgress(false);
        }
        else if(context instanceof AbstractActivity) {
            AbstractActivity activity = (AbstractActivity) context;
            activity.showProgress(false);
        }

        try {
            JSONObject jsonResult = new JSONObject(response);
            // A body with no numeric "status" gives 0 here and is reported as a failure.
            int statusCode = jsonResult.optInt("status");
            if(statusCode == 0) {
                ApiError apiError = new ApiError(context, jsonResult); // get custom error message
                if(listener!=null){ listener.onOrderDetailResult(null, null, null, apiError); }
            }
            else {

                // Order and the "items" array are both read from the same "data" object.
                JSONObject jsonData = jsonResult.getJSONObject("data");
                Order order = Order.fromJson(jsonData);
                JSONArray jsonItems = jsonData.optJSONArray("items");
                List<OrderItem> orderItems = OrderItem.fromJsonArray(jsonItems);
                ShippingMethod shippingMethod = null;


                // A missing "shipping" key and a JSON null value both lead to the branch with a
                // null shipping method.
                if(!jsonData.isNull("shipping")){
                    shippingMethod = ShippingMethod.fromJson(jsonData.optJSONObject("shipping"));
                    if(listener!=null){ listener.onOrderDetailResult(order, orderItems, shippingMethod, null); }
                }
                else {
                    if(listener!=null){ listener.onOrderDetailResult(order, orderItems, null, null); }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Uses the resource string because the body itself could not be parsed for a message.
            ApiError apiError = new ApiError(context.getString(R.string.json_parse_error));
            if(listener!=null){ listener.onOrderDetailResult(null, null, null, apiError); }
        }

    }
}
