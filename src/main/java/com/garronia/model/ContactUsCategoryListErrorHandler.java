/*
 * Volley error listener that pairs with ContactUsCategoryListResponseHandler: it turns off the
 * hosting activity's progress indicator and passes the VolleyError, wrapped in an ApiError, to the
 * callback with a null list.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class ContactUsCategoryListErrorHandler implements com.android.volley.Response.ErrorListener {
    final Context context;
    final ContactUsCategoryListCallback callback;

    ContactUsCategoryListErrorHandler(Context ctx, ContactUsCategoryListCallback cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        ApiError wrapped = new ApiError(context, err);
        // Nothing is reported when no callback was supplied.
        if (callback != null) callback.onResult(null, wrapped);
    }
}
