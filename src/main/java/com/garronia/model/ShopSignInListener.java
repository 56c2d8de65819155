/*
 * Handles the reply of a manager call: {"status":1,"data":{shop settings}} gives the shop, a
 * success without a data object gives (null, null) ("no app found"), and a status of 0 or a
 * network failure gives an ApiError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import org.json.JSONException;
import org.json.JSONObject;

final class ShopSignInListener implements Response.Listener<String>, Response.ErrorListener {
    final Context context;
    final ShopCallback callback;

    ShopSignInListener(Context context, ShopCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        AppVersionInfo info = null;
        ApiError error = null;
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("status") == 0) {
                error = new ApiError(context, json);
            } else {
                info = AppVersionInfo.fromJson(json.optJSONObject("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error = new ApiError(context.getString(R.string.json_parse_error));
        }
        if (callback != null) {
            callback.onResult(info, error);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (callback != null) {
            callback.onResult(null, new ApiError(context, volleyError));
        }
    }
}
