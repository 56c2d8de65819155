/*
 * Reports a failed user-info call by wrapping the VolleyError in an ApiError and passing it with a
 * null profile and a total order count of 0. No progress indicator is touched.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class UserInfoErrorListener implements Response.ErrorListener {
    final Context context;
    final GetPointCallback callback;
    UserInfoErrorListener(Context context, GetPointCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiError apiError = new ApiError(context, error);
        if (callback != null) {
            callback.onResult(null, 0, apiError);
        }
    }
}
