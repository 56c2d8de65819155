/*
 * Parses the reply of a single product category call ("data" is the category) and hands it, or an
 * ApiError, to a CategoryCallback3.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success half of ProductCategory.fetch: each reply ends in exactly one onCategoryLoaded call when
 * a callback is set.
 */
final class ProductCategoryResponseListener implements Response.Listener<String> {
    final Context context;
    final CategoryCallback3 listener;

    ProductCategoryResponseListener(Context context, CategoryCallback3 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        ContentRequest.showProgress(context, false);
        try {
            JSONObject json = new JSONObject(response);
            // A zero or missing status and a missing or non-object data both leave category null,
            // and both report an ApiError read from the reply. For example, {"status":1} without
            // data is an error, not an empty category.
            ProductCategory category = json.optInt("status") == 0 ? null
                    : ProductCategory.fromJson(json.optJSONObject("data"));
            if (category == null) {
                if (listener != null) listener.onCategoryLoaded(null, new ApiError(context, json));
            } else if (listener != null) {
                listener.onCategoryLoaded(category, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                // Body that is not valid JSON: the message is the app's parse-error string, not
                // text from the server.
                listener.onCategoryLoaded(null, new ApiError(context.getString(R.string.json_parse_error)));
            }
        }
    }
}
