/*
 * Reply of LocationCategory.load: data {LocationCategory} to the callback, or null and the
 * ApiError.
 */
package com.garronia.model;

import android.content.Context;

import org.json.JSONObject;

/**
 * LocationCategory.load registers one instance as both the request's success and error listener;
 * the overrides below each make at most one callback call.
 */
final class LocationCategoryListener extends ContentReplyListener {
    final LocationCategoryCallback callback;

    LocationCategoryListener(Context context, LocationCategoryCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    void onData(JSONObject reply) {
        // Missing or non-object data yields a null category alongside a null error.
        if (callback != null) callback.onLocationCategoryLoaded(LocationCategory.parse(reply.optJSONObject("data")), null);
    }

    @Override
    void onError(ApiError error) {
        if (callback != null) callback.onLocationCategoryLoaded(null, error);
    }
}
