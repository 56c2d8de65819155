/*
 * Turns a successful HTTP reply to an address-list call into a result for the AddressListCallback.
 * It clears the calling screen's progress indicator first, then parses the body and passes either
 * the parsed addresses with a null error or a null list with an ApiError. A null callback simply
 * drops the result.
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

final class AddressSuccessListener implements Response.Listener<String> {
    final Context context;
    final AddressListCallback callback;
    AddressSuccessListener(Context context, AddressListCallback callback) {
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
            // optInt yields 0 when status is absent or not numeric, so a body such as {"data":[]}
            // with no status is reported as an error.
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
            // Reached when the body is not a JSON object, for example an HTML error page, which is
            // reported with the localized parse-error text.
            e.printStackTrace();
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onResult(null, error);
            }
        }
    }
}
