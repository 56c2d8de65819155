/*
 * Reports a failed point-history call by wrapping the VolleyError in an ApiError and passing it
 * with a new empty list, matching the success listener's failure paths. No progress indicator is
 * cleared.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

final class PointHistoryErrorListener implements Response.ErrorListener {
    final Context context;
    final PointHistoryCallback callback;
    PointHistoryErrorListener(Context context, PointHistoryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiError apiError = new ApiError(context, error);
        if (callback != null) {
            callback.onResult(new ArrayList<UserPointHistory>(), apiError);
        }
    }
}
