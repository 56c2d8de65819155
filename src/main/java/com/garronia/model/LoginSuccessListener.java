/*
 * Handles the reply to a point request. It hides the progress indicator, parses the body, and
 * reports through the PointListener either an ApiError or the refreshed account together with the
 * change in points. On success the reply is rewritten by UserAccount.buildProfileJson with the
 * current session token and saved for the shop. It is then read back through ConfigLoader.load, so
 * the caller receives the stored copy rather than the freshly parsed one.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.db.ConfigLoader;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.util.ModuleResolver;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginSuccessListener implements Response.Listener<String> {
    final PointListener callback;
    final Context context;

    LoginSuccessListener(final Context  context, final PointListener callback){
        this.context = context;
        this.callback = callback;
    }


    @Override
    public void onResponse(String response) {
        // Only the two activity base classes offer showProgress. A context of any other type
        // leaves the indicator as it is.
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
        try{
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when "status" is missing or not numeric, so such a reply is treated
            // as a failure too.
            if(jsonObject.optInt("status") == 0){
                ApiError error =
                        new ApiError(context, jsonObject);
                if(this.callback != null){
                    this.callback.onResult(
                            null, 0,
                            error
                    );
                }
                return;
            }

            // Read before the new profile is saved, so the difference compares against the count
            // held before this reply. For example, 120 before and 150 in the reply gives a
            // pointDiff of 30.
            int oldPoint = ModuleResolver.appConfig.point;
            UserAccount acc = UserAccount.fromJson(jsonObject.optJSONObject("data"));
            MyApplication app = (MyApplication)context.getApplicationContext();
            ConfigLoader.saveProfile(
                    context,
                    UserAccount.buildProfileJson(jsonObject, ModuleResolver.appConfig.sessionToken),
                    app.shopId
            );
            int pointDiff = acc.point - oldPoint;
            UserAccount newAcc = ConfigLoader.load(context, app.shopId);
            if(this.callback != null){
                this.callback.onResult(
                        newAcc, pointDiff,
                        null
                );
            }

        }catch (JSONException e){
            e.printStackTrace();
            // A body that is not valid JSON becomes a generic parse error from the string
            // resource, with a null account and a difference of 0.
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if(this.callback != null){
                this.callback.onResult(
                        null,0,
                        error
                );
            }
        }
    }
}
