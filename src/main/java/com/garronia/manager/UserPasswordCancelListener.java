/*
 * Attached in onCreate as the progress dialog's cancel listener: when the user cancels the loading
 * dialog, it hides the dialog through showProgress and finishes the activity.
 */
package com.garronia.manager;

import android.content.DialogInterface;

class UserPasswordCancelListener implements DialogInterface.OnCancelListener {

    final LoginManagerUserPasswordActivity activity;

    UserPasswordCancelListener(LoginManagerUserPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.showProgress(false);
        activity.finish();
    }
}
