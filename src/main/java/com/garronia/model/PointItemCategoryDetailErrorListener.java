/*
 * Failure half of a single category lookup. After hiding the base activity's progress indicator,
 * it sends CategoryCallback2 a null category with an ApiError made from the VolleyError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class PointItemCategoryDetailErrorListener implements Response.ErrorListener {
    final Context context;
    final CategoryCallback2 listener;

    PointItemCategoryDetailErrorListener(Context context, CategoryCallback2 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if(context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        // Callers recognise a failure by the non-null error, since the category is always null
        // here.
        ApiError apiError = new ApiError(context, error);
        if(listener != null) listener.onResult(null, apiError);
    }
}
