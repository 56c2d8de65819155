/*
 * Parses one page of product search results from the "data" array into Product objects, or builds
 * an ApiError, and hands the outcome to a ProductListCallback. Progress is hidden first, so the
 * indicator clears on success, server error and parse failure alike.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductSearchResponseListener implements Response.Listener<String> {
    final Context context;
    final ProductListCallback listener;

    ProductSearchResponseListener(Context context, ProductListCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        if(context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if(context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        try {
            JSONObject json = new JSONObject(response);
            // optInt returns 0 when "status" is missing or not numeric, so such a reply is
            // reported through ApiError rather than as an empty page.
            if(json.optInt("status") == 0){
                ApiError error = new ApiError(context, json);
                if(listener != null) listener.onProductsLoaded(null, error);
            } else {
                // If "data" is absent, null is passed to Product.fromJsonArray.
                List<Product> products = Product.fromJsonArray(json.optJSONArray("data"));
                if(listener != null) listener.onProductsLoaded(products, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not a JSON object ends with the json_parse_error message and a null
            // list.
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if(listener != null) listener.onProductsLoaded(null, error);
        }
    }
}
