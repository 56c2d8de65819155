/*
 * Parses the reply to an order-creation request into the created Order, its items and an optional
 * shipping method for an OrderCallback2. The body has the same shape as the order-detail reply,
 * and the same onOrderDetailResult method receives it. The host screen's progress indicator is
 * hidden first. A "status" of 0 becomes an ApiError built from the body, other statuses become
 * data, and invalid JSON becomes a parse-error ApiError.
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

final class OrderCreateResponseListener implements Response.Listener<String> {

    /**
     * Supplies both the host screen for the progress indicator and the resources for error text.
     */
    final Context context;
    final OrderCallback2 listener;

    OrderCreateResponseListener(Context context, OrderCallback2 listener) {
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
            // optInt yields 0 for a missing status, which counts as an error.
            int statusCode = jsonResult.optInt("status");
            if(statusCode == 0) {
                ApiError apiError = new ApiError(context, jsonResult); // get custom error message
                if(listener!=null){ listener.onOrderDetailResult(null, null, null, apiError); }
            }
            else {

                // The same "data" object feeds Order.fromJson and supplies the "items" array.
                JSONObject jsonData = jsonResult.getJSONObject("data");
                Order order = Order.fromJson(jsonData);
                JSONArray jsonItems = jsonData.optJSONArray("items");
                List<OrderItem> orderItems = OrderItem.fromJsonArray(jsonItems);
                ShippingMethod shippingMethod = null;


                // True only when "shipping" is present and not JSON null. Otherwise the order and
                // items are still delivered, with a null shipping method.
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
            // The parse-error text comes from string resources, since no server message could be
            // read.
            ApiError apiError = new ApiError(context.getString(R.string.json_parse_error));
            if(listener!=null){ listener.onOrderDetailResult(null, null, null, apiError); }
        }

    }
}
