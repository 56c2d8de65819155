/*
 * Deals with a failed delete-address call. The progress indicator is cleared, the VolleyError is
 * wrapped in an ApiError, and the callback gets it with a null list, so callers must check the
 * error before using the list.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class DeleteAddressErrorListener implements Response.ErrorListener {
    final Context context;
    final AddressListCallback callback;
    DeleteAddressErrorListener(Context context, AddressListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (context instanceof AbstractFragmentActivity)
            ((AbstractFragmentActivity)context).showProgress(false);
        else if (context instanceof AbstractActivity)
            ((AbstractActivity)context).showProgress(false);
        ApiError apiError = new ApiError(context, error);
        if (callback != null) {
            callback.onResult(null, apiError);
        }
    }
}
