/*
 * Parses a paged video feed reply. It hides the progress indicator, reads the items array and the
 * next page token, and reports the items, a has-more flag and the token to VideoFeedCallback.
 * There is no status field check here; a missing items array is treated as a parse error.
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

final class VideoFeedResponseListener implements Response.Listener<String> {

    final VideoFeedCallback callback;
    final Context context;

    VideoFeedResponseListener(Context context, VideoFeedCallback callback) {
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
            // getJSONArray throws when items is absent, so such a reply ends in the parse-error
            // branch.
            JSONArray itemArray = json.getJSONArray("items");

            String nextPageToken = "";
            // An absent or null token leaves the empty string, which makes hasMore false; a token
            // such as "abc" makes hasMore true.
            if (!json.isNull("nextPageToken")) {
                nextPageToken = json.optString("nextPageToken");
            }
            boolean hasMore = nextPageToken != null && !nextPageToken.equals("");
            List<VideoFeed> videoFeeds = VideoFeed.parseList(itemArray);
            if (callback != null) {
                callback.onVideoFeedResult(videoFeeds, hasMore, nextPageToken, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ApiError parseError = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onVideoFeedResult(null, false, "", parseError);
            }
        }
    }
}
