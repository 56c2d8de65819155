/*
 * Handles a successful HTTP reply for a list of video categories. It hides the progress indicator,
 * parses the body as JSON and reports either a parsed list or an ApiError to the
 * VideoCategoryListCallback. VideoCategoryListErrorListener covers transport failures, so each
 * request ends in one callback either way.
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

final class VideoCategoryListResponseListener implements Response.Listener<String> {

    final VideoCategoryListCallback callback;
    final Context context;

    VideoCategoryListResponseListener(Context context, VideoCategoryListCallback callback) {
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
            // A missing or non-numeric status reads as 0 through optInt, so such replies take the
            // error path; any nonzero value counts as success.
            int status = json.optInt("status");
            if (status == 0) {
                ApiError error = new ApiError(context, json);
                if (callback != null) {
                    callback.onVideoCategoryListResult(null, error);
                }
            } else {
                JSONArray data = json.optJSONArray("data");
                // optJSONArray yields null when data is absent or not an array, and that null is
                // passed straight to VideoCategory.parseList.
                List<VideoCategory> videoCategories = VideoCategory.parseList(data);
                if (callback != null) {
                    callback.onVideoCategoryListResult(videoCategories, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is reported as a localized parse-error message rather than rethrown.
            ApiError parseError = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onVideoCategoryListResult(null, parseError);
            }
        }
    }
}
