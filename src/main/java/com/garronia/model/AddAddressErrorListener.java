/*
 * Reports a failed add-address call. After clearing the progress indicator of an
 * AbstractFragmentActivity or AbstractActivity context, it converts the VolleyError into an
 * ApiError and reports it with a null address list.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class AddAddressErrorListener implements Response.ErrorListener {
    final Context context;
    final AddressListCallback callback;
    AddAddressErrorListener(Context context, AddressListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any other Context type, such as an application context, has no progress indicator
        // cleared here.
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
