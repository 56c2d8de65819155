/*
 * One video of a YouTube playlist, read from a YouTube Data API v3 playlistItems reply, and the
 * call that fetches a page of them. From each item it reads snippet.resourceId.videoId,
 * snippet.title, snippet.description and snippet.thumbnails (default, medium, high, standard,
 * maxres; each {url}).
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoFeed implements Parcelable {
    public static final Parcelable.Creator<VideoFeed> CREATOR = new VideoFeedCreator();

    public String videoId = "";
    public String title = "";
    public String description = "";
    public CustomImage thumbnail;

    public VideoFeed() {
    }

    VideoFeed(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        description = in.readString();
        thumbnail = in.readParcelable(CustomImage.class.getClassLoader());
    }

    /**
     * Maps YouTube's thumbnails object onto the image sizes: default is the small one, medium the
     * medium one, high the large one, and url the biggest given (maxres, standard, then high).
     * Returns null when there is no thumbnails object.
     */
    static CustomImage parseThumbnails(JSONObject thumbnails) {
        if (thumbnails == null) return null;
        CustomImage image = new CustomImage();
        image.thumbnailUrl = thumbnailUrl(thumbnails, "default");
        image.mediumUrl = thumbnailUrl(thumbnails, "medium");
        image.largeUrl = thumbnailUrl(thumbnails, "high");
        image.originalUrl = thumbnailUrl(thumbnails, "maxres");
        if (image.originalUrl.isEmpty()) image.originalUrl = thumbnailUrl(thumbnails, "standard");
        if (image.originalUrl.isEmpty()) image.originalUrl = image.largeUrl;
        if (image.largeUrl.isEmpty()) image.largeUrl = image.mediumUrl.isEmpty() ? image.thumbnailUrl : image.mediumUrl;
        if (image.mediumUrl.isEmpty()) image.mediumUrl = image.largeUrl;
        if (image.thumbnailUrl.isEmpty()) image.thumbnailUrl = image.mediumUrl;
        if (image.originalUrl.isEmpty()) image.originalUrl = image.largeUrl;
        image.url = image.originalUrl;
        return image;
    }

    private static String thumbnailUrl(JSONObject thumbnails, String size) {
        JSONObject thumbnail = thumbnails.optJSONObject(size);
        return thumbnail == null ? "" : thumbnail.optString("url");
    }

    /**
     * Returns null for null input or an item without a snippet.
     */
    public static VideoFeed parse(JSONObject item) {
        JSONObject snippet = item == null ? null : item.optJSONObject("snippet");
        if (snippet == null) return null;
        VideoFeed video = new VideoFeed();
        JSONObject resourceId = snippet.optJSONObject("resourceId");
        video.videoId = resourceId != null ? resourceId.optString("videoId") : "";
        video.title = snippet.optString("title");
        video.description = snippet.optString("description");
        video.thumbnail = parseThumbnails(snippet.optJSONObject("thumbnails"));
        return video;
    }

    /**
     * Returns an empty list for null input; items that do not parse are skipped.
     */
    public static List<VideoFeed> parseList(JSONArray items) {
        List<VideoFeed> list = new ArrayList<>();
        if (items == null) return list;
        for (int i = 0; i < items.length(); i++) {
            VideoFeed video = parse(items.optJSONObject(i));
            if (video != null) list.add(video);
        }
        return list;
    }

    /**
     * GET of the caller-built playlistItems URL ({youtube_api_base}/playlistItems?part=snippet&
     * playlistId=..&key=..&maxResults=20[&pageToken=..]). Reply: {items[], nextPageToken}.
     */
    public static void loadFeed(Context context, String url, String tag, VideoFeedCallback callback) {
        YoutubeVideo.showProgress(context);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new VideoFeedResponseListener(context, callback),
                new VideoFeedErrorListener(context, callback));
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The same call as loadFeed, under the name the paging screen uses.
     */
    public static void fetchVideos(Context context, String url, String tag, VideoFeedCallback callback) {
        loadFeed(context, url, tag, callback);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(thumbnail, flags);
    }
}
