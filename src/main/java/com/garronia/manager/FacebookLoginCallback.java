/*
 * Receives the outcome of the Facebook login started by FacebookLoginClickListener, delivered
 * through the activity's CallbackManager. On success it takes the Facebook user id from the access
 * token, shows progress and asks the app API for the manager's app, with FacebookShopCallback
 * handling the reply. An error shows a dialog with the SDK's localized message, and a cancel does
 * nothing.
 */
package com.garronia.manager;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.garronia.app.R;
import com.garronia.model.AppVersionInfo;

/**
 * FacebookCallback is used without a type argument, so onSuccess receives Object and must cast it.
 */
class FacebookLoginCallback implements FacebookCallback {

    final LoginManagerUserPasswordActivity activity;
    /**
     * The Facebook user id of the last successful Facebook login, kept for a retry.
     */
    String facebookId;

    FacebookLoginCallback(LoginManagerUserPasswordActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResult(LoginResult loginResult) {
        // The access token carries the user id at once; Profile.getCurrentProfile() is only
        // filled in later, asynchronously.
        facebookId = loginResult.getAccessToken().getUserId();
        activity.showProgress(true);
        AppVersionInfo.signInWithFacebook(activity, facebookId, new FacebookShopCallback(this));
    }

    /**
     * Cancelling leaves the screen as it is; no progress dialog was shown yet, so none needs
     * hiding.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException e) {
        // Unlike the other dialogs on this screen, the title and button text here are literals,
        // not string resources.
        AlertDialog dlg = new AlertDialog.Builder(activity)
                .setTitle("Login failed!")
                .setMessage(e.getLocalizedMessage())
                .setPositiveButton("OK", null).create();
        dlg.show();
        TextView txtView = (TextView) dlg.findViewById(android.R.id.message);
        if (txtView != null) {
            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
            txtView.setTypeface(custom_font);
        }
        Button btnPositive = (Button) dlg.findViewById(android.R.id.button1);
        if (btnPositive != null) {
            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
            btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
            btnPositive.setTypeface(custom_font);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The cast holds because initViews registers this callback with LoginManager, which
        // delivers LoginResult objects.
        handleLoginResult((LoginResult) o);
    }
}
