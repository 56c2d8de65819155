/*
 * Processes a successful HTTP reply to a delete-address call. After clearing the caller's progress
 * indicator it parses the body. A status of 0 yields an ApiError; otherwise the data array is
 * parsed into UserAddress objects and returned, so the caller receives the address list carried in
 * the reply rather than a bare confirmation.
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

final class DeleteAddressSuccessListener implements Response.Listener<String> {
    final Context context;
    final AddressListCallback callback;
    DeleteAddressSuccessListener(Context context, AddressListCallback callback) {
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
            // Because optInt defaults to 0, a reply missing status is treated the same as an
            // explicit failure, and {"status":"x"} also lands here.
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
            // A body that is not valid JSON ends here, with the parse-error string and a null
            // list.
            e.printStackTrace();
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onResult(null, error);
            }
        }
    }
}
