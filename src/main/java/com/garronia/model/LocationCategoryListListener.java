/*
 * Reply of LocationCategory.fetchCategories: data [LocationCategory] to the callback, or null and
 * the ApiError.
 */
package com.garronia.model;

import android.content.Context;

import org.json.JSONObject;

/**
 * LocationCategory.fetchCategories registers one instance as both the request's success and error
 * listener; each override makes a single call on the stored callback, or none when it is null.
 */
final class LocationCategoryListListener extends ContentReplyListener {
    final LocationCategoryListCallback callback;

    LocationCategoryListListener(Context context, LocationCategoryListCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    void onData(JSONObject reply) {
        // Missing data gives an empty list, never null, on success.
        if (callback != null) callback.onLocationCategoryListLoaded(LocationCategory.parseList(reply.optJSONArray("data")), null);
    }

    @Override
    void onError(ApiError error) {
        if (callback != null) callback.onLocationCategoryListLoaded(null, error);
    }
}
