/*
 * Parses the reply of a QR code product lookup into a list of Product objects from "data", or into
 * an ApiError, and hands it to a ProductListCallback. The progress indicator is hidden before
 * anything else, so it clears on every outcome.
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

final class QrCodeProductResponseListener implements Response.Listener<String> {
    final Context context;
    final ProductListCallback listener;

    QrCodeProductResponseListener(Context context, ProductListCallback listener) {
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
                if(listener != null) listener.onResult(null, error);
            } else {
                // A successful reply without a "data" array passes null to Product.fromJsonArray.
                List<Product> products = Product.fromJsonArray(json.optJSONArray("data"));
                if(listener != null) listener.onResult(products, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable bodies produce the json_parse_error message with a null list.
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if(listener != null) listener.onResult(null, error);
        }
    }
}
