/*
 * Turns the reply of a poster lookup into an ItemLoader or an ApiError for an ItemLoadCallback. It
 * first hides the progress indicator that fetchPoster showed, then parses the body.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class PosterResponseListener implements Response.Listener<String> {
    final Context context;
    final ItemLoadCallback listener;

    PosterResponseListener(Context context, ItemLoadCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        // Only the two base activity types have showProgress; for other Context types the
        // indicator is left alone.
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        try {
            JSONObject json = new JSONObject(response);
            // A reply without a numeric "status" counts as a failure, because optInt returns 0.
            if (json.optInt("status") == 0) {
                ApiError error = new ApiError(context, json);
                if (listener != null) listener.onResult(null, error);
            } else {
                // fromJson returns null when "data" is absent, so a successful status can still
                // deliver a null ItemLoader.
                ItemLoader itemLoader = ItemLoader.fromJson(json.optJSONObject("data"));
                if (listener != null) listener.onResult(itemLoader, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Bodies that are not JSON objects report the json_parse_error text.
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (listener != null) listener.onResult(null, error);
        }
    }
}
