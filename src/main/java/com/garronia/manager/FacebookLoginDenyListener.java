package com.garronia.manager;

import android.content.DialogInterface;

import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * "Yes" of the dialog shown when no app belongs to the Facebook account that signed in: logs that
 * account out and starts a new Facebook login, so another account can be tried.
 */
class FacebookLoginDenyListener implements DialogInterface.OnClickListener {
    final FacebookShopCallback callback;

    FacebookLoginDenyListener(FacebookShopCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(callback.parentCallback.activity, Arrays.asList("email"));
    }
}
