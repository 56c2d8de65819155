/*
 * Turns the body of an order-detail reply into an Order, its list of OrderItem objects and an
 * optional ShippingMethod, and passes them to an OrderCallback2. Volley calls onResponse when the
 * request succeeds at the transport level. The method first hides the host screen's progress
 * indicator and then parses the body. A "status" of 0 becomes an ApiError built from the body, and
 * any other status is read as success. Text that is not valid JSON becomes a parse-error ApiError.
 * Each handled path makes one callback call, with either the data or the error left null.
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

final class OrderDetailResponseListener2 implements Response.Listener<String> {

    /**
     * Used twice: to find the host screen whose progress indicator is hidden, and to build
     * ApiError messages.
     */
    final Context context;
    final OrderCallback2 listener;

    OrderDetailResponseListener2(Context context, OrderCallback2 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {

        // AbstractFragmentActivity is tested first, so only one showProgress call runs. A Context
        // of any other kind skips this step, and parsing still goes ahead.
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
            // optInt returns 0 when "status" is missing or not numeric, so a body without a status
            // is reported as an error.
            int statusCode = jsonResult.optInt("status");
            if(statusCode == 0) {
                ApiError apiError = new ApiError(context, jsonResult); // get custom error message
                if(listener!=null){ listener.onOrderDetailResult(null, null, null, apiError); }
            }
            else {

                // Order and the items both come from the same "data" object. Order.fromJson gets
                // the object on its own, and the items array is looked up inside it.
                JSONObject jsonData = jsonResult.getJSONObject("data");
                Order order = Order.fromJson(jsonData);
                JSONArray jsonItems = jsonData.optJSONArray("items");
                List<OrderItem> orderItems = OrderItem.fromJsonArray(jsonItems);
                ShippingMethod shippingMethod = null;


                // isNull is true both for a missing key and for a JSON null, so either case passes
                // a null shipping method. Success is still reported in both cases.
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
            // A parse failure takes its message from string resources, because the body could not
            // be read for a server message.
            ApiError apiError = new ApiError(context.getString(R.string.json_parse_error));
            if(listener!=null){ listener.onOrderDetailResult(null, null, null, apiError); }
        }

    }
}
