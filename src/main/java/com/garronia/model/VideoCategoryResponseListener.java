/*
 * Handles the reply for a single video category. It hides the progress indicator, parses the JSON
 * envelope and calls the VideoCategoryCallback with either the parsed category or an ApiError. It
 * follows the same steps as the list listener but reads data as an object.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoCategoryResponseListener implements Response.Listener<String> {

    final VideoCategoryCallback callback;
    final Context context;

    VideoCategoryResponseListener(Context context, VideoCategoryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
        try {
            JSONObject json = new JSONObject(response);
            // optInt turns an absent status into 0, so a reply without status is treated as a
            // server error built from that same JSON.
            int status = json.optInt("status");
            if (status == 0) {
                ApiError error = new ApiError(context, json);
                if (callback != null) {
                    callback.onVideoCategoryResult(null, error);
                }
            } else {
                // If data is missing or not an object, null is handed to VideoCategory.parse.
                JSONObject data = json.optJSONObject("data");
                VideoCategory videoCategory = VideoCategory.parse(data);
                if (callback != null) {
                    callback.onVideoCategoryResult(videoCategory, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The context must be able to resolve string resources, because the message comes from
            // the json_parse_error string.
            ApiError parseError = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onVideoCategoryResult(null, parseError);
            }
        }
    }
}
