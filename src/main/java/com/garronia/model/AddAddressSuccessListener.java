/*
 * Processes a successful HTTP reply to an add-address call in the same way as the other address
 * listeners: it hides the caller's progress indicator, parses the body, and reports either the
 * address list found under data or an ApiError. A null callback discards the outcome, but the
 * progress indicator is still cleared.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.app.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class AddAddressSuccessListener implements Response.Listener<String> {
    final Context context;
    final AddressListCallback callback;
    AddAddressSuccessListener(Context context, AddressListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (context instanceof AbstractFragmentActivity)
            ((AbstractFragmentActivity)context).showProgress(false);
        else if (context instanceof AbstractActivity)
            ((AbstractActivity)context).showProgress(false);

        try {
            JSONObject json = new JSONObject(response);
            // A status of 0, whether the server sent it or optInt supplied it for a missing key,
            // means failure. The ApiError is then built from the whole reply object.
            if (json.optInt("status") == 0) {
                ApiError error = new ApiError(context, json);
                if (callback != null) {
                    callback.onResult(null, error);
                }
                return;
            }
            List<UserAddress> addresses = UserAddress.fromJsonArray(json.optJSONArray("data"));
            if (callback != null) {
                callback.onResult(addresses, null);
            }

        }
        catch (JSONException e) {
            // Only JSON syntax errors reach here; the callback gets an ApiError with the localized
            // parse-error message.
            e.printStackTrace();
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onResult(null, error);
            }
        }
    }
}
