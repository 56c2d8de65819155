/*
 * Reply of LocationCategory.load: data {LocationCategory} to the callback, or null and the
 * ApiError.
 */
package com.garronia.model;

import android.content.Context;

import org.json.JSONObject;

final class LocationCategoryListener extends MediaReplyListener {
    final LocationCategoryCallback callback;

    LocationCategoryListener(Context context, LocationCategoryCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    void onSuccess(JSONObject reply) {
        if (callback != null) callback.onLocationCategoryLoaded(LocationCategory.parse(reply.optJSONObject("data")), null);
    }

    @Override
    void onFailure(ApiError error) {
        if (callback != null) callback.onLocationCategoryLoaded(null, error);
    }
}
