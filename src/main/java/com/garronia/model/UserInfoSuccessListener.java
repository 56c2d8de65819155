/*
 * Processes a successful reply to the user-info call. On a status of 0 or bad JSON it reports an
 * ApiError with a null profile and a total of 0. Otherwise it stores the reply through
 * ConfigLoader, loads the profile back for the shop, and passes that profile and the data object's
 * total_order to the GetPointCallback.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;
import com.garronia.model.db.ConfigLoader;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoSuccessListener implements Response.Listener<String> {
    final Context context;
    final GetPointCallback callback;
    UserInfoSuccessListener(Context context, GetPointCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("status") == 0) {
                ApiError error = new ApiError(context, json);
                if (callback != null) {
                    callback.onResult(null, 0, error);
                }
                return;
            }
            // Store the refreshed profile, then read it back for the current shop
            JSONObject data = json.optJSONObject("data");
            MyApplication application = (MyApplication) context.getApplicationContext();
            // buildProfileJson combines the whole reply with the current session token before it
            // is saved under application.shopId.
            ConfigLoader.saveProfile(context, UserAccount.buildProfileJson(json, ModuleResolver.appConfig.sessionToken), application.shopId);
            UserAccount profile = ConfigLoader.load(context, application.shopId);
            if (callback != null) {
                // optInt gives 0 when total_order is missing or not numeric, so
                // {"total_order":"abc"} also reports 0.
                callback.onResult(profile, data.optInt("total_order"), null);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onResult(null, 0, error);
            }
        }
    }
}
