/*
 * Handles the server reply to a redeem call. After hiding the progress indicator, it parses the
 * body. A status of 0 becomes an ApiError. Any other status counts as success: the new profile is
 * stored, reloaded and returned to the RedeemListener together with the number of points spent.
 * Text that is not JSON is reported as a JSON parse error. Each path makes at most one callback,
 * carrying either a profile or an error.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.db.ConfigLoader;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.util.ModuleResolver;

import org.json.JSONException;
import org.json.JSONObject;

final class RedeemSuccessListener implements Response.Listener<String> {
    final Context context;
    final RedeemListener callback;

    RedeemSuccessListener(Context context, RedeemListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        try {
            JSONObject responseJson = new JSONObject(response);
            // optInt returns 0 when status is missing or not a number, so such replies are also
            // treated as failures.
            if (responseJson.optInt("status") == 0) {
                ApiError error = new ApiError(context, responseJson);
                if (callback != null) {
                    callback.onResult(null, 0, error);
                }
            } else {
                // This is read before the new profile is saved, so it still holds the balance from
                // before this reply.
                int oldPoint = ModuleResolver.appConfig.point;
                UserAccount newProfile = UserAccount.fromJson(responseJson.optJSONObject("data"));

                // Save profile
                MyApplication application = (MyApplication) context.getApplicationContext();
                ConfigLoader.saveProfile(context, UserAccount.buildProfileJson(responseJson, ModuleResolver.appConfig.sessionToken), application.shopId);

                // Reload profile
                int reduce = oldPoint - newProfile.point;
                UserAccount profile = ConfigLoader.load(context, application.shopId);
                if (callback != null) {
                    // reduce is the old balance minus the new one. For example, 500 before and 350
                    // in the reply gives 150; a reply with more points than before gives a
                    // negative value.
                    callback.onResult(profile, reduce, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Catches only parse failures; the status branches above have already returned their
            // own result when no exception occurs.
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) {
                callback.onResult(null, 0, error);
            }
        }
    }
}
