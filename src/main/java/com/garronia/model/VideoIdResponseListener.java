/*
 * Extracts a single video id from a search-style JSON reply for a VideoIdCallback. The host
 * screen's progress indicator is hidden first. When "pageInfo.totalResults" is 0, an empty id is
 * reported. Otherwise the "id" of the first element of "items" is reported. The error argument is
 * null on both paths. A body that is not JSON gets a null id and the parse-error message.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.app.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VideoIdResponseListener implements Response.Listener<String> {

    final Context context;
    final VideoIdCallback listener;

    VideoIdResponseListener(Context context, VideoIdCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {

        if(context instanceof AbstractFragmentActivity) {
            AbstractFragmentActivity activity = (AbstractFragmentActivity) context;
            activity.showProgress(false);
        }
        else if(context instanceof AbstractActivity) {
            AbstractActivity activity = (AbstractActivity) context;
            activity.showProgress(false);
        }

        try {
            JSONObject jsonResult = new JSONObject(response);

            // get page info
            JSONObject jsonPageInfo = jsonResult.optJSONObject("pageInfo");
            // optInt gives 0 when "totalResults" is missing, and that is read as no result.
            int totalResults = jsonPageInfo != null ? jsonPageInfo.optInt("totalResults") : 0;

            // get id
            if( totalResults==0 ) {
                // no result: report an empty id
                listener.onVideoIdResult("", null);
            }
            else {
                JSONArray jsonArray = jsonResult.optJSONArray("items");
                // Only index 0 is used. Any further items in the reply are ignored.
                JSONObject jsonData = jsonArray.optJSONObject(0);
                // optString returns "" if the first item has no "id", so the callback then sees
                // the same empty id as the no-result case.
                String videoId = jsonData.optString("id");

                listener.onVideoIdResult(videoId, null);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onVideoIdResult(null, new ApiError(context.getString(R.string.json_parse_error)));
        }

    }
}
