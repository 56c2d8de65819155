/*
 * Deals with a failed address-list call, such as a timeout or an HTTP error status. It clears the
 * caller's progress indicator, wraps the VolleyError in an ApiError and passes it to the
 * AddressListCallback with a null list. For one request Volley delivers either this or
 * AddressSuccessListener, never both.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class AddressErrorListener implements Response.ErrorListener {
    final Context context;
    final AddressListCallback callback;
    AddressErrorListener(Context context, AddressListCallback callback) {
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
