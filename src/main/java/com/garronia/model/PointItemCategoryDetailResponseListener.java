/*
 * Parses the reply of a single category lookup into a PointItemCategory from the "data" object, or
 * into an ApiError, and passes it to a CategoryCallback2. Progress is hidden first, so the
 * indicator clears whether parsing succeeds or throws.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class PointItemCategoryDetailResponseListener implements Response.Listener<String> {
    final Context context;
    final CategoryCallback2 listener;

    PointItemCategoryDetailResponseListener(Context context, CategoryCallback2 listener) {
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
            // A status of 0, or no status at all, means failure; the full reply object goes into
            // the ApiError.
            if(json.optInt("status") == 0){
                ApiError error = new ApiError(context, json);
                if(listener != null) listener.onResult(null, error);
            } else {
                // optJSONObject returns null when "data" is missing or is not an object, and that
                // null is passed to fromJson.
                PointItemCategory category = PointItemCategory.fromJson(json.optJSONObject("data"));
                if(listener != null) listener.onResult(category, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Non-JSON bodies end here with the json_parse_error message.
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if(listener != null) listener.onResult(null, error);
        }
    }
}
