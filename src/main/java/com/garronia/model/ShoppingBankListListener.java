/*
 * Reply handler of the shop's bank account list, for both outcomes of the request. It hides the
 * host screen's progress indicator, then reports the accounts ("data" array) or an ApiError: from
 * the reply when "status" is 0 or missing, for text that is not JSON, or from the VolleyError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class ShoppingBankListListener implements Response.Listener<String>, Response.ErrorListener {

    final Context context;
    final ShoppingBanksCallback callback;

    ShoppingBankListListener(Context context, ShoppingBanksCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private void hideProgress() {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
    }

    @Override
    public void onResponse(String response) {
        hideProgress();
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("status") == 0) {
                if (callback != null) callback.onBankListLoaded(null, new ApiError(context, json));
            } else {
                if (callback != null) callback.onBankListLoaded(ShoppingBank.fromJsonArray(json.optJSONArray("data")), null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) callback.onBankListLoaded(null, new ApiError(context.getString(R.string.json_parse_error)));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgress();
        if (callback != null) callback.onBankListLoaded(null, new ApiError(context, error));
    }
}
