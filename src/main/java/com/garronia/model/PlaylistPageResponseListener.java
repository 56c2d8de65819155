/*
 * Parses one page of a paged playlist listing for a PlaylistPageCallback. The "items" array
 * becomes Playlist objects, and "nextPageToken" decides whether another page exists. The token is
 * passed back so the caller can ask for the following page. Unlike the other listeners, the body
 * carries no "status" field to check. Any parse failure, including a missing "items" array,
 * becomes a parse-error ApiError with null items, false and an empty token.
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

final class PlaylistPageResponseListener implements Response.Listener<String> {

    final Context context;
    final PlaylistPageCallback listener;

    PlaylistPageResponseListener(Context context, PlaylistPageCallback listener) {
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
            // getJSONArray throws when "items" is absent or not an array, unlike the opt methods
            // used elsewhere, so that case goes to the parse-error branch.
            JSONArray itemArray = jsonResult.getJSONArray("items");
            List<Playlist> playlistItems = Playlist.fromJsonArray(itemArray);

            // The empty string stands for no further page. A missing or JSON-null token leaves it
            // empty. For example, {"items":[]} gives hasNextPage false and a token of "", while a
            // token "abc" gives true and "abc".
            String nextPageToken = "";
            if(!jsonResult.isNull("nextPageToken")){
                nextPageToken = jsonResult.optString("nextPageToken");
            }

            boolean hasNextPage = nextPageToken!=null  && !nextPageToken.equals("");
            if(listener!=null){ listener.onPlaylistPageResult(playlistItems, hasNextPage, nextPageToken, null); }

        } catch (JSONException e) {
            e.printStackTrace();
            ApiError apiError = new ApiError(context.getString(R.string.json_parse_error));
            // The error callback uses the same shape as PlaylistPageErrorListener: null list,
            // false and an empty token.
            if(listener!=null){ listener.onPlaylistPageResult(null, false, "", apiError); }
        }

    }
}
