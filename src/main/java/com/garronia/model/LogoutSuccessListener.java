/*
 * Finishes a successful logout. It hides the progress indicator, deletes the stored profile for
 * the current shop, drops the shared ModuleResolver.appConfig and resets the notification badge
 * count to 0. The response body is not read.
 */
package com.garronia.model;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.garronia.application.MyApplication;
import com.garronia.model.db.ConfigLoader;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.util.ModuleResolver;

final class LogoutSuccessListener implements Response.Listener<String> {

    final LogoutListener callback;
    final Context context;

    LogoutSuccessListener(final Context  context, final LogoutListener callback){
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

        MyApplication app = (MyApplication)context.getApplicationContext();
        ConfigLoader.clearUserProfile(context, app.shopId);
        // With appConfig null, each UserAccount request helper that checks it reports a
        // session-expired error instead of sending a request.
        ModuleResolver.appConfig = null;

        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("badge_notification", 0)
                .apply();

        // Completion is reported through onError with a null error, the same callback the
        // no-session logout path uses with a real error.
        if(this.callback != null){
            this.callback.onError(
                    null
            );
        }
    }
}
