package com.garronia.manager;

import android.content.DialogInterface;

import com.garronia.model.AppVersionInfo;

/**
 * "Yes" of the dialog shown when the Facebook sign-in failed on the server (code 9003): sends the
 * same Facebook id again.
 */
class FacebookShopRetryListener implements DialogInterface.OnClickListener {
    final FacebookShopCallback callback;

    FacebookShopRetryListener(FacebookShopCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FacebookLoginCallback login = callback.parentCallback;
        login.activity.showProgress(true);
        AppVersionInfo.signInWithFacebook(login.activity, login.facebookId, new FacebookShopCallback(login));
    }
}
