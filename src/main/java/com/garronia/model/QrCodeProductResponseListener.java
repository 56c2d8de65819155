/*
 * Parses the reply of a barcode/QR product lookup and hands the found product, or an ApiError, to
 * a ProductLoadListener. "data" may be the product itself or a list whose first item is taken; an
 * empty reply means no product has that code. The progress indicator is hidden before anything
 * else, so it clears on every outcome.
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

final class QrCodeProductResponseListener implements Response.Listener<String> {
    final Context context;
    final ProductLoadListener listener;

    QrCodeProductResponseListener(Context context, ProductLoadListener listener) {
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
            // A status of 0, or a reply with no status, is treated as a server-side failure, and
            // the reply object is handed to ApiError.
            if(json.optInt("status") == 0){
                ApiError error = new ApiError(context, json);
                if(listener != null) listener.onProductLoaded(null, error);
            } else {
                Product product = Product.fromJson(json.optJSONObject("data"));
                JSONArray array = json.optJSONArray("data");
                if (product == null && array != null) {
                    List<Product> products = Product.fromJsonArray(array);
                    if (products.size() > 0) {
                        product = products.get(0);
                    }
                }
                if (product == null) {
                    if(listener != null) listener.onProductLoaded(null, new ApiError(context, "", "Product not found"));
                } else {
                    if(listener != null) listener.onProductLoaded(product, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable bodies produce the json_parse_error message.
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if(listener != null) listener.onProductLoaded(null, error);
        }
    }
}
