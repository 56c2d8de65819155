/*
 * Handles the reply for a list of YouTube videos. After hiding the progress indicator, it parses
 * the JSON envelope and gives the YoutubeVideoListCallback either the parsed videos or an
 * ApiError. The error cases differ in what they pass as the list, so callers cannot count on it
 * being non-null.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class YoutubeVideoListResponseListener implements Response.Listener<String> {

    final YoutubeVideoListCallback callback;
    final Context context;

    YoutubeVideoListResponseListener(Context context, YoutubeVideoListCallback callback) {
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
            // status defaults to 0 when missing, which selects the error branch.
            int status = json.optInt("status");
            if (status == 0) {
                ApiError error = new ApiError(context, json);
                if (callback != null) {
                    // A server-reported error comes with an empty list rather than null, unlike
                    // the parse-error branch below and the error listener, which pass null.
                    callback.onYoutubeVideoListResult(new ArrayList<YoutubeVideo>(), error);
                }
            } else {
                // Absent or non-array data becomes null before it reaches YoutubeVideo.parseList.
                JSONArray data = json.optJSONArray("data");
                List<YoutubeVideo> videos = YoutubeVideo.parseList(data);
                if (callback != null) {
                    callback.onYoutubeVideoListResult(videos, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ApiError parseError = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onYoutubeVideoListResult(null, parseError);
            }
        }

    }
}
