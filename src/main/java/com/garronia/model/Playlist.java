/*
 * A playlist of a YouTube channel, read from a YouTube Data API v3 playlists reply, and the calls
 * that page through a channel's playlists and resolve a channel name to its id. From each item it
 * reads id (the playlist id), snippet.title and snippet.thumbnails. image and thumbnails are the
 * same picture.
 */
package com.garronia.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Playlist implements Parcelable {
    public static final Parcelable.Creator<Playlist> CREATOR = new PlaylistCreator();

    public String playlistId = "";
    public String title = "";
    public CustomImage image;
    public CustomImage thumbnails;

    public Playlist() {
    }

    Playlist(Parcel in) {
        playlistId = in.readString();
        title = in.readString();
        thumbnails = in.readParcelable(CustomImage.class.getClassLoader());
        image = thumbnails;
    }

    /**
     * Returns null for null input or an item without a snippet.
     */
    public static Playlist fromJson(JSONObject item) {
        JSONObject snippet = item == null ? null : item.optJSONObject("snippet");
        if (snippet == null) return null;
        Playlist playlist = new Playlist();
        playlist.playlistId = item.optString("id");
        playlist.title = snippet.optString("title");
        playlist.thumbnails = VideoFeed.parseThumbnails(snippet.optJSONObject("thumbnails"));
        playlist.image = playlist.thumbnails;
        return playlist;
    }

    /**
     * Returns an empty list for null input; items that do not parse are skipped.
     */
    public static List<Playlist> fromJsonArray(JSONArray items) {
        List<Playlist> list = new ArrayList<>();
        if (items == null) return list;
        for (int i = 0; i < items.length(); i++) {
            Playlist playlist = fromJson(items.optJSONObject(i));
            if (playlist != null) list.add(playlist);
        }
        return list;
    }

    /**
     * GET of the caller-built playlists URL ({youtube_api_base}/playlists?part=snippet&channelId=..
     * &key=..&maxResults=20[&pageToken=..]). Reply: {items[], nextPageToken}.
     */
    public static void fetchPlaylistPage(Context context, String url, String tag, PlaylistPageCallback callback) {
        YoutubeVideo.showProgress(context);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new PlaylistPageResponseListener(context, callback),
                new PlaylistPageErrorListener(context, callback));
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * Resolves a YouTube user name to its channel id: GET {youtube_api_base}/channels?part=id&
     * forUsername=..&key=.. Reply: {pageInfo{totalResults}, items[{id}]}; no result gives "".
     */
    public static void fetchChannelId(Context context, String accountName, String tag, VideoIdCallback callback) {
        String url = String.format("%s/channels?part=id&forUsername=%s&key=%s",
                context.getString(R.string.youtube_api_base), Uri.encode(accountName),
                MyApplication.getInstance().youtubeApiKey);
        YoutubeVideo.showProgress(context);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new VideoIdResponseListener(context, callback),
                new VideoIdErrorListener(context, callback));
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playlistId);
        dest.writeString(title);
        dest.writeParcelable(thumbnails, flags);
    }
}
