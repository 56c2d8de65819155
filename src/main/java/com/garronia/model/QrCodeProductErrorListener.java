/*
 * Failure half of a QR code product lookup. It hides the base activity's progress indicator and
 * reports a null product with an ApiError built from the VolleyError to the
 * ProductLoadListener.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class QrCodeProductErrorListener implements Response.ErrorListener {
    final Context context;
    final ProductLoadListener listener;

    QrCodeProductErrorListener(Context context, ProductLoadListener listener) {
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

        // Volley calls this instead of the response listener, so on a failed request the progress
        // is cleared here.
        ApiError apiError = new ApiError(context, error);
        if(listener != null) listener.onProductLoaded(null, apiError);
    }
}
