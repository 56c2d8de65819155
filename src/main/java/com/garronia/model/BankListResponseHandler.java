/*
 * Volley success listener that turns a JSON envelope into a list of Bank and delivers it through
 * PaymentBanksCallback.onBanksLoaded. It first hides the progress indicator when the context is
 * one of the two activity types, then reads status before data.
 */
package com.garronia.model;

import android.content.Context;

import com.garronia.app.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// On success: pull 'data', parse the array of banks, forward.
final class BankListResponseHandler implements com.android.volley.Response.Listener<String> {
    final Context context;
    final PaymentBanksCallback callback;

    BankListResponseHandler(Context ctx, PaymentBanksCallback cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onResponse(String raw) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        try {
            JSONObject payload = new JSONObject(raw);
            // A missing or non-numeric status reads as 0 and is reported as a server error.
            int state = payload.optInt("status");
            if (state == 0) {
                ApiError err = new ApiError(context, payload);
                if (callback != null) callback.onBanksLoaded(null, err);
                return;
            }
            // optJSONArray gives null when 'data' is missing or not an array; Bank.fromJsonArray
            // receives that value directly.
            JSONArray entries = payload.optJSONArray("data");
            List<Bank> parsed = Bank.fromJsonArray(entries);
            if (callback != null) callback.onBanksLoaded(parsed, null);
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Malformed JSON is reported with the json_parse_error string resource rather than
            // server details.
            ApiError err = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) callback.onBanksLoaded(null, err);
        }
    }
}
