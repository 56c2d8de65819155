/*
 * Parses the reply of a product category list call ("data" is an array of categories) and hands
 * the list, or an ApiError, to a ProductCategoryListCallback.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success half of ProductCategory.load: each reply, even an unreadable one, ends in exactly one
 * onCategoriesLoaded call when a callback is set.
 */
final class ProductCategoryListResponseListener implements Response.Listener<String> {
    final Context context;
    final ProductCategoryListCallback listener;

    ProductCategoryListResponseListener(Context context, ProductCategoryListCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        // Hidden before parsing so the indicator goes away on failed and unparseable replies
        // alike.
        ContentRequest.showProgress(context, false);
        try {
            JSONObject json = new JSONObject(response);
            // optInt gives 0 when status is missing, so a reply without status also counts as a
            // failure, with its message read from the reply JSON.
            if (json.optInt("status") == 0) {
                if (listener != null) listener.onCategoriesLoaded(null, new ApiError(context, json));
            } else if (listener != null) {
                // fromJsonArray returns an empty list when data is absent, so a successful reply
                // never hands over null categories.
                listener.onCategoriesLoaded(ProductCategory.fromJsonArray(json.optJSONArray("data")), null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onCategoriesLoaded(null, new ApiError(context.getString(R.string.json_parse_error)));
            }
        }
    }
}
