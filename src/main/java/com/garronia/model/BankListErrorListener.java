/*
 * Handles a failed request for the internet-banking banks (network failure or an error HTTP
 * status): hides the host screen's progress indicator and reports an ApiError built from the
 * VolleyError to the PaymentBanksCallback with a null list.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

final class BankListErrorListener implements Response.ErrorListener {

    final Context context;
    final PaymentBanksCallback callback;

    BankListErrorListener(Context context, PaymentBanksCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
        if (callback != null) callback.onBanksLoaded(null, new ApiError(context, error));
    }
}
