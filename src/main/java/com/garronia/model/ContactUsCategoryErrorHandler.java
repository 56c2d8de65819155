/*
 * Volley error listener for a single ContactUsCategory load: after hiding the progress indicator
 * it reports the transport failure through CategoryLoadCallback as an ApiError with a null
 * category.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class ContactUsCategoryErrorHandler implements com.android.volley.Response.ErrorListener {
    final Context context;
    final CategoryLoadCallback callback;

    ContactUsCategoryErrorHandler(Context ctx, CategoryLoadCallback cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        // The ApiError is built from the context and the VolleyError together.
        ApiError wrapped = new ApiError(context, err);
        if (callback != null) callback.onResult(null, wrapped);
    }
}
