/*
 * Reply of RadioCategory.getCategoryList: data [RadioCategory] to the callback, or null and the
 * ApiError.
 */
package com.garronia.model;

import android.content.Context;

import org.json.JSONObject;

/**
 * RadioCategory.getCategoryList passes this one object as both the success and the error listener
 * of its request.
 */
final class RadioCategoryListListener extends ContentReplyListener {
    final RadioCategoryListCallback callback;

    RadioCategoryListListener(Context context, RadioCategoryListCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    void onData(JSONObject reply) {
        // Missing data gives an empty list, and parseList drops entries that are not objects.
        if (callback != null) callback.onResult(RadioCategory.parseList(reply.optJSONArray("data")), null);
    }

    @Override
    void onError(ApiError error) {
        if (callback != null) callback.onResult(null, error);
    }
}
