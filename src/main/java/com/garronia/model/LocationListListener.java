/*
 * Reply of Location.loadList: data [Location] to the callback, or null and the ApiError.
 */
package com.garronia.model;

import android.content.Context;

import org.json.JSONObject;

/**
 * Location.loadList registers one instance as both success and error listener of its
 * CategoryRequest; a null callback drops the result.
 */
final class LocationListListener extends ContentReplyListener {
    final LocationListCallback callback;

    LocationListListener(Context context, LocationListCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    void onData(JSONObject reply) {
        // Missing data gives an empty list; parse also fills a missing photo with the cover.
        if (callback != null) callback.onLocationListLoaded(Location.parseList(reply.optJSONArray("data")), null);
    }

    @Override
    void onError(ApiError error) {
        if (callback != null) callback.onLocationListLoaded(null, error);
    }
}
