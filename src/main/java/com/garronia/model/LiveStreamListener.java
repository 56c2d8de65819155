/*
 * Reply of LiveStream.load: data {LiveStream} to the callback, or null and the ApiError.
 */
package com.garronia.model;

import android.content.Context;

import org.json.JSONObject;

/**
 * LiveStream.load passes one instance as both the request's success and error listener; the
 * overrides below turn either outcome into one callback call.
 */
final class LiveStreamListener extends ContentReplyListener {
    final LiveStreamCallback callback;

    LiveStreamListener(Context context, LiveStreamCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    void onData(JSONObject reply) {
        // Missing or non-object data yields a null stream with a null error.
        if (callback != null) callback.onLiveStreamLoaded(LiveStream.fromJson(reply.optJSONObject("data")), null);
    }

    @Override
    void onError(ApiError error) {
        if (callback != null) callback.onLiveStreamLoaded(null, error);
    }
}
