/*
 * The shop's live stream: a cover, a name, a description (HTML), the stream's URL (and the URL to
 * prefer when there is one) and a schedule picture. JSON keys: name, description, stream_url,
 * preferred_stream_url, image {s,m,l,o}, schedule_image {s,m,l,o}.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import org.json.JSONObject;

public class LiveStream {
    public String name = "";
    public String description = "";
    public String streamUrl = "";
    public String preferredStreamUrl = "";
    public CustomImage image;
    public CustomImage scheduleImage;

    public LiveStream() {
    }

    /**
     * Returns null for null input; missing texts are "" and missing images are null.
     */
    public static LiveStream fromJson(JSONObject json) {
        if (json == null) return null;
        LiveStream stream = new LiveStream();
        stream.name = json.optString("name");
        stream.description = json.optString("description");
        stream.streamUrl = json.optString("stream_url");
        stream.preferredStreamUrl = json.optString("preferred_stream_url");
        stream.image = CustomImage.fromJson(json.optJSONObject("image"));
        stream.scheduleImage = CustomImage.fromJson(json.optJSONObject("schedule_image"));
        return stream;
    }

    /**
     * POST {apiHostname}/getLiveStream (no form fields). Path chosen here (none is written
     * elsewhere). Reply: data {LiveStream}.
     */
    public static void load(Context context, String tag, LiveStreamCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getLiveStream";
        YoutubeVideo.showProgress(context);
        LiveStreamListener listener = new LiveStreamListener(context, callback);
        StringRequest request = new AppAuthorizedRequest(Request.Method.POST, url, listener, listener);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }
}
