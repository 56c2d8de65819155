/*
 * Parses the reply of a product detail call ("data" is the product) and hands the product, or an
 * ApiError, to a ProductLoadListener. The progress indicator is hidden first.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success half of Product.getDetail: each reply ends in exactly one onProductLoaded call when a
 * listener is set.
 */
final class ProductDetailResponseListener implements Response.Listener<String> {
    final Context context;
    final ProductLoadListener listener;

    ProductDetailResponseListener(Context context, ProductLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        ContentRequest.showProgress(context, false);
        try {
            JSONObject json = new JSONObject(response);
            // A missing status reads as 0, so such replies fail with the reply's own error text.
            if (json.optInt("status") == 0) {
                ApiError error = new ApiError(context, json);
                if (listener != null) listener.onProductLoaded(null, error);
            } else {
                Product product = Product.fromJson(json.optJSONObject("data"));
                // A nonzero status with data absent or not an object still fails, because fromJson
                // returns null. The ApiError is again built from the reply, as for
                // {"status":1,"data":[]}.
                if (product == null) {
                    if (listener != null) listener.onProductLoaded(null, new ApiError(context, json));
                } else if (listener != null) {
                    listener.onProductLoaded(product, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable body: the error carries the app's parse-error string instead of server
            // text.
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (listener != null) listener.onProductLoaded(null, error);
        }
    }
}
