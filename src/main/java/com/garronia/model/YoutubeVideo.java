/*
 * A YouTube video listed by the shop's own backend (the Video01 screen), and the call that loads
 * a category's videos. JSON keys: video_id (the YouTube id the player opens), title, description,
 * image {s,m,l,o} (the thumbnail). image and thumbnail are the same picture.
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideo implements Parcelable {
    public static final Parcelable.Creator<YoutubeVideo> CREATOR = new YoutubeVideoCreator();

    public String videoId = "";
    public String title = "";
    public String description = "";
    public CustomImage image;
    public CustomImage thumbnail;

    public YoutubeVideo() {
    }

    YoutubeVideo(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        description = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        thumbnail = image;
    }

    /**
     * Returns null for null input; missing texts are "" and a missing image is null.
     */
    public static YoutubeVideo parse(JSONObject json) {
        if (json == null) return null;
        YoutubeVideo video = new YoutubeVideo();
        video.videoId = json.optString("video_id");
        video.title = json.optString("title");
        video.description = json.optString("description");
        video.image = CustomImage.fromJson(json.optJSONObject("image"));
        video.thumbnail = video.image;
        return video;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<YoutubeVideo> parseList(JSONArray array) {
        List<YoutubeVideo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            YoutubeVideo video = parse(array.optJSONObject(i));
            if (video != null) list.add(video);
        }
        return list;
    }

    /**
     * The videos of one category ("0" = all): POST {apiHostname}/getVideos with category. Path
     * chosen here (none is written elsewhere). Reply: data [YoutubeVideo].
     */
    public static void loadList(Context context, String categoryId, String tag, YoutubeVideoListCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getVideos";
        showProgress(context);
        StringRequest request = new YoutubeCategoryRequest(Request.Method.POST, url,
                new YoutubeVideoListResponseListener(context, callback),
                new YoutubeVideoListErrorListener(context, callback), categoryId);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    static void showProgress(Context context) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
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
        dest.writeParcelable(image, flags);
    }
}
