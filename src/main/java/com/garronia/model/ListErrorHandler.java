/*
 * Volley error listener paired with ListResponseHandler for the same ContactListCallback: it hides
 * the progress indicator the same way and reports the transport failure with a null list.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

// Drops the progress indicator, wraps the Volley error in an ApiError and
// hands it to the caller.
final class ListErrorHandler implements com.android.volley.Response.ErrorListener {
    final Context context;
    final ContactListCallback callback;

    ListErrorHandler(Context ctx, ContactListCallback cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onErrorResponse(VolleyError transportErr) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        // ApiError is built from both the context and the VolleyError; when the callback is null
        // the error is dropped.
        ApiError wrapped = new ApiError(context, transportErr);
        if (callback != null) callback.onResult(null, wrapped);
    }
}
