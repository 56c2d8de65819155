/*
 * Closes the login screen when a dialog it is attached to is cancelled: it hides the activity's
 * progress dialog through showProgress and then finishes the activity.
 */
package com.garronia.manager;

import android.content.DialogInterface;

class LoginManagerCancelListener implements DialogInterface.OnCancelListener {

    final LoginManagerUserPasswordActivity activity;

    LoginManagerCancelListener(LoginManagerUserPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.showProgress(false);
        activity.finish();
    }
}
